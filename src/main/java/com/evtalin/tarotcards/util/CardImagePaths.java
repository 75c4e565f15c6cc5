/*
 * Builds a relative asset path of the form folder/imageName by matching the card's suit against
 * the localized suit strings, and returns null for any suit that matches none of them.
 */
package com.evtalin.tarotcards.util;

import com.evtalin.tarotcards.InitApplication;
import com.evtalin.tarotcards.R;
import com.evtalin.tarotcards.model.Card;

import java.io.File;

/**
 * Builds the path to a card image depending on suit
 *
 */
public class CardImagePaths {

    /**
     * Example: a card whose suit equals R.string.suite_cups with image name "a.jpg" gives
     * "cups/a.jpg" on Android, where File.separator is "/".
     */
    public static String getImagePath(Card card) {
        String suiteCoins = InitApplication.getResourceString(R.string.suite_coins);
        String suiteWands = InitApplication.getResourceString(R.string.suite_wands);
        String suiteCups = InitApplication.getResourceString(R.string.suite_cups);
        String suiteSwords = InitApplication.getResourceString(R.string.suite_swords);
        String suiteMajor = InitApplication.getResourceString(R.string.suite_major);
        // getSuit must not be null, since equals is called on it; the suit strings are read from
        // current resources on every call.
        if(card.getSuit().equals(suiteCoins)) {
            return joinPath("coins", card);
        } else if(card.getSuit().equals(suiteCups)) {
            return joinPath("cups", card);
        } else if(card.getSuit().equals(suiteSwords)) {
            return joinPath("swords", card);
        } else if(card.getSuit().equals(suiteWands)) {
            return joinPath("wands", card);
        } else if(card.getSuit().equals(suiteMajor)) {
            return joinPath("major", card);
        } else {
            return null;
        }    
    }
    
    private static String joinPath(String folder, Card card) {
        return folder + File.separator + card.getImageName();
    }
}
