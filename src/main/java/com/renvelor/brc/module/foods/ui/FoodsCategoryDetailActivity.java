/*
 * Shows the restaurants of one food category in a pull-to-refresh list and lets the user re-sort
 * them by three filters: overall, score or newest. The category arrives as the "data" intent extra
 * in initView. queryData then builds a paged GET request from the inherited pageNum and pageSize,
 * the category code and the current filter fragment. The JSON callback either replaces or extends
 * the shared mRestaurantList, depending on whether pageNum is 1, and refreshes the adapter that
 * wraps that same list. Each filter click resets pageNum to 1 before querying, so a new sort order
 * replaces the list instead of being appended to it.
 */
package com.renvelor.brc.module.foods.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvelor.brc.R;
import com.renvelor.brc.module.foods.adapter.RestaurantAdapter;
import com.renvelor.brc.module.foods.data.Restaurant;
import com.renvelor.brc.module.foods.data.RestaurantCategory;
import com.renvelor.brc.ui.BaseActivity3;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class FoodsCategoryDetailActivity extends BaseActivity3 {
  public static ChangeQuickRedirect changeQuickRedirect;

  @BindView(R.id.prlv_list) PullToRefreshListView prlvList;

  @BindView(R.id.tv_order_all) TextView tvOrderAll;

  @BindView(R.id.tv_score) TextView tvScore;

  @BindView(R.id.iv_score_tag) ImageView ivScoreTag;

  @BindView(R.id.rl_score) RelativeLayout rlScore;

  @BindView(R.id.tv_new) TextView tvNew;

  @BindView(R.id.iv_new_tag) ImageView ivNewTag;

  @BindView(R.id.rl_new) RelativeLayout rlNew;

  @BindView(R.id.tag_all) View tagAll;

  @BindView(R.id.tag_score) View tagScore;

  @BindView(R.id.tag_new) View tagNew;
  
  /**
   * Query-string fragment appended verbatim to the request URL; each filter click replaces it.
   */
  private String mFilter = "comprehensive=1";
  
  /**
   * Value that the next score click will send as grade, alternating 1 and 2; it starts at 1.
   */
  private int mFilterScoreType = 1;
  
  /**
   * Value that the next newest click will send as time, alternating 1 and 2 in the same way as the
   * score type.
   */
  private int mFilterNewType = 1;
  
  /**
   * The adapter holds this same instance, so clearing or adding here and then calling
   * notifyDataSetChanged is how the list view refreshes.
   */
  private ArrayList<Restaurant> mRestaurantList = new ArrayList<>(16);
  
  private RestaurantAdapter mRestaurantAdapter;
  
  /**
   * Read from the intent in initView; queryData dereferences it, so it must be present before the
   * first query.
   */
  private RestaurantCategory mRestaurantCategory;
  
  @Override
  public int getLayoutId() {
    return R.layout.activity_category_details;
  }
  
  @Override
  public View getWrapView() {
    return this.prlvList;
  }
  
  @Override
  public void initView() {
    // When a patch redirect is installed and reports isSupported, the redirected implementation
    // runs and this body is skipped; every guarded method below follows the same pattern.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 811, new Class[0], Void.TYPE).isSupported)
      return; 
    this.mRestaurantAdapter = new RestaurantAdapter(this.mRestaurantList, this, R.layout.item_resturant_recommend);
    initListView(this.mRestaurantAdapter, this.prlvList, null);
    // Reads the clicked row through the parent's adapter rather than indexing mRestaurantList
    // directly, and ignores null items; the restaurant is passed on as the "data" extra.
    this.prlvList.setOnItemClickListener((parent, view, position, id) -> {
          if (PatchProxy.proxy(new Object[] { parent, view, Integer.valueOf(position), Long.valueOf(id) }, this, changeQuickRedirect, false, 822, new Class[] { AdapterView.class, View.class, int.class, long.class }, Void.TYPE).isSupported)
            return; 
          Restaurant restaurant = (Restaurant)parent.getAdapter().getItem(position);
          if (restaurant != null) {
            Intent intent = new Intent(this, RestaurantWebViewActivity.class);
            intent.putExtra("title", "店铺详情");
            intent.putExtra("data", restaurant);
            startActivity(intent);
          } 
        });
    // Assigned after the list setup; getTitleStr and queryData both depend on this value.
    this.mRestaurantCategory = (RestaurantCategory)getIntent().getSerializableExtra("data");
  }
  
  @Override
  public void initTitleBar() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 812, new Class[0], Void.TYPE).isSupported)
      return; 
    super.initTitleBar();
    initSearch();
  }
  
  @Override
  public String getTitleStr() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 813, new Class[0], String.class);
    if (result.isSupported)
      return (String)result.result; 
    // Falls back to an empty title when no category was supplied.
    return (this.mRestaurantCategory != null) ? this.mRestaurantCategory.getName() : "";
  }
  
  private void initSearch() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 814, new Class[0], Void.TYPE).isSupported)
      return; 
    // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
    // minimum size first; without that the icon would have zero size.
    Drawable drawable = getResources().getDrawable(R.drawable.ic_search2);
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    this.mRLAction.setVisibility(View.VISIBLE);
    // Clears the action text so that only the search icon shows in the title bar's right action.
    this.mAction.setText("");
    this.mAction.setCompoundDrawables(drawable, null, null, null);
  }
  
  @Override
  public void rightActionClick() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 815, new Class[0], Void.TYPE).isSupported)
      return; 
    // Opens the search screen scoped to the same category by forwarding it as "data".
    Intent intent = new Intent(this, RestaurantCategorySearchActivity.class);
    intent.putExtra("data", this.mRestaurantCategory);
    startActivity(intent);
  }
  
  @Override
  public void initData() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 816, new Class[0], Void.TYPE).isSupported)
      return; 
    queryData();
  }
  
  @Override
  public void queryData() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 817, new Class[0], Void.TYPE).isSupported)
      return; 
    showLoadingPage();
    ((GetRequest)OkHttpUtils.get("https://m.shop.example/integration/foods/frontend/api/v1/front/shop/unchecked/getShopSynthesize?" + "pageNum=" + this.pageNum + "&" + "pageSize=" + this.pageSize + "&shopClassifyId=" + this.mRestaurantCategory.getCode() + "&" + this.mFilter).tag(this.activity))
      .execute(new OkHttpJsonCallback() {
          public static ChangeQuickRedirect changeQuickRedirect;
          
          @Override
          public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
            if (PatchProxy.proxy(new Object[] { Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), call, response, e }, this, changeQuickRedirect, false, 825, new Class[] { boolean.class, Call.class, Response.class, Exception.class }, Void.TYPE).isSupported)
              return; 
            // Ends the refresh state before switching to the failure page.
            FoodsCategoryDetailActivity.this.loadCompleted();
            FoodsCategoryDetailActivity.this.showLoadFailedPage();
          }
          
          @Override
          public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
            int total;
            if (PatchProxy.proxy(new Object[] { Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), json, request, response }, this, changeQuickRedirect, false, 826, new Class[] { boolean.class, JSONObject.class, Request.class, Response.class }, Void.TYPE).isSupported)
              return; 
            FoodsCategoryDetailActivity.this.loadCompleted();
            try {
              JSONArray array;
              // Only this stateCode counts as success; any other value shows the failure page
              // without touching the list.
              if (json.optString("stateCode").equals("jb_000000")) {
                json = json.optJSONObject("page");
                // If "page" is missing, the list is left unchanged, but the adapter is still
                // notified and the empty or success page is still chosen from the current size.
                if (json != null) {
                  array = json.optJSONArray("result");
                  ArrayList<Restaurant> arrayList = (ArrayList)(new Gson()).fromJson(array.toString(), new TypeToken<List<Restaurant>>() {
                      
                      }.getType());
                  // Page 1 means a fresh query (first load or a filter change), so old rows are
                  // dropped; later pages are appended.
                  if (FoodsCategoryDetailActivity.this.pageNum == 1)
                    FoodsCategoryDetailActivity.this.mRestaurantList.clear(); 
                  FoodsCategoryDetailActivity.this.mRestaurantList.addAll(arrayList);
                  total = json.optInt("total");
                  // More pages exist while fewer rows are loaded than the server's total. For
                  // example, 20 loaded out of a total of 45 gives true, and 45 out of 45 gives
                  // false.
                  FoodsCategoryDetailActivity.this.isMoreData = (FoodsCategoryDetailActivity.this.mRestaurantList.size() < total);
                } 
                FoodsCategoryDetailActivity.this.mRestaurantAdapter.notifyDataSetChanged();
                FoodsCategoryDetailActivity.this.showFooterIfNoMoreData();
                if (FoodsCategoryDetailActivity.this.mRestaurantList.size() > 0) {
                  FoodsCategoryDetailActivity.this.showLoadSuccessPage();
                } else {
                  FoodsCategoryDetailActivity.this.showEmptyPage();
                } 
              } else {
                FoodsCategoryDetailActivity.this.showLoadFailedPage();
              } 
            } catch (Exception exception) {
              exception.printStackTrace();
            } 
          }
        });
  }
  
  @Override
  public int getItemSize() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 818, new Class[0], int.class);
    if (result.isSupported) {
      return ((Integer)result.result).intValue();
    } else {
      // Reports how many restaurants are currently loaded.
      return this.mRestaurantList.size();
    } 
  }
  
  @OnClick({2131300492})
  public void typeOrderAllClick() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 819, new Class[0], Void.TYPE).isSupported)
      return; 
    this.tagAll.setVisibility(View.VISIBLE);
    this.tagScore.setVisibility(View.INVISIBLE);
    this.tagNew.setVisibility(View.INVISIBLE);
    // The overall sort sends a fixed comprehensive=1 and has no direction toggle.
    this.mFilter = "comprehensive=1";
    this.pageNum = 1;
    queryData();
  }
  
  @OnClick({2131299553})
  public void typeOrderScoreClick() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 820, new Class[0], Void.TYPE).isSupported)
      return; 
    this.tagAll.setVisibility(View.INVISIBLE);
    this.tagScore.setVisibility(View.VISIBLE);
    this.tagNew.setVisibility(View.INVISIBLE);
    this.pageNum = 1;
    // Sends the current type and then flips it for the next click. The first click sends grade=1
    // and shows the high-to-low label with a down arrow, then stores 2. The second click sends
    // grade=2 and shows low-to-high with an up arrow, then stores 1.
    this.mFilter = "grade=" + this.mFilterScoreType;
    if (this.mFilterScoreType == 1) {
      this.tvScore.setText("评分由高到低");
      this.ivScoreTag.setImageResource(R.drawable.icon_arrow_down);
      this.mFilterScoreType = 2;
    } else {
      this.tvScore.setText("评分由低到高");
      this.ivScoreTag.setImageResource(R.drawable.icon_arrow_up);
      this.mFilterScoreType = 1;
    } 
    queryData();
  }
  
  @OnClick({2131299531})
  public void typeOrderNewClick() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 821, new Class[0], Void.TYPE).isSupported)
      return; 
    this.tagAll.setVisibility(View.INVISIBLE);
    this.tagScore.setVisibility(View.INVISIBLE);
    this.tagNew.setVisibility(View.VISIBLE);
    this.pageNum = 1;
    // Same toggle as the score filter: the first click sends time=1 with the newest-first label
    // and stores 2, and the next click sends time=2 with the earliest-first label.
    this.mFilter = "time=" + this.mFilterNewType;
    if (this.mFilterNewType == 1) {
      this.tvNew.setText("最新上线");
      this.ivNewTag.setImageResource(R.drawable.icon_arrow_down);
      this.mFilterNewType = 2;
    } else {
      this.tvNew.setText("最早上线");
      this.ivNewTag.setImageResource(R.drawable.icon_arrow_up);
      this.mFilterNewType = 1;
    } 
    queryData();
  }
}
