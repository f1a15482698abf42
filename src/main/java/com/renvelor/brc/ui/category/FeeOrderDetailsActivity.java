/*
 * Loads the unpaid bill details of one order from the server and shows them as one flat list. The
 * list holds a header row for each year, a header row for each month, and a row for each bill.
 * Each header row shows the sum of the bills below it. initData reads the order from the intent
 * extra and calls LoadData. On a successful response, LoadData parses the years and hands them to
 * updateList, which fills mBillList and attaches FeeDetailsListAdapter. That adapter renders each
 * row from mBillList with one of three layouts.
 */
package com.renvelor.brc.ui.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.NotPayItems;
import com.renvelor.brc.ui.BaseTitleBarActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeeOrderDetailsActivity extends BaseTitleBarActivity {
    @BindView(R.id.lv_details)
    ListView lvDetails;
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_resource)
    TextView tvResource;
    @BindView(R.id.tv_blank)
    TextView tvBlank;
    /**
     * Rows in display order, shared with the adapter; each row's type field picks its layout.
     */
    private ArrayList<YearFee.Bill> mBillList = new ArrayList<>();
    /**
     * These values also serve as ListView view type ids, so they must stay between 0 and
     * getViewTypeCount() - 1.
     */
    private static final int FLAG_TITLE_D = 0;
    private static final int FLAG_TITLE_M = 1;
    private static final int FLAG_TITLE_Y = 2;

    private String mProjectId, mOrderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fee_order_details;
    }

    @Override
    public void reLoading() {
        initData();
    }

    @Override
    public void initData() {
        // With no network the error page is shown, and reLoading later runs this whole method
        // again.
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
            return;
        }
        // The intent must carry a NotPayItems under the key "item"; its ids are kept for the
        // request.
        NotPayItems item = (NotPayItems) getIntent().getSerializableExtra("item");
        mProjectId = item.getProjectId();
        mOrderId = item.getOrderId();

        tvProject.setText(item.getProjectName());
        tvResource.setText(item.getResourceName());
        LoadData();
    }

    private void LoadData() {
        showLoadingPage();
        OkHttpUtils.get("http://tokengateway.example/v1/api/billDetails?orderId=" + mOrderId + "&projectId=" + mProjectId).tag(activity)
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonResponse(boolean b, JSONObject jsonObject, Request request, Response response) {
                        hideLoadingPage();
                        // Success is the string "0"; any other status shows the error page and
                        // toasts the server's msg.
                        if (jsonObject.optString("status").equals("0")) {
                            try {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // An empty data array shows the blank view instead of the list.
                                if (jsonArray.length() == 0) {
                                    showBlankPagePage();
                                    return;
                                }
                                List<YearFee> year_list = JSON.parseArray(jsonArray.toString(), YearFee.class);
                                updateList(year_list);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showCodeErrorPage();
                            toast(jsonObject.opt("msg"));
                        }
                    }

                    @Override
                    public void onJsonError(boolean b, Call call, Response response, Exception e) {
                        showCodeErrorPage();
                    }
                });
    }

    @Override
    public View showBlankPagePage() {
        ((View) lvDetails.getParent()).setVisibility(View.GONE);
        tvBlank.setVisibility(View.VISIBLE);
        return tvBlank;
    }

    private void updateList(List<YearFee> year_list) {
        // Example: a year with bills in months 3, 1 and 3, with fees "10.5", "2" and "4". The rows
        // become: year header (16.5), month 1 header (2.0), bill 2, month 3 header (14.5), bill
        // 10.5, bill 4. Months are sorted ascending.
        for (YearFee yearBill : year_list) {
            // The header object is added before its total is known; its fee is set after the inner
            // loops, through the same reference.
            YearFee.Bill titleBill = new YearFee.Bill();
            titleBill.accountName = yearBill.yearDate +"年";
            titleBill.type = FLAG_TITLE_Y;
            mBillList.add(titleBill);
            // Fees are summed as BigDecimal from their strings, so each fee must be a numeric
            // string.
            BigDecimal yearTotal = new BigDecimal("0");
            List<Map.Entry<Integer, List<YearFee.Bill>>> month_list = Stream.of(yearBill.arrearList)
                    .groupBy(bill -> bill.getMonthDate())
                    .sortBy(entity -> entity.getKey())
                    .collect(Collectors.toList());
            for (Map.Entry<Integer, List<YearFee.Bill>> monthBill : month_list) {
                Integer month = monthBill.getKey();
                YearFee.Bill titleBillM = new YearFee.Bill();
                titleBillM.accountName = month +"月";
                titleBillM.type = FLAG_TITLE_M;
                mBillList.add(titleBillM);
                List<YearFee.Bill> bills = monthBill.getValue();
                BigDecimal monthTotal = new BigDecimal("0");
                for (YearFee.Bill bill : bills) {
                    monthTotal = monthTotal.add(new BigDecimal(bill.fee));
                    // Parsed bills are marked as detail rows whatever type the JSON gave them.
                    bill.type = FLAG_TITLE_D;
                    mBillList.add(bill);
                }
                yearTotal = yearTotal.add(monthTotal);
                // doubleValue() renders totals such as "2.0" for 2 and "14.5" for 14.50.
                titleBillM.fee = String.valueOf(monthTotal.doubleValue());
            }
            titleBill.fee = String.valueOf(yearTotal.doubleValue());
        }
        lvDetails.setAdapter(new FeeDetailsListAdapter());
    }

    public static class YearFee {
        public String yearDate;
        public ArrayList<Bill> arrearList;

        public static class Bill {
            public String fee;
            public String accountName;
            public int monthDate;
            public int type;

            public int getMonthDate() {
                return monthDate;
            }
        }
    }

    /**
     * Reads mBillList directly, so that list must be filled before this adapter is set.
     */
    class FeeDetailsListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mBillList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mBillList.get(position).type;
        }

        @Override
        public int getViewTypeCount() {
            // One view type for each of the three FLAG_TITLE values.
            return 3;
        }

        @Override
        public YearFee.Bill getItem(int position) {
            return mBillList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);

            // ListView only hands back a recycled view of the same view type, so a reused view
            // always has the right layout. Each of the three layouts must contain tv_des and
            // tv_amount.
            if (convertView == null) {
                ViewHolder2 holder = new ViewHolder2();
                if (type == FLAG_TITLE_Y) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.billlist_details_item_layout_year_des, null);
                } else if (type == FLAG_TITLE_M) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.billlist_details_item_layout_month_des, null);
                } else {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.billlist_details_item_layout_month_item, null);
                }

                holder.des = (TextView) convertView.findViewById(R.id.tv_des);
                holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
                convertView.setTag(holder);
            }

            ViewHolder2 holder = (ViewHolder2) convertView.getTag();
            // Every amount gets the currency sign, and year and month headers also get a total
            // label in front.
            String sum = "￥" + getItem(position).fee;
            if (type == FLAG_TITLE_Y || type == FLAG_TITLE_M) {
                sum = "合计：" + sum;
            }
            holder.des.setText(getItem(position).accountName);
            holder.amount.setText(sum);
            return convertView;
        }
    }

    /**
     * Caches a row's description and amount views in the row's tag, so findViewById runs once per
     * inflated view.
     */
    public static class ViewHolder2 {
        public TextView des;
        public TextView amount;
    }

    @Override
    public String getTitleStr() {
        return "缴费单详情";
    }
}
