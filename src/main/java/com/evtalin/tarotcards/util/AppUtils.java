package com.evtalin.tarotcards.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtalin.tarotcards.InitApplication;
import com.evtalin.tarotcards.R;
import com.evtalin.tarotcards.model.Card;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class AppUtils {
    
    private static final String tag = AppUtils.class.getSimpleName();

    /**
     * Creates mirror effect
     */
    public static Bitmap mirror(Bitmap source){
        int width = source.getWidth();
        int height = source.getHeight();
        Matrix matrix = new Matrix();
        //das Bild auf der X- Achse spiegeln
        matrix.preScale(-1.0f, 1.0f);
        // Scaling X by -1 mirrors left to right. The new bitmap has the source's width and height,
        // and filtering is on.
        Bitmap dest = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        return dest;
    }
    
    /**
     * Get current locale of app
     * @return Current locale of the app
     */
    public static Locale getLocale()
    {
        Configuration cfg = InitApplication.getAppContext().getResources().getConfiguration();
        // Reads the application context's configuration, which setLanguage changes. This decides
        // DatabaseHelper's cards table.
        return cfg.locale;
    }
    
    /**
     * Applies the font from assets to the text view
     */
    public static void applyFont(Context context, TextView textView)
    {
        // A new Typeface is created from the asset on every call; the file name comes from string
        // resource font_vesna.
        Typeface font = Typeface.createFromAsset(context.getAssets(),
                context.getResources().getString(R.string.font_vesna));
        textView.setTypeface(font);
    }
    
    public static void trackScreen(Context context, String name)
    {
        Tracker t = GoogleAnalytics.getInstance(context).newTracker("UA-XXXXXXXX-X");
        t.setScreenName(name);
        t.send(new HitBuilders.AppViewBuilder().build());
    }
    
    /**
     * Loads tarot card image into image view
     * 
     * @param imagePath
     *            path to tarot card image
     * @param imageView
     *            ImageVIew to load tarot card into
     */
    public static void loadCardImage(Context context, String imagePath, ImageView imageView)
    {
        Picasso
                .with(context)
                .load("file:///android_asset/" + imagePath).placeholder(R.drawable.card_down)
                .noFade()
                .error(R.drawable.card_down).into(imageView);
    }
    
    /**
     * Makes the first half of the flip animation on the view:
     * rotation around Y axis from 0 to 90 degree while scaling down and back
     * 
     * @param view
     *            View to perform flip on
     */
    public static void animateFlip(View view, Animator.AnimatorListener animListener)
    {
        // pivot in the center of the view
        ViewHelper.setPivotX(view, view.getWidth() / 2.0f);
        ViewHelper.setPivotY(view, view.getHeight() / 2.0f);
        AnimatorSet animSet = new AnimatorSet();
        // Ends at 90 degrees with the view edge-on. Both scales dip to 0.7 midway and return to 1.
        animSet.playTogether(ObjectAnimator.ofFloat(view, "rotationY", 0.0f, 90.0f),
                ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.7f, 1.0f),
                ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.7f, 1.0f));
        animSet.addListener(animListener);
        animSet.setDuration(500);
        animSet.start();
    }
    
    /**
     * Makes the second half of the flip animation on the view:
     * rotation around Y axis from 90 to 180 degree after a delay
     * 
     * @param view
     *            View to perform flip on
     */
    public static void animateFlipBack(View view, Animator.AnimatorListener animListener)
    {
        // pivot in the center of the view
        ViewHelper.setPivotX(view, view.getWidth() / 2.0f);
        ViewHelper.setPivotY(view, view.getHeight() / 2.0f);
        AnimatorSet animSet = new AnimatorSet();
        // Starts at 90 degrees, where animateFlip ends, so the two halves form one turn to 180. No
        // listener is attached.
        animSet.playTogether(ObjectAnimator.ofFloat(view, "rotationY", 90f, 180f));
        animSet.setStartDelay(500);
        animSet.setDuration(500);
        animSet.start();
    }
    
    /**
     * Displays card text for selected card.
     * Major arcana cards get a newline between nominal 
     * and suite, other cards a space.
     */
    public static void showCardText(TextView cardText, Card currentCard) {
        // Compared in the current language, so the card must come from the matching table.
        String suiteMajor = InitApplication.getResourceString(R.string.suite_major);
        if (currentCard.getSuit().equals(suiteMajor)) {
            // e.g. a major arcana card shows its nominal on one line and the suit below; other
            // cards show both on one line.
            cardText.setText(currentCard.getNominal() + "\n" + currentCard.getSuit());
        } else {
            cardText.setText(currentCard.getNominal() + " " + currentCard.getSuit());
        }
    }
    
    /**
     * Shows the card's texts in a popup over the parent view; its close button gets the listener.
     */
    public static PopupWindow showCardPopup(Activity activity, View parent, Card card, View.OnClickListener closeListener) {
        View popupView = activity.getLayoutInflater().inflate(R.layout.popup, null);
        showCardText((TextView) popupView.findViewById(R.id.card_name), card);
        ((TextView) popupView.findViewById(R.id.short_value)).setText(card.getKeyWord());
        ((TextView) popupView.findViewById(R.id.interpret_text)).setText(card.getInterpretation());
        ((TextView) popupView.findViewById(R.id.advice)).setText(card.getAdvice());
        popupView.findViewById(R.id.dismiss).setOnClickListener(closeListener);
        PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        return popup;
    }
    
    /**
     * Saves current selected language
     */
    public static void saveLanguage(String lang) {
        // "MyPrefsFile" is kept apart from the default preferences used by PrefsAndAssets.
        SharedPreferences prefs = InitApplication.getAppContext().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lang", lang);
        // commit() writes synchronously, so the language is stored when this returns.
        editor.commit();
    }
    
    /**
     * Gets current selected language
     */
    public static String getLanguage() {
        Context context = InitApplication.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // "en" when no language has been saved yet.
        return prefs.getString("lang", "en");
    }
    
    /**
     * Changes application locale
     */
    public static void setLanguage(String lang) {
        // Only the language is set, with no country.
        Locale locale = new Locale(lang);
        Context applicationContext = InitApplication.getAppContext();
Resources res = applicationContext.getResources();
DisplayMetrics dm = res.getDisplayMetrics();
Configuration conf = res.getConfiguration();
// Changes the configuration object taken from the resources, then applies it. This changes
// getLocale's result and therefore the cards table and suit strings used.
conf.locale = locale;
res.updateConfiguration(conf, dm);
    }       
    
    /**
     * Shows dialog with message.
     */
    public static void showMessage(Context context, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(message);
        // A null listener still lets the button close the dialog.
        dialog.setNeutralButton(context.getString(R.string.dialog_ok), null);
        AlertDialog alert = dialog.create();
        alert.show();
    }
}
