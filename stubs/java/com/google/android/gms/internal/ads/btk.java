// Stand-in for the ads SDK's internal banner delegate; holds listener, sizes and ad unit id.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.d;

public class btk {
    private a_2 listener;
    private d[] sizes;
    private String unitId;

    public a_2 b() { return listener; }

    public d c() { return sizes != null && sizes.length > 0 ? sizes[0] : null; }

    public String e() { return unitId; }

    public void a(a_2 l) { listener = l; }

    public void a(d[] s) { sizes = s; }

    public void a(String id) { unitId = id; }
}
