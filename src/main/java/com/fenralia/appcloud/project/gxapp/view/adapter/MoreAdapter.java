/*
 * Binds each MoreBean.MetaBean in the inherited list to an item_more row with a title, an author
 * line with a round avatar, a 16:9 cover, a hit count, a type badge and, for video items that
 * carry a duration, a duration label. The author comes from the spider user when one is attached,
 * and otherwise from the refer name and logo. Tapping a row routes on the item's numeric type to
 * the live, topic, web page or video screen. Rows are recycled through ViewHolder, so every bind
 * resets text, visibility and the click listener, and nothing carries over from the item the view
 * showed before.
 */
package com.fenralia.appcloud.project.gxapp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.MoreBean;
import com.fenralia.appcloud.project.gxapp.model.tag.NewsType;
import com.fenralia.appcloud.project.gxapp.model.utils.GlideCircleTransform;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.SizeUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.TimeUtils;
import com.fenralia.appcloud.project.gxapp.view.activity.H5Activity;
import com.fenralia.appcloud.project.gxapp.view.activity.SelectAllActivity;
import com.fenralia.appcloud.project.gxapp.view.activity.VideoActivity;
import com.fenralia.appcloud.project.gxapp.view.activity.live.LiveInfoActivity;

public class MoreAdapter extends SimpleBaseAdapter<MoreBean.MetaBean> {
    private SizeUtils sizeUtils;

    public MoreAdapter(Context context) {
        super(context);
        sizeUtils = new SizeUtils(getContext());

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_more, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // The tag set on first inflation holds the ViewHolder, so recycled views skip the
            // findViewById lookups.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MoreBean.MetaBean bean = mList.get(position);

        // Text sizes are set again on every bind, recycled rows included: 24 for the title and 18
        // for the three secondary labels.
        SizeUtils.setTextSize(viewHolder.tvMoreConten, 24);
        SizeUtils.setTextSize(viewHolder.tvMoreCount, 18);
        SizeUtils.setTextSize(viewHolder.tvMoreTime, 18);
        SizeUtils.setTextSize(viewHolder.tvNameTime, 18);

        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The cover is 95dp tall and 16:9 wide, and multiplying before dividing keeps precision in
        // integer math. For example, at a density where 95dp is 285px, the width is 285 * 16 / 9 =
        // 506px.
        para.height = MyUtils.dip2px(getContext(), 95);
        para.width = MyUtils.dip2px(getContext(), 95) * 16 / 9;
        viewHolder.image.setLayoutParams(para);

        RelativeLayout.LayoutParams para1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The text column gets the same 95dp height as the cover so the two line up, and its width
        // stays MATCH_PARENT.
        para1.height = MyUtils.dip2px(getContext(), 95);
        viewHolder.lin.setLayoutParams(para1);

        viewHolder.tvMoreConten.setText(bean.getTitle());
        // With no spider user, the name is the refer name and the avatar is the item's own logo.
        // Otherwise the spider user's nickname and image are used. Both cases append a relative
        // publish time to the name.
        if (bean.getSpiderUser() == null) {
            viewHolder.tvNameTime.setText(bean.getReferName() + " " + TimeUtils.friendlyTimeFormat(bean.getPublishdate()));

            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.default_error_icon)
                    .error(R.mipmap.default_error_icon)
                    .priority(Priority.HIGH)
                    .transform(new GlideCircleTransform());
            Glide.with(getContext()).load(bean.getLogo()).apply(requestOptions).into(viewHolder.iv_head);

        } else {
            viewHolder.tvNameTime.setText(bean.getSpiderUser().getUserNickName() + " " + TimeUtils.friendlyTimeFormat(bean.getPublishdate()));

            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.default_error_icon)
                    .error(R.mipmap.default_error_icon)
                    .priority(Priority.HIGH)
                    .transform(new GlideCircleTransform());
            Glide.with(getContext()).load(bean.getSpiderUser().getUserImage()).apply(requestOptions).into(viewHolder.iv_head);

        }
        // The cover always loads the item's logo with no circle transform and uses default_icon as
        // its placeholder, not the avatar's image.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .priority(Priority.HIGH);
        Glide.with(getContext()).load(bean.getLogo()).apply(requestOptions).into(viewHolder.image);

        viewHolder.tvMoreCount.setText(MyUtils.getCount(bean.getHitCount()));
        // The duration text is cleared when prop4 is empty, so a recycled row never shows another
        // item's value.
        if (bean != null && !TextUtils.isEmpty(bean.getProp4())) {
            viewHolder.tvMoreTime.setText(bean.getProp4());
        } else {
            viewHolder.tvMoreTime.setText("");
        }
        int type = bean.getType();
        viewHolder.tvMoreType.setImageResource(NewsType.getTag(type));
        // The duration and its separator line end up visible only for video types with a non-empty
        // prop4, and every other case hides both. A recycled row needs this because it may have
        // shown them for an earlier item.
        if (NewsType.isVideo(type)) {
            viewHolder.line.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getProp4())) {
                viewHolder.line.setVisibility(View.VISIBLE);
                viewHolder.tvMoreTime.setVisibility(View.VISIBLE);
            } else {
                viewHolder.line.setVisibility(View.GONE);
                viewHolder.tvMoreTime.setVisibility(View.GONE);
            }

        } else {
            viewHolder.line.setVisibility(View.GONE);
            viewHolder.tvMoreTime.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind so the closure captures this position's bean and
        // not the bean the recycled view showed earlier.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 3 and 15 open the live detail screen. Type 8 opens the topic screen with
                // title, url, summary and logo as extras. Type 4 opens the H5 page with title and
                // url (under "data") in a Bundle. Every other type falls through to the video
                // screen, so a type 15 item opens LiveInfoActivity and a type 1 item opens
                // VideoActivity.
                if (bean.getType() == 3 || bean.getType() == 15) {
                    Intent intent = new Intent(context, LiveInfoActivity.class);
                    intent.putExtra("", bean.getId());
                    context.startActivity(intent);
                } else if (bean.getType() == 8) { //专题
                    Intent intent = new Intent(getContext(), SelectAllActivity.class);
                    intent.putExtra("", Integer.valueOf(bean.getId()));
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("des", bean.getSummary());
                    intent.putExtra("img", bean.getLogo());
                    getContext().startActivity(intent);
                } else if (bean.getType() == 4) {
                    Intent i = new Intent(context, H5Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", bean.getTitle());
                    bundle.putString("data", bean.getUrl());
                    i.putExtras(bundle);
                    context.startActivity(i);
                } else {
                    Intent intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("", bean.getId());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once per inflated view and kept as its tag.
     */
    class ViewHolder {

        TextView tvMoreConten;
        ImageView image;
        ImageView tvMoreType;
        TextView tvMoreCount;
        TextView tvMoreTime;
        TextView tvNameTime;
        TextView line;
        LinearLayout lin;
        RelativeLayout rlImg;
        ImageView iv_head;

        public ViewHolder(View view) {
            tvMoreConten = (TextView) view.findViewById(R.id.tv_more_conten);
            image = (ImageView) view.findViewById(R.id.image);
            tvMoreType = (ImageView) view.findViewById(R.id.tv_more_type);
            tvMoreCount = (TextView) view.findViewById(R.id.tv_more_count);
            tvMoreTime = (TextView) view.findViewById(R.id.tv_more_time);
            tvNameTime = (TextView) view.findViewById(R.id.tv_name_time);
            lin = (LinearLayout) view.findViewById(R.id.lin);
            rlImg = (RelativeLayout) view.findViewById(R.id.rl_img);
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
            line = (TextView) view.findViewById(R.id.line);
        }
    }


}
