/*
 * Form screen for posting a request to rent or buy a property: it collects owner name and phone, a
 * title, a price range, a region and type-specific choices (area, layout, decoration, parking
 * project), and FindHousePresenter reads them through the FindHouseContract.View getters. initView
 * takes the deal type and property type from the Intent, then initData uses them to pick the
 * title, the option lists and which rows are shown. Region picking is a popup chain: the presenter
 * is asked for provinces, then cities, then counties, and each fill method wires the click that
 * triggers the next query. Picks stay temporary until a leaf is reached, and only then are they
 * copied into the final fields. Submitting runs checkInput before presenter.publish, and
 * hideLoadPage closes the form and opens MyHouseActivity.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.bean.house.ProjectBean;
import com.renvelor.brc.mvp.bean.house.RegionBean;
import com.renvelor.brc.mvp.contract.FindHouseContract;
import com.renvelor.brc.mvp.presenter.FindHousePresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.UiUtils;
import com.renvelor.brc.widget.LocationPopupWindow2;
import com.renvelor.brc.widget.VillagePopupWindow;

import java.util.List;

/**
 * Acts as the contract's View; every getter below is a value the presenter can read when it
 * queries regions or publishes.
 */
public class FindHouseResourceActivity extends BaseActivity2 implements FindHouseContract.View {

    private final String[] PRICE_SELL_RANGE = UiUtils.getStringArray(R.array.price_sell_range);
    private final String[] PRICE_RENT_RANGE = UiUtils.getStringArray(R.array.price_rent_range);
    /**
     * Sentinel for the area and layout codes, which store list position plus one, so 0 can only
     * mean "nothing picked yet".
     */
    private static final int NOT_SELECT = 0;

