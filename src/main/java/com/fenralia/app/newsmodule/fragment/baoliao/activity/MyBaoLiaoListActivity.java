/*
 * Builds a two-tab pager of the user's own tip-off lists. Each tab is a MyBaoLiaoListFragment
 * created with a comma-separated string argument: "2" for the first tab and "1,3,4,5" for the
 * second. The tab at the same index in titles names each page. The screen title comes from the
 * "title" extra and falls back to a string resource. When the screen is opened with fromUserCenter
 * set, the title bar and status bar turn white and the top colour becomes dark.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.fenralia.app.assembly.adapter.CatalogContentFragmentAdapter;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.frag.MyBaoLiaoListFragment;
import com.fenralia.app.newsmodule.utils.AppThemeTabLayoutStyle;

import java.util.ArrayList;
import java.util.List;

public class MyBaoLiaoListActivity  extends BaseBackActivity {

    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private XTabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> titles;
    private boolean fromUserCenter;
    @Override
    public int getLayoutResID() {
        return R.layout.activity_my_bao_liao_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the extra is absent, which keeps the base class colours.
        fromUserCenter = getIntent().getBooleanExtra("fromUserCenter",false);
        mFragmentList = new ArrayList<>();
        // The fragment order must match titles: index 0 pairs with the first title and index 1
        // with the second.
        mFragmentList.add(MyBaoLiaoListFragment.newInstance("2"));
        mFragmentList.add(MyBaoLiaoListFragment.newInstance("1,3,4,5"));
        String title = "";
        try{
            title = getIntent().getStringExtra("title");
        }catch (Exception e){
            e.printStackTrace();
        }
        // getStringExtra gives null when the extra is absent, and TextUtils.isEmpty treats null
        // and "" alike, so both fall back to R.string.baoliao_mine.
        setTitle(TextUtils.isEmpty(title)?this.getResources().getString(R.string.baoliao_mine):title);
        titles = new ArrayList<>();
        titles.add("已发布");
        titles.add("审核");

        mViewPager = findViewById(R.id.mViewPager);
        mTabLayout = findViewById(R.id.mTabLayout);
        mTabLayout.setTabMode(XTabLayout.MODE_FIXED);
        AppThemeTabLayoutStyle.setTabLayoutColor(this,mTabLayout);
        CatalogContentFragmentAdapter catalogContentFragmentAdapter = new CatalogContentFragmentAdapter(getSupportFragmentManager(), mFragmentList) {
            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are read by pager position, so titles and mFragmentList must stay the
                // same length or this call goes out of range.
                return titles.get(position);
            }
        };
        catalogContentFragmentAdapter.needDestory = false;

        mViewPager.setAdapter(catalogContentFragmentAdapter);
        // This runs after setAdapter, so the tab layout can build its two tabs from the adapter's
        // page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected String getContent_show_top_color() {
        if(fromUserCenter){
            // Besides returning the top colour, this getter also paints mTitileBar white as a side
            // effect when the screen is opened from the user centre.
            mTitileBar.setBackgroundColor(getResources().getColor(R.color.white));
            return "#333333";
        }
        return super.getContent_show_top_color();
    }

    @Override
    public int getStatusBarColor() {
        if(fromUserCenter){
            return Color.WHITE;
        }
        return super.getStatusBarColor();
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }
}
