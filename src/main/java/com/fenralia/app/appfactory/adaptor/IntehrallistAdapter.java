/*
 * Builds one row per ScoreMod entry in a points list: an icon loaded from the item's icon URL, the
 * name, the score prefixed with "+", the first detail line, and a progress line. The progress line
 * formats the jifen_progress string with the completed and limit counts and colors a single
 * character of the result.
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.views.NetImageViewE;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.nortanix.mod.ScoreMod;

/**
 * 积分列表
 */

public class IntehrallistAdapter extends BaseAdaptor<ScoreMod> {

    public IntehrallistAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_integral_list, null);
        }
        NetImageViewE e=convertView.findViewById(R.id.item_integral_view);
        TextView item_integral_text=convertView.findViewById(R.id.item_integral_text);
        TextView item_integral_text1=convertView.findViewById(R.id.item_integral_text1);
        TextView tv_subscribe=convertView.findViewById(R.id.tv_subscribe);
        TextView tv_process=convertView.findViewById(R.id.tv_process);
        // The default drawable is applied before load, so a recycled row shows the placeholder
        // instead of the previous icon while the new image arrives.
        e.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        e.setDefaultRes();
        e.load(mContentListData.get(position).getIcon());
        e.setScaleType(ImageView.ScaleType.FIT_XY);
        item_integral_text.setText(mContentListData.get(position).getName());
        // A score of 5 is shown as "+5".
        item_integral_text1.setText("+"+mContentListData.get(position).getScore());
        // Only the first entry of the detail list is shown, cast to CharSequence.
        tv_subscribe.setText((CharSequence) mContentListData.get(position).getDetail().get(0));
        String template = tv_process.getContext().getResources().getString(R.string.jifen_progress);
        // The template receives the completed count first and the limit count second.
        SpannableString txt = new SpannableString(String.format(template,mContentListData.get(position).getStatus_detail().getComplete_rules(),
                mContentListData.get(position).getStatus_detail().getLimit_count()));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFF2530D"));
        // The span from 4 to 5 colors exactly the character at index 4 of the formatted text; that
        // position is fixed, so which character it lands on depends on the template's wording.
        txt.setSpan(colorSpan, 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_process.setText(txt);
        return convertView;
    }
}
