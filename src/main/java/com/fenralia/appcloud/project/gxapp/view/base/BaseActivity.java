/*
 * Base screen that wraps each subclass layout in a shared frame with a configurable title bar.
 * onCreate sets the shared frame, and then init locks portrait orientation, gets the HttpCent
 * instance, registers the activity with ActivityGroupUtils and tints the status bar. init then
 * looks up the title bar, inflates getLayout() into content_layout, and calls initView followed by
 * initData. Because the title bar is found before initView, subclasses can call setTitle and the
 * show methods from there. The data, refresh and share callbacks are empty, so subclasses override
 * only the ones they use.
 */
package com.fenralia.appcloud.project.gxapp.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.api.HttpCent;
import com.fenralia.appcloud.project.gxapp.model.api.myinterface.DataCallBack;
import com.fenralia.appcloud.project.gxapp.model.utils.ActivityGroupUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.Tools;
import com.fenralia.appcloud.project.gxapp.view.popup.PopupShare;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Activity基类
 */

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        DataCallBack, PullToRefreshBase.OnRefreshListener2, PopupShare.MyClickListener {
    /**
     * Layout填充器
     */
    private LayoutInflater layoutInflater;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 上下文
     */
    private Activity activity;
    /**
     * 基本跟布局
     */
    private LinearLayout contentLayout;
    /**
     * Match-parent in both directions, used once to add the inflated subclass layout.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * 标题栏
     */
    private RelativeLayout rlTopBar;
    //标题标题
    private TextView tvTitle,tvTitleCenter,tvLeft,tvRight;
    //返回键
    private ImageView imgBack,imgTitle,imRight,imgLeft;
    //子view根布局
    protected View rootView;
    private SharedPreferences preferences;
    /**
     * Obtained in init before initView, so subclasses can issue requests from initView and
     * initData.
     */
    public HttpCent httpCent;
    /**
     * Created after initData with this activity as its click listener, so it is null while
     * initView and initData run.
     */
    public PopupShare popupShare;

    //region 基本方法   设置数据和设置监听的抽象方法
    protected abstract int getLayout();

    public abstract void initView();

    public abstract void initData();
    //endregion

    //region 标准基本

    /**
     * 启动
     *
     * @param savedInstanceState bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        init();
    }

    /**
     * 初始化控件
     */
    private void init() {
        // context and activity both hold this instance, and showInfo, mToast and the parcelable
        // openActivity use them.
        context = this;
        activity = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        httpCent = HttpCent.getInstance(this);
        //添加到activity管理栈
        ActivityGroupUtils.addActivity(this);
        setTitleBarColor(R.color.theme_color);
        //顶级布局
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        layoutInflater = LayoutInflater.from(this);
        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        initTitleBar();
        // Inflated without a parent and then added to content_layout with the match-parent params.
        rootView = layoutInflater.inflate(getLayout(), null);
        //子view根布局,和通用布局
        contentLayout.addView(rootView, layoutParams);
        // initView runs before initData, and both run after the subclass layout is attached, so
        // views can be looked up on rootView or with findViewById.
        initView();
        initData();
        popupShare = new PopupShare(this);
        popupShare.setMyClickListener(this);
    }

    public View getRootView() {
        return rootView;
    }

    public void setTitleBarColor(int id) {
        ImmersionBar.with(this).statusBarColor(id).init();
    }

    @Override
    public void solve(String response) {

    }

    @Override
    public void dataBack(Object object, int pos) {

    }

    @Override
    public void errorBack(String msg, int pos) {

    }

    @Override
    public void finishBack() {

    }

    /**
     * The bar itself is looked up inside contentLayout and the rest on the whole window. The back
     * image and the left image both route to onClick, which closes the screen.
     */
    public void initTitleBar() {
        rlTopBar = (RelativeLayout) contentLayout.findViewById(R.id.top_bar);
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitleCenter = (TextView) findViewById(R.id.tv_title_center);
        imgTitle = (ImageView) findViewById(R.id.img_title);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        imgLeft = (ImageView) findViewById(R.id.img_left);
        imRight = (ImageView) findViewById(R.id.img_right);
        imgBack.setOnClickListener(this);
        imgLeft.setOnClickListener(this);
    }

    /**
     * Overrides Activity.setTitle without calling super. It reveals the bar and writes the
     * resolved string into tvTitle only.
     */
    @Override
    public void setTitle(int id) {
        showTitleBar();
        tvTitle.setText(getString(id));
    }

    public void setTitle(String title) {
        showTitleBar();
        tvTitle.setText(title);
    }

    //尤其主页的标题
    public void setCenterTitle(String title) {
        showTitleBar();
        tvTitleCenter.setText(title);
    }

    public void setTitleHideBack(String title) {
        showTitleBar();
        tvTitle.setText(title);
        imgBack.setVisibility(View.GONE);
    }

    public void setTitleBackground(int resId) {
        rlTopBar.setBackgroundResource(resId);
    }

    /**
     * Swaps the back arrow for a text button. No method here shows the back arrow again.
     */
    public void showLeftText(String content, View.OnClickListener onClickListener) {
        imgBack.setVisibility(View.GONE);
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setText(content);
        tvLeft.setOnClickListener(onClickListener);
    }

    /**
     * Hides the right image and shows the right text; showImageRight does the reverse.
     */
    public void showRightText(String content, View.OnClickListener onClickListener) {
        imRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(content);
        tvRight.setOnClickListener(onClickListener);
    }

    /**
     * Hides both the left text and the back arrow so only the image shows. The given listener
     * replaces the finishing listener set in initTitleBar.
     */
    public void showImageLeft(int res, View.OnClickListener onClickListener) {
        tvLeft.setVisibility(View.GONE);
        imgBack.setVisibility(View.GONE);
        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setImageResource(res);
        imgLeft.setOnClickListener(onClickListener);
    }

    public void showImageRight(int res, View.OnClickListener onClickListener) {
        tvRight.setVisibility(View.GONE);
        imRight.setImageResource(res);
        imRight.setVisibility(View.VISIBLE);
        imRight.setOnClickListener(onClickListener);
    }

    /**
     * 显示标题
     */
    public void showTitleBar() {
        if (rlTopBar.getVisibility() != View.VISIBLE) {
            rlTopBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 在基本布局中隐藏标题栏
     */
    public void hideTitleBar() {
        if (rlTopBar.getVisibility() != View.GONE) {
            rlTopBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        // Removes the activity from the group kept by ActivityGroupUtils, matching the add in
        // init.
        super.finish();
        ActivityGroupUtils.removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the keyboard before finishing. Subclasses that override onClick must
        // pass these ids on to super to keep that behaviour.
        int id = v.getId();
        if (id == R.id.img_back) {
            Tools.hideSoftInput(this);
            finish();
        } else if (id == R.id.img_left) {
            Tools.hideSoftInput(this);
            finish();
        }
    }

    /**
     * 获取EditText内容
     */
    public String getEditString(EditText editText) {
        // Trims surrounding whitespace, so input made only of spaces gives an empty string.
        return editText.getText().toString().trim();
    }

    /**
     * 显示Toast
     */
    public void mToast(String string) {
        // Null or empty messages are dropped without a toast.
        if (TextUtils.isEmpty(string))
            return;
        MyUtils.mToast(activity, string);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 销毁Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard after the base teardown.
        Tools.hideSoftInput(getActivity());
    }


    /**
     * 显示Toast
     */
    public void showInfo(String info) {
        // Unlike mToast, this shows whatever it is given, empty text included.
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * 打开新Activity
     */
    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * 打开新Activity
     */
    public void openActivity(Class<?> cls, String string) {
        // The extra is stored under the key data, and the started screen has to read it with that
        // key.
        Intent intent = new Intent(this, cls);
        intent.putExtra("data", string);
        startActivity(intent);
    }

    /**
     * Stores the parcelable under an empty-string key in a bundle and starts the screen through
     * context, which is this activity.
     */
    public void openActivity(Class<?> cls, Parcelable parcelable) {
        Bundle bundle=new Bundle();
        bundle.putParcelable("",parcelable);
        Intent intent = new Intent(context, cls)
                .putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 打开新Activity
     */
    public void openActivity(Class<?> cls, String Key, String string) {
        // The first string goes under data and the second under type, in parameter order.
        Intent intent = new Intent(this, cls);
        intent.putExtra("data", Key);
        intent.putExtra("type", string);
        startActivity(intent);
    }

    //endregion

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void share(SHARE_MEDIA share_media) {
    }
}
