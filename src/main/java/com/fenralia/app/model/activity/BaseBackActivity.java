/*
 * Base activity for screens with a back-style title bar. onCreate binds the title-bar views,
 * colours the bar from the server app config, and connects the back, close and more controls to
 * the overridable hooks backHandle, backClicked and moreClicked. showStateView and closeStateView
 * drive a state overlay built on loadingView, which this class never assigns. That overlay shows
 * loading, no-content or network images, and currentState decides whether a late image load may
 * still change it. Title text and a second header image come from the config's title types through
 * getNewsDetailNavigateBarStyle. That method returns null here, so those helpers give null or
 * false until a subclass supplies a style. Icon and text tinting runs once, on the first onResume.
 */
package com.fenralia.app.model.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.utils.PlaceHolderImageUtilsKt;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public abstract class BaseBackActivity extends SwipeBackFragmentActivity {
    /**
     * State keys for showStateView. Each key picks a built-in drawable and a server-config image
     * path; any other key is handled like TYPE_NO_CONTENT.
     */
    public static final String TYPE_NO_CONTENT = "noContent";
    public static final String TYPE_NET_NOT_GIVE_FORCE = "network";
    public static final String TYPE_LOADING = "loading";
    protected View mTitileBar;
    protected View mTop_backContainer;
    protected View mTitlebar_MoreContainer;
    protected ImageButtonX mTop_back;
    protected ImageButtonX mTitlebar_More;
    protected TextView mTitlebar_name;
    /**
     * Set on the first onResume, so renderTitleBarIconColor runs once per activity instance and
     * not on every return to the screen.
     */
    boolean hasRenderColor = false;
    protected TextView mMoreText;
    protected TextView mBackText;
    protected View mTop_CloseContainer;
    /**
     * Built from the runtime class, so log lines carry the concrete subclass name rather than this
     * base class.
     */
    public String TAG = this.getClass().getCanonicalName().toString();
    /**
     * Last state passed to showStateView. Image-load callbacks compare their own type against it
     * and drop results for a state that has since been replaced.
     */
    protected String currentState = TYPE_LOADING;
    protected ProgressBar loadingProgress;//加载进度
    protected ImageView loadingImage;//加载图片
    protected ImageView textSizeCtl;
    protected View loadingView;
    /**
     * Cached by showStateView on first use; the other methods here fetch the config again on each
     * call.
     */
    AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo;
    NetImageViewX skinHeaderBgImage;
    ImageView skinHeaderSecondBgImage;
    protected View.OnClickListener moreClickListener;
    /**
     * Records whether the user was logged out when the activity was created. It is not refreshed
     * on a later login unless setIsUnLoginBeforeJump is called.
     */
    boolean isUnLoginBeforeJump = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //强制日间模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Log.i(TAG, "onCreate " );
        isUnLoginBeforeJump = UserInfo.isLogin(this) ? false : true;
        // Shared by mMoreText and, below Android N, the more container; both lead to the
        // overridable moreClicked.
        moreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreClicked();
            }
        };
        // mTitileBar is looked up even when showTitleBar is false. Every other title-bar field is
        // bound only inside the branch below, so those stay null in that case.
        mTitileBar = Utility.findViewById(mRootView, R.id.mTitileBar);
        if (showTitleBar()) {
            textSizeCtl = (ImageView) Utility.findViewById(mRootView, R.id.textSizeCtl);
            // The main color is the default background; the custom detail color applied further
            // down may replace it.
            int skinResourceColor = (AppFactoryGlobalConfig.getAppServerConfigInfo(this)).getMainColor();
            if (null != mTitileBar) {
                mTitileBar.setBackgroundColor(skinResourceColor);
            }

            skinHeaderBgImage = (NetImageViewX) Utility.findViewById(mRootView,R.id.skinHeaderBgImage);
            mTitlebar_More = (ImageButtonX) Utility.findViewById(mRootView, R.id.mTitlebar_More);
            mBackText = (TextView) Utility.findViewById(mRootView, R.id.mBackText);

            mTitlebar_MoreContainer = findViewById(R.id.mTitlebar_MoreContainer);
            mTop_CloseContainer = Utility.findViewById(mRootView, R.id.mTop_CloseContainer);
            if (null != mTitlebar_MoreContainer) {
                // Hidden by default; subclasses reveal it with showMoreIcon.
                mTitlebar_MoreContainer.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On N and above, the more action fires on ACTION_DOWN rather than on a
                    // completed click. Returning false leaves the touch unconsumed, so the view's
                    // normal touch handling still runs after moreClicked.
                    mTitlebar_MoreContainer.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                moreClicked();
                            }
                            return false;
                        }
                    });
                } else {
                    mTitlebar_MoreContainer.setOnClickListener(moreClickListener);
                }
            }
            if (null != mTop_CloseContainer) {

                mTop_CloseContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
            mTop_back = (ImageButtonX) Utility.findViewById(mRootView, R.id.mTop_back);

            if (null != mTop_back) {
                // A non-clickable back icon does not consume taps, so they reach
                // mTop_backContainer, whose listener calls backHandle.
                mTop_back.setClickable(false);
            }

            mTop_backContainer = findViewById(R.id.mTop_backContainer);
            mMoreText = (TextView) findViewById(R.id.mMoreText);
            mTitlebar_name = (TextView) findViewById(R.id.mTitlebar_name);
            skinHeaderSecondBgImage = (ImageView) Utility.findViewById(mRootView, R.id.skinHeaderSecondBgImage);
            if (null != mTitlebar_name) {
                // Fake bold draws the title heavier without needing a bold typeface.
                mTitlebar_name.getPaint().setFakeBoldText(true);
            }

            if (null != mTop_backContainer) {
                mTop_backContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The container calls backHandle, while mBackText calls backClicked. Both
                        // default to finish, but subclasses can override them separately.
                        backHandle();
                    }
                });
            }
            if (mMoreText != null) {
                mMoreText.setVisibility(View.GONE);
                mMoreText.setOnClickListener(moreClickListener);
            }
