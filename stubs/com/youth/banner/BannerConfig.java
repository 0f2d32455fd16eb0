// Stand-in for Banner 1.4's BannerConfig (com.youth.banner, not served): banner styles and indicator
// gravities.
package com.youth.banner;

public class BannerConfig {
    /** Banner style: no indicator. */
    public static final int NOT_INDICATOR = 0;
    /** Banner style: a row of dots, the current page's highlighted. */
    public static final int CIRCLE_INDICATOR = 1;

    /** Indicator gravity values for Banner.setIndicatorGravity. */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
