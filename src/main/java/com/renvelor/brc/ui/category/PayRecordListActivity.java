/*
 * Shows a paged, pull-to-refresh list of payment orders for one project and resource, both taken
 * from the launching Intent, and lets the user open, re-pay or cancel an order. initData may first
 * ask the server which payment screen to use, then loadDataList and queryList fetch pages: page 1
 * replaces the adapter's rows and later pages are appended. After each successful load, a Handler
 * message ticks once a second and counts down the seconds of status-1 rows until no row is
 * counting. A status "100" reply from the list or cancel request triggers one login retry, and
 * both requests share the mRefreshTime counter.
 */
package com.renvelor.brc.ui.category;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.NotPayRecordListAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.NotPayItems;
import com.renvelor.brc.bean.OrderInfo;
import com.renvelor.brc.bean.PropertyHouseList;
import com.renvelor.brc.icbcPay.ICBCPayActivity;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.ui.management.LoginCallBack;
import com.renvelor.brc.ui.management.PaymentActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.widget.CommonDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 缴费记录列表页面
 */
public class PayRecordListActivity extends BaseActivity2 implements NotPayRecordListAdapter.OnCancelClickListener {
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.action_btn)
    RelativeLayout actionBtn;
    @BindView(R.id.prlv_pay_list)
    PullToRefreshListView prlv_pay_list;
    /**
     * One-based page number of the last request. A refresh resets it to 1, and load-more
     * increments it before sending the request.
     */
    private int pageNum = 1;
    /**
     * Set true once a later page comes back empty. While it is true, loadMore requests are skipped
     * until a refresh clears it.
     */
    private boolean isMoreData = false;
    private NotPayRecordListAdapter adapter;
    /**
     * Shared by queryList and cancelPayInfo, so a login retry spent by one counts against the
     * other until some reply resets the counter to 0.
     */
    private int mRefreshTime = 0;// 有一次刷新机会
    /**
     * Order confirmed in the cancel dialog. The post-login retry in cancelPayInfo reads this field
     * instead of its captured parameter.
     */
    private NotPayItems mNotPayCurrentItem;

    private String mProjectId;
    private String mResourceId;
    private boolean mRecordDone;//已完成缴费的记录，不再显示账单入口和待缴项
    /**
     * Starts from the "icbc" extra and can be overwritten by the flag in queryPayType's reply.
     * When true, the pay button opens ICBCPayActivity instead of PaymentActivity.
     */
    private boolean mIsICBC = false;
    /**
     * Holds the "m" text from a non-zero getPayType reply. While it is non-empty, the pay button
     * only shows it as a toast.
     */
    private String mCloseTip;

    // 定时器handler
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                // Stays false when no row has status 1 with non-empty seconds, so no further tick
                // is scheduled and the chain ends.
                boolean needTast = false;
                for (NotPayItems item:adapter.getDataSource()){
                    if (item.getStatus()==1&&!TextUtils.isEmpty(item.getSeconds())){
                        int downTime = 0;
                        try{
                            // Example: seconds "5" becomes "4". At "1" the result is 0, so the row
                            // switches to status 0 and keeps its old seconds text.
                            int time = Integer.parseInt(item.getSeconds());
                            downTime = time-1;
                            if (downTime<=0){
                                item.setStatus(0);
                                EventBus.getDefault().post(item);//倒计时结束，发送EventBus通知状态变化
                            }else {
                                item.setSeconds(String.valueOf(downTime));
                            }
                        }catch (Exception e){
                            // A non-numeric seconds value is only logged. The row still sets
                            // needTast, so ticks continue while it keeps status 1.
                            e.printStackTrace();
                        }
                        needTast = true;
                    }
                }
                if (needTast){
                    adapter.notifyDataSetChanged();
                    mHandler.sendEmptyMessageDelayed(1,1000);
                }
            }
        }
    };

    @Override
    public int getRightTitle() {
        // Returns -1 instead of the bill title when the Intent passed record_done.
        if (mRecordDone){
            return -1;
        }
        return R.string.title_bill;
    }

    @Override
    public void actionClick() {
        super.actionClick();
        // Opens the bill screen for the same project and resource ids this list was opened with.
        Intent intent = new Intent(this, DrawBillActivity.class);
        intent.putExtra("projectId", mProjectId);
        intent.putExtra("resourceId", mResourceId);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_not_pay_record;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public int getCurrentTitle() {
        return R.string.action_name;
    }

    @Override
    public void initView() {
        mProjectId = getIntent().getStringExtra("projectId");
        mResourceId = getIntent().getStringExtra("resourceId");
        mRecordDone = getIntent().getBooleanExtra("record_done", false);
        mIsICBC = getIntent().getBooleanExtra("icbc", false);

        // The adapter starts empty and only queryList fills it, so getCount() stays 0 until the
        // first page arrives.
        adapter = new NotPayRecordListAdapter(new ArrayList<>(), activity, R.layout.not_pay_order_item);
        initListView(adapter, prlv_pay_list, null);
        adapter.setOnItemClickListener2(new NotPayRecordListAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position, NotPayItems notPayItems) {
                if (notPayItems != null) {
                    Intent intent = new Intent(PayRecordListActivity.this, FeeOrderDetailsActivity.class);
                    intent.putExtra("item", notPayItems);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnCancelClickListener(this);
        // Re-pay flow: builds an OrderInfo from the row's order id, total fee and project id, with
        // empty contact and tency ids. It launches the chosen payment screen under request code
        // 10001, which onActivityResult checks.
        adapter.setOnPayClickListener(items -> {
            if (!TextUtils.isEmpty(mCloseTip)){
                toast(mCloseTip);
            }else {
                Intent it2=null ;
                // If queryPayType has not answered yet, this still uses the "icbc" Intent value.
                if (mIsICBC){
                    it2 = new Intent(this,ICBCPayActivity.class);
                }else {
                    it2 = new Intent(this, PaymentActivity.class);
                }
                it2.putExtra("pay_again",true);
                // The house object carries only the two ids. Its other fields keep their defaults.
                PropertyHouseList house = new PropertyHouseList();
                house.projectId = mProjectId;
                house.resourceId = mResourceId;
                OrderInfo info = new OrderInfo();
                info.setContactId("");
                info.setOrderId(items.getOrderId());
                info.setTencyId("");
                info.setTotalFee(items.getTotalFee());
                info.setProjectId(items.getProjectId());

                it2.putExtra("data", info);
                it2.putExtra("type", 1);
                it2.putExtra("lianhua",true);
                it2.putExtra("currentHouse",house);
                startActivityForResult(it2, 10001);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the pay screen forwards RESULT_OK to this screen's caller
        // and reloads page 1.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            refreshData();
        }
    }

    @Override
    public void initData() {
        super.initData();
        //页面初始化时先调用接口，判断用户交费的方式，用来页面跳转
        if (!mIsICBC) {
            queryPayType();
        }
        // Runs immediately without waiting for the pay-type reply, so the two requests can finish
        // in either order.
        loadDataList(0);
    }

    private void queryPayType() {
        ApiClient.getInstance().getPayType(this, mProjectId, new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean b, JSONObject jsonObject, Request request, Response response) {
                hideLoading();
                // A status "0" reply with flag "2" selects the ICBC screen, and any other flag
                // selects PaymentActivity. A non-zero status leaves mIsICBC unchanged and stores
                // the message as mCloseTip.
                if ("0".equals(jsonObject.optString("status"))) {
                    if ("2".equals(jsonObject.optString("flag"))) {
                        mIsICBC = true;
                    } else {
                        mIsICBC = false;
                    }
                } else {
                    mCloseTip = jsonObject.optString("m");
                }
            }

            @Override
            public void onJsonError(boolean b, Call call, Response response, Exception e) {
                super.onJsonError(b, call, response, e);
                hideLoading();
            }
        });
    }

    @Override
    public void refreshData() {
        loadDataList(0);
    }


    @Override
    public void loadMore() {
        loadDataList(1);
    }


    public void loadDataList(int refresh) {
        // A value of 0 means refresh from page 1, and any other value asks for the next page.
        // Example: with page 2 shown, loadMore shows the loading footer, sets pageNum to 3, then
        // calls queryList(3).
        if (refresh == 0) {
            pageNum = 1;
            isMoreData = false;
        } else {
            // Once the end has been reached, the call returns without a request or any footer
            // change.
            if (isMoreData) {
                return;
            } else {
                get_more_layout.setVisibility(View.VISIBLE);
                loadMore.setVisibility(View.VISIBLE);
                tv_foot_more.setText(getString(R.string.str_jiazaizhong));
                pageNum = pageNum + 1;
            }

        }
        queryList(pageNum);
    }


    @Override
    public void reLoading() {
        // Repeats the request for the current pageNum without changing it.
        queryList(pageNum);
    }

    /**
     * The parameter shadows the field, so each callback and its login retry use the page number
     * captured when the request was sent.
     */
    private void queryList(final int pageNum) {
        // The full-page loading view appears only while no rows are shown. Otherwise the list
        // stays visible during the request.
        if (adapter.getCount() <= 0) {
            showLoadingPage();
        }
        ApiClient.getInstance().queryAppPaymentInfo(activity, String.valueOf(pageNum), mResourceId, mProjectId, "1", new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean b, JSONObject jsonObject, Request request, Response response) {
                hideLoading();
                hideLoadingPage();
                if (prlv_pay_list != null) {
                    prlv_pay_list.onRefreshComplete();
                }
                loadMore.setVisibility(View.GONE);
                if (jsonObject.optString("status").equals("0")) {
                    // Cancels any pending tick before rows change, so only one countdown chain
                    // runs after this load.
                    mHandler.removeMessages(1);
                    mRefreshTime = 0;
                    try {
                        // Rows sit under data.data. A missing outer data object throws, and the
                        // exception is only logged, leaving the rows unchanged.
                        JSONObject job = jsonObject.getJSONObject("data");
                        JSONArray jobArray = job.optJSONArray("data");
                        List<NotPayItems> itemLists = new ArrayList<NotPayItems>();
                        if (pageNum == 1) {
                            // An empty page 1 shows the blank page and skips removeAll.
                            if (jobArray == null || jobArray.length() == 0) {
                                showBlankPagePage();
                            } else {
                                adapter.removeAll();
                                for (int i = 0; i < jobArray.length(); i++) {
                                    NotPayItems item = NotPayItems.parse(jobArray.getJSONObject(i));
                                    // When mRecordDone, items with status 1 are left out of
                                    // every page.
                                    if (!mRecordDone||item.getStatus()!=1) {
                                        itemLists.add(item);
                                    }
                                }
                                adapter.addItems(itemLists);
                            }
                        } else {
                            // An empty later page marks the end: the footer shows the no-more
                            // text, and isMoreData blocks further loadMore calls.
                            if (jobArray == null || jobArray.length() == 0) {
                                tv_foot_more.setText(getString(R.string.str_wugengduozhifudan));
                                get_more_layout.setVisibility(View.VISIBLE);
                                isMoreData = true;
                            } else {
                                for (int i = 0; i < jobArray.length(); i++) {
                                    NotPayItems item = NotPayItems.parse(jobArray.getJSONObject(i));
                                    if (!mRecordDone||item.getStatus()!=1) {
                                        itemLists.add(item);
                                    }
                                }
                                adapter.addItems(itemLists);
                                get_more_layout.setVisibility(View.GONE);
                                isMoreData = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 启动定时器
                    if (adapter.getCount() != 0) {
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                } else if (jsonObject.optString("status").equals("100") && mRefreshTime++ < 1) {
                    new LoginCallBack(new LoginCallBack.ILoginStatusListener() {
                        @Override
                        public void loginOk() {
                            // After login, the same page number is requested again.
                            queryList(pageNum);
                        }

                        @Override
                        public void loginFailed() {
                            mRefreshTime = 0;
                            showCodeErrorPage();
                        }
                    }).login();
                } else {
                    // 其他状态码，刷新无法获取数据时，停止刷新
                    mRefreshTime = 0;
                    // The error page appears only for page 1, so a failed later page keeps the
                    // rows already loaded.
                    if (pageNum==1){
                        showCodeErrorPage();
                    }
                }
            }

            @Override
            public void onJsonError(boolean b, Call call, Response response, Exception e) {
                super.onJsonError(b, call, response, e);
                hideLoading();
                hideLoadingPage();
                // On a transport failure, the error page replaces the list only when no rows are
                // loaded. Either way the pull-to-refresh spinner is stopped.
                if (adapter.getCount() == 0) {
                    showCodeErrorPage();
                }
                if (prlv_pay_list != null) {
                    prlv_pay_list.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so the handler no longer touches the adapter, then cancels
        // OkHttpUtils requests tagged with this activity.
        mHandler.removeCallbacksAndMessages(null);
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onCancelClick(final NotPayItems item) {
        // 取消订单
        if (item != null) {
            // The left button only dismisses the dialog. The right button stores the item and
            // sends the cancel request.
            new CommonDialog.noIconBuilder(this)
                    .setMessage("是否取消该缴费单？")
                    .setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CommonDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CommonDialog dialog) {
                            dialog.dismiss();
                            mNotPayCurrentItem = item;
                            cancelPayInfo(item);
                        }
                    })
                    .create();
        }
    }

    /**
     * On success the row stays in the list and only its local status becomes 0 before a redraw.
     * The list is not reloaded from the server.
     */
    private void cancelPayInfo(final NotPayItems item) {
        if (item == null) {
            return;
        }
        // Every branch of both callbacks calls hideLoading, so the loading indicator shown here is
        // always cleared.
        showLoading();
        ApiClient.getInstance().cancelPayFailList(activity, item.getOrderId(), item.getProjectId(), new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean b, Call call, Response response, Exception e) {
                hideLoading();
                Toast.makeText(PayRecordListActivity.this, "网络错误，稍后重试!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onJsonResponse(boolean b, JSONObject jsonObject, Request request, Response response) {
                hideLoading();
                if (jsonObject.optString("status").equals("0")) {
                    mRefreshTime = 0;
                    item.setStatus(0);
                    if (adapter.getCount() == 0) {
                        showBlankPagePage();
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                } else if (jsonObject.optString("status").equals("100") && mRefreshTime++ < 1) {
                    new LoginCallBack(new LoginCallBack.ILoginStatusListener() {
                        @Override
                        public void loginOk() {
                            cancelPayInfo(mNotPayCurrentItem);
                        }

                        @Override
                        public void loginFailed() {
                            mRefreshTime = 0;
                            Toast.makeText(PayRecordListActivity.this, "网络错误，稍后重试!", Toast.LENGTH_SHORT).show();
                        }
                    }).login();
                } else {
                    // 其他状态码，重置重试次数并提示错误
                    mRefreshTime = 0;
                    Toast.makeText(PayRecordListActivity.this, "网络错误，稍后重试!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
