/*
 * Lists purchase orders for one parent id in a pull-to-refresh list, one page at a time. onCreate
 * reads the id and title from getVo, binds an OrderListAdapter and shows a query dialog when the
 * id is present. LoadData routes to loadDataList, which picks the page and calls queryList. The
 * shared dataCallback parses the response's data.list into Order objects, replacing the list on
 * page 1 and appending on later pages. It sets isMoreData to stop paging once a later page comes
 * back empty. Tapping an order opens its goods detail.
 */
package com.renvelor.brc.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.OrderListAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Order;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.category.GoodsDetailActivity;
import com.renvelor.brc.widget.SimpleCallback;
import com.renvelor.library.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PurchaseListActivity extends BaseActivity {

	@ViewInject(R.id.list)
	private PullToRefreshListView listview;
	// 订单列表adapter
	private OrderListAdapter adapter;

	@ViewInject(R.id.tv_fill_emptymsg)
	private TextView emptyMessage;

	@ViewInject(R.id.return_btn)
	private View back;

	@ViewInject(R.id.title)
	private TextView titleTv;

	private static final int CONTENT_TYPE = 12;
	private int pageNum = 1;
	private boolean isMoreData = false;
    private String parentId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase);
		// Injection must run before initViews, which sets listeners on the injected back button
		// and list.
		ViewUtils.inject(activity);
		initViews();
		parentId = (String) getVo("0");
		String tl = (String) getVo("1");
		titleTv.setText(tl);
		adapter = new OrderListAdapter(new ArrayList<Order>(), activity,R.layout.order_item);
		initListView(adapter, listview, emptyMessage);
		if (!StringUtils.isEmpty(parentId)) {
			showDialog(null, getString(R.string.str_chaxunzhong));
		}
	}

	private void initViews() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Order o = (Order) parent.getAdapter().getItem(position);
				if (o != null) {
					skip(GoodsDetailActivity.class, o.getBuyName(), o.getUrl());
				}
			}
		});
	}

	@Override
	public void LoadData(int loadType) {
		loadDataList(loadType);
	}

	AjaxCallback dataCallback = new SimpleCallback() {

		/**
		 * 执行订单下载
		 */
		@Override
		public void doExtra(JSONObject result) {
			listview.onRefreshComplete();
			loadMore.setVisibility(View.GONE);
			try {
				JSONObject data = result.optJSONObject("data");
				JSONArray array = data.optJSONArray("list");
				List<Order> list = new ArrayList<>();
				// An empty first page leaves the current items in place; only a non-empty one
				// clears and replaces them.
				if (pageNum == 1) {
					if (array == null || array.length() == 0) {

					} else {
						adapter.removeAll();
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							Order o = Order.parse(json);
							list.add(o);
						}
						adapter.addItems(list);
					}
				} else {
					// An empty later page marks the end: isMoreData becomes true, so further
					// load-more requests return early until a loadType 0 refresh resets it.
					if (array == null || array.length() == 0) {
						tv_foot_more
								.setText(getString(R.string.have_no_more_data));
						get_more_layout.setVisibility(View.VISIBLE);
						isMoreData = true;
					} else {
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							Order o = Order.parse(json);
							list.add(o);
						}
						adapter.addItems(list);
						get_more_layout.setVisibility(View.GONE);
						isMoreData = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Closing the dialog after the try means a parse failure, such as a response without
			// data, still dismisses it.
			dismissDialog();
		}
	};

	/**
	 * loadType 0 restarts at page 1; any other value loads the next page. For example, after page
	 * 2 a load-more sets pageNum to 3 and queries it; if page 3 is empty, the next load-more
	 * returns without incrementing.
	 */
	public void loadDataList(int loadType){
		if (loadType == 0) {
			pageNum = 1;
			isMoreData = false;
		} else {
			if (isMoreData) {
				return;
			} else {
				get_more_layout.setVisibility(View.VISIBLE);
			    loadMore.setVisibility(View.VISIBLE);
			    tv_foot_more.setText(getString(R.string.str_jiazaizhong));
				pageNum++;
			}
		}
		queryList(pageNum);
	}

	private void queryList(int pageNum){
		ApiClient.getInstance().queryPurchaseList(activity,CONTENT_TYPE,parentId,pageNum,dataCallback);
	}
}
