/*
 * Fills a grid with image URLs, one image per cell. A tap opens BigImagePagerActivity with the
 * whole URL list and the tapped index, so the pager starts on that image. PicTextAdapter builds
 * one of these for each post with two or more images.
 */
package com.fenralia.appcloud.project.gxapp.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.utils.SizeUtils;
import com.fenralia.appcloud.project.gxapp.view.activity.live.BigImagePagerActivity;

import java.util.ArrayList;
import java.util.List;

public class PicGridViewAdapter extends MyBaseAdapter<String> {
    private AdapterClickListener adapterClickListener;
    private SizeUtils sizeUtils;

    public PicGridViewAdapter(Context context, List<String> dataList) {
        super(context, dataList);
        // SizeUtils is built from getActivity, which only the Activity-casting base constructor
        // used here sets.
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
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_pic_gridview, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // FunKt.load puts the URL into the cell, and setLayoutSize34 then resizes the cell.
        FunKt.load(viewHolder.iv_image,dataList.get(position));
        //根据布局来调整高度
        sizeUtils.setLayoutSize34(viewHolder.iv_image);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Bundle.putStringArrayList needs an ArrayList, so the URLs are copied into one.
                // For example, tapping the third of five cells sends all five URLs with position
                // 2.
                final ArrayList<String> imgs = new ArrayList<>();
                imgs.addAll(dataList);
                bundle.putStringArrayList("imgurls", imgs);
                bundle.putInt("position", position);
                openActivity(BigImagePagerActivity.class, bundle);
            }
        });

        return convertView;
    }


    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    public interface AdapterClickListener {
        void delete(int position);
    }

    class ViewHolder {
        ImageView iv_image;

        public ViewHolder(View view) {
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
        }
    }
}
