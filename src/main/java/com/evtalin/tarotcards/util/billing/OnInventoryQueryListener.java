/*
 * Receives the result of IabHelper.queryInventoryAsync on the main thread; the inventory is null
 * only when billing was not set up.
 */
package com.evtalin.tarotcards.util.billing;

public interface OnInventoryQueryListener {
    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
