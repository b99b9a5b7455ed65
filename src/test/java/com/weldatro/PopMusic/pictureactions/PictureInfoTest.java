/*
 * Tests the picture detail page, which setUp reaches by clicking the second grid row, b_green.png.
 * Its floating menu items are driven by index through both label and icon clicks: 0 sets the
 * wallpaper, 1 saves a copy to the app's external Pictures folder, 2 shares that copy through a
 * chooser, and 3 opens the store page. Results are read from toasts, started intents and the
 * copied file. resolve registers a handler for an intent, since without one share and review start
 * nothing.
 */
package com.weldatro.PopMusic.pictureactions;

import static android.os.Environment.DIRECTORY_PICTURES;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.weldatro.PopMusic.R;
import com.weldatro.PopMusic.home.ActivityMain;
import com.weldatro.PopMusic.host.Host;
import com.weldatro.PopMusic.host.Wallpaper;
import com.weldatro.PopMusic.model.AppRequestManager;
import com.weldatro.PopMusic.model.GlideHelper;
import com.weldatro.PopMusic.picture.Picture;
import com.weldatro.PopMusic.picture.PicturesFragment;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class PictureInfoTest {
    ActivityMain a;
    ShadowActivity sa;
    PictureInfoFragment d;
    File file;
    /**
     * Shared send intent; passing it to resolve makes the share chooser launchable.
     */
    Intent send = new Intent(Intent.ACTION_SEND).setType("image/*");

    @Before public void setUp() throws Exception {
        Host.forgetFileProviderRoots();
        Host.installMedia(RuntimeEnvironment.getApplication());
        a = Robolectric.buildActivity(ActivityMain.class).setup().get();
        sa = shadowOf(a);
        Fragment f = null;
        for (Fragment c : home().getChildFragmentManager().getFragments())
            if (c instanceof PicturesFragment) f = c;
        RecyclerView rv = (RecyclerView) f.getView();
        assertTrue(Host.idleUntil(() -> rv.getChildCount() == 3));
        // Rows follow asset order, so child 1 is b_green.png. The click replaces the container's
        // fragment with PictureInfoFragment.
        rv.getChildAt(1).performClick();
        idle();
        d = (PictureInfoFragment) home();
        // Where save and share are expected to put the copied picture.
        file = new File(a.getExternalFilesDir(DIRECTORY_PICTURES), "b_green.png");
    }

    @After public void tearDown() { Glide.tearDown(); }

    Fragment home() { return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container); }

    void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    boolean toasted(String t) throws Exception {
        // Waits until the latest toast reads t.
        return Host.idleUntil(() -> t.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The success toast: the photo_save_path string followed by the copy's absolute path.
     */
    String saved() { return a.getString(R.string.photo_save_path) + file.getAbsolutePath(); }

    void resolve(Intent i) {
        // A minimal ResolveInfo with every name set to x is enough for the shadow package manager
        // to resolve i.
        ResolveInfo r = new ResolveInfo();
        ActivityInfo ai = r.activityInfo = new ActivityInfo();
        ai.applicationInfo = new ApplicationInfo();
        ai.applicationInfo.packageName = ai.packageName = ai.name = "x";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(i, r);
    }

    @Test public void rowClickOpensPictureThroughTypedGlide() throws Exception {
        assertEquals("b_green.png", d.picture.getName());
        assertSame(AppRequestManager.class, GlideHelper.with(d).getClass());
        ImageView iv = d.getView().findViewById(R.id.fragment_pictureinfo_iv);
        assertTrue(Host.idleUntil(() -> iv.getDrawable() != null));
        a.onBackPressed();
        idle();
        Picture p = new Picture("c_blue.png", "file:///android_asset/picture/c_blue.png", "picture/c_blue.png");
        // A second picture click reuses the same detail fragment and just swaps its picture.
        a.onPictureClicked(p);
        idle();
        assertSame(d, home());
        assertSame(p, d.picture);
    }

    @Test public void wallpaperSetsBitmap() throws Exception {
        d.onRFACItemLabelClick(0, null);
        assertTrue(toasted(a.getString(R.string.home_tab_image) + " ok"));
        int px = Wallpaper.bitmap.getPixel(0, 0); // the green picture, scaled
        // Green must exceed red and blue combined at the first pixel.
        assertTrue(android.graphics.Color.green(px) > android.graphics.Color.red(px) + android.graphics.Color.blue(px));
    }

    @Test public void saveCopiesAssetAndScansIt() throws Exception {
        d.onRFACItemIconClick(1, null);
        assertTrue(toasted(saved()));
        // This is a relative path from the module directory, where Gradle runs unit tests. The
        // copy must match the asset byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/picture/b_green.png")),
                Files.readAllBytes(file.toPath()));
        // The saved path is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
    }

    @Test public void shareStartsChooserWithFileProviderUri() throws Exception {
        resolve(send);
        d.onRFACItemIconClick(2, null);
        // Sharing finishes asynchronously, so the test waits for the chooser launch.
        assertTrue(Host.idleUntil(() -> sa.peekNextStartedActivity() != null));
        Intent c = sa.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent s = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, s.getAction());
        assertEquals("image/*", s.getType());
        Uri u = s.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.weldatro.PopMusic.fileprovider", u.getAuthority());
        // Sharing also leaves the copy in the Pictures folder.
        assertTrue(file.exists());
    }

    @Test public void reviewOpensStorePageWhenResolvable() {
        Uri u = Uri.parse("https://play.google.com/store/apps/details?id=com.weldatro.PopMusic");
        d.onRFACItemLabelClick(3, null);
        // No resolver yet, so the review item starts nothing.
        assertNull(sa.getNextStartedActivity());
        resolve(new Intent(Intent.ACTION_VIEW, u));
        d.onRFACItemIconClick(3, null);
        assertEquals(u, sa.getNextStartedActivity().getData());
    }

    @Test public void repeatsReportOnFirstTaskAndReuseExistingFile() throws Exception {
        // A one-byte file already sits where the copy goes.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{7});
        d.onRFACItemLabelClick(1, null);
        d.onRFACItemLabelClick(1, null);
        // The second save, issued while the first still runs, only shows Wait......; the first
        // then reports the path.
        assertEquals("Wait......", ShadowToast.getTextOfLatestToast());
        assertTrue(toasted(saved()));
        ShadowToast.reset();
        d.onRFACItemLabelClick(1, null);
        // With the file present, the third save reports at once without idling and leaves the byte
        // 7 content untouched.
        assertEquals(saved(), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new byte[]{7}, Files.readAllBytes(file.toPath()));
        resolve(send);
        d.onRFACItemLabelClick(2, null);
        assertTrue(Host.idleUntil(() -> sa.peekNextStartedActivity() != null));
        sa.getNextStartedActivity();
        d.onRFACItemLabelClick(2, null);
        // The second share starts the chooser without waiting.
        assertEquals(Intent.ACTION_CHOOSER, sa.getNextStartedActivity().getAction());
    }

    @Test public void missingAssetReportsError() throws Exception {
        // An asset that does not exist, with a null URL.
        d.setPicture(new Picture("none.png", null, "picture/none.png"));
        d.onRFACItemLabelClick(1, null);
        assertTrue(toasted("error"));
        ShadowToast.reset();
        resolve(send);
        d.onRFACItemLabelClick(2, null);
        assertTrue(toasted("error"));
        // Both save and share toast error, and share launches nothing.
        assertNull(sa.getNextStartedActivity());
    }
}
