/*
 * Fills one big-image recommendation row from an ArticleItem: title with pay label, publish time,
 * comment count, source, a type tip, a state badge, the cover image and a play button. The badge
 * is the live status for type 15, or otherwise a type title from NewsTypeTitle. It overlays the
 * start of the title, so setItemViewData measures its width and prefixes the title with enough
 * spaces to clear it. The play button passes the row root, image frame and item to the
 * PlayClickListener from the adaptor, after an optional login check.
 */
package com.fenralia.app.newsmodule.adaptor.recommend;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.NewsTypeTitle;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.cloud.ijkplayersdk.video.view.ReadPlayView2;

public class RecommentBigImgDefaultStyleHolder extends BaseViewHolder {
    TextView itemLable;
    CornerBlurView itemIcon;

    protected ViewGroup stateLayout;
    protected ReadPlayView2 readPlayView;
    protected TextView stateText;

    TextView tvNewsTip;
    // 评论数
    TextView bigimg_comment;
    // 发布时间
    TextView time;
    // 来源
    TextView source;


    // 播放按钮
    ImageView playView;
    private PlayClickListener playClickListener;
    // 点击后替换布局
    FrameLayout playLayout;
    //根布局
    private ViewGroup parent;

    /**
     * The listener may be null. In that case the play button still appears, but its clicks do
     * nothing.
     */
    public RecommentBigImgDefaultStyleHolder(View itemView, PlayClickListener playClickListener, CatalogItem catalogItem) {
        super(itemView,catalogItem);
        this.playClickListener = playClickListener;
        itemLable = Utility.findViewById(rootView, R.id.itemLable);
        itemIcon = Utility.findViewById(rootView, R.id.itemIcon);
        stateLayout = itemView.findViewById(R.id.stateLayout);
        stateText = itemView.findViewById(R.id.stateText);
        readPlayView = itemView.findViewById(R.id.readPlayView);
        tvNewsTip = Utility.findViewById(rootView, R.id.tvNewsTip);
        bigimg_comment = Utility.findViewById(rootView, R.id.common_num);
        time = Utility.findViewById(rootView, R.id.time);
        source = Utility.findViewById(rootView, R.id.source);
        playView = Utility.findViewById(rootView, R.id.videoPlayView);
        playLayout = Utility.findViewById(rootView, R.id.itemLayout);
        parent = Utility.findViewById(rootView, R.id.root_view);
    }

