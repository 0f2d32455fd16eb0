/*
 * Shows a bottom list panel as a FrameLayout that the caller adds to a parent view, not as a
 * separate window. The panel inflates the list layout and forwards item clicks to the listener set
 * with setItemClickListener. It removes itself from its parent on an item click, on the close
 * button, or on any touch that reaches its content view. setListAdaptor supplies the rows.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.newsmodule.R;

/**
 * 以 FrameLayout 实现的底部列表弹层。
 *
 * @param <T>
 */
public class AudioBottomDialog<T> extends FrameLayout {
    public ListView audio_bottom_list;

    public AudioBottomDialog(Context context) {
        super(context);
        mContext = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.aappfactory_aduio_stream, null);
        addView(contentView);
        // A touch that reaches the content view is passed to the view's own handling and then
        // closes the panel; returning true consumes the gesture.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                contentView.onTouchEvent(event);
                dismiss();
                return true;
            }
        });

        audio_bottom_list = (ListView) Utility.findViewById(contentView, R.id.audio_bottom_list);
        audio_bottom_list.setHeaderDividersEnabled(false);
        audio_bottom_list.setFooterDividersEnabled(false);
        audio_bottom_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The panel is detached before the listener runs, so the listener sees it already
                // removed.
                dismiss();
                if (listener != null) {

                    listener.onItemClick(parent, view, position, id);
                }

            }
        });
        ImageView close = (ImageView) Utility.findViewById(contentView, R.id.image_close);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    protected View contentView;
    protected BaseAdaptor<T> adaptor;
    protected Context mContext;
    protected AdapterView.OnItemClickListener listener;

    /**
     * Detaches the panel from its current parent and does nothing when it is not attached, so
     * repeated calls are harmless.
     */
    private void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static final int StreamMode = 1;
    public static final int AudioListMode = 2;
    public int mode = StreamMode;

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the adaptor and installs it on the list, replacing any previous one.
     */
    public void setListAdaptor(BaseAdaptor<T> adaptor) {
        this.adaptor = adaptor;
        audio_bottom_list.setAdapter(adaptor);
    }

}
