/*
 * Lists houses in a pull-to-refresh list, 20 per page, through queryHousePublish. Pulling down
 * reloads page 1, and reaching the last row requests the next page. Each response is parsed into
 * HouseListInfo rows in realtyList, which the adapter shares, and then notifyDataSetChanged
 * redraws the list. pageNum and isMoreData carry the paging state between requests and responses.
 * Tapping a row opens HouseDetailInfoActivity with the row's id and target type. Requests tagged
 * with this activity are cancelled when it is destroyed.
 */
package com.renvelor.brc.ui.realty;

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
import com.renvelor.brc.adapter.HouseListInfo;
import com.renvelor.brc.adapter.HouseListInfoAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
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
import org.json.JSONObject;

public class HouseFavoriteActivity extends BaseActivity {

    @ViewInject(R.id.return_btn)
    private View back;
    @ViewInject(R.id.title)
    private TextView titleText;

    /**
     * This is the 1-based page of the latest request. It is reset to 1 on refresh, increased on
     * load-more and stepped back when a later page fails.
     */
    private int pageNum = 1;
    /**
     * Becomes true once a later page comes back empty and then blocks load-more. It is cleared
     * only when a page returns rows.
     */
    private boolean isMoreData = false;
    @ViewInject(R.id.realty_list)
    private PullToRefreshListView listView;
    private HouseListInfoAdapter adapter;
    private ArrayList<HouseListInfo> realtyList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_favorites);
        // Must run after setContentView so the annotated fields can find their views, and before
        // initViews uses them.
        ViewUtils.inject(activity);
        initViews();
    }

    private void initViews() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        realtyList = null;
        // The adapter keeps this same list, so the clear and add calls in the response handler
        // change what the list view shows.
        realtyList = new ArrayList<HouseListInfo>();
        adapter = new HouseListInfoAdapter(realtyList, activity, R.layout.house_entrust_list_item);
        initListView(adapter, listView, showBlankPagePage());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    HouseListInfo info = (HouseListInfo) parent.getAdapter().getItem(position);
                    // A tap on the footer row can yield a null item, which is ignored here.
                    if (info == null) return;
                    skip(HouseDetailInfoActivity.class, info.getId(), info.getTargetType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Any earlier footer is removed before a new one is added, so repeated calls keep a single
     * footer. The footer fields are inherited.
     */
    public void initListView(final BaseAdapter adapter, PullToRefreshListView listView, TextView backText) {
        if (null == listView) return;
        //底部刷新
        if (lv_footer != null) {
            listView.getRefreshableView().removeFooterView(lv_footer);
        }
        lv_footer = makeView(R.layout.listview_footer);
        listView.getRefreshableView().addFooterView(lv_footer);
        get_more_layout = (LinearLayout) lv_footer.findViewById(R.id.get_moretweet_layout);
        tv_foot_more = (TextView) lv_footer.findViewById(R.id.listview_foot_more);
        tv_foot_more.setVisibility(View.GONE);
        loadMore = (ProgressBar) lv_footer.findViewById(R.id.load_more_pg);

        listView.setEmptyView(backText);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                LoadData(0);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                LoadData(1);
            }
        });
        listView.setAdapter(adapter);
        // Loads page 1 as soon as the list is set up.
        LoadData(0);
    }

    @Override
    public void LoadData(int direction) {
        loadDataList(direction);
    }

    public void loadDataList(int direction) {
        if (direction == 0) {
            pageNum = 1;
        } else {
            if (isMoreData) {
                return;
            }
            get_more_layout.setVisibility(View.VISIBLE);
            loadMore.setVisibility(View.VISIBLE);
            tv_foot_more.setVisibility(View.VISIBLE);
            tv_foot_more.setText(getString(R.string.str_jiazaizhong));
            // For example, after page 1 has loaded, the first load-more requests page 2.
            pageNum++;
        }
        queryData(pageNum);
    }

    private void queryData(final int page) {
        showLoading();
        ApiClient.getInstance().queryHousePublish(activity, String.valueOf(page), "20", new OkHttpJsonCallback() {

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                HouseFavoriteActivity.this.listView.onRefreshComplete();
                loadMore.setVisibility(View.GONE);
                hideLoading();
                if (response.code() == 200 && json != null) {
                    JSONArray data = json.optJSONArray("data");
                    // An empty page 1 returns before clearing, so a refresh that gets no rows
                    // keeps the old rows.
                    if (page == 1) {
                        if (data == null || data.length() == 0) {
                            return;
                        }
                        realtyList.clear();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject obj = data.optJSONObject(i);
                            if (obj == null) continue;
                            realtyList.add(HouseListInfo.parse(obj));
                        }
                        adapter.notifyDataSetChanged();
                        isMoreData = false;
                    } else {
                        // Rows from later pages are appended. An empty later page shows the
                        // no-more-data text in the footer and stops further load-more.
                        if (data != null && data.length() != 0) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject obj = data.optJSONObject(i);
                                if (obj == null) continue;
                                realtyList.add(HouseListInfo.parse(obj));
                            }
                            adapter.notifyDataSetChanged();
                            get_more_layout.setVisibility(View.GONE);
                            isMoreData = false;
                        } else {
                            tv_foot_more.setText(HouseFavoriteActivity.this.getString(R.string.have_no_more_data));
                            get_more_layout.setVisibility(View.VISIBLE);
                            isMoreData = true;
                        }
                    }
                }
            }

            @Override
            public void onJsonError(boolean isFromNet, Call call, Response response, Exception e) {
                HouseFavoriteActivity.this.listView.onRefreshComplete();
                loadMore.setVisibility(View.GONE);
                // A failed later page undoes its increment only when pageNum still equals that
                // page. For example, if page 3 fails, pageNum goes back to 2 and the next
                // load-more asks for 3 again. A refresh that has reset pageNum in the meantime is
                // left alone.
                if (page > 1) {
                    get_more_layout.setVisibility(View.GONE);
                    if (pageNum == page) {
                        pageNum--;
                    }
                }
                hideLoading();
                Toast.makeText(HouseFavoriteActivity.this, "网络错误，稍后重试!", 1000).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the OkHttpUtils requests tagged with this activity, so no callback touches the
        // views after destroy.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
