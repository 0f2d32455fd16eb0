/*
 * Base fragment that inflates a subclass layout into mRootView, then in onViewCreated settles the
 * argument bundle and runs initArgs, initView and initOther in that order. It also drives a shared
 * state panel (loading, network, no content) inside the root view, filling its image from server
 * config paths through image loads with local fallbacks. It saves its FragmentTag and forwards
 * activity-result requests to the outermost parent fragment. It also offers a key listener hook
 * for hosts and a flag that marks it destroyed.
 */
package com.fenralia.app.model.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.annotation.ColorInt;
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

public abstract class BaseFragment extends Fragment {
    /**
     * Built from the runtime class, so log lines name the concrete subclass rather than this base
     * class.
     */
    public final String TAG = getClass().getName();
    /**
     * These three must stay final with literal values: showStateView uses them as switch case
     * labels, which need compile-time constants.
     */
    protected final String TYPE_NET_NOT_GIVE_FORCE = "network";
    protected final String TYPE_NO_CONTENT = "noContent";
    protected final String TYPE_LOADING = "loading";
    /**
     * Starts as loading; the deferred image retry in showStateView reads it later to choose
     * between spinner and placeholder.
     */
    protected String currentState = TYPE_LOADING;
    /**
     * Reset to false in onCreate and set to true only after super.onDestroy has returned.
     */
    boolean isDispose = false;
    public final FragmentTag FGTag = new FragmentTag();
    /**
     * When set, this bundle wins over getArguments in getFragmentArguments.
     */
    protected Bundle createBundle;
    public ViewGroup mRootView = null;
    private BaseFragment.OnKeyClikListener mKeyListener;

    public BaseFragment() {
        Log.d(TAG, this + "newInstance");
    }

