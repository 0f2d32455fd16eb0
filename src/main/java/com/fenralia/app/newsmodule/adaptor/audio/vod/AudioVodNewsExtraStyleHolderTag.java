/*
 * Binds one article into an extra-style row for on-demand media. It runs the base binding first
 * and then forces the media-specific parts: the play icon and bottom media bar are shown, the
 * comment and virtual labels are hidden, and the play count and duration appear only when their
 * data exists.
 */
package com.fenralia.app.newsmodule.adaptor.audio.vod;

import android.text.TextUtils;
import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;

public class AudioVodNewsExtraStyleHolderTag extends ExtraBaseStyleViewHolderTag {

    public AudioVodNewsExtraStyleHolderTag(View view) {
        super(view);
    }

    @Override
    public void setExtraStyleNewsItemData(ArticleItem newsItem, boolean allowShowComment) {
        super.setExtraStyleNewsItemData(newsItem, allowShowComment);
        //图片底部 播放按钮icon
        videoPlayIcon.setVisibility(View.VISIBLE);
        //视频时长
        videoDurationTxt.setVisibility(View.VISIBLE);
        //评论
        newsCommentLabel.setVisibility(View.GONE);
        //播放次数
        try {
            // A missing hitCount falls back to -1, which the check treats as absent, while 0 still
            // shows as "0". Any exception, such as a missing JSON object, hides the count.
            int hitCount = newsItem.orginDataObject.optInt("hitCount", -1);
            if (hitCount >= 0) {
                playedTime.setVisibility(View.VISIBLE);
                playedTime.setText("" + hitCount);
            } else {
                playedTime.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            playedTime.setVisibility(View.GONE);
        }
        bottomVideoContentLayout.setVisibility(View.VISIBLE);
        virtualLabel.setVisibility(View.GONE);

        // This replaces the VISIBLE set earlier: an empty prop4 hides the duration text.
        if(TextUtils.isEmpty(newsItem.getProp4())) {
            videoDurationTxt.setVisibility(View.GONE);
        }else{
            videoDurationTxt.setVisibility(View.VISIBLE);
        }
    }

}
