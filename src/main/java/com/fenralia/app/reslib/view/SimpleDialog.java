/*
 * Progress-style dialog showing one tips TextView; the constructor loads the layout through the
 * overridable setDialogStyle, and updateText posts text changes to the handler.
 */
package com.fenralia.app.reslib.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.fenralia.app.reslib.R;

public class SimpleDialog extends Dialog {

    protected TextView progressTextTips;

    /**
     * Bound to the Looper of the thread that builds the dialog, so updateText calls made from
     * other threads run there.
     */
    protected Handler handler = new Handler();

    public SimpleDialog(Context context) {
        this(context, 0);
    }

    public SimpleDialog(Context context, int theme) {
        super(context, R.style.ProgressDialogStyle);
        setDialogStyle(context);
    }

    protected void setDialogStyle(Context context) {
        setContentView(R.layout.simple_dialog_contentlayout);

        progressTextTips = (TextView) this.findViewById(R.id.progressTextTips);
    }

    public void updateText(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Null when the loaded layout has no progressTextTips view; the text is then
                // dropped.
                if (null != progressTextTips) {
                    progressTextTips.setText(text);
                }
            }
        });
    }

    public void updateText(final int resId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != progressTextTips) {
                    progressTextTips.setText(resId);
                }
            }
        });
    }

}
