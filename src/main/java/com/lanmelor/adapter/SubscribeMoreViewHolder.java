/*
 * Binds one public account row with avatar, name, fan count, summary and a follow button. The
 * button has two styles, chosen by isOld: background images, or selected state with text labels.
 * Follow state arrives in two ways: from the SpiderKit.attention callback after a tap, and from
 * SpiderStatus updates delivered to onChanged. Those updates come through the observer that each
 * bind registers with SpiderKit for the current account id. The host activity is resolved once
 * from the item view's context and serves as the owner of that registration.
 */
package com.lanmelor.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.spider.IAttentionCall;
import com.fenralia.app.newsmodule.utils.spider.SpiderKit;
import com.fenralia.app.newsmodule.utils.spider.SpiderStatus;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.datacollect.collect.DataCollectRequestButtonClickExpansion;
import com.lanmelor.activity.XSubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;
import com.lanmelor.model.attentionlist.PublicNumber;

public class SubscribeMoreViewHolder extends BaseSubscribeViewHolder<PublicNumber> implements Observer<SpiderStatus> {
    /**
     * Fixed at construction, this flag selects the button style used by updateAttentionView.
     */
    private boolean isOld;

    ImageView iconImage;
    TextView infoTv,summaryTv;
    TextView titleTv;
    TextView addAttentionImage;
    PublicNumber mPublicNumber;
    FragmentActivity activity;

    public SubscribeMoreViewHolder(View itemView, boolean isOld) {
        super(itemView);
        this.isOld = isOld;
    }

    @Override
    public void onChanged(SpiderStatus spiderStatus) {
        // Status updates whose id differs from the bound account's user id are ignored.
        if (mPublicNumber.getUserId().equals(spiderStatus.getId())) {
            updateAttentionView(spiderStatus.getStatus());
        }
    }

    @Override
    protected void onBindViewHolder(PublicNumber data) {
        // The activity is resolved only on the first bind and reused afterwards.
        if (activity==null)activity = ViewUtils.searchTintContextHostActivity(itemView.getContext());
        mPublicNumber = data;
        iconImage = itemView.findViewById(R.id.image_my_subscribe_content_icon);
        titleTv = itemView.findViewById(R.id.tv_my_subscribe_content_title);
        infoTv = itemView.findViewById(R.id.tv_fans);
        summaryTv = itemView.findViewById(R.id.tv_summary);
        if (!TextUtils.isEmpty(data.getUserImage()) && !data.getUserImage().equals("0")) FunKt.load(iconImage,data.getUserImage());
        else iconImage.setImageResource(R.drawable.new_user_logo_login);
        titleTv.setText(mPublicNumber.getUserName());
        titleTv.getLayoutParams();
        // Shows a prefix plus the formatted count. After a follow tap, the same view is
        // overwritten with the raw count and the guanzhu suffix instead.
        infoTv.setText("粉丝" + mPublicNumber.getFansNumber_format());
        summaryTv.setText(mPublicNumber.getDescription());
        addAttentionImage = itemView.findViewById(R.id.image_is_attention);
        updateAttentionView(data.isFollowed());

        addAttentionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAttentionImage.setClickable(false);
                // The callback reads mPublicNumber when it runs, so it updates whichever account
                // the holder shows at that moment.
                SpiderKit.INSTANCE.attention(itemView.getContext(), mPublicNumber.getSpiderId(), new IAttentionCall() {
                    @Override
                    public void onAttentionResult(boolean b) {
                        addAttentionImage.setClickable(true);
                        updateAttentionView(b);
                        mPublicNumber.setAttention(b);
                        try {
                            // The count moves by one in the reported direction; for example, 50
                            // becomes 51 after a follow and 49 after an unfollow.
                            int fansNumber = mPublicNumber.getFansNumber();
                            if (b){
                                fansNumber = fansNumber + 1;
                            }else {
                                fansNumber = fansNumber - 1;
                            }
                            mPublicNumber.setFansNumber(fansNumber);
                            infoTv.setText(mPublicNumber.getFansNumber() + infoTv.getResources().getString(R.string.guanzhu));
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
                    // The direction comes from the bound item's isFollowed at tap time: -1 when it
                    // is already followed, 1 otherwise.
                    int doAttention = data.isFollowed() ? -1 : 1;
                    DataCollectRequestButtonClickExpansion.operateMediaAttention(XSubscribeMoreActivity.class.getName(), mPublicNumber.getUserId(), mPublicNumber.getUserNickName(), doAttention, userInfo.getUserid(), userInfo.getNickname(), "", "");
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(itemView.getContext(), MediaAuthorDetailActivity.class);
                intent.putExtra("author_id", mPublicNumber.getUserId());
                itemView.getContext().startActivity(intent);
            }
        });
        // An observer is registered on every bind, with the activity as owner and the current
        // account id as the key.
        SpiderKit.INSTANCE.observer(activity,this,mPublicNumber.getUserId());
    }

   /**
    * In the old style, the label is cleared and the followed or not-followed background image is
    * shown. In the new style, the button's selected state is set and its label switches between
    * the followed text and the follow text.
    */
   private void updateAttentionView(boolean isAttention) {
       if(isOld) {
           addAttentionImage.setText("");
           if (isAttention) {
               addAttentionImage.setBackgroundResource(R.mipmap.new_attention);
           } else {
               addAttentionImage.setBackgroundResource(R.mipmap.new_no_attention);

           }
       }else {
           addAttentionImage.setSelected(isAttention);
           if (isAttention){
               addAttentionImage.setText("已关注");
           }else {
               addAttentionImage.setText("+ 关注");
           }
       }
    }
}
