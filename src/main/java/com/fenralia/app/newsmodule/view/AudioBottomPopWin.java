/*
 * Shows the same bottom list as AudioBottomDialog, but as a PopupWindow with an optional title bar
 * pinned to the bottom of the screen. The popup spans the full width and wraps its content in
 * height. show places it at screen height minus content height. When the content is not yet
 * measured, show places it once and repositions it just before the first draw. Item clicks dismiss
 * the popup before the listener is called.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.newsmodule.R;

public class AudioBottomPopWin<T> extends PopupWindow {
    public ListView audio_bottom_list;
    public TextView tvPopTitle;

    public AudioBottomPopWin(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty BitmapDrawable gives the popup a background without drawing anything; the
        // outside-touch dismissal set next relies on a background being present.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        mContext = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.aappfactory_aduio_stream, null, false);
        setContentView(contentView);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Unlike the FrameLayout version, this returns the content view's own result, but
                // it still dismisses on any touch event.
                boolean b = contentView.onTouchEvent(event);
                dismiss();
                return b;
            }
        });

        tvPopTitle = (TextView) Utility.findViewById(contentView, R.id.tv_pop_title);
        audio_bottom_list = (ListView) Utility.findViewById(contentView, R.id.audio_bottom_list);
        audio_bottom_list.setHeaderDividersEnabled(false);
        audio_bottom_list.setDivider(null);//去掉分隔线
        audio_bottom_list.setFooterDividersEnabled(false);
        audio_bottom_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {

                    listener.onItemClick(parent, view, position, id);
                }

            }
        });
        // The close button only dismisses; no listener is called.
        ImageView close = (ImageView) Utility.findViewById(contentView, R.id.image_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setAnimationStyle(R.style.BottomDialog_Animation);
    }

    /**
     * Only sets the text; whether the title bar shows is decided by show(View, boolean).
     */
    public void setPopTitle(String string) {
        tvPopTitle.setText(string);
    }

    protected View contentView;
    protected BaseAdaptor<T> adaptor;
    protected Context mContext;
    protected AdapterView.OnItemClickListener listener;
    public static final int StreamMode = 1;
    public static final int AudioListMode = 2;
    public int mode = StreamMode;

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setListAdaptor(BaseAdaptor<T> adaptor) {
        this.adaptor = adaptor;
        audio_bottom_list.setAdapter(adaptor);
    }

    /**
     * 贴着屏幕底部显示，高度未测量时在绘制前重新定位
     *
     * @param rootView
     */
    public void show(View rootView) {
        //先隐藏
        dismiss();
        // The y offset is screen height minus popup height; e.g. a 2000 px screen and a 600 px
        // content view give y = 1400, so the popup's bottom meets the screen bottom.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int contentViewHeight = contentView.getHeight();
        // A height of 0 means the content has not been laid out yet, as on the first show.
        if (contentViewHeight <= 0) {
            ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first so that the repositioning happens once per
                    // show.
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    dismiss();

                    //按测量后的高度再显示
                    DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                    int height = dm.heightPixels;
                    showAtLocation(rootView, Gravity.NO_GRAVITY, 0, height - contentView.getHeight());
                    // Returning true lets the pending draw go ahead.
                    return true;
                }
            };
            //高度尚未测量，绘制前重新定位
            contentView.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        }

        // This runs on every call; when the height is still 0 it places the popup at y equal to
        // the screen height until the pre-draw listener moves it up.
        showAtLocation(rootView, Gravity.NO_GRAVITY, 0, height - contentView.getHeight());
    }

    /**
     * Setting GONE removes the title from layout, so its space is not part of the height used by
     * show.
     */
    public void show(View rootView, boolean isDisplayPopTitle) {
        View frameTitle = contentView.findViewById(R.id.frame_title);
        int visible = View.VISIBLE;
        if (!isDisplayPopTitle) {
            visible = View.GONE;
        }
        frameTitle.setVisibility(visible);
        show(rootView);
    }


}
