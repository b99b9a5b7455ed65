/*
 * Prepares the Robolectric device for media and background work. installMedia must run before an
 * activity that plays or stores sounds is built. idleUntil advances the main looper and real time
 * together until a condition holds. forgetFileProviderRoots clears static state that would
 * otherwise carry one test's storage paths into the next.
 */
package com.weldatro.PopMusic.host;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Looper;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * The host's part of the device under Robolectric, shared by the start and the tests.
 */
public final class Host {

    /**
     * Stands in for the device's audio decoder: Robolectric's MediaPlayer knows nothing of a sound
     * until told, so each asset sound is given its real duration, read from the WAV file. And for
     * its media store, as a device with legacy external storage has it: Robolectric's fake store
     * refuses rows with a file path, so the shadow resolver's plain store answers "media" instead.
     */
    public static void installMedia(Context context) throws Exception {
        ShadowContentResolver.registerProviderInternal("media", null);
        // Asset descriptors all point into the one resource apk, so the offset names the asset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        AssetManager assets = context.getAssets();
        for (String name : assets.list("mysounds")) {
            String path = "mysounds/" + name;
            // The descriptor is opened only for the offset and length that key the media info. The
            // audio itself is read through a second stream, buffered because getAudioInputStream
            // needs mark and reset to probe the format.
            try (AssetFileDescriptor fd = assets.openFd(path);
                 InputStream in = new BufferedInputStream(assets.open(path))) {
                AudioInputStream audio = AudioSystem.getAudioInputStream(in);
                // For example, 88200 frames at 44100 frames per second give 2000 ms; the cast
                // drops any fraction of a millisecond.
                long ms = (long) (audio.getFrameLength() * 1000 / audio.getFormat().getFrameRate());
                // This key matches the one the app's player builds for the same asset only because
                // both go through the transform set above; the 0 is the preparation delay.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(fd.getFileDescriptor(),
                        fd.getStartOffset(), fd.getLength()), new ShadowMediaPlayer.MediaInfo((int) ms, 0));
            }
        }
    }

    /**
     * Runs the main looper, 20 ms of its clock at a time, while background work (AsyncTask,
     * OkHttp, Glide) finishes, until done holds or 5 s have passed; returns done.
     */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms make the 5 s limit. done is checked before each round, so a
        // condition that already holds costs no time.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // The looper clock is virtual, so this real sleep is what gives background threads
            // time to deliver.
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /**
     * Robolectric gives each test new storage folders, but FileProvider keeps, statically, the
     * roots it read first: forget them so they are read again.
     */
    public static void forgetFileProviderRoots() throws Exception {
        // The field is static, hence get(null); this has to run before the app first resolves a
        // FileProvider URI in a test.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }
}
