/*
 * Shows a list of Ads as an endlessly looping image carousel with a row of indicator dots, and can
 * advance it on a timer. setPagerAdapter stores the ads, builds the adapter and dots, starts the
 * pager near the middle of a large virtual page range and posts a delayed message to a MyHandler.
 * Each handled message moves one page forward and posts the next one, so the loop runs until a
 * touch or clearContent removes the pending message. onPageSelected keeps currentViewPagerItem and
 * the dots in step with the pager. dispatchTouchEvent pauses autoplay while a finger is down and
 * shares drags with the PtrFrameLayout and ObservableScrollView set through setNestParent and
 * setScroll.
 */
package com.renvelor.brc.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Ads;
import com.renvelor.brc.mvp.ui.activity.HouseWebViewActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.mainptr.PtrFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AutoLoopViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {
	/**
	 * Redirect consulted by every PatchProxy.proxy guard in this class; when a guard reports the
	 * call as supported, the method returns that result and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private ViewPager mViewPager;
	private LinearLayout mBottomLiner;
	private ImageView[] mBottomImages;

	/**
	 * In each pair, index 0 is the selected dot and index 1 the unselected one; mRadioIcons points
	 * at one pair, chosen by isLong.
	 */
	private static final int[] mRadioLongIcons = { R.drawable.radio_long_sel, R.drawable.radio_long };
	private static final int[] mRadioRoundIcons = { R.drawable.radio_round_sel, R.drawable.radio_round };
	private int[] mRadioIcons;
	private ArrayList<Ads> data;
	private MyPagerAdapter mAdapter;

	private int totleSize; // 广告总数
	/**
	 * Virtual pager position, not an ad index; MyHandler increments it for each automatic step and
	 * onPageSelected overwrites it with the real position.
	 */
	private int currentViewPagerItem;

	private boolean isAutoPlay = true; // 获取或设置是否可以自动播放
	private long delayedTime = 4000; // 获取或设置切换延时时间

	private Context context;
	/**
	 * Cleared on ACTION_DOWN in dispatchTouchEvent; MyHandler only advances the page while it is
	 * true.
	 */
	private boolean isTouch = true;
	private PtrFrameLayout parent;
	private ObservableScrollView scrollly;
	/**
	 * Down coordinates; ACTION_MOVE measures the drag direction from them.
	 */
	private float x;
	private float y;
	private int mPagingTouchSlop;
	private String type;
	/**
	 * Created on the first autoplay setPagerAdapter call and reused after that.
	 */
	private MyHandler myHandler;

	public AutoLoopViewPager(Context context) {
		super(context);
		init(context);
	}

	public AutoLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoLoopViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		if (PatchProxy.proxy(new Object[] { context }, this, changeQuickRedirect, false, 7470,
				new Class[] { Context.class }, Void.TYPE).isSupported) {
			return;
		}
		this.context = context;
		// Inflated without a parent and then added, so the pager and the indicator row become
		// children of this FrameLayout.
		View view = LayoutInflater.from(context).inflate(R.layout.view_autoloop_viewpager, null);
		mViewPager = (ViewPager) view.findViewById(R.id.live_view_pager);
		mBottomLiner = (LinearLayout) view.findViewById(R.id.live_indicator);
		addView(view);
		setBackground(new ColorDrawable());
		// Twice the system slop, so a drag must travel further before it is judged horizontal or
		// vertical.
		mPagingTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2;
	}

	public void clearContent() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 7471, new Class[] {}, Void.TYPE)
				.isSupported) {
			return;
		}
		// Removing what=0 stops the autoplay chain, because each step is only reposted from a
		// handled message.
		if (myHandler != null) {
			myHandler.removeMessages(0);
		}
		if (data != null) {
			// Clears the same list object that was passed to setPagerAdapter, so getCount then
			// returns 0.
			data.clear();
		}
		mViewPager.removeAllViews();
		mBottomLiner.removeAllViews();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	public void setPagerAdapter(OnGetAdsViewPager listener, ArrayList<Ads> data, String type) {
		if (PatchProxy.proxy(new Object[] { listener, data, type }, this, changeQuickRedirect, false, 7472,
				new Class[] { OnGetAdsViewPager.class, ArrayList.class, String.class }, Void.TYPE).isSupported) {
			return;
		}
		// Always uses the long indicator icons.
		setPagerAdapter(listener, data, type, true);
	}

	/**
	 * @param listener 接口
	 * @param data 数据
	 * @param type 埋点
	 * @param isLong 两种显示模式
	 */
	public void setPagerAdapter(OnGetAdsViewPager listener, ArrayList<Ads> data, String type, boolean isLong) {
		if (PatchProxy.proxy(new Object[] { listener, data, type, new Byte(isLong ? (byte) 1 : (byte) 0) }, this,
				changeQuickRedirect, false, 7473,
				new Class[] { OnGetAdsViewPager.class, ArrayList.class, String.class, boolean.class }, Void.TYPE)
				.isSupported) {
			return;
		}
		// A null or empty list returns before anything changes, leaving the previous content and
		// any running loop in place.
		if (data == null || data.size() <= 0) {
			return;
		}
		this.data = data;
		this.type = type;
		mViewPager.removeAllViews();
		mBottomLiner.removeAllViews();
		if (isAutoPlay) {
			if (myHandler == null) {
				myHandler = new MyHandler(listener);
			}
			// Drops a step still pending from earlier content, so two chains never advance the
			// pager at once.
			myHandler.removeMessages(0);
		}
		totleSize = data.size();

		mAdapter = new MyPagerAdapter();
		mViewPager.setAdapter(mAdapter);
		mViewPager.addOnPageChangeListener(this);
		if (isLong) {
			mRadioIcons = mRadioLongIcons;
		} else {
			mRadioIcons = mRadioRoundIcons;
		}
		setBottomIndicator();
		int currentItem = 0;
		if (totleSize > 1) {
			// Starts on a multiple of totleSize so the first ad shows with thousands of pages on
			// either side; with 3 ads, 5000 % 3 = 2, giving 4998, and 4998 % 3 = 0.
			currentItem = 5000 - 5000 % totleSize;
		}
		mViewPager.setCurrentItem(currentItem);
		currentViewPagerItem = currentItem;

		// A single ad gets no timer; getCount is then 1 and there is nothing to loop.
		if (isAutoPlay && totleSize > 1) {
			myHandler.sendEmptyMessageDelayed(0, delayedTime);
		}
	}

	private void setBottomIndicator() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 7474, new Class[] {}, Void.TYPE)
				.isSupported) {
			return;
		}
		// One ad gets no dots; onPageSelected also skips dot updates in that case.
		if (totleSize <= 1) {
			return;
		}
		mBottomImages = new ImageView[totleSize];
		for (int i = 0; i < totleSize; i++) {
			ImageView imageView = new ImageView(context);
			// Sizes and margins are raw pixels, not dp.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
			params.setMargins(5, 0, 5, 0);
			imageView.setLayoutParams(params);
			// Dot 0 starts selected, matching the start page, which is always a multiple of
			// totleSize.
			if (i == 0) {
				imageView.setImageResource(mRadioIcons[0]);
			} else {
				imageView.setImageResource(mRadioIcons[1]);
			}
			mBottomImages[i] = imageView;
			mBottomLiner.addView(imageView);
		}
	}

	// 左右滑动
	public void setNestParent(PtrFrameLayout parent) {
		this.parent = parent;
	}

	public void setScroll(ObservableScrollView scrollly) {
		this.scrollly = scrollly;
	}

	/**
	 * MyHandler reaches the view only through this, and holds the implementer weakly.
	 */
	public interface OnGetAdsViewPager {
		AutoLoopViewPager getAdsViewPager();
	}

	/**
	 * Static, so queued messages hold no implicit reference to the view; it reaches the view
	 * through the weak listener.
	 */
	private static class MyHandler extends Handler {
		public static ChangeQuickRedirect changeQuickRedirect;
		private WeakReference<OnGetAdsViewPager> mWeakReference;

		public MyHandler(OnGetAdsViewPager mAdsViewPager) {
			mWeakReference = new WeakReference<AutoLoopViewPager.OnGetAdsViewPager>(mAdsViewPager);
		}

		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[] { msg }, this, changeQuickRedirect, false, 7477,
					new Class[] { Message.class }, Void.TYPE).isSupported) {
				return;
			}
			super.handleMessage(msg);
			if (msg.what != 0) {
				return;
			}
			// The chain ends if the listener was collected, returns no view, or the view is
			// detached (getHandler is null then).
			OnGetAdsViewPager listener = mWeakReference.get();
			if (listener == null) {
				return;
			}
			if (listener.getAdsViewPager() == null) {
				return;
			}
			if (listener.getAdsViewPager().getHandler() == null) {
				return;
			}

			// While untouched, moves to the next virtual page with smooth scrolling and posts the
			// next step; otherwise no message is posted and the loop stops until ACTION_UP or
			// ACTION_CANCEL restarts it.
			if (listener.getAdsViewPager().isTouch) {
				listener.getAdsViewPager().mViewPager
						.setCurrentItem(++listener.getAdsViewPager().currentViewPagerItem, true);
				listener.getAdsViewPager().myHandler.sendEmptyMessageDelayed(0, listener.getAdsViewPager().delayedTime);
			} else {
				listener.getAdsViewPager().getHandler().removeMessages(0);
			}

		}
	}

	/**
	 * Each page is a fresh ImageView; positions map back to ads by modulo totleSize.
	 */
	public class MyPagerAdapter extends PagerAdapter {

		public static final int MAX_SCROLL_VALUE = 10000;
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (View) object;
		}

		@Override
		public int getCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 7480,
					new Class[] {}, Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			// No data gives 0 pages, one ad gives 1 page, and two or more give 10000 virtual
			// pages, so swiping loops.
			int count = 0;
			if (data != null && data.size() > 0) {
				if (data.size() == 1) {
					count = 1;
				} else {
					count = MAX_SCROLL_VALUE;
				}
			}
			return count;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PatchProxyResult result = PatchProxy.proxy(new Object[] { container, new Integer(position) }, this,
					changeQuickRedirect, false, 7478, new Class[] { ViewGroup.class, Integer.TYPE }, Object.class);
			if (result.isSupported) {
				return result.result;
			}
			ImageView iv = new ImageView(AutoLoopViewPager.this.context);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// With 3 ads, position 4999 gives 4999 % 3 = 1, the second ad.
			int newPosition = position % totleSize;
			if (newPosition < data.size()) {
				final Ads ad = data.get(newPosition);
				iv.setOnClickListener(new View.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onClick(View view) {
						if (PatchProxy.proxy(new Object[] { view }, this, changeQuickRedirect, false, 7481,
								new Class[] { View.class }, Void.TYPE).isSupported) {
							return;
						}
						// Logs type as an analytics event and submits a count before routing; the
						// context must be an Activity for the openUrl casts.
						MobclickAgent.onEvent(context, type);
						ApiClient.getInstance().submitCountData("1", "16", null);
						// banner_home and banner_pay open the ad link with extra arguments;
						// banner_house_home opens HouseWebViewActivity with the ad id, title and
						// page type 4; any other type uses the plain openUrl overload.
						if ("banner_home".equals(type) || "banner_pay".equals(type)) {
							AppUtils.openUrl((Activity) context, ad.getMainTitle(), ad.getUrl(), ad.getUrlType(), true,
									"00002", "/00/00000/00002");
						} else if ("banner_house_home".equals(type)) {
							Intent intent = new Intent(context, HouseWebViewActivity.class);
							intent.putExtra("id", ad.getId());
							intent.putExtra("title", ad.getMainTitle());
							intent.putExtra("house_webView_type", 4);
							context.startActivity(intent);
						} else {
							AppUtils.openUrl((Activity) context, ad.getMainTitle(), ad.getUrl(), ad.getUrlType(), 0);
						}

					}
				});
				// With no image URL nothing is loaded, and the view stays without an image.
				if (!StringUtils.isEmpty(ad.getImgUrl())) {
					PhotoLoadUtil.loadImageView(ad.getImgUrl(), iv, R.drawable.home_ad_default, 0);
				}
			} else {
				// Out-of-range positions show the default ad drawable and get no click handler.
				iv.setImageResource(R.drawable.home_ad_default);
			}
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (PatchProxy
					.proxy(new Object[] { container, new Integer(position), object }, this, changeQuickRedirect, false,
							7479, new Class[] { ViewGroup.class, Integer.TYPE, Object.class }, Void.TYPE)
					.isSupported) {
				return;
			}
			// Pages are never reused; each removed view is simply detached.
			container.removeView((View) object);
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		if (PatchProxy.proxy(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 7476,
				new Class[] { int.class }, Void.TYPE).isSupported) {
			return;
		}
		// Stored before the data check, so the next automatic step continues from whatever page
		// the user reached.
		currentViewPagerItem = position;
		if (data == null) {
			return;
		}
		// Example: position 5001 with 4 ads gives 1, so only dot 1 gets the selected icon.
		int newPosition = position % totleSize;
		if (totleSize > 1) {
			for (int i = 0; i < totleSize; i++) {
				if (i == newPosition) {
					mBottomImages[i].setImageResource(mRadioIcons[0]);
				} else {
					mBottomImages[i].setImageResource(mRadioIcons[1]);
				}
			}
		}
	}

	public ViewPager getViewPager() {
		if (mViewPager == null) {
			return null;
		}
		return mViewPager;
	}

	public void setAutoPlay(boolean isAutoPlay) {
		this.isAutoPlay = isAutoPlay;
	}

	/**
	 * Milliseconds; it applies from the next posted step onward.
	 */
	public void setDelayedTime(int delayedTime) {
		this.delayedTime = delayedTime;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { ev }, this, changeQuickRedirect, false, 7475,
				new Class[] { MotionEvent.class }, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// While a finger is down the pending step is removed; after release a new step is posted,
		// so the next automatic move comes a full delay after the finger lifts.
		if (mAdapter != null && myHandler != null) { // 处理广告图轮播
			if (isAutoPlay && totleSize > 1) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isTouch = false;
					myHandler.removeMessages(0);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					isTouch = true;
					// 开始轮播效果
					myHandler.sendEmptyMessageDelayed(0, delayedTime);
					break;
				}
			}
		}
		// Runs only when both outer containers were set; on down, pull-to-refresh is disabled and
		// the scroll view is told not to intercept, so the pager gets the gesture first.
		if (data != null && data.size() > 0 && parent != null && scrollly != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				x = ev.getX();
				y = ev.getY();
				parent.setEnabled(false);
				scrollly.requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				final float dx = ev.getX() - x;
				final float dy = ev.getY() - y;

				// Example with a slop of 30: dx 40 and dy 10 keeps the gesture for the pager; dx
				// 10 and dy 40 hands it back for vertical scrolling; a move within the slop
				// changes nothing.
				if (Math.abs(dx) > mPagingTouchSlop && Math.abs(dx) >= Math.abs(dy)) {
					parent.setEnabled(false);
					scrollly.requestDisallowInterceptTouchEvent(true);
				} else if (Math.abs(dy) > mPagingTouchSlop) {
					parent.setEnabled(true);
					scrollly.requestDisallowInterceptTouchEvent(false);
				}
				break;
			// Once the gesture ends, both outer containers get their normal behaviour back.
			case MotionEvent.ACTION_UP:
				parent.setEnabled(true);
				scrollly.requestDisallowInterceptTouchEvent(false);
				break;
			case MotionEvent.ACTION_CANCEL:
				parent.setEnabled(true);
				scrollly.requestDisallowInterceptTouchEvent(false);
				break;
			default:
				break;
			}
		}
		// The event always goes on to the children, so the pager still sees every touch this
		// method inspected.
		return super.dispatchTouchEvent(ev);
	}

}
