/*
 * Lets the signed-in contact take or pick a face photo, crop and compress it, and submit it for
 * face authentication, and then shows, replaces or deletes the last authenticated photo. On load,
 * queryData fetches the latest record, decrypts its photo address using the login phone as key,
 * and loads the bitmap through Glide on a worker thread before switching the screen to the
 * uploaded state. Submitting takes two requests: uploadImg posts the image as Base64 and receives
 * an image id, then validaAvatar submits that id together with the previous attestation id. The
 * flags mIsUploadedImg, mHasUploadedImg and mFaceIdNotValid, kept in step by updateStatus and
 * updateStatusIfPicUploaded, decide which buttons show and whether a submit uploads again or only
 * revalidates.
 */
package com.renvelor.brc.module.face.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.base.HttpRet;
import com.renvelor.brc.module.face.data.FaceInfo;
import com.renvelor.brc.ui.PermissionActivity;
import com.renvelor.brc.ui.StatusBarActivity;
import com.renvelor.brc.ui.category.EmptyWebView;
import com.renvelor.brc.util.AESUtil;
import com.renvelor.brc.util.ImageUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.OkHttpJsonCallback2;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.util.UtilDialog;
import com.renvelor.brc.util.Utils;
import com.renvelor.brc.widget.CommonDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;

import java.io.FileNotFoundException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸识别
 */
public class FaceActivity extends StatusBarActivity {
    /**
     * Set by startPhotoZoom when the crop screen is launched and read when PHOTO_REQUEST_CUT
     * returns, so a crop result can only be decoded if this instance launched the crop.
     */
    public Uri mClipPicUri;

