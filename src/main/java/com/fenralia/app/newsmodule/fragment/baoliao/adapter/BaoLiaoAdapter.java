/*
 * Shows the media picked for a tip-off as thumbnails, each with a delete button and an upload
 * progress bar. setSelectList copies the given items into the adapter's own list and redraws.
 * Tapping delete removes the item at the row's stored position, redraws every row, and hands the
 * removed item to the OnDeleteListener. Videos get a badge, and images show their compressed file
 * when one exists.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.OnDeleteListener;
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState;

import java.util.ArrayList;
import java.util.List;

public class BaoLiaoAdapter extends RecyclerView.Adapter<BaoLiaoAdapter.BaoLiaoHolder> implements View.OnClickListener {

    /**
     * Public and also returned by getSelectList, so outside code can change it directly; any such
     * change needs a notify call before the rows match.
     */
    public List<LocalMediaWithState> selectList;
    private Context context;
    private OnDeleteListener listener;

    public BaoLiaoAdapter(Context context, OnDeleteListener listener) {
        this.context = context;
        this.listener = listener;
        selectList = new ArrayList<>();
    }

    public List<LocalMediaWithState> getSelectList() {
        return selectList;
    }

    /**
     * The list is cleared before copying, so the argument must not be this adapter's own
     * selectList, or it would be emptied before addAll reads it.
     */
    public void setSelectList(List<LocalMediaWithState> selectList) {
        this.selectList.clear();
        this.selectList.addAll(selectList);
        notifyDataSetChanged();
    }

    @Override
    public BaoLiaoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaoLiaoHolder holder = new BaoLiaoHolder(LayoutInflater.from(context)
                .inflate(R.layout.baoliao_media_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(BaoLiaoHolder holder, int position) {
        LocalMedia localMedia = selectList.get(position).getLocalMedia();
        // PictureMimeType.getMimeType maps the mime string to a PictureConfig type; videos and
        // audio both load from getPath, but only videos show the badge.
        if (PictureMimeType.getMimeType(localMedia.getMimeType()) == PictureConfig.TYPE_VIDEO) {
            Glide.with(context)
                    .load(localMedia.getPath())
                    .into(holder.image);
            holder.videoTag.setVisibility(View.VISIBLE);

        } else if (PictureMimeType.getMimeType(localMedia.getMimeType()) == PictureConfig.TYPE_AUDIO){
            Glide.with(context)
                    .load(localMedia.getPath())
                    .into(holder.image);
            holder.videoTag.setVisibility(View.GONE);

        } else {
            holder.videoTag.setVisibility(View.GONE);
            // A compressed image shows getCompressPath; otherwise the original path is used.
            if (localMedia.isCompressed()) {
                Glide.with(context)
                        .load(localMedia.getCompressPath())
                        .into(holder.image);
            } else {
                Glide.with(context)
                        .load(localMedia.getPath())
                        .into(holder.image);
            }
        }
        // The tag holds the position at bind time; deletes call notifyDataSetChanged, which
        // rebinds every row, so the tags stay in step with the list.
        holder.delete.setTag(position);
        holder.delete.setOnClickListener(this);

        int progress = selectList.get(position).getProgress();
        // A value of 0 or less hides the bar, and resetting it to 0 stops a recycled row from
        // showing an older upload's progress; for example, 45 shows the bar at 45.
        if (progress > 0) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(progress);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.setProgress(0);
        }
    }

    @Override
    public int getItemCount() {
        return selectList.size();
    }


    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // remove(int) removes by index and returns the item, and the listener gets it only after
        // the list has shrunk and the redraw was requested.
        LocalMediaWithState state = selectList.remove(position);
        notifyDataSetChanged();
        listener.onDelete(state);
    }

    class BaoLiaoHolder extends RecyclerView.ViewHolder {
        ImageView image, delete, videoTag;
        ProgressBar progressBar;

        public BaoLiaoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            videoTag = itemView.findViewById(R.id.videoTag);
            delete = itemView.findViewById(R.id.delete);
            progressBar = itemView.findViewById(R.id.progress_bar_h);
        }
    }
}
