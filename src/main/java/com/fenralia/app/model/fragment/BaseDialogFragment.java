/*
 * Base for bottom-sheet screens. It inflates a subclass layout, restores arguments and drives a
 * fixed setup order. onCreateView inflates getLayoutResID into mRootView. onViewCreated then picks
 * the creation bundle and calls initArgs, initView and initOther in that order. onDestroyView
 * releases mRootView, so view lookups return null afterwards. A shared loading area (ids
 * loadingLayout, image_loading, progressBar) switches between a progress bar and a status image.
 * The status image comes from server config, a placeholder path or a bundled drawable. It is shown
 * with showStateView and hidden with closeStateView.
 */
package com.fenralia.app.model.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.factory2.view.layoutInflate.InflateFactory2;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.utils.PlaceHolderImageUtilsKt;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.model.FragmentTag;
import com.fenralia.app.user.model.UserInfo;

import java.util.Calendar;

/**
 * 功能描述：base fragment
 */
public abstract class BaseDialogFragment extends BaseBottomSheetFragment {

    /**
     * Uses the runtime class name, so each subclass logs under its own name.
     */
    public final String TAG = getClass().getName();

    public BaseDialogFragment() {
        Log.d(TAG, this + "newInstance");
    }

    public abstract int getLayoutResID();

    /**
     * Returns null before onCreateView and after onDestroyView, because mRootView is null then.
     */
    protected <T extends View> T findViewById(int id) {
        if (mRootView == null) return null;
        return Utility.findViewById(mRootView, id);
    }

    public abstract void initView();

    protected void initArgs() {
    }

    protected void initOther() {
    }

