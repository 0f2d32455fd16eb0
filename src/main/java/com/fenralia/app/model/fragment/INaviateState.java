/*
 * Selection callbacks a tab fragment gets when selected or deselected.
 */
package com.fenralia.app.model.fragment;

public interface INaviateState {

    //选中
    void choosed();

    //取消选中
    void unChosoed();
}
