/*
 * Banner image loader that accepts either a URL string or a UrlBean as the path and loads it into
 * the slide's ImageView with Glide. The View overload only casts and forwards, so the banner must
 * pass ImageView instances.
 */
package com.renvelor.brc.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.UrlBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        if (PatchProxy.proxy(new Object[]{context, path, imageView}, this, changeQuickRedirect, false, 7187, new Class[]{Context.class, Object.class, View.class}, void.class).isSupported) {
            return;
        }
        displayImage(context, path, (ImageView) imageView);
    }

    public void displayImage(Context context, Object path, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{context, path, imageView}, this, changeQuickRedirect, false, 7186, new Class[]{Context.class, Object.class, ImageView.class}, void.class).isSupported) {
            return;
        }
        /**
         注意：

         1.图片加载器由自己选择，这里不限制，只是提供几种使用方法

         2.返回的图片路径为Object类型，由于不能确定你到底使用的那种图片加载器，

         传输的到的是什么格式，那么这种就使用Object接收和返回，你只需要强转成你传输的类型就行，

         切记不要胡乱强转！

         */
//        Glide加载图片简单用法
        RequestOptions options = new RequestOptions()
                .error(R.drawable.home_ad)
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
        // Any path that is neither a String nor a UrlBean, including null, becomes an empty
        // string. Only an error drawable is set, so nothing is shown while the image loads.
        String imgUrl = path instanceof String ? (String) path  : (path instanceof UrlBean? ((UrlBean) path).getUrl():"");

        // Loading through the application context means the request is not tied to the lifecycle
        // of the activity that hosts the banner.
        Glide.with(context.getApplicationContext()).load(imgUrl).apply(options).into(imageView);


    }

}
