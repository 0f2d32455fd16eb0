/*
 * Stores a catalog group's channel lists in the SQLite table clchannel, and a snapshot of catalog
 * ids and types in oldtables, all through the SQLHelper built in the constructor. The insert,
 * update and delete methods return true only when the driver reports a row inserted, updated or
 * deleted, and they swallow exceptions, reporting false. The read methods turn each row into a map
 * of column name to string, with nulls as empty strings. On an exception they return whatever rows
 * were gathered. Most methods open a database, run one statement and close it in finally;
 * clearFeedTable and clearOLDTable then call revertSeq.
 */
package com.fenralia.app.editcolumn;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fenralia.app.assembly.views.ChannelItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelDao implements ChannelDaoInface{

	/**
	 * Shared by all methods; if the SQLHelper constructor throws NameNotFoundException, it stays
	 * null.
	 */
	private SQLHelper helper = null;


	public ChannelDao(Context context) {
		try {
			helper = new SQLHelper(context);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加缓存数据
	 * @param channel
	 * @param catids
	 * @return
	 */
	@Override
	public boolean addCache(ChannelItem channel,String catids) {
		// insert returns the new row id, or -1 on failure, so bl stays false on -1 or on any
		// exception.
		boolean bl = false;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values =new ContentValues();
			values.put("name", channel.getName());
			values.put("id", channel.getId());
			values.put("orderId", channel.getOrderId());
			values.put("catids", catids);
			values.put("selected", channel.getSelected());
			values.put("type",channel.getSnavigate_type());
			values.put("tag_name",channel.getTag_name());
			long res = db.insert("clchannel", null, values);
			if(res != -1){
				bl = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(db!=null){
				db.close();
			}
		}
		return bl;
	}

	/**
	 * 删除缓存
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	@Override
	public boolean deleteCache(String whereClause, String[] whereArgs) {
		boolean bl = false;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			int res = db.delete("clchannel", whereClause, whereArgs);
			// delete returns the number of rows removed, so a whereClause that matches nothing
			// yields false even though no error occurred.
			if(res>0){
				bl = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(db!=null){
				db.close();
			}
		}
		return bl;
	}


	public boolean deleteOtherCache() {
		boolean bl = false;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// Rows with selected=0 are the other channels written by
			// ChannelManage.saveOtherChannel; selected=1 rows are kept.
			String sql = "delete from clchannel where selected=0";
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(db!=null){
				db.close();
			}
		}
		return bl;
	}

	//将老数据保存在oldtables中
	public boolean saveOldData(int id,String catids,int types) {
		// Records one catalog id and its type under the group catids; getOldId and getOldType read
		// these rows back, and clearOLDTable removes them.
		boolean bl = false;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			ContentValues values =new ContentValues();
			values.put("id", id);
			values.put("catids", catids);
			values.put("type",types);
			long res = db.insert("oldtables", null, values);
			if(res != -1){
				bl = true;
			}
		} catch (Exception e) {
			Log.i("test","exception:"+e.toString());
		}finally{
			if(db!=null){
				db.close();
			}
		}
		Log.i("test","types:"+bl);
		return bl;
	}

	/**
	 * 更新缓存
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	@Override
	public boolean updateCache(ContentValues values, String whereClause,
			String[] whereArgs) {
		boolean bl = false;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// update returns the number of rows changed; a whereClause such as "id=?" with no
			// catids filter touches matching rows in every catalog group.
			int res = db.update("clchannel", values, whereClause, whereArgs);
			if(res>0){
				bl = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(db!=null){
				db.close();
			}
		}
		return bl;
	}

	/**
	 * 查询缓存
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	@Override
	public Map<String, String> viewCache(String selection, String[] selectionArgs) {
		Map<String, String> map = new HashMap<String, String>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String col_name = "",val_name="";
		try {
			db = helper.getReadableDatabase();
			// Passing null for the columns selects every column, and true asks for distinct rows
			// only.
			cursor = db.query(true, "clchannel", null, selection, selectionArgs,null, null, null,null);
			int col_len = cursor.getColumnCount();
			// Every row writes into the same map, so with two matching rows the second row's
			// values replace the first's column by column; the result reflects the last row read.
			while (cursor.moveToNext()) {
				for(int i=0;i<col_len;i++){
					col_name = cursor.getColumnName(i);
					val_name = cursor.getString(cursor.getColumnIndex(col_name));
					if(val_name==null){
						val_name = "";
					}
					map.put(col_name, val_name);
				}
			}
			cursor.close();
		} catch (Exception e) {
		} finally{
			if(db!=null)
				db.close();
		}
		return map;
	}

	/**
	 * 查询缓存（列表）
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	@Override
	public List<Map<String, String>> listCache(String selection,
			String[] selectionArgs) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String col_name = "",val_name="";
		try {
			db = helper.getReadableDatabase();
			// Same column-to-string conversion as viewCache, but each row gets its own map, so the
			// list keeps one entry per row in cursor order.
			cursor = db.query(false, "clchannel", null, selection, selectionArgs,null, null, null,null);
			int col_len = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for(int i=0;i<col_len;i++){
					col_name = cursor.getColumnName(i);
					val_name = cursor.getString(cursor.getColumnIndex(col_name));
					if(val_name==null){
						val_name = "";
					}
					map.put(col_name, val_name);
				}
				list.add(map);
			}
			cursor.close();
		} catch (Exception e) {
		} finally{
			if(db!=null)
				db.close();
		}
		return list;
	}


	/**
	 * 查询缓存（列表）
	 * @param catids
	 * @return
	 */
	public List<Map<String, String>>  getlistCacheShowData(String catids) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String col_name = "",val_name="";
		try {
			db = helper.getReadableDatabase();
			// catids is bound as a parameter; a group with no rows yields an empty list, never
			// null.
			cursor = db.rawQuery("select * from clchannel where catids=?", new String[]{catids});
			int col_len = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for(int i=0;i<col_len;i++){
					col_name = cursor.getColumnName(i);
					val_name = cursor.getString(cursor.getColumnIndex(col_name));
					if(val_name==null){
						val_name = "";
					}
					map.put(col_name, val_name);
				}
				list.add(map);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(db!=null)
				db.close();
		}
		return list;
	}


	public List<Integer>  getOldId(String catids) {
		List<Integer> list = new ArrayList<Integer>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			cursor = db.rawQuery("select * from oldtables where catids=?", new String[]{catids});
			while (cursor.moveToNext()) {
				// getColumnIndex looks the column up by name, and getInt reads back the id stored
				// by saveOldData.
				list.add(cursor.getInt(cursor.getColumnIndex("id")));
			}
			cursor.close();
		} catch (Exception e) {
			Log.i("test","sql_exception:"+e.toString());
		} finally{
			if(db!=null)
				db.close();
		}
		return list;
	}
	public List<Integer>  getOldType(String catids) {
		List<Integer> list = new ArrayList<Integer>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = helper.getReadableDatabase();
			cursor = db.rawQuery("select * from oldtables where catids=?", new String[]{catids});
			while (cursor.moveToNext()) {
				// Same rows as getOldId, reading the type column instead.
				list.add(cursor.getInt(cursor.getColumnIndex("type")));
			}
			cursor.close();
		} catch (Exception e) {
			Log.i("test","sql_exception:"+e.toString());
		} finally{
			if(db!=null)
				db.close();
		}
		return list;
	}
	/**
	 * 查询缓存（列表）
	 * @param catids
	 * @return
	 */
	public List<Map<String, String>>  listCacheShowData(String catids,int isuser) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String col_name = "",val_name="";
		try {
			db = helper.getReadableDatabase();
			// isuser is appended to the SQL text as an int while catids stays bound; 1 returns
			// rows saved by saveUserChannel, 0 those from saveOtherChannel.
			cursor = db.rawQuery("select * from clchannel where catids=? and selected=" + isuser, new String[]{catids});
			int col_len = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for(int i=0;i<col_len;i++){
					col_name = cursor.getColumnName(i);
					val_name = cursor.getString(cursor.getColumnIndex(col_name));
					if(val_name==null){
						val_name = "";
					}
					map.put(col_name, val_name);
				}
				list.add(map);
			}
			cursor.close();
		} catch (Exception e) {
			Log.i("test","sql_exception:"+e.toString());
		} finally{
			if(db!=null)
				db.close();
		}
		return list;
	}

	@Override
	public void clearFeedTable(String catids){
		// Removes every channel row of one catalog group; execSQL returns nothing, so success is
		// not reported to the caller.
		String sql = "DELETE FROM clchannel WHERE catids=?";
		SQLiteDatabase db = helper.getWritableDatabase();
		try{
			db.execSQL(sql, new Object[]{catids});
		}catch(Exception e){
			e.printStackTrace();
		}
		// Runs even if the delete threw, since the exception is caught above.
		revertSeq();
	}
	//清除oldtables
	public void clearOLDTable(String catids){
		// Removes the snapshot rows that ChannelManage.setData rebuilds for this catalog group.
		String sql = "DELETE FROM oldtables WHERE catids=?";
		SQLiteDatabase db = helper.getWritableDatabase();
		try{
			db.execSQL(sql, new Object[]{catids});
		}catch(Exception e){
			e.printStackTrace();
		}
		revertSeq();
	}

	/**
	 * If clchannel uses AUTOINCREMENT, setting its sqlite_sequence entry to 0 lets new rows number
	 * from 1 again; with no such entry the update changes nothing, and errors such as a missing
	 * sqlite_sequence table are caught.
	 */
	private void revertSeq() {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "update sqlite_sequence set seq=0 where name='clchannel'";
		try{
			db.execSQL(sql);
		}catch (Exception e){
			e.printStackTrace();
		}
	}


}
