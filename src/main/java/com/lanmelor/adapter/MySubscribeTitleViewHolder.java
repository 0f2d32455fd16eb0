/*
 * Binds a date heading row and tints its text and icon with the app's tint color; tapping the row
 * opens the screen for more subscriptions.
 */
package com.lanmelor.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.lanmelor.activity.XSubscribeMoreActivity;
import com.lanmelor.interfaces.ISubscribeData;

public class MySubscribeTitleViewHolder extends BaseSubscribeViewHolder<ISubscribeData> {

    private ImageView image;
    private TextView tvTitle;

    public MySubscribeTitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBindViewHolder(ISubscribeData data) {
        tvTitle = itemView.findViewById(R.id.tv_my_subscribe_title);
        // The heading text is whatever the item's getDate returns, turned into a string.
        tvTitle.setText(data.getDate().toString());
        tvTitle.setTextColor(DefaultBgUtil.getTintColor(itemView.getContext()));

        image = itemView.findViewById(R.id.image);
        Drawable drawable = image.getDrawable();
        // The icon drawable from the layout is passed to Utility.tintDrawable with the same color
        // as the text.
        Utility.tintDrawable(DefaultBgUtil.getTintColor(itemView.getContext()), drawable);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No item data is passed; the screen is opened without extras.
                Intent x_subscribe = new Intent(itemView.getContext(), XSubscribeMoreActivity.class);
                itemView.getContext().startActivity(x_subscribe);
            }
        });
    }

}
