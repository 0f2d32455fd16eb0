/*
 * Adapter for group-photo news rows. Each row reuses a PhotoImageNewsViewHolder kept in the view's
 * tag, and binding picks one layout. A catalog style above 0 selects an extra style; otherwise the
 * CMS field style is tried, then a base style chosen by the server's content_list_images setting.
 * Layouts start as ViewStubs and are inflated on first use, after which the holder's matching init
 * method must run. Before every notify, catalog style 3 gives each item a cycling extend type that
 * setExtraStyle later reads.
 */
package com.fenralia.app.newsmodule.adaptor.groupimage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * 组图新闻列表item 适配器
 */
public class GroupPhotoNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {
    public GroupPhotoNewsListItemStyleAdaptor() {
        super();
    }

    public GroupPhotoNewsListItemStyleAdaptor(Context context) {
        super(context);
    }

    public GroupPhotoNewsListItemStyleAdaptor(Context context, CatalogItem item) {
        super(context, item);
    }

    @Override
    protected void setNewsTypeViewHolderData(final ViewGroup view, ArticleItem item, int position) {
        // The first bind of a row creates the holder and stores it as the tag; later binds of the
        // recycled view reuse it.
        PhotoImageNewsViewHolder holder = (PhotoImageNewsViewHolder) view.getTag();
        if (holder == null) {
            holder = new PhotoImageNewsViewHolder(view, catalogItem);
            view.setTag(holder);
        }
        setViewHolderData(view, holder, item);
    }

    public void setViewHolderData(final View view, PhotoImageNewsViewHolder viewHolder, ArticleItem item) {
        // Both are hidden up front so that a recycled row does not keep a layout from its previous
        // item.
        viewHolder.cmsFieldStyleHolder.hide();
        viewHolder.photoBigImgHolder.hide();
        //如果栏目样式不为0 则使用额外的额外样式
        int catalogStyle = 0;
        if (catalogItem != null) {
            catalogStyle = catalogItem.getCatalogStyle();
        }
        if (catalogStyle > 0) {
            setExtraStyle(viewHolder, item, catalogStyle);
        } else {
            // If the CMS field style handles the item, the other layouts are hidden and nothing
            // else is bound.
            if (item.hasCmsCustomStyle() && viewHolder.cmsFieldStyleHolder.setCMSFieldStyle(item)) {
                viewHolder.extraPhotoGroupStyle.setVisibility(View.GONE);
                viewHolder.defaultPhotoGroupStyle.setVisibility(View.GONE);
                return;
            }
            // showComment is an adapter field rewritten on each bind from the item's switch; a
            // missing switch means false.
            showComment = (item.mShowSwitch != null && item.mShowSwitch.allowShowComment);
            setBaseStyle(viewHolder, item, showComment);
        }
    }

    /**
     * Styles 1 and 2 map to extra layouts 1 and 2 with three images, and style 4 to layout 1
     * without them. Style 3 reads the per-item type set by setExtraStyleExtendField and falls back
     * to the base style when none is set. Any other positive style uses the base style with
     * comments shown.
     */
    public void setExtraStyle(PhotoImageNewsViewHolder viewHolder, ArticleItem item, int catalogStyle) {
        viewHolder.extraPhotoGroupStyle.setVisibility(View.VISIBLE);
        viewHolder.hideExtraStyleAllChildView();
        viewHolder.defaultPhotoGroupStyle.setVisibility(View.GONE);
        if (catalogStyle == 1) {
            setPhotoGroupExtraStyle1(viewHolder.extraStyleHolder, item, true);
        } else if (catalogStyle == 2) {
            setPhotoGroupExtraStyle2(viewHolder.extraStyleHolder, item, true);
        } else if (catalogStyle == 3) {
            GroupImgItemExtendsType extend = ((GroupImgItemExtendsType) item.extendField);
            if (extend != null) {
                switch (extend.type) {
                    case 1:
                        setPhotoGroupExtraStyle1(viewHolder.extraStyleHolder, item, true);
                        break;
                    case 2:
                        setPhotoGroupExtraStyle2(viewHolder.extraStyleHolder, item, true);
                        break;
                    case 3:
                        setPhotoGroupExtraStyle2(viewHolder.extraStyleHolder, item, false);
                        break;
                    case 4:
                        setPhotoGroupExtraStyle1(viewHolder.extraStyleHolder, item, false);
                        break;
                }
            } else {
                showComment = (item.mShowSwitch != null && item.mShowSwitch.allowShowComment);
                setBaseStyle(viewHolder, item, showComment);
            }

        } else if (catalogStyle == 4) {
            setPhotoGroupExtraStyle1(viewHolder.extraStyleHolder, item, false);
        } else {
            setBaseStyle(viewHolder, item, true);
        }
    }

    public void setBaseStyle(PhotoImageNewsViewHolder viewHolder, ArticleItem item, boolean showComment) {
        viewHolder.extraPhotoGroupStyle.setVisibility(View.GONE);
        viewHolder.defaultPhotoGroupStyle.setVisibility(View.VISIBLE);
        viewHolder.hideDefaultStyleAllChildView();
        // "3" selects the three-image holder. "4" selects the percent big-image holder, except in
        // essence lists and catalog type "37". Anything else, null included, uses the single-image
        // layout.
        if ("3".equals(getNewsTypeListStyle())) {
            setPhotoGroupBaseStyleOnlyTitle(item, viewHolder);
        } else if (!isEssenceList && !(catalogItem != null && "37".equals(catalogItem.getCatalog_type())) && "4".equals(getNewsTypeListStyle())) {
            setPercentBigImageStyle(viewHolder.photoBigImgHolder, item);
        } else {
            // First use swaps the stub field for the inflated view, so the instanceof check fails
            // on later binds and the holder is set up once.
            if (viewHolder.basePhotoGroupSingleImgLayout instanceof ViewStub) {
                viewHolder.basePhotoGroupSingleImgLayout = ((ViewStub) (viewHolder.basePhotoGroupSingleImgLayout)).inflate();
                viewHolder.initSingleImgLayoutHolder(catalogItem);

            }

            viewHolder.basePhotoGroupSingleImgLayout.setVisibility(View.VISIBLE);
            setBaseNewsItemData((ViewGroup) viewHolder.basePhotoGroupSingleImgLayout, viewHolder.defaultSingleImgStyleHolder, item);
        }
    }

