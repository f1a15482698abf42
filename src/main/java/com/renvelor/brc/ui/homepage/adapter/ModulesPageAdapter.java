/*
 * Pages a list of ModulesPage views in a ViewPager. Each view is also its own page key: it is
 * added to the container when created and removed when destroyed, and the identity check in
 * isViewFromObject matches the two.
 */
package com.renvelor.brc.ui.homepage.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renvelor.brc.ui.homepage.ui.ModulesPage;

import java.util.List;

/**
 * ModulesPageAdapter
 * describe 服务模块viewpager适配器
 */

public class ModulesPageAdapter extends PagerAdapter{
    private List<ModulesPage> mModulesPage;

    public ModulesPageAdapter(List<ModulesPage>list){
        // The list is kept by reference, so getCount follows its current size.
        mModulesPage = list;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mModulesPage.get(position));
        return mModulesPage.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return mModulesPage.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged, so
        // changes to the list show up.
        return POSITION_NONE;
    }

}
