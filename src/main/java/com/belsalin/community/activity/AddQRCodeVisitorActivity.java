/*
 * Fills a visitor-invitation form, checks it, and posts it to the community service to get a
 * visitor QR code pass. On create, the layout is bound, then the owner's name, masked phone and
 * address are filled from saved preferences. If the launching intent carries an earlier visitor
 * record, the visitor fields are filled from it too. Clicks go through one handler: the sex row
 * opens a two-choice dialog that sets both the label and `sexId`, and submit runs the checks
 * before sending. On a 200 status the returned record opens the pass screen, other listeners are
 * told by an event, and this form closes.
 */
package com.belsalin.community.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsalin.community.event.FaceRecordEvent;
import com.belsalin.community.model.FaceRecordBean;
import com.belsalin.community.utils.CommonUtils;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AddQRCodeVisitorActivity extends BaseActivity {


    /**
     * Header name under which the token from `RequestDatas.getAuthorization()` is sent with the
     * request.
     */
    private static final String KEY_AUTHORIZATION = "Authorization";
    @BindView(R.id.gray_line)
    View grayLine;
    @BindView(com.ghy.ui.R.id.title)
    TextView title;
    @BindView(R.id.return_btn)
    RelativeLayout returnBtn;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.contacts)
    TextView contacts;
    @BindView(R.id.contact_number)
    TextView contactNumber;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_ll)
    LinearLayout addressLl;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.sex_ll)
    LinearLayout sexLl;
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.submit_ll)
    LinearLayout submitLl;
    private SpUtil sp;
    String projectId;
    String houseId;
    /**
     * Sent as the "sex" field: 1 for the male choice, 0 for the female one. It starts at 0, so the
     * checks rely on the sex label's text rather than this value to tell whether a choice was
     * made.
     */
    private int sexId;
    @BindView(R.id.loading_error_iv)
    ImageView loadingErrorIv;
    @BindView(R.id.loading_error_tip)
    TextView loadingErrorTip;
    @BindView(R.id.reLoading_hit)
    TextView reLoadingHit;
    @BindView(R.id.reLoading)
    Button reLoading;
    @BindView(R.id.common_loading_error)
    LinearLayout commonLoadingError;
    @BindView(R.id.loading_animation)
    ImageView loadingAnimation;
    @BindView(R.id.common_loading)
    LinearLayout commonLoading;
    @BindView(R.id.common_page_state)
    RelativeLayout commonPageState;
    @BindView(R.id.activity_add_visitor)
    RelativeLayout activityAddVisitor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before `ButterKnife.bind`, because binding looks the annotated
        // ids up in it.
        setContentView(R.layout.activity_add_visitor_st);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        name.requestFocus();
        sp = new SpUtil(this);
        contacts.setText("业主：" + sp.getStringValue("loginName"));
        String phone = sp.getStringValue("loginPhone");
        // Masks the middle four digits, so "12345678901" shows as "123****8901". The stored phone
        // needs at least 11 characters, or `substring(7, 11)` throws.
        contactNumber.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
        address.setText(sp.getStringValue("projectName") + " " + sp.getStringValue("resourceName"));
        projectId = sp.getStringValue("projectId");
        houseId = sp.getStringValue("resourceId");

        // A record is present only when the screen is opened to re-invite a visitor. Without one,
        // the name, sex and phone fields stay empty.
        FaceRecordBean faceRecordBean = (FaceRecordBean) getIntent().getSerializableExtra("faceRecordBean");
        if (faceRecordBean != null) {
            name.setText(faceRecordBean.getInvitee());
            // Only 1 shows the male label; any other value shows the female label, and the raw
            // value is copied into `sexId` unchanged.
            sex.setText(faceRecordBean.getSex() == 1 ? "男" : "女");
            sexId = faceRecordBean.getSex();
            phoneNumber.setText(faceRecordBean.getTelephone());
        }
    }

    @OnClick({R.id.return_btn, R.id.address_ll, R.id.sex_ll, R.id.submit_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                finish();
                break;
            case R.id.sex_ll:
                showGender();
                break;
            case R.id.submit_ll:
                // The request is sent only when every check passes; otherwise the check has
                // already shown its own toast.
                if (checkSubmitData()) {
                    createQRCode();
                }

                break;
        }
    }

    private void showGender() {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);//设置点击屏幕Dialog不消失
        dialog.setCancelable(true);//设置点击返回键后Dialog消失
        // The dialog is shown before its window content is replaced, so the custom layout's views
        // exist when the listeners below are attached.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.user_info_gender_layout);
        window.findViewById(R.id.close_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        window.findViewById(R.id.man_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexId = 1;
                sex.setText("男");
                dialog.cancel();
            }
        });
        window.findViewById(R.id.wom_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexId = 0;
                sex.setText("女");
                dialog.cancel();
            }
        });
        // Hides the third option and its divider, leaving only the male and female choices.
        window.findViewById(com.ghy.ui.R.id.line1).setVisibility(View.GONE);
        window.findViewById(R.id.unknow_tv).setVisibility(View.GONE);
    }

    /**
     * The checks run in order (name, phone present, phone length, sex chosen), and the first
     * failure shows a toast and returns false. The length check counts characters, not digits, so
     * "12345" fails while any 11 characters pass. The sex check fails until the dialog or a
     * prefilled record has set the label.
     */
    public boolean checkSubmitData() {
        /*检查访客姓名*/
        if (TextUtils.isEmpty(name.getText().toString())) {
            toastInCenter("请输入访客姓名");
            return false;
        }
        /*检查手机号码*/
        if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
            toastInCenter("请输入访客手机号");
            return false;
        } else if (phoneNumber.getText().toString().length() != 11) {
            toastInCenter("请输入正确的手机号");
            return false;
        }
        /*选择访客性别*/
        if (TextUtils.isEmpty(sex.getText().toString())) {
            toastInCenter("请选择访客性别");
            return false;
        }
        return true;
    }


    /*生成二维码*/
    public void createQRCode() {
        try {
            // The loading view stays up until one of the two callbacks below hides it.
            showLoading();
            JSONObject json = new JSONObject();
            json.put("invite", sp.getStringValue("loginName"));
            json.put("invitee", name.getText().toString().trim());
            json.put("telephone", phoneNumber.getText().toString());
            // "account" is the logged-in owner's phone, separate from the visitor's "telephone"
            // above.
            json.put("account", sp.getStringValue("loginPhone"));
            json.put("houseId", houseId);
            json.put("projectId", projectId);
            json.put("sex", sexId);
            Log.e("visitor---", json.toJSONString());

            /*
             * @method 邀请访客与生成二维码
             *
             * */
            PostRequest request = OkHttpUtils.post("https://api.community.example/communitycenter/api/app/community/invite/qrcode")
                    .tag(this)
                    .postJson(json.toString())
                    .headers(KEY_AUTHORIZATION, RequestDatas.getAuthorization())
                    .addInterceptor(CommonUtils.getInterceptor());
           // The request runs asynchronously; the callbacks below handle the reply, and the
           // `tag(this)` call above ties the request to this activity.
           request.execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                    AppUtils.requestErrToast();
                    hideLoading();

                }

                @Override
                public void onJsonResponse(boolean isFromCache, org.json.JSONObject resp, Request request, Response response) {
                    try {
                        hideLoading();
                        // `getString` throws if "message" is absent; the catch below then only
                        // logs. Loading was already hidden on the line above, so the screen is not
                        // left stuck.
                        String message = resp.getString("message");
                        // `optInt` gives 0 when "status" is missing, so a reply without a status
                        // takes the else branch and toasts the message.
                        if (resp.optInt("status") == 200) {

                            // The "data" object is turned back into JSON text so the bean parser
                            // can map it to a `FaceRecordBean`.
                            String data = String.valueOf(resp.getJSONObject("data"));
                            FaceRecordBean faceRecordBean = JSON.parseObject(data, FaceRecordBean.class);
                            GuestPassActivity.start(AddQRCodeVisitorActivity.this, faceRecordBean ,"QRCODE");
                            /*发送访客记录事件*/
                            EventBus.getDefault().post(new FaceRecordEvent());
                            toast("邀请成功");
                            // The form closes after the pass screen starts, so going back from the
                            // pass skips the filled-in form.
                            finish();

                        } else {
                            toast(String.valueOf(message));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            // A failure while building or sending the request is only logged, and the loading view
            // shown above stays up.
            e.printStackTrace();
        }

    }
}
