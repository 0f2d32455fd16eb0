/*
 * Holds the four views of one video row, found once in the inflated layout, so ItemVideoAdapter
 * can bind the cover image, play animation, live overlay and center play button.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.cloud.ijkplayersdk.video.view.ReadPlayView2;

public class JItemVideo extends RecyclerView.ViewHolder {
    NetImageViewX hamapiImage;
    RelativeLayout rlLive;
    ReadPlayView2 play;
    public View center_play;

    public JItemVideo(View itemView) {
        super(itemView);
        hamapiImage = itemView.findViewById(R.id.hamapiImage);
        center_play = itemView.findViewById(R.id.center_play);
        rlLive = itemView.findViewById(R.id.rl_live);
        play = itemView.findViewById(R.id.play);
    }
}
