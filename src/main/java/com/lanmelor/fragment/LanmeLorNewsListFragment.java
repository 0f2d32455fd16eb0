package com.lanmelor.fragment;

import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;

/**
 * 自媒体列表
 */
public class LanmeLorNewsListFragment extends BaseNewsListFragment {
}
