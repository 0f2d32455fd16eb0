/*
 * Binds MatrixListBean items into item_matrix_info rows. getView sizes a 16:9 cover box and the
 * text column, fills title, raw hit count, a duration shown only for video types, and a source
 * line, and loads the cover with Glide. The source line and avatar come from the item's spider
 * user when present, otherwise from the referrer name with the avatar cleared. A click records a
 * FootPrint, then picks LiveInfoActivity, SelectAllActivity, H5Activity or VideoActivity by item
 * type, reading the item through dataList.get(position) rather than a captured reference.
 */
package com.fenralia.appcloud.project.gxapp.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.MatrixListBean;
import com.fenralia.appcloud.project.gxapp.model.database.FootPrint;
import com.fenralia.appcloud.project.gxapp.model.tag.NewsType;
import com.fenralia.appcloud.project.gxapp.model.utils.ImageTools;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.SizeUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.TimeUtils;
import com.fenralia.appcloud.project.gxapp.view.activity.H5Activity;
import com.fenralia.appcloud.project.gxapp.view.activity.SelectAllActivity;
import com.fenralia.appcloud.project.gxapp.view.activity.VideoActivity;
import com.fenralia.appcloud.project.gxapp.view.activity.live.LiveInfoActivity;

import java.util.List;

/**
 * 矩阵列表适配器
 */

public class MatrixInfoAdapter extends MyBaseAdapter<MatrixListBean> {

    public MatrixInfoAdapter(Context context, List<MatrixListBean> list) {
        super(context, list);
    }

