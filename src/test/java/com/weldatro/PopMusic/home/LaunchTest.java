/*
 * Launch and ad-flow tests for ActivityMain and its AdManager. The loading overlay v, the
 * handler's message 1, the two interstitial fields and commitTransaction are driven directly and
 * judged by overlay visibility. Each test builds a fresh activity, and idle(ms) advances the main
 * looper by fake time so the delays can be stepped through.
 */
package com.weldatro.PopMusic.home;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.h;
import com.weldatro.PopMusic.R;
import com.weldatro.PopMusic.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    ActivityMain a;
    AdManager m;
    View v;

    @Before
    public void up() throws Exception {
        Host.installMedia(RuntimeEnvironment.getApplication());
        a = Robolectric.buildActivity(ActivityMain.class).setup().get();
        m = a.adManager;
        v = a.loadingView;
    }

    @After
    public void down() {
        com.bumptech.glide.Glide.tearDown();
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /**
     * Sets the overlay state that message 1 starts from, posts the message to AdManager's handler
     * and runs it at once.
     */
    void msg1(int overlay) {
        v.setVisibility(overlay);
        m.handler.sendEmptyMessage(1);
        idle(0);
    }

    @Test
    public void launchShowsHomeUnderTheOverlay() {
        assertTrue(com.flurry.android.FlurryAgent.isSessionActive());
        assertTrue(a.homeFragment.isVisible());
        assertSame(a.homeFragment, a.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(VISIBLE, v.getVisibility());
        // The overlay is gone within a second of launch.
        idle(1000);
        assertEquals(GONE, v.getVisibility());
    }

    @Test
    public void recreatedActivityKeepsItsOneHome() {
        org.robolectric.android.controller.ActivityController<ActivityMain> c = Robolectric.buildActivity(ActivityMain.class).setup();
        // onHomeAction(1) opens the privacy page. After recreate that page must be restored, and
        // back must reveal a visible homeFragment on the new activity.
        c.get().onHomeAction(1);
        a = c.recreate().get();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof com.weldatro.PopMusic.privacy.PrivacyFragment);
        a.onBackPressed();
        idle(0);
        assertTrue(a.homeFragment.isVisible());
    }

    @Test
    public void startupTimeoutFailureAndLateLoad() {
        a_2 l = m.startupInterstitial.a();
        // Keeps the current listener and sets null, so no callbacks arrive; the overlay still
        // shows at 6 s and is hidden by 7.5 s.
        m.startupInterstitial.a((a_2) null);
        idle(6000);
        assertEquals(VISIBLE, v.getVisibility());
        idle(1500);
        assertEquals(GONE, v.getVisibility());
        // Calling the saved listener late still makes b() true, and its a(3) hides an overlay that
        // was shown again.
        l.a();
        assertTrue(m.startupInterstitial.b());
        v.setVisibility(VISIBLE);
        l.a(3);
        assertEquals(GONE, v.getVisibility());
    }

    @Test
    public void commitOverlayOnOddCalls() {
        FragmentManager fm = a.getSupportFragmentManager();
        idle(1000);
        // Odd calls show the overlay and queue message 1, and even calls do neither: i = 1, 3 and
        // 5 give VISIBLE, while 2 and 4 give GONE. Every call still commits its fragment. Each
        // pass resets both so the next one starts clean.
        for (int i = 1; i <= 5; i++) {
            m.commitTransaction(fm.beginTransaction().add(new Fragment(), "t" + i));
            fm.executePendingTransactions();
            assertNotNull(fm.findFragmentByTag("t" + i));
            assertEquals(i % 2 == 1 ? VISIBLE : GONE, v.getVisibility());
            assertEquals(i % 2 == 1, m.handler.hasMessages(1));
            m.handler.removeMessages(1);
            v.setVisibility(GONE);
        }
    }

    @Test
    public void message1ShowsAdElseHidesAndReloads() {
        idle(1000);
        h r = m.reloadInterstitial;
        // With b() false and adShowing false, message 1 hides the overlay and swaps in a new
        // reloadInterstitial whose c() is true.
        msg1(VISIBLE);
        assertFalse(r.b());
        assertFalse(m.adShowing);
        assertEquals(GONE, v.getVisibility());
        assertNotSame(r, m.reloadInterstitial);
        assertTrue(m.reloadInterstitial.c());
        idle(600);
        r = m.reloadInterstitial;
        msg1(GONE);
        assertTrue(r.b());
        // An empty a_2 subclass replaces the listener, so later callbacks on r do nothing.
        r.a(new a_2() {});
        m.adShowing = true;
        // With adShowing true, message 1 replaces reloadInterstitial again and hides the overlay.
        msg1(VISIBLE);
        assertTrue(r.b());
        assertEquals(GONE, v.getVisibility());
        assertNotSame(r, m.reloadInterstitial);
        r = m.reloadInterstitial;
        r.a(new a_2() {});
        // A fresh instance with a no-op listener is kept by message 1, and the overlay still ends
        // hidden.
        msg1(VISIBLE);
        assertSame(r, m.reloadInterstitial);
        assertEquals(GONE, v.getVisibility());
    }
}
