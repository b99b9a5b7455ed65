/*
 * A view group that centers one child inside itself and passes the ad unit id, ad size and
 * listener to one btk instance. When the first child is visible, measuring uses that child's
 * measured size. Otherwise it uses the width and height that the stored ad size reports for the
 * current context.
 */
package com.google.android.gms.ads.c;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.d;
import com.google.android.gms.internal.ads.aaf;
import com.google.android.gms.internal.ads.btk;
import com.google.android.gms.internal.ads.qk;

@qk
public final class b_2 extends ViewGroup {
    /**
     * Every getter and setter below delegates to this object, and onMeasure reads the ad size back
     * through it.
     */
    private final btk a = new btk();

    protected b_2() {
        super(null);
    }

    public final a_2 getAdListener() {
        return a.b();
    }

    public final d getAdSize() {
        return a.c();
    }

    public final String getAdUnitId() {
        return a.e();
    }

    public final void setAdListener(a_2 listener) {
        a.a(listener);
    }

    public final void setAdSize(d adSize) {
        // Wraps the single size in a one-element array before handing it on.
        a.a(new d[]{adSize});
    }

    public final void setAdUnitId(String adUnitId) {
        a.a(adUnitId);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the first child is measured and laid out, and any other children are ignored.
        View childAt = getChildAt(0);
        // A gone child takes no space, so it is not laid out.
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // Center the child within this view
            int width = ((r - l) - measuredWidth) / 2;
            int height = ((b - t) - measuredHeight) / 2;
            childAt.layout(width, height, measuredWidth + width, measuredHeight + height);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        View childAt = getChildAt(0);
        int measuredHeight;
        // With no visible child, the size comes from getAdSize. If that is null, or reading it
        // throws NullPointerException, both dimensions stay 0.
        if (childAt == null || childAt.getVisibility() == View.GONE) {
            d adSize;
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                aaf.b("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.b(context);
                measuredHeight = adSize.a(context);
            } else {
                measuredHeight = 0;
            }
        } else {
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            measuredHeight = childAt.getMeasuredHeight();
        }
        // Each dimension is raised to at least the suggested minimum, then resolveSize fits it to
        // the parent's measure spec.
        setMeasuredDimension(View.resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec), View.resolveSize(Math.max(measuredHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }
}
