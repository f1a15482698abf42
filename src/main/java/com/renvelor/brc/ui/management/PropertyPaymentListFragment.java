/*
 * Loads and shows either the outstanding bills or the bill history for one house, depending on the
 * "ishistory" argument read in initData. loadList stores the house and flags, shows the loading
 * page and posts a delayed handler message. The handler then sends one of four requests, chosen by
 * ishistory and mIsLianHua. The matching callback parses the response into bills or historyBills
 * according to payMode: per month (1), per quarter under year header rows (2), or per year (3). It
 * then installs a fresh adapter. For outstanding bills the fragment pushes balance, totals, panel
 * and pay-button state to PropertyPaymentActivity. That activity drives selection through
 * selectAll, uncheckAll and getPayingList.
 */
package com.renvelor.brc.ui.management;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.PropertyBillBean;
import com.renvelor.brc.bean.PropertyHouseList;
import com.renvelor.brc.bean.PropertyQuarter;
import com.renvelor.brc.bean.PropertyYear;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.InitUtil;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same fragment class serves both the outstanding list and the history list; the mode is fixed
 * per instance by the "ishistory" argument.
 */
public class PropertyPaymentListFragment extends BaseFragment {
    /**
     * Assigned in onAttach only when the host is a PropertyPaymentActivity. loadList, the
     * callbacks and CalculatingCost all call its methods.
     */
    private PropertyPaymentActivity activity;
    private PullToRefreshListView bill_list;
    private TextView history_hit;
    /*账单*/
    private ArrayList<PropertyBillBean> bills = new ArrayList<>();
    /*历史账单*/
    private ArrayList<PropertyBillBean> historyBills = new ArrayList<>();
    /**
     * Set by loadList. Every request builder reads resourceId and projectId from it, so a fetch
     * has to follow at least one loadList call.
     */
    private PropertyHouseList currentHouse;
    private BillListAdapter billAdapter;
    private HistoryBillListAdapter historyBillAdapter;
    /*判断是否是历史账单*/
    private boolean ishistory;
    /**
     * Switches to the gateway GET endpoints and to the response fields "status" and "msg" instead
     * of "r" and "m".
     */
    private boolean mIsLianHua;
    /*是否是新的一次请求*/
    private boolean mNewRequest;
    /**
     * Pixel paddings converted from 5, 10 and 15 dp in initContentView. Outstanding rows use left,
     * history rows use h_left, and both use top and bottom.
     */
    private int left, top, bottom, h_left;
    /**
     * Decides whether a callback finishes the pull-to-refresh gesture or hides the loading page,
     * and whether failures show the error page or only a toast.
     */
    private boolean isPullRefresh;
    /*用于计算待缴费用*/
    private BigDecimal currentPayment;
    /**
     * Sum of every fee in every row's arrearList, checked or not; currentPayment holds only the
     * checked rows. Both are built from BigDecimal, so fees such as "0.1" and "0.2" add to exactly
     * 0.3 before being converted to double for the activity.
     */
    private BigDecimal totalPayment;
    // 缴费方式
    private int mPayMode = 1;
    /*工行账单详情*/
    private boolean mIsICBC;
    /**
     * Opaque value passed from loadList straight to the details screen as the "id" extra.
     */
    private String mFeeJiadouActivityId;


