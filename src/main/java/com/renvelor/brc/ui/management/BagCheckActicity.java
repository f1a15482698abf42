/*
 * Builds a landing screen from network JSON: a looping top banner, a grid of tabs, a middle banner
 * image, three shop entry images and a list of shop ads. initData starts the tab request and the
 * three ad requests, each callback parsing into its own list field and then binding views; a
 * pull-to-refresh reruns initData and also getShopId. mShopId is shared between getShopId, which
 * also stores it in SpUtil under "ShopId", and the tab click handler, which reads -1 as a failed
 * lookup and 0 as no shop. Click handlers read the same lists the callbacks fill, so taps before a
 * response find empty lists and do nothing.
 */
package com.renvelor.brc.ui.management;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.ListViewForScrollView;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.BagCheckAdapter;
import com.renvelor.brc.adapter.HomeShopAdAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.AdInfo;
import com.renvelor.brc.bean.Ads;
import com.renvelor.brc.bean.BagCheckTab;
import com.renvelor.brc.bean.ShopInfo;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.ui.category.EmptyWebView;
import com.renvelor.brc.ui.category.LinbaoWebViewActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.AutoLoopViewPager;
import com.renvelor.brc.widget.ObservableScrollView;
import com.renvelor.brc.widget.mainptr.PtrDefaultHandler;
import com.renvelor.brc.widget.mainptr.PtrFrameLayout;
import com.renvelor.brc.widget.mainptr.PtrHandler;
import com.renvelor.brc.widget.mainptr.RentalsSunHeaderView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnGetAdsViewPager so the looping banner can obtain its pager through getAdsViewPager.
 */
