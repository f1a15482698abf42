/*
 * Runs the phone-and-password login screen and the WeChat and QQ logins that start from it. A
 * login tap checks the fields and the network, then calls LoginUtil.login; on success openMainPage
 * calls LoginUtil.loginHomeLink, then updateStatus raises refresh flags, posts a LoginEvent,
 * starts MainTabActivity or skips it, and closes the screen. A third-party result reaches auth3rd.
 * Its Login3rd callbacks either post a Login3rdEvent, which onEvent turns into the same
 * openMainPage path, or send the user to bind a phone or choose among several accounts. The static
 * helpers turn a login JSON response into SharedPreferences entries, OkHttpUtils common headers
 * and a downloaded logo file, and they share the static logoFilePath with the download code.
 */
package com.renvelor.brc.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.community.BrcApplication;
import com.belsalin.community.event.Login3rdEvent;
import com.belsalin.community.event.LoginEvent;
import com.belsalin.community.utils.Constants;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.AppManager;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.EventBus.Auth3rdResult;
import com.renvelor.brc.bean.LoginBean;
import com.renvelor.brc.module.third.BindPhoneActivity;
import com.renvelor.brc.module.third.Login3rdActivity;
import com.renvelor.brc.module.third.MultiAccountActivity;
import com.renvelor.brc.module.third.Util.Login3rd;
import com.renvelor.brc.ui.life.LifeFragment;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.DataCleanManager;
import com.renvelor.brc.util.InitUtil;
import com.renvelor.brc.util.LoginUtil;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpHeaders;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralveTro.ui.OkoDoorActivity;
import com.peldelia.network.SafeCheck;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses members that are not declared here and so come from Login3rdActivity or its ancestors:
 * showLoading, hideLoading, toast, activity, spUtil, processAuthorizeWechat and
 * processAuthorizeQQ; auth3rd overrides a hook of that base.
 */
public class LoginActivity extends Login3rdActivity {

    /**
     * REGIST_CODE and FIND_PWD each serve twice: as the TYPE_KEY extra that sets RegistActivity's
     * mode, and as the request code. onActivityResult matches them against the result code, so
     * RegistActivity must finish with the same number, e.g. 22 after registering.
     */
    public static final int REGIST_CODE = 22;
    public static final int FIND_PWD = 33;
    public static final int RELOGIN = 55;
    public static final int REST_PWD = 44;
    public static final String TYPE_KEY = "requestType";
    private boolean isToMain = false;
    /**
     * When true, leaving through the close button or the back key does not start MainTabActivity,
     * even if AppManager has none.
     */
    private boolean isShare = false;

    private WebView wv_login;
    private WebView csds_wv_login;
    /**
     * Set to the raw phone text on every login tap, before validation, so it can hold an empty
     * string.
     */
    private String loginName;
    private String csdsUrl;

    private EditText loginPhone;
    private View phone_line;
    private ImageView clear_login_phone;

    private EditText password;
    private View password_line;
    private CheckBox hide_or_show_passworld;

    private Button btnLogin;
    private TextView btnRegist;

    private TextView mViewBacPwd;
    private ImageView close;
    private TextView mTvWechat;
    private TextView mTvQQ;

    protected static final int ALERT = 0;
    protected static final int SKIP = 1;

