package com.evtalin.tarotcards.loader;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Cursor loader which is intended for 
 * working with the database without using ContentProvider.
 */
public abstract class CursorLoader extends AsyncTaskLoader {

    /**
     * Owned by this loader and closed when replaced or on reset.
     */
    private Cursor cursor;
    
    /**
     * Creates a new cursor loader for use with the application's own database
     */
    public CursorLoader(Context context) {
        super(context);
    }
    
    /**
     * Replaces the current cursor with a new one. 
     */
    public void swapCursor(Cursor newCursor) {
        Cursor old = cursor;
        cursor = newCursor;
        if(isStarted()) {
            // The new cursor is delivered before the old one is closed, so receivers have switched
            // away before the close.
            super.deliverResult(newCursor);
        }
        // close old cursor if it was replaced
        if(old != null && old != cursor && !old.isClosed()) {
            old.close();
        }
    }
    
    /**
     * Closes the cursor of a canceled load.
     */
    @Override
    public void onCanceled(Object objectCursor) {
        // A cancelled result is never stored, so it is closed here.
        closeCursor((Cursor) objectCursor);
    }
    
    /**
     * Closes the {@link Cursor} if it is not already closed.
     */
    public void closeCursor(Cursor cursor) {
        if(cursor != null) {
            if(!cursor.isClosed()) {
                cursor.close();
            }
        }
    }
    
    
    /**
     * Creates a new cursor based on current parameters.
     */
    protected abstract Cursor queryCursor();
    
    /**
     * Helper method to retrieve data.
     */
    public Cursor fetchCursor() {
        // Counting fills the cursor during the background load rather than when it is first read.
        Cursor c = queryCursor();
        if(c != null) {
            // forces the query to run now
            c.getCount();
        }
        return c;
    }
    
    /**
     * Loads cursor in background.
     */
    @Override
    public Object loadInBackground() {
        return fetchCursor();
    }
    
    @Override
    public void deliverResult(Object data) {
        swapCursor((Cursor)data);
    }

    /**
     * Stops loading and releases the current cursor.
     */
    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        // The cursor is closed and cleared, so the next start runs a new query.
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
    }

    /**
     * Delivers the current cursor if there is one and starts a new load
     * when the content changed or no cursor is loaded yet.
     */
    @Override
    protected void onStartLoading() {
        if(cursor != null) {
            // Redelivers the held cursor; swapCursor leaves it open because old and new are the
            // same.
            swapCursor(cursor);
        }
        // Reloads only when nothing is held or a content change was recorded.
        if(takeContentChanged() || 
            cursor == null) {
            forceLoad();
        }
    }
  
    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }
}
