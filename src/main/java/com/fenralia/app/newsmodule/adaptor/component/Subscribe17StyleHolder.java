/*
 * Binds one followable account record into a card with a round avatar, bold nickname, description
 * label, follower count and follow button. setData stores the record and its position, sets the
 * start padding by position and fills the views. onClick then asks SpiderKit for a follow change
 * and updates the button text from the result. For a logged-in user it also sends a
 * data-collection event typed by the record's bound follow flag.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.guanzhu.PageRecords;
import com.fenralia.app.newsmodule.utils.spider.IAttentionCall;
import com.fenralia.app.newsmodule.utils.spider.SpiderKit;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.datacollect.collect.DataCollectRequestButtonClickExpansion;

/**
 * 自媒体订阅 样式17
 **/
public class Subscribe17StyleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView label;
    ImageView itemIcon;
    TextView nickName;
    TextView subscribe;
    TextView attentionNumb;

    PageRecords item;
    public Subscribe17StyleHolder(@NonNull View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.label);
        attentionNumb = itemView.findViewById(R.id.attentionNumb);
        itemIcon = itemView.findViewById(R.id.itemIcon);
        nickName = itemView.findViewById(R.id.nickName);
        // Fake bold draws the nickname bold through the paint, without a bold typeface.
        nickName.getPaint().setFakeBoldText(true);
        subscribe = itemView.findViewById(R.id.subscribe);

        subscribe.setOnClickListener(this);
    }

    /**
     * Position passed to the last setData; only position 0 gets the wider start padding.
     */
    int cur = 0;

    public void setData(int i, PageRecords item){
        this.item = item;
        this.cur = i;
        // The first card gets dimen12 as start padding and each later card gets dimen7, so the
        // space before the first card differs from the space between cards; the other sides reuse
        // their current values.
        if (cur==0){
            int px12 = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen12);
            itemView.setPaddingRelative(px12, itemView.getPaddingTop(),itemView.getPaddingRight(),itemView.getPaddingBottom());
        }else {
            int px7 = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen7);
            itemView.setPaddingRelative(px7, itemView.getPaddingTop(),itemView.getPaddingRight(),itemView.getPaddingBottom());
        }
        nickName.setText(item.getUserNickName());
        label.setText(item.getDescription());
        // Follower count plus a fixed suffix; for example, 25 gives "25人关注".
        attentionNumb.setText(item.getFansNumber() + "人关注");
        subscribe.setSelected(item.isFollowed());
        if (item.isFollowed()){
            subscribe.setText("已关注");
        }else {
            subscribe.setText("关注");
        }
        // The default image drawable is the placeholder, and the background turns transparent once
        // a real image arrives. Both callbacks return false, so Glide still sets the resource or
        // error image itself.
        FunKt.loadRound(itemIcon, item.getUserImage(), AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                itemIcon.setBackgroundColor(Color.TRANSPARENT);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        SpiderKit.INSTANCE.attention(itemView.getContext(), item.getSpiderId(), new IAttentionCall() {
            @Override
            public void onAttentionResult(boolean attention) {
                if (attention){
                    subscribe.setText("已关注");
                }else {
                    subscribe.setText("关注");
                }
            }

            @Override
            public void onAttentionFail() {

            }


        }, subscribe);
        // Logged-out taps send no event. attentionType is 1 when the bound record was not followed
        // and -1 when it was, read from the record rather than from the callback result.
        UserInfo ui = UserInfo.getUserInfo(v.getContext());
        if (ui.isLogin()) {
            int attentionType = 0;
            if (!item.isFollowed()) {
                attentionType = 1;
            } else {
                attentionType = -1;
            }
            DataCollectRequestButtonClickExpansion.operateMediaAttention(getClass().getName(), item.getUserId(), item.getUserNickName(), attentionType, ui.getUserid(), ui.getNickname(), "", "");
        }
    }
}
