/*
 * Wraps the billing service binding in three asynchronous steps. startSetup binds and, once
 * connected, keeps the service only if in-app billing is supported; queryInventoryAsync and
 * launchPurchaseFlow both need that service and otherwise report a not-set-up result at once. A
 * purchase flow remembers its request code and listener until the owning activity passes the
 * screen's result to handleActivityResult, and dispose unbinds. Every outcome reaches a listener
 * as an IabResult, with negative codes for failures raised here rather than by the store.
 */
package com.evtalin.tarotcards.util.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

/**
 * Talks to the store's in-app billing service (version 3) through its binding: setup, the
 * owned purchases and the purchase flow.
 */
public class IabHelper {

    /**
     * Store response codes; the negative ones below mark failures detected in this helper.
     */
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    static final int IABHELPER_BAD_RESPONSE = -1002;
    static final int IABHELPER_USER_CANCELLED = -1005;
    static final String ITEM_TYPE_INAPP = "inapp";

    private final Context context;
    /**
     * Non-null only while connected with billing supported; both calls that use it check it first.
     */
    private IInAppBillingService service;
    private ServiceConnection connection;
    /**
     * Together with purchaseListener, the one pending purchase; a null listener means none is
     * pending.
     */
    private int purchaseRequestCode;
    private OnPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context) {
        // The application context is kept, so the helper holds no reference to the activity passed
        // in.
        this.context = context.getApplicationContext();
    }

    /**
     * Binds to the billing service; the listener learns whether in-app billing can be used.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                int response;
                try {
                    response = service.isBillingSupported(3, context.getPackageName(), ITEM_TYPE_INAPP);
                } catch (RemoteException e) {
                    response = IABHELPER_REMOTE_EXCEPTION;
                }
                // Dropping the service on failure makes later calls report notSetUp.
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    service = null;
                }
                listener.onIabSetupFinished(new IabResult(response, "Billing setup"));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // If binding fails the listener hears at once, from this call; otherwise it hears later,
        // from onServiceConnected.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device"));
        }
    }

    /**
     * Reads the owned purchases off the main thread and reports them on it.
     */
    public void queryInventoryAsync(final OnInventoryQueryListener listener) {
        // A local copy, so a dispose on the main thread while the query runs does not clear it
        // under the worker thread.
        final IInAppBillingService billing = service;
        if (billing == null) {
            listener.onQueryInventoryFinished(notSetUp(), null);
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Inventory inventory = new Inventory();
            IabResult result;
            try {
                // A null continuation token asks for the first page of owned purchases.
                Bundle owned = billing.getPurchases(3, context.getPackageName(), ITEM_TYPE_INAPP, null);
                int response = owned.getInt("RESPONSE_CODE");
                // Only a success fills the inventory; any other code comes back with an empty one.
                if (response == BILLING_RESPONSE_RESULT_OK) {
                    for (String purchaseData : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
                        inventory.addPurchase(new Purchase(purchaseData));
                    }
                }
                result = new IabResult(response, "Inventory query");
            } catch (RemoteException e) {
                result = new IabResult(IABHELPER_REMOTE_EXCEPTION, e.toString());
            } catch (JSONException e) {
                result = new IabResult(IABHELPER_BAD_RESPONSE, e.toString());
            }
            // result is assigned in several branches, so it is copied into a final local for the
            // lambda.
            IabResult queryResult = result;
            // Posted to the main looper, so the listener always runs on the main thread; on this
            // path inventory is never null.
            handler.post(() -> listener.onQueryInventoryFinished(queryResult, inventory));
        }).start();
    }

    /**
     * Starts the store's purchase screen for the SKU; the activity hands its result to
     * handleActivityResult.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseFinishedListener listener, String developerPayload) {
        if (service == null) {
            listener.onIabPurchaseFinished(notSetUp(), null);
            return;
        }
        try {
            Bundle buy = service.getBuyIntent(3, context.getPackageName(), sku, ITEM_TYPE_INAPP, developerPayload);
            int response = buy.getInt("RESPONSE_CODE");
            if (response != BILLING_RESPONSE_RESULT_OK) {
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
            // Recorded only once a buy intent exists, so handleActivityResult claims only a flow
            // that really started.
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (RemoteException | IntentSender.SendIntentException e) {
            // Both kinds of failure are reported with the remote-exception code.
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, e.toString()), null);
        }
    }

    /**
     * Takes the purchase screen's result; false when the request is not a purchase.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        OnPurchaseFinishedListener listener = purchaseListener;
        // Cleared before the callback, so a second result with the same code is not claimed.
        purchaseListener = null;
        // A non-OK result or missing data counts as a cancel, whatever the store said.
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "Purchase cancelled"), null);
            return true;
        }
        // An absent RESPONSE_CODE extra counts as success.
        int response = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        try {
            // The JSON is parsed only on success; any other code passes a null purchase along with
            // that code.
            Purchase purchase = response == BILLING_RESPONSE_RESULT_OK ? new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA")) : null;
            listener.onIabPurchaseFinished(new IabResult(response, "Purchase"), purchase);
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, e.toString()), null);
        }
        return true;
    }

    private static IabResult notSetUp() {
        return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing is not set up");
    }

    /**
     * Unbinds from the billing service when the screen ends.
     */
    public void dispose() {
        // Unbinds only when bound; nulling connection makes a second dispose do nothing.
        if (connection != null) {
            context.unbindService(connection);
        }
        connection = null;
        service = null;
    }
}
