/*
 * Opens a local SQLite database with two tables: a channel list with id, name, tag, order,
 * selection, category and type columns, and a second table of category, tag, id and type. The
 * schema version is the app's versionCode. So whenever an install's versionCode differs from the
 * one the database was last opened with, both tables are dropped and rebuilt empty through
 * onCreate. dropTable does the same reset on demand.
 */
package com.fenralia.app.editcolumn;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLHelper extends SQLiteOpenHelper {

    public final static String DB_NAME="cldatabase.db";

    private Context context;
    /**
     * Same versionCode given to the superclass as the schema version; it is read again because the
     * super call must be the constructor's first statement.
     */
    public final int VERSION;
    public final static String TABLE_CHANNEL="clchannel";
    public final static String OLDTABLE_NAME="oldtables";

    public final static String ID="id";
    public final static String NAME="name";
    public final static String TAG_NAME="tag_name";
    public final static String ORDERID="orderId";
    public final static String SELECTED="selected";
    public final static String TYPE = "type";
    public final static String OLD_Type = "type";
    public final static String CATID = "catids";


    //数据库版本号取自应用的 versionCode
    public SQLHelper(Context context) throws PackageManager.NameNotFoundException {
        // The package lookup can throw NameNotFoundException, which the constructor passes on to
        // its caller.
        super(context, DB_NAME, null, context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        VERSION = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        this.context=context;
    }

    public Context getContext(){
        return context;
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // IF NOT EXISTS lets onUpgrade, onDowngrade and dropTable call this right after their
        // drops, and makes it harmless if a table was not dropped. The autoincrement _id is the
        // key, so several rows may share the same id value.
        sqLiteDatabase.execSQL("create table if not exists "+TABLE_CHANNEL+"("
                +"_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                +ID+" INTEGER , "
                +NAME+" TEXT , "
                +TAG_NAME+" TEXT , "
                +ORDERID+" INTEGER , "
                +SELECTED+" SELECTED ,"
                +CATID+" TEXT, "
                +TYPE+" INTEGER)");

        sqLiteDatabase.execSQL("create table if not exists "+OLDTABLE_NAME+"("
                +"_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                +CATID+" TEXT, "
                +TAG_NAME+" TEXT , "
                +ID+" INTEGER, "
                +OLD_Type+" INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls this only when the stored version is lower. Any exception from
        // the drops is ignored, and onCreate still runs.
        if (newVersion > oldVersion) {
            try {
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL);
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + OLDTABLE_NAME);
            } catch (Exception ex){

            }
        }
        onCreate(sqLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper's default onDowngrade throws; overriding it lets a lower versionCode
        // reset both tables like an upgrade does.
        if (newVersion < oldVersion) {
            try {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL);
                db.execSQL("DROP TABLE IF EXISTS " + OLDTABLE_NAME);
            } catch (Exception ex){

            }
        }
        onCreate(db);
    }



    /**
     * Opens or creates a writable database, then drops and recreates both tables, so every stored
     * row is lost.
     */
    public void dropTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL);
        db.execSQL("DROP TABLE IF EXISTS " + OLDTABLE_NAME);
        onCreate(db);
    }

    @Override
    public synchronized void close() {
        super.close();
    }

}
