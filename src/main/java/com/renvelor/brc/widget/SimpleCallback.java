/*
 * Base JSON response handler that turns the server's result code into one of three outcomes:
 * handing the data to a subclass through doExtra, showing an error, or logging in again and
 * resending the same request. retryNum counts responses since the last public async call. An
 * expired session triggers login, which writes the new token into this request's URL or JSON body
 * and resends the request through mHandler. The resend skips this class's async override, so the
 * counter is not reset and only one automatic re-login happens per request.
 */
package com.renvelor.brc.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.util.SpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SimpleCallback extends AjaxCallback{
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String LOG_TAG = "SimpleCallback";
    private static final int REQUEST_NETWORK = 1;
    /**
     * Starts at 2 and drops by one on every JSON response, so only the first expired-session
     * response can trigger a re-login.
     */
    private int retryNum = 2;

    private AQuery aquery;
    private ProgressDialog progress;

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        if(PatchProxy.proxy(new Object[]{url, object, status}, this, changeQuickRedirect, false, 8143, new Class[]{String.class, Object.class, AjaxStatus.class}, Void.TYPE).isSupported) return;

        // Casts the result to JSONObject, so responses must be requested as JSON or the cast
        // throws.
        callback(url, (JSONObject)object, status);
    }

    public void callback(String url, JSONObject json, AjaxStatus status) {
        if(PatchProxy.proxy(new Object[]{url, json, status}, this, changeQuickRedirect, false, 8138, new Class[]{String.class, JSONObject.class, AjaxStatus.class}, Void.TYPE).isSupported) return;

        // Example: a first response with r="2" leaves retryNum at 1 and logs in again. The resent
        // request's response brings it to 0, so a second r="2" shows the program-error toast
        // instead.
        --retryNum;
        if(status.getCode() == 200) {
            // r="2" is treated as an expired session that needs a new login, using the login phone
            // and password saved in preferences.
            if("2".equals(json.optString("r"))) {
                SpUtil spUtil = new SpUtil(applicationContext);
                String username = spUtil.getStringValue("loginPhone");
                String pass = spUtil.getStringValue("loginPass");
                // 此类用户不自动重新登录
                String userType=spUtil.getStringValue("userType");
                String IsBus=spUtil.getStringValue("IsBus");
                // For this user type the method returns here, so there is no re-login, no doExtra
                // and no message.
                if(("4".equals(userType))&&("1".equals(IsBus))) return;

                if(retryNum > 0)login(username, pass);
                else Toast.makeText(applicationContext, R.string.program_error, Toast.LENGTH_LONG).show();
            }else {
                // r="1" shows the server's m field. A failure from the login endpoint itself opens
                // the login page and skips doExtra, while a failure from any other URL still
                // reaches doExtra.
                if("1".equals(json.optString("r"))) {
                    Toast.makeText(applicationContext, json.optString("m"), Toast.LENGTH_LONG).show();
                    if("https://api.example/api/customer/userLogin".equals(url)) {
                        gotoLoginPage();
                        return;
                    }
                }
                doExtra(json);
            }
        }else {
            // For a non-200 status, the library's "network error" message is replaced by a
            // localized string, and any other message is shown as it is.
            String errInfo = status.getMessage();
            if(errInfo.equals("network error")) {
                Toast.makeText(applicationContext, R.string.network_error, Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(applicationContext, errInfo, Toast.LENGTH_LONG).show();
            }
            Log.e(LOG_TAG, status.getMessage());
        }
    }

    /** 重新发送请求并重置retryNum */
    @Override
    public void async(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8139, new Class[]{Context.class}, Void.TYPE).isSupported) return;

        // After queuing, the counter is reset so that each new public call gets a fresh re-login
        // allowance.
        super.async(context);
        retryNum = 2;
    }

    private void login(String username, String password) {
        if(PatchProxy.proxy(new Object[]{username, password}, this, changeQuickRedirect, false, 8140, new Class[]{String.class, String.class}, Void.TYPE).isSupported) return;

        Log.e(LOG_TAG, "login ...");
        // Posts the saved credentials as fields l and p, plus a client identifier under a, with a
        // progress dialog shown during the request.
        aquery = new AQuery(applicationContext);
        JSONObject object = new JSONObject();
        try{
            object.put("l", username);
            object.put("p", password);
            object.putOpt("a", "Android-SampleApp-20151105-2.4");
            progress = new ProgressDialog(applicationContext);
            progress.setMessage("Loading data...");
            aquery.progress(progress).post("https://api.example/api/customer/userLogin", object, String.class, new AjaxCallback<String>(){
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                 public void callback(String url, String object, AjaxStatus status) {
                    if(PatchProxy.proxy(new Object[]{url, object, status}, this, changeQuickRedirect, false, 8147, new Class[]{String.class, String.class, AjaxStatus.class}, Void.TYPE).isSupported) return;

                    if(status.getCode() == 200) {
                        try {
                            JSONObject result = new JSONObject(object);
                            // r="0" means the login succeeded. The new token T is written into the
                            // pending request, the credentials are added to the result before it
                            // is saved locally, and the resend is posted to mHandler. Any other
                            // code sends the user to the login page.
                            if("0".equals(result.optString("r"))) {
                                fixRequestParam(result.optString("T"));
                                result.put("phoneNum", username);
                                result.put("pwd", password);
                                LoginActivity.updateLocalDataByUser(applicationContext, result);
                                mHandler.sendEmptyMessage(REQUEST_NETWORK);
                            }else {
                                Toast.makeText(applicationContext, R.string.goto_login, Toast.LENGTH_LONG).show();
                                gotoLoginPage();
                            }
                        }catch(JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        Log.e(LOG_TAG, status.getMessage());
                    }
                }
            });
        }catch(JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * this callback, and that thread must have one.
     */
    private Handler mHandler = new Handler(){
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if(PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8146, new Class[]{Message.class}, Void.TYPE).isSupported) return;

            if(msg.what == REQUEST_NETWORK) {
                // Calls AjaxCallback.async directly rather than this class's override, so retryNum
                // keeps its decremented value for the resent request.
                SimpleCallback.super.async(applicationContext);
            }
        }
    };

    private void fixRequestParam(String token) {
        if(PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 8141, new Class[]{String.class}, Void.TYPE).isSupported) return;

        // When the token is in the URL, the value after token= up to the next & is replaced.
        // Example: a?token=old&x=1 becomes a?token=new&x=1; with no & after it, everything after
        // token= is replaced.
        String url = getUrl();
        int index = url.indexOf("token=");
        if(index >= 0) {
            index += 6;
            String prevStr = url.substring(0, index);
            String postStr = url.substring(index);
            index = postStr.indexOf("&");
            if(index == -1) {
                url(prevStr + token);
            }else {
                url(prevStr + token + postStr.substring(index));
            }
        }else {
            // Otherwise the token is in the JSON request body. The first line of the entity is
            // read, its T field is set to the new token, and a new UTF-8 entity replaces the old
            // one. Errors, such as a missing entity, are only logged and leave the request
            // unchanged.
            StringEntity entity = (StringEntity)getParam("%entity");
            try{
                BufferedReader br = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"));
                String paramStr = br.readLine();
                br.close();
                JSONObject object = new JSONObject(paramStr);
                if(object.optString("T") != null) {
                    try {
                        object.put("T", token);
                        param("%entity", new StringEntity(object.toString(), "UTF-8"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void gotoLoginPage() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8142, new Class[0], Void.TYPE).isSupported) return;

        Intent intent = new Intent(applicationContext, LoginActivity.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        applicationContext.startActivity(intent);
    }

    /** 请求返回后处理结果数据 */
    public abstract void doExtra(JSONObject object);
}
