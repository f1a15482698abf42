/*
 * Shows a pull-to-refresh list of property listings in either sale mode (CONTENT_TYPE 1) or rent
 * mode (CONTENT_TYPE 2), with an area/price filter popup. onCreate sets up sale mode and requests
 * the org list, and OrgCallback turns that list into the cities table. Both initHouseForSale and
 * initHouseForRent rebuild the adapter, footer and tab buttons, then trigger a first-page load
 * through initListView and loadDataList. The filter popup's init builds filterItem from cities and
 * price. A pick in it sets CurrOrgId or CurrPriceRegion, then rebuilds the current mode. Every
 * method first asks PatchProxy.proxy and returns early when it reports the call as supported.
 */
package com.renvelor.brc.ui.realty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.PopMenuAdapter;
import com.renvelor.brc.adapter.PopMenuSubAdapter;
import com.renvelor.brc.adapter.RentAndSaleAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.RentAndSale;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.widget.SimpleCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.rallanor.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出租和出售
 */
public class RentAndSaleActivity extends BaseActivity {
	/**
	 * Passed to every PatchProxy.proxy call in this class, including those inside the anonymous
	 * listeners; it is static, so all instances share it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Replaced with a new empty list on every mode initialization and handed to the new adapter;
	 * the old list and adapter are dropped.
	 */
	private ArrayList<RentAndSale> realtyList;
	private RentAndSaleAdapter adapter;
	@ViewInject(R.id.realty_list)
	private PullToRefreshListView listView;
	@ViewInject(R.id.tv_fill_emptymsg)
	private TextView emptyMsg;

	@ViewInject(R.id.realty_title)
	private TextView realtyTitle;
	@ViewInject(R.id.return_btn)
	private View back;

	@ViewInject(R.id.home_tab1)
	private RadioButton homeTab1;
	@ViewInject(R.id.home_tab2)
	private RadioButton homeTab2;
	@ViewInject(R.id.tv_house_sale)
	private TextView houseSaleTV;
	@ViewInject(R.id.tv_house_rent)
	private TextView houseRentTV;
	/**
	 * Static, so the current mode is shared by every instance of the activity; loadDataList, init
	 * and the filter listeners all branch on it.
	 */
	private static int CONTENT_TYPE = 1;// 1-出售  2-出租
	/**
	 * One-based page counter; a refresh sets it to 1 and each accepted load-more adds one.
	 */
	private int pageNum = 1;
	/**
	 * Reset to false on each tab switch; while true, load-more requests are ignored and pageNum is
	 * not advanced.
	 */
	private boolean isMoreData = false;
	// 筛选区域 [S]
	private PopMenuAdapter pAdapter;
	private PopMenuSubAdapter pSubAdapter;
	private ListView pListView;
	private ListView pSubListView;

	/**
	 * Null means no area filter; otherwise the parsed ID column of the picked cities row.
	 */
	private Long CurrOrgId = null;			//默认为空
	/**
	 * Null means no price filter; otherwise one of the labels in price, stored as the label text
	 * itself.
	 */
	private String CurrPriceRegion = null;	//默认为空
	/**
	 * Rows of [id, name]. Row 0 is the fixed "0"/"不限" entry, so N orgs from the server give N+1
	 * rows. Stays null until OrgCallback gets a non-empty list.
	 */
	private String[][] cities;
	/**
	 * One string column per popup tab: index 0 holds the city names, and index 1 holds price,
	 * which exists only in sale mode.
	 */
	private String[][] filterItem;
	/**
	 * Tab labels for sale mode, which filters by both area and price.
	 */
	private String[] title = { "区域", "价格"};
	/**
	 * Rent mode offers only the area tab, so filterItem has a single column there.
	 */
	private String[] sTitle = { "区域"};
	/**
	 * Positions in the price sub-list index this array directly, and position 0 is the "不限" entry
	 * that clears the price filter.
	 */
	private String[] price = {
			"不限",
			"50W以下",
			"50W-80W",
			"80W-120W",
			"120W以上"
	};
	/**
	 * Set each time PricePopupWindow builds its price list.
	 */
	private ArrayAdapter prcieAdapter;
	@ViewInject(R.id.filter)
	private TextView filter;
	// 筛选区域 [E]

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When PatchProxy reports the call as supported, the whole setup below is skipped,
		// including super.onCreate.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6938, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_trade_floor);
		// Views must be injected before initHouseForSale, which uses listView, back, the tab
		// buttons and the labels.
		ViewUtils.inject(activity);
		// Each new screen starts with no area or price filter.
		CurrOrgId = null;
		CurrPriceRegion = null;
		// Sale is the default mode; this also starts the first page load through initListView.
		initHouseForSale();

