/*
 * Shows a paged list of house numbers for the hosting BindingProcessActivity and, once a unit is
 * picked, a grid of cen entries that narrows the list further. The first page arrives as a JSON
 * array in the fragment arguments. Later pages and every change of scope go through ApiClient,
 * with one callback per mode, chosen by currentType. page, currentType, currentUnit and currentCen
 * are shared by the load-more footer, reLoading and the callbacks, so a retry or next page repeats
 * the same scope. Tapping a house passes it to a HouseNoFragment found in the activity's fragment
 * manager.
 */
package com.renvelor.brc.ui.boundhouse.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.ui.boundhouse.BindingProcessActivity;
import com.renvelor.brc.ui.boundhouse.adapter.BuildingAdapter;
import com.renvelor.brc.ui.boundhouse.adapter.CenAdapter;
import com.renvelor.brc.ui.boundhouse.bean.BuildingBean;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.widget.CommonFooterView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseNoListFragment extends BaseFragment {

    private LinearLayout floor_layout;

    private GridView floor_gv;
    private ListView house_no_lv;

    /**
     * Set only in onAttach and only when the host is a BindingProcessActivity; every request and
     * adapter here reads it, so it stays null otherwise.
     */
    private BindingProcessActivity activity;

    private CommonFooterView footerView;

    /**
     * 1-based page of the current scope. Load-more raises it before the request, and a failed
     * request past page 1 lowers it again so a retry asks for the same page.
     */
    private int page = 1;

    /**
     * Backing list of houseAdapter. It is cleared only when page 1 arrives, so later pages append
     * to it.
     */
    private ArrayList<BuildingBean> houses = new ArrayList<>();

    /**
     * Filled only from a unit response; backs cenAdapter and floor_gv.
     */
    private ArrayList<BuildingBean> cens = new ArrayList<>();

    private BuildingAdapter houseAdapter;

    private CenAdapter cenAdapter;

    private int currentType = 0;//0 选楼幢 1 选单元 2 选楼层

    /**
     * Set by getHouse for mode 1 and read again by load-more and reLoading, so it must be set
     * before mode 1 is active.
     */
    private BuildingBean currentUnit;

    /**
     * Set by a grid tap before mode 2 starts; read again by load-more and reLoading.
     */
    private BuildingBean currentCen;

    /**
     * True after a new unit is chosen; the unit callback rebuilds the grid only then and clears
     * the flag, so later pages of the same unit leave the grid and its selection alone.
     */
    private boolean isNeedRefreshCen = true;

    @Override
    public void initContentView(View view) {
        floor_layout = (LinearLayout) view.findViewById(R.id.floor_layout);

        floor_gv = (GridView) view.findViewById(R.id.floor_gv);

        house_no_lv = (ListView) view.findViewById(R.id.house_no_lv);
        // Built with the activity, which onAttach must have stored before this runs.
        footerView = new CommonFooterView(activity);
        house_no_lv.addFooterView(footerView);
        // Shows the footer only when scrolling stops with the last row in view. For example, 31 as
        // the first visible position plus 10 visible rows equals a total of 41, which includes the
        // footer row.
        house_no_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastVisibleItemCount;
            private int mTotalItemCount;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mLastVisibleItemCount == mTotalItemCount && scrollState == SCROLL_STATE_IDLE) {
                    footerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mLastVisibleItemCount = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });
        footerView.setOnLoadMoreListener(new CommonFooterView.LoadMoreListener() {
            @Override
            public void loading() {
                // The network check comes before page++, so an offline tap does not skip a page.
                if (!AppUtils.checkNet(activity)) {
                    showNetErrorPage();
                    return;
                }
                page++;
                switch(currentType) {
                    case 0:
                        ApiClient.getInstance().getHouseByBuild(activity, activity.getBuildId(), page + "", getHouseCallback);
                        break;
                    case 1:
                        ApiClient.getInstance().getUnitHouseAndCenByUnitId(activity, currentUnit.getBuildId(), page + "", getUnitHouseCallback);
                        break;
                    case 2:
                        ApiClient.getInstance().getCenHouseAndCenByCenId(activity, currentCen.getBuildId(), page + "", getCenHouseCallback);
                        break;
                }
            }
        });

        // A grid tap switches to mode 2 (one cen entry) and restarts at page 1 with a fresh
        // footer.
        floor_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //当前选择此居间
                if(position == cenAdapter.getSeclection()) {
                    return;
                }
                footerView.reset();
                showLoadingPage();
                page = 1;
                currentType = 2;
                currentCen = cens.get(position);
                ApiClient.getInstance().getCenHouseAndCenByCenId(activity, currentCen.getBuildId(), page + "", getCenHouseCallback);
                // The selection moves as soon as the request is sent, without waiting for the
                // response.
                cenAdapter.setSeclection(position);
                cenAdapter.notifyDataSetChanged();
            }
        });

        house_no_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row has a position after the last house, so taps on it are dropped
                // here.
                if(position >= houses.size()) {
                    return;
                }
                // Only the first HouseNoFragment found receives the house. If none is attached,
                // the tap does nothing.
                for(Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if(f instanceof HouseNoFragment) {
                        ((HouseNoFragment)f).finishProcess(houses.get(position));
                        return;
                    }
                }
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.house_no_list_layout;
    }

    @Override
    public void initData() {
        super.initData();
        // The initial list covers the whole building, so the cen grid is hidden while it is
        // parsed.
        String houseListJson = getArguments().getString("houseList");

        try {
            floor_layout.setVisibility(View.GONE);
            houses.clear();
            JSONArray jsonArray = new JSONArray(houseListJson);
            for(int i = 0; i < jsonArray.length(); i++) {
                houses.add(JSON.parseObject(jsonArray.get(i).toString(), BuildingBean.class));
            }

            // An empty list shows the blank page and returns before any adapter is created.
            if(houses.size() <= 0) {
                showBlankPagePage();
                return;
            }
            if(houseAdapter == null) {
                houseAdapter = new BuildingAdapter(activity, houses, activity.getCity() + activity.getCommunity() + activity.getBuildingNo());
                house_no_lv.setAdapter(houseAdapter);
            } else {
                houseAdapter.notifyDataSetChanged();
            }

            // The code treats 40 rows as a full page; fewer means no further page, so the footer
            // is shown in its no-more state.
            if(houses.size() < 40) {
                footerView.setVisibility(View.VISIBLE);
                footerView.noMoreData();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            showCodeErrorPage();
        }
    }

    /**
     * Switches scope from outside. Type 0 loads the whole building; any other type loads the given
     * unit and marks the grid for a rebuild. Page 1 and a reset footer come first in both cases.
     */
    public void getHouse(int type, BuildingBean unit) {
        page = 1;
        showLoadingPage();
        footerView.reset();
        if(type == 0) {
            currentType = 0;
            ApiClient.getInstance().getHouseByBuild(activity, activity.getBuildId(), page + "", getHouseCallback);
        } else {
            currentType = 1;
            currentUnit = unit;
            isNeedRefreshCen = true;
            ApiClient.getInstance().getUnitHouseAndCenByUnitId(activity, unit.getBuildId(), page + "", getUnitHouseCallback);
        }
    }

    OkHttpJsonCallback getHouseCallback = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isSuccess, JSONObject response, Request request, Response rawResponse) {
            // The loading page and footer spinner stop before the code checks the response. A
            // non-200 code or null body then leaves the list as it was.
            hideLoadingPage();
            footerView.loadingComplete();
            if(rawResponse.code() == 200 && response != null) {
                try {
                    if ("0".equals(response.getString("status"))) {
                        // Only the first page replaces the list; later pages add to it.
                        if(1 == page) houses.clear();
                        floor_layout.setVisibility(View.GONE);
                        JSONArray jsonArray = response.getJSONObject("data").getJSONArray("houseList");
                        for(int i = 0; i < jsonArray.length(); i++) {
                            houses.add(JSON.parseObject(jsonArray.get(i).toString(), BuildingBean.class));
                        }
                        // A blank page is shown only when the first page is empty; an empty later
                        // page keeps the rows already loaded.
                        if(1 == page && houses.size() <= 0) {
                            showBlankPagePage();
                            return;
                        }
                        // Here the total held is compared, not this page's count. For example,
                        // after two pages of 40 the total is 80 and the footer stays open.
                        if(houses.size() < 40) {
                            footerView.noMoreData();
                        }
                        if(houseAdapter == null) {
                            houseAdapter = new BuildingAdapter(activity, houses, activity.getCity() + activity.getCommunity() + activity.getBuildingNo());
                            house_no_lv.setAdapter(houseAdapter);
                        } else {
                            houseAdapter.notifyDataSetChanged();
                        }
                    } else if ("1".equals(response.getString("status"))) {
                        // A status of "1" with data equal to "{}" marks the end of the pages. Any
                        // other status-1 reply shows the server's message, and statuses other than
                        // "0" and "1" are ignored.
                        if("{}".equals(response.getString("data"))) {
                            footerView.noMoreData();
                        } else {
                            Toast.makeText(activity, response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error on page 1 replaces the view with the error page. On later
                    // pages it only shows a toast, so rows already loaded stay visible.
                    if(page == 1) {
                        showCodeErrorPage();
                    } else {
                        Toast.makeText(activity, "加载失败！请重试！", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        @Override
        public void onJsonError(boolean isSuccess, Call call, Response rawResponse, Exception error) {
            footerView.loadingComplete();
            if(page == 1) {
                showCodeErrorPage();
            } else {
                // Undoes the page++ from load-more, so the next attempt asks for the same page.
                page--;
                Toast.makeText(activity, "加载失败！请重试！", Toast.LENGTH_LONG).show();
            }
        }
    };

    OkHttpJsonCallback getUnitHouseCallback = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isSuccess, JSONObject response, Request request, Response rawResponse) {
            hideLoadingPage();
            footerView.loadingComplete();
            if(rawResponse.code() == 200 && response != null) {
                try {
                    if ("0".equals(response.getString("status"))) {
                        JSONObject data = response.getJSONObject("data");
                        // The grid is rebuilt only for the first successful response after a unit
                        // pick.
                        if(isNeedRefreshCen) {
                            cens.clear();
                            JSONArray cenArray = data.getJSONArray("cen");

                            if(cenArray.length() <= 0) {
                                floor_layout.setVisibility(View.GONE);
                            } else {
                                floor_layout.setVisibility(View.VISIBLE);
                                for(int i = 0; i < cenArray.length(); i++) {
                                    cens.add(JSON.parseObject(cenArray.get(i).toString(), BuildingBean.class));
                                    cens.get(i).setBuildName(cens.get(i).getBuildName());
                                }
                                // A new CenAdapter replaces the old one whenever the grid is
                                // rebuilt.
                                cenAdapter = new CenAdapter(activity, cens);
                                floor_gv.setAdapter(cenAdapter);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) floor_gv.getLayoutParams();
                                // Divides the fragment width by the requested column width to get
                                // entries per row, then divides the entry count by that to get
                                // rows. Above 3 rows the height is fixed at 130dp so the grid
                                // scrolls instead of pushing the list down. For example, width
                                // 1080 and column 270 give 4 per row; 14 entries give 3.5, so
                                // 130dp; 12 entries give 3.0, so WRAP_CONTENT.
                                int numRows=getView().getWidth()/floor_gv.getRequestedColumnWidth();
                                int numColumns=cenArray.length();
                                double count= numColumns/(numRows*1.0);
                                if(count>3){
                                    layoutParams.height = AppUtils.dip2px(activity,130);
                                }else {
                                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                }
                                floor_gv.setLayoutParams(layoutParams);
                                floor_gv.requestLayout();
                            }
                        }
                        if(1 == page) houses.clear();
                        JSONArray jsonArray = data.getJSONArray("houseList");
                        for(int i = 0; i < jsonArray.length(); i++) {
                            houses.add(JSON.parseObject(jsonArray.get(i).toString(), BuildingBean.class));
                        }
                        // Unlike building mode, this checks only this page's length, so any page
                        // with fewer than 40 rows ends paging.
                        if(jsonArray.length() < 40) {
                            footerView.noMoreData();
                        }
                        if(houseAdapter == null) {
                            houseAdapter = new BuildingAdapter(activity, houses, activity.getCity() + activity.getCommunity() + activity.getBuildingNo());
                            house_no_lv.setAdapter(houseAdapter);
                        } else {
                            houseAdapter.notifyDataSetChanged();
                        }
                        // Cleared only after the whole success path has run, so a parse error
                        // keeps the grid pending a rebuild on the next attempt.
                        isNeedRefreshCen = false;
                    } else if ("1".equals(response.getString("status"))) {
                        if("{}".equals(response.getString("data"))) {
                            footerView.noMoreData();
                        } else {
                            Toast.makeText(activity, response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(page == 1) {
                        showCodeErrorPage();
                    } else {
                        Toast.makeText(activity, "加载失败！请重试！", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        @Override
        public void onJsonError(boolean isSuccess, Call call, Response rawResponse, Exception error) {
            footerView.loadingComplete();
            if(page == 1) {
                showCodeErrorPage();
            } else {
                page--;
                Toast.makeText(activity, "加载失败！请重试！", Toast.LENGTH_LONG).show();
            }
        }
    };

    OkHttpJsonCallback getCenHouseCallback = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isSuccess, JSONObject response, Request request, Response rawResponse) {
            hideLoadingPage();
            footerView.loadingComplete();
            if(rawResponse.code() == 200 && response != null) {
                try {
                    if ("0".equals(response.getString("status"))) {
                        JSONObject data = response.getJSONObject("data");
                        if(1 == page) houses.clear();
                        // Any failure while reading houseList empties the list rather than showing
                        // the error page.
                        try {
                            JSONArray jsonArray = data.getJSONArray("houseList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                houses.add(JSON.parseObject(jsonArray.get(i).toString(), BuildingBean.class));
                            }
                            if (jsonArray.length() < 40) {
                                footerView.noMoreData();
                            }
                            if (houseAdapter == null) {
                                houseAdapter = new BuildingAdapter(activity, houses, activity.getCity() + activity.getCommunity() + activity.getBuildingNo());
                                house_no_lv.setAdapter(houseAdapter);
                            } else {
                                houseAdapter.notifyDataSetChanged();
                            }
                        } catch(Exception e) {
                            houses.clear();
                            houseAdapter.notifyDataSetChanged();
                        }
                    }else if ("1".equals(response.getString("status"))) {
                        if("{}".equals(response.getString("data"))) {
                            footerView.noMoreData();
                        } else {
                            Toast.makeText(activity, response.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(page == 1) {
                        showCodeErrorPage();
                    } else {
                        Toast.makeText(activity, "加载失败！请重试！", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        @Override
        public void onJsonError(boolean isSuccess, Call call, Response rawResponse, Exception error) {
            footerView.loadingComplete();
            if(page == 1) {
                showCodeErrorPage();
            } else {
                page--;
                Toast.makeText(activity, "加载失败！请重试！", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Runs before initContentView and initData, which both depend on the stored activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof BindingProcessActivity) {
            this.activity = (BindingProcessActivity)activity;
        }
    }

    /**
     * Repeats the request for the current mode and page after an error page, re-checking the
     * network first. Page 1 is never lowered on failure, so a failed first load is retried as page
     * 1.
     */
    @Override
    public void reLoading() {
        super.reLoading();
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
            return;
        }
        showLoadingPage();
        switch(currentType) {
            case 0:
                ApiClient.getInstance().getHouseByBuild(activity, activity.getBuildId(), page + "", getHouseCallback);
                break;
            case 1:
                ApiClient.getInstance().getUnitHouseAndCenByUnitId(activity, currentUnit.getBuildId(), page + "", getUnitHouseCallback);
                break;
            case 2:
                ApiClient.getInstance().getCenHouseAndCenByCenId(activity, currentCen.getBuildId(), page + "", getCenHouseCallback);
                break;
        }
    }
}
