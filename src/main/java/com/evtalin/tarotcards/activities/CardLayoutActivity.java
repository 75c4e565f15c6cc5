/*
 * Deals and shows a three-card spread. A CardsLoader delivers the cards into cardMap, keyed by the
 * three image views, where onLoadFinished lays them face down; a tap goes through
 * CardClickListener to showCardDetail. New spread restarts the loader, or first shows a loaded
 * interstitial to users who have not upgraded, and Save writes the card ids in view order. Billing
 * is set up in onCreate, purchase results come back through onActivityResult to billingHelper, and
 * onDestroy releases the binding.
 */
package com.evtalin.tarotcards.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evtalin.tarotcards.R;
import com.evtalin.tarotcards.database.DatabaseHelper;
import com.evtalin.tarotcards.loader.CardsLoader;
import com.evtalin.tarotcards.model.Card;
import com.evtalin.tarotcards.util.AppUtils;
import com.evtalin.tarotcards.util.PrefsAndAssets;
import com.evtalin.tarotcards.util.billing.IabHelper;
import com.evtalin.tarotcards.util.billing.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The three-card spread: cards are dealt face down and a tap turns one over and shows its
 * meaning. A new spread comes after an ad unless the user has bought premium.
 */
public class CardLayoutActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks {

    /**
     * Product id requested by onClickPremium's purchase flow.
     */
    static final String PREMIUM_SKU = "com.evtalin.tarotcards.premium";
    /**
     * Sent with the purchase request; a purchase that does not carry it is not trusted.
     */
    static final String DEVELOPER_PAYLOAD = "com.evtalin.tarotcards.premium.upgrade";
    /**
     * Request code given to the purchase screen; billingHelper claims only results that carry it.
     */
    static final int PURCHASE_REQUEST = 10001;
    /**
     * The _id of the three-card spread in the spreads table.
     */
    static final int THREE_CARDS_SPREAD_ID = 1;

    /**
     * Maps each card ImageView to the Card dealt to it; empty until the first load finishes and
     * refilled on every deal.
     */
    Map cardMap = new HashMap();
    IabHelper billingHelper;
    InventoryQueryListener purchaseListener = new InventoryQueryListener(this);
    /**
     * The one open detail popup, kept so the next tap dismisses it; null until a card has been
     * tapped.
     */
    PopupWindow popupWindow;
    private ImageView[] cardViews;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_card_layout);
        // Order matters: index i here is position i of a saved spread.
        cardViews = new ImageView[] {(ImageView) findViewById(R.id.card_1),
                (ImageView) findViewById(R.id.card_2), (ImageView) findViewById(R.id.card_3)};
        CardClickListener clickListener = new CardClickListener(this);
        for (ImageView cardView : cardViews) {
            cardView.setOnClickListener(clickListener);
        }
        updatePremiumButton();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitial.setAdListener(new AdClosedListener(this));
        // Requested at once so an ad may be ready when New spread is pressed; an ad that has not
        // loaded is simply skipped.
        loadAdRequest();
        billingHelper = new IabHelper(this);
        billingHelper.startSetup(new BillingSetupListener(this));
        // Loader id 0 deals the first spread; restartLoader uses the same id to replace it.
        getSupportLoaderManager().initLoader(0, null, this);
        AppUtils.trackScreen(this, "CardLayoutActivity");
    }

    void loadAdRequest() {
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Deals a new spread with a new loader, so the cached draw is not delivered again.
     */
    void restartLoader() {
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    public void onClickNewSpread(View view) {
        // When the ad is shown this method deals nothing; otherwise, with no ad ready or for an
        // upgraded user, the new spread is dealt at once.
        if (interstitial.isLoaded() && !PrefsAndAssets.isUpgraded(this)) {
            interstitial.show();
        } else {
            restartLoader();
        }
    }

    public void onClickSave(View view) {
        int[] positions = new int[cardViews.length];
        for (int i = 0; i < cardViews.length; i++) {
            // Needs a finished deal: before onLoadFinished the map holds no card for the view and
            // this line throws.
            positions[i] = ((Card) cardMap.get(cardViews[i])).getId();
        }
        // The date is stored as text in the default locale's date format.
        DatabaseHelper.getInstance().saveSpread(THREE_CARDS_SPREAD_ID, DateFormat.getDateInstance().format(new Date()), positions);
        AppUtils.showMessage(this, getString(R.string.spread_saved));
    }

    public void onClickPremium(View view) {
        billingHelper.launchPurchaseFlow(this, PREMIUM_SKU, PURCHASE_REQUEST, new PurchaseFinishedListener(this), DEVELOPER_PAYLOAD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that billingHelper does not claim go on to the normal handling.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    void showError(String message) {
        AppUtils.showMessage(this, message);
    }

    /**
     * Trusts a purchase only when it carries the payload this app sends.
     */
    boolean handlePurchase(Purchase purchase) {
        // Purchase reads the payload with optString, so a purchase without one gives an empty
        // string and fails this check.
        return DEVELOPER_PAYLOAD.equals(purchase.getDeveloperPayload());
    }

    void updatePremiumButton() {
        // GONE also takes the button out of the layout once the user has upgraded.
        findViewById(R.id.btn_premium).setVisibility(PrefsAndAssets.isUpgraded(this) ? View.GONE : View.VISIBLE);
    }

    /**
     * Turns the card over and shows its meaning in the popup, closing an open one first.
     */
    void showCardDetail(View view, Map.Entry entry) {
        AppUtils.animateFlip(view, new CardImageLoadListener(this, view, entry));
        AppUtils.animateFlipBack(view, null);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // The new popup replaces the reference, so only the latest one is dismissed on the next
        // tap.
        popupWindow = AppUtils.showCardPopup(this, view, (Card) entry.getValue(), new PopupCloseClickListener(this));
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Asks for one card per card view, three here.
        return new CardsLoader(this, cardViews.length);
    }

    /**
     * Lays the dealt cards face down, one per card view.
     */
    @Override
    public void onLoadFinished(Loader loader, Object cards) {
        cardMap.clear();
        for (int i = 0; i < cardViews.length; i++) {
            // A card turned over earlier stays rotated, so the rotation is reset before its back
            // image is set again.
            cardViews[i].setRotationY(0);
            cardViews[i].setImageResource(R.drawable.card_down);
            // The loaded list must hold at least three cards, or get(i) throws.
            cardMap.put(cardViews[i], ((List) cards).get(i));
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing service binding together with the screen.
        billingHelper.dispose();
    }
}
