/*
 * Shows BaoLiaoMeta video posts as cards, each with a 16:9 poster area, text, comment and like
 * counts, and a play icon that starts playback inside the card. The adapter keeps its own list,
 * which setList replaces and addList extends. It also owns a BaoLiaoVideoListPlayerUtil built on
 * the given RecyclerView. Binding treats position 0 as the lead row: it shows the author and
 * recommend sections and keeps its mask hidden, while every other row shows a mask sized to its
 * content. Tapping the play icon parses the first video entry as JSON and hands that row's views
 * and the parsed object to the player.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.BaoLiaoVideoListPlayerUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爆料视频列表
 */
public class BaoLiaoVideoListDetailAdapter extends RecyclerView.Adapter<BaoLiaoVideoListDetailAdapter.MyViewHolder> {

    /**
     * Shared by all rows; binding the lead row sets its mengban, and each play tap points it at
     * the tapped row's views.
     */
    public BaoLiaoVideoListPlayerUtil videoListPlayerUtil;
    private Context context;
    /**
     * Owned by the adapter: setList and addList copy entries into it and never keep the caller's
     * list.
     */
    private List<BaoLiaoMeta> list;

    public BaoLiaoVideoListDetailAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        list = new ArrayList<>();
        videoListPlayerUtil = new BaoLiaoVideoListPlayerUtil(context, recyclerView);
    }

    /**
     * Replaces the contents with the entries of the given list and redraws every row.
     */
    public void setList(List<BaoLiaoMeta> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends to the current contents, then redraws every row rather than only the new range.
     */
    public void addList(List<BaoLiaoMeta> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.baoliao_video_player_item1, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final BaoLiaoMeta meta = list.get(position);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageLayout.getLayoutParams();
        // The poster area height is 9/16 of the screen width with integer division, so a 1080 px
        // screen gives 607 px.
        layoutParams.height = context.getResources().getDisplayMetrics().widthPixels * 9 / 16;
        holder.imageLayout.setLayoutParams(layoutParams);

        // Only the lead row shows the author and recommend sections, and its mask becomes the
        // player's mengban.
        if (position == 0) {
            videoListPlayerUtil.mengban = holder.mengban;
            holder.userLayout.setVisibility(View.VISIBLE);
            holder.recommendLayout.setVisibility(View.VISIBLE);
            Drawable drawableDefault = ContextCompat.getDrawable(context, R.drawable.new_user_logo_login);
            FunKt.loadRound(holder.avatar, meta.getAvatar(), drawableDefault, null);
            holder.nickName.setText(meta.getNickName());
        } else {
            holder.userLayout.setVisibility(View.GONE);
            holder.recommendLayout.setVisibility(View.GONE);
        }
        // 蒙版高度跟随内容区域
        holder.contentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mengban.getLayoutParams();
                params.height = holder.contentContainer.getHeight();
                holder.mengban.setLayoutParams(params);
                // The lead row's mask stays hidden, and every other row shows its mask over the
                // content.
                if (position == 0) {
                    holder.mengban.setVisibility(View.GONE);
                } else {
                    holder.mengban.setVisibility(View.VISIBLE);
                }
                holder.contentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The first video entry is a JSON string whose poster field is loaded into the image; if
        // the JSON is malformed, the trace is printed and no poster is loaded.
        if (meta.getVideo() != null && meta.getVideo().size() > 0) {
            try {
                JSONObject object = new JSONObject(meta.getVideo().get(0));
                String poster = object.optString("poster");
                Glide.with(context).load(poster).into(holder.image);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        holder.newInfo.setText(meta.getContent());
        // Counts become text through string concatenation.
        holder.comment.setText(meta.getCommentCount() + "");
        holder.like.setText(meta.getFavorCount() + "");

        holder.playTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is parsed again at tap time from the bound meta. The mask is hidden
                // first, then the player gets the row's item view, poster layout and mask, and
                // only after that the video object.
                if (meta.getVideo() != null && meta.getVideo().size() > 0) {
                    try {
                        JSONObject object = new JSONObject(meta.getVideo().get(0));
                        holder.mengban.setVisibility(View.GONE);
                        videoListPlayerUtil.setPlayerContainer(holder.itemView, holder.imageLayout, holder.mengban);
                        videoListPlayerUtil.setVideoData(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds each child view once per inflated row, so binding needs no further lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout userLayout;
        ImageView avatar;
        TextView nickName;
        RelativeLayout imageLayout;
        ImageView image;
        ImageView playTag;
        TextView newInfo;
        LinearLayout likeLayout;
        TextView like;
        LinearLayout commentLayout;
        TextView comment;
        ImageView shareImage;
        LinearLayout recommendLayout;
        LinearLayout contentContainer;
        View mengban;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            userLayout = itemView.findViewById(R.id.userLayout);
            avatar = itemView.findViewById(R.id.avatar);
            nickName = itemView.findViewById(R.id.nickName);
            imageLayout = itemView.findViewById(R.id.imageLayout);
            image = itemView.findViewById(R.id.image);
            playTag = itemView.findViewById(R.id.playTag);
            newInfo = itemView.findViewById(R.id.newInfo);
            likeLayout = itemView.findViewById(R.id.likeLayout);
            like = itemView.findViewById(R.id.like);
            commentLayout = itemView.findViewById(R.id.commentLayout);
            comment = itemView.findViewById(R.id.comment);
            shareImage = itemView.findViewById(R.id.shareImage);
            recommendLayout = itemView.findViewById(R.id.recommendLayout);
            contentContainer = itemView.findViewById(R.id.contentContainer);
            mengban = itemView.findViewById(R.id.mengban);
        }

    }


}
