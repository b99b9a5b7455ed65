/*
 * Builds the ringtone list from the files in the "mysounds" assets folder. A background AsyncTask
 * opens each file and prepares a throwaway MediaPlayer only to read its duration. It then pairs
 * the file with the entry at the same index in the names string array. Results accumulate in
 * items, which also serves as a cache: once it is non-empty, later calls hand it back immediately
 * on the caller's thread. Otherwise the listener is called from onPostExecute on the main thread.
 */
package com.weldatro.PopMusic.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import com.weldatro.PopMusic.R;

import java.util.ArrayList;
import java.util.List;

public class SoundLoader {

    public interface OnLoadListener {
        void onSoundsLoaded(List<RingtoneItem> sounds);
    }

    Context context;
    AssetManager assets;
    /**
     * Display names matched to asset files by index. A file whose index has no entry raises
     * ArrayIndexOutOfBoundsException, which the catch-all below turns into an early stop.
     */
    String[] names;

    MediaPlayer player;
    AssetFileDescriptor currentDescriptor;
    String[] soundFiles;
    private String extension;
    List<RingtoneItem> items = new ArrayList<RingtoneItem>();
    RingtoneItem currentItem;

    public SoundLoader(Context context) {
        this.context = context;
        assets = context.getAssets();
        names = context.getResources().getStringArray(R.array.names);
    }

    public void loadSounds(final OnLoadListener listener) {
        // On a cache hit the listener is called before loadSounds returns.
        if (items.size() > 0) {
            listener.onSoundsLoaded(items);
        } else {
            new AsyncTask<String, Void, List<RingtoneItem>>() {
                @Override
                protected List<RingtoneItem> doInBackground(String... params) {
                    return loadSoundsInBackground(params);
                }

                @Override
                protected void onPostExecute(List<RingtoneItem> sounds) {
                    deliverSounds(sounds);
                }

                protected List<RingtoneItem> loadSoundsInBackground(String... params) {
                    try {
                        // list returns names relative to the folder, so the "mysounds/" prefix is
                        // added back when opening and when storing the path.
                        soundFiles = assets.list("mysounds");

                        for (int i = 0; i < soundFiles.length; i++) {
                            currentDescriptor = assets.openFd("mysounds/" + soundFiles[i]);
                            player = new MediaPlayer();
                            player.reset();
                            player.setDataSource(currentDescriptor.getFileDescriptor(),
                                    currentDescriptor.getStartOffset(),
                                    currentDescriptor.getDeclaredLength());
                            // The synchronous prepare is needed before getDuration can report a
                            // length. It runs on the background thread.
                            player.prepare();

                            extension = soundFiles[i];
                            // Keeps the last four characters, so "a.mp3" gives ".mp3". The item's
                            // file name becomes names[i] plus that suffix, which getDisplayName
                            // strips off again.
                            extension = extension.substring(extension.length() - 4, extension.length());

                            currentItem = new RingtoneItem(true, false, i, names[i] + extension,
                                    "mysounds/" + soundFiles[i],
                                    player.getDuration(),
                                    currentDescriptor.getLength());

                            items.add(currentItem);
                            player.release();
                            player = null;
                            currentDescriptor.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return items;
                }

                protected void deliverSounds(List<RingtoneItem> sounds) {
                    super.onPostExecute(sounds);
                    listener.onSoundsLoaded(sounds);
                }
            }.execute();
        }
    }
}
