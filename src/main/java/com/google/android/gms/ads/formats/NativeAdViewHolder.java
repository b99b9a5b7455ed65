/*
 * Links a container view to a native ad by handing the ad's wrapper object to a delegate. Each
 * holder is also recorded in a static map keyed by its container view.
 */
package com.google.android.gms.ads.formats;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.internal.ads.aaf;
import com.google.android.gms.internal.ads.co;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class NativeAdViewHolder {
    /**
     * Weak keys let a view be collected once nothing else refers to it. The first holder
     * registered for a view keeps its entry.
     */
    public static WeakHashMap<View, com.google.android.gms.ads.formats.NativeAdViewHolder> a = new WeakHashMap<>();
    private co b;
    private WeakReference<View> c;

    private final void a(com.google.android.gms.a.a_2 wrapper) {
        // If no container was set or it has been collected, nothing is registered and the delegate
        // is not called.
        View view = c != null ? c.get() : null;
        if (view == null) {
            aaf.e("NativeAdViewHolder.setNativeAd containerView doesn't exist, returning");
            return;
        }
        if (!a.containsKey(view)) {
            a.put(view, this);
        }
        if (b != null) {
            try {
                b.a(wrapper);
            } catch (RemoteException e) {
                aaf.b("Unable to call setNativeAd on delegate", e);
            }
        }
    }

    /**
     * Both public overloads reduce to the private method, each extracting the wrapper through a
     * different accessor.
     */
    public final void a(c nativeAd) {
        a((com.google.android.gms.a.a_2) nativeAd.a());
    }

    public final void a(j nativeAd) {
        a((com.google.android.gms.a.a_2) nativeAd.k());
    }
}
