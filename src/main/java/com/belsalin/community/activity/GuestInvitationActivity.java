/*
 * Collects a visitor invitation (photo, name, 11-digit phone, sex and visit date) and posts it to
 * the community service. A photo reaches uploadFace from a TakePhotoEvent or from onActivityResult
 * after the camera or gallery. A 200 reply stores the photo url and chains into faceVerification,
 * and checkSubmitData reads that result before submitInfo may post. The isFirstTime flag decides
 * two things: whether a photo tap opens the face entry page or the picker dialog, and whether back
 * leaves at once. A successful upload, a loaded history record or the count request clears it. A
 * FaceRecordBean passed to start(Context, FaceRecordBean) pre-fills the form and the date picker's
 * starting date.
 */
package com.belsalin.community.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsalin.community.event.FaceRecordEvent;
import com.belsalin.community.event.TakePhotoEvent;
import com.belsalin.community.model.FaceRecordBean;
import com.belsalin.community.utils.CommonUtils;
import com.belsalin.iot.iot_library.util.DateUtils;
import com.belsalin.iot.iot_library.util.DensityUtil;
import com.belsalin.iot.iot_library.util.FileSizeUtil;
import com.belsalin.iot.iot_library.util.FileUtils;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.bumptech.glide.Glide;
import com.renvelor.brc.R;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.Utils;
import com.renvelor.brc.widget.CommonDialog;
import com.galsatix.jiabaoproject.utils.L;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.rallanor.datepicker.wheelview.OnWheelScrollListener;
import com.rallanor.datepicker.wheelview.WheelView;
import com.rallanor.datepicker.wheelview.adapter.NumericWheelAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新邀请
 */

public class GuestInvitationActivity extends BaseActivity2 {

    @BindView(R.id.backIV)
    ImageView backIV;
    @BindView(R.id.contactsTv)
    TextView contactsTv;
    @BindView(R.id.phoneTV)
    TextView phoneTV;
    @BindView(R.id.locationTv)
    TextView locationTv;
    /**
     * Rebuilt on every getPermissions call so that it holds only those entries of permissions that
     * are not yet granted; it is then copied into the array handed to requestPermissions.
     */
    private List<String> permissionList = new ArrayList<>();
    /**
     * The camera is the only permission checked before taking a photo.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA};

    private Dialog loadDialog = null;
    /**
     * Target for a compressed gallery pick: onActivityResult splits it into a directory ending in
     * "/" and the name "chooseTemp.jpg". Every gallery pick is handed this same directory and
     * name, and faceFile is then pointed at this path for the upload.
     */
    private String filePath = Environment.getExternalStorageDirectory()
            + "/communityapp/tempCamera/chooseTemp.jpg";
    private static final String KEY_AUTHORIZATION = "Authorization";
    /**
     * Request code for the camera intent started in takePhoto; onActivityResult uses it to tell a
     * camera result from a gallery result, which arrives under PictureConfig.CHOOSE_REQUEST.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 7;
    @BindView(R.id.guestPhotoIv)
    ImageView guestPhotoIv;
    @BindView(R.id.visitorNameTV)
    EditText visitorNameTV;
    @BindView(R.id.guestPhoneTV)
    EditText guestPhoneTV;
    @BindView(R.id.visitorDateTV)
    TextView visitorDateTV;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.sexTV)
    TextView sexTV;
    @BindView(R.id.llPick)
    LinearLayout llPick;

    private boolean isGet = false;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    /**
     * Starting date for the picker wheels: mMonth is 0-based like Calendar.MONTH, while mYear and
     * mDay are plain calendar numbers. getDataPick overwrites all three each time the picker
     * opens.
     */
    private int mYear = 2019;
    private int mMonth = 0;
    private int mDay = 1;
    private AlertDialog sexDialog;
    /**
     * 1 for male and 0 for female, as set by the gender dialog; sent unchanged as "sex" in
     * submitInfo. A history record copies its own value here.
     */
    private int sex;
    /**
     * birthday keeps the last date confirmed in the picker as text such as "2024年09月12日".
     * pictureSuccessUrl is the url of the uploaded or history photo, sent as imageUrl and used as
     * the query of faceVerification.
     */
    private String birthday, projectId, resourceName, loginPhone, pictureSuccessUrl;
    /**
     * Stays -1 until inviteCount() gets a 200 reply, then holds the count from its data field.
     */
    private int inviteCount = -1;
    private boolean isFirstTime = true;
    /**
     * Year, month and day of a history record's end time as two- or four-digit strings.
     * getDataPick parses them, e.g. "2019", "09", "12" become 2019, month index 8 and day 12.
     */
    public String defaultDataMonth;
    public static final String FACERECORDBEAN = "FaceRecordBean";
    private String loginName;
    private String resourceId;
    private String defaultDataYear, defaultDataDay;
    public FaceRecordBean faceRecordBean;
    private File faceFile;

