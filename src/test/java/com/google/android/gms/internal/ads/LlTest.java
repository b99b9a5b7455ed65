/*
 * Builds ll around an anonymous g and checks what it hands back. Strings and numbers must come
 * back unchanged, and each image as an au with the same drawable, URI and scale. Views must come
 * back through b_2.a, and each view-taking call must pass on to g in a set order. The second test
 * gives g nothing but a null image list and expects null from the other getters too.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.*;

import android.graphics.drawable.*;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import com.google.android.gms.a.a_2;
import com.google.android.gms.a.b_2;
import com.google.android.gms.ads.formats.c;
import com.google.android.gms.ads.k;
import com.google.android.gms.ads.mediation.g;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class LlTest {
    /**
     * These fields are shared by both tests; the assertions compare by identity, not equality.
     */
    View v = new View(RuntimeEnvironment.getApplication()), mv = new View(v.getContext());
    Drawable d = new ColorDrawable();
    Uri u = Uri.parse("x:y");
    btb vc = new btb();
    Bundle bn = new Bundle();
    /**
     * Records g's calls and their arguments in the order ll makes them.
     */
    List<Object> log = new ArrayList<>();
    c.b_2 img = new c.b_2() {
        public Drawable a() { return d; }
        public Uri b() { return u; }
        public double c() { return 2; }
    };

    /**
     * Checks by identity that the object is an au carrying this test's drawable and URI, with a
     * scale of 2.
     */
    void same(Object o) {
        au a = (au) o;
        assertTrue(a.a() == d && a.b() == u && a.c() == 2);
    }

    @Test
    public void forwardsAssetsAndCallsToMapper() {
        ll l = new ll(new g() {
            public String i() { return "h"; }
            public List<c.b_2> j() { return Arrays.asList(img, img); }
            public String k() { return "b"; }
            public c.b_2 l() { return img; }
            public String m() { return "cta"; }
            public double n() { return 4.5; }
            public String o() { return "st"; }
            public String p() { return "pr"; }
            public void e() { log.add("e"); }
            public void a(View x) { log.add("a"); }
            public void b(View x) { log.add("b"); }
            public void c(View x) { log.add("c"); log.add(x); }
            public void a(View x, Map<String, View> p, Map<String, View> q) { log.addAll(Arrays.asList(x, p, q)); }
            public boolean a() { return true; }
            public Bundle c() { return bn; }
            public k g() { return new k() { public btb a() { return vc; } }; }
            public View d() { return v; }
            public View f() { return mv; }
        });
        // The double 4.5 prints as "4.5" in the concatenation.
        assertEquals("h b cta 4.5 st pr", l.a() + " " + l.c() + " " + l.e() + " " + l.f() + " " + l.g() + " " + l.h());
        // Both list entries are kept, even though they are the same image.
        assertEquals(2, l.b().size());
        same(l.b().get(1));
        same(l.d());
        assertTrue(l.j() && !l.k() && l.l() == bn && l.m() == vc && l.o() == null && l.q() == null);
        assertSame(v, b_2.a(l.n()));
        assertSame(mv, b_2.a(l.p()));
        a_2 w = b_2.a(v);
        HashMap<String, View> cl = new HashMap<>(), nc = new HashMap<>();
        l.a(w);
        l.b(w);
        l.c(w);
        l.i();
        l.a(w, b_2.a(cl), b_2.a(nc));
        // Per the expected log: l.a(w) reaches g.c with v, l.b reaches g.a, l.c reaches g.b and
        // l.i reaches g.e. The three-argument call passes v and both maps unchanged.
        assertEquals(Arrays.asList("c", v, "a", "b", "e", v, cl, nc), log);
    }

    @Test
    public void missingAssetsGiveNull() {
        // Only j is overridden; every other value comes from g itself.
        ll l = new ll(new g() { public List<c.b_2> j() { return null; } });
        assertTrue(l.b() == null && l.d() == null && l.m() == null && l.n() == null && l.p() == null);
    }
}
