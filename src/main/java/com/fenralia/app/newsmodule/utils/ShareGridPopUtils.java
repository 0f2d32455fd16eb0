/*
 * Opens a SharePopGridWindow over an Activity and routes grid taps to ShareGridClickUtil. show
 * builds a standard grid from a fresh SBShareUtils, while the poster variants use a post-share
 * grid and ignore taps on the poster entry. The context must be an Activity, since it is cast both
 * for the click handler and for showing the window.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.share.view.SharePopGridWindow;

public class ShareGridPopUtils {

    public static void show(final Context context, final ArticleItem articleItem, final CatalogItem catalogItem
            , boolean showReport, boolean showCopyLink, View layoutRoot) {
        // The click listener reads BaseShareGridData only when tapped, so the data can be filled
        // after the listener is set. The same instance also supplies the adapter data, keeping
        // positions aligned with the shown entries.
        final SBShareUtils shareUtils = new SBShareUtils();
        SharePopGridWindow sharePopGridwindow = new SharePopGridWindow(context);
        sharePopGridwindow.setShareGirdListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareGridClickUtil.ShareGridClickHandle(shareUtils, position, articleItem, catalogItem, (Activity) context, null);
            }
        });
        shareUtils.initBaseShareGridData(context);
        sharePopGridwindow.setShareGridAdaptorData(shareUtils.BaseShareGridData);
        sharePopGridwindow.show((Activity) context);
    }

    public static void showPosterShare(final Context context, final ArticleItem thumb, final CatalogItem catalog
            , boolean showReport, boolean showCopyLink, final SBShareUtils shareUtils, View view) {
        SharePopGridWindow sharePopGridwindow = new SharePopGridWindow(context);
        sharePopGridwindow.setShareGirdListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The label is looked up at tap time from the same list given to the adapter, so
                // position matches the entry the user saw.
                String label = shareUtils.BaseShareGridData.get(position).label;
                // the poster entry is not handled here
                if (!SBShareUtils.SharePoster.equals(label)) {
                    ShareGridClickUtil.ShareGridClickHandle(shareUtils, position, thumb, catalog, (Activity) context, null);
                }
            }
        });
        sharePopGridwindow.setShareGridAdaptorData(shareUtils.BaseShareGridData);
        sharePopGridwindow.show((Activity) context);
    }

    public static void showPosterShare(final Context context, final ArticleItem articleItem, final CatalogItem catalogItem
            , boolean showReport, boolean showCopyLink, View layoutRoot) {
        // Builds the poster grid before delegating, so callers without their own SBShareUtils
        // still get the post-share entries.
        SBShareUtils shareUtils = new SBShareUtils();
        shareUtils.initPostShareGrid(context);
        showPosterShare(context, articleItem, catalogItem, showReport, showCopyLink, shareUtils, layoutRoot);
    }

}
