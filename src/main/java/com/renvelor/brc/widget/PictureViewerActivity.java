/*
 * Shows a full-screen, swipeable gallery of images whose string sources arrive in the launching
 * Intent, and opens it on a requested 1-based page. init wires the views, reads the "images" list
 * and the "page" extra, and installs ImageAdapter, which builds one zoomable PhotoView per page
 * and loads it with Glide. A page listener keeps the "current/total" label in step with swipes.
 * Tapping the return button or any photo finishes the activity. Each method first asks PatchProxy
 * whether a loaded patch replaces it, and returns early if so.
 */
package com.renvelor.brc.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.rallanor.photoview.PhotoView;

import java.util.ArrayList;

public class PictureViewerActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View return_btn;
    private ViewPagerFixed image_pager;
    private ImageAdapter adapter;
    private TextView page;
    private ArrayList<String> images;
    /**
     * index is 1-based for display, while the pager's positions start at 0; totlePage is fixed
     * from the list size in init.
     */
    private int index = 1, totlePage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the patch hook reports isSupported, the patched code has already run, so the normal
        // body must be skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8025, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_viewer_layout);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        return_btn = findViewById(R.id.return_btn);
        image_pager = (ViewPagerFixed) findViewById(R.id.image_pager);
        page = (TextView) findViewById(R.id.page);
        return_btn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8027, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }

        });
        image_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                if (PatchProxy.proxy(new Object[]{new Integer(arg0)}, this, changeQuickRedirect, false, 8028, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Pager positions start at 0, so position 2 of a five-image list shows as "3/5".
                index = arg0 + 1;
                page.setText(index + "/" + totlePage);

            }
        });
        Intent intent = getIntent();
        // The "images" extra is required, because its size sets totlePage and the adapter's count;
        // "page" defaults to the first page when absent.
        images = intent.getStringArrayListExtra("images");
        index = intent.getIntExtra("page", 1);
        totlePage = images.size();
        adapter = new ImageAdapter();
        // The adapter must be set before setCurrentItem, which can only move to positions within
        // the adapter's count; a "page" of 3 selects position 2.
        image_pager.setAdapter(adapter);
        page.setText(index + "/" + totlePage);
        image_pager.setCurrentItem(index - 1);

    }

    public class ImageAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8029, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The count follows the same images list that totlePage was taken from, so the label
            // and the pager agree.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // matches a key to its view.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 8030, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The key is the PhotoView added in instantiateItem, so removing it from the container
            // releases the page.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 8031, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Each page is sized to the width and height AppUtils reports for activity, not to the
            // container's own size.
            params.width = AppUtils.getWidth(activity);
            params.height = AppUtils.getHeight(activity);
            PhotoView image = new PhotoView(activity);
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setBackground(null);
            // A tap anywhere on the photo closes the viewer, just like the return button.
            image.setOnPhotoTapListener((v, x, y) -> {
                if (PatchProxy.proxy(new Object[]{v, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 8032, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            });
            // Glide shows the loading drawable until the image at this position arrives, and the
            // failure drawable if the load fails.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.img_loading_pre).error(R.drawable.img_loading_failed);
            Glide.with(PictureViewerActivity.this).load(images.get(position)).apply(options).into(image);

            // The view must be in the container before it is returned as the page's key.
            container.addView(image);
            return image;
        }

    }
}
