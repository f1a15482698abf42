/*
 * Signs a user in through a chain of asynchronous calls, each started from the previous one's
 * success callback. The chain is a POST of phone number and hashed password, a GET for an OAuth
 * auth code, an OpenAccount auth-code login, binding the MQTT mobile channel, and finally fetching
 * the house list. Results are shared through static fields of RequestDatas (token, user, authCode,
 * houses, currentHouse), and the token is also persisted through SPUtil under "saveToken". The
 * login button stays disabled for the whole chain and is re-enabled on each failure path shown.
 * The activity finishes only when the house list returns code 200, and a 401 there re-runs the
 * whole chain once.
 */
package com.belsalin.iot.iot_library.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.OpenAccountService;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.aliyun.alink.linksdk.channel.core.base.AError;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileRequestListener;
import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialListener;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageError;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.entity.User;
import com.belsalin.iot.iot_library.util.APIModel;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.belsalin.iot.iot_library.util.IoTCallbackImpl;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.MD5Util;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.iot.iot_library.util.SPUtil;
import com.belsalin.netlibrary.Header;
import com.belsalin.netlibrary.NetAsynRequest;
import com.belsalin.netlibrary.NetCallback;
import com.belsalin.netlibrary.NetErrorHandle;
import com.belsalin.netlibrary.NetModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity {
    EditText usernameET;
    EditText passwordET;
    Button loginBT;

    /**
     * Holds the permissions found ungranted by the last getPermissions call;
     * onRequestPermissionsResult compares against its size, so its contents must survive from the
     * request until the result arrives.
     */
    private List<String> permissionList = new ArrayList<>();
    /**
     * Guards the single automatic retry after a 401 from the house list: set just before login()
     * is re-run, and cleared on success or on the second 401 so a later manual attempt gets its
     * own retry.
     */
    private boolean reloginAttempted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the view tree already exists whatever the
        // base onCreate does; the binding class looks views up in the window's decor view and
        // requires the login button to be present.
        this.setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.loginBT)
    public void login() {
        // Entry point for both the button click and the 401 retry; the fields are read afresh each
        // time, so a retry uses whatever text is still typed.
        login(usernameET.getText().toString(), passwordET.getText().toString());
    }

    public void login(String username, String password) {
        // Disabled first so repeated taps cannot start a second chain; the early return below and
        // the failure paths further on re-enable it.
        changeButtonState(false);
        if (!check(username, password)) {
            changeButtonState(true);
            return;
        }

        // Step one: the reply carries a "data" object with "token" and a "userInfo" string; a
        // missing "data" ends the attempt and unlocks the button.
        NetModel netModel = new NetModel("https://service.example");
        netModel.asyncRequestData(new NetAsynRequest("/membercenter/api/user/login", "POST",
                new NetCallback() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        L.i("login data==" + jsonObject.toJSONString());
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data == null) {
                            changeButtonState(true);
                            return;
                        }
                        // Token and user must be stored before the auth-code request below is
                        // built, because that request's getBody reads RequestDatas.user.getBrcid()
                        // and its header comes from RequestDatas.getAuthorization().
                        RequestDatas.token = data.getString("token");
                        SPUtil.putString("saveToken", RequestDatas.token);
                        // userInfo arrives as a JSON string nested inside data, so it is parsed a
                        // second time into a User.
                        RequestDatas.user = JSON.parseObject(data.getString("userInfo"), User.class);

                        NetModel netModel2 = new NetModel("https://service.example");
                        netModel2.asyncRequestData(new NetAsynRequest("/membercenter/api/oauth2/authCode", "GET",
                                new NetCallback() {
                                    @Override
                                    public void onResponse(JSONObject jsonObject) {
                                        L.i("auth_code==" + jsonObject.getString("auth_code"));
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        if (data == null) {
                                            changeButtonState(true);
                                            return;
                                        }
                                        // Step two takes the auth code from "data", keeps it in
                                        // RequestDatas.authCode and hands it to the OpenAccount
                                        // SDK, whose callbacks continue the chain.
                                        final String authCode = data.getString("auth_code");
                                        if (authCode != null) {
                                            RequestDatas.authCode = authCode;
                                            //进行阿里云认证登录
                                            OpenAccountService sdkService = OpenAccountSDK.getService(OpenAccountService.class);
                                            sdkService.authCodeLogin(LoginActivity.this, authCode, new LoginCallback() {
                                                @Override
                                                public void onSuccess(OpenAccountSession openAccountSession) {
                                                    L.i("auth \u6388\u6743\u767b\u5f55 \u6210\u529f");
                                                    // Set as soon as the OpenAccount login succeeds,
                                                    // before the channel binding or the house list have
                                                    // completed.
                                                    RequestDatas.authLogSuccessful = true;
                                                    IoTCredentialManageImpl credentialManage = IoTCredentialManageImpl.getInstance(getApplication());
                                                    // Bind the MQTT channel, refreshing the IoT credential first when no token is cached
                                                    if (TextUtils.isEmpty(credentialManage.getIoTToken())) {
                                                        // The refresh and bind outcomes are only logged;
                                                        // neither changes the button, and the house-list
                                                        // request below starts without waiting for them.
                                                        credentialManage.asyncRefreshIoTCredential(new IoTCredentialListener() {

                                                            @Override
                                                            public void onRefreshIoTCredentialSuccess(IoTCredentialData ioTCredentialData) {
                                                                // Binds with the token just delivered by the refresh
                                                                // rather than reading it back from the manager.
                                                                MobileChannel.getInstance().bindAccount(ioTCredentialData.iotToken, new IMobileRequestListener() {
                                                                    @Override
                                                                    public void onSuccess(String s) {
                                                                        L.e("mqtt bindAccount onSuccess");
                                                                    }

                                                                    @Override
                                                                    public void onFailure(AError aError) {
                                                                        L.e("mqtt bindAccount onFailure aError = " + aError.getMsg());
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onRefreshIoTCredentialFailed(IoTCredentialManageError error) {
                                                                L.e("mqtt bindAccount onFailure ");
                                                            }
                                                        });
                                                    } else {
                                                        MobileChannel.getInstance().bindAccount(credentialManage.getIoTToken(), new IMobileRequestListener() {
                                                            @Override
                                                            public void onSuccess(String s) {
                                                                L.e("mqtt bindAccount onSuccess ");
                                                            }

                                                            @Override
                                                            public void onFailure(AError aError) {
                                                                L.e("mqtt bindAccount onFailure aError = " + aError.getMsg());
                                                            }
                                                        });
                                                    }
                                                    // Asks for page 1 with 20 entries per page, so at
                                                    // most that first page of houses ends up in
                                                    // RequestDatas.houses.
                                                    Map<String, Object> request = new HashMap<>();
                                                    request.put("pageNo", 1);
                                                    request.put("pageSize", 20);
                                                    new APIModel("/homelink/house/list", request).send(new IoTCallbackImpl() {
                                                        @Override
                                                        public void onResponse(IoTRequest request, IoTResponse response) {
                                                            // 200 completes the login, 401 tears down via
                                                            // HomeLinkSDKInit.DeInit and retries once, and any
                                                            // other code shows the code and unlocks the button.
                                                            int code = response.getCode();
                                                            if (code == 200) {
                                                                String jsonStr = response.getData().toString();
                                                                // The response data is turned back into text and
                                                                // reparsed; its "data" field holds the house array
                                                                // as a string.
                                                                JSONObject data = JSONObject.parseObject(jsonStr);
                                                                String list = data.getString("data");
                                                                List<House> houses = JSON.parseArray(list, House.class);
                                                                L.i("houses==" + houses);
                                                                RequestDatas.houses = houses;
                                                                // With a null or empty list, currentHouse keeps
                                                                // whatever it held before; otherwise the first house
                                                                // becomes current.
                                                                if (houses != null && houses.size() > 0) {
                                                                    RequestDatas.currentHouse = houses.get(0);
                                                                }
                                                                HomeLinkSDKInit.requestBrcHouses(houses);
                                                                // Reset so a 401 in a later attempt still gets its
                                                                // retry.
                                                                reloginAttempted = false;
                                                                L.t(LoginActivity.this, "登录成功");
                                                                LoginActivity.this.finish();
                                                            } else if (code == 401) {
                                                                L.i("error:" + response.getMessage() + " code==" + response.getCode());
                                                                // DeInit runs on every 401. Example: the first 401
                                                                // sets the flag and re-runs login(); a second 401
                                                                // clears it, shows "授权失败 401" and re-enables the
                                                                // button.
                                                                HomeLinkSDKInit.DeInit();
                                                                if (!reloginAttempted) {
                                                                    reloginAttempted = true;
                                                                    LoginActivity.this.login();
                                                                } else {
                                                                    reloginAttempted = false;
                                                                    L.t(LoginActivity.this, "授权失败 " + response.getCode());
                                                                    changeButtonState(true);
                                                                }
                                                            } else {
                                                                L.t(LoginActivity.this, "授权失败 " + response.getCode());
                                                                L.i("error:" + response.getMessage() + " code==" + response.getCode());
                                                                changeButtonState(true);
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(IoTRequest ioTRequest, Exception e) {
                                                            // Transport failure of the house-list call gets no
                                                            // retry, only an unlocked button.
                                                            L.i("failure:" + e.getMessage());
                                                            L.t(LoginActivity.this, "授权失败");
                                                            changeButtonState(true);
                                                        }
                                                    });

                                                }

                                                @Override
                                                public void onFailure(int i, String s) {
                                                    // OpenAccount rejected the auth code, so the chain
                                                    // stops here with the button re-enabled.
                                                    L.i("auth授权登录 失败" + " code = " + i + " message = " + s);
                                                    L.t(LoginActivity.this, "授权失败");
                                                    changeButtonState(true);
                                                }
                                            });

                                        }
                                    }

                                }
                        ) {
                            @Override
                            public JSONObject getBody() {
                                // params is inherited from NetAsynRequest; channel is fixed and
                                // brcid comes from the user parsed in step one.
                                params.put("channel", "aliiot");
                                params.put("brcid", RequestDatas.user.getBrcid());
                                return params;
                            }

                            @Override
                            public Header getHeader() {
                                Header header = new Header();
                                header.put("Authorization", RequestDatas.getAuthorization());
                                return header;
                            }

                        });
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        changeButtonState(true);
                        L.t(LoginActivity.this, "请求超时");
                    }
                }, new NetErrorHandle() {
            // Each override keeps the base handling through super and then adds feedback; of
            // these, only commonHandler also re-enables the button.
            @Override
            public void onRequestTimeout(String msg) {
                super.onRequestTimeout(msg);
                L.t(LoginActivity.this, "请求超时");
            }

            @Override
            public void onForbidden(String msg) {
                super.onForbidden(msg);
            }

            @Override
            public void onUnauthorized(String msg) {
                super.onUnauthorized(msg);
            }

            @Override
            public void commonHandler(String msg, int code) {
                super.commonHandler(msg, code);
                L.t(LoginActivity.this, "" + msg);
                changeButtonState(true);
            }
        }) {
            @Override
            public JSONObject getBody() {
                // The phone number is sent as "mobile", and only the MD5 digest of the password
                // leaves the device, computed when the body is built.
                params.put("mobile", username);
                params.put("password", MD5Util.getMD5(password));
                return params;
            }
        });
    }

    /**
     * TextUtils.isEmpty treats null and zero length as empty, so whitespace-only input passes. The
     * username is checked first, so with both empty only its message appears.
     */
    private boolean check(String username, String password) {
        if (TextUtils.isEmpty(username)) {
            L.t(this, "用户名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            L.t(this, "密码不能为空");
            return false;
        }
        return true;
    }

    /**
     * Does nothing when loginBT is null; the change is posted with runOnUiThread so network and
     * SDK callbacks can call it whatever thread they run on, and the background drawable is
     * switched along with the enabled state.
     */
    private void changeButtonState(final boolean enable) {
        if (loginBT != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (enable) {
                        loginBT.setEnabled(true);
                        loginBT.setBackgroundResource(R.mipmap.mine_btn_login_p);
                    } else {
                        loginBT.setEnabled(false);
                        loginBT.setBackgroundResource(R.mipmap.mine_btn_login_n);
                    }
                }
            });
        }
    }

    /**
     * 请求权限
     */
    private void getPermissions(String[] permissions) {
        // Runtime permission checks exist only from API 23; below that nothing is requested and
        // permissionList is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Cleared each call so the list holds only this request's misses; for example, with
            // three permissions asked and one already granted, it holds the other two and only
            // those two are requested.
            permissionList.clear();
            //逐个判断是否还有未通过的权限
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);//添加还未授予的权限
                }
            }
            //申请权限
            if (permissionList.size() > 0) {//有权限没有通过，需要申请
                String[] strPermissions = new String[permissionList.size()];
                permissionList.toArray(strPermissions);
                // Request code 1 is the value matched in onRequestPermissionsResult.
                requestPermissions(strPermissions, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results carrying request code 1, the one issued by getPermissions, are handled.
        if (requestCode == 1) {
            if (grantResults.length == permissionList.size()) {
                L.i("请求权限成功");
            } else {
                L.t(this, "请求权限失败");
            }
        }
    }
}
