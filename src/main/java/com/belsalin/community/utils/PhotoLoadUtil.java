/*
 * Every public loader goes through display(). It makes sure the shared ImageLoader is set up,
 * turns the source object into a URI string and hands it to Universal Image Loader with options
 * built here. The options always cache in memory and on disk, and they use the same placeholder
 * while loading, for an empty URI and on failure. The overloads differ only in where the
 * placeholder comes from and in the displayer, fade-in or rounded corners.
 */
package com.belsalin.community.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/** Loads images (URL strings, Uris or paths) into ImageViews through Universal Image Loader. */
public class PhotoLoadUtil {

	public static void initImageLoader(Context context) {
		// ImageLoader is a process-wide singleton, so it is set up once with the default
		// configuration and later calls skip this.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	public static void loadImageView(Object url, ImageView imageView) {
		// A resource of 0 means no placeholder is shown.
		display(url, imageView, options(0));
	}

	public static void loadImageView(Object url, ImageView imageView, int defaultRes) {
		display(url, imageView, options(defaultRes));
	}

	/** fadeInMillis: how long the loaded image fades in, 0 for none. */
	public static void loadImageView(Object url, ImageView imageView, int defaultRes, int fadeInMillis) {
		DisplayImageOptions.Builder builder = builder(defaultRes);
		// Without a displayer, the library's default displayer is used and the bitmap appears at
		// once.
		if (fadeInMillis > 0) builder.displayer(new FadeInBitmapDisplayer(fadeInMillis));
		display(url, imageView, builder.build());
	}

	public static void loadImageView(Object url, ImageView imageView, Drawable defaultDrawable, int fadeInMillis) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageOnLoading(defaultDrawable).showImageForEmptyUri(defaultDrawable).showImageOnFail(defaultDrawable);
		if (fadeInMillis > 0) builder.displayer(new FadeInBitmapDisplayer(fadeInMillis));
		display(url, imageView, builder.build());
	}

	public static void loadRoundImageView(Object url, ImageView imageView, int defaultRes, int cornerRadiusPx) {
		// The corner radius is in pixels and is applied to the bitmap itself.
		display(url, imageView, builder(defaultRes).displayer(new RoundedBitmapDisplayer(cornerRadiusPx)).build());
	}

	public static void loadRoundImageView2(Object url, ImageView imageView, int defaultRes, int cornerRadiusPx) {
		// Builds exactly the same options as loadRoundImageView.
		display(url, imageView, builder(defaultRes).displayer(new RoundedBitmapDisplayer(cornerRadiusPx)).build());
	}

	private static DisplayImageOptions options(int defaultRes) {
		return builder(defaultRes).build();
	}

	private static DisplayImageOptions.Builder builder(int defaultRes) {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes);
	}

	private static void display(Object url, ImageView imageView, DisplayImageOptions options) {
		// Initializing here lets callers skip initImageLoader. The application context keeps the
		// loader from holding on to the view's activity.
		initImageLoader(imageView.getContext().getApplicationContext());
		// Any object works through toString, such as a Uri or a String. Null passes through and
		// shows the empty-URI image.
		String uri = url == null ? null : url.toString();
		if (uri != null && uri.startsWith("/")) uri = "file://" + uri;
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}
}
