/*
 * Applies a RingtoneItem's audio as a system default sound, as a contact's ringtone, as a
 * media-scanned file or as a share. Audio that ships in the app's assets is first copied to a
 * folder on external storage. applyAudio sends asset items through loadAudioFile, whose
 * PathCallback passes the copied file's path on to applyToMedia; other items go to applyToMedia
 * directly. applyToMedia picks a branch by action code and reports through
 * ActionListener.onActionDone, with 4444 for errors. The values and ringtoneUri fields are
 * rewritten on every call rather than kept per call.
 */
package com.weldatro.PopMusic.audioinfo;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.weldatro.PopMusic.audio.RingtoneItem;

public class AudioFileHandler {

    /**
     * Implemented by AudioInfoFragment, which turns each reported code into a toast.
     */
    public interface ActionListener {
        void onActionDone(int action);      // the finished action code, or 4444 on error
    }
    ActionListener listener;
    File appDir;
    ContentResolver resolver;
    Context context;
    /**
     * Media-store URI found or inserted by the last system-sound or contact action; the contact
     * branch stores its string form.
     */
    Uri ringtoneUri = null;
    Uri shareUri;
    MediaScannerConnection scanner;
    /**
     * Shared between the insert and the contact update, so it is cleared before each use.
     */
    ContentValues values = new ContentValues();

    public AudioFileHandler(Context c,ActionListener l){
        context = c;
        resolver = context.getContentResolver();
        listener = l;
    }

    /**
     * A null item does nothing and reports nothing. For asset items the result arrives later,
     * after the background copy; contactUri is read only for action 22.
     */
    public void applyAudio(final RingtoneItem rt, final int action, final Uri contactUri) {
        if (rt != null) {
            if (rt.isFromAssets()) {
                loadAudioFile(rt.getFilePath(), rt.getFileName(), new PathCallback() {
                    @Override
                    public void onPathReady(String path) {
                            applyToMedia(path, rt.getFileName(),action,contactUri);
                    }
                });
            } else {
                applyToMedia(rt.getFilePath(), rt.getFileName(),action,contactUri);
            }
        }
    }

    /**
     * Three branches: 1111 scans the file into the media store, 3333 opens a share chooser, and
     * every other code registers the file in the media store and then assigns it.
     */
    void applyToMedia(final String path, String name, final int action, final Uri contactUri) {
        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        try {
            if (action == 1111) {
                scanner = new MediaScannerConnection(context, new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                        try {
                            scanner.scanFile(path, null);
                        } catch (Exception e) {}
                    }
                    @Override
                    public void onScanCompleted(String s, Uri uri) {
                        scanner.disconnect();
                    }
                });
                // Connecting triggers onMediaScannerConnected, which scans path; onScanCompleted
                // then disconnects. The listener is told right after connect, before the scan has
                // finished.
                scanner.connect();
                listener.onActionDone(action);
            } else if (action == 3333) {
                Intent share = new Intent(Intent.ACTION_SEND);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    shareUri = Uri.parse("file://" + path);
                }
                share.putExtra(Intent.EXTRA_STREAM,shareUri);
                share.setType("audio/*");
                if (share.resolveActivity(context.getPackageManager())!= null) {
                    context.startActivity(Intent.createChooser(share,"Share"));
                }
            } else {
                // Looks for an existing media row whose DATA column equals path, so repeated
                // applies reuse one row instead of adding duplicates.
                Cursor cursor = resolver.query(contentUri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
                try {
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        ringtoneUri = ContentUris.withAppendedId(contentUri, cursor.getLong(0));
                    } else {
                        // With no matching row, a new one is inserted with the path and the item
                        // name as its title.
                        values.clear();
                        values.put(MediaStore.MediaColumns.DATA, path);
                        values.put(MediaStore.MediaColumns.TITLE, name);
                        ringtoneUri = resolver.insert(contentUri, values);
                    }
                } finally {
                    if (cursor != null) cursor.close();
                }
                if (action == 22) {
                    values.clear();
                    values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, ringtoneUri.toString());
                    resolver.update(contactUri, values, null, null);
                } else {
                    // action codes 1, 2 and 4 are RingtoneManager's TYPE_RINGTONE, TYPE_NOTIFICATION and TYPE_ALARM
                    RingtoneManager.setActualDefaultRingtoneUri(context, action, ringtoneUri);
                }
                listener.onActionDone(action);
            }
        }catch (Exception e) {
            e.printStackTrace();
            listener.onActionDone(4444);
        }
    }

    interface PathCallback {
        void onPathReady(String path);
    }
    /**
     * Target folder is <external storage>/<package name>. An existing non-empty file of the same
     * name is reused without copying, so it is never refreshed from the assets. Otherwise the copy
     * runs in doInBackground and the callback runs in onPostExecute on the main thread.
     */
    void loadAudioFile(final String assetPath, String name, final PathCallback callback) {
        if (appDir ==  null) {
            appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName());
        }
        // mkdirs also returns false when the folder already exists, so false here does not by
        // itself mean failure.
        boolean result = appDir.mkdirs();
        if (!result) {
            result = appDir.mkdirs();
        }
        // Local to this call, so a copy still running writes the file it was started for.
        final File downloadFile = new File(appDir, name);
        if (downloadFile != null && downloadFile.exists() && downloadFile.length() > 0) {
            callback.onPathReady(downloadFile.getAbsolutePath());
        } else {
            // copy the asset to the app folder off the main thread
            new AsyncTask<String,Void,String>() {
                protected String copyAsset(String... fileName) {
                    try (InputStream in = context.getResources().getAssets().open(assetPath);
                         FileOutputStream out = new FileOutputStream(downloadFile)) {
                        int l;
                        byte[] buffer = new byte[1024];
                        // read returns -1 at end of stream, which ends the loop.
                        while ((l = in.read(buffer)) > 0) {
                            out.write(buffer, 0, l);
                        }
                        out.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so it is neither applied nor reused later.
                        downloadFile.delete();
                    }
                    // The path is returned even after a failed copy; onPostExecute checks the file
                    // itself.
                    return downloadFile.getAbsolutePath();
                }
                @Override
                protected String doInBackground(String... strings) {
                    return copyAsset(strings);
                }
                @Override
                protected void onPostExecute(String path) {
                    super.onPostExecute(path);
                    // Success is judged by the file existing with non-zero length, not by the
                    // returned path.
                    if (downloadFile != null && downloadFile.exists() && downloadFile.length() > 0) {
                        callback.onPathReady(path);
                    } else {
                        listener.onActionDone(4444);
                    }
                }
            }.execute();
        }
    }

}
