/*
 * Lists gateways found by a Wi-Fi search and starts binding for the one the user taps. onCreate
 * shows a loading dialog, sets up the adapter and calls searchGateway. The SearchGateway callback
 * in searchGateway merges results into list by serial number and posts them to handler as message
 * 0. The handler refills the adapter and closes the dialog. Tapping a row checks its serial number
 * against GatewayActivity's current gateways: a known gateway only gets a toast, and a new one
 * opens BindRoomActivity for a result. The searching view runs the search again, and onDestroy
 * drops queued messages and writes the page-tracking event.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.util.EventTrack;
import com.peldelia.adapter.gatewayPageAdapter.SearchGwAdapter;
import com.peldelia.bean.GatewayInfo;
import com.peldelia.network.SearchGateway;
import com.peldelia.service.IGwService;
import com.peldelia.serviceImpl.GwService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.NetworkDetect;
import com.peldelia.utils.SharedPreferenceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 查询搜索网关
 */
@ContentView(R.layout.activity_search_gw)
public class SearchGwActivity extends BaseActivity {

	@ViewInject(R.id.press_back)
	private FrameLayout press_back;

	@ViewInject(R.id.searchlist)
	private ListView listView;

	@ViewInject(R.id.searching)
	private FrameLayout searching;

	private SearchGateway search;
	private SearchGwAdapter adapter;
	
	@ViewInject(R.id.ll_error_page)
	private LinearLayout ll_error_page; 
	
	/**
	 * Holds every distinct gateway found on this screen. searchGateway never clears it, so the
	 * results of repeated searches add up.
	 */
	private List<GatewayInfo> list = new ArrayList<GatewayInfo>();
	private String netState;
    /**
     * Gateways already added, copied by reference from GatewayActivity's mCurrentList in onCreate.
     * The click handler treats null the same as an empty list.
     */
    private List<GatewayInfo> mInfo = new ArrayList<>();
    private GatewayInfo currentInfo;
    
