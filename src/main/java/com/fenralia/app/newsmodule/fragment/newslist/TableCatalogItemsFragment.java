/*
 * Builds a top tab strip of catalog channels over a ViewPager of content pages, styles the header
 * from server configuration, and reacts to sign-in changes. onCreate registers a LoginBroadcast
 * receiver whose callbacks swap the header avatar and menu button. initView wires the header and,
 * after a 500 ms delay, runs initTableView and then setTabLayoutData, which read the shown
 * channels back from the EditColumnViewX and create one page for each channel that yields a
 * fragment. Edits made in that column view return through onChange, which rebuilds the pages and
 * titles and restores the selection, while choosed, unChosoed and onHiddenChanged pass visibility
 * on to the pages.
 */
package com.fenralia.app.newsmodule.fragment.newslist;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.fenralia.app.assembly.adapter.IAdapterTitle;
import com.fenralia.app.assembly.util.BitmapUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.CircularImageViewX;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.assembly.views.NetImageView;
import com.fenralia.app.assembly.views.NetImageViewOld;
import com.fenralia.app.assembly.views.RadioButtonX;
import com.fenralia.app.model.fragment.INaviateState;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.nav2.interfaces.ISecondFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.navigate.IHammerNavigate4LBS;
import com.fenralia.app.newsmodule.utils.AppThemeTabLayoutStyle;
import com.fenralia.app.newsmodule.utils.LBSChooseListener;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.HomePageEntrance;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.IUserInfo;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.xnav.EditColumnViewX;
import com.fenralia.app.xnav.NavToolKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Three collections must stay aligned by position: the page fragments in list, the catalog items
 * in the adapter's titleList, and the shown channels in mShowMenuData. The listener interfaces let
 * the edit column view and login broadcasts call back into this fragment.
 */
