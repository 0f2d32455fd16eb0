/*
 * Backs a list or grid with a public list that may be null, gives subclasses no-op click and
 * text-watch callbacks to override, and wraps startActivity with optional "data", "type" or Bundle
 * extras.
 */
package com.fenralia.appcloud.project.gxapp.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.List;

/**
 * @类描述: 基础适配器
 */
@SuppressWarnings("rawtypes")
public abstract class MyBaseAdapter<T> extends BaseAdapter implements View.OnClickListener, TextWatcher {
	/**
	 * Subclasses read this list directly, and a null list counts as empty.
	 */
	public List<T> dataList;
	private Activity activity;
	private Context context;
	private int count;

	public void setCount(int count) {
		this.count = count;
	}

	public MyBaseAdapter() {
		super();
	}

	public MyBaseAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The context is cast to Activity here, so this constructor throws ClassCastException for any
	 * other Context. Subclasses that call getActivity depend on this cast.
	 */
	public MyBaseAdapter(Context context, List<T> dataList) {
		this.context = context;
		this.dataList = dataList;
		this.activity = (Activity) context;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public T getItem(int position) {

		// When the list is set, an out-of-range position still throws from List.get.
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items are inserted or removed.
		return position;
	}

	public Context getContext() {
		return context;
	}

	public Activity getActivity() {
		return activity;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	public void showInfo(String info) {
		Toast.makeText(context,info , Toast.LENGTH_SHORT).show();
	}


	/**
	 * 打开下一个界面 方法
	 */
	public void openActivity(Class<?> pClass) {
		Intent intent = new Intent(getContext(), pClass);
		getContext().startActivity(intent);
	}

	/**
	 * 打开下一个界面 方法
	 */
	public void openActivity(Class<?> pClass, String data) {
		Intent intent = new Intent(getContext(), pClass);
		intent.putExtra("data", data);
		getContext().startActivity(intent);
	}



	/**
	 * 打开下一个界面 方法
	 */
	public void openActivity(Class<?> pClass, String data, String type) {
		Intent intent = new Intent(getContext(), pClass);
		intent.putExtra("data", data);
		intent.putExtra("type", type);
		getContext().startActivity(intent);
	}


	/**
	 * 打开下一个界面 方法
	 */
	protected void openActivity(Class<?> pClass, Bundle param) {
		Intent intent = new Intent(getContext(), pClass);
		// A null Bundle starts the activity with no extras.
		if (param != null) {
			intent.putExtras(param);
		}
		getContext().startActivity(intent);
	}
}
