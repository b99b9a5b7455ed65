// Stand-in for the analytics SDK's agent; plain, no network: records the session's api key.
package com.flurry.android;

import android.content.Context;

public final class b_2 {
    /** Api key of the running session, null until started. */
    public static String a;

    public static class a_2 {
        public a_2 a(boolean logEnabled) { return this; }

        public void a(Context context, String apiKey) { a = apiKey; }
    }
}
