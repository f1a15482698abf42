/*
 * Settings screen that wires each row of setting_activity to an action: opening other screens,
 * three saved toggles, showing and clearing the cache size, logout and account cancellation.
 * onCreate calls initViews first, so the listeners exist before the saved toggle states are
 * applied, and then shows the cache size. onResume refreshes the security-mode label each time the
 * screen comes back. Cache clearing runs on a background thread and logout runs on the UI thread;
 * both report back through the shared handler field, where message 1 refreshes the size and
 * message 2 clears the badge and closes the screen. Almost every method body starts by asking
 * PatchProxy whether to run, and returns early when it reports the call as supported.
 */
package com.renvelor.brc.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belsalin.community.event.LogoutEvent;
import com.belsalin.community.preference.PreferencesUtils;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.renvelor.brc.AppConfig;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.module.third.List3rdActivity;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.CheckPhoneNumActivity;
import com.renvelor.brc.ui.HomePageNewFragment;
import com.renvelor.brc.ui.RegistActivity;
import com.renvelor.brc.ui.life.LifeFragment;
import com.renvelor.brc.ui.me.settings.PersonalInfoComplaintActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.FileOperator;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.CommonDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpHeaders;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 *  类: SettingActivity</br>
 *  描述：设置页面 </br>
 */
