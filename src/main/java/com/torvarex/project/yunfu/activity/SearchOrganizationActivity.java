/*
 * Hosts a SearchOrganizationFragment in fragment_container and asks it, through its arguments, to
 * show a cancel control. The fragment is created once in onCreate and does all the searching
 * itself.
 */
package com.torvarex.project.yunfu.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvarex.project.yunfu.fragment.SearchOrganizationFragment;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;

/**
 * @ClassName SearchOrganizationActivity
 * @Description 搜索组织界面
 */
public class SearchOrganizationActivity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_search_organization;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
    }

    private void initFragment() {
        SearchOrganizationFragment fragment = new SearchOrganizationFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle bundle = new Bundle();
        // What showCancel changes is decided inside SearchOrganizationFragment.
        bundle.putBoolean("showCancel", true);
        fragment.setArguments(bundle);
        // The transaction is not added to the back stack, so back has no fragment entry to pop and
        // goes straight to the activity's own back handling.
        transaction.replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }
}
