/*
 * Handles the main activity's exit dialog buttons: vote calls rateApp, later calls remindLater,
 * and any tap, including one on another view, then finishes the activity.
 */
package com.evtalin.tarotcards.activities;

import android.view.View;

import com.evtalin.tarotcards.R;

class MainDialogClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_vote:
                activity.rateApp();
                break;
            case R.id.btn_dialog_later:
                activity.exitDialog.remindLater();
                break;
        }
        activity.finish();
    }
}
