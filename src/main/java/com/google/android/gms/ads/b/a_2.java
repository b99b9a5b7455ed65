/*
 * Holds seven int constants, s1 through s7, in a nested class. Their values are consecutive,
 * rising by one from 2131623999.
 */
package com.google.android.gms.ads.b;

public final class a_2 {
    public static final class a_3 {
        public static final int s1 = 2131623999;
        public static final int s2 = 2131624000;
        public static final int s3 = 2131624001;
        public static final int s4 = 2131624002;
        public static final int s5 = 2131624003;
        public static final int s6 = 2131624004;
        public static final int s7 = 2131624005;
    }
}
