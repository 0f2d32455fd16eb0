/*
 * Shows media grouped into sections, each with a header and a grid of items, and lets the user
 * select single items or a whole section at once. Sections and items come from the MediaBean list.
 * The selection lives in focusList: item and header binding read it, onClick and onCheckedChanged
 * change it, and getSelectedList exposes it. Every change reports the count to the SelectListener
 * and rebinds all views, so header checkboxes follow item selection.
 */
package com.zalsatia.photo.manager.adapter.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zalsatia.photo.manager.R;
import com.zalsatia.photo.manager.adapter.editor.holder.FooterViewHolder;
import com.zalsatia.photo.manager.adapter.editor.holder.HeaderViewHolder;
import com.zalsatia.photo.manager.adapter.editor.holder.ItemViewHolder;
import com.zalsatia.photo.manager.bean.Media;
import com.zalsatia.photo.manager.bean.MediaBean;
import com.zalsatia.photo.manager.interfaces.SelectListener;

import java.util.LinkedList;
import java.util.List;

public class PhotoGroupAdapter extends SectionedRecyclerViewAdapter<HeaderViewHolder, ItemViewHolder, FooterViewHolder> implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private Context mContext;
    /**
     * Held by reference from the constructor, so setSectionedList(List) clears and refills the
     * caller's own list.
     */
    private List<MediaBean> sectionedList;
    private int spanCount;
    private int max;

    private LayoutInflater inflater;

    private int mScreenWidth;

    /**
     * Selected media in the order they were picked; contains and remove depend on how Media
     * defines equality.
     */
    private List<Media> focusList;
    private SelectListener selectListener;

    public PhotoGroupAdapter(Context context, int spanCount, int max, List<MediaBean> sectionedList, SelectListener selectListener) {
        this.mContext = context;
        this.spanCount = spanCount;
        this.max = max;
        this.sectionedList = sectionedList;
        inflater = LayoutInflater.from(context);
        this.mScreenWidth = getScreenWidth();
        this.focusList = new LinkedList<>();
        this.selectListener = selectListener;
    }


    /**
     * Selections in focusList are kept even when their media are no longer in the new list.
     */
    public void setSectionedList(List<MediaBean> list) {
        sectionedList.clear();
        sectionedList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Fills focusList from fromList by matching with comparisonsWithPath, and removes each match
     * from fromList so it is used at most once. It does not change sectionedList, refresh the
     * views or notify the listener, so the checks appear only on the next rebind.
     */
    public void setSectionedList(List<MediaBean> toList, List<Media> fromList) {
        for (MediaBean bean : toList) {
            for (Media meta : bean.getItems()) {
                for (Media selectedMeta : fromList) {
                    if (meta.comparisonsWithPath(selectedMeta)) {
                        focusList.add(meta);
                        fromList.remove(selectedMeta);
                        break;
                    }
                }
            }
        }
    }


    @Override
    protected int getSectionCount() {
        return sectionedList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        MediaBean mediaBean = sectionedList.get(section);
        return mediaBean.getItems().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder(inflater.inflate(R.layout.photo_group_adapter_header_layout, parent, false));
    }

    @Override
    protected FooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return new FooterViewHolder(inflater.inflate(R.layout.photo_group_adapter_footer_layout, parent, false));
    }

    @Override
    protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.photo_group_adapter_item_layout, parent, false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int section) {
        holder.header.setText(sectionedList.get(section).getHeader());
        // With a max of 1 the section checkbox is hidden.
        if (max == 1) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            // The listener is removed before setChecked so that binding does not run
            // onCheckedChanged and change the selection.
            holder.checkBox.setOnCheckedChangeListener(null);
            // The header shows checked only when every item is in focusList. An empty section
            // counts as all selected.
            if (checkAllSelect(section)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // The section index tag tells onCheckedChanged which section to change.
            holder.checkBox.setTag(section);
            holder.checkBox.setOnCheckedChangeListener(this);
        }


    }

    @Override
    protected void onBindSectionFooterViewHolder(FooterViewHolder holder, int section) {
        holder.footer.setText(sectionedList.get(section).getFooter());
    }

    @Override
    protected void onBindItemViewHolder(ItemViewHolder holder, int section, int position) {
        // This guard avoids division by zero when spanCount is 0 or less; cells then keep the size
        // set by the layout.
        if (spanCount > 0) {
            //动态改变宽高
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.item.getLayoutParams();
            int margin = params.getMarginStart() + params.getMarginEnd();

            // Example: a 720 px screen, margins 6 + 6 and spanCount 3 give (720 - 12 * 3) / 3 =
            // 228 px.
            int tempWidth = (mScreenWidth - (margin * spanCount)) / spanCount;
            params.height = params.width = tempWidth;
        }


        Media media = sectionedList.get(section).getItems().get(position);

        Glide.with(mContext).load(media.getPath()).into(holder.item);

        // Only non-image media show a duration label.
        if (media.getType() == Media.IMAGE) {
            holder.duration.setVisibility(View.GONE);
        } else {
            holder.duration.setVisibility(View.VISIBLE);
            holder.duration.setText(media.getDuration());
        }

        // The check state here comes from focusList, not from media.isSelected().
        if (focusList.contains(media)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }


        // Two keyed tags are needed because onClick uses both the section and the position within
        // it to find the media.
        holder.checkBox.setTag(R.id.Section_Tag, section);
        holder.checkBox.setTag(R.id.Position_Tag, position);
        holder.checkBox.setOnClickListener(this);

        holder.itemView.setTag(R.id.Section_Tag, section);
        holder.itemView.setTag(R.id.Position_Tag, position);
        holder.itemView.setOnClickListener(this);
    }

    private int getScreenWidth() {
        if (mContext instanceof Activity) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            return dm.widthPixels;
        } else {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            return point.x;
        }
    }

    @Override
    public void onClick(View v) {
        int section = (int) v.getTag(R.id.Section_Tag);
        int position = (int) v.getTag(R.id.Position_Tag);

        Media media = sectionedList.get(section).getItems().get(position);
        // At the limit only deselection works; tapping an unselected item leaves focusList
        // unchanged.
        if (focusList.size() == max) {
            if (focusList.contains(media)) {
                focusList.remove(media);
            }
        } else {
            if (focusList.contains(media)) {
                focusList.remove(media);
            } else {
                focusList.add(media);
            }
        }

        if (selectListener != null) {
            selectListener.onSelectNumber(focusList.size());
        }

        notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs when a header checkbox changes while its listener is attached. Checking adds each
        // item of the section that is missing, and unchecking removes all of them; max is not
        // consulted here.
        int section = (int) buttonView.getTag();
        List<Media> itemList = sectionedList.get(section).getItems();

        for (Media media : itemList) {
            if (isChecked) {
                if (!focusList.contains(media)) {
                    focusList.add(media);
                }
            } else {
                focusList.remove(media);
            }
        }

        if (selectListener != null) {
            selectListener.onSelectNumber(focusList.size());
        }

        notifyDataSetChanged();
    }

    /**
     * True when every item of the section is in focusList; each check is a linear contains, so the
     * cost grows with section size times selection size.
     */
    private boolean checkAllSelect(int section) {
        List<Media> itemList = sectionedList.get(section).getItems();
        for (Media media : itemList) {
            if (!focusList.contains(media)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns focusList itself, so edits made by the caller change the adapter's selection.
     */
    public List<Media> getSelectedList() {
        return focusList;
    }
}
