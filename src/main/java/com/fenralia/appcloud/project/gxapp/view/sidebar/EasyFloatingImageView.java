package com.fenralia.appcloud.project.gxapp.view.sidebar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image shown big beside the side bar while an image section is touched.
 */
public class EasyFloatingImageView extends AppCompatImageView {

    /**
     * Adds nothing to AppCompatImageView. Both constructors only pass through.
     */
    public EasyFloatingImageView(Context context) {
        super(context);
    }

    public EasyFloatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
