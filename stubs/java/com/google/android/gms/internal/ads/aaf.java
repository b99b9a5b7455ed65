// Stand-in for the ads SDK's internal logger; writes to android.util.Log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class aaf {
    public static void e(String msg) { Log.e("Ads", msg); }

    public static void b(String msg, Throwable t) { Log.e("Ads", msg, t); }
}
