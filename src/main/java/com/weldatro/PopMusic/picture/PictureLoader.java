/*
 * Turns the files in the app's picture asset folder into Picture objects and hands the list to a
 * listener. The first scan runs on an AsyncTask background thread and delivers in onPostExecute on
 * the main thread. Later calls reuse the same list field.
 */
package com.weldatro.PopMusic.picture;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PictureLoader {

    List<Picture> pictures = new ArrayList<Picture>();


    Context context;


    public PictureLoader(Context ctx){
        context = ctx;
    }


    public void loadPictures(OnPicturesLoadedListener listener){
        // A non-empty list is handed to the listener at once, before this method returns, and no
        // new scan starts.
        if(pictures.size()>0)
            listener.onPicturesLoaded(pictures);
        else {
            new AsyncTask<String, String, List<Picture>>() {

                @Override
                protected List<Picture> doInBackground(String... strings) {
                    return loadFromAssets(strings);
                }

                @Override
                protected void onPostExecute(List<Picture> pictures) {
                    deliverPictures(pictures);
                }

                protected List<Picture> loadFromAssets(String[] params){
                    AssetManager assetManager = context.getAssets();
                    String[] files = null;

                    try {
                        files = assetManager.list("picture");

                        for(int i=0;i<files.length;i++) {

                            pictures.add(new Picture(files[i],
                                    "file:///android_asset/picture/"+files[i],
                                    "picture/"+files[i]));
                        }
                    } catch (IOException e) {
                        // After the trace is printed, the list is returned as filled so far, which
                        // may be empty.
                        e.printStackTrace();
                    }

                    return pictures;
                }


                protected void deliverPictures(List<Picture> pictures){
                    super.onPostExecute(pictures);
                    listener.onPicturesLoaded(pictures);
                }
            }.execute();
        }
    }

    public interface OnPicturesLoadedListener{
        void onPicturesLoaded(List<Picture> pictures);
    }
}
