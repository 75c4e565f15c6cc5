/*
 * Robolectric tests that follow the main screen's buttons: each screen is opened with the very
 * Intent MainActivity started, then driven through its views. The saved-spread test deals and
 * saves a spread, finds it in the list and checks that the saved screen shows the same second
 * card; the others check the handbook's list and popup and the instructions' close button.
 */
package com.evtalin.tarotcards.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtalin.tarotcards.R;
import com.evtalin.tarotcards.model.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Date;

/**
 * The saved spreads, the handbook and the instructions, each opened from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    /**
     * Builds and resumes a MainActivity, taps the button and returns the Intent it started, so the
     * test opens screens the way the app does.
     */
    private static Intent openFromMainScreen(int buttonId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(buttonId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aSavedSpreadIsListedAndOpensWithItsCards() throws InterruptedException {
        Phone.installStore();
        CardLayoutActivity spread = Robolectric.buildActivity(CardLayoutActivity.class, openFromMainScreen(R.id.btn_spread)).setup().get();
        // Saving needs all three cards, so the test waits for the loader to fill cardMap.
        Phone.waitUntil(() -> spread.cardMap.size() == 3);
        // A null view is enough, as onClickSave does not read its argument.
        spread.onClickSave(null);
        // Kept to check, later, the popup of the second card in the saved spread.
        Card second = (Card) spread.cardMap.get(spread.findViewById(R.id.card_2));

        SavedSpreadsListActivity list = Robolectric.buildActivity(SavedSpreadsListActivity.class, openFromMainScreen(R.id.btn_saved_spreads)).setup().get();
        ListView listView = (ListView) list.findViewById(R.id.act_saved_spreads_listview);
        // The row at position 0 is the spread saved above; its first line holds the spread's name
        // and its second the date.
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("Three cards", text(row, android.R.id.text1));
        assertEquals(DateFormat.getDateInstance().format(new Date()), text(row, android.R.id.text2));
        listView.performItemClick(row, 0, 0);

        SavedSpreadActivity saved = Robolectric.buildActivity(SavedSpreadActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        LinearLayout cards = (LinearLayout) saved.findViewById(R.id.card_layout);
        assertEquals(3, cards.getChildCount());
        ImageView first = (ImageView) cards.getChildAt(0);
        // Waits up to 100 rounds, each sleeping 10 ms and running 250 ms of main-looper time, for
        // the first card's drawable to become a PicassoDrawable, the sign that its image has
        // loaded.
        for (int i = 0; i < 100 && !first.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals("PicassoDrawable", first.getDrawable().getClass().getSimpleName());
        cards.getChildAt(1).performClick();
        assertTrue(saved.popup.isShowing());
        // The popup texts must match the second card saved, so the positions were read back in
        // order.
        assertEquals(second.getKeyWord(), text(saved.popup.getContentView(), R.id.short_value).trim());
        assertEquals(second.getInterpretation(), text(saved.popup.getContentView(), R.id.interpret_text));
    }

    @Test
    public void theHandbookListsEveryCardAndShowsTheTappedOne() throws InterruptedException {
        HandBookActivity handbook = Robolectric.buildActivity(HandBookActivity.class, openFromMainScreen(R.id.btn_handbook)).setup().get();
        ListView listView = (ListView) handbook.findViewById(R.id.handbook_listview);
        // The handbook must list ten rows before the test goes on.
        Phone.waitUntil(() -> listView.getAdapter().getCount() == 10);
        assertEquals(10, listView.getAdapter().getCount());

        View row = listView.getAdapter().getView(4, null, listView);
        listView.performItemClick(row, 4, 0);

        View popup = handbook.popupWindow.getContentView();
        assertTrue(handbook.popupWindow.isShowing());
        // The popup's card name is the tapped row's nominal and suit joined by a space.
        assertEquals(text(row, android.R.id.text1) + " " + text(row, android.R.id.text2), text(popup, R.id.card_name));
        assertNotNull(((ImageView) popup.findViewById(R.id.card_image)).getDrawable());
        popup.findViewById(R.id.dismiss).performClick();
        // The dismiss button closes the popup.
        assertFalse(handbook.popupWindow.isShowing());
    }

    @Test
    public void theInstructionsCloseWithTheirButton() {
        InstructionActivity instructions = Robolectric.buildActivity(InstructionActivity.class, openFromMainScreen(R.id.btn_instructions)).setup().get();

        instructions.findViewById(R.id.btn_close).performClick();

        // The close button must finish the activity.
        assertTrue(instructions.isFinishing());
    }
}
