/*
 * Lists MatrixBean accounts as rows with a round avatar and a nickname. Tapping a row opens
 * MatrixInfoActivity with that account's user id, passed as the "data" extra through
 * MyBaseAdapter.openActivity. The list and an Activity context come in through the constructor and
 * are read back through the inherited dataList.
 */
package com.fenralia.appcloud.project.gxapp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.MatrixBean;
import com.fenralia.appcloud.project.gxapp.model.utils.GlideCircleTransform;
import com.fenralia.appcloud.project.gxapp.model.utils.SizeUtils;
import com.fenralia.appcloud.project.gxapp.view.activity.matrix.MatrixInfoActivity;

import java.util.List;

public class NoMatrixAdapter extends MyBaseAdapter<MatrixBean> {
    private AdapterClickListener adapterClickListener;

    public NoMatrixAdapter(Context context, List<MatrixBean> dataList) {
        // The context must be an Activity, since the base constructor casts it.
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
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_no_matrix, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The field named delete is the avatar view bound to iv_logo. On every bind it is sized
        // 120 by 120, and the title gets text size 18.
        SizeUtils.setLayoutSize(viewHolder.delete,120,120);
        SizeUtils.setTextSize(viewHolder.tv_title, 18);
        viewHolder.tv_title.setText(dataList.get(position).getUserNickName());
        // Only an error image is set, with no placeholder, and the circle transform crops the
        // avatar round.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.mipmap.default_logo)
                .priority(Priority.HIGH)
                .transform(new GlideCircleTransform());
        Glide.with(getContext()).load(dataList.get(position).getUserImage()).apply(requestOptions).into(viewHolder.delete);


        // The listener is replaced on each bind so that position refers to this row when it is
        // tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MatrixInfoActivity.class,dataList.get(position).getUserId());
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

    /**
     * Holds the two row views, looked up once per inflated row and stored as that view's tag.
     */
    class ViewHolder {
        TextView tv_title;
        ImageView delete;

        public ViewHolder(View view) {
            delete = (ImageView) view.findViewById(R.id.iv_logo);
            tv_title = (TextView) view.findViewById(R.id.tv_title);

        }
    }
}
