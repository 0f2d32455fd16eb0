/*
 * Binds one followed account (PublicNumber) into a row showing its avatar and name, the time and
 * text of its newest post, and a dot for unseen posts. Whether the dot shows is decided by
 * comparing that post time with the last-visit time stored through PublicNumberDao. Tapping the
 * row saves the current time as the new last visit and opens the author's page, so the dot is gone
 * on the next bind.
 */
package com.lanmelor.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.newsmodule.R;
import com.lanmelor.details.MediaAuthorDetailActivity;
import com.lanmelor.interfaces.ISubscribeData;
import com.lanmelor.model.attentionlist.PublicNumber;
import com.lanmelor.model.attentionlist.PublicNumberDao;

public class MySubscribeContentViewHolder extends BaseSubscribeViewHolder {
    private final String TAG = MySubscribeContentViewHolder.class.getSimpleName();
    private ImageView imageIcon;
    private View viewHasNotice;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvDesc;
    private PublicNumber publicNumber;
    PublicNumberDao publicNumberDao = PublicNumberDao.getInstance();

    public MySubscribeContentViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBindViewHolder(ISubscribeData data) {
        imageIcon = itemView.findViewById(R.id.image_my_subscribe_content_icon);
        viewHasNotice = itemView.findViewById(R.id.view_my_subscribe_content_notice);
        tvTitle = itemView.findViewById(R.id.tv_my_subscribe_content_title);
        tvTime = itemView.findViewById(R.id.tv_my_subscribe_content_time);
        tvDesc = itemView.findViewById(R.id.view_my_subscribe_content_desc);

        // Items of type 1 must be PublicNumber objects for this cast to succeed.
        publicNumber = (PublicNumber) data;

        // An image value of "0" or an empty one falls back to the default logo.
        if (!"0".equals(publicNumber.getUserImage()) && !TextUtils.isEmpty(publicNumber.getUserImage())) {
            FunKt.load(imageIcon, publicNumber.getUserImage());
        } else {
            imageIcon.setImageResource(R.drawable.new_user_logo_login);
        }
        // The saved record for this account is looked up by user id among all stored records.
        PublicNumber temp = publicNumberDao.queryAll().get(publicNumber.getUserId());
        // Example: with a newest post at 150 and a saved last visit at 100, the dot shows; after a
        // tap saves a later time, the saved value exceeds 150 and the dot hides. A post time of
        // zero never shows it, and an account with no saved record shows it whenever it has a
        // post.
        if (0L != publicNumber.getNewDynamicTime() && (temp == null || temp.getLastTime() <= publicNumber.getNewDynamicTime())) {
            viewHasNotice.setVisibility(View.VISIBLE);
        } else {
            viewHasNotice.setVisibility(View.GONE);
        }
        tvTitle.setText(publicNumber.getUserName());
        tvTime.setText(publicNumber.getNewDynamicTime_format());
        tvDesc.setText(publicNumber.getNewDynamicContent());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bound object itself is saved, carrying the visit time as its last time.
                publicNumber.setLastTime(System.currentTimeMillis());
                publicNumberDao.save(publicNumber);
                Intent intent = new Intent(itemView.getContext(), MediaAuthorDetailActivity.class);
                intent.putExtra("author_id", publicNumber.getUserId());
                itemView.getContext().startActivity(intent);
            }
        });
    }
}
