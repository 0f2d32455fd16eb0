/*
 * Binds HomeListBean items from the inherited list into recycled item_live rows for a live-stream
 * list. getView reuses a ViewHolder kept in the row's tag, sizes the cover and text, fills count,
 * time and title, and loads the cover and a circular avatar with Glide. The avatar and name come
 * from the item's spider user when present, otherwise from the item's own logo and referrer name.
 * A row click first records a FootPrint through addFootPrint and then opens LiveInfoActivity with
 * the item id.
 */
package com.fenralia.appcloud.project.gxapp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.HomeListBean;
import com.fenralia.appcloud.project.gxapp.model.database.FootPrint;
import com.fenralia.appcloud.project.gxapp.model.utils.GlideCircleTransform;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.SizeUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.TimeUtils;
import com.fenralia.appcloud.project.gxapp.view.activity.live.LiveInfoActivity;

/**
 * 直播适配器
 */

public class LiveAdapter extends SimpleBaseAdapter<HomeListBean> {

    public LiveAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // findViewById runs only when a new row is inflated; later binds recover the same
        // ViewHolder from the view tag, so the tag must be set right after inflating.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_live, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HomeListBean bean = mList.get(position);

        // Sizing is reapplied on every bind, new or recycled, so each row gets the same cover
        // height and text sizes whatever it showed before.
        SizeUtils.setLayoutSizeHeight(holder.image, 400.0);
        SizeUtils.setTextSize(holder.tvLiveTitle, 28);
        SizeUtils.setTextSize(holder.tvPublishTime, 18);
        SizeUtils.setTextSize(holder.ivLogoName, 18);

        holder.tvLiveCount.setText(MyUtils.getCount(bean.getHitCount()));

        // Only a non-null, non-empty publish date is formatted; otherwise tvPublishTime is not
        // touched in this call.
        if (bean.getPublishDate() != null && !bean.getPublishDate().equals("")) {
            holder.tvPublishTime.setText(TimeUtils.friendlyTimeFormat(bean.getPublishDate()));
        }

        holder.tvLiveTitle.setText(bean.getTitle());

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .priority(Priority.HIGH);
        Glide.with(getContext()).load(bean.getLogo()).apply(options).into(holder.image);

        // Without a spider user, the circular avatar is loaded from the same logo URL as the cover
        // and the name is the referrer name; with one, both come from the spider user.
        if (bean.getSpider_user() == null) {
            RequestOptions options1 = new RequestOptions()
                    .placeholder(R.mipmap.default_error_icon)
                    .error(R.mipmap.default_error_icon)
                    .priority(Priority.HIGH)
                    .transform(new GlideCircleTransform());
            Glide.with(getContext()).load(bean.getLogo()).apply(options1).into(holder.ivLogo);
            holder.ivLogoName.setText(bean.getRefername());
        } else {
            RequestOptions options1 = new RequestOptions()
                    .placeholder(R.mipmap.default_error_icon)
                    .error(R.mipmap.default_error_icon)
                    .priority(Priority.HIGH)
                    .transform(new GlideCircleTransform());
            Glide.with(getContext()).load(bean.getSpider_user().getUserImage()).apply(options1).into(holder.ivLogo);
            holder.ivLogoName.setText(bean.getSpider_user().getUserNickName());
        }

        // The listener captures bean from this bind, so a click refers to the item shown when the
        // row was bound; the next bind of this row replaces the listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addFootPrint(bean.getId()+"",bean);

                Intent intent = new Intent(context, LiveInfoActivity.class);
                intent.putExtra("", bean.getId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Builds a FootPrint whose numeric key is String.hashCode of the id, plus the item's type and
     * title, and passes it to MyUtils.mySql. For id 42 the string is "42" and the key is 52*31 +
     * 50 = 1662; equal ids give equal keys, and distinct ids can collide.
     */
    private void addFootPrint(String id,HomeListBean homeListBean){
        FootPrint footPrint=new FootPrint(id.hashCode(),id, homeListBean.getType(),homeListBean.getTitle());
        MyUtils.mySql(context,footPrint);
    }

    class ViewHolder {
        ImageView image;//视频封面
        TextView tvLiveCount;//播见数量

        ImageView ivLogo;//logo
        TextView ivLogoName;//用户名称
        TextView tvPublishTime;//发布时间

        ImageView ivLiveBack;//直播回顾
        TextView tvLiveTitle;//标题

        public ViewHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.image);
            tvLiveCount = (TextView) convertView.findViewById(R.id.tv_live_count);

            ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
            ivLogoName = (TextView) convertView.findViewById(R.id.iv_logo_name);
            tvPublishTime = (TextView) convertView.findViewById(R.id.tv_publish_time);

            ivLiveBack = (ImageView) convertView.findViewById(R.id.iv_live_back);
            tvLiveTitle = (TextView) convertView.findViewById(R.id.tv_live_title);
        }
    }
}
