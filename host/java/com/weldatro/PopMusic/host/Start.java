/*
 * Drives the app end to end as a JUnit test under Robolectric, so main hands the class to
 * JUnitCore instead of calling the test itself. The test starts the app server, points the app
 * list loader at it, installs media and builds the main activity. It then prints the tabs, the
 * ringtone rows, the picture count and the third tab's app names, each list after waiting for it
 * to fill. The waits' results are not checked, so a list still empty after 5 s simply prints
 * nothing.
 */
package com.weldatro.PopMusic.host;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldatro.PopMusic.R;
import com.weldatro.PopMusic.adm.AppListLoader;
import com.weldatro.PopMusic.home.ActivityMain;
import com.weldatro.stubs.server.AppServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the stand-in app server on this machine, launches the manifest's launcher
 * activity under Robolectric (the app's host here) and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        // Exit status is 0 only when every test passed, and 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which url() then reports.
        AppServer server = AppServer.start(0);
        try {
            // Set before the activity is built, so any app list load it starts goes to this
            // server.
            AppListLoader.serverUrl = server.url();
            Host.installMedia(RuntimeEnvironment.getApplication());
            ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();

            TabLayout tabs = activity.findViewById(R.id.home_tab);
            for (int i = 0; i < tabs.getTabCount(); i++) System.out.println("tab: " + tabs.getTabAt(i).getText());

            RecyclerView rings = activity.findViewById(R.id.rTones_recyclerView);
            Host.idleUntil(() -> rings.getChildCount() > 0);
            for (int i = 0; i < rings.getChildCount(); i++) {
                View row = rings.getChildAt(i);
                System.out.println("ringtone: " + text(row, R.id.rtones_item_name) + " | "
                        + text(row, R.id.rtones_item_duration) + " | " + text(row, R.id.rtones_item_size));
            }

            RecyclerView pictures = activity.findViewById(R.id.pictures_recyclerView);
            Host.idleUntil(() -> pictures.getAdapter().getItemCount() > 0);
            System.out.println("pictures: " + pictures.getAdapter().getItemCount());

            tabs.getTabAt(2).select();
            // The third tab's list is looked up only once it exists in the activity's view tree.
            Host.idleUntil(() -> activity.findViewById(R.id.adm_recyclerView) != null);
            RecyclerView apps = activity.findViewById(R.id.adm_recyclerView);
            Host.idleUntil(() -> apps.getChildCount() > 0);
            for (int i = 0; i < apps.getChildCount(); i++) System.out.println("app: " + text(apps.getChildAt(i), R.id.adm_item_name));
        } finally {
            // Stopped in finally so that a failing step does not leave the server running.
            server.stop();
        }
    }

    /**
     * Assumes the row holds a TextView with this id; otherwise the cast or the call fails.
     */
    static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
