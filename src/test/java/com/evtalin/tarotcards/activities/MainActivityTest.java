/*
 * Drives MainActivity under Robolectric and checks the start screen, the switch to Russian and the
 * rating dialog shown on exit. Each test builds the activity with setup(), which takes it through
 * create, start and resume, and mostly idles the main looper before asserting. The language test
 * takes the restart intent that the activity fires and builds a second activity from it. The
 * dialog tests build a second activity as the next app start, to check that the choice made in the
 * dialog outlives the first activity.
 */
package com.evtalin.tarotcards.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtalin.tarotcards.InitApplication;
import com.evtalin.tarotcards.R;
import com.evtalin.tarotcards.database.DatabaseHelper;
import com.evtalin.tarotcards.model.Card;
import com.evtalin.tarotcards.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void appStartsOnTheMainScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the activity posted to the main looper during setup, so the asserts below
        // see its results.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(RuntimeEnvironment.getApplication() instanceof InitApplication);
        TextView title = (TextView) activity.findViewById(R.id.title);
        assertEquals("Tarot Cards", title.getText().toString());
        // The title must be drawn with a custom typeface, not the platform default.
        assertNotSame(Typeface.DEFAULT, title.getTypeface());
        assertEquals("Three-card spread", ((Button) activity.findViewById(R.id.btn_spread)).getText().toString());
        // Twenty are asked for but ten come back, which matches the ten cards per language that
        // CardDataTest counts, so a request larger than the deck yields the whole deck.
        assertEquals(10, DatabaseHelper.getInstance().getRandomCards(20).size());
        // The Tracker stub logs each sent hit under the tag "Tracker" with "screen " and its
        // screen name, so this passes only if a screen view was sent while the screen name was
        // MainActivity.
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(log -> log.msg.contains("screen MainActivity")));
    }

    @Test
    public void choosingRussianRebuildsTheScreenInRussian() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((Spinner) activity.findViewById(R.id.language_spinner)).setSelection(1);

        // Selecting position 1 switches the language at once, before any restart.
        assertEquals("ru", AppUtils.getLanguage());
        assertTrue(activity.isFinishing());
        // Robolectric records the restart intent without starting it, so the test builds the new
        // activity from that intent itself.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        MainActivity rebuilt = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Расклад на три карты", ((Button) rebuilt.findViewById(R.id.btn_spread)).getText().toString());
        // The rebuilt spinner starts on the saved language.
        assertEquals(1, ((Spinner) rebuilt.findViewById(R.id.language_spinner)).getSelectedItemPosition());
        // Setting the spinner to the current language while the screen is built must not trigger
        // another restart.
        assertFalse(rebuilt.isFinishing());
        List russianSuits = Arrays.asList("Старшие арканы", "Жезлов", "Кубков", "Мечей", "Монет");
        // Any random card now has a Russian suit name, so the database reads the Russian rows; the
        // suit is the failure message.
        Card card = (Card) DatabaseHelper.getInstance().getRandomCards(1).get(0);
        assertTrue(card.getSuit(), russianSuits.contains(card.getSuit()));
    }

    @Test
    public void voteOpensTheStorePageAndTheDialogDoesNotShowAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The first back press opens the dialog instead of leaving.
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_vote).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.evtalin.tarotcards", store.getDataString());
        assertTrue(activity.isFinishing());
        // Choosing vote both starts the store page and dismisses the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A fresh activity stands for the next start: back now finishes at once.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        next.onBackPressed();
        assertTrue(next.isFinishing());
        // getLatestDialog still returns the first, dismissed dialog, so a false result means no
        // new dialog was shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterEndsTheScreenAndTheDialogShowsAtTheNextExit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_later).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        next.onBackPressed();
        // After "later" the next back press shows the dialog again and does not finish, unlike
        // after voting.
        assertFalse(next.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
