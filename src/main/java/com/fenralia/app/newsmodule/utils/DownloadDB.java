/*
 * Keeps a local SQLite record of video downloads in two tables with the same columns, one for
 * finished and one for in-progress items, and removes the matching cached video files from
 * external storage. Callers choose the table by passing its name, usually one of the two
 * table-name constants, into each method. Rows are written from and read back into DownLoad
 * objects. Single deletes match on the app-level id column, not the auto-increment _id, and the
 * drama name column groups rows for group reads, counts and deletes. Each method opens the
 * database through the helper itself, so construction is the only setup needed.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.fenralia.app.assembly.common.MD5Encoder;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.newsmodule.model.DownLoad;

import java.util.ArrayList;

/**
 * @Title: DownloadDB.java
 * @Description: 存储下载的基本信息
 */
public class DownloadDB extends SQLiteOpenHelper {

    //dologn数据库
    public static final String DB_NAME = "downloads.db";
    //dologn数据库的版本
    public static final int VERSION = 1;
    //完成表名
    public static final String Complete_TABLE_NAME_ = "downloadcomplete";
    public static final String ING_TABLE_NAME_ = "downloading";

    private String url = "url";
    private String names = "names";
    private String types = "types";

    /**
     * Holds the download's own id from DownLoad, separate from the auto-increment _id key;
     * deleteData matches on this column, so every row sharing the value is removed together.
     */
    private String id = "id";
    //标签ID
    private String tagId = "tagid";
    //码率
    private String rate = "rate";
    //是否对应剧集
    private String isXj = "isxj";
    //剧集id
    private String xjID = "xjid";
    //剧集名称
    private String xjName = "dramaname";