    /**
     * Opens a blank form: no record extra is attached, so defaultData does nothing and isFirstTime
     * stays true.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, GuestInvitationActivity.class);
        context.startActivity(starter);
    }

    /**
     * 带历史邀请记录启动，用于回显数据
     */
    public static void start(Context context, FaceRecordBean faceRecordBean) {
        // The record travels as a Serializable extra under FACERECORDBEAN and is read back in
        // initData.
        Intent starter = new Intent(context, GuestInvitationActivity.class);
        starter.putExtra(GuestInvitationActivity.FACERECORDBEAN, faceRecordBean);
        context.startActivity(starter);
    }

    @OnClick({R.id.backIV})
    public void onback(View view) {
        // Only the back arrow is bound here; it goes through onBackPressed, so the same
        // leave-or-confirm rule applies as for the system back key.
        switch (view.getId()) {
            case R.id.backIV:
                onBackPressed();
                break;
        }
    }

    @OnClick({R.id.guestPhoneTV, R.id.guestPhotoIv, R.id.laySex, R.id.visitorNameTV, R.id.layVisitorDate, R.id.submit})
    public void onViewClicked(View view) {
        // Most taps first hide llPick. The photo, sex and date taps open their own chooser, and
        // submit runs the full validation before posting.
        switch (view.getId()) {
            //点击了手机号
            case R.id.guestPhoneTV:
                //上传图片view隐藏
                llPick.setVisibility(View.GONE);
                break;
            case R.id.guestPhotoIv:
                //上传图片view隐藏
                llPick.setVisibility(View.GONE);
                // With no uploaded or pre-filled photo yet, the tap goes to the live face entry
                // page; its photo comes back through the TakePhotoEvent subscriber. Afterwards the
                // camera/gallery dialog is shown instead.
                if (isFirstTime) {
                    //是第一次进入，从首页点击的新访客邀请
                    GuestLiveFaceEntryActivity.start(this);
                } else {
                    showPicturePopwindow();

                }
                break;
            case R.id.visitorNameTV:
                //上传图片view隐藏
                llPick.setVisibility(View.GONE);
                break;
            case R.id.laySex:
                //上传图片view隐藏
                llPick.setVisibility(View.GONE);
                // Closes the photo picker if it is still open before the gender dialog is created.
                if (null != choosePictureDialog) {
                    choosePictureDialog.dismiss();
                }
                showGender();
                break;
            case R.id.layVisitorDate:
                // Closes an open gender dialog before the date picker dialog is built.
                if (null != sexDialog) {
                    sexDialog.dismiss();
                }
                showDataPick();
                break;
            case R.id.submit:
                //上传图片view隐藏
                llPick.setVisibility(View.GONE);
                // submitInfo runs only when every check passes; otherwise checkSubmitData has
                // already shown a centred toast naming the first problem.
                if (checkSubmitData()) {
                    submitInfo();

                }
                break;

        }
    }

