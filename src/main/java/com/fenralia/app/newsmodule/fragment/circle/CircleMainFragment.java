/*
 * Navigation fragment that only inflates community_fragment_layout and sets up no views of its
 * own.
 */
package com.fenralia.app.newsmodule.fragment.circle;

import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;

public class CircleMainFragment extends HqyNavFragment {
    @Override
    public int getLayoutResID() {
        return R.layout.community_fragment_layout;
    }

    @Override
    public void initView() {
    }
}