    /**
     * Any message triggers a fetch, whatever its what value. The endpoint is chosen from ishistory
     * and mIsLianHua as they stand when the message is handled, not when it was posted. loadList
     * posts with a delay and reLoginToRefreshToken posts with none.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (ishistory) {
                if (mIsLianHua) {
                    searchLHHistoryBill();
                } else {
                    searchHistoryBill();
                }
            } else {
                if (mIsLianHua) {
                    searchLHBill();
                } else {
                    searchBill();
                }
            }
        }
    };

    /**
     * Shared by searchHistoryBill and searchLHHistoryBill; the two endpoints differ only in the
     * success and message field names.
     */
    private OkHttpJsonCallback historyBillCallback = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject obj, Request request, Response response) {
            // Runs before the mNewRequest check, so the loading state is cleared even for a
            // response that is then discarded.
            if (isPullRefresh) {
                bill_list.onRefreshComplete();
            } else {
                hideLoadingPage();
            }
            // preLoadList clears this flag, so any response arriving after it is ignored until
            // loadList sets the flag again.
            if (mNewRequest) {
                // Success is the string "0" in "status" for the gateway and in "r" otherwise.
                // optString yields an empty string for a missing field, which counts as failure.
                String mCode = mIsLianHua ? "status" : "r";
                String code = "0";
                if (code.equals(obj.optString(mCode))) {
                    try {
                        JSONArray jsonArray = obj.getJSONArray("data");
                        // An empty data array shows the blank page and returns before historyBills
                        // is cleared or a new adapter is installed.
                        if (jsonArray.length() == 0) {
                            showBlankPagePage();
                            return;
                        }
                        historyBills.clear();
                        // The pay mode is read from the first record and applied to the whole
                        // list. If parsing yields nothing, mPayMode keeps its previous value.
                        List<PropertyBillBean> data = JSON.parseArray(jsonArray.toString(), PropertyBillBean.class);
                        if (data != null && data.size() > 0) {
                            mPayMode = data.get(0).payMode;
                        }
                        if (mPayMode == 1) {
                            historyBills.addAll(data);
                        } else if (mPayMode == 2) {
                            // Quarterly history: each year entry's "yearData" is parsed as
                            // quarters, each quarter is stamped with the year, and a bare
                            // PropertyQuarter carrying only yearDate is added before them as a
                            // header row. For example, two years of four quarters give ten rows:
                            // header, four quarters, header, four quarters. A year with empty or
                            // missing yearData adds no rows, not even a header.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                List<PropertyQuarter> yearData = JSON.parseArray(jsonObject.optString("yearData"), PropertyQuarter.class);
                                if (yearData != null && yearData.size() > 0) {
                                    String yearDate = jsonObject.optString("yearDate");
                                    for (PropertyQuarter b : yearData) {
                                        b.yearDate = yearDate;
                                    }
                                    PropertyQuarter year = new PropertyQuarter();
                                    year.yearDate = yearDate;
                                    historyBills.add(year);
                                    historyBills.addAll(yearData);
                                }
                            }
                        } else if (mPayMode == 3) {
                            // Yearly records are parsed as PropertyYear and stored in the same
                            // PropertyBillBean list; the adapter casts them back by pay mode.
                            historyBills.addAll(JSON.parseArray(jsonArray.toString(), PropertyYear.class));
                        }
                        history_hit.setVisibility(View.VISIBLE);
                        // Pay mode 1 gets the monthly hint; modes 2 and 3 both get the yearly
                        // hint.
                        history_hit.setText(mPayMode == 1 ? activity.getResources().getString(R.string.history_month_bill_tip) : activity.getResources().getString(R.string.history_year_bill_tip));
                        // A new adapter is created on every successful response instead of
                        // notifying the old one.
                        historyBillAdapter = new HistoryBillListAdapter();
                        bill_list.setAdapter(historyBillAdapter);
                    } catch (JSONException e) {
                        if (!isPullRefresh) {
                            showCodeErrorPage();
                        }
                        e.printStackTrace();
                    }
                } else {
                    // For the gateway, status "100" only shows the error page here; unlike
                    // billCallback, the history path never logs in again.
                    if (mIsLianHua && "100".equals(obj.optString("status"))) {
                        if (!isPullRefresh) {
                            showCodeErrorPage();
                        }
                    } else {
                        if (!isPullRefresh) {
                            showCodeErrorPage();
                        }
                        // Shows the server's own message, taken from "msg" for the gateway and "m"
                        // otherwise.
                        Toast.makeText(activity, obj.optString(mIsLianHua ? "msg" : "m"), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception exception) {
            // Transport or parse failures are not gated on mNewRequest, so a late failure can
            // still replace the current page with the error page.
            if (isPullRefresh) {
                bill_list.onRefreshComplete();
                Toast.makeText(activity, "加载错误！请稍后重试！", Toast.LENGTH_LONG).show();
            } else {
                showCodeErrorPage();
            }
        }
    };

    /**
     * Counts consecutive gateway "100" responses to the bill request. It is reset to 0 on success,
     * on any other failure, and after the retry is given up.
     */
    private int mRefreshTime = 0;

    /**
     * Shared by searchBill and searchLHBill. On success it fills bills, computes the total and
     * drives the activity's payment panel.
     */
    private OkHttpJsonCallback billCallback = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject obj, Request request, Response response) {
            if (isPullRefresh) {
                bill_list.onRefreshComplete();
            } else {
                hideLoadingPage();
            }
            if (mNewRequest) {
                String mCode = mIsLianHua ? "status" : "r";
                String code = "0";
                if (code.equals(obj.optString(mCode))) {
                    // A success clears the relogin counter, so a later expiry gets its own single
                    // retry.
                    mRefreshTime = 0;
                    try {
                        JSONObject jsonObject = obj.getJSONObject("data");
                        // "balanceInfo" and its three string fields are required; if any is
                        // missing, getJSONObject or getString throws and the error page is shown.
                        // The balance is passed on before the arrear list is checked, so it
                        // appears even when nothing is owed.
                        JSONObject balanceObject = jsonObject.getJSONObject("balanceInfo");
                        activity.setBalanceInfo(balanceObject.getString("balance"), balanceObject.getString("balanceId"), balanceObject.getString("accountId"));
                        activity.showOrHidePaymentFees(View.VISIBLE);
                        activity.showOrHidePaymentFees(true);
                        JSONArray jsonArray = jsonObject.getJSONArray("arrearList");
                        // Nothing owed: both totals are zeroed, the panel is hidden, paying is
                        // disabled and the blank page is shown.
                        if (jsonArray == null || jsonArray.length() == 0) {
                            activity.showPanle(View.GONE);
                            activity.payEnable(false);
                            activity.setTotalPayment(0.00);
                            activity.setCurrentPayment(0.00);
                            activity.showPanle(View.GONE);
                            showBlankPagePage();
                            return;
                        }
                        // Unlike the history response, the pay mode comes from the top-level data
                        // object. A missing value gives 0, no branch fills bills, the total stays
                        // zero, and the blank page is shown.
                        mPayMode = jsonObject.optInt("payMode");
                        bills.clear();
                        // The total is rebuilt from zero on every response, so a reload never adds
                        // to a previous sum.
                        totalPayment = new BigDecimal("0");
                        if (mPayMode == 1) {
                            bills.addAll(JSON.parseArray(jsonArray.toString(), PropertyBillBean.class));
                        } else if (mPayMode == 2) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = (JSONObject) jsonArray.get(i);
                                List<PropertyQuarter> yearData = JSON.parseArray(json.optString("yearData"), PropertyQuarter.class);
                                if (yearData != null && yearData.size() > 0) {
                                    String yearDate = json.optString("yearDate");
                                    for (PropertyQuarter b : yearData) {
                                        b.yearDate = yearDate;
                                    }
                                    PropertyQuarter year = new PropertyQuarter();
                                    year.yearDate = yearDate;
                                    bills.add(year);
                                    bills.addAll(yearData);
                                }
                            }
                        } else if (mPayMode == 3) {
                            bills.addAll(JSON.parseArray(jsonArray.toString(), PropertyYear.class));
                        }
                        // Only rows with an arrearList add to the total, so the quarterly year
                        // header rows contribute nothing. For example, fees "120.50" and "79.50"
                        // give a total of 200.00.
                        for (PropertyBillBean bean : bills) {
                            if (bean.arrearList != null) {
                                for (PropertyBillBean.Bill b : bean.arrearList) {
                                    totalPayment = totalPayment.add(new BigDecimal(b.fee));
                                }
                            }
                        }
                        // A zero total is treated like an empty list, even when rows were parsed.
                        if (totalPayment.doubleValue() == 0) {
                            activity.setTotalPayment(0.00);
                            activity.setCurrentPayment(0.00);
                            showBlankPagePage();
                            activity.showPanle(View.GONE);
                            activity.payEnable(false);
                        } else {
                            activity.showPanle(View.VISIBLE);
                            activity.payEnable(true);
                            activity.setTotalPayment(totalPayment.doubleValue());
                            billAdapter = new BillListAdapter();
                            bill_list.setAdapter(billAdapter);
                            // Sets the current payment from the billCheck flags the beans arrived
                            // with; no row is checked or unchecked here.
                            CalculatingCost();
                        }
                    } catch (JSONException e) {
                        if (!isPullRefresh) {
                            showCodeErrorPage();
                        }
                        e.printStackTrace();
                    }
                } else {
                    if (mIsLianHua && "100".equals(obj.optString("status"))) {
                        // token expired: log in again once, then retry
                        if (mRefreshTime++ < 1) {
                            reLoginToRefreshToken();
                        } else {
                            showCodeErrorPage();
                            Toast.makeText(activity, "加载错误！请稍后重试！", Toast.LENGTH_LONG).show();
                            mRefreshTime = 0;
                        }
                    } else {
                        // Any non-"100" failure also resets the counter, so only back-to-back
                        // expiries exhaust the retry.
                        mRefreshTime = 0;
                        if (!isPullRefresh) {
                            showCodeErrorPage();
                        }
                        Toast.makeText(activity, obj.optString(mIsLianHua ? "msg" : "m"), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception exception) {
            if (isPullRefresh) {
                bill_list.onRefreshComplete();
                Toast.makeText(activity, "加载错误！请稍后重试！", Toast.LENGTH_LONG).show();
            } else {
                showCodeErrorPage();
            }
        }
    };

    /**
     * Posts {"resourceId": ...} as JSON. tag(this) lets preLoadList and onDestroy cancel the
     * request through cancelTag(this).
     */
    private void searchHistoryBill() {
        try {
            JSONObject object = new JSONObject();
            object.putOpt("resourceId", currentHouse.resourceId);
            OkHttpUtils.post("https://pm.property.example/xt/app/paymentListHistory.app")
                    .tag(this)
                    .postJson(object.toString())
                    .execute(historyBillCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the contact id read through SpUtil under "contactId", plus the house's resource and
     * project ids, as a JSON body.
     */
    private void searchBill() {
        try {
            SpUtil spUtil = new SpUtil(activity);
            JSONObject object = new JSONObject();
            object.putOpt("contactId", spUtil.getStringValue("contactId"));
            object.putOpt("resourceId", currentHouse.resourceId);
            object.putOpt("projectId", currentHouse.projectId);
            OkHttpUtils.post("https://pm.property.example/xt/app/queryArrearByResourceId.app")
                    .tag(this)
                    .postJson(object.toString())
                    .execute(billCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The gateway history request is a GET whose query string carries the house ids and the app
     * version from InitUtil.getVersion.
     */
    private void searchLHHistoryBill() {
        String url = "https://gateway.partner.example/v1/api/history?resourceId=" + currentHouse.resourceId
                + "&projectId=" + currentHouse.projectId + "&version=" + InitUtil.getVersion();
        OkHttpUtils.get(url).tag(this).execute(historyBillCallback);
    }

    /**
     * Same query as the gateway history request, plus the stored "contactId"; the response goes to
     * billCallback.
     */
    private void searchLHBill() {
        SpUtil spUtil = new SpUtil(activity);
        String url = "https://gateway.partner.example/v1/api/arrear?resourceId=" + currentHouse.resourceId
                + "&projectId=" + currentHouse.projectId
                + "&contactId=" + spUtil.getStringValue("contactId")
                + "&version=" + InitUtil.getVersion();
        OkHttpUtils.get(url).tag(this).execute(billCallback);
    }

    @Override
    public void initContentView(View viewContent) {
        // The dp-to-pixel conversions are done once here and reused by every row the adapters
        // bind.
        bill_list = (PullToRefreshListView) viewContent.findViewById(R.id.bill_list);
        history_hit = (TextView) viewContent.findViewById(R.id.history_hit);
        left = AppUtils.dip2px(getActivity(), 5);
        top = bottom = AppUtils.dip2px(getActivity(), 10);
        h_left = AppUtils.dip2px(getActivity(), 15);
        // Row positions reported by the list are one higher than the data index, so position - 1
        // is used. Rows without an arrearList, such as quarterly year headers, ignore clicks.
        // Other rows open the details screen with the current mode, flags and house.
        bill_list.setOnItemClickListener((parent, view, position, id) -> {
            PropertyBillBean bean;
            if (!ishistory) {
                bean = bills.get(position - 1);
            } else {
                bean = historyBills.get(position - 1);
            }
            if (bean.arrearList != null) {
                Intent detailsIntent = new Intent(getActivity(), PropertyPaymentDetailsActivity.class);
                detailsIntent.putExtra("isLianHua", mIsLianHua);
                detailsIntent.putExtra("icbc", mIsICBC);
                detailsIntent.putExtra("id", mFeeJiadouActivityId);
                detailsIntent.putExtra("payMode", mPayMode);
                if (!ishistory) {
                    detailsIntent.putExtra("ishistory", false);
                    detailsIntent.putExtra("billDetail", bean);
                } else {
                    detailsIntent.putExtra("ishistory", true);
                    detailsIntent.putExtra("historyBillDetail", bean);
                }
                detailsIntent.putExtra("currentHouse", currentHouse);
                // Request code 2; the result is not handled within this class.
                startActivityForResult(detailsIntent, 2);
            }
        });
        // Pull gestures are disabled, so reloading goes only through loadList, preLoadList and
        // reLoading.
        bill_list.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // With any other host, activity stays null.
        if (activity instanceof PropertyPaymentActivity) {
            this.activity = (PropertyPaymentActivity) activity;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle; a missing key defaults to outstanding bills.
        ishistory = getArguments().getBoolean("ishistory", false);
    }

    /**
     * time is the delay in milliseconds before the request. For example, time = 300 shows the
     * loading page, hides the payment panel and disables paying at once, then the handler fetches
     * 300 ms later. The fields are stored even when offline, so reLoading can repeat the call with
     * the same values.
     */
    public void loadList(PropertyHouseList currentHouse, int time, boolean isLianHua, boolean icbc, String id) {
        this.currentHouse = currentHouse;
        this.mIsLianHua = isLianHua;
        mNewRequest = true;
        mIsICBC = icbc;
        mFeeJiadouActivityId = id;
        if (AppUtils.checkNet(activity)) {
            isPullRefresh = false;
            showLoadingPage();
            activity.showOrHidePaymentFees(android.view.View.GONE);
            activity.showPanle(View.GONE);
            activity.payEnable(false);
            // Each call posts its own message, so two calls within the delay produce two requests.
            handler.sendEmptyMessageDelayed(0, time);
        } else {
            showNetErrorPage();
        }
    }

    /**
     * Cancels in-flight requests, marks later responses as stale, empties both lists and refreshes
     * any existing adapters under the loading page. It sends no request itself; a following
     * loadList does that.
     */
    public void preLoadList() {
        OkHttpUtils.getInstance().cancelTag(this);
        mNewRequest = false;
        if (AppUtils.checkNet(activity)) {
            isPullRefresh = false;
            showLoadingPage();
            activity.showOrHidePaymentFees(android.view.View.GONE);
            activity.showPanle(View.GONE);
            activity.payEnable(false);
            historyBills.clear();
            if (historyBillAdapter != null) {
                historyBillAdapter.notifyDataSetChanged();
            }
            bills.clear();
            if (billAdapter != null) {
                billAdapter.notifyDataSetChanged();
            }
        } else {
            showNetErrorPage();
        }
    }


    /**
     * On a successful login, a zero-delay message makes the handler repeat whichever fetch the
     * current flags select; on failure, the error page is shown.
     */
    private void reLoginToRefreshToken() {
        LoginCallBack loginCallBack = new LoginCallBack(new LoginCallBack.ILoginStatusListener() {
            @Override
            public void loginOk() {
                handler.sendEmptyMessageDelayed(0, 0);
            }

            @Override
            public void loginFailed() {
                showCodeErrorPage();
            }
        });
        loginCallBack.login();

    }

    /**
     * Retries with no delay, using the arguments of the last loadList call.
     */
    @Override
    public void reLoading() {
        super.reLoading();
        loadList(currentHouse, 0, mIsLianHua, mIsICBC, mFeeJiadouActivityId);
    }

    /**
     * Sums the fees of checked rows that have an arrearList and sends the result to the activity.
     * For example, checked rows with fees 100 and 50 give 150.0; no checked rows give 0.0.
     */
    private void CalculatingCost() {
        currentPayment = new BigDecimal("0");
        if (bills.size() > 0) {
            for (PropertyBillBean bean : bills) {
                if (bean.billCheck && bean.arrearList != null) {
                    for (PropertyBillBean.Bill b : bean.arrearList) {
                        currentPayment = currentPayment.add(new BigDecimal(b.fee));
                    }
                }
            }
        }
        activity.setCurrentPayment(currentPayment.doubleValue());
    }

    /**
     * Reuses the base fragment's error-page views, with the spinner and retry controls hidden, a
     * fixed image and grey tip text.
     */
    @Override
    public View showBlankPagePage() {
        initErrorPage();
        common_loading.setVisibility(View.GONE);
        reLoading_hit.setVisibility(View.GONE);
        reLoading.setVisibility(View.GONE);
        loading_error_iv.setBackgroundResource(R.drawable.laud_up);
        loading_error_tip.setTextColor(Color.parseColor("#999999"));
        loading_error_tip.setText("君子两清，江湖再见");
        return common_page_state;
    }

    /**
     * Runs even when no adapter exists yet; the current payment always drops to zero.
     */
    public void uncheckAll() {
        if (bills.size() > 0) {
            for (int i = 0; i < bills.size(); i++) {
                bills.get(i).billCheck = false;
            }
            CalculatingCost();
            if (billAdapter != null) {
                billAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Acts only after a successful non-empty bill response has installed billAdapter. Quarterly
     * header rows are checked as well, but they add nothing to the sum.
     */
    public void selectAll() {
        if (bills.size() > 0 && billAdapter != null) {
            for (int i = 0; i < bills.size(); i++) {
                bills.get(i).billCheck = true;
            }
            CalculatingCost();
            billAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true for an empty list. Header rows are included, which works because a row click
     * checks every row up to the clicked one.
     */
    private boolean hasCheckAll() {
        if (bills.size() > 0) {
            for (int i = 0; i < bills.size(); i++) {
                if (!bills.get(i).billCheck) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Flattens the arrear lists of checked rows in list order into a new list; with nothing
     * checked it returns an empty list.
     */
    public ArrayList<PropertyBillBean.Bill> getPayingList() {
        ArrayList<PropertyBillBean.Bill> payingList = new ArrayList<>();
        if (bills != null && bills.size() > 0) {
            for (PropertyBillBean b : bills) {
                if (b.billCheck && b.arrearList != null) {
                    payingList.addAll(b.arrearList);
                }
            }
        }
        return payingList;
    }

    /**
     * Maps the quarter digits "1" to "4" to the matching Chinese numerals; any other value is
     * returned unchanged.
     */
    private String transferQuarter(String billDate) {
        if ("1".equals(billDate)) {
            billDate = "一";
        } else if ("2".equals(billDate)) {
            billDate = "二";
        } else if ("3".equals(billDate)) {
            billDate = "三";
        } else if ("4".equals(billDate)) {
            billDate = "四";
        }
        return billDate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the tagged requests and removing queued messages stops a delayed fetch or
        // late callback from running after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.shop_payment_list_layout;
    }

    /**
     * Binds the outstanding list. Rows have a checkbox, an unpaid label and an amount computed per
     * pay mode.
     */
    class BillListAdapter extends BaseAdapter {
        public int getItemViewType(int position) {
            // Only in quarterly mode can a row be a year header, recognised by a null arrearList.
            // getViewTypeCount reports two types only then, so the ListView recycles header and
            // bill views separately.
            return mPayMode == 2 && bills.get(position).arrearList == null ? 1 : 0;
        }

        public int getViewTypeCount() {
            return mPayMode == 2 ? 2 : 1;
        }

        @Override
        public int getCount() {
            return bills.size();
        }

        @Override
        public Object getItem(int position) {
            return getBillItem(position);
        }

        public PropertyBillBean getBillItem(int position) {
            return bills.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each branch inflates its layout only when there is no recycled view, and reads the
            // holder back from the view's tag.
            if (getItemViewType(position) == 1) {
                ViewHolderTitle vh;
                if (convertView == null) {
                    vh = new ViewHolderTitle();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.billlist_item_title, null);
                    vh.year = (TextView) convertView.findViewById(R.id.tv_year);
                    convertView.setTag(vh);
                }
                vh = (ViewHolderTitle) convertView.getTag();
                PropertyQuarter billBean = (PropertyQuarter) getBillItem(position);
                vh.year.setText(billBean.yearDate + "年");
            } else {
                ViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.billlist_item_layout, null);
                    viewHolder.check_layout = (LinearLayout) convertView.findViewById(R.id.check_layout);
                    viewHolder.historical_layout = (RelativeLayout) convertView.findViewById(R.id.historical_layout);
                    viewHolder.check = (CheckBox) convertView.findViewById(R.id.check);
                    viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                    viewHolder.Amount = (TextView) convertView.findViewById(R.id.Amount);
                    viewHolder.type = (TextView) convertView.findViewById(R.id.type);
                    convertView.setTag(viewHolder);
                }
                viewHolder = (ViewHolder) convertView.getTag();
                PropertyBillBean billBean = getBillItem(position);
                BigDecimal money = BigDecimal.ZERO;
                int res = R.string.amount_details_text;

                // Monthly rows sum their arrearList fees, yearly rows use yearTotal, and quarterly
                // rows use quarterlyTotal. For example, fees "30" and "20.5" show "50.5", while a
                // yearTotal of "100" shows "100.0", because the text comes from doubleValue().
                if (mPayMode == 1 || mPayMode == 3) {
                    if (mPayMode == 1 && billBean.arrearList != null) {
                        for (PropertyBillBean.Bill bill : billBean.arrearList) {
                            money = money.add(new BigDecimal(bill.fee));
                        }
                    }
                    if (mPayMode == 1) {
                        // shareDate is expected in year-dash-month form: the dash becomes 年 and 月
                        // is appended.
                        viewHolder.time.setText(billBean.shareDate.replace("-", "年") + "月");
                    } else {
                        PropertyYear year = (PropertyYear) billBean;
                        viewHolder.time.setText(year.yearDate + "年");
                        money = money.add(new BigDecimal(year.yearTotal));
                        res = R.string.amount_details_y_text;
                    }
                } else if (mPayMode == 2) {
                    PropertyQuarter quarter = (PropertyQuarter) billBean;
                    String month = transferQuarter(quarter.quarter);
                    viewHolder.time.setText(getString(R.string.quarter_index, month));
                    money = money.add(new BigDecimal(quarter.quarterlyTotal));
                    res = R.string.amount_details_q_text;
                }
                viewHolder.Amount.setText(String.format(getResources().getString(res), money.doubleValue() + ""));

                viewHolder.historical_layout.setPadding(left, top, 0, bottom);
                viewHolder.check_layout.setVisibility(View.VISIBLE);
                viewHolder.type.setText("未结清");
                viewHolder.type.setTextColor(Color.parseColor("#FF9515"));
                // The checkbox is set from the bean on every bind because views are recycled
                // between rows.
                if (bills.get(position).billCheck) {
                    viewHolder.check.setChecked(true);
                } else {
                    viewHolder.check.setChecked(false);
                }

                // checking an item checks every earlier item and unchecks every later one
                viewHolder.check_layout.setOnClickListener(new View.OnClickListener() {
                    // Clicking an already checked row still unchecks every later row. For example,
                    // with five rows, a click on position 2 checks rows 0 to 2, unchecks rows 3
                    // and 4, and the activity's check-all state becomes false.
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i <= position; i++) {
                            bills.get(i).billCheck = true;
                        }
                        for (int i = position + 1; i <= PropertyPaymentListFragment.this.bills.size() - 1; i++) {
                            bills.get(i).billCheck = false;
                        }
                        if (hasCheckAll()) {
                            activity.setCheckAll(true);
                        } else {
                            activity.setCheckAll(false);
                        }
                        CalculatingCost();
                        billAdapter.notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Binds the history list with the same row layout, but with the checkbox area hidden and paid
     * amounts instead of outstanding ones.
     */
    class HistoryBillListAdapter extends BaseAdapter {
        @Override
        public int getItemViewType(int position) {
            return mPayMode == 2 && historyBills.get(position).arrearList == null ? 1 : 0;
        }

        @Override
        public int getViewTypeCount() {
            return mPayMode == 2 ? 2 : 1;
        }

        @Override
        public int getCount() {
            return historyBills.size();
        }

        @Override
        public Object getItem(int position) {
            return getBillItem(position);
        }

        public PropertyBillBean getBillItem(int position) {
            return historyBills.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 1) {
                ViewHolderTitle vh;
                if (convertView == null) {
                    vh = new ViewHolderTitle();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.billlist_item_title, null);
                    vh.year = (TextView) convertView.findViewById(R.id.tv_year);
                    convertView.setTag(vh);
                }
                vh = (ViewHolderTitle) convertView.getTag();
                PropertyQuarter billBean = (PropertyQuarter) getBillItem(position);
                vh.year.setText(billBean.yearDate + "年");
            } else {
                ViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.billlist_item_layout, null);
                    viewHolder.check_layout = (LinearLayout) convertView.findViewById(R.id.check_layout);
                    viewHolder.historical_layout = (RelativeLayout) convertView.findViewById(R.id.historical_layout);
                    viewHolder.check = (CheckBox) convertView.findViewById(R.id.check);
                    viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                    viewHolder.Amount = (TextView) convertView.findViewById(R.id.Amount);
                    viewHolder.type = (TextView) convertView.findViewById(R.id.type);
                    convertView.setTag(viewHolder);
                }
                viewHolder = (ViewHolder) convertView.getTag();
                PropertyBillBean billBean = getBillItem(position);
                BigDecimal money = BigDecimal.ZERO;
                int res = R.string.amount_details_text;

                if (mPayMode == 1 || mPayMode == 3) {
                    // Unlike the outstanding list, yearly history rows also sum their arrearList
                    // rather than using yearTotal. Gateway rows use fee and others use paidupFee.
                    // A fee that fails to parse is logged and skipped, so the shown amount covers
                    // only the values that parsed.
                    if (billBean.arrearList != null) {
                        for (PropertyBillBean.Bill bill : billBean.arrearList) {
                            try {
                                money = money.add(mIsLianHua ? new BigDecimal(bill.fee) : new BigDecimal(bill.paidupFee));
                            } catch (Exception e) {
                                Log.e("----- ", bill.toString());
                            }
                        }
                    }
                    if (mPayMode == 1) {
                        viewHolder.time.setText(billBean.shareDate.replace("-", "年") + "月");
                        res = R.string.amount_history_details_text;
                    } else {
                        PropertyYear year = (PropertyYear) billBean;
                        viewHolder.time.setText(year.yearDate + "年");
                        res = R.string.amount_history_details_y_text;
                    }
                } else if (mPayMode == 2) {
                    PropertyQuarter quarter = (PropertyQuarter) billBean;
                    String month = transferQuarter(quarter.quarter);
                    viewHolder.time.setText(getString(R.string.quarter_index, month));
                    money = money.add(new BigDecimal(quarter.quarterlyTotal));
                    res = R.string.amount_history_details_q_text;
                }
                viewHolder.Amount.setText(String.format(getResources().getString(res), money.doubleValue() + ""));
                viewHolder.historical_layout.setPadding(h_left, top, 0, bottom);
                // The checkbox area is hidden and the wider h_left padding is applied. The status
                // label is set but kept INVISIBLE, so it still takes up its space.
                viewHolder.check_layout.setVisibility(View.GONE);
                viewHolder.type.setText("已结清");
                viewHolder.type.setVisibility(View.INVISIBLE);
                viewHolder.type.setTextColor(Color.parseColor("#999999"));
            }
            return convertView;
        }
    }

    /**
     * Caches the row views on the inflated view's tag so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public LinearLayout check_layout;
        public RelativeLayout historical_layout;
        public CheckBox check;
        public TextView time;
        public TextView Amount;
        public TextView type;
    }

    /**
     * Holder for the quarterly year header row, which shows only the year.
     */
    public static class ViewHolderTitle {
        public TextView year;
    }
}
