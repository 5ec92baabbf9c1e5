/*
 * Stand-in for the Banner 1.x library, which no registry here serves: only the members that this
 * app calls. Pages of images, loaded through the image loader, that turn by themselves.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