    /**
     * Inflates layout 1 and builds its tag holder on first use; later binds only make the layout
     * visible again.
     */
    public void setPhotoGroupExtraStyle1(GroupPhotoNewsExtraStyleHolder viewHolder, ArticleItem item, boolean show3Imgs) {
        if (viewHolder.extraPhotoGroupStyleLayout1 instanceof ViewStub) {
            viewHolder.extraPhotoGroupStyleLayout1 = ((ViewStub) viewHolder.extraPhotoGroupStyleLayout1).inflate();
            viewHolder.initExtraStyleLayout1Holder();
        } else {
            viewHolder.extraPhotoGroupStyleLayout1.setVisibility(View.VISIBLE);
        }
        viewHolder.extraPhotoGroupStyle1ViewHolderTag.setPhotoGroupExtraStyle(mContext, item, show3Imgs);
    }

    public void setPhotoGroupExtraStyle2(GroupPhotoNewsExtraStyleHolder viewHolder, ArticleItem item, boolean show3Imgs) {
        if (viewHolder.extraPhotoGroupStyleLayout2 instanceof ViewStub) {
            viewHolder.extraPhotoGroupStyleLayout2 = ((ViewStub) viewHolder.extraPhotoGroupStyleLayout2).inflate();
            viewHolder.initExtraStyleLayout2Holder();
        } else {
            viewHolder.extraPhotoGroupStyleLayout2.setVisibility(View.VISIBLE);
        }
        viewHolder.extraPhotoGroupStyle2ViewHolderTag.setPhotoGroupExtraStyle(mContext, item, show3Imgs);
    }


    public void setPhotoGroupBaseStyleOnlyTitle(ArticleItem item, PhotoImageNewsViewHolder viewHolder) {
        if (viewHolder.basePhotoGroupMutilpleImgLayout instanceof ViewStub) {
            viewHolder.basePhotoGroupMutilpleImgLayout = ((ViewStub) (viewHolder.basePhotoGroupMutilpleImgLayout)).inflate();
            viewHolder.initMutipleImgHolder(catalogItem);

        }
        viewHolder.basePhotoGroupMutilpleImgLayout.setVisibility(View.VISIBLE);
        showComment = (item.mShowSwitch != null && item.mShowSwitch.allowShowComment);
        viewHolder.defaultStyle4MutipleImgModeHolder.setPhotoGroupBaseStyleOnlyTitle(item, mContext, showComment);
    }


    public void setPercentBigImageStyle(PhotoBigImgHolder holder, ArticleItem item) {
        holder.setCMSStyleItemData(item);
    }

    @Override
    public void setBaseNewsItemData(ViewGroup view, NewsListViewBaseStyleHolder viewHolder, ArticleItem item) {
        // A null item leaves the row unchanged.
        if (item == null) {
            return;
        }
        showComment = (item.mShowSwitch != null && item.mShowSwitch.allowShowComment);
        viewHolder.setBaseNewsItemData(view, item, showComment, isLeftImgMode);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_group_photo_collection;
    }

    /**
     * Extend types are recomputed before each refresh so they follow the current list order.
     */
    @Override
    public void notifyDataSetChanged() {
        setExtraStyleExtendField();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        setExtraStyleExtendField();
        super.notifyDataSetInvalidated();
    }


    /**
     * For catalog style 3 only, gives each item an entry of GroupImgItemExtendsType.TypeReflected,
     * cycling through the first four in groups of four. Items of type 100861 are skipped and do
     * not advance the count. Example: if position 2 has type 100861, positions 0, 1, 3, 4 and 5
     * get entries 0, 1, 2, 3 and 0.
     */
    public void setExtraStyleExtendField() {
        int catalogStyle = 0;//栏目样式
        if (catalogItem != null) {
            catalogStyle = catalogItem.getCatalogStyle();
        }
        if (catalogStyle != 3) {//如果不是样式3 直接返回
            return;
        }
        //偏移量
        int offsetIndex = 0;
        int countPageSize = 4;
        int type = 0;
        for (int i = 0; i < getCount(); i++) {
            ArticleItem articleItem = getItem(i);
            if (articleItem.getType() == 100861) {//该类型条目直接跳过 不设置数据
                offsetIndex++;
                continue;
            }
            int currentIndex = i - offsetIndex;
            // An existing extend object is reused and overwritten; a new one is made only when the
            // item has none.
            GroupImgItemExtendsType extend = ((GroupImgItemExtendsType) articleItem.extendField);
            if (extend == null) {
                extend = new GroupImgItemExtendsType();
            }
            // type resets at every fourth counted item, so it stays within indices 0 to 3.
            if (currentIndex % countPageSize == 0) {
                type = 0;
            }
            extend.type = GroupImgItemExtendsType.TypeReflected[type];
            articleItem.extendField = extend;
            type++;
        }
    }

    /**
     * Read from the server config on every call.
     */
    public String getNewsTypeListStyle() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_images();
    }

}
