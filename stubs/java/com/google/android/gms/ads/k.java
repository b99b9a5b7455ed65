// Stand-in for the ads SDK's video controller.
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.btb;

public class k {
    public btb a() { return null; }
}
