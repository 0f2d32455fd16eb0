/*
 * Opens the local SQLite database holding the search table. Its columns are an auto-increment id,
 * the search text and the search time. onCreate builds the table when the database does not exist
 * yet. onUpgrade adds a weather column.
 */
package com.fenralia.appcloud.project.gxapp.model.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDBHelper extends SQLiteOpenHelper {
    public MyDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {//这个方法表示  当第一次调用getWritableDatabase()或者getReadableDatabase方法的时候 并且数据库不存在的时候调用
        //执行创建表的语句
        db.execSQL("CREATE TABLE search(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "search_content VARCHAR(100)," +
                "search_time VARCHAR(100))");
    }


    //当数据库的版本号升高时会调用这个方法
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs for every version increase; weather is only added when the table does not have it
        // yet.
        String sql = "ALTER TABLE search ADD weather Varchar";//添加一个字段
        // LIMIT 0 returns no rows, but the cursor still carries the column names, so
        // getColumnIndex can test the schema. The cursor is closed before the ALTER runs.
        Cursor cursor = db.rawQuery("SELECT * FROM search LIMIT 0", null);
        boolean hasWeather = cursor.getColumnIndex("weather") != -1;
        cursor.close();
        if (!hasWeather) {
            db.execSQL(sql);
        }
    }
}
