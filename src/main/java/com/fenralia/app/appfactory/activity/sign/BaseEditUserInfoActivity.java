package com.fenralia.app.appfactory.activity.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;

/**
 * Base for full-screen edit pages that draw their own back and share icons instead of the standard
 * title bar.
 */
public abstract class BaseEditUserInfoActivity extends BaseBackActivity4NoDetail {

    protected ImageView imageBack;
    protected ImageView imageShare;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
    /**
     * Called from onCreate to wire the custom back and share icons.
     */
    private void initView() {
        imageBack = (ImageView) findViewById(R.id.image_back);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        imageShare = (ImageView) findViewById(R.id.image_share);
        imageShare.setVisibility(shareViewShow());
        // Hides the inherited title bar in favor of the custom back and share icons.
        // Some subclass layouts have no title bar at all.
        if (mTitileBar != null) {
            mTitileBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    /**
     * 分享按钮的可见性
     */
    protected int shareViewShow() {
        // Subclasses override this to show the share icon. The default keeps it hidden.
        return View.GONE;
    }


}
