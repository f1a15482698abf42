/*
 * Shows which QQ and WeChat accounts are bound to the logged-in contact and lets the user bind or
 * unbind each one. On creation it fetches the bound list from the server and marks each bound
 * platform's icon as selected. The openId goes into the icon's tag, and an Auth3rdResult is built
 * for that platform. Tapping a selected icon confirms and then posts an unbind request. Tapping an
 * unselected one starts the base class's authorization, whose result comes back through auth3rd
 * and is sent to the server to bind. After each successful bind or unbind, save3Rd stores one
 * remaining binding or removes the stored one, reading the icons' selected state that every other
 * path writes.
 */
package com.renvelor.brc.module.third;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.MMKVManager;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.EventBus.Auth3rdResult;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.widget.CommonDialog;
import com.lzy.okhttputils.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An icon's selected state is used as the bound flag. While it is selected, its tag holds the
 * openId of that binding.
 */
public class List3rdActivity extends Login3rdActivity {
    private RelativeLayout rlReturn;
    private TextView tvTitle;

    private ImageView ivWechat;
    private TextView tvNicknameWechat;

    private ImageView ivQq;
    private TextView tvNicknameQq;

    /**
     * The QQ binding to persist, or null when unbound. save3Rd uses it only while the QQ icon is
     * also selected.
     */
    private Auth3rdResult mAuthQQ = null;
    /**
     * The WeChat binding to persist, or null when unbound. save3Rd uses it only while the WeChat
     * icon is also selected.
     */
    private Auth3rdResult mAuthWechat = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_3rd);
        initView();
    }

    public void initView() {
        tvNicknameWechat = findViewById(R.id.tv_nickname_wechat);
        ivWechat = findViewById(R.id.tb_wechat);
        tvNicknameQq = findViewById(R.id.tv_nickname_qq);
        ivQq = findViewById(R.id.tb_qq);

        View title = findViewById(R.id.title_layout);
        rlReturn = title.findViewById(R.id.return_btn);
        tvTitle = title.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.bind_3rd);
        rlReturn.setOnClickListener(v -> {
            finish();
        });

        // A selected icon means bound, so a tap offers unbinding with the stored openId. Type 2
        // picks the WeChat wording and the WeChat reset in unbind3rd.
        ivWechat.setOnClickListener(v -> {
            if (ivWechat.isSelected()) {
                String openId = (String) ivWechat.getTag();
                unbindConfirm(openId, 2);
            } else {
                processAuthorizeWechat();
            }

        });

        // The same toggle for QQ, using type 1.
        ivQq.setOnClickListener(v -> {
            if (ivQq.isSelected()) {
                String openId = (String) ivQq.getTag();
                unbindConfirm(openId, 1);
            } else {
                processAuthorizeQQ();
            }
        });

        // Until this response arrives, both icons are unselected, so a tap starts authorization
        // rather than unbinding.
        queryBind3RdList();
    }

    /***
     * 解绑确认
     * @param type  2是微信，1是qq
     */
    private void unbindConfirm(String openId, int type) {
        // Any type other than 1 or 2 leaves the message empty. This class only passes 1 and 2.
        String msg = "";
        if (type == 2) {
            msg = "解绑微信后你将无法使用微信登录悦邻社区，你确定要解绑吗？";
        } else if (type == 1) {
            msg = "解绑QQ后你将无法使用QQ登录悦邻社区，你确定要解绑吗？";
        }

        new CommonDialog.noIconBuilder(this)
                .setMessage(msg)
                .setLeftButtonText("取消")
                .setLeftButtonClickListener(dialog -> {
                    dialog.dismiss();
                })
                .setRightButtonText("解绑")
                .setRightButtonClickListener(dialog -> {
                    dialog.dismiss();
                    unbind3rd(openId, type);
                }).create();
    }

    private void queryBind3RdList() {
        showLoading();
        OkHttpUtils.get("https://m.property.example/ucenter/sign/mobile/api/v1/third/bind/list?contactId=" + spUtil.getStringValue("contactId")) //
                .tag(this) //
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean isNetError, Call call, Response response, Exception error) {
                        super.onJsonError(isNetError, call, response, error);
                        hideLoading();
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject object, Request request, Response response) {
                        hideLoading();
                        // jb_000000 is the success code for this list call. Any other state shows
                        // the server's description instead.
                        if (object.optString("stateCode").equals("jb_000000")) {
                            JSONArray array = object.optJSONArray("data");
                            init3rdStatus(array);
                        } else {
                            toast(object.optString("description"));
                        }
                    }
                });
    }

    /**
     * Only marks platforms as bound and never clears an icon, so a platform missing from data
     * keeps its current state. Null entries and openType values other than 1 and 2 are skipped.
     */
    private void init3rdStatus(JSONArray data) {
        if (data == null) return;
        for (int i = 0; i < data.length(); i++) {
            JSONObject object = data.optJSONObject(i);
            if (object != null) {
                int openType = object.optInt("openType");
                String openId = object.optString("openId");
                String niChen = object.optString("niChen");
                String accessToken = object.optString("accessToken");
                if (openType == 1) {//qq
                    ivQq.setSelected(true);
                    ivQq.setTag(openId);
                    tvNicknameQq.setText(niChen);
                    // The 1000 here equals the success code checked in auth3rdReturnEvent.
                    mAuthQQ = new Auth3rdResult(1, 1000, openId, accessToken);
                } else if (openType == 2) {//wechat
                    ivWechat.setSelected(true);
                    ivWechat.setTag(openId);
                    tvNicknameWechat.setText(niChen);
                    mAuthWechat = new Auth3rdResult(2, 1000, openId, accessToken);
                }
            }
        }
    }

    /**
     * Reached only for authorizations whose code was 1000. It sends openId, token, the type as a
     * string, the stored login phone and unionId to bind the account.
     */
    @Override
    public void auth3rd(Auth3rdResult result) {
        showLoading();
        ApiClient.getInstance().bind3rdPhone2(this, result.openId, result.token, String.valueOf(result.type), spUtil.getStringValue("loginPhone"), result.unionId, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isNetError, Call call, Response response, Exception error) {
                super.onJsonError(isNetError, call, response, error);
                hideLoading();
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject object, Request request, Response response) {
                hideLoading();

                String stateCode = object.optString("stateCode");
                // Binding success is reported as oauth2_100212, not the jb_000000 used by the list
                // and unbind calls.
                if (stateCode.equals("oauth2_100212")) {//绑定成功
                    String niChen = "";
                    // A missing or non-object data field is caught here. The nickname stays empty,
                    // but the icon is still marked bound below.
                    try {
                        JSONObject jsonObject = object.getJSONObject("data");
                        niChen = jsonObject.optString("nichen");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (result.type == 1) {//qq
                        ivQq.setSelected(true);
                        ivQq.setTag(result.openId);
                        tvNicknameQq.setText(niChen);
                        // Keeps the live result, including its unionId, as the binding for save3Rd
                        // to persist.
                        mAuthQQ = result;
                    } else if (result.type == 2) {//wechat
                        ivWechat.setSelected(true);
                        ivWechat.setTag(result.openId);
                        tvNicknameWechat.setText(niChen);
                        mAuthWechat = result;
                    }

                    toast("绑定成功");
                    save3Rd();
                } else {
                    toast(object.optString("description"));
                }
            }

        });
    }

    /***
     * 解绑
     * @param openId    openID
     * @param type      2是微信，1是qq
     */
    private void unbind3rd(String openId, int type) {
        // The request body carries only the openId. The type parameter is used only to choose
        // which icon to reset on success.
        JSONObject object = new JSONObject();
        try {
            object.put("openId", openId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoading();
        OkHttpUtils.post("https://m.property.example/ucenter/sign/mobile/api/v1/third/unbind") //
                .tag(this) //
                .postJson(object.toString()).execute(new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isNetError, Call call, Response response, Exception error) {
                super.onJsonError(isNetError, call, response, error);
                hideLoading();
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject object, Request request, Response response) {
                hideLoading();

                // Clearing the selected flag and the field makes save3Rd fall through to the other
                // platform or remove the stored result.
                if (object.optString("stateCode").equals("jb_000000")) {//解绑成功
                    if (type == 1) //qq
                    {
                        ivQq.setSelected(false);
                        tvNicknameQq.setText("未绑定");
                        mAuthQQ = null;
                    } else if (type == 2) //wechat
                    {
                        ivWechat.setSelected(false);
                        tvNicknameWechat.setText("未绑定");
                        mAuthWechat = null;
                    }
                    toast("解绑成功");
                    save3Rd();
                } else {
                    toast(object.optString("description"));
                }
            }

        });
    }

    /***
     * 当前登录的第三方账号
     */
    private void save3Rd() {
        // QQ wins when both are bound. For example, after unbinding QQ while WeChat stays bound,
        // the first test fails and the WeChat result is saved; with neither bound, the stored
        // result is removed.
        if (ivQq.isSelected() && mAuthQQ != null) {
            MMKVManager.getMMKVManager().saveAuth3rdResult(mAuthQQ);
        } else if (ivWechat.isSelected() && mAuthWechat != null)
        {
            MMKVManager.getMMKVManager().saveAuth3rdResult(mAuthWechat);
        } else {
            MMKVManager.getMMKVManager().removeAuth3rdResult();
        }
    }

}
