/*
 * Drives interstitial ads around a loading overlay held in adContainer. startInterstitial requests
 * a one-off startup ad and posts a 7-second handler message that hides the overlay.
 * loadInterstitial keeps rebuilding reloadInterstitial, which commitTransaction uses: on every
 * other call it makes the overlay visible, and 300 ms later the handler either calls
 * reloadInterstitial.d() or hides the overlay. adContainer must be set before any of these run,
 * because every listener and handler branch reads it.
 */
package com.weldatro.PopMusic.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d;
import com.google.android.gms.ads.e;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.i;

public class AdManager {

    /**
     * Static so other classes can read them without an instance: MyApplication uses the key,
     * HomeFragment the developer name, PrivacyFragment the URL.
     */
    public static String flurryApiKey = "YOUR_FLURRY_API_KEY";
    public static String developerName = "Example+Developer";
    public static String privacyPolicyUrl =
            "http://privacy.example/privacy-policy.html";

    /**
     * startupInterstitial serves only the startup overlay; reloadInterstitial is replaced on each
     * loadInterstitial call and serves commitTransaction.
     */
    h startupInterstitial, reloadInterstitial;
    Context context;

    public AdManager(Context context) {
        this.context = context;
        i.a(context, appId);
    }

    String appId = "YOUR_ADMOB_APP_ID";
    String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";

    /**
     * Adds a new ad view to container on every call; container is hidden from one a() override and
     * shown from the other, and keeps its current visibility until one of them runs.
     */
    public void loadBanner(Context context, final RelativeLayout container) {
        i.a(context, appId);

        c_2 adRequest = new c_2.a_2().a();

        e adView = new e(context);
        adView.setAdSize(d.g);
        adView.setAdUnitId(bannerAdUnitId);
        adView.a(adRequest);

        container.addView(adView);

        adView.setAdListener(new a_2() {
            @Override
            public void a(int errorCode) {
                super.a(errorCode);
                if (container != null) container.setVisibility(View.GONE);
            }

            @Override
            public void a() {
                super.a();
                if (container != null) container.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Runs once from ActivityMain.onCreate; the listener only acts while the overlay is still
     * visible.
     */
    void startInterstitial() {
        startupInterstitial = new h(context);
        startupInterstitial.a(interstitialAdUnitId);
        a_2 listener = new a_2() {
            @Override
            public void c() {
                super.c();
                if (adContainer.getVisibility() == View.VISIBLE)
                    adContainer.setVisibility(View.GONE);
            }

            @Override
            public void a() {
                super.a();
                // startupInterstitial.d() is reached only while the overlay is up; once the
                // 7-second timeout or onStop has hidden it, this callback does nothing.
                if (adContainer.getVisibility() == View.VISIBLE)
                    startupInterstitial.d();
            }

            @Override
            public void a(int i) {
                super.a(i);
                if (adContainer.getVisibility() == View.VISIBLE)
                    adContainer.setVisibility(View.GONE);
            }
        };
        startupInterstitial.a(listener);
        c_2 adRequest = new c_2.a_2().a();
        startupInterstitial.a(adRequest);
        // Hide the loading overlay if the startup ad has not shown in time.
        handler.sendEmptyMessageDelayed(0, 7000);
    }

    /**
     * Builds a fresh object and listener and requests again. It is called at startup, from the c()
     * override, and from the handler when reloadInterstitial.c() stays false.
     */
    void loadInterstitial() {
        reloadInterstitial = null;
        adListener = null;
        reloadInterstitial = new h(context);
        reloadInterstitial.a(interstitialAdUnitId);
        adListener = new a_2() {
            @Override
            public void c() {
                super.c();
                // adShowing is cleared here and set in b(); the handler skips d() while it is
                // true.
                adShowing = false;
                if (adContainer.getVisibility() == View.VISIBLE)
                    adContainer.setVisibility(View.GONE);
                // Re-entering loadInterstitial from c() gives reloadInterstitial a new object and
                // request before the next overlay.
                loadInterstitial();
            }

            @Override
            public void b() {
                super.b();
                adShowing = true;
            }

            @Override
            public void a(int i) {
                super.a(i);
            }
        };
        reloadInterstitial.a(adListener);
        c_2 adRequest = new c_2.a_2().a();
        reloadInterstitial.a(adRequest);
    }

    RelativeLayout adContainer;
    boolean adShowing;
    FragmentTransaction pendingTransaction;
    /**
     * Cycles 0, 1, 0 across commitTransaction calls; the overlay is shown only when it reads 0.
     */
    int transactionCount;
    a_2 adListener;

    // Every other transaction shows the loading overlay and then tries an interstitial.
    public void commitTransaction(FragmentTransaction transaction) {
        pendingTransaction = transaction;
        // Call 1 sees 0, becomes 1 and shows the overlay. Call 2 sees 1, becomes 2 and is reset to
        // 0, committing plainly. Call 3 shows the overlay again.
        if (transactionCount == 0) {
            transactionCount++;
            adContainer.setVisibility(View.VISIBLE);
            // Any exception from commit is printed and swallowed. The screen stays unchanged, but
            // the count has already advanced.
            try {
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After 300 ms the handler's non-zero branch chooses between reloadInterstitial.d()
            // and hiding the overlay.
            handler.sendEmptyMessageDelayed(1, 300);
        } else {
            transactionCount++;
            if (transactionCount >= 2)
                transactionCount = 0;
            try {
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 0: startup timeout, otherwise: show the reloaded interstitial or hide the overlay.
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (adContainer.getVisibility() == View.VISIBLE)
                    adContainer.setVisibility(View.GONE);
            } else {
                if (adContainer.getVisibility() == View.VISIBLE) {
                    // d() is used only when b() is true and no ad is marked showing. Otherwise the
                    // overlay is hidden at once, and a false c() leads to a().c() and then, if
                    // still false, to a rebuilt object through loadInterstitial.
                    if (reloadInterstitial.b() && !adShowing)
                        reloadInterstitial.d();
                    else {
                        if (!reloadInterstitial.c()) reloadInterstitial.a().c();
                        if (!reloadInterstitial.c()) loadInterstitial();
                        adContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Call this before startInterstitial or commitTransaction; the listeners and handler use
     * adContainer without a null check.
     */
    public void setAdContainer(RelativeLayout adContainer) {
        this.adContainer = adContainer;
    }
}
