/*
 * Shows an image ad in a supplied layout, with an optional close button and a tap-through link.
 * The four-argument setAdImageUrl stores the item, link, listeners and countdown, sizes the image
 * for full screen, paused playback or inline display, then shows the image and the layout. The
 * two-argument overload only stores the item state and shows the image. showAdImage loads the
 * picture over a placeholder and, when a countdown is set, starts the ad through the listener once
 * loading ends. The public player field must be set before the four-argument overload runs outside
 * full screen, because its pause flag and size are read there.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.fenralia.app.cloud.ijkplayer.R;
import com.fenralia.app.cloud.ijkplayersdk.obj.AdItem;
import com.fenralia.app.cloud.ijkplayersdk.untils.GlideUtils;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.AdCliclkListenter;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.FullscreenAdvertiseListener;

public class VideoAdvancedImageView {
    private ImageView advancedImageView;

    private RelativeLayout layout_img;
    private ImageButton btn_img;
    private Context context;

    private int mCountDown = 0;
    // 广告图片是否可以关闭广告
    private boolean mCanClose = true;
    /**
     * Receives onStart when loading ends and onClose from the close button.
     */
    private FullscreenAdvertiseListener mListener;
    private View view;
    /**
     * Hidden for every new ad, and shown only in the paused-playback layout.
     */
    View video_detail_text;

    private String mAdLinkUrl;
    private AdItem mAdImageItem;
    private AdCliclkListenter mAdlistener;
    /**
     * Assigned by the caller; its pause flag is reset when the ad is closed.
     */
    public VideoPlayer player;


    public VideoAdvancedImageView(Context context, View view) {
        this.context = context;
        this.view = view;
        initView();
    }

    private void initView() {
        advancedImageView = view.findViewById(R.id.ad_image);
        btn_img = (ImageButton) view.findViewById(R.id.ad_close_img_btn);
        layout_img = view.findViewById(R.id.layout_imga);
        video_detail_text=view.findViewById(R.id.video_detail_text);

    }



    /**
     * The listener must be non-null, since its countdown is set before anything checks it.
     */
    public void setAdImageUrl(AdItem adimageitem, FullscreenAdvertiseListener listener, final AdCliclkListenter adlistener, boolean isFullScreen) {
        if (adimageitem == null)
            return;
        // An item with an empty image URL is ignored and leaves the previous ad's state intact.
        if (TextUtils.isEmpty(adimageitem.getUrl()))
            return;
        mAdImageItem = adimageitem;
        listener.setCountDown(adimageitem.getCountDown());
        // Without a link, the previous link is cleared so a tap opens nothing.
        if (!TextUtils.isEmpty(adimageitem.getLinkUrl())) {
            mAdLinkUrl = adimageitem.getLinkUrl();
            mAdlistener = adlistener;
        } else {
            mAdLinkUrl = null;
        }
        mListener = listener;
        mCanClose = adimageitem.getCanClose();
        mCountDown = adimageitem.getCountDown();
        ViewGroup.LayoutParams params = advancedImageView.getLayoutParams();
        video_detail_text.setVisibility(View.GONE);
        if (isFullScreen) {
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;

        } else {
            // Outside full screen with no pause in effect, the image keeps its own size.
            if(!player.isAdpuaseplay){
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }else{
                int w = player.getMeasuredWidth();
                int h = player.getMeasuredHeight();
                // During a pause the image takes half the player's measured size, e.g. 1080x608
                // gives 540x304, and the detail text is shown.
                params.width = w/2;
                params.height = h/2;
                video_detail_text.setVisibility(View.VISIBLE);
            }

        }
        // The params are set back on the view so that the new size takes effect.
        advancedImageView.setLayoutParams(params);

        showAdImage(adimageitem);
        showAdvertiseView();
    }

    /**
     * Replaces every "cover_content" in the template, e.g. content "A" and template "x
     * cover_content y" give "x A y"; a null argument gives "".
     */
    public static String getTypeText(String content, String contentTemplate) {
        if (content == null || contentTemplate == null) {
            return "";
        }
        String type = contentTemplate.replace("cover_content", content);
        return type;
    }

    private void showAdImage(AdItem adimageitem) {
        layout_img.setVisibility(View.VISIBLE);
        if (mCanClose) {
            btn_img.setVisibility(View.VISIBLE);
            // Each call installs a new click handler in place of the previous one.
            btn_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player != null) {
                        // Closing ends the paused-playback mode, so the next inline ad uses
                        // wrap-content sizing.
                        player.isAdpuaseplay = false;
                    }
                    hideAdvertiseView();
                    if (mListener != null) {
                        mListener.onClose();
                    }
                }
            });
        } else {
            btn_img.setVisibility(View.GONE);
        }
        // The placeholder goes in first so the previous ad's picture does not show while the new
        // one loads.
        advancedImageView.setImageResource(R.drawable.default_advertise_image);
        GlideUtils.loadUrl(adimageitem.getUrl(), advancedImageView, new GlideUtils.GlideLoadListener() {
            @Override
            public void success(Drawable resource) {
            }

            @Override
            public void failed() {
                // A failed load is routed to success(), so the ad still starts and the placeholder
                // stays visible.
                success();
            }

            @Override
            public void success() {
                // A countdown of zero or less sends no onStart and leaves the player's loading
                // view as it is.
                if (mCountDown > 0) {
                    if (mListener != null) {
                        if (player != null) {
                            player.hideLoadingView();
                        }
                        mListener.onStart();
                    }
                }
            }
        }, ContextCompat.getDrawable(context, R.drawable.default_advertise_image));
        advancedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty link makes the tap do nothing.
                if (!TextUtils.isEmpty(mAdLinkUrl)) {
                    String adurl = mAdLinkUrl;
                    // Prefix a scheme only when the link has none
                    if (mAdLinkUrl.indexOf("http://") < 0 && mAdLinkUrl.indexOf("https://") < 0) {
                        adurl = "http://" + mAdLinkUrl;
                    }
                    if (mAdlistener != null)
                        mAdlistener.OnAdCliclkListenter(adurl, false, mAdImageItem);
                }
            }
        });
    }

    public void setAdImageUrl(AdItem adimageitem, final AdCliclkListenter listener) {
        if (adimageitem == null)
            return;
        if (TextUtils.isEmpty(adimageitem.getUrl()))
            return;
        mAdImageItem = adimageitem;
        mCanClose = adimageitem.getCanClose();
        if (!TextUtils.isEmpty(adimageitem.getLinkUrl())) {
            mAdLinkUrl = adimageitem.getLinkUrl();
            // With a link present, mListener is cleared, so loading sends no onStart and the close
            // button sends no onClose; without a link, the earlier mListener stays.
            mListener = null;
            mAdlistener = listener;
        } else {
            mAdLinkUrl = null;
        }

        mCountDown = adimageitem.getCountDown();

        // Unlike the four-argument overload, this one neither resizes the image nor changes the
        // outer view's visibility.
        showAdImage(adimageitem);

    }

    public void hideAdvertiseView() {
        // clear does nothing, so hiding changes only visibility; an INVISIBLE view is left as it
        // is.
        if (view.getVisibility() == View.VISIBLE) {
            clear();
            view.setVisibility(View.GONE);
        }
    }

    public void showAdvertiseView() {
        // Acts only from GONE, so an INVISIBLE view stays invisible.
        if (this.view.getVisibility() == View.GONE) {
            view.setVisibility(RelativeLayout.VISIBLE);
        }
    }

    public void clear() {
    }

}
