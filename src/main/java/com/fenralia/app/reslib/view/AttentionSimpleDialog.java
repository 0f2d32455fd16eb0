/*
 * Variant of SimpleDialog using the attention dialog style and content layout; overriding
 * setDialogStyle makes the shared updateText methods write into this layout's progressTextTips.
 */
package com.fenralia.app.reslib.view;

import android.content.Context;
import android.widget.TextView;

import com.fenralia.app.reslib.R;

public class AttentionSimpleDialog extends SimpleDialog {

    public AttentionSimpleDialog(Context context) {
        this(context, 0);
    }

    public AttentionSimpleDialog(Context context, int theme) {
        super(context, R.style.AttentionProgressDialogStyle);
        setDialogStyle(context);
    }

    @Override
    protected void setDialogStyle(Context context) {
        setContentView(R.layout.attention_simple_dialog_contentlayout);

        progressTextTips = (TextView) this.findViewById(R.id.progressTextTips);
    }
}
