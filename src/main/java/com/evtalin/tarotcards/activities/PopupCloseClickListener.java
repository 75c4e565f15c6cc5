/*
 * Dismisses the card layout activity's popup window when the view it is attached to is tapped.
 */
package com.evtalin.tarotcards.activities;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
    final CardLayoutActivity activity;

    PopupCloseClickListener(CardLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
