/*
 * Hosts a tab strip of catalog titles above a ViewPager of content pages, leaving each page's
 * fragment to subclasses through getViewContentFragment. initView finds both views and styles the
 * tabs, then runs getArgs, setListener, initTableView and setTabLayoutData in that order, so the
 * navigate list is loaded before pages and titles are built from it. Pages and tab titles are
 * paired by dropping items that yield no fragment, and the strip is then bound to the pager with
 * setupWithViewPager. Once a parent marks this fragment chosen, page changes pass choosed and
 * unChosoed on to the child pages that implement INaviateState.
 */
package com.fenralia.app.newsmodule.fragment.newslist;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.fenralia.app.assembly.adapter.CatalogContentFragmentAdapter;
import com.fenralia.app.assembly.adapter.IAdapterTitle;
import com.fenralia.app.assembly.util.Reflect;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.RadioButtonX;
import com.fenralia.app.model.fragment.BaseNavigateFragment;
import com.fenralia.app.model.fragment.INaviateState;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供顶部tableLayout的栏目，其余报道区域子类处理
 * 顶部栏目被点击的时候，报道区域做联动
 *这里只实现了标题不管，具体的内容区域由子类自行处理
 *
 * @param <E>
 */
public abstract class TableCatalogItemsFragmentBase<E extends Parcelable & IAdapterTitle> extends BaseNavigateFragment implements ViewPager.OnPageChangeListener {

    /**
     * Bundle and intent key under which the list of navigate items is read in getArgs and written
     * in onSaveInstanceState.
     */
    public static final String Catatlogs = "catalogs";

    //栏目父控件容器
    protected XTabLayout mCatalogItemContainer;
    //具体展示新闻列表的viewpager
    protected ViewPager mContentViewPager;
    //内容区域的adapter
    protected CatalogContentFragmentAdapter contentFragmentAdapter;
    //顶部栏目navigate数据
    protected List<E> navigateItems;
    //最上层的容器
    protected View topContainer;

    protected Navigate mNavigate;


