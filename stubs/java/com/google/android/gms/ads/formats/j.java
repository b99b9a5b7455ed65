// Stand-in for the ads SDK's unified native ad.
package com.google.android.gms.ads.formats;

public class j {
    public Object k() { return null; }
}
