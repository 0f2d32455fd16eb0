/*
 * Renders watch history as an expandable list: the base adapter is given a list of date strings
 * for the groups and a map from strings to article lists for the children, and it supplies
 * getGroup, getChild and mContext. getGroupView draws a date header row and caches its views in a
 * ParentHolder kept in the view tag. getChildView binds each article through
 * NewsListViewBaseStyleHolder in the same way. The inner ItemWatchNewsHolder extends that holder
 * and replaces the description with either a watch position or a completed message.
 */
package com.fenralia.app.newsmodule.adaptor.watchhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.norretra.vrplay.ui.Tools;
import com.fenralia.app.model.adaptor.BaseExpandableListAdapterX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;
import java.util.Map;

public class DiffrentDateWatchAdaptorX extends BaseExpandableListAdapterX<List<String>, Map<String, List<ArticleItem>>, String, ArticleItem> {

    public DiffrentDateWatchAdaptorX() {
    }

        /**
         * Hands both data sets and the context to the base adapter, which answers group and child
         * lookups from them.
         */
        public DiffrentDateWatchAdaptorX(List<String> datax, Map<String, List<ArticleItem>> childs, Context context) {
            super(datax, childs, context);
        }

    @Override
    public View getGroupView(int i, boolean isExpa, View view, ViewGroup viewGroup) {
        View groupView;
        ParentHolder holder;
        // The holder is stored in the tag so that recycled rows skip the view lookups, and the
        // cast in the else branch depends on every group view having been built by this branch.
        if (view == null) {
            groupView = LayoutInflater.from(mContext).inflate(R.layout.aappfactory_watchlist_titlerender, null);
            holder = new ParentHolder(groupView);
            groupView.setTag(holder);
        } else {
            groupView = view;
            holder = (ParentHolder) groupView.getTag();
        }
        // Both branches set the visibility because a recycled row keeps the state it was last
        // given, and the first group hides the divider so that no separator sits above the top
        // header.
        if (i == 0) {
            holder.parentDivider.setVisibility(View.GONE);
        } else {
            holder.parentDivider.setVisibility(View.VISIBLE);
        }
        holder.dateTitile.setText(getGroup(i));
        holder.dateTitile.getPaint().setFakeBoldText(true);
        // The marker colour is read again from the server config on every bind, so it follows the
        // app's current main colour.
        holder.guideMarkBG.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor());
        return groupView;
    }

    @Override
    public View getChildView(int i, int j, boolean b, View view, ViewGroup viewGroup) {
        NewsListViewBaseStyleHolder holder;
        ArticleItem item = getChild(i,j);
        if (view == null) {
            // The holder is built with a null catalog item, so it has no catalog context for this
            // row.
            view = LayoutInflater.from(mContext).inflate(R.layout.aappfactory_itemwatchstyle_style, null);
            holder = new NewsListViewBaseStyleHolder(view,null);
            view.setTag(holder);
        } else {
            holder = (NewsListViewBaseStyleHolder) view.getTag();
        }

        // Binds the article with scrollzip false and showCategory true, as those parameters are
        // named in the override below.
        holder.setBaseNewsItemData((ViewGroup) view, item, false, true);

        return view;
    }


    /**
     * Caches the four views of a group header row, found by id once when the row is inflated.
     */
    class ParentHolder{
        View guideMarkBG;/* 左侧日期引导标示 */
        TextView dateTitile;/* 日期描述文本 */
        View parentDivider;/* 父节点分割条 */
        ImageView viedoIcon;/* 视频标志圖標 */
        public ParentHolder(View view) {
            guideMarkBG = Utility.findViewById(view,R.id.guideMarkBG);
            dateTitile = (TextView) Utility.findViewById(view,R.id.dateTitile);
            parentDivider = Utility.findViewById(view,R.id.parentDivider);
            viedoIcon = (ImageView) Utility.findViewById(view,R.id.videoPlayIcon);
        }
    }

    /**
     * Reuses the base article binding, then caps the title at MAX_LINES_LONG lines and the
     * description at one line.
     */
    class ItemWatchNewsHolder extends NewsListViewBaseStyleHolder {

        public ItemWatchNewsHolder(View convertView, CatalogItem item) {
            super(convertView,item);
        }

        @Override
        public void setBaseNewsItemData(ViewGroup base, ArticleItem itemdata, boolean scrollzip, boolean showCategory) {
            super.setBaseNewsItemData(base,itemdata,scrollzip,showCategory);

            newsTitle.setMaxLines(MAX_LINES_LONG);
            newsDescription.setMaxLines(1);
            // extendField is unboxed as a Long. A value of 125 shows the watchto text, two tabs
            // and Tools.convertTimeFormat(125), while zero or a negative value shows the
            // watch_complete text instead.
            long pos = (Long) itemdata.extendField;
            String watchto = DiffrentDateWatchAdaptorX.this.mContext.getResources().getString(R.string.watchto);
            if(pos>0){
                newsDescription.setText(watchto+"\t\t"+ Tools.convertTimeFormat((int) pos));
            }else{
                String complete = DiffrentDateWatchAdaptorX.this.mContext.getResources().getString(R.string.watch_complete);
                newsDescription.setText(complete);
            }

        }
    }
}
