/*
 * Screen that hosts a BaoLiaoFragment for composing a submission, opened only for logged-in users.
 * Its title bar is relabelled so the right-hand text reads "发布" (publish) and the back text reads
 * "取消" (cancel). Taps on that right-hand text go to the fragment's onSubmit. The launching
 * intent's extras (title, catalogId) become the fragment's arguments.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.frag.BaoLiaoFragment;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.user.model.UserInfo;

public class BaoLiaoActivity extends BaseBackActivity {

    BaoLiaoFragment fragment;

    @Override
    protected String getContent_show_top_color() {

        // Besides returning the top colour, this getter paints the title bar white.
        mTitileBar.setBackgroundColor(getResources().getColor(R.color.white));
        return "#333333";

    }

    public static void startActivity(Context context, String title, String catalogId) {

        // A logged-out caller only gets the login flow and no screen, so the caller has to start
        // this activity again after login.
        if (!UserInfo.isLogin(context)) {

            LoginUtils.invokeLogin(context);
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, BaoLiaoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("catalogId", catalogId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bao_liao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows the text slot of the more-container and hides its icon. The back arrow is also
        // hidden in favour of the cancel text.
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        mMoreText.setVisibility(View.VISIBLE);
        mTitlebar_More.setVisibility(View.GONE);
        setMoreText("发布");
        mBackText.setText("取消");
        mBackText.setVisibility(View.VISIBLE);
        mTop_back.setVisibility(View.GONE);

        String title = getIntent().getStringExtra("title");
        // An empty or missing title extra falls back to R.string.baoliao_i_want.
        setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.baoliao_i_want) : title);

        if (mTitlebar_name != null) {
            //设置标题字体大小
            mTitlebar_name.getPaint().setFakeBoldText(false);
            mTitlebar_name.setIncludeFontPadding(false);
            mTitlebar_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen20sp));
        }

        FragmentManager manager = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the fragment, so it is reused;
        // adding again would stack a second one.
        fragment = (BaoLiaoFragment) manager.findFragmentById(R.id.baoliao_container);
        if (fragment == null) {
        FragmentTransaction transaction = manager.beginTransaction();

        fragment = new BaoLiaoFragment();
        fragment.setArguments(getIntent().getExtras());

        transaction.add(R.id.baoliao_container, fragment);

        // The commit is synchronous, so the fragment is attached before moreClicked can use it.
        // Allowing state loss avoids an exception if state was already saved.
        transaction.commitNowAllowingStateLoss();
        }

    }

    @Override
    protected void moreClicked() {

        if (fragment != null) {
            // Submits only when FunKt.isFastClick() returns true.
            if (FunKt.isFastClick())
                fragment.onSubmit();
        }

    }

    @Override
    public int getStatusBarColor() {
        return -1;
    }
}
