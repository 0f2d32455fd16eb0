/*
 * Binds one followable account record into a row with a round avatar, a nickname and a follow
 * button, and handles taps on that button. setData must run before any click, since onClick reads
 * the stored record. A tap asks SpiderKit to change the follow state. For a logged-in user it also
 * records a data-collection event.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.guanzhu.PageRecords;
import com.fenralia.app.newsmodule.utils.spider.IAttentionCall;
import com.fenralia.app.newsmodule.utils.spider.SpiderKit;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.appcloud.project.gxapp.model.utils.GlideCircleTransform;
import com.fenralia.datacollect.collect.DataCollectRequestButtonClickExpansion;

/**
 * 自媒体订阅 样式16
 **/
public class Subscribe16StyleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView itemIcon;
    private TextView hamapititle;
    private TextView fccck;

    /**
     * Record from the last setData call; onClick reads its ids and follow flag.
     */
    private PageRecords item;

    public Subscribe16StyleHolder(@NonNull View itemView) {
        super(itemView);
        itemIcon = itemView.findViewById(R.id.itemIcon);
        hamapititle = itemView.findViewById(R.id.hamapititle);
        fccck = itemView.findViewById(R.id.fccck);
        fccck.setOnClickListener(this);
    }



    public void setData(PageRecords item) {
        this.item=item;
        hamapititle.setText(item.getUserNickName());

        // Both the selected state and the label come from isFollowed, so the button matches the
        // record on every bind.
        fccck.setSelected(item.isFollowed());
        if(item.isFollowed()){
            fccck.setText("已关注");
        }else{
            fccck.setText("关注");
        }

        // Circle-cropped avatar loaded at high priority; default_icon shows while loading and on
        // error.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon).priority(Priority.HIGH)
                .transform(new GlideCircleTransform());
        FunKt.load(itemIcon,item.getUserImage(),requestOptions);
    }

    @Override
    public void onClick(View v) {
        // The follow call is given fccck as well; the result callback refreshes only the text,
        // from the attention flag it receives.
        SpiderKit.INSTANCE.attention(itemView.getContext(), item.getSpiderId(), new IAttentionCall() {
            @Override
            public void onAttentionResult(boolean attention) {
                if(attention){
                    fccck.setText("已关注");
                }else{
                    fccck.setText("关注");
                }
            }

            @Override
            public void onAttentionFail() {

            }


        }, fccck);
        // Runs right after the attention request is issued, without waiting for its callback.
        UserInfo ui = UserInfo.getUserInfo(v.getContext());
        if (ui.isLogin()) {
            int attentionType = 0;
            // The flag is the one bound in setData, which this class never changes: a record bound
            // as unfollowed reports 1, and a followed one reports -1.
            if (!item.isFollowed()) {
                attentionType = 1;
            } else {
                attentionType = -1;
            }
            DataCollectRequestButtonClickExpansion.operateMediaAttention(getClass().getName(), item.getUserId(), item.getUserNickName(), attentionType, ui.getUserid(), ui.getNickname(), "", "");
        }

    }

}
