/*
 * Records wallpaper bitmaps instead of applying them: setBitmap keeps the last bitmap in a static
 * field, and the resetter clears it between tests.
 */
package com.weldatro.PopMusic.host;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the device's wallpaper service, registered for every Robolectric run in
 * robolectric.properties: Robolectric's own WallpaperManager shadow names an SDK 36 class that
 * android-all 35 lacks. It keeps the bitmap given to setBitmap.
 */
@Implements(WallpaperManager.class)
public class Wallpaper {

    /** The bitmap last set as wallpaper, or null. */
    public static Bitmap bitmap;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        // The reference itself is kept, so later changes to that bitmap show here too.
        bitmap = fullImage;
        return 1;
    }

    /**
     * Robolectric calls this between tests, so a bitmap set in one test is not seen by the next.
     */
    @Resetter
    public static void reset() {
        bitmap = null;
    }
}
