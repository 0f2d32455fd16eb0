/*
 * Top-level list adapter whose rows are JingHuaItem sections. Each row view is inflated once, with
 * a JingHuaItemViewHolder in its tag. Every getView call passes the item and this adapter's
 * context to that holder.
 */
package com.fenralia.app.newsmodule.adaptor.jinghua;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.model.news.JingHuaItem;
import com.fenralia.app.newsmodule.R;

public class JingHuaNewsItemAdaptor extends BaseAdaptor<JingHuaItem> implements InterfaceLayout {

	public JingHuaNewsItemAdaptor() { 
		
	}
	
	public JingHuaNewsItemAdaptor(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row reuses its holder, and with it the nested grid adapter that the holder
		// stored.
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(),null);
			convertView.setTag(new JingHuaItemViewHolder(convertView));
		}
				
		JingHuaItem jingHuaItem = getItem(position);
		setItemJingHuaData((JingHuaItemViewHolder)convertView.getTag(), jingHuaItem);
		return convertView;
	}

	public void setItemJingHuaData(JingHuaItemViewHolder viewHolder,JingHuaItem jingHuaItem){
		viewHolder.setItemJingHuaData(jingHuaItem, mContext);
	}
	
	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_jinghualist_itemgridview;
	}

	/**
	 * Every row reports id 0, so item ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}
}
