/*
 * Checks that a fresh l returns null from thirteen getters and false from k, p and q, while o is
 * already non-null. It then checks that each setter's value comes back from its matching getter.
 */
package com.google.android.gms.ads.mediation;

import static org.junit.Assert.*;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.google.android.gms.ads.formats.c;
import com.google.android.gms.ads.k;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LTest {
    @Test
    public void returnsWhatWasSetAndNullBefore() {
        l m = new l();
        assertArrayEquals(new Object[13], new Object[]{m.a(), m.b(), m.c(), m.d(), m.e(), m.f(), m.g(), m.h(), m.i(), m.j(), m.l(), m.m(), m.n()});
        assertFalse(m.k() || m.p() || m.q());
        assertNotNull(m.o());
        List<c.b_2> imgs = new ArrayList<>();
        c.b_2 icon = new c.b_2() {
            public Drawable a() { return null; }
            public Uri b() { return null; }
            public double c() { return 0; }
        };
        k vc = new k();
        Object ad = new Object();
        m.a("h");
        m.a(imgs);
        m.b("b");
        m.a(icon);
        m.c("cta");
        m.d("adv");
        m.a(4.5);
        m.e("st");
        m.f("pr");
        m.a(vc);
        m.a(ad);
        m.a(true);
        // The expected pairs, in order: a(String) to a(), a(List) to b(), b to c(), a(icon) to
        // d(), c to e(), d to f(), a(double) to g(), e to h(), f to i(), a(k) to j(), a(Object) to
        // n() and a(boolean) to p(). q stays false.
        assertArrayEquals(new Object[]{"h", imgs, "b", icon, "cta", "adv", 4.5, "st", "pr", vc, ad, true, false},
                new Object[]{m.a(), m.b(), m.c(), m.d(), m.e(), m.f(), m.g(), m.h(), m.i(), m.j(), m.n(), m.p(), m.q()});
        // q is expected to turn true only through b(boolean).
        m.b(true);
        assertTrue(m.q());
    }
}
