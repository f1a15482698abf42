/*
 * Turns JPush notification events into app navigation, with the receipt, badge and call-screen
 * work that goes with them. Opening a notification runs `gotoPage`, which reads the extras JSON
 * (an object, or the first element of an array). If there is no stored token, `gotoPage` sends the
 * user to login. Otherwise it routes on `extra.bType` to an activity, then posts an "opened"
 * receipt when a `pushId` is present. A notification that arrives with `bType` "DB" goes to
 * `gotoYingshiCallActivity`, which starts the call screen once the camera SDK is initialised; the
 * open path can do the same unless `HouseFragment.isCateyeCallOn` is already set. `mContext` is
 * shared state: `onNotifyMessageOpened` sets it and `UnreadEventCallBack` reads it to update the
 * launcher badge.
 */
package com.renvelor.brc.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.belsalin.iot.iot_library.cat.activity.YingshiCateyeCallActivity;
import com.belsalin.iot.iot_library.cat.bean.CateyeBean;
import com.belsalin.iot.iot_library.cat.bean.DeviceBean;
import com.belsalin.iot.iot_library.ezviz.SdkInitTool;
import com.belsalin.iot.iot_library.fragment.HouseFragment;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.AppManager;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.module.haikang.talk.activity.VideoTalkActivity;
import com.renvelor.brc.module.shop.ShopDetailsWebViewActivity;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.ui.boundhouse.HouseAddActivity;
import com.renvelor.brc.ui.category.ComplaintsPraiseEvaluateActivity;
import com.renvelor.brc.ui.category.EmptyWebView;
import com.renvelor.brc.ui.category.JiadouRecordListActivity;
import com.renvelor.brc.ui.category.NewsDetailActivity;
import com.renvelor.brc.ui.category.QuestionNaireWebView;
import com.renvelor.brc.ui.category.RatingBarActivity;
import com.renvelor.brc.ui.management.PropertyPaymentActivity;
import com.renvelor.brc.ui.me.PackageWebView;
import com.renvelor.brc.ui.me.msg.AlarmMessageDetailActivity;
import com.renvelor.brc.util.EventTrack;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.peldelia.activity.GatewayActivity;
import com.peldelia.peepHoleJbCompat.PeepHoleJBCompat;

