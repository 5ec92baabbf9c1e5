/*
 * Stand-in for the Banner 1.x library, which no registry here serves: only the members that this
 * app calls. Pages of images, loaded through the image loader, that turn by themselves.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
