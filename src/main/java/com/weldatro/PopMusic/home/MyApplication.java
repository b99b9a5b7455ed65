/*
 * Starts Flurry analytics once per process, with logging on, using the key held statically in
 * AdManager.
 */
package com.weldatro.PopMusic.home;

import android.app.Application;

import com.flurry.android.FlurryAgent;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new FlurryAgent.Builder().withLogEnabled(true).build(this, AdManager.flurryApiKey);
    }
}
