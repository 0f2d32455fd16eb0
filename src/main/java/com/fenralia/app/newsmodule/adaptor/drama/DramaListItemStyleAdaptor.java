/*
 * Adapts a list of drama items to row shapes chosen by the catalog style. When the style is
 * non-zero, each row carries a DramaGridIitemViewHoder. Only position 0 is shown, and its grid is
 * filled with the entire content list, while the other rows collapse to a hidden 1-pixel row. When
 * the style is 0, rows go through the base class binding. There setNewsTypeViewHolderData attaches
 * a DramaNewsListViewHolder, and the three-argument setViewHolderData picks the extra layout, the
 * CMS custom style or the default layout, inflating stub layouts on first use.
 */
package com.fenralia.app.newsmodule.adaptor.drama;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

public class DramaListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

	public DramaListItemStyleAdaptor() {
	
	}

	public DramaListItemStyleAdaptor(Context context) {
		super(context);
	
	}

	public DramaListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
		super(context, catalogItem);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated, using the layout chosen for the item at this position. A
		// recycled convertView keeps the layout it was first inflated with.
		if (convertView == null) 
		{
			ArticleItem articleItem = getItem(position);
			int resoureID = getLayoutResID(articleItem);
			// Inflating with a null parent drops the layout params of the XML root, which is why
			// the grid branch sets AbsListView params explicitly.
			convertView = LayoutInflater.from(mContext).inflate(resoureID, null);
		}
		setViewHolderData(convertView, position);
		return convertView;
	}

	/**
	 * newslist 列表条目的数据绑定
	 * @param convertView
	 */
	public void  setViewHolderData(View convertView, int position) {

		// A null catalog counts as style 0, which is the plain list path.
		int catalogStyle = catalogItem!=null?catalogItem.getCatalogStyle():0;

		DramaGridIitemViewHoder dramaViewHolder ;
		if(catalogStyle!=0)
		{
			if(convertView.getTag()==null)
			{
				dramaViewHolder = new DramaGridIitemViewHoder(convertView);
				convertView.setTag(dramaViewHolder);
			}else {
				dramaViewHolder = (DramaGridIitemViewHoder) convertView.getTag();
			}
			// 网格只在第一条中展示，其余条目隐藏
			if(position!=0) {
				// The row is hidden and given a MATCH_PARENT by 1-pixel size, so it takes almost
				// no space. The params are wrapped as AbsListView.LayoutParams because the row
				// lives in a list.
				convertView.setVisibility(View.GONE);
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
				AbsListView.LayoutParams absLayoutLayoutParams = new AbsListView.LayoutParams(layoutParams);
				convertView.setLayoutParams(absLayoutLayoutParams);
			}else{
				// Both visibility and the wrap-content height are reset here, because a recycled
				// row may arrive collapsed from another position.
				convertView.setVisibility(View.VISIBLE);
				convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			setGridItemData(dramaViewHolder);
		}else {
			setBaseViewHolderData(convertView, getItem(position), position);
		}


	}

	public void setGridItemData(DramaGridIitemViewHoder dramaViewHolder)
	{
		// Passes the adaptor's entire content list rather than one item, so the single visible
		// grid shows every article.
		dramaViewHolder.DramaGridIitemViewHoder(mContentListData,mContext,catalogItem);
	}

	@Override
	protected void setNewsTypeViewHolderData(final ViewGroup convertView, final ArticleItem articleItem, int position) {
		// Reads the holder from the row tag and creates it on first use, so a recycled row keeps
		// its holder.
		DramaNewsListViewHolder dramaNewsListViewHolder = (DramaNewsListViewHolder) convertView.getTag();
		if (dramaNewsListViewHolder == null) {
			dramaNewsListViewHolder = new DramaNewsListViewHolder(convertView, catalogItem);
			convertView.setTag(dramaNewsListViewHolder);
		}

		setViewHolderData(convertView, dramaNewsListViewHolder, articleItem);

	}




	/**
	 * BaseVideoStyleViewHolder  默认展示。隐藏extraVideoStyle布局。
	 * extraVideoStyle ：显示额外的布局。同时初始化
	 * 列表模板默认布局的数据显示
	 * @param convertView 列表的convertView
	 * @param articleItem
	 */
	public void setViewHolderData(View convertView, DramaNewsListViewHolder dramaNewsListViewHolder, ArticleItem articleItem)
	{
		// Hidden at the start of every bind, so a recycled row does not keep the CMS layout from a
		// previous item.
		dramaNewsListViewHolder.cmsFieldStyleHolder.hide();
		int catalogStyle = catalogItem!=null?catalogItem.getCatalogStyle():0;

		//栏目设置了模板时显示额外布局
		if(catalogStyle>0)
		{
			dramaNewsListViewHolder.extraVideoStyle.setVisibility(View.VISIBLE);
			dramaNewsListViewHolder.defaultVideoStyle.setVisibility(View.GONE);

			dramaNewsListViewHolder.hideExtraStyleAllChildView();

			// The layout field starts as a ViewStub. The first bind inflates it, replaces the
			// field with the inflated view and builds its holder. Later binds fail this check and
			// reuse both.
			if(dramaNewsListViewHolder.extraStyleHolder.extraVideoStyleLayout1 instanceof ViewStub)
			{
				dramaNewsListViewHolder.extraStyleHolder.extraVideoStyleLayout1 = ((ViewStub)dramaNewsListViewHolder.extraStyleHolder.extraVideoStyleLayout1).inflate();
				dramaNewsListViewHolder.extraStyleHolder.initExtraVideoStyle1Holder();
			}
			setExtraStyleNewsItemData((ViewGroup) dramaNewsListViewHolder.extraStyleHolder.extraVideoStyleLayout1, dramaNewsListViewHolder.extraStyleHolder.extraVideoStyle1Holder, articleItem);
		}else{
			// If the CMS custom style applies, it owns the whole row: the other layouts are hidden
			// and the default layout is not bound.
			if(articleItem.hasCmsCustomStyle() && dramaNewsListViewHolder.cmsFieldStyleHolder.setCMSFieldStyle(articleItem)){
				dramaNewsListViewHolder.extraVideoStyle.setVisibility(View.GONE);
				dramaNewsListViewHolder.defaultVideoStyle.setVisibility(View.GONE);
				return;
			}

			dramaNewsListViewHolder.extraVideoStyle.setVisibility(View.GONE);

			// Same one-time stub inflation as the extra layout, here for the default layout and
			// its holder.
			if(dramaNewsListViewHolder.baseVideoStyleLayout instanceof ViewStub)
			{
				dramaNewsListViewHolder.baseVideoStyleLayout = ((ViewStub)dramaNewsListViewHolder.baseVideoStyleLayout).inflate();
				dramaNewsListViewHolder.initDefaultStyleHolder();
			}

			// The container is shown and all its children are hidden before binding, so only what
			// setBaseNewsItemData turns on stays visible.
			dramaNewsListViewHolder.defaultVideoStyle.setVisibility(View.VISIBLE);
			dramaNewsListViewHolder.hideDefaultStyleAllChildView();


			setBaseNewsItemData((ViewGroup) dramaNewsListViewHolder.baseVideoStyleLayout, dramaNewsListViewHolder.defaultStyleHolder, articleItem);
		}
	}



	@Override
	public int getLayoutResID() {
		return  R.layout.aappfactory_itemliststyle_video_collection;
	}

	@Override
	public int getLayoutResID(ArticleItem item) {

		// The grid layout is used only when the type is 21 and the catalog style is non-zero. For
		// example, type 21 with style 0, or type 5 with style 3, both get the collection layout.
		int type = item.getType();
		if(type!=21)return getLayoutResID();
		int catalogStyle = catalogItem!=null?catalogItem.getCatalogStyle():0;
		if(catalogStyle==0)
			return getLayoutResID();

		return R.layout.aappfactory_drama_griditem;
	}
}
