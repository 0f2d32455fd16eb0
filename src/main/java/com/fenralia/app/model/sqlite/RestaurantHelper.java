/*
 * Wraps a SQLite database that holds one restaurants table. The helper creates the table at schema
 * version 2 and adds a phone column when upgrading from version 1. Callers read rows through the
 * returned cursors and write the name column with insert and update. Each call opens the readable
 * or writable database, so SQLiteOpenHelper can run onCreate or onUpgrade first when needed.
 */
package com.fenralia.app.model.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class RestaurantHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME="pubshlist.db";
    private static final int SCHEMA_VERSION=2;

    public RestaurantHelper(Context context) {
        super(context, DATABASE_NAME, null, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE restaurants (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from version 1 to 2 is handled; any other pair of versions leaves the
        // table as it is.
        if ( oldVersion==1 && newVersion==2) {
            db.execSQL("ALTER TABLE restaurants ADD phone TEXT;");
        }
    }

    /**
     * Both clauses are appended as raw SQL text, and a null argument omits its clause; for example
     * ("name LIKE 'A%'", "name") yields SELECT _id, name FROM restaurants WHERE name LIKE 'A%'
     * ORDER BY name.
     */
    public Cursor getAll(String whereCluse,String orderby) {
        StringBuilder builder = new StringBuilder("SELECT _id, name FROM restaurants");
        if (whereCluse!=null) {
            builder.append(" WHERE ");
            builder.append(whereCluse);
        }
        if (orderby!=null) {
            builder.append(" ORDER BY ");
            builder.append(orderby);
        }
        return (getReadableDatabase().rawQuery(builder.toString(), null));
    }


    public Cursor getById(String id) {
        String[] args={id};
        return (getReadableDatabase().rawQuery("SELECT _id, name FROM restaurants " +
                        "WHERE _ID=?", args));
    }

    public void insert(String name, String address) {
        ContentValues cv=new ContentValues();
        cv.put("name", name);
        getWritableDatabase().insert("restaurants", "name", cv);
    }

    public void update(String id, String name, String address) {
        ContentValues cv=new ContentValues();
        String[] args={id};
        cv.put("name", name);
        getWritableDatabase().update("restaurants", cv, "_ID=?", args);
    }

    /**
     * Column index 1 is name because both queries select _id first and name second.
     */
    public String getName(Cursor c) {
        return(c.getString(1));
    }

}
