/*
 * Builds a news screen from a HomeInfo loaded by key "0": with sub-entries it makes one
 * NewsFragment page and tab per entry, otherwise a single page with the tab strip hidden. initView
 * must run before the rest of onCreate, since it looks up the views that the setup writes to.
 * MyPagerAdapter reads the same fragment and title lists the activity fills, and urls stays
 * index-aligned with the pages, so getCurrentFragmentId and getNewsUrl together give the URL on
 * screen. Each method first asks PatchProxy.proxy and, when that reports isSupported, returns its
 * result instead of running its own body.
 */
package com.renvelor.brc.ui.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.renvelor.brc.AppConfig;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.ui.category.fragment.NewsFragment;
import com.renvelor.brc.util.DesityUtils;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.PagerSlidingTabStrip;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class NewsActivity extends BaseActivity {

	public static ChangeQuickRedirect changeQuickRedirect;
	private MyPagerAdapter adapter;
	private HomeInfo homeInfo;
	/**
	 * Pages in tab order, shared by reference with the adapter; its size also sets the offscreen
	 * page limit.
	 */
	ArrayList<Fragment> listFragments = new ArrayList<Fragment>();
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private ArrayList<String> titles = new ArrayList<String>();
	/**
	 * One decoded URL per page, at the same index as listFragments, and handed out by getNewsUrl.
	 */
	private ArrayList<String> urls = new ArrayList<String>();
	private ArrayList<HomeInfo> subs;
	private TextView newsTitleTv;
	private View returnBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 3893,
				new Class[] { Bundle.class }, Void.TYPE).isSupported) {
			return;
		} else {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.news_base_activity);
			initView();
			// Runs before the try, so the counter is cleared even when loading the data below
			// throws.
			AppConfig.unreadNews = 0;
			try {

				homeInfo = (HomeInfo) getVo("0");
				String userType = getTokenString();
				subs = homeInfo.getSubs();
				/**判断是否为分组*/
				if (subs != null && subs.size() != 0) {
					for (int i = 0; i < subs.size(); i++) {
						// The same decoded URL goes to the fragment and to urls, so urls.get(i)
						// always belongs to page i. For example, "a?x=1&amp;y=2" becomes
						// "a?x=1&y=2".
						listFragments.add(NewsFragment.newInstance(subs.get(i).getUrl().replace("&amp;", "&")));
						urls.add(subs.get(i).getUrl().replace("&amp;", "&"));
					}
					// Titles are filled in a second pass with one entry per sub, so titles and
					// listFragments end with equal size, which getCount and getItem rely on.
					for (int i = 0; i < subs.size(); i++) {
						titles.add(subs.get(i).getName());
					}
					adapter = new MyPagerAdapter(getSupportFragmentManager(), listFragments, titles);
					pager.setAdapter(adapter);
					tabs.setViewPager(pager);
					tabs.setIndicatorColorResource(R.color.tabs_indicator_color);
				} else {
					/**
					 * 判断是否为游客
					 */
					SpUtil sp = new SpUtil(activity);
					sp.getStringValue("userType");
					sp.getStringValue("IsBus");
					if (StringUtils.isEmpty(userType)) {
						toast(getString(R.string.not_login_please_try_to_login));
						skip(LoginActivity.class);
						finish();
					}
					listFragments.add(NewsFragment.newInstance(homeInfo.getUrl().replace("&amp;", "&")));
					titles.add(homeInfo.getName());
					urls.add(homeInfo.getUrl().replace("&amp;", "&"));
					// A single page needs no tabs, so the strip is hidden and never bound to the
					// pager.
					tabs.setVisibility(View.GONE);
					adapter = new MyPagerAdapter(getSupportFragmentManager(), listFragments, titles);
					pager.setAdapter(adapter);
				}
				// Keeps every page alive: with 3 subs the limit is 3, so no fragment is torn down
				// while swiping; with one page the limit is 1.
				pager.setOffscreenPageLimit(listFragments.size());
				newsTitleTv.setText(homeInfo.getName());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 初始化PagerSlidingTabStrip控件
	 */
	private void initView() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 3894, new Class[] {},
				Void.TYPE).isSupported) {
			return;
		} else {
			newsTitleTv = (TextView) findViewById(R.id.news_title_name);
			returnBtn = findViewById(R.id.return_btn);
			pager = (ViewPager) findViewById(R.id.pager);
			// Converts 4 dp to pixels for the current density, e.g. 8 px at density 2.0, truncated
			// by the int cast.
			int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
					getResources().getDisplayMetrics());
			pager.setPageMargin(pageMargin);
			tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
			tabs.setTextColor(getResources().getColor(R.color.google_light_black));
			tabs.setTextSize(DesityUtils.dip2px(this, 16));
			returnBtn.setOnClickListener(new View.OnClickListener() {
				// Belongs to the anonymous listener and is separate from the activity's field of
				// the same name.
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 3896,
							new Class[] { View.class }, Void.TYPE).isSupported) {
						return;
					} else {
						finish();
					}
				}
			});
		}
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		public static ChangeQuickRedirect changeQuickRedirect;
		private ArrayList<Fragment> listFragments;
		private ArrayList<String> titles;

		/**
		 * Keeps references to the caller's lists, so entries the activity adds later are seen here
		 * too.
		 */
		public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> listFragments, ArrayList<String> titles) {
			super(fm);
			this.listFragments = listFragments;
			this.titles = titles;
		}

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			PatchProxyResult result = PatchProxy.proxy(new Object[] { position }, this, changeQuickRedirect, false,
					3897, new Class[] { int.class }, CharSequence.class);
			if (result.isSupported) {
				return (CharSequence) result.result;
			} else {
				return titles.get(position);
			}
		}

		@Override
		public int getCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 3898,
					new Class[] {}, Integer.TYPE);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			} else {
				// The count comes from titles, not listFragments, so both lists must have the same
				// length.
				return titles.size();
			}
		}

		@Override
		public Fragment getItem(int position) {
			PatchProxyResult result = PatchProxy.proxy(new Object[] { position }, this, changeQuickRedirect, false,
					3899, new Class[] { int.class }, Fragment.class);
			if (result.isSupported) {
				return (Fragment) result.result;
			} else {
				return listFragments.get(position);
			}
		}
	}

	/**
	 * Index of the visible page, which is also the index of its URL in the list from getNewsUrl.
	 */
	public int getCurrentFragmentId() {
		PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 3895,
				new Class[] {}, Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		} else {
			return pager.getCurrentItem();
		}
	}

	/**
	 * Returns the live list itself, so changes made by a caller affect this activity's list.
	 */
	public ArrayList<String> getNewsUrl() {
		return urls;
	}

	@Override
	public String getPageCode() {
		return "00007";
	}

}
