/*
 * Closes the saved spread's card popup on a tap and marks it closed, which the popup's own dismiss
 * listener also does.
 */
package com.evtalin.tarotcards.activities;

import android.view.View;

class SavedSpreadCloseListener implements View.OnClickListener {
    final SavedSpreadActivity activity;

    SavedSpreadCloseListener(SavedSpreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popup.dismiss();
        SavedSpreadActivity.popupClosed = true;
    }
}
