/*
 * Opens the privacy page through onHomeAction(1) and checks its WebView: the policy URL and
 * settings, and the progress bar driven by the WebViewClient. It also checks teardown when the
 * toolbar's back button returns to the home pager, which nulls the field, blanks and destroys the
 * view, and detaches it.
 */
package com.weldatro.PopMusic.privacy;

import static android.view.View.*;
import static android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.webkit.*;
import android.widget.ImageButton;

import com.weldatro.PopMusic.R;
import com.weldatro.PopMusic.home.*;
import com.weldatro.PopMusic.host.Host;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    @After
    public void down() {
        com.bumptech.glide.Glide.tearDown();
    }

    @Test
    public void privacyPage() throws Exception {
        Host.installMedia(RuntimeEnvironment.getApplication());
        ActivityMain a = Robolectric.buildActivity(ActivityMain.class).setup().get();
        a.onHomeAction(1);
        // Runs the pending fragment transaction so the privacy fragment is in the container.
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyFragment p = (PrivacyFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        WebView w = p.webView;
        ShadowWebView s = shadowOf(w);
        WebSettings st = w.getSettings();
        assertEquals(AdManager.privacyPolicyUrl, s.getLastLoadedUrl());
        assertTrue(st.getJavaScriptEnabled() && st.getUseWideViewPort() && st.getLoadWithOverviewMode()
                && st.getBuiltInZoomControls() && !st.getDisplayZoomControls());
        assertEquals(LOAD_CACHE_ELSE_NETWORK, st.getCacheMode());
        assertEquals("utf-8", st.getDefaultTextEncodingName());
        // Robolectric's WebView loads nothing, so the client callbacks are called by hand.
        s.getWebViewClient().onPageStarted(w, "u", null);
        assertEquals(VISIBLE, p.progressBar.getVisibility());
        s.getWebViewClient().onPageFinished(w, "u");
        assertEquals(GONE, p.progressBar.getVisibility());
        Toolbar t = a.findViewById(R.id.security_toolbar);
        // Taps the toolbar's navigation button, its ImageButton child.
        for (int i = 0; i < t.getChildCount(); i++)
            if (t.getChildAt(i) instanceof ImageButton) t.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.findViewById(R.id.home_vp));
        assertNull(p.webView);
        assertTrue(s.wasDestroyCalled());
        assertNull(w.getParent());
        // The last loadDataWithBaseURL call carried empty data.
        assertEquals("", s.getLastLoadDataWithBaseURL().data);
        // onPause after teardown, with webView already null, must not throw.
        p.onPause();
    }
}