    public void setItemViewData(final ArticleItem item) {

        // itemLable is filled here first. When a badge is shown, the padding step below calls
        // setText on itemLable again with the space-padded title.
        PayTipsUtilsKt.payTips(itemLable, itemView.getResources().getText(R.string.pay_a_pei),
                item,
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        // 发布时间
        if (!TextUtils.isEmpty(item.getPublishdate_format())) {
            String publishTime = item.getPublishdate_format();
            time.setText(publishTime);
            time.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.GONE);
        }
        //评论
        bigimg_comment.setText(item.getCommentCount() + getContext().getResources().getString(R.string.comment_one));
        //来源
        if (TextUtils.isEmpty(item.getReferName())) {
            source.setVisibility(View.GONE);
        } else {
            source.setVisibility(View.VISIBLE);
            source.setText(item.getReferName());
        }

        //new_tip 大图
        switch (item.getType()) {
            case 2:
                tvNewsTip.setVisibility(View.VISIBLE);
                tvNewsTip.setText(item.getImage_counts() + "图");
                Drawable image_counts = ContextCompat.getDrawable(tvNewsTip.getContext(), R.drawable.icon_image_model_img);
                tvNewsTip.setCompoundDrawablesWithIntrinsicBounds(image_counts, null, null, null);
                break;
            case 11:
                tvNewsTip.setVisibility(View.VISIBLE);
                tvNewsTip.setText(item.getProp4());
                Drawable audio_tip = ContextCompat.getDrawable(tvNewsTip.getContext(), R.drawable.icon_image_model_audio);
                tvNewsTip.setCompoundDrawablesWithIntrinsicBounds(audio_tip, null, null, null);
                break;

            case 5:
                tvNewsTip.setVisibility(View.VISIBLE);
                tvNewsTip.setText(item.getProp4());
                tvNewsTip.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            default:
                tvNewsTip.setVisibility(View.GONE);
        }

        // 类型/直播状态标签，标题前用空格为其留出位置
        StringBuffer cleanStrBuffer = new StringBuffer();
        String newsTypeTitle = NewsTypeTitle.newstypetitle(item.getType(),rootView.getContext());
        // allWidth stays 0 whenever no badge is shown, including unknown live statuses, and the
        // padding step below is then skipped.
        float allWidth = 0;
        // Type 15 shows its badge from liveStatus. Statuses 0 to 3 each set their own text, icon
        // and tint, and any other value hides the badge. The type-title branch is not reached for
        // type 15.
        if (item.getType() == 15) {
            stateLayout.setVisibility(View.VISIBLE);
            switch (item.liveStatus) {
                case 0:
                    readPlayView.setVisibility(View.GONE);
                    stateText.setText("直播预约");
                    Drawable yuyueDrawable = ContextCompat.getDrawable(stateLayout.getContext(), R.drawable.icon_image_live_yuyue);
                    stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(yuyueDrawable, null, null, null);
                    Drawable yuyueBg = Utility.tintDrawable(Color.parseColor("#6F95F7"), ContextCompat.getDrawable(stateLayout.getContext(), R.drawable.micro_live_play_state_bg));
                    stateLayout.setBackground(yuyueBg);

                    // The width is the dimen13 spacing plus the measured text plus the icon width,
                    // all in pixels. For example, 13 + 48 + 12 gives 73 px for the title to clear.
                    allWidth = itemLable.getResources().getDimension(R.dimen.dimen13) + stateText.getPaint().measureText(stateText.getText().toString()) + yuyueDrawable.getIntrinsicWidth();


                    break;
                case 1:
                    // Only the live status shows and starts the play animation. Every other status
                    // hides it, so a recycled row does not keep it visible.
                    readPlayView.setVisibility(View.VISIBLE);
                    readPlayView.setPaintColor(Color.WHITE);
                    readPlayView.start();
                    stateText.setText("直播中");
                    stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    Drawable livingBg = Utility.tintDrawable(Color.parseColor("#FF3131"), ContextCompat.getDrawable(stateText.getContext(), R.drawable.micro_live_play_state_bg));
                    stateLayout.setBackground(livingBg);
                    // This status has no icon, so its width is the text plus the wider dimen26
                    // spacing, which also leaves room for the animation inside the badge.
                    allWidth = itemLable.getResources().getDimension(R.dimen.dimen26) + stateText.getPaint().measureText(stateText.getText().toString());
                    break;
                case 3:
                    Drawable replyDrawable = ContextCompat.getDrawable(stateLayout.getContext(), R.drawable.icon_image_model_video);


                    readPlayView.setVisibility(View.GONE);
                    stateText.setText("直播回放");
                    stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(replyDrawable, null, null, null);
                    Drawable replyBg = Utility.tintDrawable(Color.parseColor("#768CAE"), ContextCompat.getDrawable(stateLayout.getContext(), R.drawable.micro_live_play_state_bg));
                    stateLayout.setBackground(replyBg);
                    allWidth = itemLable.getResources().getDimension(R.dimen.dimen13) + stateText.getPaint().measureText(stateText.getText().toString()) + replyDrawable.getIntrinsicWidth();
                    break;
                case 2:
                    readPlayView.setVisibility(View.GONE);
                    stateText.setText("直播结束");
                    stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    Drawable endBg = Utility.tintDrawable(Color.parseColor("#666666"), ContextCompat.getDrawable(stateText.getContext(), R.drawable.micro_live_play_state_bg));
                    stateLayout.setBackground(endBg);
                    allWidth = itemLable.getResources().getDimension(R.dimen.dimen12) + stateText.getPaint().measureText(stateText.getText().toString());
                    break;
                default:
                    stateLayout.setVisibility(View.GONE);
                    break;
            }

        } else if (!TextUtils.isEmpty(newsTypeTitle)) {

            stateLayout.setVisibility(View.VISIBLE);
            readPlayView.setVisibility(View.GONE);
            stateText.setText(newsTypeTitle);
            stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            stateLayout.setBackground(DefaultBgUtil.generateRoundShapeDrawable(stateLayout.getContext().getResources().getDimensionPixelSize(R.dimen.dimen3), DefaultBgUtil.getTintColor(stateText.getContext())));
            allWidth = itemLable.getResources().getDimension(R.dimen.dimen12) + stateText.getPaint().measureText(stateText.getText().toString());
        } else {

            stateLayout.setVisibility(View.GONE);
        }

        // Worked example: allWidth 73 px and a space measuring 5 px gives (int) 14.6 + 2 = 16
        // spaces. The extra 2 leave a gap between badge and title. When this step is skipped,
        // itemLable keeps the text set by payTips.
        if (stateLayout.getVisibility() == View.VISIBLE && allWidth != 0) {
            float oneBlackWidth = itemLable.getPaint().measureText(" ");

            int blackNum = (int) (allWidth / oneBlackWidth) + 2;

            for (int i = 0; i < blackNum; i++) {
                cleanStrBuffer.append(" ");

            }
            itemLable.setText(cleanStrBuffer + item.getTitle());
        }

        itemIcon.load(item.getLogo(), true);
        // Only types 3 and 5 show the play button. The click listener is set again on every bind,
        // so it captures the current item rather than the one the recycled row showed before.
        switch (item.getType()) {
            case 3:
            case 5:
                playView.setVisibility(View.VISIBLE);
                playView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != playClickListener) {
                            // 配置要求登录后才能播放
                            int loginPlay = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play;
                            // When login_play is 1 and the user is not logged in, the login flow
                            // opens and this click does not start playback.
                            if (loginPlay == 1 && !UserInfo.isLogin(itemView.getContext())) {
                                LoginUtils.invokeLogin(itemView.getContext());
                                return;
                            }
                            // Passes the row root and the image frame so the listener can work on
                            // the row that was tapped.
                            playClickListener.onPlayIcoClick(parent, playLayout, item);
                        }
                    }

                });
                break;
            default:
                playView.setVisibility(View.GONE);
        }

    }
}
