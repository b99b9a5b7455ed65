// Stand-in for the analytics SDK's agent; plain, no network: records the session's api key.
package com.flurry.android;

import android.content.Context;

public final class b_2 {
    /** Api key of the running session, null until started. */
    public static String a;
    public static boolean logEnabled;

    public static class a_2 {
        private boolean log;

        public a_2 a(boolean logEnabled) { log = logEnabled; return this; }

        public void a(Context context, String apiKey) {
            logEnabled = log;
            a = apiKey;
        }
    }
}
