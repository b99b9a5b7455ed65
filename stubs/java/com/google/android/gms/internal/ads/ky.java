// Stand-in for the ads SDK's internal native app-install mapper interface base.
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import com.google.android.gms.a.a_2;
import java.util.List;

public abstract class ky {
    public abstract String a();
    public abstract List b();
    public abstract String c();
    public abstract cf d();
    public abstract String e();
    public abstract double f();
    public abstract String g();
    public abstract String h();
    public abstract void i();
    public abstract void a(a_2 v);
    public abstract void b(a_2 v);
    public abstract void a(a_2 v, a_2 clickable, a_2 nonClickable);
    public abstract void c(a_2 v);
    public abstract boolean j();
    public abstract boolean k();
    public abstract Bundle l();
    public abstract btb m();
    public abstract a_2 n();
    public abstract ca o();
    public abstract a_2 p();
    public abstract a_2 q();
}
