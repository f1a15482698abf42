/*
 * Shows a drop-down panel with two tabs: a list of the user's houses, and a two-pane city picker
 * with districts on the left and communities grouped by initial letter on the right. The class
 * extends PopupWindow but shows and dismisses an inner PopupWindow built in initView, and forwards
 * that window's dismiss event to a listener stored by the overridden setOnDismissListener. A tap
 * on a district calls getCommunity, which posts the city id, the district and the device location,
 * and rebuilds the right list from the response. Choosing a house or a community reports id, name
 * and mType through OnSelectListener and then dismisses.
 */
package com.belsalin.community.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belsalin.community.activity.SelectCityActivity;
import com.belsalin.community.activity.adapter.AreaPopAdapter;
import com.belsalin.community.activity.fragment.LinliTiaozaoFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.EhecdHouse;
import com.renvelor.brc.ui.boundhouse.adapter.LeftSelectAdapter;
import com.renvelor.brc.ui.boundhouse.adapter.SlideBarSelectAdapter;
import com.renvelor.brc.ui.boundhouse.bean.BuildingBean;
import com.renvelor.brc.ui.boundhouse.bean.SlideBarListViewBean;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.UiUtils;
import com.renvelor.brc.util.UtilJSONHelper;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaPopupWindow extends PopupWindow{
	private RecyclerView simpleRcl;
	TextView tvCurrentCity;
	TextView tvCurrentHousing;
	private Activity mContext;
	private Unbinder mUnBinder;
	ListView leftCommunityLv;
	ListView rightCommunityLv;
	RelativeLayout rlAreaBar;
	RelativeLayout rlCityBar;
	TextView tvCity;
	TextView tvArea;
	LinearLayout rlCity;
	/**
	 * Houses for the first tab; their count also sets the height of that list.
	 */
	private ArrayList<EhecdHouse> mEhecdHouses;
	private EhecdHouse mSelsctItem;
	private AreaPopAdapter mAdapter;
	/**
	 * The window actually shown; this object itself is never displayed.
	 */
	private PopupWindow mPopupWindow;
	private View mOutside;
	/**
	 * Updated on every touch the inner window sees, and true only when that touch was outside it.
	 */
	private boolean mIsOutSideClicked;
	private OnSelectListener mOnSelectListener;
    private PopupWindow.OnDismissListener mOnDismissListenerDelegate;
    private LinliTiaozaoFragment fragment;
    /**
     * Passed back unchanged in every OnSelectListener call.
     */
    private int mType;
    /**
     * Maps a letter group's index to the position of its header row in community.
     */
    private HashMap<Integer, Integer> sectionMap =new HashMap<Integer, Integer>();
    private ArrayList<BuildingBean> urbanAreas = new ArrayList<BuildingBean>();
    private String currentArea="";
    private SlideBarSelectAdapter communityAdapter;
    /**
     * Flat rows for the right list, with one header row before each letter group's members.
     */
    private ArrayList<SlideBarListViewBean> community = new ArrayList<SlideBarListViewBean>();
    private LeftSelectAdapter urbanAreaAdapter;
    String currentCityName;
    private String currentCityId;
	private String mCurrentProjectName;
	/**
	 * Group letters in response order; index i matches key i in sectionMap.
	 */
	private String[] section;//分区
     /**
      * Order matters: initView binds the views and adapters that the response handler of
      * getCommunity writes into.
      */
     public AreaPopupWindow(Activity context, LinliTiaozaoFragment fragment,
			ArrayList<EhecdHouse> houses, String projectName, ArrayList<BuildingBean> urbanAreas, String currentCityName, String currentCityId, int type) {
		mContext = context;
		mEhecdHouses = houses;
		this.fragment = fragment;
		mType = type;
		this.urbanAreas = urbanAreas;
		this.currentCityName = currentCityName;
		this.currentCityId = currentCityId;
		mCurrentProjectName = projectName;
		initView();
		// An empty district loads the whole city, which matches the left list selecting row 0.
		getCommunity("");
	}
    private void initView(){
		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_area, null);
		mUnBinder = ButterKnife.bind(view);
		simpleRcl = (RecyclerView) view.findViewById(R.id.sort_rcl);
		tvCurrentHousing = (TextView) view.findViewById(R.id.tv_current_housing);
		tvCurrentCity = (TextView) view.findViewById(R.id.tv_current_city);
		rlAreaBar = (RelativeLayout) view.findViewById(R.id.rl_area_bar);
		rlCityBar = (RelativeLayout) view.findViewById(R.id.rl_city_bar);
		tvCity = (TextView) view.findViewById(R.id.tv_city);
		tvArea = (TextView) view.findViewById(R.id.tv_area);
		rlCity = (LinearLayout) view.findViewById(R.id.rl_city);
		mOutside = view.findViewById(R.id.v_outside);
		leftCommunityLv = (ListView) view.findViewById(R.id.left_community_lv);
		rightCommunityLv = (ListView) view.findViewById(R.id.right_community_lv);
		// Full width, with the height taken from the content.
		mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int mHeightDip = 228;
		int mHeightPx = AppUtils.dip2px(mContext, mHeightDip);
		// Allows 38dp per house, capped at 228dp. For example, 4 houses give 152dp; 7 give 266dp,
		// which is over the cap, so 228dp is used.
		int dip = AppUtils.dip2px(mContext, 38 * mEhecdHouses.size());
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) simpleRcl.getLayoutParams();
		if (dip <= mHeightPx) {
			params.height = dip;
		} else {
			params.height = mHeightPx;
		}
		simpleRcl.setLayoutParams(params);
		// The transparent area of the layout closes the window when tapped.
		mOutside.setOnClickListener(v -> {
            mPopupWindow.dismiss();
        });
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.update();
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Only the inner window is ever dismissed, so its event is passed to the delegate set
        // through setOnDismissListener.
        mPopupWindow.setOnDismissListener(()->{
            if (mOnDismissListenerDelegate != null) {
                mOnDismissListenerDelegate.onDismiss();
            }
        });
        // Returning false lets every touch go on to normal handling; the interceptor only records
        // whether it was outside.
        mPopupWindow.setTouchInterceptor((v,event)->{
            mIsOutSideClicked = event.getAction() ==MotionEvent.ACTION_OUTSIDE;
            return false;
        });
        
		new SpUtil(mContext);
		tvCurrentHousing.setVisibility(View.VISIBLE);
		tvCurrentHousing.setText("当前小区："+mCurrentProjectName);
		initAdapter();
		urbanAreaAdapter = new LeftSelectAdapter(mContext,urbanAreas);
		leftCommunityLv.setAdapter(urbanAreaAdapter);
		urbanAreaAdapter.setSeclection(0);
		urbanAreaAdapter.notifyDataSetChanged();
		leftCommunityLv.setOnItemClickListener((parent,arg1,position,arg3)->{
			// Tapping the district that is already selected does not reload anything.
			if (position == urbanAreaAdapter.getSeclection()) {
				return;
			}
			// Row 0 queries the whole city with an empty district; any other row uses that
			// district's buildId.
			if (position == 0) {
				getCommunity("");
			}else {
				getCommunity(urbanAreas.get(position).getBuildId());
			}
			urbanAreaAdapter.setSeclection(position);
			urbanAreaAdapter.notifyDataSetChanged();
		});
		rightCommunityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				// Header rows built in getCommunity are in the same list, but SlideBarSelectAdapter
				// disables them, so a tap on one never arrives here.
				if (mOnSelectListener != null) {
					// Reads the id and name of the tapped row in community, the same list the
					// adapter was built from.
					mOnSelectListener.getValue(community.get(position).getId()
							,community.get(position).getName(),mType);
					onDismiss();
				}
			}
		});
		rlAreaBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Area tab: highlights its label and underline, then shows the house list and
				// hides the city panel.
				tvArea.setTextColor(UiUtils.getColor(R.color.tab_text));
				tvCity.setTextColor(UiUtils.getColor(R.color.title_cloor));
				rlAreaBar.setBackground(mContext.getDrawable(R.drawable.bg_bottom_blue_line));
				rlCityBar.setBackground(mContext.getDrawable(R.drawable.bg_bottom_gray_line));
				tvCurrentHousing.setVisibility(View.VISIBLE);
				tvCurrentHousing.setText("当前小区："+mCurrentProjectName);
				simpleRcl.setVisibility(View.VISIBLE);
				rlCity.setVisibility(View.GONE);
			}
		});
		rlCityBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// City tab: the reverse of the area tab, plus refreshing the current city label.
				tvArea.setTextColor(UiUtils.getColor(R.color.title_cloor));
				tvCity.setTextColor(UiUtils.getColor(R.color.tab_text));
				rlCityBar.setBackground(mContext.getDrawable(R.drawable.bg_bottom_blue_line));
				rlAreaBar.setBackground(mContext.getDrawable(R.drawable.bg_bottom_gray_line));
				simpleRcl.setVisibility(View.GONE);
				tvCurrentHousing.setVisibility(View.GONE);
				rlCity.setVisibility(View.VISIBLE);
				// With no city name, the label shows only its prefix.
				if (TextUtils.isEmpty(currentCityName)) {
					tvCurrentCity.setText("当前城市：");
				}else {
					tvCurrentCity.setText("当前城市："+currentCityName);
				}
                // Rebuilds the district list with row 0 selected again.
                urbanAreaAdapter = new LeftSelectAdapter(mContext,urbanAreas);
                leftCommunityLv.setAdapter(urbanAreaAdapter);
                urbanAreaAdapter.setSeclection(0);
                urbanAreaAdapter.notifyDataSetChanged();
			}
		});
		tvCurrentCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the city selection screen with the extra "city" and closes this panel.
				Intent intent = new Intent();
				intent.setClass(mContext, SelectCityActivity.class);
				intent.putExtra("city", "city");
				mContext.startActivity(intent);
				onDismiss();
			}
		});
	}
    /**
     * Stores the delegate instead of registering it on this object, because this object is never
     * shown.
     */
    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListenerDelegate) {
        this.mOnDismissListenerDelegate = onDismissListenerDelegate;
    }
    public boolean isOutSideClicked() {
        return mIsOutSideClicked;
    }
    public void setIsOutSideClicked(boolean mIsOutSideClicked) {
        this.mIsOutSideClicked = mIsOutSideClicked;
    }
    /**
     * Fills the house list, whose height initView has already set.
     */
    public void initAdapter() {
    	simpleRcl.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AreaPopAdapter(R.layout.item_popleft,mEhecdHouses,mContext);
        simpleRcl.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Clears the isChoosed flag on every house before the tapped one is read.
				for (int j = 0; j < mEhecdHouses.size(); j++) {
					mEhecdHouses.get(j).isChoosed = false;
				}
				mSelsctItem = mEhecdHouses.get(position);
				tvCurrentHousing.setText("当前小区："+mSelsctItem.getProjectName());
		        // Reporting and dismissing happen only when a listener is set; the current-house
		        // label is updated either way.
		        if (mOnSelectListener != null) {
		            mOnSelectListener.getValue(mSelsctItem.getProjectId(),mSelsctItem.getProjectName(),mType);
		            onDismiss();
		        }
				adapter.notifyDataSetChanged();
			}
		});
    }
    /**
     * Stores the district, then posts the query without blocking. The response replaces the
     * community rows and the right adapter.
     */
    public void getCommunity(String currentArea){
    	this.currentArea = currentArea;
    	//获取小区列表
    	if (!AppUtils.checkNet(mContext)) {
			return;
		}
    	try {
      	  JSONObject json = new JSONObject();
			JSONObject jsonObject = new JSONObject();
			// Location values are sent as text, made by concatenating them with an empty string.
			jsonObject.putOpt("longitudes",AppContext.Longitude+"");
			jsonObject.putOpt("latitudes", AppContext.Latitude+"");
			jsonObject.putOpt("cityArea", currentCityId);
			jsonObject.putOpt("administrativeArea", currentArea);
			json.putOpt("params", jsonObject);
          OkHttpUtils.post("https://service.example/api/query/division/project")
          	  .tag(this)
          	  .postJson(json.toString())
                  .execute(new OkHttpJsonCallback() {
                      @Override
                      public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                          // Only HTTP 200 with a parsed body is handled; any other response leaves
                          // the lists unchanged.
                          if (response.code() == 200) {
                          	   if (json == null) {
                                   return;
                               }
                      		try {
								// Status "1" means data, "0" means a message to show; any other
								// status is ignored.
								if ("1".equals(json.getString("status"))) {
									JSONArray array = json.getJSONArray("data");
									section = new String[array.length()];
									sectionMap.clear();
									community.clear();
									for (int i = 0; i < array.length(); i++) {
										JSONObject indexJson = array.getJSONObject(i);
										// For data [{A: x, y}, {B: z}] this builds rows [headerA,
										// x, y, headerB, z], section {A, B} and sectionMap {0→0,
										// 1→3}. Each header's id is its own row index as text.
										section[i] = indexJson.getString("fristSpell");
										sectionMap.put(i, community.size());
										SlideBarListViewBean data = new SlideBarListViewBean(community.size()+"", section[i], "",0);
										community.add(data);
										JSONArray array2 = indexJson.getJSONArray("perList");
										for (int j = 0; j < array2.length(); j++) {
											community.add(UtilJSONHelper.getSingleBean(
													array2.getJSONObject(j).toString(), SlideBarListViewBean.class));
										}
									}
									// An empty result leaves the previous adapter attached, even
									// though community has been cleared.
									if (community.size()>0) {
										communityAdapter = new SlideBarSelectAdapter(mContext, community,section,sectionMap);
										rightCommunityLv.setAdapter(communityAdapter);
									}
								}else if("0".equals(json.getString("status"))){
									Toast.makeText(mContext, json.getString("message"), Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
                          }
                      }

                      // Errors are ignored, so the lists stay as they were.
                      @Override
                      public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                      }
                  });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置 PopupWindow 点击每一项的回调
    public interface OnSelectListener {
        /**
         * Receives the chosen id and name together with the type given to the constructor.
         */
        void getValue(String projectId, String projectName, int type);
    }

    // 设定的是显示的View
    @Override
    public void showAsDropDown(View parent) {
        // A second call while the window is already showing does nothing.
        if (!mPopupWindow.isShowing()) {
        	mPopupWindow.showAsDropDown(parent, 0, 0);
        }
    }
    /**
     * Closes the inner window if it is showing, then unbinds the ButterKnife binding made in
     * initView.
     */
    public void onDismiss(){
    	if (mPopupWindow.isShowing()) {
    		mPopupWindow.dismiss();
    	}
    	if (mUnBinder != null) {
			mUnBinder.unbind();
		}
	}
    // 设置回调
    public void setOnSelectListener(OnSelectListener listener) {
        this.mOnSelectListener = listener;
    }
}