    public boolean isDispose() {
        return isDispose;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isDispose = false;
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns createBundle if set, else the framework arguments; before onViewCreated fills
     * createBundle this is just getArguments, and it is null when neither exists.
     */
    public Bundle getFragmentArguments() {
        Bundle tempBundle = getArguments();
        if (this.createBundle != null) {
            tempBundle = this.createBundle;
        }
        return tempBundle;
    }

    /**
     * True when no user was logged in at the last onAttach, which recomputes it on every attach.
     */
    boolean isUnLoginBeforeJump = true;

    public final boolean isUnLoginBeforeJump() {
        return isUnLoginBeforeJump;
    }

    public final void setIsUnLoginBeforeJump(boolean isUnLoginBeforeJump) {
        this.isUnLoginBeforeJump = isUnLoginBeforeJump;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isUnLoginBeforeJump = !UserInfo.isLogin(context);
    }

    //页面布局资源Id
    public abstract int getLayoutResID();

    /**
     * 初始化相关数据
     */
    protected void initArgs() {
    }

    /**
     * 初始化Other
     */
    protected void initOther() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view (e.g. back from the back stack) binds the state panel anew; the old
        // panel views stay until then, so late image callbacks only touch detached views.
        loadingView = null;
        loadingImage = null;
        loadingProgress = null;
        contentLayout = null;
        // Inflated with a null parent, so the container's layout params are not applied to the
        // layout root here.
        mRootView = (ViewGroup) inflater.inflate(getLayoutResID(), null);
        mRootView.setBackgroundColor(Color.WHITE);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A saved bundle takes priority over the original arguments; it carries the "FGTag" entry
        // written in onSaveInstanceState.
        if (savedInstanceState != null) {
            this.createBundle = savedInstanceState;
        } else if (getArguments() != null) {
            this.createBundle = getArguments();
        }
        // Class name plus the current time, so each new view instance gets a distinct description.
        mRootView.setContentDescription(getClass().getSimpleName() + Calendar.getInstance().getTime());
        // Subclass hooks run only after mRootView and createBundle are set, so they can use
        // findViewById and getFragmentArguments.
        initArgs();
        initView();
        initOther();
    }

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 不用加泛型的 findViewById(int resId) 方法
     *
     * @param resId 资源 Id
     * @param <T>   必须是 View 的子类
     * @return 实际上还是 View.findViewById() 返回的 View, 只是进行了类型转换
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int resId) {
        // Returns null before onCreateView and after onDestroyView, when mRootView is null.
        if (mRootView == null) return null;
        T t = Utility.findViewById(mRootView, resId);
        return t;
    }

    /**
     * 获取当前主题色
     *
     * @return
     */
    @ColorInt
    protected int getThemeColor() {
        // Reads the main colour from the server config fetched for the current activity.
        AppFactoryGlobalConfig.ServerAppConfigInfo appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity());
        return appServerConfigInfo.getMainColor();
    }

    /**
     * 获取父Fragment
     *
     * @return
     */
    public Fragment getRootFragment() {
        // Climbs getParentFragment until it reaches a fragment with no parent. Example: A hosts B,
        // which hosts C; on C this walks B, then A, and returns A. An unnested fragment returns
        // itself.
        Fragment fragment = getParentFragment();
        //判断其父Fragment是否是有效的
        if (fragment == null) {
            return this;
        }
        //找到Fragment的根Fragment
        while (fragment != null) {
            //判断其父Fragment是否是有效的
            if (fragment.getParentFragment() != null) {
                fragment = fragment.getParentFragment();
            } else {
                return fragment;
            }
        }
        return fragment;
    }

    /***
     * 重写startActivityForResult,从递归Fragment中找到根Fragment.调用根Fragment的startActivityForResult实现onActivityResult 的一致响应
     *
     * @param intent
     * @param requestCode
     */

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Only the outermost fragment starts the request, so the result arrives at its
        // onActivityResult with the same requestCode.
        if (getRootFragment() != this) {
            getRootFragment().startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onDestroyView() {
        // Empties the root and detaches it from its parent before dropping the field, so the old
        // view tree is not held through this fragment.
        if (mRootView != null) {
            mRootView.removeAllViews();
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
            mRootView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written before super so the tag sits in the same bundle that later comes back to
        // onViewCreated as createBundle.
        outState.putParcelable("FGTag", FGTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Only acts when the activity is present and its inflater's Factory2 is an
        // InflateFactory2, which is then told through removeDestoryView.
        if (getActivity() != null && getActivity().getLayoutInflater() != null && getActivity().getLayoutInflater().getFactory2() instanceof InflateFactory2) {
            ((InflateFactory2) getActivity().getLayoutInflater().getFactory2()).removeDestoryView();
        }
        super.onDestroy();
        // Set after super.onDestroy, so code running during destruction still sees false.
        isDispose = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w("APPTAG", TAG + " onResume");
    }

    @Override
    public LayoutInflater getLayoutInflater(@Nullable Bundle savedInstanceState) {
        // Hands back the activity's own inflater, so the Factory2 checked in onDestroy is the one
        // that inflates this fragment's layouts.
        return getActivity().getLayoutInflater();
    }

    /**
     * Not a framework callback: a host must forward key events here. Returns false without a
     * listener so the host can handle the key itself.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mKeyListener != null) {
            return mKeyListener.onKey(keyCode, event);
        }
        return false;
    }

    public void setOnKeyCodeListener(BaseFragment.OnKeyClikListener listener) {
        this.mKeyListener = listener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }


    public interface OnKeyClikListener {

        boolean onKey(int keyCode, KeyEvent event);
    }


    /**
     * State panel views, bound lazily by initStateView and cleared in onCreateView.
     */
    protected View loadingView;
    protected ImageView loadingImage;
    protected ProgressBar loadingProgress;
    protected RelativeLayout contentLayout;


    /**
     * Returns early while loadingView is unbound (a subclass must call initStateView or assign it
     * first) or while no context is attached. Records type in currentState before loading
     * anything.
     */
    protected void showStateView(final String type, boolean fromImageRes) {//type取值为TYPE_**, fromImageRes是否使用设置的图片
        final Context context = getContext();
        if (loadingView == null || context == null) {
            Log.w(TAG, "showStateView mLoadingView is null please check");
            return;
        }
        currentState = type;
        loadingView.setVisibility(View.VISIBLE);
        initStateView();
        // The server config is fetched once and cached in a field for later calls.
        if (serverAppConfigInfo == null) {
            serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
        }
        String imagePathHC;
        int placeImg;
        // Loading shows the spinner; every other type shows the image. The network case also shows
        // a toast. Any unknown type uses the no-content path but ignores imgRes.
        switch (type) {
            case TYPE_LOADING:
                loadingProgress.setVisibility(View.VISIBLE);
                loadingImage.setVisibility(View.GONE);
                placeImg = R.drawable.lib_custom_progress_dialog;
                imagePathHC = serverAppConfigInfo.getLoading();
                break;
            case TYPE_NET_NOT_GIVE_FORCE:
                loadingProgress.setVisibility(View.GONE);
                loadingImage.setVisibility(View.VISIBLE);
                placeImg = R.drawable.net_not_give_force;
                imagePathHC = serverAppConfigInfo.getNetwork();
                Toast.makeText(context, R.string.net_not_give_force, Toast.LENGTH_SHORT).show();
                break;
            case TYPE_NO_CONTENT:
                // imgRes replaces the default picture only in the no-content case.
                placeImg = imgRes != 0 ? imgRes : R.drawable.no_content;
                imagePathHC = serverAppConfigInfo.getNoContent();
                loadingProgress.setVisibility(View.GONE);
                loadingImage.setVisibility(View.VISIBLE);
                break;
            default:
                placeImg = R.drawable.no_content;
                imagePathHC = serverAppConfigInfo.getNoContent();
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                break;
        }

        // Resolved once and reused as the Glide placeholder and as the final fallback image.
        Drawable placeHolder = ContextCompat.getDrawable(context, placeImg);

        // Skips remote images: imgRes if set, else the type's drawable. Example: imgRes 0, network
        // type, gives net_not_give_force.
        if (fromImageRes) {
            if (imgRes != 0) {
                Drawable drawable = ContextCompat.getDrawable(context, imgRes);
                loadingImage.setImageDrawable(drawable);
            } else {
                loadingImage.setImageDrawable(placeHolder);
            }
        } else {
            // With a configured path the image shows even for the loading type, hiding the
            // spinner. If the remote load fails, a second load uses the local path from
            // getPlaceholderPath for the same type.
            if (!TextUtils.isEmpty(imagePathHC)) {
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                FunKt.otherLoad(getActivity(), imagePathHC, placeHolder, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        String imagePathHC = PlaceHolderImageUtilsKt.getPlaceholderPath(context, type);
                        // Posting defers the retry to a later loop pass instead of starting a new
                        // load inside the failing request's callback.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                FunKt.otherLoad(getActivity(), imagePathHC, placeHolder, new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Uses currentState at the time of the second failure,
                                        // which may differ from type if another state was shown
                                        // meanwhile.
                                        if (TYPE_LOADING.equals(currentState)) {
                                            loadingProgress.setVisibility(View.VISIBLE);
                                            loadingImage.setVisibility(View.GONE);
                                        } else {
                                            loadingProgress.setVisibility(View.GONE);
                                            loadingImage.setVisibility(View.VISIBLE);
                                            loadingImage.setImageDrawable(placeHolder);
                                        }
                                        // Returning false lets Glide go on with its default
                                        // handling of the target.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        loadingImage.setImageDrawable(resource);
                                        return false;
                                    }
                                });
                            }
                        });

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingImage.setImageDrawable(resource);
                        return false;
                    }
                });

            } else {
                // No configured path: the placeholder is shown directly, so even the loading type
                // shows its drawable rather than the spinner.
                loadingProgress.setVisibility(View.GONE);
                loadingImage.setVisibility(View.VISIBLE);
                loadingImage.setImageDrawable(placeHolder);
            }

        }
    }

    /**
     * Zero means no override; set through setImgRes and read by later showStateView calls.
     */
    int imgRes = 0;

    protected void setImgRes(int resId) {
        imgRes = resId;
    }

    AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo;

    /**
     * Fills only fields that are still null, so repeated calls are cheap; loadingView comes from
     * mRootView, and the image and progress bar are looked up inside loadingView.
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
     * Hides the panel without changing currentState, so a pending image retry still reads the last
     * shown type.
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
