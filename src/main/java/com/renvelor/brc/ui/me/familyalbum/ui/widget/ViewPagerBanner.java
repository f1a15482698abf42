/*
 * Shows a horizontal slideshow of ImageViews in a ViewPager inflated from album_view_banner, built
 * from drawable ids in loop mode (type 1) or from image URLs loaded by Glide with one page per
 * image (type 2). initViewpager builds the views, a fresh adapter and a page listener; in loop
 * mode the adapter reports Integer.MAX_VALUE pages and maps each page to image position %
 * bannerSize, and the listener reports the same modulo index. Auto-play runs on the handler, whose
 * message advances one page and reposts itself every time milliseconds until stopTimer or
 * destroyTimer clears it. Scroll speed is changed by swapping the ViewPager's private mScroller
 * through reflection.
 */
package com.renvelor.brc.ui.me.familyalbum.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.me.familyalbum.utils.CustomGlideUrl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * ViewPager封装的幻灯布局
 * 可支持设置无限轮播与按数据数量播放。
 */

public class ViewPagerBanner extends LinearLayout {
    /**
     * Image count: the divisor that maps pages to images in the adapter and listener, and
     * startTimer skips auto-play when it is 1.
     */
    private int bannerSize;
    private Context context;
    private ViewPager vp;
    private List<ImageView> mImageViews;
    private Timer timer;
    /**
     * Delay in milliseconds between automatic page advances, passed to sendEmptyMessageDelayed.
     */
    private long time = 4000;  // 幻灯速度
    /**
     * Duration in milliseconds forced on every page scroll once setScrollDurationTime has
     * installed the custom scroller.
     */
    private int scrollTime = 1000;
    /**
     * Image index of the last selected page, in 0..bannerSize-1; it stays 0 while bannerSize is 1.
     */
    private int currentPos = 0;
    private PageChangeCallbak changeCallback;
    private BannerViewPagerAdapter mAdapter;
    private OnBannerItemClickListener onBannerItemClickListener;
    private static final String TAG = "ViewPagerBanner";
    /**
     * Only setDataMutil changes it, and nothing sets it back, so once that method has run, setData
     * also builds a page-per-image banner.
     */
    private int type = 1; // 1：无限循环播放，2：按数据数量播放，其他：无数据

    public ViewPagerBanner(Context context) {
        super(context);
        initView(context);
    }

