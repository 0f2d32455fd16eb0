/*
 * A search prompt TextView styled entirely in code: every constructor calls initStyle. initStyle
 * sets the prompt text, text color, background and equal padding on all four sides, then adds the
 * search icon. The icon goes on the left when Utility.isBirdLanguageConfig is true and on the
 * right otherwise.
 */
package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.Utility;

public class SearchEntranceText extends TextView {
    public SearchEntranceText(Context context) {
        super(context);
        initStyle(context);

    }

    public SearchEntranceText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context);
    }

    public SearchEntranceText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context);
    }

    /**
     * An override runs during construction, before any subclass fields are initialized, so it must
     * not rely on them.
     */
    protected void initStyle(Context context) {
        setText(R.string.search_text_prompt);
        setTextColor(getResources().getColor(R.color.search_edtext_bar));
        setBackground(context.getResources().getDrawable(R.drawable.comment_pinglun_tankuang));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.searh_text_padding);
        // The padding is set before the icon, and compound drawables are drawn inside the padding,
        // so the icon is inset by the same amount as the text.
        setPadding(padding, padding, padding, padding);
        Drawable drawable = context.getResources().getDrawable(R.drawable.search_text_leftdrawable);
        if(Utility.isBirdLanguageConfig(getContext())){
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }else{
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }
}
