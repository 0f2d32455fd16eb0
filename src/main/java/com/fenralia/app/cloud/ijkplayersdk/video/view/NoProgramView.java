/*
 * Shows a no-program notice in a supplied layout, optionally followed by the next start time
 * formatted into a string resource, and hides it again. Text is written only on the change to
 * visible. While the notice is shown, later calls with another time leave the text unchanged.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.cloud.ijkplayer.R;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;

public class NoProgramView {
    private RelativeLayout mNoProgramLayout;
    private Context mContext;
    public NoProgramView(Context context, VideoPlayer videoPlayer, RelativeLayout noProgramLayout){
        mNoProgramLayout = noProgramLayout;
        mContext = context;
    }

    public void showNoProgramView(String nextStartTimeString){
        // Already visible means no update; the layout must be hidden first for new text to appear.
        if (mNoProgramLayout.getVisibility() != View.VISIBLE){
            mNoProgramLayout.setVisibility(View.VISIBLE);
            TextView textView = (TextView)mNoProgramLayout.findViewById(R.id.no_program_textview);
            if (!TextUtils.isEmpty(nextStartTimeString)){
                // This resource is a format string, and String.format puts nextStartTimeString
                // into it.
                String time = mContext.getResources().getString(R.string.next_program_time);
                // Builds the text from the base notice, so each hide and show cycle shows a single
                // ", next time" segment.
                textView.setText(mContext.getResources().getString(R.string.no_program_notice) + "," + String.format(time, nextStartTimeString));
            }else{
                // A null or empty time shows the base notice alone.
                textView.setText(R.string.no_program_notice);
            }
        }
    }

    /**
     * Only a VISIBLE layout is hidden; an INVISIBLE one stays as it is.
     */
    public void hideNoProgramView(){
        if (mNoProgramLayout.getVisibility() == View.VISIBLE){
            mNoProgramLayout.setVisibility(View.GONE);
        }
    }
}
