// Stand-in for org.xutils.image.ImageOptions (xUtils3): options of x.image().
package org.xutils.image;

import android.widget.ImageView;

/**
 * Holds only the scale type, unlike xUtils3's ImageOptions, which also carries size and
 * placeholder options.
 */
public class ImageOptions {
    private ImageView.ScaleType imageScaleType = ImageView.ScaleType.CENTER_INSIDE;

    public ImageView.ScaleType getImageScaleType() { return imageScaleType; }

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder setImageScaleType(ImageView.ScaleType scaleType) {
            options.imageScaleType = scaleType;
            return this;
        }

        public ImageOptions build() { return options; }
    }
}
