/*
 * Stores the upgrade flag under "pref_upgrade" in the default shared preferences and decodes a
 * bitmap from the app's assets into an ImageView.
 */
package com.evtalin.tarotcards.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class PrefsAndAssets {

    public static Boolean isUpgraded(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns false when the flag has never been stored.
        return prefs.getBoolean("pref_upgrade", false);
    }
    
    /**
     * Loads image from assets folder
     */
    public static void loadAssetImage(Context context, ImageView image, String assetName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetName);
            // decodeStream returns null for data it cannot decode, which clears the ImageView.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            image.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the stream on both the success path and the IOException
            // path; is stays null if open failed.
            if(is != null) {
                try {
                    is.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Stores the upgraded flag
     */
    public static void setUpgraded(Context context, Boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("pref_upgrade", value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // isUpgraded sees the new value right away.
        editor.apply();
    }
}
