/*
 * A neighbourhood second-hand goods screen: it lists goods page by page for the current
 * residential project and lets the user filter by area, category and sort order, or open the "my"
 * menu. Each filter tab opens a popup. A pick in a popup writes mProjectId, goodsTypeId or
 * goodsSort and reloads from offset 0 through getGoods. initData fires independent requests whose
 * callbacks fill the city, area, house, category and count lists that the popups read. A touch
 * listener registered with MainTabActivity sets one show flag per popup, which decides whether the
 * next tab click opens a fresh popup. EventBus events for refresh, login, city change and house
 * switch trigger the matching reloads.
 */
package com.belsalin.community.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.activity.PublishTiaozaoAcitivity;
import com.belsalin.community.activity.TiaozaoDetailActivity;
import com.belsalin.community.activity.TiaozaoMyActivity;
import com.belsalin.community.activity.adapter.LinliTiaozaoAdapter;
import com.belsalin.community.event.LoginEvent;
import com.belsalin.community.event.SelectCityEvent;
import com.belsalin.community.event.SwitchHoustEvent;
import com.belsalin.community.event.TiaozaoFragmentRefreshEvent;
import com.belsalin.community.model.GoodsInfo;
import com.belsalin.community.model.ShortEntity;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.AreaPopupWindow;
import com.belsalin.community.view.PopWindow;
import com.belsalin.community.view.RTPullListView;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.EhecdHouse;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.ui.boundhouse.bean.BuildingBean;
import com.renvelor.brc.ui.boundhouse.bean.SlideBarListViewBean;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.UtilJSONHelper;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邻里跳蚤
 */
