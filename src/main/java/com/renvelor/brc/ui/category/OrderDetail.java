/*
 * Shows the order list for one content id: the list is fetched on each resume and replaced as a
 * whole, and tapping an order opens its goods detail page. Back, by button or by key, returns to
 * MainTabActivity.
 */
package com.renvelor.brc.ui.category;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.OrderListAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Order;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetail extends BaseActivity {
	private OrderListAdapter adapter;
	/**
	 * Order id read through getVo("0"). It must parse as an int because onResume passes it through
	 * Integer.parseInt, and an empty value skips the query.
	 */
	private String contentId = "";
	@ViewInject(R.id.return_btn)
	private View back;
	@ViewInject(R.id.list)
	private ListView listview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ViewUtils.inject(activity);
        adapter = new OrderListAdapter(new ArrayList<Order>(), activity, R.layout.order_item);
        listview.setAdapter(adapter);
        showLoading();
        contentId = (String) getVo("0");
        // The title-bar back button behaves the same as the back key in onKeyDown.
        back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				skip(MainTabActivity.class);
    			finish();
			}
		});
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped row's buy name and URL are passed to GoodsDetailActivity; a null row
				// is ignored.
				Order mode = (Order) parent.getAdapter().getItem(position);
				if(mode==null) return;
				skip(GoodsDetailActivity.class,mode.getBuyName(),mode.getUrl());
			}
        	
        });
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; other keys get the default handling. Back opens MainTabActivity before
        // finishing instead of just closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           skip(MainTabActivity.class);
		   finish();
           return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so coming back to this
        // screen refreshes the orders.
        if(!StringUtils.isEmpty(contentId)) query(Integer.parseInt(contentId));
    }

    private void query(int orderId){
    	// Requests content type 12 for orderId and expects the orders at data.res.
    	ApiClient.getInstance().queryContentDetail(activity, 12, orderId, new OkHttpJsonCallback() {

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject res, Request request, Response response) {

                try {
					JSONObject data = res.optJSONObject("data");
					JSONArray array = data == null ? null : data.optJSONArray("res");
					// A missing data object or res array leaves the current rows untouched.
					if (array == null) return;
                    List<Order> list = new ArrayList<Order>();
                    for (int i = 0; i < array.length(); i++) {
						list.add(Order.parse(array.getJSONObject(i)));
					}

                    // Clearing happens only after every element has parsed, so a JSONException
                    // keeps the previous rows.
                    adapter.removeAll();
                    adapter.addItems(list);
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }

            // Request errors are ignored, and the list keeps whatever it showed before.
            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
            }
        });
    }
}
