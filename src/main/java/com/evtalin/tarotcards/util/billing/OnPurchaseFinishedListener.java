/*
 * Receives a purchase flow's outcome; the purchase is null whenever the result is not a success.
 */
package com.evtalin.tarotcards.util.billing;

public interface OnPurchaseFinishedListener {
    void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
