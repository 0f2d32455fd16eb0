/*
 * Base ListView adaptor for article lists. getView inflates a row by item type, then routes
 * components to the component adaptor, ads to an ad holder and everything else to a news-style
 * holder. Before each change notification, the list drops blocked user reports and off-day daily
 * recommendations, then removes later items that repeat an earlier id or cid. refresh() destroys
 * the holders registered as spider observers.
 */
package com.fenralia.app.newsmodule.adaptor.basenews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CMSFieldStyle;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.kt.TypeX;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.fenralia.app.newsmodule.adaptor.adv.AdvStyleCollectionHolder;
import com.fenralia.app.newsmodule.adaptor.component.ComponentListItemStyleAdaptor;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils;
import com.fenralia.app.newsmodule.utils.spider.SpiderObserver;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * @cn 列表式adaptor
 */
public class BaseNewsListStyleItemAdaptor extends NewsListItemBaseAdaptor<ArticleItem> implements InterfaceLayout, IAdapterRefresh {

	/**
	 * True when the server's content_list setting is "1". It is passed to every default-style
	 * bind.
	 */
	public boolean isLeftImgMode=false;
	/**
	 * When true, setListContentData gives each incoming article a CMS field style.
	 */
	public boolean isEssenceList=false;
	public boolean isNewsDetailRecommend = false;
	/**
	 * Comment switch computed by the most recent bind; it is true when the item has no switch.
	 */
	public boolean showComment = true;
	/**
	 * Built in setNewsListStyle, which every constructor reaches, so refresh() and the layout
	 * lookup can rely on it.
	 */
	private ComponentListItemStyleAdaptor componentAdaptor;
	protected List<SpiderObserver> spiderObservers = new ArrayList<>();

	public BaseNewsListStyleItemAdaptor() {
		this(null);
	}

	public BaseNewsListStyleItemAdaptor(Context context) {
		this(context, null);
	}

	public BaseNewsListStyleItemAdaptor(Context context, CatalogItem catalogItem) {
		super(context);
		this.catalogItem = catalogItem;
		// This runs after catalogItem is assigned, so the component adaptor receives the catalog.
		setNewsListStyle();
	}

	@Override
	public void refresh() {
		componentAdaptor.clearEvent();
		clearSpiderObservers();
	}

	public void clearSpiderObservers() {
		// Each observer is destroyed and the list is then emptied, so the same entries are not
		// destroyed again on a later refresh.
		for (SpiderObserver so : spiderObservers) {
			so.destroy();
		}
		spiderObservers.clear();
	}

