/*
 * Shows a paged, pull-to-refresh list of news items loaded by POSTing JSON to the endpoint passed
 * in the "url" argument, with keyword search and a popup type filter. Every load goes through
 * queryList, and the single newsCallBack handles each response: page 1 replaces the list (and the
 * flash ads when present), while a later page is either appended or marks the end of the list. The
 * listeners share pageNo, curType and the search text; a search, a type choice, the clear icon or
 * a pull-to-refresh resets pageNo to 1, and reaching the last item increments it. The views found
 * in initContentView must exist before onActivityCreated attaches listeners to them. Read-state
 * persistence, sorting and date parsing helpers sit alongside.
 */
package com.renvelor.brc.ui.category.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.ImagePagerAdapter;
import com.renvelor.brc.adapter.NewsListAdapter;
import com.renvelor.brc.bean.Ad;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.ImagesPagerActivity;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.renvelor.brc.ui.category.NewsActivity;
import com.renvelor.brc.ui.category.NewsDetailActivity;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.AutoScrollViewPager;
import com.renvelor.brc.widget.CommonLoading;
import com.renvelor.brc.widget.SimpleCallback;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFragment extends BaseFragment {

	/**
	 * Hosting activity captured in onCreate; the scroll and refresh handlers cast it to
	 * NewsActivity, so this fragment assumes that host.
	 */
	private Activity context;
	private PullToRefreshListView newsList;
	private ListView lv;
	/**
	 * Backing list handed to the adapter; page-1 responses clear and refill this same instance so
	 * the adapter keeps pointing at it.
	 */
	private ArrayList<News> arrayList = null;
	private NewsListAdapter newsAdapter = null;
	private View lv_footer;
	private LinearLayout get_more_layout;
 	private TextView tv_foot_more;
 	private ProgressBar loadMore;
	/**
	 * 1-based page to request; the callback reads it when a response arrives to choose replace (1)
	 * or append, so it must be set before each query.
	 */
	private int pageNo = 1;
 	/**
 	 * Read once per instance and sent with every query and placed in each opened item's link.
 	 */
 	private String contactId;
	private CommonLoading loading;
	private String URL;
	private AutoScrollViewPager adsNewsVp;
	/**
	 * Ads parsed from the response's "flash" array; reused and cleared rather than reallocated.
	 */
	private ArrayList<Ad> flashes;
	private String AND = "&page=";
	private View type_btn;
	private View returnBtn;
	private ImageView iv_del;
	private EditText search_content;
	private RelativeLayout news_title;
	/**
	 * Type filter "0" to "5" sent with each query; the popup highlights the first entry for "0" or
	 * any unmatched value.
	 */
	private String curType = "0";
	
	private ImageView im_qb;
	private ImageView im_xwkb;
	private ImageView im_xjkt;
	private ImageView im_wxts;
	private ImageView im_hdyg;
	private ImageView im_swzl;
	
	private TextView tv_qb;
	private TextView tv_xwkb;
	private TextView tv_xjkt;
	private TextView tv_wxts;
	private TextView tv_hdyg;
	private TextView tv_swzl;

	/**
	 * The argument is stored under "url", and initContentView reads it back as the endpoint for
	 * every query.
	 */
	public static NewsFragment newInstance(String title){
		NewsFragment fragment = new NewsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url", title);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = this.getActivity();
		SpUtil su = new SpUtil(context);
		// Read here and reused for every query and for the detail link built on item click.
		contactId = su.getStringValue("contactId");

	}

	@Override
	public void initContentView(View contentView) {
		DisplayMetrics dm = new DisplayMetrics();   
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
  		newsList = (PullToRefreshListView)contentView.findViewById(R.id.news_listview);
		lv = newsList.getRefreshableView();
		lv_footer = context.getLayoutInflater().inflate(R.layout.listview_footer, null);
		get_more_layout = (LinearLayout)lv_footer.findViewById(R.id.get_moretweet_layout);
		tv_foot_more = (TextView)lv_footer.findViewById(R.id.listview_foot_more);
		loadMore = (ProgressBar)lv_footer.findViewById(R.id.load_more_pg);
		// The footer holds the progress bar and the text that both the callback and
		// onLastItemVisible check to know whether more pages remain.
		lv.addFooterView(lv_footer);
   		Bundle bundle = this.getArguments();
		if (bundle != null) {
			// URL holds this instance's endpoint and supplies it for all later queries.
			URL = bundle.getString("url");
			// The dialog opened here is closed by newsCallBack when the first page answers.
			showLoading();
			queryList(URL, "", "0", pageNo);
		}
 		type_btn = contentView.findViewById(R.id.type_btn);
   		returnBtn = contentView.findViewById(R.id.return_btn);
		search_content = (EditText) contentView.findViewById(R.id.search_content);
   		iv_del = (ImageView) contentView.findViewById(R.id.iv_del);
 		news_title = (RelativeLayout) contentView.findViewById(R.id.news_title);
  	}

	@Override
    public void showLoading(){
		// A new dialog is made on each call; hideLoading nulls the field after dismissing, so a
		// second hide is a no-op.
		loading = new CommonLoading(getActivity());
		loading.show();
	}

	@Override
    public void hideLoading(){
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
			loading = null;
		}
	}
	
	//创建
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
     
		// 点击模块的点击事件
		newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The parent's adapter accounts for the added footer, so the position maps to
					// the right item, and the footer row yields null, which the next line ignores.
					News curNews = (News) parent.getAdapter().getItem(position);
					if(curNews == null)return;
					// Marks the item read locally and refreshes the adapter so the row redraws
					// before the new screen opens.
					if(!"1".equals(curNews.getStatus())){//已读状态
						curNews.setStatus("1");
						newsAdapter.notifyDataSetChanged();
					}
					Intent intent = null;
					// newstype "0" opens the detail screen and "1" the image pager; parsing or
					// other errors fall to the catch below and are only printed.
					int type = Integer.parseInt(curNews.getNewstype());
					if(type == 0){
						intent = new Intent(context, NewsDetailActivity.class);
					}else if(1 == type){
						intent = new Intent(context, ImagesPagerActivity.class);
					}
					// The item's url is set from its id and contactId before it is passed as an
					// extra.
					curNews.setUrl("https://portal.example/html/article/getArticleInfo?contentId="
					+curNews.getId()+"&contactId="+contactId);
					intent.putExtra("curNews", curNews);
					intent.putExtra("title", "1");
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}


			}
		});

		// 滑到底部时加载下一页
		newsList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Once a later page comes back empty the callback sets this end-of-list text,
				// which stops further paging here.
				if(getString(R.string.str_wugengduozixun).equals(tv_foot_more.getText()))return;
				get_more_layout.setVisibility(View.VISIBLE);
				tv_foot_more.setText(getString(R.string.str_jiazaizhong));
				loadMore.setVisibility(View.VISIBLE);
				// Incremented before querying so the callback appends the response instead of
				// replacing the list.
				pageNo++;
				NewsActivity na = ((NewsActivity)context);

 				int tabId = na.getCurrentFragmentId();
 				String url = na.getNewsUrl().get(tabId);
  				String key = search_content.getEditableText().toString();

 				// Paging keeps the current keyword and curType so later pages match the first.
 				if(!TextUtils.isEmpty(key)){
 					queryList(URL, key,curType, pageNo);
				}else{
					queryList(URL, "",curType, pageNo);
				}
 			}
 		});
		newsList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// Label shows the abbreviated date and time of this refresh.
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

 				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
 				NewsActivity na = ((NewsActivity)context);
 				String url = na.getNewsUrl().get(na.getCurrentFragmentId());
 				// Resetting to 1 makes the callback replace the list and flash ads rather than
 				// append.
 				pageNo = 1;
				String key = search_content.getEditableText().toString();
				if(!TextUtils.isEmpty(key)){
					queryList(URL, key,curType, pageNo);
				}else{
					queryList(URL, "",curType, pageNo);
				}

 			}

 		});
		type_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh popup is built on every tap and dropped down under the title bar.
				createTypePopupWindow(context).showAsDropDown(news_title);
			}
		});
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.finish();
			}
		});
		iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing also resets the type to "0" and reloads page 1 without a keyword.
				search_content.setText("");
				curType = "0";
				pageNo = 1;
				queryList(URL,"",curType,pageNo);
			}
		});
		search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search key is handled; returning false for other actions leaves them to
				// default handling.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(search_content.getWindowToken(),0);
					String key = search_content.getEditableText().toString();
					//搜索内容为空
					if(TextUtils.isEmpty(key)){
						Toast.makeText(context,"搜索内容为空",Toast.LENGTH_SHORT).show();
						return true;
					}
					// A keyword search resets the type to "0"; later paging and refresh send
					// whatever keyword and curType are current.
					curType = "0";
					pageNo = 1;
					queryList(URL,key,curType,pageNo);
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * Sets the activity window's alpha: 0.5 dims while the popup is open, and exactly 1 restores
	 * it and clears FLAG_DIM_BEHIND, matching the literals the callers pass.
	 */
	private void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1){
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

	private PopupWindow createTypePopupWindow(final Context context){
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.search_type_popup_window, null);
		WindowManager m = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		// Constructed focusable, then the width is widened to full screen below.
		final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setContentView(view);
		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
  		mPopupWindow.setAnimationStyle(R.style.AnimTop);
		// A fully transparent background drawable, so only the inflated layout is visible.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
		// The dim is applied as soon as the popup is built, and the dismiss listener undoes it
		// however the popup closes.
		backgroundAlpha(0.5f);

		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});


		// The popup's views are looked up again on every creation and stored in fields, so the
		// fields always refer to the latest popup.
		LinearLayout type_qb = (LinearLayout) view.findViewById(R.id.type_qb);
 		im_qb = (ImageView) view.findViewById(R.id.im_qb);
		tv_qb = (TextView) view.findViewById(R.id.tv_qb);
		LinearLayout type_xwkb = (LinearLayout) view.findViewById(R.id.type_xwkb);
		im_xwkb = (ImageView) view.findViewById(R.id.im_xwkb);
		tv_xwkb = (TextView) view.findViewById(R.id.tv_xwkb);
		LinearLayout type_xjkt = (LinearLayout) view.findViewById(R.id.type_xjkt);
		im_xjkt = (ImageView) view.findViewById(R.id.im_xjkt);
		tv_xjkt = (TextView) view.findViewById(R.id.tv_xjkt);
		LinearLayout type_wxts = (LinearLayout) view.findViewById(R.id.type_wxts);
		im_wxts = (ImageView) view.findViewById(R.id.im_wxts);
		tv_wxts = (TextView) view.findViewById(R.id.tv_wxts);
		LinearLayout type_hdyg = (LinearLayout) view.findViewById(R.id.type_hdyg);
		im_hdyg = (ImageView) view.findViewById(R.id.im_hdyg);
		tv_hdyg = (TextView) view.findViewById(R.id.tv_hdyg);
		LinearLayout type_swzl = (LinearLayout) view.findViewById(R.id.type_swzl);
		im_swzl = (ImageView) view.findViewById(R.id.im_swzl);
		tv_swzl = (TextView) view.findViewById(R.id.tv_swzl);

   		// Highlights the entry for the current curType, e.g. curType "3" colours the fourth
   		// entry's text.
   		if("1".equals(curType)){
			tv_xwkb.setTextColor(getResources().getColor(R.color.type_item_selector));
		}else if("2".equals(curType)){
			tv_xjkt.setTextColor(getResources().getColor(R.color.type_item_selector));
		}else if("3".equals(curType)){
			tv_wxts.setTextColor(getResources().getColor(R.color.type_item_selector));
		}else if("4".equals(curType)){
			tv_hdyg.setTextColor(getResources().getColor(R.color.type_item_selector));
		}else if("5".equals(curType)){
			tv_swzl.setTextColor(getResources().getColor(R.color.type_item_selector));
		}else {//不传默认全部
			tv_qb.setTextColor(getResources().getColor(R.color.type_item_selector));
 		}
		// Each entry sets its own text colour, sets curType, resets pageNo to 1, reloads without a
		// keyword even if the search field has text, and closes the popup.
		type_qb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_qb.setTextColor(getResources().getColor(R.color.type_item_selector));
 				curType = "0";
				pageNo = 1;
				queryList(URL,"",curType,pageNo);
				mPopupWindow.dismiss();
  			}
		});
		type_xwkb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_xwkb.setTextColor(getResources().getColor(R.color.type_item_selector));
  				curType = "1";
				pageNo = 1;
				queryList(URL,"",curType,pageNo);
				mPopupWindow.dismiss();
			}
		});
		type_xjkt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_xjkt.setTextColor(getResources().getColor(R.color.type_item_selector));
 				curType = "2";
				pageNo = 1;
				queryList(URL,"",curType,pageNo);
				mPopupWindow.dismiss();
			}
		});
		type_wxts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_wxts.setTextColor(getResources().getColor(R.color.type_item_selector));
 				curType = "3";
				pageNo = 1;
				queryList(URL,"",curType,pageNo);
				mPopupWindow.dismiss();
			}
		});
		type_hdyg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_hdyg.setTextColor(getResources().getColor(R.color.type_item_selector));
 				curType = "4";
				pageNo = 1;
				queryList(URL,"",curType,pageNo);
				mPopupWindow.dismiss();
			}
		});
		type_swzl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_swzl.setTextColor(getResources().getColor(R.color.type_item_selector));
 				curType = "5";
				pageNo = 1;
				queryList(URL,"",curType,pageNo);
				mPopupWindow.dismiss();
			}
		});
  		return mPopupWindow;
	}

	//通过tab的url加载列表
	private void queryList(String url, String title,String type, int pageNo){
  		SpUtil su = new SpUtil(context);
		String token = su.getStringValue("token");
		String projectId = su.getStringValue("projectId");
		try {
			JSONObject paramsObj =  new JSONObject();
			JSONObject newsListObj =  new JSONObject();
			newsListObj.putOpt("contactId",contactId);
			newsListObj.putOpt("projectId",projectId);
			newsListObj.putOpt("contentType","1");
			newsListObj.putOpt("classId","villageNotice");
 			newsListObj.putOpt("title",title);
			newsListObj.putOpt("type",type);
			newsListObj.putOpt("pageSize","20");
			newsListObj.putOpt("page",String.valueOf(pageNo));
			paramsObj.put("params",newsListObj);
			paramsObj.put("token", token);
 			AppContext.aq.post(url, paramsObj, JSONObject.class, newsCallBack);
  		} catch (Exception e) {
			e.printStackTrace();
 		}
	}
 
	//加载完毕后更细阅读状态
	public void markNewsIsRead(){//设置已经浏览过的状态
		// Merges stored read flags into arrayList, then rewrites storage from the current list.
		// Example: stored [7:true, 9:true] and list ids 7 and 8 give item 7 read, and the file
		// becomes [7:true, 8:false]; id 9 is dropped.
		newsInfoList = getNewsInfo();
		if(newsInfoList!=null && newsInfoList.size()>=1){
			for(int i=0;i<newsInfoList.size();i++){
				String newsId_old = newsInfoList.get(i).getId();
				boolean isRead_old = newsInfoList.get(i).getNewsReadState();
				for(int j=0;j<arrayList.size();j++){
					if(arrayList.get(j).getId().equals(newsId_old)){
						arrayList.get(j).setNewsReadState(isRead_old);
						break;
					}
				}
			}

			// The stored list is rebuilt from the current items only, so ids no longer shown are
			// forgotten.
			newsInfoList = null;
			newsInfoList = new ArrayList<NewsInfo>();
			for(int j=0;j<arrayList.size();j++){
				String newsId = arrayList.get(j).getId();
				boolean hasRead = arrayList.get(j).getNewsReadState();
				NewsInfo info = new NewsInfo(newsId, false);
				info.setNewsReadState(hasRead);
				newsInfoList.add(info);
			}
			saveNewsInfo(newsInfoList);
		}else{
			// With nothing stored, every current item is marked unread and saved that way.
			newsInfoList = new ArrayList<NewsInfo>();
			for(int j=0;j<arrayList.size();j++){
				String newsId = arrayList.get(j).getId();
 				NewsInfo info = new NewsInfo(newsId, false);
				arrayList.get(j).setNewsReadState(false);
				newsInfoList.add(info);
			}
			saveNewsInfo(newsInfoList);
		}
	}
	
	/**
	 * 异步加载
	 */
	private SimpleCallback newsCallBack = new SimpleCallback(){
		@Override
		public void doExtra(JSONObject jo) {
			newsList.onRefreshComplete();
			hideLoading();
			loadMore.setVisibility(View.GONE);
			if (200 == status.getCode()) {
				JSONObject resultjson = jo.optJSONObject("data");
				// Uses pageNo as it stands when the response arrives.
				if (pageNo == 1) {
					try {
						JSONArray arry = resultjson.optJSONArray("list");
						JSONArray jArr = resultjson.optJSONArray("flash");

						//图片滚动
						if(jArr!=null && jArr.length()!=0){
							
		                    if(flashes == null){
		                    	flashes = new ArrayList<Ad>(); 
		                    }else{
		                    	flashes.clear();
		                    }
		             
							
							for (int j = 0; j < jArr.length(); j++) {
								flashes.add(Ad.parse(jArr.optJSONObject(j)));
							}
							if(adsNewsVp != null){
								adsNewsVp.setAdapter(new ImagePagerAdapter(context, flashes));
							}
						}

						if (arrayList == null) {
							arrayList = new ArrayList<News>();
						}
						// Clearing and refilling in place keeps the adapter's list instance the
						// same, so notifyDataSetChanged is enough after the first load.
						arrayList.clear();
						for (int m = 0; m < arry.length(); m++) {
							arrayList.add(News.parse(arry.optJSONObject(m)));
						}
	
 						// The adapter is created on the first successful page-1 response and only
 						// notified afterwards.
 						if(newsAdapter == null){
							newsAdapter = new NewsListAdapter(arrayList, context,R.layout.news_item_text);
							newsList.setAdapter(newsAdapter);							
						}else{
							newsAdapter.notifyDataSetChanged();
						}

						get_more_layout.setVisibility(View.GONE);
						// Resets the footer text away from the end-of-list text so paging works
						// again after a refresh or new filter.
						tv_foot_more.setText(getString(R.string.str_jiazaizhong));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					JSONArray arry = resultjson.optJSONArray("list");
					// An empty later page shows the end-of-list text, which onLastItemVisible then
					// uses to stop asking for more.
					if (0 == arry.length()) {
						tv_foot_more.setText(getString(R.string.str_wugengduozixun));
						get_more_layout.setVisibility(View.VISIBLE);
					} else {
						List<News> newsList = new ArrayList<News>();
						for (int m = 0; m < arry.length(); m++) {
							newsList.add(News.parse(arry.optJSONObject(m)));
						}
						newsAdapter.addItems(newsList);
						get_more_layout.setVisibility(View.GONE);
					}
				}
			}
			// The blank page is set as the empty view after every response, including ones with a
			// non-200 status.
			newsList.setEmptyView(showBlankPagePage());
 		}
	};

	/**
	 * Saved under the name "NewsInfo.data"; getNewsInfo reads the same name back with an unchecked
	 * cast.
	 */
	private void saveNewsInfo(ArrayList<NewsInfo> newsInfo) {
        AppContext.getInstance().saveObject(newsInfo, "NewsInfo.data");
    }

    /**
     * 获取Bean对象
     */
    private ArrayList<NewsInfo> getNewsInfo() {
        return (ArrayList<NewsInfo>) AppContext.getInstance().readObject("NewsInfo.data");
    }

    private ArrayList<NewsInfo> newsInfoList;

	/**
	 * Serializable id and read-flag pair persisted as a list by saveNewsInfo; the fixed
	 * serialVersionUID keeps stored data readable while the fields stay the same.
	 */
	public static class NewsInfo implements Serializable {
		private static final long serialVersionUID = 123L;
		private String ID;
		private boolean isRead = false;
 
		public NewsInfo(String id, boolean isRead) {
			this.ID = id;
			this.isRead = isRead;
		}
		public String getId() {
			return this.ID;
		}
		public void setId(String id) {
			this.ID = id;
		}
 
		public boolean getNewsReadState() {
			return this.isRead;
		}
		public void setNewsReadState(boolean isRead) {
			this.isRead = isRead;
		}
	} 
	
	//排序规则
	public void newsSort(ArrayList<News> news) {
		ArrayList<News> aNewsIsTop = new ArrayList<News>();
		ArrayList<News> aNewsNotTop = new ArrayList<News>();
		News curNews = null;
		for (int i = 0; i < news.size(); i++) {
			curNews = news.get(i);
			if ("1".equals(curNews.getIsTop())) {//置顶
				aNewsIsTop.add(curNews);
			} else {//非置顶
				aNewsNotTop.add(curNews);
			}
		}
		if(aNewsIsTop.size()>0){
			Collections.sort(aNewsIsTop, new Comparator<News>() {//置顶的排序规则：按sort从大到小排列
				@Override
                public int compare(News lhs, News rhs) {
					//降序
 					if (Integer.valueOf(lhs.getSort()) < Integer.valueOf(rhs.getSort())) {
						return 1;
					}else {
						return -1;
					}
				}
			});
		}
		if(aNewsNotTop.size()>0){
			Collections.sort(aNewsNotTop, new Comparator<News>() {
				@Override
				public int compare(News lhs, News rhs) {
					if (Integer.valueOf(lhs.getSort()) < Integer.valueOf(rhs.getSort())) {
						return 1;
					}else {
						return -1;
					}
				}
			});
		}
		// The caller's list is emptied and refilled in place, so any adapter holding it sees the
		// new order.
		news.clear();
		for (int i = 0; i < aNewsIsTop.size(); i++) {
			news.add(aNewsIsTop.get(i));
		}
		for (int i = 0; i < aNewsNotTop.size(); i++) {
			news.add(aNewsNotTop.get(i));
		}
	}

	//字符串转日期
	public Date stringToDate(String strTime) {
		SimpleDateFormat formatter;
		// With a ParsePosition, parse returns null instead of throwing when the text does not
		// match "yyyy-MM-dd HH:mm", and text after the minutes is ignored.
		formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		ParsePosition pos = new ParsePosition(0);
		return formatter.parse(strTime, pos);
	}

	@Override
    public int getContentView(){
    	return R.layout.news_fragment;
    }
}
