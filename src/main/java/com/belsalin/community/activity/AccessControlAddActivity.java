/*
 * Screen for adding a new access-control person or editing one passed in through the intent. The
 * user supplies a face photo from the camera, the album or a face-entry screen. The photo is
 * uploaded, and the returned URL is checked by a second request. Name, phone, gender, person type,
 * an expiry date for tenants and a group list are also collected. Every field change runs
 * setSubmitEnable, which greys out the submit button until all required parts are present. On
 * submit, checkSubmitData gates either a JSON POST that creates the person or a JSON PUT that
 * updates the existing record; each success posts an EventBus event and closes the screen.
 */
package com.belsalin.community.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.belsalin.community.event.AccessControlRecordEvent;
import com.belsalin.community.event.AccessControlRecordUpDateEvent;
import com.belsalin.community.event.SelectRoutePath;
import com.belsalin.community.event.TakePhotoEvent;
import com.belsalin.community.model.AccessControlRecordBean;
import com.belsalin.community.model.CommunityPersonAddRequest;
import com.belsalin.community.model.CommunityPersonUpdateRequest;
import com.belsalin.community.model.CommunityPersonsGroupsBean;
import com.belsalin.community.utils.CommonUtils;
import com.belsalin.community.view.CircleImageView;
import com.belsalin.iot.iot_library.util.DateUtils;
import com.belsalin.iot.iot_library.util.DensityUtil;
import com.belsalin.iot.iot_library.util.FileSizeUtil;
import com.belsalin.iot.iot_library.util.FileUtils;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.iot.iot_library.view.IotTimePickerBuilder;
import com.belsalin.iot.iot_library.view.IotTimePickerView;
import com.bumptech.glide.Glide;
import com.renvelor.brc.R;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.Utils;
import com.galsatix.jiabaoproject.utils.L;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okhttputils.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Mode is fixed by accessControlRecordBean: null means add, non-null means edit. Shared fields
 * such as isFirstTime, personnelType, sex, pictureSuccessUrl and groupIds are written by dialogs
 * and network callbacks and read by validation and the request builders.
 */
public class AccessControlAddActivity extends BaseActivity2 {
    @BindView(com.ghy.ui.R.id.title)
    TextView title;
    @BindView(R.id.sexTV)
    TextView sexTV;
    @BindView(R.id.personnelNameTV)
    EditText personnelNameTV;
    @BindView(R.id.personnelPhoneTV)
    EditText personnelPhoneTV;
    @BindView(R.id.personnelTypeTV)
    TextView personnelTypeTV;
    @BindView(R.id.reoutIV)
    ImageView reoutIV;
    @BindView(R.id.validityTV)
    TextView validityTV;
    @BindView(R.id.btn_submit)
    Button submitBtn;
    @BindView(R.id.lay_validity)
    LinearLayout layValidity;
    @BindView(R.id.personnelPhotosIv)
    CircleImageView personnelPhotosIv;
    /**
     * Intent extra key read in initData; start(Context, AccessControlRecordBean) writes the same
     * literal string, so the two must stay equal or edit mode never starts.
     */
    public static final String ACCESSCONTROlRECORDBEAN = "AccessControlRecordBean";
    private static final String KEY_AUTHORIZATION = "Authorization";
    /**
     * Channel value sent in the add request; personsUpdate writes the same value as a literal
     * instead of using this constant.
     */
    private static final String CHANNEL = "24";

    /**
     * True until a face photo has been uploaded with status 200, or until an existing record is
     * loaded; while true, the photo tap opens the face-entry screen, the submit button stays
     * disabled and checkSubmitData rejects.
     */
    private boolean isFirstTime = true;
    private AlertDialog sexDialog;
    private AlertDialog personnelTypeDialog;
    /**
     * Sent unchanged as the gender field in both the add and the update request.
     */
    private int sex; //默认男1 女0
    /**
     * Numeric person type sent as a string; 3 (tenant) is the only value that makes the expiry
     * date required and sets passExpireStatus to 1.
     */
    private int personnelType; //人员类型
    private List<String> permissionList = new ArrayList<>();
    private String[] permissions = new String[]{Manifest.permission.CAMERA};
    private Dialog choosePictureDialog;
    /**
     * Fixed target path for album picks: the chosen image is compressed into this file and
     * uploaded from there.
     */
    private String filePath = Environment.getExternalStorageDirectory() + "/yulongwan/tempCamera/" + "chooseTemp.jpg";
    private File faceFile;
    /**
     * Result of the last face verification; together with faceDetectionResultsMsg it blocks submit
     * only when verification failed and returned a message.
     */
    private boolean faceDetectionResults;
    private String faceDetectionResultsMsg;
    /**
     * URL returned by the image upload; used for verification, for faceUrl in both requests and as
     * the image in the update event.
     */
    private String pictureSuccessUrl;
    private static final int PHOTO_REQUEST_TAKEPHOTO = 7;
    private String projectId = "";
    private String houseNumber = "";
    private String resourceId = "";
    /**
     * Group ids sent with both requests and handed to the route selection screen; in edit mode
     * they are seeded from the record's group info.
     */
    private ArrayList<String> groupIds = new ArrayList<>();
    /**
     * Id and name pairs seeded from the record; they become the group info of the update event.
     */
    private ArrayList<CommunityPersonsGroupsBean> groupsList = new ArrayList<>();
    private IotTimePickerView pvDatePicker;
    /**
     * Expiry time sent for tenants: the record's raw value in edit mode, or "yyyy-MM-dd HH:mm:ss"
     * after a date is picked.
     */
    private String validityTimeStr = "";
    /**
     * Record being edited, read from the intent in initData; its presence makes submit call
     * personsUpdate instead of submitInfo.
     */
    private AccessControlRecordBean accessControlRecordBean;

