/*
 * Update prompt that shows a version name and a message and forwards its two buttons to an
 * OnUpdateClickListener. The constructor only stores name, title and isAfter. onCreate inflates
 * the layout and builds the texts from those values, so they must be set before the dialog is
 * first shown.
 */
package com.fenralia.app.assembly.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.assembly.interfaces.OnUpdateClickListener;
import com.fenralia.app.reslib.R;

public class UpdateDialog extends Dialog{

    private TextView versionNum;
    private TextView updateDetails;
    private TextView makesure;
    private   View cancel;
    String name;
    String title;
    OnUpdateClickListener mOnUpdateClickListener;
    /**
     * Selects which message string is placed in front of title in onCreate.
     */
    boolean isAfter = false;

    private UpdateDialog(Context context, int theme){
        super(context, theme);
    }

    public UpdateDialog(Context context,String name,String title,boolean isAfter){
        super(context,R.style.ProgressDialogStyle);
        this.isAfter = isAfter;
        this.name = name;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_layout);
        versionNum = findViewById(R.id.t2);
        updateDetails = findViewById(R.id.tv_message);
        cancel = findViewById(R.id.tx_cancel);
        makesure = findViewById(R.id.tx_makesure);
        // Lets a long message scroll inside its text view.
        updateDetails.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The resource text and name are joined directly, so a null name appears as "null".
        versionNum.setText(getContext().getResources().getString(R.string.find_newverson) + name);
        String updateText;
        if (isAfter) updateText =getContext().getResources().getString(R.string.webhad_download_inwifi)+title+"";
        else updateText =getContext().getResources().getString(R.string.check_havenewversion)+title;
        updateDetails.setText(updateText);
        // The listener is read at click time, so it can be registered before or after show.
        // Neither button dismisses the dialog; that is left to the listener. With no listener, a
        // click does nothing.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnUpdateClickListener != null) mOnUpdateClickListener.onCancel();
            }
        });
        makesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnUpdateClickListener != null) mOnUpdateClickListener.onMakeSure();

            }
        });
    }

    public void setVerDetails(String verName,String details){
    }

    public void setOnUpdateClickListener(OnUpdateClickListener h) {
        mOnUpdateClickListener = h;
    }
}
