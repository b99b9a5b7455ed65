/*
 * Holds the assets of a native ad in private fields, each written by a setter and read by a
 * matching getter. Two flags record whether impression recording and click handling are
 * overridden. The view-related methods at the end have empty bodies, so the base class ignores
 * those calls unless a subclass overrides them.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ads.qk;

import java.util.List;
import java.util.Map;

@qk
public class l {
    /**
     * Created in the constructor and never reassigned, so o() does not return null. o() hands out
     * this same bundle, so callers can add extras to it directly.
     */
    private Bundle o;
    private String a;
    private String c;
    private String e;
    private String f;
    private String h;
    private String i;
    /**
     * Boxed, so it stays null when no star rating was set.
     */
    private Double g;
    private com.google.android.gms.ads.formats.c.b_2 d;
    private List<com.google.android.gms.ads.formats.c.b_2> b;
    /**
     * Both flags default to false until a(boolean) or b(boolean) sets them.
     */
    private boolean p;
    private boolean q;
    private com.google.android.gms.ads.k j;
    private View l;
    private View m;
    private Object n;
    private boolean k;

    public l() {
        o = new Bundle();
    }

    public final void a(String headline) {
        this.a = headline;
    }

    public final void a(List<com.google.android.gms.ads.formats.c.b_2> images) {
        this.b = images;
    }

    public final void b(String body) {
        this.c = body;
    }

    public final void a(com.google.android.gms.ads.formats.c.b_2 icon) {
        this.d = icon;
    }

    public final void c(String callToAction) {
        this.e = callToAction;
    }

    public final void d(String advertiser) {
        this.f = advertiser;
    }

    /**
     * The getter returns the Double as given, including null.
     */
    public final void a(Double starRating) {
        this.g = starRating;
    }

    public final void e(String store) {
        this.h = store;
    }

    public final void f(String price) {
        this.i = price;
    }

    public final void a(com.google.android.gms.ads.k videoController) {
        this.j = videoController;
    }

    public final void a(Object adObject) {
        this.n = adObject;
    }

    public final void a(boolean overrideImpressionRecording) {
        this.p = overrideImpressionRecording;
    }

    public final void b(boolean overrideClickHandling) {
        this.q = overrideClickHandling;
    }

    public final String a() {
        return a;
    }

    public final List<com.google.android.gms.ads.formats.c.b_2> b() {
        return b;
    }

    public final String c() {
        return c;
    }

    public final com.google.android.gms.ads.formats.c.b_2 d() {
        return d;
    }

    public final String e() {
        return e;
    }

    public final String f() {
        return f;
    }

    public final Double g() {
        return g;
    }

    public final String h() {
        return h;
    }

    public final String i() {
        return i;
    }

    public final com.google.android.gms.ads.k j() {
        return j;
    }

    /**
     * Unlike most getters here, k() and l() are not final, so a subclass can supply its own
     * values.
     */
    public boolean k() {
        return k;
    }

    public View l() {
        return l;
    }

    public final View m() {
        return m;
    }

    public final Object n() {
        return n;
    }

    public final Bundle o() {
        return o;
    }

    public final boolean p() {
        return p;
    }

    public final boolean q() {
        return q;
    }

    /**
     * Empty hook that a subclass overrides to react to the given view.
     */
    public void a(View view) {
    }

    /**
     * Receives the container along with clickable and non-clickable asset views, keyed by string.
     */
    public void a(View containerView, Map<String, View> clickableAssetViews, Map<String, View> nonClickableAssetViews) {
    }

    public void b(View view) {
    }

    /**
     * Empty hook with no arguments. The base implementation does nothing.
     */
    public void r() {
    }
}
