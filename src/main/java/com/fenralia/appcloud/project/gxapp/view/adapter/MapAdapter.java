/*
 * Adapts a list of map article items into item_mpas rows. Each bind sets the type icon, hit count,
 * prop4 text and title, loads a circular avatar and a 16:9 cover with Glide, and fixes the cover
 * and text-column sizes. The optional CatalogItem given at construction is not used for display;
 * it is only forwarded, with the item type, to NewsItemClickUtils when a row is clicked. A click
 * copies the item's id, title, url, logo, type and summary into a new ArticleItem for that
 * handler.
 */
package com.fenralia.appcloud.project.gxapp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.appcloud.project.gxapp.model.beans.MapResponse;
import com.fenralia.appcloud.project.gxapp.model.tag.NewsType;
import com.fenralia.appcloud.project.gxapp.model.utils.GlideCircleTransform;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.SizeUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.TimeUtils;

import java.util.List;

/**
 * 文章列表适配器
 */

public class MapAdapter extends MyBaseAdapter<MapResponse.ReturnDataBean.ArticleListBean> {

    private SizeUtils sizeUtils;

    /**
     * Delegates with a null catalog, so clicks from an adapter built this way pass null to
     * NewsItemClickUtils.
     */
    public MapAdapter(Context context, List<MapResponse.ReturnDataBean.ArticleListBean> list) {
        this(context,null,list);
    }
    private CatalogItem catalog;

    public MapAdapter(Context context, CatalogItem catalog, List<MapResponse.ReturnDataBean.ArticleListBean> list){
        super(context,list);
        this.catalog=catalog;

        sizeUtils=new SizeUtils(getActivity());
    }

    /**
     * Forwards unchanged to MyBaseAdapter.setCount.
     */
    @Override
    public void setCount(int count) {
        super.setCount(count);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder is built only when a new row is inflated; reused rows recover it from the
        // view tag.
        ViewHolder mViewHolder=null;
        if (convertView==null){
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.item_mpas,null);
            mViewHolder=new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }else {
            mViewHolder= (ViewHolder) convertView.getTag();
        }

        // item is final so the click listener below can capture it; each bind installs a new
        // listener tied to the current item.
        final MapResponse.ReturnDataBean.ArticleListBean item = dataList.get(position);

        mViewHolder.ivNewsType.setImageResource(NewsType.getTag(item.getType()));
        if(NewsType.isVideo(item.getType())){
            if(TextUtils.isEmpty(item.getProp4())){
                mViewHolder.line.setVisibility(View.GONE);
            }else{
                mViewHolder.line.setVisibility(View.GONE);
            }
        }else{
            mViewHolder.line.setVisibility(View.GONE);
        }

        mViewHolder.tvPoliticeCount.setText(MyUtils.getCount(item.getHitCount()));
        // prop4 is shown as-is; TextView treats a null value as empty text.
        mViewHolder.tvPoliticeTime.setText(item.getProp4());
        mViewHolder.tvPoliticeContent.setText(item.getTitle());

        // With no spider user, the avatar is loaded from the item logo, the same URL as the cover
        // below, and the label is the referrer name; otherwise the spider user's image and
        // nickname are used. Both branches join the name and the friendly publish time with one
        // space.
        if (item.getSpider_user() == null) {
            RequestOptions options2 = new RequestOptions()
                    .placeholder(R.mipmap.default_error_icon)
                    .error(R.mipmap.default_error_icon)
                    .priority(Priority.HIGH)
                    .transform(new GlideCircleTransform());
            Glide.with(getContext()).load(item.getLogo()).apply(options2).into(mViewHolder.ivHead);
            mViewHolder.tvNameTime.setText(item.getReferName() + " " + TimeUtils.friendlyTimeFormat(item.getPublishDate()));
        }else{
            RequestOptions options2 = new RequestOptions()
                    .placeholder(R.mipmap.default_error_icon)
                    .error(R.mipmap.default_error_icon)
                    .priority(Priority.HIGH)
                    .transform(new GlideCircleTransform());
            Glide.with(getContext()).load(item.getSpider_user().getUserImage()).apply(options2).into(mViewHolder.ivHead);
            mViewHolder.tvNameTime.setText(item.getSpider_user().getUserNickName() + " " + TimeUtils.friendlyTimeFormat(item.getPublishDate()));
        }

        // The LayoutParams class must match the type of ivPoliticsIcon's parent in item_mpas,
        // because Android casts a child's params to its parent's type during layout; the
        // FILL_PARENT values are replaced right after.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);//父亲改变
        params1.height = MyUtils.dip2px(getContext(), 95);
        // Width is 16/9 of the 95dp height, multiplied before dividing so integer division
        // truncates once: if dip2px returns 285, the width is 285 * 16 / 9 = 4560 / 9 = 506.
        params1.width = MyUtils.dip2px(getContext(), 95) * 16 / 9;
        mViewHolder.ivPoliticsIcon.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);//父亲改变
        // The text column gets the cover's 95dp height; its width stays FILL_PARENT.
        params2.height = MyUtils.dip2px(getContext(), 95);
        mViewHolder.lin.setLayoutParams(params2);

        SizeUtils.setTextSize(mViewHolder.tvPoliticeContent, 22);
        SizeUtils.setTextSize(mViewHolder.tvPoliticeCount, 18);
        SizeUtils.setTextSize(mViewHolder.tvPoliticeTime, 18);
        SizeUtils.setTextSize(mViewHolder.tvNameTime, 18);

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .priority(Priority.HIGH);

        Glide.with(getContext()).load(item.getLogo()).apply(options).into(mViewHolder.ivPoliticsIcon);

        // Opening the article is left to NewsItemClickUtils, which receives the item's type and
        // the constructor's catalog, possibly null.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArticleItem articleItem = new ArticleItem();
                articleItem.setId(item.getId());
                articleItem.setTitle(item.getTitle());
                articleItem.setUrl(item.getUrl());
                articleItem.setLogo(item.getLogo());
                articleItem.setType(item.getType());
                articleItem.setSummary(item.getSummary());
                NewsItemClickUtils.OpenItemNewsHandle(getContext(),item.getType(), articleItem, catalog);
            }
        });
        return convertView;
    }
    class ViewHolder {
        ImageView ivNewsType;//新闻类型
        TextView tvPoliticeCount;//播放次数
        TextView tvPoliticeTime;//播放视频的时间
        TextView tvPoliticeContent;//播放视频的内容
        ImageView ivPoliticsIcon;//视频背景图
        TextView tvNameTime;//用户名，更新时间
        LinearLayout lin;
        ImageView ivHead;//头像
        TextView line;//时长长度

        public ViewHolder(View convertView){
            ivNewsType = (ImageView) convertView.findViewById(R.id.iv_news_type);
            tvPoliticeCount = (TextView) convertView.findViewById(R.id.tv_politice_count);
            tvPoliticeTime = (TextView) convertView.findViewById(R.id.tv_politice_time);
            tvPoliticeContent = (TextView) convertView.findViewById(R.id.tv_politice_content);
            tvNameTime = (TextView) convertView.findViewById(R.id.tv_name_time);
            ivPoliticsIcon = (ImageView) convertView.findViewById(R.id.iv_politics_icon);
            lin = (LinearLayout) convertView.findViewById(R.id.lin);
            ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            line=(TextView)convertView.findViewById(R.id.line);
        }
    }
}
