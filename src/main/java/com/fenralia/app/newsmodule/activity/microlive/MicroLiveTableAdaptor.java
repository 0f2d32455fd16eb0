/*
 * Fragment pager adapter for micro-live tabs whose page titles come from the titile array rather
 * than from the fragments.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenralia.app.assembly.adapter.CatalogContentFragmentAdapter;

import java.util.ArrayList;

public class MicroLiveTableAdaptor extends CatalogContentFragmentAdapter {
    public MicroLiveTableAdaptor(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm, fragmentList);
        needDestory = false;
    }

    public SparseArrayCompat<String> titile = new SparseArrayCompat<>();

    @Override
    public CharSequence getPageTitle(int position) {
        // valueAt reads by index in ascending key order, not by key; with keys 0 and 2, position 1
        // shows the title stored under key 2.
        return titile.valueAt(position);
    }
}
