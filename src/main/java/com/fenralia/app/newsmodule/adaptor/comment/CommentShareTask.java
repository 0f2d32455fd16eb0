/*
 * Builds a shareable image card for one comment and lets the user pick a share target from a popup
 * grid. The constructor fills the card views in the ShareViewHolder with the avatar, user name,
 * article title, publish date and comment text, then shows the popup with this task as its item
 * listener. Picking a mapped platform outside poster mode stores its SHARE_MEDIA and runs the
 * task. onPreExecute checks the url, doInBackground renders a QR code of it, and onPostExecute
 * draws the code into the card, snapshots the card and shares the bitmap. Poster and save actions
 * are handed to the popup itself. ShareListener calls dispose after any share outcome, which
 * releases the popup, the bitmap and every reference.
 */
package com.fenralia.app.newsmodule.adaptor.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.fenralia.app.assembly.util.BitmapUtil;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.QRCodeUtil;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.comment.ShareViewHolder;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.PosterShareGridPop;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * An AsyncTask instance can be executed only once, so one instance serves a single card share.
 */
public class CommentShareTask extends AsyncTask<Void, Void, Void> implements AdapterView.OnItemClickListener {
    Context mContext;
    int width = 0;
    int height = 0;
    /**
     * Produced on the background thread and recycled in dispose.
     */
    Bitmap qrCode;
    PosterShareGridPop sharePopGridWindow;
    SBShareUtils shareGridDataUtil;

    ShareViewHolder shareViewHolder;
    ShareCommentItem shareCommentItem;
    /**
     * Set in onItemClick from the tapped label and read in onPostExecute, so it must be assigned
     * before execute runs.
     */
    SHARE_MEDIA shareMedia = null;

    public CommentShareTask(Context context, ShareViewHolder shareViewHolder, ShareCommentItem shareCommentItem) {
        this(context, shareViewHolder, shareCommentItem, false);
    }