	/**
	 * @cn  获取列表样式， 图片左边或者图片右边
	 */
	public void setNewsListStyle() {
		String content = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list();
		//默认是右边图片
		isLeftImgMode = "1".equals(content);

		componentAdaptor = new ComponentListItemStyleAdaptor(mContext);
		componentAdaptor.catalogItem = this.catalogItem;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled convertView is reused as is. ListView only hands back rows of the same
			// getItemViewType, so its layout matches the item.
			convertView = LayoutInflater.from(mContext).inflate(layoutResID(getItem(position)), null);
		}
		setBaseViewHolderData(convertView, getItem(position), position);
		return convertView;
	}

	protected void setBaseViewHolderData(View convertView, ArticleItem newsItem, int position) {
		int itemViewType = newsItem.getType();
		// Component types are checked before the switch, so 100860 and 100861 reach it only when
		// TypeX does not classify them as components.
		if (TypeX.INSTANCE.isComponent(itemViewType)) {
			ComponentItem componentItem = getItem(position).buildComponent();
			componentItem.componentIndex = position;
			componentAdaptor.decideShowComponentItem(null, convertView, componentItem);
			return;
		}

		switch (itemViewType) {
			case 100860:
				setComponentViewItemData(convertView, newsItem);
				break;
			case 100861:  //广告item
				setAdvItemViewData(convertView, newsItem);
				break;
			default:
				setNewsTypeViewHolderData((ViewGroup) convertView, newsItem, position);
				break;
		}
	}

	/**
	 * 设置广告对象的数据
	 *
	 * @param convertView
	 * @param newsItem
	 */
	private final void setAdvItemViewData(View convertView, ArticleItem newsItem) {
		AdvStyleCollectionHolder viewHolder = (AdvStyleCollectionHolder) convertView.getTag();
		if (viewHolder == null) {
			viewHolder = new AdvStyleCollectionHolder(convertView);
			convertView.setTag(viewHolder);
		}
		viewHolder.setItemAdvData(newsItem);
	}

	private final void setComponentViewItemData(View convertView, ArticleItem newsItem) {
		// Type 100860 items are parsed from their raw JSON into a new ComponentItem on every bind.
		ComponentItem component = new ComponentItem().parse(newsItem.orginDataObject);
		componentAdaptor.decideShowComponentItem(null, convertView, component);
	}

	protected void setNewsTypeViewHolderData(ViewGroup itemLayout, ArticleItem newsItem, int position) {


		// The holder is cached in the row's tag. It is added to spiderObservers on every bind, so
		// one holder can appear several times until refresh() clears the list.
		NewsListViewBaseStyleHolder viewHolder = (NewsListViewBaseStyleHolder) itemLayout.getTag();
		if (viewHolder == null) {
			viewHolder = new NewsListViewBaseStyleHolder(itemLayout, catalogItem);
			itemLayout.setTag(viewHolder);
		}
		spiderObservers.add(viewHolder);
		setBaseNewsItemData(itemLayout, viewHolder, newsItem);
	}

	/**
	 * 设置扩展的视频样式 数据
	 *
	 * @param itemLayout
	 * @param position
	 */
	public void setExtraStyleNewsItemData(ViewGroup itemLayout, ExtraBaseStyleViewHolderTag extraStyleHolder1, int position) {
		setExtraStyleNewsItemData(itemLayout, extraStyleHolder1, getItem(position));
	}

	public void setExtraStyleNewsItemData(ViewGroup itemLayout, ExtraBaseStyleViewHolderTag extraStyleHolder1, ArticleItem newsItem) {
		itemLayout.setVisibility(View.VISIBLE);
		if(newsItem.mShowSwitch==null){
			showComment=true;
		}else{
			showComment=newsItem.mShowSwitch.allowShowComment;
		}
		extraStyleHolder1.setExtraStyleNewsItemData(newsItem, showComment);
	}

	/**
	 * 通用的样式  viewHolder设置数据
	 *
	 * @param itemLayout
	 * @param defaultStyleHolder
	 * @param position
	 */
	public void setBaseStyleNewsItemData(ViewGroup itemLayout, NewsListViewBaseStyleHolder defaultStyleHolder, int position) {
		setBaseNewsItemData(itemLayout, defaultStyleHolder, getItem(position));
	}

	public void setBaseNewsItemData(ViewGroup itemLayout, NewsListViewBaseStyleHolder defaultStyleHolder, ArticleItem newsItem) {
		if (newsItem == null) {
			return;
		}
		if(newsItem.mShowSwitch==null){
			showComment=true;
		}else{
			showComment=newsItem.mShowSwitch.allowShowComment;
		}

		defaultStyleHolder.setBaseNewsItemData(itemLayout, newsItem, showComment, isLeftImgMode);
	}

	@Override
	public int getViewTypeCount() {
		// The count is the sum of three TypeX ranges. getItemViewType must map every item into the
		// range from 0 to that sum minus 1.
		return TypeX.INSTANCE.getComponentSize() + TypeX.INSTANCE.getNewsSize() + TypeX.INSTANCE.getCustomSize();
	}

	@Override
	public int getItemViewType(int position) {
		return TypeX.INSTANCE.getListItemViewType(getItem(position).getType());
	}


	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_itemliststyle_basedefaultstyle;
	}

	protected final int layoutResID(ArticleItem item) {
		int type = item.getType();
		// Components get their layout by type. A 100860 item builds its component and looks up the
		// layout by its widget. A 100861 item uses the ad layout. Anything else goes to
		// getLayoutResID(item), which defaults to the subclass-overridable getLayoutResID().
		if (TypeX.INSTANCE.isComponent(type)) {
			return componentAdaptor.getLayoutResID(item.getType());
		}
		switch (item.getType()) {
			case 100860: {
				final ComponentItem componentItem = item.buildComponent();
				return componentAdaptor.getLayoutResID(componentItem.getWidget());
			}
			case 100861:
				return R.layout.aappfactory_itemliststyle_advitemstyle_collection;
		}

		return getLayoutResID(item);
	}

	public int getLayoutResID(ArticleItem newsItem) {
		return getLayoutResID();
	}

	@Override
	public void notifyDataSetChanged() {
		// Filtering runs before the base notification, so views are rebuilt from the
		// already-cleaned list.
		this.checkRepeat();
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		this.checkRepeat();
		super.notifyDataSetInvalidated();
	}

	protected void checkRepeat() {
		Iterator<ArticleItem> ci = this.mContentListData.iterator();
		// A type 19 item is removed when its id, as a string, is in the first set or its uid is in
		// the second.
		Set blockList = BaoLiaoBlockListUtils.getUserBlockedList(this.mContext);
		Set blockPeopleList = BaoLiaoBlockListUtils.getUserBlockedPeopleList(this.mContext);

		while ((ci != null) && ci.hasNext()) {
			ArticleItem item = ci.next();
			if (item.getType() == 19) {

				BaoNiaoListItem blItem = item.buildBaoLiaoItem();

				if (blockList.contains(blItem.getId() + "") || blockPeopleList.contains(blItem.getUid())) {
					ci.remove();
					continue;
				}
			}
			//处理每日推荐，是否在每日第一次打开时展示弹窗
            if (item.getType() == 999916){
                // other_field.trigger defaults to 1, and only the value 2 has an effect: the item
                // is then removed unless the first-open-today flag is set. On a parse failure the
                // trace is printed and the item is kept.
                ComponentItem componentItem = item.buildComponent();
                try {
                    JSONObject jsonObject = componentItem.orginDataObject.optJSONObject("other_field");
                    int trigger = 1;
                    if(jsonObject != null){
                        trigger = componentItem.orginDataObject.optJSONObject("other_field").optInt("trigger",1);
                    }
                    if(trigger==2){
                        //triger 为2  表示只在每日第一次登录的时候展示
                        if(!AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.isTodayFirst) {
                            //非每日第一次，移除这个推荐
                            ci.remove();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
		}

		// Each remaining non-ad item is compared with every later item, and later matches are
		// removed; ids or cids of 0 or below never match. For example, ids [5, 7, 5, 5] become [5,
		// 7], with both later 5s removed at index 2.
		for (int i = 0; i < this.getCount(); i++) {
			ArticleItem item = this.mContentListData.get(i);
			if (item.getType() == 100861) {
				continue;
			}
			int j = i + 1;
			while (j < this.getCount()) {
				boolean removed = false;
				try {
					ArticleItem itemj = this.mContentListData.get(j);
					// In catalogs of type "4", type 8 items are matched by cid instead of id.
					if(item.getType()==8 && this.catalogItem!=null && "4".equals(this.catalogItem.getCatalog_type())) {
						if( item.getCid() > 0 && itemj.getCid() > 0 && item.getCid() == itemj.getCid()) {
							this.mContentListData.remove(j);
							removed = true;
						}
					}else {
						if (item.getId() > 0 && itemj.getId() > 0 && item.getId() == itemj.getId()) {
							this.mContentListData.remove(j);
							removed = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				//删除后下一个元素已移到当前位置
				if (!removed) {
					j++;
				}
			}
		}
	}

	@Override
	public void setListContentData(List<ArticleItem> mContentListData) {
		// A single CMSFieldStyle instance is shared by every item in the batch. Null items are
		// skipped, and a null list goes straight to the base.
		CMSFieldStyle myCmsCFStyle  = new CMSFieldStyle();

		if (isEssenceList && mContentListData != null) {
            for (ArticleItem item : mContentListData) {
                if (item != null) {
                    item.setCmsCustomStyle(myCmsCFStyle);
                }
            }
        }

		super.setListContentData(mContentListData);
	}

}
