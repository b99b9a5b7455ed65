/*
 * Tests the ringtone page under Robolectric. It covers the list built from the asset sounds and
 * the play button that previews one sound at a time with audio focus. It also covers pausing on
 * focus loss or when the activity pauses, and a row tap that opens a single, reused info screen.
 * setUp installs the asset durations, builds the main activity, finds the first pager page and
 * waits until its sounds are loaded and laid out. The helpers reach private state by reflection
 * and read which drawable a view was given, so assertions can follow icons and player state
 * together.
 */
package com.weldatro.PopMusic.audio;

import static android.media.AudioManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.weldatro.PopMusic.R;
import com.weldatro.PopMusic.audioinfo.AudioInfoFragment;
import com.weldatro.PopMusic.home.ActivityMain;
import com.weldatro.PopMusic.host.Host;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
    /**
     * Kept so that tests can pause and resume the activity.
     */
    ActivityController<ActivityMain> c;
    ActivityMain a;
    RingtoneFragment f;
    ShadowAudioManager am;

    /**
     * Glide is a singleton, so it is torn down after each test to start the next from scratch.
     */
    @After
    public void tearDown() {
        com.bumptech.glide.Glide.tearDown();
    }

    @Before
    public void setUp() throws Exception {
        // Must come before the activity is built, so the sounds have durations when the page loads
        // them.
        Host.installMedia(RuntimeEnvironment.getApplication());
        c = Robolectric.buildActivity(ActivityMain.class).setup();
        a = c.get();
        f = frag();
        am = shadowOf((AudioManager) a.getSystemService("audio"));
        assertTrue(Host.idleUntil(() -> f.sounds != null));
        // The extra second of looper time lets the list lay out its rows before a test looks them
        // up.
        idle();
    }

    RingtoneFragment frag() {
        Fragment h = a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // FragmentPagerAdapter tags each page with the pager's id and the page's position, here 0,
        // inside the host fragment's child manager.
        return (RingtoneFragment) h.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_vp + ":0");
    }

    static Object get(Object o, String n) throws Exception {
        // getDeclaredField sees only the object's own class, not its superclasses.
        Field fl = o.getClass().getDeclaredField(n);
        fl.setAccessible(true);
        return fl.get(o);
    }

    void idle() {
        // Advances the main looper's clock by a second and runs every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    View row(int i) {
        // Fails with a null pointer when row i is not laid out.
        return f.recyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    View btn(int i) {
        return row(i).findViewById(R.id.rtones_item_play);
    }

    void tap(int i) {
        btn(i).performClick();
    }

    MediaPlayer p() throws Exception {
        // Read afresh on each call, since the fragment may hold a different player by then.
        return (MediaPlayer) get(f, "player");
    }

    static int icon(View v) {
        // Returns the drawable resource id the background was created from, which is how the play
        // and pause icons are told apart.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    static String text(View r, int id) {
        return ((TextView) r.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsAssetSounds() {
        assertEquals(View.GONE, f.progressBar.getVisibility());
        String[] names = {"Morning Bell", "Soft Chime", "Deep Pulse"};
        // These are the expected sizes of the three asset files in whole kilobytes; their
        // durations are 1, 2 and 3 seconds.
        int[] kb = {7, 15, 23};
        assertEquals(3, f.adapter.getItemCount());
        for (int i = 0; i < 3; i++) {
            View r = row(i);
            assertEquals(names[i], text(r, R.id.rtones_item_name));
            assertEquals("00:0" + (i + 1), text(r, R.id.rtones_item_duration));
            assertEquals(kb[i] + " kb", text(r, R.id.rtones_item_size));
            // Each row's background is the adapter's color at that row's index, parsed from its
            // string.
            assertEquals(Color.parseColor(f.adapter.colors[i]), ((ColorDrawable) r.getBackground()).getColor());
            assertEquals(R.drawable.ic_paly, icon(btn(i)));
        }
        // The file name keeps its extension, while the row shows the name without it.
        assertEquals("Morning Bell.wav", f.sounds.get(0).getFileName());
        List<?>[] again = new List<?>[1];
        // The loader calls back before any idling, with the very list it loaded before, so the
        // list is kept and handed out again.
        f.soundLoader.loadSounds(s -> again[0] = s);
        assertSame(f.sounds, again[0]);
        assertEquals(3, again[0].size());
    }

    @Test
    public void previewTogglesAndSwitchesRows() throws Exception {
        tap(0);
        // A tap starts a looping preview after a request for full audio focus.
        assertEquals(STARTED, shadowOf(p()).getState());
        assertTrue(p().isLooping());
        assertEquals(AUDIOFOCUS_GAIN, am.getLastAudioFocusRequest().durationHint);
        assertEquals(R.drawable.ic_pause, icon(btn(0)));
        tap(0);
        assertEquals(PAUSED, shadowOf(p()).getState());
        assertEquals(R.drawable.ic_paly, icon(btn(0)));
        tap(0);
        assertEquals(STARTED, shadowOf(p()).getState());
        assertEquals(R.drawable.ic_pause, icon(btn(0)));
        // Tapping another row moves the pause icon and the playing flag to that row while the
        // player keeps playing.
        tap(1);
        assertEquals(R.drawable.ic_paly, icon(btn(0)));
        assertEquals(R.drawable.ic_pause, icon(btn(1)));
        assertFalse(f.sounds.get(0).playing);
        assertTrue(f.sounds.get(1).playing);
        assertEquals(STARTED, shadowOf(p()).getState());
        // 2000 ms is the second sound's duration, as installMedia read it from the WAV file.
        assertEquals(2000, p().getDuration());
    }

    @Test
    public void offScreenOldRowIsRedrawn() throws Exception {
        // With the list only one row high, scrolling to the third row takes the first one off
        // screen.
        f.recyclerView.getLayoutParams().height = row(0).getHeight();
        f.recyclerView.requestLayout();
        tap(0);
        f.recyclerView.scrollToPosition(2);
        idle();
        assertNull(f.recyclerView.findViewHolderForAdapterPosition(0));
        // Switching rows while the old row has no view must still leave that row's state correct
        // when it is bound again.
        tap(2);
        f.recyclerView.scrollToPosition(0);
        idle();
        assertEquals(R.drawable.ic_paly, icon(btn(0)));
    }

    @Test
    public void focusLossPausesAndAbandons() throws Exception {
        tap(0);
        AudioManager.OnAudioFocusChangeListener l = am.getLastAudioFocusRequest().listener;
        // Both the transient and the permanent loss must pause the player and abandon focus with
        // the same listener. Tapping again restarts play, so each round begins with the player
        // playing.
        for (int loss : new int[]{AUDIOFOCUS_LOSS_TRANSIENT, AUDIOFOCUS_LOSS}) {
            assertTrue(p().isPlaying());
            l.onAudioFocusChange(loss);
            assertEquals(PAUSED, shadowOf(p()).getState());
            assertSame(l, am.getLastAbandonedAudioFocusListener());
            tap(0);
        }
    }

    @Test
    public void leavingPausesAndRestartsFromBeginning() throws Exception {
        tap(1);
        // Half a second of playing, so a resumed position would be at or past 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        c.pause();
        assertEquals(PAUSED, shadowOf(p()).getState());
        // Pausing the activity clears the playing position to -1 and clears the row's flag.
        assertEquals(-1, f.playingPosition);
        assertFalse(f.sounds.get(1).playing);
        c.resume();
        idle();
        assertEquals(R.drawable.ic_paly, icon(btn(1)));
        tap(1);
        assertEquals(STARTED, shadowOf(p()).getState());
        // Playing again starts from the beginning rather than from where it paused.
        assertTrue(p().getCurrentPosition() < 500);
    }

    @Test
    public void rowTapOpensOneInfoScreen() throws Exception {
        tap(0);
        MediaPlayer pl = p();
        row(1).performClick();
        // The loading view shows at once, before the info screen is put in place.
        assertEquals(View.VISIBLE, ((View) get(a, "loadingView")).getVisibility());
        idle();
        assertFalse(f.sounds.get(0).playing);
        // The preview is stopped and its player released on leaving the list.
        assertEquals(END, shadowOf(pl).getState());
        Fragment info = a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(info instanceof AudioInfoFragment);
        assertSame(f.sounds.get(1), get(info, "audioItem"));
        a.onBackPressed();
        idle();
        // After going back, the page is looked up again, since its fragment may be a new instance.
        f = frag();
        row(2).performClick();
        idle();
        // A second row tap shows the same info fragment, now holding the third sound.
        assertSame(info, a.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertSame(f.sounds.get(2), get(info, "audioItem"));
    }

    @Test
    public void adapterFormatsRows() {
        java.util.TimeZone tz = java.util.TimeZone.getDefault();
        // A half-hour offset zone is the default only while the adapter is built. A
        // minutes-and-seconds format bound to that zone would show 61000 ms as 31:01, so the 01:01
        // below checks that durations do not depend on it.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        AdapterRTones ad = new AdapterRTones();
        java.util.TimeZone.setDefault(tz);
        // With the color index at the array's length, the next bind is expected to wrap to
        // colors[0], and the one after to colors[1].
        ad.colorIndex = ad.colors.length;
        BaseViewHolder h = new BaseViewHolder(LayoutInflater.from(a).inflate(R.layout.fragment_rtones_item, null));
        // 2047 bytes give 1 kb and 1023 give 0 kb, so sizes are whole kilobytes rounded down;
        // 61000 ms is one minute and one second.
        ad.bindItem(h, new RingtoneItem(true, true, 0, "Ring.mp3", "x", 61000, 2047));
        View r = h.itemView;
        assertEquals("Ring", text(r, R.id.rtones_item_name));
        assertEquals("01:01", text(r, R.id.rtones_item_duration));
        assertEquals("1 kb", text(r, R.id.rtones_item_size));
        assertEquals(Color.parseColor(ad.colors[0]), ((ColorDrawable) r.getBackground()).getColor());
        assertEquals(R.drawable.ic_pause, icon(r.findViewById(R.id.rtones_item_play)));
        ad.bindItem(h, new RingtoneItem(true, false, 1, "Ab.ogg", "y", 0, 1023));
        assertEquals("0 kb", text(r, R.id.rtones_item_size));
        assertEquals(Color.parseColor(ad.colors[1]), ((ColorDrawable) r.getBackground()).getColor());
    }
}
