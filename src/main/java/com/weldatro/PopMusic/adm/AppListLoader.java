/*
 * Fetches one page of app entries from the app server with an OkHttp form POST, turns the JSON
 * array into AppInfo objects and hands the list to an AdapterCallback on the main thread. The list
 * is kept in the loader, so later loadApps calls on the same instance return it at once without a
 * request.
 */
package com.weldatro.PopMusic.adm;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListLoader {
    Context context;
    // The app server's address, without a trailing slash.
    public static String serverUrl = "http://127.0.0.1:8080";

    public AppListLoader(Context mContext) {
        context = mContext;
    }

    List<AppInfo> apps = new ArrayList<>();

    // Returns the cached list, or fetches it from the server and reports it on the main thread
    public void loadApps(AdapterCallback callback) {
        // Only a non-empty list counts as loaded, so a fetch that returned zero entries leads to a
        // new request on the next call.
        if (apps.size() > 0) {
            callback.onAppsLoaded(apps);
        } else {
            OkHttpClient client = new OkHttpClient();
            // The body is fixed (appLabel A, page 1, rows 30), so every request asks the server
            // for the same page.
            FormBody body = new FormBody.Builder()
                    .add("appLabel", "A")
                    .add("page", "1")
                    .add("rows", "30")
                    .build();
            Request request = new Request.Builder()
                    .url(serverUrl + "/what/appAction!getByappLabelPage.action")
                    .post(body)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Runs on an OkHttp worker thread, so the list is built here but the callback
                    // is posted to the main looper, where the fragment updates its adapter.
                    String data = response.body().string();
                    try {
                        JSONArray array = new JSONArray(data);
                        try {
                            // Clearing first stops entries from an earlier response from staying
                            // next to the new ones.
                            apps.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                // The icon URL is serverUrl + /what/upload/ + appPath; for example
                                // appPath a.png gives serverUrl/what/upload/a.png. A missing key
                                // throws JSONException, which skips the callback for this
                                // response.
                                apps.add(new AppInfo(object.getString("appName"), object.getString("pacageName"), serverUrl + "/what/upload/" + object.getString("appPath")));
                            }
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onAppsLoaded(apps);
                                }
                            });
                        }catch (JSONException e){
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    call.cancel();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed request still posts a callback, with the list as it stands, so the
                    // caller is told the load has ended.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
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
