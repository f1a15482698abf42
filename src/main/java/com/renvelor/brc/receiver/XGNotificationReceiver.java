/*
 * Handles Tencent XG push callbacks for shown and clicked notifications. When a notification is
 * shown, it sets or clears the launcher badge from extra.all and broadcasts red-dot updates for
 * some business types. It can also play a sound or vibrate, as saved preferences allow, and then
 * posts a receipt with backType "1". When a notification is clicked, it parses the custom content
 * and sends a user without a stored token to login. Otherwise it opens a screen chosen by
 * extra.bType, for some types clears unread counts through UnreadEventCallBack, and posts a
 * receipt with backType "2". The click handler stores mContext, and that callback later uses it to
 * update the badge.
 */
package com.renvelor.brc.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.AppManager;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.EventBus.NotificationClickedEvent;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.ui.category.ComplaintsPraiseEvaluateActivity;
import com.renvelor.brc.ui.category.JiadouRecordListActivity;
import com.renvelor.brc.ui.category.NewsDetailActivity;
import com.renvelor.brc.ui.category.QuestionNaireWebView;
import com.renvelor.brc.ui.category.RatingBarActivity;
import com.renvelor.brc.ui.management.PropertyPaymentActivity;
import com.renvelor.brc.ui.me.PackageWebView;
import com.renvelor.brc.util.EventTrack;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.ScoreToast;
import com.lzy.okhttputils.OkHttpUtils;
import com.peldelia.activity.GatewayActivity;
import com.peldelia.peepHoleJbCompat.PeepHoleJBCompat;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XGNotificationReceiver extends XGPushBaseReceiver {
    /**
     * Assigned only by toastScore.
     */
    private ScoreToast toast;
    public static final String LogTag = "XGPushReceiver";
    /**
     * 通知角标插件
     */
    private Context mContext;

    /**
     * Handles the reply to cancelUnreadEvent; only r equal to "0" is acted on, and failures are
     * ignored. It relies on mContext having been set by the click handler that issued the request.
     */
    private OkHttpJsonCallback UnreadEventCallBack = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject object, Request request, Response response) {
            String r = object.optString("r");
            if ("0".equals(r)) {
                JSONObject data = object.optJSONObject("data");

                Intent it = new Intent();
                // The home page listens for this action and gets the refreshed red-dot object as a
                // JSON string.
                it.putExtra("extra", data.optJSONObject("reddot").toString());
                it.setAction("com.renvelor.brc.updatehomepage.action");
                AppContext.getInstance().sendBroadcast(it);

                String all = data.optString("all");
                // For example all "3" puts 3 on the launcher badge, "0" removes the badge, and an
                // empty or missing value leaves it unchanged.
                if ("0".equals(all)) {
                    ShortcutBadger.removeCount(mContext);
                } else if (!"0".equals(all) && !"".equals(all)) {
                    // Any non-empty value other than "0" must be a decimal integer string, because
                    // parseInt is applied to it.
                    ShortcutBadger.applyCount(mContext, Integer.parseInt(all));
                }
            }
        }

        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
        }
    };

    /**
     * 通知被点击时的回调
     *
     * @param context 上下文
     * @param message 通知
     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        // Saved so that UnreadEventCallBack, which has no context argument, can update the badge
        // after the request returns.
        mContext = context;
        Log.v(LogTag, "推送点击 ：onNotifactionClickedResult");
        // Only action type 0 is handled; other action types fall through without navigation or
        // receipt.
        if (message.getActionType() == 0L) {
            //通知被点击
            String customContent = message.getCustomContent();
            Log.v(LogTag, "推送点击  customContent：" + customContent);
            if (customContent == null || customContent.length() == 0) {
                return;
            }
            // When the main tab activity is not registered in AppManager, as when the app starts
            // from the notification, event tracking is initialised before any screen opens.
            if (AppManager.getAppManager().getActivity("MainTabActivity") == null) {
                EventTrack.getInstance().initial();
            }

            try {
                JSONObject json = null;
                try {
                    // Content is first read as an object, then as an array whose first element is
                    // used. An empty array, a non-object element or a second parse failure returns
                    // early, so no receipt is sent.
                    json = new JSONObject(customContent);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        JSONArray array = new JSONArray(customContent);
                        if (array != null && array.length() > 0) {
                            json = (JSONObject) array.get(0);
                        } else {
                            return;
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
                if (!json.isNull("extra")) {
                    // The event is posted before the login check, so subscribers hear about the
                    // click even when the user is sent to login.
                    EventBus.getDefault().post(new NotificationClickedEvent());
                    String extra = json.getString("extra");
                    final SpUtil sp = new SpUtil(AppContext.getInstance());
                    if (StringUtils.isEmpty(sp.getStringValue("token"))) {//未登录状态，跳转到登录页
                        Intent it = new Intent();
                        it.putExtra("isToMain", true);
                        it.setClass(context, LoginActivity.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // This return also skips the pushId receipt below; the login screen starts
                        // 100 ms later through skip.
                        skip(context, it);
                        return;
                    }
                    JSONObject extraJson = new JSONObject(extra);
                    // bType is required, and a missing one throws JSONException into the outer
                    // catch, so no screen opens and no receipt is sent.
                    String pushType = extraJson.getString("bType");
                    if ("xqgg".equals(pushType)) {
                        // Builds a minimal News from bId and the stored contactId, because the
                        // detail screen loads the article from this URL rather than from a server
                        // lookup here.
                        News news = new News();
                        String bId = extraJson.getString("bId");
                        news.setId(bId);
                        StringBuilder url = new StringBuilder();
                        url.append("http://jcp.example/html/article/getArticleInfo");
                        url.append("?contentId=").append(bId);
                        url.append("&contactId=").append(sp.getStringValue("contactId"));
                        news.setUrl(url.toString());
                        news.setText("");
                        // The unread count is cleared before the screen opens; the reply arrives
                        // asynchronously in UnreadEventCallBack.
                        ApiClient.getInstance().cancelUnreadEvent(context, "xqgg", UnreadEventCallBack);
                        Intent data = new Intent(context, NewsDetailActivity.class);
                        data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        data.putExtra("curNews", news);
                        data.putExtra("title","1");
                        data.putExtra("Notify", "Notify");
                        context.startActivity(data);
                    } else if ("csds".equals(pushType)) {

                    } else if ("wycf".equals(pushType)) {
                        Intent it = new Intent(context, PropertyPaymentActivity.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.putExtra("notification", true);
                        //消息ID
                        it.putExtra("resouceId", extraJson.getString("bId"));
                        context.startActivity(it);
                        // Only the xqgg and wycf branches clear unread counts.
                        ApiClient.getInstance().cancelUnreadEvent(context, "wycf", UnreadEventCallBack);
                    } else if ("zxbx".equals(pushType)) {
                        // Each of these branches sets the same notification flag and passes bId as
                        // the message id; only the target screen differs.
                        Intent it = new Intent(context, RatingBarActivity.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.putExtra("notification", true);
                        //消息ID
                        it.putExtra("msgId", extraJson.getString("bId"));
                        context.startActivity(it);
                    } else if ("wyts".equals(pushType)) {
                        Intent it = new Intent(context, ComplaintsPraiseEvaluateActivity.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.putExtra("notification", true);
                        //消息ID
                        it.putExtra("msgId", extraJson.getString("bId"));
                        context.startActivity(it);
                    } else if ("kmhb".equals(pushType)) {
                        Intent it = new Intent(context, JiadouRecordListActivity.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.putExtra("notification", true);
                        //消息ID
                        it.putExtra("msgId", extraJson.getString("bId"));
                        context.startActivity(it);
                    } else if ("wjdc".equals(pushType)) {
                        Intent it = new Intent(context, QuestionNaireWebView.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.putExtra("notification", true);
                        //消息ID
                        it.putExtra("msgId", extraJson.getString("bId"));
                        context.startActivity(it);
                    } else if ("wdybnew".equals(pushType)) {
                        //推送一键包
                        Intent it = new Intent(context, PackageWebView.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.putExtra("notification", true);
                        //消息ID
                        it.putExtra("msgId", extraJson.getString("bId"));
                        context.startActivity(it);
                    }
                    //安防消息推送
                    else if ("jjaf".equals(pushType)) {

                        // The gateway screen receives the stored login phone and token directly,
                        // in addition to the message id.
                        Intent it = new Intent(context, GatewayActivity.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        it.putExtra("loginName", sp.getStringValue("loginPhone"));
                        it.putExtra("token", sp.getStringValue("token"));
                        it.putExtra("notification", true);
                        //消息ID
                        it.putExtra("msgId", extraJson.getString("bId"));
                        context.startActivity(it);
                    }
                    //猫眼消息
                    else if ("mygj".equals(pushType)) {
                        String phoneNumber = sp.getStringValue("loginPhone");
                        String token = sp.getStringValue("token");
                        // optString turns missing serials into empty strings, so the check below
                        // skips the screen instead of throwing.
                        String gateWaySn = extraJson.optString("gateWaySn");
                        String peepholeSn = extraJson.optString("peepholeSn");
                        // All four values must be non-empty; otherwise the click opens nothing.
                        if (!TextUtils.isEmpty(gateWaySn)&& !TextUtils.isEmpty(peepholeSn)&& !TextUtils.isEmpty(token)&& !TextUtils.isEmpty(phoneNumber)) {
                            PeepHoleJBCompat catCompat = new PeepHoleJBCompat(phoneNumber, token, gateWaySn, peepholeSn);
                            catCompat.toTargetActivity();
                        }
                    }
                }

                // The receipt is sent after routing, for every click that got this far, even when
                // bType matched no branch.
                if (!json.isNull("pushId")) {
                    //回执接口
                    noticeBack(json.getString("pushId"), "2");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知展示
     *
     * @param context          上下文
     * @param notifiShowedRlt 通知
     */
    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        Log.v(LogTag, "通知展示：onNotifactionShowedResult");
        String customContent = notifiShowedRlt.getCustomContent();
        if (customContent == null || customContent.length() == 0) {
            return;
        }
        Log.d(LogTag, "通知展示  customContent:" + customContent);
        try {
            // Unlike the click path, only object-form content is accepted; an array ends in the
            // JSONException catch with no receipt.
            JSONObject json = new JSONObject(customContent);
            if (!json.isNull("extra")) {
                String extra = json.getString("extra");
                JSONObject extraJson = new JSONObject(extra);

                // Here the badge comes straight from the push payload, while the click path takes
                // it from the unread reply.
                String all = extraJson.optString("all");
                if ("0".equals(all)) {
                    ShortcutBadger.removeCount(context);
                } else if (!"0".equals(all) && !"".equals(all)) {
                    ShortcutBadger.applyCount(context, Integer.parseInt(all));
                }

                String pushType = extraJson.getString("bType");
                if ("csds".equals(pushType)) {
                    System.out.println("csds extraJson:" + extraJson.toString());
                    // Sets a persistent red-dot flag so the "me" page can show it, and broadcasts
                    // the whole extra object to that page.
                    new SpUtil(context).setValue("mseeageReddot", true);

                    Intent it = new Intent();
                    it.putExtra("extra", extraJson.toString());
                    it.setAction("com.renvelor.brc.updatemepage.action");
                    context.sendBroadcast(it);
                } else if ("xqgg".equals(pushType) || "zxbx".equals(pushType)
                        || "txby".equals(pushType) || "wycf".equals(pushType)
                        || "wyts".equals(pushType)) {

                    Intent it = new Intent();
                    // These types must carry a reddot object; getJSONObject throws without one,
                    // which skips the sound, vibration and receipt.
                    it.putExtra("extra", extraJson.getJSONObject("reddot").toString());
                    it.setAction("com.renvelor.brc.updatehomepage.action");
                    context.sendBroadcast(it);
                }

                // Sound and vibration run only for pushes that carry an extra object.
                notice(context);
            }
            if (!json.isNull("pushId")) {
                //回执接口
                noticeBack(json.getString("pushId"), "1");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both preferences default to false, so a fresh install neither plays a sound nor vibrates;
     * synchronized keeps concurrent calls on one receiver from overlapping.
     */
    private synchronized void notice(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("PUSH_MSG", Context.MODE_PRIVATE);
        boolean allowSound = preferences.getBoolean("PUSH_MSG_SOUND_TAG", false);
        boolean allowVibrator = preferences.getBoolean("PUSH_MSG_VIBRATOR_TAG", false);

        if (allowSound) {
            playSound(context);
        }

        if (allowVibrator) {
            vibrator(context);
        }
    }

    /**
     * Created lazily and reused across calls on the same receiver instance.
     */
    private Ringtone mRingtone;

    public void playSound(Context context) {
        if (mRingtone == null) {
            // notification sound bundled as a raw resource
            String uriString = "android.resource://" + context
                    .getPackageName() + "/2131165187";
            // The URI is built once; later calls reuse the cached ringtone.
            final Uri uri = Uri.parse(uriString);
            mRingtone = RingtoneManager.getRingtone(context.getApplicationContext(), uri);
        }
        // A sound that is still playing is not restarted, so bursts of pushes do not stack sounds.
        if (!mRingtone.isPlaying()) {
            mRingtone.play();
        }
    }

    private Vibrator mVibrator;

    /**
     * Gets the vibrator service once and vibrates for 1000 ms, only on devices that report a
     * vibrator.
     */
    private void vibrator(Context context) {
        if (mVibrator == null) {
            mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (mVibrator.hasVibrator()) {
            mVibrator.vibrate(1000);
        }
    }

    /**
     * Posts a JSON receipt of pushId and backType ("1" shown, "2" clicked); the reply and any
     * error are ignored, so a failed receipt is not retried.
     */
    private void noticeBack(String pushId, String backType) {
        try {
            JSONObject params = new JSONObject();
            params.putOpt("pushId", pushId);
            params.putOpt("backType", backType);

            OkHttpUtils
                    .post("http://notice.example:8082/notice-webapp/notice/" + "noticeBack.do")
                    .tag(this)
                    .postJson(params.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject object, Request request, Response response) {

                        }

                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 信鸽SDK反注册的回调
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {

    }


    /**
     * 消息透传的回调
     *
     * @param context   上下文
     * @param message 消息内容介绍
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        Log.v(LogTag, "消息透传：onTextMessage");
        // Every pass-through message is shown to the user as a long toast with its raw custom
        // content.
        Toast.makeText(context, "收到推送消息了！！！" + message.getCustomContent(), Toast.LENGTH_LONG).show();
        try {

            JSONObject json = null;
            String customContent = message.getCustomContent();
            if (customContent == null || customContent.length() == 0) {
                return;
            }
            Log.v(LogTag, "消息透传   customContent：" + customContent);
            // The extra object is parsed but not used further; malformed content only reaches the
            // JSONException catch.
            json = new JSONObject(customContent);

            if (!json.isNull("extra")) {
                String extra = json.getString("extra");
                JSONObject extraJson = new JSONObject(extra);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置标签的回调
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param tagName   标签名
     */
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    /**
     * 删除标签的回调
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param tagName   标签名
     */
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {

    }

    /**
     * 注册结果
     *
     * @param context 上下文
     * @param errorCode 错误码。 0表示注册成功，为其他则注册错误
     * @param message 注册结果的具体信息信息
     */
    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        // Error code 0 means success; the new token is only logged and not stored here.
        if (errorCode == 0) {
            String token = message.getToken();
            Log.v(LogTag, "新的token:" + token);

        } else {
            Log.v(LogTag, "注册token失败" + "   errorCode：" + errorCode);
        }

    }

    /**
     * Starts the intent 100 ms later through a Handler on the current thread's looper instead of
     * starting it at once.
     */
    public void skip(final Context context, final Intent i) {
        Handler handler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                context.startActivity(i);
            }
        };
        handler.postDelayed(run, 100);
    }

    public void toastScore(Context context, String string) {
        // Null context or text is ignored; otherwise the created toast replaces the one held in
        // the field.
        if (context == null || string == null) {
            return;
        }
        toast = ScoreToast.MakeText(context, string, false);
        toast.show();
    }

}
