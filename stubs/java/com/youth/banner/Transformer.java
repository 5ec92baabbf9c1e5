/*
 * Stand-in for the Banner 1.x library, which no registry here serves: only the members that this
 * app calls. Pages of images, loaded through the image loader, that turn by themselves.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    /**
     * The plain slide: pages move with the pager and are not otherwise changed.
     */
    public static final ViewPager.PageTransformer Default = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
        }
    };
}
