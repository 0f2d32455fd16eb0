/*
 * Dialog that shows a progress layout in a custom style; its wait text view is kept in a field,
 * but no method here sets its text.
 */
package com.dorvimex.flive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dorvimex.flive.R;

public class LoadingDialog extends Dialog {
    private TextView waitText;
    public LoadingDialog(Context context) {
        super(context, R.style.MyProgressDialog);
        setContentView(R.layout.progress_dialog);
        waitText = (TextView) findViewById(R.id.txt_wait);
    }

}
