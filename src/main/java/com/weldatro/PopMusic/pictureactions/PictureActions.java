/*
 * Runs picture actions for one activity: setting a wallpaper from an image URL, copying a bundled
 * asset picture into the app's external pictures folder, sharing that copy, and opening this app's
 * store listing. Each background action has one AsyncTask built on first use, and since an
 * AsyncTask runs only once, its status decides every later call: pending runs it, running reports
 * resultLoading, finished repeats the stored outcome. Outcomes go to the
 * ResultCodes.ActionResultListener. The save and share tasks both copy through copyAssetToFile and
 * both write savedPath.
 */
package com.weldatro.PopMusic.pictureactions;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.weldatro.PopMusic.picture.Picture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureActions {

    Activity activity;
    RequestOptions requestOptions;
    ResultCodes.ActionResultListener callback;
    WallpaperManager wallpaperManager;
    /**
     * Set only when an image arrives after the wallpaper task has finished; once set, setWallpaper
     * skips the Glide load.
     */
    Bitmap bitmap;
    /**
     * Each task field is assigned once and never replaced, so each action's background work runs
     * at most once per PictureActions instance.
     */
    AsyncTask wallpaperTask;
    AsyncTask saveTask;
    AsyncTask shareTask;
    /**
     * Written by both the save and share tasks; each one's finished branch reads whatever value
     * either of them wrote last.
     */
    String savedPath;
    File picturesDir;
    File pictureFile;

    public PictureActions(Activity activity, RequestOptions requestOptions, ResultCodes.ActionResultListener callback) {
        this.activity = activity;
        this.requestOptions = requestOptions;
        this.callback = callback;
    }

    /**
     * url is only loaded while bitmap is still null; after that the stored bitmap is used whatever
     * url is passed.
     */
    public void setWallpaper(String url) {
        if (wallpaperTask == null) {
            wallpaperManager = WallpaperManager.getInstance(activity);
            wallpaperTask = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    try {
                        // Runs off the main thread. An IOException is logged and returns null.
                        wallpaperManager.setBitmap((Bitmap) params[0]);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                    return params[0];
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    // A non-null result means setBitmap did not throw, so it maps to
                    // resultSuccess.
                    callback.onActionResult(o != null ? ResultCodes.resultSuccess : ResultCodes.resultError);
                }
            };
        }
        if (bitmap == null) {
            // Load the image as a bitmap first, then hand it to the wallpaper task
            Glide.with(activity)
                    .asBitmap()
                    .apply(requestOptions)
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // Trace: on the first call the task is pending and runs with this
                            // image; a call while it runs gets resultLoading; a call after it ends
                            // stores this image in the field and reports resultSuccess without
                            // setting the wallpaper again.
                            if (wallpaperTask.getStatus() == AsyncTask.Status.FINISHED) {
                                if (PictureActions.this.bitmap == null) {
                                    PictureActions.this.bitmap = bitmap;
                                }
                                callback.onActionResult(ResultCodes.resultSuccess);
                            } else if (wallpaperTask.getStatus() == AsyncTask.Status.RUNNING) {
                                callback.onActionResult(ResultCodes.resultLoading);
                            } else {
                                wallpaperTask.execute(bitmap);
                            }
                        }
                    });
        } else {
            // The field is only set in the finished branch above, so with a stored bitmap the task
            // has already finished and this reports resultSuccess.
            if (wallpaperTask.getStatus() == AsyncTask.Status.FINISHED) {
                callback.onActionResult(ResultCodes.resultSuccess);
            } else if (wallpaperTask.getStatus() == AsyncTask.Status.RUNNING) {
                callback.onActionResult(ResultCodes.resultLoading);
            } else {
                wallpaperTask.execute(bitmap);
            }
        }
    }

    /**
     * The task captures picture when it is first built, so later calls with another picture still
     * use the first one.
     */
    void savePicture(final Picture picture) {
        if (saveTask == null) {
            saveTask = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    savedPath = copyAssetToFile(picture);
                    return savedPath;
                }

                @Override
                protected void onPostExecute(Object path) {
                    super.onPostExecute(path);
                    // savedPath equals the returned path unless the share task has written it
                    // since.
                    if (savedPath != null) {
                        // Asks the media scanner to index the copied file; the completion listener
                        // does nothing.
                        MediaScannerConnection.scanFile(activity, new String[]{savedPath}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                        callback.onActionResult(ResultCodes.resultSaved);
                    } else {
                        callback.onActionResult(ResultCodes.resultError);
                    }
                }
            };
        }
        // A finished task repeats its outcome without copying again: resultSaved if savedPath is
        // set, otherwise resultError.
        if (saveTask.getStatus() == AsyncTask.Status.FINISHED) {
            callback.onActionResult(savedPath != null ? ResultCodes.resultSaved : ResultCodes.resultError);
        } else if (saveTask.getStatus() == AsyncTask.Status.RUNNING) {
            callback.onActionResult(ResultCodes.resultLoading);
        } else {
            saveTask.execute();
        }
    }

    /**
     * Same once-only task pattern as savePicture, but success opens a share chooser instead of
     * reporting a code; the listener hears only resultLoading or a failed first run.
     */
    public void sharePicture(final Picture picture) {
        if (shareTask == null) {
            shareTask = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    savedPath = copyAssetToFile(picture);
                    return savedPath;
                }

                @Override
                protected void onPostExecute(Object path) {
                    super.onPostExecute(path);
                    if (savedPath != null) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        Uri screenshotUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            screenshotUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(savedPath));
                            sharingIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } else {
                            screenshotUri = Uri.parse("file://" + savedPath);
                        }
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                        sharingIntent.setType("image/*");
                        if (sharingIntent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(Intent.createChooser(sharingIntent, "Share"));
                        }
                    } else {
                        callback.onActionResult(ResultCodes.resultError);
                    }
                }
            };
        }
        // Opens the chooser again for the path already copied; if that path is null, nothing is
        // reported.
        if (shareTask.getStatus() == AsyncTask.Status.FINISHED) {
            if (savedPath != null) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                Uri screenshotUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    screenshotUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(savedPath));
                    sharingIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    screenshotUri = Uri.parse("file://" + savedPath);
                }
                sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                sharingIntent.setType("image/*");
                if (sharingIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(Intent.createChooser(sharingIntent, "Share"));
                }
            }
        } else if (shareTask.getStatus() == AsyncTask.Status.RUNNING) {
            callback.onActionResult(ResultCodes.resultLoading);
        } else {
            shareTask.execute();
        }
    }

    // Copies the picture's asset into the app's external pictures folder; returns its path, or null on failure
    String copyAssetToFile(Picture picture) {
        // The folder is looked up once; if external storage is unavailable, getExternalFilesDir
        // returns null and picturesDir stays null.
        if (picturesDir == null) {
            if (activity != null && activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) != null) {
                try {
                    picturesDir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath());
                } catch (Exception e) {
                }
            }
        }
        if(picturesDir!=null){
            picturesDir.mkdirs();
        }
        try {
            // With a null picturesDir, the File constructor treats the name as a path relative to
            // the current directory.
            pictureFile = new File(picturesDir, picture.getName());
        } catch (Exception e) {
        }

        // An existing file with that name is reused without comparing its contents, so a second
        // call for the same picture does no copying.
        if (pictureFile.exists()) {
            return pictureFile.getAbsolutePath();
        }
        try (InputStream myInput = activity.getResources().getAssets().open(picture.getAssetPath());
             OutputStream myOutput = new FileOutputStream(pictureFile)) {
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is removed, so the next call copies again instead of reusing it.
            pictureFile.delete();
            return null;
        }
        return pictureFile.getAbsolutePath();
    }

    /**
     * Opens the store details page for this app's own package name, and does nothing if no
     * installed activity handles the view intent.
     */
    public void openStoreListing() {
        Intent appStoreListingIntent = new Intent(Intent.ACTION_VIEW);
        appStoreListingIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        if (appStoreListingIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(appStoreListingIntent);
        }
    }

}
