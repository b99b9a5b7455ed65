/*
 * Holds one ringtone's metadata (asset path, file name, duration in milliseconds, size in bytes)
 * and a mutable playing flag that the adapter reads to pick the row icon.
 */
package com.weldatro.PopMusic.audio;

public class  RingtoneItem {

    long duration;
    long size;
    int position;
    String filePath;
    String fileName;
    String displayName;

    boolean playing;
    boolean fromAssets;

    /**
     * displayName is not set here. It is filled only when getDisplayName is called.
     */
    public RingtoneItem(boolean fromAssets, boolean playing, int position, String fileName, String filePath, long duration, long size){
        this.position = position;
        this.playing = playing;
        this.fromAssets = fromAssets;
        this.fileName = fileName;
        this.filePath = filePath;
        this.duration = duration;
        this.size = size;
    }

    public boolean isFromAssets() {
        return fromAssets;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDuration() {
        return duration;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public long getSize() {
        return size;
    }

    // file name without its four-character extension
    public String getDisplayName() {
        // Needs at least four characters, so "tone.mp3" gives "tone" and a shorter name throws
        // StringIndexOutOfBoundsException. The result is also stored in displayName.
        return displayName = fileName.substring(0, fileName.length() - 4);
    }
}
