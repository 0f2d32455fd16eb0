/*
 * Drives an inflated ad overlay made of a back button, a full-screen button, a countdown label and
 * a detail text. A tap on either button asks the player to toggle full screen. A tap on the detail
 * text sends the stored link, video flag and ad item to the registered click listener. Callers
 * supply these through setters before any tap. changeView brings the buttons in line with the
 * player's full-screen state, and updateVideoTimeLabel writes the remaining seconds.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.cloud.ijkplayer.R;
import com.fenralia.app.cloud.ijkplayersdk.obj.AdItem;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.AdCliclkListenter;

public class VideoAdControl implements View.OnClickListener {

    public android.view.View view;
    private ImageView video_ad_back;
    private TextView video_ad_timetext, video_detail_text;
    private ImageView video_detail_full;
    private Context context;
    private int mCountDown = 0;
    private String mLinkurl;
    private AdItem mAdItem;
    private boolean ispauseTime = false;
    private boolean isVideoAd = false;
    public void setIsVideoAd(boolean isVideoAd) {
        this.isVideoAd = isVideoAd;
    }

    public void setLinkUrl(String linkurl) {
        this.mLinkurl = linkurl;
    }

    public void setAdItem(AdItem items){
        mAdItem = items;
    }

    private AdCliclkListenter videoAdOnClick;
    public void setVideoAdOnClick(AdCliclkListenter videoAdOnclick) {
        this.videoAdOnClick = videoAdOnclick;
    }

    private VideoPlayer player;

    /**
     * initView must run before setListener, because the listeners attach to the views that
     * initView finds.
     */
    public VideoAdControl(Context context, android.view.View view, VideoPlayer player) {
        this.context = context;
        this.view = view;
        this.player = player;
        initView();
        setListener();
    }

    private void initView() {

        video_ad_back = (ImageView) view.findViewById(R.id.video_ad_back);
        video_ad_timetext = (TextView) view.findViewById(R.id.video_ad_timetext);
        video_detail_full = (ImageView) view.findViewById(R.id.video_detail_full);
        video_detail_text = (TextView) view.findViewById(R.id.video_detail_text);
        // The back button starts hidden until changeView or setFullScreenBtnVisible shows it.
        video_ad_back.setVisibility(View.GONE);


    }

    private void setListener() {
        video_ad_back.setOnClickListener(this);
        video_detail_full.setOnClickListener(this);
        video_detail_text.setOnClickListener(this);
    }

    public void changeView(){

        // When toggling is disabled, both buttons keep whatever visibility they already had.
        if(!player.isToggleFullScreenEnable()){
            return;
        }

        // The full-screen button is hidden in both states; only the back button depends on full
        // screen.
        if (player.isFullScreen()) {
            video_ad_back.setVisibility(View.VISIBLE);
            video_detail_full.setVisibility(View.GONE);
        } else {
            video_ad_back.setVisibility(View.GONE);
            video_detail_full.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one visibility to both buttons, overriding what changeView set.
     */
    public void setFullScreenBtnVisible(int visible){
        video_detail_full.setVisibility(visible);
        video_ad_back.setVisibility(visible);
    }

    public void show() {
        // Acts only from GONE, so an INVISIBLE overlay stays invisible.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);

        }

    }

    public void hide() {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Views are compared against the fields found in initView.
        if(v.equals(video_ad_back) || v.equals(video_detail_full)){
            player.toggleFullScreen();
        }else if(v.equals(video_detail_text)){
            // With no listener the tap is ignored; the link and item are null unless their setters
            // were called.
            if(videoAdOnClick !=null){
                videoAdOnClick.OnAdCliclkListenter(mLinkurl, isVideoAd, mAdItem);
            }
        }
    }

    public void updateVideoTimeLabel(int current, int total) {

        // Converts elapsed time into remaining time, e.g. current 5 and total 30 give 25; current
        // 35 and total 30 give -5, which is clamped to 0.
        current = total - current;
        if (current < 0) {
            current = 0;
        }
        String timeText = context.getResources().getString(R.string.ad_count_down_text);
        // Every "*" in the resource is replaced by the remaining count.
        timeText = timeText.replace("*", "" + current);
        SpannableString timeSpan = new SpannableString(timeText);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Bolds the single character at offset 3 of the final text, so that text must be at least
        // 4 characters long.
        timeSpan.setSpan(boldSpan, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        video_ad_timetext.setText(timeSpan);

    }



}
