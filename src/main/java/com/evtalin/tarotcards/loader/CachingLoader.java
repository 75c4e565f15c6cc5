package com.evtalin.tarotcards.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Keeps the last delivered result and delivers it again on start
 * instead of reloading the data
 */
public abstract class CachingLoader extends AsyncTaskLoader {

    /**
     * Last result passed to deliverResult, kept across stop and start.
     */
    private Object result;
    
    public CachingLoader(Context context) {
        super(context);
    }

/** 
 * Called when a new result need to be delivered 
 */
 @Override
 public void deliverResult(Object data) {
    result = data;
    // While stopped the result is only cached; onStartLoading delivers it later.
    if (isStarted()) {
       // If the Loader has been started, deliver the result
       super.deliverResult(data);
    }
 }
    
 /** 
  * Delivers the cached result or starts loading
  */  
 @Override
 protected void onStartLoading() {
     // If we currently have a result available, deliver it immediately
     if (result != null) {
         // A null result counts as nothing cached, so a load that returned null runs again on
         // every start.
         deliverResult(result);
     } else {
         forceLoad();
     }
 }
}
