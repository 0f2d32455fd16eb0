/*
 * Shows a share-target popup from the popup_share layout on top of the BasePopupWindow library.
 * Each of the four target rows maps to one SHARE_MEDIA value (WEIXIN_CIRCLE, WEIXIN, QQ, SINA). A
 * tap passes that value to the listener set through setMyClickListener and then dismisses the
 * popup. The listener has to be set before the popup is shown, since the row handlers call it
 * directly.
 */
package com.fenralia.appcloud.project.gxapp.view.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import razerdp.basepopup.BasePopupWindow;

/**
 * 分享弹窗
 */
public class PopupShare extends BasePopupWindow {

    private Context context;
    private LinearLayout wx_pyq, ll_wx, ll_qq, ll_sina;

    private TextView text;

    private MyClickListener myClickListener;

    public PopupShare(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    @Override
    public View getClickToDismissView() {
        // The whole popup view is returned as the click-to-dismiss view.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_share);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    /**
     * Runs from the constructor after super(context), relying on the popup view from
     * onCreatePopupView for findViewById.
     */
    private void initView() {
        wx_pyq = (LinearLayout) findViewById(R.id.ll_wx_pyq);
        ll_wx = (LinearLayout) findViewById(R.id.ll_wx);
        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
        ll_sina = (LinearLayout) findViewById(R.id.ll_sina);
        wx_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(), so it is called while the popup is still
                // showing.
                myClickListener.share(SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
            }
        });
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myClickListener.share(SHARE_MEDIA.WEIXIN);
                dismiss();
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myClickListener.share(SHARE_MEDIA.QQ);
                dismiss();
            }
        });
        ll_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myClickListener.share(SHARE_MEDIA.SINA);
                dismiss();
            }
        });
    }

    /**
     * Receives the chosen SHARE_MEDIA value; the popup itself performs no sharing.
     */
    public interface MyClickListener {
        void share(SHARE_MEDIA shareMedia);
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

}
