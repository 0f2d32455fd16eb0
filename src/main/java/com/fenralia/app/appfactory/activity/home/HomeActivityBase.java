/*
 * Hosts the app's home screen: it builds the bottom navigation bar from moduleItems, lazily
 * creates one fragment per server-configured navigate entry, and switches between them. Fragments
 * are cached in mSecondNavigateBuffer by navigate position; onPageSelected hides every cached
 * fragment and then shows the chosen one, creating and adding it on first use through
 * getSecondNavaigateFragment. init finds the views, lets the subclass apply its style, and then
 * signs in either a leader account or the IM client. Tabs of type "31", "40", "43" and "44" open
 * other screens on touch instead of switching pages. In leader mode, finish logs the account out
 * 500 ms later.
 */
package com.fenralia.app.appfactory.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.ha.adapter.service.tlog.TLogService;
import com.torvarex.asr.IAsrHelperProvider;
import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.fragment.home.NewUserCenterHomeFragment;
import com.fenralia.app.appfactory.utils.LoginStateReresh;
import com.fenralia.app.appfactory.view.HomeNavigateLinearV2;
import com.fenralia.app.appfactory.view.ICustomRadioButton;
import com.fenralia.app.assembly.broadcast.NetStatusBroadcast;
import com.fenralia.app.assembly.util.Reflect;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageView;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiUtils;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.PlayLoginCondition;
import com.fenralia.app.model.ModuleItem;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.fragment.INaviateState;
import com.fenralia.app.model.login.AbsLoginCallBack;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.model.view.WebBrowserCookie;
import com.fenralia.app.nav2.ToolBarIconUtilsKt;
import com.fenralia.app.nav2.fragment.HqyNavFragmentKt;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoActivity;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.LBSChooseListener;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.broadcast.GeneralBroadcast;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.sb.live.sdk.AppFacLiveModule;
import com.fenralia.app.scroller.IListItemScroller;
import com.fenralia.app.scroller.IScrollerRangeChangeListener;
import com.fenralia.app.scroller.IScrollerRangeChangeObserver;
import com.fenralia.app.sdk.model.sdk_activity.SDKUserTransfer;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.controller.SignInController;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.im.sdk.Constant;
import com.fenralia.im.sdk.TXImManager;
import com.dralania.activity.NeedToAskingPoliticsActivity;
import com.dralania.activity.PoliticsObjectListActivity;
import com.taobao.sophix.SophixManager;
import com.tencent.mmkv.MMKV;
import com.fenralia.app.user.utils.RSAUtils;
import com.lanmelor.event.LanmeLorNoteLogin;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Subclasses must implement initDefaultStyle; the other hooks (setListener, the status bar
 * overrides, loadTabels) have working defaults here.
 */