    public ViewPagerBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewPagerBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View.inflate(context, R.layout.album_view_banner, this);
        vp = (ViewPager) this.findViewById(R.id.banner_vp);
        mImageViews = new ArrayList<>();
    }


    /**
     * 播放单张或多张
     *
     * @param drawableIds drawable资源ids
     */
    public void setData(List<Integer> drawableIds) {
        bannerSize = drawableIds.size();
        initViewpager(drawableIds);
    }


    /**
     * 播放网络图片，不无限循环
     *
     * @param uris   图片链接
     */
    public void setDataMutil(List<String> uris) {
        type = 2;
        bannerSize = uris.size();
        initViewpager(uris);
    }

    private void initViewpager(List data) {
        // In loop mode, keeps only as many pages on each side attached as have their own
        // ImageView; otherwise up to bannerSize pages on each side of the current one.
        vp.setOffscreenPageLimit(type == 1 ? Math.max(1, (bannerSize - 1) / 2) : bannerSize);
        List<ImageView> imageViews = getDatas(data);
        // Views from an earlier call are replaced, and the page listener of an earlier call is
        // removed before a new one is registered.
        mImageViews = imageViews;
        // Clears any pending advance so it cannot fire against the new adapter; the caller must
        // call startTimer again to resume auto-play.
        stopTimer();
        mAdapter = new BannerViewPagerAdapter(context, mImageViews);
        vp.setAdapter(mAdapter);
        vp.setCurrentItem(0, false);
        vp.clearOnPageChangeListeners();
        vp.addOnPageChangeListener(new BannerViewPagerChangeListener());
    }


    public void setCurrentItem(int item, boolean smoothScroll) {
        vp.setCurrentItem(item, smoothScroll);
    }

    /**
     * 设置幻灯间隔时间
     *
     * @param time
     */
    public void setPageDurationTime(int time) {
        this.time = time;
    }

    /**
     * Throws IndexOutOfBoundsException from the list for a position outside 0..size-1; the refresh
     * then rebuilds every page.
     */
    public void removeItem(int position) {
        mImageViews.remove(position);
        refreshData();
    }

    public void addItem(List<String> drawableIds) {
        List<ImageView> imageViews = getDatas(drawableIds);
        mImageViews.addAll(imageViews);
        refreshData();
    }

    /**
     * bannerSize is updated before notifying, because instantiateItem divides by it.
     * removeAllViews together with getItemPosition returning POSITION_NONE makes the ViewPager
     * recreate every page from the new list. An empty list gives a count of 0.
     */
    public void refreshData() {
        bannerSize = mImageViews.size();
        mAdapter.setData(mImageViews);
        vp.removeAllViews();
        mAdapter.notifyDataSetChanged();
    }

    public int getAdapterSize() {
        return mAdapter.getDataSize();
    }

    /**
     * Integer entries are set as drawable resources, and String entries are loaded by Glide
     * through CustomGlideUrl; any other type still yields a blank, clickable ImageView, so the
     * output list always has data.size() entries.
     */
    private List<ImageView> getDatas(List data) {
        List<ImageView> imageViews = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView iv = new ImageView(context);
            iv.setLayoutParams(params);
            if (data.get(i) instanceof Integer) {
                iv.setImageResource((Integer) data.get(i));
            } else if (data.get(i) instanceof String) {
                //todo 可能需要抽出处理失败图片的设置
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.img_loading_pre_r8)
                        .placeholder(R.drawable.img_loading_pre_r8)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(this)
                        .load(new CustomGlideUrl((String) data.get(i)))
                        .apply(options)
                        .into(iv);
            }
            // The index is looked up in mImageViews at click time, so it follows removeItem and
            // addItem.
            iv.setOnClickListener(v -> {
                if (onBannerItemClickListener != null && data.size() != 0) {
                    onBannerItemClickListener.onBannerItemClick(v, mImageViews.indexOf(v));
                }
            });
            imageViews.add(iv);
        }

        return imageViews;
    }

    /**
     * 初始化计时器开始播放效果
     */
    public void startTimer() {
        // With bannerSize 1 nothing is posted. Each call starts another message chain, so calling
        // it while running doubles the advance rate, and it must not be called after destroyTimer,
        // which sets handler to null.
        if (bannerSize == 1) return;
        handler.sendEmptyMessageDelayed(0, time);
    }

    /**
     * 移除消息防止发送内存泄漏
     */
    public void stopTimer() {
        if (null != handler) {
            // Passing null removes every pending message and callback of this handler, ending the
            // repost chain.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void destroyTimer() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            // After this, stopTimer and destroyTimer do nothing, and no further advances can run.
            handler = null;
        }
    }

    public int getPosition() {
        return currentPos;
    }//获取viewpager当前滚动到的position

    /**
     * 设置滚动持续时间
     *
     * @param scrollTime
     */
    public void setScrollDurationTime(int scrollTime) {
        this.scrollTime = scrollTime;
        // Each call builds and installs a new scroller that replaces the previous one.
        BannerViewPagerScroll scroller = new BannerViewPagerScroll(context);
        scroller.setDuration(vp, this.scrollTime);
    }

    /**
     * 使用默认设置显示持续时间
     */
    public void setScrollDurationTime() {
        BannerViewPagerScroll scroller = new BannerViewPagerScroll(context);
        scroller.setDuration(vp, scrollTime);
    }

    /**
     * 设置页面切换监听
     *
     * @param changeCallback
     */
    public void setPageChangeCallBackListener(PageChangeCallbak changeCallback) {
        this.changeCallback = changeCallback;
    }

    /**
     * 设置image整个View的点击事件
     *
     * @param onBannerItemClickListener
     */
    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }


    /**
     * viewpager 发生改变回调协议
     */
    private class BannerViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        int position = 0;

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            // In loop mode with 3 images, selecting page 7 reports 7 % 3 = 1. With a single image
            // the position keeps its last value, and the callback still fires.
            if (bannerSize != 1) {
                position = i % bannerSize;
                currentPos = position;
            }
            if (changeCallback != null) {
                changeCallback.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * 适配器
     */
    private class BannerViewPagerAdapter extends PagerAdapter {
        private List<ImageView> mImageViews;
        private final Map<View, Integer> pagePositions = new HashMap<>();

        public BannerViewPagerAdapter(Context context, List<ImageView> imageViews) {
            this.mImageViews = imageViews;
        }

        public void setData(List<ImageView> imageViews) {
            this.mImageViews = imageViews;
        }

        public int getDataSize() {
            return mImageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // bannerSize is above zero here, because the count is zero for an empty list. With 3
            // images, positions 1 and 4 share one
            // ImageView, so the view is detached from its old parent first; addView throws for a
            // child that already has a parent.
            ImageView iv = mImageViews.get(position % bannerSize);
            ViewParent parent = iv.getParent();
            if (parent != null) {
                ViewGroup vp = (ViewGroup) parent;
                vp.removeView(iv);
            }
            ((ViewPager) container).addView(iv);
            // In loop mode one ImageView can back several pages, so this records the latest page
            // that added it; destroyItem reads it to decide who owns the view.
            pagePositions.put(iv, position);
            return iv;
        }

        @Override
        public int getCount() {
// 返回int的最大值实现无限循环播放
            if (type == 1) {
                // An empty list reports 0 pages, so instantiateItem never computes a modulo by
                // zero.
                return mImageViews.isEmpty() ? 0 : Integer.MAX_VALUE;
            } else if (type == 2) {
                return mImageViews.size();
            } else {
                return 0;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // With 3 images, the view for image 1 may be re-added for page 4 while page 1 is being
            // destroyed; it is detached only when the destroyed page is the one that last added
            // it, so the visible page keeps its image.
            Integer owner = pagePositions.get(object);
            if (owner == null || owner == position) {
                pagePositions.remove(object);
                ((ViewPager) container).removeView((View) object);
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE; // 每次刷新，都删除缓存，重新加载，否则不更新
        }
    }

    // 滚动计时器
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is bound to the Looper of the thread that creates the view. In
            // page-per-image mode, ViewPager clamps the index at the last page, so advancing stops
            // there while messages keep being posted.
            vp.setCurrentItem(vp.getCurrentItem() + 1, true);//当前位置+1
            handler.sendEmptyMessageDelayed(0, time);
        }
    };

    /**
     * 幻灯切换变换切换回调接口
     */
    public interface PageChangeCallbak {
        void onPageSelected(int currPosition);
    }

    /**
     * 幻灯单个item的点击接口
     */
    public interface OnBannerItemClickListener {
        /**
         * @param view     控件
         * @param position 该图片在所传入数据中的位置
         */
        void onBannerItemClick(View view, int position);
    }

    /**
     * 可以改变图片切换速度
     */
    private class BannerViewPagerScroll extends Scroller {

        /**
         * Stays 0 until setScrollDuration runs; setDuration sets it before installing this
         * scroller.
         */
        private int mScrollDuration;

        public BannerViewPagerScroll(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        public BannerViewPagerScroll(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public BannerViewPagerScroll(Context context) {
            super(context);
        }

        public void setScrollDuration(int scrollDuration) {
            this.mScrollDuration = scrollDuration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
// Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
// Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        public void setDuration(ViewPager viewpager, int Duration) {
            Class<ViewPager> c = ViewPager.class;
            Field field = null;
            try {
                // Reads ViewPager's private scroller field. If it is absent or inaccessible, the
                // exception is printed and the ViewPager keeps its own scroller at default speed.
                field = c.getDeclaredField("mScroller");
                field.setAccessible(true); //private型变量需设置
                setScrollDuration(Duration);
                field.set(viewpager, BannerViewPagerScroll.this); //替换mScroller
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
