/*
 * Lists the users who left messages and opens ReplyMessageActivity for the one tapped. onCreate
 * sets the layout and injects the views. It titles the screen from the HomeInfo stored under key
 * "0" when present, then requests the users through ApiClient and builds the list adapter from the
 * reply.
 */
package com.renvelor.brc.ui.category;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.CustomerAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Customer;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.ui.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveMessageUsersActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private TextView titleTv;
	@ViewInject(R.id.tv_fill_emptymsg)
	private TextView emptyMsg;
	@ViewInject(R.id.list)
	private ListView listview;
	@ViewInject(R.id.return_btn)
	private View back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leave_message_users);
		// Injection has to follow setContentView, so the annotated fields are looked up in this
		// layout.
		ViewUtils.inject(this);
		final HomeInfo homeInfo = (HomeInfo) getVo("0");
		if (homeInfo != null) {
			titleTv.setText(homeInfo.getName());
		}
		listview.setEmptyView(emptyMsg);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The list is filled only when the HTTP code is 200 and the reply's r field is 0.
		// Otherwise the toast shows the server's m message or the network error string.
		ApiClient.getInstance().queryLeaveMessagesUsers(this, null,
				new AjaxCallback<JSONObject>() {
					@Override
					public void callback(String url, JSONObject response,
							AjaxStatus status) {
						if (200 == status.getCode()) {
							if (response.optInt("r") == 0) {
								JSONObject data = response.optJSONObject("data");
								JSONArray array = data == null ? null : data
										.optJSONArray("list");
								List<Customer> arrayList = new ArrayList<Customer>();
								// With no data or an empty list, no adapter is set, so the empty
								// view registered above stays visible.
								if (array == null || array.length() == 0) {
									return;
								}
								for (int i = 0; i < array.length(); i++) {
									arrayList.add(Customer.parse(array
											.optJSONObject(i)));
								}
								CustomerAdapter adapter = new CustomerAdapter(
										arrayList,
										LeaveMessageUsersActivity.this,
										R.layout.customer_item);
								listview.setAdapter(adapter);
							} else {
								toast(response.optString("m"));
							}
						} else {
							toast(activity.getString(R.string.network_error));
						}
					};
				});
		
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped Customer is passed on to ReplyMessageActivity; a null item is
				// ignored.
				Customer item= (Customer) parent.getAdapter().getItem(position);
				if(item==null){
					return;
				}
				skip(ReplyMessageActivity.class,item);
			}
		});
	}

}
