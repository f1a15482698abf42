/*
 * Shows a Baidu map with the user's position and plots a driving, walking or transit route from
 * there to a property whose title, latitude and longitude are read with getVo("0"), getVo("1") and
 * getVo("2"). onCreate wires the views, registers an MKSearch listener, starts a LocationClient
 * and adds a location overlay. The first location fix runs a driving search by itself, and the
 * mode buttons run driveClick and then changeColor. Each successful search callback draws its
 * route, stores the mode in type and copies the step texts into stepArray, which the route-detail
 * button passes to LinesDetailActivity. locData and city are written by the callbacks and read
 * when a search starts.
 */
package com.renvelor.brc.ui.realty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.AppUtils;

import java.util.ArrayList;

public class LocaltionActivity extends BaseActivity {
	
	private MapController mMapController = null;
	/**
	 * Static, so it is shared by every instance of this activity and reassigned by each initViews
	 * call.
	 */
	static MapView mMapView = null;
	FrameLayout mMapViewContainer = null;
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	public NotifyLister mNotifyer = null;
	MKSearch mSearch = null;
	
	private View back;
	private Button bus;
	private Button drive;
	private Button walk;
	
	private Button locLineBtn;//线路详情
	
	private TextView realtyTitle;//标题
	
	private String rLat;//楼盘纬度
	private String rLgt;//楼盘经度
	private String city;
	
	EditText indexText = null;

	MyLocationOverlay myLocationOverlay = null;
	
	LocationData locData = null;

	/**
	 * Lets only the first location fix start a search; later fixes just move the map.
	 */
	private boolean isFirstLocate = true;
	
	private int type = 0;//定位方式：0-驾车；1-步行；2-公交
	
