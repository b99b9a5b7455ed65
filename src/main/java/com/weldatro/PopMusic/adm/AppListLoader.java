package com.weldatro.PopMusic.adm;

import a.ab;
import a.e;
import a.f;
import a.q;
import a.w;
import a.z;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the first 30 apps labelled A from the server and keeps them in memory for later calls.
 */
public class AppListLoader {
    Context context;

    public AppListLoader(Context mContext) {
        context = mContext;
    }

    List<AppInfo> apps = new ArrayList<>();

    // Returns the cached list, or fetches it from the server and reports it on the main thread
    public void loadApps(AdapterCallback callback) {
        // A non-empty list is served from memory. An empty one, including after a failed fetch,
        // triggers a new request.
        if (apps.size() > 0) {
            callback.onAppsLoaded(apps);
        } else {
            w client = new w();
            q body = new q.a_2()
                    .a("appLabel", "A")
                    .a("page", "1")
                    .a("rows", "30")
                    .a();
            z request = new z.a_2()
                    .a("http:///203.0.113.10:8080/what/appAction!getByappLabelPage.action")
                    .a(body)
                    .a();
            client.a(request).a(new f() {
                @Override
                public void a(e call, ab response) {
                    // Runs on a background thread.
                    String data = response.e().d();
                    try {
                        // If the body or any entry fails to parse, the callback is never called,
                        // and the list may be left partly filled.
                        JSONArray array = new JSONArray(data);
                        try {
                            // The list is cleared before refilling, so the list handed out earlier
                            // changes too. The keys must match the response exactly, including
                            // pacageName.
                            apps.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                apps.add(new AppInfo(object.getString("appName"), object.getString("pacageName"), "http://203.0.113.10:8080/what/upload/" + object.getString("appPath")));
                            }
                            // Posted to the main thread because the callback updates views.
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onAppsLoaded(apps);
                                }
                            });
                        }catch (JSONException e2){
                            e2.printStackTrace();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    call.a();
                }

                @Override
                public void a(e call, IOException e) {
                    // On a network failure the current list, possibly empty, is still delivered so
                    // the caller is not left waiting.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onAppsLoaded(apps);
                        }
                    });
                }
            });
        }
    }

    public interface AdapterCallback {
        void onAppsLoaded(List<AppInfo> apps);
    }
}
