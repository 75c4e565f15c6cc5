/*
 * When an ad is closed, asks the card layout activity to load a fresh ad request and then restart
 * its loader.
 */
package com.evtalin.tarotcards.activities;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener {
    final CardLayoutActivity activity;

    AdClosedListener(CardLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAdRequest();
        activity.restartLoader();
    }
}
