/*
 * Bottom-sheet dialog that shows a list with an optional title bar and a close button, all built
 * in onCreate from one inflated layout. Callers supply a BaseAdaptor and an item-click listener.
 * Tapping a row closes the sheet and then passes the click on to that listener. The show overloads
 * open the sheet, and the one taking a boolean sets whether the title bar appears, which onCreate
 * reads when the dialog is first built.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.newsmodule.R;

/**
 * T is the row type of the BaseAdaptor placed in the list.
 */
public class AudioVodRelativeBottomFragment<T> extends BottomSheetDialog {

    public final static int StreamMode = 1;


    public final static int AudioListMode = 2;


    /**
     * Read only in onCreate, and a Dialog runs onCreate once, on its first show, so later changes
     * do not reach an already built sheet.
     */
    boolean showTitle;

    protected Context mContext;

    protected View contentView;
    public ListView audio_bottom_list;
    protected BaseAdaptor<T> adaptor;

    protected AdapterView.OnItemClickListener listener;

    public AudioVodRelativeBottomFragment(Context context) {
        super(context);
        mContext = context;
    }

    public int mode = StreamMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.aappfactory_aduio_streamsheet, null);
        setContentView(contentView);
        // The title bar is removed from layout (GONE) rather than hidden, so the list moves up
        // when showTitle is false.
        contentView.findViewById(R.id.frame_title).setVisibility(showTitle ? View.VISIBLE : View.GONE);
        audio_bottom_list = (ListView) Utility.findViewById(contentView, R.id.audio_bottom_list);
        audio_bottom_list.setHeaderDividersEnabled(false);
        audio_bottom_list.setDivider(null);
        audio_bottom_list.setFooterDividersEnabled(false);
        // The sheet is dismissed before the click is passed on; with no listener set, a tap only
        // closes the sheet.
        audio_bottom_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) listener.onItemClick(parent, view, position, id);
            }
        });
        // The minimum width equals the full screen width in pixels, so the sheet content spans the
        // display.
        contentView.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        // The listener is never removed, so the width is set again before every draw of the list;
        // returning true lets each draw go ahead.
        audio_bottom_list.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                audio_bottom_list.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
                audio_bottom_list.requestLayout();
                return true;
            }
        });

        ((ImageView) Utility.findViewById(contentView, R.id.image_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * The listener is read when a click happens, so it may be set before or after the sheet is
     * shown.
     */
    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * audio_bottom_list exists only after onCreate, which runs on the first show, so this must be
     * called after showing.
     */
    public void setListAdaptor(BaseAdaptor<T> adaptor) {
        this.adaptor = adaptor;
        audio_bottom_list.setAdapter(adaptor);
    }


    /**
     * Dismissing first means that calling this on a sheet that is already showing closes it and
     * opens it again.
     */
    public void show(View view) {
        dismiss();
        int winH = mContext.getResources().getDisplayMetrics().heightPixels;
        show();

    }

    /**
     * Before onCreate the list does not exist yet, so the call does nothing.
     */
    public void setListviewBackgroundColor(int color) {
        if (audio_bottom_list != null)
            audio_bottom_list.setBackgroundColor(color);
    }

    /**
     * showTitle is stored before show() so that onCreate, run on the first show, sees it.
     */
    public void show(View view, boolean b) {
        showTitle = b;
        show();
    }
}
