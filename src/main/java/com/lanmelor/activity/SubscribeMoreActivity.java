/*
 * Hosts a SubscribeMoreFragment in R.id.container under a title taken from the "title" extra or
 * from a default string. When fromUserCenter is set, the title bar and status bar turn white, as
 * in MySubscribeActivity.
 */
package com.lanmelor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;

public class SubscribeMoreActivity extends BaseBackActivity {

    /**
     * Read from the launching intent in onCreate, before the colour callbacks below use it.
     */
    private boolean fromUserCenter;

    public int getLayoutResID() {
        return R.layout.activity_subscribe_more;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = null;
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        fromUserCenter = getIntent().getBooleanExtra("fromUserCenter", false);
        // An empty or missing "title" extra falls back to the attention_more_public_number string.
        setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.attention_more_public_number) : title);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        SubscribeMoreFragment fg = new SubscribeMoreFragment();
        // A new fragment is added on a first start only; after recreation the restored one stays.
        if (savedInstanceState == null)
            transaction.add(R.id.container, fg).commit();
    }

    @Override
    protected String getContent_show_top_color() {
        if (fromUserCenter) {
            // The title bar is painted white, and "#333333" is returned as the dark content colour
            // that shows on it.
            mTitileBar.setBackgroundColor(getResources().getColor(R.color.white));
            return "#333333";
        }
        return super.getContent_show_top_color();
    }

    @Override
    public int getStatusBarColor() {
        if (fromUserCenter) {
            return Color.WHITE;
        }
        return super.getStatusBarColor();
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }
}
