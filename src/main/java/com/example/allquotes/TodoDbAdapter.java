/*
 * Stores favourite quotes in one SQLite table. open builds the helper, whose onCreate makes the
 * table on first use, and keeps a writable database that every other method uses. open must
 * therefore run before any insert, lookup, delete or query, and close releases the helper. Lookups
 * and deletes match on the quote text alone, whatever author was stored with it.
 */
package com.example.allquotes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Favourite quotes in SQLite: the author in the column "category", the quote in "description".
 */
public class TodoDbAdapter {

    private static final String TABLE = "todo";
    private final Context context;
    private SQLiteOpenHelper dbHelper;
    private SQLiteDatabase database;

    public TodoDbAdapter(Context context) {
        this.context = context;
    }

    public void open() {
        // Version 1 of favorites.db; because onUpgrade is empty, raising the version would leave
        // the existing table untouched.
        dbHelper = new SQLiteOpenHelper(context, "favorites.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE todo (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " category TEXT NOT NULL, description TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public void createFavorite(String author, String quote) {
        ContentValues values = new ContentValues();
        values.put("category", author);
        values.put("description", quote);
        database.insert(TABLE, null, values);
    }

    /**
     * A count above zero is enough, so a quote stored twice still reads as one favourite, and
     * deleteFavorite removes both rows.
     */
    public boolean isFavorite(String quote) {
        return DatabaseUtils.queryNumEntries(database, TABLE, "description = ?",
                new String[]{quote}) > 0;
    }

    public void deleteFavorite(String quote) {
        database.delete(TABLE, "description = ?", new String[]{quote});
    }

    /**
     * Rows come back in insertion order by _id; the caller owns the returned cursor.
     */
    public Cursor fetchAllFavorites() {
        return database.query(TABLE, new String[]{"_id", "category", "description"},
                null, null, null, null, "_id");
    }
}
