// Stand-in for the ads SDK's initializer; only keeps the app id.
package com.google.android.gms.ads;

import android.content.Context;

public final class i {
    public static String appId;

    public static void a(Context context, String id) { appId = id; }
}
