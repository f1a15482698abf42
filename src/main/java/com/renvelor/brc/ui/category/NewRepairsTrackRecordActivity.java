/*
 * Lists the track records of a single repair in a pull-to-refresh list, one page at a time.
 * onCreate reads the repair, sets up the adapter and shows the loading indicator; LoadData then
 * passes to loadDataList, which picks the page and calls queryList, and the query callback fills
 * the adapter and updates the footer. pageNum is advanced only inside the callback, after a later
 * page returns rows, so a request that adds nothing leaves it unchanged.
 */
package com.renvelor.brc.ui.category;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.NewRepairsTrackRecordListAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.NewRepair;
import com.renvelor.brc.bean.NewRepairTrackRecord;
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

public class NewRepairsTrackRecordActivity extends BaseActivity{
	 public static ChangeQuickRedirect changeQuickRedirect;

	 private final static int CONTENT_TYPE = 14;
	
	private NewRepairsTrackRecordListAdapter adapter;
	private int pageNum = 1;
	private boolean isMoreData = false;
	
	@ViewInject(R.id.return_btn)
	private View back;
	
	@ViewInject(R.id.prlv_pay_list)
	protected PullToRefreshListView listView;
	
	@ViewInject(R.id.title)
	private TextView title;
	
	@ViewInject(R.id.tv_fill_emptymsg)
	private TextView emptyMessage;

	/**
	 * Set in onCreate from getVo("0"). queryList reads its id, so it must be non-null before any
	 * load runs.
	 */
	NewRepair repair;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		  if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3882, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
		            return;
		        }
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repairs_track_record);
		ViewUtils.inject(activity);
		repair = (NewRepair)getVo("0");
		adapter = new NewRepairsTrackRecordListAdapter(new ArrayList<NewRepairTrackRecord>(), activity, R.layout.track_record_item);
		// emptyMessage is the view shown while the list is empty.
		initListView(adapter, listView, emptyMessage);
		back.setOnClickListener(new View.OnClickListener(){
			  public static ChangeQuickRedirect changeQuickRedirect;

			    @Override
			    public void onClick(View v) {
			        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3886, new Class[]{View.class}, Void.TYPE).isSupported) {
			            return;
			        }
				finish();
			}});
		// 列表选中的状况
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  public static ChangeQuickRedirect changeQuickRedirect;

			    @Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
		// The query callback hides this loading indicator when it finishes.
		showLoading();
	}
	
	@Override
	public void LoadData(int date) {
		 if (PatchProxy.proxy(new Object[]{new Integer(date)}, this, changeQuickRedirect, false, 3883, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
	            return;
	        }
		loadDataList(date);
	}
	
	public void loadDataList(int date) {
		if (PatchProxy.proxy(new Object[]{new Integer(date)}, this, changeQuickRedirect, false, 3884, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
		if (date == 0) {
			// A refresh resets the page and allows load-more again.
			pageNum = 1;
			isMoreData = false;
		} else {
			if (isMoreData) {
				return;// 处理没有更多的问题
			}else {
				get_more_layout.setVisibility(View.VISIBLE);
				loadMore.setVisibility(View.VISIBLE);
				tv_foot_more.setText(getString(R.string.str_jiazaizhong));
				// The next page is requested; pageNum advances only once that page's rows are added.
			}
		}
		// For example, with pageNum at 2 a load-more requests page 3, while pageNum stays at 2
		// until rows for page 3 arrive. A refresh requests page 1.
		queryList(date == 0 ? pageNum : pageNum + 1);
	}
	
	/**
	 * 请求列表数据
	 */
	private void queryList(final int pageNum) {
		if (PatchProxy.proxy(new Object[]{new Integer(pageNum)}, this, changeQuickRedirect, false, 3885, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
		ApiClient.getInstance().queryRepairsTrackRecord(activity,repair.getId(), String.valueOf(pageNum), new SimpleCallback() {
			  public static ChangeQuickRedirect changeQuickRedirect;

			    @Override
			    public void doExtra(JSONObject result) {
			        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3887, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
			            return;
			        }
					listView.onRefreshComplete();
					loadMore.setVisibility(View.GONE);
					try {
						JSONArray array = result.optJSONArray("Rows");
						List<NewRepairTrackRecord> list = new ArrayList<NewRepairTrackRecord>();
						// A first page with no rows neither clears the adapter nor shows a blank
						// view, so any rows shown before the refresh remain.
						if (pageNum == 1) {
							if(array != null && array.length() != 0){
								adapter.removeAll();
								for (int i = 0; i < array.length(); i++) {
									list.add(NewRepairTrackRecord.parse(array.getJSONObject(i)));
								}
								adapter.addItems(list);
							}
						} else {
							// An empty later page ends the list: isMoreData blocks further
							// load-more requests until a refresh, and the footer stays visible
							// with its end text.
							if (array == null || array.length() == 0) {
								NewRepairsTrackRecordActivity.this.isMoreData = true;
								tv_foot_more.setText("无更多记录");
								get_more_layout.setVisibility(View.VISIBLE);
							}else{
								for (int i = 0; i < array.length(); i++) {
									list.add(NewRepairTrackRecord.parse(array
											.getJSONObject(i)));
								}
								adapter.addItems(list);
								// Records the page just loaded, so the next load-more asks for the
								// page after it.
								NewRepairsTrackRecordActivity.this.pageNum = pageNum;
								NewRepairsTrackRecordActivity.this.get_more_layout.setVisibility(View.GONE);
								NewRepairsTrackRecordActivity.this.isMoreData = false;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// This call sits outside the try block, so the loading indicator is hidden
					// even when parsing throws.
					hideLoading();
				}
		});
	}
}
