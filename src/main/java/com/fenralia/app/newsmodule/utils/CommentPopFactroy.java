/*
 * Shows a popup of comment actions next to a view and forwards the chosen action to an
 * OnSelectListener. The instance from getInstance holds the popup, its views, the context and the
 * listener between calls. showPopRecomd builds the popup on first use, reapplies share and praise
 * visibility on every call, and then toggles it: a call while it is showing dismisses it.
 * Dismissal clears every held reference, so the next call builds it again from scratch.
 * setShowPraise only takes effect while the popup's views exist.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;

/**
 * Process-wide single popup for comment actions. The view is built on show and released on dismiss,
 * and the latest listener replaces the one before it.
 */
public class CommentPopFactroy implements View.OnClickListener {
    public int pKey = 0;

    private static CommentPopFactroy mCommentPopFactroy;

    public static CommentPopFactroy getInstance() {
        if (mCommentPopFactroy == null) {
            // Created on first call and returned unchanged afterwards.
            mCommentPopFactroy = new CommentPopFactroy();
        }

        return mCommentPopFactroy;
    }

    // 更多弹出框
    private PopupWindow mMorePopupWindow;
    /**
     * Measured once when the popup is built and used to centre it horizontally.
     */
    private int mShowMorePopupWindowWidth;
    private int mShowMorePopupWindowHeight;
    TextView tx_praise, tx_reply, tx_comentshare, tx_comentCopy;
    View vv1, vv2, vv3;

    OnSelectListener mOnSelectListener;

    public static ArticleItem articleItem;

    private Context mContext;

    // 展示更多消息
    public CommentPopFactroy showPopRecomd(Context context, View view, final int position, OnSelectListener onSelectListener, boolean hidePraise, boolean showShare) {

        // Replaced on every call, so only the listener from the most recent call receives clicks.
        mOnSelectListener = onSelectListener;

        mContext = context;
        // The popup and its views are built with the caller's context and released on dismiss.
        if (mMorePopupWindow == null) {
            View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_pop_listitem, null, false);

            mMorePopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable together with outside-touchable lets taps outside the popup
            // dismiss it.
            mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mMorePopupWindow.setOutsideTouchable(true);
            mMorePopupWindow.setTouchable(true);
            mMorePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mMorePopupWindow = null;
                    tx_praise = tx_reply = tx_comentshare = tx_comentCopy = null;
                    vv1 = vv2 = vv3 = null;
                    mContext = null;
                    mOnSelectListener = null;
                }
            });
            // 计算contentView的高宽
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            mShowMorePopupWindowWidth = contentView.getMeasuredWidth();
            mShowMorePopupWindowHeight = contentView.getMeasuredHeight();

            // On a freshly built popup this is always true, because dismissal nulls these fields.
            if (null == tx_praise || tx_reply == null) {
                tx_praise = contentView.findViewById(R.id.tx_praise);
                tx_reply = contentView.findViewById(R.id.tx_reply);
                tx_comentshare = contentView.findViewById(R.id.tx_comentshare);
                vv1 = contentView.findViewById(R.id.vv1);
                vv2 = contentView.findViewById(R.id.vv2);
                vv3 = contentView.findViewById(R.id.vv3);
                tx_comentCopy = Utility.findViewById(contentView, R.id.tx_comentCopy);

                tx_praise.setOnClickListener(this);
                tx_reply.setOnClickListener(this);
                tx_comentshare.setOnClickListener(this);
                tx_comentCopy.setOnClickListener(this);
            }

        }


        // Each platform is enabled only when its string resource is exactly "1". Share is hidden
        // when open_share_comment is "0", when no platform is enabled, or when the caller passes
        // showShare false.
        boolean openQQShare = "1".equals(mContext.getResources().getString(R.string.openQQShare));
        boolean openSinaShare = "1".equals(mContext.getResources().getString(R.string.openSinaShare));
        boolean openWeiXinShare = "1".equals(mContext.getResources().getString(R.string.openWeiXinShare));
        boolean hasShareApp = openQQShare || openSinaShare || openWeiXinShare;
        // Share visibility is applied again on every call.
        if ("0".equals(mContext.getResources().getString(R.string.open_share_comment)) || !hasShareApp|| !showShare) {
            // 如果不显示分享平台，隐藏分享
            tx_comentshare.setVisibility(View.GONE);
            vv2.setVisibility(View.GONE);
        } else {
            tx_comentshare.setVisibility(View.VISIBLE);
            vv2.setVisibility(View.VISIBLE);
        }

        // Praise visibility is applied again on every call, like share.
        if(hidePraise){
            tx_praise.setVisibility(View.GONE);
            vv1.setVisibility(View.GONE);
        }else {
            tx_praise.setVisibility(View.VISIBLE);
            vv1.setVisibility(View.VISIBLE);
        }


        // 已显示则关闭，否则水平居中显示在view所在高度
        if (mMorePopupWindow.isShowing()) {
            // The visibility changes and the new listener above are applied even when this call
            // only closes the popup.
            mMorePopupWindow.dismiss();

        } else {

            int xOff = 0;
            // This first value is replaced below by the view's top edge on screen, so the popup's
            // top lines up with the view's top.
            int yOff = view.getHeight();

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;

            // For example, a 1080-pixel-wide screen and a 400-pixel popup give xOff (1080 - 400) /
            // 2 = 340.
            xOff = (screenWidth - mShowMorePopupWindowWidth) / 2;
            yOff = location[1];


            mMorePopupWindow.showAtLocation(view.getRootView(), Gravity.NO_GRAVITY, xOff, yOff);
        }

        return this;
    }

    /**
     * Has no effect once the popup has been dismissed, because the views are null then; returns
     * this for chaining.
     */
    public CommentPopFactroy setShowPraise(boolean showPraise) {
        if (tx_praise != null) {
            tx_praise.setVisibility(showPraise ? View.VISIBLE : View.GONE);
            vv1.setVisibility(showPraise ? View.VISIBLE : View.GONE);
        }

        return this;
    }

    @Override
    public void onClick(View view) {
        // Clicks arriving after dismissal are ignored, since onDismiss clears the listener.
        if (mOnSelectListener == null) {
            return;
        }

        final int id = view.getId();
        // Copied before dismiss, because the dismiss handler nulls mOnSelectListener before the
        // switch below would use it.
        final OnSelectListener listener = mOnSelectListener;
        mMorePopupWindow.dismiss();
        if (id == R.id.tx_praise) {
            listener.onPraise();
        } else if (id == R.id.tx_reply) {
            listener.onReply();
        } else if (id == R.id.tx_comentshare) {
            listener.onShare();
        } else if (id == R.id.tx_comentCopy) {
            listener.onCopy();
        }
    }


    /**
     * onClick here dispatches only praise, reply, share and copy.
     */
    public interface OnSelectListener {
        void onPraise();

        void onReply();

        void onDelete();

        void onShare();

        void onSharePoster();

        void onCopy();
    }
}
