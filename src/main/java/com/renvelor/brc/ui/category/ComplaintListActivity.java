/*
 * Shows a paged, pull-to-refresh list of complaints fetched through
 * ApiClient.queryComplainListUoin with type argument 1, leaving out any item whose status is "3".
 * LoadData hands off to loadDataList, which either resets or advances pageNum and then calls
 * queryList. The callback replaces the adapter contents for page 1 and appends for later pages.
 * The pageNum and isMoreData fields are shared between the request and its callback. A button
 * opens CommitComplaintInfo for a result, and any RESULT_OK return reloads from page 1; other taps
 * open the record list or the comment screen for one complaint.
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
import com.renvelor.brc.adapter.ComplaintListAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Complaint;
import com.renvelor.brc.bean.News;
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

public class ComplaintListActivity extends BaseActivity {
	@ViewInject(R.id.prlv_pay_list) protected PullToRefreshListView listView;
	@ViewInject(R.id.return_btn) private View back;
	@ViewInject(R.id.title) private TextView title;
	@ViewInject(R.id.button) private Button button;
	@ViewInject(R.id.complaint_area) private View complaint_area;
	private ComplaintListAdapter adapter;
	/**
	 * Page most recently requested; it is advanced before the request is sent and stepped back
	 * when that request fails.
	 */
	private int pageNum = 1;
	private boolean isMoreData = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_complaint);
		// Injection fills the @ViewInject fields, so every view access below must come after it.
		ViewUtils.inject(this.activity);
		adapter=new ComplaintListAdapter(new ArrayList<Complaint>(),this.activity,R.layout.complaint_item);
		// The adapter starts empty and is filled only by queryList callbacks.
		this.initListView(adapter, listView, showBlankPagePage());
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComplaintListActivity.this.finish();
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ComplaintListActivity.this.activity, CommitComplaintInfo.class);
				// Request code 1 is not checked in onActivityResult, so any RESULT_OK return
				// triggers a reload.
				intent.putExtra("flag", 3);
				startActivityForResult(intent,1);
			}
		});
		complaint_area.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ComplaintListActivity.this.skip(ComplaintRecordListActivity.class);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Complaint complaint=(Complaint)parent.getAdapter().getItem(position);
				// A null item at the tapped position is ignored.
				if (complaint==null) {
					return;
				}
				// The complaint id is wrapped in a News with class name "Complaint", and both
				// objects are passed to the comment screen.
				News news = new News();
				news.setId(complaint.getId());
				news.setClassName("Complaint");
				ComplaintListActivity.this.skip(ComplainCommentActivity.class,news,complaint);
			}
		});
	}
	
	@Override
	public void LoadData(int reason) {
		loadDataList(reason);
	}
	
	public void loadDataList(int reason){
		// 0 refreshes from the first page, anything else loads the next page
		if(reason == 0){
			pageNum=1;
			isMoreData = false;
		}else{
			// isMoreData is set once a later page comes back empty, and until the next refresh it
			// blocks further next-page loads.
			if(isMoreData){
				return;
			}
			get_more_layout.setVisibility(View.VISIBLE);
			loadMore.setVisibility(View.VISIBLE);
			tv_foot_more.setText(getString(R.string.str_jiazaizhong));
			// Example: from page 1 this requests page 2; if that request fails, the callbacks set
			// the field back to 1.
			pageNum+=1;
		}
		showLoading();
		queryList(pageNum);
	}
	
	private void queryList(final int pageNum){
		// The final parameter shadows the field, so the callback knows which page it is answering
		// even if the field changes meanwhile.
		ApiClient.getInstance().queryComplainListUoin(activity, 1, pageNum, new OkHttpJsonCallback() {
			@Override
			public void onJsonResponse(boolean is, JSONObject result, Request request, Response response) {
				// Refresh and loading indicators are cleared before the status check, so they stop
				// on every response.
				listView.onRefreshComplete();
				loadMore.setVisibility(View.GONE);
				hideLoading();
				if (response.code() == 200) {
					if(result == null){
						return;
					}
					try {
						// A missing "data" object throws inside the try, and the exception is only
						// logged.
						JSONObject jsonData=result.optJSONObject("data");
						JSONArray jsonArray=jsonData.optJSONArray("result");
						List<Complaint> complaintList=new ArrayList<Complaint>();
						Complaint complaint;
						// Page 1 replaces the list, and an empty first page clears it.
						if (pageNum==1) {
							if(jsonArray!=null&&jsonArray.length()!=0){
								adapter.removeAll();
								for (int i = 0; i < jsonArray.length(); i++) {
									complaint=Complaint.parse(jsonArray.getJSONObject(i));
									// Status "3" items are dropped, so a non-empty page can add
									// zero rows without setting isMoreData.
									if (!"3".equals(complaint.getStatus())) {
										complaintList.add(complaint);
									}
								}
								adapter.addItems(complaintList);
							}else {
								adapter.removeAll();
							}
						}else {
							if(jsonArray!=null&&jsonArray.length()!=0){
								for (int i = 0; i < jsonArray.length(); i++) {
									complaint=Complaint.parse(jsonArray.getJSONObject(i));
									if (!"3".equals(complaint.getStatus())) {
										complaintList.add(complaint);
									}
								}
								adapter.addItems(complaintList);
								get_more_layout.setVisibility(View.GONE);
								isMoreData = false;
							}else{
								// An empty later page marks the end of the list, and pageNum stays
								// at that empty page.
								tv_foot_more.setText(ComplaintListActivity.this.getString(R.string.str_wugengduotousu));
								get_more_layout.setVisibility(View.VISIBLE);
								isMoreData = true;
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (pageNum > 1 && ComplaintListActivity.this.pageNum == pageNum) {
					ComplaintListActivity.this.pageNum = pageNum - 1;
				}
			}
			@Override
			public void onJsonError(boolean is, Call call, Response response, Exception e) {
				listView.onRefreshComplete();
				loadMore.setVisibility(View.GONE);
				if (pageNum > 1 && ComplaintListActivity.this.pageNum == pageNum) {
					// The same rollback rule applies here, and it also hides the loading footer.
					get_more_layout.setVisibility(View.GONE);
					ComplaintListActivity.this.pageNum = pageNum - 1;
				}
				hideLoading();
				Toast.makeText(ComplaintListActivity.this,"网络错误，稍后重试!",1000).show();;
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			// A successful submission reloads from page 1.
			LoadData(0);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels OkHttpUtils requests tagged with this.activity, the object also passed to
		// ApiClient.
		OkHttpUtils.getInstance().cancelTag(this.activity);
	}
}
