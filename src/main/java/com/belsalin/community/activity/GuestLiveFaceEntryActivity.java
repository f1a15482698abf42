/*
 * Lets a guest capture a face photo. The input button checks storage and camera permissions,
 * requests any that are missing, and once both are held launches SilentLivenessActivity for a
 * result. On a passing result, onActivityResult reads the captured image file, compresses it in
 * place, posts it in a TakePhotoEvent and closes the screen. A user-initiated cancel is remembered
 * in mInterrupt and reported by onResume. A bottom dialog offering camera, gallery or cancel is
 * also built here, with its taps routed through one shared listener.
 */
package com.belsalin.community.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.belsalin.community.event.TakePhotoEvent;
import com.belsalin.iot.iot_library.util.FileUtils;
import com.renvelor.brc.R;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.Utils;
import com.galsatix.jiabaoproject.utils.L;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GuestLiveFaceEntryActivity extends BaseActivity2 {
    /**
     * GRANTED and DENIED serve both as flag values and, in the permission callback, as the indexes
     * 0 and 1 into grantResults.
     */
    public static final int GRANTED = 1;
    public static final int DENIED = 0;
    /**
     * onRequestPermissionsResult examines only results that carry this request code.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 10086;
    private List<String> permissionList = new ArrayList<>();
    private File albumSelectionFile;
    /**
     * Both flags start as denied. checkPermissions refreshes them before any request, and the
     * permission callback updates them afterwards.
     */
    private int mCameraPermission = DENIED;
    private int mWritePermission = DENIED;
    /**
     * Set when the liveness screen reports a user cancel, and consumed by onResume.
     */
    private boolean mInterrupt = false;
    private View contentView;
    private Dialog popupWindow;
    private static final int PHOTO_REQUEST_TAKEPHOTO = 7;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guest_livefaceenter;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GuestLiveFaceEntryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both ids share this handler; the ViewBinding class attaches it to the two views.
     */
    @OnClick({R.id.backIV, R.id.btn_Input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIV:
                finish();
                break;
            case R.id.btn_Input:
                checkPermissions();
                break;
        }
    }

    @Override
    public void goAhead(int requestCode) {
        Utils.takePhoto(this, PHOTO_REQUEST_TAKEPHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // 单次申请权限
            if (permissions.length == 1) {
                switch (permissions[0]) {
                    case Manifest.permission.CAMERA:
                        // With one permission in the request, its result sits at index 0 (DENIED).
                        // Only that permission's flag changes, and the other keeps the value
                        // checkPermissions gave it.
                        mCameraPermission = (grantResults[DENIED] == PackageManager.PERMISSION_GRANTED) ? GRANTED : DENIED;
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        mWritePermission = (grantResults[DENIED] == PackageManager.PERMISSION_GRANTED) ? GRANTED : DENIED;
                        break;
                }
            } else // 同时申请两个权限：先读写，后相机
                if (grantResults.length == 2) {
                    mCameraPermission = (grantResults[GRANTED] == PackageManager.PERMISSION_GRANTED) ? GRANTED : DENIED;
                    mWritePermission = (grantResults[DENIED] == PackageManager.PERMISSION_GRANTED) ? GRANTED : DENIED;
                }
            // Packs the flags into two bits, with storage high and camera low. For example,
            // storage granted and camera denied gives (1 << 1) + 0 = 2, which shows the
            // missing-camera message; only 3 starts detection.
            int sum = (mWritePermission << 1) + mCameraPermission;
            switch (sum) {
                case 0: // 两个都拒绝
                    Toast.makeText(this,
                            getResources().getString(R.string.strings_bioassay_error_please_allow_permissions),
                            Toast.LENGTH_LONG).show();
                    break;
                case 1: // 相机通过
                    Toast.makeText(this,
                            getResources().getString(R.string.strings_bioassay_error_no_sd_card_permission),
                            Toast.LENGTH_LONG).show();
                    break;
                case 2: // 读写通过
                    Toast.makeText(this,
                            getResources().getString(R.string.strings_bioassay_error_no_camera_permission),
                            Toast.LENGTH_LONG).show();
                    break;
                case 3: // 两个都通过
                    startDetectionActivity();
                    break;
            }
        }
    }

    @Override
    public void initView() {
        RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        TextView titleTV = (TextView) findViewById(R.id.titleTV);
        ImageView backIV = (ImageView) findViewById(R.id.backIV);
        // The shared title bar is restyled here with a white background, dark title text and a
        // back arrow.
        rlTitle.setBackgroundColor(this.getResources().getColor(R.color.white));
        titleTV.setText("人脸录入");
        titleTV.setTextColor(this.getResources().getColor(R.color.deviceadd_main_text_333333));
        backIV.setImageResource(R.drawable.guest_back_arrow);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When returning from the liveness screen, onActivityResult runs before onResume, so a
        // cancel flagged there is shown once here and then cleared.
        if (mInterrupt) {
            mInterrupt = false;
            toastInCenter(getString(R.string.strings_bioassay_error_detection_canceled));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode, so results from the gallery and photo requests
        // land here too.
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                // A plain cancel clears the flag, so no canceled toast follows on resume.
                mInterrupt = false;
                return;
            // Both codes show the same expiry toast and leave mInterrupt as it was.
            case 6: // 检测过期
            case 8:
                toastInCenter("人脸检测过期，请升级最新版本APP");
                return;
            // Only this code sets the flag that onResume turns into the detection-canceled toast.
            case AbstractSilentLivenessActivity.CANCEL_INITIATIVE:
                mInterrupt = true;
                return;
        }
        // Every other result code reaches this point, which clears any earlier interrupt.
        mInterrupt = false;
        if (data != null) {
            // A missing extra defaults to false, so data without the flag counts as no error. A
            // reported error produces no message at all.
            boolean isDealError = data.getBooleanExtra("result_deal_error_inner", false);
            boolean isVerifyPass = (resultCode == Activity.RESULT_OK);
            if (!isDealError) {
                if (isVerifyPass) {
                    // The image is read from a fixed path exposed by the liveness screen. If that
                    // file is missing, nothing happens and this screen stays open.
                    File file = new File(SilentLivenessActivity.FILE_IMAGE);
                    if (file.exists()) {
                        String path = file.getAbsolutePath();
                        L.i("82------>" + path);
                        Bitmap mBitmap = BitmapFactory.decodeFile(path);
                        Bitmap bm = FileUtils.setImageCompress(mBitmap, path);
                        // Splits the path at its last slash. For "/a/b/face.jpg", lastIndexOf
                        // gives 4, so i is 5, the folder is "/a/b/" and the name is "face.jpg";
                        // the compressed image is written back to the same file.
                        int i = path.lastIndexOf("/") + 1;
                        FileUtils.compressBySize(bm, path.substring(0, i), path.substring(i), 200);
                        // Subscribers receive the compressed file together with the value 2; the
                        // screen finishes only after this event is posted.
                        EventBus.getDefault().post(new TakePhotoEvent(new File(path), 2));
                        finish();
                    }
                } else {
                    toastInCenter(getString(R.string.strings_bioassay_interactive_liveness_fail));
                }
            }
        }
    }

    /**
     * Shared by the three dialog rows. Each matched row dismisses the dialog after starting its
     * action, whether or not that action could proceed.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_take_photo:
                    // With the camera permissions already held, the camera opens at once;
                    // otherwise only the base class's permission request is made from this tap.
                    if (allPermissionsRequired(PERMISSION_CAMERA_PIC)) {
                        goAhead(10001);
                    } else {
                        requestPermissionsCameraPic();
                    }
                    if (null != popupWindow) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.tv_from_dcim:
                    selelctPic();
                    if (null != popupWindow) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.tv_cancel:
                    if (null != popupWindow) {
                        popupWindow.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Inflates the photo-source sheet anew on each call and shows it as a full-width dialog
     * anchored to the bottom, closable by touching outside. popupWindow keeps the latest instance
     * so the listener can dismiss it.
     */
    private void showPicturePopwindow() {
        contentView = LayoutInflater.from(this).inflate(R.layout.dialog_select_photo, null);

        View takePhoto = contentView.findViewById(R.id.tv_take_photo);
        View fromAlbum = contentView.findViewById(R.id.tv_from_dcim);
        View cancel = contentView.findViewById(R.id.tv_cancel);
        takePhoto.setOnClickListener(onClickListener);
        fromAlbum.setOnClickListener(onClickListener);
        cancel.setOnClickListener(onClickListener);
        popupWindow = new Dialog(this, R.style.simple_dialog_style_with_black);
        popupWindow.setContentView(contentView);
        popupWindow.getWindow().setGravity(Gravity.BOTTOM);
        popupWindow.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.getWindow().setWindowAnimations(R.style.popupwindow_anim_style);
        popupWindow.setCanceledOnTouchOutside(true);
        popupWindow.show();
    }

    /**
     * The gallery is limited to images and a single selection, and its result returns under the
     * library's choose request code.
     */
    private void selelctPic() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()).maxSelectNum(1).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void checkPermissions() {
        // Runtime permission requests exist only from Android M onward; older devices hold both
        // permissions from install, so detection starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The list is created only when something is missing, so a null list means there is
            // nothing to request.
            List<String> permissions = null;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mWritePermission = DENIED;
                permissions = new ArrayList<>();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                mWritePermission = GRANTED;
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                mCameraPermission = DENIED;
                if (null == permissions) {
                    permissions = new ArrayList<>();
                }
                permissions.add(Manifest.permission.CAMERA);
            } else {
                mCameraPermission = GRANTED;
            }
            if (null != permissions) {
                String[] request = new String[permissions.size()];
                permissions.toArray(request);
                // Detection then starts from onRequestPermissionsResult, and only if both
                // permissions end up granted.
                this.requestPermissions(request, PERMISSIONS_REQUEST_CODE);
            } else {
                mCameraPermission = GRANTED;
                mWritePermission = GRANTED;
                startDetectionActivity();
            }
        } else {
            startDetectionActivity();
        }
    }

    /**
     * Request code 0 is never inspected, because onActivityResult acts on the result code alone.
     */
    private void startDetectionActivity() {
        Intent intent = new Intent(this, SilentLivenessActivity.class);
        startActivityForResult(intent, 0);
    }
}
