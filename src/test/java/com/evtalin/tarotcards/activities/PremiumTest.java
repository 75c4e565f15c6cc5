/*
 * Exercises CardLayoutActivity's premium purchase against a BillingServiceStandIn that is
 * registered before each test. Some tests set the upgraded flag to true first and wait until the
 * inventory query clears it; others give the store an owned purchase first. buyPremium feeds what
 * the store's purchase screen would return straight into the activity's onActivityResult. The
 * asserts then read the flag from PrefsAndAssets, the premium button's visibility and the message
 * of the latest alert dialog.
 */
package com.evtalin.tarotcards.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.BillingServiceStandIn;
import com.evtalin.tarotcards.R;
import com.evtalin.tarotcards.model.Card;
import com.evtalin.tarotcards.util.PrefsAndAssets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * This is the same application on which Phone.installStore registers the service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BillingServiceStandIn store;
    private CardLayoutActivity activity;

    @Before
    public void installTheStore() {
        store = Phone.installStore();
    }

    /** Opens the spread screen and waits for the inventory query, which clears a stale flag. */
    private void openTheSpreadWithStaleFlag() throws Exception {
        PrefsAndAssets.setUpgraded(app, true);
        activity = Robolectric.buildActivity(CardLayoutActivity.class).setup().get();
        // If billing setup never finishes, the wait gives up after five seconds and the test fails
        // at a later assert.
        Phone.waitUntil(() -> !PrefsAndAssets.isUpgraded(app));
    }

    /** Taps the premium button and answers as the store's purchase screen does. */
    private void buyPremium() {
        activity.findViewById(R.id.btn_premium).performClick();
        // Robolectric records the buy intent the click sends instead of running it; its request
        // code is passed back so the activity matches the result to its request.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        // The answer reflects the store's state now, so givePremiumPurchase must be called before
        // this for a paid result.
        Instrumentation.ActivityResult answer = store.purchaseScreenResult();
        shadowOf(activity).callOnActivityResult(request.requestCode, answer.getResultCode(), answer.getResultData());
    }

    private String shownMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog has been shown; otherwise the text of the platform message
        // view of the latest one.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private View premiumButton() {
        return activity.findViewById(R.id.btn_premium);
    }

    @Test
    public void unpaidStoreLeavesTheUserWithoutPremium() throws Exception {
        openTheSpreadWithStaleFlag();
        // A visible button shows the inventory query found nothing owned.
        assertEquals(View.VISIBLE, premiumButton().getVisibility());

        buyPremium();

        assertFalse(PrefsAndAssets.isUpgraded(app));
        assertEquals(View.VISIBLE, premiumButton().getVisibility());
        // A cancelled purchase shows no dialog at all.
        assertNull(shownMessage());
    }

    @Test
    public void anOwnedPurchaseMakesThePremiumUserSkipTheAd() throws Exception {
        // Because the purchase is owned before the screen opens, the inventory query alone sets
        // the flag; the wait also needs the three cards dealt.
        store.givePremiumPurchase(CardLayoutActivity.DEVELOPER_PAYLOAD);
        activity = Robolectric.buildActivity(CardLayoutActivity.class).setup().get();
        Phone.waitUntil(() -> PrefsAndAssets.isUpgraded(app) && activity.cardMap.size() == 3);
        assertEquals(View.GONE, premiumButton().getVisibility());

        // cardMap is keyed by card views; slot one's card is kept to detect the redeal.
        Card before = (Card) activity.cardMap.get(activity.findViewById(R.id.card_1));
        activity.findViewById(R.id.btn_new_spread).performClick();
        // The deal finishes asynchronously, so the test waits until slot one holds a different
        // Card object.
        Phone.waitUntil(() -> activity.cardMap.get(activity.findViewById(R.id.card_1)) != before);
        // The InterstitialAd stub logs every ad it shows under this tag, so an empty log means no
        // ad was shown.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        assertEquals(3, activity.cardMap.size());
    }

    @Test
    public void aCompletedPurchaseThanksTheUserAndUnlocksPremium() throws Exception {
        openTheSpreadWithStaleFlag();
        // Given only after the stale-flag wait, so the flag is false until the purchase result
        // arrives.
        store.givePremiumPurchase(CardLayoutActivity.DEVELOPER_PAYLOAD);

        buyPremium();

        assertEquals("Thank you for upgrading to premium!", shownMessage());
        assertTrue(PrefsAndAssets.isUpgraded(app));
        assertEquals(View.GONE, premiumButton().getVisibility());
    }

    @Test
    public void aPurchaseWithAnotherPayloadIsNotTrusted() throws Exception {
        // Owned before the screen opens, so the inventory query sees this purchase too; the
        // assertFalse below checks that neither the query nor the purchase result upgrades the
        // user.
        store.givePremiumPurchase("forged");
        openTheSpreadWithStaleFlag();

        buyPremium();

        assertEquals("Error purchasing. Authenticity verification failed.", shownMessage());
        assertFalse(PrefsAndAssets.isUpgraded(app));
    }

    @Test
    public void aFailedSetupShowsItsErrorAndTheScreenKeepsWorking() throws Exception {
        // Any bind to the billing action now fails, so the activity's billing setup reports an
        // error.
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        activity = Robolectric.buildActivity(CardLayoutActivity.class).setup().get();
        Phone.waitUntil(() -> activity.cardMap.size() == 3);

        // The shown message doubles as the failure text.
        assertTrue(shownMessage(), shownMessage().startsWith("Problem setting up in-app billing"));
        // After a failed setup, tapping premium must neither upgrade the user nor disturb the
        // dealt spread.
        activity.findViewById(R.id.btn_premium).performClick();
        assertFalse(PrefsAndAssets.isUpgraded(app));
        assertEquals(3, activity.cardMap.size());
    }
}
