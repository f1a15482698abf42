/*
 * Shows the user's favourite restaurants in a pull-to-refresh list, page by page. queryData
 * fetches one page using pageNum and pageSize from the base class and merges the results into
 * mRestaurantList, which the adapter renders. A tap opens the shop detail page, but shops with
 * status "0" only get an unfavourite prompt. A long press always gets that prompt, and the server
 * call removes the entry locally once it succeeds. The title-bar delete action asks the server to
 * clear every offline shop and then reloads the list.
 */
package com.renvelor.brc.module.foods.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.module.foods.adapter.RestaurantAdapter;
import com.renvelor.brc.module.foods.data.Restaurant;
import com.renvelor.brc.ui.BaseActivity3;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.widget.CommonDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 美食收藏
 */

public class FoodsFavouriteActivity extends BaseActivity3 {

    @BindView(R.id.prlv_list)
    PullToRefreshListView prlvList;
    /**
     * The adapter is built over this list, and every change to it (page merge, single removal) is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<Restaurant> mRestaurantList = new ArrayList<>(16);
    private RestaurantAdapter mRestaurantAdapter;

    @Override
    public View getWrapView() {
        return prlvList;
    }

    @Override
    public void initView() {
        mRestaurantAdapter = new RestaurantAdapter(mRestaurantList, this, R.layout.item_resturant_recommend);
        initListView(mRestaurantAdapter, prlvList, null);

        prlvList.setOnItemClickListener((parent, view, position, id) -> {
            // The item is read through the adapter the list view exposes rather than by indexing
            // mRestaurantList, and a null item is ignored.
            Restaurant data = (Restaurant) parent.getAdapter().getItem(position);
            if (data != null) {
                // 已下线的店铺只能取消收藏，否则打开店铺详情
                if ("0".equals(data.getStatus())) {
                    unFavouriteConfirm(data);
                } else {
                    Intent intent = new Intent(FoodsFavouriteActivity.this, RestaurantWebViewActivity.class);
                    intent.putExtra("title", "店铺详情");
                    intent.putExtra("data", data);
                    startActivity(intent);
                }


            }
        });

        // Returning true consumes the long press, so the ordinary click handler does not also fire
        // for the same touch.
        prlvList.getRefreshableView().setOnItemLongClickListener((parent, view, position, id) -> {
            Restaurant data = (Restaurant) parent.getAdapter().getItem(position);
            if (data != null) {
                unFavouriteConfirm(data);
            }
            return true;
        });
    }

    private void unFavouriteConfirm(Restaurant data) {
        // Uses the same status "0" test as the click handler, so an offline shop gets a message
        // naming its offline state.
        String msg = "0".equals(data.getStatus()) ? "该店铺已下线，是否取消收藏？ " : "取消收藏该店铺？";
        new CommonDialog.noIconBuilder(this)
                .setMessage(msg)
                .setLeftButtonText("取消")
                .setLeftButtonClickListener(CommonDialog::dismiss)
                .setRightButtonText("确定")
                .setRightButtonClickListener(dialog -> {
                    // The dialog closes before the request, and the list changes only after the
                    // server confirms the removal.
                    dialog.dismiss();
                    unFavouriteIt(data);
                })
                .create();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        initDelete();
    }

    private void initDelete() {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_delete2);
        // setCompoundDrawables draws with the drawable's own bounds, so without this call the icon
        // would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mRLAction.setVisibility(View.VISIBLE);
        // Clearing the text leaves only the delete icon in the action slot.
        mAction.setText("");
        mAction.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void rightActionClick() {
        // Clearing offline shops is destructive, so it waits for the right-button confirmation
        // before calling clearOffLine.
        new CommonDialog.noIconBuilder(this)
                .setMessage("清理全部已下线店铺？")
                .setLeftButtonText("取消")
                .setLeftButtonClickListener(CommonDialog::dismiss)
                .setRightButtonText("确定")
                .setRightButtonClickListener(dialog -> {
                    dialog.dismiss();
                    clearOffLine();
                })
                .create();
    }

    @Override
    public int getCurrentTitle() {
        return R.string.my_favourite;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_list2;
    }

    @Override
    public void initData() {
        showLoadingPage();
        loadData();
    }

    @Override
    public void queryData() {
        // Tagging the request with the activity allows it to be cancelled by tag along with other
        // requests of this screen.
        OkHttpUtils.get("https://m.service.example/integration/foods/frontend/api/v1/favorite/page?pageNum="
                + pageNum + "&pageSize=" + pageSize)
                .tag(activity)
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                        // loadCompleted runs on both the error and success paths, so the
                        // pull-to-refresh state always ends.
                        loadCompleted();
                        showLoadFailedPage();
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                        loadCompleted();
                        try {
                            // Only this state code is treated as success, and any other code shows
                            // the failure page.
                            if (json.optString("stateCode").equals("jb_000000")) {
                                JSONObject obj = json.optJSONObject("page");
                                if (obj != null) {
                                    JSONArray resturantArry = obj.optJSONArray("result");
                                    Gson gson = new Gson();
                                    ArrayList<Restaurant> tmpList = gson.fromJson(resturantArry.toString(),
                                            new TypeToken<List<Restaurant>>() {
                                            }.getType());

                                    // Page 1 replaces the list and later pages append. With total
                                    // 25 and pageSize 10, the sizes are 10, 20 and 25, so
                                    // isMoreData becomes false only after page 3.
                                    if (pageNum == 1) {
                                        mRestaurantList.clear();
                                    }
                                    mRestaurantList.addAll(tmpList);
                                    int total = obj.optInt("total");
                                    isMoreData = mRestaurantList.size() < total;

                                }
                                // This also runs when "page" is absent, which leaves the list and
                                // isMoreData as they were.
                                mRestaurantAdapter.notifyDataSetChanged();
                                showFooterIfNoMoreData();

                                // Emptiness is judged on the merged list, not on the page just
                                // received.
                                if (mRestaurantList.size() > 0) {
                                    showLoadSuccessPage();
                                } else {
                                    showEmptyPage();
                                }
                            } else {
                                showLoadFailedPage();
                            }
                        } catch (Exception e) {
                            // A parse failure is only logged, and the visible page state is left
                            // unchanged.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public int getItemSize() {
        // Reports the loaded item count to the base class.
        return mRestaurantList.size();
    }

    private void unFavouriteIt(Restaurant data) {
        showLoading();
        // The server identifies the favourite by the shop code alone.
        ApiClient.getInstance().unFavouriteRestaurant(this, data.getShopCode(), new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                hideLoading();
                toast("取消收藏失败");
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                hideLoading();
                try {
                    if (json.optString("stateCode").equals("jb_000000")) {
                        // Removes the chosen entry locally instead of reloading, so the other
                        // loaded pages stay in place.
                        mRestaurantList.remove(data);
                        mRestaurantAdapter.notifyDataSetChanged();
                    } else {
                        toast(json.optString("description"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void clearOffLine() {
        showLoading();
        OkHttpUtils.delete("https://m.service.example/integration/foods/frontend/api/v1/favorite/clear/off/shop")
                .tag(activity)
                .content("content")
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                        // A failed clear only hides the loading indicator and shows no message.
                        hideLoading();
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                        hideLoading();
                        try {
                            if (json.optString("stateCode").equals("jb_000000")) {
                                // Reloads through the base class so the list reflects what the
                                // server kept after clearing.
                                refreshData();
                            } else {
                                toast(json.optString("description"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
