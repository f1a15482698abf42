/*
 * Lets the user rate a repair order with whole stars and a written reason, then posts the rating
 * to the evaluation endpoint. initData must read the order from the launching intent before
 * submitClick runs, because the request carries that order's id. On a jb_000000 state code the
 * screen posts an EventOrderFeedback and closes; RepairOrderListNActivity listens for that event
 * and refreshes. Any other state code shows the server's description as a toast. The counter under
 * the reason field is updated by onTextChanged, which the generated binding calls after every
 * edit.
 */
package com.renvelor.brc.module.repair.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.module.repair.data.RepairOrder;
import com.renvelor.brc.module.repair.data.bus.EventOrderFeedback;
import com.renvelor.brc.ui.BaseTitleBarActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 维修单反馈
 */

public class RepairFeedbackActivity extends BaseTitleBarActivity {
    @BindView(R.id.rb_score)
    RatingBar rbScore;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_input_num)
    TextView tvInputNum;
    /**
     * Order being rated. It comes from the Serializable "data" extra, and its id is sent as
     * workOrderId.
     */
    private RepairOrder mRepairOrder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_order_feedback;
    }

    @Override
    public int getCurrentTitle() {
        return R.string.title_repair_feedback;
    }

    @Override
    public void initView() {
        // The bar starts at a full five stars, so checkInput passes unless the user drags the
        // rating down to zero.
        rbScore.setRating(5);
        rbScore.setNumStars(5);
        rbScore.setMax(5);
        rbScore.setMax(1);
        rbScore.setStepSize(1);
        // Rounds a user's drag to the nearest whole star, half up: 3.5 + 0.5 gives 4, and 2.4 +
        // 0.5 = 2.9 truncates to 2. The fromUser check stops the setRating call below from
        // rounding again, because programmatic changes report fromUser as false.
        rbScore.setOnRatingBarChangeListener((mRatingBar, rating, fromUser) -> {
            if (fromUser) {
                int num;
                num = (int) (rating + 0.5f);
                mRatingBar.setRating(num);
            }
        });
    }

    @Override
    public void initData() {
        mRepairOrder = (RepairOrder) getIntent().getSerializableExtra("data");
    }

    /**
     * Runs after each edit through the binding's TextWatcher and shows the current length over
     * 100, for example "12/100". It only displays the count and does not cut the text.
     */
    public void onTextChanged() {
        try {
            tvInputNum.setText(etReason.getText().length() + "/100");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_submit)
    public void submitClick(View view) {
        // A zero rating stops here with a toast, before the keyboard is hidden or the loading
        // indicator is shown.
        if (!checkInput())
            return;
        AppUtils.hideSoftInputMethod(this, view);
        showLoading();
        try {
            JSONObject json = new JSONObject();
            json.putOpt("evaluationContent", etReason.getText().toString().trim());
            // The cast truncates, but the change listener has already rounded user input to whole
            // stars.
            json.putOpt("score", (int) rbScore.getRating());
            json.putOpt("workOrderId", mRepairOrder.getId());
            OkHttpUtils.post("https://m.service.example/ucsmanager/api/v1/app/save/evaluate/record")
                    .tag(this)
                    .postJson(json.toString()).execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                    // On failure the loading indicator is hidden and the screen stays open,
                    // without a message.
                    hideLoading();
                }

                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                    hideLoading();
                    if (json.optString("stateCode").equals("jb_000000")) {
                        // Posted before finish() so that open lists subscribed to this event
                        // reload while this screen closes.
                        EventBus.getDefault().post(new EventOrderFeedback(mRepairOrder));
                        finish();
                    } else {
                        toast(json.optString("description"));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only check is a score of at least one whole star; an empty reason is allowed.
     */
    private boolean checkInput() {
        if ((int) rbScore.getRating() == 0) {
            toast("请选择服务评价");
            return false;
        }
        return true;
    }
}
