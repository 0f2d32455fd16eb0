/*
 * Screen that hosts a BaoLiaoRankListFragment, reusing the activity_bao_liao layout. It makes the
 * layout's notice text visible and passes the intent extras (title, id) on as fragment arguments.
 * Unlike BaoLiaoActivity, it has no login check and its more action does nothing.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.frag.BaoLiaoRankListFragment;

public class BaoLiaoRankActivity extends BaseBackActivity {

    BaoLiaoRankListFragment fragment;

    TextView textView;

    /**
     * Opens without any login check; the id travels as a String extra.
     */
    public static void startActivity(Context context, String title, String id) {


        Intent intent = new Intent();
        intent.setClass(context, BaoLiaoRankActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bao_liao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        textView = findViewById(R.id.text_notice);

        textView.setVisibility(View.VISIBLE);

        String title = getIntent().getStringExtra("title");
        // An empty title falls back to R.string.baoliao_i_want, the same default as
        // BaoLiaoActivity.
        setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.baoliao_i_want) : title);

        if (mTitlebar_name != null) {
            //设置标题字体大小
            mTitlebar_name.getPaint().setFakeBoldText(false);
            mTitlebar_name.setIncludeFontPadding(false);
            mTitlebar_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen20sp));
        }

        FragmentManager manager = getSupportFragmentManager();
        fragment = (BaoLiaoRankListFragment) manager.findFragmentById(R.id.baoliao_container);
        // A fragment restored after recreation is kept, and the early return skips adding a
        // duplicate.
        if (fragment != null) return;
        FragmentTransaction transaction = manager.beginTransaction();

        fragment = new BaoLiaoRankListFragment();
        fragment.setArguments(getIntent().getExtras());

        transaction.add(R.id.baoliao_container, fragment);

        // Committing synchronously attaches the fragment before onCreate finishes.
        transaction.commitNowAllowingStateLoss();

    }

    /**
     * Left empty, so tapping the title bar's more slot has no effect here.
     */
    @Override
    protected void moreClicked() {


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
