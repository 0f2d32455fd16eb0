/*
 * Drives an expandable news list whose groups, row layouts and row binding all depend on the
 * assigned CatalogItem's catalog type and style. For types "6" and "16", group data, counts and
 * group views come from the live or on-demand album adapter held here; other types use the base
 * class's data as one group. Child rows pass through getChildType, getChildViewResId and
 * setChildViewData, which walk the same decision tree so that a recycled view matches its layout
 * and holder. Set catalogItem and call setCatalogItem before the list binds, and build the adapter
 * with a Context so the delegates exist. The more menu on type "36" rows calls back into
 * itemClicked to block a user, hide one row or show a report dialog.
 */
package com.fenralia.app.newsmodule.fragment.component;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.core.util.Pair;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.FragmentActivityBase;
import com.fenralia.app.model.adaptor.BaseExpandableListAdapterX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.album.live.LiveAlbumNewsListAdaptor;
import com.fenralia.app.newsmodule.adaptor.album.live.RecyclerGridStyleHolder;
import com.fenralia.app.newsmodule.adaptor.album.vod.VodAlbumAudioNewsListHolder;
import com.fenralia.app.newsmodule.adaptor.album.vod.VodAlbumNewsListItemAdapter;
import com.fenralia.app.newsmodule.adaptor.album.vod.VodAlbumVideoNewsListHolder;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineHolder;
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldStyleHolder;
import com.fenralia.app.newsmodule.adaptor.video.live.LiveNewsExtraStyle2LayoutHolder;
import com.fenralia.app.newsmodule.fragment.SimpleBottomSheetDialog;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoNavListAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.holder.BaoLiaoNavListImgVideoHolder;
import com.fenralia.app.newsmodule.fragment.baoliao.holder.BaoLiaoNavListPureTxtHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.BaoLiaoBlockListUtils;
import com.fenralia.app.newsmodule.utils.BaoLiaoItemMoreHandler;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.dralania.activity.PoliticsItemDetailActivity;
import com.dralania.holder.list.PoliticsListItemHolderBase;
import com.dralania.holder.list.PoliticsListRichMediaHolder;
import com.dralania.model.IPoliticsItemHolder;
import com.dralania.model.IPoliticsListItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The type parameter E is the child item. Child lookups cast it to Parcelable and then test for
 * ArticleItem, CatalogItem or IPoliticsListItem. The class implements the bottom-sheet listener so
 * that a row's more menu can call itemClicked on this adapter.
 */
public class ComponentExpandNewsListAdaptorX<E> extends BaseExpandableListAdapterX<List<String>, Map<String, List<E>>, String, E> implements SimpleBottomSheetDialog.ItemClickListener {
    /**
     * Delegate for catalog type "6". It supplies groups, children and group views for that type.
     */
    LiveAlbumNewsListAdaptor liveAlbumNewsListAdaprer;
    /**
     * Delegate for catalog type "16". Its children are CatalogItem entries.
     */
    VodAlbumNewsListItemAdapter vodAlbumNewsListItemAdapter;

    /**
     * Picks layouts for and binds ordinary article rows. Its list content is replaced with the
     * current group's children on every bind.
     */
    NewsListItemStyleAdaptor newsListItemStyleAdaptor;
    /**
     * Binds big-image rows when the catalog style is 51.
     */
    BigImageNoSliceLineAdaptor bigImageNoSliceLineAdaptor;

    /**
     * Every branch in this adapter is chosen by this item's catalog type and style. When it is
     * null, the base class's data and the generic article layouts are used.
     */
    public CatalogItem catalogItem;

    //是否有展开控件 如需要就显示出来 不需要就去掉
    public boolean groupOpend;

    /**
     * This constructor leaves every delegate adapter null, so init must run before any data, group
     * or child method is called.
     */
    public ComponentExpandNewsListAdaptorX() {

    }

    public ComponentExpandNewsListAdaptorX(Context c) {
        super(c);
        init(c);
    }

    /**
     * Creates the style adaptor without a play listener, then the other delegates.
     */
    protected void init(Context context) {
        newsListItemStyleAdaptor = new NewsListItemStyleAdaptor(context);
        intAdapters(context);
    }

    /**
     * Same as the other init, but the play listener goes to the style adaptor.
     */
    protected void init(Context context, PlayClickListener listener) {
        newsListItemStyleAdaptor = new NewsListItemStyleAdaptor(context, listener);
        intAdapters(context);
    }

    /**
     * The album delegates start with empty parent lists and insertion-ordered maps. For types "6"
     * and "16", getBaseExpandableListParents and getBaseExpandableLisChilds then expose these
     * collections in place of this adapter's own.
     */
    protected void intAdapters(Context context) {
        liveAlbumNewsListAdaprer = new LiveAlbumNewsListAdaptor(new ArrayList<>(), new LinkedHashMap<String, List<ArticleItem>>(), context);
        vodAlbumNewsListItemAdapter = new VodAlbumNewsListItemAdapter(new ArrayList<>(), new LinkedHashMap<String, List<CatalogItem>>(), context);
        bigImageNoSliceLineAdaptor = new BigImageNoSliceLineAdaptor(context);
    }

