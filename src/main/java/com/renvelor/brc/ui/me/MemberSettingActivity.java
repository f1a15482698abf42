/*
 * Shows a member's profile and lets them edit and save it. onCreate reads the user ID, initView
 * binds the views and wires the listeners, and getUerInfo fetches the profile, which
 * userInfoCallback copies into the fields. The save button works in two steps: the first tap turns
 * on editing through setEditShow, and every later tap runs saveUserInfo, whose callback stores the
 * nickname, name and head image locally and finishes with RESULT_OK. A new avatar goes through
 * camera or gallery, then crop in onActivityResult, then upload in getUploadUrl, whose signed URL
 * becomes the headImg sent on the next save; the birthday comes from a wheel picker held in the
 * bottom panel ll. Every method first asks the Robust PatchProxy whether a patch replaces it.
 */
package com.renvelor.brc.ui.me;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.ui.PermissionActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.UIHelper;
import com.renvelor.brc.util.UtilDialog;
import com.renvelor.brc.util.Utils;
import com.renvelor.brc.widget.RoundImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.rallanor.datepicker.wheelview.OnWheelScrollListener;
import com.rallanor.datepicker.wheelview.WheelView;
import com.rallanor.datepicker.wheelview.adapter.NumericWheelAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberSettingActivity
        extends PermissionActivity
        implements View.OnClickListener, UtilDialog.UtilDialogOnClickListener
        {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy reports isSupported, the
     * method returns at once, or returns the proxied result, and none of its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request codes read by onActivityResult: 7 is the camera shot, 8 is a gallery pick, and
     * PHOTO_REQUEST_CUT is handed to Utils.startPhotoZoom so the cropped image returns on the same
     * switch.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 7;
    private static final int PHOTO_REQUEST_GALLERY = 8;
    /**
     * 结果裁剪
     */
    private static final int PHOTO_REQUEST_CUT = 9;
    /**
     * ID
     */
    private String ID;
    /**
     * 是否能编辑
     */
    private boolean isEdit = false;
    /**
     * 各 edittext
     */
    @ViewInject(R.id.edit_user_name)
    private EditText edit_user_name;
    @ViewInject(R.id.edit_user_nickname)
    private EditText edit_user_nickname;
    /**
     * Read-only; it shows the masked phone number and is never read back by saveUserInfo.
     */
    @ViewInject(R.id.edit_user_phone)
    private TextView edit_user_phone;
    /**
     * 返回 保存 顶层布局不可点击点击
     */
    @ViewInject(R.id.img_back)
    private View ll_back;
    @ViewInject(R.id.tv_save)
    private View tv_save;
    /**
     * 隐藏的图片
     */
    @ViewInject(R.id.iv_6)
    private ImageView iv_6;
    /**
     * Small edit icons, hidden until setEditShow makes iv_1, iv_2, iv_3, iv_5 and iv_6 visible.
     */
    @ViewInject(R.id.iv_1)
    private ImageView iv_1;
    @ViewInject(R.id.iv_3)
    private ImageView iv_3;
    @ViewInject(R.id.iv_2)
    private ImageView iv_2;
    @ViewInject(R.id.iv_5)
    private ImageView iv_5;
    /**
     * 变换编辑状态保存和编辑
     */
    @ViewInject(R.id.right_text_button)
    private TextView right_text_button;
    /**
     * 相片
     */
    @ViewInject(R.id.img_user_pic)
    private RoundImageView img_user_pic;

    /**
     * Its text is what saveUserInfo sends as gender: the server value when it is "男" or "女", or a
     * choice from showGender ("男", "女" or "保密").
     */
    @ViewInject(R.id.tv_gender)
    private TextView tv_gender;
    /**
     * 底部dialog布局
     */
    @ViewInject(R.id.ll)
    private LinearLayout ll;
    /**
     * 各线性布局（可点击）
     */
    @ViewInject(R.id.user_nickname_ll)
    private LinearLayout user_nickname_ll;
    @ViewInject(R.id.gender_ll)
    private LinearLayout gender_ll;
    @ViewInject(R.id.user_name_ll)
    private LinearLayout user_name_ll;
    @ViewInject(R.id.user_birth_ll)
    private LinearLayout user_birth_ll;
    @ViewInject(R.id.uer_pic_ll)
    private LinearLayout uer_pic_ll;
    /**
     * Gender icon; it is kept in step with tv_gender by both the fetch callback and showGender.
     */
    @ViewInject(R.id.gender_iv)
    private ImageView gender_iv;
    /**
     * Its text is sent unchanged as birthday, so it must hold a yyyy-MM-dd style date, which both
     * the fetch callback and the picker's OK button produce.
     */
    @ViewInject(R.id.tv_user_birth)
    private TextView tv_user_birth;

    /**
     * Head image URL sent as headImg. It is set from the server's sHeadImg, or from the presigned
     * URL after an upload, and saveUserInfo turns null into "".
     */
    private String img_path;
    /**
     * Built again for each upload in getUploadUrl; the success callback reuses the same client to
     * presign the uploaded object.
     */
    private OSSClient oss;
    /**
     * Filled from the views in saveUserInfo. updateUserInfoCallback later reads nickName and name
     * again for local storage, and the picker's OK button also writes birthday.
     */
    private String name,nickName,gender,birthday;
    /**
     * Local path of the cropped bitmap written by Utils.saveFile. It is both the upload source and
     * the origin of the object key suffix.
     */
    private String protraitPath = "";
    /**
     * Raw profile strings from the server. Absent values arrive as the literal text "null", which
     * is why the fetch callback compares against that text.
     */
    private String sHeadImg, sName,sNickName,sPhone,sGender,dBirthday;
    private UtilDialog utilDialog;
    /**
     * Set by getDataPick so that the picker view is added to ll only on the first birthday tap;
     * later taps just show ll again.
     */
    private boolean isGet=false;
    public int position = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView, because ViewUtils.inject resolves the annotated
        // fields from the inflated layout.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6045, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_setting);

        // The ID passed to this screen under key "0"; it is also reused by reLoading.
        ID = (String) getVo("0");
        initView();
        getUerInfo(ID);
    }

    /**
     * 初始化方法
     */
    private void initView(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewUtils.inject(this);
        utilDialog = new UtilDialog(this);
        // 初始化当前年月日
        mYear = getYear();
        mMonth = getMonth();
        mDay = getDay();

        // Two-state button. While isEdit is false, a tap switches editing on. Nothing in this
        // class sets isEdit back to false, so every tap after that saves.
        tv_save.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6071, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Hides the keyboard and the date panel before acting, so a save never runs with
                // the picker still open.
                AppUtils.hideSoftInputMethod(activity, v);
                ll.setVisibility(View.GONE);
                if (isEdit) {
                    saveUserInfo();
                } else {
                    isEdit = true;
                    setEditShow(isEdit);
                }
            }
        });
        // Row clicks go to onClick, which ignores everything except back until editing is on.
        ll_back.setOnClickListener(this);
        uer_pic_ll.setOnClickListener(this);
        gender_ll.setOnClickListener(this);
        user_birth_ll.setOnClickListener(this);
    }

    /**
     * 根据用户ID查询用户信息
     *
     * @param userId
     */
    private void getUerInfo(String userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 6047, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 网络检测
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
            return;
        } else {
            showLoadingPage();
        }
        ApiClient.getInstance().getUserInfo(this, userId, userInfoCallback);
    }

    /**
     * 用户信息查询的回调
     */
    OkHttpJsonCallback userInfoCallback = new OkHttpJsonCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Flow: hide the loading page, skip any non-200 reply, then copy the fields in. A missing
        // key makes getString throw, which lands in the catch and shows the error page and a
        // toast.
        public void onJsonResponse(boolean isCache, JSONObject json, Request request, Response response) {
            if (PatchProxy.proxy(new Object[]{new Byte(isCache ? (byte) 1 : (byte) 0), json, request, response}, this, changeQuickRedirect, false, 6086, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                return;
            }
            hideLoadingPage();

            // A non-200 reply, or a null json, returns quietly after hiding the loading page;
            // neither the error page nor a toast appears.
            if (response.code() != 200) {
                return;
            }
            if (json != null) {
                try {
                    if (json.optBoolean("success")) {
                        //表示获取数据成功
                        JSONObject obj_item = new JSONObject(json.getString("Item"));
                        sHeadImg = obj_item.getString("sHeadImg");
                        sName = obj_item.getString("sName");
                        sNickName = obj_item.getString("sNickName");
                        sPhone = obj_item.getString("sPhone");
                        sGender = obj_item.getString("sGender");
                        dBirthday = obj_item.getString("dBirthday");

                        //个人头像加载
                        if (!sHeadImg.equals("null")&&!sHeadImg.equals("")) {
                            img_path = sHeadImg;
                            PhotoLoadUtil.loadImageView(sHeadImg, img_user_pic, R.drawable.my_head);
                        }
                        //姓名
                        if (!sName.equals("null")) {
                            edit_user_name.setText(sName.toString());
                        }
                        //昵称
                        if (!sNickName.equals("null")) {
                            edit_user_nickname.setText(sNickName.toString());
                        }
                        //手机号
                        if (!sPhone.equals("null")) {
                            // Keeps the first three characters and everything from index 7 on.
                            // sPhone.length() - sPhone.substring(3).length() is always 3, so
                            // "13812345678" becomes "138****5678".
                            edit_user_phone.setText(sPhone.substring(0, sPhone.length() - sPhone.substring(3).length()) + "****" + sPhone.substring(7));
                        }
                        //性别
                        if (!sGender.equals("null")) {
                            // Only "男" and "女" update the icon and text. Any other value,
                            // including "保密", leaves the layout defaults in place.
                            if ("男".equals(sGender)) {
                                gender_iv.setImageResource(R.drawable.men);
                                tv_gender.setText(sGender);
                            } else if ("女".equals(sGender)) {
                                gender_iv.setImageResource(R.drawable.wom);
                                tv_gender.setText(sGender);
                            }
                        }
                        //用户生日
                        if (!dBirthday.equals("null")) {
                            // Keeps the part before the first space, so "1990-05-20 00:00:00"
                            // shows "1990-05-20". When the server sends "null", today's date is
                            // shown instead, and that is what a save will send.
                            tv_user_birth.setText(dBirthday.split(" ")[0]);
                        } else {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            tv_user_birth.setText(dateFormat.format(new Date()));
                        }
                    } else {
                        showCodeErrorPage();
                        Toast.makeText(MemberSettingActivity.this, "获取用户信息失败", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    showCodeErrorPage();
                    Toast.makeText(MemberSettingActivity.this, "获取用户信息失败", Toast.LENGTH_LONG).show();
                }
            }
        }

        // Transport or parse failure: shows the error page, whose retry refetches through
        // reLoading.
        public void onJsonError(boolean isCache, Call call, Response response, Exception error) {
            if (PatchProxy.proxy(new Object[]{new Byte(isCache ? (byte) 1 : (byte) 0), call, response, error}, this, changeQuickRedirect, false, 6087, new Class[]{boolean.class, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            showCodeErrorPage();
            Toast.makeText(MemberSettingActivity.this, "获取用户信息失败", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 设置表单是否可编辑,控件是否显示
     *
     * @param isShow
     */
    private void setEditShow(boolean isShow) {
        // isShow only drives setEnabled on the two text fields; the colour, icon and background
        // changes apply whatever it is. The only caller passes true.
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6048, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // 深灰色
        int dColor = Color.parseColor("#333333");

        // 修改保存的文字
        right_text_button.setText("保存");
        right_text_button.setTextColor(dColor);
        //编辑出现小图标
        iv_1.setVisibility(View.VISIBLE);
        iv_2.setVisibility(View.VISIBLE);
        iv_3.setVisibility(View.VISIBLE);
        iv_5.setVisibility(View.VISIBLE);
        iv_6.setVisibility(View.VISIBLE);

        uer_pic_ll.setBackgroundResource(R.drawable.bg_gray_item);
        user_name_ll.setBackgroundResource(R.drawable.bg_gray_item);
        user_nickname_ll.setBackgroundResource(R.drawable.bg_gray_item);
        gender_ll.setBackgroundResource(R.drawable.bg_gray_item);
        user_birth_ll.setBackgroundResource(R.drawable.bg_gray_item);
        // 姓名
        edit_user_name.setEnabled(isShow);
        edit_user_name.setFocusable(true);
        edit_user_name.setClickable(true);
        // Both fields request focus one after the other, so the nickname field, which asks last,
        // ends up focused.
        edit_user_name.requestFocus();
        edit_user_name.setFocusableInTouchMode(true);
        edit_user_name.setTextColor(dColor);
        // 昵称
        edit_user_nickname.setEnabled(isShow);
        edit_user_nickname.setFocusable(true);
        edit_user_nickname.setClickable(true);
        edit_user_nickname.requestFocus();
        edit_user_nickname.setFocusableInTouchMode(true);
        edit_user_nickname.setTextColor(dColor);
        //性别
        tv_gender.setTextColor(dColor);
        tv_user_birth.setTextColor(dColor);
    }

    @Override
    public void onClick(View v) {
        // Order matters: the keyboard and date panel are dismissed first, back is honoured in any
        // state, and the remaining rows only react once isEdit is true.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6049, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        AppUtils.hideSoftInputMethod(activity, v);
        ll.setVisibility(View.GONE);
        // 返回键在任何状态下都可点击
        if (v.getId() == R.id.img_back) {
            finish();
            return;
        }
        // 如果是不可编辑状态
        if (!isEdit) {// 非编辑状态不可点击
            return;
        }
        switch (v.getId()) {
            case R.id.uer_pic_ll://点击个人头像
                // This activity is the dialog's listener; picking gallery or camera comes back
                // through onClickPhone or onClicCamera.
                utilDialog.showDialog(this);
                break;
            case R.id.gender_ll://设置性别
                showGender();
                break;
            case R.id.user_birth_ll://点击选择生日
                // The picker view is built and attached once; if it were added on every tap, ll
                // would collect duplicate pickers.
                if(isGet==false){
                    ll.addView(getDataPick());
                }
                ll.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo() {
        // Values are read from the views, not from the fetched s* fields, so only what is on
        // screen is sent. An empty name or nickname stops with a toast before the loading dialog
        // appears.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        name=edit_user_name.getText().toString();
        nickName=edit_user_nickname.getText().toString();
        gender=tv_gender.getText().toString();
        birthday=tv_user_birth.getText().toString();
        // img_path stays null when no avatar was fetched or uploaded; it becomes "" so headImg is
        // still put into the request.
        if (img_path == null) {
            img_path = "";
        }
        if (sHeadImg == null) {
            sHeadImg = "";
        }
        if (name.equals("")) {
            UIHelper.showToast(this, "姓名不能为空", false);
            return;
        }
        if (nickName.equals("")) {
            UIHelper.showToast(this, "昵称不能为空", false);
            return;
        }
        if (sGender==null){
            sGender="";
        }
        if(dBirthday==null){
            dBirthday="";
        }
        showLoading();
        SpUtil sp = new SpUtil(this);
        JSONObject object = new JSONObject();
        try {
            // The user ID in the update body comes from the stored "contactId", not from the ID
            // this screen was opened with.
            object.putOpt("userId", sp.getStringValue("contactId"));
            object.putOpt("name", name);
            object.putOpt("nickName", nickName);
            object.putOpt("gender", gender);
            object.putOpt("birthday", birthday);
            object.putOpt("headImg", img_path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().updateUserInfo(this, object, updateUserInfoCallback);
    }

    OkHttpJsonCallback updateUserInfoCallback = new OkHttpJsonCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;
        public void onJsonResponse(boolean isCache, JSONObject json, Request request, Response response) {
            // Success means the reply's "r" equals the string "0". A missing "r" makes get throw,
            // and the outer catch shows the save-failed toast.
            if (PatchProxy.proxy(new Object[]{new Byte(isCache ? (byte) 1 : (byte) 0), json, request, response}, this, changeQuickRedirect, false, 6078, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                return;
            }
            hideLoading();
            if (response.code() != 200) {
                return;
            }
            if (json != null) {
                try {
                    if ("0".equals(json.get("r"))) {
                        try {
                            // Local storage is updated before the message toast. The separate try
                            // blocks mean a missing "msg" still lets setResult and finish run.
                            setNickNameAndHeadImg(nickName,img_path,name);
                            String msg = json.getString("msg");
                            UIHelper.showToast(MemberSettingActivity.this, msg, false);
                        } catch (Exception e) {
                            // 提示失败不影响保存结果
                        }
                        try {
                            setResult(RESULT_OK);
                            finish();
                        } catch (Exception e) {
                            Toast.makeText(MemberSettingActivity.this, "保存用户信息失败！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // On a server-side failure, only the server's own msg is shown and the
                        // screen stays open for another attempt.
                        try {
                            String msg = json.getString("msg");
                            UIHelper.showToast(MemberSettingActivity.this, msg, false);
                        } catch (Exception e) {
                            // 没有提示信息时不做处理
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(MemberSettingActivity.this, "保存用户信息失败！", Toast.LENGTH_LONG).show();
                }
            }
        }

        public void onJsonError(boolean isCache, Call call, Response response, Exception error) {
            if (PatchProxy.proxy(new Object[]{new Byte(isCache ? (byte) 1 : (byte) 0), call, response, error}, this, changeQuickRedirect, false, 6079, new Class[]{boolean.class, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            // The loading dialog is always hidden here too, so a failed request does not leave it
            // on screen.
            hideLoading();
            Toast.makeText(MemberSettingActivity.this, "保存用户信息失败！", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 选取性别
     */
    private void showGender() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Content is set on the window after show(), so the custom layout replaces the one the
        // AlertDialog installs when it is shown.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // Outside taps do not close the dialog, but the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.user_info_gender_layout);
        window.findViewById(R.id.close_popup).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6074, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.cancel();
            }
        });
        window.findViewById(R.id.man_tv).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6075, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each choice sets the icon and text together and closes the dialog; the chosen
                // text is what saveUserInfo sends.
                gender_iv.setImageResource(R.drawable.men);
                tv_gender.setText("男");
                dialog.cancel();
            }
        });
        window.findViewById(R.id.wom_tv).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6076, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                gender_iv.setImageResource(R.drawable.wom);
                tv_gender.setText("女");
                dialog.cancel();
            }
        });
        window.findViewById(R.id.unknow_tv).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6077, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // "保密" uses its own icon, and that text is what gets saved as gender.
                gender_iv.setImageResource(R.drawable.ufo);
                tv_gender.setText("保密");
                dialog.cancel();
            }
        });
    }

    /**
     * URI of the crop output returned by Utils.startPhotoZoom; the PHOTO_REQUEST_CUT branch reads
     * the bitmap back from it.
     */
    public Uri uritempFile;

    /**
     * 调用系统照相机
     * 调用系统相册
     * 修改头像
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chain is: photo or gallery, then a 500x500 crop, then decode, then save to file,
        // then upload. A cancelled result at any stage stops it there, and a gallery result with
        // null data does nothing.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 6052, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:
                // The camera image is taken from Utils.tempFile rather than from the returned
                // intent.
                Uri imageUri = Uri.fromFile(Utils.tempFile);
                uritempFile = Utils.startPhotoZoom(this, imageUri, 500, 500, PHOTO_REQUEST_CUT);
                break;
            case PHOTO_REQUEST_GALLERY:
                if (data != null)
                    uritempFile = Utils.startPhotoZoom(this, data.getData(), 500, 500, PHOTO_REQUEST_CUT);
                break;
            case PHOTO_REQUEST_CUT:
                try {
                    // When decoding gives null, or the stream cannot be opened, no upload starts
                    // and the loading dialog is never shown.
                    Bitmap bm = BitmapFactory.decodeStream(getContentResolver()
                            .openInputStream(uritempFile));
                    if (bm != null) {
                        protraitPath = Utils.saveFile(bm);
                        // Loading is shown here and hidden by whichever upload callback runs.
                        showLoading();
                        getUploadUrl();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passed as the expiry argument when the uploaded object's URL is presigned.
     */
    private int time = 547002368;
    /**
     * 上传头像并获取访问URL
     */
    public void getUploadUrl() {
        // Builds a client with 15 s connect and socket timeouts, up to 5 concurrent requests and 2
        // retries, then uploads protraitPath asynchronously.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6053, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        oss = new OSSClient(getApplicationContext(), "https://oss-cn-hangzhou.aliyuncs.com", credentialProvider, conf);
        // The key suffix starts one character before the last "/". For "/sdcard/x/abc.jpg",
        // lastIndexOf gives 9, so the suffix is "x/abc.jpg" and the key is
        // "user/pageUpload/android_x/abc.jpg".
        PutObjectRequest put = new PutObjectRequest("brc03", "user/pageUpload/android_" + protraitPath.substring(protraitPath.lastIndexOf("/") - 1), protraitPath);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Upload results are posted with runOnUiThread before any view or toast is touched.
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 6080, new Class[]{PutObjectRequest.class, PutObjectResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6084, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                        try {
                            // Presigns the same key that was just uploaded; the URL is only kept
                            // in img_path and reaches the server on the next save. The avatar
                            // shows the local file. A ClientException is logged, img_path keeps
                            // its old value and no success toast appears.
                            String url = oss.presignConstrainedObjectURL("brc03", "user/pageUpload/android_" + protraitPath.substring(protraitPath.lastIndexOf("/") - 1), time);
                            img_path = url;
                            img_user_pic.setImageURI(Uri.fromFile(new File(protraitPath)));
                            UIHelper.showToast(MemberSettingActivity.this, "亲，您的头像已上传成功", false);
                        } catch (ClientException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            public void onFailure(PutObjectRequest arg0, final ClientException clientException, final ServiceException serviceException) {
                if (PatchProxy.proxy(new Object[]{arg0, clientException, serviceException}, this, changeQuickRedirect, false, 6081, new Class[]{PutObjectRequest.class, ClientException.class, ServiceException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 请求异常
                runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6085, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        hideLoading();
                        // The failure toast appears only when the SDK supplied at least one
                        // exception.
                        if (serviceException != null || clientException != null) {
                            Toast.makeText(MemberSettingActivity.this, "上传头像失败！", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    //加载本地图片
    public static Bitmap getLoacalBitmap(String url) {
        // Decodes the image file at the given path; when the file is missing it logs the error and
        // returns null.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 6054, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void reLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.reLoading();
        getUerInfo(ID);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancels pending OkHttpUtils requests tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 6057, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The first back press closes the date panel if it is open; otherwise it finishes the
        // screen. Repeated key events go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (ll.getVisibility() == View.VISIBLE) {
                ll.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Root of the inflated picker; it is attached to ll once by onClick.
     */
    View view = null;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    /**
     * These defaults are replaced in initView with today's date, with the month counted from 1, so
     * the picker opens on today.
     */
    private int mYear = 1996;
    private int mMonth = 0;
    private int mDay = 1;

    // 时间选择器
    private View getDataPick() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6058, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        isGet=true;
        // The year wheel runs from 1950 to the current year, so a year maps to the index year -
        // 1950: 2000 is index 50. Months are 1 to 12 at index month - 1, and all three wheels wrap
        // around.
        Calendar c = Calendar.getInstance();
        int norYear = c.get(Calendar.YEAR);
        int curYear = mYear;
        int curMonth = mMonth;
        int curDate = mDay;
        view = LayoutInflater.from(activity).inflate(R.layout.wheel_date_picker, null);
        year = (WheelView) view.findViewById(R.id.year);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, 1950, norYear);
        numericWheelAdapter1.setLabel("年");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(true);// 可循环滚动
        year.addScrollingListener(scrollListener);

        month = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(true);
        month.addScrollingListener(scrollListener);


        day = (WheelView) view.findViewById(R.id.day);
        // The day wheel's adapter must exist before setCurrentItem is called on it, and its length
        // depends on the starting year and month.
        initDay(curYear, curMonth);
        day.setCyclic(true);

        year.setVisibleItems(7);// 设置显示行数
        month.setVisibleItems(7);
        day.setVisibleItems(7);

        year.setCurrentItem(curYear - 1950);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);


        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_ok.getPaint().setAntiAlias(true);// 抗锯齿
        tv_ok.setOnClickListener(new View.OnClickListener() {// 点击确定将时间显示在输入框中
            public static ChangeQuickRedirect changeQuickRedirect;
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6088, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                birthday=((year.getCurrentItem() + 1950) + "-"
                        + (month.getCurrentItem() + 1) + "-"
                        + (day.getCurrentItem() + 1));
                // Indices become a zero-padded date: year index 40, month index 2 and day index 4
                // give "1990-03-05", which is shown and later saved.
                birthday=(year.getCurrentItem() + 1950) + "-"
                        +((month.getCurrentItem() + 1)<10?("0"+(month.getCurrentItem() + 1)):(month.getCurrentItem() + 1)) + "-"
                        + (((day.getCurrentItem() + 1)<10?("0"+(day.getCurrentItem() + 1)):(day.getCurrentItem() + 1)));
                tv_user_birth.setText(birthday);
                ll.setVisibility(View.GONE);
            }
        });

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.getPaint().setAntiAlias(true);// 抗锯齿
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6072, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ll.setVisibility(View.GONE);
            }
        });

        return view;
    }

    /**
     * When the year or month wheel stops, the day wheel is rebuilt for that month's length; the
     * day wheel has no listener of its own.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
            if (PatchProxy.proxy(new Object[]{wheel}, this, changeQuickRedirect, false, 6073, new Class[]{WheelView.class}, Void.TYPE).isSupported) {
                return;
            }
            int n_year = year.getCurrentItem() + 1950;// 年
            int n_month = month.getCurrentItem() + 1;// 月
            initDay(n_year, n_month);
        }
    };

    /**
     * 日期计算
     *
     * @param year
     * @param month
     */
    private int getDay(int year, int month) {

        // Month lengths: 31 for months 1, 3, 5, 7, 8, 10 and 12, and 30 for the rest, with
        // February at 29 when year % 4 == 0. So 2000 gives 29 and 2023 gives 28.
        int day = 30;
        boolean flag = false;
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
     * 初始化日期
     *
     * @param arg1
     * @param arg2
     */
    private void initDay(int arg1, int arg2) {
        // Replaces the day wheel's adapter on every call, producing zero-padded values from 1 to
        // that month's length.
        if (PatchProxy.proxy(new Object[]{new Integer(arg1), new Integer(arg2)}, this, changeQuickRedirect, false, 6059, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, getDay(arg1, arg2), "%02d");
        numericWheelAdapter.setLabel("日");
        day.setViewAdapter(numericWheelAdapter);
    }

    /**
     *设置登陆信息
     * @param nickNameValue  nickNameValue
     * @param headImg headImg
     * @param loginName loginName
     */
    private void setNickNameAndHeadImg(String nickNameValue,String headImg,String loginName){
        // Writes the saved nickname, name and head image URL into the "Token" preferences file;
        // commit writes synchronously on the calling thread.
        if (PatchProxy.proxy(new Object[]{nickNameValue, headImg, loginName}, this, changeQuickRedirect, false, 6060, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("Token", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("nichen", nickNameValue);
        editor.putString("loginName",loginName);
        editor.putString("sHeadImg",headImg);
        editor.commit();
    }

    /**
     * 获取当前年份
     * @return 当前年份
     */
    public static int getYear() {
        // Static helpers read the current date. getMonth adds 1 because Calendar.MONTH counts from
        // 0.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6061, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取当前月份
     * @return 当前月份
     */
    public static int getMonth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6062, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前日期中日
     * @return 当前日期中日
     */
    public static int getDay() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6063, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return Calendar.getInstance().get(Calendar.DATE);
    }
    @Override
    public void onClickPhone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Utils.pickPhoto(MemberSettingActivity.this, PHOTO_REQUEST_GALLERY);
    }

    @Override
    public void onClicCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (allPermissionsRequired(PERMISSION_CAMERA_PIC)) {
            goAhead(10001);
        } else {
            requestPermissionsCameraPic();
        }
    }

    @Override
    public void goAhead(int request) {
        if (PatchProxy.proxy(new Object[]{new Integer(request)}, this, changeQuickRedirect, false, 6066, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Utils.takePhoto(this, PHOTO_REQUEST_TAKEPHOTO);
    }
}
