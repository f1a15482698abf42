/*
 * Builds a repair-service menu. On creation it requests the service categories for the resource id
 * stored through SpUtil, then requests the insurance status. Only after both succeed does it draw
 * one titled two-column grid per category into repair_ll. The category list in serviceType and the
 * insurance record in mInsure are shared by the two network callbacks and the grid click handlers,
 * so addServiceView has to run after both are filled. Tapping a grid cell opens a web page, a
 * confirmation dialog or the fault-specific repair screen, depending on the fault's flag and the
 * remaining free insurance visits.
 */
package com.renvelor.brc.ui.category.repair;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.FaultTypeDtoList;
import com.renvelor.brc.bean.RepairServiceType;
import com.renvelor.brc.bean.base.HttpRet;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.category.EmptyWebView;
import com.renvelor.brc.ui.category.repair.data.Insure;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.OkHttpJsonCallback2;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonDialog;
import com.renvelor.brc.widget.RoundImageView;
import com.renvelor.brc.widget.ScrollViewGridView;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class JiaRepairActivity extends BaseActivity {

    private View return_back;
    private View order;
    private LinearLayout repair_ll;
    private LinearLayout publicRepair;
    /**
     * Filled only by serviceTypeCallback and cleared before each refill, so after a reload the
     * list holds just the latest response.
     */
    private ArrayList<RepairServiceType> serviceType = new ArrayList<>();
    /**
     * Set from the insurance response and possibly null when that response has no data; every read
     * of insured or residualTimes first checks it for null.
     */
    private Insure mInsure;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must come before
        // initListener, which calls methods on those found views.
        setContentView(R.layout.activity_jia_repair);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        return_back = findViewById(R.id.return_back);
        order = findViewById(R.id.order);
        repair_ll = (LinearLayout) findViewById(R.id.repair_ll);
        publicRepair = (LinearLayout) findViewById(R.id.publicRepair);
    }

    private void initListener() {
        return_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JiaRepairActivity.this, RepairOrderActivity.class);
                startActivity(intent);
            }
        });
        publicRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JiaRepairActivity.this, PublicRepairAddActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the loading page and starts the first of two chained requests, with collectionType
     * fixed at 2. The loading page is hidden only in queryInsurance's success path; the error
     * paths switch to the error page instead.
     */
    public void initData() {
        showLoadingPage();
        OkHttpUtils.get("https://repair.example/api/app/front/serviceType")//
                .tag(this)//
                .params("collectionType", "2")
                .params("resourceId", new SpUtil(this).getStringValue("resourceId"))//
                .execute(serviceTypeCallback);
    }

    @Override
    public void reLoading() {
        super.reLoading();
        initData();
    }

    private OkHttpJsonCallback serviceTypeCallback = new OkHttpJsonCallback() {

        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
            showCodeErrorPage();
        }

        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
            // A response is accepted only when r is "0" and data is a non-empty array. Any other r
            // value shows the server's m text as a toast before the error page.
            if (json != null) {
                String r = json.optString("r");
                if ("0".equals(r)) {
                    JSONArray array = json.optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        serviceType.clear();
                        serviceType.addAll(JSON.parseArray(array.toString(), RepairServiceType.class));
                        // Checked again because parsing may still yield no entries. Only a
                        // non-empty list moves on to the insurance query, returning before the
                        // shared error call below.
                        if (serviceType.size()>0) {
                            queryInsurance();
                            return;
                        }
                    }
                    // Reached for a missing or empty data array and for a parse that produced no
                    // categories.
                    showCodeErrorPage();
                } else {
                    String m = json.optString("m");
                    toast(m);
                    showCodeErrorPage();
                }
            }
        }
    };

    /**
     * Second step of the chain; it needs the same resourceId as the category request, and its
     * success is what finally draws the menu.
     */
    private void queryInsurance(){
        OkHttpUtils.get("https://repair.example/api/app/front/getInsureStatus")//
                .tag(this)//
                .params("resourceId", new SpUtil(this).getStringValue("resourceId"))//
                .execute(new OkHttpJsonCallback2<HttpRet<Insure>>() {
                    @Override
                    public void onJsonError(Response response, Exception e) {
                        super.onJsonError(response, e);
                        showCodeErrorPage();
                    }

                    @Override
                    public void onJsonResponse(HttpRet<Insure> ret) {
                        // ret.data may be null; addServiceView then still draws every grid, just
                        // without the free-visit message.
                        mInsure = ret.data;
                        addServiceView();
                        hideLoadingPage();
                    }
                });
    }

    private void addServiceView() {
        // The 1dp value serves both as divider height and as grid cell spacing; the 10dp value is
        // the gap above each category.
        int line = AppUtils.dip2px(this, 1);
        int space = AppUtils.dip2px(this, 10);
        int d14 = AppUtils.dip2px(this, 14);
        // Each category appends four children in this order: a 10dp Space, the title row, a 1dp
        // grey divider, then the grid. The order decides the on-screen layout.
        for (int i = 0; i < serviceType.size(); i++) {
            RepairServiceType service = serviceType.get(i);
            Space sp = new Space(this);
            sp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, space));

            View titleView = LayoutInflater.from(this).inflate(R.layout.layout_repair_type_title, null);
            TextView title = (TextView) titleView.findViewById(R.id.tv_type);
            title.setText(service.name);
            // The free-visit counter shows only for categories whose serviceType is "1" and only
            // when insurance data exists with insured equal to 1. For example, residualTimes 3
            // renders the message with 3 in red.
            if (service.serviceType.equals("1") && mInsure != null) {
                if (mInsure.insured == 1) {
                    TextView tvMsg = (TextView) titleView.findViewById(R.id.tv_msg);
                    tvMsg.setText(Html.fromHtml("剩余免费次数<font color='#FF0000'>" + mInsure.residualTimes + "</font>次"));
                    tvMsg.setVisibility(View.VISIBLE);
                }
            }

            View line1 = new View(this);
            line1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, line));
            line1.setBackgroundColor(Color.parseColor("#f3f3f3"));

            ScrollViewGridView serviceView = new ScrollViewGridView(this);
            serviceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            serviceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cell is resolved through the adapter's getItem, which returns a
                    // FaultTypeDtoList, so the cast matches the adapter's data.
                    FaultTypeDtoList fault = (FaultTypeDtoList) parent.getItemAtPosition(position);
                    // The branches are checked in order. A fault with jumpToHtml "1" opens the web
                    // page even in an insured category. Otherwise, an insured category with
                    // residualTimes at 0 or below asks for confirmation before continuing. Every
                    // other case goes straight to the repair screen.
                    if (fault.jumpToHtml.equals("1")) {
                        Intent intent = new Intent(activity, EmptyWebView.class);
                        intent.putExtra("title", fault.name);
                        intent.putExtra("url", fault.targetUrl);
                        startActivity(intent);
                    } else if (service.serviceType.equals("1") && mInsure != null &&
                            mInsure.insured == 1 && mInsure.residualTimes <= 0) {
                        // 保险已用完次数
                        new CommonDialog.noIconBuilder(activity)
                                .setMessage("保险内免费次数已用完，是否继续报修？")
                                .setLeftButtonClickListener(dialog -> dialog.cancel())
                                .setRightButtonClickListener(dialog -> {
                                    // The right button closes the dialog and continues to the same
                                    // repair screen as the direct path; the left button only
                                    // closes it.
                                    dialog.cancel();
                                    openSpecialRepair(fault);
                                }).create();
                    } else {
                        openSpecialRepair(fault);
                    }
                }
            });
            // Two columns with one-line spacing between cells; the grid is a ScrollViewGridView so
            // it sits inside the page's scrolling layout.
            serviceView.setNumColumns(2);
            serviceView.setHorizontalSpacing(line);
            serviceView.setVerticalSpacing(line);
            serviceView.setBackgroundColor(Color.parseColor("#ffffff"));
            serviceView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去掉gridview点击item点击后的背景色
            // Each category gets its own adapter over its own faultTypeDtoList. Because service is
            // a per-iteration local, each grid's click listener sees its own category.
            serviceView.setAdapter(new ServiceTypeAdapter(service.faultTypeDtoList));

            repair_ll.addView(sp);
            repair_ll.addView(titleView);
            repair_ll.addView(line1);
            repair_ll.addView(serviceView);
        }
    }

    /**
     * Shared by the direct path and the dialog's confirm button; it passes the fault id and name
     * as the faultTypeId and title extras.
     */
    private void openSpecialRepair(FaultTypeDtoList fault){
        Intent intent = new Intent(this, SpecialRepairActivity.class);
        intent.putExtra("faultTypeId", fault.id);
        intent.putExtra("title", fault.name);
        startActivity(intent);
    }

    @Override
    public String getPageCode() {
        return "00010";
    }

    /**
     * Caches one grid cell's three child views in the cell's tag, so a recycled cell skips the
     * findViewById lookups.
     */
    private static class ViewHolder {
        public RoundImageView icon;
        public TextView title;
        public TextView hint;
    }

    private class ServiceTypeAdapter extends BaseAdapter {

        /**
         * The category's own fault list, held as passed in; the grid's cell count and contents
         * follow it directly.
         */
        private ArrayList<FaultTypeDtoList> serviceData;

        public ServiceTypeAdapter(ArrayList<FaultTypeDtoList> serviceData) {
            this.serviceData = serviceData;
        }

        @Override
        public int getCount() {
            return serviceData.size();
        }

        public FaultTypeDtoList getFaultTypeItem(int i) {
            return serviceData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, since nothing here relies on stable ids.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates item_repair_servicetype only when no recycled view is supplied, storing a
            // new ViewHolder as its tag. A recycled view reuses its holder, so icon, title and
            // hint are all set unconditionally below to overwrite the previous position's values.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_servicetype, null);
                holder = new ViewHolder();
                holder.icon = (RoundImageView) convertView.findViewById(R.id.icon);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.hint = (TextView) convertView.findViewById(R.id.hint);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FaultTypeDtoList serviceData = getFaultTypeItem(position);

            PhotoLoadUtil.loadImageView(serviceData.icon, holder.icon,R.drawable.ico_house_default);
            holder.title.setText(serviceData.name);
            holder.hint.setText(serviceData.subtitle);

            return convertView;
        }

        @Override
        public Object getItem(int i) {
            return getFaultTypeItem(i);
        }
    }
}
