/*
 * Shows a user's recharge orders as a paged list that loads 20 records per request from one of two
 * bill-query endpoints, picked by an intent flag. The initial load, pull-to-refresh,
 * scroll-to-bottom load-more and payment-success events all funnel into queryOrder, which reads
 * the shared currentPage and appends to or replaces the orders list that RecordAdapter renders.
 * The pullRefresh and upRefresh flags record which gesture started the request in flight, so the
 * response callback knows which indicator to close and how to handle failure. Tapping a row opens
 * the order's detail screen.
 */
package com.renvelor.brc.ui.management;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.EventBus.PaySucceed;
import com.renvelor.brc.bean.QMOrderBean;
import com.renvelor.brc.ui.BaseEventBusActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonFooterView;
import com.renvelor.brc.widget.mainptr.ClassicPtrFrameLayout;
import com.renvelor.brc.widget.mainptr.PtrDefaultHandler;
import com.renvelor.brc.widget.mainptr.PtrFrameLayout;
import com.renvelor.brc.widget.mainptr.PtrHandler;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录列表
 */
public class QMRechargeRecordActivity extends BaseEventBusActivity {

    private View return_btn; // 返回按钮
    /**
     * Pull-to-refresh container around the list; its handler reloads from page 1.
     */
    private ClassicPtrFrameLayout recordlayout;
    private ListView record;
    private SpUtil sp;
    /**
     * Backing list for RecordAdapter; cleared when page 1 arrives, otherwise appended to.
     */
    private ArrayList<QMOrderBean> orders = new ArrayList<>();
    /**
     * Created lazily on the first successful response; later responses only notify it.
     */
    private RecordAdapter recordAdapter; // 充值记录适配器
    /**
     * Picks which endpoint queryOrder posts to and is forwarded to the detail screen.
     */
    private boolean mIsQianmiPhone; // 千米手机话费
    private View rl_service_call; // 服务热线

