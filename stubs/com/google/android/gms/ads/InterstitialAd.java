// Stand-in for the ad service's interstitial: no network. A load completes later on the main
// thread; show() on a loaded ad opens and closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;
    private AdRequest request;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** The request of the latest load. */
    public AdRequest getAdRequest() {
        return request;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        // Opened and closed at once inside show(), where the SDK closes only when the player
        // dismisses the ad.
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