public class BagCheckActicity extends BaseActivity2 implements AutoLoopViewPager.OnGetAdsViewPager {
    @BindView(R.id.ads_auto_ViewPager)
    AutoLoopViewPager adsAutoViewPager;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.home_page_scroll)
    ObservableScrollView homePageScroll;

    @BindView(R.id.main_ptr_frame)
    PtrFrameLayout mainPtrFrame;

    @BindView(R.id.gv_tab)
    GridView gvTab;

    @BindView(R.id.shop_ad_lv)
    ListViewForScrollView shopAdLv;

    @BindView(R.id.iv_shop_entry0)
    ImageView ivShopEntry0;

    @BindView(R.id.iv_shop_entry1)
    ImageView ivShopEntry1;

    @BindView(R.id.iv_shop_entry2)
    ImageView ivShopEntry2;
    @BindView(R.id.iv_shop_entry3)
    ImageView ivShopEntry3;

    private static final int[] icons = {R.drawable.lb_ico_rmhd, R.drawable.lb_ico_xsjs, R.drawable.lb_ico_tcg, R.drawable.lb_ico_zxgj,
            R.drawable.lb_ico_jpal, R.drawable.lb_ico_jfhx, R.drawable.lb_ico_jjsc, R.drawable.lb_ico_gwc};
    private String mProjectName;

    private String[] mTabNames;

    /**
     * Top banner items, cleared and refilled by getAds only when the response status "r" is "0".
     */
    private ArrayList<Ads> mBagAdsList = new ArrayList<>();
    /**
     * Middle banner items; only the element at index 0 is ever shown (in ivShopEntry0) or opened
     * on click.
     */
    private ArrayList<Ads> mBagMiddleAdsList = new ArrayList<>();
    /**
     * Ads for shopAdLv, sorted by ascending location before they are bound.
     */
    private ArrayList<AdInfo> mAdInfoList = new ArrayList<>();
    /**
     * Shop entries sorted by ascending location; updateShopUi places them by location value 1 to
     * 3, while onViewClicked picks them by list index 0 to 2, so the two agree when the locations
     * are exactly 1, 2 and 3.
     */
    private ArrayList<ShopInfo> mShopInfoList = new ArrayList<>();
    /**
     * Grid tabs parsed from the "top" array; the grid click listener indexes this list by the
     * clicked position, so it must stay in step with the adapter built from it.
     */
    private ArrayList<BagCheckTab> mBagCheckTabs = new ArrayList<>();

    /**
     * 当前下拉头
     */
    private RentalsSunHeaderView header;
    /**
     * 记录头是否显示出矩形TitleBar
     */
    private boolean isHeadShow;

    private SpUtil spUtil;
    /**
     * 0 until known; getShopId sets -1 on failure or a non-"0" status, 0 when the server sends an
     * empty "shopping" value, otherwise the parsed id.
     */
    private int mShopId = 0;
    private String welink;
    @BindView(R.id.group_buy_layout)
    LinearLayout groupBuyLayout;
    /**
     * Screen width in pixels, read once in initView and used for banner sizing and by
     * HomeShopAdAdapter.
     */
    private int width;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bag_check;
    }

    @Override
    public String getPageCode() {
        return "00019";
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Endpoint that initData posts to for the tab grid JSON handled by homeCallBack.
        welink = "https://weblink.provider.example/getPicByRoleIdAndType.action?roleid=role_54";
        width = AppUtils.getWidth(activity);
        //广告高度设置
        adsAutoViewPager.setBackgroundResource(R.drawable.home_ad);
        // Banner height is half the screen width, e.g. 1080 px wide gives a 540 px banner.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width / 2);
        adsAutoViewPager.setLayoutParams(params);

        LinearLayout.LayoutParams groupBuyLp = (LinearLayout.LayoutParams) groupBuyLayout.getLayoutParams();
        // Integer arithmetic runs left to right: with width 1080, 1080 / 2 = 540, 540 * 2 = 1080,
        // 1080 / 3 = 360, so the row is two thirds of the banner height.
        groupBuyLp.height = width / 2 * 2 / 3;
        groupBuyLayout.setLayoutParams(groupBuyLp);
        // ivShopEntry0 is given the same LayoutParams object, so it takes the same 360 px height
        // in that example.
        ivShopEntry0.setLayoutParams(groupBuyLp);

        // Grid height is twice the pixel value AppUtils.dip2px returns for 85 dp.
        int height = AppUtils.dip2px(activity, 85) * 2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.getWidth(activity), height);
        gvTab.setLayoutParams(layoutParams);
        // A fully transparent selector stops the grid from drawing a highlight on pressed items.
        gvTab.setSelector(new ColorDrawable(0));

        header = new RentalsSunHeaderView(activity);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(AppUtils.dip2px(activity, 15), 0, AppUtils.dip2px(activity, 15), 0);
        header.setUp(mainPtrFrame);
        // The header is both the frame's header view and a UI handler, so it receives the pull
        // progress it animates.
        mainPtrFrame.setHeaderView(header);
        mainPtrFrame.addPtrUIHandler(header);
        mainPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // A pull starts a refresh only when PtrDefaultHandler reports that homePageScroll
                // can be pulled down, which keeps the scroll view's own scrolling working.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, homePageScroll, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Without a network the refresh is ended at once so the header does not stay open;
                // otherwise the getAds callbacks end it once they answer.
                if (!AppUtils.networkFilter(activity)) {
                    mainPtrFrame.refreshComplete();
                }else {
                    initData();
                    getShopId();
                }

            }
        });
        adsAutoViewPager.setNestParent(mainPtrFrame);
        adsAutoViewPager.setScroll(homePageScroll);
        // isHeadShow changes only on a transition, so repeated reports of the same state leave it
        // as it is.
        header.setOnShowTitleListenr(isShow -> {
            if (isShow && !isHeadShow) {
                isHeadShow = true;
            } else if (!isShow && isHeadShow) {
                isHeadShow = false;
            }
        });
    }

    /**
     * Shared callback for the tab request; it hides the loading view on success or error and
     * parses only a 200 response with a non-null body, so a JSONException leaves the grid as it
     * was.
     */
    private OkHttpJsonCallback homeCallBack = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isSuccess, JSONObject jsonObject, Request request, Response response) {
            activity.hideLoading();
            if (response.code() == 200 && jsonObject != null) {
                try {
                    BrcLog.e("拎包数据", jsonObject.toString());
                    initHomeDate(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
            activity.hideLoading();
        }
    };

    /**
     * Throws JSONException when "top" is missing, which homeCallBack catches before any view is
     * touched; the tab list is cleared only after that lookup succeeds.
     */
    private void initHomeDate(JSONObject jsonObject) throws JSONException {
        JSONArray top = jsonObject.getJSONArray("top");
        mBagCheckTabs.clear();
        for (int i = 0; i < top.length(); i++) {
            JSONObject json = (JSONObject) top.get(i);
            mBagCheckTabs.add(BagCheckTab.parse(json));
        }

        // A new adapter and listener are attached on every successful response; when the list is
        // empty the grid keeps whatever state it had before.
        if (mBagCheckTabs != null && mBagCheckTabs.size() > 0) {
            gvTab.setVisibility(View.VISIBLE);
            BagCheckAdapter bagCheckAdapter = new BagCheckAdapter(mBagCheckTabs, activity);
            gvTab.setAdapter(bagCheckAdapter);
            gvTab.setOnItemClickListener((adapterView, view, position, l) -> {
                // Only tabs whose enable text equals the enabled marker are opened; others show
                // the coming-soon toast.
                if(!mBagCheckTabs.get(position).getEnable().equals("启用")){
                    toast(getString(R.string.string_coming_soon));
                    return;
                }
                // Tabs with picName 46 or 48 open mall pages that depend on the shop id; every
                // other picName goes to LinbaoWebViewActivity below.
                if (mBagCheckTabs.get(position).getPicName() == 46
                        || mBagCheckTabs.get(position).getPicName() == 48) {

                    // -1 means the last getShopId call failed, so the user is asked to tap again
                    // after a refresh; 0 means the server reported no shop.
                    if (-1 == mShopId) {
                        toast(getString(R.string.please_click_again));
                        return;
                    } else if (mShopId == 0) {
                        toast(getString(R.string.no_shops_opened));
                        return;
                    }
                    String url = "";
                    if (mBagCheckTabs.get(position).getPicName() == 46) {
                        // The "*" in the template is replaced by the shop id, so an id of 12 puts
                        // "12" at the start of the host name.
                        AppUtils.openUrl(activity, "家居商城",
                                "http://*.mall.provider.example/m/category-catRow.html?cat_id=435".replace("*", mShopId + ""),
                                "1", true, "00063", "/00/00000/00019/00063", 2, "26");
                        return;
                    } else if (mBagCheckTabs.get(position).getPicName() == 48) {
                        url = "http://*.mall.provider.example/m/cart.html".replace("*", mShopId + "");
                        AppUtils.openUrl(activity, "家居商城",
                                url,
                                "1", true, "00065", "/00/00000/00019/00065", 2, "");
                        return;
                    }
                } else {
                    // Each known picName appends its path and sets a disclaimer_id; a picName not
                    // listed still starts the activity, with an empty url and no disclaimer_id.
                    Intent intent = new Intent(activity, LinbaoWebViewActivity.class);
                    String newUrl = "";
                    switch (mBagCheckTabs.get(position).getPicName()) {
                        case 40://活动
                            newUrl += "http://linbao.provider.example/h5/#/" + "active?";
                            intent.putExtra("disclaimer_id", "21");
                            break;
                        case 41://设计师
                            newUrl += "http://linbao.provider.example/h5/#/" + "designer?";
                            intent.putExtra("disclaimer_id", "27");
                            break;
                        case 42://工长
                            newUrl += "http://linbao.provider.example/h5/#/" + "foreman?";
                            intent.putExtra("disclaimer_id", "28");
                            break;
                        case 43://统筹
                            newUrl += "http://linbao.provider.example/h5/#/" + "manager?";
                            intent.putExtra("disclaimer_id", "23");
                            break;
                        case 44://案例
                            newUrl += "http://linbao.provider.example/h5/#/" + "cases?";
                            intent.putExtra("disclaimer_id", "24");
                            break;
                        case 45://翻新
                            newUrl += "http://linbao.provider.example/h5/#/" + "renovate?";
                            intent.putExtra("disclaimer_id", "25");
                            break;
                        case 47://工地
                            newUrl += "http://linbao.provider.example/h5/#/" + "workSite?";
                            intent.putExtra("disclaimer_id", "22");
                            break;
                    }
                    // The activity is always started with the same page code and the cookie flag
                    // set, whichever tab was chosen.
                    intent.putExtra("page_code", 999999);
                    intent.putExtra("url", newUrl);
                    intent.putExtra("cookie", true);
                    startActivity(intent);
                }
            });

        }
    }


    /**
     * 初始化
     */
    @Override
    public void initData() {
        // The shop id cached by an earlier getShopId is read first, so tab clicks use that value
        // until a fresh lookup answers.
        super.initData();
        spUtil = new SpUtil(activity);
        mShopId = spUtil.getIntegerValue("ShopId");
        BrcLog.e("mShopid",mShopId+"");
        mProjectName = spUtil.getStringValue("projectName");
        // Falls back to the app's main title when no project name has been saved.
        if (!TextUtils.isEmpty(mProjectName)) {
            tvTitle.setText(mProjectName);
        } else {
            tvTitle.setText(getResources().getString(R.string.main_title));
        }
        mTabNames = getResources().getStringArray(R.array.bag_check_tab);

        // Only the tab request is gated on checkNet; the three ad requests below are sent either
        // way and rely on their own error callbacks.
        if (AppUtils.checkNet(activity)) {
            // The request is tagged with this activity before it is executed with homeCallBack.
            PostRequest request = OkHttpUtils.post(welink).tag(this);
            request.execute(homeCallBack);
        }
        getAds();
        getMiddlePackage();
        getFrontAd();
    }

    /**
     * 广告回调
     */

    @Override
    public AutoLoopViewPager getAdsViewPager() {
        return adsAutoViewPager;
    }

    private void getAds() {

        // Both outcomes call refreshComplete, since this request is the one that closes a
        // pull-to-refresh started in initView.
        ApiClient.getInstance().getBagAds(activity, "package-index", new OkHttpJsonCallback() {
                    @Override
                    public void onJsonResponse(boolean isSuccess, JSONObject jsonObject, Request request, Response
                            response) {
                        mainPtrFrame.refreshComplete();
                        if (response.code() == 200 && jsonObject != null) {
                            try {
                                String status = jsonObject.getString("r");
                                // Any status other than "0" leaves the banner and mBagAdsList
                                // untouched.
                                if ("0".equals(status)) {
                                    JSONArray localads = jsonObject.getJSONArray("ads");
                                    mBagAdsList.clear();
                                    for (int i = 0; i < localads.length(); i++) {
                                        JSONObject json = (JSONObject) localads.get(i);
                                        mBagAdsList.add(Ads.parse(json));
                                    }
                                    if (mBagAdsList.size() > 0) {
                                        adsAutoViewPager.setPagerAdapter(BagCheckActicity.this,
                                                mBagAdsList,
                                                "banner_linbao");
                                    } else {
                                        // An empty ad list clears the pager only when it already
                                        // has an adapter, i.e. after an earlier non-empty load.
                                        if (adsAutoViewPager.getViewPager().getAdapter() != null)
                                            adsAutoViewPager.clearContent();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onJsonError(boolean isfromCache, Call call, okhttp3.Response response, Exception e) {
                        // The null check guards the error path only; the success path above calls
                        // refreshComplete without one.
                        if (mainPtrFrame != null) {
                            mainPtrFrame.refreshComplete();
                        }
                    }
                }
        );
    }

    /**
     * Fills ivShopEntry0 from the first middle ad, with R.drawable.xianshi as placeholder.
     */
    public void getMiddlePackage() {
        ApiClient.getInstance().getMiddlePackage(
                activity, "package-middle", new OkHttpJsonCallback()

                {
                    @Override
                    public void onJsonResponse(boolean isSuccess, JSONObject jsonObject, Request request, Response
                            response) {
                        if (response.code() == 200 && jsonObject != null) {
                            try {
                                String status = jsonObject.getString("r");
                                // A non-"0" status or an empty list hides ivShopEntry0; a non-200
                                // response, a JSONException or a request error leaves it as it
                                // was.
                                if ("0".equals(status)) {
                                    JSONArray localads = jsonObject.getJSONArray("ads");
                                    mBagMiddleAdsList.clear();
                                    for (int i = 0; i < localads.length(); i++) {
                                        JSONObject json = (JSONObject) localads.get(i);
                                        mBagMiddleAdsList.add(Ads.parse(json));
                                    }
                                    if (mBagMiddleAdsList.size() > 0) {
                                        ivShopEntry0.setVisibility(View.VISIBLE);
                                        PhotoLoadUtil.loadImageView(
                                                Utils.getFirstUrl(
                                                        mBagMiddleAdsList.get(0).
                                                                getImgUrl()), ivShopEntry0, R.drawable.xianshi);
                                    } else {
                                        ivShopEntry0.setVisibility(View.GONE);
                                    }
                                } else {
                                    ivShopEntry0.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onJsonError(boolean isFromCache, Call call, okhttp3.Response response, Exception
                            e) {
                    }
                }

        );
    }
    /**
     * Parses the "ad" and "shop" arrays with opt methods, so missing fields become empty strings
     * or 0 instead of throwing.
     */
    public void getFrontAd() {
        ApiClient.getInstance().getFrontAd(activity, new OkHttpJsonCallback() {

            @Override
            public void onJsonResponse(boolean isSuccess, JSONObject jsonObject, okhttp3.Request request,
                                       okhttp3.Response response) {
                // optInt returns 0 when "r" is absent, so a body without "r" is treated as a
                // success.
                if (jsonObject.optInt("r") == 0) {
                    JSONArray adList = jsonObject.optJSONArray("ad");
                    mAdInfoList.clear();
                    if (adList != null) {
                        for (int i = 0; i < adList.length(); i++) {
                            JSONObject obj = adList.optJSONObject(i);
                            AdInfo ad = new AdInfo();
                            ad.mainTitle = obj.optString("mainTitle");
                            ad.subTitle = obj.optString("subTitle");
                            ad.content = obj.optString("content");
                            ad.imgUrl = obj.optString("imgUrl");
                            ad.location = obj.optInt("location");
                            ad.type = obj.optString("type");
                            ad.url = obj.optString("url");
                            ad.urlType = obj.optString("urlType");
                            mAdInfoList.add(ad);
                        }
                        // Ascending sort by location; locations 3, 1, 2 end up in the order 1, 2,
                        // 3.
                        if (mAdInfoList.size() > 0)
                            Collections.sort(mAdInfoList, (ad1, ad2) -> (ad1.location > ad2.location ? 1 : -1));
                    }

                    // A missing "shop" array still clears mShopInfoList, so the entry images keep
                    // their last pictures but their clicks stop working.
                    JSONArray shopList = jsonObject.optJSONArray("shop");
                    mShopInfoList.clear();
                    if (shopList != null) {
                        for (int i = 0; i < shopList.length(); i++) {
                            JSONObject obj = shopList.optJSONObject(i);
                            ShopInfo ad = new ShopInfo();
                            ad.imgUrl = obj.optString("imgUrl");
                            ad.mainTitle = obj.optString("mainTitle");
                            ad.subTitle = obj.optString("subTitle");
                            ad.linkAdd = obj.optString("linkAdd");
                            ad.location = obj.optInt("location");
                            ad.urlType = obj.optString("urlType");
                            ad.url = obj.optString("url");

                            mShopInfoList.add(ad);
                        }

                        if (mShopInfoList.size() > 0)
                            Collections.sort(mShopInfoList, (ad1, ad2) -> (ad1.location > ad2.location ? 1 : -1));
                    }
                    // Called even when both lists are empty so that shopAdLv is hidden.
                    updateShopUi();
                }
            }

            @Override
            public void onJsonError(boolean isFromCache, Call call, okhttp3.Response response, Exception e) {

            }
        });
    }

    /**
     * Images are placed by the location field; any other location is ignored, and if two entries
     * share a location the later one in sorted order is loaded last.
     */
    private void updateShopUi() {
        int adCount = mShopInfoList.size();
        for (int i = 0; i < adCount; i++) {
            ShopInfo ad = mShopInfoList.get(i);
            if (ad.location == 1) {
                PhotoLoadUtil.loadImageView(Utils.getFirstUrl(ad.imgUrl), ivShopEntry1, R.drawable.xianshi);
            } else if (ad.location == 2) {
                PhotoLoadUtil.loadImageView(Utils.getFirstUrl(ad.imgUrl), ivShopEntry2, R.drawable.shengxian);
            } else if (ad.location == 3) {
                PhotoLoadUtil.loadImageView(Utils.getFirstUrl(ad.imgUrl), ivShopEntry3, R.drawable.haitao);
            }
        }

        // A new HomeShopAdAdapter is built on each update and given the screen width measured in
        // initView.
        if (mAdInfoList.size() > 0) {
            shopAdLv.setVisibility(View.VISIBLE);
            HomeShopAdAdapter homeShopAdAdapter = new HomeShopAdAdapter(activity, mAdInfoList, width, false);
            shopAdLv.setAdapter(homeShopAdAdapter);
        } else {
            shopAdLv.setVisibility(View.GONE);
        }
    }

    /**
     * Opens EmptyWebView with the given title and url; this is the activity's override of openUrl.
     */
    @Override
    public void openUrl(String title, String url) {
        Intent intent = new Intent(activity, EmptyWebView.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Fetches the shop id and writes it both to mShopId and to SpUtil under "ShopId", where
     * initData reads it back.
     */
    public void getShopId() {
        ApiClient.getInstance().getShopId(activity, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isFromCache, Call call, okhttp3.Response response, Exception e) {
                hideLoading();
                // A failed request is stored as -1 so the tab handler shows its retry toast rather
                // than the no-shop message.
                mShopId = -1;
                spUtil.setValue("ShopId", mShopId);
            }

            @Override
            public void onJsonResponse(boolean isSuccess, JSONObject jsonObject, okhttp3.Request request,
                                       okhttp3.Response response) {
                hideLoading();
                if (response.code() == 200 && jsonObject != null) {
                    try {
                        String status = jsonObject.getString("r");
                        if ("0".equals(status)) {
                            // 返回租外网的shopId
                            if (TextUtils.isEmpty(jsonObject.optString("shopping"))) {
                                mShopId = 0;
                            } else {
                                // A non-numeric "shopping" value throws here; the catch below then
                                // leaves mShopId and the stored value unchanged.
                                int shopId = Integer.parseInt(jsonObject.optString("shopping"));
                                mShopId = shopId;
                            }
                        } else {
                            mShopId = -1;
                        }
                        // Reached only for a 200 response whose id parsed cleanly; a non-200
                        // response changes nothing.
                        spUtil.setValue("ShopId", mShopId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /***点击重新加载***/
    @Override
    public void reLoading() {
        initData();
    }

    /**
     * Entry 0 opens the first middle ad; entries 1 to 3 open mShopInfoList items 0 to 2 in sorted
     * order, each guarded by a size check so a short list makes the tap do nothing.
     */
    @OnClick({R.id.iv_shop_entry0, R.id.iv_shop_entry1, R.id.iv_shop_entry2, R.id.iv_shop_entry3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shop_entry0:
                if (mBagMiddleAdsList.size() > 0) {
                    if (mBagMiddleAdsList.get(0) != null && mBagMiddleAdsList.get(0).getUrl() != null) {
                        Ads ad = mBagMiddleAdsList.get(0);
                        AppUtils.openUrl(activity, ad.getMainTitle(), ad.getUrl(), ad.getUrlType(), 0);
                    }
                }
                break;
            case R.id.iv_shop_entry1:
                if (mShopInfoList.size() > 0) {
                    // Requires linkAdd to be non-null, then opens the item's url with its urlType.
                    if (mShopInfoList.get(0) != null && mShopInfoList.get(0).linkAdd != null) {
                        ShopInfo ad = mShopInfoList.get(0);
                        AppUtils.openUrl(activity, ad.mainTitle, ad.url, ad.urlType, 0);
                    }
                }
                break;
            case R.id.iv_shop_entry2:
                if (mShopInfoList.size() > 1) {
                    if (mShopInfoList.get(1) != null && mShopInfoList.get(1).linkAdd != null) {
                        ShopInfo ad = mShopInfoList.get(1);
                        AppUtils.openUrl(activity, ad.mainTitle, ad.url, ad.urlType, 0);
                    }
                }
                break;
            case R.id.iv_shop_entry3:
                if (mShopInfoList.size() > 2) {
                    if (mShopInfoList.get(2) != null && mShopInfoList.get(2).linkAdd != null) {
                        ShopInfo ad = mShopInfoList.get(2);
                        AppUtils.openUrl(activity, ad.mainTitle, ad.url, ad.urlType, 0);
                    }
                }
                break;
        }
    }

}