    /**
     * The groups and child map go to the base class. They are used only when the catalog type is
     * neither "6" nor "16".
     */
    public ComponentExpandNewsListAdaptorX(List<String> pigroup, Map<String, List<E>> data, Context c) {
        super(pigroup, data, c);
        init(c);
    }

    public ComponentExpandNewsListAdaptorX(List<String> pigroup, Map<String, List<E>> data, Context c, PlayClickListener playClickListener) {
        super(pigroup, data, c);
        init(c, playClickListener);
    }

    /**
     * Pushes the current catalogItem into the delegates; call it after assigning the field,
     * because the delegates keep their own reference. Only the album delegate matching the type
     * receives it. Both style adaptors always receive it, null included, and rebuild their list
     * style from it.
     */
    public void setCatalogItem() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    liveAlbumNewsListAdaprer.catalogItem = catalogItem;
                    break;
                case "16":
                    vodAlbumNewsListItemAdapter.catalogItem = catalogItem;
                    break;
            }
        }
        newsListItemStyleAdaptor.catalogItem = catalogItem;
        newsListItemStyleAdaptor.setNewsListStyle();
        bigImageNoSliceLineAdaptor.catalogItem = catalogItem;
        bigImageNoSliceLineAdaptor.setNewsListStyle();
    }

    /**
     * For "6" and "16" the delegate's parents replace this adapter's own, so data for those types
     * must be loaded into the delegate.
     */
    @Override
    public List<String> getBaseExpandableListParents() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return liveAlbumNewsListAdaprer.getBaseExpandableListParents();
                case "16":
                    return vodAlbumNewsListItemAdapter.getBaseExpandableListParents();
            }
        }
        return super.getBaseExpandableListParents();

    }

    /**
     * The raw Map cast lets the delegate's ArticleItem or CatalogItem lists pass as lists of E
     * with no compile-time check.
     */
    @Override
    public Map<String, List<E>> getBaseExpandableLisChilds() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return (Map) liveAlbumNewsListAdaprer.getBaseExpandableLisChilds();
                case "16":
                    return (Map) vodAlbumNewsListItemAdapter.getBaseExpandableLisChilds();
            }
        }
        return super.getBaseExpandableLisChilds();
    }

    /**
     * Empties the collections held by the four delegate adapters. Whatever the base class returns
     * for other catalog types is not touched here.
     */
    public void clear() {
        if (liveAlbumNewsListAdaprer != null) {
            if (liveAlbumNewsListAdaprer.getBaseExpandableLisChilds() != null) {
                liveAlbumNewsListAdaprer.getBaseExpandableLisChilds().clear();
            }
            if (liveAlbumNewsListAdaprer.getBaseExpandableListParents() != null) {
                liveAlbumNewsListAdaprer.getBaseExpandableListParents().clear();
            }
        }
        if (vodAlbumNewsListItemAdapter != null) {
            if (vodAlbumNewsListItemAdapter.getBaseExpandableLisChilds() != null) {
                vodAlbumNewsListItemAdapter.getBaseExpandableLisChilds().clear();
            }
            if (vodAlbumNewsListItemAdapter.getBaseExpandableListParents() != null) {
                vodAlbumNewsListItemAdapter.getBaseExpandableListParents().clear();
            }
        }

        if (newsListItemStyleAdaptor != null && newsListItemStyleAdaptor.getListContentData() != null) {
            newsListItemStyleAdaptor.getListContentData().clear();
        }
        if (bigImageNoSliceLineAdaptor != null && bigImageNoSliceLineAdaptor.getListContentData() != null) {
            bigImageNoSliceLineAdaptor.getListContentData().clear();
        }
    }

    /**
     * Any other type, and a null catalog, shows exactly one group.
     */
    @Override
    public int getGroupCount() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return liveAlbumNewsListAdaprer.getGroupCount();
                case "16":
                    return vodAlbumNewsListItemAdapter.getGroupCount();
            }
        }
        return 1;
    }

    /**
     * Returns 0 when groups are not opened, 1 for "6", 2 for "16" and 0 otherwise. These three
     * values fit getGroupTypeCount.
     */
    @Override
    public int getGroupType(int groupPosition) {
        if (groupOpend == false) {
            return 0;
        }

        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return 1;
                case "16":
                    return 2;
            }
        }
        return 0;
    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    /**
     * A passed view that is still attached to this parent is detached first. With groups open, the
     * delegate for "6" or "16" gets a null convertView, so it always inflates a new header. Closed
     * groups get the empty title layout.
     */
    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {

        if (view != null && view.getParent() == viewGroup) viewGroup.removeView(view);

        if (groupOpend) {
            if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
                switch (catalogItem.getCatalog_type()) {
                    case "6":
                        return liveAlbumNewsListAdaprer.getGroupView(groupPosition, b, null, viewGroup);
                    case "16":
                        return vodAlbumNewsListItemAdapter.getGroupView(groupPosition, b, null, viewGroup);
                }
            }
        } else {
            return LayoutInflater.from(mContext).inflate(R.layout.aappfactory_album_groupemptytitle, null);
        }


        return null;
    }

    @Override
    public String getGroup(int i) {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return liveAlbumNewsListAdaprer.getGroup(i);
                case "16":
                    return vodAlbumNewsListItemAdapter.getGroup(i);
            }
        }
        return super.getGroup(i);
    }

    /**
     * For type "6" with style 1, the whole group is one row, because setChildViewData feeds every
     * child of the group into a single grid holder.
     */
    @Override
    public int getChildrenCount(int i) {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    if (catalogItem.getCatalogStyle() == 1) {
                        return 1;
                    } else {
                        return liveAlbumNewsListAdaprer.getChildrenCount(i);
                    }
                case "16":
                    return vodAlbumNewsListItemAdapter.getChildrenCount(i);
            }
        }
        return super.getChildrenCount(i);
    }

    @Override
    public List<E> getChildren(int i) {

        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {
            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return (List<E>) liveAlbumNewsListAdaprer.getChildren(i);
                case "16":
                    return (List<E>) vodAlbumNewsListItemAdapter.getChildren(i);
            }
        }
        return super.getChildren(i);
    }

    /**
     * The delegate's item is cast to E unchecked; callers then test its real class.
     */
    @Override
    public E getChild(int i, int i1) {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getCatalog_type())) {

            switch (catalogItem.getCatalog_type()) {
                case "6":
                    return (E) liveAlbumNewsListAdaprer.getChild(i, i1);
                case "16":
                    return (E) vodAlbumNewsListItemAdapter.getChild(i, i1);
            }
        }
        return super.getChild(i, i1);
    }

    /**
     * The layout from getChildViewResId is inflated only when no recycled view arrives, and the
     * view is then bound. A ClassCastException during binding, such as a recycled view whose tag
     * holds a holder of another class, leads to a fresh inflation and a second bind. Any other
     * failure with no view returns an empty View.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        try {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(getChildViewResId(groupPosition, childPosition), null);
            }
            setChildViewData(groupPosition, childPosition, b, view);
        } catch (Exception e) {
            if (e instanceof ClassCastException) {
                try {
                    view = LayoutInflater.from(mContext).inflate(getChildViewResId(groupPosition, childPosition), null);
                    setChildViewData(groupPosition, childPosition, b, view);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            } else if (view == null) {
                view = new View(mContext);
            }
        }
        return view;
    }

    /**
     * Binds one child row, in the same branch order as getChildViewResId and getChildType. Change
     * all three together, or a recycled view gets a holder that does not fit its layout. Each call
     * first hands the group's whole child list to both style adaptors through reflection, because
     * they bind by childPosition into that list.
     */
    public void setChildViewData(int groupPosition, int childPosition, boolean b, View view) {
        ArticleItem articleItem;
        // A child that is not Parcelable throws ClassCastException here, which getChildView
        // catches.
        Parcelable item = (Parcelable) getChild(groupPosition, childPosition);
        // Pushed again so that the style adaptor uses the current catalog even if setCatalogItem
        // was not called after the field changed.
        newsListItemStyleAdaptor.catalogItem = catalogItem;
        List<E> childrens = getChildren(groupPosition);
        Utility.invokeMethod(bigImageNoSliceLineAdaptor, "setListContentData", new Object[]{childrens}, new Class[]{List.class});
        Utility.invokeMethod(newsListItemStyleAdaptor, "setListContentData", new Object[]{childrens}, new Class[]{List.class});

        // A null child leaves the inflated layout unbound, although the style adaptors already
        // hold the group's list.
        if (item == null) {
            return;
        }
        if (catalogItem != null) {

            articleItem = item instanceof ArticleItem ? (ArticleItem) item : null;
            // An ArticleItem of type 100861 always takes this path, whatever the catalog type,
            // matching child type 7.
            if (articleItem != null && articleItem.getType() == 100861) {
                newsListItemStyleAdaptor.setViewHolderData(view, childPosition, ((ArticleItem) item).getType());
                return;
            } else if (catalogItem.getCatalogStyle() == 51 && articleItem != null && isNoappfacStyle(articleItem)) {
                bigImageNoSliceLineAdaptor.setNewsTypeViewHolderData((ViewGroup) view, articleItem, childPosition);
                return;
            } else if (articleItem != null && articleItem.getCmsCustomStyle() != null) {
                int type = articleItem.getCmsCustomStyle().getType();
                // CMS custom types 4, 5 and 8 get the field-style holder only when the catalog
                // style is 0. Otherwise the item continues down the normal branches.
                if ((type == 4 || type == 5 || type == 8) && catalogItem.getCatalogStyle() == 0) {
                    CMSFieldStyleHolder holder = (CMSFieldStyleHolder) view.getTag();
                    if (holder == null) {
                        holder = new CMSFieldStyleHolder(view, null, catalogItem);
                        view.setTag(holder);
                    }
                    // needInflate is raised when any direct child of the root is still a ViewStub,
                    // and it is never cleared here.
                    if (holder.getRootView() instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) holder.getRootView();
                        for (int i = 0; i < viewGroup.getChildCount(); i++) {
                            if (viewGroup.getChildAt(i) instanceof ViewStub) {
                                holder.needInflate = true;
                            }
                        }
                    }
                    holder.setCMSFieldStyle(articleItem);
                    return;
                }
            }
            if (!TextUtils.isEmpty(catalogItem.getCatalog_type())) {
                // isNoappfacStyle is true for null or any unlisted type, so only those items enter
                // the per-type switch. Listed types drop through to the final setViewItemData
                // call.
                if (isNoappfacStyle(articleItem)) {

                    switch (catalogItem.getCatalog_type()) {
                        case "7":
                        case "19":
                        case "26":
                            // Example: for catalog "7" and an ArticleItem of type 2,
                            // isNoappfacStyle is true, so the row is bound here and getChildType
                            // returns 10 for it.
                            newsListItemStyleAdaptor.setViewItemData(childPosition, view);
                            return;
                        case "6": //直播专辑
                            // For type "6", the style adaptor's list is replaced again, this time
                            // with the live album delegate's children for the same group.
                            Utility.invokeMethod(newsListItemStyleAdaptor, "setListContentData", new Object[]{liveAlbumNewsListAdaprer.getChildren(groupPosition)}, new Class[]{List.class});
                            if (catalogItem.getCatalogStyle() == 1) {
                                // Style 1 shows all children of the group in one grid.
                                // getChildrenCount returns 1 in this case, so this runs once per
                                // group.
                                List<ArticleItem> item1 = (List<ArticleItem>) getChildren(groupPosition);
                                RecyclerGridStyleHolder holder = (RecyclerGridStyleHolder) view.getTag();
                                if (holder == null) {
                                    holder = new RecyclerGridStyleHolder(view);
                                    holder.catalogItem = catalogItem;
                                    view.setTag(holder);
                                }
                                holder.setGridAdapter(item1, catalogItem);
                                // An empty group gets zero padding so that the row adds no space.
                                // Otherwise the side margin from appfactory_liststyle_marginlr
                                // applies left and right, and dime_twenty applies top and bottom.
                                if (item1.size() == 0) {
                                    view.setPadding(0, 0, 0, 0);
                                } else {
                                    int paddingleft = mContext.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
                                    int paddingtop = mContext.getResources().getDimensionPixelSize(R.dimen.dime_twenty);
                                    view.setPadding(paddingleft, paddingtop, paddingleft, paddingtop);
                                }

                                return;
                            } else if (catalogItem.getCatalogStyle() == 2) {
                                LiveNewsExtraStyle2LayoutHolder holder = (LiveNewsExtraStyle2LayoutHolder) view.getTag();
                                if (holder == null) {
                                    holder = new LiveNewsExtraStyle2LayoutHolder(view);
                                    view.setTag(holder);
                                }
                                holder.setExtraLiveStyleItemData(articleItem);
                                return;
                            }

                            // Other styles of type "6" leave the switch and reach the final
                            // ArticleItem binding. In getChildType and getChildViewResId, the same
                            // case instead falls through into "16".
                            break;
                        case "36": //爆料

                            if (articleItem != null && articleItem.getExtendField() != null && articleItem.getExtendField() instanceof BaoNiaoListItem) {

                                BaoNiaoListItem item1 = (BaoNiaoListItem) articleItem.getExtendField();

                                BaoLiaoNavListAdapter.IBaoLiaoListHolder baoLiaoListHolder;
                                // Any video or image picks the image-video holder, matching child
                                // type 22; text only gets the pure-text holder and type 23.
                                // Example: no videos and two images gives the image-video holder.
                                if ((item1.getVideo() != null && item1.getVideo().size() > 0) || (item1.getImage() != null && item1.getImage().size() > 0)) {
                                    baoLiaoListHolder = new BaoLiaoNavListImgVideoHolder(view);
                                } else {
                                    baoLiaoListHolder = new BaoLiaoNavListPureTxtHolder(view);
                                }
                                // A new holder is built on every bind, and nothing stores it on
                                // the view.
                                baoLiaoListHolder.updateData(item1);

                                // The holder is read as BaoLiaoNavListPureTxtHolder to reach its
                                // title and more-icon views.
                                BaoLiaoNavListPureTxtHolder hLaoLiaoListHolder = (BaoLiaoNavListPureTxtHolder) baoLiaoListHolder;

                                View baoniaobiaoti = hLaoLiaoListHolder.baoniaobiaoti;
                                View moreIcon = hLaoLiaoListHolder.moreIcon;
                                // The item and the positions go into keyed tags. The listeners are
                                // set only once per view, so at click time they read the data of
                                // the row the recycled view currently shows.
                                view.setTag(R.id.recyclerItemTag, item1);
                                baoniaobiaoti.setTag(R.id.recyclerItemTag, item1);
                                moreIcon.setTag(R.id.recyclerItemData, item1);
                                moreIcon.setTag(R.id.recyclerItemTag, Pair.create(groupPosition, childPosition));

                                // hasOnClickListeners keeps a recycled view from getting a second
                                // listener; the listener takes its row from the tags, not from
                                // this call.
                                if (!moreIcon.hasOnClickListeners()) {
                                    moreIcon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Pair<Integer, Integer> ip = (Pair<Integer, Integer>) v.getTag(R.id.recyclerItemTag);

                                                // These fields carry the clicked row into
                                                // itemClicked, which the more-action sheet calls
                                                // later, so they must be set before the sheet is
                                                // shown.
                                                clickGroupPosition = ip.first;
                                                currentClickMorePosition = ip.second;
                                                blockItem = (BaoNiaoListItem) v.getTag(R.id.recyclerItemData);
                                                BaoLiaoItemMoreHandler.showMoreAction(v.getContext(), ComponentExpandNewsListAdaptorX.this, blockItem);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                                }

                                if (!view.hasOnClickListeners()) {
                                    View.OnClickListener onClickListener = new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                BaoNiaoListItem item1 = (BaoNiaoListItem) v.getTag(R.id.recyclerItemTag);
                                                // Items whose is_display is 0 are not opened; the
                                                // click only logs.
                                                if (item1.getIs_display() == 0) {
                                                    Log.w("APPTAG", "审核没过的  不能点");
                                                    return;
                                                }
                                                Intent intent = new Intent(v.getContext(), BaoLiaoDetailActivity.class);
                                                intent.putExtra("id", item1.getId());
                                                intent.putExtra("status", item1.getStatus());
                                                intent.putExtra("url", item1.getShareHtml());

                                                // FragmentActivityBase has its own two-argument
                                                // startActivity, called here with false. Any other
                                                // context uses the plain Android call.
                                                if (v.getContext() instanceof FragmentActivityBase) {
                                                    ((FragmentActivityBase) v.getContext()).startActivity(intent, false);
                                                } else {
                                                    v.getContext().startActivity(intent);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    };
                                    view.setOnClickListener(onClickListener);
                                    baoniaobiaoti.setOnClickListener(onClickListener);
                                }
                                return;
                            }
                            break;
                        case "16": //点播专辑
                            // Only CatalogItem children of an on-demand album are handled here.
                            // Other items break out to the final ArticleItem binding.
                            if (item instanceof CatalogItem) {
                                CatalogItem catalogItem1 = (CatalogItem) item;
                                if (this.catalogItem.getCatalogStyle() == 51) {
                                    // Parent style 51 reuses the big-image row by copying the
                                    // child catalog's logo and name into a throwaway ArticleItem.
                                    ArticleItem articleItem1 = new ArticleItem();
                                    articleItem1.setLogo(catalogItem1.getLogo());
                                    articleItem1.setTitle(catalogItem1.getCatname());
                                    BigImageNoSliceLineHolder holder = (BigImageNoSliceLineHolder) view.getTag();
                                    if (holder == null) {
                                        holder = new BigImageNoSliceLineHolder(view, null);
                                        view.setTag(holder);
                                    }
                                    // b2 is true only for the last child. With 4 children,
                                    // position 3 gives true and positions 0 to 2 give false.
                                    boolean b2 = childPosition != getChildrenCount(groupPosition) - 1 ? false : true;
                                    bigImageNoSliceLineAdaptor.setViewHolderData(holder, articleItem1, b2, this.catalogItem);
                                    return;
                                }
                                switch (catalogItem1.getCatalogStyle()) {
                                    // A view without a tag gets a new holder, and the holder is
                                    // then read back from the tag. Child style 100001 uses the
                                    // video holder and 100002 the audio holder; any other style
                                    // breaks out of the switch.
                                    case 100001:
                                        VodAlbumVideoNewsListHolder vodAlbumVideoNewsListHolder;
                                        if (view.getTag() == null) {
                                            vodAlbumVideoNewsListHolder = new VodAlbumVideoNewsListHolder(view);
                                            view.setTag(vodAlbumVideoNewsListHolder);
                                        }
                                        vodAlbumVideoNewsListHolder = (VodAlbumVideoNewsListHolder) view.getTag();
                                        // Passes 0 and getChildView's isLastChild flag along with
                                        // the child catalog.
                                        vodAlbumVideoNewsListHolder.setViewData(0, b, catalogItem1);
                                        return;

                                    case 100002:
                                        VodAlbumAudioNewsListHolder vodAlbumAudioNewsListHolder;
                                        if (view.getTag() == null) {
                                            vodAlbumAudioNewsListHolder = new VodAlbumAudioNewsListHolder(view);
                                            view.setTag(vodAlbumAudioNewsListHolder);
                                        }
                                        vodAlbumAudioNewsListHolder = (VodAlbumAudioNewsListHolder) view.getTag();
                                        vodAlbumAudioNewsListHolder.setViewData(0, b, catalogItem1);
                                        return;

                                }
                            }
                            break;
                    }
                }

            }

            //问政列表
            if ("39".equals(catalogItem.getCatalog_type()) && item instanceof IPoliticsListItem) {
                // Type "39" rows are handled after the switch. Content type 2 gets the rich-media
                // holder and any other content type gets the base holder.
                IPoliticsListItem octListItem = (IPoliticsListItem) item;
                int type = octListItem.getContentType();

                // A holder already on the view is reused as it is. Only a view with no tag gets
                // one of the two holder classes, chosen by content type.
                IPoliticsItemHolder holderSpead = (IPoliticsItemHolder) view.getTag();
                if (type == 2) {
                    if (holderSpead == null) {
                        holderSpead = new PoliticsListRichMediaHolder(view, false);
                        view.setTag(holderSpead);
                    }
                } else {
                    if (holderSpead == null) {
                        holderSpead = new PoliticsListItemHolderBase(view, false);
                        view.setTag(holderSpead);
                    }
                }
                holderSpead.updateData(octListItem, catalogItem);

                // The item is stored under a key so that the one-time click listener opens
                // whichever item the recycled view shows now.
                view.setTag(R.id.recyclerItemTag, octListItem);
                if (!view.hasOnClickListeners()) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            IPoliticsListItem octListItem = (IPoliticsListItem) v.getTag(R.id.recyclerItemTag);
                            // Opens the detail screen with the item's id and share url plus the
                            // current catalog.
                            PoliticsItemDetailActivity.startActivity(octListItem.getId(), mContext, octListItem.getShareUrl(), catalogItem);
                        }
                    });
                }
            }
        }

        // Fallback for any ArticleItem still here. This includes listed types skipped by
        // isNoappfacStyle and rows of types "6" or "16" that broke out of the switch. Example:
        // catalog "7" with type 999916 is bound here, and its child type is 20.
        ArticleItem item1 = item instanceof ArticleItem ? (ArticleItem) item : null;
        if (item1 != null) newsListItemStyleAdaptor.setViewItemData(childPosition, view);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return super.getChildId(groupPosition, childPosition);
    }

    /**
     * Picks the child layout, in the same branch order as getChildType. The layout returned here
     * decides which holder setChildViewData creates, so the two must agree.
     */
    public int getChildViewResId(int groupPosition, int childPosition) {
        ArticleItem articleItem;
        Parcelable item = (Parcelable) getChild(groupPosition, childPosition);
        newsListItemStyleAdaptor.catalogItem = catalogItem;

        articleItem = item instanceof ArticleItem ? (ArticleItem) item : null;
        // A null child gets the image-text collection layout, the same as any non-ArticleItem that
        // reaches the end.
        if (item == null) {
            return R.layout.aappfactory_itemliststyle_imgtxtcollection;
        }
        if (catalogItem != null) {

            articleItem = item instanceof ArticleItem ? (ArticleItem) item : null;
            if (articleItem != null && articleItem.getType() == 100861) {
                return R.layout.aappfactory_itemliststyle_advitemstyle_collection;
            } else if (catalogItem.getCatalogStyle() == 51 && articleItem != null && isNoappfacStyle(articleItem)) {
                return R.layout.appfactoy_listitem_bigimage_nosliceline;
            } else if (articleItem != null && articleItem.getCmsCustomStyle() != null) {
                int type = articleItem.getCmsCustomStyle().getType();
                if ((type == 4 || type == 5 || type == 8) && catalogItem.getCatalogStyle() == 0) {
                    return R.layout.aappfactory_itemliststyle_cmsfieldstyle_collection;
                }
            }

            if (!TextUtils.isEmpty(catalogItem.getCatalog_type())) {
                if (isNoappfacStyle(articleItem)) {

                    switch (catalogItem.getCatalog_type()) {
                        case "7":
                        case "19":
                        case "26":
                            return newsListItemStyleAdaptor.getLayoutResID(articleItem);
                        case "36": //爆料
                            if (articleItem != null && articleItem.getExtendField() != null && articleItem.getExtendField() instanceof BaoNiaoListItem) {

                                BaoNiaoListItem item1 = (BaoNiaoListItem) articleItem.getExtendField();
                                if ((item1.getVideo() != null && item1.getVideo().size() > 0) || (item1.getImage() != null && item1.getImage().size() > 0)) {
                                    return R.layout.baoniao_navlist_videoimgitem;
                                } else {
                                    return R.layout.baoniao_navlist_purtextitem;
                                }
                            }
                            break;
                        case "6": //直播专辑
                            // Styles 1 and 2 return the layouts that the grid holder and the extra
                            // live holder in setChildViewData expect.
                            if (catalogItem.getCatalogStyle() == 1) {
                                return R.layout.aappfactory_livechannellist_header_recyclerview_grid;
                            } else if (catalogItem.getCatalogStyle() == 2) {
                                return R.layout.aappfactory_itemliststyle_extraliveliststyle2;
                            }
                            // 其他样式继续按专辑子栏目处理
                        case "16": //点播专辑

                            if (item instanceof CatalogItem) {
                                CatalogItem child = (CatalogItem) item;
                                // Parent style 51 overrides the child catalog's own style.
                                if (this.catalogItem.getCatalogStyle() == 51) {
                                    return R.layout.appfactoy_listitem_bigimage_nosliceline;
                                }
                                switch (child.getCatalogStyle()) {
                                    case 100001:
                                        return R.layout.aappfactory_itemliststyle_album_videostyle_collection;
                                    case 100002:
                                        return R.layout.aappfactory_itemliststyle_album_audiostyle_collection;
                                }
                            }
                            break;
                    }
                }

            }

            if ("39".equals(catalogItem.getCatalog_type()) && item instanceof IPoliticsListItem) {
                IPoliticsListItem octListItem = (IPoliticsListItem) item;
                int type = octListItem.getContentType();

                if (type == 2) {
                    return R.layout.politics_list_picitem;
                } else {
                    return R.layout.politics_list_baseitem;
                }
            }

        }

        // An item that matched no branch ends here. A non-ArticleItem gets the image-text
        // collection layout, and an ArticleItem gets its style adaptor's layout.
        if (articleItem == null) {
            return R.layout.aappfactory_itemliststyle_imgtxtcollection;
        } else {
            return newsListItemStyleAdaptor.getLayoutResID(articleItem);
        }

    }

    /**
     * Returns true for null and for any type not in the list below, and false for the listed
     * types. Listed items skip the style-51 branch and the per-catalog-type switch, and are laid
     * out by their own type in the fallback. Example: type 2 gives true, and 999916 gives false.
     */
    boolean isNoappfacStyle(ArticleItem articleItem) {
        boolean b = true;

        // The ternary nests: null returns b, and otherwise the listed types return false and all
        // others return b, which is always true.
        return articleItem == null ? b : articleItem.getType() == 999916
                || articleItem.getType() == 999917 || articleItem.getType() == 999919
                || articleItem.getType() == 999920 || articleItem.getType() == 999910
                || articleItem.getType() == 99999
                || articleItem.getType() == 999921 || articleItem.getType() == 999922
                || articleItem.getType() == 999923 || articleItem.getType() == 999924
                || articleItem.getType() == 999950 || articleItem.getType() == 999964
                || articleItem.getType() == 999925
                || articleItem.getType() == 999926
                || articleItem.getType() == 999927
                || articleItem.getType() == 999928
                || articleItem.getType() == 999929
                || articleItem.getType() == 999930
                || articleItem.getType() == 999931
                || articleItem.getType() == 999932
                || articleItem.getType() == 999934
                || articleItem.getType() == 999935
                || articleItem.getType() == 999936
                || articleItem.getType() == 99991
                || articleItem.getType() == 99993
                || articleItem.getType() == 99992
                ? false : b;
    }

    /**
     * Every value getChildType returns lies between 0 and 44, so this count of 46 covers them all.
     * A new view type must stay below it.
     */
    @Override
    public int getChildTypeCount() {
        return 46;
    }

    /**
     * Returns the recycling type for a child, and each branch mirrors one in getChildViewResId and
     * setChildViewData. A null child is type 0.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {

        ArticleItem articleItem;
        Parcelable item = (Parcelable) getChild(groupPosition, childPosition);
        if (item == null) {
            return 0;
        }
        if (catalogItem != null) {

            articleItem = item instanceof ArticleItem ? (ArticleItem) item : null;
            if (articleItem != null && articleItem.getType() == 100861) {
                return 7;
            } else if (catalogItem.getCatalogStyle() == 51 && articleItem != null && isNoappfacStyle(articleItem)) {
                return 9;
            } else if (articleItem != null && articleItem.getCmsCustomStyle() != null) {
                int type = articleItem.getCmsCustomStyle().getType();
                if ((type == 4 || type == 5 || type == 8) && catalogItem.getCatalogStyle() == 0) {
                    return 12;
                }
            }

            if (!TextUtils.isEmpty(catalogItem.getCatalog_type())) {
                if (isNoappfacStyle(articleItem)) {

                    switch (catalogItem.getCatalog_type()) {
                        case "7":
                            return 10;
                        case "19":
                            return 11;
                        case "26":
                            return 18;
                        case "36": //爆料
                            if (articleItem != null && articleItem.getExtendField() != null && articleItem.getExtendField() instanceof BaoNiaoListItem) {

                                BaoNiaoListItem item1 = (BaoNiaoListItem) articleItem.getExtendField();
                                if ((item1.getVideo() != null && item1.getVideo().size() > 0) || (item1.getImage() != null && item1.getImage().size() > 0)) {
                                    return 22;
                                } else {
                                    return 23;
                                }

                            }
                            break;
                        case "6": //直播专辑
                            if (catalogItem.getCatalogStyle() == 1) {
                                return 13;
                            } else if (catalogItem.getCatalogStyle() == 2) {
                                return 14;
                            }
                            // 其他样式继续按专辑子栏目处理
                        case "16": //点播专辑
                            if (item instanceof CatalogItem) {
                                CatalogItem child = (CatalogItem) item;
                                // Parent style 51 gives 9, the same type as style-51 article rows,
                                // since both use the big-image layout.
                                if (catalogItem.getCatalogStyle() == 51) {
                                    return 9;
                                }
                                switch (child.getCatalogStyle()) {
                                    case 100001:
                                        return 16;
                                    case 100002:
                                        return 15;
                                }
                            }
                            break;

                    }
                }

            }
            // For type "39" items, content type 2 gives 24 and any other content type gives 25.
            if ("39".equals(catalogItem.getCatalog_type()) && item instanceof IPoliticsListItem) {
                IPoliticsListItem octListItem = (IPoliticsListItem) item;
                int type = octListItem.getContentType();

                if (type == 2) {
                    return 24;
                } else {
                    return 25;
                }

            }

        }

        // With no catalog, or no earlier match, the ArticleItem's own type picks the view type.
        // Example: types 5, 9, 12 and 13 all share type 5, and 999919 gives 19. Unlisted types and
        // non-ArticleItems give 0.
        ArticleItem item1 = null;
        if (item instanceof ArticleItem) {
            item1 = (ArticleItem) item;
        }
        if (item1 == null) return 0;

        switch (item1.getType()) {
            case 2:
                return 1;
            case 3:
                return 3;
            case 4:
                return 2;
            case 5:
            case 9:
            case 12:
            case 13:
                return 5;
            case 8:
                return 4;
            case 10:
                return 17;
            case 11:
                return 6;
            case 21:
                return 8;
            case 99999:
                return 27;
            case 100861:
                return 7;
            case 999910:
                return 26;
            case 999919:
                return 19;
            case 99991:
                return 30;
            case 99992:
                return 32;
            case 99993:
                return 31;
            case 999916:
                return 20;
            case 999917:
                return 21;
            case 999921:
                return 28;
            case 999922:
                return 29;
            case 999923:
                return 33;
            case 999925:
                return 34;
            case 999926:
                return 35;
            case 999927:
                return 36;
            case 999928:
                return 37;
            case 999929:
                return 38;
            case 999930:
                return 39;
            case 999931:
                return 40;
            case 999932:
                return 41;
            case 999934:
                return 42;
            case 999935:
                return 43;
            case 999936:
                return 44;
        }
        return 0;
    }


    /**
     * Needs the album delegates created by init. The flag is copied into both so that their group
     * views agree with getGroupType.
     */
    public void setGroupOpend(boolean opend) {
        groupOpend = opend;
        liveAlbumNewsListAdaprer.groupOpend = groupOpend;
        vodAlbumNewsListItemAdapter.groupOpend = groupOpend;
    }

    /**
     * Called by the bottom sheet opened from a row's more icon. It reads blockItem,
     * clickGroupPosition and currentClickMorePosition, which that click set.
     */
    @Override
    public void itemClicked(int itemId, Object tag) {
//含义条目分别是 item1:屏蔽他人 item2:删除此条 item3:举报此条
        switch (itemId) {
            case 0:
                ToastUtil.show(mContext, "屏蔽此人");
                // Blocks the item's uid, turned into a string, and then removes every row of that
                // uid from the clicked group.
                BaoLiaoBlockListUtils.addBlockPeople(mContext, blockItem.getUid() + "");
                removeDataByBlockPeople();
                break;
            case 1:
                BaoLiaoBlockListUtils.addUserBlockItem(mContext, blockItem.getId() + "");
                // Removes only the clicked row, by its index in the live child list, and then
                // redraws.
                getChildren(clickGroupPosition).remove(currentClickMorePosition);
                notifyDataSetChanged();

                break;
            case 2:
                //举报
                BaoLiaoItemMoreHandler.showReportDialog(mContext, blockItem.getUid(), ViewUtils.searchTintContextHostActivity(mContext).getSupportFragmentManager());
                break;
        }
    }

    /**
     * Iterates a copy so that rows can be removed from the live child list without a
     * ConcurrentModificationException. Only the clicked group is filtered. A child that is not an
     * ArticleItem holding a BaoNiaoListItem throws inside the loop, is logged and is kept.
     */
    private void removeDataByBlockPeople() {
        Set<String> blockPeopleList = BaoLiaoBlockListUtils.getUserBlockedPeopleList(mContext);

        List<E> list = new ArrayList<>(getChildren(clickGroupPosition));
        for (E child : list) {
            try {
                BaoNiaoListItem item = (BaoNiaoListItem) ((ArticleItem) child).getExtendField();
                if (blockPeopleList.contains(item.getUid())) {
                    getChildren(clickGroupPosition).remove(child);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notifyDataSetChanged();
    }


    /**
     * The item from the last more-icon click; it is null until such a click.
     */
    BaoNiaoListItem blockItem;
    /**
     * The group and child index of that click; both are -1 until a click happens.
     */
    int clickGroupPosition = -1, currentClickMorePosition = -1;
}
