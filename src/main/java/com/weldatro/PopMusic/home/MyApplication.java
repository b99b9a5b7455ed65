package com.weldatro.PopMusic.home;

import android.app.Application;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity, using the key from AdManager.flurryApiKey.
        new com.flurry.android.b_2.a_2().a(true).a(this, AdManager.flurryApiKey);
    }
}
