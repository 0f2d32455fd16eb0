/*
 * Hosts RelatedListFragment in the commentContent container of the comment layout with an empty
 * title. Five intent extras are copied into the fragment's arguments under the same keys.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.recommend.RelatedListFragment;

public class RelatedListActivity extends BaseBackActivity4NoDetail {

    private RelatedListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragment = new RelatedListFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", getIntent().getParcelableExtra("data"));
        args.putString("componentId", getIntent().getStringExtra("componentId"));
        args.putString("tipoff_catalogid", getIntent().getStringExtra("tipoff_catalogid"));
        args.putString("article_id", getIntent().getStringExtra("article_id"));
        // The type defaults to 1 when the intent has no type extra.
        args.putInt("type", getIntent().getIntExtra("type", 1));
        fragment.setArguments(args);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.commentContent, fragment);
        transaction.show(fragment);
        // Commits at once, so the fragment is attached before onCreate returns. No exception is
        // thrown if state has already been saved.
        transaction.commitNowAllowingStateLoss();

        setTitle("");
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_comment;
    }

}