public class SettingActivity extends BaseActivity {
    /**
     * Passed to each PatchProxy.proxy call in this class and its listeners; a method body runs
     * only when that call reports isSupported as false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows found in initViews; layoutQuitApp is the logout row and layoutLogout opens account
     * cancellation.
     */
    private LinearLayout layoutSuggestion, layoutAbout, layoutQuitApp, layoutLogout, layoutComplaint;
	private LinearLayout layoutBind3rd;
	private View back;
	private ToggleButton isOpenDoorOnBtn;
	private TextView OpenDoorText;
	/**
	 * Last value written by the sensor open-door toggle, 1 for on and 0 for off; it is stored
	 * under the key IsSensorOpenDoor in the preferences file of the same name, which onCreate
	 * reads back.
	 */
	private int isOpenDoorCheckedFlag;
	/**
	 * Holds the editor from the most recent toggle change; each change takes a fresh editor from
	 * the preferences and commits it at once.
	 */
	private SharedPreferences.Editor openDoorEditor;
	private LinearLayout layoutClearCache;
	private TextView cache_size;
	private View layoutSecurityMode;
	private TextView tvSecurityMode;
    // 修改密码
    public static final int CHANGE_PWD = 44;
    /**
     * Web view used only by the logout dialog, which loads loginOut in it; initViews sets it to
     * follow redirects inside itself.
     */
    private WebView wv_login_out;
    /**
     * Page loaded into wv_login_out when the user confirms logout.
     */
    private String loginOut = "http://mall.property.example/Mobile/Client/LoginOut";
    /**
     * Sound and vibration toggles for push notifications, saved as booleans in the PUSH_MSG
     * preferences.
     */
    private ToggleButton mTButtonSound;
    private ToggleButton mTButtonVibrator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If PatchProxy reports the call as supported, the rest of the body is skipped; the same
        // check opens the other methods below.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6252, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        // initViews must run first: it finds the views used below and registers their change
        // listeners, so the setChecked calls that follow already go through those listeners.
        initViews();
        SharedPreferences sharedPreferences = getSharedPreferences(
                "IsSensorOpenDoor", Activity.MODE_PRIVATE);
        int isOpenDoorFlag = sharedPreferences.getInt(
                "IsSensorOpenDoor", 0);
        boolean values = isOpenDoorFlag == 1 ? true : false;
        // setChecked fires the open-door listener only when it changes the button's state; in that
        // case the listener also binds or unbinds the sensor service and commits the same flag
        // again.
        isOpenDoorOnBtn.setChecked(values);
        SharedPreferences spNotificationSetting = getSharedPreferences("PUSH_MSG", Activity.MODE_PRIVATE);
        // Both notification flags default to false when never written; as with the open-door
        // toggle, their listeners write back only when setChecked changes a button's state.
        boolean bSound = spNotificationSetting.getBoolean("PUSH_MSG_SOUND_TAG", false);
        boolean bVibrator = spNotificationSetting.getBoolean("PUSH_MSG_VIBRATOR_TAG", false);
        mTButtonSound.setChecked(bSound);
        mTButtonVibrator.setChecked(bVibrator);
        // The label is set here from the flag directly, because the listener sets it only when
        // setChecked changes the state.
        if (isOpenDoorFlag == 1) {
            OpenDoorText.setText(getString(R.string.text_senor_open_door_state_open));
        } else {
            OpenDoorText.setText(getString(R.string.text_senor_open_door_state_close));
        }
        // The cache size is filled in once per creation and refreshed again only after a clear,
        // through handler message 1.
        getFileSize();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Re-read on every resume so that a change made in SecurityModeActivity shows as soon as
        // the user returns.
        checkSecurityMode();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        wv_login_out = (WebView)findViewById(R.id.wv_login_out);
        // Settings for the logout page: scripts on, page fitted to the view width, UTF-8 as the
        // default text encoding.
        wv_login_out.getSettings().setJavaScriptEnabled(true);
        wv_login_out.getSettings().setUseWideViewPort(true);
        wv_login_out.getSettings().setLoadWithOverviewMode(true);
        wv_login_out.getSettings().setDefaultTextEncodingName("UTF-8");
        // Loads every navigated URL into the same view and returns true, so redirects from the
        // logout page stay inside wv_login_out.
        wv_login_out.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 6267, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                view.loadUrl(url);
                return true;
            }
        });
        back = findViewById(R.id.return_btn);
        layoutSuggestion = (LinearLayout) findViewById(R.id.ll_suggestion);
        layoutAbout = (LinearLayout) findViewById(R.id.ll_about);
        layoutQuitApp = (LinearLayout) findViewById(R.id.layout_quit_app);
        layoutLogout = (LinearLayout) findViewById(R.id.ll_logout);
        layoutComplaint = (LinearLayout) findViewById(R.id.ll_complaint);
        layoutBind3rd = (LinearLayout)findViewById(R.id.ll_bind_3rd);

        isOpenDoorOnBtn = (ToggleButton)findViewById(R.id.OpenDoorOnBtn);
        OpenDoorText= (TextView)findViewById(R.id.OpenDoorText);
        layoutClearCache = (LinearLayout)findViewById(R.id.layout_clear_cache);
        cache_size = (TextView)findViewById(R.id.cache_size);
        layoutSecurityMode = findViewById(R.id.layout_security_mode);
        tvSecurityMode = (TextView)findViewById(R.id.tv_security_mode);
        mTButtonSound = (ToggleButton)findViewById(R.id.tb_notification_sound);
        mTButtonVibrator = (ToggleButton)findViewById(R.id.tb_notification_vibrator);

        layoutAbout.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6275, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                skip(AboutActivity.class);
            }
        }));
        layoutSuggestion.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6276, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Feedback needs a logged-in user; the analytics event and the navigation happen
                // only when AppUtils.checkLogin returns true.
                if(AppUtils.checkLogin(activity)){
                    MobclickAgent.onEvent(activity, "settings_feedback");
                    skip(FeedbackListActivity.class);
                }
            }
        }));
        layoutClearCache.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6277, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Asks for confirmation first: the left button only closes the dialog, and the
                // right one starts the clear.
                new CommonDialog.noIconBuilder(SettingActivity.this)
                        .setMessage(getString(R.string.str_shifouqingchuhuancun))
                        .setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CommonDialog dialog) {
                                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 6280, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        })
                        .setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CommonDialog dialog) {
                                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 6278, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Deletion touches the file system, so it runs on a new thread;
                                // message 1 is sent after clearAppCache whether or not it throws,
                                // so the toast and size refresh still run on the UI thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6279, new Class[0], Void.TYPE).isSupported) {
                                            return;
                                        }
                                        try {
                                            clearAppCache();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Message msg = Message.obtain();
                                        msg.what = 1;
                                        handler.sendMessage(msg);
                                    }
                                }).start();
                                // Dismissed at once; the thread keeps running and reports through
                                // handler when it is done.
                                dialog.dismiss();
                            }
                        })
                        .create();
            }
        }));
        layoutSecurityMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6281, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                skip(SecurityModeActivity.class);
            }
        });
        LinearLayout layoutChange = (LinearLayout) findViewById(R.id.layout_change_pwd);
        // The password, phone-number and logout rows depend on a saved token: when it is empty,
        // those rows are hidden and get no click listener.
        String login_token = new SpUtil(activity).getStringValue("token");
        if (StringUtils.isEmpty(login_token)) {
            layoutChange.setVisibility(View.GONE);
            layoutQuitApp.setVisibility(View.GONE);
        } else {
            layoutChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6282, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Intent it = new Intent(SettingActivity.this, RegistActivity.class);
                    // The constant is named for password change; RegistActivity receives it as the
                    // requestType extra.
                    it.putExtra("requestType", CHANGE_PWD);
                    startActivity(it);
                }
            });
        }
        LinearLayout layoutChangePhoneNum = (LinearLayout) findViewById(R.id.layout_change_phonenum);
        if (StringUtils.isEmpty(login_token)) {
            layoutChangePhoneNum.setVisibility(View.GONE);
            layoutQuitApp.setVisibility(View.GONE);
        } else {
            layoutChangePhoneNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6283, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Intent it = new Intent(SettingActivity.this, CheckPhoneNumActivity.class);
                    startActivity(it);
                }
            });
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6284, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        isOpenDoorOnBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6285, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Turning the toggle on binds the sensor service through AppContext and turning it
                // off unbinds it; after that, the 1 or 0 flag is committed so that onCreate
                // restores it next time.
                if (isChecked) {
                    isOpenDoorCheckedFlag = 1;
                    OpenDoorText
                            .setText(getString(R.string.text_senor_open_door_state_open));
                    AppContext.getInstance().bindService();
                } else {
                    isOpenDoorCheckedFlag = 0;
                    OpenDoorText
                            .setText(getString(R.string.text_senor_open_door_state_close));
                    AppContext.getInstance().unBind();
                }
                SharedPreferences sharedPreferences = getSharedPreferences(
                        "IsSensorOpenDoor", Activity.MODE_PRIVATE);
                openDoorEditor = sharedPreferences
                        .edit();
                openDoorEditor.putInt(
                        "IsSensorOpenDoor", isOpenDoorCheckedFlag);
                openDoorEditor.commit();
            }
        });

        mTButtonSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(bChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6268, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SharedPreferences spNotificationSetting = getSharedPreferences("PUSH_MSG", Activity.MODE_PRIVATE);
                // commit writes synchronously, so the value is saved before the listener returns.
                spNotificationSetting.edit().putBoolean("PUSH_MSG_SOUND_TAG", bChecked).commit();
            }
        });

        mTButtonVibrator.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(bChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6269, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SharedPreferences spNotificationSetting = getSharedPreferences("PUSH_MSG", Activity.MODE_PRIVATE);
                spNotificationSetting.edit().putBoolean("PUSH_MSG_VIBRATOR_TAG", bChecked).commit();
            }
        });

        layoutQuitApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6270, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The logout confirmation: the left button only closes the dialog, and the right
                // one runs the clean-up below.
                new CommonDialog.noIconBuilder(SettingActivity.this)
                        .setMessage("是否退出登录？")
                        .setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CommonDialog dialog) {
                                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 6273, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                            }
                        })
                        .setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CommonDialog dialog) {
                                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 6271, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The logout steps run in order inside one try block. An exception
                                // at any step skips the remaining steps, including the handler
                                // message that closes the screen, but the two refresh flags after
                                // the catch are still set.
                                try {
                                    dialog.dismiss();
                                    //注销家居
                                    HomeLinkSDKInit.DeInit();
                                    //清空云端session
                                    wv_login_out.loadUrl(loginOut);

                                    SpUtil spUtil = new SpUtil(activity);
                                    // The server logout is asynchronous, and only a successful
                                    // result is logged. The local clean-up below does not wait for
                                    // it, and the error callback does nothing.
                                    ApiClient.getInstance().logout(SettingActivity.this, new OkHttpJsonCallback() {
                                        @Override
                                        public void onJsonResponse(boolean isSuccess, JSONObject result, Request request, Response response) {
                                            if (PatchProxy.proxy(new Object[]{new Byte(isSuccess?(byte)1:(byte)0), result, request, response}, this, changeQuickRedirect, false, 6272, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            Log.e("=======", result.toString());
                                        }

                                        @Override
                                        public void onJsonError(boolean isFailure, Call call, Response response, Exception exception) {
                                        }
                                    });
                                    //清空原用户数据
                                    spUtil.setValue("token", "");
                                    spUtil.setValue("userType", "");
                                    spUtil.setValue("loginPhone", "");
                                    spUtil.setValue("contactId", "");
                                    spUtil.setValue("nichen", "");
                                    spUtil.setValue("projectName", "");
                                    spUtil.setValue("projectId", "");
                                    spUtil.setValue("sHeadImg", "");
                                    // Unlike the other keys, tenancyId is reset to
                                    // AppConfig.APP_TYPE rather than to an empty string.
                                    spUtil.setValue("tenancyId", AppConfig.APP_TYPE);
                                    spUtil.setValue("comPic", "");
                                    spUtil.setValue("isQy", "");
                                    spUtil.setValue("spirit_token", "");
                                    spUtil.setValue("spirit_refreshToken", "");
                                    spUtil.setValue("spirit_familyId", "");
                                    spUtil.setValue("spirit_userId", "");

                                    // Puts empty values for the four auth header names into the
                                    // OkHttpUtils common headers, so requests made after logout
                                    // carry blanks for them.
                                    HttpHeaders headers = new HttpHeaders();
                                    headers.put("token", "");
                                    headers.put("userId", "");
                                    headers.put("Authentication", "");
                                    headers.put("Authorization", "");
                                    OkHttpUtils.getInstance().addCommonHeaders(headers);
                                    CookieManager cookieManager = CookieManager.getInstance();
                                    // Removes every WebView cookie, so web pages opened later
                                    // start without the old session cookies.
                                    cookieManager.removeAllCookie();
                                    // Lets subscribers on the default EventBus react to the
                                    // logout.
                                    EventBus.getDefault().post(new LogoutEvent());
                                    // Closing is posted instead of called directly. The handler
                                    // runs it after this click returns, so clearDatas and the two
                                    // refresh flags below are already set when finish runs.
                                    Message msg = Message.obtain();
                                    msg.what = 2;
                                    handler.sendMessage(msg);

                                    RequestDatas.clearDatas();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Set whether or not the try block finished, so both fragments see
                                // isNeedRefresh as true after any logout attempt.
                                HomePageNewFragment.isNeedRefresh = true;
                                LifeFragment.isNeedRefresh = true;
                            }
                        })
                        .create();
            }
        });

        // Account cancellation does not log out here. Confirming only opens
        // LogOutAgreementActivity with a url extra and a title extra for the cancellation notice.
        layoutLogout.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6262, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            new CommonDialog.noIconBuilder(SettingActivity.this)
                    .setMessage("注销后，将不能使用生活缴费，一键开门，车闸通行等智慧物业功能")
                    .setRightButtonText("确定注销")
                    .setLeftButtonClickListener(dialog -> {
                        // This lambda does not use the activity, and its patch check passes null
                        // and true where the other checks pass this and false.
                        if (PatchProxy.proxy(new Object[]{dialog}, null, changeQuickRedirect, true, 6264, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    })
                    .setRightButtonClickListener(dialog -> {
                        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 6263, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Here this is the activity, because a lambda does not introduce its own
                        // this.
                        Intent intent = new Intent(this, LogOutAgreementActivity.class);
                        intent.putExtra("url", "https://m.property.example/home/mix/logout.html");
                        intent.putExtra("title","示例生活账户注销须知");
                        startActivity(intent);
                        dialog.dismiss();
                    })
                    .create();
        });
        // 投诉
        layoutComplaint.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6261, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                startActivity(new Intent(SettingActivity.this, PersonalInfoComplaintActivity.class));
            }
        }));

        layoutBind3rd.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6260, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                startActivity(new Intent(SettingActivity.this, List3rdActivity.class));
            }
        }));
    }

    private void getFileSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The size shown is the internal plus external cache size minus the entries that
            // clearCacheFolder keeps. Any exception leaves the old text in place.
            double iCacheSize = FileOperator.getSize(getCacheDir());
            double iExternalCacheSize = FileOperator.getSize(getExternalCacheDir());
            DecimalFormat df = new DecimalFormat("#.##");
            double aliHomeLinkCacheSize = getAliHomeLinkCacheSize();
            double result = iCacheSize + iExternalCacheSize;
            // Example: 12.3456 minus 0.5 gives 11.8456, which "#.##" formats as "11.85" and parses
            // back to 11.85. A whole 3.0 formats as "3", parses to 3.0 and is shown as "3.0MB".
            double showResult = Double.parseDouble(df.format(result-aliHomeLinkCacheSize));
            cache_size.setText((showResult)+"MB");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums the sizes of the top-level entries in the internal cache directory whose path contains
     * ocache or plugin_config, the same names that clearCacheFolder skips. Only this directory is
     * scanned, not the external cache.
     */
    private double getAliHomeLinkCacheSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6256, new Class[0], Double.TYPE);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }
        File rootFiles = getCacheDir();
        File[] files = rootFiles.listFiles();
        double aliHomeLinkCacheSize = 0;
        for (File file : files) {
            if (file.getPath().contains("ocache") || file.getPath().contains("plugin_config")) {
                aliHomeLinkCacheSize += FileOperator.getSize(file);
            }
        }
        return aliHomeLinkCacheSize;
    }

    /**
     * Built with the no-argument constructor while the activity is created, so it runs messages on
     * the UI thread. Message 1 comes from the cache-clearing thread and message 2 from logout; any
     * other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6274, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if(msg.what == 1){
                toast(getString(R.string.str_qingchuwancheng));
                getFileSize();
            }else if(msg.what == 2){
                // Removes the launcher badge count before the screen closes.
                ShortcutBadger.removeCount(SettingActivity.this);
                finish();
            }
        }
    };

    private void clearAppCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Using the current time as the cutoff makes every file modified before now eligible, so
        // the whole cache except the skipped entries is removed.
        clearCacheFolder(getCacheDir(),System.currentTimeMillis());
        clearCacheFolder(getExternalCacheDir(),System.currentTimeMillis());
    }
    /**
     * 清除缓存目录
     * @param dir 目录
     * @param numDays 当前系统时间，早于该时间修改的文件会被删除
     * @return 删除的文件数
     */
    private int clearCacheFolder(File dir, long numDays) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dir, new Long(numDays)}, this, changeQuickRedirect, false, 6258, new Class[]{File.class, Long.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int deletedFiles = 0;
        // A null or non-directory argument returns 0 without touching anything.
        if (dir!= null && dir.isDirectory()) {
            try {

                for (File child:dir.listFiles()) {
                    // The path is checked at every level of the recursion, so matching entries are
                    // skipped at any depth, along with everything inside them.
                    if(child.getPath().contains("ocache") || child.getPath().contains("plugin_config")){
                        Log.w("SettingActivity","DO NOT DELETE ALI CACHE FOR HOMELINK");
                        continue;
                    }
                    // Children are emptied first so that the delete below can also remove the
                    // directory itself, since a directory deletes only when it is empty. Example:
                    // cache/a/x.tmp adds 1 for x.tmp in the recursive call, then 1 for a, giving
                    // 2.
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    // A failed delete is simply not counted. An exception stops the loop for this
                    // directory but keeps the count reached so far.
                    if (child.lastModified() < numDays) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    private void checkSecurityMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PreferencesUtils sp = new PreferencesUtils(this,"security_mode_state");
        // 1001：旧安全模式，1002：新安全模式
        int securityMode = sp.getInt("security_mode_state",1001);
        if (1001 == securityMode){
            tvSecurityMode.setText(getString(R.string.text_security_old));
        }else if (1002 == securityMode){
            tvSecurityMode.setText(getString(R.string.text_security_new));
        }
    }
}
