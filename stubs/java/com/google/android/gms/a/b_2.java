// Stand-in for the Play services object wrapper: wraps and unwraps any object.
package com.google.android.gms.a;

public final class b_2 implements a_2 {
    private final Object o;

    private b_2(Object o) { this.o = o; }

    public static a_2 a(Object o) { return new b_2(o); }

    public static Object a(a_2 w) { return w instanceof b_2 ? ((b_2) w).o : null; }
}
