/*
 * Binds video list rows and tracks which row is active for one shared VideoPlayer. currentIndex
 * stays -1 until a row is clicked, or until the player prepares while holding an Integer in
 * player.data. Each click writes the tapped position into player.data. The player callbacks for
 * resume, pause, complete and prepared all trigger a full rebind. onBindViewHolder shows the
 * playing look only on the row equal to currentIndex, and only while the player is playing. Clicks
 * read the row position from the item view's tag, which is set during binding. They toggle
 * playback on the active row or start playback for another row, then notify itemClickListener.
 */
package com.gardavia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavia.bean.ListData;
import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.cloud.ijkplayersdk.video.view.ReadPlayView2;

public class HeBeiItemVideoAdapter extends BaseRecyclerAdapter<ListData> {
    VideoPlayer player;
    /**
     * Position of the active row, or -1 when no row has been chosen; it is compared with bind
     * positions.
     */
    int currentIndex = -1;

    public HeBeiItemVideoAdapter(Context context, VideoPlayer player) {
        super(context);
        this.player = player;
        // Every callback rebinds all rows so the highlight and the animated play view follow the
        // player state.
        player.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onResume(int position) {
                super.onResume(position);
                notifyDataSetChanged();
            }

            @Override
            public void onpause(int position) {
                super.onpause(position);
                Log.d("J8ItemVideoAdapter", "onpause  currentIndex :: " + currentIndex);
                notifyDataSetChanged();
            }

            @Override
            public void oncomplete(int position) {
                super.oncomplete(position);
                Log.d("J8ItemVideoAdapter", "oncomplete  currentIndex :: " + currentIndex);
                notifyDataSetChanged();
            }

            @Override
            public void onPrepared(int position) {
                super.onPrepared(position);
                // player.data is adopted only when no row is active yet. Example: data is 0 and
                // currentIndex is -1, so row 0 becomes active; after a click, currentIndex is
                // already set and is kept.
                if (currentIndex == -1 && HeBeiItemVideoAdapter.this.player != null && HeBeiItemVideoAdapter.this.player.data instanceof Integer) {
                    currentIndex = ((int) HeBeiItemVideoAdapter.this.player.data);
                }
                Log.d("J8ItemVideoAdapter", "onPrepared  currentIndex :: " + currentIndex);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.hebei_microitemvideo, parent, false);
        VideoHolder videoHolder = new VideoHolder(inflate);
        // A single listener is set per inflated view; the position comes from the tag because a
        // holder is reused for different positions.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    try {
                        // "" + tag turns the position tag into text before parsing; a missing tag
                        // becomes "null", which throws NumberFormatException and is caught below.
                        int index = Integer.valueOf("" + v.getTag());
                        Log.d("J8ItemVideoAdapter", "index  = " + index + "  currentIndex :: " + currentIndex);
                        // On the active row, a playing player pauses, a finished one replays from
                        // currentMediaIndex, and any other state starts playback, first turning
                        // autoplay on and loading the media if autoplay was off.
                        if (index == currentIndex) {
                            if (!TextUtils.isEmpty(getItem(index).getLivePath())) {
                                if (player.isPlaying()) {
                                    player.pause();
                                } else if (player.isComplete()) {
                                    player.setAutoPlay(true);//重播
                                    player.playVideobj(player.currentMediaIndex);
                                    player.resume_button_playstatus();
                                } else {
                                    if (!player.isAutoPlay()) {
                                        player.setAutoPlay(true);
                                        player.playVideobj(player.currentMediaIndex);
                                    } else {
                                        player.start();
                                    }
                                }
                            }
                        } else {
                            // A different row turns autoplay on, plays currentMediaIndex,
                            // refreshes the play buttons and becomes the active row.
                            player.setAutoPlay(true);
                            player.playVideobj(player.currentMediaIndex);
                            player.resume_button_playstatus();
                            currentIndex = index;
                        }
                        // Stores the tapped position where onPrepared reads it while currentIndex
                        // is -1.
                        player.data = index;
                        itemClickListener.onItemClick(index, true, HeBeiItemVideoAdapter.this);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return videoHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoHolder videoHolder = (VideoHolder) holder;
        // The tag gives the shared click listener this row's current position.
        holder.itemView.setTag(position);
        videoHolder.play.setPaintColor(Color.WHITE);
        videoHolder.tvTitle.setText(getItem(position).getTitle());
        // The second argument is the dimen2 dimension in pixels, truncated to an int.
        videoHolder.hamapiImage.load(getItem(position).getImagepath(), (int) context.getResources().getDimension(R.dimen.dimen2));
        // Both conditions are needed. Example: with currentIndex 2 and the player paused, row 2
        // takes the else branch and shows the center play button like every other row.
        if (currentIndex == position && player.isPlaying()) {
            videoHolder.center_play.setVisibility(View.GONE);
            videoHolder.play.start();
            videoHolder.rlLive.setVisibility(View.VISIBLE);
            videoHolder.layout.setBackgroundResource(R.drawable.hebei_zijiwei_shape);
        } else {
            videoHolder.center_play.setVisibility(View.VISIBLE);
            videoHolder.play.pause();
            videoHolder.rlLive.setVisibility(View.GONE);
            // Resource 0 clears the background so a recycled view does not keep the highlight
            // shape.
            videoHolder.layout.setBackgroundResource(0);
        }
    }

    /**
     * Holds the row's child views, looked up once when the layout is inflated.
     */
    class VideoHolder extends RecyclerView.ViewHolder {
        View center_play;
        View layout;
        CornerBlurView hamapiImage;
        ReadPlayView2 play;
        TextView tvTitle;
        RelativeLayout rlLive;

        public VideoHolder(View itemView) {
            super(itemView);
            hamapiImage = (CornerBlurView) itemView.findViewById(R.id.hamapiImage);
            center_play = itemView.findViewById(R.id.center_play);
            play = (ReadPlayView2) itemView.findViewById(R.id.play);
            rlLive = (RelativeLayout) itemView.findViewById(R.id.rl_live);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
