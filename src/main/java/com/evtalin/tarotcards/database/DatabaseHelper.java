/*
 * Gives the app one shared handle to the SQLite database shipped in assets: init builds the
 * instance and getInstance hands it out, returning null until init has run. Card rows come from a
 * table chosen by the app locale and are turned into Card objects by readCard, which getCardById
 * and getRandomCards both reuse. saveSpread writes saved spreads, and getSavedSpreads reads them
 * back through readSavedSpread, which looks up each spread's name with a second query. Methods
 * returning a Card or List close their cursor themselves, while getAllCards hands its open cursor
 * to the caller.
 */
package com.evtalin.tarotcards.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evtalin.tarotcards.model.Card;
import com.evtalin.tarotcards.model.SavedSpread;
import com.evtalin.tarotcards.util.AppUtils;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for database operations and
 * to access database tables
 */
public class DatabaseHelper extends SQLiteAssetHelper {

    /**
     * Set only by init and returned by getInstance, so it is null until init has been called.
     */
    private static DatabaseHelper instance;
    private static final String tag = DatabaseHelper.class.getSimpleName();
    private Context context;
    
    private DatabaseHelper(Context context) {
        // Version 15 is compared with the version of the database already on the device to decide
        // whether an upgrade runs.
        super(context, "tarot.db", null, 15);
        this.context = context;
        // Must come before getWritableDatabase, because opening the database is what checks the
        // version and applies the upgrade.
        setForcedUpgrade();
        // Opening here makes sure the database exists before the tables below are created; both
        // statements use IF NOT EXISTS, so existing tables and their rows are left alone.
        SQLiteDatabase db = getWritableDatabase();
        Log.d(tag, "MyDatabase constructor - 15");
        db.execSQL("CREATE TABLE IF NOT EXISTS spreads (_id INTEGER PRIMARY KEY AUTOINCREMENT, spread_name TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS saved_spreads (_id INTEGER PRIMARY KEY AUTOINCREMENT, spread_id TEXT NOT NULL, subject TEXT, note TEXT, date TEXT NOT NULL, thumb_path TEXT, pos_1 INTEGER, pos_2 INTEGER, pos_3 INTEGER, pos_4 INTEGER, pos_5 INTEGER, pos_6 INTEGER, pos_7 INTEGER, pos_8 INTEGER, pos_9 INTEGER, pos_10 INTEGER)");
    }
    
    /**
     * Queries distinct rows of a table where one column equals the given value
     */
    private Cursor queryByColumn(String tableName, String idColumn, String id) {
        SQLiteDatabase db = getReadableDatabase();
        String where = idColumn + " = ?";
        String[] whereArgs = new String[] {id};
        // The first true asks for DISTINCT rows and the null column list selects every column; the
        // caller must close the returned cursor.
        return db.query(true, tableName, null, where, whereArgs, null, null, null, null); 
    }
    
    public static DatabaseHelper getInstance() {
        return instance;
    }
    
    public static void init(Context context) {
       instance = new DatabaseHelper(context);
    }
    
    /**
     * Loads spread name using spread id
     */
    private String getSpreadName(int spreadId) {
        String spreadName = null;
        Cursor cursor = queryByColumn("spreads", "_id", String.valueOf(spreadId));
        // The name stays null when no spreads row has this id.
        if(cursor.moveToFirst()) {
            spreadName = cursor.getString(cursor.getColumnIndex("spread_name"));
        }
        cursor.close();
        return spreadName;
    }
    
    /**
     * Cards table is different for Russian and other languages,
     * so the current locale is checked.
     */
    private String getCardsTable() {
        // Only the language code "ru" selects the cards table; every other language reads
        // cards_eng.
        return AppUtils.getLocale().getLanguage().equals("ru") ? "cards" : "cards_eng";
    }
    
    /**
     * Loads single row from cards table
     */
    public Card getCardById(long cardId) {
        Cursor cursor = queryByColumn(getCardsTable(), "_id", String.valueOf(cardId));
        // With no matching row the freshly built Card is returned, so callers get an object with
        // id 0 and null texts rather than null.
        Card card = new Card();
        if(cursor.moveToFirst()) {
            card = readCard(cursor);
        }
        cursor.close();
        return card;
    }

    /**
     * Reads current cursor row from cards table and converts it to Card object
     */
    public Card readCard(Cursor cursor) {
        // Reads only the row the cursor already points at and does not move it; columns are found
        // by name, so their order in the table does not matter.
        int idIndex = cursor.getColumnIndex("_id");
        int nominalIndex = cursor.getColumnIndex("nominal");
        int suitIndex = cursor.getColumnIndex("suit");
        int positionIndex = cursor.getColumnIndex("position");
        int interpretationIndex = cursor.getColumnIndex("interpretation");
        int keyWordIndex = cursor.getColumnIndex("key_word");
        int adviceIndex = cursor.getColumnIndex("advice");
        int probabilityIndex = cursor.getColumnIndex("probability_of_event");
        int imageNameIndex = cursor.getColumnIndex("image_name");
        
        Card card = new Card();
        card.setId(cursor.getInt(idIndex));
        card.setNominal(cursor.getString(nominalIndex));
        card.setSuit(cursor.getString(suitIndex));
        card.setPosition(cursor.getString(positionIndex));
        card.setInterpretation(cursor.getString(interpretationIndex));
        card.setKeyWord(cursor.getString(keyWordIndex));
        card.setAdvice(cursor.getString(adviceIndex));
        card.setProbability(cursor.getString(probabilityIndex));
        card.setImageName(cursor.getString(imageNameIndex));
        return card;
    }
    
