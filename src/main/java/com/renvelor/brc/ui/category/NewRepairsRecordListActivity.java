/*
 * Shows a paged, pull-to-refresh list of repair records fetched from the server and opens a
 * comment screen for a tapped record. LoadData passes the request to loadDataList, which picks the
 * page to fetch and calls queryList; the asynchronous callbacks then fill the adapter and update
 * the footer, blank, error and loading pages. pageNum, isMoreData and mIsFirst are shared across
 * these steps: a refresh resets them, a load-more advances pageNum, and a response or an error
 * settles them. Each method first asks PatchProxy whether changeQuickRedirect takes over the call,
 * and returns early if it does.
 */
package com.renvelor.brc.ui.category;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.NewRepairsRecordListAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.NewRepair;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewRepairsRecordListActivity extends BaseActivity {
    /**
     * When this is set, PatchProxy.proxy can report a call as supported, and the guarded method
     * then skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static int CONTENT_TYPE = 14;

    private NewRepairsRecordListAdapter adapter;
    private int pageNum = 1;
    /**
     * Becomes true once a later page comes back empty, and from then on blocks load-more requests
     * until a refresh resets it.
     */
    private boolean isMoreData = false;
    /**
     * Stays true until the first successful response, so only the initial load shows the
     * full-screen loading page.
     */
    private boolean mIsFirst = true;

    @ViewInject(R.id.return_btn)
    private View back;

    @ViewInject(R.id.prlv_pay_list)
    protected PullToRefreshListView listView;

    @ViewInject(R.id.title)
    private TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3873, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_repairs_record);
        ViewUtils.inject(this.activity);
        this.title.setText("报修记录");
        // The adapter starts with an empty list, and rows are added only by the query callback.
        this.adapter = new NewRepairsRecordListAdapter(new ArrayList(), this.activity, R.layout.already_order_item);
        // The view returned by showBlankPagePage() is handed over as the view shown while the list
        // is empty.
        initListView(this.adapter, this.listView, showBlankPagePage());
        this.back.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3878, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NewRepairsRecordListActivity.this.finish();
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 3879, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The tapped item is passed on together with a News that carries its id, so the
                // comment screen receives both.
                NewRepair repair = (NewRepair) parent.getAdapter().getItem(position);
                if (repair == null) {
                    return;
                }
                News s = new News();
                s.setId(repair.getId());
                s.setClassName("Repire");
                NewRepairsRecordListActivity.this.skip(NewRepairCommentActivity.class, s, repair);
            }
        });
    }

    @Override
    public void LoadData(int date) {
        if (PatchProxy.proxy(new Object[]{new Integer(date)}, this, changeQuickRedirect, false, 3874, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        loadDataList(date);
    }

    /**
     * A date of 0 means a refresh from page 1, and any other value means loading the next page.
     * For example, on page 2 a load-more raises pageNum to 3 and requests page 3, while a refresh
     * sets pageNum back to 1.
     */
    public void loadDataList(int date) {
        if (PatchProxy.proxy(new Object[]{new Integer(date)}, this, changeQuickRedirect, false, 3875, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (date == 0) {
            // The network error page is used only when the device is offline and nothing is
            // listed; if rows are already shown, the request is still sent.
            if (!AppUtils.checkNet(this.activity) && this.adapter.getCount() == 0) {
                this.listView.onRefreshComplete();
                showNetErrorPage();
                return;
            }
            if (this.mIsFirst) {
                showLoadingPage();
            }
            this.pageNum = 1;
            this.isMoreData = false;
        } else if (!this.isMoreData) {
            this.get_more_layout.setVisibility(View.VISIBLE);
            this.loadMore.setVisibility(View.VISIBLE);
            this.tv_foot_more.setText(getString(R.string.str_jiazaizhong));
            this.pageNum++;
        } else {
            return;
        }
        queryList(this.pageNum);
    }

    private void queryList(final int pageNum) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageNum)}, this, changeQuickRedirect, false, 3876, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // pageNum is captured for each request, so the callbacks know which page they answer even
        // if the field has changed in the meantime.
        ApiClient.getInstance().queryRepairsRecordList(this.activity, String.valueOf(pageNum), new OkHttpJsonCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onJsonError(boolean isPreProcessError, Call call, Response response, Exception e) {
                if (PatchProxy.proxy(new Object[]{new Byte(isPreProcessError ? (byte) 1 : 0), call, response, e}, this, changeQuickRedirect, false, 3880, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                NewRepairsRecordListActivity.this.listView.onRefreshComplete();
                NewRepairsRecordListActivity.this.hideLoadingPage();
                // A failed later page is requested again by the next load-more.
                if (pageNum > 1 && NewRepairsRecordListActivity.this.pageNum == pageNum) {
                    NewRepairsRecordListActivity.this.pageNum--;
                    NewRepairsRecordListActivity.this.get_more_layout.setVisibility(View.GONE);
                }
                // With nothing listed, the error page replaces the list; otherwise the existing
                // rows stay and only a toast is shown.
                if (NewRepairsRecordListActivity.this.adapter.getCount() == 0) {
                    NewRepairsRecordListActivity.this.showCodeErrorPage();
                } else {
                    Toast.makeText(NewRepairsRecordListActivity.this, "网络错误，稍后重试!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onJsonResponse(boolean isNetSuccess, JSONObject responseBody, Request request, Response response) {
                if (PatchProxy.proxy(new Object[]{new Byte(isNetSuccess ? (byte) 1 : 0), responseBody, request, response}, this, changeQuickRedirect, false, 3881, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (NewRepairsRecordListActivity.this.mIsFirst) {
                    NewRepairsRecordListActivity.this.mIsFirst = false;
                }
                NewRepairsRecordListActivity.this.hideLoadingPage();
                NewRepairsRecordListActivity.this.listView.onRefreshComplete();
                // Every response hides the loading footer.
                NewRepairsRecordListActivity.this.loadMore.setVisibility(View.GONE);
                try {
                    JSONArray result = responseBody.optJSONArray("Rows");
                    List<NewRepair> list = new ArrayList<>();
                    // Page 1 replaces the list: the old rows are removed first, so an empty first
                    // page shows the blank page instead of stale rows.
                    if (pageNum == 1) {
                        NewRepairsRecordListActivity.this.adapter.removeAll();
                        if (result == null || result.length() == 0) {
                            NewRepairsRecordListActivity.this.showBlankPagePage();
                            return;
                        }
                        for (int i = 0; i < result.length(); i++) {
                            list.add(NewRepair.parse(result.getJSONObject(i)));
                        }
                        // Rows are added only after every element has parsed, so a parse failure
                        // inside the loop adds none of that page. On page 1 the list then stays
                        // empty after removeAll.
                        NewRepairsRecordListActivity.this.adapter.addItems(list);
                    } else if (result == null || result.length() == 0) {
                        NewRepairsRecordListActivity.this.tv_foot_more.setText(NewRepairsRecordListActivity.this.getString(R.string.str_wugengduotousu));
                        NewRepairsRecordListActivity.this.get_more_layout.setVisibility(View.VISIBLE);
                        NewRepairsRecordListActivity.this.isMoreData = true;
                    } else {
                        for (int i = 0; i < result.length(); i++) {
                            list.add(NewRepair.parse(result.getJSONObject(i)));
                        }
                        NewRepairsRecordListActivity.this.adapter.addItems(list);
                        NewRepairsRecordListActivity.this.get_more_layout.setVisibility(View.GONE);
                        NewRepairsRecordListActivity.this.isMoreData = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The body runs only when no patch handles onDestroy, which is the inverted form of the
        // guard used in the other methods.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3877, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Cancels any pending OkHttpUtils requests whose tag is this activity.
            OkHttpUtils.getInstance().cancelTag(this);
        }
    }
}
