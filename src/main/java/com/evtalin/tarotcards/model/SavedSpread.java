/*
 * Holds one saved_spreads row as built by DatabaseHelper.readSavedSpread, with the spread's name
 * looked up in the spreads table in place of its id.
 */
package com.evtalin.tarotcards.model;

public class SavedSpread {

    /**
     * Null when no spreads row matched the stored spread id.
     */
    private String spreadName;
    private String subject;
    private String note;
    private String date;
    private String thumbPath;
    /**
     * Ten card ids, with index 0 read from pos_1; setPositions and getPositions pass the same
     * array reference without copying it.
     */
    private int[] positions;
    
    public String getSpreadName() {
        return spreadName;
    }
    
    public void setSpreadName(String spreadName) {
        this.spreadName = spreadName;
    }
    
    public void setPositions(int[] positions) {
        this.positions = positions;
    }
    
    public String getSubject() {
        return subject;
    }
    
    public void setSubject(String subject) {
        this.subject = subject;
    }
    
    public String getNote() {
        return note;
    }
    
    public void setNote(String note) {
        this.note = note;
    }
    
    public String getDate() {
        return date;
    }
    
    public void setDate(String date) {
        this.date = date;
    }
    
    public String getThumbPath() {
        return thumbPath;
    }
    
    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
    
    public int[] getPositions() {
        return positions;
    }
}
