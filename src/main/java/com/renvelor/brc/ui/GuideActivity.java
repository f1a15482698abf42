/*
 * First-run guide that shows three images in a ViewPager. GuideImagesPagerAdapter creates one
 * ImageView per page from a list of drawable ids, and only the last page gets a click handler.
 * Tapping that page stores the current app version code in preferences, deletes the files in the
 * database folder, opens MainTabActivity and closes the guide.
 */
package com.renvelor.brc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.renvelor.brc.R;
import com.renvelor.brc.commonlib.utils.StatusBarUtil;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.FileOperator;
import com.renvelor.brc.util.InitUtil;
import com.renvelor.brc.util.SpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;  //插桩代码的快速修复开关

    /**
     * Adapter over the image list built in onCreate.
     */
    GuideImagesPagerAdapter imagesPagerAdapter;

    private ViewPager viewPager;

    private RadioGroup guide_points;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2284, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        guide_points = (RadioGroup) findViewById(R.id.guide_points);
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        // Page order follows this list, and the adapter treats the last entry as the page that
        // leaves the guide.
        ArrayList<Integer> imageViews = new  ArrayList<>();
        imageViews.add(R.drawable.flash01);
        imageViews.add(R.drawable.flash02);
        imageViews.add(R.drawable.flash03);
        imagesPagerAdapter = new GuideImagesPagerAdapter(imageViews, this);
        viewPager.setAdapter(imagesPagerAdapter);
    }

    @Override
    public void setStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Switches the status bar to light mode without running the base implementation.
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Holds the drawable ids and a context; each page view is created on demand and removed when
     * the pager drops it.
     */
    class GuideImagesPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ArrayList<Integer> imageViews;
        private Context context;

        public GuideImagesPagerAdapter(ArrayList<Integer> imageViews, Context context) {
            this.imageViews = imageViews;
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Patch hook with a return value: when supported, the patch's result is returned in
            // place of the view built below.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 2286, new Class[]{ViewGroup.class, int.class}, Object.class);
            if (result.isSupported) {
                return (Object) result.result;
            }

            // Index of the final page, which is 2 for three images; only that page exits the
            // guide.
            int last = getCount() - 1;
            ImageView imageView = new ImageView(this.context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setAdjustViewBounds(true);
            // CENTER_CROP fills the page and trims the overflow instead of leaving empty bars.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(imageViews.get(position));
            // The view is added to the pager here and also returned as its own key, which
            // isViewFromObject and destroyItem rely on.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (position == last){
                imageView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2290, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // These steps run before startActivity, so the stored version and the
                        // emptied database folder are in place when MainTabActivity starts.
                        SpUtil spUtil = new SpUtil(activity);
                        spUtil.setValue("apk_version", AppUtils.getPackageInfo(activity).versionCode);
                        FileOperator.deleteFilesByDirectory(InitUtil.getDbFolderPath(activity));
                        Intent intent = new Intent(GuideActivity.this, MainTabActivity.class);
                        startActivity(intent);
                        // finish removes the guide from the back stack, so going back from the
                        // main screen does not reopen it.
                        finish();
                    }
                });
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the ImageView that instantiateItem returned, so it can be removed from the
            // container directly.
            if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 2287, new Class[]{ViewGroup.class, int.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }

            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2288, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }

            // Page count is the size of the drawable list, three here.
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, object}, this, changeQuickRedirect, false, 2289, new Class[]{View.class, Object.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }

            // Pages are keyed by the view itself, so a view matches only the object it was
            // returned as.
            return view.equals(object);
        }
    }

}
