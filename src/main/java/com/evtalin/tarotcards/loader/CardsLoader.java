/*
 * Loads count random cards on a background thread through the DatabaseHelper singleton, which must
 * already be initialised. CachingLoader keeps the list, so a restart redelivers the same cards
 * instead of drawing new ones.
 */
package com.evtalin.tarotcards.loader;

import android.content.Context;

import com.evtalin.tarotcards.database.DatabaseHelper;

import java.util.List;

public class CardsLoader extends CachingLoader {

    private int count;
    
    public CardsLoader(Context context, int count) {
        super(context);
        this.count = count;
    }

    @Override
    public Object loadInBackground() {
        return loadRandomCards();
    }
    
    public List loadRandomCards() {
        return DatabaseHelper.getInstance().getRandomCards(count);
    }
}
