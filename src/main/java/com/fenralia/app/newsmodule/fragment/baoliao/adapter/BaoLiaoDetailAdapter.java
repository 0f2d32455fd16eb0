/*
 * Renders the media grid on a tip-off's detail page. When the adapter holds exactly one item and
 * it is a video, that row becomes an inline player driven by a BaoLiaoVideoListPlayerUtil, which
 * the constructor builds over the given recyclerView. setGridList must supply both the items and
 * the BaoLiaoMeta, because the player reads its video data from meta when the thumbnail or badge
 * is tapped. Other taps on a row are passed by position to the OnItemClickListener. The pause,
 * stop, resume and destroy wrappers pass lifecycle calls on to the player helper, skipping them
 * when it is null.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.views.CornerBlurView;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.BaoLiaoVideoListPlayerUtil;
import com.fenralia.app.newsmodule.fragment.baoliao.OnItemClickListener;
import com.fenralia.app.newsmodule.fragment.baoliao.model.detail.ImageGridItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoLiaoDetailAdapter extends RecyclerView.Adapter<BaoLiaoDetailAdapter.BaoLiaoHolder> implements View.OnClickListener {

    private List<ImageGridItem> list;
    private Context context;
    private OnItemClickListener clickListener;


    private BaoLiaoMeta meta;
    public BaoLiaoVideoListPlayerUtil videoListPlayerUtil;
    /**
     * Set only in setVideoPlayer, so stopVideo does nothing until a single-video row has been
     * bound.
     */
    VideoPlayer videoPlayer;


    public BaoLiaoDetailAdapter(Context context, OnItemClickListener listener, View recyclerView) {
        this.context = context;
        this.clickListener = listener;
        list = new ArrayList<>();

        this.videoListPlayerUtil = new BaoLiaoVideoListPlayerUtil(context, recyclerView);

    }

    public void pausePlay() {
        if (videoListPlayerUtil != null)
            videoListPlayerUtil.pausePlay();
    }

    public void ondestory() {
        if (videoListPlayerUtil != null)
            videoListPlayerUtil.onDestroy();
    }

    public void stopPlay() {
        if (videoListPlayerUtil != null)
            videoListPlayerUtil.stopPlay();
    }

    public void playResume() {
        if (videoListPlayerUtil != null)
            videoListPlayerUtil.getPlayer().resume();
    }

    /**
     * meta and the items are replaced together, so the player always reads video data that belongs
     * to the items currently shown.
     */
    public void setGridList(List<ImageGridItem> list, BaoLiaoMeta meta) {
        this.meta = meta;
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public ImageGridItem getItem(int position) {
        return list.get(position);
    }


    public List<ImageGridItem> getData() {
        return list;
    }

    @Override
    public BaoLiaoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaoLiaoHolder holder = new BaoLiaoHolder(LayoutInflater.from(context)
                .inflate(R.layout.baoliao_media_detail_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaoLiaoHolder holder, int position) {
        ImageGridItem model = list.get(position);
        holder.delete.setVisibility(View.GONE);
        // Example: a list holding one video gets the inline player container and the play badge; a
        // list of three that includes a video hides both and shows only the time label, with a
        // video icon on its left.
        if (model.isVideo()) {
            holder.videoTag.setVisibility(View.VISIBLE);
            holder.tvVideoTime.setVisibility(View.VISIBLE);
            holder.videoContainer.setVisibility(View.VISIBLE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.videoTag.getLayoutParams();

            if (getItemCount() == 1) {
                // Clearing the icon matters because a recycled row may still carry the icon set by
                // the multi-item branch.
                holder.tvVideoTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                setVideoPlayer(holder);

            } else {

                holder.videoContainer.setVisibility(View.GONE);
                holder.videoTag.setVisibility(View.GONE);
                Drawable icon = ContextCompat.getDrawable(context, R.drawable.icon_image_model_video);
                holder.tvVideoTime.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

            }

        } else {
            holder.videoContainer.setVisibility(View.GONE);
            holder.videoTag.setVisibility(View.GONE);
            holder.tvVideoTime.setVisibility(View.GONE);
        }
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.default_loading);
        // The thumbnail is loaded for every row type; for the single video it sits under the
        // player container until playback starts.
        holder.image.load(model.getPath());
        // onClick reads this tag back as the position it passes to clickListener.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    private void setVideoPlayer(final BaoLiaoHolder holder) {
        holder.videoContainer.setVisibility(View.VISIBLE);
        holder.videoTag.setVisibility(View.VISIBLE);
        // The thumbnail and the badge run the same steps: attach the player to this row's views,
        // then, if meta is set, parse the first entry of meta.getVideo() as JSON and hand it to
        // the helper. Malformed JSON is printed and nothing plays. Because the image has its own
        // listener, taps on it start the video rather than reaching the row's click listener.
        holder.image.setOnClickListener(v -> {

            if (videoListPlayerUtil == null) return;
            videoListPlayerUtil.setPlayerContainer(holder.itemView, holder.videoContainer, holder.image);
            if (meta == null) return;
            try {
                JSONObject videoData = new JSONObject(meta.getVideo().get(0));
                videoListPlayerUtil.setVideoData(videoData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        holder.videoTag.setOnClickListener(v -> {
            if (videoListPlayerUtil == null) return;
            videoListPlayerUtil.setPlayerContainer(holder.itemView, holder.videoContainer, holder.image);
            if (meta == null) return;
            try {
                JSONObject videoData = new JSONObject(meta.getVideo().get(0));
                videoListPlayerUtil.setVideoData(videoData);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // The player is cached so stopVideo can pause it without going through the helper.
        videoPlayer = this.videoListPlayerUtil.getPlayer();
    }

    public void stopVideo() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        clickListener.onClick(position);
    }

    class BaoLiaoHolder extends RecyclerView.ViewHolder {
        CornerBlurView image;
        ImageView delete, videoTag;
        TextView tvVideoTime;
        RelativeLayout videoContainer;

        public BaoLiaoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            videoTag = itemView.findViewById(R.id.videoTag);
            tvVideoTime = itemView.findViewById(R.id.tv_videotime);
            delete = itemView.findViewById(R.id.delete);
            videoContainer = itemView.findViewById(R.id.container);
        }
    }

    private int spancount;


    public void setSpancount(int count) {
        this.spancount = count;
    }
}
