/*
 * Entry screen: picks the language through a spinner, opens the other screens from menu buttons
 * and asks for a rating on Back. A changed language reaches recreateActivity through
 * MainSpinnerListener, which reapplies the language and restarts the screen. The rating dialog's
 * buttons go through MainDialogClickListener, and rateApp records the vote in the pref_voted
 * preference that onBackPressed reads.
 */
package com.evtalin.tarotcards.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtalin.tarotcards.R;
import com.evtalin.tarotcards.util.AppUtils;
import com.evtalin.tarotcards.util.VoteDialog;

import java.util.Arrays;
import java.util.List;

/**
 * The main screen: the language, the way to each screen and the rating dialog on exit.
 */
public class MainActivity extends Activity {

    VoteDialog exitDialog;
    boolean skipSpinnerSelection;
    /**
     * Language codes in the order of the spinner's items.
     */
    List languages = Arrays.asList("en", "ru");

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_main);
        AppUtils.applyFont(this, (TextView) findViewById(R.id.title));
        Spinner spinner = (Spinner) findViewById(R.id.language_spinner);
        // The saved language's index in languages picks the item, e.g. "ru" selects item 1.
        spinner.setSelection(languages.indexOf(AppUtils.getLanguage()));
        // The spinner reports its first selection once it is laid out; the listener skips it.
        skipSpinnerSelection = true;
        spinner.setOnItemSelectedListener(new MainSpinnerListener(this));
        exitDialog = new VoteDialog(this);
        exitDialog.setButtonListeners(new MainDialogClickListener(this));
        AppUtils.trackScreen(this, "MainActivity");
    }

    public void onClickMenu(View view) {
        // Views with other ids do nothing.
        switch (view.getId()) {
            case R.id.btn_spread:
                startActivity(new Intent(this, CardLayoutActivity.class));
                break;
            case R.id.btn_saved_spreads:
                startActivity(new Intent(this, SavedSpreadsListActivity.class));
                break;
            case R.id.btn_handbook:
                startActivity(new Intent(this, HandBookActivity.class));
                break;
            case R.id.btn_instructions:
                startActivity(new Intent(this, InstructionActivity.class));
                break;
        }
    }

    /**
     * Asks for a rating on the way out, unless the user has voted.
     */
    @Override
    public void onBackPressed() {
        // Once rateApp has set pref_voted, Back leaves as usual; until then it only shows the
        // dialog.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_voted", false)) {
            super.onBackPressed();
        } else {
            exitDialog.show();
        }
    }

    /**
     * Opens the app's store page and remembers the vote.
     */
    void rateApp() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        // Written after the store page is opened; apply() saves in the background.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("pref_voted", true).apply();
        exitDialog.dismiss();
    }

    /**
     * Applies the saved language and opens the screen anew in it. A fresh start, not recreate():
     * a restored spinner reports its selection once more, which the listener would not skip.
     */
    void recreateActivity() {
        // Applied before the restart so the new instance inflates its layout in that language.
        AppUtils.setLanguage(AppUtils.getLanguage());
        finish();
        // getIntent() starts this same screen again with its original intent.
        startActivity(getIntent());
    }
}
