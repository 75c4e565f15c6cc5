/*
 * Called once billing setup ends, with success or a failure code; IabHelper.startSetup calls it
 * either at once or from its service connection.
 */
package com.evtalin.tarotcards.util.billing;

public interface OnIabSetupFinishedListener {
    void onIabSetupFinished(IabResult result);
}
