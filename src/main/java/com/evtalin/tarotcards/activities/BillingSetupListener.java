/*
 * Reacts to the end of in-app billing setup: it reports a failed setup through the activity's
 * error display and then asks for the purchase inventory.
 */
package com.evtalin.tarotcards.activities;

import com.evtalin.tarotcards.util.billing.IabResult;
import com.evtalin.tarotcards.util.billing.OnIabSetupFinishedListener;

class BillingSetupListener implements OnIabSetupFinishedListener {
    final CardLayoutActivity activity;

    BillingSetupListener(CardLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            activity.showError("Problem setting up in-app billing: " + result);
        }
        // The inventory query runs whether or not setup succeeded; its results go to the
        // activity's purchaseListener.
        activity.billingHelper.queryInventoryAsync(activity.purchaseListener);
    }
}
