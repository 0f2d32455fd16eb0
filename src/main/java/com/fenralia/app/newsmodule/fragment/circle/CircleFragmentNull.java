/*
 * Navigation fragment that shows the fragment_circle_null layout and, once its view exists, passes
 * itself to SecondFloorHandlerKt.navPaddingTopMatch.
 */
package com.fenralia.app.newsmodule.fragment.circle;

import android.os.Bundle;
import android.view.View;

import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;

public class CircleFragmentNull extends HqyNavFragment {

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_circle_null;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated, so the fragment's view has already been created when
        // this runs.
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }
}
