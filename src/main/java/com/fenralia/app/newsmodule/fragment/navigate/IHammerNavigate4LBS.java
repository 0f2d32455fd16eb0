/*
 * Lets a tab strip swap its current content fragment for a location-based one.
 */
package com.fenralia.app.newsmodule.fragment.navigate;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.news.CatalogItem;

public interface IHammerNavigate4LBS {
    void replaceLBSFragment(CatalogItem item, Fragment oldFagment, Fragment newFragment);
}