import java.util.List;
import java.util.stream.Collectors;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JPush SDK calls these overrides. Only open, arrival and tag/alias results do real work; most
 * other callbacks only log.
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";
    /**
     * Set only in `onNotifyMessageOpened`, so it holds the context of the most recently opened
     * notification. `UnreadEventCallBack` uses it for badge calls.
     */
    private Context mContext;
    /**
     * Passed to `cancelUnreadEvent` for the "xqgg" and "wycf" routes. A successful reply refreshes
     * the home page red dots by broadcast and updates the app icon badge.
     */
    private OkHttpJsonCallback UnreadEventCallBack = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean arrayJson,JSONObject dataObject,Request request, Response response) {
            // Only a result field "r" of "0" is acted on. Any other result, like any network
            // error, leaves the red dots and badge as they were.
            if("0".equals(dataObject.optString("r"))){
                JSONObject data=dataObject.optJSONObject("data");
                Intent intent=new Intent();
                // The `reddot` object is sent as a JSON string under "extra", so whoever listens
                // for the update action must parse it again.
                intent.putExtra("extra", data.optJSONObject("reddot").toString());
                intent.setAction("com.renvelor.brc.updatehomepage.action");
                AppContext.getInstance().sendBroadcast(intent);
                String all=data.optString("all");
                // "all" of "0" clears the badge, and a value such as "5" sets the badge to 5. An
                // empty or missing "all" (`optString` gives "") leaves the badge untouched.
                if("0".equals(all)){
                    ShortcutBadger.removeCount(mContext);
                }else if(!"0".equals(all)&&!"".equals(all)){
                    ShortcutBadger.applyCount(mContext,Integer.parseInt(all));
                }
            }
        }

        // Failures are dropped silently; the badge and home page keep their previous state.
        @Override
        public void onJsonError(boolean isData2Cache,Call call,Response response, Exception e) {

        }
    };

    /**
     * Custom (in-app) messages are logged and passed to `processCustomMessage`, whose body is
     * empty, so they have no further effect.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        processCustomMessage(context, customMessage);
    }

    /**
     * The context is stored before routing so that the badge update in `UnreadEventCallBack`,
     * which arrives later, has a context to use.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        mContext = context;
        gotoPage(context, notificationMessage.notificationExtras);
    }

    /**
     * Routes a tapped notification. It parses the extras, checks login, opens the page for the
     * `bType`, and finally sends the open receipt.
     */
    private void gotoPage(Context context, String notificationExtras) {
        Log.e(TAG, "[gotoPage] " + notificationExtras);
        // With no extras, nothing opens and no receipt is sent.
        if (TextUtils.isEmpty(notificationExtras)) {
            return;
        }
        // When `MainTabActivity` is not in the `AppManager` stack (for example, the app was
        // launched by tapping the notification), event tracking is set up first.
        if(AppManager.getAppManager().getActivity("MainTabActivity")==null){
            EventTrack.getInstance().initial();
        }
        try {
            JSONObject json = null;
            // The extras may be either a JSON object or an array. The object form is tried first,
            // and the array form only if that fails.
            try {
                json = new JSONObject(notificationExtras);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    JSONArray jsonArray = new JSONArray(notificationExtras);
                    // An empty array ends routing with no receipt.
                    if (jsonArray.length() <= 0) {
                        return;
                    }
                    // If the first element is not an object, the cast fails inside this inner try,
                    // so the catch below logs it and returns.
                    json = (JSONObject) jsonArray.get(0);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
            }

            // `isNull` is true both for a missing key and for JSON null. In either case routing is
            // skipped, but the `pushId` receipt below still runs.
            if (!json.isNull("extra")) {

                String extra = json.optString("extra");
                SpUtil spUtil = new SpUtil(AppContext.getInstance());
                // With no stored token, login opens with `isToMain` set, after a short delay
                // through `skip`. The early return means no receipt is sent.
                if(TextUtils.isEmpty(spUtil.getStringValue("token"))){
                    Intent intent=new Intent();
                    intent.putExtra("isToMain",true);
                    intent.setClass(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    skip(context,intent);
                    return;
                }else{
                    String bType = null;
                    JSONObject jb = null;
                    try {
                        // `optString` gives the text of "extra" whether it was a nested object or
                        // a string holding JSON, so both forms parse here. Bad JSON returns before
                        // the receipt.
                        jb = new JSONObject(extra);
                        // A missing `bType` becomes "", which matches no branch. Nothing opens,
                        // but the receipt is still sent.
                        bType = jb.optString("bType");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Each branch pulls the fields it needs with `getString`. A missing field
                    // throws `JSONException`, which the outer catch logs, so that branch opens
                    // nothing and no receipt is sent.
                    if("xqgg".equals(bType)){
                        News news =new News();
                        // `bId` serves both as the news id and as the `contentId` in the article
                        // URL, together with the stored `contactId`. Title and text are left
                        // blank.
                        String bId = jb.getString("bId");
                        news.setId(bId);
                        news.setUrl("https://portal.property.example/html/article/getArticleInfo?contentId=" + bId + "&contactId=" + spUtil.getStringValue("contactId"));
                        news.setText("");
                        news.setTitle("");
                        // The unread count is cleared before the page opens. The reply comes back
                        // asynchronously to `UnreadEventCallBack`.
                        ApiClient.getInstance().cancelUnreadEvent(context,"xqgg", UnreadEventCallBack);
                        Intent intent = new Intent(context, NewsDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("curNews", news);
                        intent.putExtra("title", "1");//标题
                        intent.putExtra("Notify", "Notify");
                        context.startActivity(intent);
                    }else if("csds".equals(bType)){
                        // 该类型不做跳转
                    }else if("wycf".equals(bType)){
                        // `bId` is passed under the key "resouceId", spelled as the target
                        // activity must read it.
                        String bId = jb.getString("bId");
                        Intent intent = new Intent(context, PropertyPaymentActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("notification", true);
                        intent.putExtra("resouceId", bId);
                        context.startActivity(intent);
                        // Here the unread count is cleared after the activity is started, the
                        // reverse of the "xqgg" order.
                        ApiClient.getInstance().cancelUnreadEvent(context,"wycf", UnreadEventCallBack);
                    }else if("zxbx".equals(bType)){
                        // The "zxbx", "wyts", "kmhb", "wjdc" and "wdybnew" branches share one
                        // shape: `bId` goes as "msgId" with "notification" true, and only the
                        // target activity differs.
                        String bId = jb.getString("bId");
                        Intent intent = new Intent(context, RatingBarActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("notification", true);
                        intent.putExtra("msgId", bId);
                        context.startActivity(intent);
                    }else if("wyts".equals(bType)){
                        String bId = jb.getString("bId");
                        Intent intent = new Intent(context, ComplaintsPraiseEvaluateActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("notification", true);
                        intent.putExtra("msgId", bId);
                        context.startActivity(intent);

                    }else if("kmhb".equals(bType)){
                        String bId = jb.getString("bId");
                        Intent intent = new Intent(context, JiadouRecordListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("notification", true);
                        intent.putExtra("msgId", bId);
                        context.startActivity(intent);
                    }else if("wjdc".equals(bType)){
                        String bId = jb.getString("bId");
                        Intent intent = new Intent(context, QuestionNaireWebView.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("notification", true);
                        intent.putExtra("msgId", bId);
                        context.startActivity(intent);
                    }else if("wdybnew".equals(bType)){
                        String bId = jb.getString("bId");
                        Intent intent = new Intent(context, PackageWebView.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("notification", true);
                        intent.putExtra("msgId", bId);
                        context.startActivity(intent);
                    }
                    else if("jjaf".equals(bType)){
                        // Besides `bId`, the gateway screen receives the stored login phone and
                        // token.
                        Intent intent = new Intent(context, GatewayActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("loginName", spUtil.getStringValue("loginPhone"));
                        intent.putExtra("token", spUtil.getStringValue("token"));
                        intent.putExtra("notification", true);
                        intent.putExtra("msgId", jb.getString("bId"));
                        context.startActivity(intent);
                    }else if("mygj".equals(bType)){
                        // The peephole screen opens only if gateway serial, peephole serial, token
                        // and login phone are all non-empty; if any is empty, the tap does
                        // nothing.
                        String loginPhone = spUtil.getStringValue("loginPhone");
                        String token = spUtil.getStringValue("token");
                        String gateWaySn = jb.optString("gateWaySn");
                        String peepholeSn=jb.optString("peepholeSn");
                        if(!TextUtils.isEmpty(gateWaySn)&&!TextUtils.isEmpty(peepholeSn)
                                &&!TextUtils.isEmpty(token)&&!TextUtils.isEmpty(loginPhone)){
                            new PeepHoleJBCompat(loginPhone,token,gateWaySn,peepholeSn).toTargetActivity();
                        }
                    }else if("cyys".equals(bType)){
                        // The target page needs a server-signed URL, so this route first makes an
                        // asynchronous request; see `getChunyuLogin`.
                        getChunyuLogin(context);
                    }else if("VGC".equals(bType)){
                        // This route reads "recordId" instead of "bId". It uses SINGLE_TOP rather
                        // than CLEAR_TOP and starts from the application context.
                        String recordId=jb.getString("recordId");
                        Intent intent = new Intent(context, AlarmMessageDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("id",recordId); // 获取的是从极光推过来的对应的id
                        AppContext.getInstance().startActivity(intent);
                    }else if("SHJSC".equals(bType)){
                        // The "url" field is passed under the key "msgId".
                        Intent intent = new Intent(context, ShopDetailsWebViewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("msgId", jb.getString("url"));
                        context.startActivity(intent);
                    } else if("DB".equals(bType)){// 海康猫眼极光的逻辑
                        // "extra" is parsed again with fastjson because `gotoYingshiCallActivity`
                        // takes a fastjson object. The false flag means no screen opens if a call
                        // is already marked on.
                        com.alibaba.fastjson.JSONObject callingDate=JSON.parseObject(extra);
                        gotoYingshiCallActivity(callingDate,false);
                    } else if("fwbd".equals(bType)){
                        // Passes both `bId` and the "type" field; a missing "type" throws like a
                        // missing `bId`.
                        Intent intent = new Intent(context, HouseAddActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("notification", true);
                        intent.putExtra("msgId", jb.getString("bId"));
                        intent.putExtra("queryType", jb.getString("type"));
                        context.startActivity(intent);
                    } else if("hkksdj".equals(bType)){
                        // The whole extra object is handed over as a JSON string under "data".
                        Intent intent = new Intent(context, VideoTalkActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("data", jb.toString());
                        context.startActivity(intent);
                    }
                }
            }
            // The receipt with type "2" is sent after routing. It is also sent when "extra" was
            // absent, but not after any early return or `JSONException`.
            if (!json.isNull("pushId")) {
                noticeBack(json.getString("pushId"), "2");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the activity 100 ms later through a `Handler` bound to the calling thread's `Looper`,
     * so that thread must have one.
     */
    public void skip(final Context context, final Intent intent){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        },100);
    }



    /**
     * Requests a token pair from the API. On HTTP 200 with code "0" and a non-empty sign and time,
     * it opens a web page whose login URL carries those values. Every other outcome opens nothing.
     */
    public void getChunyuLogin(final Context context){
        ApiClient.getInstance().getChunyuToken(context, new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean arrayJson, JSONObject jsonObject, Request request, Response response) {
                if (response.code() == 200&&jsonObject!=null) {
                    try {
                        // A reply without "code" or "data" throws `JSONException`, which is only
                        // logged.
                        if("0".equals(jsonObject.getString("code"))){
                            JSONObject data = jsonObject.getJSONObject("data");
                            String sign=data.optString("sign");
                            String time=data.optString("time");
                            SpUtil spUtil = new SpUtil(AppContext.getInstance());
                            if(!TextUtils.isEmpty(sign)&&!TextUtils.isEmpty(time)){
                                // The query string combines the stored `contactId` as `user_id`,
                                // the returned time as `atime`, and the returned sign.
                                String url="http://developer.chunyuyisheng.com/cooperation/wap/login/?user_id="+spUtil.getStringValue("contactId")
                                        +"&atime="+time+"&partner=PARTNER_ID&sign="+sign;
                                Intent intent = new Intent(context, EmptyWebView.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("title", "春雨医生");//标题
                                intent.putExtra("url", url);//html地址
                                context.startActivity(intent);
                            }
                        }else if("1".equals(jsonObject.getString("code"))){

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network errors are ignored, so the tap simply opens nothing.
            @Override
            public void onJsonError(boolean isData2Cache,Call call, Response response, Exception e) {
            }
        });

    }

    /**
     * 通知回执
     *  @param pushId 极光消息返回的id
     * @param backType 回执类型，2表示已打开
     */
    private void noticeBack(String pushId,String backType){
        // Posts `{pushId, backType}` as a JSON body. The request is tagged with this receiver, and
        // its reply, success or error, is ignored.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("pushId", pushId);
            jsonObject.putOpt("backType", backType);
            OkHttpUtils.post("https://push.property.example/pushservice-webapp/notice/noticeBack.do")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonResponse(boolean arrayJson, JSONObject jsonObject, Request request, Response response) {
                        }
                        @Override
                        public void onJsonError(boolean isData2Cache,Call call, Response response, Exception e) {
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reads the action extra of the tapped notification button. Known values and unknown values
     * are only logged; no page is opened.
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // The three known values differ only in their log line.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    /**
     * Checks arriving notifications for an incoming call. If extras (an object, or the first
     * element of a non-empty array) contain an "extra" object with `bType` "DB", the call screen
     * is started without waiting for a tap.
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
        if(!TextUtils.isEmpty(message.notificationExtras)){
            Object parsed = JSON.parse(message.notificationExtras);
            // An empty array is left as an array, so the check below gives null and nothing
            // happens.
            if(parsed instanceof com.alibaba.fastjson.JSONArray && !((com.alibaba.fastjson.JSONArray) parsed).isEmpty()){
                parsed = ((com.alibaba.fastjson.JSONArray) parsed).get(0);
            }
            // Any parsed value that is not an object, such as a string or a number, ends handling
            // here.
            com.alibaba.fastjson.JSONObject jsonObject= parsed instanceof com.alibaba.fastjson.JSONObject ? (com.alibaba.fastjson.JSONObject) parsed : null;
            if(jsonObject!=null){
                com.alibaba.fastjson.JSONObject callingDate =jsonObject.getJSONObject("extra");
                if(callingDate!=null){
                    L.i("extra==="+callingDate);
                    if("DB".equals(callingDate.getString("bType"))) {//猫眼来电
                        // The true flag forces the call screen even when
                        // `HouseFragment.isCateyeCallOn` is already set.
                        gotoYingshiCallActivity(callingDate,true);
                    }
                }
            }
        }
    }

    /**
     * Starts the incoming-call screen after camera SDK initialisation succeeds, but only for a
     * device the user owns.
     */
    private void gotoYingshiCallActivity(com.alibaba.fastjson.JSONObject extra,boolean isRevceiverReflesh){
        // Example: the arrival path passes true and always proceeds. The open path passes false
        // and proceeds only while no call is marked on.
        if(isRevceiverReflesh || !HouseFragment.isCateyeCallOn){//是否强制启动
            SdkInitTool.getInstance().initSdk(JiaBaoUtils.getAppInstance(), new OnCommonCallBack() {
                @Override
                public void onSuccess() {
                    String deviceId = extra.getString("deviceId");
                    // Owned device ids come from the `iotId` of each entry in
                    // `RequestDatas.getYingshiCateye()`. An unknown `deviceId` opens nothing and
                    // leaves the flag unchanged.
                    List<String> deviceIds = RequestDatas.getYingshiCateye().stream().map(DeviceBean::getIotId).collect(Collectors.toList());
                    if (deviceIds.contains(deviceId)) {
                        CateyeBean cateyeBean = new CateyeBean();
                        cateyeBean.setVerifyCode(extra.getString("code"));
                        cateyeBean.setNick(extra.getString("nickName"));
                        cateyeBean.setDeviceId(deviceId);
                        cateyeBean.setProductKey("ysmy");
                        // The flag is set before the activity starts, so later non-forced attempts
                        // for the same call are skipped.
                        HouseFragment.isCateyeCallOn = true;
                        // Without an application instance, the flag is still set but no screen
                        // opens.
                        if (JiaBaoUtils.getAppInstance() != null) {
                            Intent intent = new Intent(JiaBaoUtils.getAppInstance(), YingshiCateyeCallActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("cateyeBean", cateyeBean);
                            intent.putExtra("callingId", extra.getString("callingId"));
                            JiaBaoUtils.getAppInstance().startActivity(intent);
                        }
                    }
                }

                // An SDK init failure is ignored, so no call screen appears.
                @Override
                public void onFailed(Exception e) {

                }
            });
        }
    }

    /**
     * Dismissal, registration, connection and command events are only logged.
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    /**
     * Tag, tag-check, alias and mobile-number results are each handed to `TagAliasOperatorHelper`
     * before the superclass handling.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    /**
     * The superclass check runs first, and then the result is logged.
     */
    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    /**
     * Empty, so custom messages from `onMessage` do nothing beyond being logged.
     */
    private void processCustomMessage(Context context, CustomMessage message) {
    }

}
