/*
 * Stand-in for MagicIndicator, which no registry here serves: only the members that this app
 * calls. A row of titles, the current one in its selected colour with a line under it.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title View of the row.
 */
public interface IPagerTitleView {

    void onSelected();

    void onDeselected();
}
