package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Stand-in for MagicIndicator's CommonNavigatorAdapter: the number of titles, a view for each and
 * the indicator of a CommonNavigator.
 */
public abstract class CommonNavigatorAdapter {
    /**
     * MagicIndicator's adapter also has notifyDataSetChanged and getTitleWeight. This one has
     * neither, so call the navigator's notifyDataSetChanged.
     */
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
