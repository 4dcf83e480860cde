/*
 * Keeps the set of selected package names in a one-table SQLite database. ListAdapter adds a name
 * when its checkbox is checked and removes it when unchecked, and getAllPackages reads the names
 * back. Each of the three data methods opens the database and closes it in finally, so callers
 * need no explicit close. SQLite errors are caught and end the call without reporting.
 */
package arrow.flash.alert1.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "packageManager";

    // Package table name
    private static final String TABLE_PACKAGE = "tblPackage";

    // Package table column names
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";

    public DbHelper(Context context) {
        // Schema version 1. Raising it runs onUpgrade, which drops the table and recreates it, so
        // every stored package name is lost.
        super(context, DATABASE_NAME, null, 1);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an INTEGER PRIMARY KEY, so SQLite fills it in on insert. name has no unique
        // constraint, so insertPackage prevents duplicates itself.
        String CREATE_PACKAGE_TABLE = "CREATE TABLE " + TABLE_PACKAGE + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT"
                + ")";
        db.execSQL(CREATE_PACKAGE_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PACKAGE);

        // Create tables again
        onCreate(db);
    }


    public void insertPackage(String packageName) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {


         // Parameterized lookup of the same name. A row is inserted only when zero rows match, so
         // checking an already stored app twice leaves one row.
         cursor = db.rawQuery("SELECT "+ KEY_NAME +" FROM " + TABLE_PACKAGE
                + " WHERE " + KEY_NAME + "=?", new String[]{packageName});

        if (cursor.getCount() <= 0) {
            ContentValues values = new ContentValues();
            values.put(KEY_NAME, packageName);
            db.insert(TABLE_PACKAGE, null, values);
        }
        } catch (SQLiteException e) {
            return;
        } finally {
            if (db != null) {
                db.close();
                cursor.close();
            }
        }
    }

    public void removePackage(String packageName) {
        SQLiteDatabase db = this.getReadableDatabase();

        try {
            // Deletes every row with this name, which is at most one when all rows came from
            // insertPackage.
            db.execSQL("DELETE FROM " + TABLE_PACKAGE
                    + " WHERE " + KEY_NAME + "=?", new String[]{packageName});

        } catch (SQLiteException e) {
            return;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Returns names in whatever order SQLite yields them. An empty table gives an empty list, and
     * a SQLiteException returns the list filled so far.
     */
    public ArrayList<String> getAllPackages() {
        ArrayList<String> arrayList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
         cursor = db.rawQuery("SELECT " + KEY_NAME + " FROM " + TABLE_PACKAGE, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // The getCount check keeps the do-while from reading a row from an empty cursor.
                cursor.moveToFirst();
                do {
                    String packageName = cursor.getString(cursor.getColumnIndex(KEY_NAME));
                    arrayList.add(packageName);
                } while (cursor.moveToNext());
            }
        }

        } catch (SQLiteException e) {
            return arrayList;
        } finally {
            if (db != null) {
                db.close();
                cursor.close();
            }
        }
        return arrayList;

    }
}
