/*
 * Renders each ProgramBean in the vertical list as a poster loaded from its logo URL plus its
 * name. The title is tinted blue when isSelected and white otherwise, matching the grid adapter.
 */
package com.tencent.liteav.demo.superplayer.ui.view;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.views.GlideRoundTransform;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.tencent.liteav.demo.superplayer.R;
import com.tencent.liteav.demo.superplayer.model.entity.ProgramBean;

import java.util.List;

public class ZyAdapter extends BaseQuickAdapter<ProgramBean, BaseViewHolder> {
    public ZyAdapter(int layoutResId, List<ProgramBean> data) {
        super(layoutResId, data);
    }

    public ZyAdapter(List<ProgramBean> data) {
        super(data);
    }

    public ZyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgramBean item) {
        ImageView imgPoster = helper.getView(R.id.img_poster);
        TextView textTitle = helper.getView(R.id.text_title);

        // A new transform is built on every bind from the dimen5 dimension of the adapter's
        // context and passed to the image load below.
        GlideRoundTransform roundTransform = new GlideRoundTransform(mContext, mContext.getResources().getDimension(R.dimen.dimen5));
        // The logo URL is loaded into the poster view, with the app's default load drawable, a
        // null third argument, two false flags and the transform passed through as given.
        GlideUtils.loadUrl(item.logo, imgPoster, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, false, roundTransform);
        textTitle.setText(item.name);
        // This reads the same flag that ChooseVideoView's handlers move, so its
        // notifyDataSetChanged recolors the titles here.
        if (item.isSelected) {
            textTitle.setTextColor(Color.parseColor("#3385FF"));
        } else {
            textTitle.setTextColor(Color.parseColor("#ffffff"));
        }
    }
}
