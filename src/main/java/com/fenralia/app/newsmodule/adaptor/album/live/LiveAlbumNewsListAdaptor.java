/*
 * Drives an expandable list of album news in which each group is a title string and its children
 * are the ArticleItems listed under that title. Group headers use the full title layout only when
 * groupOpend is set and the group has children; otherwise they use an empty header layout. For
 * each child, getChildType, getChildItemViewResId and setChildViewData apply the same priority
 * order: type 100861 items first, then catalog style 1, 2 or 51, then CMS custom style, then the
 * video-list setting, then the default style. The three methods must stay in step, because the
 * type decides which recycled view comes back and the bind step casts its tag to the matching
 * holder.
 */
package com.fenralia.app.newsmodule.adaptor.album.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.torvarex.project.shanshipin.listadpter.ShanShiPinVideoStyle;
import com.fenralia.app.model.adaptor.BaseExpandableListAdapterX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.adv.AdvStyleCollectionHolder;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveNewsDefaultStyleHolder;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveNewsExtraStyle2LayoutHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;
import java.util.Map;

public class LiveAlbumNewsListAdaptor extends BaseExpandableListAdapterX<List<String>, Map<String, List<ArticleItem>>, String, ArticleItem> {

    /**
     * Seven types match the return values 0 to 6 of getChildType; every type returned there must
     * be below this count.
     */
    @Override
    public int getChildTypeCount() {
        return 7;
    }

    /**
     * Type 0 is the empty header and type 1 the title header, matching getGroupType.
     */
    @Override
    public int getGroupTypeCount() {
        return 2;//分类头，及普通头
    }

    /**
     * When false, every group uses the empty header layout and no title is bound.
     */
    public boolean groupOpend = false;

    /**
     * Catalog whose style picks one child layout for the whole list; when null, each item's own
     * fields choose its layout.
     */
    public CatalogItem catalogItem;

    public LiveAlbumNewsListAdaptor() {
        super();
    }

    public LiveAlbumNewsListAdaptor(Context context) {
        super(context);
    }

    public LiveAlbumNewsListAdaptor(List<String> strings, Map<String, List<ArticleItem>> listMap, Context mContext) {
        super(strings, listMap, mContext);
    }

