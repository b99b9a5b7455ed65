// Stand-in for the ads SDK's ad listener; empty callbacks for subclasses.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {}
    public void a(int errorCode) {}
    public void b() {}
    public void c() {}
}
