/*
 * Stand-in for the ad service's full-screen ad, not the ad SDK: a load succeeds at once, and a
 * loaded ad that is shown is logged, closes at once and calls the listener's onAdClosed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is ignored here, whereas the SDK's loadAd throws when no ad unit ID was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("InterstitialAd", "shown and closed");
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