		filter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 6952, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
				// cities is only filled once the org request succeeds with rows, so until then the
				// popup is not built and a retry message is shown instead.
				if(cities != null){
					PopupWindow pWin = areaPopupWindow(RentAndSaleActivity.this);
					pWin.showAtLocation(arg0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}else{
					toast(getString(R.string.network_error_try_again));
				}

			}
		});
		// Asynchronous; its answer arrives in OrgCallback, which fills cities for the filter
		// popup.
		ApiClient.getInstance().queryOrgList(this,OrgCallback);
	}

	/**
	 * Switches to sale mode. It builds a fresh list and adapter, rebinds the list, wires row, back
	 * and tab clicks for the sale labels, and marks the sale label red.
	 */
	private void initHouseForSale(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6939, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		CONTENT_TYPE = 1;
		realtyList = null;
		realtyList = new ArrayList<RentAndSale>();
		adapter = new RentAndSaleAdapter(realtyList, activity, R.layout.house_entrust_list_item);
		// initListView re-adds the footer and requests page 1, so every call here reloads from the
		// start.
		initListView(adapter, listView, emptyMsg);
		showLoading();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			if (PatchProxy.proxy(new Object[]{arg0, arg1, new Integer(arg2), new Long(arg3)}, this, changeQuickRedirect, false, 6964, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
				return;
			}
				try {
					// The row is read back through the AdapterView's adapter; null items are
					// skipped, and any cast or lookup failure is caught and only logged.
					RentAndSale realty = (RentAndSale) arg0.getAdapter().getItem(arg2);
					if (realty == null) {
						return;
					}
					skip(HouseTradeRecordDetailActivity.class, realty);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 6965, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
				finish();
			}
		});
		// Sale mode labels the tabs buy/sell; they open HouseTradeOrderActivity with source 4 and
		// 2, while rent mode uses 1 and 3.
		homeTab1.setText(R.string.house_agent_buy);
		homeTab2.setText(R.string.house_agent_sell);
		homeTab1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 6966, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
			Intent intent = new Intent(RentAndSaleActivity.this, HouseTradeOrderActivity.class);
			intent.putExtra("source",4);
			startActivity(intent);
			}
		});
		homeTab2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 6967, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
			Intent intent = new Intent(RentAndSaleActivity.this, HouseTradeOrderActivity.class);
			intent.putExtra("source",2);
			startActivity(intent);
			}
		});
		// Red marks the active mode; the other label returns to the normal text color.
		houseSaleTV.setTextColor(Color.RED);
		houseRentTV.setTextColor(getResources().getColor(R.color.text_normal_black));
	}

	/**
	 * Rent-mode counterpart of initHouseForSale; only CONTENT_TYPE, the tab labels, the source
	 * extras and the highlighted label differ.
	 */
	private void initHouseForRent(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6940, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		CONTENT_TYPE = 2;
		realtyList = null;
		realtyList = new ArrayList<RentAndSale>();
		adapter = new RentAndSaleAdapter(realtyList, activity, R.layout.house_entrust_list_item);
		initListView(adapter, listView, emptyMsg);
		showLoading();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			if (PatchProxy.proxy(new Object[]{arg0, arg1, new Integer(arg2), new Long(arg3)}, this, changeQuickRedirect, false, 6968, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
				return;
			}
				try {
					RentAndSale realty = (RentAndSale) arg0.getAdapter().getItem(arg2);
					if (realty == null) {
						return;
					}
					skip(HouseTradeRecordDetailActivity.class, realty);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 6969, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
				finish();
			}
		});
		homeTab1.setText(R.string.house_agent_let);
		homeTab2.setText(R.string.house_agent_wanted);
		homeTab1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 6970, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
			Intent intent = new Intent(RentAndSaleActivity.this, HouseTradeOrderActivity.class);
			intent.putExtra("source",1);
			startActivity(intent);
			}
		});
		homeTab2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 6953, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
			Intent intent = new Intent(RentAndSaleActivity.this, HouseTradeOrderActivity.class);
			intent.putExtra("source",3);
			startActivity(intent);
			}
		});
		houseRentTV.setTextColor(Color.RED);
		houseSaleTV.setTextColor(getResources().getColor(R.color.text_normal_black));
	}
	public void onRentClick(View v) {
	if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6941, new Class[]{View.class}, Void.TYPE).isSupported) {
		return;
	}
		// initHouseForRent sets CONTENT_TYPE again itself; isMoreData is cleared so the new list
		// can page.
		CONTENT_TYPE = 2;
		isMoreData = false;
		initHouseForRent();
	}

	public void onSaleClick(View v) {
	if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6942, new Class[]{View.class}, Void.TYPE).isSupported) {
		return;
	}
		// Sale-mode counterpart of onRentClick.
		CONTENT_TYPE = 1;
		isMoreData = false;
		initHouseForSale();
	}

	/**
	 * Runs on every mode switch and filter change, so it removes the previously added footer
	 * first. Without that, footers would stack on the same list.
	 */
	public void initListView(BaseAdapter myAdapter, PullToRefreshListView listview,TextView emptyview) {
	if (PatchProxy.proxy(new Object[]{myAdapter, listview, emptyview}, this, changeQuickRedirect, false, 6943, new Class[]{BaseAdapter.class, PullToRefreshListView.class, TextView.class}, Void.TYPE).isSupported) {
		return;
	}
		if (listview != null) {
			if (lv_footer != null) {
				listview.getRefreshableView().removeFooterView(lv_footer);
			}
			// The footer holds the "loading more" progress bar and text, hidden here until
			// loadDataList shows them on a load-more.
			lv_footer = makeView(R.layout.listview_footer); // 加载更多
			listview.getRefreshableView().addFooterView(lv_footer);
			get_more_layout = (LinearLayout) lv_footer.findViewById(R.id.get_moretweet_layout);
			tv_foot_more = (TextView) lv_footer.findViewById(R.id.listview_foot_more);
			tv_foot_more.setVisibility(View.GONE);
			loadMore = (ProgressBar) lv_footer.findViewById(R.id.load_more_pg);
			listview.setEmptyView(emptyview);
			listview.setOnRefreshListener(new OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 6954, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
					return;
				}
					// The abbreviated current date and time become the pull header's last-updated
					// label before page 1 is reloaded.
					String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					LoadData(0);
				}
			});
			listview.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6955, new Class[0], Void.TYPE).isSupported) {
					return;
				}
					// Reaching the end asks for the next page; loadDataList decides whether to go
					// ahead.
					LoadData(1);
				}
			});
			listview.setAdapter(myAdapter);
			// Binding the adapter is followed at once by a page-1 request, so callers need not
			// load separately.
			LoadData(0);// 加载第一页
		}
	}

	/**
	 * Entry point for both list listeners; 0 means refresh from page 1, and any other value means
	 * load the next page.
	 */
	@Override
	public void LoadData(int isDi) {
	if (PatchProxy.proxy(new Object[]{isDi}, this, changeQuickRedirect, false, 6944, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
		return;
	}
		loadDataList(isDi);
	}

	public void loadDataList(int action) {
	if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 6945, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
		return;
	}
		// Example: after a first load pageNum is 1. Scrolling to the end with isMoreData false
		// shows the footer and makes it 2, and a pull-refresh puts it back to 1.
		if (action == 0) {
			pageNum = 1;
		} else {
			if (isMoreData) {
				return;
			} else {
				get_more_layout.setVisibility(View.VISIBLE);
				loadMore.setVisibility(View.VISIBLE);
				tv_foot_more.setVisibility(View.VISIBLE);
				tv_foot_more.setText(getString(R.string.str_jiazaizhong));
				pageNum++;
			}
		}
		// The request type is inverted from the mode: sale (1) sends type 2, and any other mode
		// sends type 1.
		int type = 1;
		if (CONTENT_TYPE == 1) {
			type = 2;
		}

		queryData(pageNum, type);
	}

	/**
	 * 请求数据
	 */
	private void queryData(int page, int type) {

	}

	/**
	 * Handles the org list. It hides the loading state first, whatever the outcome, then fills
	 * cities only on code 200 with a non-empty "d" array.
	 */
	private AjaxCallback<JSONObject> OrgCallback = new SimpleCallback() {
		@Override
		public void doExtra(JSONObject jo) {
		if (PatchProxy.proxy(new Object[]{jo}, this, changeQuickRedirect, false, 6963, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
			return;
		}
			RentAndSaleActivity.this.hideLoading();
			if (200 == status.getCode()) {
				JSONArray rows = jo.optJSONArray("d");
				// A missing or empty array leaves cities unchanged, so on first load it stays null
				// and the filter keeps showing the retry message.
				if (rows == null || rows.length() == 0) {
					return;
				}
				int len = rows.length();
				if(len>0) {
					// Example: three orgs give four rows, and row i is read from array index i-1
					// after the fixed "不限" row 0.
					cities=new String[len+1][2];
					cities[0][0] = "0";
					cities[0][1] = "不限";
					for(int i=1;i<len+1;i++) {
						JSONObject row = null;
						try {
							// A row that is not an object throws here; its two entries stay null
							// and the loop moves on.
							row = rows.getJSONObject(i-1);
							cities[i][0]  = row.optString("ID");
							cities[i][1]  = row.optString("ORGNAME");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	};
	/**
	 * Builds a bottom popup with the price labels as a single-choice list; both the OK and cancel
	 * buttons only dismiss it.
	 */
	public PopupWindow PricePopupWindow(final Context context){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6946, new Class[]{Context.class}, PopupWindow.class);
		if (result.isSupported) {
			return (PopupWindow) result.result;
		}
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.price_popup_window, null);
		// 创建一个PopuWidow对象
		final PopupWindow mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		TextView okButton = (TextView)view.findViewById(R.id.tv_ok);
		TextView cancelButton = (TextView)view.findViewById(R.id.tv_cancel);

		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6956, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
				mPopupWindow.dismiss();
			}
		});
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6957, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
				mPopupWindow.dismiss();
			}
		});

		ListView priceList = (ListView) view.findViewById(R.id.list);
		priceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		prcieAdapter = new ArrayAdapter(this, R.layout.price_item, price);
		priceList.setAdapter(prcieAdapter);

		priceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			}
		});
		mPopupWindow.setContentView(view);
		// Full-width and content-height, focusable, using the AnimBottom style and a non-null
		// background drawable.
		mPopupWindow.setWidth(LayoutParams.FILL_PARENT);
		mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);		// 设置PopupWindow可获得焦点
		mPopupWindow.setAnimationStyle(R.style.AnimBottom);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));

		return mPopupWindow;
	}

	/**
	 * Same popup shell as PricePopupWindow, filled by init with the tab list and sub-list. It
	 * reads cities, so callers must only use it once cities is non-null, as onCreate's filter
	 * click does.
	 */
	public PopupWindow areaPopupWindow(final Context context){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6947, new Class[]{Context.class}, PopupWindow.class);
		if (result.isSupported) {
			return (PopupWindow) result.result;
		}
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.area_popup_window, null);
		// 创建一个PopuWidow对象
		final PopupWindow mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		TextView okButton = (TextView)view.findViewById(R.id.tv_ok);
		TextView cancelButton = (TextView)view.findViewById(R.id.tv_cancel);

		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6958, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
				mPopupWindow.dismiss();
			}
		});
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6959, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
				mPopupWindow.dismiss();
			}
		});

		mPopupWindow.setContentView(view);
		mPopupWindow.setWidth(LayoutParams.FILL_PARENT);
		mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);		// 设置PopupWindow可获得焦点
		mPopupWindow.setAnimationStyle(R.style.AnimBottom);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		// Fills the list views from the current cities and CONTENT_TYPE each time the popup is
		// built.
		init(context,view);
		return mPopupWindow;
	}
	/**
	 * 创建PopupWindow
	 *
	 */
	private PopupWindow createPopupWindow(final Context context) {
	// Builds the popmenu layout in a touchable popup that closes on outside taps, then fills it
	// through init.
	PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6948, new Class[]{Context.class}, PopupWindow.class);
	if (result.isSupported) {
		return (PopupWindow) result.result;
	}
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.popmenu, null);
		WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		PopupWindow PopupWindow = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		PopupWindow.setBackgroundDrawable(new ColorDrawable(0)); // 设置空背景，为下面区域外点击消失
		PopupWindow.setTouchable(true); // 触摸可点击
		PopupWindow.setOutsideTouchable(true); // 设置点击外部可取消
		// init needs cities to be non-null here as well.
		init(context, view);
		return PopupWindow;
	};

	/**
	 * Binds the tab list and sub-list found in view and sets up how a pick becomes CurrOrgId or
	 * CurrPriceRegion.
	 */
	private void init(final Context context, View view) {
	if (PatchProxy.proxy(new Object[]{context, view}, this, changeQuickRedirect, false, 6949, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
		return;
	}
		pListView = (ListView) view.findViewById(R.id.listView);
		pSubListView = (ListView) view.findViewById(R.id.subListView);
		// Sale mode shows the area and price tabs; rent mode shows only the area tab.
		if (CONTENT_TYPE == 1) {
			pAdapter = new PopMenuAdapter(context, R.layout.popmenu_list_item,
					title, null);
		}else {
			pAdapter = new PopMenuAdapter(context, R.layout.popmenu_list_item,
					sTitle, null);
		}
		pListView.setAdapter(pAdapter);

		// 分类选项被选中事件
		pListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int location, long id) {
			// Tapping tab "location" highlights it and rebuilds the sub-list from column
			// filterItem[location], with a listener that knows which column it serves.
			if (PatchProxy.proxy(new Object[]{parent, view, new Integer(location), new Long(id)}, this, changeQuickRedirect, false, 6960, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
				return;
			}
				pAdapter.setSelectedPosition(location);
				pAdapter.notifyDataSetInvalidated();

				pSubAdapter = new PopMenuSubAdapter(context,
						R.layout.popmenu_sublist_item, filterItem, location);
				pSubListView.setAdapter(pSubAdapter);
				pSubListView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
					if (PatchProxy.proxy(new Object[]{parent, view, new Integer(positions), new Long(id)}, this, changeQuickRedirect, false, 6961, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
						return;
					}
						// Area and price filters exclude each other: picking one clears the other,
						// and a "不限" pick clears both.
						pSubAdapter.setSelectedPosition(positions);
						pSubAdapter.notifyDataSetInvalidated();
						//设置区域或价格
						if(location==0){
							// Example: area row 0 parses "0" to 0, then CurrOrgId becomes null
							// because its label is "不限".
							String s = cities[positions][0];
							CurrOrgId = Long.parseLong(s);
							if(filterItem[location][positions].equals("不限")){
								CurrOrgId = null;
							}
							CurrPriceRegion = null;
						}else{
							CurrOrgId = null;
							// Example: position 2 sets CurrPriceRegion to "50W-80W" and clears
							// CurrOrgId.
							CurrPriceRegion = price[positions];
							if(filterItem[location][positions].equals("不限")){
								CurrPriceRegion = null;
							}
						}
						// Rebuilding the current mode reloads page 1 with the new filter values.
						if (CONTENT_TYPE == 1) {
							initHouseForSale();
						}else if(CONTENT_TYPE == 2){
							initHouseForRent();
						}
					}
				});
			}
		});
		// The first tab starts selected, matching the sub-list built below from column 0.
		pAdapter.setSelectedPosition(0);
		pAdapter.notifyDataSetInvalidated();

		// Reads cities.length with no null check, so cities must be filled first. City names are
		// copied in row order, so sub-list positions line up with cities rows.
		int len = cities.length;
		if(len>0) {
			String[] citiesName = new String[len];
			for(int i=0;i< cities.length;i++) {
				citiesName[i] = cities[i][1];
			}
			// Sale mode puts price into column 1; rent mode builds a single area column.
			if(CONTENT_TYPE == 1){
				filterItem = new String[2][];
				filterItem[0] = citiesName;
				filterItem[1] = price;
			}else{
				filterItem = new String[1][];
				filterItem[0] = citiesName;
			}
		}

		// filterItem is only left null when cities has no rows.
		if(filterItem == null){
			return;
		}
		// The default sub-list shows column 0 (areas), so this first listener treats every pick as
		// an area choice.
		pSubAdapter = new PopMenuSubAdapter(context,
				R.layout.popmenu_sublist_item, filterItem, 0);
		pSubListView.setAdapter(pSubAdapter);
		pSubListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
			if (PatchProxy.proxy(new Object[]{parent, view, new Integer(positions), new Long(id)}, this, changeQuickRedirect, false, 6962, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
				return;
			}
				pSubAdapter.setSelectedPosition(positions);
				pSubAdapter.notifyDataSetInvalidated();
				//设置区域
				String s = cities[positions][0];
				CurrOrgId = Long.parseLong(s);
				if(filterItem[0][positions].equals("不限")){
					CurrOrgId = null;
				}
				CurrPriceRegion = null;
				// Same reload step as the tab-specific listener above.
				if (CONTENT_TYPE == 1) {
					initHouseForSale();
				}else if(CONTENT_TYPE == 2){
					initHouseForRent();
				}
			}
		});
	};
}
