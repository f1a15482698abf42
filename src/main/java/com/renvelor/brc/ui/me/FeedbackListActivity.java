/*
 * Shows the user's feedback as a paged pull-to-refresh list, with a button that opens
 * ExpressFeedbackActivity. LoadData takes type 0 for a refresh or any other value for the next
 * page; loadDataList adjusts pageNum and the footer, then queryList fetches that page. Page 1
 * replaces the adapter contents and later pages append. An empty later page sets isMoreData, which
 * blocks further next-page loads until a refresh.
 */
package com.renvelor.brc.ui.me;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.FeedbackListAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Feedback;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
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

/**
 * 意见反馈列表
 * @ClassName: FeedbackListActivity
 */
public class FeedbackListActivity extends BaseActivity{
	private  ProgressDialog ajaxDialog;
	/**
	 * return_btn返回按钮
	 */
	@ViewInject(R.id.return_btn)
	private View back;
	@ViewInject(R.id.button)
	private Button button;
	/**
	 * 1-based page index; raised before a next-page request and lowered again if that request
	 * fails.
	 */
	private int pageNum = 1;
	private FeedbackListAdapter adapter;
	/**
	 * True once a later page came back empty; next-page loads then return early until a type 0
	 * refresh resets it.
	 */
	private boolean isMoreData = false;
	@ViewInject(R.id.list)
	private PullToRefreshListView listview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		ViewUtils.inject(activity);

		// 设置listView
		adapter = new FeedbackListAdapter(new ArrayList(), activity, R.layout.feedback_item);
		initListView(adapter, listview, showBlankPagePage());

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//意见反馈按钮跳转
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(activity,ExpressFeedbackActivity.class);
				// Request code 1; onActivityResult looks only at resultCode.
				startActivityForResult(intent,1);
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			}
		});

	}

	@Override
	public void LoadData(int type) {
		loadDataList(type);

	}

	/**
	 * @Description: 加载数据项
	 * @param type 0 刷新第一页，其他 加载下一页

	 */
	public void loadDataList(int type) {
		// For example, after pages 1 and 2 have loaded, a next-page call sets pageNum to 3 and
		// shows the loading footer, while type 0 resets it to 1 and hides the footer.
		if (type == 0) {
			pageNum = 1;
			isMoreData = false;
			get_more_layout.setVisibility(View.GONE);
		} else {
			if (isMoreData) {
				return;
			} else {
				get_more_layout.setVisibility(View.VISIBLE);
				tv_foot_more.setText(getString(R.string.str_jiazaizhong));
				pageNum++;
			}

		}
		queryList(pageNum);
	}

	// 查询数据
	private void queryList(final int pageNum) {
		showLoading();
		ApiClient.getInstance().queryFeedBackList(activity, String.valueOf(pageNum),
				new OkHttpJsonCallback() {

					@Override
					public void onJsonResponse(boolean isError, JSONObject response, Request request, Response response1) {
						// Ends the refresh indicator before parsing, so it stops even if parsing
						// throws.
						listview.onRefreshComplete();
						hideLoading();
						try {
							JSONArray Records = response.optJSONArray("Rows");
							List<Feedback> items = new ArrayList<Feedback>();
							// Uses the final parameter captured at request time, which shadows the
							// field.
							if (pageNum == 1) {//下拉加载第一页数据
								// An empty or missing first page keeps the old items on screen
								// instead of clearing them.
								if (Records != null && Records.length() != 0) {
									adapter.removeAll();
									int size = Records.length();
									for (int i = 0; i < size; i++) {
										items.add(com.renvelor.brc.bean.Feedback.parse(Records.getJSONObject(i)));
									}
									adapter.addItems(items);
								}
							} else {//接着第一次继续加载下面的
								if (Records != null && Records.length() != 0) {
									int size = Records.length();
									for (int i = 0; i < size; i++) {
										items.add(com.renvelor.brc.bean.Feedback.parse(Records.getJSONObject(i)));
									}

									adapter.addItems(items);
									get_more_layout.setVisibility(View.GONE);
									isMoreData = false;

								} else {
									// An empty later page marks the end of the data and leaves the
									// footer showing that message.
									tv_foot_more.setText(getString(R.string.have_no_more_data));
									get_more_layout.setVisibility(View.VISIBLE);
									isMoreData = true;
								}
							}
						} catch (Exception e) {
							// A parse failure skips addItems, so no items from that page are
							// shown.
							e.printStackTrace();
						}
					}

                    @Override
                    public void onJsonError(boolean callFinish, Call call, Response response, Exception exception) {
                        listview.onRefreshComplete();
                        hideLoading();
                        if (pageNum > 1) {
                            // The parameter shadows the field, hence the qualified name; rolling
                            // back lets a retry ask for the same page, e.g. a failed page 3
                            // returns pageNum to 2 and the next load requests 3 again.
                            FeedbackListActivity.this.pageNum--;
                        }
                        Toast.makeText(FeedbackListActivity.this,"网络错误，稍后重试!",1000).show();
                    }



                });
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 页面返回刷新数据
		if (resultCode == Activity.RESULT_OK) {
			// Reloads from page 1 so newly submitted feedback appears.
			LoadData(0);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels pending requests tagged with this activity so their callbacks do not touch a
		// destroyed list.
		OkHttpUtils.getInstance().cancelTag(this);
	}

}
