/*
 * Collects a repair request for the user's first registered property, posts it as JSON, and then
 * optionally uploads the attached photos under the order id the server returns. onCreate binds the
 * views, wires the listeners and starts loading the property list. That load sets currentHouse,
 * which submitOrder requires along with a description and a picked time. Photos come from the
 * camera or gallery through UtilDialog's callbacks, are compressed, and are kept in cameraBitmaps
 * ahead of a camera-icon bitmap that stays last. After a successful order the screen opens
 * RepairOrderActivity and finishes, whether or not the photo upload succeeds.
 */
package com.renvelor.brc.ui.category.repair;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalin.community.utils.SysPhotoUtils;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.UpdatePhotoAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.EhecdHouse;
import com.renvelor.brc.ui.PermissionActivity;
import com.renvelor.brc.ui.category.repair.data.RepairMaster;
import com.renvelor.brc.util.ImageUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.PopupWindowUtils;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.util.UtilDialog;
import com.renvelor.brc.util.UtilJSONHelper;
import com.renvelor.brc.widget.ScrollViewGridView;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 提交维修订单(公共)
 */

public class PublicRepairAddActivity extends PermissionActivity implements UtilDialog.UtilDialogOnClickListener {
    private View return_back;
    private TextView contacts; // 联系人
    private TextView contact_number; // 联系电话
    private LinearLayout address_ll; // 地址
    private TextView address;
    private ScrollViewGridView update_photo;  // 上传照片
    private EditText suggest; // 问题描述
    private TextView suggest_length; // 字数
    private LinearLayout time_ll; // 预约时间
    private LinearLayout ll_master; // 期望接单人
    private TextView tvMaster;
    private TextView time;


    private Button submit; // 提交


    /**
     * Houses returned by getProjectInfo, cleared and refilled on each load; only the first entry
     * is used for the order.
     */
    ArrayList<EhecdHouse> projectInfo = new ArrayList<EhecdHouse>();

    /**
     * The house the order is filed for; it stays null until a load returns at least one house, and
     * submitOrder refuses to post while it is null.
     */
    private EhecdHouse currentHouse;

    private UpdatePhotoAdapter updatePhotoAdapter;
    /**
     * Compressed photos followed by one camera-icon bitmap added in initData; new photos are
     * inserted at index 0 so the icon stays last, and the grid click handler and upLoadImg both
     * rely on that last slot being the icon rather than a photo.
     */
    private ArrayList<Bitmap> cameraBitmaps = new ArrayList<Bitmap>();

    /**
     * Created in initData; it supplies contactId, loginName and loginPhone for display, for
     * loading houses and for the order payload, so it must exist before getProjectInfo or
     * submitOrder run.
     */
    private SpUtil sp;

    /**
     * Offers camera or gallery and reports the choice back through onClicCamera or onClickPhone on
     * this activity.
     */
    private UtilDialog utilDialog;


    // 照片存储目录
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    // 当前拍照照片文件
    private File mCurrentPhotoFile;

    /**
     * Request code for the master picker, kept apart from 0 (camera) and 1 (gallery), which
     * onActivityResult also checks.
     */
    private final int REQUEST_MASTER = 100;

