/*
 * Shows one alarm message and marks it read on the server. initData takes the Alarm and record id
 * from the launching Intent; with an Alarm it renders at once, otherwise queryData fetches it by
 * project id and record id. In both cases updateStatus then sends status 1 for that record id and
 * posts AlarmMsgRead on EventBus when the reply arrives. fillData picks one of two layouts
 * depending on whether the alarm has an image URL, and tapping the image opens it in a dialog.
 * onNewIntent swaps in the new Intent and reruns the whole flow.
 */
package com.renvelor.brc.ui.me.msg;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.EventBus.AlarmMsgRead;
import com.renvelor.brc.ui.BaseActivity3;
import com.renvelor.brc.ui.me.msg.data.Alarm;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PutRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmMessageDetailActivity extends BaseActivity3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.ll_type1)
    LinearLayout llType1;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.iv_capture_image)
    ImageView ivCaptureImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_capture_time)
    TextView tvCaptureTime;
    @BindView(R.id.tv_capture_site)
    TextView tvCaptureSite;
    @BindView(R.id.ll_type2)
    LinearLayout llType2;
    /**
     * Comes from the "data" extra or from the detail response; fillData and showImg both
     * dereference it.
     */
    private Alarm mAlarm;
    /**
     * Identifies the message for both the detail GET and the read-status PUT; taken from the "id"
     * extra, with the Alarm's own record id as fallback.
     */
    private String mRecordId;

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6669, new Class[0], void.class).isSupported) {
            return;
        }
        // getSerializableExtra yields null when there is no "data" extra, which routes the flow to
        // queryData.
        mAlarm = (Alarm) getIntent().getSerializableExtra("data");
        mRecordId = getIntent().getStringExtra("id");
        if (mAlarm != null) {
            fillData();
            // An explicit "id" extra wins over the Alarm's record id; only an empty or absent one
            // is replaced.
            if (TextUtils.isEmpty(mRecordId))
                mRecordId = mAlarm.getRecordId();
        } else {
            // Without an Alarm the content must be fetched using mRecordId from the "id" extra;
            // queryData returns at once and renders later in its callback.
            queryData();
        }
        // Runs right after queryData starts rather than after it finishes, so the read mark goes
        // out for the Intent's record id whether or not the detail fetch succeeds.
        updateStatus();
    }

    private void updateStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6670, new Class[0], void.class).isSupported) {
            return;
        }
        // Builds {"recordIds":[id],"status":1} with the id at index 0; if building throws, the
        // exception is printed and the request still goes out with whatever fields were added.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(0, mRecordId);
            jsonObject.putOpt("recordIds", jsonArray);
            jsonObject.putOpt("status", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        // Tagged with the activity, the same tag the detail GET uses; appKey and appSecret travel
        // as headers.
        PutRequest putRequest = OkHttpUtils.put("https://api.example/communitycenter/api/app/community/message")
                .tag(activity)
                .requestBody(body)
                .headers("appKey", "YOUR_APP_KEY")
                .headers("appSecret", "YOUR_APP_SECRET");
        putRequest.execute(new OkHttpJsonCallback() {
            // A failed read mark is ignored: no UI change and no event.
            @Override
            public void onJsonError(boolean isByNetwork, Call call, Response response, Exception e) {

            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject t, Request request, Response response) {
                if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), t, request, response}, this,
                        changeQuickRedirect, false, 6679,
                        new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, void.class).isSupported) {
                    return;
                }
                // Posted for every JSON reply regardless of its status field, so AlarmMsgRead
                // subscribers hear about the read once the server answers.
                EventBus.getDefault().post(new AlarmMsgRead());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public int getCurrentTitle() {
        return R.string.message_detail;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 6671, new Class[]{Intent.class},
                void.class).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent has to come before initData, because initData reads getIntent(); otherwise the
        // old extras would be reused.
        setIntent(intent);
        initData();
    }

    @Override
    public void queryData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6672, new Class[0], void.class).isSupported) {
            return;
        }
        // The loading page stays up until one of the callbacks calls loadCompleted.
        showLoadingPage();
        // The project id is read from SpUtil storage under "projectId" and sent with the record id
        // as query parameters.
        String project = new SpUtil(this).getStringValue("projectId");
        GetRequest request = OkHttpUtils.get("https://api.example/communitycenter/api/app/community/detail")
                .tag(activity)
                .params("projectId", project)
                .params("recordId", mRecordId)
                .headers("appKey", "YOUR_APP_KEY")
                .headers("appSecret", "YOUR_APP_SECRET");
        request.execute(new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isByNetwork, Call call, Response response, Exception e) {
                if (PatchProxy.proxy(new Object[]{new Byte(isByNetwork ? (byte) 1 : (byte) 0), call, response, e}, this,
                        changeQuickRedirect, false, 6680,
                        new Class[]{boolean.class, Call.class, Response.class, Exception.class}, void.class).isSupported) {
                    return;
                }
                // A network or parse failure ends loading and shows the failure page.
                loadCompleted();
                showLoadFailedPage();
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject t, Request request, Response response) {
                if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), t, request, response}, this,
                        changeQuickRedirect, false, 6681,
                        new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, void.class).isSupported) {
                    return;
                }
                loadCompleted();
                try {
                    // Only status 200 renders the alarm; any other status ends loading without
                    // switching to either the success or the failure page.
                    int status = t.optInt("status");
                    if (status == 200) {
                        JSONObject data = t.optJSONObject("data");
                        // The "data" object is turned back into text and parsed by Gson into
                        // Alarm; if "data" is missing, optJSONObject returns null, toString
                        // throws, and the catch shows the failure page.
                        mAlarm = new Gson().fromJson(data.toString(), new TypeToken<Alarm>() {
                        }.getType());
                        fillData();
                        showLoadSuccessPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadFailedPage();
                }
            }
        });
    }

    private void fillData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6673, new Class[0], void.class).isSupported) {
            return;
        }
        // A null or empty image URL selects the text layout llType1; otherwise the capture layout
        // llType2 with photo, person and device is shown. Exactly one of the two is visible.
        if (TextUtils.isEmpty(mAlarm.getImageUrl())) {
            llType1.setVisibility(View.VISIBLE);
            llType2.setVisibility(View.GONE);
            tvTitle.setText(mAlarm.getBtype());
            tvDes.setText(mAlarm.getDescription());
            String date = "";
            try {
                // SimpleDateFormat.format accepts a Number and treats it as milliseconds since the
                // epoch; any exception while converting or formatting leaves date empty, so the
                // time view shows nothing.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                date = simpleDateFormat.format(Long.valueOf(mAlarm.getMsgTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvTime.setText(date);
        } else {
            llType1.setVisibility(View.GONE);
            llType2.setVisibility(View.VISIBLE);
            tvTitle1.setText(mAlarm.getBtype());
            tvName.setText(mAlarm.getPersonName());
            String date = "";
            try {
                // The capture layout formats the same value with a different pattern that puts
                // year, month and day markers before the time, with no space between.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
                date = simpleDateFormat.format(Long.valueOf(mAlarm.getMsgTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvCaptureTime.setText(date);
            tvCaptureSite.setText(mAlarm.getDeviceName());
            // Glide loads the image asynchronously and ties the request to this activity.
            Glide.with(this)
                    .load(mAlarm.getImageUrl())
                    .into(ivCaptureImage);
        }
    }

    @OnClick(R.id.iv_capture_image)
    public void showImg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6674, new Class[0], void.class).isSupported) {
            return;
        }
        // A new dialog is built on every tap; it has no title and closes on back or on a touch
        // outside.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        // The content is set on the window after show(), so it replaces the layout the alert puts
        // there while being shown; the transparent background (color 0) leaves only the dialog
        // layout's own drawing visible.
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.dialog_capture_image);
        ImageView ivImage = (ImageView) window.findViewById(R.id.iv_image);
        Glide.with(this)
                .load(mAlarm.getImageUrl())
                .into(ivImage);
        // The close icon dismisses this particular dialog instance.
        window.findViewById(R.id.iv_close).setOnClickListener((View v) -> {
            if (PatchProxy.proxy(new Object[]{dialog, v}, null, changeQuickRedirect, true, 6675,
                    new Class[]{AlertDialog.class, View.class}, void.class).isSupported) {
                return;
            }
            dialog.dismiss();
        });

    }
}