    @BindView(R.id.tv_province_title)
    TextView tvProvinceTitle;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_house_area_name)
    TextView tvHouseAreaName;
    @BindView(R.id.tv_house_area)
    TextView tvHouseArea;
    @BindView(R.id.tv_house_layout_title)
    TextView tvHouseLayoutTitle;
    @BindView(R.id.tv_house_layout)
    TextView tvHouseLayout;
    @BindView(R.id.tv_price_interval_title)
    TextView tvPriceIntervalTitle;
    @BindView(R.id.tv_price_interval)
    TextView tvPriceInterval;
    @BindView(R.id.et_owner_name)
    EditText etOwnerName;
    @BindView(R.id.et_owner_tel)
    EditText etOwnerTel;
    @BindView(R.id.et_additional_info)
    EditText etAdditionalInfo;

    @BindView(R.id.rb_no_decoration_shops)
    RadioButton rbNoDecorationShops;
    @BindView(R.id.rl_decoration_station_shops)
    RelativeLayout rlDecorationStationShops;
    @BindView(R.id.rb_have_decoration_shops)
    RadioButton rbHaveDecorationShops;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_additional_info)
    TextView tvAdditionalInfo;
    @BindView(R.id.et_rent_title)
    EditText etRentTitle;
    @BindView(R.id.tv_rent_title)
    TextView tvRentTitle;
    @BindView(R.id.action_btn)
    RelativeLayout actionBtn;
    @BindView(R.id.rl_in_village)
    RelativeLayout rlInVillage;
    @BindView(R.id.rl_decoration_station)
    RelativeLayout rlDecorationStation;
    @BindView(R.id.tv_project_title)
    TextView tvProjectTitle;
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.iv_decoration)
    TextView ivDecoration;
    @BindView(R.id.rb_full_decoration)
    RadioButton rbFullDecoration;
    @BindView(R.id.rb_normal_decoration)
    RadioButton rbNormalDecoration;
    @BindView(R.id.rb_no_decoration)
    RadioButton rbNoDecoration;
    @BindView(R.id.iv_decoration1)
    TextView ivDecoration1;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    @BindView(R.id.rl_house_type)
    RelativeLayout rlHouseType;

    // 发布页面的交易类型，默认 3 为求租
    private int mType = 3;
    /**
     * Property type: 1, 2 and 3 share the residential-style form, 4 is a parking space and 5 is a
     * shop; it defaults to 1 and is replaced from the Intent in initView.
     */
    private int mHouseType = 1;
    /**
     * Never reassigned in this class, so it keeps the NOT_SELECT value.
     */
    private int mPayType = NOT_SELECT;
    private int mHouseLayout = NOT_SELECT;
    private int mOrientation = NOT_SELECT;
    private int mAreaType = NOT_SELECT;
    /**
     * Unlike area and layout, this holds the raw list position, so its initial 0 cannot be told
     * apart from picking the first entry.
     */
    private int mPriceType = NOT_SELECT;
    private int mParkingSpaceFloor = NOT_SELECT; // 车位楼层
    private int mParkingSpaceType = NOT_SELECT;  // 车位类型

    /**
     * Chosen in initData from the property and deal type; the lists back the picker dialogs in
     * onViewClicked.
     */
    private String[] mPriceRangeList;
    private String[] mHouseLayoutList;
    private String[] mAreaRangeList;

    /**
     * In-progress region picks, changed on each popup click; the tmp id getters expose them while
     * the chain is still being walked.
     */
    private RegionBean mProvince;
    private RegionBean mCity;
    private RegionBean mCountry;
    /**
     * Committed region, copied from the temporary picks only when a leaf city or county is chosen,
     * so abandoning the popup halfway leaves the previous committed region in place.
     */
    private RegionBean mFinalProvince;
    private RegionBean mFinalCity;
    private RegionBean mFinalCountry;
    /**
     * Can be set without mProject when the village popup returns only a typed name, so
     * getProjectId may still give "" or an earlier project's id.
     */
    private String mProjectName;
    private ProjectBean mProject;

    private VillagePopupWindow mVillagePopupWindow;
    private LocationPopupWindow2 mLocationPopupWindow;

    private FindHousePresenter mFindHousePresenter;

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public int getRightTitle() {
        return R.string.string_order_publish;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_house;
    }

    @Override
    public FindHousePresenter createPresenter() {
        // Created lazily and cached, so repeated calls return the same presenter that the click
        // handlers use.
        if (mFindHousePresenter == null) {
            mFindHousePresenter = new FindHousePresenter();
        }
        return mFindHousePresenter;
    }

    @Override
    public void initView() {
        // Pre-fills contact fields from saved login values; the user can still edit them before
        // submitting.
        etOwnerName.setText(spUtil.getStringValue("loginName"));
        etOwnerTel.setText(spUtil.getStringValue("loginPhone"));
        if (getIntent() != null) {
            // 3 means rent and anything else is treated as buy; see getDealType.
            mType = getIntent().getIntExtra("house_deal_type", 3);
            mHouseType = getIntent().getIntExtra("house_rent_sall_type", 1);
        }
    }

    @Override
    public void initData() {
        super.initData();

        // 按房源类型设置标题、价格区间和需要显示的选项
        if (mHouseType == 4) {

            rlInVillage.setVisibility(View.VISIBLE);

            if(mType==3) {
                tvTitle.setText("车位求租");
                mPriceRangeList = UiUtils.getStringArray(R.array.parking_space_rent_price);
            }else{
                tvTitle.setText("车位求售");
                mPriceRangeList = UiUtils.getStringArray(R.array.parking_space_sell_price);
            }

        } else if (mHouseType == 5) {

            // Shops (type 5) show a shop decoration row and an area picker; renting reuses the
            // general rent price list while buying has a shop-specific one.
            rlDecorationStationShops.setVisibility(View.VISIBLE);
            rlArea.setVisibility(View.VISIBLE);

            mAreaRangeList = UiUtils.getStringArray(R.array.shops_area);

            if (mType == 3) {
                tvTitle.setText("商铺求租");
                mPriceRangeList = UiUtils.getStringArray(R.array.price_rent_range);
            } else {
                tvTitle.setText("商铺求售");
                mPriceRangeList = UiUtils.getStringArray(R.array.shops_sell_price);
            }
        } else {

            // Types 1 to 3 differ only in title; they share the price, layout and area lists and
            // show the decoration, layout and area rows.
            if (mHouseType == 1) {
                if (mType == 3) {
                    tvTitle.setText("住宅求租");
                } else {
                    tvTitle.setText("住宅求售");
                }

            } else if (mHouseType == 2) {

                if (mType == 3) {
                    tvTitle.setText("公寓求租");
                } else {
                    tvTitle.setText("公寓求售");
                }


            } else if (mHouseType == 3) {
                if (mType == 3) {
                    tvTitle.setText("写字楼求租");
                } else {
                    tvTitle.setText("写字楼求售");
                }

            }

            if (mType == 3) {
                mPriceRangeList = UiUtils.getStringArray(R.array.price_rent_range);
            } else {
                mPriceRangeList = UiUtils.getStringArray(R.array.price_sell_range);
            }

            mHouseLayoutList = UiUtils.getStringArray(R.array.house_layout);
            mAreaRangeList = UiUtils.getStringArray(R.array.house_area);

            rlDecorationStation.setVisibility(View.VISIBLE);
            rlHouseType.setVisibility(View.VISIBLE);
            rlArea.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_province)
    public void areaClick() {
        // Closes the keyboard first so it does not cover the bottom-anchored popup.
        hideSoftInputMethod(tvProvince);
        // The first click asks the presenter for provinces, and fillProvinces builds and shows the
        // popup; later clicks reopen that same popup and keep its state.
        if (mLocationPopupWindow == null) {
            mFindHousePresenter.queryProvinces();
        } else {
            mLocationPopupWindow.showAtLocation(tvProvince, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public void hideSoftInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Uses the window token of the given view, so any view attached to this window works.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void actionClick() {
        if (checkInput()) {
            // The property type is passed on; the presenter reads the other fields back through
            // the getters.
            mFindHousePresenter.publish(mHouseType);
        }
    }

    /**
     * Checks fields in screen order and stops at the first failure, showing its message and
     * focusing that field, so only one error appears per tap.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(getOwnerName())) {
            showMsg(R.string.no_owner_name_tip);
            etOwnerName.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(getOwnerTel())) {
            showMsg(R.string.no_owner_tel_tip);
            etOwnerTel.requestFocus();
            return false;
        }

        // Requires exactly 11 characters after trimming; length is the only thing checked here.
        // For example "1380013800" (10 digits) is rejected.
        if (getOwnerTel().length() != 11) {
            showMsg(R.string.err_owner_tel_tip);
            etOwnerTel.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(getRentTitle())) {
            showMsg(R.string.no_house_title_tip);
            etRentTitle.requestFocus();
            return false;
        }

        // The price code is the list position, and position 0 (不限) is a valid choice.
        if (TextUtils.isEmpty(tvPriceInterval.getText())) {
            showMsg(R.string.no_house_price_interval_tip);
            tvPriceInterval.requestFocus();
            return false;
        }

        // The region text is set only when a leaf is chosen in the popup chain, so an empty label
        // means no finished region pick.
        if (TextUtils.isEmpty(tvProvince.getText().toString().trim())) {
            showMsg(R.string.no_region_tip);
            tvProvince.requestFocus();
            return false;
        }

        /**
         * 判断是哪种类型，住宅 ，公寓写字楼是一致的
         *
         * 车位要判断的是是否有选择项目
         *
         * 商铺:不需要判断门
         *
         */

            if (mHouseType == 1 || mHouseType == 2 || mHouseType == 3) {
                // Area and layout codes are position plus one, so 0 here means the picker was
                // never used.
                if(getHouseArea()==0){
                    showMsg(R.string.no_house_area_selsct_tip);
                    tvHouseArea.requestFocus();
                    return false;
                }
                if (getHouseDoor() == 0) {
                    showMsg(R.string.no_house_layout_tip);
                    tvHouseLayout.requestFocus();
                    return false;
                }
            }else if (mHouseType == 4) {//车位判断是否选择了小区
                // Checks the label rather than mProject, so a typed project name from the village
                // popup also passes.
                if (TextUtils.isEmpty(tvProject.getText().toString())) {
                    showMsg(R.string.no_project_tip);
                    tvProject.requestFocus();
                    return false;
                }
            } else if (mHouseType == 5) {//商铺就判断是否选择了面积
                if(getHouseArea()==0){
                    showMsg(R.string.no_house_area_selsct_tip);
                    tvHouseArea.requestFocus();
                    return false;
                }
            }


        return true;
    }

    @Override
    public String getProjectName() {
        return mProjectName;
    }

    @Override
    public String getOwnerName() {
        return etOwnerName.getText().toString().trim();
    }

    @Override
    public String getOwnerTel() {
        return etOwnerTel.getText().toString().trim();
    }

    @Override
    public String getAdditionDes() {
        return etAdditionalInfo.getText().toString().trim();
    }

    @Override
    public int getHouseDoor() {
        return mHouseLayout;
    }

    @Override
    public String getRentTitle() {
        // Not trimmed, unlike the other text getters, so a title made only of spaces passes the
        // empty check.
        return etRentTitle.getText().toString();
    }

    @Override
    public int getHouseArea() {
        return mAreaType;
    }

    @Override
    public int getcategory() {
        return mHouseType;
    }

    /**
     * Maps the radio buttons to codes: full 0, none 1, normal 2; if none is checked it falls back
     * to 0, the same as full.
     */
    @Override
    public int getHouseRenovation() {
        if (rbFullDecoration.isChecked()) {
            return 0;
        } else if (rbNoDecoration.isChecked()) {
            return 1;
        } else if (rbNormalDecoration.isChecked()) {
            return 2;
        }

        return 0;
    }

    @Override
    public void fillProvinces(List<RegionBean> provinces) {
        // Builds and shows the popup only on the first call; later calls just replace the province
        // click handler.
        if (mLocationPopupWindow == null) {
            mLocationPopupWindow = new LocationPopupWindow2(this);
            mLocationPopupWindow.setProvinces(provinces);
            mLocationPopupWindow.showAtLocation(tvProvince, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        mLocationPopupWindow.setOnProvinceClick(province -> {
            // A new province clears any city and county so stale ids are not sent with the next
            // query.
            mProvince = province;
            mCity = null;
            mCountry = null;
            mFindHousePresenter.queryCities();
        });
    }

    @Override
    public void fillCities(List<RegionBean> cities) {
        if (mLocationPopupWindow != null) {
            mLocationPopupWindow.setCities(cities);
            mLocationPopupWindow.setOnCityClick(city -> {
                mCity = city;
                mCountry = null;
                // A city with children needs a county step; otherwise the city is the leaf, the
                // label becomes "Province City" and the county stays null, so getFinalCountryId
                // returns -1.
                if (city.children) {
                    mFindHousePresenter.queryCountries();
                } else {
                    tvProvince.setText(mProvince.name + " " + mCity.name);
                    mLocationPopupWindow.dismiss();
                    locationFinalSelected();
                }
            });
        }
    }

    @Override
    public void fillCountries(List<RegionBean> countries) {
        if (mLocationPopupWindow != null) {
            mLocationPopupWindow.setCountries(countries);
            // A county is always a leaf: it sets the three-part label, closes the popup and
            // commits the selection.
            mLocationPopupWindow.setOnCountryClick(country -> {
                mCountry = country;
                tvProvince.setText(mProvince.name + " " + mCity.name + " " + mCountry.name);
                mLocationPopupWindow.dismiss();
                locationFinalSelected();
            });
        }
    }

    /**
     * Copies the temporary picks as one set so the final ids always describe a single completed
     * path.
     */
    private void locationFinalSelected() {
        mFinalProvince = mProvince;
        mFinalCity = mCity;
        mFinalCountry = mCountry;
    }

    @Override
    public String getProjectId() {
        return mProject != null ? mProject.id : "";
    }

    @Override
    public int getTmpProvinceId() {
        return mProvince != null ? mProvince.id : -1;
    }

    @Override
    public int getTmpCityId() {
        return mCity != null ? mCity.id : -1;
    }

    @Override
    public int getTmpCountryId() {
        return mCountry != null ? mCountry.id : -1;
    }

    @Override
    public int getFinalProvinceId() {
        return mFinalProvince != null ? mFinalProvince.id : -1;
    }

    @Override
    public int getFinalCityId() {
        return mFinalCity != null ? mFinalCity.id : -1;
    }

    @Override
    public int getFinalCountryId() {
        return mFinalCountry != null ? mFinalCountry.id : -1;
    }

    @Override
    public int getDealType() {
        // 0 求租 , 1 求售
        return mType == 3 ? 0 : 1;
    }

    @Override
    public int getShopRenovation() {
        // Shop decoration: 1 when "have" is checked, 2 when "none" is checked, and 1 if neither
        // is.
        if (rbHaveDecorationShops.isChecked()) {
            return 1;
        }else if(rbNoDecorationShops.isChecked()){
            return 2;
        }
        return 1;
    }

    @Override
    public int getHousePriceRange() {
        return mPriceType;
    }


    @Override
    public void showLoadPage() {
        showLoading();
    }

    @Override
    public void hideLoadPage() {
        // Finishing and then opening MyHouseActivity with the same type extras takes the user from
        // the form to their listing page for that type.
        hideLoading();
        finish();
        Intent intent = new Intent(this, MyHouseActivity.class);
        intent.putExtra("house_rent_sall_type", mHouseType);
        intent.putExtra("house_deal_type", mType);
        skip(intent);
    }

    @Override
    public String getPageCode() {
        // The code depends only on the deal type and is also the last segment of the full path
        // below.
        return mType == 3 ? "00071" : "00072";
    }

    @Override
    public String getFullPathCode() {
        return "/00/00000/00020/" + getPageCode();
    }

    /**
     * 帮助函数 显示一个仅有list的choice dialog, 只支持本类中的操作
     *
     * @param ss           : 展示供选择项目的String数组
     * @param listener     : 选中某一项后执行的操作
     */
    private void showDialog(String Title, String[] ss, DialogInterface.OnClickListener listener) {
        // The Title argument is not applied to the builder; the dialog shows only the item list.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.DialogArrayTheme);
        // Closes the dialog before running the caller's listener, which receives the tapped
        // position as which.
        alertDialog.setItems(ss, (dialog1, which) -> {
                dialog1.dismiss();
                if (listener != null) {
                    listener.onClick(dialog1, which);
                }
        });
        alertDialog.create().show();
    }


    @OnClick({R.id.tv_price_interval, R.id.tv_house_layout, R.id.tv_house_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_house_area:
                hideSoftInputMethod(tvHouseArea);
                showDialog(getResources().getString(R.string.house_agent_condition), mAreaRangeList, (dialog1, which) -> {
                    // Stores position plus one; for example picking the third area entry (which 2)
                    // saves 3, keeping 0 for "not selected".
                    mAreaType = which + 1;
                    tvHouseArea.setText(mAreaRangeList[which]);
                });
                break;
            case R.id.tv_house_layout:
                hideSoftInputMethod(tvHouseLayout);
                showDialog(getResources().getString(R.string.house_layout), mHouseLayoutList, (dialog1, which) -> {
                    mHouseLayout = which + 1;
                    tvHouseLayout.setText(mHouseLayoutList[which]);
                });
                break;
            case R.id.tv_price_interval:
                hideSoftInputMethod(tvPriceInterval);
                showDialog(getResources().getString(R.string.text_house_price_range), mPriceRangeList, (dialog1, which) -> {
                    // Stores the raw position, so the first entry is saved as 0.
                    mPriceType = which;
                    tvPriceInterval.setText(mPriceRangeList[which]);
                });
                break;
        }
    }

    @OnClick(R.id.tv_project)
    public void projectClick(){
        // A project search needs a region, so the handler returns with a prompt until the region
        // label is filled.
        if(TextUtils.isEmpty(tvProvince.getText().toString().trim())){
            showMsg(R.string.no_location_tip);
            return;
        }

        // The search keyword is the most specific committed id: county if set, else city, else "".
        // For example county -1 and city 42 give "42".
        int countryID = getFinalCountryId();
        int cityId = getFinalCityId();
        String keywords = "";
        if(countryID!=-1){
            keywords = String.valueOf(countryID);
        }else if(cityId!=-1){
            keywords = String.valueOf(cityId);
        }

        // A new popup is built on every click, so no earlier search state carries over.
        mVillagePopupWindow = new VillagePopupWindow(activity, keywords);
        mVillagePopupWindow.showAtLocation();
        mVillagePopupWindow.setOnSelectListener(new VillagePopupWindow.OnSelectListener() {
            @Override
            public void getValue(ProjectBean projectBean) {
                if (projectBean != null) {
                    // A picked project sets both the name and the bean, which supplies
                    // getProjectId.
                    mProjectName = projectBean.projectName;
                    mProject = projectBean;
                    tvProject.setText(projectBean.projectName);
                }
            }

            @Override
            public void getProject(String projectName) {
                if (!TextUtils.isEmpty(projectName)) {
                    // A typed name changes only the name and label; mProject keeps whatever it
                    // held before.
                    mProjectName = projectName;
                    tvProject.setText(projectName);
                }
            }
        });
    }
}
