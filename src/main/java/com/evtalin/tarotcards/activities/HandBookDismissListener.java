/*
 * Dismisses the handbook activity's popup window when the view it is attached to is tapped; the
 * activity itself stays open.
 */
package com.evtalin.tarotcards.activities;

import android.view.View;

class HandBookDismissListener implements View.OnClickListener {
    final HandBookActivity activity;

    HandBookDismissListener(HandBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
