// Stand-in for the ads SDK's ad size (dp), converted to pixels by display density.
package com.google.android.gms.ads;

import android.content.Context;

public final class d {
    public static final d g = new d(320, 50);
    private final int w, h;

    public d(int w, int h) { this.w = w; this.h = h; }

    private static int px(Context c, int dp) {
        return Math.round(dp * c.getResources().getDisplayMetrics().density);
    }

    public int a(Context c) { return px(c, h); }

    public int b(Context c) { return px(c, w); }
}
