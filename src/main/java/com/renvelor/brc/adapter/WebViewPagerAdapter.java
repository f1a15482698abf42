/*
 * Feeds a ViewPager with one page per Photo: each page loads the photo's picture URL into a
 * WebView through AQuery, with a progress bar while it loads, and shows the photo's info text in
 * an EditText. instantiateItem inflates a page, adds it to the container and returns the page view
 * as the key object, which is why isViewFromObject compares view and object and destroyItem
 * removes the object as a view. Pages are built fresh each time and not reused. Saving is
 * disabled: saveState returns null and restoreState does nothing.
 */
package com.renvelor.brc.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.androidquery.AQuery;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.Photo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class WebViewPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 加载图片的相关信息
     */
    private ArrayList<Photo> photoList;
    /**
     * 要实现布局的载入
     * 必须有该仪器
     */
    private LayoutInflater inflater;

    public WebViewPagerAdapter(Context context, ArrayList<Photo> data) {
        // The list is kept by reference; after changing it the pager must be notified.
        photoList = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 238, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 239, new Class[]{}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        // One page per photo.
        return photoList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 240, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }

        // The container supplies layout params, but attachToRoot is false because addView below
        // attaches the page.
        View pager_item = inflater.inflate(R.layout.pager_image_item, container,
                false);
        ProgressBar loading = (ProgressBar) (pager_item
                .findViewById(R.id.loading));
        WebView webView = (WebView) pager_item
                .findViewById(R.id.imgzoom_webview);
        EditText editText = (EditText) pager_item
                .findViewById(R.id.picnews_content);
        // The shared AppContext.aq instance is pointed at this page's WebView with its progress
        // bar before loading the URL.
        AQuery aq_detail = AppContext.aq.id(webView).progress(
                loading);
        aq_detail.webImage(photoList.get(position).getPicurl());
        editText.setText(photoList.get(position).getInfo());
        // The page fills the pager in both directions.
        container.addView(pager_item, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        // The page view doubles as the key object passed back to destroyItem and isViewFromObject.
        return pager_item;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, object}, this, changeQuickRedirect, false, 241, new Class[]{View.class, Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // True only for the page view returned by instantiateItem.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so the pager rebuilds its pages from position after a restore.
        return null;
    }

}