	/**
	 * Replaced by addTempArrays after each successful search and read by the route-detail button.
	 */
	private ArrayList<String> stepArray = new ArrayList<String>();//详情内容
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local);
		initViews();
		rLat = (String)getVo("1");
		rLgt = (String)getVo("2");
		String title = (String)getVo("0");
		realtyTitle.setText(title);
		
		// Depends on initViews having assigned mMapView a few lines above.
		mMapController = mMapView.getController();
		
		mSearch = new MKSearch();
		mSearch.init(AppContext.getInstance().getBM(), new MKSearchListener(){

			@Override
			public void onGetAddrResult(MKAddrInfo addrInfo, int error) {
				// The reverse-geocoded city; the location listener also overwrites city on every
				// fix.
				city = addrInfo.addressComponents.city;
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
				
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int error) {
				// On a failed or empty result the spinner shown by driveClick is hidden so the
				// screen does not stay in a loading state.
				if (error != 0 || res == null) {
					toast(getString(R.string.str_weizhaodaojieguo));
					hideLoading();
					return;
				}
				// Only the first route of the first plan is drawn and listed.
				MKRoute mkRoute = res.getPlan(0).getRoute(0);
				RouteOverlay routeOverlay = new RouteOverlay(LocaltionActivity.this, mMapView);
				// 此处仅展示一个方案作为示例
				routeOverlay.setData(mkRoute);
				// Clearing the overlays also removes the location overlay added in onCreate,
				// leaving only the route on the map.
				mMapView.getOverlays().clear();
				mMapView.getOverlays().add(routeOverlay);
				mMapView.refresh();
				// 移动地图到起点
				mMapView.getController().animateTo(res.getStart().pt);
				// 将路线数据保存给全局变量
				
				int steps = mkRoute.getNumSteps();
				ArrayList<String> stepStr = new ArrayList<String>();
				for(int i=0;i<steps;i++){
					stepStr.add(mkRoute.getStep(i).getContent());
				}
				// type records the mode of the last successful result, not the last button
				// pressed, and is what the detail screen receives.
				type = 0;
				addTempArrays(stepStr);
				
				hideLoading();
			}

			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {
				
			}

			@Override
			public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
				
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
				
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {
				// Same failure handling as the driving callback.
				if (error != 0 || res == null) {
					toast(getString(R.string.str_weizhaodaojieguo));
					hideLoading();
					return;
				}
				// A transit plan alternates between walking routes and transit lines.
				MKTransitRoutePlan routePlan = res.getPlan(0);
		        TransitOverlay overlay = new TransitOverlay(activity, mMapView);
		        overlay.setData(routePlan);
		        mMapView.getOverlays().clear();
		        mMapView.getOverlays().add(overlay);
		        mMapView.invalidate();
		        mMapView.refresh();
		        mMapView.getController().animateTo(res.getStart().pt);
		        // 将路线数据保存给全局变量
				ArrayList<String> stepStr = new ArrayList<String>();
				try {
					int routeNum = routePlan.getNumRoute();
					int lineNum = routePlan.getNumLines();
					// Tips are interleaved as route, line, route; with 3 routes and 2 lines the
					// list is route0, line0, route1, line1, route2.
					for(int i=0;i<routeNum;i++){
						stepStr.add(routePlan.getRoute(i).getTip());
						if(i<=lineNum -1){
							stepStr.add(routePlan.getLine(i).getTip());
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				type = 2;
				addTempArrays(stepStr);
		        hideLoading();
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res,
					int error) {
				if (error != 0 || res == null) {
					toast(getString(R.string.str_weizhaodaojieguo));
					hideLoading();
					return;
				}
				// The walking result is handled like the driving one, with type set to 1.
				MKRoute mkRoute = res.getPlan(0).getRoute(0);
				RouteOverlay routeOverlay = new RouteOverlay(LocaltionActivity.this, mMapView);
				// 此处仅展示一个方案作为示例
				routeOverlay.setData(mkRoute);
				mMapView.getOverlays().clear();
				mMapView.getOverlays().add(routeOverlay);
				mMapView.refresh();
				// 移动地图到起点
				mMapView.getController().animateTo(res.getStart().pt);
				
				// 将路线数据保存给全局变量
				int steps = mkRoute.getNumSteps();
				ArrayList<String> stepStr = new ArrayList<String>();
				for(int i=0;i<steps;i++){
					stepStr.add(mkRoute.getStep(i).getContent());
				}
				
				type = 1;
				addTempArrays(stepStr);
				hideLoading();
			}
		});
		// Location fixes arrive in myListener, which updates locData and city and triggers the
		// first search.
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		mLocClient.setLocOption(AppUtils.getLocationOption());
		mLocClient.start();
		
		mMapView.getController().setZoom(13);
		mMapView.getController().enableClick(true);
		
		//定位图层初始化
		myLocationOverlay = new MyLocationOverlay(mMapView);
		//设置定位数据
		locData = new LocationData();
	    // The overlay holds the same locData object that the listener updates and driveClick
	    // reads.
	    myLocationOverlay.setData(locData);
	    //添加定位图层
	    mMapView.getOverlays().add(myLocationOverlay);
	    myLocationOverlay.enableCompass();
	    //修改定位数据后刷新图层生效
	    mMapView.refresh();
	}
	


	/**
	 * 保存详细
	 * @param stepStr
	 */
	private void addTempArrays(ArrayList<String> stepStr){
		// The list ends up holding a copy of the new steps, with the previous contents discarded
		// whether or not it was empty.
		if(stepArray == null || stepArray.size() == 0){
			
		}else{
			stepArray.clear();
		}
		stepArray.addAll(stepStr);
	}
	private void initViews(){
		realtyTitle = (TextView) findViewById(R.id.realty_title);
		mMapView = (MapView) findViewById(R.id.bmapsView);
		back = findViewById(R.id.return_btn);
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		locLineBtn = (Button) findViewById(R.id.locLineBtn);
		locLineBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Before any successful search there is nothing to show, so a toast is shown
				// instead.
				if(stepArray == null || stepArray.size() == 0){
					toast(getString(R.string.str_wuxiangqingfangan));
					return;
				}
				// The mode and the step list are passed as extras to the detail screen.
				skip(LinesDetailActivity.class,Integer.valueOf(type),stepArray);
			}
		});
		drive = (Button) findViewById(R.id.drive);
		drive.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				driveClick(0);
				changeColor(0);
			}
		});
		walk = (Button) findViewById(R.id.walk);
		walk.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				driveClick(1);
				changeColor(1);
			}
		});
		bus = (Button) findViewById(R.id.bus);
		bus.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				driveClick(2);
				changeColor(2);
			}
		});
	}
	
	/**
	 * 
	 * @param type 0-驾车，1-步行，2-公交
	 */
	private void driveClick(int type){
		showLoading();
		// Coordinates are turned into integer microdegrees, e.g. latitude 31.2304 becomes
		// 31230400; the cast truncates any fraction beyond six decimals. The start point is
		// whatever locData holds when this runs.
		OverlayItem item1 = new OverlayItem(new GeoPoint((int)(locData.latitude*1e6), (int)(locData.longitude*1e6)), "", "");
		// parseDouble throws if rLat or rLgt is null or not numeric.
		OverlayItem item2 = new OverlayItem(new GeoPoint((int)(Double.parseDouble(rLat)*1e6), (int)(Double.parseDouble(rLgt)*1e6)), "", "");
		MKPlanNode stNode = new MKPlanNode();
        stNode.pt = item1.getPoint();
        MKPlanNode endNode = new MKPlanNode();
        endNode.pt = item2.getPoint();
		// Values other than 0, 1 and 2 start no search.
		if(type == 0){
			mSearch.drivingSearch(null, stNode, null, endNode);
		}else if(type == 1){
			mSearch.walkingSearch(null, stNode, null, endNode);
		}else if(type == 2){
			// Transit search is given city, which stays null until a location fix or address
			// result has set it.
			mSearch.transitSearch(city, stNode, endNode);
		}
	}
	
	@Override
	public void onPause() {
		// The map is paused before the base class, and in onResume it is resumed after it.
		mMapView.onPause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
		// Restarts the shared map manager that the search was initialised with.
		AppContext.getInstance().getBM().start();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mLocClient != null){
			mLocClient.stop();
		}
		// The location client is stopped before the map is destroyed, so no further fix refreshes
		// a destroyed map.
		mMapView.destroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}
	
	private void changeColor(int type){
		// The chosen mode's button gets the title colour and the other two get the content colour.
		if(type == 0){
			bus.setTextColor(getResources().getColor(R.color.item_content_color));
			walk.setTextColor(getResources().getColor(R.color.item_content_color));
			drive.setTextColor(getResources().getColor(R.color.item_title_color));
		}else if(type==1){
			bus.setTextColor(getResources().getColor(R.color.item_content_color));
			drive.setTextColor(getResources().getColor(R.color.item_content_color));
			walk.setTextColor(getResources().getColor(R.color.item_title_color));
		}else if(type==2){
			drive.setTextColor(getResources().getColor(R.color.item_content_color));
			walk.setTextColor(getResources().getColor(R.color.item_content_color));
			bus.setTextColor(getResources().getColor(R.color.item_title_color));
		}
	}
	
	
	public class NotifyLister extends BDNotifyListener {
		public void onNotify(BDLocation mlocation, float distance) {
		}
	}
	
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes are ignored, which leaves the previous position in locData.
			if (location == null)
			    return ;
			    locData.latitude = location.getLatitude();
			    locData.longitude = location.getLongitude();
			    // 如果不显示定位精度圈，将accuracy赋值为0即可
			    locData.accuracy = location.getRadius();
			    locData.direction = location.getDerect();
			    // 更新定位数据
				myLocationOverlay.setData(locData);
				city = location.getCity();
				// 更新图层数据执行刷新后生效
			    if(mMapView != null){
			    	 mMapView.refresh();
			    	 mMapController.animateTo(new GeoPoint((int)(locData.latitude* 1e6), (int)(locData.longitude *1e6)));
					    if(isFirstLocate){
					    	driveClick(0);
					    	changeColor(0);
					    	isFirstLocate  = false;
					    }
			    }
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}
	


}