    /**
     * Text sizes in pixels, read from dimension resources in onCreate, so they hold their values
     * only after onCreate has run.
     */
    protected float appfactory_topcatalog_unchecked_textsize;
    protected float appfactory_topcatalog_checked_textsize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appfactory_topcatalog_unchecked_textsize = getResources().getDimension(R.dimen.appfactory_topcatalog_unchecked_textsize);
        appfactory_topcatalog_checked_textsize = getResources().getDimension(R.dimen.appfactory_topcatalog_checked_textsize);
    }

    /**
     * Index of the last tab chosen through a radio button listener; -1 means none yet, which makes
     * the delayed re-scroll in onConfigurationChanged do nothing, and setCatalogItemContentList
     * resets it to 0.
     */
    public int lastSelectIndex = -1;

    public boolean hadChooseZero = false;

    @Override
    public void initView() {
        mContentViewPager = (ViewPager) Utility.findViewById(mRootView, R.id.mContentViewPager);
        mCatalogItemContainer = mRootView.findViewById(R.id.mCatalogItemContainer);

        // The first color applies to unselected tab text and the second to selected text; the
        // listener below sets the same two colors directly and also toggles bold.
        mCatalogItemContainer.setTabTextColors(Color.parseColor("#666666"),Color.parseColor("#333333"));
        mCatalogItemContainer.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                try {
                    // The tab's text view is reached by reflection through the library's internal
                    // field names; if a field is missing or has a different name, the exception is
                    // swallowed and the tab keeps its default styling.
                    Object mView = Reflect.on(tab).get("mView");
                    TextView textView = Reflect.on(mView).get("mTextView");
                    textView.setTypeface(Typeface.DEFAULT_BOLD);//选中状态下字体加粗
                    textView.setTextColor(Color.parseColor("#333333"));
                } catch (Exception e) {
                }
            }
            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                try {
                    Object mView = Reflect.on(tab).get("mView");
                    TextView textView = Reflect.on(mView).get("mTextView");
                    textView.setTypeface(Typeface.DEFAULT);//非选中状态下字体恢复默认
                    textView.setTextColor(Color.parseColor("#666666"));
                } catch (Exception e) {
                }
            }
            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });

        int colorId = this.getResources().getColor(R.color.style_blue);
        mCatalogItemContainer.setSelectedTabIndicatorColor(colorId);
        // requireContext() throws if the fragment is not attached, so initView must run while the
        // fragment is attached.
        setTabLayoutGap(requireContext(), mCatalogItemContainer);


        //顶部tab_bar的容器
        topContainer = mRootView.findViewById(R.id.topContainer);
        // getArgs must come before setTabLayoutData, which builds the pages from navigateItems,
        // and setListener must come after the pager is found, because it dereferences it.
        getArgs();
        setListener();
        initTableView();

        //给顶部radiobutton 数据做绑定
        setTabLayoutData();

    }


    /**
     * 设置顶部tablayout的item间距
     *
     * @param context
     * @param mCatalogItemContainer
     */
    public static void setTabLayoutGap(Context context, XTabLayout mCatalogItemContainer) {


        int navigate_show_spacing = AppFactoryGlobalConfig
                .getAppServerConfigInfo(context).getNavigate_show_spacing();
        // The default gap comes from the dimension resource; a positive server-configured spacing
        // overrides it.
        int size = context.getResources().getDimensionPixelSize(R.dimen.appfactory_topcatalog_btnmargin);
        if (navigate_show_spacing > 0) {
            if (Utility.isAdMachine(context)) {
                // Worked example: a configured spacing of 10 gives (int)(10 / 2.5f) = 4 pixels
                // here, while the other branch converts 10 / 3.0f dp to pixels.
                size = (int) (navigate_show_spacing / 2.5f); // 大蜂巢单独的间距比例
            } else {
                size = Utility.dpToPx(context, navigate_show_spacing / 3.0f);
            }
        }

        // Half of the computed size becomes a transparent divider between tabs, so a size of 4
        // leaves a 2-pixel gap.
        mCatalogItemContainer.setDividerSize(size / 2, 0);
        mCatalogItemContainer.setDividerColor(Color.TRANSPARENT);
        mCatalogItemContainer.setDividerGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 初始化其他子视图
     */
    protected void initTableView() {
    }

    /**
     * 给topTableLayout添加数据
     */
    protected void setTabLayoutData() {
        // Pages are built in navigate order, and an item whose getViewContentFragment returns null
        // is skipped together with its title; for example, items A, B and C with B returning null
        // give two pages, A and C.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ArrayList<E> shownItems = new ArrayList<>();
        for (int i = 0; this.navigateItems != null && i < this.navigateItems.size(); i++) {
            E item = this.navigateItems.get(i);
            Fragment fm = getViewContentFragment(item);
            if (fm != null) {
                fragmentList.add(fm);
                shownItems.add(item);
            }
        }
        try {

            // With no pages, no adapter is created, the pager stays empty and the strip is never
            // bound; onPageSelected then does nothing because contentFragmentAdapter stays null.
            if (fragmentList.size() > 0) {
                setCatalogItemContentList(getChildFragmentManager(), fragmentList);

                List<IAdapterTitle> titleList = new ArrayList<>();
                // Titles are taken only from navigate items that produced a fragment, so titles
                // and pages stay in step.
                titleList.addAll(shownItems);
                contentFragmentAdapter.titleList = titleList;

                // Binding happens only after the adapter and its titleList are assigned, so the
                // strip is set up from the finished adapter.
                mCatalogItemContainer.setupWithViewPager(mContentViewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * 获取当前view的fragment
     *
     * @param e navigate数据
     * @return fragment
     */
    public abstract Fragment getViewContentFragment(E e);


    //提供外部调用的方法
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
    }


    /**
     * 获取传递过来的数据
     */
    @SuppressWarnings("unchecked")
    protected void getArgs() {
        try {
            if (getFragmentArguments() != null) {
                navigateItems = getFragmentArguments().getParcelableArrayList(Catatlogs);
            } else {
                if (getActivity() != null)
                    navigateItems = getActivity().getIntent().getParcelableArrayListExtra(Catatlogs);
            }
            if (navigateItems == null) {
                navigateItems = new ArrayList<>();
                if (getFragmentArguments() != null) {
                    E one = getFragmentArguments().getParcelable("catalog");
                    navigateItems.add(one);
                } else {
                    if (getActivity() != null) {
                        E one = getActivity().getIntent().getParcelableExtra("catalog");
                        navigateItems.add(one);
                    }
                }
            }

            if (mNavigate == null) {
                // mNavigate is read from the fragment arguments only when it is not already set; a
                // failure here is caught by the surrounding try.
                mNavigate = (Navigate) getFragmentArguments().getSerializable("navigate");
                Log.i("test", "mNavigate:" + mNavigate);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 设置点击事件
     */
    protected void setListener() {
        // Registers this fragment for later swipes; the first page is signalled directly, because
        // setCatalogItemContentList calls onPageSelected(0) itself.
        mContentViewPager.setOnPageChangeListener(this);

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //checkIndex 是选中的位置
    @Override
    public void onPageSelected(int checkIndex) {

        // Guarded because no adapter exists when navigateItems produced no fragments.
        if (contentFragmentAdapter != null) {
            choosedIndexNavigate(checkIndex);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    protected boolean isChoosed = false;

    /**
     * 隐藏可见状态变更
     *
     * @param checkIndex
     */
    protected void choosedIndexNavigate(int checkIndex) {
        // Nothing is passed on unless this fragment has itself been marked chosen through
        // choosed(). Since isChoosed starts false, the onPageSelected(0) call made during setup
        // reaches the first page only if choosed() ran earlier.
        if (isChoosed) {
            if (contentFragmentAdapter != null) {
                // The selected page gets choosed() and every other INaviateState page in the
                // adapter's list gets unChosoed(), so one child is active at a time. If the
                // selected page does not implement INaviateState, no page is notified at all.
                Fragment nowCheckedFm = contentFragmentAdapter.getItem(checkIndex);
                if (nowCheckedFm != null && nowCheckedFm instanceof INaviateState) {
                    INaviateState naviateState = (INaviateState) nowCheckedFm;
                    naviateState.choosed();
                    List<Fragment> fragmentList = contentFragmentAdapter.getList();
                    for (Fragment fm : fragmentList) {
                        if (fm != null && fm instanceof INaviateState) {
                            if (fm != nowCheckedFm) {
                                INaviateState another = (INaviateState) fm;
                                another.unChosoed();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * RadioButtonX LayoutParams  初始化
     */
    protected RadioGroup.LayoutParams getItemRadioButtonLayoutParams() {
        RadioGroup.LayoutParams rdbParams = new RadioGroup.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        rdbParams.gravity = Gravity.CENTER;
        return rdbParams;
    }

    /**
     * RadioButton点击事件自适应
     *
     * @param radioButtonX 当前视图
     * @param index        index
     * @return 视图监听
     */
    protected TableCatalogItemsFragmentBase<E>.RadioButtonCheckeChangedListener getRadioButtonCheckeChangedListener(RadioButtonX radioButtonX, int index) {
        return new RadioButtonCheckeChangedListener(radioButtonX, index);
    }

    /**
     * 创建一个 RadioButtonX
     *
     * @return RadioButtonX
     */
    protected RadioButtonX createRadioButtonItem(E e) {

        // The catalog item argument is not used; both check states get transparent drawables, so
        // the button shows only its text.
        RadioButtonX result = new RadioButtonX(getActivity());
        result.setGravity(Gravity.CENTER);
        result.setSingleLine(true);
        result.uncheckedDrawable = new ColorDrawable(Color.TRANSPARENT);
        result.checkedDrawable = new ColorDrawable(Color.TRANSPARENT);
        result.drawableType = 4;
        return result;
    }

    /**
     * text文案选中偏移监听
     *
     * @param radioButtonX 点击的视图
     */
    public class RadioButtonCheckeChangedListener implements CompoundButton.OnCheckedChangeListener {

        protected final RadioButtonX radioButtonX;
        protected final int index;

        public RadioButtonCheckeChangedListener(RadioButtonX radioButtonX, int index) {
            this.radioButtonX = radioButtonX;
            this.index = index;
        }

        /**
         * Only the checked transition acts: the previous button becoming unchecked is ignored, and
         * lastSelectIndex takes this listener's fixed index before the scroll.
         */
        @Override
        synchronized public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {



            if (isChecked) {
                //选中状态更新
                lastSelectIndex = index;
                scroll2ChoosedIndex();
            }
        }

        /**
         * choosedIndex 被选中选中，自适应到居中或者最右边
         */
        protected final void scroll2ChoosedIndex() {

            // Skipped when the fragment is detached, since the language check needs the activity.
            if (getActivity() != null) {
                if (Utility.isBirdLanguageConfig(getActivity())) {
                    //阿拉伯语,最右方，应该自适应到可见区域最右边
                    arabicModeScroll();
                } else {
                    //普通模式
                    normalModeScroll();
                }
            }
        }

    }

    private void arabicModeScroll() {
    }

    private void normalModeScroll() {
    }

    /**
     * 配置bundle
     *
     * @param savedInstanceState 数据
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        if (navigateItems != null) {
            // Copied into an ArrayList because putParcelableArrayList takes that type, not any
            // List.
            ArrayList<E> ns = new ArrayList<>();
            ns.addAll(navigateItems);
            savedInstanceState.putParcelableArrayList(Catatlogs, ns);
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void choosed() {
        isChoosed = true;
    }

    @Override
    public void unChosoed() {
        isChoosed = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the held list, so pages cannot be rebuilt from it until getArgs fills it again.
        if (navigateItems != null) {
            navigateItems.clear();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //onConfigurationChanged重新布局之后，延迟刷新选中位置
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lastSelectIndex != -1) {
                    //选中状态更新

                    if (Utility.isBirdLanguageConfig(getActivity())) {
                        //阿拉伯语,最右方，应该自适应到可见区域最右边
                        arabicModeScroll();
                    } else {
                        //普通模式
                        normalModeScroll();
                    }
                }
            }
        }, 100);
    }

    protected void setCatalogItemContentList(FragmentManager fm, ArrayList<Fragment> contentList) {
        // Replaces the adapter and resets the selection to the first page; onPageSelected(0) is
        // called directly, so the first page is notified without waiting for a page change.
        contentFragmentAdapter = new CatalogContentFragmentAdapter(fm, contentList);
        lastSelectIndex = 0;
        mContentViewPager.setAdapter(contentFragmentAdapter);
        mContentViewPager.setCurrentItem(0);
        // Keeps one page on each side of the current one alive.
        mContentViewPager.setOffscreenPageLimit(1);
        onPageSelected(0);
    }
}
