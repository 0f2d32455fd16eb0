/*
 * Renders LiveResponse.LiveBean posts as rows with a round author avatar, name, publish time and
 * text, plus at most one media block. The block is chosen in this order: a video player when a
 * video path is set, a nested image grid for two or more images, a single tappable image for
 * exactly one, and nothing otherwise. Each branch sets the visibility of all three media views,
 * because a recycled row may still show the previous post's block. Tapped images open
 * BigImagePagerActivity with a URL list and a start index.
 */
package com.fenralia.appcloud.project.gxapp.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.LiveResponse;
import com.fenralia.appcloud.project.gxapp.model.utils.GlideCircleTransform;
import com.fenralia.appcloud.project.gxapp.model.utils.SizeUtils;
import com.fenralia.appcloud.project.gxapp.view.activity.live.BigImagePagerActivity;
import com.fenralia.appcloud.project.gxapp.view.defindview.AllGridView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class PicTextAdapter extends MyBaseAdapter<LiveResponse.LiveBean> {
    private AdapterClickListener adapterClickListener;
    private SizeUtils sizeUtils;

    public PicTextAdapter(Context context, List<LiveResponse.LiveBean> dataList) {
        super(context, dataList);
        // SizeUtils is built from getActivity, so the context passed in must be an Activity.
        sizeUtils = new SizeUtils(getActivity());
    }


    @Override
    public void setCount(int count) {
        super.setCount(count);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_pic_text, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The bean is final so the single-image click listener can capture it.
        final LiveResponse.LiveBean bean = dataList.get(position);

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.default_logo)
                .error(R.mipmap.default_logo)
                .priority(Priority.HIGH)
                .transform(new GlideCircleTransform());
        // The avatar uses default_logo as both placeholder and error image and is cropped round.
        Glide.with(getContext()).load(bean.getAvatar()).apply(requestOptions).into(viewHolder.ivHead);

        //如果有视频
        if (!TextUtils.isEmpty(bean.getVideopath())) {
            //根据布局来调整高度
            SizeUtils.setLayoutSizeHeight(viewHolder.rePlayer,400);
            // Video takes priority over images. A post with both a video path and images shows
            // only the player, and its first image becomes the thumbnail.
            viewHolder.gridView.setVisibility(View.GONE);
            viewHolder.reVideo.setVisibility(View.VISIBLE);
            viewHolder.ivImage.setVisibility(View.GONE);

            // The thumbnail loads only if setUp returns true and the image list is non-empty. It
            // is centre-cropped and cached on disk in both source and transformed forms.
            if (viewHolder.rePlayer.setUp(bean.getVideopath(), 0, "")) {
                if (bean.getImage() != null && bean.getImage().size() != 0) {
                    RequestOptions requestOptions1 = new RequestOptions().centerCrop()
                            .placeholder(R.mipmap.default_icon)
                            .error(R.mipmap.default_icon)
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(getContext()).load(bean.getImage().get(0)).apply(requestOptions1).into(viewHolder.rePlayer.thumbImageView);

                }
            }
            //去除title返回《
            viewHolder.rePlayer.backGone();
        } else if (bean.getImage() != null && bean.getImage().size() > 1) {
            // For example, a post with three image URLs and no video lands here and shows all
            // three in the grid.
            viewHolder.gridView.setVisibility(View.VISIBLE);
            viewHolder.reVideo.setVisibility(View.GONE);
            viewHolder.ivImage.setVisibility(View.GONE);

            // A new grid adapter is made on every bind and given the post's own image list, which
            // the base adapter keeps by reference, not as a copy.
            PicGridViewAdapter picGridViewAdapter = new PicGridViewAdapter(getContext(), bean.getImage());
            viewHolder.gridView.setAdapter(picGridViewAdapter);
        } else if (bean.getImage() != null && bean.getImage().size() == 1) { //一张的话，是不是要按照一半来大小

            //根据布局来调整高度
            SizeUtils.setLayoutSizeHeight(viewHolder.ivImage,400);
            viewHolder.gridView.setVisibility(View.GONE);
            viewHolder.reVideo.setVisibility(View.GONE);
            viewHolder.ivImage.setVisibility(View.VISIBLE);

            RequestOptions requestOptions1 = new RequestOptions()
                    .placeholder(R.mipmap.default_icon)
                    .error(R.mipmap.default_icon)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(getContext()).load(bean.getImage().get(0)).apply(requestOptions1).into( viewHolder.ivImage);

            // The click listener is set only here. In the other branches ivImage is hidden, so a
            // listener left from an earlier bind cannot be tapped.
            viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    final ArrayList<String> imgs = new ArrayList<>();

                    // The pager gets a one-item list that starts at index 0.
                    imgs.add(bean.getImage().get(0));
                    bundle.putStringArrayList("imgurls", imgs);
                    bundle.putInt("position", 0);
                    openActivity(BigImagePagerActivity.class, bundle);
                }
            });
        } else {  //没有图片
            // Reached when there is no video and the image list is null or empty, so the row shows
            // only text.
            viewHolder.gridView.setVisibility(View.GONE);
            viewHolder.reVideo.setVisibility(View.GONE);
            viewHolder.ivImage.setVisibility(View.GONE);
        }


        viewHolder.tvName.setText(bean.getRealname());
        // The publish date is shown as received, with no formatting.
        viewHolder.tvTime.setText(bean.getPublishdate());
        viewHolder.tvContent.setText(bean.getContent());

        return convertView;
    }


    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    public interface AdapterClickListener {
        void delete(int position);
    }

    class ViewHolder {
        AllGridView gridView;

        RelativeLayout reVideo;
        JCVideoPlayerStandard rePlayer;
        ImageView ivImage;

        ImageView ivHead;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;

        public ViewHolder(View view) {
            ivHead = (ImageView) view.findViewById(R.id.iv_head);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            gridView = (AllGridView) view.findViewById(R.id.gridView);

            reVideo = (RelativeLayout) view.findViewById(R.id.re_video);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            rePlayer = (JCVideoPlayerStandard) view.findViewById(R.id.re_player);
        }
    }
}
