/*
 * Finds which card image was tapped by comparing the view's id with the ids of the image views
 * kept as keys in the activity's card map, then shows the detail for each matching entry.
 */
package com.evtalin.tarotcards.activities;

import android.view.View;
import android.widget.ImageView;

import java.util.Map;

class CardClickListener implements View.OnClickListener {
    final CardLayoutActivity activity;

    CardClickListener(CardLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        for (Object object : activity.cardMap.entrySet()) {
            Map.Entry entry = (Map.Entry) object;
            if (view.getId() == ((ImageView) entry.getKey()).getId()) {
                activity.showCardDetail(view, entry);
            }
        }
    }
}
