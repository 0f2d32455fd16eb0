/*
 * Shows a two-tab screen, "评论" and "简介", over a ViewPager. LeftFragment and RightFragment are
 * supplied through MyAdapter. A MagicIndicator CommonNavigator draws the tab titles and a line
 * indicator. ViewPagerHelper binds them to the pager, so a swipe moves the indicator and a tapped
 * title switches the page. onCreate sets the pager adapter before initMagicIndicator binds the
 * indicator to that pager.
 */
package com.torvarex.project.shanshipin.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.torvarex.project.shanshipin.fragment.LeftFragment;
import com.torvarex.project.shanshipin.fragment.RightFragment;
import com.torvarex.project.shanshipin.listadpter.MyAdapter;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ShanShiPinWeiZhiBoActivity extends BaseBackActivity {
    /**
     * The order must match listFragment: index 0 is LeftFragment and index 1 is RightFragment. The
     * same titles feed both MyAdapter and the navigator.
     */
    private final static String[] CHANNELS = {"评论", "简介"};

    /**
     * A fixed-size view over CHANNELS, so the navigator count is always 2.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private MagicIndicator mMagicIndicator;
    private FrameLayout mSellerDetailContainer;
    private ViewPager mViewPager;

    private List<Fragment> listFragment = null;
    private MyAdapter myAdapter = null;


    @Override
    public int getLayoutResID() {
        return R.layout.shanshipin_videoliveactivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());

        mSellerDetailContainer = (FrameLayout) findViewById(R.id.seller_detail_container);

        listFragment = new ArrayList<>();
        listFragment.add(new LeftFragment());
        listFragment.add(new RightFragment());

        // Receives the titles together with the fragments, which share the same indexes.
        myAdapter = new MyAdapter(getSupportFragmentManager(), CHANNELS, listFragment);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_comment_and_brief);
        // The adapter is set before initMagicIndicator, so the indicator is bound to a pager that
        // already has its pages.
        mViewPager.setAdapter(myAdapter);

        initMagicIndicator();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) { // 检查是否获得或失去焦点
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public int getStatusBarColor() {
        // Black, to match the indicator strip background set below.
        return Color.BLACK;
    }

    private void initMagicIndicator() {
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mMagicIndicator.setBackgroundColor(Color.BLACK);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // In adjust mode the titles share the bar width evenly instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null list; with the current titles this returns 2.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // Unselected titles are grey and the selected title is white, as the pager scrolls
                // between them.
                simplePagerTitleView.setNormalColor(Color.parseColor("#757883"));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only moves the pager; the indicator follows through the ViewPagerHelper
                        // binding.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Draws a line of fixed width rather than one stretched across the whole title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Raised by 3dp, converted to pixels for this context.
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#ffffff"));
                return indicator;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the two stay in
        // step.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }
}
