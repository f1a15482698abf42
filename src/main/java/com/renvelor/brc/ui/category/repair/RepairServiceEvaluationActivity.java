/*
 * Collects a customer's rating of a repair service on three star bars plus an optional text
 * suggestion, or, for an order in state "50", shows the stored ratings without letting them
 * change. onCreate calls initView, initListener and initData in that order, because the later two
 * use the views the first looks up. initData reads the order and customer details from intent
 * extras and picks the mode. The read-only mode calls getEvaluation to fetch scores, while the
 * editable mode waits for the submit button, which runs submitSuggest. A successful submit sets
 * RESULT_OK and finishes, which makes RepairOrderActivity reload its lists. Both requests post
 * JSON and treat a response field "r" of 0 as success.
 */
package com.renvelor.brc.ui.category.repair;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class RepairServiceEvaluationActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String currentStatus;
    private String customerId;
    private String customerName;
    private TextView hit_message;
    private String repairId;
    private View return_btn;
    private RatingBar service_attitude;
    private RatingBar service_quality;
    private RatingBar service_speed;
    private Button submit_suggest;
    private EditText suggest;
    private TextView suggest_length;
    private RelativeLayout suggest_rl;
    /**
     * Starts as "1", but initData always overwrites it with the serviceType extra, which is null
     * when the extra is absent. JSONObject.putOpt then leaves the key out of both requests.
     */
    private String mServiceType = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the proxy handles onCreate, the whole setup is skipped, including super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4573, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_service_evaluation);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.return_btn = findViewById(R.id.return_btn);
        this.hit_message = (TextView) findViewById(R.id.hit_message);
        this.service_speed = (RatingBar) findViewById(R.id.service_speed);
        this.service_quality = (RatingBar) findViewById(R.id.service_quality);
        this.service_attitude = (RatingBar) findViewById(R.id.service_attitude);
        this.suggest_rl = (RelativeLayout) findViewById(R.id.suggest_rl);
        this.suggest = (EditText) findViewById(R.id.suggest);
        this.suggest_length = (TextView) findViewById(R.id.suggest_length);
        this.submit_suggest = (Button) findViewById(R.id.submit_suggest);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.return_btn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4580, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RepairServiceEvaluationActivity.this.finish();
            }
        });
        this.suggest.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 4581, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The counter is refreshed on every edit; for example, 37 characters shows
                // "37/500". It only displays the count.
                RepairServiceEvaluationActivity.this.suggest_length.setText(s.length() + "/500");
                // When the box is emptied, the prompt text is set again as the hint, which Android
                // shows only while the field is empty.
                if (s.length() == 0) {
                    RepairServiceEvaluationActivity.this.suggest.setHint("有请输入问题的描述，以便我们准确定位，尽快为您处理。");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Tapping submit only starts the checks in submitSuggest; a request is sent only if all
        // three bars are non-zero.
        this.submit_suggest.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4582, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RepairServiceEvaluationActivity.this.submitSuggest();
            }
        });
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each getStringExtra returns null for a missing extra, and these values are sent
        // unchecked in the requests below.
        this.repairId = getIntent().getStringExtra("repairId");
        this.currentStatus = getIntent().getStringExtra("state");
        this.customerId = getIntent().getStringExtra("customerId");
        this.customerName = getIntent().getStringExtra("customerName");
        this.mServiceType = getIntent().getStringExtra("serviceType");
        // In state "50" the evaluation is only shown read-only
        if ("50".equals(this.currentStatus)) {
            // The text box and submit button take no space in this state.
            this.suggest_rl.setVisibility(View.GONE);
            this.submit_suggest.setVisibility(View.GONE);
            // The bars are cleared to 0 and locked with setIsIndicator so the user cannot change
            // them. They stay at 0 until getEvaluation's response arrives, and remain at 0 if it
            // fails.
            this.service_speed.setRating(0.0f);
            this.service_speed.setIsIndicator(true);
            this.service_attitude.setRating(0.0f);
            this.service_attitude.setIsIndicator(true);
            this.service_quality.setRating(0.0f);
            this.service_quality.setIsIndicator(true);
            this.hit_message.setText("感谢您的反馈，我们将努力提供更好的服务");
            getEvaluation();
            return;
        }
        // Any other state, including a null state, leaves the bars editable and the submit button
        // shown.
        this.hit_message.setText("如果对我们服务满意，请给5分好评哦");
    }

    private void getEvaluation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The try only covers building and enqueueing the request; the callbacks run later,
        // outside it.
        try {
            JSONObject param = new JSONObject();
            param.putOpt("repairId", this.repairId);
            param.putOpt("serviceType", this.mServiceType);
            // The body is a JSON object with repairId and serviceType, and the request is tagged
            // with this activity.
            OkHttpUtils.post("https://service.example/api/app/front/selectEvaluate").tag(this).postJson(param.toString()).execute(new OkHttpJsonCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : 0), call, response, e}, this, changeQuickRedirect, false, 4583, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On the error callback the bars stay at 0 and only a toast is shown.
                    RepairServiceEvaluationActivity.this.toast(RepairServiceEvaluationActivity.this.getString(R.string.network_error));
                }

                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject object, Request request, Response response) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : 0), object, request, response}, this, changeQuickRedirect, false, 4584, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // optInt returns 0 when "r" is missing or not a number, so such a response
                    // also counts as success.
                    if (object.optInt("r") == 0) {
                        // An empty score is shown as the full 5 stars
                        JSONObject jsonObject = object.optJSONObject("data");
                        if (jsonObject == null) {
                            jsonObject = new JSONObject();
                        }
                        // Each score must be an integer string; for example, "4" gives 4 stars. A
                        // missing, null or empty field gives 5.
                        RepairServiceEvaluationActivity.this.service_speed.setRating(jsonObject.isNull("responseSpeed") || "".equals(jsonObject.optString("responseSpeed")) ? 5.0f : Integer.parseInt(jsonObject.optString("responseSpeed")));
                        RepairServiceEvaluationActivity.this.service_quality.setRating(jsonObject.isNull("serviceQuality") || "".equals(jsonObject.optString("serviceQuality")) ? 5.0f : Integer.parseInt(jsonObject.optString("serviceQuality")));
                        RepairServiceEvaluationActivity.this.service_attitude.setRating(jsonObject.isNull("serviceAttitude") || "".equals(jsonObject.optString("serviceAttitude")) ? 5.0f : Integer.parseInt(jsonObject.optString("serviceAttitude")));
                    } else {
                        // A non-zero r shows the server's message, and the bars stay at 0.
                        RepairServiceEvaluationActivity.this.toast(object.optString("message"));
                    }
                }
            });
        } catch (Exception e) {
            // Failures while building or sending the request are only printed; the user sees
            // nothing.
            e.printStackTrace();
        }
    }

    private void submitSuggest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Ratings are sent as whole numbers
        String speed = (this.service_speed.getRating() + "").split("\\.")[0];
        String quality = (this.service_quality.getRating() + "").split("\\.")[0];
        String attitude = (this.service_attitude.getRating() + "").split("\\.")[0];
        // The bars are checked in the order speed, quality, attitude; the first one still at 0
        // gets a toast, and nothing is sent.
        if (speed.equals("0")) {
            toast("速度评分为空");
        } else if (quality.equals("0")) {
            toast("质量评分为空");
        } else if (attitude.equals("0")) {
            toast("态度评分为空");
        } else {
            // The loading view opened here is closed by hideLoading in both callbacks.
            showLoading();
            try {
                JSONObject param = new JSONObject();
                param.putOpt("repairId", this.repairId);
                // The suggestion is optional and may be an empty string.
                param.putOpt("message", this.suggest.getText().toString());
                param.putOpt("peopleId", this.customerId);
                param.putOpt("people", this.customerName);
                param.putOpt("responseSpeed", speed);
                param.putOpt("serviceQuality", quality);
                param.putOpt("serviceAttitude", attitude);
                param.putOpt("serviceType", mServiceType);
                // The body fields are the order, the suggestion, the customer id and name, the
                // three scores as strings, and the service type.
                OkHttpUtils.post("https://service.example/api/app/front/repairEvaluate").tag(this).postJson(param.toString()).execute(new OkHttpJsonCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                        if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : 0), call, response, e}, this, changeQuickRedirect, false, 4585, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // An error leaves the activity open with the user's ratings and text, so
                        // they can submit again.
                        RepairServiceEvaluationActivity.this.hideLoading();
                        RepairServiceEvaluationActivity.this.toast(RepairServiceEvaluationActivity.this.getString(R.string.network_error));
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject object, Request request, Response response) {
                        if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : 0), object, request, response}, this, changeQuickRedirect, false, 4586, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        RepairServiceEvaluationActivity.this.hideLoading();
                        if (object.optInt("r") == 0) {
                            RepairServiceEvaluationActivity.this.toast("评分完成");
                            // RESULT_OK must be set before finish so that
                            // RepairOrderActivity.onActivityResult sees it and reloads both lists.
                            RepairServiceEvaluationActivity.this.setResult(RESULT_OK);
                            RepairServiceEvaluationActivity.this.finish();
                            return;
                        }
                        // Any non-zero r keeps the screen open and shows the server's message.
                        RepairServiceEvaluationActivity.this.toast(object.optString("message"));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
