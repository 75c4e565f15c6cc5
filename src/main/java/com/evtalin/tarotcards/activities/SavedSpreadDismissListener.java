/*
 * Marks the saved spread popup as closed whenever it is dismissed, so the next card tap does not
 * try to dismiss it again.
 */
package com.evtalin.tarotcards.activities;

import android.widget.PopupWindow;

class SavedSpreadDismissListener implements PopupWindow.OnDismissListener {
    final SavedSpreadActivity activity;

    SavedSpreadDismissListener(SavedSpreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        SavedSpreadActivity.popupClosed = true;
    }
}
