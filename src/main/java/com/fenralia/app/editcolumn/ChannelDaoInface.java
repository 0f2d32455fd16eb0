package com.fenralia.app.editcolumn;

import android.content.ContentValues;

import com.fenralia.app.assembly.views.ChannelItem;

import java.util.List;
import java.util.Map;

/**
 * Cache operations on the clchannel table. The boolean methods return true only when a row was
 * inserted, deleted or updated; a failure also gives false.
 */
public interface ChannelDaoInface {
	/**
	 * 添加缓存
	 * @param channel
	 * @param catids
	 * @return
	 */
	public boolean addCache(ChannelItem channel,String catids);

	/*
	* 清理表通过catalogid
	* */
	public void clearFeedTable(String catalogids);
	/**
	 * 删除缓存
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public boolean deleteCache(String whereClause, String[] whereArgs);
	/**
	 * 查询缓存（列表）
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	public List<Map<String, String>> listCache(String selection, String[] selectionArgs);
	/**
	 * 更新缓存
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public boolean updateCache(ContentValues values, String whereClause, String[] whereArgs);
	/**
	 * 查询缓存
	 * @param selection
	 * @param selectionArgs
	 * @return
	 */
	public Map<String, String> viewCache(String selection, String[] selectionArgs);
}