    /**
     * Inflates only when no recycled view is passed in; getGroupType keeps recycled views on the
     * layout matching this group.
     */
    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(getGroupViewItemResId(i), null);
        }

        setParentViewData(i, view);

        return view;

    }


    /**
     * Binds only the title layout and does nothing for the empty header, using the same condition
     * as getGroupType. It calls super.getChildrenCount so the real list size is checked even in
     * grid style, where the override reports 1.
     */
    public void setParentViewData(int i, View view) {

        if (groupOpend && super.getChildrenCount(i) > 0) {

            LiveAlbumGroupViewHolder liveAlbumGroupViewHolder;
            // The holder is created on the first bind of this view and reused through its tag
            // afterwards.
            if (view.getTag() == null) {
                liveAlbumGroupViewHolder = new LiveAlbumGroupViewHolder(view);
                view.setTag(liveAlbumGroupViewHolder);
            } else {
                liveAlbumGroupViewHolder = (LiveAlbumGroupViewHolder) view.getTag();
            }

            // The divider is hidden on the first group and on any group that follows an empty one.
            // For example, with child counts 3, 0, 2, the third group hides its divider because
            // the group before it is empty.
            if (i == 0) {
                liveAlbumGroupViewHolder.parentDivider.setVisibility(View.GONE);
            } else if (super.getChildrenCount(i - 1) == 0) {
                liveAlbumGroupViewHolder.parentDivider.setVisibility(View.GONE);
            } else {
                liveAlbumGroupViewHolder.parentDivider.setVisibility(View.VISIBLE);
            }

            String edItem = getGroup(i);
            //标题...
            liveAlbumGroupViewHolder.albumGroupTitle.setText(edItem);
            liveAlbumGroupViewHolder.albumGroupTitle.getPaint().setFakeBoldText(true);

            //标示的颜色
            liveAlbumGroupViewHolder.guideMarkBG.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor());

        }
    }

    /**
     * Inflates only for a new view; getChildType keeps recycled views on the layout chosen by
     * getChildItemViewResId for this child.
     */
    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(getChildItemViewResId(i, i1), null);
        }
        setChildViewData(i, i1, b, view);

        return view;
    }

    /**
     * Chooses the holder in the same priority order as getChildType. Each branch casts the view's
     * tag to its own holder class, which holds only while the type mapping sends matching layouts
     * here.
     */
    public void setChildViewData(int i, int i1, boolean b, View view) {

        ArticleItem articleItem = getChild(i, i1);

        // Type 100861 items are bound with the ad collection holder whatever the catalog style.
        if (articleItem != null && articleItem.getType() == 100861) {
            AdvStyleCollectionHolder advStyleCollectionHolder = (AdvStyleCollectionHolder) view.getTag();
            if (advStyleCollectionHolder == null) {
                advStyleCollectionHolder = new AdvStyleCollectionHolder(view);
                view.setTag(advStyleCollectionHolder);
            }
            advStyleCollectionHolder.setItemAdvData(articleItem);

        } else {

            // Catalog styles 1, 2 and 51 override the per-item styles for all remaining children.
            if (catalogItem != null && (catalogItem.getCatalogStyle() == 1 || catalogItem.getCatalogStyle() == 2
                    || catalogItem.getCatalogStyle() == 51)) {
                switch (catalogItem.getCatalogStyle()) {
                    case 1:
                        // Grid style shows the whole group in one child row: getChildrenCount
                        // reports 1, and the holder receives the full child list of group i.
                        List<ArticleItem> gridDataList = getChildren(i);
                        RecyclerGridStyleHolder gridStyleHolder = (RecyclerGridStyleHolder) view.getTag();
                        if (gridStyleHolder == null) {
                            gridStyleHolder = new RecyclerGridStyleHolder(view);
                            // The catalog is stored on the holder only when it is created, while
                            // setGridAdapter hands the current catalog to the grid adapter on
                            // every bind.
                            gridStyleHolder.catalogItem = catalogItem;
                            view.setTag(gridStyleHolder);
                        }
                        gridStyleHolder.setGridAdapter(gridDataList, catalogItem);
                        // An empty group gets no side padding; otherwise the left and right sides
                        // get the list margin.
                        if (gridDataList.size() == 0) {
                            view.setPadding(0, 0, 0, 0);
                        } else {
                            int magePadding = mContext.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
                            int magePadding2 = mContext.getResources().getDimensionPixelSize(R.dimen.dime_twenty);
                            view.setPadding(magePadding, 0, magePadding, 0);
                        }

                        return;
                    case 2:
                        LiveNewsExtraStyle2LayoutHolder extraStyle2Holder = (LiveNewsExtraStyle2LayoutHolder) view.getTag();
                        if (extraStyle2Holder == null) {
                            extraStyle2Holder = new LiveNewsExtraStyle2LayoutHolder(view);
                            view.setTag(extraStyle2Holder);
                        }
                        extraStyle2Holder.setExtraLiveStyleItemData(articleItem);
                        return;
                    case 51:
                        BigImageNoSliceLineHolder BigImageNoSliceLineHolder = (BigImageNoSliceLineHolder) view.getTag();
                        if (BigImageNoSliceLineHolder == null) {
                            BigImageNoSliceLineHolder = new BigImageNoSliceLineHolder(view, playClickListener);
                            view.setTag(BigImageNoSliceLineHolder);
                        }
                        BigImageNoSliceLineHolder.setViewHolderData(articleItem, b, catalogItem);

                }


            } else if (articleItem != null && articleItem.hasCmsCustomStyle()) {

                CMSFieldStyleHolder cmsFieldStyleHolder = (CMSFieldStyleHolder) view.getTag();
                if (cmsFieldStyleHolder == null) {
                    cmsFieldStyleHolder = new CMSFieldStyleHolder(view, playClickListener, catalogItem);
                    view.setTag(cmsFieldStyleHolder);
                }
                // needInflate is recomputed on every bind and becomes true when the holder's root
                // still has a direct ViewStub child. For example, a root holding a TextView and a
                // ViewStub gives true, while a root with no ViewStub child gives false.
                cmsFieldStyleHolder.needInflate =false;
                if(cmsFieldStyleHolder.getRootView() instanceof ViewGroup){
                ViewGroup viewGroup = (ViewGroup) cmsFieldStyleHolder.getRootView();
                    for(int i2=0;i2< viewGroup.getChildCount();i2++){
                        if(viewGroup.getChildAt(i2) instanceof ViewStub){
                            cmsFieldStyleHolder.needInflate = true;
                        }
                    }
                }
                cmsFieldStyleHolder.setCMSFieldStyle(articleItem);
            } else if ("5".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_video())
                    && articleItem.getType() == 5) {

                ShanShiPinVideoStyle videoStyle = (ShanShiPinVideoStyle) view.getTag();
                if (videoStyle == null) {
                    videoStyle = new ShanShiPinVideoStyle(view, playClickListener);
                    view.setTag(videoStyle);
                }

                videoStyle.setBaseNewsItemData(articleItem, false, false);


            } else {
                LiveNewsDefaultStyleHolder newsDefaultStyleHolder = (LiveNewsDefaultStyleHolder) view.getTag();
                if (newsDefaultStyleHolder == null) {
                    newsDefaultStyleHolder = new LiveNewsDefaultStyleHolder(view, this.catalogItem);
                    view.setTag(newsDefaultStyleHolder);
                }

                // Comments stay hidden unless the item carries a show-switch object that allows
                // them.
                boolean showComment = false;
                //评论开关
                if (articleItem.mShowSwitch != null) {
                    showComment = articleItem.mShowSwitch.allowShowComment;
                }
                // The divider line is shown only when the server config's content_list value is
                // exactly "1".
                boolean showLine = "1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list());
                newsDefaultStyleHolder.isAudioLiveAlbum = true;
                newsDefaultStyleHolder.setBaseNewsItemData((ViewGroup) view, articleItem, showComment, showLine);

            }


        }


    }

    /**
     * Grid style (1) collapses each group to a single child, the grid row showing all of its
     * items, so a group of 9 items reports 1. Other styles report the real size.
     */
    @Override
    public int getChildrenCount(int i) {
        if (catalogItem != null && catalogItem.getCatalogStyle() == 1)
            return 1;
        return super.getChildrenCount(i);
    }

    /**
     * Must agree with getGroupViewItemResId: 1 means the title layout, 0 the empty one.
     */
    @Override
    public int getGroupType(int i) {
        if (groupOpend && super.getChildrenCount(i) > 0)
            return 1;
        return 0;
    }


    /**
     * Returns 4 for type 100861; 5, 1 or 2 for catalog styles 51, 1 or 2; 3 for CMS style; 6 for
     * type 5 items when the video list setting is "5"; otherwise 0. A catalog style above 0 other
     * than 1, 2 or 51 falls through to the item checks.
     */
    @Override
    public int getChildType(int i, int i1) {

        ArticleItem articleItem = getChild(i, i1);

        if (articleItem != null && articleItem.getType() == 100861) {
            return 4;
        }

        if (catalogItem != null && catalogItem.getCatalogStyle() > 0) {
            if (catalogItem.getCatalogStyle() == 51) {
                return 5;
            } else if (catalogItem.getCatalogStyle() == 1) {
                return 1;
            } else if (catalogItem.getCatalogStyle() == 2) {
                return 2;
            }

        }
        if (articleItem != null && articleItem.hasCmsCustomStyle()) {
            return 3;
        } else if ("5".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_video())
                && articleItem.getType() == 5) {
            return 6;
        }
        return 0;
    }

    /**
     * Uses the same condition as getGroupType, so the inflated layout and the reported view type
     * agree.
     */
    public int getGroupViewItemResId(int groupPosition) {
        if (groupOpend && super.getChildrenCount(groupPosition) > 0) {
            return R.layout.aappfactory_album_grouptitle;
        }
        return R.layout.aappfactory_album_groupemptytitle;
    }

    /**
     * Picks the layout in the same order as getChildType; each layout returned must be one that
     * the matching holder in setChildViewData can wrap.
     */
    public int getChildItemViewResId(int i, int i1) {
        ArticleItem articleItem = getChild(i, i1);
        if (articleItem != null && articleItem.getType() == 100861) {
            return R.layout.aappfactory_itemliststyle_advitemstyle_collection;
        } else {
            if (catalogItem != null && catalogItem.getCatalogStyle() > 0) {
                switch (catalogItem.getCatalogStyle()) {
                    case 1:
                        return R.layout.aappfactory_livechannellist_header_recyclerview_grid;
                    case 2:
                        return R.layout.aappfactory_itemliststyle_extraliveliststyle2;
                    case 51:
                        return R.layout.appfactoy_listitem_bigimage_nosliceline;

                }

            }
            if (articleItem != null && articleItem.hasCmsCustomStyle()) {
                return R.layout.aappfactory_itemliststyle_cmsfieldstyle_collection;
            } else if ("5".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_video())
                    && articleItem.getType() == 5) {
                return R.layout.shanshipin_videostyle;
            }

            return R.layout.aappfactory_itemliststyle_basedefaultstyle;
        }
    }


    /**
     * Passed to the big-image, CMS and video holders when they are created; holders built before
     * setPlayClickListener is called keep the earlier value.
     */
    private PlayClickListener playClickListener;

    public void setPlayClickListener(PlayClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }


}
