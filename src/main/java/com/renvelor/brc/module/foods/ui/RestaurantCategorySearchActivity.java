/*
 * A category-limited restaurant search. initView reads a RestaurantCategory from the "data" extra,
 * shows its name, possibly shortened, then runs the parent's initView. searchList sends a GET
 * request that adds the category code to the parent's paging and keyword values. The response goes
 * to the parent's JSON callback.
 */
package com.renvelor.brc.module.foods.ui;

import android.widget.TextView;

import butterknife.BindView;

import com.renvelor.brc.R;
import com.renvelor.brc.module.foods.data.RestaurantCategory;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;

public class RestaurantCategorySearchActivity extends RestaurantSearchActivity {
    @BindView(R.id.tv_category)
    TextView tvCategory;

    private RestaurantCategory mRestaurantCategory;

    @Override
    public int getLayoutId() {
        return R.layout.activity_restauant_categary_search;
    }

    @Override
    public void initView() {
        mRestaurantCategory = (RestaurantCategory) getIntent().getSerializableExtra("data");
        String text = mRestaurantCategory.getName();
        // Names longer than four characters keep the first four plus "...", so "ABCDEF" becomes
        // "ABCD...".
        if (text.length() > 4) {
            text = text.substring(0, 4) + "...";
        }
        tvCategory.setText(text);
        // Called after mRestaurantCategory is set, so any search the parent starts can read the
        // category code.
        super.initView();
    }

    @Override
    public void searchList() {
        // pageNum, pageSize and mLastKey come from the parent. shopClassifyId narrows the results
        // to this category's code.
        GetRequest request = OkHttpUtils.get("https://m.larkfield.example/integration/foods/frontend/api/v1/front/shop/unchecked/getShopSynthesize?pageNum="
                + pageNum + "&pageSize=" + pageSize
                + "&shopClassifyId=" + mRestaurantCategory.getCode()
                + "&shopName=" + mLastKey);
        // The request is tagged with this activity, and its response goes to the inherited
        // mOkHttpJsonCallback.
        request.tag(this).execute(mOkHttpJsonCallback);
    }

    @Override
    public String getSearchType() {
        // The category code as text, so code 12 gives "12".
        return String.valueOf(mRestaurantCategory.getCode());
    }
}
