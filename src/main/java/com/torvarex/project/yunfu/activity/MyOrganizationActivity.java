/*
 * Shows an OrganizationListFragment in fragment_container and hands it the orgId and orgName
 * extras from the launching intent, plus an isRoot flag that is always true here. onCreate runs
 * the fragment transaction once, and the fragment reads the values back from its argument Bundle.
 */
package com.torvarex.project.yunfu.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvarex.project.yunfu.fragment.OrganizationListFragment;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;

/**
 * @ClassName MyOrganizationActivity
 * @Description 我的组织界面
 */
public class MyOrganizationActivity extends BaseBackActivity {


    @Override
    public int getLayoutResID() {
        return R.layout.activity_my_organization;
    }

    /**
     * Filled in initFragment from the intent extras and forwarded unchanged to the fragment;
     * getInt gives 0 when the orgId extra is absent.
     */
    public int orgId;
    public String orgName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment(true);
    }

    private void initFragment(boolean isRoot) {
        if (getIntent()!=null){
            orgId = getIntent().getExtras().getInt("orgId");
            orgName = getIntent().getExtras().getString("orgName");
        }
        OrganizationListFragment fragment = new OrganizationListFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRoot", isRoot);
        bundle.putInt("orgId", orgId);
        bundle.putString("orgName", orgName);
        fragment.setArguments(bundle);
        // The back-stack entry is named after orgName, so the first screen can be popped like a
        // pushed one.
        transaction.replace(R.id.fragment_container, fragment).addToBackStack(orgName).commit();
    }

    @Override
    public void onBackPressed() {
        // The default handling may pop the fragment entry first, but finish then closes the
        // activity anyway, so a single back press leaves the screen.
        super.onBackPressed();
        finish();
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }
}
