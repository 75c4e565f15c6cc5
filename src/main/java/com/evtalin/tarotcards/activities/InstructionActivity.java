/*
 * Shows the instructions layout and gives its close button an InstructionCloseListener bound to
 * this activity.
 */
package com.evtalin.tarotcards.activities;

import android.app.Activity;
import android.os.Bundle;

import com.evtalin.tarotcards.R;

/**
 * How to use the app.
 */
public class InstructionActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_instruction);
        findViewById(R.id.btn_close).setOnClickListener(new InstructionCloseListener(this));
    }
}
