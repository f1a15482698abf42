/*
 * Hosts a two-page ViewPager with the received list on page 0 and the sent list on page 1, sharing
 * one search box. A search from the keyboard goes to the fragment on the current page and sets
 * that page's searched flag. Clearing the box or changing page sends an empty search to a flagged
 * fragment and resets its flag, so a list is restored only when it was filtered. An indicator view
 * half the screen wide follows the pager, and EventBus events update the pickup badge and reload a
 * chosen list.
 */
package com.renvelor.brc.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.EventBus.PickNum;
import com.renvelor.brc.bean.EventBus.RefreshList;
import com.renvelor.brc.ui.BaseEventBusActivity;
import com.renvelor.brc.ui.me.fragment.PackageReceivedFragment;
import com.renvelor.brc.ui.me.fragment.PackageSentFragment;
import com.renvelor.brc.util.AppUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PackageInfoActivity extends BaseEventBusActivity {
	private final String TAG = getClass().getName();

	@ViewInject(R.id.et_search) private EditText et_search;
	@ViewInject(R.id.btn_pickup) private Button btn_pickup;
	@ViewInject(R.id.tv_pickup_num) private TextView tv_pickup_num;
	@ViewInject(R.id.btn_send) private Button btn_send;
	@ViewInject(R.id.btn_new_delivery) private Button btn_new_delivery;
	@ViewInject(R.id.iv_flag) private View iv_flag;
	@ViewInject(R.id.return_back) private View return_back;

	@ViewInject(R.id.vp_package_content) private ViewPager vp_package_content;

	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>(2);
	
	private PackageReceivedFragment mPackageReceivedFragment;
	private PackageSentFragment mPackageSentFragment;
	/**
	 * Used only until initView replaces it with the measured screen width; the indicator's width
	 * and offsets are half of this value.
	 */
	private int mScreenWidth = 1080;
	/**
	 * Each flag stays true while its page shows a keyword-filtered list, so an empty search is
	 * sent only to a list that needs restoring.
	 */
	private boolean mReceivedSearched;
	private boolean mSentSearched;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package_info);
		ViewUtils.inject(this);
		initView();
		initData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Drops focus from the search box each time the screen returns, so the box does not come
		// back focused.
		et_search.clearFocus();
	}

	private void initView() {
		return_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only an empty or all-blank text acts here; typing a keyword does nothing until
				// the search key is pressed. Clearing the box restores the current page's list
				// once, and only if that page was searched.
				if (s.toString().trim().length() == 0){
					if (vp_package_content.getCurrentItem() == 0){
						if (mReceivedSearched){
							mPackageReceivedFragment.search("");
							mReceivedSearched = false;
						}
					} else if (vp_package_content.getCurrentItem() == 1){
						if (mSentSearched){
							mPackageSentFragment.search("");
							mSentSearched = false;
						}
					}
				}
			}
		});

		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action is consumed; other actions return false and
				// keep their default handling.
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					/* 隐藏软键盘 */
					InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(
							Context.INPUT_METHOD_SERVICE);
					if(inputMethodManager != null)
						inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
					
					String keyword = et_search.getEditableText().toString().trim();
					// A blank keyword only shows a toast and leaves both lists and both flags
					// unchanged.
					if (!TextUtils.isEmpty(keyword)){
						if (vp_package_content.getCurrentItem() == 0){
							mPackageReceivedFragment.search(keyword);
							mReceivedSearched = true;
						} else if (vp_package_content.getCurrentItem() == 1){
							mPackageSentFragment.search(keyword);
							mSentSearched = true;
						}
					} else
						toast("搜索内容为空");
					return true;
				}
				return false;
			}
		});

		btn_new_delivery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A getOpenYoubao() value of 1 opens NewPackageActivity, 0 shows a toast, and any
				// other value does nothing.
				if(mPackageReceivedFragment.getOpenYoubao() ==1){
					startActivity(new Intent(PackageInfoActivity.this, NewPackageActivity.class));
				}else if(mPackageReceivedFragment.getOpenYoubao() ==0){
					toast("此项目暂未开通代寄功能，敬请期待");
				}
			}
		});

		btn_pickup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vp_package_content.setCurrentItem(0);
			}
		});
		
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vp_package_content.setCurrentItem(1);
			}
		});
		
		// Makes the indicator half the screen wide, one half per tab; on a 1080 px screen it is
		// 540 px.
		ViewGroup.LayoutParams params = iv_flag.getLayoutParams();
		mScreenWidth = AppUtils.getWidth(activity);
		params.width = mScreenWidth / 2;
		iv_flag.setLayoutParams(params);
	}

	private void initData() {
		mPackageReceivedFragment = new PackageReceivedFragment();
		mPackageSentFragment = new PackageSentFragment();
		
		mFragmentList.add(mPackageReceivedFragment);
		mFragmentList.add(mPackageSentFragment);
		// The list must already hold both fragments when the adapter is set, because getCount and
		// getItem read it.
		vp_package_content.setAdapter(new PackageInfoPagerAdapter(getSupportFragmentManager()));
		
		vp_package_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Leaving a page with text in the box first clears the other page's filter, then
				// empties the box. Emptying it fires afterTextChanged, which by then sees the new
				// page as current.
				String keyword = et_search.getText().toString();
				switch (position){
				case 0:
					if (!TextUtils.isEmpty(keyword)){
						if (mSentSearched){
							mPackageSentFragment.search("");
							mSentSearched = false;
						}
						et_search.setText("");
						et_search.clearFocus();
					}
					break;
				case 1:
					if (!TextUtils.isEmpty(keyword)){
						if (mReceivedSearched){
							mPackageReceivedFragment.search("");
							mReceivedSearched = false;
						}
						et_search.setText("");
						et_search.clearFocus();
					}
					break;
				}					
				/* 隐藏软键盘 */
				InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(
						Context.INPUT_METHOD_SERVICE);
				if(inputMethodManager != null)
					inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				FrameLayout.LayoutParams params = null;
				switch (position){
				case 0:
					params = (FrameLayout.LayoutParams) iv_flag.getLayoutParams();
					// Slides the indicator with the drag away from page 0. An offset of 0.5 on a
					// 1080 px screen gives a left margin of 270 px, and at 1.0 it reaches 540 px
					// over the second tab.
					params.leftMargin = (int) (positionOffset * (mScreenWidth / 2));
					iv_flag.setLayoutParams(params);
					break;
				case 1:
					break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	class PackageInfoPagerAdapter extends FragmentPagerAdapter{
		public PackageInfoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			// After a restore, the FragmentManager can return fragments that already exist instead
			// of calling getItem. The list and both fields are therefore repointed to the attached
			// instances, which are the ones search and reLoading must reach.
			mFragmentList.set(position, fragment);
			if (fragment instanceof PackageReceivedFragment)
				mPackageReceivedFragment = (PackageReceivedFragment) fragment;
			else if (fragment instanceof PackageSentFragment)
				mPackageSentFragment = (PackageSentFragment) fragment;
			return fragment;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void eventBusEvent(PickNum pickNum) {
		// A count above 0 is written and shown. A count of 0 or less hides the badge but keeps its
		// last text, and INVISIBLE still holds its space.
		if (pickNum.pickNum > 0)
			tv_pickup_num.setText(String.valueOf(pickNum.pickNum));
		tv_pickup_num.setVisibility(
				pickNum.pickNum > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Subscribe(threadMode = ThreadMode.MAIN )
	public void eventBusEvent(RefreshList refreshList) {
		// An mRefreshItem of 0 reloads the received list and any other value reloads the sent
		// list; the same value then selects the page.
		if (refreshList.mRefreshItem == 0)
			mPackageReceivedFragment.reLoading();
		else
			mPackageSentFragment.reLoading();

		vp_package_content.setCurrentItem(refreshList.mRefreshItem);
		FrameLayout.LayoutParams flag_params = (FrameLayout.LayoutParams) iv_flag.getLayoutParams();
		// Places the indicator directly at 0 or at half the screen width, so it matches the
		// selected tab without depending on onPageScrolled.
		flag_params.leftMargin = refreshList.mRefreshItem == 0 ? 0 : mScreenWidth / 2;
		iv_flag.setLayoutParams(flag_params);
	}
}
