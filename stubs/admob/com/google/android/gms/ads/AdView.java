// Stand-in for the AdMob SDK (com.google.android.gms.ads), which the registries here do not serve.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * A banner view. A load needs no network: like the real SDK's, it answers later on the main
 * thread, so a listener set just after loadAd is told, and the banner it shows is blank.
 */
public class AdView extends ViewGroup {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener.tell(listener, adUnitId != null && adSize != null);
            }
        });
    }

    /** This banner never refreshes, so there is nothing to hold while the activity is paused. */
    public void pause() {
    }

    public void resume() {
    }

    /** A load still pending tells no one. */
    public void destroy() {
        listener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = adSize == null ? 0 : (int) (adSize.width * density);
        int height = adSize == null ? 0 : (int) (adSize.height * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
