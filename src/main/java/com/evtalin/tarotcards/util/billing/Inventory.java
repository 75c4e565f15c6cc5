/*
 * Filled by IabHelper's inventory query with one Purchase per SKU, and read by SKU.
 */
package com.evtalin.tarotcards.util.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the user owns, by SKU.
 */
public class Inventory {

    private final Map purchases = new HashMap();

    void addPurchase(Purchase purchase) {
        // A second purchase with the same SKU replaces the first.
        purchases.put(purchase.getSku(), purchase);
    }

    /**
     * Gives null when the SKU is not owned.
     */
    public Purchase getPurchase(String sku) {
        return (Purchase) purchases.get(sku);
    }
}