    /**
     * Set from RepairMastersActivity's result; null means no preferred receiver, and submitOrder
     * then leaves receiverId out.
     */
    private RepairMaster mRepairMaster;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_repair_add);
        // Order matters: initListener and initData use the views found by initView, and initData
        // creates sp and utilDialog, which the listeners only touch later when clicked.
        initView();
        initListener();
        initData();
    }


    private void initView() {
        return_back = findViewById(R.id.return_back);
        contacts = (TextView) findViewById(R.id.contacts);
        contact_number = (TextView) findViewById(R.id.contact_number);
        address_ll = (LinearLayout) findViewById(R.id.address_ll);
        address = (TextView) findViewById(R.id.address);
        update_photo = (ScrollViewGridView) findViewById(R.id.update_photo);
        suggest = (EditText) findViewById(R.id.suggest);
        suggest_length = (TextView) findViewById(R.id.suggest_length);
        time_ll = (LinearLayout) findViewById(R.id.time_ll);
        ll_master = (LinearLayout) findViewById(R.id.ll_master);
        time = (TextView) findViewById(R.id.time);
        submit = (Button) findViewById(R.id.submit);
        tvMaster = (TextView) findViewById(R.id.tv_master);

    }


    private void initListener() {
        return_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PublicRepairAddActivity.this.finish();
            }
        });

        address_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        update_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 添加图片
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is the camera icon: tapping it opens the photo dialog, while
                // tapping any other cell deletes that photo; with three photos the list holds four
                // bitmaps, so size >= 4 stops a fourth.
                if (position + 1 == cameraBitmaps.size()) {
                    if (cameraBitmaps.size() >= 4) {
                        toast("最多只能添加三张图片！");
                    } else {
                        utilDialog.showDialog(activity);
                    }
                } else {
                    // Removing by position is valid because every position except the last holds a
                    // photo.
                    cameraBitmaps.remove(position);
                    updatePhotoAdapter.notifyDataSetChanged();
                }
            }
        });

        suggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 500, so 37 characters read
                // "37/500".
                suggest_length.setText(s.length() + "/500");
                if (s.length() == 0) {
                    suggest.setHint("有请输入问题的描述，以便我们准确定位，尽快为您处理。");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        time_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowUtils.showRepairTimePopupWindow(activity, v, new PopupWindowUtils.OnTimeConfirmClickListener() {
                    @Override
                    public void getTime(String selectTime) {
                        // The picked text is stored as shown and later parsed by submitOrder,
                        // which expects it to contain 月 and 日.
                        time.setText(selectTime);
                    }
                });
            }
        });

        ll_master.setOnClickListener((view) ->{
            // The chosen master comes back in onActivityResult under REQUEST_MASTER.
            startActivityForResult(new Intent(activity, RepairMastersActivity.class),REQUEST_MASTER);
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }


    /**
     * 提交订单
     */
    private void submitOrder() {
        // 地址
        if (currentHouse == null) {
            // Checks run in the order address, description, time; the first that fails shows its
            // toast and nothing is sent.
            toast("请选择地址");
            return;
        }

        // 描述
        if ("".equals(suggest.getText().toString())) {
            toast("请输入问题的描述");
            return;
        }

        // 预约时间
        if ("".equals(time.getText().toString())) {
            toast("请选择预约时间");
            return;
        }

        // The loading indicator stays up until the order call, or the photo upload that follows
        // it, ends; each network callback path hides it.
        showLoading();

        try {
            JSONObject paramJson = new JSONObject();
            paramJson.putOpt("projectId", currentHouse.projectId);
            paramJson.putOpt("projectName", currentHouse.projectName);
            paramJson.putOpt("resourceId", currentHouse.resourceId);
            paramJson.putOpt("resourceName", currentHouse.resourceName);
            // Customer fields come from the stored login values, not from the contact views, which
            // only show a prefixed name and a masked phone.
            paramJson.putOpt("customerId", sp.getStringValue("contactId"));
            paramJson.putOpt("customerName", sp.getStringValue("loginName"));
            paramJson.putOpt("customerPhone", sp.getStringValue("loginPhone"));
            // The picker text has no year, so the current year (the next one when the picked month
            // is earlier than the current month) is prepended and 月/日 are turned into dashes. For
            // example, "<m>月<d>日 <time>" becomes "<year>-<m>-<d> <time>".
            Calendar ca = Calendar.getInstance();
            String picked = time.getText().toString();
            int year = ca.get(Calendar.YEAR);
            // Worked case: in November MONTH is 10, so the threshold is 11; a pick of "2月…" gives
            // 2 < 11 and uses next year, while "11月…" keeps this year.
            if (Integer.parseInt(picked.substring(0, picked.indexOf("月")).trim()) < ca.get(Calendar.MONTH) + 1)
                year++;
            paramJson.putOpt("appointmentTime", year + "-" + picked.replace("月", "-").replace("日", ""));
            paramJson.putOpt("origin", "1");
            paramJson.putOpt("description", suggest.getText().toString());
            // receiverId is sent only when a master was chosen.
            if (mRepairMaster != null){
                paramJson.putOpt("receiverId", mRepairMaster.userId);
            }

            OkHttpUtils.post("https://api.example/api/app/front/addRepair").tag(this).postJson(paramJson.toString()).execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonError(boolean isNetWorkError, Call call, Response response, Exception error) {
                    hideLoading();
                    toast("提交失败！请检查网络后再试");
                }

                @Override
                public void onJsonResponse(boolean r, JSONObject resultJson, Request request, Response response) {
                    if (resultJson != null) {
                        // Success is "r" equal to the string "0"; "m" carries the server's message
                        // and "data" the new order id.
                        if ("0".equals(resultJson.optString("r"))) {  // 有正确的数据返回
                            String repairId = resultJson.optString("data");
                            // 上传照片
                            if (repairId != null && !"".equals(repairId) && cameraBitmaps.size() > 1) {
                                upLoadImg(repairId);
                            } else {
                                hideLoading();
                                toast(resultJson.optString("m"));
                                Intent intent=new Intent(PublicRepairAddActivity.this,RepairOrderActivity.class);
                                startActivity(intent);
                                PublicRepairAddActivity.this.finish();
                            }

                        } else {
                            hideLoading();
                            toast(resultJson.optString("m"));
                        }
                    } else {
                        // A null body only hides the loading indicator, leaving the form open for
                        // another attempt.
                        hideLoading();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传图片
     */
    private void upLoadImg(String repairId) {

        // size > 1 means at least one real photo besides the trailing icon.
        if (cameraBitmaps != null && cameraBitmaps.size() > 1) {// 有图片要上传 上传照片

            JSONArray imgs = new JSONArray();
            // Stops before the last index to skip the icon; a photo that fails to encode is left
            // out instead of failing the whole upload.
            for (int i = 0; i < cameraBitmaps.size() - 1; i++) {
                String img = StringUtils.bitmapToBase64(cameraBitmaps.get(i));
                if (img != null) {
                    imgs.put(img);
                }
            }

            try {
                toast("正在上传图片......");
                JSONObject paramJson = new JSONObject();

                JSONObject paramsJson = new JSONObject();
                paramsJson.putOpt("repairId", repairId);
                paramsJson.putOpt("imgs", imgs);

                // The payload nests repairId and the base64 list under a params key, as
                // {"params":{"repairId":…,"imgs":[…]}}.
                paramJson.putOpt("params", paramsJson);

                OkHttpUtils.post("https://api.example/api/app/imgUpload/img/upload").tag(this).postJson(paramJson.toString()).execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean isNetWorkError, Call call, Response response, Exception error) {
                        // The order already exists at this point, so a failed upload still moves
                        // on to RepairOrderActivity.
                        hideLoading();
                        toast("上传图片失败！");

                        Intent intent=new Intent(PublicRepairAddActivity.this,RepairOrderActivity.class);
                        startActivity(intent);
                        PublicRepairAddActivity.this.finish();
                    }

                    @Override
                    public void onJsonResponse(boolean r, JSONObject resultJson, Request request, Response response) {
                        // Any response reaching this callback is reported as uploaded, and the
                        // screen moves on the same way as on error.
                        hideLoading();
                        toast("图片上传成功！");

                        Intent intent=new Intent(PublicRepairAddActivity.this,RepairOrderActivity.class);
                        startActivity(intent);
                        PublicRepairAddActivity.this.finish();
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without photos the flow ends just as it does after an upload.
            hideLoading();

            Intent intent=new Intent(PublicRepairAddActivity.this,RepairOrderActivity.class);
            startActivity(intent);
            PublicRepairAddActivity.this.finish();
        }

    }


    private void initData() {
        sp = new SpUtil(this);

        contacts.setText("联系人：" + sp.getStringValue("loginName")); // 联系人

        if (!TextUtils.isEmpty(sp.getStringValue("loginPhone"))) { // 联系电话
            String loginPhone = sp.getStringValue("loginPhone");
            if (!TextUtils.isEmpty(loginPhone) && loginPhone.length() >= 11) {
                // An 11-character value keeps characters 0–2 and 7–10, so "abcdefghijk" shows as
                // "abc****hijk"; shorter values leave the view untouched.
                contact_number.setText(loginPhone.substring(0, 3) + "****" + loginPhone.substring(7, 11));
            }
        }

        utilDialog = new UtilDialog(this);


        // 上传照片
        cameraBitmaps.clear();
        // The icon is the single starting entry and remains the last element while the screen is
        // open.
        cameraBitmaps.add(BitmapFactory
                .decodeResource(getResources(), R.drawable.byts_ico_camera));


        updatePhotoAdapter = new UpdatePhotoAdapter(cameraBitmaps);
        update_photo.setAdapter(updatePhotoAdapter);

        // The loading page covers the form until getProjectInfo ends in either hideLoadingPage or
        // the error page.
        showLoadingPage();
        getProjectInfo();


    }


    /**
     * 重新加载项目信息
     */
    @Override
    public void reLoading() {
        // Repeats the initial load after the base class's own handling.
        super.reLoading();

        showLoadingPage();
        getProjectInfo();
    }

    /**
     * 获取项目信息
     */
    private void getProjectInfo() {
        ApiClient.getInstance().getHouse(this, sp.getStringValue("contactId"), new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isNetWorkError, Call call, Response response, Exception error) {
                // A network failure shows a toast and the error page instead of the form.
                Toast.makeText(activity, "获取地址失败!请检查网络在重试！", Toast.LENGTH_LONG).show();
                showCodeErrorPage();
            }

            @Override
            public void onJsonResponse(boolean r, JSONObject resultJson, Request request, Response response) {
                hideLoadingPage();

                // r is read as an int here, unlike submitOrder, which compares it as a string.
                if (resultJson != null && resultJson.optInt("r") == 0) {
                    try {

                        JSONArray jsonArray = resultJson.optJSONArray("data");
                        // A missing data array throws here and is handled by the catch below,
                        // which shows the error page.
                        int len = jsonArray.length();
                        projectInfo.clear();
                        for (int i = 0; i < len; i++) {
                            JSONObject subJson = jsonArray.optJSONObject(i);
                            if (subJson != null) {
                                // Entries that are not objects or fail to map to EhecdHouse are
                                // skipped.
                                EhecdHouse house = UtilJSONHelper.getSingleBean(subJson.toString(), EhecdHouse.class);
                                if (house != null) {
                                    projectInfo.add(house);
                                }
                            }
                        }

                        // With an empty list currentHouse keeps its earlier value, null on the
                        // first load, so submitting then asks for an address.
                        if (projectInfo != null && projectInfo.size() != 0) {
                            address.setText(projectInfo.get(0).projectName + " " + projectInfo.get(0).resourceName); // 地址目前就取第一个
                            currentHouse = projectInfo.get(0);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("获取地址信息失败");
                        showCodeErrorPage();
                    }
                } else {
                    toast("获取地址信息失败");
                    showCodeErrorPage();
                }
            }
        });
    }


    @Override
    public void onClickPhone() {
        // With storage permission the gallery opens at once; otherwise only the permission request
        // runs from here.
        if (allPermissionsRequired(PERMISSION_STORAGE)) {
            goAhead(10002);
        } else {
            requestPermissionsStorage();
        }
    }


    @Override
    public void onClicCamera() {
        // With camera permission the capture starts at once; otherwise only the permission request
        // runs from here.
        if (allPermissionsRequired(PERMISSION_CAMERA_PIC)) {
            goAhead(10001);
        } else {
            requestPermissionsCameraPic();
        }
    }

    /**
     * 在获得权限后的操作
     *
     * @param requestCode 返回码
     */
    @Override
    public void goAhead(int requestCode) {//开始执行操作
        if (requestCode == 10001) {
            // The capture goes to one fixed file, so each new shot overwrites the last;
            // onActivityResult reads it back under request code 0.
            PHOTO_DIR.mkdirs();// 创建照片的存储目录
            mCurrentPhotoFile = new File(PHOTO_DIR, "temp_camera.jpg");// 给新照的照片文件命名
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, 0);
        } else if (requestCode == 10002) {
            // Below KITKAT the generic content picker is used, and from KITKAT on the pick targets
            // the external image store; both return under request code 1.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {// 如果在4.4以下
                // 使用intent调用系统提供的相册功能，使用startActivityForResult是为了获取用户选择的图片
                Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
                getAlbum.setType("image/*");
                startActivityForResult(getAlbum, 1);
            } else {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 0
                    && resultCode == RESULT_OK) {
                // The photo is read from the file given as EXTRA_OUTPUT rather than from the
                // result Intent; a missing file adds no photo.
                final Uri photoUri = mCurrentPhotoFile != null
                        && mCurrentPhotoFile.exists() ? Uri
                        .fromFile(mCurrentPhotoFile) : null;

                if (photoUri != null) {
                    Bitmap mBitmap = SysPhotoUtils.getBitmapFromUri(this,
                            photoUri);

                    if (null == mBitmap) return;
                    // Compressed before storing, and inserting at 0 keeps the icon last.
                    Bitmap comp = ImageUtils.comp(mBitmap);
                    cameraBitmaps.add(0, comp);

                    updatePhotoAdapter.notifyDataSetChanged();
                }


            } else if (requestCode == 1
                    && resultCode == RESULT_OK) {


                if (data == null) return;
                // The gallery returns the picked image as the Intent's data URI; a null URI adds
                // nothing.
                Uri uri = data.getData();

                if (null != uri) {
                    Bitmap mBitmap = SysPhotoUtils.getBitmapFromUri(this,
                            uri);
                    if (null == mBitmap) return;

                    Bitmap comp = ImageUtils.comp(mBitmap);
                    cameraBitmaps.add(0, comp);
                    updatePhotoAdapter.notifyDataSetChanged();
                }


            } else if(requestCode == REQUEST_MASTER && resultCode == RESULT_OK && data != null){
                // The extra is cast to RepairMaster; its name replaces the label and its userId
                // later becomes receiverId.
                mRepairMaster = (RepairMaster) data.getSerializableExtra("data");
                tvMaster.setText(mRepairMaster.name);
            }

        } catch (Exception e) {
            // Any exception while decoding, compressing or casting is printed and otherwise
            // ignored.
            System.out.println(e.getMessage());
        }
    }


}
