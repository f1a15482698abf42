/*
 * An ImageView subclass whose Style enum names the crop frame shape that ImagePicker stores. The
 * view draws nothing extra.
 */
package com.belsalin.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of the picker's crop screen; Style is the shape of the crop frame.
 */
public class CropImageView extends ImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