    private LoadingDialog dialog;
    private SharedPreferenceHelper sp;
    private DbManager db;
    private IGwService service;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		// Created and shown before the search starts. It stays up until handler message 0 arrives
		// or the offline branch of searchGateway dismisses it.
		dialog = new LoadingDialog(this, R.layout.view_tips_loading, "搜索中....");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		sp = SharedPreferenceHelper.getInstance(this, "userInfo");
        db = x.getDb(((AppContext)getApplicationContext()).getDaoConfig());
        service = new GwService();
		mInfo = ((GatewayActivity)(((AppContext) getApplication()).getActivity(GatewayActivity.class))).mCurrentList;
		// Read once here. Every later searchGateway call, including retries from the searching
		// view, compares this stored string.
		netState=NetworkDetect.checkNetworkInfo(this);	
		adapter = new SearchGwAdapter(this);
		listView.setAdapter(adapter);
		searchGateway();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					GatewayInfo info = adapter.getItem(position);
					if(null != mInfo && !mInfo.isEmpty()) {
						int index = -1;
						// The loop does not stop at a match, so index ends at the last matching
						// position; only whether it is above -1 matters. For example, known
						// serials A, B, A and a tap on A give index 2, which shows the toast.
						for(int i = 0; i < mInfo.size(); i++) {
							if(mInfo.get(i).getSn().equals(info.getSn())) {
								index = i;
							}
						}
						if(index > -1) {
							//已添加网关不能继续添加
							showToast("该网关已加入");
						}else if(index == -1) {
							Intent intent = new Intent(SearchGwActivity.this, BindRoomActivity.class);
							intent.putExtra("gateway", info);
							startActivityForResult(intent, BindRoomActivity.REQUEST_BIND);
						}
					}else {
						// With no known gateways, any tapped row goes straight to binding without
						// a duplicate check.
						Intent intent = new Intent(SearchGwActivity.this, BindRoomActivity.class);
						intent.putExtra("gateway", info);
						startActivityForResult(intent, BindRoomActivity.REQUEST_BIND);
					}
				}
			});
		
		initTrackEvent();
	}
	
	@Event(value = { R.id.press_back, R.id.searching })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.press_back:
			dialog.dismiss();
			finishActivity();
			break;
		case R.id.searching:
			searchGateway();
			break;
		}
	}

	/**
	 * 搜索网关
	 */
	private void searchGateway() {
		// The error page is hidden first so a retry starts from the loading state.
		ll_error_page.setVisibility(View.GONE);
		dialog.show();
		// Only the exact string "WIFI: CONNECTED" starts a search. Any other state shows the error
		// page and closes the dialog at once.
		if (netState.equals("WIFI: CONNECTED")) {
			search = new SearchGateway(false);
			search.registerNetworkCallback(new SearchGateway.NetworkInfoCallback() {	
				@Override
				public void addressInfoCallback(List<GatewayInfo> list) {
					if (null != list && !list.isEmpty()) {
						for(GatewayInfo info: list){
							// Entries that are null or have an empty serial number are skipped.
							// isExist drops a serial already in list, so a gateway that answers
							// twice is listed once.
							if(null != info && !TextUtils.isEmpty(info.getSn())){
								if(!isExist(SearchGwActivity.this.list, info)){
									SearchGwActivity.this.list.add(info);
								}
								System.out.println("GatewayActivity" + info.getAlias());
							}
						}
					}
					// The merged list goes through handler so the adapter and views are updated in
					// handleMessage, not in the callback. The message is sent even when the
					// callback list is null or empty, so the dialog still closes.
					Message msg = new Message();
					msg.obj = SearchGwActivity.this.list;
					msg.what = 0;
					handler.sendMessage(msg);
				}

				@Override
				public void receiveData(String data) {
				}

				@Override
				public void findIpAndPortSocketTimeOut(IOException msg) {
				}
			});
			search.start();
		} else {
			ll_error_page.setVisibility(View.VISIBLE);
			dialog.dismiss();
		}
	}
	
	/**
	 * 判断listview里是否存在 SN 相等的
	 */
	public boolean isExist(List<GatewayInfo> list, GatewayInfo info) {
		// Returns true at the first element whose serial number equals info's. Pairs where either
		// side is null or has an empty serial never match, so an info without a serial always
		// gives false.
		for(GatewayInfo gw: list) {
			if(null != gw && !TextUtils.isEmpty(gw.getSn()) && 
			   null != info && !TextUtils.isEmpty(info.getSn())) {
				if(gw.getSn().equals(info.getSn())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Built while the activity is constructed, so it runs on that thread's looper. Message 0
	 * carries search results in obj, and message 10 carries a bind status code in obj.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				list = (List<GatewayInfo>) msg.obj;
				adapter.clearAndAddAll(list);
				adapter.notifyDataSetInvalidated();
				// An empty adapter means the search found nothing usable, so the error page is
				// shown instead of the list.
				if (adapter.isEmpty()) {
					ll_error_page.setVisibility(View.VISIBLE);
					dialog.dismiss();
				} else {
					ll_error_page.setVisibility(View.GONE);
					dialog.dismiss();
				}
				break;
			case 10:
				int status = (Integer) msg.obj;
				// On status 0 the gateway is stored, isBindGw is set in the userInfo preferences,
				// and result 212 with the gateway under search_back is returned before closing.
				if(status == 0) {
					dialog.dismiss();
					showToast(R.string.toast_bind_success);
		            try {
		            	currentInfo.setUserTel(userTel);
		                db.saveBindingId(currentInfo);
		            } catch (DbException e) {
		                e.printStackTrace();
		            }
		            
		            Intent intent = new Intent();
		            intent.putExtra("search_back", currentInfo);
		            sp.putBoolean("isBindGw", true);
		            setResult(212, intent);
		            finishActivity();
				}else if(status == 1073750273) {
					showToast(R.string.toast_bind_fail);
					dialog.dismiss();
				}
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	@Override
	protected void onDestroy() {
		// Removes queued result messages so handleMessage cannot touch the adapter or dialog after
		// the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		setContentView(R.layout.view_null);
		// endTime is stamped here and the event is written, pairing with the startTime set in
		// initTrackEvent.
		mEvent.endTime = System.currentTimeMillis();
		EventTrack.getInstance().writeEvent(mEvent);
		super.onDestroy();
	}
	
	private EventTrack.Event mEvent = new EventTrack.Event();
	
	/**
	 * Called at the end of onCreate. It sets the start time and the fixed page codes for this
	 * screen's tracking event.
	 */
	private void initTrackEvent() {
		mEvent.startTime = System.currentTimeMillis();
		mEvent.fromPageCode = "00035";
		mEvent.currentPageCode = "00084";
		mEvent.fullPathCode = "/00/00035/00084";
		mEvent.level = 2;
	}
}
