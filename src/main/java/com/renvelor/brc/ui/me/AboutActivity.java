/*
 * Shows the about screen: a version label, a back button, rows that open fixed web pages in
 * MyWebActivity, and a row that asks the server for the latest version. All wiring happens in
 * initViews, called once from onCreate after setContentView, since every findViewById depends on
 * that layout. Page rows pass a title and url extra to MyWebActivity. The version row sends a
 * request through ApiClient and, on a status of 1, compares the reported versions with the
 * installed one to show a forced update prompt, an optional one, or an up-to-date toast.
 */
package com.renvelor.brc.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.update.UpdateUtils;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.InitUtil;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.StringUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class AboutActivity extends BaseActivity {

    /**
     * Rows and label looked up in initViews; they hold views only after setContentView has run.
     */
    private LinearLayout ll_service_agreement;
    private LinearLayout layout_member, layout_help, check_version;
    private TextView versionCode;
    private View returnBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_about_activity);
        initViews();
    }

    private void initViews() {
        ll_service_agreement = (LinearLayout) findViewById(R.id.ll_service_agreement);
        layout_member = (LinearLayout) findViewById(R.id.member);
        layout_help = (LinearLayout) findViewById(R.id.help);
        check_version = (LinearLayout) findViewById(R.id.check_version);
        versionCode = (TextView) findViewById(R.id.info);
        // The label is the localized prefix followed directly by whatever InitUtil reports for
        // this install, with no separator added here.
        versionCode.setText(getString(R.string.app_version) + InitUtil.getVersionCode(activity));
        returnBtn = findViewById(R.id.return_btn);
        returnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each of these page rows launches only when AppUtils.checkNet reports a connection;
        // otherwise the tap does nothing here.
        ll_service_agreement.setOnClickListener(v -> {
            if (AppUtils.checkNet(activity)) {
                Intent intent = new Intent(activity, MyWebActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "https://m.app.example/home/mix/service-agreement.html");
                startActivity(intent);
            }
        });
        layout_member.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppUtils.checkNet(activity)) {
                    Intent intent = new Intent(AboutActivity.this, MyWebActivity.class);
                    intent.putExtra("title", "软件使用协议");
                    intent.putExtra("url", "https://m.app.example/home/mix/software.html");
                    startActivity(intent);
                }

            }
        });
        layout_help.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppUtils.checkNet(activity)) {
                    Intent intent = new Intent(AboutActivity.this, MyWebActivity.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("url", "https://m.app.example/home/mix/conceal.html");
                    startActivity(intent);
                }
            }
        });
        check_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply arrives through OkHttpJsonCallback; only onJsonResponse acts, and a
                // null body or a status other than 1 ends without any message to the user.
                ApiClient.getInstance().checkVersion(activity, new OkHttpJsonCallback() {
                    @Override
                    public void onJsonResponse(boolean isSuccess, JSONObject jsonObject, Request request, Response response) {
                        if (jsonObject == null) {
                            return;
                        }
                        int status = jsonObject.optInt("status");
                        if (1 == status) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            String isForce = data.optString("isForce"); //是否强制更新  1 强制更新 2 非强制
                            String minVersion = data.optString("minVersion");//需要强制更新的版本（低于此版本强制更新）
                            String updateDesc = data.optString("updateDesc");
                            String appVersion = data.optString("appVersion");
                            String url = data.optString("url");
                            // If the minimum version, latest version or download url is empty, the
                            // server is treated as having no update and the user is told they are
                            // current.
                            if (StringUtils.isEmpty(minVersion) || StringUtils.isEmpty(appVersion) || StringUtils.isEmpty(url)) {
                                toast("当前为最新版本哦！");
                            } else {
                                String oldVersion = InitUtil.getVersionCode(activity);
                                // Any exception in this block, such as a version string that
                                // Float.valueOf cannot parse, lands in the catch, which only
                                // prints the stack trace, so the tap shows neither a dialog nor a
                                // toast.
                                try {
                                    float installedVersionNumber;
                                    float minVersionNumber;
                                    float appVersionNumber;
                                    String[] temp = oldVersion.split("\\.");
                                    if (temp.length == 3) {
                                        installedVersionNumber = Float.valueOf(oldVersion.substring(0, oldVersion.lastIndexOf("."))
                                                + oldVersion.substring(oldVersion.lastIndexOf(".") + 1));
                                    } else {
                                        installedVersionNumber = Float.valueOf(oldVersion);
                                    }
                                    temp = minVersion.split("\\.");
                                    if (temp.length == 3) {
                                        minVersionNumber = Float.valueOf(minVersion.substring(0, minVersion.lastIndexOf("."))
                                                + minVersion.substring(minVersion.lastIndexOf(".") + 1));
                                    } else {
                                        minVersionNumber = Float.valueOf(minVersion);
                                    }
                                    temp = appVersion.split("\\.");
                                    if (temp.length == 3) {
                                        appVersionNumber = Float.valueOf(appVersion.substring(0, appVersion.lastIndexOf("."))
                                                + appVersion.substring(appVersion.lastIndexOf(".") + 1));
                                    } else {
                                        appVersionNumber = Float.valueOf(appVersion);
                                    }
                                    // The branches below read a positive compareVersion result as
                                    // the first version being above the installed one: newer means
                                    // the server has a later release, belowMin means the install
                                    // is under the required minimum.
                                    int newer = UpdateUtils.compareVersion(appVersion, oldVersion);
                                    int belowMin = UpdateUtils.compareVersion(minVersion, oldVersion);
                                    // Being under the minimum forces the update whatever isForce
                                    // says; for example, an install below both the minimum and the
                                    // latest gives newer > 0 and belowMin > 0, so the forced
                                    // dialog appears even when isForce is "2".
                                    if (newer > 0 && belowMin > 0) {
                                        UpdateUtils.showForceAlert(activity, url, updateDesc, true, "" + appVersion);  //强制升级
                                    } else if (newer > 0 && belowMin <= 0 && "1".equals(isForce)) {
                                        UpdateUtils.showForceAlert(activity, url, updateDesc, true, "" + appVersion);  //强制升级
                                    } else if (newer > 0 && belowMin <= 0 && "2".equals(isForce)) {
                                        UpdateUtils.showForceAlert(activity, url, updateDesc, false, "" + appVersion);  //不强制升级
                                    } else {
                                        toast("当前为最新版本哦！");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Request failures are ignored, so a network error after the tap leaves the
                    // screen unchanged.
                    @Override
                    public void onJsonError(boolean isSuccess, Call call, Response response, Exception exception) {
                    }
                });
            }
        });
        // Unlike the other page rows, this one opens its page without checking the network first.
        findViewById(R.id.ll_operation_detail).setOnClickListener(v -> {
            Intent intent = new Intent(activity, MyWebActivity.class);
            intent.putExtra("title", "公司证照信息");
            intent.putExtra("url", "https://m.app.example/home/mix/license.html");
            startActivity(intent);
        });
    }
}
