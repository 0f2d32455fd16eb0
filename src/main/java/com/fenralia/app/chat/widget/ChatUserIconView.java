/*
 * Avatar image view that sets a fixed 45 dp radius, converted to pixels, in every constructor, so
 * XML-inflated and code-created instances look the same.
 */
package com.fenralia.app.chat.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qcloud.tim.uikit.component.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

public class ChatUserIconView extends SynthesizedImageView {

    public ChatUserIconView(Context context) {
        super(context);
        init();
    }

    public ChatUserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatUserIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){
        setRadius(ScreenUtil.getPxByDp(45));
    }
}
