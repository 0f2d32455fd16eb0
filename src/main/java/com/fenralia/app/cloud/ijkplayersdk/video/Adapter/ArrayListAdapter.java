/*
 * Base list adapter that keeps its rows in one List and answers BaseAdapter's count, item and id
 * queries from it. Subclasses draw rows using the shared inflater, and the mutators change the
 * list and then ask attached views to redraw.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {

	protected Context mContext;

	protected List<T> mList;

	protected LayoutInflater mInflater;

	/**
	 * Starts with a new empty ArrayList, so the mutators below can be called at once.
	 */
	public ArrayListAdapter(Context context) {
		mContext = context;
		this.mList = new ArrayList<T>();
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Keeps the caller's list by reference, so later AddData or ClearData calls change that same
	 * list object.
	 */
	public ArrayListAdapter(Context context, List<T> list) {
		mContext = context;
		this.mList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 添加数据，并且自带刷新
	 * @param list
	 */
	public void AddData(List<T> list) {
		mList.addAll(list);
		this.notifyDataSetChanged();
	}
	
	/**
	 * 清空数据，再添加数据，并且自带刷新
	 * 
	 * @param list
	 */
	public void clearAddData(List<T> list) {
		ClearData();
		mList.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * 清空数据
	 */
	public void ClearData() {
		mList.clear();
	}

	/**
	 * 获取保存的数据
	 * @return
	 */
	public List<T> getData() {
		return mList;
	}

}
