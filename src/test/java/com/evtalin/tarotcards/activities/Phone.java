/*
 * Holds the static helpers that PremiumTest and StartApp share: one registers a
 * BillingServiceStandIn as the store's billing service, and the other pumps the main looper while
 * background work runs.
 */
package com.evtalin.tarotcards.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.android.vending.billing.BillingServiceStandIn;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The phone's part in the tests: the store's billing service that the app binds to, and time for
 * the work that the app hands to other threads.
 */
final class Phone {

    private Phone() {
    }

    static BillingServiceStandIn installStore() {
        Application app = RuntimeEnvironment.getApplication();
        BillingServiceStandIn store = new BillingServiceStandIn(app);
        // Robolectric hands this binder to the app's bindService for that component, so later test
        // calls on the returned object change what the app sees.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "InAppBillingService"), store);
        return store;
    }

    /**
     * Runs the main looper until the condition holds, for five seconds at most.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Checks before each 10 ms sleep, 500 rounds at most; when time runs out it returns
        // silently, so the caller's next assert is what fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
