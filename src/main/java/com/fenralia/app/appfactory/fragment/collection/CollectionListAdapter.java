/*
 * List adapter for saved collection items that switches between a browse mode and a multi-select
 * mode. Items live in metas: setMetas replaces them, addMetas appends them, and both refresh the
 * list, while showCheckBox toggles select mode. In select mode a row tap toggles the item in
 * selectMetas, syncs the checkbox and reports the whole selection to the SelectedListener.
 * Otherwise the tap copies the meta into an ArticleItem and passes it to NewsItemClickUtils,
 * together with a content type and CatalogItem from convertToCatalogItem.
 */
package com.fenralia.app.appfactory.fragment.collection;

import android.content.Context;
import android.os.Parcelable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.model.collection.CollectionMeta;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class CollectionListAdapter extends BaseAdapter {

    private Context context;
    private List<CollectionMeta> metas;
    /**
     * Selected items are kept apart from the views, so recycled rows show the right check state.
     * getSelectMetas and getSelectData both return this same list.
     */
    private List<CollectionMeta> selectMetas;
    private boolean showCheckBox;
    private LayoutInflater inflater;
    private AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo;
    private SelectedListener callBack;

    public CollectionListAdapter(Context context) {
        this.context = context;
        this.metas = new ArrayList<>();
        this.selectMetas = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
    }

    public List<CollectionMeta> getMetas() {
        return metas;
    }

    /**
     * Clears and then appends, so a single notifyDataSetChanged follows. selectMetas is not
     * cleared here.
     */
    public void setMetas(List<CollectionMeta> listContent) {
        this.metas.clear();
        addMetas(listContent);
    }

    public void addMetas(List<CollectionMeta> newsList) {
        this.metas.addAll(newsList);
        notifyDataSetChanged();
    }

    /**
     * Returns null for a position at or past the end instead of throwing; a negative position
     * still throws.
     */
    public CollectionMeta getMeta(int position) {
        if (position < metas.size()) {
            return metas.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return metas.size();
    }

    @Override
    public Object getItem(int position) {
        return metas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id changes whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Each row is inflated once and its views are cached in a Holder on the tag, so recycled
        // rows skip the findViewById calls.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.my_collection_item, parent, false);
            holder.imageLayout = convertView.findViewById(R.id.imageLayout);
            holder.infoLayout = convertView.findViewById(R.id.infoLayout);
            holder.itemView = convertView.findViewById(R.id.rl_item);
            holder.image = convertView.findViewById(R.id.image);
            holder.videoLogo = convertView.findViewById(R.id.videoLogo);
            holder.title = convertView.findViewById(R.id.title);
            holder.addTime = convertView.findViewById(R.id.addTime);
            holder.cb = convertView.findViewById(R.id.cb);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        CollectionMeta meta = this.metas.get(position);

        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) holder.imageLayout.getLayoutParams();
        Context viewContext = holder.image.getContext();
        holder.image.load(meta.getLogo(), true);
        // The overlay is shown for types 3, 5, 10 and 15 and hidden otherwise. Both branches are
        // needed because a recycled row may still show the last state.
        if (meta.getType() == 5 || meta.getType() == 3 || meta.getType() == 10 || meta.getType() == 15) {
            holder.videoLogo.setVisibility(View.VISIBLE);
        } else {
            holder.videoLogo.setVisibility(View.GONE);
        }
        holder.title.setText(meta.getTitle());
        holder.addTime.setText(meta.getCreated_at());
        if (showCheckBox){
            holder.cb.setVisibility(View.VISIBLE);
        }else {
            holder.cb.setVisibility(View.GONE);
        }
        holder.cb.setTag(position + "");
        final CheckBox cb = holder.cb;
        // The check state comes from selectMetas, not from the recycled view, so scrolling does
        // not carry a tick over to another item.
        holder.cb.setChecked(selectMetas.contains(meta));
        // The listener captures this meta and position, and it reads the mode from the checkbox
        // visibility at tap time.
        holder.itemView.setOnClickListener(v -> {
            if (cb.getVisibility() == View.VISIBLE) {
                if (!selectMetas.contains(meta)){
                    selectMetas.add(meta);
                }else {
                    selectMetas.remove(meta);
                }
                cb.setChecked(selectMetas.contains(meta));
                // setSelectCallBack must be called before any tap in select mode, because callBack
                // is used here without a check.
                callBack.haveSelected(selectMetas);
            } else {
                // In browse mode the meta's url fills both url and htmlUrl of the article.
                CollectionMeta _meta = getMeta(position);
                ArticleItem article = new ArticleItem();
                article.setId(_meta.getSource_id());
                article.setLogo(_meta.getLogo());
                article.setTitle(_meta.getTitle());
                article.setSummary(_meta.getSummary());
                article.setUrl(_meta.getUrl());
                article.setHtmlUrl(_meta.getUrl());

                // The mapping keys on the source, not the type. For example, source 4 with type 1
                // gives content type 19 and catalog type "36", while source 6 with type 1 keeps 1
                // and gets catalog type "16".
                Pair<Integer, CatalogItem> pair = convertToCatalogItem(_meta.getSource(), _meta.getType());
                article.setType(pair.first);

                // For source 6 the catalog item also gets the source id as catid and the title as
                // catname. It is passed as the item unless the type is 10, in which case the
                // article is passed instead.
                if (_meta.getSource() == 6) {
                    pair.second.setCatid("" + _meta.getSource_id());
                    pair.second.setCatname(_meta.getTitle() + "");
                    NewsItemClickUtils.OpenItemNewsHandle(viewContext, pair.first, article.getType() != 10 ? (Parcelable) pair.second : article, pair.second);
                } else {
                    NewsItemClickUtils.OpenItemNewsHandle(viewContext, pair.first, article, pair.second);
                }
            }
        });
        return convertView;
    }

    /**
     * Rebinding every row makes the checkboxes appear or disappear; the current selection is kept.
     */
    public void showCheckBox(boolean isShow) {
        this.showCheckBox = isShow;
        notifyDataSetChanged();
    }

    public List<CollectionMeta> getSelectMetas() {
        return selectMetas;
    }

    class Holder {
        RelativeLayout imageLayout;
        RelativeLayout infoLayout;
        RelativeLayout itemView;
        CornerBlurView image;
        ImageView videoLogo;
        TextView title;
        TextView addTime;
        CheckBox cb;
    }

    /**
     * When the server config's content_list is "1", the image moves to the start edge and the info
     * block is placed after it with a start margin from dimen10. Any other value leaves the XML
     * layout as it is.
     */
    private void setImageDirection(Holder holder) {
        String content_list = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list();
        if ("1".equals(content_list)) {
            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) holder.imageLayout.getLayoutParams();
            imgParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            imgParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            imgParams.setMarginStart(0);
            holder.imageLayout.setLayoutParams(imgParams);

            RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
            infoParams.removeRule(RelativeLayout.START_OF);
            infoParams.addRule(RelativeLayout.END_OF, holder.imageLayout.getId());
            infoParams.setMarginStart(context.getResources().getDimensionPixelOffset(R.dimen.dimen10));
            holder.infoLayout.setLayoutParams(infoParams);
        }
    }

    // Maps the collection source to a catalog type and the content type used to open the item
    private Pair<Integer, CatalogItem> convertToCatalogItem(int type, int contentType) {
        // Sources 3, 4 and 5 override the content type: source 3 gives "7" with 100862, and source
        // 5 gives "4" with 8. Source 6 and all other sources keep the caller's content type and
        // differ only in catalog type, with "1" as the fallback.
        CatalogItem catalogItem = new CatalogItem();
        if (type == 3) {
            catalogItem.setCatalog_type("7");
            contentType = 100862;
        } else if (type == 4) {
            catalogItem.setCatalog_type("36");
            contentType = 19;
        } else if (type == 5) {
            catalogItem.setCatalog_type("4");
            contentType = 8;
        } else if (type == 6) {
            catalogItem.setCatalog_type("16");
        } else {
            catalogItem.setCatalog_type("1");
        }

        return new Pair<>(contentType, catalogItem);
    }

    /**
     * Receives the full current selection after each toggle, including when it becomes empty.
     */
    interface SelectedListener{
        void haveSelected(List<CollectionMeta> catalogItemList);
    }

    public void setSelectCallBack(SelectedListener callBack){
        this.callBack = callBack;
    }

    public List<CollectionMeta> getSelectData(){
        return selectMetas;
    }
}
