/*
 * Checks NativeAdViewHolder's a method, with private fields set by reflection. The test expects
 * the first holder for a view to stay in the static map. It expects each holder that has both a
 * view and a delegate to hand the delegate the value the ad returns. Holders missing either must
 * add nothing.
 */
package com.google.android.gms.ads.formats;

import static org.junit.Assert.*;

import android.os.RemoteException;
import android.view.View;
import com.google.android.gms.a.a_2;
import com.google.android.gms.a.b_2;
import com.google.android.gms.internal.ads.co;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewHolderTest {
    /**
     * Everything the delegates receive, in order.
     */
    List<Object> got = new ArrayList<>();
    a_2 w = b_2.a("ad");

    // Sets the private container view and delegate, which nothing in the code sets.
    NativeAdViewHolder holder(View v, co d) throws Exception {
        NativeAdViewHolder h = new NativeAdViewHolder();
        for (String n : new String[]{"b", "c"}) {
            Field f = NativeAdViewHolder.class.getDeclaredField(n);
            f.setAccessible(true);
            // Field b takes the delegate and c takes a WeakReference to the view, even when the
            // view is null.
            f.set(h, n.equals("b") ? d : new WeakReference<>(v));
        }
        return h;
    }

    @Test
    public void registersFirstHolderAndHandsAdToDelegate() throws Exception {
        View v = new View(RuntimeEnvironment.getApplication());
        c ad = new c() { public Object a() { return w; } };
        NativeAdViewHolder h = holder(v, got::add);
        h.a(ad);
        // A second holder for the same view, given an ad of type j, is expected to reach the
        // delegate too but not to replace the first holder in the map.
        holder(v, got::add).a(new j() { public Object k() { return w; } });
        assertSame(h, NativeAdViewHolder.a.get(v));
        assertEquals(Arrays.asList(w, w), got);
        holder(null, got::add).a(ad);
        new NativeAdViewHolder().a(ad);
        // The holder with a null view and the bare holder are expected to add nothing, so only the
        // two earlier values remain.
        assertEquals(2, got.size());
        assertFalse(NativeAdViewHolder.a.containsKey(null));
        // The test passes only if the RemoteException from this delegate does not escape a.
        holder(v, x -> { throw new RemoteException(); }).a(ad);
    }
}
