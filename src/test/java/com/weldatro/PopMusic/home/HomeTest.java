/*
 * Robolectric tests for the main screen. Each test builds ActivityMain after Host.installMedia,
 * takes its homeFragment, and drives the tab pager, toolbar toggle, drawer menu, back button and
 * exit dialog through the real views and callbacks. The helpers share the per-test fields a and f:
 * idle settles the main looper and the drawer animation, started pops the next launched intent,
 * resolvable makes https VIEW intents resolvable, and dialog reads the latest shown dialog. Store
 * links are asserted only after resolvable has run, because before that the app starts nothing.
 */
package com.weldatro.PopMusic.home;

import static android.content.DialogInterface.*;
import static android.view.Gravity.START;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.widget.TextView;

import com.weldatro.PopMusic.R;
import com.weldatro.PopMusic.adm.AppListFragment;
import com.weldatro.PopMusic.audio.RingtoneFragment;
import com.weldatro.PopMusic.host.Host;
import com.weldatro.PopMusic.picture.PicturesFragment;
import com.weldatro.PopMusic.privacy.PrivacyFragment;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    static final String STORE = "https://play.google.com/store/apps/";
    ActivityMain a;
    HomeFragment f;

    @Before
    public void up() throws Exception {
        Host.installMedia(RuntimeEnvironment.getApplication());
        // setup() runs create, start and resume, so the home fragment is attached and visible
        // before any test step.
        a = Robolectric.buildActivity(ActivityMain.class).setup().get();
        f = a.homeFragment;
    }

    @After
    public void down() {
        com.bumptech.glide.Glide.tearDown();
    }

    void idle() {
        // idleFor runs work posted up to a second ahead. computeScroll then advances the drawer's
        // settle animation, and the final idle runs what that step posted, so isDrawerOpen
        // reflects the end state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        f.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String started() {
        // getNextStartedActivity removes the intent it returns, so each call sees a later launch,
        // or null when none is queued.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getDataString();
    }

    void resolvable() {
        // Registers a dummy activity with a VIEW/https filter so store intents resolve; until this
        // runs, no activity matches them.
        ComponentName c = new ComponentName("s", "s.S");
        ShadowPackageManager p = shadowOf(a.getPackageManager());
        p.addActivityIfNotPresent(c);
        IntentFilter i = new IntentFilter(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.addDataScheme("https");
        p.addIntentFilterForActivity(c, i);
    }

    void pick(int id) {
        f.drawerLayout.openDrawer(START, false);
        f.onNavigationItemSelected(f.navigationView.getMenu().findItem(id));
        idle();
        // The drawer must end closed. When the pick replaced the home page, f is not visible and
        // the check passes regardless.
        assertFalse(f.isVisible() && f.drawerLayout.isDrawerOpen(START));
    }

    AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    @Test
    public void homeTabsPagerAndToggle() {
        TabLayout t = a.findViewById(R.id.home_tab);
        HomePagerAdapter p = (HomePagerAdapter) ((ViewPager) a.findViewById(R.id.home_vp)).getAdapter();
        // Parallel arrays: index i holds tab i's title and the class of the pager's fragment at i.
        int[] s = {R.string.home_tab_ring, R.string.home_tab_image, R.string.home_tab_discover};
        Class<?>[] c = {RingtoneFragment.class, PicturesFragment.class, AppListFragment.class};
        assertEquals(3, p.getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(a.getString(s[i]), t.getTabAt(i).getText().toString());
            assertSame(c[i], p.getItem(i).getClass());
        }
        assertTrue(f.toolbar.getNavigationIcon() instanceof DrawerArrowDrawable);
        tapNavigation();
        assertTrue(f.drawerLayout.isDrawerOpen(START));
        tapNavigation();
        assertFalse(f.drawerLayout.isDrawerOpen(START));
        assertNull(dialog());
    }

    void tapNavigation() {
        // The navigation icon is drawn as an ImageButton child of the toolbar, so clicking every
        // such child taps it.
        for (int i = 0; i < f.toolbar.getChildCount(); i++)
            if (f.toolbar.getChildAt(i) instanceof android.widget.ImageButton) f.toolbar.getChildAt(i).performClick();
        idle();
    }

    @Test
    public void drawerItems() {
        pick(R.id.nav_google);
        // Without a resolvable handler the store link is not launched.
        assertNull(started());
        resolvable();
        pick(R.id.nav_google);
        assertEquals(STORE + "developer?id=" + AdManager.developerName, started());
        pick(R.id.nav_review);
        assertEquals(STORE + "details?id=com.weldatro.PopMusic", started());
        pick(R.id.nav_finish);
        assertTrue(dialog().isShowing());
        // Dismissed so the exit dialog does not stay up over the next picks.
        dialog().dismiss();
        pick(R.id.nav_prvacypolice);
        assertTrue(a.fragmentManager.findFragmentById(R.id.fragment_container) instanceof PrivacyFragment);
        // Back from the privacy page must bring the home fragment back.
        a.onBackPressed();
        assertTrue(f.isVisible());
    }

    @Test
    public void backClosesDrawerElseAsksExit() {
        f.drawerLayout.openDrawer(START, false);
        // With the drawer open, back only closes it; the second back, with the drawer closed,
        // opens the exit dialog.
        a.onBackPressed();
        idle();
        assertFalse(f.drawerLayout.isDrawerOpen(START));
        assertNull(dialog());
        a.onBackPressed();
        assertTrue(dialog().isShowing());
    }

    @Test
    public void exitDialog() {
        a.onBackPressed();
        assertEquals(a.getString(R.string.nav_finish), text(R.id.alertTitle));
        assertEquals(a.getString(R.string.home_finish_tip), text(android.R.id.message));
        // Positive opens the store details page, but only once resolvable has run; negative
        // finishes the activity.
        dialog().getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertNull(started());
        resolvable();
        a.onBackPressed();
        dialog().getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(STORE + "details?id=com.weldatro.PopMusic", started());
        a.onBackPressed();
        dialog().getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }
}