public class TableCatalogItemsFragment extends TableCatalogItemsFragmentBase<CatalogItem> implements LoginBroadcast.UserInfoChanged, View.OnClickListener, EditColumnViewX.OnChangeListener, EditColumnViewX.OnChannelSelectLisener, ISecondFragment {
    /**
     * Registered in initLoginBroad and unregistered in onDestroy; while registered, its
     * userInfoChanged field points back at this fragment.
     */
    LoginBroadcast loginBroadcast;
    NetImageView skinHeaderBgImage;
    CircularImageViewX userIcon;
    protected ImageButtonX menuBtnTab;
    protected View menuBtnContainer;
    EditColumnViewX mEditColumnView;
    RelativeLayout mShowEdit;
    ImageView expand_Btn;
    View loadingLayout;
    /**
     * Page fragments handed to the adapter; setTabLayoutData appends to it without clearing first,
     * while onChange clears and refills it.
     */
    List<Fragment> list = new ArrayList<>();
    /**
     * Copy of the channels currently shown as tabs. It is created in setTabLayoutData, so it stays
     * null until the delayed setup has run.
     */
    protected List<CatalogItem> mShowMenuData;
    /**
     * onChange sets this to false when the new channel list is longer than the previous one, and
     * to true when it is equal or shorter.
     */
    boolean isLengthChangeLess = true;
    boolean isAdd = true;
    /**
     * True when the server config's navigate_edit value is above zero; it decides whether the
     * expand button that opens the channel editor is shown.
     */
    boolean openNavigateEdit = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and undone in onDestroy, so the receiver spans the fragment's
        // whole life rather than the life of its view.
        initLoginBroad();
    }

    /**
     * Listens for sign-in and sign-out broadcasts.
     */
    protected void initLoginBroad() {
        loginBroadcast = new LoginBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SignIn");
        filter.addAction("SignOut");
        // Registers against the hosting activity, so getActivity must be non-null here, and
        // onDestroy must unregister from the same activity.
        getActivity().registerReceiver(loginBroadcast, filter);
        // The receiver calls back through this field; the interface methods on this side are
        // userSignIn and userSignOut.
        loginBroadcast.userInfoChanged = this;
    }

    @Override
    protected void initTableView() {
        super.initTableView();
        mEditColumnView = (EditColumnViewX) findViewById(R.id.editcolumnview);
        if (mNavigate != null) {
            mEditColumnView.setCataLogId(mNavigate.getId());
        }
        // Loads navigateItems into the column view before its adapters are set; setTabLayoutData
        // later reads the shown channels back with getShowData.
        NavToolKt.initData(mEditColumnView, navigateItems);
        NavToolKt.setAdapters(mEditColumnView);
        // Saving runs on its own thread so the UI thread is not held up, and it starts only after
        // initData has filled the column view.
        new Thread() {
            @Override
            public void run() {
                NavToolKt.saveChannel(mEditColumnView);
            }
        }.start();
        // Registers this fragment for onChange, which delivers the edited channel list, and for
        // onSelect, which reports a channel tapped in the editor.
        mEditColumnView.setOnChangeListener(this);
        mEditColumnView.setOnChannelSelectLisener(this);
        mShowEdit = (RelativeLayout) findViewById(R.id.expand_container_taps);
        loadingLayout = findViewById(R.id.loadingLayout);
        // A missing otherFunction block counts as editing disabled. Otherwise a navigate_edit
        // value of 0 hides the expand container and a value of 1 or more shows it.
        openNavigateEdit = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction() == null ?
                false : AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction().getNavigate_edit() > 0;
        if (!openNavigateEdit) {
            mShowEdit.setVisibility(View.GONE);
        } else {
            mShowEdit.setVisibility(View.VISIBLE);
            mShowEdit.setOnClickListener(this);
            // Swaps in the alternate expand icon only when the navigate_editi_iconstyle string
            // resource is exactly "1".
            boolean isOk = "1".equals(getActivity().getResources().getString(R.string.navigate_editi_iconstyle));
            expand_Btn = (ImageView) Utility.findViewById(mRootView, R.id.expand_Btn);
            if (isOk) {
                expand_Btn.setImageResource(R.drawable.new_expand_ico);
            }
        }
    }

    @Override
    public void initView() {
        // userIcon and menuBtnContainer are null-checked below because the layout may not contain
        // them.
        skinHeaderBgImage = (NetImageView) Utility.findViewById(mRootView, R.id.skinHeaderBgImage);
        userIcon = (CircularImageViewX) Utility.findViewById(mRootView, R.id.userIcon);
        if (userIcon != null) {
            userIcon.checkFilesuffix = false;
            userIcon.defaultBackGroundColor = Color.TRANSPARENT;
            userIcon.defaultRes = R.drawable.new_user_logo_login;

            // Once the avatar finishes loading it is stretched to fill the view; a failed load
            // does nothing here.
            userIcon.completeListener = new NetImageViewOld.ImgLoadingComplete() {
                @Override
                public void onComplete() {
                    userIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                @Override
                public void loadFailed() {

                }
            };
        }
        menuBtnTab = (ImageButtonX) Utility.findViewById(mRootView, R.id.menuBtnTab);
        menuBtnContainer = Utility.findViewById(mRootView, R.id.menuBtnContainerappfac);
        if (menuBtnContainer != null) {
            // Hidden at first; setTopCatalogElementChilds shows it again for frames 8 and 2 on the
            // home activity.
            menuBtnContainer.setVisibility(View.GONE);
        }

        mContentViewPager = (ViewPager) Utility.findViewById(mRootView, R.id.mContentViewPager);
        mCatalogItemContainer = mRootView.findViewById(R.id.mCatalogItemContainer);
        topContainer = mRootView.findViewById(R.id.topContainer);
        // topContainer and menuBtnTab must be assigned before setTopCatalogElementChilds touches
        // them, which is why these lookups come first.
        getArgs();
        setListener();
        setTopCatalogElementChilds();
        // Build the tabs after a short delay, then hide the loading view
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // initTableView fills the column view before setTabLayoutData reads its shown
                // data, so these two calls must stay in this order.
                initTableView();
                setTabLayoutData();
                loadingLayout.setVisibility(View.GONE);
            }
        }, 500);
    }

    @Override
    public void onPageSelected(int i) {
        // The page index is passed on as it is, so it matches the channel position only while
        // every channel has produced a fragment.
        choosedIndexNavigate(i);
    }

    @Override
    protected void setTabLayoutData() {

        // Copies the column view's shown list, so later changes to that list do not alter
        // mShowMenuData directly.
        List<CatalogItem> dataShow = mEditColumnView.getShowData();
        mShowMenuData = new ArrayList<>();
        mShowMenuData.addAll(dataShow);
        List<IAdapterTitle> titles = new ArrayList<>();
        for (int i = 0; mShowMenuData != null && i < mShowMenuData.size(); i++) {
            // Only non-null results become pages, so page positions can drift from mShowMenuData
            // positions when a catalog item yields no fragment; titles are built only for the
            // items that became pages.
            Fragment fragment = getViewContentFragment(mShowMenuData.get(i));
            if (fragment != null) {
                list.add(fragment);
                titles.add(mShowMenuData.get(i));
            }
        }

        try {
            // With zero pages nothing is wired, and the tab strip and pager stay as the layout
            // left them.
            if (list.size() > 0) {
                setCatalogItemContentList(getChildFragmentManager(), list);
                // Titles are set after setCatalogItemContentList and before setupWithViewPager,
                // which builds the tabs from the pager's adapter.
                contentFragmentAdapter.titleList = titles;
                AppThemeTabLayoutStyle.setTabLayoutStyle(getActivity(), mCatalogItemContainer, 0);
                mCatalogItemContainer.setupWithViewPager(mContentViewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "" + e.getMessage());
        }
    }

    @Override
    protected RadioButtonX createRadioButtonItem(CatalogItem item) {

        // Text colours come from server config. With no navigate_show_selected_type, the
        // unselected colour is light_black_color and the selected colour is parsed from getColor;
        // otherwise the navigate_show_* types choose both colours.
        RadioButtonX radioButton = super.createRadioButtonItem(item);
        radioButton.setText(item.getCatname());

        String frame = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getFrame();
        if (TextUtils.isEmpty(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_selected_type())) {
            if (HomePageEntrance.isHomeActivityInstance(getActivity())) {
                if ("2".equals(frame)) {
                    int color = getResources().getColor(R.color.light_black_color);
                    radioButton.setTextColor(color);
                    radioButton.uncheckedTextColor = color;
                    // A colour string that Color.parseColor cannot read, such as one without a
                    // leading #, throws IllegalArgumentException out of this method.
                    int color2 = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
                    radioButton.checkedTextColor = color2;
                } else {
                    int defaultColor;
                    if ("8".equals(frame)) {
                        defaultColor = getResources().getColor(R.color.light_black_color);
                    } else {
                        defaultColor = getResources().getColor(R.color.light_black_color);
                    }

                    radioButton.setTextColor(defaultColor);
                    radioButton.uncheckedTextColor = defaultColor;
                    radioButton.checkedTextColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
                }
            } else {
                int color = getResources().getColor(R.color.light_black_color);
                radioButton.setTextColor(color);
                radioButton.uncheckedTextColor = color;
                radioButton.checkedTextColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
            }
        } else {
            int color2;
            // Unselected type "2" means a custom colour; if parsing that colour fails, it falls
            // back to light_black_color.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_unselected_type().equals("2")) {
                try {
                    int color = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_unselected_color());
                    color2 = color;
                } catch (Exception e) {
                    color2 = getResources().getColor(R.color.light_black_color);
                }
            } else {
                color2 = getResources().getColor(R.color.light_black_color);
            }
            radioButton.setTextColor(color2);
            radioButton.uncheckedTextColor = color2;
            // Selected color falls back to the unselected one
            int color = color2;
            // Type "3" parses a custom selected colour and keeps color2 if parsing fails. Type "2"
            // uses the main colour. Any other value keeps color2, so selected and unselected text
            // then look the same.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_selected_type().equals("3")) {
                try {
                    color = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_selected_color());
                } catch (Exception e) {

                }
            } else if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_selected_type().equals("2")) {
                color = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor();
            }
            radioButton.checkedTextColor = color;
        }

        // Every button made here carries the Integer tag 1.
        radioButton.setTag(1);
        return radioButton;
    }

    /**
     * Builds the under-tab indicator from msgcenter_checkdrawable, scaled by BitmapUtil.zoomBitmap
     * with topHeight and the image's own height. The checked and unchecked drawables share one
     * bitmap and differ only through the tint applied below.
     */
    protected final void tintAndAddBottom(RadioButtonX radioButton, int topHeight) {
        if (radioButton != null) {
            // The cast requires this resource to be a bitmap image; a vector or shape drawable
            // would throw ClassCastException here.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.msgcenter_checkdrawable);
            Bitmap bitmap = BitmapUtil.zoomBitmap(bitmapDrawable.getBitmap(), topHeight, bitmapDrawable.getBitmap().getHeight());
            BitmapDrawable checkedDrawable = new BitmapDrawable(getResources(), bitmap);
            BitmapDrawable uncheckedDrawable = new BitmapDrawable(getResources(), bitmap);
            radioButton.checkedDrawable = checkedDrawable;
            radioButton.uncheckedDrawable = uncheckedDrawable;
            radioButton.updateEffDrawable();
            String frame = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getFrame();
            String navigateUnderlineType = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_underline_color();
            // With no underline colour configured, frames 2 and 8 use white and other frames use
            // the main colour. Any configured value switches to getUnderLineColor instead of
            // parsing that string.
            if (navigateUnderlineType == null || navigateUnderlineType.equals("")) {
                if ("2".equals(frame) || "8".equals(frame)) {
                    radioButton.setTint(Color.WHITE, 0);
                } else {
                    int color = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor();
                    radioButton.setTint(color, 0);
                }
            } else {
                int color = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getUnderLineColor();
                radioButton.setTint(color, 0);
            }
        }
    }

    @Override
    protected TableCatalogItemsFragmentBase<CatalogItem>.RadioButtonCheckeChangedListener getRadioButtonCheckeChangedListener(RadioButtonX radioButton, int topHeight) {
        // Supplies the subclass listener, which also changes text weight and size when a tab is
        // checked or unchecked.
        return new RadioButtonCheckeChangedListenerX(radioButton, topHeight);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.expand_container_taps) {
            // Opens the editor only if it is not already on screen, handing it the current tabs
            // and lastSelectIndex before the show animation starts.
            if (!mEditColumnView.isShown()) {
                mEditColumnView.setVisibility(View.VISIBLE);
                mEditColumnView.setCurrShowData(mShowMenuData);
                mEditColumnView.currPage(lastSelectIndex);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.edit_nav_show);
                mEditColumnView.startAnimation(animation);
            }
        }
    }

    @Override
    public void onChange(List<CatalogItem> currData) {

        // A null list is ignored; an empty list clears all pages.
        if (currData != null) {
            // mShowMenuData must already exist, so this path relies on setTabLayoutData having run
            // first.
            if (currData.size() > mShowMenuData.size()) {
                isLengthChangeLess = false;
            } else {
                isLengthChangeLess = true;
            }
            mShowMenuData.clear();
            mShowMenuData.addAll(currData);

            // Pages are rebuilt from scratch, so a fragment is requested again for every channel,
            // including channels that were kept.
            list.clear();
            List<IAdapterTitle> titles = new ArrayList<>();
            for (int i = 0; i < mShowMenuData.size(); i++) {
                Fragment fragment = getViewContentFragment(mShowMenuData.get(i));
                if (fragment != null) {
                    list.add(fragment);
                    titles.add(mShowMenuData.get(i));
                }
            }
            AppThemeTabLayoutStyle.setTabLayoutStyle(getActivity(), mCatalogItemContainer, 0);
            setCatalogItemContentList(getChildFragmentManager(), list);
            contentFragmentAdapter.titleList = titles;
            mCatalogItemContainer.setupWithViewPager(mContentViewPager);
            // The previous selection is kept while it is still in range. For example, with tab 5
            // selected and the list cut to 4 channels, the selection resets to 0.
            if (lastSelectIndex >= mShowMenuData.size()) {
                lastSelectIndex = 0;
                mContentViewPager.setCurrentItem(lastSelectIndex);
            } else {
                mContentViewPager.setCurrentItem(lastSelectIndex);

            }
            // getTabAt returns null when the tab strip has fewer tabs than lastSelectIndex + 1.
            // That happens for an empty currData, in which case no tab is selected.
            XTabLayout.Tab selectTab = mCatalogItemContainer.getTabAt(lastSelectIndex);
            if (selectTab != null) {
                selectTab.select();
            }
        }


    }


    /**
     * Called when a channel is picked in the editor. Any failure, such as no tab at that index, is
     * printed; because getTabAt runs first, the pager then stays on its old page.
     */
    @Override
    public void onSelect(int index) {
        lastSelectIndex = index;
        try {
            mCatalogItemContainer.getTabAt(lastSelectIndex).select();
            mContentViewPager.setCurrentItem(lastSelectIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Header styling applies only on the home activity. Frames 8 and 2 load the header image when
     * one is configured; frame 8 turns the menu button into a search button, and frame 2 makes it
     * a left-menu opener with a person icon for member apps. Elsewhere the top bar is plain
     * light_white_color.
     */
    protected void setTopCatalogElementChilds() {

        String navigate_color = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getTop_color();
        if (HomePageEntrance.isHomeActivityInstance(getActivity())) {
            if (("8".equals(getFrame()) || "2".equals(getFrame())) && !TextUtils.isEmpty(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getHeader())) {
                if (skinHeaderBgImage != null) {
                    skinHeaderBgImage.setVisibility(View.VISIBLE);
                    skinHeaderBgImage.load(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getHeader());
                }
            }
            if ("8".equals(getFrame())) {
                menuBtnTab.normalImg = getActivity().getResources().getDrawable(R.drawable.search);
                menuBtnTab.pressImg = getActivity().getResources().getDrawable(R.drawable.search);
                menuBtnTab.setVisibility(View.VISIBLE);
                menuBtnTab.updateEffDrawable();
                // Tinting happens only when top_color contains #, so Color.parseColor is never
                // given a value without one.
                if (!TextUtils.isEmpty(navigate_color) && navigate_color.contains("#")) {
                    int color = Color.parseColor(navigate_color);
                    menuBtnTab.setTint(color, color);
                }
                menuBtnContainer.setVisibility(View.VISIBLE);
                menuBtnContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoSearch();
                    }
                });
                int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor();
                topContainer.setBackgroundColor(mainColor);

            } else if ("2".equals(getFrame())) {
                menuBtnContainer.setVisibility(View.VISIBLE);
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()) != null
                        && !TextUtils.isEmpty(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor())) {
                    int color = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
                    topContainer.setBackgroundColor(color);
                }

                menuBtnContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Sends a local broadcast with the action OpenLeftMenu through
                        // LocalBroadcastManager, so it is delivered only within this app's
                        // process.
                        Intent intent = new Intent();
                        intent.setAction("OpenLeftMenu");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                });
                if (getIsMember()) {

                    menuBtnTab.normalImg = getActivity().getResources().getDrawable(R.drawable.person_normal);
                    menuBtnTab.pressImg = getActivity().getResources().getDrawable(R.drawable.person_press);
                    menuBtnTab.updateEffDrawable();
                    if (!TextUtils.isEmpty(navigate_color) && navigate_color.contains("#")) {
                        int color = Color.parseColor(navigate_color);
                        menuBtnTab.setTint(color, color);
                    }
                    // Asks LoginBroadcast to announce the stored user's login status, which can
                    // reach userSignIn or userSignOut in this fragment.
                    LoginBroadcast.sendLoginStatusBorad(UserInfo.getUserInfo(getActivity()), getActivity(), true);
                }

            }
        } else {
            int topContainerColor = getResources().getColor(R.color.light_white_color);
            topContainer.setBackgroundColor(topContainerColor);
        }

    }

    private void gotoSearch() {
        Intent intent = new Intent();
        // The search screen is named by class-name string, so it is resolved at run time rather
        // than referenced as a class here.
        intent.setClassName(getActivity(), "com.fenralia.app.appfactory.activity.search.SearchActivity");
        getActivity().startActivity(intent);
    }

    protected void setCatalogItemContentList(FragmentManager supportFragmentManager, List<Fragment> fragmentList) {
        // With exactly one page the expand button is hidden, and so are the tab strip and top bar
        // unless this is frame 9 on the home activity. In that case a single tab still keeps its
        // header visible.
        if (fragmentList.size() == 1) {
            mRootView.findViewById(R.id.expand_container_taps).setVisibility(View.GONE);
            if (!"9".equals(getFrame()) || !HomePageEntrance.isHomeActivityInstance(getActivity())) {
                mCatalogItemContainer.setVisibility(View.GONE);
                topContainer.setVisibility(View.GONE);
            }
        } else {
            mCatalogItemContainer.setVisibility(View.VISIBLE);
        }
        // Frame 9 on the home activity uses its own header with search and user-centre buttons and
        // never shows the expand button.
        if ("9".equals(getFrame()) && HomePageEntrance.isHomeActivityInstance(getActivity())) {

            topContainer.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor());
            mRootView.findViewById(R.id.expand_container_taps).setVisibility(View.GONE);
            mRootView.findViewById(R.id.searchBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoSearch();
                }
            });
            mRootView.findViewById(R.id.userCenter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginUtils.intoProfile(getActivity(), 119);
                }
            });
        }
        // This cast requires fragmentList to be an ArrayList; the list field and the lists built
        // here all are.
        super.setCatalogItemContentList(supportFragmentManager, (ArrayList<Fragment>) fragmentList);
        // needDestory is set after the base call, on whatever adapter that call leaves in place.
        if (contentFragmentAdapter != null) contentFragmentAdapter.needDestory = false;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_with_catalogitems;
    }

    @Override
    public Fragment getViewContentFragment(CatalogItem catalogItem) {
        return AppModuleUtils.getViewContentFragment(getActivity(), catalogItem);
    }

    @Override
    public void userSignIn(IUserInfo userInfo) {

        // Sign-in changes matter only for member apps in frame 2 on the home activity; otherwise
        // this returns without touching the header.
        if (!getIsMember()) return;
        if (HomePageEntrance.isHomeActivityInstance(getActivity())) {
            if ("2".equals(getFrame()) && !"8".equals(getFrame())) {
                userIcon.setVisibility(View.VISIBLE);
                userIcon.setDefaultRes();

                userIcon.load(userInfo.getAvatar());
                menuBtnTab.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void userSignOut(Intent intent) {

        if (!getIsMember()) return;
        if (HomePageEntrance.isHomeActivityInstance(getActivity())) {

            // Reverses userSignIn: it hides the avatar and brings back the menu button.
            if ("2".equals(getFrame())) {
                userIcon.setVisibility(View.GONE);
                menuBtnTab.setVisibility(View.VISIBLE);
            }
        }
    }

    String getFrame() {

        return AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getFrame();
    }

    boolean getIsMember() {

        return AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getIs_member() > 0;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != loginBroadcast) {
            // Unregisters from the same activity used in initLoginBroad and clears the callback,
            // so the receiver no longer refers to this fragment.
            getActivity().unregisterReceiver(loginBroadcast);
            loginBroadcast.userInfoChanged = null;

        }
    }

    @Override
    public void updateChildItemFragment(CatalogItem catalogItem, Fragment fragment, boolean isLbs) {

        if (contentFragmentAdapter != null && contentFragmentAdapter.getList().contains(fragment)) {
            int index = contentFragmentAdapter.getList().indexOf(fragment);
            if (contentFragmentAdapter.titleList != null && index < contentFragmentAdapter.titleList.size()) {
                contentFragmentAdapter.titleList.set(index, catalogItem);

                // mShowMenuData can be shorter than the page list, or hold a different item at
                // this index, when some channels produced no page, so the index is checked against
                // it.
                if (index < mShowMenuData.size() && mShowMenuData.get(index) != null) {
                    mShowMenuData.get(index).setCatname(catalogItem.getCatname());
                    mEditColumnView.updateChannelItem(catalogItem, index);
                    mCatalogItemContainer.setScrollPosition(index, 0, true);
                }


            }
            if (isLbs) {
                return;
            } else {

                // hadHandle is a shared one-shot flag: the first non-LBS update sets it, and any
                // later update that finds it already set returns early.
                if (LBSChooseListener.getInstance().hadHandle) return;
                LBSChooseListener.getInstance().hadHandle = true;
                Fragment updateFragment = AppModuleUtils.getViewContentFragment(getActivity(), catalogItem);
                if (updateFragment != null) {
                    // index is at least 0 here because the contains check above succeeded.
                    contentFragmentAdapter.setItem(index, updateFragment);
                }
            }
        } else if (fragment.getParentFragment() instanceof IHammerNavigate4LBS) {
            if (!isLbs) {
                if (LBSChooseListener.getInstance().hadHandle) return;
                LBSChooseListener.getInstance().hadHandle = true;
                Fragment updateFragment = AppModuleUtils.getViewContentFragment(getActivity(), catalogItem);
                if (updateFragment != null) {
                    ((IHammerNavigate4LBS) fragment.getParentFragment()).replaceLBSFragment(catalogItem, fragment, updateFragment);
                }
            }
        }


    }

    // Forwards the navigation state to the currently shown page
    @Override
    public void choosed() {
        isChoosed = true;
        // Returns early when there are no pages yet or the current index is past the page count,
        // for example before the delayed setup has run.
        if (contentFragmentAdapter == null || mContentViewPager == null || contentFragmentAdapter.getCount() <= 0 || mContentViewPager.getCurrentItem() >= contentFragmentAdapter.getCount()) {
            return;
        }
        Fragment item = contentFragmentAdapter.getItem(mContentViewPager.getCurrentItem());
        if (item != null && item instanceof INaviateState) {
            ((INaviateState) item).choosed();
        }

    }

    @Override
    public void unChosoed() {
        // Mirrors choosed, passing unChosoed to the current page under the same guards.
        isChoosed = false;
        if (contentFragmentAdapter == null || mContentViewPager == null || contentFragmentAdapter.getCount() <= 0 || mContentViewPager.getCurrentItem() >= contentFragmentAdapter.getCount()) {
            return;
        }
        Fragment item = contentFragmentAdapter.getItem(mContentViewPager.getCurrentItem());
        if (item != null && item instanceof INaviateState) {
            ((INaviateState) item).unChosoed();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, only the current page is reported visible
        if (contentFragmentAdapter == null || contentFragmentAdapter.getList() == null) return;
        // For example, with page 2 current and the fragment shown again, pages 0 and 1 receive
        // onHiddenChanged(true) and page 2 receives false. This loop assumes mContentViewPager
        // exists whenever the adapter does.
        for (int i = 0; i < contentFragmentAdapter.getList().size(); i++) {
            Fragment item = contentFragmentAdapter.getItem(i);
            if (item != null) {
                if (hidden) {
                    item.onHiddenChanged(hidden);
                } else {
                    if (i == mContentViewPager.getCurrentItem()) {
                        item.onHiddenChanged(hidden);
                    } else {
                        item.onHiddenChanged(!hidden);
                    }
                }
            }
        }
    }

    /**
     * Adds text emphasis on top of the base check handling. When navigate_show_size is 1, checked
     * tabs turn bold at the checked size; unchecked tabs always return to normal weight and the
     * unchecked size.
     */
    protected class RadioButtonCheckeChangedListenerX extends RadioButtonCheckeChangedListener {

        public RadioButtonCheckeChangedListenerX(RadioButtonX radioButtonX, int index) {
            super(radioButtonX, index);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            super.onCheckedChanged(buttonView, isChecked);
            // For the tenant matching the tenant_jiangxi string, the size is 18 sp in both states,
            // so only boldness changes. Other tenants switch between the checked and unchecked
            // pixel sizes.
            String tenantId = getResources().getString(R.string.tenantid);
            if (isChecked) {
                if (HomePageEntrance.isHomeActivityInstance(getActivity())) {
                    String frame = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getFrame();
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_size() == 1) {
                        radioButtonX.getPaint().setFakeBoldText(true);
                        if (tenantId.equals(getResources().getString(R.string.tenant_jiangxi))) {
                            radioButtonX.setTextSize(18);
                        } else {
                            radioButtonX.setTextSize(TypedValue.COMPLEX_UNIT_PX, appfactory_topcatalog_checked_textsize);
                        }
                    }
                } else {
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getNavigate_show_size() == 1) {
                        radioButtonX.getPaint().setFakeBoldText(true);
                        if (tenantId.equals(getResources().getString(R.string.tenant_jiangxi))) {
                            radioButtonX.setTextSize(18);
                        } else {
                            radioButtonX.setTextSize(TypedValue.COMPLEX_UNIT_PX, appfactory_topcatalog_checked_textsize);
                        }
                    }
                }
            } else {

                radioButtonX.getPaint().setFakeBoldText(false);
                if (tenantId.equals(getResources().getString(R.string.tenant_jiangxi))) {
                    radioButtonX.setTextSize(18);
                } else {
                    radioButtonX.setTextSize(TypedValue.COMPLEX_UNIT_PX, appfactory_topcatalog_unchecked_textsize);
                }

            }
        }
    }

}
