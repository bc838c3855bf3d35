/*
 * Keeps one process-wide SQLiteOpenHelper for crictez.db, built on the application context. It
 * exposes thin select, update and delete wrappers that run on the writable database. The table is
 * created only the first time the file is opened, through onCreate. Each wrapper passes its
 * arguments straight to SQLiteDatabase and returns that call's result.
 */
package common.Moreapp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The module's database, one helper for the whole app. It holds match_table, the local copy of the
 * live matches.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "crictez.db";
    private static final int DATABASE_VERSION = 1;
    private static final String CREATE_MATCH_TABLE = "CREATE TABLE match_table (id TEXT PRIMARY KEY, title TEXT, "
            + "streaming_url TEXT, iconurl TEXT, promo_image1 TEXT, promo_image2 TEXT, timestamp TEXT, date TEXT)";
    private static DBHelper sInstance;

    public static synchronized DBHelper getInstance(Context context) {
        if (sInstance == null) {
            // Using the application context keeps the singleton from holding on to an activity
            // that passed itself in.
            sInstance = new DBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private DBHelper(Context context) {
        // A null factory gives the default cursors. The version number decides whether onCreate or
        // onUpgrade runs when the file is opened.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_MATCH_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getSqLiteDb() {
        // The first call opens the file and runs onCreate if needed. Later calls return the
        // already open database.
        return getWritableDatabase();
    }

    public Cursor select(String table, String[] columns, String selection, String[] selectionArgs,
                         String groupBy, String having, String orderBy) {
        return getSqLiteDb().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getSqLiteDb().update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return getSqLiteDb().delete(table, whereClause, whereArgs);
    }
}
