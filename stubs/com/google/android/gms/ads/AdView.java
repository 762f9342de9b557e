// Stand-in for the ad service's banner view: no network. It loads as the stand-in interstitial
// does: a load completes later on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private final InterstitialAd ad = new InterstitialAd(null);

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        ad.setAdListener(listener);
    }

    /** The request of the latest load. */
    public AdRequest getAdRequest() {
        return ad.getAdRequest();
    }

    /**
     * Ignores size and unit id, which the SDK's loadAd requires to be set beforehand.
     */
    public void loadAd(AdRequest request) {
        ad.loadAd(request);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
