/*
 * Wraps a full-screen translucent Dialog without a title bar, built from dialog_layout. One
 * listener serves both the vote and the later buttons, so it has to tell them apart by view id.
 */
package com.evtalin.tarotcards.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.evtalin.tarotcards.R;

public class VoteDialog {

    private Dialog dialog;
    
    public VoteDialog(Context context) {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_layout);
    }
    
    public void dismiss() {
        dialog.dismiss();
    }
    
    public void setButtonListeners(View.OnClickListener listener) {
        // findViewById works here because the constructor has already set the content view.
        dialog.findViewById(R.id.btn_dialog_vote).setOnClickListener(listener);
        dialog.findViewById(R.id.btn_dialog_later).setOnClickListener(listener);
    }

    /**
     * Closes the dialog without remembering a vote, so it shows again at the next exit.
     */
    public void remindLater() {
        dismiss();
    }

    public void show() {
        dialog.show();
    }
}
