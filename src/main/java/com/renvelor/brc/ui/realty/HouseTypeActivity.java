/*
 * Shows a paged, pull-to-refresh list of house listings of one kind, chosen by the value read in
 * onCreate, filtered by an area and a price picked from two drop-down popups. onCreate asks the
 * server for the area tree and the price ranges; two callbacks fill cityInfos and PriceInfos, and
 * the bar buttons open a popup only once the matching list holds data. Picking a filter writes
 * CurrOrgId/CurrOrgName or CurrPriceRegion/CurrPriceName, then rebuilds the list and adapter, and
 * initListView fires a page-one query. Scrolling to the end asks for the next page of 20 through
 * loadDataList. The shared pageNum and isMoreData fields carry paging state between requests and
 * responses.
 */
package com.renvelor.brc.ui.realty;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.HouseListInfo;
import com.renvelor.brc.adapter.HouseListInfoAdapter;
import com.renvelor.brc.adapter.PopMenuAdapter;
import com.renvelor.brc.adapter.PopMenuSubAdapter;
import com.renvelor.brc.adapter.SimpleAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.RentAndSale;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.widget.SimpleCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查看新房、二手房、出租房的界面
 */
public class HouseTypeActivity extends BaseActivity {
    /**
     * Static, so the value is shared by every instance of this activity; onRentClick sets 2, and
     * the sale paths and onSaleClick set 1.
     */
    private static int CONTENT_TYPE = 1;

    private ArrayList<HouseListInfo> realtyList;

    private HouseListInfoAdapter adapter;

    /**
     * Page last requested. It is reset to 1 on refresh or on a filter change, and raised by one
     * for each load-more request.
     */
    private int pageNum = 1;

    /**
     * Set true once a later page comes back empty; while it is true, load-more requests are
     * skipped. Page-one responses, non-empty later pages and the rent/sale handlers clear it.
     */
    private boolean isMoreData = false;

    @ViewInject(R.id.return_btn)
    private View back;
    @ViewInject(R.id.title)
    private TextView titleText;

    @ViewInject(R.id.realty_list) private PullToRefreshListView listView;
    @ViewInject(R.id.tv_fill_emptymsg)
    private TextView emptyMsg;

    /**
     * Anchor below which both filter popups drop down.
     */
    @ViewInject(R.id.layout_bar)
    private LinearLayout layout_bar;

    /**切换的条件*/
    @ViewInject(R.id.area_layout)
    private RelativeLayout area_layout;
    @ViewInject(R.id.price_layout)
    private RelativeLayout price_layout;
    @ViewInject(R.id.area_mark)
    private ImageView area_mark;
    @ViewInject(R.id.price_mark)
    private ImageView price_mark;
    @ViewInject(R.id.area)
    private TextView areaView;
    @ViewInject(R.id.price)
    private TextView priceView;
    /**
     * Rebuilt on every tap of the matching bar button. The item handlers inside the popups read
     * these fields to dismiss them, which works because each field is assigned before its popup is
     * shown.
     */
    PopupWindow areaPopupWindow,pricePopupWindow;

    /**
     * Listing kind from the launch value: "1", "2" or "3" picks the title, "3" also picks the
     * price table, and the value is sent with every list query.
     */
    private String type;
    /**
     * Area filter id sent to the list query, and the label written to the area tab when its popup
     * closes.
     */
    private String CurrOrgId,CurrOrgName="不限地区";// 区域
    /**
     * Price filter value sent to the list query, and the label written to the price tab when its
     * popup closes.
     */
    private String CurrPriceRegion,CurrPriceName="不限价格";// 价格
    private String[][] cities;
    private String[] hCity;
    private String[][] filterItem;
    private String[] hArea;
    /**
     * Labels taken from PriceInfos in order, rebuilt by initData each time the price popup is
     * made.
     */
    private String[] price;
    private PopMenuAdapter areaAdapter,pAdapter;
    private PopMenuSubAdapter pSubAdapter;
    private ListView pListView;
    private ListView pSubListView;
    private ArrayAdapter prcieAdapter;
    private String[] title = { "区域", "价格" };
    private String[] sTitle = { "区域" };


