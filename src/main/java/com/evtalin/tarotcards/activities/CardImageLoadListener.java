/*
 * Turns a card-map entry into a picture: the Card value gives an asset path through the shared
 * image cache, and the asset is decoded and mirrored by AppUtils before it is set on the view.
 */
package com.evtalin.tarotcards.activities;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.evtalin.tarotcards.model.Card;
import com.evtalin.tarotcards.util.AppUtils;
import com.evtalin.tarotcards.util.CardImageCache;
import com.nineoldandroids.animation.Animator;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Sets the image of the tapped card view when the animation ends; the other events do nothing.
 */
class CardImageLoadListener implements Animator.AnimatorListener {
    final CardLayoutActivity activity;
    final View imageView;
    /**
     * The card-map entry whose value is the Card to draw; its key is not read here.
     */
    final Map.Entry entry;

    CardImageLoadListener(CardLayoutActivity activity, View imageView, Map.Entry entry) {
        this.activity = activity;
        this.imageView = imageView;
        this.entry = entry;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The field is stored as a plain View, so it is cast here; a view that is not an ImageView
        // throws ClassCastException.
        ImageView imageView = (ImageView) this.imageView;
        String imagePath = CardImageCache.getInstance().getImagePath((Card) entry.getValue());
        InputStream inputStream = null;
        try {
            // Opened inside the try, so a missing or unreadable asset only prints a stack trace
            // and leaves the view's current image as it was.
            inputStream = activity.getAssets().open(imagePath);
            imageView.setImageBitmap(AppUtils.mirror(BitmapFactory.decodeStream(inputStream)));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is still null if open threw, so close is attempted only on a stream that
            // was actually opened.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
