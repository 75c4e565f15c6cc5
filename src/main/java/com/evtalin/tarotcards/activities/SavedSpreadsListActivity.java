/*
 * Lists the saved spreads from the database, and when one is tapped opens SavedSpreadActivity with
 * that spread's name, subject, date, note and card ids passed as intent extras.
 */
package com.evtalin.tarotcards.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtalin.tarotcards.R;
import com.evtalin.tarotcards.adapter.SavedSpreadsAdapter;
import com.evtalin.tarotcards.database.DatabaseHelper;
import com.evtalin.tarotcards.model.SavedSpread;

public class SavedSpreadsListActivity extends Activity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private DatabaseHelper database;

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_saved_spreads);
        database = DatabaseHelper.getInstance();
        listView = (ListView) findViewById(R.id.act_saved_spreads_listview);
        listView.setOnItemClickListener(this);
        // The list is read once in onCreate, so spreads saved while this screen is open appear
        // only after it is created again.
        listView.setAdapter(new SavedSpreadsAdapter (this, database.getSavedSpreads()));
    }

    @Override public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        SavedSpread spread = (SavedSpread) adapterView.getItemAtPosition(i);
        Intent intent = new Intent(this, SavedSpreadActivity.class);
        // These extra keys must match the ones SavedSpreadActivity.onCreate reads back, or that
        // screen gets null values.
        intent.putExtra("extra_spread_name", spread.getSpreadName());
        intent.putExtra("extra_spread_subject", spread.getSubject());
        intent.putExtra("extra_spread_date", spread.getDate());
        intent.putExtra("extra_spread_note", spread.getNote());
        intent.putExtra("extra_spread_cards_positions", spread.getPositions());
        startActivity(intent);
    }
}
