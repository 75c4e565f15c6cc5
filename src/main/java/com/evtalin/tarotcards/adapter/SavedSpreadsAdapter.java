/*
 * Adapts a list of SavedSpread objects to the platform's two-line rows; getView lets ArrayAdapter
 * build or reuse the row, then overwrites both of its lines.
 */
package com.evtalin.tarotcards.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evtalin.tarotcards.model.SavedSpread;

import java.util.List;

/**
 * Rows of saved spreads: the spread's name above its date.
 */
public class SavedSpreadsAdapter extends ArrayAdapter {

    public SavedSpreadsAdapter(Context context, List spreads) {
        // text1 is the text view ArrayAdapter fills itself, with the item's toString, before
        // getView replaces that text.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, spreads);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        SavedSpread spread = (SavedSpread) getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(spread.getSpreadName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(spread.getDate());
        return row;
    }
}
