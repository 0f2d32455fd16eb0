/*
 * Base for the sign screens: it hides the inherited title bar, keeps a transparent status bar in
 * light mode without system-window fitting, and binds the shared top bar whose back image finishes
 * the activity. Subclasses can use the protected views once super.onCreate returns.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;

public abstract class BaseSignActivity extends BaseBackActivity4NoDetail {

    protected View empty_newtitlebarview, topBackView;
    protected TextView new_detail_title;

    protected View commonSignTop;

    protected TextView topRightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        StatusBarUtil.setLightMode(this);

    }


    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }

    private void initView() {
        mTitileBar.setVisibility(View.GONE);
        empty_newtitlebarview = findViewById(R.id.empty_newtitlebarview);
        new_detail_title = findViewById(R.id.new_detail_title);
        commonSignTop = findViewById(R.id.linear_common_sign_top);
        // Both top-bar views are looked up inside linear_common_sign_top, so each sign layout must
        // contain that container with image_back in it.
        topBackView = commonSignTop.findViewById(R.id.image_back);
        topBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topRightText = commonSignTop.findViewById(R.id.common_sign_top_right_text);
    }
}
