// Stand-in for the AdMob SDK (com.google.android.gms.ads), which the registries here do not serve.
package com.google.android.gms.ads;

/** One request for ads; it carries no targeting. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
