// Stand-in for the ads SDK's native app-install ad mapper; defaults for an adapter to override.
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;
import com.google.android.gms.ads.formats.c;
import com.google.android.gms.ads.k;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class g {
    public String i() { return null; }
    public List<c.b_2> j() { return Collections.emptyList(); }
    public String k() { return null; }
    public c.b_2 l() { return null; }
    public String m() { return null; }
    public double n() { return 0; }
    public String o() { return null; }
    public String p() { return null; }
    public void e() {}
    public void a(View v) {}
    public void b(View v) {}
    public void c(View v) {}
    public void a(View v, Map<String, View> clickable, Map<String, View> nonClickable) {}
    public boolean a() { return false; }
    public boolean b() { return false; }
    public Bundle c() { return new Bundle(); }
    public k g() { return null; }
    public View d() { return null; }
    public View f() { return null; }
}
