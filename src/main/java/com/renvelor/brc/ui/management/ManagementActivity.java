/*
 * Shows the user's prepaid balance and a pull-to-refresh list of per-house arrears, and opens a
 * recharge screen or a per-house record screen. On every resume, searchBalanceMoney fetches the
 * balance and LoadData(0) reloads the list, each through its own OkHttpJsonCallback. The balance
 * response sets totalFee, which is shown in the header and later passed to PrestoreActivity, and
 * stores balanceId, which gates the recharge button. List rows live in houseArrearageInfo, which
 * the adapter reads directly, so every change is followed by notifyDataSetChanged.
 */
package com.renvelor.brc.ui.management;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.HouseArrearageAdapter;
import com.renvelor.brc.adapter.HouseArrearageInfo;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.UIHelper;
import com.renvelor.brc.util.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagementActivity extends BaseActivity {

    @ViewInject(R.id.return_btn)
    private View back;
    @ViewInject(R.id.total)
    private TextView total;
    /**
     * Formatted balance text; it stays "￥0.00" until a successful balance response replaces it.
     */
    private String totalFee = "￥0.00";
    @ViewInject(R.id.recharge_layout)
    private TextView recharge_layout;
    private HouseArrearageAdapter adapter;

    @ViewInject(R.id.list)
    private PullToRefreshListView listView;

    private ArrayList<HouseArrearageInfo> houseArrearageInfo;

    /**
     * Page counter, reset to 1 on a refresh and increased by one on each load-more request.
     */
    private int pageNum = 1;
    private boolean isMoreData = false;
    private ProgressDialog searchBalanceMoneyDialog;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.onlinepay_activity);
        ViewUtils.inject(this);
        initViews();
    }

    private void initViews() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Recharge is refused when the stored balanceId is empty or "0", so no prepaid account
        // means a toast and no navigation.
        recharge_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil spUtil = new SpUtil(ManagementActivity.this);
                String balanceId = spUtil.getStringValue("balanceId");
                if (balanceId.equals("") || "0".equals(balanceId)) {
                    toast("无预存款账户");
                    return;
                }
                skip(PrestoreActivity.class,
                        totalFee);
            }
        });

        // The adapter holds this same list object, so queryData refills it in place rather than
        // replacing it.
        houseArrearageInfo = new ArrayList<>();
        adapter = new HouseArrearageAdapter(houseArrearageInfo, activity, R.layout.item_arrearage);

        initListView(adapter, listView, showBlankPagePage());
        // The list has a footer and may have headers, so the row is fetched through the parent's
        // adapter, whose positions include them; a tap on the footer yields null and is ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    HouseArrearageInfo info = (HouseArrearageInfo) parent
                            .getAdapter().getItem(position);
                    if (info == null)
                        return;
                    skip(ArrearageRecordActivity.class, info.getresourceId(),
                            info.getprojectName() + info.getresourceName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initListView(BaseAdapter adapter, PullToRefreshListView listView, View blankPage) {
        if (listView != null) {
            // The footer must be added before setAdapter below, because on older ListView versions
            // footers cannot be added once an adapter is set.
            lv_footer = makeView(R.layout.listview_footer);
            listView.getRefreshableView().addFooterView(lv_footer);
            get_more_layout = (LinearLayout) lv_footer
                    .findViewById(R.id.get_moretweet_layout);
            tv_foot_more = (TextView) lv_footer
                    .findViewById(R.id.listview_foot_more);
            loadMore = (ProgressBar) lv_footer
                    .findViewById(R.id.load_more_pg);

            listView.setEmptyView(blankPage);
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Stamps the refresh header with the current date and time, then reloads from
                    // the first page.
                    String label = DateUtils.formatDateTime(
                            activity,
                            System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_ABBREV_ALL);
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                            label);
                    LoadData(0);
                }
            });

            listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                }
            });
            listView.setAdapter(adapter);
        }
    }

    /**
     * Runs on first display and again on each return to this screen, for example after a recharge,
     * so both the balance and the list are refetched.
     */
    @Override
    public void onResume() {
        super.onResume();
        searchBalanceMoney();
        LoadData(0);
    }

    @Override
    public void LoadData(int direction) {
        loadDataList(direction);
    }

    /**
     * Direction 0 means refresh from page 1; any other value means load the next page, which shows
     * the footer's loading row first.
     */
    public void loadDataList(int direction) {
        if (direction == 0) {
            pageNum = 1;
        } else {
            // When isMoreData is true, the request is skipped and pageNum is not increased.
            if (isMoreData) {
                return;
            }
            get_more_layout.setVisibility(View.VISIBLE);
            loadMore.setVisibility(View.VISIBLE);
            tv_foot_more.setVisibility(View.VISIBLE);
            tv_foot_more.setText(getString(R.string.str_jiazaizhong));
            pageNum++;
        }

        queryData();
    }

    private void queryData() {
        showLoading();
        ApiClient.getInstance().queryArrayList(activity, new OkHttpJsonCallback() {

            @Override
            public void onJsonError(boolean isCache, Call call, Response response, Exception e) {
                // Every outcome must stop the pull-to-refresh spinner and hide the footer progress
                // bar, or they would keep showing.
                hideLoading();
                listView.onRefreshComplete();
                loadMore.setVisibility(View.GONE);
                Toast.makeText(ManagementActivity.this, "网络错误，稍后重试!",
                        1000).show();
            }

            @Override
            public void onJsonResponse(boolean isCache, JSONObject data, Request request, Response response) {
                hideLoading();
                listView.onRefreshComplete();
                loadMore.setVisibility(View.GONE);
                if (response.code() == 200) {
                    // Only a body whose "r" field is "0" is treated as success; any other value
                    // leaves the list unchanged.
                    if (null != data && "0".equals(data.optString("r"))) {
                        JSONArray array = data.optJSONArray("data");

                        // The old rows are cleared only when the new array has entries, so an
                        // empty result keeps the previous rows and only shows the blank page.
                        if (null != array && array.length() != 0) {
                            houseArrearageInfo.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.optJSONObject(i);
                                // Null array entries are skipped; for example, three entries with
                                // one null give two rows.
                                if (null != obj) {
                                    houseArrearageInfo.add(HouseArrearageInfo.parse(obj));
                                }
                            }
                            if (!Utils.isEmpty(houseArrearageInfo)) {
                                showBlankPagePage();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showBlankPagePage();
                        }
                    }
                }
            }
        });
    }

    private void searchBalanceMoney() {
        searchBalanceMoneyDialog = UIHelper.createProgressDialog(this, null,
                "加载中", false);
        ApiClient.getInstance().searchBalanceMoney(activity, new OkHttpJsonCallback() {

            @Override
            public void onJsonError(boolean isCache, Call call, Response response, Exception e) {
                // The dialog is cancelled only if it exists and is still showing, so a second
                // cancel cannot happen.
                if ((searchBalanceMoneyDialog != null)
                        && searchBalanceMoneyDialog.isShowing()) {
                    searchBalanceMoneyDialog.cancel();
                }
                Toast.makeText(ManagementActivity.this, "网络错误，稍后重试!",
                        1000).show();
            }

            @Override
            public void onJsonResponse(boolean isCache, JSONObject responseString, Request request, Response response) {
                if ((searchBalanceMoneyDialog != null)
                        && searchBalanceMoneyDialog.isShowing()) {
                    searchBalanceMoneyDialog.cancel();
                }
                if (response.code() == 200 && null != responseString) {
                    try {
                        // get("r") throws JSONException when the field is missing; that case is
                        // caught below and nothing is updated.
                        if (!"".equals(responseString.get("r"))) {

                            if ("0".equals(responseString.optString("r"))) {
                                JSONObject json = responseString
                                        .optJSONObject("data");
                                // If the balance is "12.50", totalFee becomes "￥12.50" after the
                                // prefix below, and the header shows it.
                                totalFee = json.optString("balance");
                                String balanceId = json.optString("balanceId");
                                // balanceId is written to the "Token" preferences with commit,
                                // which writes synchronously before the balance text is set.
                                SharedPreferences sharedPreferences = getSharedPreferences("Token", MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("balanceId", balanceId);
                                editor.commit();
                                totalFee = "￥" + totalFee;
                                total.setText(totalFee);
                            } else if ("1".equals(responseString.optString("r"))) {
                                String message = responseString.optString("m");
                                Toast.makeText(ManagementActivity.this,
                                        message, 1000).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    toast("网络错误");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels OkHttpUtils requests tagged with this activity, so that requests made with that
        // tag do not deliver callbacks after the views are gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
