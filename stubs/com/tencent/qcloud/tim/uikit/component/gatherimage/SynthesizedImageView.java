/* Stand-in for Tencent TUIKit's avatar view (not served): an image clipped to rounded corners. */
package com.tencent.qcloud.tim.uikit.component.gatherimage;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * Shows one image clipped to rounded corners in this stub; TUIKit's view can stitch several member
 * images into one group avatar.
 */
public class SynthesizedImageView extends ImageView {
    private int radius;

    public SynthesizedImageView(Context context) {
        this(context, null);
    }

    public SynthesizedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SynthesizedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    /** Corner radius in pixels. */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidateOutline();
    }
}
