/*
 * Shows a paged list of models fetched with the stored token, where the user can open a row,
 * filter the list through a search screen, or go back. onCreate asks for the first page. The
 * scroll listener asks for later pages. onActivityResult sends a filtered request with the search
 * screen's answer. All three share tutouCallback, which reads pageNo: page 1 rebuilds the adapter,
 * and a higher page appends to it.
 */
package com.renvelor.brc.ui.category;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.TuTouAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.DataItem;
import com.renvelor.brc.bean.Model;
import com.renvelor.brc.ui.ListViewRefreshActivity;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.SimpleCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TuTouActivity extends ListViewRefreshActivity{
	private View returnBtn;
	private ListView listView;
	private ProgressBar progressBar;
	private TuTouAdapter touAdapter;
	private Button search;
	private String token;
	private TextView tutouTitle;
	/**
	 * Page to request next; it goes back to 1 when a search result comes in, so the callback
	 * replaces the rows instead of appending.
	 */
	private int pageNo = 1;
	/**
	 * Set once a later page comes back empty; while it is true, scrolling to the footer sends no
	 * request, and a new search clears it.
	 */
	private boolean noMoreData = false;
	/**
	 * Request code for the search screen, and also the result code that screen sets on confirm,
	 * which is what onActivityResult checks.
	 */
	public static final int SEARCH_ACTIVITY_FLAG = 18;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutou_activity);
		initViews();
		/***读取用户的token***/
		SharedPreferences getToken = getSharedPreferences("Token", MODE_PRIVATE);
		token = getToken.getString("token", "");
		// With no stored token nothing is requested, so the list stays empty and the progress bar
		// is never shown.
		if(!StringUtils.isEmpty(token))
		{
			ApiClient.getInstance().tutouQueryData(this,token,pageNo,tutouCallback);
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	private void initViews()
	{
		tutouTitle = (TextView) findViewById(R.id.tutou_title_name);
		listView = (ListView) findViewById(R.id.tutouListview);
		search = (Button) findViewById(R.id.search);
		returnBtn = findViewById(R.id.return_btn);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Added before any adapter is set, as older ListView versions require; the scroll listener
		// finds the end of the list by this footer's position.
		listView.addFooterView(lv_footer);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				// The tapped row's model id goes to FormsDetail together with flag 1 and the
				// token.
				Model model = touAdapter.getItem_2(position);
				Intent intent = new Intent(TuTouActivity.this,FormsDetail.class);
				intent.putExtra("flag", 1);
				intent.putExtra("token", token);
				intent.putExtra("modelId", model.getModelID());
				startActivity(intent);			
			}

		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() 
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) 
		{
				boolean islastitem = false;
				try{
					// The footer is the last row. When scrolling comes to rest while it is the
					// last visible position, pageNo advances and the next page is requested,
					// until the end of the data has been reported.
					if (view.getPositionForView(lv_footer) == view
							.getLastVisiblePosition()) {
						islastitem = true;
					}
				}catch(Exception e){}
				// Example: with page 1 shown, resting on the footer raises pageNo to 2 and
				// requests page 2; if that reply has no models, noMoreData keeps page 3 from being
				// asked for.
				if (islastitem && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !noMoreData) {
					get_more_layout.setVisibility(View.VISIBLE);
					tv_foot_more.setText(getString(R.string.str_jiazaizhong));
					pageNo ++ ;
					ApiClient.getInstance().tutouQueryData(TuTouActivity.this,token,pageNo,tutouCallback);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

			}
		});
		search.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{			
				Intent intent = new Intent(TuTouActivity.this,TuTouSearchActivity.class);
				intent.putExtra("token", token);
				startActivityForResult(intent,SEARCH_ACTIVITY_FLAG);	
			}
		});
		returnBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				finish();			
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Backing out of the search screen gives a different result code and leaves the list as it
		// is.
		if(resultCode == SEARCH_ACTIVITY_FLAG)
		{
			// With pageNo back at 1 the callback replaces the rows; data carries one extra per
			// search field, keyed by its code.
			pageNo = 1;
			noMoreData = false;
			ApiClient.getInstance().tutouQueryDataByCondition(this, data,token, tutouCallback);
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Parses the reply into Model objects, each holding the DataItems of its "d" array, with "tp"
	 * turned into an int; the branch is chosen by pageNo when the reply arrives.
	 */
	AjaxCallback<JSONObject> tutouCallback = new SimpleCallback() {		
		@Override
		public void doExtra(JSONObject object) {
			// First page: the title comes from "mn" and a new adapter replaces any earlier one; if
			// parsing fails, the old adapter stays and the exception is only printed.
			if(pageNo==1){
				try{
					ArrayList<Model> models = new ArrayList<Model>();
					tutouTitle.setText(object.optString("mn"));
					JSONArray ma = object.getJSONArray("ma");
					for(int i=0;i<ma.length();i++){
						Model model = new Model();
						ArrayList<DataItem> dataItemList = new ArrayList<DataItem>();
						model.setModelID(ma.getJSONObject(i).optString("mi"));
						model.setModelType(ma.getJSONObject(i).optString("mt"));
						JSONArray d = ma.getJSONObject(i).getJSONArray("d");
						for(int j=0;j<d.length();j++){
							JSONObject dataObject = d.getJSONObject(j);
							DataItem dataItem = new DataItem();
							dataItem.setContent(dataObject.optString("c"));
							dataItem.setCode(dataObject.optString("cd"));
							dataItem.setTitle(dataObject.optString("tl"));
							dataItem.setType(Integer.parseInt(dataObject.optString("tp")));
							dataItemList.add(dataItem);
						}
						model.setDataItemList(dataItemList);
						models.add(model);
					}	
					touAdapter = new TuTouAdapter(TuTouActivity.this,models);
					listView.setAdapter(touAdapter);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			else{
				try{
					JSONArray modelArray = object.getJSONArray("ma");
					// An empty "ma" array marks the end of paging: the footer says so and no
					// further pages are asked for.
					if(modelArray==null||modelArray.length()==0){
						tv_foot_more.setText(getString(R.string.have_no_more_data));
						noMoreData = true;
					}
					else{
					for(int i=0;i<modelArray.length();i++){
						Model model = new Model();
						ArrayList<DataItem> dataItemList = new ArrayList<DataItem>();
						model.setModelID(modelArray.getJSONObject(i).optString("mi"));
						model.setModelType(modelArray.getJSONObject(i).optString("mt"));
						JSONArray d = modelArray.getJSONObject(i).getJSONArray("d");
						for(int j=0;j<d.length();j++){
							JSONObject dataObject = d.getJSONObject(j);
							DataItem dataItem = new DataItem();
							dataItem.setContent(dataObject.optString("c"));
							dataItem.setCode(dataObject.optString("cd"));
							dataItem.setTitle(dataObject.optString("tl"));
							dataItem.setType(Integer.parseInt(dataObject.optString("tp")));
							dataItemList.add(dataItem);
						}
						model.setDataItemList(dataItemList);
						// Rows are added one at a time and the list is redrawn once, after the
						// loop.
						touAdapter.addTuTouItem(model);
					}	
					touAdapter.notifyDataSetChanged();
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
			// Hidden once either branch has handled the reply.
			progressBar.setVisibility(View.GONE);
		}
	};
}
