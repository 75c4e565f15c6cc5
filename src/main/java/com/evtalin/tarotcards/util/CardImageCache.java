/*
 * Lazily created process-wide singleton that memoizes CardImagePaths results, keyed by the card's
 * image name.
 */
package com.evtalin.tarotcards.util;

import com.evtalin.tarotcards.model.Card;

import java.util.HashMap;
import java.util.Map;

public class CardImageCache {
    
    private Map pathCache = new HashMap();
    private static CardImageCache instance;
    
    private CardImageCache() {}
    
    public static CardImageCache getInstance() {
        if(instance == null) {
            instance = new CardImageCache();
        }
        return instance;
    }
    
    public String getImagePath(Card card) {
        // Keyed by image name alone, so cards sharing an image name get whichever path was
        // computed first; a null result from an unknown suit is looked up again on every call.
        String path = (String) pathCache.get(card.getImageName());
        if(path == null) {
            path = CardImagePaths.getImagePath(card);
            pathCache.put(card.getImageName(), path);
        }
        return path;
    }
}
