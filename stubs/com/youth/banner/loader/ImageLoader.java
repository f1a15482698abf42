// Stand-in for com.youth.banner.loader.ImageLoader (banner 1.4.x): an ImageLoaderInterface whose
// pages are plain ImageViews; subclasses load the image.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<View> {

    @Override
    public View createImageView(Context context) {
        return new ImageView(context);
    }
}
