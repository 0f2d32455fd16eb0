/*
 * Empty navigation fragment: it inflates fragment_youzan_null, does no view setup, and calls
 * SecondFloorHandlerKt.navPaddingTopMatch on itself once its view has been created.
 */
package com.fenralia.app.newsmodule.fragment.youzan;

import android.os.Bundle;
import android.view.View;

import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;

public class YouZanNavigateWebFragmentNull extends HqyNavFragment {

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_youzan_null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }

}
