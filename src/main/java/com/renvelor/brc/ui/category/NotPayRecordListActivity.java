/*
 * Paged list of unpaid payment orders for one project, with pull-to-refresh, load-more and
 * cancelling of single rows. The base activity calls LoadData, which sets the page number and
 * calls queryList; a first-page reply replaces the rows and a later page is appended. Cancelling
 * goes through a confirm dialog into cancelPayInfo, which removes the row on success. Both
 * requests share mRefreshTime, so a status "100" reply triggers one login and one retry before it
 * is treated as a failure.
 */
package com.renvelor.brc.ui.category;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.NotPayRecordListAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.NotPayItems;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.management.LoginCallBack;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.widget.CommonDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotPayRecordListActivity extends BaseActivity implements NotPayRecordListAdapter.OnCancelClickListener {

    @ViewInject(R.id.return_btn)
    private View back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.prlv_pay_list)
    protected PullToRefreshListView prlv_pay_list;

    private NotPayRecordListAdapter adapter;

    private static final int CONTENT_TYPE = 14;

    /**
     * 1-based page sent to the server; it is reset to 1 on refresh and incremented before each
     * load-more request.
     */
    private int pageNum = 1;

    private String mProjectId;
    /**
     * Set to true once a load-more page comes back empty; while it is true, load-more calls return
     * early without calling the server.
     */
    private boolean isMoreData = false;

    /**
     * Counts re-login attempts after a status "100" reply; only the first attempt logs in again,
     * and any other outcome resets it to 0.
     */
    private int mRefreshTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_pay_record);
        ViewUtils.inject(activity);
        initView();
    }

    private void initView() {

        mProjectId = getIntent().getStringExtra("projectId");

        adapter = new NotPayRecordListAdapter(new ArrayList<NotPayItems>(), activity, R.layout.not_pay_order_item);
        initListView(adapter, prlv_pay_list, null);
        prlv_pay_list.setOnLastItemVisibleListener(null);
        adapter.setOnCancelClickListener(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Item last confirmed for cancellation, used when the cancel request is retried after a
     * re-login.
     */
    private NotPayItems mNotPayCurrentItem;

    @Override
    public void LoadData(int type) {
        loadDataList(type);
    }

    /**
     * Type 0 means refresh and restarts at page 1; any other type loads the next page and shows
     * the footer's loading text first. Example: a refresh followed by two load-mores sends pages
     * 1, 2 and 3.
     */
    public void loadDataList(int type){
        if (type == 0) {
            pageNum = 1;
        } else {
            if (isMoreData == true) {//是否加载到最后一页数据
                return;
            }
            get_more_layout.setVisibility(View.VISIBLE);
            loadMore.setVisibility(View.VISIBLE);
            tv_foot_more.setText(getString(R.string.str_jiazaizhong));
            pageNum++;
        }
        queryList(pageNum);
    }

    @Override
    public void reLoading() {
        // Repeats the request for the current pageNum without changing it.
        queryList(pageNum);
    }

    private void queryList(final int index) {

        // The full-screen loading page appears only when the list is empty, so existing rows stay
        // visible during a refresh or a load-more.
        if (adapter.getCount() <= 0) {
            showLoadingPage();
        }

        ApiClient.getInstance().queryPayFailList(activity, String.valueOf(index), mProjectId, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
                hideLoading();
                hideLoadingPage();

                // Ends the pull-to-refresh animation and hides the footer spinner, here and in the
                // success path alike.
                prlv_pay_list.onRefreshComplete();
                loadMore.setVisibility(View.GONE);

                Toast.makeText(NotPayRecordListActivity.this, "网络错误，稍后重试!", 1000).show();
                // The error page is shown only when there is nothing to display; otherwise the old
                // rows remain and only the toast appears.
                if (adapter.getCount() == 0) {
                    showCodeErrorPage();
                }
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response jsonResponse) {
                hideLoading();
                hideLoadingPage();

                prlv_pay_list.onRefreshComplete();
                //footview check
                loadMore.setVisibility(View.GONE);

                // Status "0" is success, "100" triggers a single re-login, and anything else
                // counts as a failure.
                if (response.optString("status").equals("0")) {
                    mRefreshTime = 0;

                    try{
                        JSONArray datas = response.optJSONArray("data");
                        List<NotPayItems> items = new ArrayList<>();
                        if (index == 1) {//刷新

                            // An empty first page shows the blank page and returns before
                            // removeAll, so the rows are cleared only when a non-empty first page
                            // arrives.
                            if(null == datas || datas.length() == 0){
                                showBlankPagePage();
                                return;
                            }
                            adapter.removeAll();
                            for (int i = 0; i < datas.length(); i++) {
                                items.add(NotPayItems.parse(datas.getJSONObject(i)));
                            }
                            adapter.addItems(items);

                        } else {//加载更多

                            // An empty later page marks the end: the footer shows the no-more text
                            // and isMoreData blocks further load-more calls.
                            if(null == datas || datas.length() == 0){
                                tv_foot_more.setText(getString(R.string.str_wugengduozhifudan));
                                get_more_layout.setVisibility(View.VISIBLE);
                                isMoreData = true;
                                return;
                            }

                            for (int i = 0; i < datas.length(); i++) {
                                items.add(NotPayItems.parse(datas.getJSONObject(i)));
                            }
                            adapter.addItems(items);

                            get_more_layout.setVisibility(View.GONE);
                            isMoreData = false;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else if(response.optString("status").equals("100") && (mRefreshTime++ < 1)){
                    new LoginCallBack(new LoginCallBack.ILoginStatusListener() {
                        @Override
                        public void loginOk() {
                            // Retries the same page after a successful login.
                            queryList(index);
                        }

                        @Override
                        public void loginFailed() {
                            mRefreshTime = 0;
                            showCodeErrorPage();
                        }

                    }).login();
                }else{
                    mRefreshTime = 0;
                    // A failure on a later page leaves the list and footer as they are; only a
                    // failed first page shows the error page.
                    if(index == 1){
                        showCodeErrorPage();
                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消通讯任务
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onCancelClick(final NotPayItems item) {
        // A null item opens no dialog; otherwise the right button confirms the cancellation and
        // the left button just closes the dialog.
        if (item != null) {

            CommonDialog.noIconBuilder dialog = new CommonDialog.noIconBuilder(NotPayRecordListActivity.this);
            dialog.setMessage("是否取消该缴费单？")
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

    private void cancelPayInfo(final NotPayItems item) {

        if (item == null) {
            return;
        }

        showLoading();
        ApiClient.getInstance().cancelPayFailList(activity, item.getId(), item.getProjectId(), new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
                hideLoading();
                Toast.makeText(NotPayRecordListActivity.this, "网络错误，稍后重试!", 1000).show();
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response jsonResponse) {
                hideLoading();

                if (response.optString("status").equals("0")) {
                    mRefreshTime = 0;
                    // On success the row is removed locally instead of reloading the list;
                    // removing the last row shows the blank page.
                    adapter.remove(item);
                    if(adapter.getCount() == 0){
                        showBlankPagePage();
                    }
                } else if(response.optString("status").equals("100") && (mRefreshTime++ < 1)){
                    new LoginCallBack(new LoginCallBack.ILoginStatusListener() {
                        @Override
                        public void loginOk() {
                            // Retries with mNotPayCurrentItem, the most recently confirmed item,
                            // which equals item unless another cancellation was confirmed in the
                            // meantime.
                            cancelPayInfo(mNotPayCurrentItem);
                        }

                        @Override
                        public void loginFailed() {
                            mRefreshTime = 0;
                            Toast.makeText(NotPayRecordListActivity.this, "网络错误，稍后重试!", 1000).show();
                        }
                    }).login();
                }else{
                    mRefreshTime = 0;
                    Toast.makeText(NotPayRecordListActivity.this, "网络错误，稍后重试!", 1000).show();
                }
            }
        });
    }
}
