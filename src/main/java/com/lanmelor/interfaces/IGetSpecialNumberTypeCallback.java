package com.lanmelor.interfaces;

/**
 * 查询专题下的子专题数据
 * @param <T>
 */
public interface IGetSpecialNumberTypeCallback<T> {

    /**
     * 下拉
     *
     * @param date
     */
    void onRefreshSuccess(T date, Object nextPager);

    /**
     * 加载更多
     *
     * @param date
     * @param nextPager
     */
    void onLoadMoreSuccess(T date, Object nextPager);

    /**
     * Both failure callbacks carry the paging object so the caller can keep or retry the page it
     * was on.
     */
    void onRefreshFailed(Object nextPager);

    void onLoadMoreFailed(Object nextPager);
}