    /**
     * One-based page sent to the server; bumped before a load-more request and rolled back when
     * that request fails, so a retry asks for the same page.
     */
    private int currentPage; // 当前页数
    private CommonFooterView footerView;
    /**
     * Set only while a pull-to-refresh request is in flight; when neither flag is set, the
     * response is treated as a full-page load or reload.
     */
    private boolean pullRefresh; // 是否下拉刷新
    /**
     * Set only while a load-more request is in flight; both flags are cleared at the end of each
     * callback.
     */
    private boolean upRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView runs before initData because queryOrder's callback uses footerView and
        // recordlayout, which initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        initView();
        initData();
    }

    private void initView() {
        return_btn = findViewById(R.id.return_btn);
        recordlayout = (ClassicPtrFrameLayout) findViewById(R.id.recordlayout);
        record = (ListView) findViewById(R.id.record);
        rl_service_call = findViewById(R.id.rl_service_call);

        // 返回按钮
        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 充值记录listview item 点击事件
        record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 底部加载更多视图不对应任何订单
                if (recordAdapter != null && position < orders.size()) {
                    Intent intent = new Intent(QMRechargeRecordActivity.this, QMOredrDetailsActivity.class);
                    intent.putExtra("billId", orders.get(position).billId);
                    intent.putExtra("qianmi_phone", mIsQianmiPhone);
                    startActivity(intent);
                }
            }
        });

        // 下拉刷新
        recordlayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without network the header must be closed here, or the refresh spinner would
                // stay open because no request is sent.
                if (!AppUtils.networkFilter(QMRechargeRecordActivity.this.activity)) {
                    recordlayout.refreshComplete();
                    return;
                }
                footerView.reset();
                pullRefresh = true;
                // Page 1 makes the response clear the old rows before adding new ones.
                currentPage = 1; // 从第一页开始
                queryOrder();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes the ListView itself so the pull check looks at the list's scroll
                // position.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, record, header);
            }
        });
        recordlayout.setResistance(1.7f);
        recordlayout.setRatioOfHeaderHeightToRefresh(1.2f);
        recordlayout.setDurationToClose(200);
        recordlayout.setDurationToCloseHeader(300);
        recordlayout.setPullToRefresh(false);
        recordlayout.setKeepHeaderWhenRefresh(true);

        // 加载更多
        footerView = new CommonFooterView(activity);
        // The footer is added here, before any adapter is set; setAdapter only runs later, in the
        // first successful response.
        record.addFooterView(footerView);
        record.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int mLastVisibleItemCount;
            private int mTotalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only once scrolling stops with the last row showing: e.g. first visible 15
                // plus 6 visible equals 21 total, which is 20 orders plus the footer. Auto-loading
                // starts only from the click-to-load state, so a footer that is already loading or
                // finished is not triggered again.
                if (mLastVisibleItemCount == mTotalItemCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    footerView.setVisibility(View.VISIBLE);
                    if (footerView.getLoadingState() == CommonFooterView.CLICK_LOADMORE) {
                        footerView.autoLoading();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Cached because onScrollStateChanged does not receive these counts.
                mLastVisibleItemCount = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });
        footerView.setOnLoadMoreListener(new CommonFooterView.LoadMoreListener() {
            @Override
            public void loading() {
                // Returns before touching currentPage, so a failed network check does not skip a
                // page.
                if (!AppUtils.networkFilter(QMRechargeRecordActivity.this.activity)) {
                    return;
                }
                upRefresh = true;
                currentPage++;
                queryOrder();
            }
        });

        // 服务热线
        rl_service_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri data = Uri.parse("tel:000-00000000");
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, data);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // 获取intent传过来的qianmi_phone参数, 决定请求哪个充值记录接口
        mIsQianmiPhone = getIntent().getBooleanExtra("qianmi_phone", true);
        // Must exist before queryOrder, which reads the user id from it.
        sp = new SpUtil(this);
        currentPage = 1;
        showLoadingPage();
        queryOrder(); // 请求话费充值记录
    }

    @Override
    public void reLoading() {
        // Leaves currentPage unchanged and sets neither flag, so the response hides the full
        // loading page.
        super.reLoading();
        showLoadingPage();
        queryOrder(); // 请求话费充值记录
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(PaySucceed event) {
        // Resetting to page 1 first makes the reload replace the list rather than append to it.
        currentPage = 1; // 充值成功后刷新列表
        reLoading();
    }

    private void queryOrder() { // 请求充值记录
        try {
            // 封装请求参数
            JSONObject data = new JSONObject();
            data.putOpt("userId", sp.getStringValue("contactId"));
            // pageSize goes out as a string while currentPage is sent as a number.
            data.putOpt("pageSize", "20"); // 每页数量
            data.putOpt("currentPage", currentPage); // 当前页数
            // 根据mIsQianmiPhone选择请求地址
            String url = "https://api.example/api/qianmi/bill/queryUserPage";
            if (!mIsQianmiPhone) {
                url = "https://api.example/api/fulu/bill/queryUserPage";
            }

            // 发起请求
            OkHttpUtils.post(url).tag(this)
                    .postJson(data.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonResponse(boolean isSuccess, JSONObject jsonObject, Request request, Response response) {
                            // The indicator matching the request's origin is closed first,
                            // whatever the result.
                            if (pullRefresh) {
                                recordlayout.refreshComplete();
                            } else if (upRefresh) {
                                footerView.loadingComplete();
                            } else {
                                hideLoadingPage();
                            }
                            if (response.code() == 200) {
                                if (jsonObject != null) {
                                    try {
                                        // A code "r" of "0" marks success; any other code shows
                                        // the server's "m" message.
                                        if ("0".equals(jsonObject.getString("r"))) {
                                            JSONObject object = jsonObject.optJSONObject("data");
                                            // totalCount is compared as text, so only the exact
                                            // string "0" shows the blank page.
                                            if ("0".equals(object.optString("totalCount"))) {
                                                showBlankPagePage();
                                            } else {
                                                // When the server reports the page it returned as
                                                // the last one, e.g. currentPage 3 of pageCount 3,
                                                // the footer switches to no-more-data.
                                                if (object.optInt("currentPage") == object.optInt("pageCount")) {
                                                    footerView.setVisibility(View.VISIBLE);
                                                    footerView.noMoreData();
                                                }
                                                JSONArray array = object.optJSONArray("result");

                                                // Page 1 replaces the list (first load, pull
                                                // refresh, after payment); later pages append to it.
                                                if (currentPage == 1) {
                                                    orders.clear();
                                                }
                                                // fastjson maps each element of the result array to
                                                // a QMOrderBean.
                                                orders.addAll(JSON.parseArray(array.toString(), QMOrderBean.class));
                                                if (recordAdapter == null) {
                                                    recordAdapter = new RecordAdapter();
                                                    record.setAdapter(recordAdapter);
                                                } else {
                                                    recordAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        } else {
                                            Toast.makeText(QMRechargeRecordActivity.this.activity, jsonObject.getString("m"), Toast.LENGTH_LONG).show();
                                            // A failed pull refresh keeps the current list; a
                                            // failed load-more marks the footer as errored and
                                            // restores the page number; a failed first load shows
                                            // the error page.
                                            if (!pullRefresh) {
                                                if (upRefresh) {
                                                    footerView.loadingError();
                                                    currentPage--;
                                                } else {
                                                    showCodeErrorPage();
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        hideLoading();
                                    }
                                }
                            } else if (!pullRefresh) {
                                if (upRefresh) {
                                    footerView.loadingError();
                                    currentPage--;
                                } else {
                                    showCodeErrorPage();
                                }
                            }
                            // Both flags are cleared so the next request is not mistaken for a
                            // refresh or load-more.
                            pullRefresh = false;
                            upRefresh = false;
                        }

                        @Override
                        public void onJsonError(boolean isSuccess, Call call, Response response, Exception exception) {
                            toast("请检查网络后再试！");
                            if (pullRefresh) {
                                recordlayout.refreshComplete();
                            } else if (upRefresh) {
                                footerView.loadingError();
                                // The header is closed here too, in addition to the footer error
                                // state.
                                recordlayout.refreshComplete();
                                currentPage--;
                            } else {
                                showCodeErrorPage();
                            }
                            pullRefresh = false;
                            upRefresh = false;
                        }
                    });
        } catch (Exception e) {
            // Reached if building the request body throws; no request is sent and no indicator is
            // changed.
            e.printStackTrace();
        }
    }

    // 充值记录适配器
    public class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public QMOrderBean getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Views are looked up once per inflated row and cached in the tag; recycled rows reuse
            // the holder.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_record, null);

                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.order = (TextView) convertView.findViewById(R.id.order);
                viewHolder.amount = (TextView) convertView.findViewById(R.id.amount);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                viewHolder.state = (TextView) convertView.findViewById(R.id.state);
                convertView.setTag(viewHolder);
            }
            viewHolder = (ViewHolder) convertView.getTag();
            QMOrderBean data = getItem(position);

            viewHolder.title.setText(data.itemName); // 名称
            viewHolder.order.setText("订单编号：" + data.billId); // 订单号
            viewHolder.amount.setText("订单金额：￥" + data.saleAmount); // 金额
            viewHolder.time.setText("订单时间：" + data.orderTime); // 时间

            // billState arrives as a string and is parsed to pick a color and label; both are set
            // together in each case, so a recycled row's old state is overwritten.
            switch (Integer.parseInt(data.billState)) { // 交易状态:10待支付;20充值中;30交易成功;40交易关闭;50支付超时;60订单异常
                case 10:
                    viewHolder.state.setTextColor(Color.parseColor("#FF9515"));
                    viewHolder.state.setText("待支付");
                    break;
                case 20:
                    viewHolder.state.setTextColor(Color.parseColor("#333333"));
                    viewHolder.state.setText("充值中");
                    break;
                case 30:
                    viewHolder.state.setTextColor(Color.parseColor("#666666"));
                    viewHolder.state.setText("交易成功");
                    break;
                case 40:
                    viewHolder.state.setTextColor(Color.parseColor("#666666"));
                    viewHolder.state.setText("交易关闭");
                    break;
                case 50:
                    viewHolder.state.setTextColor(Color.parseColor("#FF5555"));
                    viewHolder.state.setText("支付超时");
                    break;
                case 60:
                    viewHolder.state.setTextColor(Color.parseColor("#FF5555"));
                    viewHolder.state.setText("订单异常");
                    break;
            }

            return convertView;
        }
    }

    /**
     * Static holder for the five TextViews of one row, stored in the row view's tag.
     */
    public static class ViewHolder {
        public TextView title; // 标题
        public TextView order; // 订单号
        public TextView amount;// 金额
        public TextView time; // 订单时间
        public TextView state; // 支付状态
    }
}
