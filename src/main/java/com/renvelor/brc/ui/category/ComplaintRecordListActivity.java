/*
 * Shows a paged, pull-to-refresh list of complaint records fetched through
 * ApiClient.queryComplainListUnio with type argument 3, keeping every returned item. It follows
 * the same LoadData, loadDataList and queryList path as ComplaintListActivity: pageNum is reset or
 * advanced, the request captures that page, and the callback replaces the list on page 1 or
 * appends on later pages. The loading indicator is shown once in onCreate rather than on each
 * load. An empty first page leaves the current rows in place. Only onJsonError steps pageNum back.
 */
package com.renvelor.brc.ui.category;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.ComplaintRecordListAdapter;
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

public class ComplaintRecordListActivity extends BaseActivity {
	@ViewInject(R.id.prlv_pay_list) protected PullToRefreshListView listView;
	@ViewInject(R.id.return_btn) private View back;
	@ViewInject(R.id.title) private TextView title;
	private ComplaintRecordListAdapter adapter;
	private int pageNum = 1;
	private boolean isMoreData = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_complaint_record);
		ViewUtils.inject(this.activity);
		// Rows use the already_order_item layout.
		adapter=new ComplaintRecordListAdapter(new ArrayList<Complaint>(),this.activity,R.layout.already_order_item);
		this.initListView(adapter, listView, showBlankPagePage());
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComplaintRecordListActivity.this.finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Complaint complaint=(Complaint)parent.getAdapter().getItem(position);
				if (complaint==null) {
					return;
				}
				News news = new News();
				news.setId(complaint.getId());
				news.setClassName("Complaint");
				ComplaintRecordListActivity.this.skip(ComplainCommentActivity.class,news,complaint);
			}
		});
		// This is the only showLoading call in this screen; loadDataList does not show it again.
		showLoading();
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
			// isMoreData is set once a later page comes back empty, and until the next refresh
			// it blocks further next-page loads.
			if(isMoreData){
				return;
			}
			get_more_layout.setVisibility(View.VISIBLE);
			loadMore.setVisibility(View.VISIBLE);
			tv_foot_more.setText(getString(R.string.str_jiazaizhong));
			pageNum+=1;
		}
		// Unlike ComplaintListActivity, no loading indicator is shown here before the request.
		queryList(pageNum);
	}
	
	private void queryList(final int pageNum){
		// The page is captured as a final copy so the callbacks can compare it with the current
		// field.
		ApiClient.getInstance().queryComplainListUnio(activity, 3, pageNum, new OkHttpJsonCallback() {
			@Override
			public void onJsonResponse(boolean is, JSONObject result, Request request, Response response) {
				listView.onRefreshComplete();
				loadMore.setVisibility(View.GONE);
				hideLoading();
				// A non-200 reply does nothing further, so pageNum keeps its advanced value.
				if (response.code() == 200) {
					if(result == null){
						return;
					}
					try {
						JSONObject jsonData=result.optJSONObject("data");
						JSONArray jsonArray=jsonData.optJSONArray("result");
						List<Complaint> complaintList=new ArrayList<Complaint>();
						if (pageNum==1) {
							// A non-empty page 1 replaces the rows, while an empty page 1 leaves
							// the existing rows unchanged.
							if(jsonArray!=null&&jsonArray.length()!=0){
								adapter.removeAll();
								for (int i = 0; i < jsonArray.length(); i++) {
									// Every parsed item is kept, without the status filter used in
									// ComplaintListActivity.
									complaintList.add(Complaint.parse(jsonArray.getJSONObject(i)));
								}
								adapter.addItems(complaintList);
							}
						}else {
							if(jsonArray!=null&&jsonArray.length()!=0){
								for (int i = 0; i < jsonArray.length(); i++) {
									complaintList.add(Complaint.parse(jsonArray.getJSONObject(i)));
								}
								adapter.addItems(complaintList);
								get_more_layout.setVisibility(View.GONE);
								isMoreData = false;
							}else{
								// An empty later page shows the end-of-list footer and blocks
								// further next-page loads until the next refresh.
								tv_foot_more.setText(ComplaintRecordListActivity.this.getString(R.string.str_wugengduotousu));
								get_more_layout.setVisibility(View.VISIBLE);
								isMoreData = true;
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
			@Override
			public void onJsonError(boolean is, Call call, Response response, Exception e) {
				listView.onRefreshComplete();
				loadMore.setVisibility(View.GONE);
				// For example, a failed page 2 with the field still at 2 sets it back to 1, and a
				// page-1 failure changes nothing.
				if (pageNum > 1 && ComplaintRecordListActivity.this.pageNum == pageNum) {
					get_more_layout.setVisibility(View.GONE);
					ComplaintRecordListActivity.this.pageNum = pageNum - 1;
				}
				hideLoading();
				Toast.makeText(ComplaintRecordListActivity.this,"网络错误，稍后重试!",1000).show();;
			}
		});
	}
	
	@Override
	public void onDestroy() {
    	super.onDestroy();
    	// Cancels OkHttpUtils requests tagged with this activity instance.
    	OkHttpUtils.getInstance().cancelTag(this);
	}
}
