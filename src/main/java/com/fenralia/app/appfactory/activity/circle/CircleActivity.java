/*
 * Titled container screen that fills its layout with a fragment from the ICircleProvider that
 * ARouter resolves. The title comes from the "title" intent extra when one is present. The status
 * bar is white and the title bar is set to white with dark text.
 */
package com.fenralia.app.appfactory.activity.circle;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvarex.circle.ICircleProvider;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.activity.BaseBackActivity;

public class CircleActivity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_circle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("title");
        // An empty or missing extra keeps the title the base class set.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        // ARouter resolves the provider by interface. If it returns null, the container stays
        // empty.
        ICircleProvider provider = ARouter.getInstance().navigation(ICircleProvider.class);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would create a duplicate.
        if (provider != null && savedInstanceState == null) {
            Fragment fragment = provider.getFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.circle_container, fragment);
            // The commit runs at once, and it still succeeds after state has been saved.
            transaction.commitNowAllowingStateLoss();
        }

    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    protected String getContent_show_top_color() {
        // This also paints the title bar white as a side effect, then returns the text colour
        // #333333.
        mTitileBar.setBackgroundColor(this.getResources().getColor(com.fenralia.app.newsmodule.R.color.white));
        return "#333333";
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }
}
