/*
 * Pages over a fixed list of fragments with optional tab titles. The page count, each page and
 * each title come straight from the lists given to the constructor.
 */
package com.fenralia.appcloud.project.gxapp.view.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The initial empty list is replaced by the constructor argument in both constructors. They
     * keep the caller's list itself, so later changes to that list change getCount.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    private List<String> mTitles;
    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentList = fragments;
    }

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> mTitles) {
        super(fm);
        this.fragmentList = fragments;
        this.mTitles=mTitles;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty string when MyUtils.isNullOrEmpty(mTitles) is true, which covers the
        // two-argument constructor where mTitles stays null. Otherwise it returns the title at the
        // same index, so the titles list needs an entry for every page.
        return MyUtils.isNullOrEmpty(mTitles)?"":mTitles.get(position);
    }
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }


}
