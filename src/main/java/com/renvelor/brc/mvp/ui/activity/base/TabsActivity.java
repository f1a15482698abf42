/*
 * Hosts a set of fragments in a ViewPager with an optional TabLayout above it. The theme is
 * switched before the base onCreate so the activity_tabs layout inflates with it. The views bound
 * by the base class are then used by initView, which builds the pager from the subclass's
 * fragments and titles and attaches the tabs to it. No presenter is created, so the base lifecycle
 * skips every presenter call.
 */
package com.renvelor.brc.mvp.ui.activity.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.adapter.FragmentAdapter;

import java.util.List;

/**
 * 带有Tabs的Activity
 */
public abstract class TabsActivity extends BaseActivity2 {

    @BindView(R.id.tl_tabs)
    TabLayout tlTabs;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    protected FragmentAdapter mFragmentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme has to come before super.onCreate, because the base onCreate calls
        // setContentView and inflation uses the theme active at that moment.
        setTheme(R.style.AppTheme2);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tabs;
    }

    abstract public List<String> getTabTitles();

    abstract public List<Fragment> getFragments();

    public TabLayout getTabLayout() {
        return tlTabs;
    }

    public ViewPager getViewPager() {
        return vpContent;
    }

    @Override
    public void initView() {
        initViewPager();
        initTabs();
    }

    /**
     * 初始化ViewPager
     */
    public void initViewPager() {
        List<String> tabs = getTabTitles();
        List<Fragment> fragments = getFragments();
        // At least one fragment is required, and an empty or null list stops startup with an
        // exception.
        if (fragments == null || fragments.size() == 0) {
            throw new RuntimeException("The fragment list is empty");
        }
        // Titles are optional, but when they are given their count must match; for example, 3
        // titles with 2 fragments throws.
        if (tabs != null && fragments != null && tabs.size() != fragments.size()) {
            throw new RuntimeException("The size of tabs not equal size of fragment");
        }
        // With a single tab or none, the tab bar is hidden and only the pager shows.
        if (tabs == null || tabs.size() < 2) {
            tlTabs.setVisibility(View.GONE);
        }
        // tabs may be null here, when the subclass provides no titles.
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabs);
        vpContent.setAdapter(mFragmentAdapter);

        // 设置缓存页面数
        vpContent.setOffscreenPageLimit(3);
    }

    /**
     * 初始化Tabs
     */
    public void initTabs() {
        // Without titles there are no tabs to fill.
        if (getTabTitles() == null) {
            // Runs after initViewPager, which must already have created mFragmentAdapter.
            return;
        }
        tlTabs.setupWithViewPager(vpContent);
        tlTabs.setTabsFromPagerAdapter(mFragmentAdapter);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }
}
