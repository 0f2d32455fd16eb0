/*
 * Builds, caches and reads back the channel lists of a catalog group through one shared
 * ChannelDao. setData splits a catalog list into defaultUserChannels and defaultOtherChannels and
 * records each catalog's id and type in oldtables. It also seeds clchannel with those defaults
 * when the table has no rows for the group. getUserChannel, getOtherChannel and getAllChannel
 * rebuild ChannelItem objects from stored rows, falling back to the defaults, and the save and
 * delete methods write the lists back. setData must run before anything that uses the default
 * lists, since only setData creates them.
 */
package com.fenralia.app.editcolumn;

import android.content.ContentValues;
import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import com.fenralia.app.assembly.views.ChannelItem;
import com.fenralia.app.model.news.CatalogItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 频道管理类
 */
public class ChannelManage {

	/**
	 * Singleton instance created lazily by getManage; being public and static, it is shared by all
	 * callers.
	 */
	public static ChannelManage channelManage;

	private ChannelDao channelDao;

	public List<CatalogItem> mCatalogItem;


	/**
	 * Filled only by setData with catalog items whose type is not 3.
	 */
	public List<ChannelItem> defaultUserChannels;
	/**
	 * Filled only by setData with catalog items of type 3.
	 */
	public List<ChannelItem> defaultOtherChannels;

	/**
	 * Set to true once getUserChannel finds stored user rows, and never reset; after that, empty
	 * other or all lists come back as empty lists instead of defaults or null.
	 */
	private boolean userExist = false;

	String cataID="";


	public void setData(List<CatalogItem> catalogItem, String id){
		cataID=id;
		mCatalogItem = catalogItem;
		defaultUserChannels = new ArrayList<>();
		defaultOtherChannels = new ArrayList<>();
		// With a null catalog list, the defaults stay empty and nothing is written to either
		// table.
		if(mCatalogItem==null)
			return ;

		// Clears the previous snapshot so that only this call's saveOldData rows remain for the
		// group.
		channelDao.clearOLDTable(id);
		int count = 0;
		int k = 0;
		for(int i = 0;i<mCatalogItem.size();i++){
			// Skipping an empty catid avoids parseInt on ""; a non-numeric catid still throws
			// NumberFormatException out of setData.
			if(TextUtils.isEmpty(mCatalogItem.get(i).getCatid()))
				continue;
			//存放老数据的id
			int oldid = Integer.parseInt(mCatalogItem.get(i).getCatid());
			int types = mCatalogItem.get(i).getSnavigate_type();
			Log.i("test","types:"+types);
			channelDao.saveOldData(oldid,id,types);
			String name = mCatalogItem.get(i).getCatname();
			// Example: types [1, 3, 2, 3] give two user items with counters 1 and 2 and fourth
			// argument 1, and two other items with counters 1 and 2 and fourth argument 0.
			if(mCatalogItem.get(i).getSnavigate_type() == 1){
				count = count + 1;
				ChannelItem channeltemp = new ChannelItem(Integer.parseInt(mCatalogItem.get(i).getCatid()),
						name,count,1,mCatalogItem.get(i).getSnavigate_type(),mCatalogItem.get(i).getTag_name());
				defaultUserChannels.add(channeltemp);
			}else{
				if(mCatalogItem.get(i).getSnavigate_type() == 3){
					k = k+1;
					ChannelItem channeltemp = new ChannelItem(Integer.parseInt(mCatalogItem.get(i).getCatid()),
							name,k,0,mCatalogItem.get(i).getSnavigate_type(),mCatalogItem.get(i).getTag_name());
					defaultOtherChannels.add(channeltemp);
				}else{
					count = count +1;
					ChannelItem channeltemp = new ChannelItem(Integer.parseInt(mCatalogItem.get(i).getCatid()),
							name,count,1,mCatalogItem.get(i).getSnavigate_type(),mCatalogItem.get(i).getTag_name());
					defaultUserChannels.add(channeltemp);
				}
			}
		}
		List<ChannelItem> channelItemList = getAllChannel(id);
		// When clchannel has no rows for id, getAllChannel returns null, or an empty list once
		// userExist is true; either way the defaults are written.
		if(channelItemList==null||channelItemList.size()<=0){
			initDefaultChannel(id);
		}

	}

	public List<Integer> getSaveOldID(String cataID){
		return  channelDao.getOldId(cataID);
	}

	public List<Integer> getSaveOldType(String cataID){
		return  channelDao.getOldType(cataID);
	}



	/**
	 * 初始化channelDao
	 */
	private ChannelManage(SQLHelper paramSQLHelper) throws SQLException {
		// channelDao is an instance field, so it is always null here and is built from the
		// helper's context.
		if(channelDao == null){
			channelDao = new ChannelDao(paramSQLHelper.getContext());
		}
	}

	/**
	 * 获取ChannelManage实例,单例模式
	 */
	public static ChannelManage getManage(SQLHelper paramSQLHelper) throws SQLException {
		if(channelManage == null){
			channelManage = new ChannelManage(paramSQLHelper);
		}
		return channelManage;
	}

	/**
	 * 清空所有频道
	 */
	public void deleteAllChannel(String catids){
		cataID=catids;
		channelDao.clearFeedTable(catids);
	}


