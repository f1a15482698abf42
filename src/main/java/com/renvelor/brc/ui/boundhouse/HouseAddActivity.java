/*
 * Shows the details of one house-binding application, fetched by id, and lets the viewer approve
 * or reject it. onCreate takes id and queryType either from push data held by JpushActivity or
 * from intent extras, then calls queryDetail, which GETs the record and passes it to setViewMsg to
 * fill the labels and decide whether the review bar (llBottom) is visible. The two buttons call
 * toExamine with "2" or "3", which posts the id and state as JSON. On success toExamine sets
 * RESULT_OK, hides the bar and calls queryDetail again to show the new state. id must be assigned
 * before queryDetail runs because it is appended to the request URL.
 */
package com.renvelor.brc.ui.boundhouse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvelor.brc.R;
import com.renvelor.brc.jpush.JpushActivity;
import com.renvelor.brc.ui.boundhouse.bean.ApplyDetailBean;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseAddActivity extends JpushActivity {
    /**
     * Every PatchProxy.proxy call below passes this static redirect; when the call reports
     * isSupported, the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bar holding the approve and reject buttons; it is assigned in initViews and toggled by
     * setViewMsg and by a successful toExamine.
     */
    private View llBottom;
    /**
     * These two codes are sent as examineState by toExamine and match states 2 and 3 that
     * setViewMsg reads back from the server.
     */
    private final String STATE_PASS = "2";
    private final String STATE_NOT_PASS = "3";
    /**
     * Only the value "1" lets a pending application show the review bar; any other value,
     * including null, keeps it hidden.
     */
    private String queryType;
    /**
     * Application id used both as a URL path segment in queryDetail and as the "id" field in
     * toExamine.
     */
    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2919, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_add);

        // initViews must run before queryDetail so that llBottom is assigned before the response
        // reaches setViewMsg.
        initViews();


        // mIsPush, mExtraJson and mId come from JpushActivity; if the push has no extra JSON,
        // queryType stays null and a pending record shows no buttons.
        if (mIsPush) {
            if (mExtraJson != null) {
                queryType = mExtraJson.optString("type");
            }
            id = mId;
        } else {

            // The boolean extra is mapped to 1 or 0: notification launches read the id from
            // "msgId", other launches from "bId", and both read "queryType".
            switch (getIntent().getBooleanExtra("notification", false) ? 1 : 0) {
                case 1: {
                    queryType = getIntent().getStringExtra("queryType");
                    id = getIntent().getStringExtra("msgId");
                    break;
                }
                default: {
                    id = getIntent().getStringExtra("bId");
                    queryType = getIntent().getStringExtra("queryType");
                    break;
                }
            }
        }
        // If no id extra was found, id is null and string concatenation makes the URL end in
        // "null".
        queryDetail();
    }

    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2920, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        llBottom = findViewById(R.id.ll_bottom);
        findViewById(R.id.tv_pass).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2926, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            toExamine(STATE_PASS);
        });
        findViewById(R.id.tv_not_pass).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2925, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            toExamine(STATE_NOT_PASS);
        });
        findViewById(R.id.return_btn).setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2924, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The back button closes the screen through JpushActivity's pushActivityFinish rather
            // than a plain finish.
            pushActivityFinish();
        });
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.house_binding_apply);
    }

    /**
     * 获取绑定申请详情
     */
    public void queryDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each showLoading here is matched by a hideLoading in both the success and the error
        // callbacks.
        showLoading();
        OkHttpUtils.get("https://m.company.example/mix/api/v1/house/bind/getExamineById/" + id)
                .tag(this)

                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), json, request, response}, this, changeQuickRedirect, false, 2929, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                        try {
                            // Only stateCode "jb_000000" counts as success; its "data" object is
                            // mapped by Gson onto ApplyDetailBean. A missing key or a null json
                            // throws, and the catch below only prints the error after loading has
                            // already been hidden.
                            if (TextUtils.equals(json.getString("stateCode"), "jb_000000")) {
                                JSONObject object = json.getJSONObject("data");
                                ApplyDetailBean result = new Gson().fromJson(object.toString(), ApplyDetailBean.class);
                                setViewMsg(result);
                            } else {
                                toast("查询失败");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception exception) {
                        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), call, response, exception}, this, changeQuickRedirect, false, 2928, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // On a network error the loading indicator is hidden and nothing is shown
                        // to the user.
                        hideLoading();
                    }
                });
    }

    private void setViewMsg(ApplyDetailBean result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2922, new Class[]{ApplyDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null bean the labels and the review bar are left unchanged.
        if (result == null) {
            return;
        }

        ((TextView) findViewById(R.id.tv_city)).setText("" + result.getCityName());
        ((TextView) findViewById(R.id.tv_community)).setText("" + result.getProjectName());
        ((TextView) findViewById(R.id.tv_build)).setText(result.getBuildingName() + "栋");
        ((TextView) findViewById(R.id.tv_room)).setText("" + result.getResourceName());

        // For ownerRelations values other than 1 to 3, role stays "" and the identity label is
        // blank.
        String role = "";
        //业主关系(1业主,2家属,3租客)
        switch (result.getOwnerRelations()) {
            case 1: {
                role = "业主";
                break;
            }
            case 2: {
                role = "家属";
                break;
            }
            case 3: {
                role = "租客";
                break;
            }
        }
        ((TextView) findViewById(R.id.tv_identity)).setText(role);
        ((TextView) findViewById(R.id.tv_mobile)).setText("" + result.getCustomerMobile());
        ((TextView) findViewById(R.id.tv_time)).setText(TextUtils.isEmpty(result.getActiveTime()) ? "" : result.getActiveTime() + "个月");
        ((TextView) findViewById(R.id.tv_user_name)).setText("" + result.getApplyName());
        ((TextView) findViewById(R.id.tv_id_number)).setText("" + result.getApplyCard());
        //1:待审核，2:通过,3:未通过
        ImageView ivPass = findViewById(R.id.iv_is_pass);
        // State 1 (pending) shows the bar only when queryType is "1" and hides the result stamp;
        // states 2 and 3 hide the bar and show the pass or fail stamp. Any other value leaves both
        // views unchanged.
        if (result.getExamineState() == 1) {
            if (TextUtils.equals("1", queryType)) {
                llBottom.setVisibility(View.VISIBLE);
            } else {
                llBottom.setVisibility(View.GONE);
            }
            ivPass.setVisibility(View.GONE);
        } else if (result.getExamineState() == 2) {
            llBottom.setVisibility(View.GONE);
            ivPass.setVisibility(View.VISIBLE);
            ivPass.setImageResource(R.drawable.icon_apply_pass);
        } else if (result.getExamineState() == 3) {
            llBottom.setVisibility(View.GONE);
            ivPass.setVisibility(View.VISIBLE);
            ivPass.setImageResource(R.drawable.icon_apply_not_pass);
        }
    }

    /**
     * 审核
     *
     * @param examineState 2 = 通过, 3 = 未通过
     */
    private void toExamine(String examineState) {
        if (PatchProxy.proxy(new Object[]{examineState}, this, changeQuickRedirect, false, 2923, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The loading shown here is hidden in both callbacks, and a successful review shows it
        // again through queryDetail.
        showLoading();
        JSONObject param = new JSONObject();
        try {
            // putOpt skips a null value, so a null id is left out of the body instead of being
            // sent as null.
            param.putOpt("id", id);
            param.putOpt("examineState", examineState);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON built above is sent as the request body.
        OkHttpUtils.post("https://m.company.example/mix/api/v1/house/bind/toExamine")
                .tag(this)
                .postJson(param.toString())

                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), json, request, response}, this, changeQuickRedirect, false, 2930, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                        // Only an HTTP 200 with a non-null body is handled; anything else only
                        // hides the loading indicator.
                        if (response.code() == 200) {
                            if (json != null) {
                                try {
                                    if ("jb_000000".equals(json.getString("stateCode"))) {
                                        // RESULT_OK lets the screen that started this one for a
                                        // result know a review happened. The bar is hidden at once
                                        // so it cannot be tapped twice, and queryDetail refetches
                                        // so the pass or fail stamp appears.
                                        setResult(RESULT_OK);
                                        llBottom.setVisibility(View.GONE);
                                        queryDetail();
                                    } else {
                                        // On a non-success stateCode the server's "description"
                                        // text is shown as the toast.
                                        toast(json.getString("description"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }

                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception exception) {
                        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), call, response, exception}, this, changeQuickRedirect, false, 2931, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                        // Network failures show a fixed failure toast and leave the bar visible so
                        // the user can retry.
                        toast("操作失败！");
                    }
                });
    }

}
