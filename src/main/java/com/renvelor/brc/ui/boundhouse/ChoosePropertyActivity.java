/*
 * Shows a list of properties fetched from a payment service and hands the one the user taps back
 * to the calling activity. onCreate wires the back view and the list's item click, then loadData
 * posts a JSON request whose callback fills the propertys list and a BuildingAdapter. A tap stores
 * the chosen BuildingBean in currentProperty and calls goBack, which puts its payType, id and name
 * into the result Intent and finishes; leaving without a tap finishes with no result set. The
 * request is tagged with the activity so onDestroy can cancel it, and reLoading repeats the fetch.
 * Each method opens with a PatchProxy.proxy guard that skips the normal body when the proxy
 * reports the call as supported.
 */
package com.renvelor.brc.ui.boundhouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.renvelor.brc.AppConfig;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.boundhouse.adapter.BuildingAdapter;
import com.renvelor.brc.ui.boundhouse.bean.BuildingBean;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:选择物业
 */
public class ChoosePropertyActivity extends BaseActivity {
    /**
     * Read by every PatchProxy.proxy guard in this class; nothing here assigns it, so it stays
     * null unless set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View return_back;
    /**
     * Backing list for the adapter; the item click indexes it directly by list position, which
     * lines up because the adapter is built from this list.
     */
    private ArrayList<BuildingBean> propertys = new ArrayList<BuildingBean>();
    /**
     * Stays null until a row is tapped; goBack sets a result only when it is non-null.
     */
    private BuildingBean currentProperty;
    private BuildingAdapter adapter;
    private ListView property_lv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2891, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // initView must run before initListener, because initListener sets a click listener on
        // return_back, which would still be null otherwise.
        setContentView(R.layout.choose_property_layout);
        //界面控件初始化
        initView();
        //初始化监听
        initListener();
        //初始化数据......
        initData();
    }

    //初始化界面元素
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        return_back = findViewById(R.id.return_back);
    }

    //初始化点击事件
    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        return_back.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2900, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                goBack();
            }
        });
        // The list view is looked up here rather than in initView, so initListener must run before
        // the load callback uses property_lv.
        property_lv = (ListView) findViewById(R.id.property_lv);
        property_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 2901, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Rows that are null in propertys are ignored and the screen stays open.
                if (null != propertys.get(position)) {
                    currentProperty = propertys.get(position);
                    goBack();
                }
            }
        });
    }

    //数据来源
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadData();
    }

    //动态获取物业
    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no network the error page is shown and no request is sent; reLoading comes back
        // here to retry.
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
            return;
        }
        showLoadingPage();
        try {
            // Request body has the shape {"service": ..., "args": {"type": AppConfig.APP_TYPE}};
            // args is attached before it is filled, which works because putOpt stores the object
            // itself and toString runs later.
            JSONObject json = new JSONObject();
            json.putOpt("service", "cn.vallevel.payservice-tw~api~G_Tenantrys");
            JSONObject args = new JSONObject();
            json.putOpt("args", args);
            args.putOpt("type", AppConfig.APP_TYPE);
            // Tagging with the activity lets onDestroy cancel this request by tag.
            OkHttpUtils.post("http://pay.example/apitw/v8")
                    .tag(this)
                    .postJson(json.toString())
                    .execute(getPropertyCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Held as a field, so every loadData call, including retries from reLoading, reuses this one
     * callback instance.
     */
    OkHttpJsonCallback getPropertyCallback = new OkHttpJsonCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
            if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), json, request, response}, this, changeQuickRedirect, false, 2902, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                return;
            }
            hideLoadingPage();
            // resultCode is compared as text, so a numeric 200 in the JSON also matches because
            // optString converts it to "200".
            if ("200".equals(json.optString("resultCode"))) {
                try {
                    JSONArray array = json.getJSONArray("resultData");
                    // An empty resultData shows the blank page and leaves any earlier list and
                    // adapter untouched.
                    if (0 == array.length()) {
                        showBlankPagePage();
                        return;
                    }

                    // Clearing first makes a reload replace the rows instead of appending; for
                    // example two entries in resultData give exactly two BuildingBeans.
                    propertys.clear();
                    for (int i = 0; i < array.length(); i++) {
                        // Each entry must carry payType, name and id; a missing one makes
                        // getString throw, which lands in the catch below and shows the error
                        // page. The last three constructor arguments are empty strings.
                        propertys.add(new BuildingBean(array.getJSONObject(i).getString("payType"), array.getJSONObject(i).getString("name"), array.getJSONObject(i).getString("id"), "", "", ""));
                    }
                    // A new adapter is created on each successful load and attached to the list.
                    adapter = new BuildingAdapter(activity, propertys, "");
                    property_lv.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCodeErrorPage();
                }

            } else {
                // Any resultCode other than "200" shows the server's resultMessage as a long toast
                // before the error page.
                Toast.makeText(activity, json.optString("resultMessage"), Toast.LENGTH_LONG).show();
                showCodeErrorPage();
            }
        }

        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
            if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 2903, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            // Failures reported by the callback go straight to the error page.
            showCodeErrorPage();
        }
    };


    //返回时传值
    public void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a tapped property no result is set, so the caller gets Android's default
        // RESULT_CANCELED when the activity finishes.
        if (null != currentProperty) {
            Intent intent = new Intent();
            // Extras payType, id and name come from getTypeName, getBuildId and getBuildName
            // respectively.
            intent.putExtra("payType", currentProperty.getTypeName());
            intent.putExtra("id", currentProperty.getBuildId());
            intent.putExtra("name", currentProperty.getBuildName());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void reLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.reLoading runs first, then the same fetch as the first load, network check
        // included.
        super.reLoading();
        loadData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 2898, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Requiring repeat count 0 makes a held key call goBack
        // only once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            goBack();
            // Returning true consumes the back key so the default handling does not also act on
            // it; goBack has already called finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancels any request still pending under this activity's tag.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
