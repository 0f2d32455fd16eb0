/*
 * Backs a ViewPager with fragments held in a public list that callers, and SecondNav through
 * getItem, fill in place. getCount, getItem and destroyItem all read that list. getItemPosition
 * forces every page to be rebuilt after each change, so the list and any titleList must be kept
 * aligned by position.
 */
package com.fenralia.app.assembly.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenralia.app.fbnavsk.SecondNav;
import com.fenralia.app.model.news.CatalogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragment instances (the pages of a catalog's tabs). Page titles
 * come from titleList when it is set. While needDestory is false, pages that leave the pager are
 * kept unless no longer in the list; setItem replaces one page. A page its host left empty is
 * built when first shown.
 */
public class CatalogContentFragmentAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> list;
    public List<IAdapterTitle> titleList;
    /**
     * When true, destroyItem always lets the base adapter destroy a page that leaves the pager.
     */
    public boolean needDestory;
    /** The fragment that shows the pager, when there is one. */
    public final Fragment host;

    public CatalogContentFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        this(fm, list, null);
    }

    public CatalogContentFragmentAdapter(FragmentManager fm, List<Fragment> list, Fragment host) {
        super(fm);
        this.list = list;
        this.host = host;
    }

    public List<Fragment> getList() {
        return list;
    }

    @Override
    public Fragment getItem(int position) {
        // position comes from the pager and is below getCount. A null entry is returned as null
        // unless host is a SecondNav.
        Fragment fragment = list.get(position);
        // SecondNav leaves its pages empty until the pager first asks for them; each is built from its catalog
        if (fragment == null && host instanceof SecondNav) {
            SecondNav nav = (SecondNav) host;
            // mDataList must hold the catalogs in the same order as list, since one position
            // indexes both.
            fragment = nav.getViewContentFragment((CatalogItem) nav.mDataList.get(position));
            list.set(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return list == null ? 0 : list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titleList != null && position < titleList.size() && titleList.get(position) != null) {
            return titleList.get(position).getTitle();
        }
        return super.getPageTitle(position);
    }

    /** Puts another fragment at the position and lets the pager rebuild its pages. */
    public void setItem(int position, Fragment fragment) {
        list.set(position, fragment);
        notifyDataSetChanged();
    }

    /** Empties the pager: every page and its title are dropped (the caller's lists stay as they are). */
    public void removeAllItem() {
        list = new ArrayList<>();
        titleList = null;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // When super is skipped, the fragment stays in the FragmentManager with its state, and the
        // base adapter's record of it is not cleared. Coming back to that position then reuses the
        // same instance.
        if (needDestory || list == null || !list.contains(object)) super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every notifyDataSetChanged rebuilds the pages, so a replaced page shows at once.
        return POSITION_NONE;
    }
}
