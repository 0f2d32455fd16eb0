package com.lanmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;

/**
 * Host page for XSubscribeMoreFragment, the tabbed list of public numbers by tag. The "title"
 * extra replaces the default title; "fromMySubscribe" is handed on to the fragment.
 */
public class XSubscribeMoreActivity extends BaseBackActivity {

    @Override
    public int getLayoutResID() {
        return R.layout.activity_subscribe_more;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Callers hand the title as a String or as a TextView's CharSequence.
        CharSequence title = intent.getCharSequenceExtra("title");
        setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.attention_more_public_number) : title.toString());
        if (savedInstanceState == null) {
            XSubscribeMoreFragment fragment = new XSubscribeMoreFragment();
            Bundle args = new Bundle();
            args.putBoolean("fromMySubscribe", intent.getBooleanExtra("fromMySubscribe", false));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }
}
