/*
 * For English and then Russian, checks that the database holds ten cards, that each card's image
 * name is the file name part of the path CardImagePaths builds, and that the asset at that path
 * opens. A second test checks that showCardText adds the suit on a second line only for a major
 * arcanum.
 */
package com.evtalin.tarotcards.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.widget.TextView;

import com.evtalin.tarotcards.database.DatabaseHelper;
import com.evtalin.tarotcards.model.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * The rules that tie the cards of each language to their suit names and face images.
 */
@RunWith(RobolectricTestRunner.class)
public class CardDataTest {

    @Test
    public void everyCardOfEachLanguageHasItsFaceImage() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        for (String language : new String[] {"en", "ru"}) {
            // The language decides which rows DatabaseHelper returns, so it is set before each
            // query.
            AppUtils.setLanguage(language);
            Cursor cursor = DatabaseHelper.getInstance().getAllCards();
            assertEquals(10, cursor.getCount());
            while (cursor.moveToNext()) {
                Card card = DatabaseHelper.getInstance().readCard(cursor);
                String path = CardImagePaths.getImagePath(card);
                // The text after the first slash must equal the image name, so a path dir/x gives
                // x; the failure message names the card's language and nominal.
                assertEquals(language + " " + card.getNominal(), card.getImageName(), path.substring(path.indexOf('/') + 1));
                // open throws IOException when the asset does not exist, which fails the test.
                context.getAssets().open(path).close();
            }
            cursor.close();
        }
    }

    @Test
    public void majorArcanaShowTheirSuitOnASecondLine() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        // Card 1 gets its suit on a second line and card 3 does not.
        AppUtils.showCardText(text, DatabaseHelper.getInstance().getCardById(1));
        assertEquals("The Fool\nMajor Arcana", text.getText().toString());
        AppUtils.showCardText(text, DatabaseHelper.getInstance().getCardById(3));
        assertEquals("Ace of Wands", text.getText().toString());
    }
}
