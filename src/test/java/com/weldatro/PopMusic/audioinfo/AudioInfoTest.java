/*
 * Tests the sound info screen reached by tapping the first ringtone row. It covers the ringtone,
 * notification, alarm, contact, save, share and developer cards, the permission and write-settings
 * flows, the error toasts and the ad banner. Setting a sound copies the asset to a file under a
 * folder named after the package on external storage and records it in the media store.
 * installMedia routes that store to the shadow resolver's plain store, so the test can read back
 * its inserts, updates and queries. Each test starts with storage writing granted and
 * FileProvider's cached roots cleared.
 */
package com.weldatro.PopMusic.audioinfo;

import static android.Manifest.permission.*;
import static android.app.AppOpsManager.*;
import static android.content.Intent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.os.*;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.google.android.gms.ads.e;
import com.weldatro.PopMusic.R;
import com.weldatro.PopMusic.audio.RingtoneItem;
import com.weldatro.PopMusic.home.*;
import com.weldatro.PopMusic.host.Host;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioInfoTest {
    /**
     * The media store table whose row URIs the settings are expected to hold.
     */
    static final Uri M = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    Application app = RuntimeEnvironment.getApplication();
    ActivityMain a;
    AudioInfoFragment f;
    ShadowContentResolver cr = shadowOf(app.getContentResolver());
    /**
     * Where the cards are expected to copy the selected sound.
     */
    File file;

    @After
    public void close() {
        com.bumptech.glide.Glide.tearDown();
    }

    @Before
    public void open() throws Exception {
        // Cleared before the activity exists, so any FileProvider use in this test reads this
        // test's storage folders.
        Host.forgetFileProviderRoots();
        Host.installMedia(app);
        a = Robolectric.buildActivity(ActivityMain.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rTones_recyclerView);
        assertTrue(Host.idleUntil(() -> rv.getChildCount() > 0));
        rv.getChildAt(0).performClick();
        idle();
        f = (AudioInfoFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        file = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/" + f.audioItem.getFileName());
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    void tap(int id) { f.getView().findViewById(id).performClick(); }
    /**
     * Waits up to 5 s for the latest toast to read s, and names s in the failure message.
     */
    void toast(String s) throws Exception { assertTrue(s, Host.idleUntil(() -> s.equals(ShadowToast.getTextOfLatestToast()))); }
    Intent started() { return shadowOf(a).getNextStartedActivity(); }
    String setting(String k) { return Settings.System.getString(app.getContentResolver(), k); }
    /**
     * A one-row, one-column cursor holding v.
     */
    RoboCursor row(Object v) { RoboCursor c = new RoboCursor(); c.setResults(new Object[][]{{v}}); return c; }
    void canWrite(boolean b) {
        // Sets the app-op that decides whether this app may change system settings, for this
        // process's uid and package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), b ? MODE_ALLOWED : MODE_ERRORED);
    }
    void resolve(Intent i) {
        ResolveInfo r = new ResolveInfo();
        r.activityInfo = new ActivityInfo();
        r.activityInfo.applicationInfo = new ApplicationInfo();
        // Both package names are filled, so code reading either one finds the same handler.
        r.activityInfo.packageName = r.activityInfo.applicationInfo.packageName = "x";
        r.activityInfo.name = "x.A";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(i, r);
    }
    /**
     * Expects the rationale dialog with its fixed title and the reason followed by p, then
     * confirms it.
     */
    void ok(String p) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.per_title), ((TextView) d.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(a.getString(R.string.per_content) + " " + p, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void settingsCardsCopyAssetAndSetDefaults() throws Exception {
        tap(R.id.audio_rt);
        toast("Ringtone OK");
        assertEquals(f.audioItem.getSize(), file.length());
        // The first insert into the shadow store gets id 1, so the setting holds the table URI
        // ending in /1.
        assertEquals(file.getPath(), cr.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(M + "/1", setting(Settings.System.RINGTONE));
        // The file now differs from the asset, and the store reports a row for it.
        Files.write(file.toPath(), new byte[1]);
        cr.setCursor(M, row(1L)); // the store now knows the row for this path
        tap(R.id.audio_nt);
        toast("Notification OK");
        // The file is still one byte, so an existing file is not copied over, and the setting uses
        // the id the query returns instead of a new insert.
        assertEquals(1, file.length());
        assertEquals(M + "/1", setting(Settings.System.NOTIFICATION_SOUND));
        tap(R.id.audio_at);
        toast("Alarm OK");
        assertEquals(M + "/1", setting(Settings.System.ALARM_ALERT));
        // Three cards were set, but there is only one insert.
        assertEquals(1, cr.getInsertStatements().size());
    }

    @Test
    public void contactCardPicksContactAndSetsItsRingtone() throws Exception {
        shadowOf(app).grantPermissions(WRITE_CONTACTS);
        resolve(new Intent(ACTION_PICK, Contacts.CONTENT_URI));
        tap(R.id.audio_ct);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ACTION_PICK, r.intent.getAction());
        assertEquals(Contacts.CONTENT_URI, r.intent.getData());
        // Only the low 16 bits are compared, since the support library puts a fragment index in
        // the upper bits of a request code started from a fragment.
        assertEquals(8989, r.requestCode & 0xffff);
        Uri u = ContentUris.withAppendedId(Contacts.CONTENT_URI, 3);
        Uri gone = ContentUris.withAppendedId(Contacts.CONTENT_URI, 4);
        cr.setCursor(u, row("Ann"));
        cr.setCursor(gone, new RoboCursor());
        // -1 is RESULT_OK. A contact with no row must change nothing, so only the next result
        // makes an update.
        f.onActivityResult(8989, -1, new Intent().setData(gone));
        f.onActivityResult(8989, -1, new Intent().setData(u));
        toast("Contact ringtone OK");
        assertEquals(1, cr.getUpdateStatements().size());
        assertEquals(u, cr.getUpdateStatements().get(0).getUri());
        // The contact's custom ringtone is set to the sound's media store URI.
        assertEquals(M + "/1", cr.getUpdateStatements().get(0).getContentValues().getAsString(Contacts.CUSTOM_RINGTONE));
    }

    @Test
    public void saveCardCopiesAndToastsPath() throws Exception {
        tap(R.id.audio_save);
        // The toast joins the save-path text and the file's absolute path with nothing between
        // them.
        toast(a.getString(R.string.photo_save_path) + file.getAbsolutePath());
        assertEquals(f.audioItem.getSize(), file.length());
    }

    @Test
    public void shareAndDeveloperCardsOpenOtherApps() throws Exception {
        resolve(new Intent(ACTION_SEND).setType("audio/*"));
        tap(R.id.audio_share);
        // The test waits for the chooser to be started rather than assuming it happens during the
        // tap.
        assertTrue(Host.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent c = started();
        assertEquals(ACTION_CHOOSER, c.getAction());
        Intent s = c.getParcelableExtra(EXTRA_INTENT);
        assertEquals(ACTION_SEND, s.getAction());
        assertEquals("audio/*", s.getType());
        Uri u = s.getParcelableExtra(EXTRA_STREAM);
        assertEquals("com.weldatro.PopMusic.fileprovider", u.getAuthority());
        // The shared stream is a content URI from the app's FileProvider, with the copied file's
        // name under the /app path.
        assertEquals("/app/" + file.getName(), u.getPath());
        assertEquals(f.audioItem.getSize(), file.length());
        String dev = "https://play.google.com/store/apps/developer?id=" + AdManager.developerName;
        resolve(new Intent(ACTION_VIEW, Uri.parse(dev)));
        tap(R.id.audio_dp);
        assertEquals(dev, started().getDataString());
    }

    @Test
    public void deniedPermissionAndWriteSettingsShowRationale() throws Exception {
        String[] p = {WRITE_EXTERNAL_STORAGE};
        int[] no = {PackageManager.PERMISSION_DENIED};
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        shadowOf(app).denyPermissions(p);
        // With a rationale to show, a denial brings up the dialog, and confirming it asks for the
        // permission again.
        pm.setShouldShowRequestPermissionRationale(p[0], true);
        tap(R.id.audio_rt);
        ShadowActivity.PermissionsRequest q = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(p, q.requestedPermissions);
        f.onRequestPermissionsResult(1, p, no);
        ok(p[0]);
        assertNotSame(q, shadowOf(a).getLastRequestedPermission());
        // Without a rationale, confirming the dialog opens the app's details page in system
        // settings instead.
        pm.setShouldShowRequestPermissionRationale(p[0], false);
        resolve(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app.getPackageName(), null)));
        f.onRequestPermissionsResult(1, p, no);
        ok(p[0]);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
        shadowOf(app).grantPermissions(p);
        // With the permission granted but settings writing refused, each call to onActivityResult
        // shows the dialog again and opens the write-settings page for this package.
        canWrite(false);
        Intent w = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + app.getPackageName()));
        resolve(w);
        f.onActivityResult(1, 0, null);
        ok(w.getAction());
        assertTrue(w.filterEquals(started()));
        f.onActivityResult(1, 0, null);
        ok(w.getAction());
        assertTrue(w.filterEquals(started()));
        canWrite(true);
        // Once writing is allowed, the same callback sets the ringtone.
        f.onActivityResult(1, 0, null);
        toast("Ringtone OK");
    }

    @Test
    public void noItemAndFailedCopyToastError() throws Exception {
        // An asset path with no file behind it makes the copy fail.
        f.setAudioItem(new RingtoneItem(true, false, 0, "x.wav", "mysounds/none.wav", 0, 0));
        tap(R.id.audio_save);
        toast("error");
        ShadowToast.reset();
        f.setAudioItem(null);
        tap(R.id.audio_rt);
        // With no item, the error toast comes at once, with no idling.
        assertEquals("error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerShowsItsContainerWhenTheAdLoads() throws Exception {
        ViewGroup b = f.getView().findViewById(R.id.audio_adbanner);
        assertEquals(1, b.getChildCount());
        // The banner container holds a single view of type e.
        assertTrue(b.getChildAt(0) instanceof e);
        b.setVisibility(View.GONE);
        // Half a second of looper time, after which the container is expected to be visible again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, b.getVisibility());
    }
}
