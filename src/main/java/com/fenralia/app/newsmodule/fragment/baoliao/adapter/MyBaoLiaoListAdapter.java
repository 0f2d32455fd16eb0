/*
 * Binds a list of BaoLiaoMeta items into RecyclerView rows, all inflated from one item layout.
 * Items whose type is 1 become a footer-style row: the regular content is hidden and a prompt with
 * a tinted phrase is shown. Every other item shows a title, a time, a status label or a comment
 * count, and an optional image whose side depends on the server config. The backing list belongs
 * to the adapter and changes only through setList and addList, which notify the view. Row clicks
 * pass the bound position, stored as the item view's tag, to the OnItemClickListener.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.DrawableUtils;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.OnItemClickListener;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Also acts as the single click listener for every row, so onClick must recover the row from the
 * clicked view's tag.
 */
public class MyBaoLiaoListAdapter extends RecyclerView.Adapter<MyBaoLiaoListAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Created empty in the constructor and never replaced, so setList and addList change this same
     * instance; elements are copied in from the caller's list.
     */
    private List<BaoLiaoMeta> list;
    private OnItemClickListener listener;

    public MyBaoLiaoListAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        list = new ArrayList<>();
    }

    /**
     * Replaces all items by clearing first and letting addList refill and notify, so only one
     * notifyDataSetChanged fires. The argument must not be null, since addAll would throw.
     */
    public void setList(List<BaoLiaoMeta> list) {
        this.list.clear();
        addList(list);
    }

    /**
     * Appends to the end and refreshes with notifyDataSetChanged rather than a range insert, so
     * every visible row is rebound.
     */
    public void addList(List<BaoLiaoMeta> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Returns the item at an adapter position, such as the one passed to OnItemClickListener; an
     * out-of-range index throws.
     */
    public BaoLiaoMeta getData(int position) {
        return list.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored: footer rows and normal rows share my_baoliao_item, and
        // onBindViewHolder hides or shows parts of it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.my_baoliao_item, parent, false));
    }

    /**
     * Wraps text in a font tag coloured with the server-configured colour so Html.fromHtml renders
     * it tinted; str is inserted as is, without escaping.
     */
    private String replaceString(String str) {
        return "<font color=\"" + AppFactoryGlobalConfig.getAppServerConfigInfo(context).getColor() + "\" font-size=\"16px\">" + str + "</font>";
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own BaoLiaoMeta type serves as the view type; onBindViewHolder tests it for
        // the value 1.
        return list.get(position).getBaoLiaoMetaType();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        BaoLiaoMeta b = list.get(position);
        // Type 1 rows take this branch and return early, so none of the status, image or click
        // logic below runs for them.
        if (getItemViewType(position) == 1) {
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
            RelativeLayout relative_content = (RelativeLayout) holder.itemView.findViewById(R.id.relative_content);
            // Hides the regular content and divider that the shared layout carries for normal
            // rows.
            relative_content.setVisibility(View.GONE);
            (holder.itemView.findViewById(R.id.view_divide)).setVisibility(View.GONE);
            TextView tv_bao_liao_jump_in_recycler = (TextView) holder.itemView.findViewById(R.id.tv_bao_liao_jump_in_recycler);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Gives the footer row a top margin of dimen7 to set it apart from the rows above it.
            layoutParams.topMargin = (int) context.getResources().getDimension(R.dimen.dimen7);
            holder.itemView.setLayoutParams(layoutParams);
            tv_bao_liao_jump_in_recycler.setVisibility(View.VISIBLE);
            //替换颜色
            Pattern p;
            Matcher m;
            String temp = "点击查看更多";
            String data = "已无更多我的爆料，" + temp + "其他爆料";
            // The phrase is used as a case-insensitive pattern, and each distinct match text
            // becomes a map key so each variant is wrapped once. The phrase occurs once here, so
            // the map holds one entry, and data becomes the prefix, then the phrase wrapped by
            // replaceString, then the suffix.
            p = Pattern.compile("(?i)" + temp);
            m = p.matcher(data);
            Map<String, String> map = new HashMap();
            while (m.find()) {
                map.put(m.group(), m.group());
            }
            for (Map.Entry<String, String> entry : map.entrySet()) {
                temp = entry.getKey();
                // replaceAll treats the match text as a regular expression again and replaces all
                // of its occurrences in one pass.
                data = data.replaceAll(temp, replaceString(temp));
            }
            // fromHtml turns the font tag into coloured text spans.
            tv_bao_liao_jump_in_recycler.setText(Html.fromHtml(data));
            return;
        }
        holder.addTime.setText(b.getAddTime_format());
        // Status 2 shows the comment count and hides the status label; any other status hides
        // comments and may show a label.
        if (b.getStatus() == 2) {
            holder.commentLayout.setVisibility(View.VISIBLE);
            holder.tvSHNpass.setVisibility(View.GONE);
            // Appending an empty string passes the count to setText as text, not as a string
            // resource id.
            holder.commentCount.setText(b.getCommentCount()+"");
        } else {
            holder.commentLayout.setVisibility(View.GONE);
            Context context = holder.tvSHNpass.getContext();
            // Builds a fresh rounded background, with radius dimen2 and the configured main
            // colour, on every bind. The local context shadows the field and is taken from the
            // label view.
            GradientDrawable gradientDrawable = new DrawableUtils.GradientDrawableBuilder(context, R.drawable.common_gradient_drawable)
                    .setRadius((int) context.getResources().getDimension(R.dimen.dimen2))
                    .setColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor())
                    .create();
            holder.tvSHNpass.setBackground(gradientDrawable);
            // Hidden first so a recycled row does not keep a label from its previous item; it is
            // shown again only for statuses 5, 3 or 4.
            holder.tvSHNpass.setVisibility(View.GONE);
            if (b.getStatus() == 5) {
                holder.tvSHNpass.setVisibility(View.VISIBLE);
                holder.tvSHNpass.setText("未通过");
            } else if (b.getStatus() == 3 || b.getStatus() == 4) {
                holder.tvSHNpass.setVisibility(View.VISIBLE);
                holder.tvSHNpass.setText("未发布");
            }
        }
        boolean rounded = AppFactoryGlobalConfig.getAppServerConfigInfo(context).isRound();
        //logo_type 1 为 无图新闻
        if (b.getLogo_type() == 1 || (b.getStatus() == 5 && !b.getIs_display())) {
            holder.imageLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams infoLayoutParams = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
            infoLayoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            holder.infoLayout.setLayoutParams(infoLayoutParams);
        } else {
            holder.imageLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams infoLayoutParams = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
            // With an image, the info block is set to the dimen90 height so it matches the image
            // row.
            infoLayoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dimen90);
            holder.infoLayout.setLayoutParams(infoLayoutParams);
            // The default background and placeholder are set before load so the view shows them
            // while the logo loads; rounded comes from the server config.
            holder.image.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(context);
            holder.image.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            holder.image.setDefaultRes();
            holder.image.load(b.getLogo(), rounded);

            // Only logo types 2 and 5 touch the video badge: 2 hides it and 5 shows it.
            if (b.getLogo_type() == 2) {
                //组图
                holder.videoLogo.setVisibility(View.GONE);
            } else if (b.getLogo_type() == 5) {
                holder.videoLogo.setVisibility(View.VISIBLE);
            }
        }
        // Runs for every normal row, including rows without an image, so the direction rules reach
        // each recycled view.
        setImageDirection(holder);

        holder.title.setText(b.getTitle());


        holder.itemView.setTag(position);
        // Clicks are enabled only for displayed items; clearing the listener means no callback
        // runs for this row, even if the recycled view had one before.
        if (b.getIs_display()) {
            holder.itemView.setOnClickListener(this);
        } else {
            holder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // The tag holds the Integer position set in onBindViewHolder for footer rows and for
        // displayed rows; it is unboxed here.
        int position = (int) v.getTag();

        listener.onClick(position);
    }

    /**
     * Looks up the child views of a normal row once per inflated view; the footer branch looks up
     * its own views by id during binding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout imageLayout;
        RelativeLayout infoLayout;
        LinearLayout commentLayout;
        NetImageViewX image;
        ImageView videoLogo;
        TextView title;
        TextView addTime;
        TextView commentCount;
        TextView tvSHNpass;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageLayout = itemView.findViewById(R.id.imageLayout);
            infoLayout = itemView.findViewById(R.id.infoLayout);
            commentLayout = itemView.findViewById(R.id.commentLayout);
            image = itemView.findViewById(R.id.image);
            videoLogo = itemView.findViewById(R.id.videoLogo);
            title = itemView.findViewById(R.id.title);
            addTime = itemView.findViewById(R.id.addTime);
            commentCount = itemView.findViewById(R.id.commentCount);
            tvSHNpass = itemView.findViewById(R.id.tv_sheng_he_no_pass);
        }
    }

    //列表显示类型："1" 时左图右文，否则保持布局中的右图左文
    private void setImageDirection(ViewHolder holder){
        // Moves the image to the start edge and places the info block after it with a dimen10
        // start margin. The opposite rules are removed first so RelativeLayout does not hold both
        // alignments. Any other value leaves the layout file's arrangement as it is.
        if("1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list())){
            RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) holder.imageLayout.getLayoutParams();
            imgLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            imgLayoutParams.setMarginStart(0);
            holder.imageLayout.setLayoutParams(imgLayoutParams);

            RelativeLayout.LayoutParams infoLayoutParams = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
            infoLayoutParams.removeRule(RelativeLayout.START_OF);
            infoLayoutParams.addRule(RelativeLayout.END_OF, holder.imageLayout.getId());
            infoLayoutParams.setMarginStart(context.getResources().getDimensionPixelOffset(R.dimen.dimen10));
            holder.infoLayout.setLayoutParams(infoLayoutParams);
        }
    }
}
