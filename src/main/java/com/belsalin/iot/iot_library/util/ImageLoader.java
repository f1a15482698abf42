/*
 * Loads an image URL into an ImageView with Glide, caching every variant on disk and showing
 * defaultRes while loading. The shorter overloads pass 0 or reuse defaultRes.
 */
package com.belsalin.iot.iot_library.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * desc: 加载图片
 */

public class ImageLoader {

	private ImageLoader() {

	}

	public static void loadImage(RequestManager manager, ImageView view, String imageUrl) {
		loadImage(manager, view, imageUrl, 0);
	}

	public static void loadImage(RequestManager manager, ImageView view, String imageUrl, int defaultRes) {
		loadImage(manager, view, imageUrl, defaultRes, defaultRes);
	}

	public static void loadImage(RequestManager manager, ImageView view, String imageUrl, int defaultRes, int errorRes) {
		// A null or empty URL skips Glide entirely and sets defaultRes on the view at once.
		if (TextUtils.isEmpty(imageUrl)) {
			view.setImageResource(defaultRes);
		} else {
			RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存改为所有
					.placeholder(defaultRes); // 添加占位图
			manager.load(imageUrl).apply(options).into(view);
		}
	}
}
