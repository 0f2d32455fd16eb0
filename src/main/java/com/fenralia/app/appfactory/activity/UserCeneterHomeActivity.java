/*
 * User-center screen built on the edit-user-info base. It hides the base title bar and supplies
 * its own back image. It picks light-mode status bar icons based on a flag from the base class.
 * When interaction data arrives through InteractDataIView, it shows an InteractDialog. Tapping
 * inside the dialog either hands the URL to the SDK check or opens it as a news item, and the
 * dialog is closed in both cases.
 */
package com.fenralia.app.appfactory.activity;

import android.os.Bundle;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.sign.BaseEditUserInfoActivity;
import com.fenralia.app.interactsdk.model.AmbushDetail;
import com.fenralia.app.interactsdk.ui.fragment.InteractDialog;
import com.fenralia.app.interactsdk.ui.iview.InteractDataIView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.SDKNewsItemJump;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

public class UserCeneterHomeActivity extends BaseEditUserInfoActivity implements InteractDataIView {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        // The base title bar is hidden because the layout provides its own back image.
        mTitileBar.setVisibility(View.GONE);

        getSupportFragmentManager().findFragmentById(R.id.userCenterFragment);
        // Light mode is used only when the base class reports a non-default bar text colour.
        if(! getBarTextColorIsDefault())
            StatusBarUtil.setLightMode(this);


        // The back image closes the screen.
        findViewById(R.id.image_back).setOnClickListener((v)->finish());


    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_usercenter;
    }


    @Override
    protected boolean getFitSystemWindow() {
        // Returning false keeps the content from being padded for the system bars.
        return false;
    }

    @Override
    public void noInteract() {

    }

    @Override
    public void showInteractData(AmbushDetail ambushDetail) {
        // A new dialog is created for each call, and the listener captures this instance to
        // dismiss it.
        InteractDialog interactDialog = new InteractDialog();
        try {
            interactDialog.setAmbushClickListener(new InteractDialog.InteractClickObserver() {
                @Override
                public void triggerAmbush(AmbushDetail ambush) {
                    // When isMoreFunSDK accepts the URL, that path handles it, so the dialog only
                    // needs closing.
                    if (SDKNewsItemJump.isMoreFunSDK(UserCeneterHomeActivity.this, ambush.getAct_url())) {
                        interactDialog.dismissAllowingStateLoss();
                        return;
                    }
                    // Otherwise the ambush is wrapped as a type 4 article whose catalog is named
                    // after the activity. It is then opened through the shared news click handler.
                    ArticleItem articleItem = new ArticleItem();
                    articleItem.setTitle(ambush.getAct_name());
                    articleItem.setUrl(ambush.getAct_url());
                    articleItem.setType(4);
                    CatalogItem catalogItem = new CatalogItem();
                    catalogItem.setCatname(ambush.getAct_name());
                    NewsItemClickUtils.OpenItemNewsHandle(UserCeneterHomeActivity.this, 4, articleItem, catalogItem, 0, false, true);
                    interactDialog.dismissAllowingStateLoss();
                }
            });
            // Any exception from wiring or showing the dialog is swallowed, and in that case no
            // dialog appears.
            interactDialog.show(getSupportFragmentManager(), ambushDetail);
        } catch (Exception e) {
        }

    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }
}
