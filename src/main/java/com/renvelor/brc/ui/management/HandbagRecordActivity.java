/*
 * Shows a paged list of Handbag records with pull-to-refresh and load-more. loadDataList chooses
 * the page, either resetting to page 1 or moving on to the next page, and queryList requests that
 * page with a callback. The callback either replaces the adapter's items (page 1) or appends to
 * them (later pages). pageNum and isMoreData are the shared paging state: a load-more request
 * increments the page before the request goes out, and an empty later page sets isMoreData to
 * block further load-more calls.
 */
package com.renvelor.brc.ui.management;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.HandbagRecordAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Handbag;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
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

public class HandbagRecordActivity extends BaseActivity {
	public static ChangeQuickRedirect changeQuickRedirect;

	@ViewInject(R.id.prlv_pay_list)
	protected PullToRefreshListView listView;

	private static final int CONTENT_TYPE = 14;
	/**
	 * The page being requested or last loaded, starting at 1. A load-more call increments it
	 * before the request goes out.
	 */
	private int pageNum = 1;
	/**
	 * Set to true once a later page comes back empty. After that, load-more returns without
	 * sending a request until a refresh clears it.
	 */
	private boolean isMoreData = false;

	private HandbagRecordAdapter adapter;

	@ViewInject(R.id.return_btn)
	private View back;

	@ViewInject(R.id.title)
	private TextView title;


	@Override
	public void onCreate(Bundle savedInstanceState) { if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5102, new Class[]{Bundle.class}, void.class).isSupported) return;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handbag_record);
		ViewUtils.inject(activity);
		List<Handbag> items = new ArrayList<Handbag>();
		adapter = new HandbagRecordAdapter(items, activity, R.layout.handbag_item);
		initListView(adapter, listView, showBlankPagePage());
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5106, new Class[]{View.class}, void.class).isSupported) return;
				finish();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	@Override
	public void LoadData(int type) { if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 5103, new Class[]{int.class}, void.class).isSupported) return;
		loadDataList(type);
	}

	/**
	 * 加载列表数据,0 为刷新,其余为加载更多
	 */
	public void loadDataList(int type) { if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 5104, new Class[]{int.class}, void.class).isSupported) return;

		// Type 0 is a refresh: it returns to page 1 and clears the end-of-list block. Any other
		// type asks for the next page and shows the loading footer first.
		if (type == 0) {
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

	private void queryList(int pageNum) { if (PatchProxy.proxy(new Object[]{pageNum}, this, changeQuickRedirect, false, 5105, new Class[]{int.class}, void.class).isSupported) return;

		// Keeps the page number this request was sent for. The callbacks compare it with the
		// current pageNum, which a later call may have changed by the time the response arrives.
		final int finalPageNum = pageNum;
		showLoading();

		ApiClient.getInstance().queryHandbagList(activity, String.valueOf(pageNum), new OkHttpJsonCallback() {
			@Override
			public void onJsonError(boolean connected, Call call, Response response, Exception e) { if (PatchProxy.proxy(new Object[]{new Byte(connected ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5107, new Class[]{boolean.class, Call.class,Response.class, Exception.class}, void.class).isSupported) return;
				hideLoading();
				listView.onRefreshComplete();
				loadMore.setVisibility(View.GONE);
				get_more_layout.setVisibility(View.GONE);
				// Rolls back the increment made for a load-more that failed, so the next attempt
				// asks for the same page again. For example, if page 3 fails while pageNum is
				// still 3, pageNum goes back to 2, and the next load-more asks for 3 again. If
				// another request has changed pageNum since, it is left as it is.
				if (finalPageNum > 1 && HandbagRecordActivity.this.pageNum == finalPageNum) {
					HandbagRecordActivity.this.pageNum = finalPageNum - 1;
				}
				toast("暂无记录");
			}

			@Override
			public void onJsonResponse(boolean connected, JSONObject json, Request request, Response response) { if (PatchProxy.proxy(new Object[]{new Byte(connected ? (byte) 1 : (byte) 0), json, request, response}, this, changeQuickRedirect, false, 5108, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, void.class).isSupported) return;
				hideLoading();

				listView.onRefreshComplete();
				loadMore.setVisibility(View.GONE);

				try {
					// Rows 列表数据
					JSONArray array=json.optJSONArray("Rows");
					List<Handbag> items = new ArrayList<Handbag>();

					// Page 1 replaces the list only when rows came back. An empty or missing Rows
					// array leaves the items already shown in place. Because removeAll runs before
					// parsing, a Handbag.parse failure partway through leaves the list empty.
					if(finalPageNum == 1){
						if (array != null && array.length() != 0) {
							adapter.removeAll();
							for (int i = 0; i < array.length(); i++) {
								items.add(Handbag.parse(array.getJSONObject(i)));
							}
							adapter.addItems(items);
						}
					}else{
						if (array != null && array.length() != 0) {
							for (int i = 0; i < array.length(); i++) {
								items.add(Handbag.parse(array.getJSONObject(i)));
							}
							adapter.addItems(items);
							get_more_layout.setVisibility(View.GONE);
							isMoreData = false;
						}else{
							tv_foot_more.setText("无更多记录");
							get_more_layout.setVisibility(View.VISIBLE);
							isMoreData = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
