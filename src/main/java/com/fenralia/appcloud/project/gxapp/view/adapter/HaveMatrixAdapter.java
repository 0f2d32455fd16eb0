/*
 * Binds rows of matrix accounts: a circular avatar, the nickname, and the description, with
 * fallback text when the description is null or empty. Tapping a row opens MatrixInfoActivity with
 * that row's user id, which the activity uses for its profile and article requests.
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

public class HaveMatrixAdapter extends MyBaseAdapter<MatrixBean> {

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    private AdapterClickListener adapterClickListener;

    public HaveMatrixAdapter(Context context, List<MatrixBean> dataList) {
        super(context, dataList);
    }

    @Override
    public void setCount(int count) {
        super.setCount(count);
    }

    public interface AdapterClickListener {
        void delete(int position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_have_matrix, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Avatar size and text sizes are applied through SizeUtils on every bind, so recycled rows
        // get them too.
        SizeUtils.setLayoutSize(viewHolder.delete, 120, 120);
        SizeUtils.setTextSize(viewHolder.tv_title, 22);
        SizeUtils.setTextSize(viewHolder.tv_content, 18);
        viewHolder.tv_title.setText(dataList.get(position).getUserNickName());
        // Null and "" both get the fallback text; a description made only of spaces is shown
        // unchanged.
        if (dataList.get(position).getDescription() != null && !dataList.get(position).getDescription().equals("")) {
            viewHolder.tv_content.setText(dataList.get(position).getDescription());

        } else {
            viewHolder.tv_content.setText("暂无");

        }
        // Only an error image is set here, so a null or failed avatar URL falls back to
        // default_logo.
        final RequestOptions options = new RequestOptions()
                .error(R.mipmap.default_logo)
                .priority(Priority.HIGH)
                .transform(new GlideCircleTransform());
        Glide.with(getContext()).load(dataList.get(position).getUserImage()).apply(options).into(viewHolder.delete);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind and reads dataList with this bind's
                // position, so a recycled row opens the account it now shows.
                openActivity(MatrixInfoActivity.class, dataList.get(position).getUserId());
            }
        });
        return convertView;
    }

    class ViewHolder {
        /**
         * The field named delete holds the iv_image view, where the avatar is drawn.
         */
        ImageView delete;
        TextView tv_title, tv_content;

        public ViewHolder(View v) {
            this.delete = (ImageView) v.findViewById(R.id.iv_image);
            this.tv_title = (TextView) v.findViewById(R.id.tv_title);
            this.tv_content = (TextView) v.findViewById(R.id.tv_content);
        }
    }
}
