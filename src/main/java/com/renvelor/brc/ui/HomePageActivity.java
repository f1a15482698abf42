/*
 * Drives a screen made of a grid of menu buttons, an auto-scrolling image banner and a notice
 * strip, with the variant chosen by the SubType intent extra. Each section is first filled from
 * objects cached through AppContext and then refreshed from the network: the grid through
 * homeCallBack, which either builds the list or merges new data into it on UpdateDataTask, and the
 * banner and notice through getFlashes. queryAllContentIds fetches id lists for group buying,
 * sellers and articles and compares them with snapshots saved when the matching button was last
 * tapped, flagging that grid entry for an update badge. homeInfoList and gbadapter are the shared
 * state that every path reads and replaces, and saveHomeInfo appends local icons before writing
 * the list back to the cache.
 */
package com.renvelor.brc.ui;

import com.renvelor.brc.util.OkHttpJsonCallback;
import okhttp3.Request;
import okhttp3.Response;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.GridViewButtonAdapter;
import com.renvelor.brc.adapter.UrlImagePagerAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Ad;
import com.renvelor.brc.bean.DataItem;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.bean.Model;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.bean.Resource;
import com.renvelor.brc.ui.category.BestShopsActivity;
import com.renvelor.brc.ui.category.GrouponShopActivity;
import com.renvelor.brc.ui.category.NewsDetailActivity;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.AutoScrollViewPager;
import com.renvelor.brc.widget.DragGridView;
import com.renvelor.brc.widget.SimpleCallback;
import com.renvelor.library.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageActivity extends HomeActivity {
	
	private LinearLayout emergencyLayout;
	private AutoScrollViewPager adsViewPager;
	private LinearLayout specialLayout;
	private ImageView  specialMerchant;
	private ImageView  specialGroupbuying;
	private DragGridView homeGridview;
	private TextView emergencyNotice;
	private ProgressBar progressBar;
	
	/**
	 * Sent as the contentType query parameter of the banner request in getFlashes.
	 */
	private int CONTENT_TYPE = 17;
	private  BroadcastReceiver broadcastReceiver;
	
	private ArrayList<HomeInfo> homeInfoList;
	private GridViewButtonAdapter gbadapter;
	private ArrayList<Ad> flashes;
	
	/**
	 * Id lists from the last queryAllContentIds response. They stay null until that response
	 * arrives, and parseNewsInfo replaces them on every response.
	 */
	private ArrayList<NewsInfo> groupBuyingInfoList,sellerInfoList ,articleInfoList;
	
	private String userType,isBus;
	
	private int subType;
	
	/**
	 * Handles the menu list response on the UI thread and always hides the progress bar first. If
	 * nothing was loaded from cache, homeInfoList is still null, so the list and adapter are built
	 * here and persisted. Otherwise the cached list is merged with the response off the main
	 * thread so that badge flags survive the refresh. Only a 200 status is handled, and a missing
	 * data or info key ends in the caught JSONException with the grid left unchanged.
	 */
	private AjaxCallback<JSONObject> homeCallBack = new AjaxCallback<JSONObject>() {

		@Override
		public void callback(String url, JSONObject object, AjaxStatus status) {
			progressBar.setVisibility(View.GONE);
			if (200 == status.getCode()) {
				try {
					JSONArray infos = object.getJSONObject("data").getJSONArray(
							"info");
					if(homeInfoList == null){
						homeInfoList = new ArrayList<HomeInfo>();
						for (int j = 0; j < infos.length(); j++) {
							homeInfoList.add(HomeInfo.parse(infos.optJSONObject(j)));
						}
						// Unlike the cached path in loadGridView, this passes the subType field
						// rather than a literal 1 or 3.
						gbadapter = new GridViewButtonAdapter(HomePageActivity.this,homeInfoList, R.layout.homepage_button_item,subType,0);
						homeGridview.setAdapter(gbadapter); 
						saveHomeInfo(homeInfoList,userType,subType);
					}else{
						UpdateDataTask dataTask = new UpdateDataTask(homeInfoList,infos);
						dataTask.execute();
					}	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	};
	
	/**
	 * Merges fresh server entries into the shown list without touching that list while the
	 * background thread works. The merge runs on a private copy, and the contents are swapped in
	 * only in onPostExecute, on the UI thread.
	 */
	class UpdateDataTask extends AsyncTask<Void, Integer, String>{
		
		private ArrayList<HomeInfo> homeInfos;
		private ArrayList<HomeInfo> updated;
		private JSONArray array;
		
		public UpdateDataTask(ArrayList<HomeInfo> homeInfos,JSONArray array){
			this.homeInfos = homeInfos;
			// A shallow copy, so the entry objects are shared, but adding, removing or clearing
			// during the merge does not affect the list the adapter is showing.
			this.updated = new ArrayList<HomeInfo>(homeInfos);
			this.array = array;
		}

		@Override
		protected String doInBackground(Void... params) {
			// updateHomeInfo also persists the merged copy through saveHomeInfo, so that cache
			// write happens on the background thread.
			updateHomeInfo(updated, array,userType, subType);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// homeInfos is the same object as homeInfoList, as passed in homeCallBack. Refilling
			// it in place keeps every holder of that reference in step, and the data set change is
			// then signalled.
			homeInfos.clear();
			homeInfos.addAll(updated);
			gbadapter.notifyDataSetChanged();
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage_new_activity);
		
		SpUtil sp = new SpUtil(activity);
		userType = sp.getStringValue("userType");
		isBus = sp.getStringValue("IsBus");
		
		// subType has to be set before initViews, because the banner height there is chosen from
		// it.
		subType = getIntent().getIntExtra("SubType", 0);
		initViews();
		loadGridView(subType);		
		// The banner is requested only when a userType is stored and the user is not the
		// combination userType "4" with IsBus "1". The same test is repeated in the network
		// receiver below.
		if (! StringUtils.isEmpty(userType) && ! ("4".equals(userType) && "1".equals(isBus))) {
			getFlashes(subType);
		}
		
		IntentFilter ifilter = new IntentFilter();
		ifilter.addAction("com.renvelor.brc.network.action");
		// Retries the first load when the network broadcast arrives. It acts only while
		// homeInfoList is still null, meaning neither the cache nor an earlier response filled the
		// grid, so a list already loaded is not reloaded.
		broadcastReceiver = new BroadcastReceiver(){

			@Override
			public void onReceive(Context context, Intent intent) {				
				String netAction = intent.getAction();
				if(netAction.equals("com.renvelor.brc.network.action")){
					if(homeInfoList == null){
						loadGridView(subType);
						if (! StringUtils.isEmpty(userType) && ! ("4".equals(userType) && "1".equals(isBus))) {
							getFlashes(subType);
						}
					}
				}
			}		
		};		
		LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, ifilter);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.renvelor.brc.updatehomepage.action");
		// Re-checks the content id lists when asked. It needs the list and adapter to exist,
		// because judgeNewsUpdate flags entries in homeInfoList and then notifies gbadapter.
		receiver = new BroadcastReceiver() {  
            @Override  
            public void onReceive(Context context, Intent intent) {  
                String action = intent.getAction();  
                if (action.equals("com.renvelor.brc.updatehomepage.action")) { 
                	if(homeInfoList != null && gbadapter != null){
                		queryAllContentIds();
                	}
                }  
            }  
        };
        
        // This receiver goes through the context's global registration, while the network receiver
        // uses LocalBroadcastManager. onDestroy has to unregister each through the same mechanism.
        registerReceiver(receiver, filter); 
	}
	
	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	private BroadcastReceiver receiver;
    
	/**
	 * Starts the grid load for the given variant. The menu request is issued first but completes
	 * asynchronously, while the cached list is read immediately. Which branch homeCallBack takes
	 * therefore depends on whether that cache read succeeded. Variant 2 and unknown values issue
	 * no request and show no progress bar.
	 */
	private void loadGridView(int subType) {	
		switch (subType) {
		case 1:// 首页
			String url = "http://app.portal.example:8010/welink/index.php?g=App&m=Index&a=get_menus&module=17&type=" + userType;
			AppContext.aq.ajax(url, JSONObject.class, homeCallBack);
			
			// Cached banner images are shown at once so the pager is not empty while getFlashes
			// runs. The cache key matches the one getFlashes writes for variant 1.
			if (! StringUtils.isEmpty(userType)) {
				flashes = (ArrayList<Ad>) AppContext.getInstance().readObject("flashes.data");
				if (flashes != null) {
					adsViewPager.setVisibility(View.VISIBLE);
					adsViewPager.setAdapter(new UrlImagePagerAdapter(HomePageActivity.this,
							flashes));
				}
			} 
			
			// The cache key matches the one saveHomeInfo writes for variant 1. With no cached
			// list, the progress bar stays visible until homeCallBack hides it.
			homeInfoList = (ArrayList<HomeInfo>) AppContext.getInstance().readObject("HomeInfo.data");
			if(homeInfoList != null){
				gbadapter = new GridViewButtonAdapter(HomePageActivity.this,homeInfoList, R.layout.homepage_button_item,1,0);
				homeGridview.setAdapter(gbadapter);
			}else{
				progressBar.setVisibility(View.VISIBLE);
			}
			
			// Only userType "3" loads the resource list saved by getQueryCondition.
			if(!StringUtils.isEmpty(userType) && "3".equals(userType)){				
				getQueryCondition();
			}
			
			// Badge flags are computed against the cached list straight away, and
			// setHomeInfoUpdateStatus does nothing if that list is null.
			queryAllContentIds();
			
			break;
		case 2:// 生活
			break;
		case 3:// 管家
			// Same flow as variant 1 but with module 16 and the steward cache keys. When cached
			// banner images exist, the special layout is also shown.
			url = "http://app.portal.example:8010/welink/index.php?g=App&m=Index&a=get_menus&module=16&type=" + userType;
			AppContext.aq.ajax(url, JSONObject.class, homeCallBack);
			if (! StringUtils.isEmpty(userType)) {
				flashes = (ArrayList<Ad>) AppContext.getInstance().readObject("stewardflashes.data");
				if(flashes != null){
					adsViewPager.setVisibility(View.VISIBLE);
					specialLayout.setVisibility(View.VISIBLE);
					adsViewPager.setAdapter(new UrlImagePagerAdapter(HomePageActivity.this,
							flashes));
				}
			}
			homeInfoList = (ArrayList<HomeInfo>) AppContext.getInstance().readObject("StewardInfo.data");
			if(homeInfoList != null){
				gbadapter = new GridViewButtonAdapter(HomePageActivity.this,homeInfoList, R.layout.homepage_button_item,3,0);
				homeGridview.setAdapter(gbadapter);
			}else{
				progressBar.setVisibility(View.VISIBLE);
			}
			
			// Stores the first data item's content of the "mo" model under the userId preference.
			// An empty item list or missing "mo" object throws inside the try and is only logged.
			ApiClient.getInstance().queryInfo(activity,
					new OkHttpJsonCallback(){
						@Override
						public void onJsonResponse(boolean isFromCache,
								JSONObject object,
								Request request, Response status) {
							if (200 == status.code()) {
								try {									
									JSONObject json= object.optJSONObject("mo");
									Model model = Model.parse(json);								
									SpUtil sp = new SpUtil(activity);
									sp.setValue("userId", model.getDataItemList().get(0).getContent());
									}catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Binds the views and sizes the banner for the current variant. The banner height is a fixed
	 * ratio of the screen width in pixels, using integer arithmetic. On a 1080 px wide screen:
	 * variant 1 gives 1080*450/640 = 759, variant 3 gives 1080*303/640 = 511, and any other gives
	 * 1080*9/16 = 607.
	 */
	private void initViews() {
		emergencyNotice = (TextView) findViewById(R.id.emergency_notice);
		emergencyLayout = (LinearLayout) findViewById(R.id.emergency_layout);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		LinearLayout.LayoutParams lp;
		if(subType == 1){
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,width*450/640);
		}else if(subType == 3){
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,width*303/640);
		} else {
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,width * 9/16);
		}
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		adsViewPager = (AutoScrollViewPager) findViewById(R.id.ads_viewpager);
		// The pager rotates every 3000 ms and wraps from the last page to the first. Scrolling
		// starts here even before an adapter is set.
		adsViewPager.setInterval(3000);
		adsViewPager.startAutoScroll();
		adsViewPager.setScrollDurationFactor(5);
		adsViewPager.setCycle(true);
		adsViewPager.setLayoutParams(lp);
		
		specialLayout = (LinearLayout) findViewById(R.id.special_layout);
		specialMerchant = (ImageView) findViewById(R.id.special_merchant);
		specialGroupbuying = (ImageView) findViewById(R.id.special_groupbuying);
		specialMerchant.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// IsBus "1" blocks both special entries unless userType is "3", showing a toast
				// instead.
				if("1".equals(isBus) && !"3".equals(userType)){
					toast(getString(R.string.text_not_owner));
				}else{
					// Uses the cached grid entry with module "9" as the target. fixHomeInfo
					// tolerates null, but skip is reached only when an entry was found.
					HomeInfo Info = getMerchantInfo();
					fixHomeInfo(Info);
					if(Info!=null)
						skip(BestShopsActivity.class,Info);
				}				
			}
		});
		specialGroupbuying.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if("1".equals(isBus) && !"3".equals(userType)){
					toast(getString(R.string.text_not_owner));
				}else{
					// No cached entry is needed here. A HomeInfo with module "2" is built on the
					// spot and carries no image or url, so fixHomeInfo leaves those null.
					HomeInfo Info = new HomeInfo();
					Info.setModule("2");
					Info.setName("在线团购");
					fixHomeInfo(Info);
					skip(GrouponShopActivity.class,Info);
				}				
			}
		});
		
		homeGridview = (DragGridView) findViewById(R.id.home_gridview);
		homeGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The module string is parsed as an integer, so every grid entry must carry a
				// numeric module. Modules 0, 9 and 2 are the ones judgeNewsUpdate badges.
				HomeInfo curInfo = gbadapter.getItem(position);
				curInfo.setDisplayUpdateStatus(false);
				int module = Integer.parseInt(curInfo.getModule());					
				// Tapping a badged module clears its flag and stores the current id list as the
				// seen snapshot. The next judgeNewsUpdate then badges it only for ids that arrive
				// after this tap. The grid is saved so the cleared flag survives a restart.
				if(module == 0){
					curInfo.setDisplayUpdateStatus(false);
					gbadapter.notifyDataSetChanged();
					saveNewsInfo(sellerInfoList,2);
					saveHomeInfo(homeInfoList, userType,subType);
					HomeInfo Info = HomeInfo.CphomeInfo(curInfo);
					fixHomeInfo(Info);
					skipToActivity(Info);
				}
				else if(module == 9){
					curInfo.setDisplayUpdateStatus(false);
					gbadapter.notifyDataSetChanged();
					saveNewsInfo(articleInfoList,3);
					saveHomeInfo(homeInfoList, userType,subType);
					HomeInfo Info = HomeInfo.CphomeInfo(curInfo);
					fixHomeInfo(Info);
					skipToActivity(Info);					
				}
				else if(module == 2){//在线团购
					curInfo.setDisplayUpdateStatus(false);
					gbadapter.notifyDataSetChanged();
					saveNewsInfo(groupBuyingInfoList,1);
					saveHomeInfo(homeInfoList, userType,subType);
					HomeInfo Info = HomeInfo.CphomeInfo(curInfo);
					fixHomeInfo(Info);
					skipToActivity(Info);
				}
				else {//其他模块
					HomeInfo Info = HomeInfo.CphomeInfo(curInfo);
					fixHomeInfo(Info);
					skipToActivity(Info);
				}
			}
		});
		
	}
	
	/**
	 * Rewrites image and url paths to absolute form, recursing into sub entries to any depth. A
	 * null entry or null sub list is ignored.
	 */
	private void fixHomeInfo(HomeInfo homeInfo) {
		if (homeInfo == null)
			return;
		
		homeInfo.setImg(fixUrl(homeInfo.getImg()));
		homeInfo.setUrl(fixUrl(homeInfo.getUrl()));
		
		List<HomeInfo> homeInfos = homeInfo.getSubs();
		if (homeInfos != null && homeInfos.size() > 0) {
			for (HomeInfo item : homeInfos) {
				fixHomeInfo(item);
			}
		}
	}
	
	/**
	 * Empty input becomes null. Anything starting with "http", which includes "https", passes
	 * unchanged, and any other path is prefixed with the content host. replaceFirst takes a regex,
	 * so "." matches the first character. Because the url starts with "./", that character is the
	 * dot: "./img/a.png" becomes "/img/a.png" before the prefix is added.
	 */
	private String fixUrl(String url) {
		if (StringUtils.isEmpty(url)) 
			return null;
		if (! url.startsWith("http")) {
			return "http://content.portal.example:8098/xt" + (url.startsWith("./") ? url.replaceFirst(".", "") : url);
		} else {
			return url;
		}
	}
	
	/**
	 * Loads the banner and notice for a variant. The response's data.res array is read by
	 * position: element 0 holds the photolist for the banner and element 1 the notice. An empty or
	 * missing res array returns before anything changes. Any exception in parsing is caught and
	 * logged, leaving the views as they were.
	 */
	private void getFlashes(final int subType) {
		String url = "http://content.portal.example:8098/xt/app/detailContent.app?token=" + getTokenString() + "&contentType=" + CONTENT_TYPE + "&subType=" + subType;
		AppContext.aq.ajax(url, JSONObject.class ,new SimpleCallback() {
			@Override
			public void doExtra(JSONObject object) {
				int code = status.getCode();
				try {
					if (200 == code) {
						JSONArray res = object.optJSONObject("data").optJSONArray("res");
						if (res == null || res.length() == 0)
							return;
						
						JSONArray flashArray = res.optJSONObject(0).optJSONArray("photolist");
						if (flashArray != null && flashArray.length() != 0) {
							adsViewPager.setVisibility(View.VISIBLE);
							// The same list object is reused and cleared, so the cached flashes
							// and the new adapter both see the fresh entries.
							if (flashes == null) {
								flashes = new ArrayList<Ad>();
							} else {
								flashes.clear();
							}
							
							for (int i = 0; i < flashArray.length(); i++) {
								flashes.add(Ad.parse(flashArray.optJSONObject(i)));
							}
							adsViewPager.setAdapter(new UrlImagePagerAdapter(HomePageActivity.this,
									flashes));
						}
						
						// The banner list is cached under a per-variant key. loadGridView reads
						// back the variant 1 and 3 keys.
						switch (subType) {
						case 1:// 首页
							AppContext.getInstance().saveObject(flashes, "flashes.data");
							break;
						case 2:// 生活
							AppContext.getInstance().saveObject(flashes, "lifeflashes.data");
							break;
						case 3:// 管家
							AppContext.getInstance().saveObject(flashes, "stewardflashes.data");
							break;
						default:
							break;
						}
						
						// A notice shows the emergency strip, except in variant 3, where the
						// special layout is shown instead. Without a notice the emergency strip is
						// hidden.
						final News news = News.parse(res.optJSONObject(1));
						if (news != null) {
							if (subType != 3) {
								emergencyLayout.setVisibility(View.VISIBLE);
								specialLayout.setVisibility(View.GONE);
							} else {
								emergencyLayout.setVisibility(View.GONE);
								specialLayout.setVisibility(View.VISIBLE);
							}
							emergencyNotice.setText(news.getTitle());
							emergencyNotice.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// newstype "0" opens the detail screen, "1" opens the image
									// pager, and any other number does nothing.
									int newsType = Integer.parseInt(news.getNewstype());
									Intent data = null;
									if (newsType == 0) {
										data = new Intent(HomePageActivity.this, NewsDetailActivity.class);
									} else if (1 == newsType) {
										data = new Intent(HomePageActivity.this, ImagesPagerActivity.class);
									} else {
										return;
									}
									String url = news.getUrl();
									// A url ending in an empty token parameter gets the current
									// token appended. Because news itself is updated, later taps
									// find the token already present and do not append it twice.
									if (url.endsWith("&token=")) {
										news.setUrl(url + getTokenString());
									}
									data.putExtra("curNews", news);

									startActivity(data);
								}
							});
						} else {
							emergencyLayout.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Fetches the "ma" array and caches each entry as a Resource. It is called only for userType
	 * "3". An element that fails to parse is logged and skipped, while an empty or missing array
	 * saves nothing and keeps the previous file.
	 */
	private void getQueryCondition() {
		ApiClient.getInstance().queryContactChargeResource(activity,
				new OkHttpJsonCallback() {
					@Override
					public void onJsonResponse(boolean isFromCache, JSONObject object,
							Request request, Response status) {
						if (200 == status.code()) {
							List<Model> mds = new ArrayList<Model>();
							JSONArray ma = object.optJSONArray("ma");
							if (ma == null || ma.length() == 0) return;
							for (int i = 0; i < ma.length(); i++) {
								try {									
									JSONObject json= ma.getJSONObject(i);
									if(json != null){
										Model model = Model.parse(json);
										mds.add(model);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							saveResource(mds);
						}
					}
				});
	}

	/**
	 * Each model must have at least two data items: item 0 becomes the value and item 1 the
	 * content. The result replaces the "resource_file" cache as a whole.
	 */
	private void saveResource(List<Model> mds) {
		List<Resource> datas = new ArrayList<Resource>();
		for (int i = 0; i < mds.size(); i++) {
			Resource r = new Resource();
			r.setValue(mds.get(i).getDataItemList().get(0).getContent());
			r.setContent(mds.get(i).getDataItemList().get(1).getContent());
			datas.add(r);
		}
		AppContext.getInstance().saveObject((Serializable) datas, "resource_file");
	}
	
	/**
	 * Merges the response into homeInfos in place, then persists it. Entries present both before
	 * and after keep the old order and the old badge flag, but take every other field from the
	 * response. Entries only in the response are appended, and entries only in the old list are
	 * dropped. Example: old [A,B,C] and new [B,D,A] become [A,B,D], with A and B keeping their
	 * flags.
	 */
	private void updateHomeInfo(ArrayList<HomeInfo> homeInfos, JSONArray infos,
								String userType, int subType)
	{
		ArrayList<HomeInfo> newHomeInfos = new ArrayList<HomeInfo>();
		
		for (int j = 0; j < infos.length(); j++) {
			newHomeInfos.add(HomeInfo.parse(infos.optJSONObject(j)));
		}
		
		ArrayList<HomeInfo> localContainer = new ArrayList<HomeInfo>();
		
		if (homeInfos != null) {
			for (HomeInfo homeInfo : homeInfos) {
			
				try {
					String hId = homeInfo.getId();
					
					for (HomeInfo newHomeInfo : newHomeInfos) {
						// A null old id throws here, and the catch skips only that entry, so it is
						// dropped from the result.
						if (hId.equals(newHomeInfo.getId())) {
							HomeInfo hiContainer = new HomeInfo();
							hiContainer.setId(newHomeInfo.getId());
							hiContainer.setFid(newHomeInfo.getFid());
							hiContainer.setName(newHomeInfo.getName());
							hiContainer.setImg(newHomeInfo.getImg());
							hiContainer.setUrl(newHomeInfo.getUrl());
							hiContainer.setTypes(newHomeInfo.getTypes());
							hiContainer.setModule(newHomeInfo.getModule());
							// This preserved flag is why the merge rebuilds entries instead of
							// simply taking the parsed list.
							hiContainer.setDisplayUpdateStatus(homeInfo.getDisplayUpdateStatus());
										
							if (newHomeInfo.getSubs() != null) {
								ArrayList<HomeInfo> subs = new ArrayList<HomeInfo>();
								for(int k=0; k < newHomeInfo.getSubs().size();k++){
									HomeInfo sub = new HomeInfo();
									sub.setId(newHomeInfo.getSubs().get(k).getId());
									sub.setFid(newHomeInfo.getSubs().get(k).getFid());
									sub.setName(newHomeInfo.getSubs().get(k).getName());
									sub.setImg(newHomeInfo.getSubs().get(k).getImg());
									sub.setUrl(newHomeInfo.getSubs().get(k).getUrl());
									sub.setTypes(newHomeInfo.getSubs().get(k).getTypes());
									sub.setModule(newHomeInfo.getSubs().get(k).getModule());
									// the old entry may have fewer sub items than the new one
									if (homeInfo.getSubs() != null && k < homeInfo.getSubs().size()) {
										sub.setDisplayUpdateStatus(homeInfo.getSubs().get(k).getDisplayUpdateStatus());
									}
									subs.add(sub);
								}								
								hiContainer.setSubs(subs);
							}
							
							localContainer.add(hiContainer);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		    
		    try {
								
				// Removes from newHomeInfos every id already matched above, so what remains is
				// only the entries new to this response.
				for (HomeInfo homeInfo : homeInfos) {

					Iterator<HomeInfo> iter = newHomeInfos.iterator();
					while (iter.hasNext()) {
						if (homeInfo.getId().equals(iter.next().getId())) {
							iter.remove();
						}
					}
				}
				
				homeInfos.clear();
				homeInfos.addAll(localContainer);
	
				if (newHomeInfos != null && newHomeInfos.size() != 0) {
					homeInfos.addAll(newHomeInfos);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Local icons dropped by the merge because the server does not list them are re-added here
		// when their conditions hold.
		saveHomeInfo(homeInfos, userType,subType);
	}
	
	/**
	 * Local-only grid entries built in code. Their id equals their module, which the find methods
	 * below test to avoid adding a duplicate.
	 */
	private HomeInfo creatDoorIcon(){
		HomeInfo doorIcon = new HomeInfo();
		doorIcon.setId("100");
		doorIcon.setName("一键开门");
		doorIcon.setModule("100");
		return doorIcon;
	}
	private HomeInfo creatHouseAgentIcon(){
		HomeInfo houseAgentIcon = new HomeInfo();
		houseAgentIcon.setId("1000");
		houseAgentIcon.setName("房屋租售");
		houseAgentIcon.setModule("1000");
		return houseAgentIcon;
	}
	private HomeInfo creatMerchantIcon(){
		HomeInfo houseAgentIcon = new HomeInfo();
		houseAgentIcon.setId("1001");
		houseAgentIcon.setName("商家缴费");
		houseAgentIcon.setModule("1001");
		return houseAgentIcon;
	}
	private HomeInfo creaHandBagIcon(){
		HomeInfo houseAgentIcon = new HomeInfo();
		houseAgentIcon.setId("1002");
		houseAgentIcon.setName("拎包入住");
		houseAgentIcon.setModule("1002");
		return houseAgentIcon;
	}
	
	/**
	 * Finds the first entry with module "9", searching the variant 1 cache first and the steward
	 * cache second. It returns null when neither cache holds one. It reads the files rather than
	 * homeInfoList, so it works whichever variant is on screen.
	 */
	private HomeInfo getMerchantInfo(){
		ArrayList<HomeInfo> homeInfos = (ArrayList<HomeInfo>) AppContext.getInstance().readObject("HomeInfo.data");		
		if (homeInfos == null) homeInfos = new ArrayList<HomeInfo>();
		for(HomeInfo homeInfo : homeInfos){
			String hId = homeInfo.getModule();
			if(!StringUtils.isEmpty(hId)){
				if("9".equals(hId)){
					return homeInfo;
				}
			}
		}
		ArrayList<HomeInfo> stewardInfos = (ArrayList<HomeInfo>) AppContext.getInstance().readObject("StewardInfo.data");
		if (stewardInfos == null) stewardInfos = new ArrayList<HomeInfo>();
		for(HomeInfo homeInfo : stewardInfos){
			String hId = homeInfo.getModule();
			if(!StringUtils.isEmpty(hId)){
				if("9".equals(hId)){
					return homeInfo;
				}
			}
		}
		return null;
	}
	
	
	/**
	 * Each find method reports whether any entry's module equals its fixed code. Entries with an
	 * empty module are skipped.
	 */
	private boolean findDoorIcon(ArrayList<HomeInfo> homeInfos){
		boolean flag = false;
		for(HomeInfo homeInfo : homeInfos){
			String hId = homeInfo.getModule();
			if(!StringUtils.isEmpty(hId)){
				if("100".equals(hId)){
					flag = true;
					break;
				}
			}
		}
		return flag;
	}
	private boolean findHouseAgentIcon(ArrayList<HomeInfo> homeInfos){
		boolean flag = false;
		for(HomeInfo homeInfo : homeInfos){
			String hId = homeInfo.getModule();
			if(!StringUtils.isEmpty(hId)){
				if("1000".equals(hId)){
					flag = true;
					break;
				}
			}
		}
		return flag;
	}
	private boolean findMerchantIcon(ArrayList<HomeInfo> homeInfos){
		boolean flag = false;
		for(HomeInfo homeInfo : homeInfos){
			String hId = homeInfo.getModule();
			if(!StringUtils.isEmpty(hId)){
				if("1001".equals(hId)){
					flag = true;
					break;
				}
			}
		}
		return flag;
	}
	private boolean findHandBagIcon(ArrayList<HomeInfo> homeInfos){
		boolean flag = false;
		for(HomeInfo homeInfo : homeInfos){
			String hId = homeInfo.getModule();
			if(!StringUtils.isEmpty(hId)){
				if("1002".equals(hId)){
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * Appends the local icons and then writes the list, changing the caller's list as well. The
	 * door icon is added only for variant 1 with userType "3", the house agent icon for variant 3
	 * with any stored userType, and the hand bag icon for variant 3 always. Nothing is written
	 * when userType is empty, though the icons are still appended.
	 */
	private void saveHomeInfo(ArrayList<HomeInfo> homeInfos,String userType,int subType){
		//首页一键开门
		if(subType == 1 && !findDoorIcon(homeInfos) 
				&& ! StringUtils.isEmpty(userType) && "3".equals(userType)){
			HomeInfo doorIcon = creatDoorIcon();
			homeInfos.add(doorIcon);
		}
		//房屋租售
		if(subType == 3 && !findHouseAgentIcon(homeInfos) 
				&& ! StringUtils.isEmpty(userType)){
			HomeInfo houseAgentIcon = creatHouseAgentIcon();
			homeInfos.add(houseAgentIcon);
		}
		//拎包入住
		if(subType == 3 && !findHandBagIcon(homeInfos)){
			HomeInfo houseAgentIcon = creaHandBagIcon();
			homeInfos.add(houseAgentIcon);
		}
		if(!StringUtils.isEmpty(userType)){
			switch(subType){
			case 1 :
				AppContext.getInstance().saveObject(homeInfos, "HomeInfo.data");
				break;
			case 2 :
				AppContext.getInstance().saveObject(homeInfos, "LifeInfo.data");
				break;
			case 3 :
				AppContext.getInstance().saveObject(homeInfos, "StewardInfo.data");	
			default : break;
			}
		}
	}
		
	/**
	 * A response counts only with HTTP 200 and an "r" field of 0. The id lists are then rebuilt
	 * before badges are judged, since judgeNewsUpdate reads those lists.
	 */
	public void queryAllContentIds() {
		ApiClient.getInstance().queryAllContentIds(activity,
				new AjaxCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject object,
							AjaxStatus status) {
						if (200 == status.getCode()) {
							if (object.optInt("r") == 0) {
								parseNewsInfo(object);
								judgeNewsUpdate(object);
							}
						};
					}
				});
	}

	/**
	 * Each id array becomes a list of unread NewsInfo. A missing or empty array yields an empty
	 * list, not null, so judgeNewsUpdate can iterate all three.
	 */
	public void parseNewsInfo(JSONObject object) {
		groupBuyingInfoList = new ArrayList<NewsInfo>();
		JSONArray group = object.optJSONArray("groupBuyingIds");
		if (group != null && group.length() != 0) {
			for (int i = 0; i < group.length(); i++) {
				try {
					String json = (String) group.get(i);
					if (json != null) {
						NewsInfo news = new NewsInfo(json, false);
						groupBuyingInfoList.add(news);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		sellerInfoList = new ArrayList<NewsInfo>();
		JSONArray seller = object.optJSONArray("sellerIds");
		if (seller != null && seller.length() != 0) {
			for (int i = 0; i < seller.length(); i++) {
				try {
					String json = (String) seller.get(i);
					if (json != null) {
						NewsInfo news = new NewsInfo(json, false);
						sellerInfoList.add(news);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		articleInfoList = new ArrayList<NewsInfo>();
		JSONArray article = object.optJSONArray("articleIds");
		if (article != null && article.length() != 0) {
			for (int i = 0; i < article.length(); i++) {
				try {
					String json = (String) article.get(i);
					if (json != null) {// 最新文章Id集合
						NewsInfo news = new NewsInfo(json, false);
						articleInfoList.add(news);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private boolean isArticleUpdate = false,isGroupBuyingUpdate = false,isSellerUpdate = false;
	
	/**
	 * Compares each current id list with the snapshot saved on the last tap of the matching
	 * module: group buying with module "2", sellers with module "0" and articles with module "9".
	 * Without a snapshot, or with any current id absent from it, the module is flagged. Example:
	 * saved [a,b] and current [b,c] flag because c is new. Flags are only ever set here, and a
	 * grid tap clears them.
	 */
	public void judgeNewsUpdate(JSONObject object) {// 判断新文章
		ArrayList<NewsInfo> Info = getNewsInfo(1);
		if (Info != null) {
			for (int i = 0; i < groupBuyingInfoList.size(); i++) {
				NewsInfo id = groupBuyingInfoList.get(i);
				// contains relies on NewsInfo.equals, which compares ids only, so the read state
				// does not affect the match.
				if (!Info.contains(id)) {
					setHomeInfoUpdateStatus(true,"2");
					break;
				}
			}
		} else {
			setHomeInfoUpdateStatus(true,"2");
		}

		Info = getNewsInfo(2);
		if (Info != null) {
			for (int i = 0; i < sellerInfoList.size(); i++) {
				NewsInfo id = sellerInfoList.get(i);
				if (!Info.contains(id)) {
					setHomeInfoUpdateStatus(true,"0");
					break;
				}
			}			
		} else {
			setHomeInfoUpdateStatus(true,"0");
		}

		Info = getNewsInfo(3);
		if (Info != null) {
			for (int i = 0; i < articleInfoList.size(); i++) {
				NewsInfo id = articleInfoList.get(i);
				if (!Info.contains(id)) {
					setHomeInfoUpdateStatus(true,"9");
					break;
				}
			}			
		} else {
			setHomeInfoUpdateStatus(true,"9");
		}
		if (gbadapter != null)
			gbadapter.notifyDataSetChanged();
	}

	/**
	 * Flags only the first entry whose module matches, and always sets true. The list is saved on
	 * each match so the badge persists across launches.
	 */
	public void setHomeInfoUpdateStatus(boolean isUpdate, String module) {
		if (homeInfoList == null)
			return;

		for (int i = 0; i < homeInfoList.size(); i++) {
			HomeInfo homeInfo = homeInfoList.get(i);
			String m = homeInfo.getModule();
			if (module.equals(m)) {
				homeInfo.setDisplayUpdateStatus(true);
				saveHomeInfo(homeInfoList,userType, subType);
				break;
			}
		}
	}
	

	/**
	 * Saves the seen snapshot for a news type: 1 for group buying, 2 for sellers and 3 for
	 * articles. getNewsInfo reads the same keys back and returns null for any other type.
	 */
	private void saveNewsInfo(ArrayList<NewsInfo> newsInfos, int type) {
		if (type == 1){
			AppContext.getInstance().saveObject(newsInfos, "GroupBuyingInfo.data");
		}else if(type == 2){
			AppContext.getInstance().saveObject(newsInfos, "SellerInfo.data");
		}else if(type == 3){
			AppContext.getInstance().saveObject(newsInfos, "ArticleInfo.data");
		}
	}

	private ArrayList<NewsInfo> getNewsInfo(int type) {
		if (type == 1) {
			return (ArrayList<NewsInfo>) AppContext.getInstance().readObject(
					"GroupBuyingInfo.data");
		} else if (type == 2) {
			return (ArrayList<NewsInfo>) AppContext.getInstance().readObject(
					"SellerInfo.data");
		} else if (type == 3) {
			return (ArrayList<NewsInfo>) AppContext.getInstance().readObject(
					"ArticleInfo.data");
		}
		return null;
	}
	
	/**
	 * Stored in the cached snapshot files through Java serialization. The fixed serialVersionUID
	 * lets saved lists deserialize while the class shape stays compatible.
	 */
	public static class NewsInfo implements Serializable{

		private static final long serialVersionUID = 123L;
		private String ID;
		private boolean isRead = false;

		public NewsInfo(String id, boolean isread) {
			this.ID = id;
			this.isRead = isread;
		}

		public String getId() {
			return ID;
		}

		public void setId(String id) {
			this.ID = id;
		}

		public boolean getNewsReadState() {
			return isRead;
		}

		public void setNewsReadState(boolean isread) {
			this.isRead = isread;
		}

		/**
		 * Two NewsInfo objects are equal when their ids match, whatever their read state. For any
		 * other type, the default identity comparison applies.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof NewsInfo) {
				NewsInfo other = (NewsInfo) obj;
				return ID.equals(other.ID);
			}
			return super.equals(obj);
		}
	}
}
