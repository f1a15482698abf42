/*
 * Shows a pull-to-refresh list of news items fetched as JSON from a URL handed in by the launching
 * screen, and opens a detail or image-pager screen when an item is tapped. onCreate finds the
 * views, sets the title and fires an initial request with its own one-off callback. Later pulls
 * reuse the newsCallBack field, which keeps one list and one adapter across refreshes. Both
 * callbacks expect the items in the array at data.list.
 */
package com.renvelor.brc.ui.realty;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.NewsListAdapter;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.ImagesPagerActivity;
import com.renvelor.brc.ui.category.NewsDetailActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RealtyNewsActivity extends BaseActivity{

	/**
	 * Hook for the Robust patch library: each guarded method passes its arguments to PatchProxy,
	 * and when an installed patch reports isSupported the original body is skipped and the method
	 * returns early.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private View returnBtn;
	private TextView titleName;
	private TextView emptyMsg;
	private PullToRefreshListView newsList;
	
	private String url;
	/**
	 * Created by the first successful refresh and then reused; the initial load builds its own
	 * list and adapter and does not store them here.
	 */
	private NewsListAdapter newsAdapter = null;
	private ArrayList<News> arrayList = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6929, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.realty_news_activity);
		// Must run before the title lookup and the request, since both use the views it finds.
		initViews();
		
		// The caller passes the feed URL under key "0" and a type under "1"; type "1" or "2" picks
		// one of two title strings, and any other value leaves the layout's title unchanged.
		url = (String)getVo("0");
		String type = (String)getVo("1");
		if("1".equals(type)){
			titleName.setText(getString(R.string.text_loupanxinwen));
		}else if("2".equals(type)){
			titleName.setText(getString(R.string.text_loupanjindu));
		}
		showLoading();
		// Initial load: the callback always ends the pull spinner and hides the loading indicator,
		// but only an HTTP 200 fills the list, so on any other code the empty view stays visible.
		AppContext.aq.ajax(url, JSONObject.class,new AjaxCallback<JSONObject>(){
			public void callback(String url, JSONObject json,AjaxStatus status){
				if (PatchProxy.proxy(new Object[]{url, json, status}, this, changeQuickRedirect, false, 6931, new Class[]{String.class, JSONObject.class, AjaxStatus.class}, Void.TYPE).isSupported) {
					return;
				}
				newsList.onRefreshComplete();
				if(HttpURLConnection.HTTP_OK == status.getCode()){
					JSONArray dataArr = json.optJSONObject("data").optJSONArray("list");
					ArrayList<News> arrayList = new ArrayList<News>();
					for(int i=0;i<dataArr.length();i++){
						arrayList.add(News.parse(dataArr.optJSONObject(i)));
					}
					// This adapter is local and not kept in newsAdapter, so the first refresh
					// installs a new one in its place.
					NewsListAdapter adapter = new NewsListAdapter(arrayList, RealtyNewsActivity.this, R.layout.news_item_text);
					newsList.setAdapter(adapter);
				} 
				hideLoading();
			}
		});
		
		newsList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 6933, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
					return;
				}
				// Stamps the pull header with the current date and time in abbreviated form before
				// re-requesting the same URL.
				String label = DateUtils.formatDateTime(RealtyNewsActivity.this, System.currentTimeMillis(),
		                   DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
		                     | DateUtils.FORMAT_ABBREV_ALL);
		           // Update the LastUpdatedLabel
		           refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		           // newsCallBack refills the stored list in place instead of building a new
		           // adapter each time.
		           AppContext.aq.ajax(url, JSONObject.class, newsCallBack);
			}
		});
		
		newsList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 6934, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				try {
					// The item comes from whatever adapter the list currently holds, so it works
					// for both the initial adapter and the refresh one.
					News item = (News)parent.getAdapter().getItem(position);
					if(item == null)
						return;
					Intent intent = null;
					// newstype 0 opens the article detail screen and 1 the image pager, with the
					// News object passed as the "curNews" extra; a non-numeric newstype throws and
					// is only printed.
					if(Integer.parseInt(item.getNewstype()) == 0){
						intent = new Intent(RealtyNewsActivity.this,NewsDetailActivity.class);
					}else if(1 == Integer.parseInt(item.getNewstype())){
						intent = new Intent(RealtyNewsActivity.this,ImagesPagerActivity.class);
					}
					intent.putExtra("curNews", item);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initViews(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6930, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		returnBtn = findViewById(R.id.return_btn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 6935, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				finish();
			}
		});
		titleName = (TextView) findViewById(R.id.news_title_name);
		newsList = (PullToRefreshListView)findViewById(R.id.news_listview);
		emptyMsg = (TextView)findViewById(R.id.tv_fill_emptymsg);
		// emptyMsg is shown in place of the list whenever there is no adapter or it holds no
		// items.
		newsList.setEmptyView(emptyMsg);
	}

	/**
	 * Refresh callback, created with the activity instance; it touches newsList only when a
	 * response arrives, after initViews has set it.
	 */
	AjaxCallback<JSONObject> newsCallBack = new AjaxCallback<JSONObject>(){
		public void callback(String url, JSONObject json,AjaxStatus status){
			if (PatchProxy.proxy(new Object[]{url, json, status}, this, changeQuickRedirect, false, 6936, new Class[]{String.class, JSONObject.class, AjaxStatus.class}, Void.TYPE).isSupported) {
				return;
			}
			newsList.onRefreshComplete();
			// Unlike the initial callback, the loading indicator is hidden before the status
			// check.
			hideLoading();
			if(HttpURLConnection.HTTP_OK == status.getCode()){
				JSONArray dataArr = json.optJSONObject("data").optJSONArray("list");
				// Clearing and refilling the same list the adapter holds lets notifyDataSetChanged
				// redraw without a new adapter; for example a 10-item response after a 12-item one
				// leaves exactly 10 rows.
				if(arrayList == null){
					arrayList = new ArrayList<News>();
				}
				arrayList.clear();
				for(int i=0;i<dataArr.length();i++){
					arrayList.add(News.parse(dataArr.optJSONObject(i)));
				}
				
				// The first successful refresh installs the adapter, replacing the one from the
				// initial load; later refreshes only notify it.
				if(newsAdapter == null){
					newsAdapter = new NewsListAdapter(arrayList, RealtyNewsActivity.this,R.layout.news_item_text);
					newsList.setAdapter(newsAdapter);
				}else{
					newsAdapter.notifyDataSetChanged();
				}
			}
		}
	};
}