public class LinliTiaozaoFragment extends BaseFragment implements View.OnClickListener, PopupWindow.OnDismissListener {
	/**
	 * Labels of the area, category and sort tabs; ShowTabBg resets their colour and the popup
	 * selection callbacks rewrite their text.
	 */
	private TextView tvArea,tvKind,tvShort;
	private RelativeLayout rlAreaTab,rlClassTab,rlSortTab,rlMyTab,footerView;
	private RTPullListView tiaozaoListview;
	private LinearLayout tvEmpty;
	private static final String PARTY_TYPE = "PARTY_TYPE";
	/**
	 * Self reference set in onCreate and handed to each AreaPopupWindow.
	 */
	LinliTiaozaoFragment fragment;
	RelativeLayout llContext;
	private TextView reLoadingHit;
	private ImageView loadingErrorIv,ivCardPush;
	private PopWindow mShortPop;//排序pop
	private PopWindow mKindPopWindow;//分类pop
	private PopWindow myPopWindow;//我的pop
	private AreaPopupWindow mAreaPopWindow;//小区pop
	private LinliTiaozaoAdapter mTiaozaoAdapter;//adapter
	private List<GoodsInfo> mTiaozaoLists;//跳蚤信息item
	private ArrayList<ShortEntity> mGoodsKindInfos;//商品分类
	/**
	 * Sort popup labels; their indexes become ShortEntity ids "0" and "1", which the sort callback
	 * maps to goodsSort "date" and "comment".
	 */
	private final static String[] mItems = { "时间最近","评论最多" };
	private ArrayList<ShortEntity> mShortList;
	private SpUtil mSpUtil;
	private Context mContext;
	private String mProjectId;
	private String mCurrentProjectName;
	LinearLayout loadmore;
	TextView tvNoMore;
	private ProgressBar moreProgressBar;
	/**
	 * Houses filled by the getHouse callback and passed into each AreaPopupWindow built after it.
	 */
	private ArrayList<EhecdHouse> mEhecdHouses = new ArrayList<EhecdHouse>();;
	SpUtil sp;
	/**
	 * One flag per popup, written by mTouchListener on each ACTION_UP and read when the matching
	 * tab is clicked: true builds and shows a fresh popup, false only resets the tab look. All
	 * start true, so the first tap on a tab opens its popup.
	 */
	private boolean isKindPopwindowShow=true,isShortPopwindowShow=true,isMyPopwindowShow=true,isAreaPopwindowShow=true;
    /**
     * Registered with MainTabActivity in onAttach and removed in onDetach, so it receives the
     * touches the host activity passes on.
     */
    private MainTabActivity.TiaozaoFragmentTouchListener mTouchListener = new MainTabActivity.TiaozaoFragmentTouchListener() {
        @Override
        public void onTouchEvent(MotionEvent event) {
            //对MotionEvent事件分别进行处理。
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The same rule repeats for each existing popup. An outside click recorded by the
                // popup turns its show flag off and clears the popup's record, so the flag
                // reflects only the latest gesture; any other release turns it back on.
                if (mKindPopWindow != null) {
                    if (mKindPopWindow.isOutSideClicked()) {
                        isKindPopwindowShow = false;
                        mKindPopWindow.setIsOutSideClicked(false);
                    } else {
                        isKindPopwindowShow = true;
                    }
                }
                if (mShortPop != null) {
                    if (mShortPop.isOutSideClicked()) {
                    	isShortPopwindowShow = false;
                    	mShortPop.setIsOutSideClicked(false);
                    } else {
                    	isShortPopwindowShow = true;
                    }
                }
                if (myPopWindow != null) {
                    if (myPopWindow.isOutSideClicked()) {
                    	isMyPopwindowShow = false;
                    	myPopWindow.setIsOutSideClicked(false);
                    } else {
                    	isMyPopwindowShow = true;
                    }
                }
                if (mAreaPopWindow != null) {
                    if (mAreaPopWindow.isOutSideClicked()) {
                    	isAreaPopwindowShow = false;
                    	mAreaPopWindow.setIsOutSideClicked(false);
                    } else {
                    	isAreaPopwindowShow = true;
                    }
                }
            }
        }
    };
    /**
     * Category filter sent with getGoods; it is empty at start and again whenever the "全部" entry
     * (id "9999") is picked.
     */
    private String goodsTypeId = "";
    /**
     * Sort key sent with getGoods; "date" matches the first sort entry, which initDatas marks as
     * chosen.
     */
    private String goodsSort = "date";
	/**
	 * Read from AppContext in getCurrentCity and also posted by getCity.
	 */
	private String Longitude;//当前经度
	private String Latitude;//当前纬度
	/**
	 * Set by getCurrentCity or by a SelectCityEvent, and passed into each new AreaPopupWindow.
	 */
	private String mCurrentCityId;
	private String mCurrentCityName;
	/** 标题栏名称 */
	private String[] section;

	/** 标题栏名称与listview的位置 */
	private HashMap<Integer, Integer> sectionMap = new HashMap<Integer, Integer>();

	/** 城市列表 */
	private ArrayList<SlideBarListViewBean> city = new ArrayList<SlideBarListViewBean>();
    /**
     * Entries of the "my" popup; getMyDataCount writes a count into each one by index.
     */
    private ArrayList<ShortEntity> myTiaozaoList;
    public final static String[] myTiaozaoNUm = { "我发布的","我卖出的","我关注的" };
	/**
	 * Page size; getGoods compares the rows a page added against it to decide whether more pages
	 * may exist.
	 */
	private int limit = 10;//每页条数
	/**
	 * Filled by getUrbanArea with a leading "全部" entry followed by the city's areas.
	 */
	private ArrayList<BuildingBean> urbanAreas = new ArrayList<BuildingBean>();//区域列表
	/**
	 * Runs before the view is built, so the lists that initContentView hands to the adapter and
	 * popups already exist. The project id and name come from shared preferences and scope every
	 * goods request.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		fragment=this;
		sp=new SpUtil((FragmentActivity)mContext);
		mProjectId = sp.getStringValue("projectId");
		mCurrentProjectName = sp.getStringValue("projectName");
		initDatas();
		if (mSpUtil == null) {
			mSpUtil = new SpUtil(mContext);
		}
		// getGoods only clears and appends to this list in place, so it stays the same object the
		// adapter was created with.
		mTiaozaoLists = new ArrayList<GoodsInfo>();
		mGoodsKindInfos=new ArrayList<ShortEntity>();
	}
	/**
	 * Starts independent requests without waiting on one another; their callbacks fill the city
	 * and area, houses, categories and counts whenever each arrives. getCurrentCity chains
	 * getUrbanArea on success.
	 */
	@Override
	public void initData(){
		super.initData();
		getCurrentCity();
		ApiClient.getInstance().getHouse(mContext, mSpUtil.getStringValue("contactId"), getHouse);
		getKind();
		getMyDataCount();
	}

	/**
	 * Builds the two fixed popup lists with ids equal to the array index as a string; for example
	 * "评论最多" gets id "1" and "我关注的" gets id "2".
	 */
	public void initDatas() {
		mShortList = new ArrayList<ShortEntity>();
		for (int j = 0; j < mItems.length; j++) {
			ShortEntity tempData = new ShortEntity();
			tempData.setId("" + j);
			tempData.setName(mItems[j]);
			if (j == 0) {
				tempData.setChoosed(true);
			}
			mShortList.add(tempData);
		}
		myTiaozaoList = new ArrayList<ShortEntity>();
		for (int j = 0; j < myTiaozaoNUm.length; j++) {
			ShortEntity tempData = new ShortEntity();
			tempData.setId("" + j);
			tempData.setName(myTiaozaoNUm[j]);
			myTiaozaoList.add(tempData);
		}
	}

	/**
	 * Wires the tab clicks, list, footer and popups, then requests the first page. It relies on
	 * onCreate having created mTiaozaoLists and the option lists.
	 */
	@Override
	public void initContentView(View view) {
		tvKind = (TextView) view.findViewById(R.id.tv_kind);
		tvArea = (TextView) view.findViewById(R.id.tv_area);
		tvShort = (TextView) view.findViewById(R.id.tv_short);
		rlAreaTab = (RelativeLayout) view.findViewById(R.id.rl_area_tab);
		rlClassTab = (RelativeLayout) view.findViewById(R.id.rl_class_tab);
		rlSortTab = (RelativeLayout) view.findViewById(R.id.rl_sort_tab);
		rlMyTab = (RelativeLayout) view.findViewById(R.id.rl_my_tab);
		llContext = (RelativeLayout) view.findViewById(R.id.ll_context);
		tiaozaoListview=(RTPullListView) view.findViewById(R.id.fragment_main_listview);
		loadingErrorIv = (ImageView) view.findViewById(R.id.loading_error_iv);
		reLoadingHit = (TextView) view.findViewById(R.id.reLoading_hit);
		tvEmpty = (LinearLayout)view. findViewById(R.id.tv_empty);
		ivCardPush=(ImageView) view. findViewById(R.id.iv_card_push);
		rlAreaTab.setOnClickListener(this);//区域
		rlClassTab.setOnClickListener(this);//分类
		rlSortTab.setOnClickListener(this);//排序
		rlMyTab.setOnClickListener(this);//我的
		ivCardPush.setOnClickListener(this);
		mTiaozaoAdapter = new LinliTiaozaoAdapter(mContext, mTiaozaoLists);
		// The footer starts hidden; getGoods shows it once a page arrives, either as a load-more
		// control or as a no-more note.
		View footView = LayoutInflater.from(getActivity()).inflate(  
				R.layout.list_footview_nomore, null);
		footerView = (RelativeLayout)footView. findViewById(R.id.list_footview);
		loadmore = (LinearLayout) footView.findViewById(R.id.ll_load_more);  
		tvNoMore = (TextView) footView.findViewById(R.id.tv_no_more);  
		moreProgressBar = (ProgressBar) footView.findViewById(R.id.footer_progress);
		footerView.setVisibility(View.GONE);  
		tiaozaoListview.addFooterView(footerView);
		tiaozaoListview.setAdapter(mTiaozaoAdapter);
		// Pull-to-refresh always reloads from offset 0, which replaces the whole list.
		tiaozaoListview.setonRefreshListener(new RTPullListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getGoods(limit, 0);
			}
		});  
		// A footer tap requests the next page with the current row count as the offset, e.g. 20
		// rows loaded gives offset 20. The tap is ignored once getGoods has judged the last page
		// reached.
		footView.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				if(isLoadMore){
					getGoods(limit, mTiaozaoLists.size());
				}
			}
		});
		tiaozaoListview.clickToRefresh();
		tiaozaoListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent();
				intent.setClass(mContext, TiaozaoDetailActivity.class);
				// The goods index is one less than the list position.
				intent.putExtra("goodsId", mTiaozaoLists.get(position-1).getGoodsId());
				((Activity) mContext).startActivity(intent);
			}
		});
		// Popups are built here with the data known so far; the tab handlers and the getHouse
		// callback replace them with fresh instances later.
		mAreaPopWindow=new AreaPopupWindow(mActivity, fragment, mEhecdHouses, mCurrentProjectName, urbanAreas,mCurrentCityName,mCurrentCityId,1);//初始化pop
		myPopWindow=new PopWindow(llContext, myTiaozaoList, 4);//我的
		mShortPop=new PopWindow(llContext, mShortList, 3);//排序
		mKindPopWindow=new PopWindow(llContext, mGoodsKindInfos, 2);//种类
		//获取跳蚤列表
		getGoods(limit, 0);
	
	}
	/**
	 * Resume事件
	 */
	@Override
	public void onResume(){
		// Redraws the rows when the fragment resumes; the adapter is null until initContentView
		// has run.
		if(mTiaozaoAdapter!=null){
			mTiaozaoAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}
	
	/**
	 * Set by each successful goods response: true while the last page added a full limit of rows,
	 * which enables the footer's load-more tap.
	 */
	private boolean isLoadMore=false;
	/**
	 * 获取跳蚤列表
	 * */
	private void getGoods(int limit,int offset){//小区id，排序，分类id，限制条数，偏移，接口回调
		// Requests one page filtered by project, sort and category. Offset 0 replaces the list and
		// scrolls to the top; any other offset appends. Both callbacks first end the pull-refresh
		// state and the loading indicator.
		showLoading();
		ApiClient.getInstance().getGoods(mContext,mProjectId,goodsSort,goodsTypeId,limit,offset,new OkHttpJsonCallback(){

            @Override
            public void onJsonError(boolean bln, Call call, Response response, Exception excptn) {
				tiaozaoListview.onRefreshComplete();
                hideLoading();
            }

			@Override
			public void onJsonResponse(boolean success, JSONObject json, Request request, Response response) {
				tiaozaoListview.onRefreshComplete();
				hideLoading();
				// Success needs HTTP 200 and code "0". Code "1" on the first page clears the list
				// and shows the empty view and a failure toast; on later pages it changes nothing.
				if (response.code() == 200 && json != null) {
					try {
						BrcLog.e("LinliTiaozaoFragment跳蚤", json.toString());
						if("0".equals(json.getString("code"))){
							JSONArray jsonArray=json.getJSONArray("data");
							if(offset==0){//第一页刷新
								mTiaozaoLists.clear();
								mTiaozaoLists.addAll(JSON.parseArray(jsonArray.toString(),GoodsInfo.class)); 
								mTiaozaoAdapter.notifyDataSetChanged();
								mTiaozaoAdapter.setReload(true);
								tiaozaoListview.setSelection(0);
							}else{
								mTiaozaoLists.addAll(JSON.parseArray(jsonArray.toString(),GoodsInfo.class)); 
								mTiaozaoAdapter.setReload(true);
								mTiaozaoAdapter.notifyDataSetChanged();
							}
							if(mTiaozaoLists.size()>0){
								tvEmpty.setVisibility(View.GONE);
							}else{
								tvEmpty.setVisibility(View.VISIBLE);
							}
							// Size minus offset is the number of rows this page added. Example:
							// offset 10 with 4 rows returned gives 14 - 10 = 4 < 10, so the footer
							// switches to "no more". A full 10 rows gives 10, which keeps
							// load-more on.
							if(mTiaozaoLists.size()-offset<limit){//小于，最后一页
								footerView.setVisibility(View.VISIBLE);  
								tvNoMore.setVisibility(View.VISIBLE);  
								loadmore.setVisibility(View.GONE);
								isLoadMore=false;
							}else{//大于等于，显示加载更多
								footerView.setVisibility(View.VISIBLE);
								tvNoMore.setVisibility(View.GONE);
								loadmore.setVisibility(View.VISIBLE);
								isLoadMore=true;
							}
						}else if("1".equals(json.getString("code"))){
							if (offset == 0) {
								tvEmpty.setVisibility(View.VISIBLE);
								mTiaozaoLists.clear();
								mTiaozaoAdapter.notifyDataSetChanged();
								Toast.makeText(getActivity(), R.string.load_failure,Toast.LENGTH_LONG).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		});

	}

	/**
	 * Opens the category (2), sort (3) or "my" (4) popup. When the matching show flag is true, a
	 * new PopWindow is built so it reflects the list's current choosed marks; otherwise only the
	 * tab look is reset. Either way, the listeners go on whichever instance the field holds at
	 * that point.
	 */
	private void showSortPop(int type) {
		switch (type) {
		case 2:
			ivKindTag.setImageResource(R.drawable.gary_triangle_down);
			if(isKindPopwindowShow){
				mKindPopWindow=new PopWindow(llContext, mGoodsKindInfos, 2);//种类
				mKindPopWindow.showAsDropDown(rlSortTab);
				ivKindTag.setImageResource(R.drawable.blue_triangle_up);
			}else{
				ShowTabBg();
			}
			// Dismissal clears the tab highlight that onClick set.
			mKindPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					ShowTabBg();
				}
			});
			mKindPopWindow
					.setOnSelectListener(new PopWindow.OnSelectListener() {
						@Override
						public void getValue(ShortEntity shortEntity, int type) {
							// A category pick marks only the entries whose id matches, updates the
							// tab label and reloads from offset 0.
							if (2 == type ) {
								if("9999".equals(shortEntity.getId())){
									goodsTypeId="";
								}else{
									goodsTypeId=shortEntity.getId();
								}
								//在适配器中修改设选中的条目
								for (int j = 0; j < mGoodsKindInfos.size(); j++) {
									mGoodsKindInfos.get(j).setChoosed(false);
									if (mGoodsKindInfos.get(j).getId()
											.equals(shortEntity.getId())) {
										mGoodsKindInfos.get(j).setChoosed(true);
									}
								}
								tvKind.setText(shortEntity.getName());
								getGoods(limit, 0);
							}
						}
					});
			break;
		case 3:
			ivShortTag.setImageResource(R.drawable.gary_triangle_down);
			if(isShortPopwindowShow){
				mShortPop=new PopWindow(llContext, mShortList, 3);//排序
				mShortPop.showAsDropDown(rlSortTab);
				ivShortTag.setImageResource(R.drawable.blue_triangle_up);
			}else{
				ShowTabBg();
			}
			mShortPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					ShowTabBg();
				}
			});
			mShortPop.setOnSelectListener(new PopWindow.OnSelectListener() {
				@Override
				public void getValue(ShortEntity shortEntity, int type) {
					// Ids "0" and "1" map to "date" and "comment"; any other id leaves goodsSort
					// unchanged, though the marks and label still update and the list reloads.
					if (3 == type ) {
						//在适配器中修改设选中的条目
						for (int j = 0; j < mShortList.size(); j++) {
							mShortList.get(j).setChoosed(false);
							if (mShortList.get(j).getId()
									.equals(shortEntity.getId())) {
								mShortList.get(j).setChoosed(true);
							}
						}
						if("0".equals(shortEntity.getId())){//按时间
							goodsSort="date";
						}
						if("1".equals(shortEntity.getId())){//按评论

							goodsSort="comment";
						}
						tvShort.setText(shortEntity.getName());
						getGoods(limit, 0);
					}
				}
			});
			break;
		case 4:
			ivMyTag.setImageResource(R.drawable.gary_triangle_down);
			if(isMyPopwindowShow){
				myPopWindow=new PopWindow(llContext, myTiaozaoList, 4);
				ivMyTag.setImageResource(R.drawable.blue_triangle_up);
				myPopWindow.showAsDropDown(rlSortTab);
			}else{
				ShowTabBg();
			}
			myPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					ShowTabBg();
				}
			});
			myPopWindow.setOnSelectListener(new PopWindow.OnSelectListener() {
				@Override
				public void getValue(ShortEntity shortEntity, int type) {
					// Maps entry ids "0", "1", "2" to tiaozao_tag 1, 2, 3; any other id starts
					// TiaozaoMyActivity without that extra.
					Intent intent=new Intent(mContext,TiaozaoMyActivity.class);
					if("0".equals(shortEntity.getId())){
						intent.putExtra("tiaozao_tag", 1);
					}
					if("1".equals(shortEntity.getId())){
						intent.putExtra("tiaozao_tag", 2);
					}
					if("2".equals(shortEntity.getId())){
						intent.putExtra("tiaozao_tag", 3);
					}
					mContext.startActivity(intent);
				}
			});
			break;
		default:
			break;
		}
	}
	/**
	 * Uses the same open-or-reset rule as showSortPop, with isAreaPopwindowShow. A fresh
	 * AreaPopupWindow receives the current houses, project name, areas and city, with i as its
	 * last argument.
	 */
	private void showAreaPop(int i){
		ivAreaTag.setImageResource(R.drawable.gary_triangle_down);
		if(isAreaPopwindowShow){
			 mAreaPopWindow=new AreaPopupWindow(mActivity, fragment, mEhecdHouses, mCurrentProjectName, urbanAreas, mCurrentCityName, mCurrentCityId, i);//初始化pop
			ivAreaTag.setImageResource(R.drawable.blue_triangle_up);
			mAreaPopWindow.showAsDropDown(rlSortTab);
		}else{
			ShowTabBg();
		}
		mAreaPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				ShowTabBg();
			}
		});

		// A pick stores the project id and name, which scope every later goods request, and
		// reloads from offset 0.
		mAreaPopWindow.setOnSelectListener(new AreaPopupWindow.OnSelectListener() {
			@Override
			public void getValue(String projectId,String projectName ,int tag) {
				BrcLog.e("pop返回：当前项目id"+projectId + projectName);
				tvArea.setText(projectName);
				mProjectId=projectId;//当前项目id
				mCurrentProjectName=projectName;//当前项目名称
				getGoods(limit, 0);
			}
		});
	}
	
	/**
	 * The cast needs the host activity to be MainTabActivity; the same listener is removed again
	 * in onDetach.
	 */
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    if (mTouchListener != null && getActivity() != null)
	        ((MainTabActivity)getActivity()).registerMyTouchListener(mTouchListener);
	}
	/**
	 * Resets all four tabs to a transparent background, dark text and a grey down arrow. onClick
	 * calls this before highlighting the tapped tab, so only one tab stays highlighted.
	 */
	private void ShowTabBg() {
		rlSortTab.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		rlAreaTab.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		rlClassTab.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		rlMyTab.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		tvArea.setTextColor(getResources().getColor(R.color.common_color_dark));
		tvShort.setTextColor(getResources().getColor(R.color.common_color_dark));
		tvKind.setTextColor(getResources().getColor(R.color.common_color_dark));
		tvMy.setTextColor(getResources().getColor(R.color.common_color_dark));
		ivAreaTag.setImageResource(R.drawable.gary_triangle_down);
		ivKindTag.setImageResource(R.drawable.gary_triangle_down);
		ivShortTag.setImageResource(R.drawable.gary_triangle_down);
		ivMyTag.setImageResource(R.drawable.gary_triangle_down);
	}
	/**
	 * These views are used by ShowTabBg and the popup openers, so they must be bound before any
	 * tab click or popup dismissal.
	 */
	@BindView(R.id.iv_area_tag)
	ImageView ivAreaTag;
	@BindView(R.id.iv_kind_tag)
	ImageView ivKindTag;
	@BindView(R.id.iv_short_tag)
	ImageView ivShortTag;
	@BindView(R.id.iv_my_tag)
	ImageView ivMyTag;
	@BindView(R.id.tv_my)
	TextView tvMy;
	/**
	 * 获取跳蚤类别
	 */
	private void getKind(){
		// On code "0", rebuilds the category list: first a chosen "全部" entry with id "9999", then
		// the server's categories. Other responses and errors leave the list as it was.
		ApiClient.getInstance().getGoodsKind(mContext, new OkHttpJsonCallback() {

			@Override
			public void onJsonResponse(boolean success, JSONObject json, Request request, Response response) {
				if (response.code() == 200 && json != null) {
					BrcLog.e("分类", json.toString());
					try {
						if("0".equals(json.getString("code"))){
							JSONArray jsonArray=json.getJSONArray("data");
							mGoodsKindInfos.clear();
							ShortEntity tempData = new ShortEntity();
							tempData.setId("9999");
							tempData.setName("全部");
							tempData.setChoosed(true);
							mGoodsKindInfos.add(tempData);
							mGoodsKindInfos.addAll(JSON.parseArray(jsonArray.toString(),ShortEntity.class)); 
						}else if("1".equals(json.getString("code"))){
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

            @Override
            public void onJsonError(boolean bln, Call call, Response response, Exception excptn) {

            }
        });
	}
	/**
	 * Copies the counts by position into the "my" entries: index 0 gets "publish", 1 gets "sold",
	 * 2 gets "focus".
	 */
	private void getMyDataCount(){
		ApiClient.getInstance().getMyDataCount(mContext, new OkHttpJsonCallback() {
			@Override
			public void onJsonResponse(boolean bln, JSONObject json, Request request, Response response) {
				if (response.code() == 200 && json != null) {
					BrcLog.e("数据统计", json.toString());
					try {
						if("0".equals(json.getString("code"))){
							JSONObject jsonObject=json.optJSONObject("data");
							if(jsonObject!=null){
								for (int i = 0; i < myTiaozaoList.size(); i++) {
									if(i==0){
										myTiaozaoList.get(i).setMynum(jsonObject.optString("publish"));
									}else if(1 == i){
										myTiaozaoList.get(i).setMynum(jsonObject.optString("sold"));
									}else if(2 == i){
										myTiaozaoList.get(i).setMynum(jsonObject.optString("focus"));
									}
								}
							}
						}else if("1".equals(json.getString("code"))){
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onJsonError(boolean bln, Call call, Response response, Exception excptn) {

			}
		});
	}

	/**
	 * 当前城市
	 */
	private void getCurrentCity(){
		// The coordinates are read from AppContext as strings each time this runs.
		Longitude=String.valueOf(AppContext.Longitude);
		Latitude=String.valueOf(AppContext.Latitude);
		ApiClient.getInstance().getCurrentCity(mContext, Longitude, Latitude, new OkHttpJsonCallback() {
			@Override
			public void onJsonResponse(boolean bln, JSONObject json, Request request, Response response) {
				if (response.code() == 200 && json != null) {
					try {
						// City endpoints report success as status "1", unlike the goods endpoints'
						// code "0". On success, the found city's areas are fetched next through
						// getUrbanArea.
						if ("1".equals(json.getString("status"))) {
							JSONObject jsonObject=json.getJSONObject("position");
							mCurrentCityId=jsonObject.getString("cityId");
							mCurrentCityName=jsonObject.getString("cityName");
							getUrbanArea(mCurrentCityId);
						}else if("0".equals(json.getString("status"))){
							Toast.makeText(mContext, json.getString("message"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onJsonError(boolean bln, Call call, Response response, Exception excptn) {

			}
		});
	}
	/**
	 * 获取城市
	 */
	private void getCity(){
		// Builds an alphabetic city index. section holds each group's first-spell letter, and
		// sectionMap maps a group index to the position of its header row in city. Example: group
		// A with 3 cities and group B with 2 give section ["A","B"], sectionMap {0→0, 1→4} and
		// seven rows.
		try {
			showLoadingPage();
			JSONObject jsonObjects = new JSONObject();
			JSONObject paramsJson = new JSONObject();
			paramsJson.putOpt("longitudes",Longitude );
			paramsJson.putOpt("latitudes", Latitude);
			paramsJson.putOpt("tenancyId", "1");
			jsonObjects.putOpt("params", paramsJson);
			OkHttpUtils.post("https://m.community.example/mix/api/v1/house/bind/city").tag(this).postJson(jsonObjects.toString()).execute(new OkHttpJsonCallback() {
				@Override
				public void onJsonError(boolean bln, Call call, Response response, Exception excptn) {
					showCodeErrorPage();
				}

				@Override
				public void onJsonResponse(boolean bln, JSONObject json, Request request, Response response) {
					hideLoadingPage();
					if (response.code() == 200 && json != null){
						try {
							if ("1".equals(json.getString("status"))) {
								JSONArray expertArray= json.getJSONArray("data");
								section=new String[expertArray.length()];
								sectionMap.clear();
								city.clear();
								for(int i=0;i<expertArray.length();i++){
									JSONObject jsonObject=expertArray.getJSONObject(i);
									section[i] = jsonObject.getString("fristSpell");
									sectionMap.put(i, city.size());
									SlideBarListViewBean cityComm = new SlideBarListViewBean(city.size()+"",section[i],"", 0);
									city.add(cityComm);
									JSONArray perList = jsonObject.getJSONArray("perList");
									for(int j=0;j<perList.length();j++){
										city.add(UtilJSONHelper.getSingleBean(perList.getJSONObject(j).toString(),SlideBarListViewBean.class)) ;
									}
								}
								// Shows the blank page when the response held no groups at all.
								if(city.size()<=0){
									showBlankPagePage();
								}
							}else if("0".equals(json.getString("status"))){
								Toast.makeText(mContext, json.getString("message"), Toast.LENGTH_SHORT).show();
								showCodeErrorPage();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showCodeErrorPage();
						}
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 *省（市区）
	 */
	private void getUrbanArea(String cityId){
		// On status "1", rebuilds urbanAreas: a "全部" entry with an empty id first, then each
		// area's name and id, every entry tagged "all". Area popups built after this receive the
		// new list.
		try {
			JSONObject jsonObjects = new JSONObject();
			JSONObject paramsJson = new JSONObject();
			paramsJson.putOpt("parentId",cityId );
			jsonObjects.putOpt("params", paramsJson);
			OkHttpUtils.post("https://m.community.example/mix/api/v1/house/bind/area").tag(this).postJson(jsonObjects.toString()).execute(new OkHttpJsonCallback() {
				@Override
				public void onJsonError(boolean bln, Call call, Response response, Exception excptn) {
				}

				@Override
				public void onJsonResponse(boolean bln, JSONObject json, Request request, Response response) {
					if (response.code() == 200 && json != null){
						try {
							if ("1".equals(json.getString("status"))) {
								urbanAreas.clear();
								urbanAreas.add(new BuildingBean("all","全部","","","",""));
								JSONArray jsonArray=json.getJSONArray("data");
								for(int i=0;i<jsonArray.length();i++){
									JSONObject objectBean=jsonArray.getJSONObject(i);
									urbanAreas.add(new BuildingBean("all",objectBean.getString("name"), objectBean.getString("id"), "", "", ""));
								}
								BrcLog.e("城市", urbanAreas.toString());
							}else if("0".equals(json.getString("status"))){
								Toast.makeText(mContext, json.getString("message"), Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onClick(View v) {
		// Each tab click resets all tabs, highlights the clicked one, then opens its popup. The
		// publish button opens the editor in add mode (add_or_updata 1, empty goodsId) unless
		// Utils reports a fast repeated click.
		switch (v.getId()) {
			case R.id.iv_card_push://发布
				if(Utils.isFastDoubleClick()){
					return;
				}
				Intent intent=new Intent();
				intent.putExtra("add_or_updata", 1);
				intent.putExtra("goodsId", "");
				intent.setClass(getActivity(), PublishTiaozaoAcitivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.rl_area_tab:
				ShowTabBg();
				rlAreaTab.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_bottom_blue_line));
				tvArea.setTextColor(getResources().getColor(R.color.common_color_blue));
				showAreaPop(1);
				break;
			case R.id.rl_class_tab:
				ShowTabBg();
				rlClassTab.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_bottom_blue_line));
				tvKind.setTextColor(getResources().getColor(R.color.common_color_blue));
				showSortPop(2);
				break;
			case R.id.rl_my_tab:
				ShowTabBg();
				rlMyTab.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_bottom_blue_line));
				tvMy.setTextColor(getResources().getColor(R.color.common_color_blue));
				showSortPop(4);
				break;
			case R.id.rl_sort_tab:
				ShowTabBg();
				rlSortTab.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_bottom_blue_line));
				tvShort.setTextColor(getResources().getColor(R.color.common_color_blue));
				showSortPop(3);
				break;
		}
	}
	@Override
	public void onDismiss() {
		mAreaPopWindow.dismiss();	
	}
	@Override
	public int getContentView() {//fragment的布局
		return R.layout.fragment_tiaozao;
	}
	@Override
	public void onDetach() {
	    super.onDetach();
	    // Mirrors onAttach so the host activity stops passing touches to this fragment.
	    if (mTouchListener != null && getActivity() != null)
	        ((MainTabActivity)getActivity()).unRegisterMyTouchListener(mTouchListener);
	}
	/**
	 * Reloads the first goods page and the "my" counts.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void eventBusEvent(TiaozaoFragmentRefreshEvent event){
		getGoods(limit, 0);
		getMyDataCount();
	}

	/**
	 * Resets the area label, re-reads the project saved in preferences, then reloads goods, houses
	 * and counts.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(LoginEvent event) {
		tvArea.setText("区域");
		mCurrentProjectName = sp.getStringValue("projectName");
		mProjectId=sp.getStringValue("projectId");
		//获取跳蚤列表
		getGoods(limit, 0);
		ApiClient.getInstance().getHouse(mContext, mSpUtil.getStringValue("contactId"), getHouse);//我的小区
		getMyDataCount();
	}
	/**
	 * Only the area list is fetched again; the project and goods list stay as they are.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SelectCityEvent event) {
		mCurrentCityName=event.getCity();
		mCurrentCityId=event.getCityId();
		getUrbanArea(mCurrentCityId);
	}
	/**
	 * Applies the same project reset as on login but reloads only the goods.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SwitchHoustEvent event) {
		tvArea.setText("区域");
		mCurrentProjectName = sp.getStringValue("projectName");
		mProjectId=sp.getStringValue("projectId");
		getGoods(limit, 0);
	}

	/**
	 * On r "0", replaces mEhecdHouses. An empty array leaves the list empty and keeps the current
	 * area popup. Otherwise a new AreaPopupWindow is built from the parsed houses and the current
	 * project, area and city data.
	 */
	OkHttpJsonCallback getHouse = new OkHttpJsonCallback() {
		@Override
		public void onJsonResponse(boolean successed, JSONObject json, Request request, Response response) {

			if (response.code() == 200 && json != null) {
				try {
					if ("0".equals(json.getString("r"))) {

						JSONArray jsonArray = json.getJSONArray("data");
						mEhecdHouses.clear();
						if(jsonArray.length()==0){
							return;
						}
						for (int i = 0; i < jsonArray.length(); i++) {
							EhecdHouse bean = UtilJSONHelper.getSingleBean(jsonArray.getJSONObject(i).toString(), EhecdHouse.class);
							mEhecdHouses.add(bean);
							if("0".equals(bean.defRes)){
							}
						}
						mAreaPopWindow=new AreaPopupWindow(mActivity, fragment, mEhecdHouses, mCurrentProjectName, urbanAreas,mCurrentCityName,mCurrentCityId,1);//初始化pop
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

        @Override
        public void onJsonError(boolean bln, Call call, Response response, Exception excptn) {

        }
    };

}
