/*
 * Stand-in for MagicIndicator, which no registry here serves: only the members that this app
 * calls. A row of titles, the current one in its selected colour with a line under it.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * A View drawn over the whole title row, marking the selected title.
 */
public interface IPagerIndicator {

    void onPageSelected(int position, View selectedTitle);
}
