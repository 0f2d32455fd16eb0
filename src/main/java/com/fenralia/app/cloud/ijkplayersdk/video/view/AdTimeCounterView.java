/*
 * Shows or hides a countdown label inside a supplied layout. A non-empty remaining-time string is
 * rendered in red ahead of the skip-ads text, and the layout is made visible. A null or empty
 * string hides the layout and clears the label. The player argument is not stored.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.cloud.ijkplayer.R;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;

public class AdTimeCounterView {
    private RelativeLayout mAdTimeCounterLayout;
    private Context mContext;
    public AdTimeCounterView(Context context, VideoPlayer videoPlayer, RelativeLayout adTimeCounterLayout){
        mAdTimeCounterLayout = adTimeCounterLayout;
        mContext = context;
    }

    public void setAdTimeView(String remainingTime){
        // The label is looked up on every call, so the layout must contain this id.
        TextView adRemainingTime = (TextView)mAdTimeCounterLayout.findViewById(R.id.ad_time_count_textview);
        if (!TextUtils.isEmpty(remainingTime)){
            adRemainingTime.setText(Html.fromHtml("<font color=\"#ff0000\">" + remainingTime + "</font> "+ mContext.getResources().getString(R.string.skip_ads)));
            mAdTimeCounterLayout.setVisibility(View.VISIBLE);
        }else{
            mAdTimeCounterLayout.setVisibility(View.GONE);
            adRemainingTime.setText("");
        }
    }

    public void hideNoProgramView(){
        // Only a VISIBLE layout is hidden; an INVISIBLE one is left as it is.
        if (mAdTimeCounterLayout.getVisibility() == View.VISIBLE){
            mAdTimeCounterLayout.setVisibility(View.GONE);
        }
    }
}
