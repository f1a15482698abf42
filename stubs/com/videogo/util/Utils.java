// Stand-in for com.videogo.util.Utils of the EZVIZ open SDK (not served here).
package com.videogo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

public class Utils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Size of the play view: in portrait the given portrait size; in landscape the largest size of the
     * given height-to-width ratio that fits the given width and height.
     */
    public static RelativeLayout.LayoutParams getPlayViewLp(float ratio, int orientation, int portraitWidth,
                                                            int portraitHeight, int width, int height) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return new RelativeLayout.LayoutParams(portraitWidth, portraitHeight);
        }
        int w = width;
        int h = (int) (width * ratio);
        if (h > height) {
            h = height;
            w = (int) (height / ratio);
        }
        return new RelativeLayout.LayoutParams(w, h);
    }
}
