/*
 * Binds a list of PageRecords into rows that show an avatar, a nickname, a description and a
 * follow button. Taps on the avatar or the button go to an OnAttentionListener. Rows are recycled
 * through an HMPHolder kept as the row view's tag, so the child views are looked up only once per
 * inflated row. Each bind stores the row's record as a tag on the button and on the avatar. The
 * adapter is the single click listener for every row, and its onClick reads the record back from
 * the tapped view.
 */
package com.fenralia.app.newsmodule.adaptor.hamap;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.guanzhu.PageRecords;

import java.util.List;

public class HAMAPAdapter extends BaseAdaptor<PageRecords> implements View.OnClickListener {
    public HAMAPAdapter(Context mContext, List<PageRecords> mContentListData) {
        super(mContext, mContentListData);
    }
    /**
     * Receives follow and author taps. It must be set before a row can be tapped, since onClick
     * calls it directly.
     */
    private OnAttentionListener onAttentionListener;

    public void setOnAttentionListener(OnAttentionListener onAttentionListener) {
        this.onAttentionListener = onAttentionListener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HMPHolder hmpHolder = null;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // children are cached in a new holder. Otherwise the holder tagged on the earlier
        // inflation is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hamapadapter, null);
            hmpHolder = new HMPHolder();
            hmpHolder.hmpImage = Utility.findViewById(convertView, R.id.hmpImage);
            hmpHolder.hmpName = Utility.findViewById(convertView, R.id.hmpName);
            hmpHolder.hmpSummary = Utility.findViewById(convertView, R.id.hmpSummary);
            hmpHolder.hmpAttention = Utility.findViewById(convertView, R.id.hmpAttention);
            convertView.setTag(hmpHolder);
        } else {
            hmpHolder = (HMPHolder) convertView.getTag();
        }
        PageRecords record = mContentListData.get(position);
        Drawable errorPlaceholder = ContextCompat.getDrawable(mContext, R.drawable.new_user_logo_login);
        FunKt.loadRound(hmpHolder.hmpImage, record.getUserImage(), errorPlaceholder, null);
        hmpHolder.hmpName.setText(record.getUserNickName());
        hmpHolder.hmpSummary.setText(record.getDescription());
        // Both branches set the label, so a recycled row never keeps the follow state of the
        // record it showed before.
        if (record.isFollowed()) {
            hmpHolder.hmpAttention.setText("已关注");
        } else {
            hmpHolder.hmpAttention.setText("关注");
        }
        // Tags are rewritten on every bind, so after recycling a tap reports the record shown now
        // and not the one the view first held. The avatar uses the keyed tag slot tag_author_ico.
        hmpHolder.hmpAttention.setTag(record);
        hmpHolder.hmpImage.setTag(R.id.tag_author_ico, record);
        hmpHolder.hmpImage.setOnClickListener(this);
        hmpHolder.hmpAttention.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. A button tap passes the whole record, while an avatar tap passes
        // only the record's author icon URL.
        if (v.getId() == R.id.hmpAttention) {
            PageRecords record = (PageRecords) v.getTag();
            onAttentionListener.Attention(record);
        } else if (v.getId() == R.id.hmpImage) {
            PageRecords record = (PageRecords) v.getTag(R.id.tag_author_ico);
            onAttentionListener.AuthorHome(record.getAuthorIconUrl());
        }
    }

    static class HMPHolder {
        AppCompatImageView hmpImage;
        AppCompatTextView hmpName, hmpSummary, hmpAttention;
    }
}
