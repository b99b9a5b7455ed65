/*
 * Tests the app list against a local app server. It goes through the main activity's third tab,
 * where rows show names and icons and a click opens the store page. It also calls AppListLoader
 * directly, for an unreachable server, a reachable one and a body that is not JSON. Each test gets
 * its own server on a free port, with the loader's static URL pointed at it. tearDown stops the
 * server and resets Glide, so no state reaches the next test.
 */
package com.weldatro.PopMusic.adm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;
import com.weldatro.PopMusic.R;
import com.weldatro.PopMusic.home.ActivityMain;
import com.weldatro.PopMusic.host.Host;
import com.weldatro.stubs.server.AppServer;
import java.net.InetSocketAddress;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    AppServer srv;
    List<AppInfo> got;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        srv = AppServer.start(0);
        AppListLoader.serverUrl = srv.url();
    }

    @After
    public void tearDown() {
        srv.stop();
        Glide.tearDown();
    }

    @Test
    public void discoverTabListsAppsAndOpensStore() throws Exception {
        // The activity also builds the ringtone page, which needs the asset durations.
        Host.installMedia(app);
        ActivityMain a = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ((TabLayout) a.findViewById(R.id.home_tab)).getTabAt(2).select();
        assertTrue(Host.idleUntil(() -> a.findViewById(R.id.adm_recyclerView) != null));
        RecyclerView rv = a.findViewById(R.id.adm_recyclerView);
        // Waits for four rows and for the fourth row's icon to have a drawable, so the list has
        // finished filling.
        assertTrue(Host.idleUntil(() -> rv.getChildCount() == 4
                && ((ImageView) rv.getChildAt(3).findViewById(R.id.adm_item_icon)).getDrawable() != null));
        String[] names = {"Sky Notes", "Pebble Timer", "Leaf Budget", "River Maps"};
        for (int i = 0; i < 4; i++)
            assertEquals(names[i], ((TextView) rv.getChildAt(i).findViewById(R.id.adm_item_name)).getText().toString());
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.pebbletimer"));
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "s";
        ri.activityInfo.name = "s.A";
        // Gives the store link a handler so the intent resolves on this device.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, ri);
        // Row 1 is Pebble Timer, so the click must open the link carrying its package id.
        rv.getChildAt(1).performClick();
        assertEquals(store.getData(), shadowOf(a).getNextStartedActivity().getData());
    }

    @Test
    public void loaderKeepsListAndDeliversOnFailure() throws Exception {
        AppListLoader l = new AppListLoader(app);
        // With the server down, the first load must still call back, with an empty list.
        srv.stop();
        l.loadApps(x -> got = x);
        assertTrue(Host.idleUntil(() -> got != null));
        assertTrue(got.isEmpty());
        // A new server gets a new port, so the static URL has to be set again.
        srv = AppServer.start(0);
        AppListLoader.serverUrl = srv.url();
        got = null;
        l.loadApps(x -> got = x);
        assertTrue(Host.idleUntil(() -> got != null));
        // Icon paths from the server come back prefixed with the server's URL.
        assertEquals(srv.url() + "/what/upload/skynotes.png", got.get(0).getIconUrl());
        assertEquals("com.example.skynotes", got.get(0).getPackageName());
        srv.stop();
        List<AppInfo> first = got;
        got = null;
        // With the server stopped again, this load calls back before any idling and with the same
        // list object. So a list once loaded is kept and handed out at once.
        l.loadApps(x -> got = x);
        assertSame(first, got);
        assertEquals(4, got.size());
    }

    @Test
    public void malformedBodyDeliversNothing() throws Exception {
        HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Status 200 with an 8-byte body, exactly the length of the text written.
        h.createContext("/", e -> { e.sendResponseHeaders(200, 8); e.getResponseBody().write("not json".getBytes()); e.close(); });
        h.start();
        AppListLoader.serverUrl = "http://127.0.0.1:" + h.getAddress().getPort();
        new AppListLoader(app).loadApps(x -> got = x);
        // Nothing must arrive within the full 5 s wait, so this test takes that long.
        assertFalse(Host.idleUntil(() -> got != null));
        h.stop(0);
    }
}
