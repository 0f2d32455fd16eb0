/*
 * Shows MatrixBean accounts in search results with a round avatar, nickname, description and a
 * subscribe button whose label and colours follow isAttention. Taps on the button and on the rest
 * of the row are passed by position to the AdapterClickListener that the host sets. The adapter
 * itself only displays the subscription state.
 */
package com.fenralia.appcloud.project.gxapp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.MatrixBean;
import com.fenralia.appcloud.project.gxapp.model.utils.ImageTools;

import java.util.List;

public class SearchContentMatrixAdapter extends MyBaseAdapter<MatrixBean> {
    private AdapterClickListener adapterClickListener;

    public SearchContentMatrixAdapter(Context context, List<MatrixBean> dataList) {
        super(context, dataList);
    }


    @Override
    public void setCount(int count) {
        super.setCount(count);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_matrix_content, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // ImageTools.displayCircleImage draws the avatar round, with default_logo passed as its
        // default image.
        ImageTools.displayCircleImage(dataList.get(position).getUserImage(), viewHolder.image, R.mipmap.default_logo);
        viewHolder.section_name_tv.setText(dataList.get(position).getUserNickName());
        // The view named title shows the account description.
        viewHolder.title.setText(dataList.get(position).getDescription());

        // Both states set text, colour and background together, because a recycled row may still
        // carry the other state.
        if (dataList.get(position).isAttention()) {
            viewHolder.tv_read.setText("已订阅");
            viewHolder.tv_read.setTextColor(getContext().getResources().getColor(R.color.gray_light));
            viewHolder.tv_read.setBackgroundResource(R.drawable.shape_gray_45);
        } else {
            viewHolder.tv_read.setText("+订阅");
            viewHolder.tv_read.setTextColor(getContext().getResources().getColor(R.color.blue_middle));
            viewHolder.tv_read.setBackgroundResource(R.drawable.shape_blue_middle_45);
        }

        // setAdapterClickListener must be called before any tap, since both handlers call the
        // listener without a null check.
        viewHolder.tv_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the row position is passed, and the adapter does not change isAttention
                // itself.
                adapterClickListener.Subscribe(position);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListener.onItemClick(position);
            }
        });

        return convertView;
    }

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    /**
     * Subscribe fires for the button tap, and onItemClick fires for a tap anywhere else on the
     * row.
     */
    public interface AdapterClickListener {
        void Subscribe(int position);

        void onItemClick(int position);
    }

    class ViewHolder {
        TextView section_name_tv;
        TextView tv_read;
        TextView title;  //描述
        ImageView image;

        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.section_iv);
            section_name_tv = (TextView) view.findViewById(R.id.section_name_tv);
            title = (TextView) view.findViewById(R.id.title);

            tv_read = (TextView) view.findViewById(R.id.tv_read);
        }


    }
}
