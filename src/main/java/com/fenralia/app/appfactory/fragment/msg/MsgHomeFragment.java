/*
 * Builds a tabbed message center from the "catalogs" argument list. Each catalog of type "source"
 * or "person" becomes one page, and its catname becomes the tab title. The loop appends to pages
 * and fragments together, so index i in one list always belongs with index i in the other, and the
 * adapter relies on that. Catalogs of any other type produce no page.
 */
package com.fenralia.app.appfactory.fragment.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.msg.MyImMsgFragment;
import com.fenralia.app.msg.MyMsgNoteFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：参数 "catalogs" 每项一页，catalog_type "source" 为系统通知，"person" 为用户私信
 */
public class MsgHomeFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_msg_home, container, false);
        // With no arguments or no "catalogs" list, both lists stay empty and the pager shows no
        // pages.
        ArrayList<CatalogItem> catalogs = getArguments() != null ? getArguments().getParcelableArrayList("catalogs") : null;
        final List<CatalogItem> pages = new ArrayList<>();
        final List<Fragment> fragments = new ArrayList<>();
        if (catalogs != null) {
            for (CatalogItem item : catalogs) {
                // Catalogs of an unknown type are skipped in both lists, which keeps the indexes
                // aligned.
                if ("source".equals(item.getCatalog_type())) {
                    fragments.add(new MyMsgNoteFragment(false));
                    pages.add(item);
                } else if ("person".equals(item.getCatalog_type())) {
                    fragments.add(new MyImMsgFragment(false));
                    pages.add(item);
                }
            }
        }
        ViewPager viewPager = root.findViewById(R.id.msg_viewpager);
        // Using the child fragment manager ties the pages to this fragment's lifecycle. Only the
        // page on screen is resumed; off-screen pages stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pages.get(position).getCatname();
            }
        });
        TabLayout tabLayout = root.findViewById(R.id.msg_tabs);
        // The tabs are built from the adapter's page titles, and the selected tab follows pager
        // swipes.
        tabLayout.setupWithViewPager(viewPager);
        return root;
    }
}
