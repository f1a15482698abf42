/*
 * Implements the picker's ImageLoader with Glide. Each path loads center-cropped into the view,
 * with a placeholder drawable showing until it arrives. The width and height arguments are not
 * used, so Glide sizes to the target view.
 */
package com.belsalin.community.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.belsalin.community.view.ImagePicker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvelor.brc.R;

/** Draws the picker's images (local paths or URLs) with Glide. */
public class GlideImageLoader implements ImagePicker.ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(path).apply(new RequestOptions().placeholder(R.drawable.active_testing).centerCrop()).into(imageView);
    }
}
