/*
 * Shows a paged, pull-to-refresh list of Repair entries, titled from a HomeInfo passed to the
 * screen. onCreate binds the views and wires three actions: the back button, a button that opens
 * FormsDetail, and item clicks that open RepairCommentActivity. It then shows the loading
 * indicator. LoadData forwards to loadDataList, which resets or advances the shared pageNum and
 * isMoreData fields before queryList asks ApiClient for that page. The reply callback replaces the
 * adapter's items for page 1 or appends them for later pages, and sets isMoreData when a later
 * page comes back empty so further load-more calls stop.
 */
package com.renvelor.brc.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.RepairsListAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.bean.Repair;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.widget.SimpleCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 维修
 */
public class RepairsListActivity extends BaseActivity {

    /**
     * Robust patch hook used by every method here: when a patch covers a method, PatchProxy.proxy
     * runs it and reports isSupported, and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(R.id.return_btn)
    private View back;
    @ViewInject(R.id.title)
    private TextView title;
    /**
     * Sent unchanged as the content type argument of queryComplainList on every page request.
     */
    private static final int CONTENT_TYPE = 13;
    @ViewInject(R.id.list)
    private PullToRefreshListView listview;
    @ViewInject(R.id.tv_fill_emptymsg)
    private TextView emptyMessage;
    private RepairsListAdapter adapter;
    @ViewInject(R.id.button)
    private Button button;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4042, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_respairs);
        // Fills the @ViewInject fields, so it must run after setContentView and before any of
        // those fields is used, or they are still null.
        ViewUtils.inject(this.activity);

        // The value stored under key "0" is cast to HomeInfo; a missing value or another type
        // fails here, before the list is set up.
        HomeInfo vo = (HomeInfo) this.getVo("0");
        title.setText(vo.getName());
        // The adapter starts empty and is filled only by the queryList callback.
        adapter = new RepairsListAdapter(new ArrayList<Repair>(), this.activity, R.layout.order_item);
        this.initListView(adapter, listview, emptyMessage);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4046, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RepairsListActivity.this.finish();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4047, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The flag extra with value 4 is the only data handed to FormsDetail.
                Intent intent = new Intent(RepairsListActivity.this.activity, FormsDetail.class);
                intent.putExtra("flag", 4);
                startActivity(intent);
            }
        });

        showLoading();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 4048, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // The item is read through the clicked AdapterView's own adapter and cast to
                    // Repair; a null item ends the click here.
                    Repair repair = (Repair) parent.getAdapter().getItem(position);
                    if (repair == null) return;
                    // The News object carries only the repair id and the class name "Repire"; skip
                    // receives it together with the full Repair.
                    News news = new News();
                    news.setId(repair.getId());
                    news.setClassName("Repire");
                    skip(RepairCommentActivity.class, news, repair);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void LoadData(int type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 4043, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the type through unchanged; loadDataList treats 0 as a refresh and any other
        // value as load more.
        loadDataList(type);
    }

    /**
     * Last page requested; a refresh resets it to 1, and each accepted load-more call raises it by
     * one before the query.
     */
    private int pageNum = 1;
    /**
     * 已无更多数据
     */
    private boolean isMoreData = false;

    public void loadDataList(int type) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 4044, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Type 0 restarts from page 1 and clears isMoreData, so a refresh always queries.
        if (type == 0) {
            pageNum = 1;
            isMoreData = false;
        } else {
            // Once a later page has come back empty, load-more calls return here without changing
            // pageNum, so no request goes out until a refresh. Example: pages 1 and 2 are loaded
            // and page 3 is empty, so pageNum stays 3 and isMoreData stays true until type 0
            // resets both.
            if (isMoreData) {
                return;
            }
            // These footer views are inherited from BaseActivity; they show the loading text while
            // the next page is fetched.
            get_more_layout.setVisibility(View.VISIBLE);
            loadMore.setVisibility(View.VISIBLE);
            tv_foot_more.setText(getString(R.string.str_jiazaizhong));
            pageNum++;
        }
        queryList(pageNum);
    }

    /**
     * The parameter shadows the field, so the callback tests the page number that was actually
     * requested, even if pageNum changes before the reply arrives.
     */
    private void queryList(final int pageNum) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(pageNum)}, this, changeQuickRedirect, false, 4045, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ApiClient.getInstance().queryComplainList(this.activity, CONTENT_TYPE, pageNum, new SimpleCallback() {
            @Override
            public void doExtra(JSONObject jsonObject) {
                if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 4049, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                    return;
                }
                //刷新完毕
                listview.onRefreshComplete();
                // The refresh header and the footer indicator are closed before parsing, so they
                // also close when parsing throws.
                loadMore.setVisibility(View.GONE);
                try {
                    // A missing data object leaves obj null; the exception that follows is caught
                    // below and the list keeps its current items.
                    JSONObject obj = jsonObject.optJSONObject("data");
                    JSONArray temp = obj.optJSONArray("list");
                    List list = new ArrayList();
                    // Page 1 replaces the whole list, but only when it has at least one row; an
                    // empty first page leaves the old items on screen.
                    if (pageNum == 1) {
                        //下拉刷新
                        if (temp != null && temp.length() != 0) {
                            adapter.removeAll();
                            for (int i = 0; i < temp.length(); i++) {
                                list.add(Repair.parse(temp.getJSONObject(i)));
                            }
                            adapter.addItems(list);
                        }
                    } else {
                        // A later page with no rows marks the end: the footer switches to the
                        // no-more-data text and stays visible.
                        if (temp == null || temp.length() == 0) {
                            tv_foot_more.setText(getString(R.string.have_no_more_data));
                            get_more_layout.setVisibility(View.VISIBLE);
                            isMoreData = true;
                        } else {
                            for (int i = 0; i < temp.length(); i++) {
                                list.add(Repair.parse(temp.getJSONObject(i)));
                            }
                            adapter.addItems(list);
                            get_more_layout.setVisibility(View.GONE);
                            isMoreData = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try block, so the loading indicator is hidden even when parsing
                // fails.
                hideLoading();
            }
        });
    }
}
