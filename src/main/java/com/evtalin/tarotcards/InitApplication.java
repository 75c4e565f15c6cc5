/*
 * At process start, stores the application context for static use, applies the saved language,
 * then opens the card database.
 */
package com.evtalin.tarotcards;

import android.app.Application;
import android.content.Context;

import com.evtalin.tarotcards.database.DatabaseHelper;
import com.evtalin.tarotcards.util.AppUtils;

/**
 * Applies the saved language and opens the card database when the app starts.
 */
public class InitApplication extends Application {

    /**
     * Null until onCreate runs, so getAppContext returns null and getResourceString throws before
     * then.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AppUtils.setLanguage(AppUtils.getLanguage());
        DatabaseHelper.init(this);
    }

    public static Context getAppContext() {
        return context;
    }

    public static String getResourceString(int id) {
        return context.getResources().getString(id);
    }
}