    /**
     * 提交的时候判断
     *
     * @return
     */
    public boolean checkSubmitData() {
        // Checks run in a fixed order: photo, face check, name, phone presence, phone length, sex,
        // then date. The first failure shows its toast and stops.
        if (isFirstTime) {
            toastInCenter("请上传访客照片");
            return false;
        }
        // Blocks only when verification failed and left a message. A history record never runs
        // verification, so faceDetectionResultsMsg stays null and this check passes for it even
        // though faceDetectionResults is false.
        if (!faceDetectionResults && !TextUtils.isEmpty(faceDetectionResultsMsg)) {
            toastInCenter(String.valueOf(faceDetectionResultsMsg));
            return false;
        }
        if (TextUtils.isEmpty(visitorNameTV.getText().toString())) {
            toastInCenter("请输入访客姓名");
            return false;
        }
        if (TextUtils.isEmpty(guestPhoneTV.getText().toString())) {
            toastInCenter("请输入访客手机号");
            return false;
        }
        // Only the length is checked: exactly 11 characters passes, and 10 or 12 fails.
        if (guestPhoneTV.getText().toString().length() != 11) {
            toastInCenter("请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(sexTV.getText().toString())) {
            toastInCenter("请选择访客性别");
            return false;
        }
        if (TextUtils.isEmpty(visitorDateTV.getText().toString())) {
            toastInCenter("请输入到访日期");
            return false;
        }
        return true;
    }

    /**
     * 控制按钮是否可点击
     */
    public void setSubmitEnable() {
        // The button is enabled only when a photo exists and all four text fields are non-empty.
        // The 11-digit rule and the face check are left to checkSubmitData at tap time.
        if (isFirstTime || TextUtils.isEmpty(visitorNameTV.getText().toString())
                || TextUtils.isEmpty(sexTV.getText().toString())
                || TextUtils.isEmpty(visitorDateTV.getText().toString())
                || TextUtils.isEmpty(guestPhoneTV.getText().toString())) {
            submit.setBackgroundResource(R.drawable.common_unenable_round_button);
            submit.setTextColor(getResources().getColor(R.color.deviceadd_main_text_333333));
            submit.setEnabled(false);
        } else {
            submit.setBackgroundResource(R.drawable.common_blue_round_button);
            submit.setTextColor(getResources().getColor(R.color.white));
            submit.setEnabled(true);
        }
    }

    /**
     * 提交访客邀请
     */
    public void submitInfo() {
        try {
            showLoading();
            JSONObject jsonObject = new JSONObject();
            // The date text gets a midnight time and is parsed with the matching pattern. For
            // example, "2024年09月12日 00-00-00" yields the millisecond stamp of that midnight as a
            // string, which is turned into a Long for startTime below.
            String date2TimeStampMillis = DateUtils.date2TimeStampMillis(visitorDateTV.getText().toString() + " 00-00-00", "yyyy年MM月dd日 HH-mm-ss");
            L.i("306------>" + date2TimeStampMillis);
            // The inviter's name, account, house id, house number and project come from the values
            // initData read from SpUtil; the rest comes from the form fields and the sex field.
            jsonObject.put("invite", loginName);
            jsonObject.put("invitee", visitorNameTV.getText().toString());
            jsonObject.put("telephone", guestPhoneTV.getText().toString());
            jsonObject.put("imageUrl", pictureSuccessUrl);
            jsonObject.put("startTime", Long.valueOf(date2TimeStampMillis));
            jsonObject.put("account", loginPhone);
            jsonObject.put("houseId", resourceId);
            jsonObject.put("projectId", projectId);
            jsonObject.put("sex", sex);

            jsonObject.put("houseNumber", resourceName);
            //提交
            PostRequest login = OkHttpUtils.post("https://iot-api.example/communitycenter/api/app/community/invite")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .headers(KEY_AUTHORIZATION, RequestDatas.getAuthorization())
                    .addInterceptor(CommonUtils.getInterceptor());

            login.execute(
                    new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            GuestInvitationActivity.this.toast("网络异常！请检查网络后重试");
                            hideLoading();
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, org.json.JSONObject jsonObject, Request request, Response response) {
                            try {
                                // The loading view is hidden before anything is read, so a reply
                                // whose message is missing still clears it before the catch below.
                                hideLoading();
                                String message = jsonObject.getString("message");
                                int status = jsonObject.optInt("status");
                                // On 200 the reply's data object becomes the new invitation
                                // record. The pass page opens with it and the tag "FACECODE", a
                                // FaceRecordEvent with no payload is posted, and this page
                                // finishes. Any other status only shows the server message.
                                if (status == 200) {
                                    toast("邀请成功");
                                    //解析新邀请人的数据
                                    FaceRecordBean recordBean = JSON.parseObject(String.valueOf(jsonObject.getJSONObject("data")), FaceRecordBean.class);
                                    GuestPassActivity.start(GuestInvitationActivity.this, recordBean, "FACECODE");
                                    EventBus.getDefault().post(new FaceRecordEvent());
                                    GuestInvitationActivity.this.finish();
                                } else {
                                    toast(String.valueOf(message));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片
     */
    public void uploadFace() {
        // Logs the size of the file about to be sent, formatted by FileSizeUtil.
        BrcLog.i("326-->" + FileSizeUtil.getFormetFileSize(faceFile));

        try {
            showLoading();

            // Sends faceFile as the "file" form part with a 60-second connect timeout.
            PostRequest login = OkHttpUtils.post("https://iot-api.example/oss/api/oss/upload/image/deal")
                    .tag(this)
                    .params("file", faceFile)
                    .connTimeOut((long) (60 * 1000))
                    .headers(KEY_AUTHORIZATION, RequestDatas.getAuthorization())
                    .headers("Content-Type", "application/x-www-form-urlencoded")
                    .addInterceptor(CommonUtils.getInterceptor());

            login.execute(
                    new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            GuestInvitationActivity.this.toast("网络异常！请检查网络后重试");
                            hideLoading();
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, org.json.JSONObject jsonObject, Request request, Response response) {
                            try {
                                // Cleared only by a reply with status 200. From then on a tap on
                                // the photo opens the picker dialog instead of the face entry
                                // page, and submit and back no longer treat the form as untouched.
                                String message = jsonObject.getString("message");
                                int status = jsonObject.optInt("status");
                                if (status == 200) {
                                    isFirstTime = false;
                                    // Reads url from the data object. A 200 reply without data
                                    // leaves faceUpdate null, so the next call throws and the
                                    // catch below hides the loading view.
                                    org.json.JSONObject faceUpdate = jsonObject.optJSONObject("data");
                                    pictureSuccessUrl = faceUpdate.optString("url");
                                    // The loading view is not hidden on this path:
                                    // faceVerification's callback hides it, so one spinner covers
                                    // both the upload and the check.
                                    faceVerification();
                                    L.i("338--->" + pictureSuccessUrl);

                                    guestPhotoIv.setScaleType(ImageView.ScaleType.FIT_XY);
                                    Glide.with(GuestInvitationActivity.this)
                                            .load(pictureSuccessUrl).into(guestPhotoIv);
                                    // Re-evaluates the submit button, since isFirstTime has just
                                    // become false.
                                    setSubmitEnable();
                                } else {
                                    hideLoading();
                                    toast(String.valueOf(message));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                hideLoading();
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
        }
    }

    /**
     * 判断图片是否合格
     */
    public void faceVerification() {
        try {
            StringBuilder url = new StringBuilder();
            // The check takes the uploaded url as its only query parameter, imageUrl.
            url.append("imageUrl=").append(pictureSuccessUrl);
            GetRequest switchOpen = OkHttpUtils.get("https://iot-api.example/communitycenter/api/app/community/invite/information/verification" + "?" + url)
                    .tag(this)
                    .headers(KEY_AUTHORIZATION, RequestDatas.getAuthorization())
                    .addInterceptor(CommonUtils.getInterceptor());

            switchOpen.execute(
                    new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            GuestInvitationActivity.this.toast("网络异常！请检查网络后重试");
                            hideLoading();
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, org.json.JSONObject jsonObject, Request request, Response response) {
                            try {
                                hideLoading();
                                String message = jsonObject.getString("message");
                                int status = jsonObject.optInt("status");
                                if (status == 200) {
                                    // A pass sets the flag; any message left from an earlier
                                    // failure stays but is ignored by checkSubmitData because the
                                    // flag is now true.
                                    faceDetectionResults = true;
                                    showUpdateMsg("上传成功");
                                } else {
                                    // A failure stores the server message, which checkSubmitData
                                    // later shows as the reason submit is refused.
                                    faceDetectionResults = false;
                                    faceDetectionResultsMsg = message;
                                    showUpdateMsg("请上传合格人脸");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取可用权益
     */
    public void inviteCount() {
        // Posts projectId and account to fetch the remaining invitation count. A 200 reply stores
        // the count, clears isFirstTime, and then opens the photo picker when the count is above 0
        // or the face entry page otherwise. Any other status is ignored, and no loading view is
        // involved.
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            jsonObject.put("projectId", projectId);
            jsonObject.put("account", loginPhone);

            PostRequest login = OkHttpUtils.post("https://iot-api.example/communitycenter/api/app/community/invite/count")
                    .tag(this)
                    .headers(KEY_AUTHORIZATION, RequestDatas.getAuthorization())
                    .postJson(jsonObject.toString())
                    .addInterceptor(CommonUtils.getInterceptor());
            login.execute(
                    new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response,
                                                Exception e) {
                            GuestInvitationActivity.this.toast("网络异常！请检查网络后重试");
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, org.json.JSONObject jsonObject,
                                                   Request request, Response response) {
                            try {
                                jsonObject.getString("message");
                                int status = jsonObject.optInt("status");
                                if (status == 200) {
                                    int data = jsonObject.getInt("data");
                                    inviteCount = data;
                                    isFirstTime = false;
                                    if (inviteCount > 0) {
                                        //可用权益大于0，显示选择照片的弹框
                                        showPicturePopwindow();
                                    } else {
                                        //没有可用权益，跳转到人脸录入页
                                        GuestLiveFaceEntryActivity.start(GuestInvitationActivity.this);

                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter is used; this screen issues its requests directly.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guest_invitation;
    }


    @Override
    public void initView() {
        // Sets up the white title bar. The shared textWatch is attached to all four form fields,
        // so every edit, including setText calls from defaultData and the dialogs, re-runs
        // setSubmitEnable.
        rlTitle.setBackgroundResource(R.color.white);
        titleTV.setText("新邀请");
        titleTV.setTextColor(getResources().getColor(R.color.deviceadd_main_text_333333));
        backIV.setImageResource(R.drawable.guest_back_arrow);
        guestPhoneTV.addTextChangedListener(textWatch);
        visitorNameTV.addTextChangedListener(textWatch);
        sexTV.addTextChangedListener(textWatch);
        visitorDateTV.addTextChangedListener(textWatch);

    }

    @Override
    public void initData() {
        super.initData();
        //回显数据
        faceRecordBean = (FaceRecordBean) getIntent().getSerializableExtra(FACERECORDBEAN);
        defaultData();
        SpUtil spUtil = new SpUtil(this);
        projectId = spUtil.getStringValue("projectId");
        resourceName = spUtil.getStringValue("resourceName");
        String projectName = spUtil.getStringValue("projectName");
        loginName = spUtil.getStringValue("loginName");
        resourceId = spUtil.getStringValue("resourceId");
        loginPhone = spUtil.getStringValue("loginPhone");
        contactsTv.setText("业主：" + loginName);
        // A local variable with the same name shadows the field here; it reads the same key, so
        // both hold the same phone.
        String loginPhone = spUtil.getStringValue("loginPhone");
        phoneTV.setText(loginPhone);

        // Project and house names are joined with no separator.
        locationTv.setText(projectName + resourceName);
    }

    private void defaultData() {
        //有历史记录的邀请人的信息
        if (null != faceRecordBean) {
            /*申请人照片*/
            guestPhotoIv.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).
                    load(faceRecordBean.getImageUrl()).into(guestPhotoIv);
            pictureSuccessUrl = faceRecordBean.getImageUrl();
            isFirstTime = false;
            /*申请人姓名*/
            visitorNameTV.setText(faceRecordBean.getInvitee());
            visitorNameTV.setSelection(visitorNameTV.length());
            //手机号
            guestPhoneTV.setText(faceRecordBean.getTelephone());
            //性别
            sex = faceRecordBean.getSex();
            // Any sex value other than 1 is shown as female.
            if (faceRecordBean.getSex() == 1) {
                sexTV.setText("男");
            } else {
                sexTV.setText("女");

            }
            /*到访时间*/
            //2019年09月12日
            String dateStr = DateUtils.stampToDate(String.valueOf(faceRecordBean.getEndTime()).trim(), "yyyy年MM月dd日");
            // The same end time is split into year, month and day strings so the picker can open
            // on this date instead of today.
            defaultDataYear = DateUtils.stampToDate(String.valueOf(faceRecordBean.getEndTime()).trim(), "yyyy");
            defaultDataMonth = DateUtils.stampToDate(String.valueOf(faceRecordBean.getEndTime()).trim(), "MM");
            defaultDataDay = DateUtils.stampToDate(String.valueOf(faceRecordBean.getEndTime()).trim(), "dd");

            L.i("tag 574--->" + defaultDataYear);
            L.i("tag 575--->" + defaultDataMonth);
            L.i("tag 576--->" + defaultDataDay);
            visitorDateTV.setText(String.valueOf(dateStr));
            //有历史数据，控制按钮可点
            setSubmitEnable();
        }
    }

    /**
     * 性别dialog
     */
    private void showGender() {
        // A new dialog is built on each call. The shown choices are male and female only, because
        // the unknown option and its divider are hidden at the end.
        sexDialog = new AlertDialog.Builder(activity)
                .create();
        sexDialog.setCanceledOnTouchOutside(false);
        sexDialog.setCancelable(true);
        sexDialog.show();
        Window window = sexDialog.getWindow();
        window.setContentView(R.layout.user_info_gender_layout);
        window.findViewById(R.id.close_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sexDialog.cancel();
            }
        });

        window.findViewById(R.id.man_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting sexTV triggers textWatch, which re-checks the submit button.
                sex = 1;
                sexTV.setText("男");
                sexDialog.cancel();
            }
        });
        window.findViewById(R.id.wom_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sex = 0;
                sexTV.setText("女");
                sexDialog.cancel();
            }
        });
        // Hides the third option and the divider line above it.
        window.findViewById(com.ghy.ui.R.id.line1).setVisibility(View.GONE);
        window.findViewById(R.id.unknow_tv).setVisibility(View.GONE);
    }

    /**
     * 选择日期dialog
     */
    private void showDataPick() {
        // Builds a fresh picker view on every open, so the wheels always start from the history
        // date or from today.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        dialog.show();
        Window window = dialog.getWindow();
        View datePickerView = getDataPick();
        window.setContentView(datePickerView);

        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Lifts the bottom-anchored dialog 30 pixels above the screen edge.
        params.y = 30;
        window.setAttributes(params);

        TextView okTv = (TextView) window.findViewById(R.id.tv_ok);
        okTv.getPaint().setAntiAlias(true);//设置画笔抗锯齿
        okTv.setOnClickListener(v -> {
            birthday = (year.getCurrentItem() + 2019) + "-" + (month.getCurrentItem() + 1) + "-" + (day.getCurrentItem() + 1);
            // Wheel indexes become a zero-padded date: year index 5, month index 8 and day index
            // 11 give "2024年09月12日". This is the format submitInfo parses.
            birthday = ((year.getCurrentItem() + 2019) + "年") + ((month.getCurrentItem() + 1 < 10) ? ("0" + (month.getCurrentItem() + 1)) : (month.getCurrentItem() + 1)) + "月" + ((day.getCurrentItem() + 1 < 10) ? ("0" + (day.getCurrentItem() + 1)) : (day.getCurrentItem() + 1)) + "日";
            visitorDateTV.setText(birthday);

            dialog.dismiss();
        });
        TextView cancelTv = (TextView) window.findViewById(R.id.tv_cancel);
        cancelTv.getPaint().setAntiAlias(true);//设置画笔抗锯齿
        cancelTv.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Null until the first showPicturePopwindow call, and replaced by a new Dialog on every call.
     */
    private Dialog choosePictureDialog;
    private View contentView;

    /**
     * 拍照或从相册选择的弹框
     */
    private void showPicturePopwindow() {
        //加载布局
        contentView = LayoutInflater.from(this).inflate(R.layout.dialog_select_photo, null);
        // A fresh view and Dialog are built on each call; the three rows share onClickListener
        // below.
        contentView.findViewById(R.id.tv_take_photo).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_from_dcim).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);

        choosePictureDialog = new Dialog(this, R.style.simple_dialog_style_with_black);
        //设置具体布局
        choosePictureDialog.setContentView(contentView);

        // 这句代码就是Dialog位置控制的实现
        Window window = choosePictureDialog.getWindow();

        // Bottom-anchored, full screen width and only as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.popupwindow_anim_style);
        choosePictureDialog.setCanceledOnTouchOutside(true);
        choosePictureDialog.show();
    }

    /**
     * Camera goes through the permission check first, gallery opens directly, and every choice
     * closes the dialog.
     */
    View.OnClickListener onClickListener = view -> {
        switch (view.getId()) {
            case R.id.tv_take_photo:
                getPermissions(permissions);
                if (null != choosePictureDialog) {
                    choosePictureDialog.dismiss();
                }
                break;
            case R.id.tv_from_dcim:
                selelctPic();
                if (null != choosePictureDialog) {
                    choosePictureDialog.dismiss();
                }
                break;
            case R.id.tv_cancel:
                if (null != choosePictureDialog) {
                    choosePictureDialog.dismiss();
                }
                break;
        }
    };

    /**
     * 数据选择器
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {

        }

        // When the year or month wheel stops, the day wheel is rebuilt with that month's length.
        // Example: year index 5 and month index 1 give initDay(2024, 2), which makes 29 days.
        public void onScrollingFinished(WheelView wheel) {
            int n_year = year.getCurrentItem()
                    + 2019;// 年
            int n_month = month.getCurrentItem() + 1;// 月

            initDay(n_year, n_month);

        }
    };

    /**
     * Initial wheel positions come from the history record when there is one, and from today's
     * date in the device zone otherwise.
     */
    private View getDataPick() {
        isGet = true;

        Calendar calendar = Calendar.getInstance();
        if (null != faceRecordBean) {
            mYear = Integer.valueOf(defaultDataYear);
            // The stored month is 1-based text, so 1 is subtracted to match the 0-based mMonth
            // used for today's date.
            mMonth = Integer.valueOf(defaultDataMonth) - 1;
            mDay = Integer.valueOf(defaultDataDay);
        } else {
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            L.i("643------>" + mMonth);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
        }


        int n_year = mYear;
        // Back to a 1-based month, since initDay and getDay work with months 1 to 12.
        int n_month = mMonth+1;
        int n_day = mDay;

        View view = LayoutInflater.from(activity).inflate(R.layout.guest_wheel_date_picker,
                null);

        // 年
        year = (WheelView) view.findViewById(R.id.year);
        // Years run from 2019 to 2050, so a wheel index is year minus 2019: 2024 is index 5.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, 2019, 2050);
        yearAdapter.setLabel("");
        year.setViewAdapter(yearAdapter);
        // Cyclic: scrolling past 2050 wraps to 2019 and back.
        year.setCyclic(true);// 是否可循环滑动
        year.addScrollingListener(scrollListener);

        // 月
        month = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1,
                12, "%02d");
        monthAdapter.setLabel("");
        month.setViewAdapter(monthAdapter);
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);

        // 日
        day = (WheelView) view.findViewById(R.id.day);
        // The day adapter must exist before day.setCurrentItem below. Its length comes from the
        // starting year and month, so a starting day such as the 31st has a matching slot.
        initDay(n_year, n_month);
        day.setCyclic(true);

        year.setVisibleItems(5);// 设置显示行数
        month.setVisibleItems(5);// 设置显示行数
        day.setVisibleItems(5);// 设置显示行数

        // Example: 12 September 2024 gives year index 5, month index 8 and day index 11.
        year.setCurrentItem(n_year - 2019);
        month.setCurrentItem(n_month - 1);
        day.setCurrentItem(n_day - 1);

        // 日期不能早于今天
        day.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Today's date is taken in the +08:00 zone. When the selected year and month are
                // not later than today's, a selected day index below today's day number moves to
                // today. Example: on the 12th, choosing the 5th (index 4) moves to index 11, the
                // 12th.
                Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
                int currentMonth = instance.get(Calendar.MONTH);
                int currentDay = instance.get(Calendar.DAY_OF_MONTH);
                // The month wheel index and Calendar.MONTH are both 0-based, so they compare
                // directly.
                if (year.getCurrentItem() <= instance.get(Calendar.YEAR) - 2019 && month.getCurrentItem() <= currentMonth) {
                    if (day.getCurrentItem() < currentDay) {
                        day.setCurrentItem(currentDay - 1);
                    }
                }

            }
        });

        // 月份监听事件
        month.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The month wheel also carries scrollListener, which rebuilds the day adapter for
                // the newly chosen month.
                Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
                int currentMonth = instance.get(Calendar.MONTH);
                int currentDay = instance.get(Calendar.DAY_OF_MONTH);

                // An earlier month in the current year snaps to the current month. Any other month moves the day wheel
                // to today's day number. For example, on the 12th, choosing a later month selects
                // day 12.
                if (year.getCurrentItem() <= instance.get(Calendar.YEAR) - 2019 && (month.getCurrentItem() < currentMonth)) {
                    month.setCurrentItem(currentMonth);
                } else {
                    day.setCurrentItem(currentDay - 1);
                }

            }
        });

        // 年份监听事件
        year.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // A year earlier than the current one in +08:00 snaps forward: in 2024, picking
                // index 2 (2021) moves to index 5.
                Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
                int currentY = instance.get(Calendar.YEAR);

                if ((year.getCurrentItem() < currentY - 2019)) {
                    year.setCurrentItem(currentY - 2019);
                }

            }
        });
        return view;
    }

    /**
     * Replaces the day wheel's adapter with days 1 to the month's length, shown as two digits.
     * Here the parameters shadow the year and month wheel fields.
     */
    private void initDay(int year, int month) {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1,
                getDay(year, month), "%02d");
        numericWheelAdapter.setLabel("");
        day.setViewAdapter(numericWheelAdapter);
    }

    /**
     * 去的日期
     *
     * @return
     */
    public static int getDay() {
        // Today's day of the month in the device's default zone.
        Calendar ca = Calendar.getInstance();
        return ca.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Length of a month numbered 1 to 12: 31 for months 1, 3, 5, 7, 8, 10 and 12, 30 for the rest,
     * and 28 or 29 for February.
     */
    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;
        // For the wheel's years 2019 to 2050, year % 4 == 0 marks exactly the Gregorian leap
        // years, e.g. 2024 gives 29 days in February.
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }


    /**
     * 从相册选择图片
     */
    private void selelctPic() {
        // Opens the gallery limited to one image; the result arrives in onActivityResult under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // The captured file is read back in onActivityResult from Utils.tempFile under request
        // code 7.
        Utils.takePhoto(this, PHOTO_REQUEST_TAKEPHOTO);
    }

    /**
     * 请求权限
     *
     * @param permissions
     */
    private void getPermissions(String[] permissions) {
        // From Android 6 on, the camera permission is checked at run time; on older versions it is
        // granted at install, so the photo is taken at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                //判断是否被赋予权限
                if (checkSelfPermission(permissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
            // Any missing permission is requested with request code 1, which
            // onRequestPermissionsResult matches; with none missing the camera opens straight
            // away.
            if (permissionList.size() > 0) {
                String[] permission = new String[permissionList.size()];
                permissionList.toArray(permission);
                //申请权限
                requestPermissions(permission, 1);
            } else {
                //表明已经被赋予权限
                takePhoto();
            }
        } else {
            takePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera opens only when every requested permission was granted. A denial, or an empty
        // result from a cancelled request, does nothing.
        if (requestCode == 1 && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            takePhoto();
        }
    }

    private File albumSelectionFile;//相册选择的文件

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled here; super runs afterwards in every case.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    L.i("==============");

                    // Only the first chosen item is used, matching maxSelectNum(1).
                    List<LocalMedia> choosePics = PictureSelector.obtainMultipleResult(data);
                    albumSelectionFile = new File(choosePics.get(0).getPath());

                    String finalImgPath = albumSelectionFile.getAbsolutePath();
                    Bitmap newPicOld = BitmapFactory.decodeFile(finalImgPath);

                    //对新文件进行操作，先压缩后路径，然后通过这个路径选择文件，然后上传
                    newPicOld = FileUtils.setImageCompress(newPicOld, finalImgPath);
                    // Splits filePath at its last "/": ".../tempCamera/chooseTemp.jpg" gives the
                    // directory ".../tempCamera/" and the name "chooseTemp.jpg".
                    String choosePicSaveDirPath = filePath.substring(0,
                            filePath.lastIndexOf("/") + 1);
                    String choosePicSaveFileName = filePath.substring(
                            filePath.lastIndexOf("/") + 1);
                    FileUtils.compressBySize(newPicOld, choosePicSaveDirPath,
                            choosePicSaveFileName, 100);
                    L.i("choose img url == " + filePath);
                    /*faceFile*/
                    faceFile = new File(filePath);
                    uploadFace();
                    break;
                case PHOTO_REQUEST_TAKEPHOTO:
                    // The camera photo is compressed and handed back the same directory and name
                    // it was read from, so faceFile points at that same path.
                    String absolutePath = Utils.tempFile.getAbsolutePath();
                    L.i("587------>" + absolutePath);
                    Bitmap takePicOld = BitmapFactory.decodeFile(absolutePath);
                    takePicOld = FileUtils.setImageCompress(takePicOld, absolutePath);
                    String takePicSaveDirPath = absolutePath.substring(0,
                            absolutePath.lastIndexOf("/") + 1);
                    String takePicSaveFileName = absolutePath.substring(
                            absolutePath.lastIndexOf("/") + 1);
                    FileUtils.compressBySize(takePicOld, takePicSaveDirPath,
                            takePicSaveFileName, 100);
                    /*faceFile*/
                    faceFile = new File(absolutePath);
                    /*上传照片*/
                    uploadFace();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 拍照完成后上传照片
     *
     * @param photoPopupWindowEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(TakePhotoEvent photoPopupWindowEvent) {
        // A photo from the face entry page is uploaded as delivered, without the compression steps
        // used for camera and gallery results.
        faceFile = photoPopupWindowEvent.file;
        uploadFace();
    }

    /**
     * 返回dialog
     */
    public void showBackDialog() {
        //"退出"
        new CommonDialog.noIconBuilder(this)
                .setMessage("确定离开当前页面？")
                .setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
                    // The left button only closes the dialog and keeps the form; the right button
                    // closes it and finishes the page.
                    @Override
                    public void onClick(CommonDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                }).create();
    }

    /**
     * The page closes at once only when all four fields are empty and no photo exists yet;
     * anything entered, uploaded or pre-filled brings up the confirm dialog.
     */
    @Override
    public void onBackPressed() {
        //返回键
        if (TextUtils.isEmpty(guestPhoneTV.getText().toString()) &&
                TextUtils.isEmpty(visitorNameTV.getText().toString()) &&
                TextUtils.isEmpty(sexTV.getText().toString()) &&
                TextUtils.isEmpty(visitorDateTV.getText().toString()) &&
                isFirstTime == true) {
            //退出当前页面
            super.onBackPressed();
        } else {
            //弹框
            showBackDialog();
        }
    }

    /**
     * 控制按钮是否可点击
     */
    private TextWatcher textWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every change to any of the four watched fields, so the button state
            // always follows the current text.
            setSubmitEnable();
        }
    };

    /**
     * False by default and set only by faceVerification's reply.
     */
    private boolean faceDetectionResults;
    /**
     * Null until verification fails; checkSubmitData blocks submit only when this is non-empty.
     */
    private String faceDetectionResultsMsg;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 弹框
     */
    private void showUpdateMsg(String msg) {
        // Shows a short centred message. A new dialog is built per call and closes itself after
        // two seconds.
        final AlertDialog UPDATEdialog = new AlertDialog.Builder(activity).create();
        UPDATEdialog.setCanceledOnTouchOutside(true);//设置触摸屏幕时dialog消失,默认触摸其它位置不消失
        UPDATEdialog.setCancelable(true);//设置按下返回键dialog消失
        UPDATEdialog.show();
        final Window window = UPDATEdialog.getWindow();
        WindowManager.LayoutParams p = UPDATEdialog.getWindow().getAttributes(); // 获取对话框当前的参数值

        // The box is a third of the screen width and a third of that high: a 1080-pixel-wide
        // screen gives 360 by 120.
        p.width = DensityUtil.getScreenWidth(this) / 3; // 宽度为屏幕宽度1/3
        p.height = p.width / 3; // 高度为宽度的1/3

        TextView mainTV = new TextView(GuestInvitationActivity.this);
        // The window's layout params are reused as the text view's params, so the text fills the
        // same box.
        mainTV.setLayoutParams(p);
        UPDATEdialog.getWindow().setAttributes(p);
        mainTV.setGravity(Gravity.CENTER);
        mainTV.setText(msg);
        mainTV.setTextColor(getResources().getColor(R.color.deviceadd_main_text_333333));
        mainTV.setTextSize(13);
        mainTV.setBackgroundResource(R.drawable.corner_5_white_bg);
        window.setContentView(mainTV);

        // A new Timer per message dismisses the dialog 2000 ms later, and the task cancels itself
        // after running.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                UPDATEdialog.dismiss();
                this.cancel();
            }
        }, 2000);
    }
}
