/*
 * Handles the end of a purchase flow: a verified premium purchase thanks the user, stores the
 * upgrade and refreshes the premium button, while a purchase that fails verification reports an
 * error.
 */
package com.evtalin.tarotcards.activities;

import com.evtalin.tarotcards.R;
import com.evtalin.tarotcards.util.AppUtils;
import com.evtalin.tarotcards.util.PrefsAndAssets;
import com.evtalin.tarotcards.util.billing.IabResult;
import com.evtalin.tarotcards.util.billing.OnPurchaseFinishedListener;
import com.evtalin.tarotcards.util.billing.Purchase;

class PurchaseFinishedListener implements OnPurchaseFinishedListener {
    final CardLayoutActivity activity;

    PurchaseFinishedListener(CardLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        // Nothing happens when the billing helper is gone or the purchase failed; the inner
        // if-else is the whole body of this if.
        if(activity.billingHelper != null && !result.isFailure())
            if(!activity.handlePurchase(purchase)) {
                activity.showError("Error purchasing. Authenticity verification failed.");
            } else {
                // Verified purchases of any other SKU finish without a message or a stored change.
                if(purchase.getSku().equals("com.evtalin.tarotcards.premium")) {
                    AppUtils.showMessage(activity, activity.getString(R.string.thank_you_for_upgrading_to_premium));
                    PrefsAndAssets.setUpgraded(activity, true);
                    activity.updatePremiumButton();
                }
            }
    }
}
