/*
 * Binds article items into video list rows, picking one display style per row.
 * setNewsTypeViewHolderData fetches or creates a VideoNewsViewHolder cached on the row's tag.
 * setViewHolderData then chooses a style from the catalog style number, the item's CMS custom
 * style and the server's content_list_video code, inflating each layout stub only on first use.
 * Container visibility is set explicitly in the branches, since a recycled row may still carry the
 * state of an earlier item.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class VideoNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    PlayClickListener playClickListener;

    public VideoNewsListItemStyleAdaptor() {
    }

    public VideoNewsListItemStyleAdaptor(Context mContext) {
        super(mContext);
    }

    public VideoNewsListItemStyleAdaptor(Context mContext, CatalogItem catalogItem) {
        super(mContext, catalogItem);
    }

    public VideoNewsListItemStyleAdaptor(Context mContext, CatalogItem catalogItem,PlayClickListener playClickListener) {
        super(mContext, catalogItem);
        this.playClickListener = playClickListener;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup parent, ArticleItem item, int position) {
        // The holder is kept on the row's own tag, so it is created once per row view and reused
        // on every later bind.
        VideoNewsViewHolder videoNewsViewHolder = (VideoNewsViewHolder) parent.getTag();
        if (videoNewsViewHolder == null) {
            videoNewsViewHolder = new VideoNewsViewHolder(parent, playClickListener,catalogItem);
            parent.setTag(videoNewsViewHolder);
        }
        setViewHolderData(parent, videoNewsViewHolder, item);
    }

    public void setViewHolderData(View convertView, VideoNewsViewHolder viewHolder, ArticleItem item) {
        // The CMS container is hidden up front and shown again only if the CMS branch below
        // succeeds.
        viewHolder.cmsFieldStyleHolder.hide();
        // A null catalogItem counts as style 0, which selects the CMS or default path.
        int catalogStyle = 0;
        if(catalogItem!= null) {
            catalogStyle = catalogItem.getCatalogStyle();
        }
        // Any positive style shows the extra container, but only 1 and 2 bind content; for example
        // style 3 leaves it showing whatever it held before.
        if (catalogStyle > 0) {
            //extra style
            viewHolder.extraVideoStyle.setVisibility(View.VISIBLE);
            viewHolder.defaultVideoStyle.setVisibility(View.GONE);
            if(catalogStyle == 1){
                // After inflation the field holds the real view, so this check makes inflation and
                // holder init happen once per row.
                if (viewHolder.extraStyleHolder.extraVideoStyleLayout1 instanceof ViewStub) {
                    viewHolder.extraStyleHolder.extraVideoStyleLayout1 = ((ViewStub) viewHolder.extraStyleHolder.extraVideoStyleLayout1).inflate();
                    if(playClickListener != null){
                        viewHolder.extraStyleHolder.initExtraVideoStyle1Holder(playClickListener);
                    }else {
                        viewHolder.extraStyleHolder.initExtraVideoStyle1Holder();
                    }
                }
                setExtraStyleNewsItemData((ViewGroup) viewHolder.extraStyleHolder.extraVideoStyleLayout1, viewHolder.extraStyleHolder.extraVideoStyle1Holder, item);
            }else if(catalogStyle == 2){
                viewHolder.extraStyleHolder.setSpBigImgstyle(playClickListener);
                // setSpBigImgstyle guarantees bigImageStyleHolder is non-null before update is
                // called.
                viewHolder.extraStyleHolder.bigImageStyleHolder.update(item);
            }
        } else {
            if(item.hasCmsCustomStyle()) {
                // setCMSFieldStyle returning false falls through to the normal default or
                // shanShiPin path.
                if(viewHolder.cmsFieldStyleHolder.setCMSFieldStyle(item)){
                    // The other style containers are hidden before returning.
                    viewHolder.extraVideoStyle.setVisibility(View.GONE);
                    viewHolder.defaultVideoStyle.setVisibility(View.GONE);
                    viewHolder.shanShiPinStyle.setVisibility(View.GONE);
                    return;
                }
            }

            viewHolder.extraVideoStyle.setVisibility(View.GONE);
            // ShanShiPin style needs both a non-essence list and server code "5"; otherwise the
            // default style is used.
            if (!this.isEssenceList && "5".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_video())) {
                //shapinstyle
                viewHolder.defaultVideoStyle.setVisibility(View.GONE);
                viewHolder.initShanShiPinVideoStyle(playClickListener);
                viewHolder.shanShiPinStyle.setVisibility(View.VISIBLE);
                // Comments are shown unless the item carries a show switch that disallows them.
                showComment = item.mShowSwitch == null ? true : item.mShowSwitch.allowShowComment;
                viewHolder.shanShiPinVideoStyle.setBaseNewsItemData(item, showComment, isLeftImgMode);
            } else {
                //default style
                if(viewHolder.baseVideoStyleLayout instanceof ViewStub) {
                    viewHolder.baseVideoStyleLayout = ((ViewStub) viewHolder.baseVideoStyleLayout).inflate();
                    viewHolder.initDefaultStyleHolder();
                }
                viewHolder.defaultVideoStyle.setVisibility(View.VISIBLE);
                viewHolder.shanShiPinStyle.setVisibility(View.GONE);
                // Every direct child of the default container is hidden before the base bind, so
                // children left visible by an earlier item stay hidden unless this bind shows
                // them.
                viewHolder.hideDefaultStyleAllChildView();
                setBaseNewsItemData((ViewGroup) viewHolder.baseVideoStyleLayout, viewHolder.defaultStyleHolder, item);
            }
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_video_collection;
    }
}
