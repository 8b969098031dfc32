/*
 * Stand-in for com.lapism.searchview, which no registry serves: the members the app calls.
 */
package com.lapism.searchview;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The search history, a SQLite table of the app: each searched text once.
 */
public class SearchHistoryTable {
    static final String TABLE = "search_history";
    static final String COLUMN_TEXT = "_text";

    private final SQLiteOpenHelper helper;

    public SearchHistoryTable(Context context) {
        helper = new SQLiteOpenHelper(context, "searchHistory.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_TEXT + " TEXT UNIQUE)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void addItem(SearchItem item) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TEXT, item.getText().toString());
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
