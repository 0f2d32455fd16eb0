/*
 * A search prompt TextView styled in initStyle, which every constructor calls. It sets the prompt
 * text, text color and background and adds the red search icon. The icon goes on the left when
 * Utility.isBirdLanguageConfig is true and on the right otherwise.
 */
package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.Utility;

public class SearchEntranceTextX extends TextView {
    public SearchEntranceTextX(Context context) {
        super(context);
        initStyle(context);

    }

    public SearchEntranceTextX(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context);
    }

    public SearchEntranceTextX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context);
    }

    /**
     * Runs during construction, so an override must not depend on subclass fields, which are still
     * unset at that point.
     */
    protected void initStyle(Context context) {
        setText(R.string.search_text_prompt);
        setTextColor(getResources().getColor(R.color.search_edtext_bar));

        int padding = getResources().getDimensionPixelSize(R.dimen.dime_six);

        setBackground(context.getResources().getDrawable(R.drawable.comment_pinglun_tankuang));
        Drawable dr = context.getResources().getDrawable(R.drawable.red_search_img);
        int padd=context.getResources().getDimensionPixelSize(R.dimen.dime_three);
        dr.setBounds(padd, padd, padd, padd);
        // Uses the same direction test as SearchEntranceText, so both prompts put their icon on
        // the same side for a given config.
        if(Utility.isBirdLanguageConfig(getContext())){
            setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
        }else{
            setCompoundDrawablesWithIntrinsicBounds(null, null, dr, null);
        }
    }
}
