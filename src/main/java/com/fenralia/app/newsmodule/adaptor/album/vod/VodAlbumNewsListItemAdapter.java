/*
 * Expandable list adapter for an album, whose groups are strings and whose children are catalog
 * items. Each child's view type is chosen from the adapter's catalogItem first and the child's own
 * style second. The same tests pick the layout to inflate and the holder to bind, which keeps
 * type, layout and tag holder in step. Group headers get the full title layout only when
 * groupOpend is set and the group has children; otherwise an empty title layout is used and
 * nothing is bound. catalogItem must be assigned before any child is typed or drawn.
 */
package com.fenralia.app.newsmodule.adaptor.album.vod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.adaptor.BaseExpandableListAdapterX;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;
import java.util.Map;

public class VodAlbumNewsListItemAdapter extends BaseExpandableListAdapterX<List<String>, Map<String, List<CatalogItem>>, String, CatalogItem> {

    /**
     * The album this list shows. Its style 51 forces every child onto the image-text layout. Child
     * methods read it without a null check, so it must be set first.
     */
    public CatalogItem catalogItem;
    /**
     * While false, every group reports type 0 and gets the empty title layout, even if it has
     * children.
     */
    public boolean groupOpend = false;

    public VodAlbumNewsListItemAdapter() {
        super();
    }

    public VodAlbumNewsListItemAdapter(Context mContext) {
        super(mContext);
    }

    public VodAlbumNewsListItemAdapter(List<String> mParentList, Map<String, List<CatalogItem>> mChildList, Context mContext) {
        super(mParentList, mChildList, mContext);
    }

    @Override
    public Map<String, List<CatalogItem>> getBaseExpandableLisChilds() {
        return super.getBaseExpandableLisChilds();
    }

    @Override
    public List<String> getBaseExpandableListParents() {
        return super.getBaseExpandableListParents();
    }

    /**
     * Must exceed the largest value getGroupType returns, which is 1.
     */
    @Override
    public int getGroupTypeCount() {
        return 2;//分组下的有没有内容的分组头
    }

    /**
     * Covers the values 0, 1 and 2 returned by getChildType.
     */
    @Override
    public int getChildTypeCount() {
        return 3;//图文聚合、专辑内视频和音频
    }

    /**
     * The album style outranks the child's. With catalogItem style 51, a child of style 100002
     * still gets type 2. Otherwise 100002 gives type 1, and any other child style gives type 0.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        //51：图文聚合。100002:音频节目
        if (catalogItem.getCatalogStyle() == 51) {
            return 2;//图文聚合
        }
        CatalogItem childsItemData = getChild(groupPosition, childPosition);
        if (childsItemData.getCatalogStyle() != 100002) {
            return 0;//专辑内视频类型
        }
        return 1;//专辑内音频类型样式
    }


    @Override
    public int getGroupType(int groupPosition) {
        if (groupOpend && getChildrenCount(groupPosition) > 0) {
            return 1;//分组下有内容
        }
        return 0;//分组下无内容
    }

    /**
     * Must use exactly the tests of getChildType, because setChildViewData casts the view tag to
     * the holder class that matches this layout.
     */
    public int getChildItemViewResId(int groupPosition, int childPosition) {
        if (catalogItem.getCatalogStyle() == 51) {//51：图文聚合
            return R.layout.appfactoy_listitem_bigimage_nosliceline;
        }
        CatalogItem childsItemData = getChild(groupPosition, childPosition);
        if (childsItemData.getCatalogStyle() != 100002) {//100002:音频节目
            return R.layout.aappfactory_itemliststyle_album_videostyle_collection;
        }
        return R.layout.aappfactory_itemliststyle_album_audiostyle_collection;

    }

    /**
     * Same condition as getGroupType, so a recycled header always has the layout its type stands
     * for.
     */
    public int getGroupViewItemResId(int groupPosition) {
        if (groupOpend && getChildrenCount(groupPosition) > 0) {
            return R.layout.aappfactory_album_grouptitle;//分组下有内容
        }
        return R.layout.aappfactory_album_groupemptytitle;

    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is. A new one is inflated with no parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getGroupViewItemResId(groupPosition), null);
        }
        setParentViewData(groupPosition, convertView);
        return convertView;
    }

    public void setParentViewData(int groupPosition, View convertView) {
        // Uses the same condition as getGroupViewItemResId, so empty-title headers are never given
        // or cast to a VodAlbumGroupViewHolder.
        if (!groupOpend || getChildrenCount(groupPosition) <= 0) {
            return;
        }
        VodAlbumGroupViewHolder holder;
        if (convertView.getTag() == null) {
            holder = new VodAlbumGroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VodAlbumGroupViewHolder) convertView.getTag();
        }
        if (groupPosition == 0) {//第一个不显示
            holder.parentDivider.setVisibility(View.GONE);
        } else {
            // A divider shows only when the group above has children. For example, with child
            // counts 3, 0, 2, the third header hides it because the second group is empty. The
            // first header always hides it.
            if (super.getChildrenCount(groupPosition - 1) == 0) {
                holder.parentDivider.setVisibility(View.GONE);
            } else {
                holder.parentDivider.setVisibility(View.VISIBLE);
            }
        }
        holder.albumGroupTitle.setText(getGroup(groupPosition));
        holder.albumGroupTitle.getPaint().setFakeBoldText(true);
        // The mark colour is read from the server config on every bind.
        holder.guideMarkBG.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The layout follows the same rules as getChildType, so a view handed back for this type
        // already has the matching structure.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getChildItemViewResId(groupPosition, childPosition), null);
        }
        setChildViewData(groupPosition, childPosition, isLastChild, convertView);
        return convertView;
    }

    public void setChildViewData(int groupPosition, int childPosition, boolean isLastChild, View convertView) {
        CatalogItem childsItemData = getChild(groupPosition, childPosition);
        // Style 51 albums bind every child with BigImageNoSliceLineHolder. Only the child's logo
        // and name are copied into an ArticleItem, and the album item is passed instead of the
        // child.
        if (catalogItem.getCatalogStyle() == 51) {
            BigImageNoSliceLineHolder holder = (BigImageNoSliceLineHolder) convertView.getTag();
            if (holder == null) {
                // Built with a null second argument and kept in the tag, so later binds of this
                // view reuse it.
                holder = new BigImageNoSliceLineHolder(convertView, null);
                convertView.setTag(holder);
            }
            ArticleItem newsInfo = new ArticleItem();
            newsInfo.setLogo(childsItemData.getLogo());
            newsInfo.setTitle(childsItemData.getCatname());
            holder.setViewHolderData(newsInfo, isLastChild, catalogItem);
            return;
        }
        if (childsItemData.getCatalogStyle() != 100002) {//100002:音频节目
            VodAlbumVideoNewsListHolder holder;
            if (convertView.getTag() == null) {
                holder = new VodAlbumVideoNewsListHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (VodAlbumVideoNewsListHolder) convertView.getTag();
            }
            // The position is always passed as 0. The child's real position is not forwarded.
            holder.setViewData(0, isLastChild, childsItemData);
            return;
        }
        VodAlbumAudioNewsListHolder holder;
        if (convertView.getTag() == null) {
            holder = new VodAlbumAudioNewsListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VodAlbumAudioNewsListHolder) convertView.getTag();
        }
        holder.setViewData(0, isLastChild, childsItemData);
    }
}