    @Override
    public void setCount(int count) {
        super.setCount(count);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The ViewHolder is created once per inflated row and recovered from the tag on reuse.
        ViewHolder mViewHolder=null;
        if (convertView==null){
            convertView=LayoutInflater.from(getContext()).inflate(R.layout.item_matrix_info,null);
            mViewHolder=new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }else {
            mViewHolder= (ViewHolder) convertView.getTag();
        }

        // image and rlImg get the same 100dp-high box, with width 16/9 of it: if dip2px returns
        // 300, the width is 300 * 16 / 9 = 4800 / 9 = 533 after truncation. Each params class must
        // match that view's parent type in item_matrix_info, since Android casts child params to
        // the parent's type.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);//父亲改变
        params.height = MyUtils.dip2px(getContext(), 100);
        params.width = MyUtils.dip2px(getContext(), 100) * 16 / 9;
        mViewHolder.image.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);//父亲改变
        params1.height = MyUtils.dip2px(getContext(), 100);
        params1.width = MyUtils.dip2px(getContext(), 100) * 16 / 9;
        mViewHolder.rlImg.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);//父亲改变
        // ll_item gets only the 100dp height of the cover box; its width stays FILL_PARENT.
        params2.height = MyUtils.dip2px(getContext(), 100);
        mViewHolder.ll_item.setLayoutParams(params2);

        SizeUtils.setTextSize(mViewHolder.title, 24);
        SizeUtils.setTextSize(mViewHolder.content, 18);

        mViewHolder.title.setText(dataList.get(position).getTitle());//新闻标题
        // Appending to an empty string shows the hit count as a plain decimal number, with no
        // formatting.
        mViewHolder.number.setText(dataList.get(position).getHitCount() + "");//播见数量

        // Duration views show only for video types with a non-empty prop4; non-video items and
        // videos without prop4 hide both line and time.
        if(NewsType.isVideo(dataList.get(position).getType())){

            if(TextUtils.isEmpty(dataList.get(position).getProp4())){
                mViewHolder.line.setVisibility(View.GONE);
                mViewHolder.time.setVisibility(View.GONE);
            }else{
                mViewHolder.line.setVisibility(View.VISIBLE);
                mViewHolder.time.setVisibility(View.VISIBLE);
            }
        }else{
            mViewHolder.line.setVisibility(View.GONE);
            mViewHolder.time.setVisibility(View.GONE);
        }
        // The text is set apart from visibility: null, empty and the literal "undefined" all give
        // an empty string. A video whose prop4 is "undefined" passes the check above, so its
        // duration views are visible but blank.
        if (dataList.get(position).getProp4() != null && !dataList.get(position).getProp4().equals("")) {
            if(dataList.get(position).getProp4().equals("undefined")){
                mViewHolder.time.setText("");
            }else {
                mViewHolder.time.setText(dataList.get(position).getProp4());//时长
            }
        }else{
            mViewHolder.time.setText("");
        }
        // The avatar is only loaded when a spider user exists; otherwise the avatar view is
        // cleared.
        if (dataList.get(position).getSpider_user() != null) {
            // The source line is the nickname, two spaces, then the friendly publish time, and
            // ImageTools draws the circular avatar with default_error_icon passed as its resource.
            mViewHolder.content.setText(dataList.get(position).getSpider_user().getUserNickName() + "  " + TimeUtils.friendlyTimeFormat(dataList.get(position).getPublishdate()));
            ImageTools.displayCircleImage(dataList.get(position).getSpider_user().getUserImage(), mViewHolder.userImage, R.mipmap.default_error_icon);
        } else {
            mViewHolder.content.setText(dataList.get(position).getReferName() + "  " + TimeUtils.friendlyTimeFormat(dataList.get(position).getPublishdate()));//来源
            // Clearing through Glide cancels any request still pending from an earlier bind of
            // this recycled row, so a late avatar cannot land here; the null drawable then removes
            // the old image.
            Glide.with(getContext()).clear(mViewHolder.userImage);
            mViewHolder.userImage.setImageDrawable(null);
        }

        // With default_icon as placeholder and error image, a missing or failing logo still leaves
        // an image in the cover.
        String logo = dataList.get(position).getLogo();
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .priority(Priority.HIGH);
        Glide.with(getContext()).load(logo).apply(options).into(mViewHolder.image);

        mViewHolder.image_type.setImageResource(NewsType.getTag(Integer.valueOf(dataList.get(position).getType())));//新闻类型

        // The listener captures position, not the item, so a click reads whatever dataList holds
        // at that index at click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MatrixListBean bean=dataList.get(position);
                // The footprint is written before any activity starts, whatever the type.
                addFootPrint(bean.getId()+"",bean.getType(),bean.getTitle());

                // Types 3 and 15 open LiveInfoActivity; 8 opens SelectAllActivity with title, url,
                // summary and logo extras; 4 opens H5Activity with a Bundle using data for the url
                // and content for the summary; every other type, unknown ones included, falls
                // through to VideoActivity.
                if (dataList.get(position).getType() == 3 || dataList.get(position).getType() == 15){//直播
                    Intent intent = new Intent(getContext(), LiveInfoActivity.class);
                    intent.putExtra("", dataList.get(position).getId());
                    getContext().startActivity(intent);
                }else if (dataList.get(position).getType() == 8) {//相册
                    Intent intent = new Intent(getContext(), SelectAllActivity.class);
                    intent.putExtra("", Integer.valueOf(dataList.get(position).getId()));
                    intent.putExtra("title", dataList.get(position).getTitle());
                    intent.putExtra("url", dataList.get(position).getUrl());
                    intent.putExtra("des",dataList.get(position).getSummary());
                    intent.putExtra("img", dataList.get(position).getLogo());

                    getContext().startActivity(intent);
                }else if (dataList.get(position).getType() == 4){//链接
                    Intent intent = new Intent(getContext(), H5Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", dataList.get(position).getTitle());
                    bundle.putString("data", dataList.get(position).getUrl());
                    bundle.putString("logo", dataList.get(position).getLogo());
                    bundle.putString("content", dataList.get(position).getSummary());
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                } else {//视频
                    Intent intent = new Intent(getContext(), VideoActivity.class);
                    intent.putExtra("", dataList.get(position).getId());
                    getContext().startActivity(intent);
                }
            }
        });
        return convertView;
    }


    /**
     * Keys the FootPrint by the id string's hashCode and passes it with type and title to
     * MyUtils.mySql; for id "7" the key is 55.
     */
    private void addFootPrint(String id,int type,String title){
        FootPrint footPrint=new FootPrint(id.hashCode(),id,type,title);
        MyUtils.mySql(getContext(),footPrint);
    }
    class ViewHolder {
	ImageView userImage;//用户头像
        ImageView image;//封面
        TextView title;//标题
        TextView content;//来源
        ImageView image_type;//类型图片
        TextView time;//时长
        TextView line;
        TextView number;//播见量
        LinearLayout ll_item;
        RelativeLayout rlImg;

        public ViewHolder(View convertView){
            	userImage=(ImageView)convertView.findViewById(R.id.user_image);
            image=(ImageView)convertView.findViewById(R.id.image);
            title = (TextView) convertView.findViewById(R.id.title);
            content = (TextView) convertView.findViewById(R.id.tv_content);
            image_type = (ImageView) convertView.findViewById(R.id.image_type);
            number = (TextView) convertView.findViewById(R.id.number);
            time = (TextView) convertView.findViewById(R.id.time);
            ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            rlImg = (RelativeLayout) convertView.findViewById(R.id.rl_img);
            line=(TextView)convertView.findViewById(R.id.line);
        }
    }
}
