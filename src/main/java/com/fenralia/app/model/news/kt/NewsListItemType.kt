/*
 * Numbers list item kinds in three consecutive ranges: news types keep their own number, component
 * types follow the highest news number, and other types follow the highest component number. The
 * make* helpers build these ranges by reading and raising shared counters while the object's
 * properties initialize in declaration order. transformComponentType converts the 9999-prefixed
 * component codes into these numbers.
 */
package com.fenralia.app.model.news.kt

object NewsListItemType {
    /**
     * Each news id equals its argument, 1 to 21; numbers with no constant, such as 6 or 9, still
     * lie inside the news range.
     */
    val NEWS = makeNews(1);
    val PHOTOS = makeNews(2);
    val LIVE_VIDEO = makeNews(3);//视频直播
    val LINK = makeNews(4);
    val VIDEO = makeNews(5);
    val TOPIC = makeNews(8);//专题
    val LIVE_AUDIO = makeNews(10);//音频直播
    val AUDIO = makeNews(11);//音频
    val MICRO_LIVE = makeNews(15);
    val INTERACTIVE = makeNews(16);//互动
    val MOVIE = makeNews(17);
    val TRI_SDK = makeNews(18);
    val BROKING = makeNews(19);
    val ASK_POLITICS = makeNews(20);//问政
    val EPISODES = makeNews(21);//剧集

    /**
     * All news types must stay declared above this line, because makeComponent adds newsCount as
     * it stands when called, here 21, so COMPONENT_1 is 22 and COMPONENT_43 is 64.
     */
    val COMPONENT_1 = makeComponent(1);//banner
    val COMPONENT_2 = makeComponent(2);//ICON
    val COMPONENT_3 = makeComponent(3);
    val COMPONENT_5 = makeComponent(5);
    val COMPONENT_6 = makeComponent(6);
    val COMPONENT_7 = makeComponent(7);
    val COMPONENT_8 = makeComponent(8);
    val COMPONENT_9 = makeComponent(9);
    val COMPONENT_10 = makeComponent(10);
    val COMPONENT_13 = makeComponent(13);
    val COMPONENT_16 = makeComponent(16);
    val COMPONENT_17 = makeComponent(17);
    val COMPONENT_19 = makeComponent(19);
    val COMPONENT_20 = makeComponent(20);
    val COMPONENT_21 = makeComponent(21);
    val COMPONENT_22 = makeComponent(22);
    val COMPONENT_23 = makeComponent(23);
    val COMPONENT_24 = makeComponent(24);
    val COMPONENT_25 = makeComponent(25);
    val COMPONENT_26 = makeComponent(26);
    val COMPONENT_27 = makeComponent(27);
    val COMPONENT_28 = makeComponent(28);
    val COMPONENT_29 = makeComponent(29);
    val COMPONENT_30 = makeComponent(30);
    val COMPONENT_31 = makeComponent(31);
    val COMPONENT_32 = makeComponent(32);
    val COMPONENT_33 = makeComponent(33);
    val COMPONENT_34 = makeComponent(34);
    val COMPONENT_35 = makeComponent(35);
    val COMPONENT_36 = makeComponent(36);
    val COMPONENT_37 = makeComponent(37);
    val COMPONENT_38 = makeComponent(38);
    val COMPONENT_39 = makeComponent(39);
    val COMPONENT_43 = makeComponent(43);

    /**
     * The offset is newsCount plus componentCount at call time, 21 + 43, so OTHER_ACTIVITY is 65
     * and OTHER_CUSTOM_AD is 68; component ids end at 64, so the ranges do not overlap.
     */
    val OTHER_ACTIVITY = makeOther(1);
    val OTHER_BigImgRecommend = makeOther(2);
    val OTHER_MICRO_LIVE = makeOther(3);
    val OTHER_CUSTOM_AD = makeOther(4);//广告

    /**
     * Only this object can set these counters; each make* call raises its counter to the largest
     * type it has been given so far.
     */
    var newsCount = 0//新闻类型的个数
        private set
    var componentCount = 0//组件类型的个数
        private set
    var otherCount = 0//其他类型的个数
        private set

