/*
 * Shows a themed dialog holding a circular progress bar, and forwards progress values to the bar
 * through a Handler bound to the thread that built the dialog.
 */
package com.fenralia.app.assembly.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.fenralia.app.reslib.R;

public class ProgressDialog extends Dialog {
    CircleProgressBar progressBar;
    int progress = 0;
    Handler mHandler = null;

    public ProgressDialog(Context context) {
        super(context, R.style.ProgressDialogStyle);
        setContentView(R.layout.disclose_progress_dialog);
        mHandler = new Handler();
        progressBar = findViewById(R.id.progress_dialog_progress);
        progressBar.setColorSchemeColors(0xFFF96331);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // The bar is set inside the posted Runnable, so the value reaches the view on the
        // Handler's thread rather than on the caller's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(progress);
            }
        });
    }
}
