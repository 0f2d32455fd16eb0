/*
 * Shows a list of video rows whose play state follows one shared VideoPlayer. currentIndex marks
 * the row tied to the player. A tap on that row pauses, restarts after completion, or starts
 * playback; a tap on another row starts the player at its currentMediaIndex and makes that row
 * current. Each player event (prepare, pause, resume, complete) rebinds every row, so each row
 * re-reads isPlaying. The row position travels from bind to click through the view tag, and clicks
 * act only while itemClickListener is set.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.microlive.LivesType3;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class ItemVideoAdapter extends BaseRecyclerAdapter<LivesType3> {


    public ItemVideoAdapter(Context context, VideoPlayer player) {
        super(context);
        this.player = player;
        // Every player event rebinds all rows; onPrepared also adopts the player's data as
        // currentIndex when no row is current yet.
        player.setOnPlayerListener(new VideoPlayerListenerImpl() {

            @Override
            public void onResume(int visiablePosition) {
                super.onResume(visiablePosition);
                notifyDataSetChanged();
            }

            @Override
            public void onpause(int visiablePosition) {
                super.onpause(visiablePosition);
                Log.d("J8ItemVideoAdapter", "onpause  currentIndex :: " + currentIndex);

                notifyDataSetChanged();
            }

            @Override
            public void oncomplete(int visiablePosition) {
                super.oncomplete(visiablePosition);
                Log.d("J8ItemVideoAdapter", "oncomplete  currentIndex :: " + currentIndex);

                notifyDataSetChanged();
            }

            @Override
            public void onPrepared(int visiablePosition) {
                super.onPrepared(visiablePosition);
                // Only when no row is current: if the player's data holds an Integer, which the
                // click handler sets to the tapped position, it becomes currentIndex, e.g. data 3
                // gives currentIndex 3.
                if (currentIndex == -1){
                    if (ItemVideoAdapter.this.player != null && ItemVideoAdapter.this.player.data instanceof Integer) {
                        ItemVideoAdapter.this.currentIndex = (int) ItemVideoAdapter.this.player.data;
                    }
                }
                Log.d("J8ItemVideoAdapter", "onPrepared  currentIndex :: " + currentIndex);

                notifyDataSetChanged();
            }
        });
    }

    VideoPlayer player;
    /**
     * -1 means no row is tied to the player, so no bound position matches it and every row shows
     * as stopped.
     */
    int currentIndex = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.microitemvideo, parent, false);

        JItemVideo itemHolder = new JItemVideo(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    try {
                        // Parses the position saved by onBindViewHolder; a non-numeric tag throws,
                        // and the catch below skips the whole tap.
                        int index = Integer.valueOf(view.getTag() + "");
                        Log.d("J8ItemVideoAdapter", "index  = " + index+"  currentIndex :: " + currentIndex);
                        if (index == currentIndex) {
                            // Play state changes only when the current item has a video path; with
                            // an empty path the click is still reported and the rows rebind.
                            if (!(TextUtils.isEmpty(getItem(index).getVideopath()))) {
                                if (player.isPlaying()) {
                                    player.pause();
                                } else {
                                    // After completion, or when auto-play is off, playback is
                                    // started again from currentMediaIndex; otherwise start()
                                    // resumes the paused player.
                                    if (player.isComplete()) {
                                        player.setAutoPlay(true);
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
                            }
                        } else {
                            // A different row: auto-play is turned on, the player starts at its
                            // currentMediaIndex, and the tapped row becomes current.
                            player.setAutoPlay(true);
                            player.playVideobj(player.currentMediaIndex);
                            player.resume_button_playstatus();
                            currentIndex = index;
                        }
                        // Stored on the player so onPrepared can recover the row while
                        // currentIndex is still -1.
                        player.data = index;
                        itemClickListener.onItemClick(index, true, ItemVideoAdapter.this);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JItemVideo itemVideo = (JItemVideo) holder;
        // The click handler parses this tag back into the row index.
        holder.itemView.setTag(position);
        itemVideo.hamapiImage.defaultBackGroundColor = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
        itemVideo.hamapiImage.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();

        itemVideo.play.setPaintColor(Color.WHITE);

        itemVideo.center_play.setBackgroundResource(R.drawable.icon_stop);

        // A null item shows the default image instead of loading a path.
        if (getItem(position) != null) {
            itemVideo.hamapiImage.load(getItem(position).getImagepath());
        } else {
            itemVideo.hamapiImage.setDefaultRes(true);
        }

        // Only the current row, while the player is playing, hides the center button and shows the
        // animation and live overlay. Every other row is reset, which also clears state left in
        // recycled holders.
        if (currentIndex == position && player.isPlaying()) {
            itemVideo.center_play.setVisibility(View.GONE);
            itemVideo.play.start();
            itemVideo.rlLive.setVisibility(View.VISIBLE);
        } else {
            itemVideo.center_play.setVisibility(View.VISIBLE);
            itemVideo.play.pause();
            itemVideo.rlLive.setVisibility(View.GONE);
        }

    }

}
