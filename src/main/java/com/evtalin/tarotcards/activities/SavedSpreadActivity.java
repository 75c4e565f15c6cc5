/*
 * Shows one saved spread: onCreate rebuilds a SavedSpread from the intent extras, looks up each
 * card by id in the database and draws the cards into the child image views of the card layout.
 * Tapping a card through onClickCard opens a centred popup with its name, keyword, interpretation
 * and advice. The static popupClosed flag is kept current by the close and dismiss listeners and
 * by onPause, so a new tap can first dismiss a popup that is still showing.
 */
package com.evtalin.tarotcards.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtalin.tarotcards.R;
import com.evtalin.tarotcards.database.DatabaseHelper;
import com.evtalin.tarotcards.model.Card;
import com.evtalin.tarotcards.model.SavedSpread;
import com.evtalin.tarotcards.util.AppUtils;
import com.evtalin.tarotcards.util.CardImageCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SavedSpreadActivity extends Activity {

    private ViewGroup cardLayout;
    private ImageView cardView;
    /**
     * Maps each child ImageView of the card layout to the Card drawn in it; onClickCard searches
     * it by view id.
     */
    private Map cardMap;
    private SavedSpread spread;
    // true while no card popup is showing
    static boolean popupClosed = true;
    /**
     * The popup most recently shown; a new one replaces it on each card tap, and it stays null
     * until the first tap.
     */
    PopupWindow popup;

    @Override public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_saved_three_cards);
        cardLayout = (LinearLayout) findViewById(R.id.card_layout);
        spread = new SavedSpread();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            spread.setSpreadName(extras.getString("extra_spread_name"));
            spread.setSubject(extras.getString("extra_spread_subject"));
            spread.setDate(extras.getString("extra_spread_date"));
            spread.setNote(extras.getString("extra_spread_note"));
            // The card ids, in the same order as the card views in the layout.
            spread.setPositions(extras.getIntArray("extra_spread_cards_positions"));
        }
        populateCards();
    }

    private void populateCards() {
        List cards = loadSpreadCards();
        cardMap = new HashMap();
        // Child i is paired with card i, so the spread must hold at least as many cards as the
        // layout has children or get throws IndexOutOfBoundsException; cards beyond the child
        // count are not shown.
        for (int i=0; i < cardLayout.getChildCount(); i++) {
            cardView = (ImageView) cardLayout.getChildAt(i);
            cardMap.put(cardView, cards.get(i));
            AppUtils.loadCardImage(this, CardImageCache.getInstance().getImagePath((Card) cards.get(i)), cardView);
        }
    }

    private List loadSpreadCards() {
        List cards = new ArrayList();
        int[] positions = spread.getPositions();
        for (int i=0; i<positions.length; i++) {
            // Each position is a card id, and the list keeps the order of the positions array.
            cards.add(DatabaseHelper.getInstance().getCardById(positions[i]));
        }
        return cards;
    }

    private void showCardDetails(ImageView imageView, Map.Entry entry) {
        View popupView = getLayoutInflater().inflate(R.layout.popup, null);
        TextView cardName = (TextView) popupView.findViewById(R.id.card_name);
        TextView message = (TextView) popupView.findViewById(R.id.short_value);
        TextView interpretation = (TextView) popupView.findViewById(R.id.interpret_text);
        TextView advice = (TextView) popupView.findViewById(R.id.advice);

        // A popup left from an earlier tap is dismissed first, so only one is open at a time.
        if (!popupClosed) {
            popup.dismiss();
        }
        showPopup(imageView, popupView);
        Card card = (Card) entry.getValue();
        AppUtils.showCardText(cardName, card);
        message.setText(" " + card.getKeyWord());
        interpretation.setText(card.getInterpretation());
        advice.setText(" " + card.getAdvice());
        popupView.findViewById(R.id.dismiss).setOnClickListener(new SavedSpreadCloseListener(this));
    }

    private void showPopup(View parent, View popupView) {
        // A new window is built on every call; the last argument false makes it non-focusable.
        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popup.setAnimationStyle(android.R.style.Animation_Toast);
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // The dismiss listener resets popupClosed however the popup goes away.
        popup.setOnDismissListener(new SavedSpreadDismissListener(this));
        popupClosed = false;
    }

    public void onClickCard(View view) {
        for (Object object : cardMap.entrySet()) {
            Map.Entry entry = (Map.Entry) object;
            if (view.getId() == ((ImageView) entry.getKey()).getId()) {
                showCardDetails((ImageView) view, entry);
            }
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // A showing popup is closed when the activity pauses, and the flag is reset so the next
        // tap does not dismiss it again.
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
                popupClosed = true;
            }
        }
    }
}
