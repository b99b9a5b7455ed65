/*
 * Checks that the pictures page lists the three bundled asset pictures in a three-column grid with
 * fitCenter loading. It also checks that each Picture carries its name, asset URL and asset path,
 * and that the loader hands back the list the fragment already holds.
 */
package com.weldatro.PopMusic.picture;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.weldatro.PopMusic.R;
import com.weldatro.PopMusic.home.ActivityMain;
import com.weldatro.PopMusic.host.Host;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
    @After public void tearDown() { Glide.tearDown(); }

    @Test public void gridShowsAssetPicturesThreeToARow() throws Exception {
        Host.installMedia(RuntimeEnvironment.getApplication());
        ActivityMain a = Robolectric.buildActivity(ActivityMain.class).setup().get();
        PicturesFragment f = null;
        // PicturesFragment is a child fragment of the page in the container, so it is searched for
        // there.
        for (Fragment c : a.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().getFragments())
            if (c instanceof PicturesFragment) f = (PicturesFragment) c;
        RecyclerView rv = f.recyclerView;
        // idleUntil's result is asserted, so the test fails if the rows or the third row's image
        // never appear.
        assertTrue(Host.idleUntil(() -> rv.getChildCount() == 3));
        assertTrue(Host.idleUntil(() -> ((ImageView) rv.getChildAt(2)).getDrawable() != null));
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(new RequestOptions().fitCenter(), f.adapter.requestOptions);
        String[] n = {"a_red.png", "b_green.png", "c_blue.png"};
        for (int i = 0; i < 3; i++) {
            Picture p = f.pictures.get(i);
            assertEquals(n[i], p.getName());
            assertEquals("file:///android_asset/picture/" + n[i], p.getUrl());
            assertEquals("picture/" + n[i], p.getAssetPath());
        }
        // One-element array, because the lambda can only assign through an effectively final
        // local.
        List[] got = {null};
        f.loader.loadPictures(l -> got[0] = l);
        // Same instance, not an equal copy.
        assertSame(f.pictures, got[0]);
    }
}