    private String loginIn = "http://mall.example/Mobile/Client/LoginPhone";
    /**
     * Every method below first hands its arguments to PatchProxy.proxy along with this static
     * field. When isSupported comes back true, a patch has already run in the method's place and
     * the body is skipped; methods that return a value hand back proxy.result instead. Each
     * anonymous class declares its own field of the same name for its own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Comes from the keep extra; when true, a successful login only finishes this screen and
     * neither starts MainTabActivity nor sets RESULT_OK.
     */
    private boolean mKeepStatus = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2538, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The layout must be set before initViews, because its findViewById calls would otherwise
        // find nothing; initBaseFolder then prepares folders and the database.
        setContentView(R.layout.login_activity);
        initViews();
        initBaseFolder();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Built in code rather than taken from the layout; JavaScript is enabled, and wide
        // viewport with overview mode scales pages to fit the view's width.
        wv_login = new WebView(this);
        wv_login.getSettings().setJavaScriptEnabled(true);
        wv_login.getSettings().setUseWideViewPort(true);
        wv_login.getSettings().setLoadWithOverviewMode(true);
        wv_login.getSettings().setDefaultTextEncodingName("UTF-8");
        wv_login.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 2558, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return (boolean) proxy.result;
                }
                // Loading the URL in the same view and returning true keeps every followed link
                // inside this WebView instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

        });

        // Set up the same way as wv_login, with its own client that also keeps navigation inside
        // the view.
        csds_wv_login = new WebView(this);
        csds_wv_login.getSettings().setJavaScriptEnabled(true);
        csds_wv_login.getSettings().setUseWideViewPort(true);
        csds_wv_login.getSettings().setLoadWithOverviewMode(true);
        csds_wv_login.getSettings().setDefaultTextEncodingName("UTF-8");
        csds_wv_login.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 2569, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return (boolean) proxy.result;
                }
                view.loadUrl(url);
                return true;
            }

        });

        close = (ImageView) findViewById(R.id.close);
        loginPhone = (EditText) findViewById(R.id.login_phone);
        password = (EditText) findViewById(R.id.login_password);

        phone_line = findViewById(R.id.phone_line);
        password_line = findViewById(R.id.password_line);
        clear_login_phone = (ImageView) findViewById(R.id.clear_login_phone);
        hide_or_show_passworld = (CheckBox) findViewById(R.id.hide_or_show_passworld);

        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnRegist = (TextView) findViewById(R.id.btnRegist);
        mViewBacPwd = (TextView) findViewById(R.id.back_pwd);
        mTvWechat = (TextView) findViewById(R.id.tv_wechat);
        mTvQQ = (TextView) findViewById(R.id.tv_qq);

        // Launch options; an absent extra leaves the flag false and csdsUrl null.
        Intent data = getIntent();
        if (data != null) {
            isToMain = data.getBooleanExtra("isToMain", false);
            csdsUrl = data.getStringExtra("url");
            isShare = data.getBooleanExtra("isShare", false);
            mKeepStatus = data.getBooleanExtra("keep",false);
        }

        close.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2570, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Starts MainTabActivity first when AppManager has no activity registered under
                // that name, unless this is a share flow, then finishes with the wipe-up exit
                // animation; onKeyDown repeats this logic for the back key.
                if (AppManager.getAppManager().getActivity("MainTabActivity") == null && !isShare) {
                    Intent intent = new Intent(LoginActivity.this, MainTabActivity.class);
                    startActivity(intent);
                }
                LoginActivity.this.finish();
                overridePendingTransition(0, R.anim.wipeup_out);
            }
        });

        loginPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte((byte) (hasFocus ? 1 : 0))}, this, changeQuickRedirect, false, 2571, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The underline under the phone field takes the highlight colour while the field
                // has focus and the neutral colour otherwise; the password field below follows the
                // same rule.
                if (hasFocus) {
                    phone_line.setBackgroundColor(Color.parseColor("#2BB2C1"));
                } else {
                    phone_line.setBackgroundColor(Color.parseColor("#dfdfdf"));
                }
            }
        });
        loginPhone.requestFocus();
        loginPhone.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 2572, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The clear icon shows only while the phone field holds text; GONE also removes
                // its space from the layout.
                if (charSequence.length() > 0) {
                    clear_login_phone.setVisibility(View.VISIBLE);
                } else {
                    clear_login_phone.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte((byte) (hasFocus ? 1 : 0))}, this, changeQuickRedirect, false, 2573, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    password_line.setBackgroundColor(Color.parseColor("#2BB2C1"));
                } else {
                    password_line.setBackgroundColor(Color.parseColor("#dfdfdf"));
                }
            }
        });

        clear_login_phone.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2574, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                loginPhone.setText("");
                loginPhone.requestFocus();
            }
        });

        hide_or_show_passworld.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte((byte) (isChecked ? 1 : 0))}, this, changeQuickRedirect, false, 2575, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Swapping the transformation moves the cursor, so it is put back after the last
                // character; an empty field needs no move.
                if (!TextUtils.isEmpty(password.getText())) {
                    password.setSelection(password.getText().length());
                }
            }
        });

        mViewBacPwd.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2576, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Forgot-password reuses RegistActivity in FIND_PWD mode and passes the trimmed
                // phone as data; onActivityResult fills in the phone that comes back.
                Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
                intent.putExtra(TYPE_KEY, FIND_PWD);
                intent.putExtra("data", loginPhone.getText().toString().trim());
                startActivityForResult(intent, FIND_PWD);
            }
        });

        btnRegist.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2559, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Register mode; on return, onActivityResult fills both phone and password from
                // the result.
                Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
                intent.putExtra(TYPE_KEY, REGIST_CODE);
                startActivityForResult(intent, REGIST_CODE);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2560, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Checks run in this order: empty phone, empty password, then network. Each
                // failure shows a toast and sends no request, and the first two also move focus to
                // the field that failed. The keyboard is hidden before the network check.
                String phone = loginPhone.getText().toString();
                String pass = password.getText().toString();

                loginName = phone;

                if (StringUtils.isEmpty(phone)) {
                    toast(getString(R.string.input_user_name));
                    loginPhone.requestFocus();
                    return;
                }

                if (StringUtils.isEmpty(pass)) {
                    toast(getString(R.string.input_password));
                    password.requestFocus();
                    return;
                }

                // 隐藏输入法
                AppUtils.hideSoftInputMethod(LoginActivity.this, password);

                if (!AppUtils.checkNet(activity)) {
                    toast(getString(R.string.str_network_unline_info));
                    return;
                }

                // Loading is shown only after every check passes, and both callbacks hide it, so
                // no path leaves it showing.
                showLoading();
                LoginUtil.login(LoginActivity.this, phone, pass, new LoginUtil.ILoginListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void loginSucceed() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2561, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                        // Success continues through openMainPage, which updates app state and
                        // closes this screen; failure only shows the message and leaves the form
                        // as typed.
                        openMainPage();
                    }

                    @Override
                    public void loginFailed(int statusCode, String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), message}, this, changeQuickRedirect, false, 2562, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                        toast(message);
                    }
                });
            }
        });

        //微信登录
        mTvWechat.setOnClickListener(view -> {
            // Inside a lambda, this is LoginActivity, so the guard uses the activity's own static
            // changeQuickRedirect.
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2556, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // processAuthorizeWechat and processAuthorizeQQ are inherited from the base activity
            // and start the third-party authorization.
            processAuthorizeWechat();
        });
        //qq登录
        mTvQQ.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2555, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            processAuthorizeQQ();
        });
        // 如果以前登陆过， 直接初始化登陆的phone
        String preloginName = new SpUtil(this).getStringValue("preloginName");
        // A stored preloginName fills the phone field and moves focus to the password, replacing
        // the earlier focus request; with nothing stored, the phone field keeps focus.
        if (!TextUtils.isEmpty(preloginName)) {
            // 如果存在以前登陆的手机号
            loginPhone.setText(preloginName);
            password.requestFocus();
        } else {
            loginPhone.requestFocus();
        }
    }

    /**
     * 登陆成功，跳转到主页
     */
    private void openMainPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shared by password login and by third-party login through onEvent; loginHomeLink
        // receives the value stored under loginPhone in spUtil and an empty second argument.
        LoginUtil.loginHomeLink(spUtil.getStringValue("loginPhone"), "");
        updateStatus();
        // The finish() inside updateStatus does not stop this method, so the door info update
        // still runs after the screen is told to close.
        LoginUtil.updateDoorsInfo();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    /**
     * 处理前台传过来的注册数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode, so any result whose code is 22 or 33 is
        // handled; both branches read extras from data, which must therefore be present with those
        // codes.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2542, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);


        switch (resultCode) {
            case REGIST_CODE:
                String phone = data.getStringExtra("phone");
                String password = data.getStringExtra("password");
                loginPhone.setText(phone);
                // this.password is the EditText field; the local password above is the string from
                // the result and shadows it.
                this.password.setText(password);
                break;
            case FIND_PWD:
                String phone2 = data.getStringExtra("phone");
                loginPhone.setText(phone2);
                break;

            default:
                break;
        }
    }

    /**
     * Receives, on the main thread, the Login3rdEvent that auth3rd posts; saveInfo stores the user
     * before openMainPage runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Login3rdEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2543, new Class[]{Login3rdEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        //保存用户信息到本地
        LoginUtil.saveInfo(event);
        openMainPage();
    }

    private void updateStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing sIsNeedGetDoorInfo and raising the static refresh flags tell the main screens
        // to reload on their next check; LoginEvent reaches any EventBus subscribers.
        MainTabActivity.sIsNeedGetDoorInfo = false;
        EventBus.getDefault().post(new LoginEvent());
        //更新首页数据
        HomePageNewFragment.isNeedRefresh = true;
        LifeFragment.isNeedRefresh = true;
        //更新朋友圈数据
        Constants.LinliCircleFragment_REFRESH = true;
        // 更新门禁
        OkoDoorActivity.queryAgainReset();
        //更新是否有安全监测
        SafeCheck.getInstance().check();
        // Only this branch sets RESULT_OK, so when mKeepStatus is true the caller gets the default
        // RESULT_CANCELED; token_expired_login is set to true on the MainTabActivity start.
        if (!mKeepStatus) {
            Intent intent = new Intent(LoginActivity.this, MainTabActivity.class);
            intent.putExtra("token_expired_login", true);
            setResult(RESULT_OK);
            startActivity(intent);
        }
        // The screen closes in both cases, with the same wipe-up animation as the close button.
        LoginActivity.this.finish();
        overridePendingTransition(0, R.anim.wipeup_out);
    }

    /**
     * 保存解析后的数据
     */
    public static void SaveParameters(Context context, String json) throws JSONException {
        // Stores the whole JSON string under DoorData in the private DoorConfig preferences,
        // replacing any earlier value; commit writes synchronously on the calling thread.
        if (PatchProxy.proxy(new Object[]{context, json}, null, changeQuickRedirect, true, 2545, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences sharedPre = context.getSharedPreferences("DoorConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putString("DoorData", json);
        editor.commit();
    }

    // 更新信息中的数据
    public static void updateLocalDataByUser(Context context, JSONObject jsondata) {
        // Turns a login response into preferences, HTTP headers and the logo file. token, data and
        // data.userType are read with throwing getters, so if any is missing, the JSONException is
        // caught at the end before headers or preferences change. Every other field uses optString
        // and becomes an empty string when absent.
        if (PatchProxy.proxy(new Object[]{context, jsondata}, null, changeQuickRedirect, true, 2546, new Class[]{Context.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String token = jsondata.getString("token");

            String phoneNum = jsondata.optString("phoneNum");
            String pwd = jsondata.optString("pwd");
            String isBus = jsondata.optString("isBus");
            JSONObject model = jsondata.getJSONObject("data");
            // The local names cross over here: contactMobilePhone holds userType, projectId holds
            // resourceId, resourceId holds projectId, PMSName holds projectName and projectName
            // holds resourceName. The preference keys written below still match the JSON keys; for
            // example, the model's resourceId value is stored under resourceId.
            String contactMobilePhone = model.getString("userType");
            String contactName = model.optString("name");
            String projectId = model.optString("resourceId");
            String contactNickname = model.optString("nichen");
            String balanceId = model.optString("balanceId");
            String resourceId = model.optString("projectId");
            String PMSName = model.optString("projectName");
            String projectName = model.optString("resourceName");
            String contactid = model.optString("contactId");
            String tenancyId = model.optString("tenancyId");
            String sHeadImg = model.optString("sHeadImg");
            // 设置参数到OkHttpUtils中
            HttpHeaders headers = new HttpHeaders();
            headers.put("token", token);
            headers.put("userId", contactid);
            OkHttpUtils.getInstance().addCommonHeaders(headers);
            // logo
            final String comPic = model.optString("comPic");
            final String id = model.optString("isQy");
            // logoFilePath is static and is read only when the thread runs, so a second call
            // before the download starts changes which URL is fetched.
            logoFilePath = comPic;
            // Only a response with isQy exactly "1" and a non-empty comPic downloads the logo, off
            // the main thread; otherwise any logo.png saved earlier is deleted.
            if ("1".equals(id) && !comPic.equals("")) {
                Thread thread = new Thread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2563, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            // Download, decode and save exceptions are caught and printed on this
                            // thread, so none reaches the caller.
                            InputStream imageStream = getImageStream(logoFilePath);
                            Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                            saveFile(bitmap, "logo.png");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            } else {
                // Same path that saveFile writes to, so the delete removes a logo saved by an
                // earlier login.
                File file = new File("/data/data/" + AppContext.getInstance().getPackageName() + "/files/logo.png");
                if (file.exists()) {
                    file.delete();
                }
            }

            // The full data object goes to DoorConfig before the Token preferences are written.
            SaveParameters(context, model.toString());

            SharedPreferences sharedPre = context.getSharedPreferences("Token", Context.MODE_PRIVATE);
            String cacheContactNickname = sharedPre.getString("userType", "");
            // userType decides whether the account changed. For example, cached 1 and new 2 delete
            // the home, life and steward cache files, while an equal or empty new userType keeps
            // them. cacheContactNickname holds the cached userType.
            if (!StringUtils.isEmpty(contactMobilePhone) && !contactMobilePhone.equals(cacheContactNickname)) {
                // 表示用户发生了变化，要清理缓存
                DataCleanManager.deleteFileByFileName(context, "HomeInfo.data");
                DataCleanManager.deleteFileByFileName(context, "LifeInfo.data");
                DataCleanManager.deleteFileByFileName(context, "StewardInfo.data");
            }
            SharedPreferences.Editor edit = sharedPre.edit();
            edit.putString("token", token);

            // The in-memory token is updated right away, before commit persists the same value.
            AppContext.sToken = token;

            // name is stored under loginName, phoneNum under loginPhone, pwd under loginPass and
            // isBus under IsBus; the other keys keep their JSON names.
            edit.putString("userType", contactMobilePhone);
            edit.putString("loginName", contactName);
            edit.putString("balanceId", balanceId);
            edit.putString("tenancyId", tenancyId);
            edit.putString("nichen", contactNickname);

            edit.putString("projectId", resourceId);
            edit.putString("contactId", contactid);
            edit.putString("projectName", PMSName);
            edit.putString("resourceName", projectName);
            edit.putString("sHeadImg", sHeadImg);
            edit.putString("comPic", comPic);
            edit.putString("isQy", id);
            // phoneNum and pwd are written only when non-empty, so a response without them keeps
            // the values from an earlier login.
            if (!StringUtils.isEmpty(phoneNum) && !StringUtils.isEmpty(phoneNum))
                edit.putString("loginPhone", phoneNum);
            if (!StringUtils.isEmpty(pwd) && !StringUtils.isEmpty(pwd))
                edit.putString("loginPass", pwd);
            edit.putString("resourceId", projectId);
            edit.putString("IsBus", isBus);
            edit.commit();

            // Runs after the synchronous commit, so the Token preferences already hold this
            // response.
            BrcApplication.setUserInfo(AppContext.getInstance());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化基础文件夹目录
     */
    private void initBaseFolder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2547, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Folders are created first, then the database.
        InitUtil.createDbFolder(this);
        InitUtil.createImageCacheFolder(this);
        InitUtil.createDb(this);
    }

    private boolean hasNetwork() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2548, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi or mobile counts when connected or still connecting; the non-short-circuit |
        // evaluates both lookups before the test.
        boolean wifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        boolean internet = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
        if (wifi | internet) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends a GET to path with a 5 second connect timeout and returns the whole body through
     * readStream, or null when the status is not 200; getInputStream is called before the status
     * is checked.
     */
    public byte[] getImage(String path) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 2549, new Class[]{String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        InputStream inStream = conn.getInputStream();
        if (conn.getResponseCode() == 200) {
            return readStream(inStream);
        }
        return null;
    }

    /**
     * Sends the same request as getImage but checks the status first, and returns the open stream
     * or null for any code other than 200; the caller must close the returned stream.
     */
    public static InputStream getImageStream(String path) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 2550, new Class[]{String.class}, InputStream.class);
        if (proxy.isSupported) {
            return (InputStream) proxy.result;
        }
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        return null;
    }

    /**
     * Copies the stream in chunks of up to 1024 bytes until read returns -1; for example, 2500
     * bytes that arrive whole come in reads of 1024, 1024 and 452. Both streams are closed only
     * after the loop ends.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inStream}, null, changeQuickRedirect, true, 2551, new Class[]{InputStream.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    private static String logoFilePath;
    /**
     * Does the same download-and-save work as the thread in updateLocalDataByUser, reading
     * logoFilePath when it runs.
     */
    private static Runnable connectNet = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2564, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
                InputStream imageStream = getImageStream(logoFilePath);
                Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                saveFile(bitmap, "logo.png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Writes into the files folder under the app's package path; mkdir creates only that last
     * folder. FileOutputStream replaces an existing file of the same name, and because PNG is
     * lossless, the quality value 100 has no effect.
     */
    public static void saveFile(Bitmap bm, String fileName) throws IOException {
        if (PatchProxy.proxy(new Object[]{bm, fileName}, null, changeQuickRedirect, true, 2552, new Class[]{Bitmap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String dirPath = "/data/data/" + AppContext.getInstance().getPackageName() + "/files/";
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(dirPath + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
        bos.flush();
        bos.close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 2553, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Back mirrors the close button and returns true, which consumes the key so the default
        // back handling does not run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppManager.getAppManager().getActivity("MainTabActivity") == null && !isShare) {
                Intent intent = new Intent(LoginActivity.this, MainTabActivity.class);
                startActivity(intent);
            }
            LoginActivity.this.finish();
            overridePendingTransition(0, R.anim.wipeup_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void auth3rd(final Auth3rdResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2554, new Class[]{Auth3rdResult.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading();

        Login3rd.login3rd(this, result, new Login3rd.ILoginListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void loginSucceed(LoginBean body, Response rsp) {
                if (PatchProxy.proxy(new Object[]{body, rsp}, this, changeQuickRedirect, false, 2565, new Class[]{LoginBean.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                // Saving and navigation are left to onEvent, which handles this event on the main
                // thread; the event carries two empty strings as its last arguments.
                EventBus.getDefault().post(new Login3rdEvent(body, rsp, "", ""));
            }

            @Override
            public void bindPhone() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2566, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                // Passes the Auth3rdResult on to BindPhoneActivity as the data extra.
                Intent intent = new Intent(activity, BindPhoneActivity.class);
                intent.putExtra("data", result);
                startActivity(intent);
            }

            @Override
            public void multiPhone(LoginBean body, Response rsp, List<String> phoneList) {
                if (PatchProxy.proxy(new Object[]{body, rsp, phoneList}, this, changeQuickRedirect, false, 2567, new Class[]{LoginBean.class, Response.class, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                // 设置参数到OkHttpUtils中
                HttpHeaders headers = new HttpHeaders();
                headers.put("token", body.getData().getToken());
                List<String> authenticationHeaders = rsp.headers().values("Authentication");
                List<String> authorizationHeaders = rsp.headers().values("Authorization");

                if (authenticationHeaders != null && authenticationHeaders.size() > 0) {
                    String authenticationHeader = authenticationHeaders.get(0);
                    headers.put("Authentication", authenticationHeader);
                }
                if (authorizationHeaders != null && authorizationHeaders.size() > 0) {
                    String authorizationHeader = authorizationHeaders.get(0);
                    headers.put("Authorization", authorizationHeader);
                }
                OkHttpUtils.getInstance().addCommonHeaders(headers);

                // More than one phone opens MultiAccountActivity to pick from the list; a null,
                // empty or single-entry list falls back to bindPhone, e.g. [a, b] opens the
                // chooser and [a] goes to binding. The cast requires phoneList to be an ArrayList
                // at runtime.
                if (phoneList != null && phoneList.size() > 1) {
                    Intent intent = new Intent(activity, MultiAccountActivity.class);
                    intent.putExtra("data", result);
                    intent.putExtra("phone", (ArrayList<String>) phoneList);
                    startActivity(intent);
                } else {
                    // Calls this listener's own bindPhone, which hides loading again and opens
                    // BindPhoneActivity with the same result.
                    bindPhone();
                }

            }

            @Override
            public void err(String error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2568, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                // Only the error text is shown; the form keeps what the user entered.
                toast(error);
            }
        });
    }

}
