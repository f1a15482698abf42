/*
 * Runs a form to add or edit one access-control person: photo, name, phone, gender, person type
 * and, for tenants (type 3), an expiry date. Starting without a record gives add mode; a record
 * passed under ACCESSCONTROlRECORDBEAN gives edit mode, and defaultData fills the form from it. A
 * photo from the camera, the gallery picker or a TakePhotoEvent is uploaded through HWObs and then
 * checked by a face-check request. Only a passing check stores pictureSuccessUrl and clears
 * isFirstTime, and submit is refused while isFirstTime is true. submitInfo runs only after
 * checkSubmitData passes; it posts JSON to an add or update endpoint chosen by mode and finishes
 * with RESULT_OK when the reply's success flag is true.
 */
package com.renvelor.brc.module.haikang.face.activity;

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

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.belsalin.community.activity.AccessControlRouteSelectActivity;
import com.belsalin.community.activity.GuestLiveFaceEntryActivity;
import com.belsalin.community.activity.SilentLivenessActivity;
import com.belsalin.community.event.SelectRoutePath;
import com.belsalin.community.event.TakePhotoEvent;
import com.belsalin.community.model.AccessControlRecordBean;
import com.belsalin.community.model.CommunityPersonsGroupsBean;
import com.belsalin.community.view.CircleImageView;
import com.belsalin.iot.iot_library.util.DateUtils;
import com.belsalin.iot.iot_library.util.DensityUtil;
import com.belsalin.iot.iot_library.util.FileUtils;
import com.belsalin.iot.iot_library.util.StringUtil;
import com.belsalin.iot.iot_library.view.IotTimePickerBuilder;
import com.belsalin.iot.iot_library.view.IotTimePickerView;
import com.bumptech.glide.Glide;
import com.renvelor.brc.R;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.Utils;
import com.renvelor.brc.util.obs.HWObs;
import com.galsatix.jiabaoproject.utils.L;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HKNewMemberActivity extends BaseActivity2 {

    /**
     * 自定义的opencode
     */
    private final static int PHOTO_REQUEST_TAKEPHOTO = 7;// 拍照
    private static final String CHANNEL = "24";

    /**
     * Holds the image picked in the gallery, which serves only as the compression source; the
     * compressed copy is written to filePath.
     */
    private File albumSelectionFile;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.personnelPhotosIv)
    CircleImageView personnelPhotosIv;
    @BindView(R.id.personnelNameTV)
    EditText personnelNameTV;
    @BindView(R.id.personnelPhoneTV)
    EditText personnelPhoneTV;
    @BindView(R.id.sexTV)
    TextView sexTV;
    @BindView(R.id.personnelTypeTV)
    TextView personnelTypeTV;
    @BindView(R.id.lay_validity)
    LinearLayout layValidity;
    @BindView(R.id.validityTV)
    TextView validityTV;
    @BindView(R.id.reoutIV)
    ImageView reoutIV;
    @BindView(R.id.btn_submit)
    Button submitBtn;

    /**
     * Intent extra key: start(Context, bean) writes the record under it and initData reads it back
     * with getSerializableExtra, so its presence alone selects edit mode.
     */
    public static final String ACCESSCONTROlRECORDBEAN = "AccessControlRecordBean";
    private AccessControlRecordBean accessControlRecordBean;
    /**
     * checkSubmitData reads this pair together: it blocks only when the result is false and the
     * message is non-empty.
     */
    private boolean faceDetectionResults;
    private String faceDetectionResultsMsg;
    /**
     * Stays true until a photo passes the face check or an existing record is loaded; it decides
     * both what a photo tap opens and whether submit is allowed.
     */
    private boolean isFirstTime = true;
    // 动态申请权限 begin
    private List<String> permissionList = new ArrayList<>();
    /**
     * Permissions checked before the camera opens; getPermissions copies the missing ones into
     * permissionList.
     */
    private String[] permissions = {Manifest.permission.CAMERA};
    // 动态申请权限 end

    private Dialog choosePictureDialog;
    private View contentView;
    /**
     * Fixed target for the compressed gallery image, so each pick overwrites the same file before
     * it is uploaded.
     */
    private String filePath = Environment.getExternalStorageDirectory() + "/yulongwan/tempCamera/chooseTemp.jpg";
    /**
     * Gender code sent as "sex": showGender sets 1 or 0, and edit mode copies the record's raw
     * value.
     */
    private int sex;
    private File faceFile;
    private String projectId = "";
    private String houseNumber = "";
    private String resourceId = "";
    /**
     * Group ids of the loaded record; they are also handed to the route selection screen so it can
     * open with them.
     */
    private ArrayList<String> groupIds = new ArrayList<>();
    private ArrayList<CommunityPersonsGroupsBean> groupsList = new ArrayList<>();
    /**
     * Remote path of the last photo that passed the face check, sent as imgUrl. In edit mode
     * without a new photo it stays null, and putOpt then leaves imgUrl out of the request.
     */
    private String pictureSuccessUrl;
    private AlertDialog sexDialog;
    private AlertDialog personnelTypeDialog;
    /**
     * Numeric type sent as "personType": the type dialog sets 2, 10 or 3, and getPersonType parses
     * the loaded record; it is 0 until one of these runs.
     */
    private int personnelType;
    private IotTimePickerView pvDatePicker;
    /**
     * Sent as passExpireTime: the date picker stores "yyyy-MM-dd HH:mm:ss", while edit mode copies
     * the record's string unchanged; it stays empty otherwise.
     */
    private String validityTimeStr = "";
    private static final String KEY_AUTHORIZATION = "Authorization";


    /**
     * Opens the form in add mode, because no record extra is set.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, HKNewMemberActivity.class));
    }

    /**
     * Opens the form in edit mode for the given record.
     */
    public static void start(Context context, AccessControlRecordBean accessControlRecordBean) {
        Intent intent = new Intent(context, HKNewMemberActivity.class);
        intent.putExtra(ACCESSCONTROlRECORDBEAN, accessControlRecordBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_accesscontrol_add;
    }


    @Override
    public void initView() {
        // Name, phone, gender and type all route their text changes to setSubmitEnable through the
        // one shared watcher.
        personnelNameTV.addTextChangedListener(textWatch);
        personnelPhoneTV.addTextChangedListener(textWatch);

        sexTV.addTextChangedListener(textWatch);
        personnelTypeTV.addTextChangedListener(textWatch);

        // The picker is built once here and reused on every tap of the validity field.
        initDatePicker();
        // Hidden by default; only a tenant type, chosen or loaded, shows the validity row.
        layValidity.setVisibility(View.GONE);

        // Prepares HWObs before uploadFace creates any uploader.
        HWObs.init();

    }

    @Override
    public void initData() {
        // Null in add mode; defaultData and submitInfo both branch on it.
        accessControlRecordBean = (AccessControlRecordBean) getIntent().getSerializableExtra(ACCESSCONTROlRECORDBEAN);
        SpUtil spUtil = new SpUtil(this);
        // Project and resource values come from shared preferences; projectId is later used in the
        // upload path.
        projectId = spUtil.getStringValue("projectId");
        resourceId=spUtil.getStringValue("resourceId");
        houseNumber = spUtil.getStringValue("resourceName");
        defaultData();
    }


    @Override
    public IPresenter createPresenter() {
        // No presenter: the network calls are made directly from this activity.
        return null;
    }

    @OnClick(R.id.return_btn)
    public void onBackClicked(View view) {
        int id = view.getId();
        if (id == R.id.return_btn) {
            onBackPressed();
        }
    }


    /**
     * One handler for several views; the name and phone fields are bound too, but no case matches
     * them, so their taps do nothing here.
     */
    @OnClick({R.id.btn_submit, R.id.personnelPhotosIv, R.id.personnelTypeTV, R.id.validityTV, R.id.sexTV, R.id.reoutPathLay, R.id.personnelNameTV, R.id.personnelPhoneTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Each failed check shows its own toast, so submitInfo runs only with a complete
                // form.
                if (checkSubmitData()) {
                    submitInfo();
                }
                break;
            case R.id.personnelPhotosIv:

                // Before any photo has passed the face check, the tap opens
                // GuestLiveFaceEntryActivity. After that, it offers camera or gallery.
                if (isFirstTime) {
                    GuestLiveFaceEntryActivity.start(this);
                } else {
                    showPicturePopwindow();
                }
                break;
            case R.id.reoutPathLay:
                // Passes the current group ids so the route screen starts from the record's
                // groups.
                AccessControlRouteSelectActivity.start(this, groupIds);
                break;
            case R.id.personnelTypeTV:
                // Closes the gender and photo dialogs first, so only one chooser is on screen at a
                // time.
                if (sexDialog != null) {
                    sexDialog.dismiss();
                }
                if (choosePictureDialog != null) {
                    choosePictureDialog.dismiss();
                }
                showPersonnelType();
                break;
            case R.id.validityTV:
                // The same picker instance is retitled and shown on every tap.
                pvDatePicker.setTitleText("有效期");
                pvDatePicker.show(view);

                break;
            case R.id.sexTV:
                if (personnelTypeDialog != null) {
                    personnelTypeDialog.dismiss();
                }
                if (choosePictureDialog != null) {
                    choosePictureDialog.dismiss();
                }
                showGender();
                break;

        }
    }

    /**
     * 提交之前检测
     */
    private TextWatcher textWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            setSubmitEnable();
        }
    };

    public void setSubmitEnable() {
    }

    /**
     * 回显
     */
    private void defaultData() {
        if (accessControlRecordBean != null) {
            // The type can't be changed while editing; personnelType comes from the record
            // instead.
            personnelTypeTV.setEnabled(false);
            title.setText("编辑人员");
            personnelPhotosIv.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load(accessControlRecordBean.getImgUrl()).into(personnelPhotosIv);

            Glide.with(this).load(accessControlRecordBean.getImgUrl()).into(personnelPhotosIv);
            // An existing record already has a photo, so submit is allowed without a new upload.
            isFirstTime = false;
            personnelNameTV.setText(accessControlRecordBean.getPersonName());
            personnelNameTV.setSelection(personnelNameTV.length());
            personnelPhoneTV.setText(accessControlRecordBean.getTelephone());

            // Code 1 shows 男 and any other value shows 女, while sex keeps the raw value for the
            // request.
            sex = accessControlRecordBean.getGender();
            if (accessControlRecordBean.getGender() == 1) {
                sexTV.setText("男");
            } else {
                sexTV.setText("女");
            }

            personnelTypeTV.setText(accessControlRecordBean.getTelephone());
            if (TextUtils.isEmpty(accessControlRecordBean.getPersonType())) {
                personnelTypeTV.setText("");
                personnelTypeTV.setVisibility(View.VISIBLE);
            } else {
                // getPersonType also sets personnelType, which the tenant check below depends on.
                personnelTypeTV.setText(getPersonType(accessControlRecordBean));
                personnelTypeTV.setVisibility(View.VISIBLE);
            }
            // The validity row appears when the first type code is 3 (租客), as for "3" or "3,10";
            // submit then asks for a date.
            if (personnelType == 3) {
                layValidity.setVisibility(View.VISIBLE);
                // Converts the record's "yyyy-MM-dd" date for display; validityTimeStr keeps the
                // record's own string for the request.
                validityTV.setText(DateUtils.getFormatConversion(accessControlRecordBean.getPassExpireTime(), "yyyy-MM-dd", "yyyy年MM月dd日"));
                validityTimeStr = accessControlRecordBean.getPassExpireTime();

            } else {
                layValidity.setVisibility(View.GONE);
            }

            if (accessControlRecordBean.getGroupInfo() != null && accessControlRecordBean.getGroupInfo().size() > 0) {

                // Both lists are cleared before refilling, so they mirror the record's groups
                // exactly.
                groupIds.clear();
                groupsList.clear();
                for (int i = 0; i < accessControlRecordBean.getGroupInfo().size(); i++) {
                    groupIds.add(accessControlRecordBean.getGroupInfo().get(i).getGroupId());
                    CommunityPersonsGroupsBean item = new CommunityPersonsGroupsBean();
                    item.setGroupId(accessControlRecordBean.getGroupInfo().get(i).getGroupId());
                    item.setGroupName(accessControlRecordBean.getGroupInfo().get(i).getGroupName());
                    groupsList.add(item);

                }
            }
            setSubmitEnable();
        } else {
            // Add mode: the title changes and the type field stays selectable.
            title.setText("添加人员");
            personnelTypeTV.setEnabled(true);
        }

    }

    /**
     * Parses only the first comma-separated code and stores it in personnelType, e.g. "3,10" gives
     * 3 and the label 租客. An unlisted code such as 5 returns "" but still leaves personnelType at
     * 5; a non-numeric value throws, is caught, returns "" and leaves personnelType unchanged. An
     * empty label later fails the type check in checkSubmitData.
     */
    public String getPersonType(AccessControlRecordBean accessControlRecordBean) {
        try {
            personnelType = Integer.valueOf(accessControlRecordBean.getPersonType().split(",")[0]);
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
        return "";

    }

    /**
     * 提交之前检测
     */
    public boolean checkSubmitData() {

        // Checks run in order and stop at the first failure, so only one toast appears per tap.
        if (isFirstTime) {
            toastInCenter("请上传人员照片");
            return false;
        } else if (!faceDetectionResults && !TextUtils.isEmpty(faceDetectionResultsMsg)) {
            toastInCenter(faceDetectionResultsMsg + "");
            return false;
        } else if (TextUtils.isEmpty(personnelNameTV.getText().toString())) {
            toastInCenter("请输入人员名称");
            return false;
        } else if (TextUtils.isEmpty(personnelPhoneTV.getText().toString())) {
            toastInCenter("请输入人员手机号");
            return false;
        } else if (personnelPhoneTV.getText().toString().length() != 11) {
            toastInCenter("请输入正确的手机号");
            return false;
        } else if (!StringUtil.checkStr(personnelPhoneTV.getText().toString(), "^1[3-9]\\d{9}$")) {
            toastInCenter("请输入正确的手机号");
            return false;
        } else if (TextUtils.isEmpty(sexTV.getText().toString())) {
            toastInCenter("请选择人员性别");
            return false;
        } else if (TextUtils.isEmpty(personnelTypeTV.getText().toString())) {
            toastInCenter("请选择人员类型");
            return false;
        } else if (personnelType == 3 && TextUtils.isEmpty(validityTV.getText().toString())) {
            toastInCenter("请选择有效期");
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed pickers fall through without touching
        // faceFile.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case PHOTO_REQUEST_TAKEPHOTO:
                    //拍照
                    String temData = Utils.tempFile.getAbsolutePath();
                    L.i("587------>" + temData);
                    Bitmap bitmap = FileUtils.setImageCompress(BitmapFactory.decodeFile(temData), temData);
                    // Splits the path after its last '/': "/a/b/c.jpg" gives index 5, directory
                    // "/a/b/" and name "c.jpg", which compressBySize uses as the output location.
                    int index = temData.lastIndexOf("/") + 1;
                    FileUtils.compressBySize(bitmap, temData.substring(0, index), temData.substring(index), 200);
                    faceFile = new File(temData);
                    uploadFace();
                    break;

                // 188 matches forResult(188) in selelctPic; only the first result is used, and the
                // picker allows one image.
                case 188:
                    L.i("==============");
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    albumSelectionFile = new File(selectList.get(0).getPath());
                    Bitmap bitmapkk = FileUtils.setImageCompress(BitmapFactory.decodeFile(albumSelectionFile.getAbsolutePath()), albumSelectionFile.getAbsolutePath());
                    // Splits filePath rather than the picked path, so the compressed copy goes to
                    // the fixed temp file and the gallery original is left alone.
                    int indexnn = filePath.lastIndexOf("/") + 1;
                    FileUtils.compressBySize(bitmapkk, filePath.substring(0, indexnn), filePath.substring(indexnn), 200);
                    L.i("choose img url == " + filePath);
                    faceFile = new File(filePath);
                    uploadFace();
                    break;
                default:
                    break;
            }
        }
        // super is called for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(TakePhotoEvent event) {
        // Only type 2 events are taken; their file is uploaded as it is, without the compression
        // the camera and gallery paths apply.
        if (event.type == 2) {
            faceFile = event.file;
            uploadFace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(SelectRoutePath event) {
    }

    /**
     * 上传人脸
     */
    public void uploadFace() {
        // Objects go under "person/<projectId>/<contactId>/face/", so uploads from one contact in
        // one project share a folder.
        String contactId = spUtil.getStringValue("contactId");
        String s = "person/" + projectId + "/" + contactId + "/face/";
        new HWObs(s).uploadFile(faceFile.getAbsolutePath(), new HWObs.UploadListener() {
            @Override
            public void uploadSucceed(List<HWObs.UploadedFile> files) {
                // The first uploaded file's remote path goes to the face-check request as the
                // imgUrl query value.
                OkHttpUtils.get("https://api.example/property-spc/spc-server-device/api/app/v1/person/checkImgFace?imgUrl="+files.get(0).remotePartPath)
                        .tag(activity)
                        .execute(new OkHttpJsonCallback() {
                            @Override
                            public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                                // On a request error the loading state is cleared; isFirstTime and
                                // pictureSuccessUrl keep their previous values.
                                super.onJsonError(isFromCache, call, response, e);
                                hideLoading();
                            }

                            @Override
                            public void onJsonResponse(boolean isSucessful, JSONObject datas, Request request, Response response) {
                                hideLoading();
                                try {
                                    // On success the preview shows the local file and the remote
                                    // path is kept for submit; otherwise the server's msg is shown
                                    // and the earlier photo state stays in force.
                                    if (datas.optBoolean("success")) {
                                        isFirstTime = false;
                                        personnelPhotosIv.setImageBitmap(BitmapFactory.decodeFile(faceFile.getAbsolutePath()));
                                        pictureSuccessUrl = files.get(0).remotePartPath;
                                    } else {
                                        toast(datas.optString("msg"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }

            @Override
            public void uploadFailed() {
                // Called on the upload thread; handled like a failed request.
                runOnUiThread(() -> {
                    AppUtils.requestErrToast();
                    hideLoading();
                });
            }
        });
        // The loading state is shown after the upload has started. The callbacks hide it.
        showLoading();

    }

    /**
     * 提交信息
     */
    public void submitInfo() {
        // Loading is shown before the body is built; each of the two callbacks hides it.
        showLoading();
        try {
            JSONObject object = new JSONObject();
            String resourceName = null;
            String personId = null;
           // These locals shadow the fields of the same names, so submit re-reads resourceId and
           // projectId from preferences at that moment.
           String resourceId=null;
            // Edit mode sends the record's address and personId; add mode sends the stored
            // resourceName and a null id, which putOpt leaves out.
            if (accessControlRecordBean != null) {
                resourceName = accessControlRecordBean.getAddress();
                personId = accessControlRecordBean.getPersonId();
                resourceId=spUtil.getStringValue("resourceId");

            } else {
                resourceName=spUtil.getStringValue("resourceName");
                resourceId= spUtil.getStringValue("resourceId");
            }
            String projectId = spUtil.getStringValue("projectId");

            //用户房屋号
            object.put("houseNumber", resourceName);
            object.putOpt("id", personId);
            //图片地址
            object.putOpt("imgUrl", pictureSuccessUrl);
            object.put("passExpireTime", validityTimeStr);
            object.put("personName", personnelNameTV.getText().toString());
            //用户类型
            object.put("personType", personnelType);
            //项目编号
            object.put("projectNo", projectId);
            //用户资源
            object.put("resourceId", resourceId);
            //用户性别 1男 0女
            object.put("sex", sex);
            //手机号码
            object.put("telephone", personnelPhoneTV.getText().toString());
            PostRequest request;
            // The endpoint follows the mode: add without a record, update with one.
            if (accessControlRecordBean == null) {
                request = OkHttpUtils.post("https://api.example/property-spc/spc-server-device/api/app/v1/person/add");
            } else {
                request = OkHttpUtils.post("https://api.example/property-spc/spc-server-device/api/app/v1/person/update");
            }


            request.postJson(object.toString()).tag(activity).execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                    super.onJsonError(isFromCache, call, response, e);
                    hideLoading();
                }

                @Override
                public void onJsonResponse(boolean isSucessful, JSONObject datas, Request request, Response response) {
                    hideLoading();
                    try {
                        // On success the activity returns RESULT_OK to its caller and closes; on
                        // failure the form stays open with the server message.
                        if (datas.optBoolean("success")) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            toast(datas.optString("msg"));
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
     * Shared by the three rows of the photo dialog; each row also closes the dialog.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_take_photo:
                    // With the permission already granted the camera opens at once; otherwise a
                    // request with code 1 is made and the camera doesn't open in this call.
                    getPermissions(permissions);
                    if (choosePictureDialog != null) {
                        choosePictureDialog.dismiss();
                    }

                    break;

                case R.id.tv_from_dcim:

                    selelctPic();

                    if (choosePictureDialog != null) {
                        choosePictureDialog.dismiss();
                    }
                    break;
                case R.id.tv_cancel:
                    if (choosePictureDialog != null) {
                        choosePictureDialog.dismiss();
                    }
                    break;
            }

        }
    };

    /**
     * 显示图片选择器
     */
    private void showPicturePopwindow() {

        // The layout is inflated afresh on every call, and choosePictureDialog is replaced by the
        // new dialog.
        contentView = LayoutInflater.from(this).inflate(R.layout.dialog_select_photo, null);
        contentView.findViewById(R.id.tv_take_photo).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_from_dcim).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        choosePictureDialog = new Dialog(this, R.style.simple_dialog_style_with_black);
        choosePictureDialog.setContentView(contentView);

        // Full width, content height, bottom gravity: the dialog shows as a bottom sheet with its
        // own animation.
        choosePictureDialog.getWindow().setGravity(Gravity.BOTTOM);
        choosePictureDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        choosePictureDialog.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        choosePictureDialog.setCanceledOnTouchOutside(true);
        choosePictureDialog.show();
    }

    /**
     * 显示性别
     */
    private void showGender( ) {
        // Tapping outside doesn't close the dialog, but the back key does (setCancelable true).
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
        // The "unknown" row and its divider are hidden, so only the two codes 1 and 0 can be
        // chosen.
        window.findViewById(R.id.line1).setVisibility(View.GONE);
        window.findViewById(R.id.unknow_tv).setVisibility(View.GONE);
    }

    /**
     * 显示人员类型
     */
    private void showPersonnelType() {
        // Offers only types 2, 10 and 3; the other labels in getPersonType come only from loaded
        // records.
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
        //业主
        window.findViewById(R.id.owner_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personnelType = 2;
                personnelTypeTV.setText("业主");
                personnelTypeDialog.cancel();
                setSubmitEnable();
                layValidity.setVisibility(View.GONE);
            }
        });
        //同住人
        window.findViewById(R.id.fellow_residents_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personnelType = 10;
                personnelTypeTV.setText("同住人");
                personnelTypeDialog.cancel();
                setSubmitEnable();
                layValidity.setVisibility(View.GONE);
            }
        });
        //租客
        window.findViewById(R.id.tenant_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                personnelType = 3;
                personnelTypeTV.setText("租客");
                personnelTypeDialog.cancel();
                setSubmitEnable();
                // Only the tenant choice shows the validity row, which makes checkSubmitData
                // require a date.
                layValidity.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * 权限动态申请
     */
    private void getPermissions(String[] permissions) {
        // Before API 23 there are no runtime permissions, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
            /**
             * 判断是否已经获得权限
             * 是：拍照
             * 否：申请权限
             */
            if (permissionList.size() > 0) {
                //有权限没有通过，需要申请
                String[] permission = new String[permissionList.size()];
                permissionList.toArray(permission);
                requestPermissions(permission, 1);
            } else {
                takePhoto();
            }
        } else {
            takePhoto();
        }
    }

    private void selelctPic() {
        // Opens the gallery for images only, one at most, answering with request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .forResult(188);

    }

    /**
     * 打开拍照
     */
    private void takePhoto() {
        Utils.takePhoto(this, PHOTO_REQUEST_TAKEPHOTO);
    }


    //调追问活体检测界面
    private void startDetectionActivity() {
        // Request code 0 matches no case in onActivityResult, so this result only reaches super.
        Intent intent = new Intent(this, SilentLivenessActivity.class);
        startActivityForResult(intent, 0);
    }

    //时间选择器
    private void initDatePicker() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());
        pvDatePicker = new IotTimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String dateStr = DateUtils.getTime(date, "yyyy年MM月dd日");
                String nowStr = DateUtils.getTime(new Date(), "yyyy年MM月dd日");
                // A comparison result of 3 is rejected with the toast that the date can't be
                // before today, and the field keeps its old value.
                int cycleCompareSize = DateUtils.getTimeCompareSize(dateStr, nowStr, "yyyy年MM月dd日");
                if (3 == cycleCompareSize) {
                    toast("有效期不得小于当前时间");
                    return;
                }
                validityTV.setText(DateUtils.getTime(date, "yyyy年MM月dd日"));
                // Reparses the displayed text into "yyyy-MM-dd HH:mm:ss", the format stored for
                // passExpireTime.
                validityTimeStr = DateUtils.getFormatConversion(validityTV.getText().toString().trim(), "yyyy年MM月dd日", "yyyy-MM-dd HH:mm:ss");


                setSubmitEnable();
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

        Dialog dialog = pvDatePicker.getDialog();
        if (dialog != null) {

            // Places the picker at the bottom, inset 30 px from the left, right and bottom edges.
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
     * 显示更新提示的消息
     */
    private void showUpdateMsg(String msg) {
        final AlertDialog showPersonnelTypeDialog = new AlertDialog.Builder(activity).create();
        showPersonnelTypeDialog.setCanceledOnTouchOutside(true);
        showPersonnelTypeDialog.setCancelable(true);
        showPersonnelTypeDialog.show();
        Window window = showPersonnelTypeDialog.getWindow();
        WindowManager.LayoutParams params = showPersonnelTypeDialog.getWindow().getAttributes();
        // The box is one third of the screen wide and one third of that tall, e.g. 1080 px gives
        // 360 × 120.
        params.width = DensityUtil.getScreenWidth(this) / 3;
        params.height = params.width / 3;

        TextView textView = new TextView(this);
        textView.setLayoutParams(params);
        showPersonnelTypeDialog.getWindow().setAttributes(params);
        textView.setGravity(Gravity.CENTER);
        textView.setText(msg);
        textView.setTextColor(getResources().getColor(R.color.deviceadd_main_text_333333));
        textView.setTextSize(13);
        textView.setBackgroundResource(R.drawable.corner_white_bg);
        window.setContentView(textView);

        //建立并启动任务执行操作
        Timer timer = new Timer();
        // The task dismisses the dialog after 2000 ms and then cancels itself so it doesn't run
        // again.
        timer.schedule(new TimerTask() {
            public void run() {
                showPersonnelTypeDialog.dismiss();
                this.cancel();
            }
        }, 2000);
    }
}
