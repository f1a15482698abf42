/*
 * Shows a paged, pull-to-refresh list of customer representatives under the title of the HomeInfo
 * category passed in, and opens CustomerLeaveMsgActivity for a tapped row. LoadData, overriding
 * the base activity, routes refresh and load-more requests into loadDataList, which picks the page
 * and calls queryList. queryList fetches one page and, in its callback, records which page
 * arrived, replaces or appends adapter rows and drives the inherited footer views. pageNum and
 * isMoreData are the paging state these steps share.
 */
package com.renvelor.brc.ui.category;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.ClientListAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.CustomerRep;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.widget.SimpleCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客户代表列表
 *
 */
public class CustomerRepListActivity extends BaseActivity {
    @ViewInject(R.id.return_btn)
    private View                               back;
    @ViewInject(R.id.title)
    private TextView                           titleTv;
    @ViewInject(R.id.prlv_pay_list)
    private PullToRefreshListView              listView;

    /**
     * Last page whose response has arrived; loadDataList asks for pageNum + 1 when loading more.
     */
    private int                                pageNum    = 1;
    /**
     * Becomes true once a later page comes back empty; while it is true, load-more requests are
     * dropped until a refresh resets it.
     */
    private boolean                            isMoreData = false;
    private static final int                 CONTENT_TYPE = 0x0010;

    private ClientListAdapter                   adapter;
    @ViewInject(R.id.tv_fill_emptymsg)
    private TextView                           emptyMsg;
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client);
        ViewUtils.inject(activity);
        HomeInfo category=(HomeInfo) getVo("0");
        titleTv.setText(category.getName());

        // The adapter starts empty and lives as long as the activity; queryList only clears or
        // appends its rows.
        adapter = new ClientListAdapter(new ArrayList<CustomerRep>(), activity, R.layout.news_item_text);
        initListView(adapter, listView, emptyMsg);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The row comes from parent.getAdapter() and is cast to CustomerRep; a null item
                // is ignored, otherwise the whole representative goes to the next screen.
                CustomerRep category = (CustomerRep) parent.getAdapter().getItem(position);
                if (category == null) return;
                skip(CustomerLeaveMsgActivity.class, category);
            }
        });
        // hideLoading at the end of queryList's callback closes this indicator.
        showLoading();

    }

    @Override
    public void LoadData(int tag)
    {
        loadDataList(tag);
    }

    @SuppressWarnings("unchecked")
    public void loadDataList(int tag)
    {

        // 0 表示下拉刷新
        if (tag == 0) {
            pageNum = 1;
            isMoreData = false;
        } else {// 加载更多
            // Once the last page has come back empty, further load-more calls stop here without a
            // request.
            if (isMoreData) {
                return;
            } else {
                // The inherited footer shows the loading text while the next page is fetched;
                // queryList's callback hides loadMore again.
                get_more_layout.setVisibility(View.VISIBLE);
                loadMore.setVisibility(View.VISIBLE);
                tv_foot_more.setText(getString(R.string.str_jiazaizhong));
                // The next page is requested; the page number advances once it has loaded.
                queryList(pageNum + 1);
                return;
            }
        }
        queryList(pageNum);
    }

    private void queryList(final int pageNum)
    {
        ApiClient.getInstance().queryClientList(activity,CONTENT_TYPE, pageNum, new SimpleCallback() {

            @SuppressWarnings("unchecked")
            @Override
            public void doExtra(JSONObject object)
            {
                listView.onRefreshComplete();
                loadMore.setVisibility(View.GONE);
                // The field takes the requested page on every doExtra call, empty or not: loading
                // more from page 2 asks for page 3, and pageNum becomes 3 when that reply arrives.
                CustomerRepListActivity.this.pageNum = pageNum;
                try {
                    JSONArray moreArray = object.optJSONObject("data").optJSONArray("list");

                    List<CustomerRep> tempList = new ArrayList<CustomerRep>();
                    if (pageNum == 1) {
                        // An empty first page leaves the current rows in place; only a non-empty
                        // page 1 clears the adapter before adding.
                        if (moreArray == null || moreArray.length() == 0) {
                        } else {
                            adapter.removeAll();
                            for (int i = 0; i < moreArray.length(); i++) {
                                    tempList.add(CustomerRep.parse(moreArray.getJSONObject(i)));
                            }
                            adapter.addItems(tempList);

                        }

                    } else {
                        // An empty later page ends paging: the footer shows the no-more text and
                        // isMoreData becomes true.
                        if (moreArray == null || moreArray.length() == 0) {
                            tv_foot_more.setText(getString(R.string.str_wugengduokehudaibiao));
                            get_more_layout.setVisibility(View.VISIBLE);
                            isMoreData = true;
                        } else {
                            for (int i = 0; i < moreArray.length(); i++) {
                                    tempList.add(CustomerRep.parse(moreArray.getJSONObject(i)));
                            }
                            adapter.addItems(tempList);
                            
                            // A non-empty later page hides the footer and keeps load-more enabled.
                            get_more_layout.setVisibility(View.GONE);
                            isMoreData = false;
                        }
                    }
                } catch (Exception e) {
                    // A failure while reading a page, such as a missing data object, skips adding
                    // that page's rows and is only logged; on page 1 the adapter may already be
                    // cleared, and hideLoading still runs.
                    e.printStackTrace();
                }
                hideLoading();
            }
        });
    }

}
