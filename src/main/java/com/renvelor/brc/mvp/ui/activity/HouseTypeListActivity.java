/*
 * Shows a pull-to-refresh list of property listings, filtered through a bar of drop-down menus for
 * region, price band, property type and sale-or-rent. initData reads the list kind from the
 * launching intent; that kind decides which extra bars appear and which price table is offered.
 * Each menu choice writes a field and calls the presenter, which reads the filters back through
 * the getters (province, city, county, type, sign, price index). Results come back through
 * loadSuccess, refreshSuccess or loadMoreSuccess. Region picking is a chain: queryProvinces leads
 * to fillProvinces, a province click leads to fillCities, and a city with children leads to
 * fillCountries.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.bean.house.HouseBean;
import com.renvelor.brc.mvp.bean.house.RegionBean;
import com.renvelor.brc.mvp.contract.ListContract;
import com.renvelor.brc.mvp.presenter.ListPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.mvp.ui.adapter.HouseListAdapter;
import com.renvelor.brc.mvp.ui.adapter.ViewHolder;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.NetUtil;
import com.renvelor.brc.util.UiUtils;
import com.renvelor.brc.widget.LocationPopupWindow;
import com.renvelor.brc.widget.ShowRangListPop;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * Serves both as the list screen and as the source the ListPresenter queries for its current
 * filter values.
 */
public class HouseTypeListActivity extends BaseActivity2<ListContract.View, ListPresenter> implements ListContract.View<HouseBean> {


