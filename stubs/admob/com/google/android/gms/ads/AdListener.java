// Stand-in for the AdMob SDK (com.google.android.gms.ads), which the registries here do not serve.
package com.google.android.gms.ads;

/** Told when an ad has loaded or failed to load; each callback does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** Tells a listener, if one is set, how a load ended. */
    static void tell(AdListener listener, boolean loaded) {
        if (listener == null) return;
        if (loaded) listener.onAdLoaded();
        else listener.onAdFailedToLoad(1);
    }
}
