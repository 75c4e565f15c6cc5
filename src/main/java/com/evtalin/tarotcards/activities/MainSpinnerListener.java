package com.evtalin.tarotcards.activities;

import android.view.View;
import android.widget.AdapterView;

import com.evtalin.tarotcards.util.AppUtils;

/**
 * Saves the chosen language and rebuilds MainActivity.
 */
class MainSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    MainSpinnerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // While skipSpinnerSelection is set, one selection is skipped, such as the one a Spinner
        // reports when it is first set up.
        if(!activity.skipSpinnerSelection) {
            // The position indexes languages, so that list must follow the spinner's item order.
            AppUtils.saveLanguage((String) activity.languages.get(position));
            activity.recreateActivity();
        }
        // Cleared after every selection, so only one selection is ever skipped.
        activity.skipSpinnerSelection = false;
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }
}
