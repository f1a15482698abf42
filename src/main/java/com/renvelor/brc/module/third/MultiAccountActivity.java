/*
 * Lets the user choose which of several phone numbers a third-party login should be attached to.
 * The launching intent supplies an Auth3rdResult under "data" and a list of numbers under "phone".
 * One masked, tappable button is added per number. A tap posts the chosen number with the result's
 * unionId to the server; on success the Auth3rdResult is reposted on the event bus and the screen
 * closes.
 */
package com.renvelor.brc.module.third;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.EventBus.Auth3rdResult;
import com.renvelor.brc.ui.BaseTitleBarActivity;
import com.renvelor.brc.util.DesityUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MultiAccountActivity extends BaseTitleBarActivity {

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Read from the "phone" extra in initView; listPhone iterates it without a null check.
     */
    private List<String> mPhone;
    private Auth3rdResult mAuth3rdResult;

    @Override
    public void initView() {
        mAuth3rdResult = getIntent().getParcelableExtra("data");
        mPhone = (List<String>) getIntent().getSerializableExtra("phone");
        listPhone();
    }

    private void listPhone() {
        for (int i = 0; i < mPhone.size(); i++) {
            TextView textView = new TextView(this);
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setBackground(getResources().getDrawable(R.drawable.common_blue_round_button));
            textView.setPadding(0, DesityUtils.dip2px(this, 10), 0, DesityUtils.dip2px(this, 10));
            try {
                // Masks the middle digits, for example 13812345678 becomes 138****5678. A number
                // shorter than seven characters makes substring throw, and the button is then
                // added with no text but still works.
                textView.setText(mPhone.get(i).substring(0, 3) + "****" + mPhone.get(i).substring(7));
            } catch (Exception e) {

            }
            textView.setGravity(Gravity.CENTER);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int dip2Px = DesityUtils.dip2px(this, 15);
            layoutParams.topMargin = dip2Px;
            layoutParams.bottomMargin = dip2Px;
            // The side margins are three times the vertical one: 15dp vertical and 45dp left and
            // right.
            layoutParams.leftMargin = layoutParams.rightMargin = dip2Px * 3;
            textView.setLayoutParams(layoutParams);
            llContent.addView(textView);

            // The tag keeps the full unmasked number, and the click sends that value rather than
            // the displayed text.
            textView.setTag(mPhone.get(i));
            textView.setOnClickListener(v -> {
                ensurePhone((String) v.getTag());
            });
        }
    }

    private void ensurePhone(String mobile) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            object.put("unionId", mAuth3rdResult.unionId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoading();
        OkHttpUtils.post("https://m.property.example/ucenter/sign/mobile/api/v2/third/updateBind") //
                .tag(this) //
                .postJson(object.toString()).execute(new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isNetError, Call call, Response response, Exception error) {
                super.onJsonError(isNetError, call, response, error);
                hideLoading();
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject object, Request request, Response response) {
                hideLoading();
                // oauth2_100232 is the success code for this update. Any other state shows the
                // server's description and the screen stays open.
                if (object.optString("stateCode").equals("oauth2_100232")) {
                    // Delivers the unchanged result to registered Auth3rdResult subscribers, such
                    // as auth3rdReturnEvent in Login3rdActivity, before this screen closes.
                    EventBus.getDefault().post(mAuth3rdResult);
                    finish();
                } else {
                    toast(object.optString("description"));
                }
            }

        });
    }

    @Override
    public int getCurrentTitle() {
        return R.string.title_tip;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_account;
    }
}
