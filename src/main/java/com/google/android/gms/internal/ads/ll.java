/*
 * Adapts the mapper passed to the constructor to the ky interface. Each override reads the
 * matching value from the mapper. Image items are copied into au objects. Incoming wrapper objects
 * are unwrapped with b_2.a into views or maps before being passed on. Views returned by the mapper
 * are wrapped again, and null views stay null. Methods o and q always return null.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@qk
public final class ll
        extends ky {
    private final com.google.android.gms.ads.mediation.g a;

    public ll(com.google.android.gms.ads.mediation.g nativeAdMapper) {
        this.a = nativeAdMapper;
    }

    @Override
    public final String a() {
        return this.a.i();
    }

    @Override
    public final List b() {
        // A null image list yields null, not an empty list. Otherwise each item is copied, using
        // its a(), b() and c() values, into a new au in the same order.
        List<com.google.android.gms.ads.formats.c.b_2> list = this.a.j();
        if (list != null) {
            ArrayList arrayList = new ArrayList();
            for (com.google.android.gms.ads.formats.c.b_2 nativeAdImageItem : list) {
                arrayList.add(new au(nativeAdImageItem.a(), nativeAdImageItem.b(), nativeAdImageItem.c()));
            }
            return arrayList;
        }
        return null;
    }

    @Override
    public final String c() {
        return this.a.k();
    }

    @Override
    public final cf d() {
        com.google.android.gms.ads.formats.c.b_2 nativeAdImageItem = this.a.l();
        // A missing icon returns null instead of an au.
        return nativeAdImageItem != null ? new au(nativeAdImageItem.a(), nativeAdImageItem.b(), nativeAdImageItem.c()) : null;
    }

    @Override
    public final String e() {
        return this.a.m();
    }

    @Override
    public final double f() {
        return this.a.n();
    }

    @Override
    public final String g() {
        return this.a.o();
    }

    @Override
    public final String h() {
        return this.a.p();
    }

    @Override
    public final void i() {
        this.a.e();
    }

    @Override
    public final void a(com.google.android.gms.a.a_2 view) {
        // Routes to the mapper's c(View), not a(View). The cast throws ClassCastException if the
        // wrapper holds something other than a View.
        this.a.c((View) com.google.android.gms.a.b_2.a(view));
    }

    @Override
    public final void b(com.google.android.gms.a.a_2 view) {
        // Routes to the mapper's a(View).
        this.a.a((View) com.google.android.gms.a.b_2.a(view));
    }

    @Override
    public final void a(com.google.android.gms.a.a_2 containerView, com.google.android.gms.a.a_2 clickableViews,
            com.google.android.gms.a.a_2 nonClickableViews) {
        // Both wrappers must unwrap to HashMap instances. They pass through unchanged, together
        // with the unwrapped container.
        HashMap clickableAssetViews = (HashMap) com.google.android.gms.a.b_2.a(clickableViews);
        HashMap nonClickableAssetViews = (HashMap) com.google.android.gms.a.b_2.a(nonClickableViews);
        this.a.a((View) com.google.android.gms.a.b_2.a(containerView), clickableAssetViews, nonClickableAssetViews);
    }

    @Override
    public final void c(com.google.android.gms.a.a_2 view) {
        // Routes to the mapper's b(View).
        this.a.b((View) com.google.android.gms.a.b_2.a(view));
    }

    @Override
    public final boolean j() {
        return this.a.a();
    }

    @Override
    public final boolean k() {
        return this.a.b();
    }

    @Override
    public final Bundle l() {
        return this.a.c();
    }

    @Override
    public final btb m() {
        // If the mapper has no video controller this returns null. Otherwise it returns that
        // controller's a() result.
        return (this.a.g() != null) ? this.a.g().a() : null;
    }

    @Override
    public final com.google.android.gms.a.a_2 n() {
        // A null view from the mapper is returned as null rather than being wrapped.
        View view = this.a.d();
        if (view == null) {
            return null;
        }
        return com.google.android.gms.a.b_2.a(view);
    }

    @Override
    public final ca o() {
        // This adapter never supplies a ca value.
        return null;
    }

    @Override
    public final com.google.android.gms.a.a_2 p() {
        // Same null handling as n(), applied to the mapper's f() view.
        View view = this.a.f();
        if (view == null) {
            return null;
        }
        return com.google.android.gms.a.b_2.a(view);
    }

    @Override
    public final com.google.android.gms.a.a_2 q() {
        return null;
    }
}
