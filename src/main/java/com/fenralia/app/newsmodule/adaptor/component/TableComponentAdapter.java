/*
 * RecyclerView adapter for a row of tab-like cells, each a fifth of the screen wide, filled from
 * an ArticleItem list given through setListContentData. In normal mode a cell shows an icon, text
 * passed through payTips and a selection bottom line. In plain-text mode it shows only a single
 * title whose background marks selectIndex. The adapter is also the click listener: it reads the
 * position stored in the clicked item's tag and passes it to the PositionListener.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.views.NetImageViewE;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;

public class TableComponentAdapter extends RecyclerView.Adapter<TableComponentAdapter.TableComponentHolder> implements View.OnClickListener {

    /**
     * Set only through setListContentData; it may stay null, which getItemCount treats as empty.
     */
    private List<ArticleItem> mContentListData;
    private Context context;
    private PositionListener listener;
    private boolean isTable = false;
    /**
     * -1 selects nothing. The setters change these flags without notifying, so rows change only
     * when they are rebound.
     */
    private int selectIndex = -1;

    private boolean isPlainText;

    public TableComponentAdapter(Context context, PositionListener listener) {
        this.context = context;
        this.listener = listener;

    }

    @NonNull
    @Override
    public TableComponentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so layout params exist for setItemViewLayout
        // to resize.
        View view = LayoutInflater.from(context).inflate(R.layout.component_table1style_listitem, parent, false);
        setItemViewLayout(view);
        return new TableComponentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TableComponentHolder holder, int position) {

        if (!isPlainText) {
            // Both image flags are set before load(); onfailedOpenPlaceHolder is true only outside
            // table mode.
            holder.gongGeImage.needPlaceImgStartLoading = false;
            holder.gongGeImage.onfailedOpenPlaceHolder = !isTable;
            holder.gongGeImage.load(mContentListData.get(position).getIcon());

            PayTipsUtilsKt.payTips(
                    holder.gongGeImageText,
                    context.getResources().getText(com.fenralia.app.newsmodule.R.string.pay_a_pei),
                    mContentListData.get(position),
                    context.getResources().getDimensionPixelSize(com.fenralia.app.newsmodule.R.dimen.pay_label_size),
                    context.getResources().getDimensionPixelSize(com.fenralia.app.newsmodule.R.dimen.pay_label_bgradius)
            );

            // The selected tab shows the line in the server's main color. Unselected tabs use
            // INVISIBLE so every tab keeps the same height. Outside table mode the line is
            // removed.
            if (isTable && position == selectIndex) {
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.bottom_line.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
            } else if (isTable) {
                holder.bottom_line.setVisibility(View.INVISIBLE);
            } else {
                holder.bottom_line.setVisibility(View.GONE);
            }
        } else {
            PayTipsUtilsKt.payTips(
                    holder.mSingleTitle,
                    context.getResources().getText(com.fenralia.app.newsmodule.R.string.pay_a_pei),
                    mContentListData.get(position),
                    context.getResources().getDimensionPixelSize(com.fenralia.app.newsmodule.R.dimen.pay_label_size),
                    context.getResources().getDimensionPixelSize(com.fenralia.app.newsmodule.R.dimen.pay_label_bgradius)
            );

            holder.mSingleTitle.setVisibility(View.VISIBLE);
            holder.gongGeImage.setVisibility(View.GONE);
            holder.gongGeImageText.setVisibility(View.GONE);
            holder.bottom_line.setVisibility(View.GONE);
            // Needs the title background to be a GradientDrawable; the selected position gets one
            // fixed color and every other position gets another.
            if (selectIndex == position) {
                ((GradientDrawable) holder.mSingleTitle.getBackground()).setColor(0xFFDDDFE2);
            } else {
                ((GradientDrawable) holder.mSingleTitle.getBackground()).setColor(0xFFFFFFFF);
            }
        }

        // Stores the position at bind time for onClick to read back.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        return mContentListData != null && mContentListData.size() > 0 ? mContentListData.size() : 0;
    }

    public void setListContentData(List<ArticleItem> listContentData) {
        this.mContentListData = listContentData;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer stored in onBindViewHolder.
        listener.onPosition((int) v.getTag());
    }

    public void setTable(boolean table) {
        isTable = table;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setPlainText(boolean plainText) {
        isPlainText = plainText;
    }

    public void setItemViewLayout(View itemView) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // Integer division happens before the float cast, so the fraction is already lost: 1080 px
        // gives 216, and 1084 px also gives 216.
        int itemWidth = (int) ((float) (widthPixels / 5));
        itemView.setMinimumWidth(itemWidth);
        layoutParams.width = itemWidth;
        itemView.setLayoutParams(layoutParams);
        // Schedules one more redraw 500 ms later.
        itemView.postInvalidateDelayed(500);
    }

    class TableComponentHolder extends RecyclerView.ViewHolder {
        View bottom_line;
        NetImageViewE gongGeImage;
        TextView gongGeImageText;
        TextView mSingleTitle;

        public TableComponentHolder(@NonNull View itemView) {
            super(itemView);
            gongGeImage = itemView.findViewById(R.id.assgonggeimage);
            gongGeImageText = itemView.findViewById(R.id.assgonggetext);
            mSingleTitle = itemView.findViewById(R.id.table_single_title);
            bottom_line = itemView.findViewById(R.id.bottom_line);
        }
    }


}
