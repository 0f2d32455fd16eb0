/*
 * Shows a popup that reports video upload progress with a progress bar, a percentage label and a
 * thumbnail of the chosen file. The constructor inflates the layout and then calls initView to
 * bind the views, so setProcess and setImage work only after construction. Callers feed progress
 * fractions to setProcess. When the fraction reaches 1, or the cancel icon is pressed, the bar is
 * finished and reset and the popup is dismissed.
 */
package com.fenralia.appcloud.project.gxapp.view.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.utils.ImageTools;
import com.fenralia.appcloud.project.gxapp.view.widget.FlikerProgressBar;

import razerdp.basepopup.BasePopupWindow;

public class UploadVideo extends BasePopupWindow {
    private MyClickListener myClickListener;
    private TextView processView;
    private RelativeLayout re;
    private ImageView cancel;
    private FlikerProgressBar round_flikerbar;
    private Context context;
    private ImageView iv_upload;

    public UploadVideo(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_upload_video);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    private void initView() {
        re = (RelativeLayout) findViewById(R.id.re);
        cancel = (ImageView) findViewById(R.id.cancel);
        round_flikerbar = (FlikerProgressBar) findViewById(R.id.round_flikerbar);
        iv_upload = (ImageView) findViewById(R.id.iv_upload);
        processView = (TextView) findViewById(R.id.process);
        // Consume clicks on the content so they don't dismiss the popup
        re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                round_flikerbar.finishLoad();
                round_flikerbar.reset();
                dismiss();
            }
        });
    }


    public void setProcess(float progress) {
        // Progress is a fraction, so 0.456 gives the bar 45.6 and the label 45%, because the int
        // cast truncates rather than rounds.
        round_flikerbar.setProgress(progress * 100);
        processView.setText((int) (progress * 100) + "%");
        // The float is compared exactly, so the popup closes here only when the caller passes
        // exactly 1.
        if (progress == 1) {
            round_flikerbar.finishLoad();
            round_flikerbar.reset();
            dismiss();
        }

    }

    public void setImage(String path) {
        ImageTools.thumbImages(context, path, iv_upload);
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public static interface MyClickListener {
        void delete();
    }
}
