/*
 * Base for navigation-tab fragments that builds its own RelativeLayout root and, when asked,
 * stacks a TopActionBar above the subclass layout. Views are created with EventBus registration,
 * which lasts until onDestroy. When choosed marks the tab selected, it records the catalog's ad
 * position as current and requests ad data. The sticky showAdDialog subscriber then shows the ad
 * if this fragment's position is the current one. A main-looper Handler backs delayed work, and
 * initFloatWin can pin a FloatButtonGroup at the bottom end of the root.
 */
package com.fenralia.app.model.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenralia.app.model.eventbus.event.AfpCatalogEventResult;
import com.fenralia.app.model.eventbus.utils.NavigateAdUtils;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.view.TopActionBar;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.UserInfo;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class BaseNavigateFragment extends BaseFragment implements INaviateState, Handler.Callback {
    /**
     * Zero selects the first-tab title branch for some frame values in onCreateView.
     */
    public int navigateIndex = 0;
    private RelativeLayout mTitileBarContainer;
    private TopActionBar mTopActionBar;
    private String title;
    /**
     * Must be set before onCreateView; after recreation it is restored from the saved bundle
     * instead.
     */
    private boolean needTitleBar = false;
    final String NeedTitleBar = "NeedTitleBar";
    protected final String SaveArgs = "SaveArgs";
    //当前是否处于选中状态
    public boolean hadChoosed;

    public void setNeedTitleBar(boolean needTitleBar) {
        this.needTitleBar = needTitleBar;
    }

    /**
     * Restored in onCreate from the SaveArgs key and written back in onSaveInstanceState, so a
     * bundle a subclass puts here survives recreation.
     */
    protected Bundle saveInstanceArguments = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            saveInstanceArguments = savedInstanceState.getBundle(SaveArgs);
        }
    }

    /**
     * Final, so subclasses shape their view only through getLayoutResID. Registration is guarded
     * because the view can be created several times while unregistering happens only in onDestroy.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Filled here, earlier than in BaseFragment.onViewCreated, so getFragmentArguments below
        // already sees saved state or arguments when reading the title.
        if (savedInstanceState != null) {
            this.createBundle = savedInstanceState;
        } else if (getArguments() != null) {
            this.createBundle = getArguments();
        }

        if (savedInstanceState != null) {

            this.needTitleBar = savedInstanceState.getBoolean(NeedTitleBar, false);
        }
        mRootView = new RelativeLayout(getActivity());
        View combineResourceView = inflater.inflate(getLayoutResID(), null);
        final RelativeLayout.LayoutParams combineResourceViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        combineResourceView.setLayoutParams(combineResourceViewParam);
        // The container holds the bar and the content; the bar gets its id before the content is
        // placed BELOW it.
        if (needTitleBar) {
            mTitileBarContainer = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams titleBarLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mRootView.addView(mTitileBarContainer);
            mTitileBarContainer.setLayoutParams(titleBarLayoutParam);
            int titleBarHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.top_action_bar_height);
            titleBarLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleBarHeight);
            mTopActionBar = new TopActionBar(getActivity());
            mTopActionBar.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor());
            mTitileBarContainer.addView(mTopActionBar);
            mTopActionBar.setLayoutParams(titleBarLayoutParam);
            mTitileBarContainer.addView(combineResourceView);
            // Broadcasts the current user's login status each time a title bar is built.
            LoginBroadcast.sendLoginStatusBorad(UserInfo.getUserInfo(getActivity()), getActivity(), true);
            mTopActionBar.setId(R.id.topactionbar);
            combineResourceViewParam.addRule(RelativeLayout.BELOW, R.id.topactionbar);
            combineResourceView.setLayoutParams(combineResourceViewParam);
            // Arguments give "title", defaulting to the app name; otherwise the activity intent's
            // "title" extra is used, with an empty value replaced by the app name.
            if (getFragmentArguments() != null) {
                title = getFragmentArguments().getString("title", getActivity().getString(R.string.app_name));
            } else if (getActivity().getIntent() != null) {
                title = getActivity().getIntent().getStringExtra("title");
                if (TextUtils.isEmpty(title)) {
                    title = getActivity().getString(R.string.app_name);
                }
            }
            String frame = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getFrame();
            // For frame values 3, 5, 7 and 8, the first tab tries setTopBarTitile and clears the
            // plain title if it returns false, while other tabs set the plain title. Other frame
            // values try setTopBarTitile and fall back to the plain title.
            if ("3".equals(frame) || "5".equals(frame) || "8".equals(frame) || "7".equals(frame)) {
                if (navigateIndex == 0) {
                    if (!mTopActionBar.setTopBarTitile(title)) {
                        mTopActionBar.setTitle("");
                    }
                } else {
                    mTopActionBar.setTitle(title);
                }

            } else {
                if (!mTopActionBar.setTopBarTitile(title)) {
                    mTopActionBar.setTitle(title);
                }
            }
        } else {
            mRootView.addView(combineResourceView);
        }

        mRootView.setContentDescription(getClass().getSimpleName() + Calendar.getInstance().getTime());
        return mRootView;
    }

    protected FloatButtonGroup floatButtonGroup;

    /**
     * Creates the group once, attaches it only while it has no parent, then passes new data on
     * every call.
     */
    protected final void initFloatWin(JSONObject closeHotObj) {

        if (floatButtonGroup == null) {
            floatButtonGroup = new FloatButtonGroup(getActivity());
        }
        if (floatButtonGroup.getParent() == null) {
            int margin = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_twenty);
            int paddingBottom = getActivity().getResources().getDimensionPixelSize(R.dimen.dimen40);
            int floatWindowHeight = getActivity().getResources().getDimensionPixelSize(R.dimen.dimen50);

            // A square sized by dimen40, aligned to the parent's bottom end with dime_twenty
            // margins and a bottom margin of dimen50 plus that margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(paddingBottom, paddingBottom);
            layoutParams.alignWithParent = true;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.setMarginEnd(margin);
            layoutParams.setMarginStart(margin);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = floatWindowHeight + margin;
            mRootView.addView(floatButtonGroup);
            floatButtonGroup.setLayoutParams(layoutParams);
        }
        floatButtonGroup.setData(closeHotObj);
    }

    //移除
    public void hideFloatWin() {
        // Acts only while attached; dropping the reference makes the next initFloatWin build a new
        // group.
        if (floatButtonGroup != null && floatButtonGroup.getParent() != null) {
            ((ViewGroup) floatButtonGroup.getParent()).removeView(floatButtonGroup);
            floatButtonGroup.clear();
            floatButtonGroup = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTopActionBar != null) {
            mTopActionBar.removeAllViews();
            mTopActionBar.destory();
        }
        mTopActionBar = null;
        // Unregistered here rather than in onDestroyView, so the subscriber keeps receiving events
        // while the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Detaches the root before super, which then empties it and clears mRootView.
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (outState != null) {
            outState.putBoolean(NeedTitleBar, needTitleBar);
        }
        if (saveInstanceArguments != null) {
            outState.putBundle(SaveArgs, saveInstanceArguments);
        }
        super.onSaveInstanceState(outState);
    }

    private Handler handler;

    /**
     * Created in the constructor on the main looper with this fragment as callback, so posted work
     * runs on the UI thread.
     */
    public BaseNavigateFragment() {
        super();
        handler = new Handler(Looper.getMainLooper(), this);
    }

    protected Handler getHandler() {
        return handler;
    }

    /**
     * Returns false so messages fall through to the Handler's own empty handling unless a subclass
     * overrides this.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void choosed() {
        hadChoosed = true;
        // Expects arguments to exist; acts only when the catalog has an ad catalog with a position
        // id above zero, keying it by catid joined with that id.
        CatalogItem catalogItem = getFragmentArguments().getParcelable("catalog");
        if (catalogItem != null && catalogItem.getAfpAdCatalog() != null && catalogItem.getAfpAdCatalog().getPosition_id() > 0) {
            String positionId = catalogItem.getCatid() + catalogItem.getAfpAdCatalog().getPosition_id();
            NavigateAdUtils.getInstance().setCurrentNav(positionId);
            //取出广告数据
            NavigateAdUtils.getInstance().getAfpData(catalogItem, positionId);
            Log.w(TAG, "choosed:" + catalogItem);
        }
    }

    @Override
    public void unChosoed() {
        Log.w(TAG, "unChosoed");
        hadChoosed = false;
    }

    //当前选中的nav收到自己的广告数据且未展示过时弹出广告框
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void showAdDialog(final AfpCatalogEventResult result) {
        try {
            CatalogItem catalogItem = getFragmentArguments().getParcelable("catalog");
            String positionId = catalogItem.getCatid() + catalogItem.getAfpAdCatalog().getPosition_id();
            final String currentNav = NavigateAdUtils.getInstance().getCurrent();
            boolean hasAd = result.getData().getAdResults() != null
                    && result.getData().getAdResults().size() > 0;
            // Shows only if this tab's key is current, the result is for that key, it has not been
            // shown yet and the result has ads.
            if (positionId.equals(currentNav) && currentNav.equals(result.getType())
                    && !NavigateAdUtils.getInstance().hasShowed(currentNav) && hasAd) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        NavigateAdUtils.getInstance().showAdDialog(getActivity(), result);
                        NavigateAdUtils.getInstance().addShowedNav(currentNav);
                    }
                };
                // With no activity attached, one retry is posted after 500 ms on the main handler.
                if (getActivity() != null) {
                    runnable.run();
                } else {
                    handler.postDelayed(runnable, 500L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