	/**
	 * 获取用户频道列表
	 * @return
	 */
	public List<ChannelItem> getUserChannel(String id) {
		// Reads rows with selected=1; if none are found, clchannel is reset to the defaults and
		// the in-memory defaultUserChannels list is returned.
		List<Map<String, String>> dataList =channelDao.listCacheShowData(id, 1);
		if(dataList==null||((List<?>)dataList).isEmpty()){
			initDefaultChannel(id);
			return defaultUserChannels;
		}
		userExist = true;
		int count = dataList.size();
		List<ChannelItem> userList = new ArrayList<ChannelItem>();
		for(int i=0; i<count; i++){
			ChannelItem channelItem = new ChannelItem();
			// Integer.valueOf needs numeric text; a null column arrives from the DAO as "" and
			// would throw NumberFormatException.
			channelItem.setId(Integer.valueOf(dataList.get(i).get("id")));
			channelItem.setName(dataList.get(i).get("name"));
			channelItem.setTag_name(dataList.get(i).get("tag_name"));
			channelItem.setOrderId(Integer.valueOf(dataList.get(i).get("orderId")));
			channelItem.setSelected(Integer.valueOf(dataList.get(i).get("selected")));
			channelItem.setSnavigate_type(Integer.valueOf(dataList.get(i).get("type")));
			userList.add(channelItem);
		}
		return userList;
	}

	/**
	 * 获取其他频道
	 * @return
	 */
	public List<ChannelItem> getOtherChannel(String id) {
		List<Map<String, String>> dataList =channelDao.listCacheShowData(id, 0);
		List<ChannelItem> otherList = new ArrayList<ChannelItem>();
		if(dataList==null||((List<?>)dataList).isEmpty()){
			// With no stored other rows, an empty list is returned once user rows have been seen;
			// otherwise the defaults from setData are returned.
			if (userExist){
				return otherList;
			}else {
				return defaultOtherChannels;
			}
		}
		int count = dataList.size();
		for(int i=0; i<count; i++){
			ChannelItem channelItem = new ChannelItem();
			channelItem.setId(Integer.valueOf(dataList.get(i).get("id")));
			channelItem.setName(dataList.get(i).get("name"));
			channelItem.setTag_name(dataList.get(i).get("tag_name"));
			channelItem.setOrderId(Integer.valueOf(dataList.get(i).get("orderId")));
			channelItem.setSelected(Integer.valueOf(dataList.get(i).get("selected")));
			channelItem.setSnavigate_type(Integer.valueOf(dataList.get(i).get("type")));
			otherList.add(channelItem);
		}
		return otherList;
	}

	/**
	 * 获取全部频道
	 * @return
	 */
	public List<ChannelItem> getAllChannel(String id) {
		// Reads rows of both selected values; when empty and userExist is false, it returns null
		// rather than defaults.
		List<Map<String, String>> dataList =channelDao.getlistCacheShowData(id);
		List<ChannelItem> otherList = new ArrayList<ChannelItem>();
		if(dataList==null||((List<?>)dataList).isEmpty()){
			if (userExist){
				return otherList;
			}
			return null;
		}
		int count = dataList.size();
		for(int i=0; i<count; i++){
			ChannelItem channelItem = new ChannelItem();
			channelItem.setId(Integer.valueOf(dataList.get(i).get("id")));
			channelItem.setName(dataList.get(i).get("name"));
			channelItem.setTag_name(dataList.get(i).get("tag_name"));
			channelItem.setOrderId(Integer.valueOf(dataList.get(i).get("orderId")));
			channelItem.setSelected(Integer.valueOf(dataList.get(i).get("selected")));
			channelItem.setSnavigate_type(Integer.valueOf(dataList.get(i).get("type")));

			otherList.add(channelItem);
		}
		return otherList;
	}

	/**
	 * 保存用户频道到数据库
	 * @param userList
	 */
	public void saveUserChannel(List<ChannelItem> userList, String id){
		// Rows are appended, not replaced, so callers clear the group first, as initDefaultChannel
		// does. Example: three items are stored with orderId 0, 1, 2 and selected 1, overwriting
		// the counters set in setData.
		for (int i = 0; i < userList.size(); i++) {
			ChannelItem channelItem = userList.get(i);
			channelItem.setOrderId(i);
			channelItem.setSelected(1);
			channelDao.addCache(channelItem, id);
		}
	}

	public void updateUserChannel(ChannelItem channelItem){
		ContentValues values= new ContentValues();
		values.put("name", channelItem.getName());
		// Matches on id only, so rows with this id in every catalog group get the new name; the
		// loop then keeps the in-memory defaults in step.
		channelDao.updateCache(values, "id=?", new String[] {channelItem.getId()+""});

		for (ChannelItem channelItem2 : defaultUserChannels){
			if (channelItem2.getId()==channelItem.getId()) {
				channelItem2.setName(channelItem.getName());
			}
		}
	}
	/**
	 * 保存其他频道
	 * @param otherList
	 */
	public void saveOtherChannel(List<ChannelItem> otherList, String id){
		for (int i = 0; i < otherList.size(); i++) {
			ChannelItem channelItem = otherList.get(i);
			channelItem.setOrderId(i);
			// selected 0 marks these rows as other channels, the ones deleteOtherChannel removes.
			channelItem.setSelected(0);
			channelDao.addCache(channelItem, id);
		}
	}
	/**
	 * 删除其他频道
	 */
	public void deleteOtherChannel(){
		channelDao.deleteOtherCache();
	}

	/**
	 * 初始化：默认频道
	 */
	private void initDefaultChannel(String id) {
		Log.d("deleteAll", "deleteAll");

		// Deleting first keeps the inserts that follow from duplicating the group's existing rows;
		// user rows are written before other rows.
		deleteAllChannel(id);

		saveUserChannel(defaultUserChannels, id);
		saveOtherChannel(defaultOtherChannels, id);
	}
}
