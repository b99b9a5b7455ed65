// Stand-in for the ads SDK's banner view; plain, no network: a load always succeeds half a second later.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class e extends FrameLayout {
    private d size;
    private String unitId;
    private a_2 listener;

    public e(Context context) { super(context); }

    public void setAdSize(d s) { size = s; }

    public void setAdUnitId(String id) { unitId = id; }

    public void setAdListener(a_2 l) { listener = l; }

    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() { if (listener != null) listener.a(); }
        }, 500);
    }
}
