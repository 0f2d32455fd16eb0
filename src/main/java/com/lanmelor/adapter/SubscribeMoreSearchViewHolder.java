/*
 * Binds one followable public account in search results, showing its avatar, name, fan count and a
 * follow toggle. Tapping the toggle calls SpiderKit.attention, which reports the new follow state
 * through a callback. That callback always updates the account object, but updates the views only
 * if the holder still shows the same account. For logged-in users a follow click event is also
 * recorded, and tapping the row opens the author detail screen.
 */
package com.lanmelor.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.spider.IAttentionCall;
import com.fenralia.app.newsmodule.utils.spider.SpiderKit;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.datacollect.collect.DataCollectRequestButtonClickExpansion;
import com.lanmelor.activity.XSubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;
import com.lanmelor.model.attentionlist.PublicNumber;

public class SubscribeMoreSearchViewHolder extends BaseSubscribeViewHolder<PublicNumber> {
    private static final String TAG = SubscribeMoreSearchViewHolder.class.getSimpleName();
    ImageView iconImage;
    TextView attentionNumTv, titleTv;
    ImageView addAttentionImage;
    PublicNumber mPublicNumber;

    public SubscribeMoreSearchViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBindViewHolder(PublicNumber data) {
        mPublicNumber = data;
        // Views are looked up on every bind instead of once in the constructor.
        iconImage = itemView.findViewById(R.id.image_my_subscribe_content_icon);
        titleTv = itemView.findViewById(R.id.tv_my_subscribe_content_title);
        attentionNumTv = itemView.findViewById(R.id.tv_my_subscribe_content_time);

        // "0", null and empty all fall back to the default logo.
        if (!TextUtils.isEmpty(data.getUserImage()) && !data.getUserImage().equals("0")) {
            FunKt.load(iconImage, data.getUserImage());
        }else {
            iconImage.setImageResource(R.drawable.new_user_logo_login);
        }

        titleTv.setText(data.getUserName());
        // The count is joined directly to the guanzhu string, so 120 fans becomes "120" followed
        // by that suffix.
        attentionNumTv.setText(data.getFansNumber() + itemView.getContext().getResources().getString(R.string.guanzhu));
        addAttentionImage = itemView.findViewById(R.id.image_is_attention);
        updateAttentionView(data.isFollowed());


        // Both listeners are reassigned on every bind, replacing the previous account's handlers.
        addAttentionImage.setOnClickListener((View.OnClickListener) view -> {
            // The toggle is disabled until the request answers, which blocks duplicate taps; both
            // the result and the failure callbacks re-enable it.
            addAttentionImage.setClickable(false);
            // The account is captured at tap time because the holder may be rebound to another
            // account before the callback arrives. The model is always updated, but the views
            // change only while clicked is still mPublicNumber.
            final PublicNumber clicked = mPublicNumber;
            SpiderKit.INSTANCE.attention(itemView.getContext(), clicked.getSpiderId(), new IAttentionCall() {
                @Override
                public void onAttentionResult(boolean b) {
                    addAttentionImage.setClickable(true);
                    if (clicked == mPublicNumber) {
                        updateAttentionView(b);
                    }
                    clicked.setAttention(b);
                    try {
                        // The count moves by one in the reported direction; for example, 120
                        // becomes 121 after a follow and 119 after an unfollow.
                        int fansNumber = clicked.getFansNumber();
                        if (b){
                            fansNumber = fansNumber + 1;
                        }else {
                            fansNumber = fansNumber - 1;
                        }
                        clicked.setFansNumber(fansNumber);
                        if (clicked == mPublicNumber) {
                            attentionNumTv.setText(clicked.getFansNumber() + attentionNumTv.getResources().getString(R.string.guanzhu));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAttentionFail() {
                    addAttentionImage.setClickable(true);
                }
            });
            UserInfo userInfo = UserInfo.getUserInfo(itemView.getContext());
            if (userInfo.isLogin()){
                // The direction comes from the bound item's isFollowed at tap time: -1 when it is
                // already followed, 1 otherwise.
                int doAttention = data.isFollowed() ? -1 : 1;
                DataCollectRequestButtonClickExpansion.operateMediaAttention(XSubscribeMoreActivity.class.getName(), mPublicNumber.getUserId(), mPublicNumber.getUserNickName(), doAttention, userInfo.getUserid(), userInfo.getNickname(), "", "");
            }
        });

        itemView.setOnClickListener((View.OnClickListener) view -> {
            Intent intent = new Intent(itemView.getContext(), MediaAuthorDetailActivity.class);
            // The author id is read when the row is tapped, so it always matches the account
            // currently bound.
            intent.putExtra("author_id", mPublicNumber.getUserId());
            itemView.getContext().startActivity(intent);
        });
    }

    /**
     * Only the toggle's background changes, switching between the followed and not-followed
     * images.
     */
    final void updateAttentionView(boolean isAttention) {
        if (isAttention) {
            addAttentionImage.setBackgroundResource(R.mipmap.new_attention);
        } else {
            addAttentionImage.setBackgroundResource(R.mipmap.new_no_attention);
        }
    }
}
