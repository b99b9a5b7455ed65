// Stand-in for the ads SDK's internal native ad image: keeps drawable, uri and scale.
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class au implements cf {
    private final Drawable d;
    private final Uri u;
    private final double s;

    public au(Drawable d, Uri u, double s) { this.d = d; this.u = u; this.s = s; }

    public Drawable a() { return d; }

    public Uri b() { return u; }

    public double c() { return s; }
}
