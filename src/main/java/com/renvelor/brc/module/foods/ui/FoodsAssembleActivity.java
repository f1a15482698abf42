/*
 * Builds the food landing screen: a pull-to-refresh list of recommended restaurants under a header
 * that holds an image banner, a grid of hot categories and a recommended-list title. initView
 * builds the header and wires taps to the search, favourites, restaurant detail and category
 * screens. queryData fires three independent requests for banner ads, categories and one page of
 * recommendations; each request fills its own list and refreshes its own views when the response's
 * stateCode matches the success code. loadMore advances pageNum and appends the next
 * recommendation page. Only the recommendation request switches the page between its loading,
 * success and failure states; banner and category errors are ignored.
 */
package com.renvelor.brc.module.foods.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belsalin.community.view.GridSpacingItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.module.foods.adapter.CategoryAdapter;
import com.renvelor.brc.module.foods.adapter.RestaurantAdapter;
import com.renvelor.brc.module.foods.data.FoodsAD;
import com.renvelor.brc.module.foods.data.Restaurant;
import com.renvelor.brc.module.foods.data.RestaurantCategory;
import com.renvelor.brc.ui.BaseActivity3;
import com.renvelor.brc.ui.category.NewYearLotteryActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.GlideImageLoader;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.rallanor.pulltorefresh.PullToRefreshListView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p/>
 * Desc：美食聚合页
 */
public class FoodsAssembleActivity extends BaseActivity3 {

