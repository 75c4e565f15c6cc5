/*
 * Finishes the instruction activity when the view it is attached to is tapped.
 */
package com.evtalin.tarotcards.activities;

import android.view.View;

class InstructionCloseListener implements View.OnClickListener {
    final InstructionActivity activity;

    InstructionCloseListener(InstructionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
