/*
 * Shows a single news list for the catalog passed in the "catalog" extra. It builds a list
 * fragment with banner support and a style adaptor for that catalog, and passes the catalog and
 * its id as arguments. It then places the fragment in the content container synchronously and uses
 * the catalog name as the title.
 */
package com.fenralia.app.newsmodule.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment;

public class NewsListActivity extends BaseBackActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The catalog extra is required, since every later step reads from it.
        CatalogItem catalogItem = getIntent().getParcelableExtra("catalog");
        NewsListWidthBannerFragment newListsFragment = new NewsListWidthBannerFragment();
        newListsFragment.setAdaptor(new NewsListItemStyleAdaptor(this, catalogItem));
        Bundle newsBundle = new Bundle();
        newsBundle.putParcelable("catalog", catalogItem);
        newsBundle.putString("id", catalogItem.getCatid());
        newListsFragment.setArguments(newsBundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.newsContentFragment, newListsFragment);
        fragmentTransaction.show(newListsFragment);
        // Commits at once, so the fragment is attached before onCreate returns, even if state was
        // already saved.
        fragmentTransaction.commitNowAllowingStateLoss();
        setTitle(catalogItem.getCatname());
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_newslistactivity;
    }
}