    /**
     * Inputs for transformComponentType, each being 9999 followed by the component number, such as
     * 99991 for 1 and 999916 for 16.
     */
    const val COMPONENT_99991 = 99991    //banner
    const val COMPONENT_99992 = 99992    //ICON
    const val COMPONENT_99993 = 99993
    const val COMPONENT_99995 = 99995
    const val COMPONENT_99996 = 99996
    const val COMPONENT_99997 = 99997
    const val COMPONENT_99998 = 99998
    const val COMPONENT_99999 = 99999
    const val COMPONENT_999913 = 999913
    const val COMPONENT_999910 = 999910
    const val COMPONENT_999943 = 999943
    const val COMPONENT_999916 = 999916//组件号   直播预约、文章、视频、自定义组件
    const val COMPONENT_999917 = 999917
    const val COMPONENT_999919 = 999919
    const val COMPONENT_999920 = 999920
    const val COMPONENT_999921 = 999921
    const val COMPONENT_999922 = 999922
    const val COMPONENT_999923 = 999923
    const val COMPONENT_999924 = 999924
    const val COMPONENT_999925 = 999925
    const val COMPONENT_999926 = 999926
    const val COMPONENT_999927 = 999927
    const val COMPONENT_999928 = 999928
    const val COMPONENT_999929 = 999929
    const val COMPONENT_999930 = 999930
    const val COMPONENT_999931 = 999931
    const val COMPONENT_999932 = 999932
    const val COMPONENT_999933 = 999933
    const val COMPONENT_999934 = 999934
    const val COMPONENT_999935 = 999935
    const val COMPONENT_999936 = 999936
    const val COMPONENT_999937 = 999937
    const val COMPONENT_999938 = 999938
    const val COMPONENT_999939 = 999939
    const val OTHER_AD = 1001011

    private val MODE_SHIFT = 30;
    private val NEWS_TYPE_MODE_MASK = 0x7F;
    private val COMPONENT_TYPE_MODE_MASK = 0xFF;
    private val COMPONENT_TYPE_OTHER_MASK = 0x1FF;

    /**
     * The counter keeps the maximum type rather than the number of calls, so unused numbers below
     * it stay reserved inside the range.
     */
    private fun makeNews(type: Int): Int {
        newsCount = Math.max(newsCount, type);
        return type;
    }

    // 组件类型排在新闻类型之后
    private fun makeComponent(type: Int): Int {
        componentCount = Math.max(componentCount, type);

        // Because newsCount is read at call time, a news type declared later with a number above
        // 21 would not shift this id and could equal it, e.g. news 22 against COMPONENT_1.
        return newsCount + type;
    }

    // 其他类型排在新闻和组件类型之后
    fun makeOther(type: Int): Int {
        otherCount = Math.max(otherCount, type);
        return newsCount + componentCount + type;
    }

    private fun makeNewsItemType(itemType: Int): Int {
        return itemType and NEWS_TYPE_MODE_MASK;
    }

    private fun makeComponentItemType(itemType: Int): Int {
        return (itemType + NEWS_TYPE_MODE_MASK) and COMPONENT_TYPE_MODE_MASK;
    }

    private fun makeOtherItemType(itemType: Int): Int {
        return (itemType + COMPONENT_TYPE_MODE_MASK) and COMPONENT_TYPE_OTHER_MASK;
    }

    /**
     * Reads the three counters when called and adds one more slot to their sum.
     */
    fun getListNewsTypeCount(): Int{
        return newsCount + componentCount + otherCount + 1;
    }


    /**
     * Maps a 9999-prefixed code to its component id, e.g. 999916 gives COMPONENT_16, which is 21 +
     * 16 = 37, and maps OTHER_AD to OTHER_CUSTOM_AD, 68.
     */
    fun transformComponentType(component: Int): Int {
        // Codes with no branch, COMPONENT_99996 among them, and any unknown value fall back to
        // COMPONENT_1.
        return when (component) {
            COMPONENT_99991 -> COMPONENT_1
            COMPONENT_99992 -> COMPONENT_2
            COMPONENT_99993 -> COMPONENT_3
            COMPONENT_99995 -> COMPONENT_5
            COMPONENT_999916 -> COMPONENT_16
            COMPONENT_999917 -> COMPONENT_17
            COMPONENT_999919 -> COMPONENT_19
            COMPONENT_999920 -> COMPONENT_20
            COMPONENT_999921 -> COMPONENT_21
            COMPONENT_999922 -> COMPONENT_22
            COMPONENT_999923 -> COMPONENT_23
            COMPONENT_999924 -> COMPONENT_24
            COMPONENT_999925 -> COMPONENT_25
            COMPONENT_999926 -> COMPONENT_26
            COMPONENT_999927 -> COMPONENT_27
            COMPONENT_999928 -> COMPONENT_28
            COMPONENT_999929 -> COMPONENT_29
            COMPONENT_999930 -> COMPONENT_30
            COMPONENT_999931 -> COMPONENT_31
            COMPONENT_999932 -> COMPONENT_32
            COMPONENT_999933 -> COMPONENT_33
            COMPONENT_999934 -> COMPONENT_34
            COMPONENT_999935 -> COMPONENT_35
            COMPONENT_999936 -> COMPONENT_36
            COMPONENT_999937 -> COMPONENT_37
            COMPONENT_999938 -> COMPONENT_38
            COMPONENT_999939 -> COMPONENT_39
            COMPONENT_999910 -> COMPONENT_10
            COMPONENT_999913 -> COMPONENT_13
            COMPONENT_999943 -> COMPONENT_43
            COMPONENT_99999 -> COMPONENT_9
            COMPONENT_99997 -> COMPONENT_7
            COMPONENT_99998 -> COMPONENT_8
            OTHER_AD -> OTHER_CUSTOM_AD
            else -> COMPONENT_1
        }
    }

}
