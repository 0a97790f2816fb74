package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner (no ad server here): loadAd fills the banner at once and
 * tells the listener onAdLoaded; a click on a loaded banner tells it onAdOpened.
 */
public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;
    private boolean loaded;
    private boolean paused;
    private boolean destroyed;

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
        loaded = true;
        // Throws a NullPointerException if no listener was set; the real AdView loads
        // asynchronously and needs no listener.
        listener.onAdLoaded();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (loaded) {
            listener.onAdOpened();
        }
        return true;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }
}
