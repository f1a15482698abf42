/*
 * Lists repair requests a page at a time. onCreate injects the views and titles the screen from
 * the HomeInfo passed as extra "0". It also wires the back button, the new-request button
 * (CommitRepairInfo), the complaint area and item clicks (NewRepairCommentActivity). Loading runs
 * from LoadData or reLoading into loadDataList, which picks the page and sets up the footer, then
 * into queryList, whose callback fills or extends the adapter. pageNum, isMoreData and mIsFirst
 * are shared between these methods and the callbacks. A RESULT_OK return from any activity started
 * here reloads from page 1.
 */
package com.renvelor.brc.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.NewRepairsListAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.bean.NewRepair;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 改版报修申请
 */
public class NewRepairsListActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.return_btn)
	private View back;

	@ViewInject(R.id.list)
	private PullToRefreshListView listview;

	@ViewInject(R.id.button)
	private Button button;

	//我的投诉区域
	@ViewInject(R.id.complaint_area)
	private View complaint_area;

	private NewRepairsListAdapter adapter;
	private static final int CONTENT_TYPE = 13;
	/**
	 * The last page requested. Reset to 1 on refresh, raised by one on load-more, and rolled back
	 * when a load-more fails.
	 */
	private int pageNum = 1;
	/**
	 * Set true once a later page comes back empty. While it is true, load-more requests return at
	 * once. Cleared by a refresh or by a non-empty later page.
	 */
	private boolean isMoreData = false;
	/**
	 * True until the first successful response. Only then is the full-screen loading page shown.
	 */
	private boolean mIsFirst = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_respairs);
		ViewUtils.inject(activity);

		// Only the name of the passed HomeInfo is used, as the screen title.
		HomeInfo pageData = (HomeInfo) getVo("0");
		title.setText(pageData.getName());
		adapter = new NewRepairsListAdapter(
				new ArrayList<>(), activity, R.layout.new_repairs_item);

		initListView(adapter, listview, showBlankPagePage());
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(activity, CommitRepairInfo.class);
				intent.putExtra("flag", 4);
				// Request code 1, but onActivityResult ignores the code and reloads on any
				// RESULT_OK.
				startActivityForResult(intent, 1);
			}
		});

		complaint_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				skip(NewRepairsRecordListActivity.class);
			}
		});


		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The item is read through the parent's own adapter at the clicked position. A
					// null item is ignored.
					NewRepair vo = (NewRepair) parent.getAdapter().getItem(
							position);
					if (vo == null) {
						return;
					}
					// Extras "0" and "1" are a News holding the repair id with class name
					// "Repire", and the NewRepair itself.
					News news = new News();
					news.setId(vo.getId());
					news.setClassName("Repire");

					specialSkip(NewRepairCommentActivity.class, news, vo);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Each value goes under its index as a string key ("0", "1", …), and the activity starts for
	 * result with code 1 so that a RESULT_OK return reloads the list.
	 */
	public void specialSkip(Class<? extends Activity> clazz, Serializable... value) {
		Intent intent = new Intent(this, clazz);
		Bundle bundle = new Bundle();
		for (int i = 0; i < value.length; i++) {
			bundle.putSerializable(i + "", value[i]);
		}
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}

	@Override
	public void LoadData(int pageType) {
		loadDataList(pageType);
	}

	/**
	 * 重新加载
	 */
	@Override
	public void reLoading() {
		super.reLoading();
		pageNum = 1;
		loadDataList(0);
	}

	public void loadDataList(int pageType) {
		// 加载类型 0:初始加载和刷新数据 ; 1:加载更多
		if (pageType == 0) {
			// When offline, the error page appears only if no rows are shown, so existing rows
			// stay visible. The refresh spinner is stopped either way.
			if (!AppUtils.checkNet(activity)) {
				if (adapter.getCount() == 0) {
					showNetErrorPage();
				}
				listview.onRefreshComplete();
				return;
			}
			if(mIsFirst) {
				showLoadingPage();
			}
			pageNum = 1;
			isMoreData = false;
		} else {
			// The last page was already empty, so no request is sent.
			if (isMoreData) {
				return;

			}
			get_more_layout.setVisibility(View.VISIBLE);
			loadMore.setVisibility(View.GONE);
			tv_foot_more.setText(getString(R.string.str_jiazaizhong));
			// For example, after pages 1 and 2 have loaded, this asks for page 3.
			pageNum++;

		}
		queryList(pageNum);
	}

	private void queryList(int page){
		ApiClient.getInstance().queryRepairsList(activity, String.valueOf(page), new OkHttpJsonCallback() {
			@Override
			public void onJsonResponse(boolean isCache, JSONObject object, Request request, Response response) {
				// Cleared on the first response, so later refreshes keep the rows visible instead
				// of showing the loading page.
				if(mIsFirst){
					mIsFirst = false;
				}
				hideLoadingPage();
				listview.onRefreshComplete();
				loadMore.setVisibility(View.GONE);
				try {
					JSONArray array = object.optJSONArray("Rows");
					// Rows are collected first and added in one call, so a parse error on any row
					// skips addItems and none of that page appears.
					List<NewRepair> list = new ArrayList<>();
					// Uses the page this request asked for, not the shared pageNum, which may have
					// moved since.
					if(page==1) {
						adapter.removeAll();
						// An empty first page clears the adapter and shows the blank page.
						if (array == null || array.length() == 0) {
							showBlankPagePage();
						} else {
							for (int i = 0; i < array.length(); i++) {
								NewRepair vo = NewRepair.parse(array.getJSONObject(i));
								list.add(vo);
							}
							adapter.addItems(list);
						}
					}else{
						// An empty later page puts "no more data" in the footer and blocks further
						// load-more. pageNum keeps the empty page's number.
						if (array == null || array.length() == 0) {//没有数据了
							tv_foot_more.setText(getString(R.string.have_no_more_data));
							get_more_layout.setVisibility(View.VISIBLE);
							isMoreData=true;
						} else {
							for (int i = 0; i< array.length(); i++) {
								NewRepair vo = NewRepair.parse(array.getJSONObject(i));
								list.add(vo);
							}
							adapter.addItems(list);
							get_more_layout.setVisibility(View.GONE);
							isMoreData=false;
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onJsonError(boolean isCache, Call request, Response response, Exception e) {
				listview.onRefreshComplete();
				hideLoadingPage();
				// Rolls back only if no newer request has moved pageNum. For example, if page 3
				// fails while pageNum is 3, it drops to 2 and the next load-more asks for page 3
				// again.
				if (page > 1 && pageNum == page) {
					pageNum = page - 1;
					get_more_layout.setVisibility(View.GONE);
				}
				// With no rows, the full error page replaces the list. Otherwise a toast appears
				// and the rows stay.
				if (adapter.getCount() == 0) {
					showCodeErrorPage();
				} else {
					Toast.makeText(NewRepairsListActivity.this, "网络错误，稍后重试!", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any activity started here that returns RESULT_OK
		// triggers a refresh.
		if (resultCode == RESULT_OK) {
			LoadData(0);
		}
	}

	@Override
	public String getPageCode() {
		return "00010";
	}
}