    public CommentShareTask(Context context, ShareViewHolder shareViewHolder, ShareCommentItem shareCommentItem, boolean needPosterMenu) {
        this.mContext = context;
        sharePopGridWindow = new PosterShareGridPop(this.mContext);
        shareGridDataUtil = new SBShareUtils();
        this.shareViewHolder = shareViewHolder;
        this.shareCommentItem = shareCommentItem;

        /**设置分享用的信息*/

        shareViewHolder.comment_print_usericon.defaultBackGroundColor = Color.TRANSPARENT;
        shareViewHolder.comment_print_usericon.defaultRes = R.drawable.new_user_logo_login;
        shareViewHolder.comment_print_usericon.checkFilesuffix = false;
        shareViewHolder.comment_print_usericon.setDefaultRes();
        shareViewHolder.comment_print_usericon.load(shareCommentItem.userIcon);
        shareViewHolder.comment_print_username.setText(shareCommentItem.userName);

        // The four leading spaces reserve room for the label image: the span covers index 0, so
        // the first space is drawn as the image and the other three pad it from the title.
        SpannableString spannableString = new SpannableString("    " + shareCommentItem.title);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.share_comment_orgintitle_img);
        // Bounds are raw pixels, so the image keeps a size of 70 by 37 at every screen density.
        drawable.setBounds(0, 0, 70, 37);
        ImageSpan imageSpan = new ImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        shareViewHolder.tx_article_titles.setText(spannableString);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The yyyy-MM-dd pattern uses the default locale and drops the time of day.
        shareViewHolder.comment_print_publishdate.setText(simpleDateFormat.format(DateParse.parseDate(shareCommentItem.publishDate, null)));
        // For a comment "ok" the text is "     ok\n  " with length 10. The prefix image replaces
        // index 0, and the suffix span covers index 8, the first space after the newline, so the
        // closing image sits alone on the last line.
        SpannableString commentContentStr = new SpannableString("     " + shareCommentItem.comment + "\n  ");
        Drawable drawablePrefix = mContext.getResources().getDrawable(R.drawable.share_comment_prefix);
        drawablePrefix.setBounds(0, 0, 37, 27);
        ImageSpan imageSpanPrefix = new ImageSpan(drawablePrefix);
        Drawable drawableSuffix = mContext.getResources().getDrawable(R.drawable.share_comment_suffix);
        drawableSuffix.setBounds(0, 0, 37, 27);
        ImageSpan imageSpanSuffix = new ImageSpan(drawableSuffix);
        commentContentStr.setSpan(imageSpanPrefix, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        commentContentStr.setSpan(imageSpanSuffix, commentContentStr.length() - 2, commentContentStr.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        shareViewHolder.tx_comment_content.setText(commentContentStr);

        // Copy-link is removed before the optional poster item is added, so the poster entry is
        // appended after the base items.
        shareGridDataUtil.initBaseShareGridData(this.mContext);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.CopyLink);
        if (needPosterMenu) {
            shareGridDataUtil.addPosterShareItem();
            sharePopGridWindow.clickDismiss =false;
        }
        sharePopGridWindow.setShareGirdListener(this);
        sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        Activity activity = ViewUtils.searchTintContextHostActivity(this.mContext);
        Window window = activity.getWindow();
        View parent = window.getDecorView();
        // The popup is shown on the host activity resolved above, which may sit behind a
        // wrapped context.
        sharePopGridWindow.show(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Read on the UI thread before the background work starts, once the card has been laid
        // out.
        width = shareViewHolder.share_view_container.getMeasuredWidth();
        height = shareViewHolder.share_view_container.getMeasuredHeight();
        if (TextUtils.isEmpty(shareCommentItem.url) || !(shareCommentItem.url.toLowerCase(Locale.getDefault()).startsWith("http://") || shareCommentItem.url.toLowerCase(Locale.getDefault()).startsWith("https://"))) {
            ToastUtil.show(mContext, R.string.social_share_univalidata_linkurl);
            this.cancel(true);
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The QR bitmap is 102 by 102 pixels and is built off the UI thread.
        qrCode = QRCodeUtil.createQRImage(shareCommentItem.url,
                102, 102, null);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // The QR code must be set before the snapshot, or the shared bitmap would lack it.
        shareViewHolder.img_qr_code.setImageDrawable(new BitmapDrawable(mContext.getResources(), qrCode));
        final Bitmap bmp = BitmapUtil.convertViewToBitmap(shareViewHolder.share_view_container);
        // The listener unregisters itself and disposes this task once the platform reports back.
        SocialShareControl.addSocialShareListener(new ShareListener());
        SocialShareControl.share(ViewUtils.searchTintContextHostActivity(mContext), shareMedia, bmp);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes BaseShareGridData, which is the same list handed to the popup, so
        // both lists must change together.
        String label = shareGridDataUtil.BaseShareGridData.get(position).label;
        // Once poster mode is on, every tap goes through this branch, including platform taps.
        if (this.sharePopGridWindow.isPosterShareMode() || SBShareUtils.SharePoster.equals(label) || SBShareUtils.Save2Phone.equals(label)) {
            if (SBShareUtils.SharePoster.equals(label)) {
                // Poster mode replaces the poster entry with a save-image entry, passes the poster
                // config and comment to the popup, then refreshes the grid.
                this.sharePopGridWindow.setPosterShareMode(true);
                this.shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster);
                this.shareGridDataUtil.addSavePosterImage();
                sharePopGridWindow.updateData(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getShare_poster(), shareCommentItem);
                this.sharePopGridWindow.setShareGridAdaptorData(this.shareGridDataUtil.BaseShareGridData);
            } else if (SBShareUtils.Save2Phone.equals(label)) {
                sharePopGridWindow.saveImage();
            } else {
                // 分享到微信等平台
                SocialShareControl.addSocialShareListener(new ShareListener());
                // In poster mode the popup shares its own poster image, not the card snapshot.
                shareMedia = ShareGridClickUtil.shareMediaMap.get(label);
                sharePopGridWindow.shareImage(shareMedia, null);
            }
        } else {
            shareMedia = ShareGridClickUtil.shareMediaMap.get(label);
            // Labels with no platform mapping do nothing.
            if (shareMedia != null) {
                this.execute();
            }
        }
    }

    /**
     * All three outcomes unregister and dispose, so one share attempt ends the same way whether it
     * finishes, is cancelled or fails.
     */
    class ShareListener implements SocialShareControl.SocialShareListener {

        @Override
        public void shareComplete() {
            SocialShareControl.removeSocialShareListener(this);
            dispose();
        }

        @Override
        public void shareCancel(String platform) {
            SocialShareControl.removeSocialShareListener(this);
            dispose();
        }

        @Override
        public void shareError(String platform, Throwable t) {
            SocialShareControl.removeSocialShareListener(this);
            dispose();
        }
    }

    /**
     * Nulls every field, so no method of this task may run after it.
     */
    void dispose() {
        if (sharePopGridWindow != null) {
            sharePopGridWindow.dismiss();
        }
        this.mContext = null;
        if (qrCode != null) {
            qrCode.recycle();
            qrCode = null;
        }
        shareViewHolder = null;
        shareCommentItem = null;
        this.sharePopGridWindow = null;
        if (this.shareGridDataUtil != null) {
            // The grid list is cleared before its holder is dropped.
            this.shareGridDataUtil.BaseShareGridData.clear();
        }
        this.shareGridDataUtil = null;
        shareMedia = null;
    }
}