    /**
     * Loads random cards from cards table
     */
    public List getRandomCards(int number) {
        SQLiteDatabase db = getReadableDatabase();
        List cards = new ArrayList();
        // The count is bound into LIMIT: 3 gives at most three different rows in random order,
        // fewer if the table is smaller, and 0 gives an empty list.
        Cursor cursor = db.rawQuery("SELECT * FROM " + getCardsTable() + " ORDER BY RANDOM () LIMIT ?", 
                new String[] {String.valueOf(number)});
        // moveToFirst guards the do-while so an empty result adds nothing and skips readCard.
        if(cursor.moveToFirst()) {
            do {
                Card card = readCard(cursor);
                cards.add(card);
            } while(cursor.moveToNext());
        }
        cursor.close();
        return cards;
    }
    
    /**
     * Loads all rows from cards table
     */
    public Cursor getAllCards() {
        SQLiteDatabase db = getReadableDatabase();
        String table = getCardsTable();
        // The caller owns the returned cursor and must close it.
        return db.query(table, null, null, null, null, null, null, null);
    }
    
    /**
     * Converts cursor row to SavedSpread bean class object
     */
    public SavedSpread readSavedSpread(Cursor cursor) {
        int spreadIdIndex = cursor.getColumnIndex("spread_id");
        int subjectIndex = cursor.getColumnIndex("subject");
        int dateIndex = cursor.getColumnIndex("date");
        int noteIndex = cursor.getColumnIndex("note");
        int thumbPathIndex = cursor.getColumnIndex("thumb_path");
        
        int[] positions = new int[10];
        // i indexes the array and k names the column, so pos_1 lands in positions[0] and pos_10 in
        // positions[9].
        for(int i = 0, k=1; i < 10; i++, k++) {
            int positionIndex = cursor.getColumnIndex("pos_" + k);
            positions[i] = cursor.getInt(positionIndex);
        }
        
        int spreadId = cursor.getInt(spreadIdIndex);
        // Runs one extra query on spreads for each saved row; the name is null if no spreads row
        // has that id.
        String spreadName = getSpreadName(spreadId);
        SavedSpread saved = new SavedSpread();
        saved.setSpreadName(spreadName);
        saved.setSubject(cursor.getString(subjectIndex));
        saved.setDate(cursor.getString(dateIndex));
        saved.setNote(cursor.getString(noteIndex));
        saved.setThumbPath(cursor.getString(thumbPathIndex));
        saved.setPositions(positions);
        return saved;
    }
    
    /**
     * Returns all spreads from saved_spreads table
     */
    public List getSavedSpreads() {
        SQLiteDatabase db = getReadableDatabase();
        List spreads = new ArrayList();
        // query all columns
        Cursor cursor = db.query("saved_spreads", null, null, null, null, null, null, null);
        if(cursor.moveToFirst()) {
            do {
                SavedSpread saved = readSavedSpread(cursor);
                spreads.add(saved);
            } while(cursor.moveToNext());
        }
        cursor.close();
        return spreads;
    }
    
    /**
     * Stores a spread in saved_spreads; card ids go to pos_1, pos_2 and so on in their order
     */
    public void saveSpread(int spreadId, String date, int[] positions) {
        ContentValues values = new ContentValues();
        values.put("spread_id", spreadId);
        values.put("date", date);
        // Example: {12, 40, 7} fills pos_1 = 12, pos_2 = 40 and pos_3 = 7 and leaves pos_4 to
        // pos_10 NULL; the table has only ten position columns, so at most ten ids fit.
        for(int i = 0; i < positions.length; i++) {
            values.put("pos_" + (i + 1), positions[i]);
        }
        // subject, note and thumb_path are not set and stay NULL; date must not be null because
        // that column is NOT NULL.
        getWritableDatabase().insert("saved_spreads", null, values);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // super.onUpgrade runs first; the CREATE statements then restore spreads and saved_spreads
        // if the upgraded database lacks them, just as the constructor does.
        super.onUpgrade(database, oldVersion, newVersion);
        Log.d(tag, "onUpgrade() - 15");
        database.execSQL("CREATE TABLE IF NOT EXISTS spreads (_id INTEGER PRIMARY KEY AUTOINCREMENT, spread_name TEXT NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS saved_spreads (_id INTEGER PRIMARY KEY AUTOINCREMENT, spread_id TEXT NOT NULL, subject TEXT, note TEXT, date TEXT NOT NULL, thumb_path TEXT, pos_1 INTEGER, pos_2 INTEGER, pos_3 INTEGER, pos_4 INTEGER, pos_5 INTEGER, pos_6 INTEGER, pos_7 INTEGER, pos_8 INTEGER, pos_9 INTEGER, pos_10 INTEGER)");
    }
}
