/*
 * Base fragment for a tab strip over a ViewPager: subclasses supply tab titles and page fragments,
 * and when initContentView is called the pager gets a FragmentAdapter over them, the
 * SlidingTabLayout2 is linked to the pager, and the first tab is selected. Both views come from
 * the fragment_tabs layout and are bound by FragmentTabs_ViewBinding.
 */
package com.renvelor.brc.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.ui.adapter.FragmentAdapter;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.renvelor.brc.widget.SlidingTabLayout2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class FragmentTabs extends BaseFragment {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set by FragmentTabs_ViewBinding; null before binding and after unbind.
	 */
	@BindView(R.id.stl_layout)
	SlidingTabLayout2 stlLayout;
	@BindView(R.id.vp_content)
	ViewPager vpContent;


	public abstract String[] getTabTitles();

	public abstract ArrayList<Fragment> getFragments();

	public SlidingTabLayout2 getTabLayout() {
		return stlLayout;
	}

	public ViewPager getViewPager() {
		return vpContent;
	}

	@Override
	public void initContentView(View fragmentRootView) {
		if (PatchProxy.isSupport(new Object[]{fragmentRootView}, this, changeQuickRedirect, false, 2785, new Class[]{View.class}, Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[]{fragmentRootView}, this, changeQuickRedirect, false, 2785, new Class[]{View.class}, Void.TYPE);
		} else {
			initTabs();
		}
	}

	public void initTabs() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2786, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2786, new Class[0], Void.TYPE);
		} else {
			// Titles and fragments are matched by position, and the same two lists feed both the
			// adapter and the tab strip.
			String[] titles = getTabTitles();
			ArrayList<Fragment> fragments = getFragments();

			stlLayout.setTextSelectSize(16);
			// The child fragment manager keeps the pages owned by this fragment instead of by the
			// activity.
			vpContent.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, Arrays.asList(titles)));
			stlLayout.setViewPager(vpContent, titles, this, fragments);

			// Page 0 matches the first title.
			vpContent.setCurrentItem(0);
		}
	}

	@Override
	public int getContentView() {
		return R.layout.fragment_tabs;
	}
}
