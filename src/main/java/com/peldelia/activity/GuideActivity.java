/*
 * Splash screen that decides where startup goes. A token extra shuts down the network clients,
 * resets login state and upserts the user row. A restart bundle is forwarded straight to
 * LoginActivity. Otherwise an asynchronous version check runs alongside enterHome, which opens
 * StartActivity once whenever the installed version code differs from the saved one, or else posts
 * a delayed message that MyHandler turns into a LoginActivity launch. onDestroy empties that
 * handler's queue, so the delayed launch never fires after destruction.
 */
package com.peldelia.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.bean.SzUser;
import com.peldelia.network.GatewayNettyClient;
import com.peldelia.network.RemoteNettyClient;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GuideActivity extends BaseActivity {
    /**
     * Static subclass holding the activity weakly, so a delayed message waiting in the queue does
     * not keep a finished activity reachable.
     */
    private final Handler mHandler = new MyHandler(this);
    /**
     * Filled by checkUpdate from the server JSON; -1 and null mark fields that are absent or JSON
     * null.
     */
    private int versionCode = -1;
    private String versionName = null;
    private String apkUrl = null;
    private String md5 = null;
    private String content = null;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, hence ahead of
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // When an existing task is brought forward, finishing at once returns the user to the
        // screen they left instead of replaying the splash.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splush);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String userToken = getIntent().getStringExtra("userToken");
        // A token extra means new credentials handed in from outside: both socket clients are shut
        // down and cached login and per-activity state cleared before the credentials are stored.
        if(userToken!=null){
            GatewayNettyClient.getInstance().uninit();
            RemoteNettyClient.getInstance().uninit();
            ((AppContext) getApplicationContext()).resetLogin();
            BaseActivity.getStateMap().clear();
            try {
                JSONObject tokenResponse = new JSONObject(userToken);
                String phoneNum = tokenResponse.getString("moblePhone");
                String token = tokenResponse.getString("token");
                config.setMoblePhone(phoneNum);
                config.setSzToken(token);
                // Upsert by phone number: no row (or an empty phone) inserts a new SzUser with the
                // token, while an existing row only has its token column rewritten, e.g. a stored
                // phone with an old token keeps its other columns and gets just the new token.
                SzUser szUser = db.selector(SzUser.class).where("phoneNum","=",phoneNum)
                        .findFirst();
                if(szUser==null||szUser.getPhoneNum().equals("")){
                    szUser = new SzUser();
                    szUser.setPhoneNum(phoneNum);
                    szUser.setToken(token);
                    db.saveBindingId(szUser);
                }else{
                    WhereBuilder whereBuilder = WhereBuilder.b();
                    whereBuilder.and("phoneNum","=",phoneNum);
                    db.update(SzUser.class,whereBuilder,new KeyValue("token",token));
                }
            } catch (JSONException | DbException e) {
                e.printStackTrace();
            }
        }
        Bundle restartBundle=getIntent().getBundleExtra("restartBundle");
        // A restart bundle skips the update check and version routing entirely and is passed
        // unchanged to LoginActivity.
        if(restartBundle==null){
            checkUpdate();
            enterHome();
        }else {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, LoginActivity.class));
            intent.putExtra("restartBundle",restartBundle);
            startActivity(intent);
            finish();
        }
    }

    public void checkUpdate() {
        RequestParams params = new RequestParams("http://203.0.113.10:2234/g/peldelia/upgrade/android/version.json");
        // The request is asynchronous, so enterHome runs before any reply arrives; onError,
        // onCancelled and onFinished do nothing, so a failed check never blocks startup.
        x.http().get(params, new Callback.CommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject versionInfo) {
                if (versionInfo != null) {
                    try {
                        versionCode = versionInfo.isNull("versionCode") ? -1 : versionInfo
                                .getInt("versionCode");
                        versionName = versionInfo.isNull("versionName") ? null : versionInfo
                                .getString("versionName");
                        apkUrl = versionInfo.isNull("url") ? null : versionInfo.getString("url");
                        md5 = versionInfo.isNull("md5") ? null : versionInfo.getString("md5");
                        content = versionInfo.isNull("content") ? null : versionInfo
                                .getString("content");
                        // Only a strictly newer server code triggers the notice, e.g. server 14
                        // against installed 13 posts message 200 carrying the four fields under
                        // matching keys, 1.5 s later, to handler rather than mHandler.
                        if (versionCode > getCurrentAppVersionCode()) {
                            //版本过低

                            Message msg = new Message();
                            msg.what = 200;
                            Bundle bundle = new Bundle();
                            bundle.putString("versionName", versionName);
                            bundle.putString("apkUrl", apkUrl);
                            bundle.putString("md5", md5);
                            bundle.putString("content", content);

                            msg.setData(bundle);
                            handler.sendMessageDelayed(msg, 1500);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void enterHome() {
        // A stored code that differs from the installed one means first launch after install or
        // upgrade, e.g. stored 12 and installed 13 saves 13 and shows StartActivity, and the next
        // launch finds 13 and goes to login after one second.
        int lastVersionCode = sp.getInt("versionCode");
        if (getCurrentAppVersionCode() != lastVersionCode) {
            sp.putInt("versionCode", getCurrentAppVersionCode());
            Intent startActivity = new Intent(this, StartActivity.class);
            startActivity(startActivity);
            finishActivity();
        } else {
            // Message 0 is the one MyHandler turns into the LoginActivity launch.
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending message 0 so a destroyed activity never launches LoginActivity
        // afterwards.
        mHandler.removeCallbacksAndMessages(null);
        setContentView(R.layout.view_null);
        super.onDestroy();
    }

    private static class MyHandler extends Handler {

        private final WeakReference<GuideActivity> mActivity;
        public MyHandler(GuideActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only code 0 is acted on here; any other code just reaches the base Handler.
            if (msg.what == 0) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(mActivity.get(), LoginActivity.class));
                mActivity.get().startActivity(intent);
                mActivity.get().finish();
            }
            super.handleMessage(msg);
        }
    }
}
