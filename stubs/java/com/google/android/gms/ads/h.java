// Stand-in for the ads SDK's interstitial ad; plain, no network: a load always succeeds half a second later.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h {
    private String unitId;
    private a_2 listener;
    private boolean loaded, loading;

    public h(Context context) {}

    public void a(String id) { unitId = id; }

    public void a(a_2 l) { listener = l; }

    public a_2 a() { return listener; }

    public void a(c_2 request) {
        loading = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                loading = false;
                loaded = true;
                if (listener != null) listener.a();
            }
        }, 500);
    }

    public boolean b() { return loaded; }

    public boolean c() { return loading; }

    public void d() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) { listener.b(); listener.c(); }
    }
}
