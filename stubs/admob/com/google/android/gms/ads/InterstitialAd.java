// Stand-in for the AdMob SDK (com.google.android.gms.ads), which the registries here do not serve.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. Like the real SDK's, a load answers later on the main thread, and a shown ad
 * is used up until the next load. Showing records the showing instead of opening a screen.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;
    private int shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = adUnitId != null;
                AdListener.tell(listener, loaded);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        shown++;
    }

    /** How many times an ad was shown. */
    public int timesShown() {
        return shown;
    }
}
