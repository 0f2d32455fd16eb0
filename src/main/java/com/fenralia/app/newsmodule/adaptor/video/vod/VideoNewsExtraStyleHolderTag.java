/*
 * Fills the extra-style video card: it lets the base binder fill the card, then sets the
 * video-specific parts. It shows the play icon, background and duration, hides the comment label,
 * and fills the author from spider_user or from the refer name. It also wires the guide image to
 * the play listener with a login gate. The virtual label is hidden here, and
 * VirtualNewsExtraStyleHolderTag may show it again after this method returns.
 */
package com.fenralia.app.newsmodule.adaptor.video.vod;

import android.text.TextUtils;
import android.view.View;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

public class VideoNewsExtraStyleHolderTag extends ExtraBaseStyleViewHolderTag {
    /**
     * Null when the one-argument constructor is used, which leaves the guide image click inert.
     */
    PlayClickListener playClickListener;
    public VideoNewsExtraStyleHolderTag(View itemView) {
        super(itemView);
    }

    public VideoNewsExtraStyleHolderTag(View itemView, PlayClickListener playClickListener) {
        super(itemView);
        this.playClickListener =  playClickListener;
    }

    @Override
    public void setExtraStyleNewsItemData(final ArticleItem item, boolean isLeftImgMode) {
        super.setExtraStyleNewsItemData(item, isLeftImgMode);

        videoPlayIcon.setVisibility(View.VISIBLE);
        viewBg.setVisibility(View.VISIBLE);
        videoDurationTxt.setVisibility(View.VISIBLE);

        newsCommentLabel.setVisibility(View.GONE);

        // The author icon is hidden first so a recycled card shows it only when this item has a
        // spider_user.
        authorIcon.setVisibility(View.GONE);

        publish_time.setVisibility(TextUtils.isEmpty(item.getPublishdate_format())? View.GONE:View.VISIBLE);
        publish_time.setText(item.getPublishdate_format());


        if(item.getSpider_user() != null){
            authorIcon.setVisibility(View.VISIBLE);
            // The round avatar loads with the global default drawable; authorName's visibility is
            // not changed in this branch.
            FunKt.loadRound(authorIcon, item.getSpider_user().getUserImage(), AppFactoryGlobalConfig.defaultImageLoadDrawable,null);
            authorName.setText(item.getSpider_user().getUserNickName());
        }else{
            // With no spider_user the name shows the refer name, and an empty or null refer name
            // hides it.
            authorName.setVisibility(TextUtils.isEmpty(item.getReferName())?View.GONE:View.VISIBLE);
            authorName.setText(item.getReferName());
        }
        // The listener is replaced on every bind, so it captures the current item rather than one
        // from an earlier bind of this recycled view.
        guideImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(playClickListener != null){
                    // When login_play is 1 and the user is not logged in, the tap opens login
                    // instead of playback; any other login_play value plays directly.
                    if(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1&&!UserInfo.isLogin(itemView.getContext())){
                        LoginUtils.invokeLogin(itemView.getContext());
                    }else{
                        playClickListener.onPlayIcoClick(VideoNewsExtraStyleHolderTag.this.view,imgLayout,item);
                    }
                }
            }
        });

        bottomVideoContentLayout.setVisibility(View.GONE);
        virtualLabel.setVisibility(View.GONE);
    }

    /**
     * pos is ignored; this only forwards to the two-argument bind.
     */
    public void setExtraStyleNewsItemData(ArticleItem item, boolean isLeftImgMode,int pos) {
        setExtraStyleNewsItemData(item,isLeftImgMode);
    }
}
