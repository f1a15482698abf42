/*
 * Shows a user's bean balance above a pull-to-refresh list of bean journal entries, with buttons
 * that lead to the activation, password, transfer and QR-code screens. The base list activity
 * drives the flow: initData and reLoading fetch the balance through queryNum, and queryList loads
 * one page of records into getList(). queryList reports back through setCurrentPageNum,
 * setMoreData and responseOk. The balance reply sets mAction, which the transfer, password,
 * activation and QR handlers read to decide whether to act. EventBus events posted by other
 * screens update that state or start a reload, and both the return button and the back key reopen
 * MainTabActivity when AppManager does not hold it.
 */
package com.renvelor.brc.ui.category;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.AppManager;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.JiadouListAdapter;
import com.renvelor.brc.bean.EventBus.JiadouActivation;
import com.renvelor.brc.bean.EventBus.JiadouTransfer;
import com.renvelor.brc.bean.JiadouItem;
import com.renvelor.brc.ui.JiadouPWDActivity;
import com.renvelor.brc.ui.ListViewRefresh2Activity;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.ui.category.jiadou.JiadouQRDialog;
import com.renvelor.brc.ui.category.jiadou.JiadouTransferActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lzy.okhttputils.OkHttpUtils;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 嘉豆记录
 */
public class JiadouRecordListActivity extends ListViewRefresh2Activity {

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public String getPageCode() {
        return "00092";
    }

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.return_btn)
    private View back;
    @ViewInject(R.id.prlv_jiadou_list)
    protected PullToRefreshListView prlv_jiadou_list;
    @ViewInject(R.id.tv_available_num)
    private TextView tv_available_num;
    @ViewInject(R.id.tv_qr)
    private TextView tv_qr;
    @ViewInject(R.id.tv_transfer)
    private TextView tv_transfer;
    @ViewInject(R.id.tv_day)
    private TextView tv_day;
    @ViewInject(R.id.tv_expired_num)
    private TextView tv_expired_num;
    @ViewInject(R.id.tv_activate_account)
    private TextView tv_activate_account;
    @ViewInject(R.id.tv_modify_pwd)
    private TextView tv_modify_pwd;
    /**
     * Account state read by the click handlers. It is 0 until the state is known, and while it is
     * 0 those clicks do nothing. It is 1 for an activated account and 2 for one not yet activated.
     * The value is also passed as the status extra to JiadouPWDActivity.
     */
    private int mAction = 0;

    @Override
    public void initView() {
        super.initView();
        // With the jiadou_more extra, the screen starts in the activated layout with state 1
        // before any reply arrives, so transfer and password change work at once; a later balance
        // reply can still switch it to 2.
        if (getIntent().getBooleanExtra("jiadou_more", false)) {
            tv_transfer.setVisibility(View.VISIBLE);
            tv_activate_account.setVisibility(View.GONE);
            tv_modify_pwd.setVisibility(View.VISIBLE);
            mAction = 1;
        }
    }

    @Override
    public void initAdapter() {
        mBaseAdapter = new JiadouListAdapter(mList, activity);
    }

    @Override
    public PullToRefreshListView getPullToRefreshListView() {
        return prlv_jiadou_list;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        queryNum();
    }

    @Override
    public void reLoading() {
        // A refresh also re-reads the balance, because the header is not part of the paged list;
        // the transfer event handler relies on this.
        super.reLoading();
        queryNum();
    }

    private void queryNum() {
        // Without a network connection the balance request is skipped and mAction keeps its
        // current value, so the buttons stay inert if it is still 0.
        if (!AppUtils.checkNet(activity)) return;
        SpUtil sp = new SpUtil(this);
        // The account is identified by the contactId kept in SpUtil, appended as the last path
        // segment.
        String listUrl = "https://openapis.vendor.example/bean/api/v1/ubalanceAccounts" + "/" + sp.getStringValue("contactId");
        OkHttpUtils
                .get(listUrl)
                .tag(this)
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                        try {
                            // A top-level status of "0" means success; any other value shows the
                            // server's msg and leaves the header unchanged.
                            if (jsonObject.optString("status").equals("0")) {//有数据
                                JSONObject jb = jsonObject.getJSONObject("data");
                                String days = jb.optString("days");
                                String recentFailure = jb.optString("theRecentFailure");
                                tv_available_num.setText(jb.optString("ubalance"));
                                // An inner status of "1" marks an activated account, so transfer
                                // and password change are shown and activation is hidden. Any
                                // other value selects the not-activated layout and state 2.
                                if (jb.optString("status").equals("1")) {//已激活  可转账
                                    mAction = 1;
                                    tv_transfer.setVisibility(View.VISIBLE);
                                    tv_activate_account.setVisibility(View.GONE);
                                    tv_modify_pwd.setVisibility(View.VISIBLE);
                                } else {//未激活
                                    mAction = 2;
                                    tv_transfer.setVisibility(View.GONE);
                                    tv_activate_account.setVisibility(View.VISIBLE);
                                    tv_modify_pwd.setVisibility(View.GONE);
                                }
                                // days is placed inside the label, so "30" reads "30天内到期嘉豆", and
                                // the amount expiring in that period is shown next to it.
                                tv_day.setText(days + "天内到期嘉豆");
                                tv_expired_num.setText(recentFailure);
                            } else {
                                toast(jsonObject.getString("msg"));
                            }
                            // responseOk is passed 0 on both success and server error, because
                            // this request adds no list rows; an exception while parsing skips the
                            // call.
                            responseOk(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
                    }
                });
    }

    @OnClick({R.id.tv_modify_pwd, R.id.tv_activate_account})
    public void modifyPwd(View view) {
        // The password button and the activation button both open JiadouPWDActivity; the status
        // extra tells it which case applies.
        if (mAction != 0) {
            Intent intent = new Intent(this, JiadouPWDActivity.class);
            intent.putExtra("status", mAction);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_transfer)
    public void transferJiadou(View view) {
        if (mAction != 0) {
            startActivity(new Intent(this, JiadouTransferActivity.class));
        }
    }

    @OnClick(R.id.tv_qr)
    public void showQRCode(View view) {
        // A QR code is only requested for an activated account: state 0 is ignored without a
        // message, and state 2 asks the user to activate first.
        if (mAction == 0) return;
        if (mAction == 2) {
            toast("请先激活账号");
            return;
        }
        // The loading indicator is hidden in both onError and onJsonResponse, so it is cleared
        // however the request ends.
        showLoading();
        SpUtil sp = new SpUtil(this);
        String userId = sp.getStringValue("contactId");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("userId", userId);
            OkHttpUtils
                    .post("https://openapis.vendor.example/bean/api/v1/transfer/qrcode")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                            super.onError(isFromCache, call, response, e);
                            hideLoading();
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                            hideLoading();
                            if (jsonObject.optString("status").equals("0")) {
                                try {
                                    // data.content is handed to the dialog as a Base64 image; if
                                    // the data object is missing, the catch is taken and no dialog
                                    // appears.
                                    String qr = jsonObject.getJSONObject("data").optString("content");
                                    showDialog(qr);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                toast(jsonObject.optString("msg"));
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the Base64 image in a JiadouQRDialog, using this class's simple name as the fragment
     * tag.
     */
    private void showDialog(String qr) {
        JiadouQRDialog dialog = new JiadouQRDialog();
        dialog.setBase64Bitmap(qr);
        dialog.showSelf(getSupportFragmentManager(), JiadouRecordListActivity.class.getSimpleName());
    }

    @OnClick(R.id.tv_rule)
    public void showRule(View view) {
        Intent intent = new Intent(this, EmptyWebView.class);
        intent.putExtra("title", "我的嘉豆使用说明");
        intent.putExtra("url", "http://pay.vendor.example/ubalance/ubalance-instructions.html");
        startActivity(intent);
    }

    @OnClick(R.id.return_btn)
    public void back(View v) {
        // This is the same handling that onKeyDown applies to the back key.
        if (AppManager.getAppManager().getActivity("MainTabActivity") == null) {
            skip(MainTabActivity.class);// 主界面不存在时返回主界面
        }
        finish();
    }

    @Override
    public void queryList(final int page) {
        SpUtil sp = new SpUtil(this);
        String listUrl = "https://openapis.vendor.example/bean/api/v1/journalAccounts/app/list?";
        // Query string for one page: userId comes from contactId, mobile from loginPhone, and
        // p.page and p.pageSize carry the page number and the page size; page 1 is the first page.
        String paramsStr = new StringBuilder()
                .append("userId=")
                .append(sp.getStringValue("contactId"))
                .append("&")
                .append("mobile=")
                .append(sp.getStringValue("loginPhone"))
                .append("&")
                .append("p.page=")
                .append(page)
                .append("&")
                .append("p.pageSize=")
                .append(getPageSize())
                .toString();
        OkHttpUtils
                .get(listUrl + paramsStr)
                .tag(this)
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                        int size = 0;
                        try {
                            if (jsonObject.optString("status").equals("0")) {//有数据
                                JSONObject jb = jsonObject.getJSONObject("data");
                                JSONObject cpage = jb.getJSONObject("page");
                                JSONArray array = jb.optJSONArray("data");
                                // The page number reported by the server, not the one requested,
                                // is stored with setCurrentPageNum.
                                int pageNum = cpage.getInt("page");
                                cpage.getInt("totalPages");
                                cpage.getInt("totalElements");
                                setCurrentPageNum(pageNum);
                                List<JiadouItem> list = JSON.parseArray(array.toString(), JiadouItem.class);
                                size = list.size();
                                Log.d(TAG, list.size() + " ");
                                // Page 1 replaces the list. When it has rows, an empty JiadouItem
                                // is added first as a placeholder, so 10 rows on page 1 leave 11
                                // entries in getList(). Later pages only append.
                                if (pageNum == 1) {
                                    getList().clear();
                                    if (size != 0) {
                                        JiadouItem jiadouItem = new JiadouItem();
                                        getList().add(jiadouItem);//添加一条占位数据
                                    }
                                }
                                if (size != 0) {
                                    getList().addAll(list);
                                }
                                // More data is assumed only when the page came back full: with a
                                // page size of 10, 10 rows allow loading more and 7 rows end
                                // paging.
                                setMoreData(size == getPageSize());
                            } else {
                                toast(jsonObject.getString("msg"));
                            }
                            // responseOk gets the number of rows parsed, which is 0 when the
                            // server reported an error.
                            responseOk(size);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
                        // Transport and parse failures are passed to the base class through
                        // responseErr.
                        responseErr();
                    }
                });
    }

    /**
     * Handles JiadouActivation on the main thread by switching to state 1 and the activated
     * layout, without requesting the balance again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(JiadouActivation jiadouActivation) {
        mAction = 1;
        tv_transfer.setVisibility(View.VISIBLE);
        tv_modify_pwd.setVisibility(View.VISIBLE);
        tv_activate_account.setVisibility(View.GONE);
    }

    /**
     * After a transfer, reLoading re-reads the balance so the header shows the new amount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(JiadouTransfer jiadouTransfer) {
        reLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the return button and consumes the event by returning true;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppManager.getAppManager().getActivity("MainTabActivity") == null) {
                skip(MainTabActivity.class);// 主界面不存在时返回主界面
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_jiadou_record;
    }

    @Override
    public String getFullPathCode() {
        // The page code is appended to a fixed prefix, giving /00/00037/00092.
        return "/00/00037/" + getPageCode();
    }
}
