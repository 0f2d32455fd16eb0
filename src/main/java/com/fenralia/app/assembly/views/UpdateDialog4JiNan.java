/*
 * Update prompt built from a second layout that shows a version name and a message and passes
 * button clicks to an OnUpdateClickListener. The constructor stores name and title, and onCreate
 * turns them into text. It always uses the same message prefix and does not make the message
 * scroll.
 */
package com.fenralia.app.assembly.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.assembly.interfaces.OnUpdateClickListener;
import com.fenralia.app.reslib.R;

public class UpdateDialog4JiNan extends Dialog{

    private TextView versionNum;
    private TextView updateDetails;
    private TextView makesure;
    private   TextView cancel;
    String name;
    String title;
    OnUpdateClickListener mOnUpdateClickListener;
    public UpdateDialog4JiNan(Context context,String name,String title){
        super(context,R.style.ProgressDialogStyle);
        this.name = name;
        this.title = title;
    }

    private UpdateDialog4JiNan(Context context, int theme){
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_layout_4jinan);
        versionNum = findViewById(R.id.t2);
        updateDetails = findViewById(R.id.t3);
        cancel = findViewById(R.id.tx_cancel);
        makesure = findViewById(R.id.tx_makesure);
        // Both texts are a resource prefix followed by the stored value, so a null name or title
        // appears as "null".
        versionNum.setText(getContext().getResources().getString(R.string.find_newverson) + name);
        updateDetails.setText(getContext().getResources().getString(R.string.webhad_download_inwifi)+title);
        // Clicks look up the listener when they happen, and without one they do nothing. The
        // dialog stays open either way unless the listener closes it.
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
