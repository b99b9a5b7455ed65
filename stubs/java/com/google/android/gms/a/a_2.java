// Stand-in for the Play services object wrapper interface.
package com.google.android.gms.a;

public interface a_2 {}
