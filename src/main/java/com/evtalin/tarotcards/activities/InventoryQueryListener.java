/*
 * Brings the stored premium flag into line with the billing inventory: after a successful query it
 * looks up the premium purchase, stores whether it is valid and refreshes the premium button.
 */
package com.evtalin.tarotcards.activities;

import com.evtalin.tarotcards.util.PrefsAndAssets;
import com.evtalin.tarotcards.util.billing.IabResult;
import com.evtalin.tarotcards.util.billing.Inventory;
import com.evtalin.tarotcards.util.billing.OnInventoryQueryListener;
import com.evtalin.tarotcards.util.billing.Purchase;

class InventoryQueryListener implements OnInventoryQueryListener {
    final CardLayoutActivity activity;

    InventoryQueryListener(CardLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        // Skipped when the billing helper is gone or the query failed, so the stored flag keeps
        // its earlier value.
        if(activity.billingHelper != null && !result.isFailure()) {
            Purchase purchase = inventory.getPurchase("com.evtalin.tarotcards.premium");
            // A missing purchase and one that handlePurchase rejects both store false, which
            // clears any earlier upgrade.
            boolean flag = purchase != null && activity.handlePurchase(purchase);
            PrefsAndAssets.setUpgraded(activity, flag);
            activity.updatePremiumButton();
        }
    }
}
