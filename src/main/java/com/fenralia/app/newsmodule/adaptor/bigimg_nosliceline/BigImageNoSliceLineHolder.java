/*
 * Binds one article to a row's image, title, play button and bottom spacer. The constructor looks
 * the views up once and wires the play button. setViewHolderData then runs on every bind and swaps
 * in the current article. The click handler reads that article when tapped, so a recycled row
 * plays the article last bound to it.
 */
package com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * 大图无分隔线样式的条目：整宽大图、标题；视频条目显示播放按钮，点击后在图片容器内播放；最后一条底部留白
 */
public class BigImageNoSliceLineHolder {

    View itemView;
    ImageView guideImg;
    TextView newsTitle;
    ImageView playView;
    ViewGroup imgLayout;
    View bottomSpace;
    PlayClickListener playClickListener;
    CatalogItem catalogItem;
    ArticleItem item;

    public BigImageNoSliceLineHolder(View itemView, PlayClickListener playClickListener) {
        this.itemView = itemView;
        this.playClickListener = playClickListener;
        guideImg = itemView.findViewById(R.id.guideImg);
        newsTitle = itemView.findViewById(R.id.newsTitle);
        playView = itemView.findViewById(R.id.videoPlayView);
        imgLayout = itemView.findViewById(R.id.imgLayout);
        bottomSpace = itemView.findViewById(R.id.bottomSpace);
        // The listener is set once per holder and reads the item field at click time, not at
        // creation.
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing before the first bind or when there is no callback. It passes the
                // row view and the image container along with the article.
                if (BigImageNoSliceLineHolder.this.playClickListener != null && item != null) {
                    BigImageNoSliceLineHolder.this.playClickListener.onPlayIcoClick(BigImageNoSliceLineHolder.this.itemView, imgLayout, item);
                }
            }
        });
    }

    public void setViewHolderData(ArticleItem item, boolean isLast, CatalogItem catalogItem) {
        this.item = item;
        this.catalogItem = catalogItem;
        FunKt.load(guideImg, item.getLogo());
        newsTitle.setText(item.getTitle());
        // The title is hidden for null or empty text so it takes no space.
        newsTitle.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        // 视频点播、视频直播且有播放回调时才显示播放按钮
        boolean playable = playClickListener != null && (item.getType() == 5 || item.getType() == 3);
        // Visibility is set on every bind because a recycled row may have shown the button for an
        // earlier item.
        playView.setVisibility(playable ? View.VISIBLE : View.GONE);
        // Only the last row shows the bottom space. Every other row resets it to GONE.
        bottomSpace.setVisibility(isLast ? View.VISIBLE : View.GONE);
    }
}
