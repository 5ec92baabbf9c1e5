/*
 * Stand-in for MagicIndicator, which no registry here serves: only the members that this app
 * calls. A row of titles, the current one in its selected colour with a line under it.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