public abstract class HomeActivityBase extends AbstractHomeActivity implements GeneralBroadcast.BroadcastReciveHandle,
        ViewPager.OnPageChangeListener, NetStatusBroadcast.NetStatusHandle {
    protected LinearLayout homeTableGuideGroup;
    protected View homeTableContainer;
    protected NetImageView skinFooterImage;
    //底部tab结构
    protected ArrayList<ModuleItem> moduleItems = new ArrayList<>();
    protected FrameLayout fragmentLayout;
    protected View homeBottomDivider;
    protected View hinderView;
    /**
     * Fragment cache keyed by navigate position. getSecondNavaigateFragment adds entries, and only
     * updateTableFrameStyleLBSItem removes one; onPageSelected hides every value in it.
     */
    protected Map<Integer, Fragment> mSecondNavigateBuffer = new HashMap<>();
    /**
     * Name of the SharedPreferences file that clearAudioPlayShare wipes.
     */
    protected final String REPLAY_MARK_FLAG = "REPLAY_MARK_FLAG";


    @Override
    public int getLayoutResID() {
        return R.layout.activity_home_base;
    }

    /**
     * Resets the stored audio id to -1 and the replay id to an empty string, then clears the whole
     * replay-mark file; commit writes synchronously, so the file is empty before finish continues.
     */
    protected final void clearAudioPlayShare() {
        MMKV.defaultMMKV().encode("Audio_ID", -1l);
        MMKV.defaultMMKV().putString("REPLAY_ID", "");
        SharedPreferences reply_mark_flag = getSharedPreferences(REPLAY_MARK_FLAG, Context.MODE_PRIVATE);
        reply_mark_flag.edit().clear().commit();
    }

    @Override
    protected void init() {
        // initChildren must run before initDefaultStyle and setListener, because both may read the
        // view fields it assigns.
        SophixManager.getInstance().queryAndLoadNewPatch();
        TLogService.positiveUploadTlog("进入主页上报测试");
        initChildren();
        initDefaultStyle();
        setListener();
        AppHomeExtKt.initSomething(this);
        // When the is_leader resource is "1", a full account login runs with the phone from the
        // intent. Otherwise only the IM client is signed in, and only when the app user is logged
        // in and IM is not.
        if ("1".equals(getResources().getString(R.string.is_leader))) {
            login();
        } else if (UserInfo.isLogin(this) && !TXImManager.getInstance().isLogin()) {
            loginIm(UserInfo.getUserInfo(this));
        }


    }

    private void loginIm(UserInfo userInfo) {

        // Requests an IM signature for the user's chat id on an io thread; errors and the
        // subscription handle are ignored.
        AppfacUserSDK.getUserApi().imSign(userInfo.getUser_chat_id())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JSONObject o) {
                        try {
                            // Only a response with state true is used; any exception here, such as
                            // a missing data object, is caught and leaves Constant.ImSign as it
                            // was.
                            if (o.optBoolean("state")) {
                                JSONObject jo = o.optJSONObject("data");
                                Constant.ImSign = jo.optString("sign");
                                // Checked again because the request is asynchronous and IM may
                                // have logged in meanwhile.
                                if (!TXImManager.getInstance().isLogin()) {
                                    TXImManager.getInstance().login(getApplicationContext());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    void loginOutHandle() {
        UserInfo.loginOut(this);
        WebBrowserCookie.clearCookie(this);
        // Read after loginOut so that LoginStateReresh receives the logged-out user.
        UserInfo userInfo = UserInfo.getUserInfo(this);
        TXImManager.getInstance().loginOut(null);
        UserKit.INSTANCE.refreshJHUserInfo(this);
        LoginStateReresh.refresh(userInfo, AppfacUserSDK.application);
        // Sticky, so subscribers that register after this call still receive the logout notice.
        EventBus.getDefault().postSticky(new LanmeLorNoteLogin());
    }


    /**
     * 初始化组件
     */
    protected void initChildren() {
        // Most views are looked up under mRootView; fragmentLayout comes from the activity's own
        // findViewById.
        homeTableGuideGroup = (LinearLayout) Utility.findViewById(mRootView, R.id.homeTableGuideGroup);
        skinFooterImage = (NetImageView) Utility.findViewById(mRootView, R.id.skinFooterImage);
        fragmentLayout = (FrameLayout) findViewById(R.id.fragmentLayout);
        homeTableContainer = Utility.findViewById(mRootView, R.id.homeTableContainer);
        homeBottomDivider = Utility.findViewById(mRootView, R.id.homeBottomDivider);
        hinderView = Utility.findViewById(mRootView, R.id.hinderView);

        // Global hook the video player consults before playback; it reads the server flag on every
        // call, so a later config change takes effect without registering again.
        VideoPlayer.playLoginCondition = new PlayLoginCondition() {
            @Override
            public boolean needLogin() {
                return AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1;
            }
        };
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With no navigates configured there is nothing to select, so the cache is left as it is.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates().size() == 0) return;
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        Iterator<Integer> iterator = mSecondNavigateBuffer.keySet().iterator();
        while (iterator != null && iterator.hasNext()) {
            Integer key = iterator.next();
            Fragment value = mSecondNavigateBuffer.get(key);
            if (value != null && value instanceof INaviateState) {
                ((INaviateState) value).unChosoed();
            }
            // Every cached fragment is hidden, including the one about to be shown;
            // initSingleFragment shows it again afterwards.
            transaction.hide(value);
        }

        // Committed before getSecondNavaigateFragment runs, whose executePendingTransactions then
        // applies these hides before any new fragment is added.
        transaction.commitAllowingStateLoss();
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates().size() == 0) return;
        Fragment fragment = getSecondNavaigateFragment(position);
        // A text-color flag of 1 always gives light mode. Any other value gives light mode only
        // for NewUserCenterHomeFragment and dark mode otherwise; for example, flag 0 with the user
        // center fragment is light.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates().get(position).getSystem_bar_text_color() == 1) {

            if (fragment instanceof NewUserCenterHomeFragment) {
                StatusBarUtil.setLightMode(this);
            }
            StatusBarUtil.setLightMode(this);
        } else {
            if (fragment instanceof NewUserCenterHomeFragment) {
                StatusBarUtil.setLightMode(this);
            } else {
                StatusBarUtil.setDarkMode(this);
            }
        }


        initSingleFragment(fragment);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 加载底部菜单
     */
    protected void loadTabels() {
        // Clears old tabs so that calling this again does not add duplicate views.
        homeTableGuideGroup.removeAllViews();
        homeTableGuideGroup.setVisibility(View.VISIBLE);
        // A positive requested index means chooseDefaultTable will check that tab, so the first
        // tab is not pre-checked here.
        boolean isFromSbBenXi = getIntent().getIntExtra("HOME_ARGS_BENXI_NAV_INDEX", 0) > 0;
        List<HomeNavigateLinearV2> tabelViewList = loadBottomNavItems(moduleItems, isFromSbBenXi);
        // Each view's list position i equals its navigate index, which setRadionBtnListener relies
        // on to find its navigate and module item.
        for (int i = 0; i < tabelViewList.size(); i++) {
            setRadionBtnListener(tabelViewList.get(i), i);
        }
        homeTableGuideGroup.invalidate();

        // The footer skin image is shown only when the server config supplies a footer URL.
        if (TextUtils.isEmpty(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getFooter())) {
            return;
        }
        skinFooterImage.setVisibility(View.VISIBLE);
        skinFooterImage.load(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getFooter());

    }

    /**
     * Creates at most five tab views; with seven module items, items 5 and 6 get no view and no
     * listener. Each view has width 0 and weight 1, so all tabs share the bar width equally.
     */
    private List<HomeNavigateLinearV2> loadBottomNavItems(List<ModuleItem> data, boolean isFromSbBenXi) {
        List<HomeNavigateLinearV2> viewList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            ModuleItem moduleItem = data.get(i);
            //底部导航最多5个
            if (i < 5) {
                HomeNavigateLinearV2 navigateLinear = new HomeNavigateLinearV2(this);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
                        getResources().getDimensionPixelSize(R.dimen.dimen49));
                param.weight = 1;
                homeTableGuideGroup.addView(navigateLinear, param);
                navigateLinear.initByModule(moduleItem, AppFactoryGlobalConfig.getAppServerConfigInfo(this).first_navigate_style == 2);
                // The module type is stored as a tag so setRadionBtnListener can choose its touch
                // behaviour without the ModuleItem.
                navigateLinear.setTag(R.id.tag_radio_ModuleItem_type, moduleItem.type);
                viewList.add(navigateLinear);

                // Only the first tab starts checked, and only when no other tab was requested.
                if (i == 0 && !isFromSbBenXi) {
                    navigateLinear.setChecked(true);
                }

            } else break;
        }

        return viewList;
    }


    /**
     * 切换底部导航
     *
     * @param radioButtonX
     * @param index
     */
    protected void setRadionBtnListener(View radioButtonX, int index) {
         String type=(String) radioButtonX.getTag(R.id.tag_radio_ModuleItem_type);
        // Assumes the navigates list has an entry for every tab index.
        final Navigate navigate = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates().get(index);
        // These four types act as launch buttons. The touch listener clears the selected state on
        // every event and consumes only ACTION_UP, so the view's own handling never sees the
        // release. Other actions return false and fall through.
        if (type.equals("31") || "40".equals(type) || "43".equals(type) || "44".equals(type)) {
            radioButtonX.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    radioButtonX.setSelected(false);

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (type.equals("31")) {
                            Intent intent = new Intent(HomeActivityBase.this, BaoLiaoActivity.class);
                            // The navigate id is read again at touch time rather than from the
                            // navigate captured above.
                            intent.putExtra("catalogId", AppFactoryGlobalConfig.getAppServerConfigInfo(HomeActivityBase.this).getNavigates().get(index).getId());
                            startActivity(intent);
                            return true;
                        } else if (type.equals("40")) {
                            // Type "40" requires a logged-in user; otherwise the login screen
                            // opens instead.
                            if (UserInfo.isLogin(HomeActivityBase.this)) {
                                NeedToAskingPoliticsActivity.startActivity(HomeActivityBase.this, navigate.name, navigate.name, navigate.id,  AppModuleUtils.getNavigateArgs(navigate));

                            } else {
                                LoginUtils.invokeLogin(HomeActivityBase.this);
                            }
                            return true;
                        } else if (type.equals("43")) {
                            // Type "43" opens the object picker first when
                            // is_select_politics_spider is 1; otherwise it opens the question
                            // screen with no object.
                            if(navigate.is_select_politics_spider==1){
                                PoliticsObjectListActivity.startChoosePoliticsObject(HomeActivityBase.this, AppModuleUtils.getNavigateArgs(navigate),true);
                            } else {
                                NeedToAskingPoliticsActivity.startActivityWithObjectPolitics(HomeActivityBase.this, null, AppModuleUtils.getNavigateArgs(navigate));
                            }
                            return true;
                        } else if (type.equals("44")) {
                            // Type "44" needs an IAsrHelperProvider from ARouter. It starts the
                            // voice screen by class name, passing the tab's normal icon URL, and
                            // only when that activity resolves; a missing provider shows a toast.
                            IAsrHelperProvider iAsrHelperProvider = ARouter.getInstance().navigation(IAsrHelperProvider.class);
                            if (iAsrHelperProvider != null) {
                                Intent intent = new Intent();
                                intent.putExtra(Intent.ACTION_ATTACH_DATA, moduleItems.get(index).getImgNormalUrl());
                                intent.setClassName(HomeActivityBase.this, "com.fenralia.app.asr.VoiceHelper");
                                if (Utility.queryIntentActivities(HomeActivityBase.this, intent)) {
                                    startActivity(intent);
                                }
                            } else {
                                Toast.makeText(HomeActivityBase.this, "没有开启语音功能", Toast.LENGTH_SHORT).show();
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });

        }
        // One listener per tab, shared by the initial back-to-top wiring and the one made on each
        // later check.
        IScrollerRangeChangeListener scrollRangeListener=new ScrollRangeChangeListener(radioButtonX);
        // Tabs that are already checked when built (the first tab) get their back-to-top wiring
        // here, posted so it runs after the view is laid out.
        if (moduleItems.get(index).navigate.getIs_back_top() && radioButtonX instanceof Checkable&&((Checkable) radioButtonX).isChecked() ) {
            radioButtonX.post(new Runnable() {
                @Override
                public void run() {
                    initBottomNavScroll(radioButtonX, index, scrollRangeListener);
                }
            });
        }
        if( radioButtonX instanceof ICustomRadioButton) {
            ((ICustomRadioButton) radioButtonX).setOnCheckedChangeListener(new ICustomRadioButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(ICustomRadioButton button, boolean isChecked) {
                    // Called for both checked and unchecked states, so the tab's fragment is
                    // created, cached and the title set even when the tab is leaving.
                    getSecondNavaigateFragment(index);
                    if (isChecked) {
                        // Playback elsewhere is asked to close before the page switches.
                        MultiUtils.sendClosePlayerBrode(HomeActivityBase.this);
                        onPageSelected(index);

                        //重复点击
                        if (moduleItems.get(index).navigate.getIs_back_top()) {
                            radioButtonX.post(new Runnable() {
                                @Override
                                public void run() {
                                    initBottomNavScroll(radioButtonX, index,scrollRangeListener);
                                }
                            });
                        }
                    }else if(button instanceof View){
                        ((View) button).setOnClickListener(null);
                    }
                }
            });
        }


    }

    /**
     * Wires a selected tab. A further click asks the fragment, if it is an IListItemScroller, to
     * dispatch its scroll, and the tab listens for the fragment's scroll-range changes. The
     * fragment is fetched once, at wiring time.
     */
    protected  void initBottomNavScroll(View radioButtonX,int  index,IScrollerRangeChangeListener scrollRangeListener){

        final Fragment fragment = getSecondNavaigateFragment(index);

        radioButtonX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (fragment instanceof IListItemScroller) {
                    ((IListItemScroller) fragment).dispatchScroller();
                }

            }
        });
        if(fragment instanceof  IScrollerRangeChangeObserver){
            ((IScrollerRangeChangeObserver) fragment).registerScrollerRangeChangeListener(scrollRangeListener);
        }
    }
    /**
     * Slides a tab's contents in response to the page's scroll state. The range value is a set of
     * flags from HqyNavFragmentKt. Views that are not HomeNavigateLinearV2 leave
     * homeNavigateLinear null, and the listener does nothing.
     */
    public class ScrollRangeChangeListener implements IScrollerRangeChangeListener{
        private HomeNavigateLinearV2 homeNavigateLinear;
        public  ScrollRangeChangeListener(View radioButtonX){
            homeNavigateLinear=null;
            if(radioButtonX instanceof HomeNavigateLinearV2){
                homeNavigateLinear=(HomeNavigateLinearV2)radioButtonX;
            }
        }
        @Override
        public void onScrollRangeChange(int range) {
            // Top and init are tested first, so they win if the position flag is also set:
            // scrolling back to 0 shows the normal content, and the position flag scrolls down by
            // the view's own height.
            if (HqyNavFragmentKt.hasFlag(range, HqyNavFragmentKt.FLAG_SCROLL_TOP) || HqyNavFragmentKt.hasFlag(range, HqyNavFragmentKt.FLAG_SCROLL_INIT)) {
                if (homeNavigateLinear != null) {
                    homeNavigateLinear.smoothScrollTo(0, 0);
                }
            } else if (HqyNavFragmentKt.hasFlag(range, HqyNavFragmentKt.FLAG_SCROLL_POSITION)) {
                if (homeNavigateLinear != null) {
                    homeNavigateLinear.smoothScrollTo(0, homeNavigateLinear.getHeight());
                }
            }
        }
    }

    /**
     * Fragments are built lazily by getSecondNavaigateFragment, so the returned list stays empty
     * and navigates is not read; the only effect is selecting the default tab.
     */
    protected List<Fragment> initTableFragment(List<Navigate> navigates) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        chooseDefaultTable();
        return fragments;
    }




    /**
     * 获取二级导航界面
     *
     * @param navigatePos
     * @return
     */
    protected synchronized Fragment getSecondNavaigateFragment(int navigatePos) {
        // Sets the activity title for any in-range position, even when the fragment comes from the
        // cache.
        if (navigatePos > -1 && navigatePos < AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates().size()) {
            setTitle(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates().get(navigatePos).getName());
        }
        // A key mapped to null falls through and the fragment is built again.
        if (mSecondNavigateBuffer.containsKey(navigatePos)) {
            if (mSecondNavigateBuffer.get(navigatePos) != null) {
                return mSecondNavigateBuffer.get(navigatePos);
            }

        }


        List<Navigate> navigateList = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates();
        // A position past the end of the list yields null, which initSingleFragment ignores.
        if (navigatePos >= navigateList.size()) return null;
        Navigate navigate = navigateList.get(navigatePos);
        Fragment mFragment = AppModuleUtils.getNavigateFragment(navigate,navigatePos, this);
        if (mFragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // Flushes earlier commits so that isAdded reflects them before deciding whether to
            // add.
            manager.executePendingTransactions();
            String tag = mFragment.getTag();
            // A fragment with no tag that is not added yet is added under its toString as the tag.
            // One that already has a tag is cached without being added here.
            if (TextUtils.isEmpty(tag) && !mFragment.isAdded()) {
                transaction.add(R.id.fragmentLayout, mFragment, mFragment.toString());
            }
            transaction.commitAllowingStateLoss();

            mSecondNavigateBuffer.put(navigatePos, mFragment);
            return mSecondNavigateBuffer.get(navigatePos);
        } else {
            return null;
        }
    }

    /**
     * 构建默认栏目
     */
    protected void chooseDefaultTable() {
        // When coming from either entry path, the requested tab index is checked; a tab that is
        // already checked fires no change, so onPageSelected is called directly. For example,
        // index 2 with five tabs and tab 2 unchecked calls setChecked(true), and the listener from
        // setRadionBtnListener switches to page 2. With no tabs, or an index at or past the tab
        // count, page 0 is used.
        boolean isFromSbBenXi = getIntent().getBooleanExtra("HOME_ARGS_FROM_BENXI", false);
        boolean isFrom2Rd = getIntent().getBooleanExtra("HOME_ARGS_2RD", false);
        int sbBenXiNavIndex = getIntent().getIntExtra("HOME_ARGS_BENXI_NAV_INDEX", 0);
        Log.w("SBBENXI", "isFromSbBenXi:" + isFromSbBenXi + " sbBenXiNavIndex:" + sbBenXiNavIndex);
        if (isFromSbBenXi || isFrom2Rd) {
            if (homeTableGuideGroup.getChildCount() > 0) {
                if (sbBenXiNavIndex < homeTableGuideGroup.getChildCount()) {
                    Checkable childAt = (Checkable) homeTableGuideGroup.getChildAt(sbBenXiNavIndex);
                    if (childAt != null) {
                        if (childAt.isChecked()) {
                            onPageSelected(sbBenXiNavIndex);
                        } else
                            childAt.setChecked(true);
                    }
                } else {
                    onPageSelected(0);
                }
            } else onPageSelected(0);

        } else {
            onPageSelected(0);
        }

    }

    /**
     * Null is ignored. The fragment is shown only if hidden; choosed is called right after the
     * asynchronous commit, so it can run before the show is applied.
     */
    protected void initSingleFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        fragmentLayout.setVisibility(View.VISIBLE);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (fragment.isHidden()) {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        if (fragment instanceof INaviateState) {
            ((INaviateState) fragment).choosed();
        }

    }

    /**
     * 用选中的LBS栏目替换fragment所在的底部导航
     *
     * @param item
     * @param fragment
     * @param findOnly 为true时只查找位置
     * @return 导航位置
     */
    protected final int updateTableFrameStyleLBSItem(CatalogItem item, Fragment fragment, boolean findOnly) {
        // Finds the cache key of the given fragment by identity. If none matches, index keeps the
        // key of the last entry visited, or -1 for an empty cache; with findOnly, that value is
        // returned without changes.
        Iterator<Map.Entry<Integer, Fragment>> iterator = mSecondNavigateBuffer.entrySet().iterator();
        int index = -1;
        Fragment current = null;
        boolean found = false;
        while (iterator != null && iterator.hasNext()) {
            Map.Entry<Integer, Fragment> entry = iterator.next();
            index = entry.getKey();
            current = entry.getValue();
            if (fragment == current) {
                found = true;
                break;
            }
        }
        if (!findOnly) {
            if (found && current != null) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                ((ViewGroup) current.getView()).removeView(fragment.getView());
                transaction.remove(current);
                transaction.commitAllowingStateLoss();
                // Applied immediately, and the key is removed from the cache, so
                // getSecondNavaigateFragment below builds a fresh fragment for that position.
                manager.executePendingTransactions();
                mSecondNavigateBuffer.remove(index);
            }
            // The navigate entry takes the chosen LBS catalog's fields and is written back into
            // the shared server-config list, so every later reader of that position, including the
            // rebuild, sees the new catalog.
            Navigate navigate = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates().get(index);
            if (navigate == null) {
                navigate = new Navigate();
            }
            navigate.setLbsNavigateDataId(item.getLbsNavigateDataId());
            navigate.setId(item.getCatid());
            navigate.setCategory(item.getCatalog_type());
            navigate.setName(item.getCatname());
            navigate.setLbs_ide(item.getLbs_ide());
            navigate.setLbsItem(item.getLbsItem());
            navigate.setLbsItemList(item.getLbsItemList());
            navigate.setStyle(item.getCatalogStyle());
            navigate.setStyleOther(item.getStyleOther());
            navigate.setAfpAdCatalog(item.getAfpAdCatalog());
            AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNavigates().set(index, navigate);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The remaining cached fragments are hidden before the rebuilt one is shown.
            for (Integer key : mSecondNavigateBuffer.keySet()) {
                transaction.hide(mSecondNavigateBuffer.get(key));
            }
            transaction.commitAllowingStateLoss();
            initSingleFragment(getSecondNavaigateFragment(index));
            // Marks the LBS choice as handled on the shared listener.
            LBSChooseListener.getInstance().hadHandle = true;
        }
        return index;
    }

    /**
     * The content draws under a status bar with color 0, and the text color is not the default.
     */
    @Override
    public boolean getBarTextColorIsDefault() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }

    /**
     * Applies the subclass's look; it runs in init after the views are found and before
     * setListener.
     */
    protected abstract void initDefaultStyle();

    /**
     * Empty hook that subclasses may override to attach listeners; init calls it last among the
     * setup steps.
     */
    protected void setListener() {
    }

    @Override
    public void finish() {
        // Audio state is cleared and playback stopped on every finish, in leader mode or not.
        clearAudioPlayShare();
        KillMusicUtils.stopAudioPlay(this);
        if ("1".equals(getResources().getString(R.string.is_leader))) {
            // In leader mode the logout runs 500 ms later, posted on a view, while super.finish
            // runs at once. It uses the application context because the activity is finishing; it
            // ends with a login-status broadcast carrying an empty UserInfo.
            homeTableContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppFacLiveModule.loginOutReLogin(UserInfo.getUserInfo(getApplicationContext()), false);
                    UserInfo.loginOut(getApplicationContext());
                    WebBrowserCookie.clearCookie(getApplicationContext());

                    //call some method to reload data not login version
                    ToolBarIconUtilsKt.noLoginUI();
                    EventBus.getDefault().post(new LoginEvent());
                    SDKUserTransfer.mofunLoginOut();
                    LoginBroadcast.sendLoginStatusBorad(new UserInfo(), getApplicationContext(), true);

                }
            }, 500);

        }
        super.finish();
    }

    public void login() {

        // Clears the SDK's userApi field through reflection and re-initialises the SDK so the API
        // client is rebuilt before signing in.
        Reflect.on(AppfacUserSDK.class).set("userApi", null);
        AppfacUserSDK.init(getApplication());
        SignInController signInController = new SignInController();

        String mobile = getIntent().getStringExtra("leader_phone");

        try {
            // The leader phone from the intent is RSA-encrypted with the public key from
            // resources. Any exception, including one from encryption, is printed and the login is
            // skipped.
            signInController.login(RSAUtils.encrypt(mobile, getResources().getString(R.string.rsa_public_key)), "appfac_super",
                    "", null, null, new AbsLoginCallBack(this) {
                        @Override
                        protected void finishCurrentPage() {
                            UserInfo mUserInfo = UserInfo.getUserInfo(AppfacUserSDK.application);

                            // After the login result, IM is re-initialised and logged in for a
                            // logged-in user, or logged out otherwise; then state listeners are
                            // refreshed and a LoginEvent is posted.
                            if (mUserInfo.isLogin()) {
                                TXImManager.getInstance().setInit(false);
                                TXImManager.getInstance().login(HomeActivityBase.this.getApplication());
                            } else {
                                TXImManager.getInstance().loginOut(null);
                            }
                            LoginStateReresh.refresh(mUserInfo, AppfacUserSDK.application);
                            EventBus.getDefault().post(new LoginEvent());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