    /**
     * Views injected by ButterKnife from activity_house_type_list; llBar is the filter bar that
     * every drop-down anchors under.
     */
    @BindView(R.id.prlv_house_list)
    PullToRefreshListView prlvHouseList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.iv_area_tag)
    ImageView ivAreaTag;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_type_tag)
    ImageView ivTypeTag;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price_tag)
    ImageView ivPriceTag;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.iv_sign_tag)
    ImageView ivSignTag;
    @BindView(R.id.rl_area_bar)
    RelativeLayout rlAreaBar;
    @BindView(R.id.rl_type_bar)
    RelativeLayout rlTypeBar;
    @BindView(R.id.rl_price_bar)
    RelativeLayout rlPriceBar;
    @BindView(R.id.rl_sign_bar)
    RelativeLayout rlSignBar;
    @BindView(R.id.ll_bar)
    View llBar;

    private HouseListAdapter mHouseListAdapter;


    /**
     * Region picked in the location popup and null until chosen; the getters then report -1, or
     * the intent's city id in the city's case.
     */
    private RegionBean mProvince;
    private RegionBean mCity;
    private RegionBean mCountry;


    /**
     * Tag of the chosen row in the current price list, sent as-is; 0 before any choice.
     */
    private int mPriceInterval = 0;


    /**
     * Cleared by dispatchTouchEvent when the matching popup was just closed by an outside tap, so
     * the bar click in the same gesture only resets its arrow instead of reopening the menu.
     */
    private boolean mAreaShouldShow = true;
    private boolean mPriceShouldShow = true;
    private boolean mTypeShouldShow = true;
    private boolean mSignShouldShow = true;

    private ShowRangListPop mPopupWindow;

    private boolean mPricePopupWindowOutSideClicked = false;

    /**
     * List kind from the intent extra "house_type"; mHouseType is the value handed to the adapter
     * and to the detail screen.
     */
    private int mListType;

    /**
     * Type code sent to the presenter: "2", "3" or "5" for rows 0 to 2 of sTYPE_RANGE. mSign is
     * the chosen row index of sSIGN_RANGE and starts at 1, the second entry.
     */
    private String mType = "2";
    private int mSign = 1;

    private int mHouseType;
    private int mCityId;

    private String mCityName;


    /**
     * Loaded when the activity object is constructed; showPriceIntervalList picks one of these by
     * list kind, type and sign.
     */
    private final String[] sPRICE_SELL_RANGE = UiUtils.getStringArray(R.array.price_sell_range);
    private final String[] sPRICE_RENT_RANGE = UiUtils.getStringArray(R.array.price_rent_range);
    private final String[] sPARKING_SPACE_RENT_PRICE = UiUtils.getStringArray(R.array.parking_space_rent_price);
    private final String[] sPARKING_SPACE_SELL_PRICE = UiUtils.getStringArray(R.array.parking_space_sell_price);
    private final String[] sSHOPS_SELL_PRICE = UiUtils.getStringArray(R.array.shops_sell_price);

    /**
     * Row order must match the index-to-code mapping in showTypelList and the index stored as
     * mSign.
     */
    private final String[] sTYPE_RANGE = {"公寓", "写字楼", "商铺"};
    private final String[] sSIGN_RANGE = {"出售", "出租"};

    private ShowRangListPop mTypePopWindow;
    private ShowRangListPop mSignPopWindow;

    private LocationPopupWindow mLocationPopupWindow;

    @Override
    public ListPresenter createPresenter() {
        return new ListPresenter();
    }

    @Override
    public void initView() {
        // mHouseType is passed by value, so a later assignment in initData does not reach this
        // adapter.
        mHouseListAdapter = new HouseListAdapter(mHouseType);

        mHouseListAdapter.setOnItemClickListener((holder, position) -> {
            listItemClick(holder, position);
        });

        initListView(mHouseListAdapter, prlvHouseList, null);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_type_list;
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public int getCurrentTitle() {
        // Kinds other than 1 to 3 yield -1 rather than a string resource.
        if (mListType == 1) {
            return R.string.string_buy_new_house;
        } else if (mListType == 2) {
            return R.string.string_second_hand;
        } else if (mListType == 3) {
            return R.string.string_rent_house;
        }
        return -1;
    }

    @Override
    public void initData() {
        // Defaults are list kind 1 and city id 1 when the extras are absent; the area label is
        // replaced only when the city name extra is non-empty.
        mListType = getIntent().getIntExtra("house_type", 1);
        mCityId = getIntent().getIntExtra("loaction_city_id", 1);

        mCityName = getIntent().getStringExtra("loaction_city");
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        if (!TextUtils.isEmpty(mCityName)) {
            tvArea.setText(mCityName);
        }

        // Kinds 1 to 4 map to house type 1 and kind 6 to 4. Kind 5 leaves mHouseType unchanged and
        // reveals the type and sign bars, while kind 6 reveals only the sign bar.
        if (mListType == 1) {
            mHouseType = 1;
        } else if (mListType == 2) {
            mHouseType = 1;
        } else if (mListType == 3) {
            mHouseType = 1;
        } else if (mListType == 4) {
            mHouseType = 1;
        } else if (mListType == 5) {
            rlTypeBar.setVisibility(View.VISIBLE);
            rlSignBar.setVisibility(View.VISIBLE);
        } else if(mListType == 6){
            rlSignBar.setVisibility(View.VISIBLE);
            mHouseType = 4;
        }

        // Called last, so the fields above are already set when the base class's own step runs.
        super.initData();
    }

    public void listItemClick(ViewHolder holder, int position) {
        // Ignores positions at or beyond the current data size; the detail screen opens only when
        // checkLogin passes.
        if (mHouseListAdapter.getData().size() > position) {
            if (AppUtils.checkLogin(activity)) {
                HouseBean houseBean = mHouseListAdapter.getData().get(position);

                Intent intent = new Intent(this, HouseDetailActivity.class);
                intent.putExtra("house_rent_sall_type", mHouseType);
                // The whole HouseBean travels under the key "id", together with mHouseType.
                intent.putExtra("id", houseBean);
                skip(intent);

            }

        }
    }

    @Override
    public void reLoading() {
            loadData();
    }

    @Override
    public void loadData() {
        mPresenter.loadData();
    }

    @Override
    public void refreshData() {
        mPresenter.refreshData();
    }

    @Override
    public void loadMore() {
        mPresenter.loadMore();
    }

    @Override
    public int getHouseType() {
        return mListType;
    }

    @Override
    public int getHousePriceRange() {
        return mPriceInterval;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only ACTION_UP is inspected, and it is handled here before super passes the event on to
        // the views. The ShouldShow flags are therefore already updated when areaBarClick or the
        // other bar handlers read them.
        if (action == MotionEvent.ACTION_UP) {

            if (mLocationPopupWindow != null) {
                // The outside-click flag is cleared once consumed, so the next tap opens the menu
                // normally; the type and sign popups follow the same pattern.
                if (mLocationPopupWindow.isOutSideClicked()) {
                    mAreaShouldShow = false;
                    mLocationPopupWindow.setIsOutSideClicked(false);
                }else{
                    mAreaShouldShow = true;
                }
            }

            // Price uses the activity's own mPricePopupWindowOutSideClicked flag rather than
            // asking mPopupWindow.
            if (mPopupWindow != null) {
                if (mPricePopupWindowOutSideClicked) {
                    mPriceShouldShow = false;
                    mTypePopWindow.setIsOutSideClicked(false);
                    mPricePopupWindowOutSideClicked = false;
                }else{
                    mPriceShouldShow = true;
                }
            }

            if (mTypePopWindow != null) {
                if (mTypePopWindow.isOutSideClicked()) {
                    mTypeShouldShow = false;
                    mTypePopWindow.setIsOutSideClicked(false);
                }else{
                    mTypeShouldShow = true;
                }
            }

            if (mSignPopWindow != null) {
                if (mSignPopWindow.isOutSideClicked()) {
                    mSignShouldShow = false;
                    mSignPopWindow.setIsOutSideClicked(false);
                }else{
                    mSignShouldShow = true;
                }

            }

        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void loadSuccess(List<HouseBean> data) {
        // A full load and a refresh both replace the adapter's rows, while loadMoreSuccess
        // appends; onRefreshComplete ends the pull indicator in all three.
        mHouseListAdapter.clearAll();
        mHouseListAdapter.addAll(data);
        prlvHouseList.onRefreshComplete();
    }

    @Override
    public void refreshSuccess(List<HouseBean> data) {
        mHouseListAdapter.clearAll();
        mHouseListAdapter.addAll(data);
        prlvHouseList.onRefreshComplete();
    }

    @Override
    public void loadMoreSuccess(List<HouseBean> data) {
        mHouseListAdapter.addAll(data);
        prlvHouseList.onRefreshComplete();
    }


    @Override
    public void showHasMore() {
        // Footer text tells whether another page is expected; the footer stays visible in both
        // cases.
        tv_foot_more.setText(getString(R.string.str_jiazaizhong));
        get_more_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoMore() {
        tv_foot_more.setText(getString(R.string.have_no_items));
        get_more_layout.setVisibility(View.VISIBLE);

    }

    @Override
    public void showEmptyView() {
        showBlankPagePage();
    }

    @Override
    public void hideEmptyView() {
        hideLoadingPage();
    }

    @Override
    public void showError(String msg) {
        // A full error page appears only when nothing is listed; with rows already shown, msg is
        // dropped and the list stays. With the network available the code error page is shown,
        // otherwise the network error page.
        if (mHouseListAdapter.getData().size() == 0) {
            if (NetUtil.isNetworkAvailable()) {
                showCodeErrorPage();
            } else {
                showNetErrorPage();
            }
        }
    }

    @Override
    public void fillProvinces(List<RegionBean> provinces) {
        // The popup is built and shown once, on the first province result, and later calls reuse
        // it. Its height fills from the bar's bottom edge to the screen bottom: screen height
        // 1920, bar top 300 and bar height 120 give 1920 - 300 - 120 = 1500.
        if (mLocationPopupWindow == null) {
            //计算高度
            int[] loc = new int[2];
            llBar.getLocationOnScreen(loc);
            int height = UiUtils.getScreenHeight() - loc[1] - llBar.getHeight();
            mLocationPopupWindow = new LocationPopupWindow(this,UiUtils.getScreenWith(),height);
            mLocationPopupWindow.setProvinces(provinces);
            mLocationPopupWindow.showAsDropDown(llBar);
            // Closing the popup by any means resets the area arrow.
            mLocationPopupWindow.setOnDismissListener(() -> {
                ivAreaTag.setImageResource(R.drawable.icon_arrow_down);
            });
        }

        // A province id of 0 stops at province level: the label takes its name, the city column is
        // reset and data reloads. Any other id clears the county and asks the presenter for
        // cities.
        mLocationPopupWindow.setOnProvinceClick(province ->{
            mProvince = province;
            if (province.id == 0) {
                tvArea.setText(mProvince.name);
                mLocationPopupWindow.dismiss();
                mLocationPopupWindow.resetCity();
                mPresenter.loadData();
            }else{
                mCountry = null;
                mPresenter.queryCities();
            }

        });

    }

    @Override
    public void fillCities(List<RegionBean> cities) {
        // Does nothing if the location popup has not been created yet.
        if (mLocationPopupWindow != null) {
            mLocationPopupWindow.setCities(cities);
            mLocationPopupWindow.setOnCityClick(city -> {
                mCity = city;
                // City id 0 stops at province level and shows the province name. A city with
                // children triggers the county query; a city without closes the popup and shows
                // its own name.
                if (city.id == 0) {
                    mLocationPopupWindow.resetCountry();
                    tvArea.setText(mProvince.name);
                    mLocationPopupWindow.dismiss();
                    mPresenter.loadData();
                }else {
                    if (mCity.children) {
                        mPresenter.queryCountries();
                    }else {
                        mLocationPopupWindow.resetCountry();
                        tvArea.setText(mCity.name);
                        mLocationPopupWindow.dismiss();
                        mPresenter.loadData();
                    }

                }
            });
        }

    }

    @Override
    public void fillCountries(List<RegionBean> countries) {
        if (mLocationPopupWindow != null) {
            mLocationPopupWindow.setCountries(countries);
            mLocationPopupWindow.setOnCountryClick(country -> {
                mCountry = country;
                // County id 0 labels the area with the city's name; any county choice closes the
                // popup and reloads.
                if (country.id == 0) {
                    tvArea.setText(mCity.name);
                }else {
                    tvArea.setText(mCountry.name);
                }
                mLocationPopupWindow.dismiss();
                mPresenter.loadData();
            });
        }

    }

    @Override
    public int getProvinceId() {
        return mProvince == null ? -1 : mProvince.id;
    }

    @Override
    public int getCityId() {
        // Until a city is picked, the city id from the intent is reported.
        return mCity == null ? mCityId : mCity.id;
    }

    @Override
    public int getCountryId() {
        return mCountry == null ? -1 : mCountry.id;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public int getSign() {
        return mSign;
    }

    @OnClick(R.id.rl_area_bar)
    public void areaBarClick() {
        // setSyle resets every label and arrow, then highlights the area label; the arrow flips up
        // only when the popup is to be shown.
        setSyle(tvArea);

        ivPriceTag.setImageResource(R.drawable.icon_arrow_down);

        if (mAreaShouldShow) {
            // The first open only asks for provinces; fillProvinces then creates and shows the
            // popup.
            if(mLocationPopupWindow == null){
                mPresenter.queryProvinces();
            }else{
                mLocationPopupWindow.showAsDropDown(llBar);
            }
            ivAreaTag.setImageResource(R.drawable.icon_arrow_up);
        }else {
            ivAreaTag.setImageResource(R.drawable.icon_arrow_down);
        }

    }

    @OnClick(R.id.rl_price_bar)
    public void priceBarClick() {
        setSyle(tvPrice);
        ivAreaTag.setImageResource(R.drawable.icon_arrow_down);
        if (mPriceShouldShow) {
            ivPriceTag.setImageResource(R.drawable.icon_arrow_up);
            showPriceIntervalList();
        }else {
            ivPriceTag.setImageResource(R.drawable.icon_arrow_down);
        }

    }

    private void showTypelList() {

        // A fresh popup is built on each open, and only selections with number 1 are applied. Tags
        // 0, 1 and 2 map to type codes "2", "3" and "5"; "5" also switches the price list to the
        // shop table.
        mTypePopWindow = new ShowRangListPop(activity, sTYPE_RANGE, 1);
        mTypePopWindow.onShow(llBar);
        mTypePopWindow.setOnSelectListener((v, position, number) -> {
                if (number == 1) {
                    if ((int) v.getTag() == 0) {
                        mType = "2";
                    } else if ((int) v.getTag() == 1){
                        mType = "3";
                    } else if ((int) v.getTag() == 2) {
                        mType = "5";
                    }

                    tvType.setText(((TextView)v).getText());
                    mPresenter.loadData();
                }

        });
    }

    private void showSignlList() {

        mSignPopWindow = new ShowRangListPop(activity, sSIGN_RANGE, 1);
        mSignPopWindow.onShow(llBar);
        mSignPopWindow.setOnSelectListener((v, position, number) -> {
            // The row's tag is stored directly as mSign, so row 0 gives 0 and row 1 gives 1. In
            // list kind 6 this picks the parking sale or rent price table. Unlike the type and
            // price menus, number is not checked here.
            mSign = (int)v.getTag();
            tvSign.setText(((TextView)v).getText());
            mPresenter.loadData();
        });

    }

    private void showPriceIntervalList() {
        // Stays empty for list kinds not matched below. For example, kind 6 with mSign 0 shows
        // parking sale prices, and kind 5 with mType "2" shows the general sale range.
        String[] rangList = new String[0];
        if (mListType == 3) {
            rangList = sPRICE_RENT_RANGE;
        } else if (mListType == 1 || mListType == 2 ||mListType == 4){
            rangList = sPRICE_SELL_RANGE;
        } else if(mListType == 5){
            if ("5".equals(mType)) {
                rangList = sSHOPS_SELL_PRICE;
            }else{
                rangList = sPRICE_SELL_RANGE;
            }

        } else if (mListType == 6) {
            if (mSign == 0) {
                rangList = sPARKING_SPACE_SELL_PRICE;
            } else{
                rangList = sPARKING_SPACE_RENT_PRICE;
            }
        }

        mPopupWindow = new ShowRangListPop(activity, rangList,1);
        mPopupWindow.onShow(llBar);
        mPopupWindow.setOnSelectListener((v, position, number) -> {
            if (number == 1) {
                // The row's tag becomes the price index the presenter reads through
                // getHousePriceRange.
                mPriceInterval = (int) v.getTag();
                tvPrice.setText(((TextView)v).getText());
                mPresenter.loadData();
            }
        });
    }

    void onTextChanged() {
        // Asks for a refresh rather than a full load.
        mPresenter.refreshData();
    }

    @Override
    public String getSellCity() {
        return null;
    }

    @Override
    public String getPageCode() {
        // Only kinds 1 to 3 have a page code; others return "", so getFullPathCode ends in a
        // slash. Kind 2, for example, gives "/00/00000/00020/00067".
        if (mListType == 1) {
            return "00066";
        } else if (mListType == 2) {
            return "00067";
        } else if (mListType == 3) {
            return "00068";
        }

        return "";

    }

    @Override
    public String getFullPathCode() {
        return "/00/00000/00020/" + getPageCode();
    }

    /**
     * Used by every bar click to clear earlier highlighting before marking one label with the tab
     * colour.
     */
    private void setSyle(TextView view) {
        tvArea.setTextColor(UiUtils.getColor(R.color.title_cloor));
        tvPrice.setTextColor(UiUtils.getColor(R.color.title_cloor));
        tvSign.setTextColor(UiUtils.getColor(R.color.title_cloor));
        tvType.setTextColor(UiUtils.getColor(R.color.title_cloor));
        ivAreaTag.setImageResource(R.drawable.icon_arrow_down);
        ivTypeTag.setImageResource(R.drawable.icon_arrow_down);
        ivPriceTag.setImageResource(R.drawable.icon_arrow_down);
        ivSignTag.setImageResource(R.drawable.icon_arrow_down);
        view.setTextColor(UiUtils.getColor(R.color.tab_text));
    }

    @OnClick({R.id.rl_sign_bar, R.id.rl_type_bar})
    public void onViewClicked(View view) {
        // Both bars share this handler and follow the price bar's rule: highlight, then open a new
        // menu only if the last tap did not just dismiss one.
        switch (view.getId()) {
            case R.id.rl_sign_bar: {
                setSyle(tvSign);

                if (mSignShouldShow) {
                    ivSignTag.setImageResource(R.drawable.icon_arrow_up);
                    showSignlList();
                }else {
                    ivSignTag.setImageResource(R.drawable.icon_arrow_down);
                }
                break;
            }

            case R.id.rl_type_bar:
                setSyle(tvType);
                if (mTypeShouldShow) {
                    ivTypeTag.setImageResource(R.drawable.icon_arrow_up);
                    showTypelList();
                }else {
                    ivTypeTag.setImageResource(R.drawable.icon_arrow_down);
                }
                break;
        }
    }
}