// skinHeaderSecondBgImage  设置标题图片
            loadSecondSkinBg();
            // Runs after the main color was set. A valid custom detail color therefore wins, and
            // needSetTopBgColor returning false keeps the main color.
            String bgColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getCustomDetailNavigateBgColor();
            // Only values starting with "#" are passed to Color.parseColor. A malformed value
            // after the "#" is caught here, as getStatusBarColor does, and the main color stays.
            if (needSetTopBgColor() && !TextUtils.isEmpty(bgColor) && bgColor.startsWith("#") && mTitileBar != null) {
                try {
                    mTitileBar.setBackgroundColor(Color.parseColor(bgColor));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            if (mBackText != null) {
                // mBackText starts hidden; setBackTxType swaps it with the back icon.
                mBackText.setOnClickListener(backClickListener);
                mBackText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * type must be non-null, because a switch on a null String throws NullPointerException. With
     * returnDrawable true, the built-in drawable is set at once. Otherwise the server-config image
     * is tried first, then the placeholder path, and the built-in drawable is the last fallback.
     * When loadingView is null the method only logs a warning and returns.
     */
    public void showStateView(String type, boolean returnDrawable) {
        if (loadingView == null) {
            Log.w(TAG, "showStateView mLoadingView is null please check");
            return;
        }
        // Recorded before any load starts, so a later call changes which callback results still
        // apply. Example: showStateView(TYPE_LOADING, false) then showStateView(TYPE_NO_CONTENT,
        // false). If the loading image arrives second, "loading" no longer equals currentState and
        // the image is dropped.
        currentState = type;
        loadingView.setVisibility(View.VISIBLE);
        // Binds loadingImage and loadingProgress on first use. The switch below dereferences both,
        // so the overlay layout must contain image_loading and progressBar.
        initStateView();
        //判断type的模式
        if (serverAppConfigInfo == null){
            serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this);
        }
        String path;
        Drawable drawable;
        switch (type) {
            // Loading shows the progress bar and hides the image; every other case does the
            // reverse.
            case TYPE_LOADING:
                drawable = ContextCompat.getDrawable(this, R.drawable.lib_custom_progress_dialog);
                loadingImage.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                path = serverAppConfigInfo.getLoading();
                break;
            case TYPE_NO_CONTENT:
                drawable = ContextCompat.getDrawable(this, R.drawable.no_content);
                path = serverAppConfigInfo.getNoContent();
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                break;
            case TYPE_NET_NOT_GIVE_FORCE:
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                drawable = ContextCompat.getDrawable(this, R.drawable.net_not_give_force);
                path = serverAppConfigInfo.getNetwork();
                // The network case also shows a toast on every call.
                Toast.makeText(this, R.string.net_not_give_force, Toast.LENGTH_SHORT).show();
                break;
            default:
                drawable = ContextCompat.getDrawable(this, R.drawable.no_content);
                path = serverAppConfigInfo.getNoContent();
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                break;
        }
        // In the loading case loadingImage is GONE, so setting the drawable here leaves the
        // progress bar as what the user sees.
        if (returnDrawable) {
            loadingImage.setImageDrawable(drawable);
        }else {
            //未配置图片时使用占位图路径
            if (TextUtils.isEmpty(path)){
                path = PlaceHolderImageUtilsKt.getPlaceholderPath(this,type);
            }
            // Once a path exists, the image replaces the progress bar even for TYPE_LOADING;
            // onLoadFailed puts the progress bar back if that load fails.
            if (!TextUtils.isEmpty(path)) {
                loadingImage.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                FunKt.otherLoad(this, path, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        // A failed loading image falls back to the progress bar only while the
                        // state is still loading. Any other state shows its built-in drawable, and
                        // only if that state is still current.
                        if (TYPE_LOADING.equals(type) && currentState.equals(TYPE_LOADING)) {
                            loadingProgress.setVisibility(View.VISIBLE);
                            loadingImage.setVisibility(View.GONE);
                        } else if (type.equals(currentState)) {
                            loadingImage.setImageDrawable(drawable);
                        }
                        // Returning false from both callbacks lets Glide carry on with its default
                        // handling of the target after these updates.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (type.equals(currentState)) {
                            loadingImage.setImageDrawable(resource);
                        }
                        return false;
                    }
                });
            } else {
                //设置默认图片
                loadingImage.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Binds the two child views only when one of them is still null and loadingView exists, so
     * repeated calls cost just a null check.
     */
    protected void initStateView() {
        if (loadingImage == null || loadingProgress == null) {
            if (null != loadingView) {
                loadingImage = (ImageView) loadingView.findViewById(R.id.image_loading);
                loadingProgress = (ProgressBar) loadingView.findViewById(R.id.progressBar);
            }
        }
    }

    /**
     * Hides the overlay but keeps currentState. A pending image load for the last state can
     * therefore still set loadingImage while the overlay is hidden.
     */
    public void closeStateView() {
        if (loadingView == null) {
            Log.w(TAG, "closeStateView mLoadingView is null please check");
            return;
        }
        initStateView();
        loadingView.setVisibility(View.GONE);
    }

    public void showMoreIcon() {
        if (null != mTitlebar_MoreContainer) {
            mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideMoreIcon() {
        if (null != mTitlebar_MoreContainer) {
            mTitlebar_MoreContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same custom detail color as the title bar when the value starts with "#" and
     * parses. For example, "#FF0000" gives red, while "red" (no "#") or an unparseable value falls
     * back to the main color. Any parsing exception is swallowed.
     */
    @Override
    public int getStatusBarColor() {
        String bgColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getCustomDetailNavigateBgColor();
        if (!TextUtils.isEmpty(bgColor) && bgColor.startsWith("#")) {
            try {
                int skinResourceColor = Color.parseColor(bgColor);
                return skinResourceColor;
            } catch (Exception e) {

            }
        }
        return (AppFactoryGlobalConfig.getAppServerConfigInfo(this)).getMainColor();
    }

    /**
     * Null here, so getSecondSkinUrl, subClassgetNeedTopSecondBgSkin, getServerConfigTitle,
     * isNewsTitle and isNavigateTitle all return null or false unless a subclass supplies a style.
     */
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        return null;
    }

    public final boolean isUnLoginBeforeJump() {
        return isUnLoginBeforeJump;
    }

    public final void setIsUnLoginBeforeJump(boolean isUnLoginBeforeJump) {
        this.isUnLoginBeforeJump = isUnLoginBeforeJump;
    }

    /**
     * Returning false makes onCreate skip all title-bar binding after mTitileBar, leaving those
     * view fields null.
     */
    public boolean showTitleBar() {
        return true;
    }

    protected boolean needLoadTopBgSkin() {
        return true;
    }

    /**
     * False by default, so loadSecondSkinBg does nothing unless this is overridden.
     */
    protected boolean needLoadTopSecondBgSkin() {
        return false;
    }

    /**
     * When false, the title bar keeps the main color even if a custom detail color is configured.
     */
    protected boolean needSetTopBgColor() {
        return true;
    }

    /**
     * Empty hook run by the more container and mMoreText.
     */
    protected void moreClicked() {

    }

    public void backClicked() {
        finish();
    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            backClicked();
        }
    };

    /**
     * Requires mBackText and mTop_back to be non-null, since neither is null-checked here. true
     * shows the text back button and hides the icon; false does the reverse.
     */
    public void setBackTxType(final boolean isBackTxType) {
        isBackType = isBackTxType;
        if (isBackTxType) {
            mBackText.setVisibility(View.VISIBLE);
            mTop_back.setVisibility(View.GONE);
        } else {
            mBackText.setVisibility(View.GONE);
            mTop_back.setVisibility(View.VISIBLE);
        }
    }

    protected void showPageTransition() {
    }

    boolean isBackType = false;

    /**
     * Title type 4 returns the style's own value. Title type 0 returns the config's
     * content_list_title only when content_list_title_type is 2. Every other case, including a
     * null style, returns null; for example, title type 0 with content type 1 gives null.
     */
    protected final String getSecondSkinUrl() {
        if (this.getNewsDetailNavigateBarStyle() == null) {
            return null;
        } else {
            boolean isContent3 = (AppFactoryGlobalConfig.getAppServerConfigInfo(this)).getContent_list_title_type() == 2;
            boolean isFrame = this.getNewsDetailNavigateBarStyle().getTitle_type() == 0;
            boolean isCustom = this.getNewsDetailNavigateBarStyle().getTitle_type() == 4;
            if (isCustom) {
                return this.getNewsDetailNavigateBarStyle().getValue();
            } else {
                if (isFrame && isContent3) {
                    String srcImg = (AppFactoryGlobalConfig.getAppServerConfigInfo(this)).getContent_list_title();
                    return srcImg;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * True in exactly the cases where getSecondSkinUrl reads a URL (type 0 with content type 2, or
     * type 4), though that URL may still be empty. Because && binds tighter than ||, the
     * expression is (isFrame && isContent3) || isCustom.
     */
    protected final boolean subClassgetNeedTopSecondBgSkin() {
        AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle navigateBarStyle = this.getNewsDetailNavigateBarStyle();
        if (null == navigateBarStyle) {
            return false;
        } else {
            boolean isContent3 = (AppFactoryGlobalConfig.getAppServerConfigInfo(this)).getContent_list_title_type() == 2;
            boolean isFrame = this.getNewsDetailNavigateBarStyle().getTitle_type() == 0;
            boolean isCustom = this.getNewsDetailNavigateBarStyle().getTitle_type() == 4;

            return isFrame && isContent3 || isCustom;
        }
    }

    /**
     * Content type 1 sets content_list_title as the title text. Any other type treats that value
     * as an image, loaded into skinHeaderSecondBgImage only when it is an http or https URL.
     */
    protected final void setFrameTypeTitle() {
        boolean isContent1 = (AppFactoryGlobalConfig.getAppServerConfigInfo(this)).getContent_list_title_type() == 1;

        if (isContent1) {
            this.setTitle((AppFactoryGlobalConfig.getAppServerConfigInfo(this)).getContent_list_title());
        } else {
            String srcImg = (AppFactoryGlobalConfig.getAppServerConfigInfo(this)).getContent_list_title();
            if (null != skinHeaderSecondBgImage && URLUtil.isNetworkUrl(srcImg)) {
                skinHeaderSecondBgImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(srcImg, skinHeaderSecondBgImage, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // When isFinish is true the display task is cancelled and the views are
                        // left alone; otherwise a failed load hides the image view.
                        if (BaseBackActivity.this.isFinish) {
                            ImageLoader.getInstance().cancelDisplayTask(skinHeaderSecondBgImage);
                        } else {
                            skinHeaderSecondBgImage.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (BaseBackActivity.this.isFinish) {
                            ImageLoader.getInstance().cancelDisplayTask(skinHeaderSecondBgImage);
                        } else if (loadedImage != null) {
                            mTitlebar_name.setVisibility(View.GONE);
                        } else {
                            skinHeaderSecondBgImage.setVisibility(View.GONE);
                            mTitlebar_name.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
        }
    }

    /**
     * Maps title types to a title: 3 gives a single space, 5 gives the style value, 0 with content
     * type 1 gives content_list_title, and anything else (or a null style) gives null. Empty
     * values in the 5 and 0 cases become a tab, so those branches never return null or an empty
     * string.
     */
    protected final String getServerConfigTitle() {
        if (this.getNewsDetailNavigateBarStyle() == null) {
            return null;
        } else {
            boolean isContent1 = (AppFactoryGlobalConfig.getAppServerConfigInfo(this)).getContent_list_title_type() == 1;
            boolean isFrame = this.getNewsDetailNavigateBarStyle().getTitle_type() == 0;
            boolean isImage = this.getNewsDetailNavigateBarStyle().getTitle_type() == 5;
            boolean isEmpty = this.getNewsDetailNavigateBarStyle().getTitle_type() == 3;
            if (isEmpty) {
                return " ";
            } else if (isImage) {
                String title = this.getNewsDetailNavigateBarStyle().getValue();
                return !TextUtils.isEmpty(title) ? title : "\t";
            } else if (isFrame && isContent1) {
                String title = (AppFactoryGlobalConfig.getAppServerConfigInfo(this)).getContent_list_title();
                return !TextUtils.isEmpty(title) ? title : "\t";
            } else {
                return null;
            }
        }
    }

    /**
     * Title type 2 marks a news title; isNavigateTitle below tests type 1. Both return false when
     * no style is set.
     */
    protected final boolean isNewsTitle() {
        if (this.getNewsDetailNavigateBarStyle() == null) {
            return false;
        } else {
            return this.getNewsDetailNavigateBarStyle().getTitle_type() == 2;
        }
    }

    protected final boolean isNavigateTitle() {
        if (this.getNewsDetailNavigateBarStyle() == null) {
            return false;
        } else {
            return this.getNewsDetailNavigateBarStyle().getTitle_type() == 1;
        }
    }

    /**
     * Loads the URL from getSecondSkinUrl with the same callbacks as setFrameTypeTitle. On success
     * the title text is hidden, on failure the image view is hidden, and once isFinish is set the
     * task is cancelled.
     */
    protected final void loadSecondSkinBg() {
        if (this.needLoadTopSecondBgSkin()) {
            String srcImg = this.getSecondSkinUrl();
            if (skinHeaderSecondBgImage != null && !TextUtils.isEmpty(srcImg)) {
                skinHeaderSecondBgImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(srcImg, skinHeaderSecondBgImage, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (BaseBackActivity.this.isFinish) {
                            ImageLoader.getInstance().cancelDisplayTask(skinHeaderSecondBgImage);
                        } else {
                            skinHeaderSecondBgImage.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (BaseBackActivity.this.isFinish) {
                            ImageLoader.getInstance().cancelDisplayTask(skinHeaderSecondBgImage);
                        } else if (loadedImage != null) {
                            mTitlebar_name.setVisibility(View.GONE);
                        } else {
                            skinHeaderSecondBgImage.setVisibility(View.GONE);
                            mTitlebar_name.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
        }
    }

    protected void backHandle() {
        finish();
    }

    /**
     * Null and empty titles, and any http or https URL, become an empty string, so a URL from the
     * config is never shown as text. Values such as " " or "\t" from getServerConfigTitle are not
     * empty and pass through unchanged.
     */
    public void setTitle(String title) {
        if (URLUtil.isNetworkUrl(title) || TextUtils.isEmpty(title)) {
            title = "";
        }

        if (null != mTitlebar_name) {
            mTitlebar_name.setText(title);
        }
    }

    @Override
    public void setTitle(int title) {
        if (null != mTitlebar_name) {
            mTitlebar_name.setText(title);
        }
    }

    public void setMoreText(String text) {
        if (mMoreText != null) {
            mMoreText.setText(text);
        }
    }

    public void setMoreText(int text) {
        if (mMoreText != null) {
            mMoreText.setText(text);
        }
    }

    public void setBackText(String text, int color) {
        if (mBackText != null) {
            mBackText.setText(text);
            mBackText.setTextColor(color);
        }
    }

    public void setMoreText(String text, int color) {
        if (mMoreText != null) {
            mMoreText.setText(text);
            mMoreText.setTextColor(color);
        }
    }

    /**
     * Overridable source of the tint that renderTitleBarIconColor applies to title-bar icons and
     * text.
     */
    protected String getContent_show_top_color() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_show_top_color();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume, after onCreate (including a subclass's) has bound the
        // title-bar views.
        if (!hasRenderColor) {
            hasRenderColor = true;
            renderTitleBarIconColor();
        }
    }

    /**
     * The color is parsed first, so an invalid string throws before any view is tinted and the
     * catch leaves every view unchanged. An empty string returns at once.
     */
    protected void renderTitleBarIconColor() {
        String colorString = getContent_show_top_color();
        if (TextUtils.isEmpty(colorString)) return;
        try {
            int color = Color.parseColor(colorString);
            // The close button is looked up here on each call rather than kept in a field.
            ImageButtonX imageButtonX = (ImageButtonX) Utility.findViewById(mRootView, R.id.nTopCloseBtn);
            if (imageButtonX != null) {
                imageButtonX.setTint(color, color);
            }
            if (null != mTop_back) {
                mTop_back.setTint(color, color);
            }

            if (null != mTitlebar_name) {
                mTitlebar_name.setTextColor(color);
            }

            if (null != mTitlebar_More) {
                mTitlebar_More.setTint(color, color);
            }
            if (mMoreText != null) {
                mMoreText.setTextColor(color);
            }
            if (mBackText != null) {
                mBackText.setTextColor(color);
            }
            if (textSizeCtl != null) {
                // The text-size icon is rebuilt from its drawable resource with the tint applied,
                // not tinted in place.
                Drawable d = Utility.tintDrawable(color, ContextCompat.getDrawable(this, R.drawable.text_resize_title_icon));
                textSizeCtl.setImageDrawable(d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
