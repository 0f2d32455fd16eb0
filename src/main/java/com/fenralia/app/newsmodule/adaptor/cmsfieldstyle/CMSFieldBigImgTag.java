/*
 * Binds the big-image CMS style, which the dispatcher uses for style types 1, 7 and 11.
 * setCMSStyleItemData inflates the stub and fills the shared fields. It then decides whether the
 * image acts as a play button, and sets the image ratio and loads the picture. Its getView
 * replaces the base binding and picks one of two title blocks by server config. Play clicks go to
 * the PlayClickListener given to the constructor, after an optional login check.
 */
package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.view.RatioFrameLayout;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

public class CMSFieldBigImgTag extends BaseCMSStyleTag implements CMSStyleItemHandle {
    protected CornerBlurView itemIcon;
    protected ImageView videoPlayView;
    protected RatioFrameLayout iconLayout;
    public final float DEFAULT_SIZE = 2.4f;
    final float C16_9 = (16 / 9f);
    final float C1_1 = 1f;
    /**
     * The ratio applied last, recomputed on every bind.
     */
    public float sizeP=DEFAULT_SIZE;

    private PlayClickListener playerListener;

    public CMSFieldBigImgTag(View view, PlayClickListener playerListener,CatalogItem item) {
        super(view,item);
        this.playerListener = playerListener;

    }


    @Override
    public void setCMSStyleItemData(ArticleItem item) {
        inflate();
        setBaseInfo(item);
        //视频标签及播放标签
        switch (item.getType()) {
            // Item types 3 and 5 get a play button only when the style type is 7 or 1. Every other
            // case removes the listener and makes the image non-clickable, so a holder bound again
            // for another article does not keep the previous click handler.
            case 3:
            case 5: {
                if (item.getCmsCustomStyle().type == 7 || item.getCmsCustomStyle().type == 1) {
                    videoPlayView.setVisibility(View.VISIBLE);
                    itemIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (playerListener != null) {
                                // When login_play is 1 and the user is not logged in, the login
                                // flow opens and playback does not start. With a null listener the
                                // click does nothing.
                                if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1) {
                                    if (!UserInfo.isLogin(itemView.getContext())) {
                                        LoginUtils.invokeLogin(itemView.getContext());
                                        return;
                                    }
                                }
                                // Passes the holder's layout, the image container and the current
                                // article to the listener.
                                playerListener.onPlayIcoClick(CMSFieldBigImgTag.this.view,iconLayout,item);
                            }
                        }
                    });
                }else {
                    videoPlayView.setVisibility(View.GONE);
                    itemIcon.setOnClickListener(null);
                    itemIcon.setClickable(false);
                }

            }
            break;
            default:
                videoPlayView.setVisibility(View.GONE);
                itemIcon.setOnClickListener(null);
                itemIcon.setClickable(false);
        }
        //图片
        //noinspection ConstantConditions
        if (itemIcon != null) {
            // Example: style type 7 gives 16/9, about 1.78; type 11 gives 1; type 1 and any other
            // type fall back to DEFAULT_SIZE 2.4.
            if (item.getCmsCustomStyle().type == 7) {
                sizeP = C16_9;
            } else  if (item.getCmsCustomStyle().type == 11) {
                sizeP = C1_1;
            } else {
                sizeP = DEFAULT_SIZE;
            }
            iconLayout.setRatio(sizeP);
            // Uses the first custom image path, and with an empty list falls back to the article
            // logo; the server config isRound flag sets corner rounding.
            if (item.getCmsCustomStyle().getImgPath().size()>0){
                String picUrl=item.getCmsCustomStyle().getImgPath().get(0);
                itemIcon.load(picUrl,AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound());
            }else {
                String picUrl=item.getLogo();
                itemIcon.load(picUrl, AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound());
            }
        }


    }

    /**
     * Binds only this layout's ids and does not call the base getView. A getBig() value of 1 picks
     * the first title block and hides the second, and any other value does the reverse, so the
     * shared title fields point at the visible block.
     */
    @Override
    public void getView() {
        initSpiderView();
        vrTag =  view.findViewById(R.id.vrTag);
        itemIcon =   Utility.findViewById(view,R.id.itemIcon);
        videoPlayView =  view.findViewById(R.id.videoPlayView);
        iconLayout = view.findViewById(R.id.iconLayout);
        tvNewsTip = view.findViewById(R.id.tvNewsTip);
        infoView =  view.findViewById(R.id.infoView);
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(view.getContext()).getBig() == 1) {
            stateLayout = (ViewGroup) view.findViewById(R.id.stateLayout);
            readPlayView = view.findViewById(R.id.readPlayView);
            stateText = (TextView) view.findViewById(R.id.stateText);
            newsTitle = view.findViewById(R.id.newsTitle);

            view.findViewById(R.id.titleLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.titleLayout2).setVisibility(View.GONE);
        } else {
            stateLayout = (ViewGroup) view.findViewById(R.id.stateLayout2);
            readPlayView = view.findViewById(R.id.readPlayView2);
            stateText = (TextView) view.findViewById(R.id.stateText2);
            newsTitle = view.findViewById(R.id.newsTitle2);

            view.findViewById(R.id.titleLayout2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.titleLayout).setVisibility(View.GONE);
        }
    }
}
