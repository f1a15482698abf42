/*
 * Builds a list screen whose header holds five house-category entries and an auto-looping ad pager
 * sized to the screen width. The pull-to-refresh list comes from the base class through
 * getContentViewId and getPullToRefreshListView, and initView adds the header once the base setup
 * has run.
 */
package com.renvelor.brc.ui.realty;

import android.view.View;
import android.view.ViewGroup;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.ListViewRefresh2Activity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.widget.AutoLoopViewPager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rallanor.pulltorefresh.PullToRefreshListView;

public class HouseMainActivity2 extends ListViewRefresh2Activity{
	
	/**
	 * Injected from the layout by the xUtils annotation, so it is only usable after injection has
	 * run.
	 */
	@ViewInject(R.id.prlv_house_list)
	protected PullToRefreshListView prlv_house_list;
	
	
	
	@Override
	public int getContentViewId() {
		return R.layout.activity_house_main2;
	}
	
	@Override
	public PullToRefreshListView getPullToRefreshListView() {
		return prlv_house_list;
	}
	
	@Override
	public void initAdapter() {
		
	}

	@Override
	public void queryList(int pageNum) {
		
		// Nothing is fetched; both loading indicators are hidden right away so a refresh does not
		// stay stuck showing progress.
		hideLoading();
		hideLoadingPage();
	}
	private View header;
	@Override
	public void initView() {
		super.initView();
		header = makeView(R.layout.house_hire_sell_header);
		// The header is added to the inner ListView, so it scrolls with the rows.
		prlv_house_list.getRefreshableView().addHeaderView(header);
		
		header.findViewById(R.id.tv_new_house).setOnClickListener(v -> newHouseClick());
		header.findViewById(R.id.tv_second_hand_house).setOnClickListener(v -> sendHandHouseClick());
		header.findViewById(R.id.tv_rent_house).setOnClickListener(v -> rentHouseClick());
		header.findViewById(R.id.tv_public_house).setOnClickListener(v -> publishHouseClick());
		header.findViewById(R.id.tv_find_house).setOnClickListener(v -> findHouseClick());
		
		AutoLoopViewPager adsAutoViewPager = (AutoLoopViewPager) header.findViewById(R.id.ads_auto_ViewPager);
		
		int width = AppUtils.getWidth(this);
		ViewGroup.LayoutParams lp = adsAutoViewPager.getLayoutParams();
		// Height is set to a 16:9 ratio of the screen width using integer math, e.g. a width of
		// 1080 gives 1080 * 9 / 16 = 607 (607.5 truncated).
		lp.height = width * 9 / 16;
		adsAutoViewPager.setLayoutParams(lp);
	}
	
	private void newHouseClick(){
		skip(HouseTypeActivity.class);
	}
	private void sendHandHouseClick(){
		// The second-hand entry opens the same screen as the new-house entry.
		skip(HouseTypeActivity.class);
	}
	private void rentHouseClick(){
		
	}
	private void publishHouseClick(){
		
	}
	private void findHouseClick(){
		
	}
	
}
