// Stand-in for the AdMob SDK (com.google.android.gms.ads), which the registries here do not serve.
package com.google.android.gms.ads;

/** A banner's size in density-independent pixels. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width, height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