    @BindView(R.id.prlv_list)
    PullToRefreshListView prlvList;
    @BindView(R.id.return_btn)
    RelativeLayout returnBtn;
    @BindView(R.id.tv_search)
    View tvSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.action_btn)
    RelativeLayout actionBtn;

    /**
     * Built on mRestaurantRecommendList itself; queryRecommend changes that list in place and then
     * calls notifyDataSetChanged so the rows follow.
     */
    private RestaurantAdapter mRestaurantAdapter;

    // 轮播图
    private Banner mBanner;

    // 热门专区
    private View mViewCategory;
    private RecyclerView mRecyclerViewCategory;
    private View mRecommendTitle;

    // 更多
    private View mCategoryAll;

    // banner
    private ArrayList<FoodsAD> mBannerAds = new ArrayList<>();

    /**
     * Recommended restaurants shown below the header. Page 1 replaces the contents and later pages
     * append to it; its size is compared with the server total to set isMoreData.
     */
    private ArrayList<Restaurant> mRestaurantRecommendList = new ArrayList<>(16);

    /**
     * Every category from the last successful category response. The header grid shows at most the
     * first nine, and the 'more' link passes the whole list to FoodsCategoryActivity.
     */
    private ArrayList<RestaurantCategory> mRestaurantCategoryList = new ArrayList<>(9);

    @Override
    public int getItemSize() {
        // Counts only the recommendation list; the banner and categories in the header are not
        // included.
        return mRestaurantRecommendList.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_foods_assemble;
    }

    @Override
    public View getWrapView() {
        return prlvList;
    }

    @Override
    public void initView() {
        // addHeader runs before initListView so the header is in place before the adapter is
        // attached; on older Android versions a ListView accepts headers only before setAdapter.
        addHeader();
        mRestaurantAdapter = new RestaurantAdapter(mRestaurantRecommendList, this,
                R.layout.item_resturant_recommend);
        initListView(mRestaurantAdapter, prlvList, null);

        returnBtn.setOnClickListener(view -> finish());

        tvSearch.setOnClickListener(view -> {
            startActivity(new Intent(this, RestaurantSearchActivity.class));
        });

        actionBtn.setOnClickListener(view -> {
            // Favourites open only when checkLogin returns true; otherwise nothing is started
            // here.
            if (AppUtils.checkLogin(this))
                startActivity(new Intent(this, FoodsFavouriteActivity.class));
        });

        prlvList
                .setOnItemClickListener((parent, view, position, id) -> {
                    // parent.getAdapter() is the list's wrapping adapter, so the position includes
                    // header rows; for the header added with addHeaderView(View), getItem returns
                    // null, which the check below skips.
                    Restaurant object = (Restaurant) parent.getAdapter().getItem(
                            position);
                    if (object != null) {
                        Intent intent = new Intent(this, RestaurantWebViewActivity.class);
                        intent.putExtra("title", "店铺详情");
                        intent.putExtra("data", object);
                        startActivity(intent);
                    }
                });
    }

    private void addHeader() {

        View header = makeView(R.layout.foods_assemble_header);

        prlvList.getRefreshableView().addHeaderView(header);

        mBanner = (Banner) header.findViewById(R.id.banner);
        mViewCategory = header.findViewById(R.id.ll_category);
        mRecyclerViewCategory = (RecyclerView) header.findViewById(R.id.rv_category);
        mRecommendTitle = header.findViewById(R.id.tv_recommend_title);
        mCategoryAll = header.findViewById(R.id.tv_category_all);

        // The banner height is half the screen width, giving a 2:1 shape; for example, a
        // 1080-pixel-wide screen gets a 540-pixel-high banner.
        int width = AppUtils.getWidth(activity);
        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = width / 2;
        mBanner.setLayoutParams(layoutParams);

        mBanner.setImageLoader(new GlideImageLoader());
        // The banner starts with the empty mBannerAds list; queryAd fills it later and calls
        // update.
        mBanner.setImages(mBannerAds);
        mBanner.start();
        mBanner.setDelayTime(3000);
        // The click position indexes mBannerAds, so the banner images and mBannerAds must stay in
        // the same order; queryAd fills both from one parsed list.
        mBanner.setOnBannerListener(
                position -> bannerClicked(mBannerAds.get(position))
        );

        // 热门专区
        CategoryAdapter categoryAdapter = new CategoryAdapter(R.layout.item_resturant_category);

        mRecyclerViewCategory.setAdapter(categoryAdapter);

        // Three columns with 10 dp spacing; since at most nine categories are shown here, the grid
        // has up to three rows.
        mRecyclerViewCategory.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerViewCategory.addItemDecoration(new GridSpacingItemDecoration(3, AppUtils.dip2px(this, 10), true));

        // The category comes from the adapter's data, which queryCategory sets to at most the
        // first nine entries.
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, FoodsCategoryDetailActivity.class);
            intent.putExtra("data", (RestaurantCategory) adapter.getItem(position));
            startActivity(intent);
        });


        mCategoryAll.setOnClickListener(
                v -> {
                    // The whole category list, not just the nine shown, is passed as a
                    // Serializable extra; FoodsCategoryActivity reads it back under the same
                    // 'data' key.
                    Intent intent = null;
                    intent = new Intent(FoodsAssembleActivity.this, FoodsCategoryActivity.class);
                    intent.putExtra("data", mRestaurantCategoryList);
                    startActivity(intent);
                });

    }

    /**
     * Routes a banner tap by linkType. '3' opens the article web view with the whole ad. '2' opens
     * the link, using the lottery screen when the link contains lottery.html and otherwise any app
     * that handles ACTION_VIEW. '1' opens the restaurant page for the ad's shop. Any other value
     * does nothing, as does an ad with an empty linkType or remark.
     */
    private void bannerClicked(FoodsAD data) {
        if (data == null || TextUtils.isEmpty(data.getLinkType())
                || TextUtils.isEmpty(data.getRemark())) {
            return;
        }

        Intent intent = null;

        if (data.getLinkType().equals("3")) {
            intent = new Intent(FoodsAssembleActivity.this,
                    FoodsArticleDetailWebViewActivity.class);
            intent.putExtra("title", "详情");
            intent.putExtra("data", data);
            startActivity(intent);

        } else if (data.getLinkType().equals("2") && !TextUtils.isEmpty(data.getLinkObjectName())) {

            if (data.getLinkObjectName().contains("lottery.html")) {
                intent = new Intent(FoodsAssembleActivity.this, NewYearLotteryActivity.class);
                // The stored contactId is appended as the uid query parameter; for example, a link
                // ending in lottery.html with contactId 42 becomes ...lottery.html?uid=42.
                intent.putExtra("url", data.getLinkObjectName() + "?uid=" +
                        new SpUtil(this).getStringValue("contactId"));
                startActivity(intent);
            } else {
                // Parsing the link or starting the view intent can throw, for example when no app
                // handles the URI; the exception is printed and the tap is ignored.
                try {
                    Uri uri = Uri.parse(data.getLinkObjectName());
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (data.getLinkType().equals("1") && data.getShopAppVO() != null) {
            intent = new Intent(FoodsAssembleActivity.this, RestaurantWebViewActivity.class);
            intent.putExtra("title", "店铺详情");
            intent.putExtra("data", data.getShopAppVO());
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        // The loading page stays until queryRecommend's callback shows either the success page or
        // the failure page.
        showLoadingPage();
        loadData();
    }

    /**
     * The three requests run independently and may complete in any order; each one writes only its
     * own list and views.
     */
    @Override
    public void queryData() {
        // 获取广告
        queryAd();

        // 获取热门
        queryCategory();

        // 获取推荐列表
        queryRecommend();
    }

    @Override
    public void loadMore() {
        // showLoadMore receives the current isMoreData before the check, so the footer is updated
        // even when no request follows.
        isLoadMore = true;
        showLoadMore(isMoreData);
        if (!isMoreData) {
            return;
        }

        // pageNum is advanced before the request, and queryRecommend appends because pageNum is no
        // longer 1; for example, after page 1, loadMore asks for page 2.
        ++pageNum;
        queryRecommend();
    }

    private void queryAd() {
        // 获取广告
        OkHttpUtils.get("https://m.foods-portal.example/integration/foods/frontend/api/v1/banner/unchecked/bannerList")
                .tag(activity)
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonResponse(boolean isBeforeData, JSONObject result, Request request, Response response) {
                        try {
                            // On success, mBannerAds is replaced and the banner gets the same
                            // parsed list, which keeps click positions aligned with the images;
                            // any other stateCode leaves the old ads in place.
                            if (result.optString("stateCode").equals("jb_000000")) {
                                JSONArray jsonArray = result.optJSONArray("data");
                                mBannerAds.clear();
                                List<FoodsAD> list = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<FoodsAD>>() {
                                }.getType());
                                mBannerAds.addAll(list);
                                mBanner.update(list);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Network errors are ignored, so the banner keeps whatever it last showed.
                    @Override
                    public void onJsonError(boolean isBeforeData, Call call, Response response, Exception error) {
                    }
                });
    }

    /**
     * Asks for page 1 with a page size of 50, so at most 50 categories are loaded.
     */
    private void queryCategory() {
        // get hot category list
        ApiClient.getInstance().getCategory(this,
                1, 50,
                new OkHttpJsonCallback() {
                    @Override
                    public void onJsonResponse(boolean isBeforeData, JSONObject result, Request request, Response response) {
                        try {
                            if (result.optString("stateCode").equals("jb_000000")) {
                                JSONObject jsonObj = result.optJSONObject("page");
                                if (null != jsonObj) {
                                    JSONArray jsonArray = jsonObj.optJSONArray("result");
                                    ArrayList<RestaurantCategory> list = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<RestaurantCategory>>() {
                                    }.getType());
                                    // The stored list is replaced only when the response contains
                                    // a page object.
                                    mRestaurantCategoryList.clear();
                                    mRestaurantCategoryList.addAll(list);
                                }

                                // Visibility follows the stored count: the section hides when it
                                // is empty, and 'more' appears only past nine. For example, 12
                                // categories show the first nine plus the 'more' link, while
                                // exactly 9 show all of them without it.
                                int count = mRestaurantCategoryList.size();
                                mViewCategory.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                                mCategoryAll.setVisibility(count > 9 ? View.VISIBLE : View.GONE);

                                ((CategoryAdapter) mRecyclerViewCategory.getAdapter())
                                        .setNewData(count > 9 ? mRestaurantCategoryList.subList(0, 9) : mRestaurantCategoryList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Category errors are ignored, and the section keeps its previous state.
                    @Override
                    public void onJsonError(boolean isBeforeData, Call call, Response response, Exception error) {

                    }
                });
    }

    /**
     * Fetches one page of recommendations using the current pageNum and pageSize; this is the only
     * request that sets the page's success or failure state.
     */
    private void queryRecommend() {
        ApiClient.getInstance().getRecommend(this, pageNum, pageSize,
                new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean isBeforeData, Call call, Response response, Exception error) {
                        // Calls loadCompleted first, as on success, and then shows the failure
                        // page.
                        loadCompleted();
                        showLoadFailedPage();
                    }

                    @Override
                    public void onJsonResponse(boolean isBeforeData, JSONObject result, Request request, Response response) {
                        loadCompleted();
                        try {
                            if (result.optString("stateCode").equals("jb_000000")) {
                                JSONObject jsonObj = result.optJSONObject("page");
                                if (null != jsonObj) {
                                    JSONArray jsonArray = jsonObj.optJSONArray("result");
                                    ArrayList<Restaurant> list = new Gson()
                                            .fromJson(jsonArray.toString(), new TypeToken<List<Restaurant>>() {
                                            }.getType());
                                    // Page 1 replaces the list; any later page appends to it.
                                    if (pageNum == 1) {
                                        mRestaurantRecommendList.clear();
                                    }
                                    mRestaurantRecommendList.addAll(list);

                                    // More data remains while fewer than total items are held. For
                                    // example, with 20 per page and a total of 35, 20 < 35 keeps
                                    // loading, and after the next page 35 < 35 stops.
                                    int total = jsonObj.optInt("total");
                                    isMoreData = mRestaurantRecommendList.size() < total;
                                }
                                // The adapter and title update even when the page object is
                                // missing, in which case the list keeps its earlier contents.
                                mRestaurantAdapter.notifyDataSetChanged();

                                mRecommendTitle.setVisibility(mRestaurantRecommendList.size() > 0 ? View.VISIBLE : View.GONE);
                                showFooterIfNoMoreData();
                                showLoadSuccessPage();
                            } else {
                                // A stateCode other than success shows the failure page, even when
                                // earlier pages are already listed.
                                showLoadFailedPage();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public String getPageCode() {
        // Returns this screen's fixed page code.
        return "00103";
    }
}
