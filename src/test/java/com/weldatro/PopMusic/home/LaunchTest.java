package com.weldatro.PopMusic.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.weldatro.PopMusic.R;
import com.weldatro.PopMusic.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsHomeUnderTheOverlay() throws Exception {
        Host.installMedia(RuntimeEnvironment.getApplication());
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals("YOUR_FLURRY_API_KEY", com.flurry.android.b_2.a);
        assertTrue(activity.homeFragment.isVisible());
        assertSame(activity.homeFragment, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.loadingView.getVisibility());
    }
}
