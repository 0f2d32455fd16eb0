/*
 * Fills in a component's title bar inside a row view: the "more" link and its click, the
 * alignment, and either a text or an image title chosen by the item's title_type.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

class ComponentUtils {
    /**
     * Throws when the view has no linear_title, so only layouts containing that container may call
     * this.
     */
    public static void initTitleWithComponent(ComponentItem componentItem, View v, String title) {
        LinearLayout linearTitle = v.findViewById(R.id.linear_title);
        if (linearTitle == null) {
            throw new RuntimeException("not contain linear_title please check ");
        }
        TextView title_tv = linearTitle.findViewById(R.id.tv_component_title);
        ImageView title_iv = linearTitle.findViewById(R.id.image_component_title);
        TextView tv_more = v.findViewById(R.id.tv_more);
        // The listener is replaced on every call, so a recycled view opens the item it was last
        // bound to.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                ComponentClickUtils.OpenItemComponent(v.getContext(), componentItem, null);
            }
        });
        // Only 0 hides the link. Any other value shows it.
        if (componentItem.show_more == 0) {
            tv_more.setVisibility(View.GONE);
        } else {
            tv_more.setVisibility(View.VISIBLE);
        }

        if (componentItem.text_align == 1) {
            linearTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            linearTitle.setGravity(Gravity.LEFT);
        }
        // Made visible first because an earlier bind of the same recycled view may have hidden it
        // in the final else branch.
        linearTitle.setVisibility(View.VISIBLE);
        if (componentItem.title_type == 1) {
            // A non-empty title argument takes precedence over componentItem.title.
            if (TextUtils.isEmpty(title)) {
                title_tv.setText(componentItem.title);
            } else {
                title_tv.setText(title);
            }
            title_tv.setVisibility(View.VISIBLE);
            title_iv.setVisibility(View.GONE);
        } else if (componentItem.title_type == 2) {
            title_tv.setVisibility(View.GONE);
            title_iv.setVisibility(View.VISIBLE);
            // For title_type 2, the item's title string is passed as the image source.
            FunKt.loadSrc(title_iv, componentItem.getTitle(), 0,
                    AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), null);
        } else {
            linearTitle.setVisibility(View.GONE);
        }
    }
}
