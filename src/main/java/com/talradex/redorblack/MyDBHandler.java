/*
 * SQLite helper for a single scores table in scores.db with id, time, score, message and
 * identification columns. Games insert a row through addScore. The high-score screen reads the ten
 * best rows for one mode with findAllScores and reuses onUpgrade to empty the table by dropping
 * and recreating it. addScore, findAllScores and deleteScores each open the database themselves
 * and close it before returning.
 */
package com.talradex.redorblack;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDBHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "scores.db";
    private static final String TABLE_SCORES = "scores";

    // Scores table column names
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_MESSAGE = "message";
    public static final String COLUMN_IDENTIFICATION = "identification";

    public MyDBHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name and version parameters are ignored in favour of the constants, so onUpgrade
        // runs on its own only if DATABASE_VERSION changes.
        super(context, DATABASE_NAME, factory, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is an INTEGER PRIMARY KEY, so SQLite assigns it when addScore leaves it out.
        String CREATE_SCORES_TABLE = "CREATE TABLE " + TABLE_SCORES + "("
                + COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_TIME
                + " INTEGER," + COLUMN_SCORE + " REAL," + COLUMN_MESSAGE
                + " TEXT, "+ COLUMN_IDENTIFICATION + " TEXT)";
        db.execSQL(CREATE_SCORES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCORES);

        // create fresh scores table
        this.onCreate(db);
    }

    public void addScore(Score score) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TIME, score.getTime());
        values.put(COLUMN_SCORE, score.getScore());
        values.put(COLUMN_MESSAGE, score.getMessage());
        values.put(COLUMN_IDENTIFICATION, score.getIdentification());

        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_SCORES, null, values);
        db.close();

    }

    public Score[] findAllScores(String identification) {
        String query;
        Cursor cursor;
        Score[] score = null;
        SQLiteDatabase db ;

        // Only RedBlack and HighLow are handled; any other identification opens no database and
        // returns null.
        switch(identification)
        {
            case "RedBlack":
                db = this.getWritableDatabase();

                // The mode names map to the stored codes rb and hl; DESC LIMIT 10 keeps the ten
                // highest percentages, with ties in no set order, which HighScoreActivity then
                // sorts by time.
                query = "Select * FROM " + TABLE_SCORES + " WHERE " + COLUMN_IDENTIFICATION + " = 'rb' ORDER BY " + COLUMN_SCORE + " DESC LIMIT 10";
                cursor = db.rawQuery(query, null);

                // The array is sized from the row count, at most ten, and filled in cursor order;
                // with no rows it is empty rather than null.
                score = new Score[cursor.getCount()];


                int counter = 0;

                while (cursor.moveToNext())
                {
                    // Columns are read by position in table order: 0 id, 1 time, 2 score, 3
                    // message; identification is not read back.
                    score[counter] = new Score(cursor.getInt(0),
                            cursor.getInt(1),
                            cursor.getDouble(2),
                            cursor.getString(3));
                    counter++;

                }


                cursor.close();
                db.close();
                break;

            case "HighLow":
                db = this.getWritableDatabase();

                query = "Select * FROM " + TABLE_SCORES + " WHERE " + COLUMN_IDENTIFICATION + " = 'hl' ORDER BY " + COLUMN_SCORE + " DESC LIMIT 10";
                cursor = db.rawQuery(query, null);

                score = new Score[cursor.getCount()];


                counter = 0;


                while (cursor.moveToNext())
                {
                    score[counter] = new Score(cursor.getInt(0),
                            cursor.getInt(1),
                            cursor.getDouble(2),
                            cursor.getString(3));
                    counter++;

                }

                cursor.close();
                db.close();

                break;
        }





        return score;
    }

    public boolean deleteScores(double score_del) {

        boolean result = false;

        // Rows are matched on the time column against the double's Java string form, such as 42.0;
        // only the first match is deleted, by its _id, and the result tells whether one was found.
        String query = "Select * FROM " + TABLE_SCORES + " WHERE " + COLUMN_TIME + " =  \"" + score_del + "\"";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        Score score = new Score();

        if (cursor.moveToFirst()) {
            score.setID(cursor.getInt(0));
            db.delete(TABLE_SCORES, COLUMN_ID + " = ?",
                    new String[]{String.valueOf(score.getID())});
            result = true;
        }
        cursor.close();
        db.close();



        return result;
    }
}