    /**
     * Reads the server app config for the host activity on every call; nothing is cached here.
     */
    protected int getThemeColor() {
        AppFactoryGlobalConfig.ServerAppConfigInfo info = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity());
        return info.getMainColor();
    }

    /**
     * Walks the parent chain up to the outermost fragment. Example: if A hosts B and B hosts this,
     * the result is A. With no parent, the result is this.
     */
    public Fragment getRootFragment() {
        Fragment fragment = getParentFragment();
        if (fragment == null) return this;
        while (fragment != null && fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        return fragment;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Starting from the outermost fragment means that fragment, not this one, issues the
        // request.
        if (getRootFragment() != this) {
            getRootFragment().startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Written into the saved state under the key "FGTag" in onSaveInstanceState.
     */
    public final FragmentTag FGTag = new FragmentTag();

    public ViewGroup mRootView = null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the result is cast to ViewGroup; the layout's root must
        // therefore be a ViewGroup.
        mRootView = (ViewGroup) inflater.inflate(getLayoutResID(), null);
        return mRootView;
    }

    protected Bundle createBundle;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state wins over arguments. If both are null, createBundle keeps whatever value it
        // already had.
        if (savedInstanceState != null) {
            createBundle = savedInstanceState;
        } else if (getArguments() != null) {
            createBundle = getArguments();
        }

        // Appending the current time makes the description differ for each view creation of the
        // same class.
        mRootView.setContentDescription(getClass().getSimpleName() + Calendar.getInstance().getTime());

        // Subclasses can rely on initArgs running before initView, and initView before initOther.
        initArgs();
        initView();
        initOther();
    }

    @Override
    public void onDestroyView() {
        // Detaches children and the root from its parent, then clears the reference so
        // findViewById returns null. The cached loading views are not cleared here.
        if (mRootView != null) {
            mRootView.removeAllViews();
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
            mRootView = null;
        }
        super.onDestroyView();
    }


    /**
     * Returns createBundle when it is set, which may be the saved state rather than the arguments.
     * Otherwise it returns getArguments.
     */
    public Bundle getFragmentArguments() {
        Bundle bundle = getArguments();
        if (createBundle != null) {
            return createBundle;
        }
        return bundle;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putParcelable("FGTag", FGTag);
        super.onSaveInstanceState(outState);
    }

    /**
     * False from onCreate until onDestroy, and set true only after super.onDestroy has run.
     */
    boolean isDispose = false;

    public boolean isDispose() {
        return isDispose;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        isDispose = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Lets an InflateFactory2 installed on the activity's inflater run removeDestoryView
        // before this fragment is destroyed.
        if (getActivity() != null) {
            if (getActivity().getLayoutInflater() != null) {
                LayoutInflater.Factory factory = getActivity().getLayoutInflater().getFactory2();
                if (factory instanceof InflateFactory2) {
                    ((InflateFactory2) factory).removeDestoryView();
                }
            }
        }
        super.onDestroy();
        isDispose = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w("APPTAG", TAG + " onResume");
    }

    /**
     * Needs an attached activity, since getActivity is dereferenced directly.
     */
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        return getActivity().getLayoutInflater();
    }

    private OnKeyClikListener mKeyListener;

    /**
     * Delegates to the single listener set through setOnKeyCodeListener. It returns false when
     * none is set, and a new listener replaces the old one.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mKeyListener != null) {
            return mKeyListener.onKey(keyCode, event);
        }
        return false;
    }

    public void setOnKeyCodeListener(OnKeyClikListener listener) {
        mKeyListener = listener;
    }

    public interface OnKeyClikListener {
        boolean onKey(int keyCode, KeyEvent event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Recomputed in onAttach as true when the user is not logged in at attach time.
     * setIsUnLoginBeforeJump can override it later.
     */
    boolean isUnLoginBeforeJump = true;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        isUnLoginBeforeJump = !UserInfo.isLogin(context);
    }

    public final boolean isUnLoginBeforeJump() {
        return isUnLoginBeforeJump;
    }

    public final void setIsUnLoginBeforeJump(boolean b) {
        isUnLoginBeforeJump = b;
    }


    /**
     * These strings are the values showStateView switches on. currentState starts as TYPE_LOADING.
     */
    protected final String TYPE_NET_NOT_GIVE_FORCE = "network";
    protected final String TYPE_NO_CONTENT = "noContent";
    protected final String TYPE_LOADING = "loading";
    protected RelativeLayout contentLayout;
    protected View loadingView;
    protected ImageView loadingImage;
    protected ProgressBar loadingProgress;

    protected String currentState = TYPE_LOADING;
    /**
     * Fetched lazily on the first showStateView call that finds the loading views, then reused.
     */
    AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo;

    /**
     * 显示 无网络，无内容，加载中状态
     *
     * @param state
     */
    protected void showStateView(String state, boolean useDefaultState) {
        // Example: with state noContent, useDefaultState false and an empty config path,
        // getPlaceholderPath supplies a path. If that path is empty too, the bundled no_content
        // drawable is shown.
        Context context = getContext();
        // Looks up the loading view from the root view first, then does nothing if none exists.
        initStateView();
        if (loadingView == null || context == null) {
            Log.w(TAG, "showStateView mLoadingView is null please check");
            return;
        }
        // Stored before the async image load, because the load callbacks read currentState rather
        // than the state passed here.
        this.currentState = state;
        loadingView.setVisibility(View.VISIBLE);
        int resId;
        String path = null;
        Drawable drawable;
        initStateView();
        if (serverAppConfigInfo == null) {
            serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
        }
        switch (state) {
            // The network state also shows a toast each time it is displayed.
            case TYPE_NET_NOT_GIVE_FORCE:
                resId = R.drawable.net_not_give_force;
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                path = serverAppConfigInfo.getNetwork();
                Toast.makeText(context, R.string.net_not_give_force, Toast.LENGTH_SHORT).show();
                break;
            case TYPE_NO_CONTENT:
                resId = R.drawable.no_content;
                path = serverAppConfigInfo.getNoContent();
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                break;
            case TYPE_LOADING:
                resId = R.drawable.lib_custom_progress_dialog;
                loadingImage.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                path = serverAppConfigInfo.getLoading();
                break;
            // Any unrecognised state is shown the same way as noContent.
            default:
                resId = R.drawable.no_content;
                path = serverAppConfigInfo.getNoContent();
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                break;
        }
        drawable = ContextCompat.getDrawable(context, resId);
        // Shows only the bundled drawable and skips remote loading. In the loading state the image
        // stays hidden, so only the progress bar is visible.
        if (useDefaultState) {
            loadingImage.setImageDrawable(drawable);
            return;
        }

        if (TextUtils.isEmpty(path)) {
            path = PlaceHolderImageUtilsKt.getPlaceholderPath(context, state);
        }

        // Once a path exists, the image replaces the progress bar even in the loading state, until
        // the load fails.
        if (!TextUtils.isEmpty(path)) {
            loadingImage.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.GONE);
            // 获取展位图失败，則显示默认的
            Drawable defaultDrawable = drawable;
            FunKt.otherLoad(getActivity(), path, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    // Checks the state at failure time, which a later showStateView call may have
                    // changed. In the loading state the progress bar comes back; otherwise the
                    // bundled drawable is shown. Returning false lets Glide continue its own
                    // failure handling.
                    if (TYPE_LOADING.equals(currentState)) {
                        loadingProgress.setVisibility(View.VISIBLE);
                        loadingImage.setVisibility(View.GONE);
                    } else {
                        loadingProgress.setVisibility(View.GONE);
                        loadingImage.setVisibility(View.VISIBLE);
                        loadingImage.setImageDrawable(defaultDrawable);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    // Returning false lets Glide also deliver the drawable to its target as usual.
                    loadingImage.setImageDrawable(drawable);
                    return false;
                }
            });
        } else {
            loadingProgress.setVisibility(View.GONE);
            loadingImage.setVisibility(View.VISIBLE);
            loadingImage.setImageDrawable(drawable);
        }
    }

    /**
     * Looks up each cached view only while it is still null, so repeated calls are cheap. When
     * loadingView came from the lookup above, it already carries the loadingLayout id.
     * findViewById matches the view it is called on, so contentLayout then becomes that same view.
     */
    protected void initStateView() {

        if (mRootView != null && loadingView == null) {
            loadingView = mRootView.findViewById(R.id.loadingLayout);
        }

        if (loadingImage == null || loadingProgress == null) {
            if (loadingView != null) {
                loadingImage = loadingView.findViewById(R.id.image_loading);
                loadingProgress = loadingView.findViewById(R.id.progressBar);
            }
        }

        if (contentLayout == null) {
            if (loadingView != null) {
                contentLayout = loadingView.findViewById(R.id.loadingLayout);
            }
        }

    }

    /**
     * Returns early unless loadingView was already found by an earlier showStateView or
     * initStateView call. It hides the whole loading area, not just the image or the progress bar.
     */
    protected void closeStateView() {
        if (loadingView == null) {
            Log.w(TAG, "closeStateView mLoadingView is null please check");
            return;
        }
        initStateView();
        loadingView.setVisibility(View.GONE);
    }
}
