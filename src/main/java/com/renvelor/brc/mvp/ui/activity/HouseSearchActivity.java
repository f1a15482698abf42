/*
 * Searches house listings by type and text, shows the results in a pull-to-refresh list and leaves
 * fetching and paging to HouseSearchPresenter. The presenter reads the current filters back
 * through getSign, getSellCity, getProjectName and getProjectId, so each filter field must be set
 * before mPresenter.loadData is called. For type 5 a search uses the typed text directly; for
 * other types the presenter first looks up matching projects, which arrive in fillProjectList as a
 * drop-down, and picking one sets the project filter and reloads. The tv_type drop-down changes
 * mHouseType, swaps the search hint and reloads.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.community.model.ShortEntity;
import com.belsalin.community.view.PopWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvelor.brc.R;
import com.renvelor.brc.mvp.bean.house.HouseBean;
import com.renvelor.brc.mvp.bean.house.ProjectBean;
import com.renvelor.brc.mvp.contract.HouseSearchContract;
import com.renvelor.brc.mvp.presenter.HouseSearchPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.mvp.ui.adapter.HouseListAdapter;
import com.renvelor.brc.mvp.ui.adapter.ViewHolder;
import com.renvelor.brc.mvp.ui.adapter.VillagePopupWindowAdapter;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.NetUtil;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HouseSearchActivity extends BaseActivity2<HouseSearchContract.View, HouseSearchPresenter> implements HouseSearchContract.View<HouseBean> {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.prlv_house_list)
    PullToRefreshListView prlvHouseList;
    @BindView(R.id.ll_main)
    RelativeLayout llMain;
    @BindView(R.id.ll_context)
    LinearLayout llContext;
    @BindView(R.id.tv_type)
    TextView tvType;

    /**
     * Each entry's position plus one becomes its ShortEntity id and so the value of mHouseType;
     * for example the last entry, index 4, gives id "5", which is the type that searches by
     * keyword.
     */
    private static final String[] mItems = {"住宅", "公寓", "写字楼", "车位", "商铺"};

    //用来更新目录的列表
    private ArrayList<ShortEntity> mGoodsKindInfos;
    //弹出框
    private PopWindow mKindPopWindow;
    private HouseListAdapter mHouseListAdapter;
    //默认住宅
    private int mHouseType = 1;

    /**
     * Defaults to 1 until initView reads the intent extra; getSellCity returns it to the
     * presenter.
     */
    private int mSellCity = 1;

    /**
     * Empty strings mean no project filter; a pick in fillProjectList sets both, while a type 5
     * search sets only the name.
     */
    private String mProjectId = "";
    private String mProjectName = "";

    private PopupWindow mVillagePopwindow;
    private RecyclerView mRclVillage;


    @Override
    public HouseSearchPresenter createPresenter() {
        return new HouseSearchPresenter();
    }

    @Override
    public void initView() {
        // Reads the city id under the key "loaction_city_id" and uses 1 when the extra is absent.
        mSellCity =  getIntent().getIntExtra("loaction_city_id",1);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 判断是点击了软键盘的搜索按钮
                    if(!TextUtils.isEmpty(etSearch.getText().toString()) ) {
                        // Type 5 reloads at once with the text as the name filter. Other types
                        // start a project lookup instead, and the list reloads only after a
                        // project is picked in fillProjectList.
                        if (5 == mHouseType){
                            mProjectName = etSearch.getText().toString();
                            mPresenter.loadData();
                        }
                        else {
                            mPresenter.queryProjectList(etSearch.getText().toString());
                        }

                    }
                    else {
                        // Empty text clears the name and project filters and reloads.
                        mProjectName = "";
                        mProjectId = "";
                        mPresenter.loadData();
                    }
                    // Returning true consumes the search action.
                    return true;
                }
                return false;
            }
        });

        // The adapter is created with the starting type, 1.
        mHouseListAdapter = new HouseListAdapter(mHouseType);
        mHouseListAdapter.setOnItemClickListener( (holder, position) -> listItemClick(holder, position));

        // A tapped row opens only when AppUtils.checkLogin(activity) returns true.
        mHouseListAdapter.setOnItemClickListener((holder, position) -> {
            if (AppUtils.checkLogin(activity)) {
                listItemClick(holder, position);
            }
        });
        //初始化ListView
        initListView(mHouseListAdapter, prlvHouseList,null);

        //init relativePopupWindow
        mGoodsKindInfos = new ArrayList<>();

        // Builds entries with ids "1" to "5" and marks only the first as chosen, which matches the
        // default mHouseType of 1.
        for (int i = 0; i < mItems.length; i++) {
            ShortEntity mineReportInfo = new ShortEntity();
            mineReportInfo.setId("" + (i + 1));
            mineReportInfo.setName(mItems[i]);
            if (i == 0) {
                mineReportInfo.setChoosed(true);
            }
            mGoodsKindInfos.add(mineReportInfo);
        }
        mKindPopWindow = new PopWindow(llContext, mGoodsKindInfos, 2);

    }

    public void listItemClick(ViewHolder holder, int position) {
        // Positions at or past the end of the current data are ignored, which guards against rows
        // whose data has since been replaced.
        if (mHouseListAdapter.getData().size() > position) {
            HouseBean houseDetailBean = mHouseListAdapter.getData().get(position);
            Intent intent = new Intent(this, HouseDetailActivity.class);
            // The detail screen gets the current type and the whole HouseBean, stored under the
            // key "id".
            intent.putExtra("house_rent_sall_type", mHouseType);
            intent.putExtra("id", houseDetailBean);
            skip(intent);
        }
    }

    @Override
    public void reLoading() {
        loadData();
    }

    @Override
    public void loadData() {
        // With no network the error page is shown and the presenter is not called.
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
        } else {
            mPresenter.loadData();
        }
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
    public void loadSuccess(List<HouseBean> datas) {
        // A first load and a refresh both replace the list contents, while loadMoreSuccess
        // appends; each one ends the pull-to-refresh indicator.
        mHouseListAdapter.clearAll();
        mHouseListAdapter.addAll(datas);

        prlvHouseList.onRefreshComplete();
    }

    @Override
    public void refreshSuccess(List<HouseBean> datas) {
        mHouseListAdapter.clearAll();
        mHouseListAdapter.addAll(datas);

        prlvHouseList.onRefreshComplete();
    }

    @Override
    public void loadMoreSuccess(List<HouseBean> datas) {
        mHouseListAdapter.addAll(datas);
        prlvHouseList.onRefreshComplete();
    }

    @Override
    public void showHasMore() {
        // The footer is made visible in both showHasMore and showNoMore, and only its text
        // differs.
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

        // An error replaces the screen only when the list is empty, so results already shown stay
        // visible; the page shown depends on NetUtil.isNetworkAvailable.
        if (mHouseListAdapter.getData().size() == 0) {
            if (NetUtil.isNetworkAvailable()) {
                showCodeErrorPage();
            } else {
                showNetErrorPage();
            }
        }
    }

    @Override
    public String getSign() {

        // The house type is sent as a string, for example 3 becomes "3".
        return "" + mHouseType;
    }

    @Override
    public int getSellCity() {
        return mSellCity;
    }

    @Override
    public String getProjectName() {
        return mProjectName;
    }

    @Override
    public String getProjectId() {
        return mProjectId;
    }

    private void showVillagePop() {

        // A new popup is inflated on each call and dropped below etSearch, spanning its full
        // width.
        mVillagePopwindow = getPopupWindow(R.layout.pop_select_village);

        mVillagePopwindow.setFocusable(true);
        if (!mVillagePopwindow.isShowing()) {
            mVillagePopwindow.showAsDropDown(etSearch, 0, 0, Gravity.BOTTOM);
        }

        // The RecyclerView comes from the popup's inflated content, so fillProjectList must call
        // this method before it uses mRclVillage.
        mRclVillage = (RecyclerView) mVillagePopwindow.getContentView().findViewById(R.id.rcl_village);

    }

    @Override
    public void fillProjectList(List<ProjectBean> projectBeanList) {

        // A null or empty result shows a toast and opens no popup.
        if (projectBeanList != null && projectBeanList.size() > 0) {

            showVillagePop();
            mRclVillage.setLayoutManager(new LinearLayoutManager(activity));

            VillagePopupWindowAdapter villagePopupWindowAdapter = new VillagePopupWindowAdapter(R.layout.item_popleft, projectBeanList, activity);
            mRclVillage.setAdapter(villagePopupWindowAdapter);

            // A pick closes the popup, copies the project's id and name into the filter fields,
            // puts the name in the search box and reloads; setText does not fire the editor
            // action, so only this one load runs.
            villagePopupWindowAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {

                if (mVillagePopwindow.isShowing()) {
                    mVillagePopwindow.dismiss();
                }

                ProjectBean projectBean = projectBeanList.get(position);
                // The id is turned into a string, for example 42 becomes "42", because
                // getProjectId returns a String.
                mProjectId = projectBean.id + "";
                mProjectName = projectBean.projectName;
                etSearch.setText(mProjectName);

                mPresenter.loadData();

            });

        } else {
            toast(R.string.have_no_data);
        }


    }

    private PopupWindow getPopupWindow(int layout) {
        LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mLayoutInflater.inflate(layout, null);
        // The last constructor argument, true, makes the popup focusable so it takes key and touch
        // input while it is open.
        PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setFocusable(true);
        // ADJUST_RESIZE lets the popup resize when the soft keyboard appears.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // The background is fully transparent, so the inflated layout supplies all of the popup's
        // visible look.
        mPopupWindow.setBackgroundDrawable(dw);

        return mPopupWindow;
    }


    public void hideSoftInput() {
        View v = this.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus or the input manager is unavailable.
        if (v != null && imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public int getCurrentTitle() {
        return R.string.title_serch;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_search;
    }

    @OnClick(R.id.tv_type)
    public void onViewClicked() {
        //弹出框
            mKindPopWindow = new PopWindow(llContext, mGoodsKindInfos, 2);
        // The keyboard is hidden before the drop-down opens so that it does not cover the list.
        AppUtils.hideSoftInputMethod(activity, tvType);
        mKindPopWindow.showAsDropDown(tvType);
        mKindPopWindow.setOnSelectListener((ShortEntity shortEntity, int index) -> {

            // Callbacks whose index is not 2 are ignored; 2 is the same value the popup was built
            // with.
            if (2 != index) {
                return;
            }

            mHouseType = Integer.parseInt(shortEntity.getId());
            // Clears every choice mark and then marks the entries whose id matches the pick; the
            // list is shared with each new PopWindow, so the next popup shows this choice.
            for (int i = 0; i < mGoodsKindInfos.size(); i++) {
                mGoodsKindInfos.get(i).setChoosed(false);
                if (mGoodsKindInfos.get(i).getId().equals(shortEntity.getId())) {
                    mGoodsKindInfos.get(i).setChoosed(true);
                }
            }
            //获取到房屋类型
            mHouseType = Integer.parseInt(shortEntity.getId());
            tvType.setText(shortEntity.getName());
            // Type 5 searches by keyword, and all other types search by project.
            if( 5 == mHouseType){
                etSearch.setHint("搜索关键字");
            }
            else {
                etSearch.setHint("搜索小区");
            }

            // Reloads with the new type while keeping the current project id and name.
            mPresenter.loadData();

        });
    }
}
