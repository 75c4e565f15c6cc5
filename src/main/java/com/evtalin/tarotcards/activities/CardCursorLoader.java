/*
 * Gives the handbook's loader its data: queryCursor returns DatabaseHelper's cursor over all
 * cards, and HandBookActivity creates this loader in onCreateLoader and swaps the cursor into its
 * list adapter.
 */
package com.evtalin.tarotcards.activities;

import android.content.Context;
import android.database.Cursor;

import com.evtalin.tarotcards.database.DatabaseHelper;
import com.evtalin.tarotcards.loader.CursorLoader;

/**
 * Loader whose query returns a cursor over all cards in the database.
 */
class CardCursorLoader extends CursorLoader {

    Context context;

    public CardCursorLoader(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected Cursor queryCursor() {
        return DatabaseHelper.getInstance().getAllCards();
    }
}
