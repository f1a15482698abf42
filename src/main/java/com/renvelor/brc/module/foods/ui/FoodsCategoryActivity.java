/*
 * Shows every restaurant category received as a Serializable extra, in a three-column grid that
 * ends with a full-width 'no more' footer. Tapping a category opens FoodsCategoryDetailActivity
 * with that category.
 */
package com.renvelor.brc.module.foods.ui;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belsalin.community.view.GridSpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvelor.brc.R;
import com.renvelor.brc.module.foods.adapter.CategoryAdapter;
import com.renvelor.brc.module.foods.data.RestaurantCategory;
import com.renvelor.brc.ui.BaseActivity3;
import com.renvelor.brc.util.AppUtils;

import java.util.ArrayList;

/**
 * 店铺类型页面
 */
public class FoodsCategoryActivity extends BaseActivity3 {


    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private ArrayList<RestaurantCategory> mRestaurantCategory;

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_list;
    }

    @Override
    public void initView() {

        // The list comes from the 'data' extra that FoodsAssembleActivity fills with its full
        // category list; the adapter, span lookup and click listener all use this same instance.
        mRestaurantCategory = (ArrayList<RestaurantCategory>) getIntent()
                .getSerializableExtra("data");

        CategoryAdapter adapter = new CategoryAdapter(R.layout.item_resturant_category, mRestaurantCategory);
        rvList.setAdapter(adapter);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Positions 0 to size-1 are categories taking one column each, and the position equal
            // to size is the footer, which takes all three; for example, with 12 categories
            // position 12 is the footer row.
            @Override
            public int getSpanSize(int position) {
                // the footer spans the whole row
                return position == mRestaurantCategory.size() ? 3 : 1;
            }
        });

        rvList.setLayoutManager(layoutManager);
        rvList.addItemDecoration(new GridSpacingItemDecoration(3, AppUtils.dip2px(this, 10), true));

        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Intent intent = new Intent(this, FoodsCategoryDetailActivity.class);
            // Looks the category up in mRestaurantCategory by the clicked position.
            intent.putExtra("data", mRestaurantCategory.get(position));
            startActivity(intent);
        });

        addFooter(adapter);
    }

    /**
     * initFooter creates mFooter and showNoMore sets its end-of-list state before the footer is
     * added; every category is already present, so no further paging happens here.
     */
    private void addFooter(BaseQuickAdapter adapter){

        initFooter();
        showNoMore();
        adapter.addFooterView(mFooter);
    }

    @Override
    public int getCurrentTitle() {
        return R.string.hot_category;
    }
}
