/*
 * Shows network media entries in a grid of square cells, each with a checkbox, and tracks which
 * entries the user has picked. The constructor measures the screen once and, for video lists,
 * loads status placeholders and the app config. onBindViewHolder uses those to size each cell and
 * choose its image. Taps on a cell or its checkbox go through onClick, which toggles the entry in
 * focusList within the max limit, reports the new count to the SelectListener and rebinds every
 * cell.
 */
package com.zalsatia.photo.manager.adapter.assistant;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talberio.config.AppConfigManager;
import com.talberio.repository.model.AppConfig;
import com.zalsatia.photo.manager.R;
import com.zalsatia.photo.manager.bean.Media;
import com.zalsatia.photo.manager.bean.NetMediaMeta;
import com.zalsatia.photo.manager.interfaces.SelectListener;
import com.zalsatia.photo.manager.utils.GlideTools;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AssistantNetMediaAdapter extends RecyclerView.Adapter<AssistantNetMediaAdapter.AssistantViewHolder> implements View.OnClickListener {

    /**
     * Positions stored as view tags in onBindViewHolder are indexes into this list.
     */
    private List<NetMediaMeta> mediaList;
    private Context mContext;
    private int spanCount;
    private int mScreenWidth;
    private SelectListener selectListener;
    /**
     * Selected entries in the order they were picked; contains and remove depend on how
     * NetMediaMeta defines equality.
     */
    private List<NetMediaMeta> focusList;

    private Drawable defaultDrawable;
    private Drawable transcodingDrawable;
    private Drawable transcodFailDrawable;

    /**
     * Compared with Media.VIDEO to decide whether the status placeholders and config are used.
     */
    private int type;

    /**
     * Upper limit on the size of focusList, enforced by onClick.
     */
    private int max;

    /**
     * Loaded only when type is Media.VIDEO, and read only on that path in onBindViewHolder.
     */
    private AppConfig config;


    public AssistantNetMediaAdapter(Context mContext, int type, int spanCount, int max, SelectListener selectListener) {
        this.mContext = mContext;
        this.mediaList = new ArrayList<>();
        this.focusList = new LinkedList<>();
        this.spanCount = spanCount;
        // Measured once here and never measured again, so cell size follows the width at
        // construction time.
        this.mScreenWidth = getScreenWidth();
        this.selectListener = selectListener;
        this.defaultDrawable = mContext.getDrawable(R.mipmap.ic_image_placeholder);

        this.max = max;
        this.type = type;

        if (type == Media.VIDEO) {
            transcodingDrawable = mContext.getDrawable(R.mipmap.transcoding);
            transcodFailDrawable = mContext.getDrawable(R.mipmap.transcoding_error);
            this.config = AppConfigManager.Companion.getInstance().get();
        }

    }

    /**
     * Replaces the entries but leaves focusList untouched.
     */
    public void setMediaList(List<NetMediaMeta> list) {
        mediaList.clear();
        addMediaList(list);
    }

    public void addMediaList(List<NetMediaMeta> list) {
        mediaList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Restores a previous selection by id: each entry of list whose id equals one in selectList is
     * added to focusList, and that match is removed from selectList so it cannot match again. The
     * caller's selectList is therefore changed, and entries already in focusList stay. Example:
     * list ids a, b, c and selectList ids c, a leave a and c selected and selectList empty.
     */
    public void setMediaList(List<NetMediaMeta> list, List<NetMediaMeta> selectList) {
        mediaList.clear();
        mediaList.addAll(list);

        if (selectList != null) {
            for (NetMediaMeta meta : list) {
                for (NetMediaMeta selectedMeta : selectList) {
                    if (meta.getId().equals(selectedMeta.getId())) {
                        focusList.add(meta);
                        selectList.remove(selectedMeta);
                        break;
                    }
                }
            }

            // The count is reported only when selectList is non-null.
            if (selectListener != null)
                selectListener.onSelectNumber(focusList.size());

        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AssistantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AssistantViewHolder holder = new AssistantViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.assistant_net_adapter_item_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AssistantViewHolder holder, int position) {
        //动态改变宽高
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        // Example: a 1080 px screen, margins 4 + 4 and spanCount 4 give (1080 - 8 * 4) / 4 = 262
        // px per side; integer division drops any remainder.
        int margin = params.getMarginStart() + params.getMarginEnd();
        int tempWidth = (mScreenWidth - (margin * spanCount)) / spanCount;
        params.height = params.width = tempWidth;

        NetMediaMeta meta = mediaList.get(position);

        holder.checkBox.setVisibility(View.VISIBLE);

        // The checkbox state is rebuilt from focusList on every bind because holders are reused
        // across positions.
        if (focusList.contains(meta)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }


        if (type == Media.VIDEO) {
            // Statuses 1 and 5 load the config's fail picture and statuses 2 and 3 its transcoding
            // picture, each with the matching local drawable as placeholder; any other status
            // loads the entry's own logo.
            if (meta.getStatus() == 1 || meta.getStatus() == 5) {
                if (config.getTransode() != null) {
                    GlideTools.load(mContext, config.getTransode().getFailPic(), holder.imageView, transcodFailDrawable);
                } else {
                    GlideTools.load(mContext, null, holder.imageView, transcodFailDrawable);
                }
            } else if (meta.getStatus() == 2 || meta.getStatus() == 3) {
                if (config.getTransode() != null) {
                    GlideTools.load(mContext, config.getTransode().getTranscodingPic(), holder.imageView, transcodingDrawable);
                } else {
                    GlideTools.load(mContext, null, holder.imageView, transcodingDrawable);
                }
            } else {
                GlideTools.load(mContext, meta.getLogo(), holder.imageView, defaultDrawable);
            }
        } else {
            GlideTools.load(mContext, meta.getLogo(), holder.imageView, defaultDrawable);
        }


        holder.mediaName.setText(meta.getTitle());


        // Selection is driven by clicks, not check changes; the tag carries the position so
        // onClick can find the entry.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(this);

        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    private int getScreenWidth() {
        // An Activity gives real metrics, which include the system bars; any other context falls
        // back to the WindowManager display size, which may exclude them.
        if (mContext instanceof Activity) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            return dm.widthPixels;
        } else {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            return point.x;
        }
    }

    @Override
    public void onClick(View v) {
        // The cell and its checkbox share this handler, and both carry the position tag.
        int index = (int) v.getTag();

        NetMediaMeta meta = mediaList.get(index);
        if (focusList.contains(meta)) {
            focusList.remove(meta);
        } else {
            // At the limit a new entry is not added. A message appears only when max is 9; for any
            // other max the click changes nothing except rebinding.
            if (max == focusList.size()) {
                if (max == 9) {
                    Toast.makeText(mContext, "一次最多选择9张图片", Toast.LENGTH_SHORT).show();
                }
            } else {
                focusList.add(meta);
            }
        }

        if (selectListener != null) {
            selectListener.onSelectNumber(focusList.size());
        }

        // Rebinds every cell so each checkbox matches focusList.
        notifyDataSetChanged();
    }

    /**
     * Returns the live selection list, not a copy, so changes made through it show on the next
     * bind.
     */
    public List<NetMediaMeta> getSelectedMedias() {
        return focusList;
    }

    public static class AssistantViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CheckBox checkBox;
        public TextView mediaName;

        AssistantViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item);
            checkBox = itemView.findViewById(R.id.checkBox);
            mediaName = itemView.findViewById(R.id.mediaName);
        }
    }
}
