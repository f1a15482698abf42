/*
 * Shows a pull-to-refresh list of one shop's bills: open bills the user can tick for payment, or
 * settled history, depending on the "ishistory" argument. loadList stores the house and payType,
 * shows the loading page and posts a message to the handler, which posts a JSON request carrying
 * the house hash. historyBillCallback or billCallback then parses the reply into historyBills or
 * bills and installs a new adapter. payType "1" selects the BillDetailsBean family and
 * currentYRHouse, and any other value selects the TW beans and currenttwHouse; every method
 * branches on it the same way. Ticking a row flips billCheck on its bean, and CalculatingCost then
 * pushes the ticked total and the select-all state to the host ShopPaymentActivity, which can also
 * call selectAll, uncheckAll and the paying-list getters.
 */
package com.renvelor.brc.ui.management;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.BillDetailsBean;
import com.renvelor.brc.bean.BillHistoryDetailsBean;
import com.renvelor.brc.bean.ShopHouseList;
import com.renvelor.brc.bean.TWBillDetailsBean;
import com.renvelor.brc.bean.TWBillHistoryDetailsBean;
import com.renvelor.brc.bean.TWShopHouseList;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商铺缴费账单列表
 */
public class ShopPaymentListFragment extends BaseFragment{
    /**
     * True shows settled bills with no tick boxes. Read once in initData from the fragment
     * arguments, defaulting to false.
     */
    private boolean ishistory;
    /**
     * Sum of the fees of every open bill from the last successful load: bill.fee when payType is
     * "1", DebtsAmount otherwise. It is handed to the activity as a double.
     */
    private BigDecimal totalPayment;
    /**
     * Sum over ticked months only. CalculatingCost rebuilds it from zero on each call.
     */
    private BigDecimal currentPayment;
    /**
     * Holds BillDetailsBean when payType is "1" and TWBillDetailsBean otherwise. Several methods
     * cast its elements by the current payType, so the contents must match it.
     */
    private ArrayList<Object> bills=new ArrayList<Object>();
    private BillListAdapter billAdapter;
    private PullToRefreshListView bill_list;
    private TextView history_hit;
    private HistoryBillListAdapter historyBillAdapter;
    /**
     * Holds BillHistoryDetailsBean or TWBillHistoryDetailsBean; the history adapter tells them
     * apart with instanceof rather than payType.
     */
    private ArrayList<Object> historyBills=new ArrayList<Object>();
    /**
     * Tells the callbacks how the request started. From a pull gesture they end the refresh
     * animation and keep the shown list on most errors; from loadList they hide the loading page
     * and show an error page instead.
     */
    private boolean isPullRefresh;
    /**
     * Set in onAttach only when the host is a ShopPaymentActivity. The callbacks and
     * CalculatingCost use it without a null check, so the host must be that activity.
     */
    private ShopPaymentActivity activity;
    /**
     * Row paddings in pixels, converted from dp in initContentView: left 5dp for open rows, h_left
     * 15dp for history rows, and 10dp top and bottom for both.
     */
    private int left,top,bottom,h_left;
    /**
     * loadList updates only the house matching payType; the other keeps its earlier value.
     */
    private ShopHouseList currentYRHouse;
    private TWShopHouseList currenttwHouse;
    /**
     * "1" selects the YR beans, service and endpoint. Any other value, including null, takes the
     * TW branch everywhere.
     */
    private String payType;
    @Override
    public void initContentView(View contentView) {
        bill_list=(PullToRefreshListView)contentView.findViewById(R.id.bill_list);
        history_hit=(TextView) contentView.findViewById(R.id.history_hit);
        // dip2px is done once here, so getView only applies the cached pixel values.
        left=AppUtils.dip2px(getActivity(),5);
        top=bottom=AppUtils.dip2px(getActivity(),10);
        h_left=AppUtils.dip2px(getActivity(),15);
        // Opens ShopPaymentDetailsActivity with request code 2. The extras are the tapped bean,
        // the house matching payType, and payType itself.
        bill_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(),ShopPaymentDetailsActivity.class);
                if(!ishistory){
                    intent.putExtra("ishistory",false);
                    if("1".equals(payType)){
                        // The list position is one ahead of the bean index here, so position 1
                        // reads bills.get(0). The cast must agree with the bean type that payType
                        // chose when the list was loaded.
                        intent.putExtra("billDetail",(BillDetailsBean)bills.get(position-1));
                    }else{
                        intent.putExtra("billDetail",(TWBillDetailsBean)bills.get(position-1));
                    }
                }else{
                    intent.putExtra("ishistory",true);
                    if("1".equals(payType)){
                        // History rows go under a different extra key, "historyBillDetail", along
                        // with ishistory=true.
                        intent.putExtra("historyBillDetail",(BillHistoryDetailsBean)historyBills.get(position-1));
                    }else{
                        intent.putExtra("historyBillDetail",(TWBillHistoryDetailsBean)historyBills.get(position-1));
                    }
                }
                if("1".equals(payType)){
                    intent.putExtra("currentHouse",currentYRHouse);
                }else{
                    intent.putExtra("currentHouse",currenttwHouse);
                }
                intent.putExtra("payType",payType);
                startActivityForResult(intent,2);
            }
        });
        // A pull refresh reuses the handler message with isPullRefresh set to true. A delay of 0
        // just queues the request on the handler's looper.
        bill_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // When networkFilter returns false, neither the request nor the isPullRefresh
                // change happens.
                if(!AppUtils.networkFilter(activity)){
                    return;
                }
                isPullRefresh=true;
                handler.sendEmptyMessageDelayed(0,0);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host leaves activity null.
        if(activity instanceof ShopPaymentActivity){
            this.activity=(ShopPaymentActivity)activity;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Needs arguments to be set on the fragment, because getBoolean is called on the returned
        // Bundle directly.
        ishistory=getArguments().getBoolean("ishistory",false);
    }

    /**
     * house must be a ShopHouseList when payType is "1" and a TWShopHouseList otherwise, or the
     * cast throws. House and payType are stored before the network check, so reLoading can retry
     * after a net-error page. delay is in milliseconds before the request is sent.
     */
    public void loadList(final Object house,int delay, String payType){
        this.payType=payType;
        if("1".equals(payType)){
            currentYRHouse=(ShopHouseList) house;
        }else{
            currenttwHouse=(TWShopHouseList) house;
        }

        if(!AppUtils.checkNet(activity)){
            showNetErrorPage();
            return;
        }
        isPullRefresh=false;
        showLoadingPage();
        // The fee bar stays hidden during the load. billCallback shows it again only when the open
        // bills have a nonzero total.
        activity.showOrHidePaymentFees(View.GONE);
        handler.sendEmptyMessageDelayed(0,delay);
    }

    @Override
    public void reLoading(){
        super.reLoading();
        // Retries right away with the stored house and payType. A TW retry uses whatever
        // currenttwHouse was last set.
        if("1".equals(payType)){
            loadList(currentYRHouse,0,payType);
        }else{
            loadList(currenttwHouse,0,payType);
        }
    }

    // Requests either the settled history or the open bills, depending on ishistory
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg){
            // Both branches post the same shape, {"service": name, "args": {"hash": house._hash}}.
            // Mode picks the service and callback; payType picks the service prefix, the house and
            // the endpoint.
            if(ishistory){
                // history_hit is visible only in history mode.
                history_hit.setVisibility(View.VISIBLE);
                try {
                    JSONObject rootObj=new JSONObject();
                    JSONObject argsObj=new JSONObject();
                    if("1".equals(payType)){
                        rootObj.putOpt("service","cn.vallevel.payservice-x~api~G_FreeHistory");
                        argsObj.putOpt("hash",currentYRHouse._hash);
                    }else{
                        rootObj.putOpt("service","cn.vallevel.payservice-tw~api~G_FreeHistory");
                        argsObj.putOpt("hash",currenttwHouse._hash);
                    }

                    rootObj.putOpt("args",argsObj);
                    // tag(this) here refers to the Handler instance, not the fragment.
                    OkHttpUtils.post(("1".equals(payType))?"https://pay.example/api/v8":"https://pay.example/apitw/v8")
                            .tag(this)
                            .postJson(rootObj.toString())
                            .execute(historyBillCallback);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }else{
                history_hit.setVisibility(View.GONE);
                try {
                    JSONObject rootObj=new JSONObject();
                    JSONObject argsObj=new JSONObject();
                    if("1".equals(payType)){
                        rootObj.putOpt("service","cn.vallevel.payservice-x~api~G_Bill");
                        argsObj.putOpt("hash",currentYRHouse._hash);
                    }else{
                        rootObj.putOpt("service","cn.vallevel.payservice-tw~api~G_Bill");
                        argsObj.putOpt("hash",currenttwHouse._hash);
                    }
                    rootObj.putOpt("args",argsObj);
                    OkHttpUtils.post(("1".equals(payType))?"https://pay.example/api/v8":"https://pay.example/apitw/v8")
                            .tag(this)
                            .postJson(rootObj.toString())
                            .execute(billCallback);
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        }
    };

    private OkHttpJsonCallback historyBillCallback=new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isSucc, JSONObject result, Request request, Response response) {
            // Whichever progress UI started the request is ended before the result code is
            // examined.
            if(isPullRefresh){
                bill_list.onRefreshComplete();
            }else{
                hideLoadingPage();
            }
            // optString turns a numeric code into text, so a resultCode of 200 sent as a number
            // also matches.
            if("200".equals(result.optString("resultCode"))){
                try{
                    if("1".equals(payType)){
                        // For payType "1", resultData is the array of months itself. For TW, it is
                        // an object whose "bills" array holds them.
                        JSONArray resultData=result.getJSONArray("resultData");
                        // On an empty array the blank page is shown and the previous historyBills
                        // and adapter are left as they were.
                        if(resultData.length()==0){
                            showBlankPagePage();
                            return;
                        }
                        historyBills.clear();
                        historyBills.addAll(JSON.parseArray(resultData.toString(),BillHistoryDetailsBean.class));
                        // A new adapter is built on each load instead of notifying the old one.
                        historyBillAdapter=new HistoryBillListAdapter();
                        bill_list.setAdapter(historyBillAdapter);
                    }else{
                        JSONArray resultData=result.getJSONObject("resultData").getJSONArray("bills");
                        if(resultData.length()==0){
                            // The TW empty case also zeroes the activity's total; the "1" branch
                            // above does not.
                            activity.setTotalPayment(0);
                            showBlankPagePage();
                            return;
                        }
                        historyBills.clear();
                        historyBills.addAll(JSON.parseArray(resultData.toString(),TWBillHistoryDetailsBean.class));
                        historyBillAdapter=new HistoryBillListAdapter();
                        bill_list.setAdapter(historyBillAdapter);
                    }
                }catch (JSONException e){
                    // getJSONArray or getJSONObject throw when a key is missing or has the wrong
                    // type. The error page then replaces the view only for loadList requests; a
                    // pull refresh keeps the current list.
                    if(!isPullRefresh){
                        showCodeErrorPage();
                    }
                    e.printStackTrace();
                }
            }else{
                // "4001" is treated as having no records, so the blank page is shown. Any other
                // code shows the error page on non-pull loads and always toasts resultMessage.
                if("4001".equals(result.optString("resultCode"))){
                    showBlankPagePage();
                }else{
                    if(!isPullRefresh){
                        showCodeErrorPage();
                    }
                    Toast.makeText(activity,result.optString("resultMessage"),Toast.LENGTH_LONG).show();
                }

            }
        }

        @Override
        public void onJsonError(boolean isSucc, Call call, Response response, Exception error) {
            if(isPullRefresh){
                bill_list.onRefreshComplete();
                Toast.makeText(activity,"加载错误！请稍后重试！",Toast.LENGTH_LONG).show();
            }else{
                showCodeErrorPage();
            }
        }
    };

    /**
     * Loads open bills, totals them, and feeds the fee bar and select-all state on the activity.
     */
    private OkHttpJsonCallback billCallback=new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isSucc, JSONObject result, Request request, Response response) {
            if(isPullRefresh){
                bill_list.onRefreshComplete();
            }else{
                hideLoadingPage();
            }
            if("200".equals(result.optString("resultCode"))){
                try{
                    if("1".equals(payType)){
                        JSONArray resultData=result.getJSONArray("resultData");
                        if(resultData.length()==0){
                            activity.setTotalPayment(0);
                            showBlankPagePage();
                            return;
                        }

                        bills.clear();

                        bills.addAll(JSON.parseArray(resultData.toString(),BillDetailsBean.class));
                        // Each fee string becomes a BigDecimal and the sum is exact: "0.10" plus
                        // "0.20" gives 0.30, which turns into the double 0.3 only when handed to
                        // the activity. A non-numeric fee string throws NumberFormatException,
                        // which the JSONException catch does not cover.
                        totalPayment=new BigDecimal("0");
                        // The raw-type double cast lets the Object list be iterated as beans. This
                        // holds because the list was just filled with parsed BillDetailsBean.
                        for(BillDetailsBean billDetail:(ArrayList<BillDetailsBean>)(ArrayList)bills){
                            for(BillDetailsBean.Bill bill:billDetail.bills){
                                totalPayment=totalPayment.add(new BigDecimal(bill.fee));
                            }
                        }

                        // Months whose fees sum to zero are treated like an empty list: total 0
                        // and the blank page. Otherwise the fee bar is shown, the total is set,
                        // the adapter is installed, and CalculatingCost reports whatever billCheck
                        // values the parsed beans carry.
                        if(totalPayment.doubleValue()==0){
                            activity.setTotalPayment(0);
                            showBlankPagePage();
                        }else{
                            activity.showOrHidePaymentFees(View.VISIBLE);
                            activity.setTotalPayment(totalPayment.doubleValue());
                            billAdapter=new BillListAdapter();
                            bill_list.setAdapter(billAdapter);
                            CalculatingCost();
                        }
                    }else{
                        // The TW reply nests the months under resultData.bills, and each month's
                        // items are summed by DebtsAmount.
                        JSONArray resultData=result.getJSONObject("resultData").getJSONArray("bills");
                        if(resultData.length()==0){
                            activity.setTotalPayment(0);
                            showBlankPagePage();
                            return;
                        }

                        bills.clear();

                        bills.addAll(JSON.parseArray(resultData.toString(),TWBillDetailsBean.class));
                        totalPayment=new BigDecimal("0");
                        for(TWBillDetailsBean billDetail:(ArrayList<TWBillDetailsBean>)(ArrayList)bills){
                            for(TWBillDetailsBean.TWBill bill:billDetail.DetailList){
                                totalPayment=totalPayment.add(new BigDecimal(bill.DebtsAmount));
                            }
                        }

                        if(totalPayment.doubleValue()==0){
                            activity.setTotalPayment(0);
                            showBlankPagePage();
                        }else{
                            activity.showOrHidePaymentFees(View.VISIBLE);
                            activity.setTotalPayment(totalPayment.doubleValue());
                            billAdapter=new BillListAdapter();
                            bill_list.setAdapter(billAdapter);
                            CalculatingCost();
                        }
                    }

                }catch (JSONException e){
                    // Unlike the history callback, the error page is shown here even during a pull
                    // refresh.
                    showCodeErrorPage();
                    e.printStackTrace();
                }
            }else{
                // "4001" also zeroes the activity's total before the blank page, so a previous
                // total is not left showing.
                if("4001".equals(result.optString("resultCode"))){
                    activity.setTotalPayment(0);
                    showBlankPagePage();
                }else{
                    if(!isPullRefresh){
                        showCodeErrorPage();
                    }
                    Toast.makeText(activity,result.optString("resultMessage"),Toast.LENGTH_LONG).show();
                }

            }
        }

        @Override
        public void onJsonError(boolean isSucc, Call call, Response response, Exception error) {
            // Same failure handling as the history callback.
            if(isPullRefresh){
                bill_list.onRefreshComplete();
                Toast.makeText(activity,"加载错误！请稍后重试！",Toast.LENGTH_LONG).show();
            }else{
                showCodeErrorPage();
            }
        }
    };



    /**
     * Read-only rows over historyBills. Each row shows a month label, the paid sum and a grey
     * status, with the tick area hidden.
     */
    class HistoryBillListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return historyBills.size();
        }

        @Override
        public Object getItem(int position) {
            return historyBills.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row is inflated once and its views are cached in a ViewHolder tag. Recycled rows
            // skip the findViewById calls.
            if(convertView==null){
                ViewHolder holder=new ViewHolder();
                convertView= LayoutInflater.from(getActivity()).inflate(R.layout.billlist_item_layout,null);
                holder.check_layout=(LinearLayout)convertView.findViewById(R.id.check_layout);
                holder.historical_layout=(RelativeLayout)convertView.findViewById(R.id.historical_layout);
                holder.check=(CheckBox)convertView.findViewById(R.id.check);
                holder.time=(TextView) convertView.findViewById(R.id.time);
                holder.Amount=(TextView) convertView.findViewById(R.id.Amount);
                holder.type=(TextView) convertView.findViewById(R.id.type);
                convertView.setTag(holder);
            }
            ViewHolder holder=(ViewHolder) convertView.getTag();
            Object object=getItem(position);
            // The row amount is the sum of paidupFee (BillHistoryDetailsBean) or DueAmount (TW).
            // For example, items "30.5" and "20" give 50.5, which is passed as text into
            // amount_history_details_text.
            BigDecimal sumBigDecimal=BigDecimal.ZERO;
            if(object instanceof BillHistoryDetailsBean){
                BillHistoryDetailsBean billDetails=(BillHistoryDetailsBean)object;
                // Each hyphen in the month value becomes 年 and 月 is appended.
                holder.time.setText(billDetails.dt.replace("-","年")+"月");

                for(BillHistoryDetailsBean.HistoryBill bill:billDetails.bills){
                    sumBigDecimal=sumBigDecimal.add(new BigDecimal(bill.paidupFee));
                }
            }else{
                TWBillHistoryDetailsBean billDetails=(TWBillHistoryDetailsBean)object;
                holder.time.setText(billDetails.YearMonth.replace("-","年")+"月");

                for(TWBillHistoryDetailsBean.TWHistoryBill bill:billDetails.DetailList){
                    sumBigDecimal=sumBigDecimal.add(new BigDecimal(bill.DueAmount));
                }
            }
            holder.Amount.setText(String.format(getResources().getString(R.string.amount_history_details_text)
                    ,""+sumBigDecimal.doubleValue()));
            // Padding, visibility and status text are set on every bind, so a recycled row cannot
            // keep another row's layout.
            holder.historical_layout.setPadding(h_left,top,0,bottom);
            holder.check_layout.setVisibility(View.GONE);
            holder.type.setText("已结清");
            holder.type.setTextColor(Color.parseColor("#999999"));
            return convertView;
        }
    }

    /**
     * Rows over bills with a tick area. The tick state lives in each bean's billCheck, not in the
     * CheckBox.
     */
    class BillListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return bills.size();
        }

        @Override
        public Object getItem(int position) {
            return bills.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                ViewHolder holder=new ViewHolder();
                convertView= LayoutInflater.from(getActivity()).inflate(R.layout.billlist_item_layout,null);
                holder.check_layout=(LinearLayout)convertView.findViewById(R.id.check_layout);
                holder.historical_layout=(RelativeLayout)convertView.findViewById(R.id.historical_layout);

                holder.check=(CheckBox)convertView.findViewById(R.id.check);
                holder.time=(TextView) convertView.findViewById(R.id.time);
                holder.Amount=(TextView) convertView.findViewById(R.id.Amount);
                holder.type=(TextView) convertView.findViewById(R.id.type);
                convertView.setTag(holder);
            }
            ViewHolder holder=(ViewHolder) convertView.getTag();
            Object object=getItem(position);
            // The bean type is decided with instanceof, so this adapter does not read payType.
            if(object instanceof BillDetailsBean){
                final BillDetailsBean billDetails=(BillDetailsBean)object;
                holder.time.setText(billDetails.dt.replace("-","年")+"月");
                BigDecimal sumBigDecimal=BigDecimal.ZERO;
                for(BillDetailsBean.Bill bill:billDetails.bills){
                    sumBigDecimal=sumBigDecimal.add(new BigDecimal(bill.fee));
                }
                holder.Amount.setText(String.format(getResources().getString(R.string.amount_details_text)
                        ,""+sumBigDecimal.doubleValue()));
                // The CheckBox is set from the bean on every bind, so a recycled row shows this
                // month's state and not the previous one's.
                if(billDetails.billCheck){
                    holder.check.setChecked(true);
                }else{
                    holder.check.setChecked(false);
                }
                // The listener is replaced on each bind so it holds this row's bean. A click flips
                // billCheck, updates the activity's select-all flag via hasCheckAll, recomputes
                // the ticked total, and redraws so the CheckBox follows the flag.
                holder.check_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(billDetails.billCheck){
                            billDetails.billCheck=false;
                        }else{
                            billDetails.billCheck=true;
                        }
                        if(hasCheckAll()){
                            activity.setCheckAll(true);
                        }else{
                            activity.setCheckAll(false);
                        }
                        CalculatingCost();
                        // billAdapter is the installed instance of this adapter, so this redraws
                        // the list showing the row.
                        billAdapter.notifyDataSetChanged();
                    }
                });
            }else{
                final TWBillDetailsBean billDetails=(TWBillDetailsBean)object;
                holder.time.setText(billDetails.YearMonth.replace("-","年")+"月");
                BigDecimal sumBigDecimal=BigDecimal.ZERO;
                for(TWBillDetailsBean.TWBill bill:billDetails.DetailList){
                    sumBigDecimal=sumBigDecimal.add(new BigDecimal(bill.DebtsAmount));
                }
                holder.Amount.setText(String.format(getResources().getString(R.string.amount_details_text)
                        ,""+sumBigDecimal.doubleValue()));
                if(billDetails.billCheck){
                    holder.check.setChecked(true);
                }else{
                    holder.check.setChecked(false);
                }
                holder.check_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(billDetails.billCheck){
                            billDetails.billCheck=false;
                        }else{
                            billDetails.billCheck=true;
                        }
                        if(hasCheckAll()){
                            activity.setCheckAll(true);
                        }else{
                            activity.setCheckAll(false);
                        }
                        CalculatingCost();
                        billAdapter.notifyDataSetChanged();
                    }
                });
            }

            // Open rows show the tick area and use the narrower left padding.
            holder.check_layout.setVisibility(View.VISIBLE);
            holder.historical_layout.setPadding(left,top,0,bottom);
            holder.type.setText("未结清");
            holder.type.setTextColor(Color.parseColor("#FF9515"));
            return convertView;
        }
    }

    /**
     * Caches one row's views. Both adapters share it because they inflate the same layout.
     */
    public static class ViewHolder{
        public LinearLayout check_layout;
        public RelativeLayout historical_layout;
        public CheckBox check;
        public TextView time;
        public TextView Amount;
        public TextView type;
    }

    /**
     * Walks bills and adds the amounts of ticked months only, then sends the double to the
     * activity. An empty list reports 0. Example: months of 100 and 50.25 ticked and a third
     * unticked give 150.25.
     */
    private void CalculatingCost(){
        currentPayment=new BigDecimal("0");
        if(bills.size()>0){
            if("1".equals(payType)){
                for(BillDetailsBean billDetail:(ArrayList<BillDetailsBean>)(ArrayList)bills){
                    if(billDetail.billCheck){
                        for(BillDetailsBean.Bill bill:billDetail.bills){
                            currentPayment=currentPayment.add(new BigDecimal(bill.fee));
                        }
                    }
                }
            }else{
                for(TWBillDetailsBean billDetail:(ArrayList<TWBillDetailsBean>)(ArrayList)bills){
                    if(billDetail.billCheck){
                        for(TWBillDetailsBean.TWBill bill:billDetail.DetailList){
                            currentPayment=currentPayment.add(new BigDecimal(bill.DebtsAmount));
                        }
                    }
                }
            }
        }
        activity.setCurrentPayment(currentPayment.doubleValue());
    }

    /**
     * Reuses the base class's state page for the no-bills case: the spinner and retry controls are
     * hidden and an image with a grey message is shown.
     */
    @Override
    public View showBlankPagePage() {
        initErrorPage();
        common_loading.setVisibility(View.GONE);
        reLoading_hit.setVisibility(View.GONE);
        reLoading.setVisibility(View.GONE);
        loading_error_iv.setBackgroundResource(R.drawable.laud_up);
        loading_error_tip.setTextColor(Color.parseColor("#999999"));
        loading_error_tip.setText("君子两清，江湖再见");
        return common_page_state;
    }

    /**
     * Clears every bean's flag and recomputes the total even when no adapter exists yet. It does
     * nothing when bills is empty, and it does not change the activity's select-all flag.
     */
    public void uncheckAll(){
        if(bills.size()>0){
            if("1".equals(payType)){
                for(int i=0;i<bills.size();i++){
                    ((BillDetailsBean) bills.get(i)).billCheck=false;
                }
            }else{
                for(int i=0;i<bills.size();i++){
                    ((TWBillDetailsBean) bills.get(i)).billCheck=false;
                }
            }
            CalculatingCost();
            if(billAdapter!=null){
                billAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Unlike uncheckAll, this acts only once an adapter has been installed, which billCallback
     * does only for a nonzero total.
     */
    public void selectAll(){
        if(bills.size()>0){
            if(billAdapter!=null) {
                if("1".equals(payType)){
                    for (int i = 0; i < bills.size(); i++) {
                        ((BillDetailsBean) bills.get(i)).billCheck = true;
                    }
                }else{
                    for (int i = 0; i < bills.size(); i++) {
                        ((TWBillDetailsBean) bills.get(i)).billCheck = true;
                    }
                }
                CalculatingCost();
                billAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns false at the first unticked bean. An empty list skips the loops and returns true.
     */
    private boolean hasCheckAll(){
        if(bills.size()>0){
            if("1".equals(payType)){
                for(int i=0;i< bills.size();i++){
                    if(!((BillDetailsBean) bills.get(i)).billCheck){
                        return false;
                    }
                }
            }else{
                for(int i=0;i< bills.size();i++){
                    if(!((TWBillDetailsBean) bills.get(i)).billCheck){
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Flattens the Bill items of ticked months into a new list, keeping the month order. It
     * assumes bills holds BillDetailsBean, which is the case when payType is "1", and returns an
     * empty list when nothing is ticked.
     */
    public ArrayList<BillDetailsBean.Bill> getYRPayingList(){
        ArrayList<BillDetailsBean.Bill> payingList=new ArrayList<BillDetailsBean.Bill>();
        if(bills!=null&&bills.size()>0){
            for(BillDetailsBean billDetail:(ArrayList<BillDetailsBean>)(ArrayList)bills){
                if(billDetail.billCheck){
                    payingList.addAll(billDetail.bills);
                }
            }
        }
        return payingList;
    }

    /**
     * TW counterpart: gathers the DetailList items of ticked months, assuming payType is not "1".
     */
    public ArrayList<TWBillDetailsBean.TWBill> getTWPayingList(){
        ArrayList<TWBillDetailsBean.TWBill> payingList=new ArrayList<TWBillDetailsBean.TWBill>();
        if(bills!=null&&bills.size()>0){
            for(TWBillDetailsBean billDetail:(ArrayList<TWBillDetailsBean>)(ArrayList)bills){
                if(billDetail.billCheck){
                    payingList.addAll(billDetail.DetailList);
                }
            }
        }
        return payingList;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message, so a delayed load posted by loadList cannot
        // start a request after the fragment is destroyed.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.shop_payment_list_layout;
    }
}