    @OnClick(R.id.return_btn)
    public void onBackClicked(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                this.onBackPressed();
                break;
        }
    }

    /**
     * Opens the screen in add mode, because no record extra is set.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AccessControlAddActivity.class);
        context.startActivity(starter);
    }

    /**
     * Opens the screen in edit mode; the record must be Serializable, since initData reads it back
     * with getSerializableExtra.
     */
    public static void start(Context context, AccessControlRecordBean accessControlRecordBean) {
        Intent starter = new Intent(context, AccessControlAddActivity.class);
        starter.putExtra("AccessControlRecordBean", accessControlRecordBean);
        context.startActivity(starter);
    }

    /**
     * Single click handler for the form; the name and phone fields are bound here but have no
     * case, so clicking them only focuses them.
     */
    @OnClick({R.id.personnelPhotosIv, R.id.personnelNameTV, R.id.personnelPhoneTV, R.id.sexTV, R.id.personnelTypeTV, R.id.btn_submit, R.id.reoutPathLay, R.id.validityTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personnelPhotosIv:
                // Before any photo exists, the face-entry screen is opened; that path delivers its
                // file back through the TakePhotoEvent subscriber below.
                if (isFirstTime){
                    GuestLiveFaceEntryActivity.start(this);
                }else {
                    showPicturePopwindow();
                }

                break;
            case R.id.personnelTypeTV:
                // Closes the other dialogs first so only one chooser is on screen at a time.
                if (null != sexDialog) {
                    sexDialog.dismiss();
                }
                if (null != choosePictureDialog) {
                    choosePictureDialog.dismiss();
                }
                showPersonnelType();
                break;

            case R.id.reoutPathLay:
                AccessControlRouteSelectActivity.start(this, groupIds);
                break;
            case R.id.sexTV:
                if (null != personnelTypeDialog) {
                    personnelTypeDialog.dismiss();
                }
                if (null != choosePictureDialog) {
                    choosePictureDialog.dismiss();
                }
                showGender();
                break;
            case R.id.validityTV:
                // pvDatePicker is built in initView, so this click relies on initView having run
                // first.
                pvDatePicker.setTitleText("有效期");
                pvDatePicker.show(view);
                break;
            case R.id.btn_submit:
                // Nothing is sent unless every check in checkSubmitData passes; the record field
                // then decides between update and add.
                if (checkSubmitData()) {
                    if (accessControlRecordBean != null) {
                        personsUpdate();
                    } else {
                        submitInfo();
                    }
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_accesscontrol_add;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // The watcher also sits on the two non-editable text views, so any setText on gender or
        // type also re-evaluates the submit button.
        personnelNameTV.addTextChangedListener(textWatch);
        personnelPhoneTV.addTextChangedListener(textWatch);
        sexTV.addTextChangedListener(textWatch);
        personnelTypeTV.addTextChangedListener(textWatch);
        initDatePicker();
    }

    @Override
    public void initData() {
        // Reads the optional record, then the project, resource and house values stored in shared
        // preferences; these are sent with every request.
        accessControlRecordBean = (AccessControlRecordBean) getIntent().getSerializableExtra(ACCESSCONTROlRECORDBEAN);
        SpUtil spUtil = new SpUtil(this);
        projectId = spUtil.getStringValue("projectId");
        resourceId = spUtil.getStringValue("resourceId");
        houseNumber = spUtil.getStringValue("resourceName");

        defaultData();
    }


    /**
     * 默认展示
     */
    private void defaultData() {
        // In edit mode the form is pre-filled from the record; the type field is disabled, so the
        // loaded person type can't be changed here.
        if (accessControlRecordBean != null) {
            personnelTypeTV.setEnabled(false);
            title.setText("编辑人员");
            personnelPhotosIv.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this)
                    .load(accessControlRecordBean.getImgUrlBlur())
                    .into(personnelPhotosIv);
            // Marks the photo as present, so the photo tap opens the camera/album chooser and
            // checkSubmitData skips the photo check.
            isFirstTime = false;
            personnelNameTV.setText(accessControlRecordBean.getPersonNameEncrypt());
            personnelNameTV.setSelection(personnelNameTV.length());
            personnelPhoneTV.setText(accessControlRecordBean.getTelephoneEncrypt());
            // Gender 1 displays as male; any other value displays as female and is kept as read.
            sex = accessControlRecordBean.getGender();
            if (accessControlRecordBean.getGender() == 1) {
                sexTV.setText("男");
            } else {
                sexTV.setText("女");
            }
            personnelTypeTV.setText(accessControlRecordBean.getTelephone());
            // getPersonType also sets personnelType as a side effect, so this branch is what
            // restores the numeric type in edit mode.
            if (TextUtils.isEmpty(accessControlRecordBean.getPersonType())) {
                personnelTypeTV.setText("");
                personnelTypeTV.setVisibility(View.VISIBLE);
            } else {
                personnelTypeTV.setText(getPersonType(accessControlRecordBean));
                personnelTypeTV.setVisibility(View.VISIBLE);
            }
            // Only a tenant record shows the expiry row; the stored "yyyy-MM-dd" date is
            // reformatted for display while validityTimeStr keeps the raw string.
            if ("3".equals(accessControlRecordBean.getPersonType())) {
                layValidity.setVisibility(View.VISIBLE);
                validityTV.setText(DateUtils.getFormatConversion(accessControlRecordBean.getPassExpireTime(), "yyyy-MM-dd", "yyyy年MM月dd日"));
                validityTimeStr = accessControlRecordBean.getPassExpireTime();
            } else {
                layValidity.setVisibility(View.GONE);
            }
            // Fills groupIds and groupsList in the same order from the record's group info; an
            // empty or null list leaves both untouched.
            if (accessControlRecordBean.getGroupInfo() != null && accessControlRecordBean.getGroupInfo().size() > 0) {
                groupIds.clear();
                groupsList.clear();
                for (int i = 0; i < accessControlRecordBean.getGroupInfo().size(); i++) {
                    groupIds.add(accessControlRecordBean.getGroupInfo().get(i).getGroupId());
                    CommunityPersonsGroupsBean communityPersonsGroupsBean = new CommunityPersonsGroupsBean();
                    communityPersonsGroupsBean.setGroupId(accessControlRecordBean.getGroupInfo().get(i).getGroupId());
                    communityPersonsGroupsBean.setGroupName(accessControlRecordBean.getGroupInfo().get(i).getGroupName());
                    groupsList.add(communityPersonsGroupsBean);
                }
            }
            // Called after pre-filling so the button reflects the loaded data; the watchers have
            // already fired during the setText calls as well.
            setSubmitEnable();
        } else {
            title.setText("添加人员");
            personnelTypeTV.setEnabled(true);
        }

    }

    // 返回人员类型  1员工 2业主 3租客 7 其他 8 访客 10 同住人。
    public String getPersonType(AccessControlRecordBean controlRecordBean) {
        try {
            // Only the first comma-separated entry counts, and it is stored in personnelType; for
            // example "3,8" gives 3 and returns the tenant label. Any other number is still stored
            // but falls through to return "".
            personnelType = Integer.valueOf(controlRecordBean.getPersonType().split(",")[0]);
            if (personnelType == 1) {
                return "员工";
            } else if (personnelType == 2) {
                return "业主";
            } else if (personnelType == 3) {
                return "租客";
            } else if (personnelType == 7) {
                return "其他";
            } else if (personnelType == 8) {
                return "访客";
            } else if (personnelType == 10) {
                return "同住人";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached for unlisted numbers and for non-numeric or null types, which throw and are
        // caught; in those cases personnelType keeps its old value or the new unlisted one.
        return "";
    }


    /**
     * Checks run in a fixed order and stop at the first failure with a centred toast: photo, face
     * verification, name, phone presence, phone length, gender, type, then the tenant expiry date.
     */
    public boolean checkSubmitData() {
        if (isFirstTime) {
            toastInCenter("请上传人员照片");
            return false;
        }

        // A failed verification with an empty message does not block; a later successful
        // verification sets the flag to true, so a stale message no longer matters.
        if (!faceDetectionResults && !TextUtils.isEmpty(faceDetectionResultsMsg)) {
            toastInCenter(String.valueOf(faceDetectionResultsMsg));
            return false;
        }

        if (TextUtils.isEmpty(personnelNameTV.getText().toString())) {
            toastInCenter("请输入人员名称");
            return false;
        }
        if (TextUtils.isEmpty(personnelPhoneTV.getText().toString())) {
            toastInCenter("请输入人员手机号");
            return false;
        }

        // Only the length is checked: exactly 11 characters pass, whatever they are.
        if (personnelPhoneTV.getText().toString().length() != 11) {
            toastInCenter("请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(sexTV.getText().toString())) {
            toastInCenter("请选择人员性别");
            return false;
        }
        if (TextUtils.isEmpty(personnelTypeTV.getText().toString())) {
            toastInCenter("请选择人员类型");
            return false;
        }
        // The expiry date is required only for type 3; other types skip this check and send
        // passExpireStatus 0.
        if (personnelType == 3) {
            if (TextUtils.isEmpty(validityTV.getText().toString())) {
                toastInCenter("请选择有效期");
                return false;
            }
        }

        return true;
    }

    /**
     * Handles the camera and album results only when the result is OK; cancelled or failed results
     * fall straight through to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {

                case PHOTO_REQUEST_TAKEPHOTO:
                    //拍照返回
                    String path = Utils.tempFile.getAbsolutePath();
                    L.i("587------>" + path);
                    // The camera result is read from the shared temp file in Utils, not from the
                    // result intent.
                    Bitmap photo = BitmapFactory.decodeFile(path);
                    Bitmap bitmap = FileUtils.setImageCompress(photo, path);
                    // Splits the path at the last slash, so compressBySize gets the directory with
                    // its trailing slash and the file name; for example "/a/b/c.jpg" gives "/a/b/"
                    // and "c.jpg", overwriting the photo in place.
                    int i = path.lastIndexOf("/");

                    FileUtils.compressBySize(bitmap, path.substring(0, i + 1), path.substring(i + 1), 100); // 压缩文件

                    faceFile = new File(path);
                    uploadFace();

                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    L.i("==============");
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // maxSelectNum(1) in selelctPic means only the first entry of the result list
                    // is used.
                    albumSelectionFile = new File(selectList.get(0).getPath());
                    Bitmap bmp = BitmapFactory.decodeFile(albumSelectionFile.getAbsolutePath());
                    Bitmap compressed = FileUtils.setImageCompress(bmp, albumSelectionFile.getAbsolutePath());//压缩图片尺寸
                    // Unlike the camera branch, the compressed album image is written to filePath,
                    // not back over the picked file, and that copy is uploaded.
                    int index = filePath.lastIndexOf("/");
                    String tempPath = filePath.substring(0, index + 1);//路径
                    String fileName = filePath.substring(index + 1);//文件名称
                    FileUtils.compressBySize(compressed, tempPath, fileName, 100); // 压缩文件
                    L.i("choose img url == " + filePath);

                    faceFile = new File(filePath);
                    uploadFace();
                    break;
            }
        }
        // Calls super after handling so the base class still sees every result, including
        // unhandled request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only events of type 2 are taken; their file replaces faceFile and is uploaded the same way
     * as camera or album photos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(TakePhotoEvent o) {
        if (o.type == 2) {
            faceFile = o.file;
            uploadFace();
        }
    }

    /**
     * 人脸上传
     */
    public void uploadFace() {
        // Sends faceFile as a multipart form field with a 60-second connect timeout; the loading
        // indicator shown here stays up through the verification request that follows a successful
        // upload.
        BrcLog.i("326-->" + FileSizeUtil.getFormetFileSize(faceFile));
        try {
            showLoading();
            // Tagged with this activity so the client can group the request under it.
            OkHttpUtils.post("https://api.community.example/oss/api/oss/upload/image/deal")
                    .tag(this)//
                    .params("file", faceFile)
                    .connTimeOut(60000)
                    .headers(KEY_AUTHORIZATION, RequestDatas.getAuthorization())
                    .headers("Content-Type", "application/x-www-form-urlencoded")
                    .addInterceptor(CommonUtils.getInterceptor())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            toast("网络异常！请检查网络后重试");
                            hideLoading();
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                            try {
                                // Only a response with status 200 clears isFirstTime. From then
                                // on the photo check in checkSubmitData passes.
                                String msg = json.getString("message");
                                if (json.optInt("status") == 200) {
                                    JSONObject data = json.optJSONObject("data");
                                    pictureSuccessUrl = data.optString("url");
                                    isFirstTime = false;
                                    // The loading indicator is not hidden here, because
                                    // faceVerification hides it when its own response arrives.
                                    faceVerification();
                                    L.i("338--->" + pictureSuccessUrl);
                                    personnelPhotosIv.setScaleType(ImageView.ScaleType.FIT_XY);
                                    Glide.with(AccessControlAddActivity.this)
                                            .load(pictureSuccessUrl)
                                            .into(personnelPhotosIv);
                                    // Re-evaluated now that isFirstTime is false; the button can
                                    // turn enabled before verification answers.
                                    setSubmitEnable();
                                } else {
                                    // A non-200 status keeps isFirstTime and the previous URL
                                    // unchanged and shows the server message.
                                    hideLoading();
                                    toast(String.valueOf(msg));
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
     * Enables the button only when the photo and all text fields are filled; the date is needed
     * only for type 3. For example, type 2 with an empty date enables, while type 3 with an empty
     * date disables.
     */
    public void setSubmitEnable() {
        if (isFirstTime || TextUtils.isEmpty(personnelNameTV.getText().toString())
                || TextUtils.isEmpty(sexTV.getText().toString())
                || TextUtils.isEmpty(personnelPhoneTV.getText().toString())
                || TextUtils.isEmpty(personnelTypeTV.getText().toString())
                || (TextUtils.isEmpty(validityTV.getText().toString()) && personnelType == 3)) {
            submitBtn.setBackgroundResource(R.drawable.common_unenable_round_button);
            submitBtn.setTextColor(getResources().getColor(R.color.deviceadd_main_text_333333));
            submitBtn.setEnabled(false);
        } else {
            submitBtn.setBackgroundResource(R.drawable.common_blue_round_button);
            submitBtn.setTextColor(getResources().getColor(R.color.white));
            submitBtn.setEnabled(true);
        }
    }

    /**
     * 人脸校验
     */
    public void faceVerification() {
        try {
            // The uploaded image URL goes into the query string as is.
            String inputParamUrl = "imageUrl=" + pictureSuccessUrl;
            String face = "https://api.community.example/communitycenter/api/app/community/invite/information/verification" + "?" + inputParamUrl;
            OkHttpUtils.get(face)//
                    .tag(this)//
                    .headers(KEY_AUTHORIZATION, RequestDatas.getAuthorization())
                    .addInterceptor(CommonUtils.getInterceptor())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            toast("网络异常！请检查网络后重试");
                            hideLoading();
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                            try {
                                // Hides the indicator started by uploadFace, ending the
                                // two-request sequence; on a network error only the error callback
                                // hides it.
                                hideLoading();
                                String msg = json.getString("message");
                                if (json.optInt("status") == 200) {
                                    // The outcome is stored for checkSubmitData and shown in a
                                    // short popup either way.
                                    faceDetectionResults = true;
                                    showUpdateMsg("上传成功");
                                } else {
                                    faceDetectionResults = false;
                                    faceDetectionResultsMsg = msg;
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
     * Builds the add request with a single face entry holding pictureSuccessUrl and posts it as
     * JSON; the response decides whether the screen closes.
     */
    public void submitInfo() {
        try {
            showLoading();
            CommunityPersonAddRequest.FaceRequest faceRequest = new CommunityPersonAddRequest.FaceRequest();
            faceRequest.setFaceUrl(pictureSuccessUrl);
            List<CommunityPersonAddRequest.FaceRequest> faceRequestList = new ArrayList<>();
            faceRequestList.add(faceRequest);
            CommunityPersonAddRequest.PersonSaveRequest personSaveRequest = new CommunityPersonAddRequest.PersonSaveRequest();
            personSaveRequest.setName(personnelNameTV.getText().toString());
            personSaveRequest.setGender(sex);
            personSaveRequest.setTelephone(personnelPhoneTV.getText().toString());
            personSaveRequest.setHouseNumber(houseNumber);
            personSaveRequest.setResourceId(resourceId);
            personSaveRequest.setPersonType(String.valueOf(personnelType));
            personSaveRequest.setChannel(CHANNEL);
            personSaveRequest.setFaceRequest(faceRequestList);
            CommunityPersonAddRequest communityPersonAddRequest = new CommunityPersonAddRequest();
            communityPersonAddRequest.setProjectId(projectId);
            // New persons are always created with care and video set to 0.
            communityPersonAddRequest.setEnableCare(0);
            communityPersonAddRequest.setEnableVideo(0);
            communityPersonAddRequest.setGroupIds(groupIds);
            communityPersonAddRequest.setPersonSaveRequest(personSaveRequest);
            communityPersonAddRequest.setPlatCode("YOUR_PLAT_CODE");
            // Tenants send the picked expiry time with status 1; every other type sends status 0
            // and no expiry time.
            if (personnelType == 3) {
                communityPersonAddRequest.setPassExpireTime(validityTimeStr);
                communityPersonAddRequest.setPassExpireStatus(1);
            } else {
                communityPersonAddRequest.setPassExpireStatus(0);
            }
            String json = JSON.toJSONString(communityPersonAddRequest);
            OkHttpUtils.post("https://api.community.example/communitycenter/api/app/community/persons")
                    .tag(this)//
                    .postJson(json)
                    .headers(KEY_AUTHORIZATION, RequestDatas.getAuthorization())
                    .addInterceptor(CommonUtils.getInterceptor())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            toast("网络异常！请检查网络后重试");
                            hideLoading();
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                            try {
                                hideLoading();
                                String msg = json.getString("message");
                                if (json.optInt("status") == 200) {
                                    toast("添加成功");
                                    // The success toast shows for one second before the list event
                                    // is posted and the screen finishes.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            EventBus.getDefault().post(new AccessControlRecordEvent());
                                            finish();
                                        }
                                    }, 1000);
                                } else {
                                    toast(String.valueOf(msg));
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
     * Builds the update request from the form plus a copy of the record's other fields, then sends
     * it as a raw JSON PUT to a URL ending in projectId.
     */
    public void personsUpdate() {
        try {
            showLoading();
            CommunityPersonUpdateRequest.FaceRequest faceRequest = new CommunityPersonUpdateRequest.FaceRequest();
            // A newly uploaded photo wins; otherwise the record's image URL is used without its
            // query part.
            if (!TextUtils.isEmpty(pictureSuccessUrl)) {
                faceRequest.setFaceUrl(pictureSuccessUrl);
            } else if (!TextUtils.isEmpty(accessControlRecordBean.getImgUrlBlur())) {
                // Keeps only the text before the first "?"; for example "x.jpg?sig=1" becomes
                // "x.jpg".
                faceRequest.setFaceUrl(accessControlRecordBean.getImgUrlBlur().substring(0, accessControlRecordBean.getImgUrlBlur().indexOf("?")));
            }

            List<CommunityPersonUpdateRequest.FaceRequest> faceRequestList = new ArrayList<>();
            faceRequestList.add(faceRequest);
            CommunityPersonUpdateRequest communityPersonAddRequest = new CommunityPersonUpdateRequest();
            communityPersonAddRequest.setAccount(accessControlRecordBean.getAccount());
            communityPersonAddRequest.setPersonId(accessControlRecordBean.getPersonId());
            // The name field starts with getPersonNameEncrypt(). Text that differs is sent as the
            // new name; unchanged text sends both the stored name and its encrypted form.
            if (!TextUtils.equals(personnelNameTV.getText().toString(), accessControlRecordBean.getPersonNameEncrypt())) {
                communityPersonAddRequest.setName(personnelNameTV.getText().toString());
            } else {
                communityPersonAddRequest.setName(accessControlRecordBean.getPersonName());
                communityPersonAddRequest.setPersonNameEncrypt(accessControlRecordBean.getPersonNameEncrypt());
            }

            communityPersonAddRequest.setGender(sex);
            // The phone follows the same rule as the name.
            if (!TextUtils.equals(personnelPhoneTV.getText().toString(), accessControlRecordBean.getTelephoneEncrypt())) {
                communityPersonAddRequest.setTelephone(personnelPhoneTV.getText().toString());
            } else {
                communityPersonAddRequest.setTelephone(accessControlRecordBean.getTelephone());
                communityPersonAddRequest.setTelephoneEncrypt(accessControlRecordBean.getTelephoneEncrypt());
            }
            // These fields are not editable on this screen, so the record's values are passed back
            // unchanged.
            communityPersonAddRequest.setImgUrlBlur(accessControlRecordBean.getImgUrlBlur());
            communityPersonAddRequest.setIdCardEncrypt(accessControlRecordBean.getIdCardEncrypt());
            communityPersonAddRequest.setHouseNumber(houseNumber);
            communityPersonAddRequest.setResourceId(resourceId);
            communityPersonAddRequest.setPersonType(String.valueOf(personnelType));
            communityPersonAddRequest.setChannel("24");
            communityPersonAddRequest.setContactName(accessControlRecordBean.getContactName());
            communityPersonAddRequest.setContactTelephone(accessControlRecordBean.getContactTelephone());
            communityPersonAddRequest.setDep(accessControlRecordBean.getDep());
            communityPersonAddRequest.setDuty(accessControlRecordBean.getDuty());
            communityPersonAddRequest.setEndDate(accessControlRecordBean.getEndDate());
            communityPersonAddRequest.setEndTime(accessControlRecordBean.getEndTime());
            communityPersonAddRequest.setGroupId(accessControlRecordBean.getGroupId());
            communityPersonAddRequest.setJobId(accessControlRecordBean.getJobId());
            communityPersonAddRequest.setJobNumber(accessControlRecordBean.getJobNumber());
            communityPersonAddRequest.setOwnerName(accessControlRecordBean.getOwnerName());
            communityPersonAddRequest.setRemark(accessControlRecordBean.getRemark());
            communityPersonAddRequest.setStartDate(accessControlRecordBean.getStartDate());
            communityPersonAddRequest.setStartTime(accessControlRecordBean.getStartTime());
            communityPersonAddRequest.setWeekly(accessControlRecordBean.getWeekly());

            communityPersonAddRequest.setFaceRequest(faceRequestList);
            communityPersonAddRequest.setProjectId(projectId);
            communityPersonAddRequest.setEnableCare(accessControlRecordBean.getEnableCare());
            communityPersonAddRequest.setEnableVideo(accessControlRecordBean.getEnableVideo());
            communityPersonAddRequest.setGroupIds(groupIds);
            communityPersonAddRequest.setType(accessControlRecordBean.getType());
            // The id card is set only when the record has one, leaving the field unset rather than
            // empty.
            if (!TextUtils.isEmpty(accessControlRecordBean.getIdCard())) {
                communityPersonAddRequest.setIdCard(accessControlRecordBean.getIdCard());
            }
            communityPersonAddRequest.setPlatCode("YOUR_PLAT_CODE");
            // Same tenant rule as in submitInfo; a tenant record keeps its loaded expiry unless a
            // new date was picked.
            if (personnelType == 3) {
                communityPersonAddRequest.setPassExpireTime(validityTimeStr);
                communityPersonAddRequest.setPassExpireStatus(1);
            } else {
                communityPersonAddRequest.setPassExpireStatus(0);
            }
            BrcLog.i("787---->" + JSON.toJSONString(communityPersonAddRequest));
            // Unlike the add request, this call goes through a second HTTP client with a plain
            // string callback, so the JSON is parsed by hand below.
            String url = "https://api.community.example/communitycenter/api/app/community/persons/update/" + projectId;
            String json = JSON.toJSONString(communityPersonAddRequest);
            okhttp3.MediaType JSON = MediaType.parse("application/json");
            RequestBody requestBody = RequestBody.create(JSON, json);
            com.zhy.http.okhttp.OkHttpUtils.put()
                    .url(url)
                    .requestBody(requestBody)
                    .addHeader(KEY_AUTHORIZATION, RequestDatas.getAuthorization())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            toast("网络异常！请检查网络后重试");
                            hideLoading();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("tag", "677---->" + response);
                            hideLoading();
                            // An empty body, a non-200 status or a parse error closes the loading
                            // indicator but shows no message and keeps the screen open.
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    String status = object.getString("status");
                                    // The status is compared as a string, so a JSON number 200 and
                                    // a string "200" both match.
                                    if ("200".equals(status)) {
                                        toast("提交成功");
                                        AccessControlRecordUpDateEvent event = new AccessControlRecordUpDateEvent();
                                        event.setGender(sex);
                                        event.setImgUrl(pictureSuccessUrl);
                                        event.setPersonName(personnelNameTV.getText().toString());
                                        event.setTelephone(personnelPhoneTV.getText().toString());
                                        event.setPersonType(String.valueOf(personnelType));
                                        event.setPosition(accessControlRecordBean.getPosition());
                                        // Group info is added to the event only when groupsList
                                        // has entries; the event carries the record's list
                                        // position.
                                        if (groupsList.size() != 0) {
                                            List<AccessControlRecordUpDateEvent.GroupInfo> groupInfo = new ArrayList<>();
                                            for (int i = 0; i < groupsList.size(); i++) {
                                                AccessControlRecordUpDateEvent.GroupInfo group = new AccessControlRecordUpDateEvent.GroupInfo();
                                                group.setGroupId(groupsList.get(i).getGroupId());
                                                group.setGroupName(groupsList.get(i).getGroupName());
                                                groupInfo.add(group);
                                            }
                                            event.setGroupInfo(groupInfo);
                                        }
                                        EventBus.getDefault().post(event);
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private View contentView;

    /**
     * Bottom-sheet chooser offering camera, album or cancel; each call inflates a new view and
     * replaces the stored dialog.
     */
    private void showPicturePopwindow() {
        contentView = LayoutInflater.from(this).inflate(R.layout.dialog_select_photo, null);

        contentView.findViewById(R.id.tv_take_photo).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_from_dcim).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);

        choosePictureDialog = new Dialog(this, R.style.simple_dialog_style_with_black);
        choosePictureDialog.setContentView(contentView);

        choosePictureDialog.getWindow().setGravity(Gravity.BOTTOM);
        choosePictureDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        choosePictureDialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        choosePictureDialog.setCanceledOnTouchOutside(true);

        choosePictureDialog.show();
    }


    /**
     * On Android 6 and later, only permissions not yet granted are requested with request code 1;
     * if none are missing, or on older versions, the camera starts at once.
     */
    private void getPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }

            if (permissionList.size() > 0) {
                String[] permission = new String[permissionList.size()];
                permissionList.toArray(permission);
                // The camera then starts from onRequestPermissionsResult, not here.
                requestPermissions(permission, 1);
            } else {
                takePhoto();
            }

        } else {
            takePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera starts only if every requested permission was granted; one denial returns
        // silently.
        if (requestCode == 1 && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            takePhoto();
        }
    }

    /**
     * Every chooser option closes the dialog; camera and album start their flows first.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_take_photo: {
                    // May only request the permission; the camera then starts later from the
                    // permission callback.
                    getPermissions(permissions);
                    if (null != choosePictureDialog) {
                        choosePictureDialog.dismiss();
                    }
                    break;
                }
                case R.id.tv_from_dcim: {
                    //相册选取
                    selelctPic();
                    if (null != choosePictureDialog) {
                        choosePictureDialog.dismiss();
                    }
                    break;
                }
                case R.id.tv_cancel: {
                    if (null != choosePictureDialog) {
                        choosePictureDialog.dismiss();
                    }
                    break;
                }
            }
        }
    };
    private File albumSelectionFile;

    /**
     * Gender picker; the close button cancels without changing sex, while each choice sets sex and
     * the label, then re-checks the button.
     */
    private void showGender() {
        sexDialog = new AlertDialog.Builder(activity).create();
        sexDialog.setCanceledOnTouchOutside(false);
        sexDialog.setCancelable(true);
        sexDialog.show();
        Window window = sexDialog.getWindow();
        window.setContentView(R.layout.user_info_gender_layout);
        window.findViewById(R.id.close_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexDialog.cancel();
            }
        });
        window.findViewById(R.id.man_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = 1;
                sexTV.setText("男");
                sexDialog.cancel();
                setSubmitEnable();
            }
        });
        window.findViewById(R.id.wom_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = 0;
                sexTV.setText("女");
                sexDialog.cancel();
                setSubmitEnable();
            }
        });
        // Hides the separator and the unknown option, so only the two gender choices remain.
        window.findViewById(com.ghy.ui.R.id.line1).setVisibility(View.GONE);
        window.findViewById(R.id.unknow_tv).setVisibility(View.GONE);
    }

    /**
     * Offers three types, owner 2, co-resident 10 and tenant 3; only tenant shows the expiry row.
     */
    private void showPersonnelType() {
        personnelTypeDialog = new AlertDialog.Builder(activity).create();
        personnelTypeDialog.setCanceledOnTouchOutside(false);
        personnelTypeDialog.setCancelable(true);
        personnelTypeDialog.show();
        Window window = personnelTypeDialog.getWindow();
        window.setContentView(R.layout.user_info_personneltype_layout);
        window.findViewById(R.id.close_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personnelTypeDialog.cancel();
            }
        });
        window.findViewById(R.id.owner_tv).setOnClickListener(new View.OnClickListener() {  //业主
            @Override
            public void onClick(View v) {
                personnelType = 2;
                personnelTypeTV.setText("业主");
                personnelTypeDialog.cancel();
                setSubmitEnable();
                layValidity.setVisibility(View.GONE);
            }
        });
        window.findViewById(R.id.fellow_residents_tv).setOnClickListener(new View.OnClickListener() {  //同住人
            @Override
            public void onClick(View v) {
                personnelType = 10;
                personnelTypeTV.setText("同住人");
                personnelTypeDialog.cancel();
                setSubmitEnable();
                layValidity.setVisibility(View.GONE);
            }
        });
        window.findViewById(R.id.tenant_tv).setOnClickListener(new View.OnClickListener() { //租客
            @Override
            public void onClick(View v) {
                personnelType = 3;
                personnelTypeTV.setText("租客");
                personnelTypeDialog.cancel();
                setSubmitEnable();
                // Showing the row makes the date required; switching back to another type hides it
                // but leaves any picked date in place.
                layValidity.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only afterTextChanged acts; any edit to the four watched views re-runs setSubmitEnable.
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
            setSubmitEnable();
        }
    };

    /**
     * The shared helper starts the camera with PHOTO_REQUEST_TAKEPHOTO, which onActivityResult
     * matches to read Utils.tempFile.
     */
    private void takePhoto() {
        Utils.takePhoto(this, PHOTO_REQUEST_TAKEPHOTO);
    }

    /**
     * 选择相册
     */
    private void selelctPic() {
        // Opens the image-only gallery with a single selection; the result comes back under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Starts the liveness screen with request code 0, for which onActivityResult has no branch.
     */
    private void startDetectionActivity() {
        Intent intent = new Intent(AccessControlAddActivity.this, SilentLivenessActivity.class);
        startActivityForResult(intent, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(SelectRoutePath t) {

    }

    /**
     * 选择器配置
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void initDatePicker() {
        Calendar defaultStartDate = Calendar.getInstance();
        defaultStartDate.setTime(new Date());
        // Year, month and day columns only, shown as a dialog; the selection callback rejects a
        // date that the comparison helper scores as 3 against today.
        pvDatePicker = new IotTimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Both dates are reduced to "yyyy年MM月dd日" before comparing, so only the day
                // matters, not the time of day.
                if (3 == DateUtils.getTimeCompareSize(DateUtils.getTime(date, "yyyy年MM月dd日"), DateUtils.getTime(new Date(), "yyyy年MM月dd日"), "yyyy年MM月dd日")) {
                    toast("有效期不得小于当前时间");
                } else {
                    validityTV.setText(DateUtils.getTime(date, "yyyy年MM月dd日"));
                    // The displayed text is converted back into "yyyy-MM-dd HH:mm:ss" for sending;
                    // the time part comes from that conversion, not from the picker.
                    validityTimeStr = DateUtils.getFormatConversion(validityTV.getText().toString().trim(), "yyyy年MM月dd日", "yyyy-MM-dd HH:mm:ss");
                    setSubmitEnable();
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .setTextColorCenter(getResources().getColor(R.color.color_2BB2C1))
                .isAlphaGradient(true)
                .build();


        // Dialog mode only: the picker container is pinned to the bottom with 30-pixel side and
        // bottom margins, and the window gets a slide animation and 0.3 dim.
        Dialog dialog = pvDatePicker.getDialog();
        if (dialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 30;
            params.rightMargin = 30;
            params.bottomMargin = 30;
            pvDatePicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Short status popup whose text view has the same layout params as the window; it closes
     * itself after two seconds.
     */
    private void showUpdateMsg(final String str) {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams linearParams = alertDialog.getWindow().getAttributes();
        // Width is a third of the screen and height a third of that; for example, a 1080-pixel
        // screen gives 360 by 120.
        linearParams.width = DensityUtil.getScreenWidth(this) / 3;
        linearParams.height = linearParams.width / 3;
        TextView textView = new TextView(AccessControlAddActivity.this);
        textView.setLayoutParams(linearParams);
        alertDialog.getWindow().setAttributes(linearParams);
        textView.setGravity(Gravity.CENTER);
        textView.setText(str);
        textView.setTextColor(getResources().getColor(R.color.deviceadd_main_text_333333));
        textView.setTextSize(13);
        textView.setBackgroundResource(R.drawable.corner_white_bg);
        window.setContentView(textView);

        // A fresh Timer per popup; the task dismisses the dialog after 2000 ms and then cancels
        // itself.
        Timer timer = new Timer();
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                alertDialog.dismiss();
                cancel();
            }
        };
        timer.schedule(task, 2000);
    }

}
