/*
 * Lists every card row from the database in two-line rows and, on a tap, shows that card's details
 * and image in a popup. CardCursorLoader supplies the cursor, which the adapter takes in
 * onLoadFinished and drops in onLoaderReset; onItemClick reads the tapped row into a Card and
 * builds the popup from it.
 */
package com.evtalin.tarotcards.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleCursorAdapter;

import com.evtalin.tarotcards.R;
import com.evtalin.tarotcards.database.DatabaseHelper;
import com.evtalin.tarotcards.model.Card;
import com.evtalin.tarotcards.util.AppUtils;
import com.evtalin.tarotcards.util.CardImageCache;
import com.evtalin.tarotcards.util.PrefsAndAssets;

/**
 * Lists every card of the current language; a tap shows the card with its texts.
 */
public class HandBookActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks, AdapterView.OnItemClickListener {

    PopupWindow popupWindow;
    private SimpleCursorAdapter adapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_handbook);
        // Starts with no cursor; the nominal and suit columns fill the two text lines, and flags 0
        // turn off the adapter's own observing of the cursor.
        adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, null,
                new String[] {"nominal", "suit"}, new int[] {android.R.id.text1, android.R.id.text2}, 0);
        ListView listView = (ListView) findViewById(R.id.handbook_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return new CardCursorLoader(this);
    }

    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        adapter.swapCursor((Cursor) cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        adapter.swapCursor(null);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // getItem gives the adapter's cursor moved to the tapped position, so readCard reads that
        // row.
        Card card = DatabaseHelper.getInstance().readCard((Cursor) adapter.getItem(position));
        // Closes the earlier popup so only one is open at a time.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = AppUtils.showCardPopup(this, view, card, new HandBookDismissListener(this));
        ImageView image = (ImageView) popupWindow.getContentView().findViewById(R.id.card_image);
        // The image goes into the popup after it is shown, loaded from assets by the path
        // CardImageCache gives for the card.
        PrefsAndAssets.loadAssetImage(this, image, CardImageCache.getInstance().getImagePath(card));
    }
}
