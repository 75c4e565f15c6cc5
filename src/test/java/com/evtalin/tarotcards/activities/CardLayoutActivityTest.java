/*
 * Robolectric tests of the three-card screen, each starting from a freshly dealt spread built in
 * openTheSpread. They check that the deal is three different face-down English cards, that a tap
 * flips a card to its face and opens its popup, that New spread deals again after one interstitial
 * and that Save stores the card ids in view order.
 */
package com.evtalin.tarotcards.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtalin.tarotcards.R;
import com.evtalin.tarotcards.database.DatabaseHelper;
import com.evtalin.tarotcards.model.Card;
import com.evtalin.tarotcards.model.SavedSpread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardLayoutActivityTest {

    private CardLayoutActivity activity;

    @Before
    public void openTheSpread() throws InterruptedException {
        Phone.installStore();
        activity = Robolectric.buildActivity(CardLayoutActivity.class).setup().get();
        // Every test starts only after the loader has put three cards into cardMap.
        Phone.waitUntil(() -> activity.cardMap.size() == 3);
    }

    private Card cardOf(int viewId) {
        // cardMap is keyed by the view objects themselves, so the same findViewById result finds
        // the card.
        return (Card) activity.cardMap.get(activity.findViewById(viewId));
    }

    @Test
    public void dealsThreeDistinctCardsFaceDownFromTheEnglishTable() {
        List englishSuits = Arrays.asList("Major Arcana", "Wands", "Cups", "Swords", "Coins");
        HashSet ids = new HashSet();
        for (int viewId : new int[] {R.id.card_1, R.id.card_2, R.id.card_3}) {
            Card card = cardOf(viewId);
            ids.add(card.getId());
            // The suit must be one of the English names, so the deal came from the English rows;
            // the message shows the suit found.
            assertTrue(card.getSuit(), englishSuits.contains(card.getSuit()));
            assertEquals(R.drawable.card_down, shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId());
        }
        // Three different ids mean no card was dealt twice.
        assertEquals(3, ids.size());
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(log -> log.msg.contains("screen CardLayoutActivity")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapTurnsTheCardOverAndShowsItsMeaning() {
        ImageView view = (ImageView) activity.findViewById(R.id.card_2);
        Card card = cardOf(R.id.card_2);

        view.performClick();
        TextView name = (TextView) activity.popupWindow.getContentView().findViewById(R.id.card_name);
        TextView keyWord = (TextView) activity.popupWindow.getContentView().findViewById(R.id.short_value);
        assertTrue(activity.popupWindow.isShowing());
        assertTrue(name.getText().toString().startsWith(card.getNominal()));
        assertEquals(card.getKeyWord(), keyWord.getText().toString());

        // Running 1200 ms of main-looper time lets the flip animations finish, after which the
        // card rests at 180 degrees.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertEquals(180f, view.getRotationY(), 0.01f);
        // The top-left pixel of the face image must be the colour expected for the card's suit.
        int face = ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
        assertEquals(suitColor(card.getImageName()), face);

        activity.popupWindow.getContentView().findViewById(R.id.dismiss).performClick();
        assertFalse(activity.popupWindow.isShowing());
    }

    /**
     * Picks the colour by the image name's prefix; a name with none of these prefixes gets the
     * last colour.
     */
    private static int suitColor(String imageName) {
        if (imageName.startsWith("wands")) return Color.rgb(0xC0, 0x39, 0x2B);
        if (imageName.startsWith("cups")) return Color.rgb(0x2E, 0x86, 0xC1);
        if (imageName.startsWith("swords")) return Color.rgb(0x7F, 0x8C, 0x8D);
        if (imageName.startsWith("coins")) return Color.rgb(0x27, 0xAE, 0x60);
        return Color.rgb(0xC9, 0xA2, 0x27);
    }

    @Test
    public void aNewSpreadIsDealtAfterTheAdCloses() throws InterruptedException {
        Card before = cardOf(R.id.card_1);

        activity.findViewById(R.id.btn_new_spread).performClick();
        // The wait ends once card_1 maps to another Card object; assertNotSame then compares
        // identity, not id.
        Phone.waitUntil(() -> cardOf(R.id.card_1) != before);

        assertNotSame(before, cardOf(R.id.card_1));
        assertEquals(3, activity.cardMap.size());
        // Exactly one InterstitialAd log entry shows the new deal went through the ad once.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void aSavedSpreadIsReadBack() {
        activity.findViewById(R.id.btn_save_spread).performClick();

        List spreads = DatabaseHelper.getInstance().getSavedSpreads();
        // Only the spread saved here is expected in the table.
        assertEquals(1, spreads.size());
        SavedSpread saved = (SavedSpread) spreads.get(0);
        assertEquals("Three cards", saved.getSpreadName());
        assertEquals(DateFormat.getDateInstance().format(new Date()), saved.getDate());
        // Positions are stored in view order, card_1 first.
        assertEquals(cardOf(R.id.card_1).getId(), saved.getPositions()[0]);
        assertEquals(cardOf(R.id.card_2).getId(), saved.getPositions()[1]);
        assertEquals(cardOf(R.id.card_3).getId(), saved.getPositions()[2]);
        // Saving also leaves a dialog showing: the message shown after the save.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