    public DownloadDB(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * Lets a caller open the same schema under another file name, cursor factory or version;
     * onCreate and onUpgrade still build both tables.
     */
    public DownloadDB(Context context, String dbName, SQLiteDatabase.CursorFactory factory,
                      int version) {
        super(context, dbName, factory, version);
    }

    /**
     * Both tables get the identical column set, so the same column-to-setter mapping reads a row
     * back whichever table it came from.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //下载完成表
        String Complete_CREATE_TABLE_ = "create table if not exists " + Complete_TABLE_NAME_ + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + id + " INTEGER , " + names + " TEXT , " + types + " TEXT , " + url + " TEXT ," + tagId + " TEXT ," + rate + " TEXT ," + xjName + " TEXT ," + isXj + " TEXT ," + xjID + " TEXT)";
        //下载中表
        String ING_CREATE_TABLE_ = "create table if not exists " + ING_TABLE_NAME_ + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + id + " INTEGER , " + names + " TEXT , " + types + " TEXT , " + url + " TEXT ," + tagId + " TEXT ," + rate + " TEXT ," + xjName + " TEXT ," + isXj + " TEXT ," + xjID + " TEXT)";

        //下载完成表
        db.execSQL(Complete_CREATE_TABLE_);
        //下载中表
        db.execSQL(ING_CREATE_TABLE_);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //版本更新时重新执行建表（表已存在则跳过）
        onCreate(db);
    }

    /**
     * 插入数据
     *
     * @return 是否插入成功
     */
    public boolean saveData(DownLoad thread, String dbName) {
        // insert returns -1 on failure, and the same -1 stays if any step throws, so both cases
        // report false; otherwise the new row id makes the result true.
        long result = -1;
        try {
            SQLiteDatabase db = DownloadDB.this.getWritableDatabase();
            ContentValues values = new ContentValues();
            // All nine DownLoad fields are stored, matching the nine columns that getDownLoadData
            // and getDownLoadGroupData read back.
            values.put(id, thread.getId());
            values.put(names, thread.getNames());
            values.put(types, thread.getTypes());
            values.put(url, thread.getUrl());
            values.put(tagId, thread.getTagId());
            values.put(rate, thread.getRate());
            values.put(xjID, thread.getXjID());
            values.put(isXj, thread.getIsXj());
            values.put(xjName, thread.getXjName());
            result = db.insert(dbName, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //如果返回-1则表示出错
        return result != -1;
    }

    /**
     * 删除数据
     */
    public void deleteData(DownLoad thread, String dbName) {
        // The id is bound as text; SQLite applies the column's INTEGER affinity to the comparison,
        // so "5" still matches a stored 5.
        String sql = "DELETE FROM " + dbName + " WHERE " + id + "=?";
        SQLiteDatabase db = DownloadDB.this.getWritableDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(thread.getId())});
        db.close();

    }

    /**
     * Deletes the cached .mp4 for one download under appfactory/videocach on external storage. The
     * file name is the MD5 of url + names + id concatenated, so only a file stored under that same
     * key is found. Downloads whose tag ID is "-1" or "-2" are left alone.
     */
    public void delectSdData(DownLoad thread) {
        if (!thread.getTagId().equals("-1") && !thread.getTagId().equals("-2")) {
            Boolean b = FileUtil.delFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/appfactory/videocach/" + MD5Encoder.encode(thread.getUrl() + thread.getNames() + thread.getId()) + ".mp4");
            if (b) {
                Log.i("test", "onProcess:删除成功");
            }
        }
    }

    public void deleteGroup(DownLoad thread, String dbName) {
        // The group's rows are read before the DELETE below, since afterwards their url, names and
        // id would no longer be available to build each file name.
        ArrayList<DownLoad> downLoads = getDownLoadGroupData(dbName, thread.getXjName());
        for (DownLoad load : downLoads) {
            // Same skip rule and file-name key as delectSdData, applied to each download sharing
            // the drama name.
            if (!load.getTagId().equals("-1") && !load.getTagId().equals("-2")) {
                Boolean b = FileUtil.delFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/appfactory/videocach/" + MD5Encoder.encode(load.getUrl() + load.getNames() + load.getId()) + ".mp4");
                if (b) {
                    Log.i("test", "onProcess:删除成功");
                }
            }
        }


        String sql = "DELETE FROM " + dbName + " WHERE " + xjName + "=?";
        SQLiteDatabase db = DownloadDB.this.getWritableDatabase();
        // String.valueOf turns a null drama name into the text "null", so a null name never
        // matches rows whose drama name is SQL NULL.
        db.execSQL(sql, new Object[]{String.valueOf(thread.getXjName())});
        db.close();
    }

    public ArrayList<DownLoad> getDownLoadData(String dbname) {
        ArrayList<DownLoad> items = new ArrayList<>();
        String sql = null;
        // For the finished table rows are grouped by drama name, so each drama yields one row
        // taken from its group; in-progress rows are all listed.
        if (dbname.equals(Complete_TABLE_NAME_)) {
            sql = "select * from " + dbname + " group by " + xjName;
        } else {
            sql = "select * from " + dbname;
        }
        SQLiteDatabase db = DownloadDB.this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        Log.i("test", "onProcess:cursor.count()?===》》" + cursor.getCount());
        // An empty result skips the loop and returns an empty list.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                DownLoad item = new DownLoad();
                // The id is read back as a string even though its column is INTEGER.
                item.setId(cursor.getString(cursor.getColumnIndex(id)));
                item.setNames(cursor.getString(cursor.getColumnIndex(names)));
                item.setTagId(cursor.getString(cursor.getColumnIndex(tagId)));
                item.setTypes(cursor.getString(cursor.getColumnIndex(types)));
                item.setUrl(cursor.getString(cursor.getColumnIndex(url)));
                item.setRate(cursor.getString(cursor.getColumnIndex(rate)));
                item.setIsXj(cursor.getString(cursor.getColumnIndex(isXj)));
                item.setXjName(cursor.getString(cursor.getColumnIndex(xjName)));
                item.setXjID(cursor.getString(cursor.getColumnIndex(xjID)));

                items.add(item);
            }
        }
        db.close();
        return items;
    }

    public ArrayList<DownLoad> getDownLoadGroupData(String dbname, String xj) {
        ArrayList<DownLoad> items = new ArrayList<>();
        // Returns every row in the given table whose drama name equals xj exactly.
        String sql = "select * from " + dbname + " where " + xjName + "=?";
        SQLiteDatabase db = DownloadDB.this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(xj)});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                DownLoad item = new DownLoad();
                item.setId(cursor.getString(cursor.getColumnIndex(id)));
                item.setNames(cursor.getString(cursor.getColumnIndex(names)));
                item.setTagId(cursor.getString(cursor.getColumnIndex(tagId)));
                item.setTypes(cursor.getString(cursor.getColumnIndex(types)));
                item.setUrl(cursor.getString(cursor.getColumnIndex(url)));
                item.setRate(cursor.getString(cursor.getColumnIndex(rate)));
                item.setIsXj(cursor.getString(cursor.getColumnIndex(isXj)));
                item.setXjName(cursor.getString(cursor.getColumnIndex(xjName)));
                item.setXjID(cursor.getString(cursor.getColumnIndex(xjID)));
                items.add(item);
            }
        }
        db.close();
        return items;
    }

    /**
     * Counts the rows for a drama name with the same query as getDownLoadGroupData, taking the
     * cursor's row count instead of building objects.
     */
    public int getDownLoadGroupCount(String dbname, String xj) {
        ArrayList<DownLoad> items = new ArrayList<>();
        String sql = "select * from " + dbname + " where " + xjName + "=?";
        SQLiteDatabase db = DownloadDB.this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(xj)});
        int a = cursor.getCount();
        return a;
    }
}
