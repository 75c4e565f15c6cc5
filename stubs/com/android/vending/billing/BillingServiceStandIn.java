/*
 * Stand-in for the store's billing service, not the store. It answers unpaid: no purchase is owned
 * and the purchase screen ends as cancelled by the user. Only a test's own call to
 * givePremiumPurchase makes the premium item owned. The phone's part (binding it and showing its
 * purchase screen) is done by the test or the README's example.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class BillingServiceStandIn extends IInAppBillingService.Stub {

    public static final String PREMIUM_SKU = "com.evtalin.tarotcards.premium";

    private final Context context;
    /** The premium item's purchase data, or null while it is not owned. */
    private String premiumPurchase;

    public BillingServiceStandIn(Context context) {
        this.context = context;
    }

    /**
     * For tests only: the user owns the premium item, bought with the given developer payload.
     */
    public void givePremiumPurchase(String developerPayload) throws JSONException {
        premiumPurchase = new JSONObject().put("productId", PREMIUM_SKU)
                .put("developerPayload", developerPayload).toString();
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle owned = new Bundle();
        owned.putInt("RESPONSE_CODE", 0);
        ArrayList<String> purchases = new ArrayList<>();
        if (premiumPurchase != null) {
            purchases.add(premiumPurchase);
        }
        // The real service also returns INAPP_PURCHASE_ITEM_LIST and INAPP_DATA_SIGNATURE_LIST and
        // pages by continuationToken; here only the data list is returned.
        owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
        return owned;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // developerPayload is ignored here, while the real service writes it into the purchase
        // data; this purchase carries whatever payload givePremiumPurchase was given.
        Intent purchaseScreen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
        Bundle buy = new Bundle();
        buy.putInt("RESPONSE_CODE", 0);
        buy.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE));
        return buy;
    }

    /**
     * What the purchase screen returns: the premium purchase once it is owned, else cancelled.
     */
    public Instrumentation.ActivityResult purchaseScreenResult() {
        if (premiumPurchase == null) {
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, null);
        }
        Intent data = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", premiumPurchase);
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, data);
    }
}
