/*
 * Fragment that takes all its list behavior from BaseNewsListFragment; its initView only calls the
 * parent's.
 */
package com.fenralia.app.newsmodule.fragment.recommend;

import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;

public class BigImgRecommendListFragment extends BaseNewsListFragment {

    @Override
    public void initView() {
        super.initView();
    }

}
