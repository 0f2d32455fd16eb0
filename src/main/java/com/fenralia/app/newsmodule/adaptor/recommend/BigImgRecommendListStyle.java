/*
 * View-type ids for BigImgRecommendListAdaptor. ListView needs them to run from 0 up to, but not
 * including, getViewTypeCount.
 */
package com.fenralia.app.newsmodule.adaptor.recommend;

public class BigImgRecommendListStyle {
    public static class DefaultStyle {
        public static final int DefaultStyle1 = 0;// 默认推荐样式
        public static final int AdvStyle = 1;// 广告推荐样式
    }

    public static class ExtraStyle {

    }

}
