/*
 * A dialog that shows agreement HTML in a WebView and records when the user confirms it.
 * setContentData may be called before or after creation: if the WebView already exists the HTML
 * loads at once, otherwise the string is kept and loaded by initView. The confirm button dismisses
 * the dialog and saves the current time through UserAgreementUtils, reached via the owner
 * activity, so setOwnerActivity must be called before the button is tapped.
 */
package com.fenralia.app.appfactory.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.UserAgreementUtils;

public class UserAgreementDialog extends Dialog {

    private TextView tvIKnow;
    private WebView webBrowser;
    private String data;

    public UserAgreementDialog(@NonNull Context context) {
        this(context, R.style.red_envelope_theme_dialog);
    }

    public UserAgreementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UserAgreementDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agreement);
        initView();
    }

    private void initView() {
        tvIKnow = findViewById(R.id.tv_i_known);
        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // getOwnerActivity() is null unless setOwnerActivity was called, so this line
                // needs an owner to have been set.
                UserAgreementUtils.getInstance(getOwnerActivity().getApplication()).saveAgreeTime(System.currentTimeMillis());
            }
        });

        webBrowser=findViewById(R.id.wb_user_agreement_content);

        // Null or empty data is not loaded, leaving the WebView blank until setContentData is
        // called.
        if (!TextUtils.isEmpty(data)){
            // No base URL is given, so relative links and resources in the HTML have nothing to
            // resolve against.
            webBrowser.loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "UTF-8", null);
        }
    }

    public void setContentData(String data) {
        if (webBrowser!=null)
        webBrowser.loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "UTF-8", null);
        this.data = data;
    }
}