    /**
     * Each successful response of OrgCallback or PriceCallback appends to these lists and nothing
     * clears them; their size decides whether a popup may open.
     */
    List<CityInfo> cityInfos = new ArrayList<HouseTypeActivity.CityInfo>();
    List<PriceInfo> PriceInfos = new ArrayList<HouseTypeActivity.PriceInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_type);
        // Fills the @ViewInject fields, so it must run after setContentView and before initViews
        // touches any of them.
        ViewUtils.inject(activity);

        // Both filters start as "N,N" and are sent unchanged in the list query until the user
        // picks an area or a price.
        CurrOrgId = "N,N";
        CurrPriceRegion="N,N";
        // Any value other than "1", "2" or "3" leaves the title as the layout set it, but it is
        // still sent as the query type.
        type=(String) getVo("0");

        if ("1".equals(type)){
            titleText.setText("新房");
        }else if ("2".equals(type)){
            titleText.setText("二手房");
        }else if ("3".equals(type)){
            titleText.setText("出租房");
        }

        // initViews already starts the first page query, so the listing request goes out before
        // the area and price lists arrive.
        initViews();

        // Filter data loads alongside the listing; until each callback fills its list, tapping the
        // matching bar button only shows a network error toast.
        ApiClient.getInstance().queryHouseOrgList(this, OrgCallback);
        // Type "3" requests price table "1"; every other type requests table "2".
        if ("3".equals(type)){
            ApiClient.getInstance().queryPriceList(this,"1", PriceCallback);
        }else {
            ApiClient.getInstance().queryPriceList(this,"2", PriceCallback);
        }
    }


    private void initViews() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        area_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The tab colours change before the data check, so they switch even when the popup
                // cannot open.
                areaView.setTextColor(Color.parseColor("#2bb2c1"));
                priceView.setTextColor(getResources().getColor(R.color.text_normal_black));
                // cityInfos must be non-empty here because init reads its first entry without a
                // check.
                if (cityInfos.size()>0) {
                // A new popup, with adapters rebuilt from cityInfos, is made on each tap; the
                // field is set before the popup is shown so its list handlers can dismiss it.
                areaPopupWindow = createAreaPopupWindow(HouseTypeActivity.this);
                areaPopupWindow.showAsDropDown(layout_bar);
                area_mark.setBackgroundResource(R.drawable.sanjiao_selected);
                price_mark.setBackgroundResource(R.drawable.sanjiao_unselected);
                }else {
                    toast(getString(R.string.network_error_try_again));
                }
            }
        });
        price_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                priceView.setTextColor(Color.parseColor("#2bb2c1"));
                areaView.setTextColor(getResources().getColor(R.color.text_normal_black));
                // Same gate as for areas: initData only fills the list when PriceInfos has
                // entries.
                if (PriceInfos.size()>0) {
                    pricePopupWindow = createPricePopupWindow(HouseTypeActivity.this);
                    pricePopupWindow.showAsDropDown(layout_bar);
                    price_mark.setBackgroundResource(R.drawable.sanjiao_selected);
                    area_mark.setBackgroundResource(R.drawable.sanjiao_unselected);
                }else {
                    toast(getString(R.string.network_error_try_again));
                }
            }
        });

        // Matches initHouseForSale except for the back listener: it creates a fresh list and
        // adapter, and initListView then fires the page-one query.
        CONTENT_TYPE = 1;
        realtyList = null;
        realtyList = new ArrayList<HouseListInfo>();
        adapter = new HouseListInfoAdapter(realtyList, activity,
                R.layout.house_entrust_list_item);
        initListView(adapter, listView, emptyMsg);
        // Balanced by hideLoading in the query callback.
        showLoading();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {
                    // Reads through the parent's adapter rather than realtyList because the list
                    // carries header and footer rows; for the footer added in initListView the
                    // item is null, so tapping it does nothing.
                    HouseListInfo realty = (HouseListInfo) parent.getAdapter().getItem(position);
                    if (realty == null) {
                        return;
                    }

                    // Passes the row's id and target type to skip together with the detail
                    // activity class.
                    skip(HouseDetailInfoActivity.class, realty.getId(),realty.getTargetType());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**待售房源*/
    private void initHouseForSale(){
        // Only the default sub-area handler in init calls this; unlike initHouseForArea it also
        // sets CONTENT_TYPE to 1.
        CONTENT_TYPE = 1;
        realtyList = null;
        // A new list object is used because the new adapter is bound to it; rows from the previous
        // filter go away with the old list.
        realtyList = new ArrayList<HouseListInfo>();
        adapter = new HouseListInfoAdapter(realtyList, activity,
                R.layout.house_entrust_list_item);
        initListView(adapter, listView, emptyMsg);
        showLoading();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {
                    HouseListInfo realty = (HouseListInfo) parent.getAdapter().getItem(position);
                    if (realty == null) {
                        return;
                    }

                    skip(HouseDetailInfoActivity.class, realty.getId(),realty.getTargetType());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // setOnClickListener replaces the listener set in initViews, with the same effect.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**根据地区查*/
    private void initHouseForArea(){
        // Same rebuild as initHouseForSale but leaves CONTENT_TYPE alone; every other filter pick
        // in the popups calls this.
        realtyList = null;
        realtyList = new ArrayList<HouseListInfo>();
        adapter = new HouseListInfoAdapter(realtyList, activity,R.layout.house_entrust_list_item);
        initListView(adapter, listView, emptyMsg);
        showLoading();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {
                    HouseListInfo realty = (HouseListInfo) parent.getAdapter().getItem(position);
                    if (realty == null) {
                        return;
                    }

                    skip(HouseDetailInfoActivity.class, realty.getId(),realty.getTargetType());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * A public method taking a View matches the form android:onClick uses in layouts. Resetting
     * isMoreData lets load-more run again after an empty page.
     */
    public void onRentClick(View view) {
        CONTENT_TYPE = 2;
        isMoreData = false;
    }

    public void onSaleClick(View view) {
        CONTENT_TYPE = 1;
        isMoreData = false;
    }

    public void initListView(BaseAdapter adapter, PullToRefreshListView listView2,TextView emptyMsg) {
        // Called again on each filter change, so the old footer is removed first; otherwise every
        // call would stack another footer under the list.
        if (listView2 != null) {
            if (lv_footer != null) {
                listView2.getRefreshableView().removeFooterView(lv_footer);
            }
            lv_footer = makeView(R.layout.listview_footer);
            listView2.getRefreshableView().addFooterView(lv_footer);
            get_more_layout = (LinearLayout) lv_footer.findViewById(R.id.get_moretweet_layout);
            tv_foot_more = (TextView) lv_footer.findViewById(R.id.listview_foot_more);
            // The footer text stays hidden until a load-more request shows it.
            tv_foot_more.setVisibility(View.GONE);
            loadMore = (ProgressBar) lv_footer.findViewById(R.id.load_more_pg);
            // emptyMsg shows while the adapter has no rows, for example before the first response
            // or after an empty first page.
            listView2.setEmptyView(emptyMsg);
            listView2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Short date and time of this refresh, shown in the pull header.
                    String label = DateUtils.formatDateTime(activity,System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);// 更新时间
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                    LoadData(0);
                }
            });

            listView2.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    // Can fire many times while the last row stays visible; the isMoreData check
                    // in loadDataList stops repeats after the end is reached.
                    LoadData(1);
                }
            });
            listView2.setAdapter(adapter);
            // Every call starts a page-one query, so calling initListView is what reloads the
            // list.
            LoadData(0);
        }
    }

    @Override
    public void LoadData(int type) {
        loadDataList(type);
    }


    public void loadDataList(int type) {
        // Type 0 restarts at page 1. Any other value requests the next page: after pages 1 and 2,
        // a scroll asks for page 3.
        if (type == 0) {
            pageNum = 1;
        } else {
            // isMoreData true means the last later page was empty, so no request is sent and
            // pageNum stays unchanged.
            if (isMoreData) {
                return;
            }
            // The footer shows a loading text and spinner until the response hides the spinner.
            get_more_layout.setVisibility(View.VISIBLE);
            loadMore.setVisibility(View.VISIBLE);
            tv_foot_more.setVisibility(View.VISIBLE);
            tv_foot_more.setText(getString(R.string.str_jiazaizhong));
            pageNum++;
        }
        queryData(pageNum);
    }

    private void queryData(final int pageNum) {

            // The page number is a final parameter, so the callback sees the page this request
            // asked for, not the field as later changed; each request asks for 20 rows.
            ApiClient.getInstance().queryHouseForSaleOrRentListContent(
                            activity, type, CurrOrgId,CurrPriceRegion,
                            String.valueOf(pageNum),
                            String.valueOf(20), new SimpleCallback() {
                        @Override
                        public void doExtra(JSONObject object) {
                            // Ends the pull animation and hides both spinners for any response,
                            // whatever its data.
                            listView.onRefreshComplete();
                            loadMore.setVisibility(View.GONE);
                            hideLoading();
                            JSONArray array = object.optJSONArray("data");
                            // Page one replaces the rows only when data is non-empty; an empty
                            // page one keeps the current rows, and emptyMsg shows if there are
                            // none.
                            if (pageNum == 1) {
                                if ((array != null) && (array.length() != 0)) {

                                    realtyList.clear();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jo = array.optJSONObject(i);
                                        if (jo != null) {
                                            realtyList.add(HouseListInfo.parse(jo));
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                                isMoreData = false;
                            } else {
                                // An empty later page shows the no-more-data text and blocks
                                // load-more until a page-one response or a rent/sale click clears
                                // the flag.
                                if ((array == null) || (array.length() == 0)) {
                                    tv_foot_more.setText(getString(R.string.have_no_more_data));
                                    get_more_layout.setVisibility(View.VISIBLE);
                                    isMoreData = true;

                                } else {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jo = array.optJSONObject(i);
                                        if (jo != null) {
                                            realtyList.add(HouseListInfo.parse(jo));
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    // A non-empty later page hides the footer, so the next scroll
                                    // to the end can ask for another page.
                                    get_more_layout.setVisibility(View.GONE);
                                    isMoreData = false;
                                }
                            }
                        }
                    });

    }


    /**
     * Builds a bottom-animated popup listing the price array with single choice. Its item handler
     * is empty and both buttons only dismiss, so using it changes no filter; the array it lists is
     * filled by initData.
     */
    public PopupWindow PricePopupWindow(Context context) {
        View customContentView =((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.price_popup_window, null);
        final PopupWindow mPopupWindow = new PopupWindow(customContentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView okButton = (TextView) customContentView.findViewById(R.id.tv_ok);
        TextView cancelButton = (TextView) customContentView.findViewById(R.id.tv_cancel);


        ListView priceList = (ListView)customContentView.findViewById(R.id.list);
        priceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        prcieAdapter = new ArrayAdapter(this, R.layout.price_item, price);
        priceList.setAdapter(prcieAdapter);

        priceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });


        mPopupWindow.setContentView(customContentView);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        return mPopupWindow;
    }

    /**
     * Shares its name with the areaPopupWindow field, which Java allows because methods and fields
     * are looked up apart. Both buttons only dismiss, so it sets no filter.
     */
    public PopupWindow areaPopupWindow(Context context) {
        View customContentView =((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.area_popup_window, null);
        final PopupWindow mPopupWindow = new PopupWindow(customContentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView okButton = (TextView) customContentView.findViewById(R.id.tv_ok);
        TextView cancelButton = (TextView) customContentView.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });


        mPopupWindow.setContentView(customContentView);
        mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        return mPopupWindow;
    }

    private PopupWindow createPricePopupWindow(Context context) {
        // 获得popupwindow布局
        View customContentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_pricemenu, null);
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 定义popupwindow显示的高宽
        PopupWindow popupWindow = new PopupWindow(customContentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);


        // A background drawable plus outside-touchable lets a tap outside close the popup.
        popupWindow
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // Runs on any dismissal, by selection or outside tap: it resets the arrow and writes
        // CurrPriceName to the tab, so the tab shows the last chosen price or the initial text.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                price_mark.setBackgroundResource(R.drawable.sanjiao_unselected);
                priceView.setText(CurrPriceName);
            }
        });

        initData(context, customContentView);

        return popupWindow;
    }
    /**price*/
    private void initData(Context context, View customContentView)
    {
        // pListView and pAdapter are shared with the area popup; whichever popup was built last
        // owns them.
        pListView = (ListView) customContentView.findViewById(R.id.listView);

        // With no prices the list keeps no adapter and no click handler.
        int len = PriceInfos.size();
        if (len > 0)
        {
            price = new String[len];
            for (int i = 0; i < len; i++)
            {
                price[i] = PriceInfos.get(i).getShow();
            }

            pAdapter = new PopMenuAdapter(context,
                    R.layout.popmenu_list_item, price,null);
            pListView.setAdapter(pAdapter);
            // 添加点击事件
            pListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id)
                {

                    // Rows map one-to-one to PriceInfos because price was built from it in order:
                    // tapping row 2 sends PriceInfos.get(2).getValue() as the filter.
                    CurrPriceRegion =PriceInfos.get(position).getValue();
                    CurrPriceName = PriceInfos.get(position).getShow();
                    pAdapter.setSelectedPosition(position);
                    // Reloads page one with the new price; the dismiss that follows then copies
                    // CurrPriceName into the tab.
                    initHouseForArea();
                    pricePopupWindow.dismiss();
                }
            });
            pAdapter.notifyDataSetInvalidated();
        }
    }

    private PopupWindow createAreaPopupWindow(Context context) {
        // 获得popupwindow布局
        View customContentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popmenu, null);
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 定义popupwindow显示的高宽
        PopupWindow popupWindow = new PopupWindow(customContentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);


        popupWindow
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // init needs cityInfos non-empty; the area bar handler checks that before calling.
        init(context, customContentView);
        // When the popup closes, the tab shows CurrOrgName, which after a sub-area pick holds the
        // parent and child names joined.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                area_mark.setBackgroundResource(R.drawable.sanjiao_unselected);
                areaView.setText(CurrOrgName);
            }
        });
        return popupWindow;
    }

    private void init(final Context context, View customContentView)
    {

        // The left list shows top-level areas and the right list shows the children of the
        // selected one.
        pListView = (ListView) customContentView.findViewById(R.id.listView);
        pSubListView = (ListView) customContentView
                .findViewById(R.id.subListView);

        // pAdapter is only rebuilt when cityInfos has entries; the default selection below and
        // cityInfos.get(0) need at least one.
        int len = cityInfos.size();
        if (len > 0)
        {
            hCity = new String[len];
            for (int i = 0; i < len; i++)
            {
                hCity[i] = cityInfos.get(i).getCityName();
            }

            pAdapter = new PopMenuAdapter(context,
                    R.layout.popmenu_list_item, hCity,null);
        }

        pListView.setAdapter(pAdapter);
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id)
            {
                pAdapter.setSelectedPosition(position);
                pAdapter.notifyDataSetInvalidated();

                // Choosing a top-level area sets it as the filter straight away and the list
                // reloads at once. If it has children, the right list is filled; without
                // children the right list is cleared.
                CurrOrgId = cityInfos.get(position).getCityId();
                CurrOrgName = cityInfos.get(position).getCityName();
                initHouseForArea();

                // childrenList is set for every CityInfo that parse returns, so size() can be
                // called here.
                final ArrayList<CityInfo> children = cityInfos.get(
                        position).getChildrenList();
                int childrenLen = children.size();
                if (childrenLen > 0)
                {
                    hArea = new String[childrenLen];
                    for (int i = 0; i < childrenLen; i++)
                    {
                        hArea[i] = children.get(i).getCityName();
                    }
                    // A new right adapter and handler are made for each left pick; the final
                    // children reference ties the handler to this parent's children.
                    areaAdapter = new PopMenuAdapter(context,
                            R.layout.popmenu_list_item, hArea,null);

                    pSubListView.setAdapter(areaAdapter);

                    pSubListView
                            .setOnItemClickListener(new AdapterView.OnItemClickListener()
                            {
                                @Override
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, int position, long id)
                                {
                                        areaAdapter.setSelectedPosition(position);
                                        // Replaces the parent's id with the child's, and the list
                                        // reloads again with the narrower filter.
                                        CurrOrgId = children.get(position)
                                                .getCityId();
                                        // Appends the child name to the label: picking parent A
                                        // and then child B shows AB on the tab.
                                        CurrOrgName+=children.get(position)
                                                .getCityName();
                                        initHouseForArea();
                                        // Dismissal runs the listener that writes CurrOrgName to
                                        // the tab.
                                        areaPopupWindow.dismiss();
                                        Toast.makeText(getApplicationContext(),
                                                children.get(position)
                                                        .getCityName(), Toast.LENGTH_SHORT)
                                                .show();
                                }
                            });

                } else
                {
                    // Clears the children of a previously picked parent from the right list.
                    pSubListView.setAdapter(null);
                }
            }
        });

        // 第一项默认选择
        pAdapter.setSelectedPosition(0);
        pAdapter.notifyDataSetInvalidated();

        // Fills the right list for the first area so the popup opens with children visible; this
        // only highlights and fills, it does not change CurrOrgId.
        final ArrayList<CityInfo> children = cityInfos.get(0)
                .getChildrenList();
        int childrenLen = children.size();
        if (children.size() > 0)
        {
            hArea = new String[childrenLen];
            for (int i = 0; i < childrenLen; i++)
            {
                hArea[i] = children.get(i).getCityName();
            }



            areaAdapter = new PopMenuAdapter(context,
                    R.layout.popmenu_list_item,
                    hArea, null);
            pSubListView.setAdapter(areaAdapter);
            pSubListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id)
                {
                        // Unlike the handler set after a left-row pick, this one calls
                        // initHouseForSale, which also sets CONTENT_TYPE to 1.
                        areaAdapter.setSelectedPosition(position);
                        CurrOrgId = children.get(position).getCityId();
                        CurrOrgName+=children.get(position).getCityName();
                        initHouseForSale();
                        areaPopupWindow.dismiss();
                        Toast.makeText(getApplicationContext(),
                                children.get(position).getCityName(), Toast.LENGTH_SHORT)
                                .show();
                }
            });
        }

    }

    /**
     * Handles the area tree response. On HTTP status 200, each element of data is parsed into a
     * CityInfo with its children and appended; any other status leaves cityInfos unchanged.
     */
    private AjaxCallback<JSONObject> OrgCallback = new SimpleCallback() {
        @Override
        public void doExtra(JSONObject jo) {
            // hideLoading runs for every response, failures included.
            hideLoading();
            if (200 == status.getCode()) {
                JSONArray array = jo.optJSONArray("data");
                if ((array != null) && (array.length() != 0)) {
                    for (int i = 0; i < array.length(); i++) {
                        CityInfo o = new CityInfo();
                        cityInfos.add(o.parse(array.optJSONObject(i)));
                    }

                }

            }
        }

    };

    /**
     * Node of the area tree: id and name from the server, children from its "area" array.
     */
    public class CityInfo implements Serializable
    {
        private static final long serialVersionUID = 21145965550L;

        private String cityId;
        private String cityName;
        private String parent;
        private String print;
        private ArrayList<CityInfo> childrenList;

        /**
         * Works as a factory: it ignores this and returns a new instance, or null for a null
         * object. Children are parsed recursively, so a child's own "area" array becomes a third
         * level.
         */
        public CityInfo parse(JSONObject jo) {
            if (jo == null) return null;
            CityInfo info = null;
            try {
                info = new CityInfo();
                // optString gives an empty string for a missing key, so id and name are never null
                // here.
                info.cityId = jo.optString("id");
                info.cityName = jo.optString("orgName");

                JSONArray array = jo.optJSONArray("area");
                // Created before the loop, so the list exists even when "area" is missing or
                // empty; init calls size() on it without a null check.
                info.childrenList = new ArrayList<CityInfo>();
                if ((array != null) && (array.length() != 0)) {
                    for (int i = 0; i < array.length(); i++) {
                        CityInfo minfo = new CityInfo();
                        info.childrenList.add(minfo.parse(array.optJSONObject(i)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return info;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public ArrayList<CityInfo> getChildrenList()
        {
            return childrenList;
        }

    }


    /**
     * 适配器
     *
     */
    public class CityAdapter extends SimpleAdapter<CityInfo> {
        public CityAdapter(List<CityInfo> items, Activity act,int listItemLayoutId) {
            super(items, act,listItemLayoutId);
        }

        /**
         * View-holder pattern: a new row is inflated once and caches its text view in its tag, and
         * recycled rows reuse it. The row layout must contain R.id.city.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ViewHolder vh=new ViewHolder();
                convertView=makeView();
                vh.cityName = (TextView) convertView.findViewById(R.id.city);
                convertView.setTag(vh);
            }
            ViewHolder vh=(ViewHolder)convertView.getTag();
            CityInfo info = getItem(position);
            vh.cityName.setText(info.getCityName());
            return convertView;
        }

        private class ViewHolder{
            TextView cityName;
        }

    }

    /**
     * Price option: show is the label in the list, value is the filter sent as CurrPriceRegion.
     */
    public class PriceInfo implements Serializable
    {

        private static final long serialVersionUID = 2114597865550L;

        private String  show;
        private String value;

        /**
         * Factory like CityInfo.parse; missing keys give empty strings through optString.
         */
        public PriceInfo parse(JSONObject jo) {
            if (jo == null) return null;
            PriceInfo info = null;
            try {
                info = new PriceInfo();
                info.show = jo.optString("show");
                info.value = jo.optString("value");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return info;
        }

        public String getShow() {
            return show;
        }

        public void setShow(String show) {
            this.show = show;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


    /**
     * Appends parsed price options on status 200; PriceInfos then feeds initData. hideLoading runs
     * for any response.
     */
    private AjaxCallback<JSONObject> PriceCallback = new SimpleCallback() {
        @Override
        public void doExtra(JSONObject jo) {
            hideLoading();
            if (200 == status.getCode()) {
                JSONArray array = jo.optJSONArray("data");
                if ((array != null) && (array.length() != 0)) {
                    for (int i = 0; i < array.length(); i++) {
                        PriceInfo o = new PriceInfo();
                        PriceInfos.add(o.parse(array.optJSONObject(i)));
                    }

                }

            }
        }

    };

    public class PriceAdapter extends SimpleAdapter<PriceInfo> {
        public PriceAdapter(List<PriceInfo> items, Activity act,int listItemLayoutId) {
            super(items, act,listItemLayoutId);
        }

        /**
         * Same holder pattern as CityAdapter, writing the price label into the row's R.id.city
         * view.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ViewHolder vh=new ViewHolder();
                convertView=makeView();
                vh.show = (TextView) convertView.findViewById(R.id.city);
                convertView.setTag(vh);
            }
            ViewHolder vh=(ViewHolder)convertView.getTag();
            PriceInfo info = getItem(position);
            vh.show.setText(info.getShow());
            return convertView;
        }

        private class ViewHolder{
            TextView show;
        }

    }

}
