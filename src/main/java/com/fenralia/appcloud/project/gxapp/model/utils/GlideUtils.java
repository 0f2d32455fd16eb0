/*
 * Loads images into ImageViews with Glide at high priority. load shows default_icon while loading
 * and on failure. loadCircle uses default_logo and adds GlideCircleTransform. As an
 * AppGlideModule, the class also turns off manifest-based module lookup.
 */
package com.fenralia.appcloud.project.gxapp.model.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.fenralia.app.newsmodule.R;

public class GlideUtils extends AppGlideModule {

    public static void load(Context context, ImageView iv, String url) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .priority(Priority.HIGH);

        // Glide.with(context) ties the request to that context's lifecycle, and into(iv) replaces
        // any earlier request on the same view.
        Glide.with(context).load(url).apply(options).into(iv);
    }

    public static void loadCircle(Context context, ImageView iv, String url) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.default_logo)
                .error(R.mipmap.default_logo)
                .priority(Priority.HIGH)
                .transform(new GlideCircleTransform());

        Glide.with(context).load(url).apply(options).into(iv);
    }

    /**
     * Returning false stops Glide from scanning the manifest for older GlideModule entries.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

}
