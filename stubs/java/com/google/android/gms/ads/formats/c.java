// Stand-in for the ads SDK's native ad and its image type.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class c {
    public Object a() { return null; }

    public abstract static class b_2 {
        public abstract Drawable a();
        public abstract Uri b();
        public abstract double c();
    }
}
