/*
 * Shows a list of ArticleItem rows, each with an image loaded from the item's logo URL and a title
 * set through payTips. setData replaces the list, and getCount and getView read it only while it
 * is non-null. Each row caches its two views in a ViewHolder kept in the row's tag.
 */
package com.fenralia.app.newsmodule.adaptor.video.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class LiveJinanRecomdAdapter extends BaseAdapter {
    public ArrayList<ArticleItem> mArticleItems;
    private Context mContext;

    /**
     * Keeps the caller's list reference and does not notify observers, so the list redraws only
     * after the caller calls notifyDataSetChanged.
     */
    public void setData(ArrayList<ArticleItem> items){
        mArticleItems = items;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of an exception.
        if (mArticleItems == null){
            return 0;
        }
        return mArticleItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No constructor receives a context, so it is taken from the first parent and reused for
        // inflating rows and reading resources.
        if (mContext == null){
            mContext = parent.getContext();
        }

        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so one is inflated and its views
        // are stored in a new holder; otherwise the recycled row's holder is read back from its
        // tag.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_recomd, null);

            viewHolder.bills = convertView.findViewById(R.id.img_item_bill);//节目图标
            viewHolder.title = convertView.findViewById(R.id.tx_item_title);//节目标题
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (mArticleItems != null){
            ArticleItem item = mArticleItems.get(position);
            PayTipsUtilsKt.payTips(viewHolder.title, mContext.getResources().getText(R.string.pay_a_pei),item,
                    mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                    mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
            ImageLoader.getInstance().displayImage(item.getLogo(), viewHolder.bills);

        }
        return convertView;
    }

    class ViewHolder{
        ImageView bills;
        TextView title;

    }
}
