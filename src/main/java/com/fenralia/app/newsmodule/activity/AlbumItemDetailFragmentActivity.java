/*
 * Hosts a VodAlbumItemDetailFragment for an album opened from a channel, built only when both the
 * "data" album and the "catalog" channel extras are present. The album's catalog style is saved in
 * type and reset to 0 before the album goes to the fragment. The title follows the server's base
 * setting, and the navigation bar style is picked from type.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.album.VodAlbumItemDetailFragment;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class AlbumItemDetailFragmentActivity extends BaseBackActivity {
    VodAlbumItemDetailFragment fragment;
    CatalogItem catalogItem;
    CatalogItem navigate;
    /**
     * Stays -1 unless set from the album; only 100001 and 100002 select a bar style.
     */
    int type = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        catalogItem = getIntent().getParcelableExtra("data");

        navigate = getIntent().getParcelableExtra("catalog");
        if(catalogItem!=null&&navigate!=null) {
            type = catalogItem.getCatalogStyle();
            catalogItem.setCatalogStyle(0);
            fragment = new VodAlbumItemDetailFragment();
            Bundle bundle = new Bundle();
            // The fragment receives the album under "catalog" and the channel under "data", the
            // reverse of this activity's own extras.
            bundle.putParcelable("catalog", catalogItem);
            bundle.putParcelable("data", navigate);
            bundle.putString("id",catalogItem.getCatid());
            fragment.setArguments(bundle);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.topicListContent, fragment);
            transaction.show(fragment);
            transaction.commitNowAllowingStateLoss();

            Addintegral.addintegral(this, 2);
            setNewsTitle();

        }
    }

    protected void setNewsTitle() {
        int newsTitle = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        // Base 0 uses the frame type title, 1 the channel name, 2 the album name and 3 an empty
        // title; other values leave the title unchanged.
        if (0 == newsTitle) {
            setFrameTypeTitle();
        } else if (1 == newsTitle) {
            this.setTitle(navigate != null ? navigate.getCatname() : "");
        } else if (2 == newsTitle) {
            this.setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (3 == newsTitle) {
            this.setTitle("");
        }
    }


    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_fragment_topicdetail_detail;
    }
@Override
    protected boolean needLoadTopSecondBgSkin() {
        return super.subClassgetNeedTopSecondBgSkin();
    }
    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {

        if(100001 ==type){
            return  AppFactoryGlobalConfig.getAppServerConfigInfo(this).getVideoAlbumNewsBar();
        } else if(100002 ==type) {
            return   AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAudioAlbumNewsBar();
        }

        // Any other style, including -1 when the extras were missing, returns null.
        return null;
    }

}