    @Override
    public int getCurrentTitle() {
        return R.string.face_capture;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face;
    }

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.tv_agreement_text)
    TextView tvAgreementText;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_change_pic)
    Button btnChangePic;

    // 拍摄头像
    private static final int PHOTO_REQUEST_TAKEPHOTO = 7;
    // 从相册选择
    private static final int PHOTO_REQUEST_GALLERY = 8;
    // 剪切图片
    private static final int PHOTO_REQUEST_CUT = 9;

    /**
     * Created in initView; every request reads contactId, loginPhone or projectId from it, so no
     * request may run before initView.
     */
    private SpUtil mSpUtil;
    private Bitmap mAvatar; // 暂存头像图片（未上传本地），已上传也是本地
    /**
     * Assigned only after a successful load or authentication; updateStatusIfPicUploaded shows it,
     * which lets a discarded preview fall back to it.
     */
    private Bitmap mUploadedAvatar; // 已上传的本地图片
    private FaceInfo mFaceInfo;

    private UtilDialog mPicChooseDialog;
    private AvatarExampleDialog mAvatarExampleDialog;

    /**
     * True only while the uploaded photo is displayed; deleteClick uses it to choose between
     * deleting on the server and discarding a local preview.
     */
    private boolean mIsUploadedImg; // 是否是已上传的
    /**
     * Stays true while a new preview is shown, so discarding that preview returns to the uploaded
     * photo; only a successful server delete clears it.
     */
    private boolean mHasUploadedImg; // 是否上传过
    private boolean mHasChoosedImg; // 是否选择过图片（自己）
    /**
     * Holds the image id from a successful upload whose submission has not yet succeeded. Every
     * updateStatus call clears it, so choosing a new photo or toggling the agreement forces a
     * fresh upload.
     */
    private String mFaceIdNotValid; // 校验不通过的faceImgId

    @Override
    public void initView() {
        super.initView();
        // Runs with mAvatar still null, so submit and change start disabled and the delete icon
        // starts hidden.
        updateStatus(false);
        mSpUtil = new SpUtil(this);
    }

    @Override
    public void initData() {
        showLoadingPage();
        loadData();
    }

    // 查询最近一次上传的人脸照片
    @Override
    public void queryData() {
        ((GetRequest) OkHttpUtils.get("http://10.0.0.182:9907/soi/api/v1/faceAuthentication/lastFace")
                .params("contactId", mSpUtil.getStringValue("contactId"))
                .params("phone", mSpUtil.getStringValue("loginPhone"))
                .tag(activity)).execute(new OkHttpJsonCallback() {

            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                showLoadFailedPage();
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response responseRaw) {
                try {
                    // Only the state code jb_000000 counts as success; any other code shows the
                    // failed page, while a missing data object means no photo exists and the empty
                    // screen is shown as loaded.
                    if (response.optString("stateCode").equals("jb_000000")) {
                        JSONObject faceJson = response.optJSONObject("data");
                        if (faceJson != null) {
                            Gson gson = new Gson();
                            mFaceInfo = gson.fromJson(faceJson.toString(), new TypeToken<FaceInfo>() {
                            }.getType());
                            if (!TextUtils.isEmpty(mFaceInfo.getAttestationPhoto())) {
                                // The stored photo address is encrypted; it is decrypted with the
                                // login phone as key and the plain result is handed to Glide as
                                // the load source.
                                String s = AESUtil.decrypt(mFaceInfo.getAttestationPhoto(), mSpUtil.getStringValue("loginPhone"));
                                // FutureTarget.get() blocks until the image is loaded, so the load
                                // runs on a new thread and the view updates are posted back to the
                                // main thread through ivAvatar.
                                new Thread(() -> {
                                    FutureTarget<Bitmap> target = Glide.with(activity)
                                            .asBitmap()
                                            .load(s)
                                            .submit();
                                    try {
                                        // If loading fails, mAvatar stays null and the page still
                                        // switches to the loaded state with an empty avatar.
                                        mAvatar = target.get();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (ivAvatar != null) {
                                        ivAvatar.post(()->{
                                            if (mAvatar != null) {
                                                // Both fields now refer to the same bitmap, marking
                                                // the loaded photo as the uploaded one before the
                                                // uploaded state is shown.
                                                mUploadedAvatar = mAvatar;
                                                updateStatusIfPicUploaded();
                                            }
                                            showLoadSuccessPage();
                                        });
                                    }
                                    Glide.with(activity).clear(target);
                                }).start();
                            } else {
                                showLoadSuccessPage();
                            }
                        } else {
                            showLoadSuccessPage();
                        }
                    } else {
                        showLoadFailedPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadFailedPage();
                }
            }
        });
    }

    private void uploadImg() {
        // Example: an upload returned id X but the submission failed; the next submit calls
        // validaAvatar(X) directly without sending the image again.
        if (!TextUtils.isEmpty(mFaceIdNotValid)) {
            validaAvatar(mFaceIdNotValid);
            return;
        }
        showLoading("照片上传中...");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("contactId", mSpUtil.getStringValue("contactId"));
            // Submit is enabled only when mAvatar is non-null, so the compressed bitmap from the
            // crop or the loaded photo is what gets encoded here.
            jsonObject.putOpt("imgBase64", StringUtils.bitmapToBase64(mAvatar));
            ((PostRequest) OkHttpUtils.post("http://10.0.0.182:9907/soi/api/v1/faceAuthentication/uploadFaceImg")
                    .postJson(jsonObject.toString())
                    .tag(activity)).execute(new OkHttpJsonCallback() {

                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                    super.onJsonError(isFromCache, call, response, e);
                    hideLoading();
                }

                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response responseRaw) {
                    hideLoading();
                    try {
                        // A non-success state code only hides the loader here, with no message
                        // shown.
                        if (response.optString("stateCode").equals("jb_000000")) {
                            String faceImgId = response.optString("data");
                            if (!TextUtils.isEmpty(faceImgId)) {
                                // Stored before validating, so if validation fails the retry skips
                                // the upload.
                                mFaceIdNotValid = faceImgId;
                                validaAvatar(faceImgId);
                            } else {
                                toast(response.optString("description"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void validaAvatar(String faceImgId) {
        showLoading("照片认证中...");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("contactId", mSpUtil.getStringValue("contactId"));
            jsonObject.putOpt("faceImgId", faceImgId);
            // Sends an empty string when there is no previous record; otherwise the id of the
            // record being replaced.
            jsonObject.putOpt("oldAttestationId", mFaceInfo == null ? "" : mFaceInfo.getId());
            ((PostRequest) OkHttpUtils.post("http://10.0.0.182:9907/soi/api/v1/faceAuthentication/submitFace")
                    .postJson(jsonObject.toString())
                    .tag(activity)).execute(new OkHttpJsonCallback() {

                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                    super.onJsonError(isFromCache, call, response, e);
                    hideLoading();
                }

                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response responseRaw) {
                    hideLoading();
                    try {
                        if (response.optString("stateCode").equals("jb_000000")) {
                            JSONObject data = response.optJSONObject("data");
                            if (data != null) {
                                Gson gson = new Gson();
                                // The returned record replaces mFaceInfo even when it carries no
                                // id.
                                mFaceInfo = gson.fromJson(data.toString(), new TypeToken<FaceInfo>() {
                                }.getType());
                                // A non-empty id means the photo was accepted;
                                // updateStatusIfPicUploaded also clears mFaceIdNotValid, so the
                                // next submit uploads again.
                                if (!TextUtils.isEmpty(mFaceInfo.getId())) {
                                    // The accepted preview becomes the uploaded photo that later
                                    // discards fall back to.
                                    mUploadedAvatar = mAvatar;
                                    updateStatusIfPicUploaded();
                                    toast("认证成功");
                                } else {
                                    toast(response.optString("description"));
                                }
                            }
                        } else {
                            toast(response.optString("description"));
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

    // 这里的删除分别处理本地图片与服务器图片
    private void deletePreUploadedImg() {
        // With no record there is nothing to delete on the server, and the call returns without
        // feedback.
        if (mFaceInfo == null) {
            return;
        }
        showLoading();
        ((GetRequest) OkHttpUtils.get("http://10.0.0.182:9907/soi/api/v1/faceAuthentication/delete")
                .params("contactId", mSpUtil.getStringValue("contactId"))
                .params("attestationId", mFaceInfo.getId())
                .tag(activity)).execute(new OkHttpJsonCallback() {

            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onJsonError(isFromCache, call, response, e);
                hideLoading();
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response responseRaw) {
                hideLoading();
                try {
                    if (response.optString("stateCode").equals("jb_000000")) {
                        // Clearing the record makes the next submission send an empty
                        // oldAttestationId; resetAvatarImg then puts the screen back into the
                        // empty preview mode with submit visible.
                        mFaceInfo = null;
                        mHasUploadedImg = false;
                        resetAvatarImg();
                        toast("删除头像成功");
                    } else {
                        toast(response.optString("description"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick(R.id.iv_avatar)
    public void avatarClick() {
        // Once a photo is shown, tapping it does nothing; replacing goes through the change button
        // and removing through the delete icon.
        if (mAvatar != null) {
            return;
        }
        chooseAvatar();
    }

    @OnClick(R.id.tv_agreement)
    public void agreementClick() {
        // Opens the face data agreement page in the web view activity, passing its title and
        // address as extras.
        Intent intent = new Intent(FaceActivity.this, EmptyWebView.class);
        intent.putExtra("title", "面部信息授权协议");
        intent.putExtra("url", "https://portal.example/face.html");
        startActivity(intent);
    }

    // 选择头像
    private void chooseAvatar() {
        // Both dialogs are built once and reused, so the confirm listener and chooser callbacks
        // are set only on the first call; confirming the example dialog opens the source chooser.
        if (mAvatarExampleDialog == null) {
            mAvatarExampleDialog = new AvatarExampleDialog();
            mAvatarExampleDialog.setConfirmListener(()->{
                if (mPicChooseDialog == null) {
                    mPicChooseDialog = new UtilDialog(new UtilDialog.UtilDialogOnClickListener() {

                        @Override
                        public void onClickPhone() {
                            // 10002 and 10001 are the gallery and camera cases that goAhead
                            // dispatches on; without the needed permission a permission request is
                            // made instead.
                            if (allPermissionsRequired(PermissionActivity.PERMISSION_STORAGE)) {
                                goAhead(10002);
                            } else {
                                requestPermissionsStorage();
                            }
                        }

                        @Override
                        public void onClicCamera() {
                            if (allPermissionsRequired(PermissionActivity.PERMISSION_CAMERA_PIC)) {
                                goAhead(10001);
                            } else {
                                requestPermissionsCameraPic();
                            }
                        }
                    });
                }
                mPicChooseDialog.showDialog(activity);
            });
        }
        mAvatarExampleDialog.show(getSupportFragmentManager(), "avatar");
    }

    @OnClick(R.id.iv_delete)
    public void deleteClick() {
        // An uploaded photo is deleted on the server after confirmation; a local preview is only
        // discarded.
        if (mIsUploadedImg) {
            new CommonDialog.noIconBuilder(this)
                    .setTitle(getString(R.string.face_img_delete_title))
                    .setMessage(getString(R.string.face_img_delete_msg))
                    .setLeftButtonClickListener(dialog -> dialog.dismiss())
                    .setRightButtonClickListener(dialog -> {
                        deletePreUploadedImg();
                        dialog.dismiss();
                    })
                    .create();
        } else {
            new CommonDialog.noIconBuilder(this)
                    .setMessage(getString(R.string.face_img_delete_preview_msg))
                    .setLeftButtonClickListener(dialog -> dialog.dismiss())
                    .setRightButtonClickListener(dialog -> {
                        // If an upload exists, discarding the preview redisplays mUploadedAvatar
                        // in the uploaded state; otherwise the avatar returns to the camera
                        // placeholder.
                        if (mHasUploadedImg) {
                            updateStatusIfPicUploaded();
                        } else {
                            resetAvatarImg();
                        }
                        dialog.dismiss();
                    })
                    .create();
        }
    }

    // 重置头像
    private void resetAvatarImg() {
        recycleBitmap(mAvatar);
        // Cleared before updateStatus so that submit and change become disabled and the delete
        // icon hides.
        mAvatar = null;
        ivAvatar.setImageResource(R.drawable.ic_camera);
        updateStatus(true);
    }

    @OnClick(R.id.cb_agreement)
    public void agreeClick() {
        // Recomputes which buttons are enabled from the new checkbox state without changing
        // visibility; it also clears mFaceIdNotValid, so the next submit uploads again.
        updateStatus(false);
    }

    @OnClick(R.id.btn_submit)
    public void submitClick() {
        uploadImg();
    }

    @OnClick(R.id.btn_change_pic)
    public void changePicClick() {
        // Confirming replacement reopens the same example and chooser flow used for the first
        // photo.
        new CommonDialog.noIconBuilder(this)
                .setTitle(getString(R.string.face_img_replace_title))
                .setMessage(getString(R.string.face_img_replace_msg))
                .setLeftButtonClickListener(dialog -> dialog.dismiss())
                .setRightButtonClickListener(dialog -> {
                    chooseAvatar();
                    dialog.dismiss();
                })
                .create();
    }

    @Override
    public void goAhead(int requestType) {
        // Maps the request types from the chooser to the camera or gallery launch, each with its
        // own request code for onActivityResult.
        switch (requestType) {
            case 10001:// 拍照
                Utils.takePhoto(this, PHOTO_REQUEST_TAKEPHOTO);
                break;
            case 10002:// 图库
                Utils.pickPhoto(this, PHOTO_REQUEST_GALLERY);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CANCELED is filtered; any other result code goes on to the request code
        // switch.
        if (resultCode == Activity.RESULT_CANCELED) { // 取消
            return;
        }
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO: // 拍照返回
                // The camera writes to Utils.tempFile, whose file Uri is handed to the crop step;
                // the Uri returned by startPhotoZoom is the one later decoded.
                mClipPicUri = Utils.startPhotoZoom(FaceActivity.this, Uri.fromFile(Utils.tempFile), PHOTO_REQUEST_CUT);
                break;
            case PHOTO_REQUEST_GALLERY: // 本地图片
                if (data == null) {
                    return;
                }
                mClipPicUri = Utils.startPhotoZoom(FaceActivity.this, data.getData(), PHOTO_REQUEST_CUT);
                break;
            case PHOTO_REQUEST_CUT: // 剪切图片返回
                Bitmap temp;
                try {
                    // openInputStream can throw FileNotFoundException, which is caught and leaves
                    // the avatar and flags unchanged.
                    temp = BitmapFactory.decodeStream(getContentResolver().openInputStream(mClipPicUri));
                    Log.e("裁剪1-----", (temp != null ? temp.getAllocationByteCount() : 0) + "");
                    if (temp != null) {
                        // 压缩
                        mAvatar = ImageUtils.compressImage(temp, 1024);
                        recycleBitmap(temp);
                        Log.e("裁剪3-----", mAvatar.getAllocationByteCount() + "");
                        ivAvatar.setImageBitmap(mAvatar);
                        mHasChoosedImg = true;
                        // Switches to preview mode: submit shows, change hides, mIsUploadedImg
                        // turns false, and submit is enabled only if the agreement is already
                        // checked.
                        updateStatus(true);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops both bitmap references after the base class has run its own teardown.
        recycleBitmap(mAvatar);
        recycleBitmap(mUploadedAvatar);
        mAvatar = null;
        mUploadedAvatar = null;
    }

    /**
     * Example: with a photo chosen but the agreement unchecked, submit and change are disabled
     * while the delete icon shows. Passing true also marks the screen as showing a local preview
     * by showing submit and hiding change.
     */
    private void updateStatus(boolean isUploading) {
        btnSubmit.setEnabled(mAvatar != null && cbAgreement.isChecked());
        btnChangePic.setEnabled(mAvatar != null && cbAgreement.isChecked());
        ivDelete.setVisibility(mAvatar != null ? View.VISIBLE : View.GONE);
        if (isUploading) {
            mIsUploadedImg = false;
            btnSubmit.setVisibility(View.VISIBLE);
            btnChangePic.setVisibility(View.INVISIBLE);
        }
        mFaceIdNotValid = null;
    }

    /**
     * Shows mUploadedAvatar with change enabled regardless of the checkbox, and checks the
     * agreement in code; setChecked does not fire the click handler, so updateStatus is not
     * triggered.
     */
    private void updateStatusIfPicUploaded() {
        btnSubmit.setVisibility(View.INVISIBLE);
        btnChangePic.setVisibility(View.VISIBLE);
        btnChangePic.setEnabled(true);
        ivDelete.setVisibility(View.VISIBLE);
        ivAvatar.setImageBitmap(mUploadedAvatar);
        cbAgreement.setChecked(true);
        mIsUploadedImg = true;
        mHasUploadedImg = true;
        mFaceIdNotValid = null;
    }

    // 只检查状态，不回收图片
    private void recycleBitmap(Bitmap bm) {
        if (bm != null) {
            bm.isRecycled();
        }
    }

    /**
     * Sends three independent GET requests tagged with the activity; the project check, keyed by
     * the stored projectId in the path, hides the loading indicator on either outcome.
     */
    private void queryProjectStatus() {
        ((GetRequest) OkHttpUtils.get("http://10.0.0.182:9907/soi/api/v1/faceAuthentication/checkProject/" + mSpUtil.getStringValue("projectId"))
                .tag(activity)).execute(new OkHttpJsonCallback() {

            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                hideLoading();
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response responseRaw) {
                Log.e("000000", response.toString());
                hideLoading();
                try {
                    if (response.optString("stateCode").equals("jb_000000")) {
                        response.optBoolean("data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ((GetRequest) OkHttpUtils.get("http://10.0.0.182:9907/soi/api/v1/faceAuthentication/lastFace")
                .params("contactId", mSpUtil.getStringValue("contactId"))
                .params("phone", mSpUtil.getStringValue("loginPhone"))
                .tag(activity)).execute(new OkHttpJsonCallback2<HttpRet<FaceInfo>>() {
            @Override
            public void onJsonResponse(HttpRet<FaceInfo> result) {
            }
        });

        ((GetRequest) OkHttpUtils.get("http://10.0.0.182:9907/soi/api/v1/faceAuthentication/lastFace")
                .params("contactId", mSpUtil.getStringValue("contactId"))
                .params("phone", mSpUtil.getStringValue("loginPhone"))
                .tag(activity)).execute(new OkHttpJsonCallback2<Object>() {
            @Override
            public void onJsonResponse(Object result) {
            }
        });
    }
}
