/*
 * Serves pager pages from a position-keyed map built from the constructor's list, letting callers
 * queue a one-shot replacement for a position or permanently swap a position's fragment. getItem
 * records each fragment it hands out so getFragment can return it later. destroyItem drops that
 * record and forwards to the base class only when needDestory is true. getItemPosition always
 * answers POSITION_NONE, so each notifyDataSetChanged tells the pager to drop and re-create its
 * pages.
 */
package com.fenralia.app.assembly.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pager adapter over a fixed list of Fragment instances, allowing single positions
 * to be overridden or replaced.
 */
public class CatalogContentFragmentAdapter2 extends FragmentStatePagerAdapter
{
    private final Context context;
    public List<Fragment> list;
    /**
     * One-shot replacements set by setOverride, consumed by the next getItem for that position.
     */
    private final Map<Integer, Fragment> fragmentOverrides;
    /**
     * Fragments last returned by getItem or set by setItem; entries are removed only when
     * needDestory is true.
     */
    private final Map<Integer, Fragment> fragmentReferences;
    /**
     * Regular fragment per position; its size is getCount, so setItem on a new position adds a
     * page.
     */
    private final Map<Integer, Fragment> fragments;
    public ArrayList<IAdapterTitle> titleList;
    public boolean needDestory;
    public CatalogContentFragmentAdapter2(final Context context, FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.context = context;
        this.list=list;
        fragmentOverrides = new HashMap<Integer, Fragment>();
        fragmentReferences = new HashMap<Integer, Fragment>();

        fragments = new HashMap<Integer, Fragment>();
        // Copies by index, e.g. a list of [A, B, C] gives keys 0 to 2.
        for (int i = 0; i < list.size(); i++) {
               fragments.put(i, list.get(i));
        }
    }

    private Fragment getItemAt(int position) {
        // remove makes an override one-shot: it is served once, then the position falls back to
        // the position's regular fragment.
        Fragment fragment = fragmentOverrides.remove(position);
        if (fragment != null) {
            return fragment;
        }
        return fragments.get(position);
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = getItemAt(position);
        fragmentReferences.put(position, fragment);

        return fragment;
    }



    public final Fragment getInitialFragmentClass(int position) {
        return fragments.get(position);
    }

    public final Fragment getFragment(int position) {
        return fragmentReferences.get(position);
    }

    /**
     * Compares exact classes, so a subclass of fragmentClass does not match.
     */
    public final boolean isInitialFragment(
            Class<? extends Fragment> fragmentClass) {
        for (Fragment f : this.fragments.values()) {
            if (f != null && f.getClass() == fragmentClass) {
                return true;
            }
        }
        return false;
    }

    public final void setOverride(int position, Fragment fragment) {
        fragmentOverrides.put(position, fragment);
    }

    public final void destroyItem(ViewGroup container, int position,
                                  Object object) {
        // When false, the base class never removes the fragment and its reference entry is kept.
        if (needDestory) {
            fragmentReferences.remove(position);
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Set item to position by using Fragment
     * @param position
     * @param fragment
     */
    public void setItem(int position, Fragment fragment) {
        // The old fragment is read first because the next two puts overwrite it; the base class
        // then removes it before notifyDataSetChanged re-creates the page.
        Fragment oldFrag = fragmentReferences.get(position);
        fragmentReferences.put(position, fragment);
        fragments.put(position, fragment);
        super.destroyItem(null, position, oldFrag);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
