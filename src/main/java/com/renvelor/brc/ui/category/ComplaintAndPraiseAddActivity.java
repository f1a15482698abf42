/*
 * Lets the user fill in and submit one of three work orders: a complaint, a repair request or a
 * praise, chosen by the int extra "serviceType" (1, 2 or 3, default 1). initView wires the widgets
 * and initData fills in the contact details, seeds the photo grid with a camera icon, shows the
 * loading page and runs the init method for the mode; each init fetches the user's house list, and
 * complaint mode also fetches the complaint types. Choices made in the pick dialogs are kept in
 * projectId and complaintTypeId, which submitContent sends with the typed text. On a successful
 * submit, each chosen photo is posted as Base64 against the returned bizId, then the activity
 * finishes with RESULT_OK. Photos enter through UtilDialog, the permission checks in
 * onClickPhone/onClicCamera, goAhead and onActivityResult.
 */
package com.renvelor.brc.ui.category;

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

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.belsalin.community.utils.SysPhotoUtils;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.UpdatePhotoAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.EhecdHouse;
import com.renvelor.brc.ui.PermissionActivity;
import com.renvelor.brc.util.ImageUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.util.UtilDialog;
import com.renvelor.brc.util.UtilJSONHelper;
import com.renvelor.brc.widget.ScrollViewGridView;
import com.renvelor.brc.widget.SelectItemBoxDialog;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
*
* 投诉&表扬添加
*
* */
public class ComplaintAndPraiseAddActivity extends PermissionActivity implements UtilDialog.UtilDialogOnClickListener {

    private View return_btn;
    private TextView title;
    private TextView contacts;
    private TextView contact_number;
    private LinearLayout address_ll;
    private TextView address;
    private TextView hit; // 提示内容
    private EditText suggest; // 建议、意见
    private TextView suggest_length; // 意见内容长度
    private View service_type_line1;
    private LinearLayout service_type_ll;
    private View service_type_line2;
    private TextView service_type; // 服务类型

    private ScrollViewGridView update_photo;
    private UpdatePhotoAdapter updatePhotoAdapter;

    private Button submit;
    /**
     * Selects the title, prompt, hint and fetches used by initData, reLoading and the text
     * watcher, and is sent as the order type string "1", "2" or "3" on submit.
     */
    private int status = 1; // 1：投诉 2：报修 3：表扬
    /**
     * Filled only by getComplaintTypeInfo; the service type dialog lists these entries.
     */
    private ArrayList<ComplaintTypeInfo> complaintType = new ArrayList<ComplaintTypeInfo>();
    private SpUtil sp;
    /**
     * Set from the first fetched house or from the address dialog; submitContent refuses to send
     * while it is empty.
     */
    private String projectId; // 位置id
    /**
     * Starts as "1" and is sent on every submit, so repair and praise orders, which never load
     * types, always carry this value.
     */
    private String complaintTypeId = "1";
    /**
     * Set when the type query reports success; getComplaintTypeInfo resets it to false at the
     * start of each fetch.
     */
    private boolean typeRS; // 服务类型是否获取成功
    /**
     * Set when the house query reports success; getProjectInfo resets it to false at the start of
     * each fetch.
     */
    private boolean projectRS; // 地址是否获取成功
    /**
     * Filled by getProjectInfo and shown by the address dialog; entry 0 is preselected.
     */
    ArrayList<EhecdHouse> projectInfo = new ArrayList<EhecdHouse>();

    /**
     * Filled from the submit response and passed to each picture upload so the image is linked to
     * the new order.
     */
    private String bizId = ""; // 服务单id

    private UtilDialog utilDialog; // 拍照控件
    /**
     * Public camera folder on external storage; goAhead creates it before each capture.
     */
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    /**
     * Target file for the camera app; onActivityResult reads it back when request code 0 returns
     * OK.
     */
    private File mCurrentPhotoFile;// 照相机拍照得到的图片

    // 保存图片用于展示
    private ArrayList<Bitmap> cameraBitmaps = new ArrayList<>();

    /**
     * initView must run before initData, because initData writes into the views that initView
     * looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_complaint_and_praise_add);

        initView();

        initData();
    }

    private void initView() {
        return_btn = findViewById(R.id.return_btn);
        title = (TextView) findViewById(R.id.title);
        contacts = (TextView) findViewById(R.id.contacts);
        contact_number = (TextView) findViewById(R.id.contact_number);
        address_ll = (LinearLayout) findViewById(R.id.address_ll);
        address = (TextView) findViewById(R.id.address);
        hit = (TextView) findViewById(R.id.hit);
        suggest = (EditText) findViewById(R.id.suggest);
        suggest_length = (TextView) findViewById(R.id.suggest_length);
        service_type_line1 = findViewById(R.id.service_type_line1);
        service_type_ll = (LinearLayout) findViewById(R.id.service_type_ll);
        service_type_line2 = findViewById(R.id.service_type_line2);
        service_type = (TextView) findViewById(R.id.service_type);
        update_photo = (ScrollViewGridView) findViewById(R.id.update_photo);
        submit = (Button) findViewById(R.id.submit);

        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        // The chosen house fills the address text and projectId; both are sent by submitContent.
        address_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectItemBoxDialog<EhecdHouse>(activity, projectInfo,
                                          new SelectItemBoxDialog.SelectItemInterface<EhecdHouse>() {
                    @Override
                    public void OnSelectItemClickListener(int itemPosition, EhecdHouse ehecdHouse) {
                        address.setText(ehecdHouse.projectName + " " + ehecdHouse.resourceName);
                        projectId = ehecdHouse.projectId;
                    }

                    @Override
                    public void setConvertView(TextView textview, android.widget.ImageView imageView, EhecdHouse item) {
                        textview.setText(item.projectName + " " + item.resourceName);
                    }
                });

            }
        });

        // Made visible only by initComplaint; the chosen type sets both the shown text and
        // complaintTypeId.
        service_type_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectItemBoxDialog<ComplaintTypeInfo>(activity, complaintType, new SelectItemBoxDialog.SelectItemInterface<ComplaintTypeInfo>() {
                    @Override
                    public void OnSelectItemClickListener(int itemPosition, ComplaintTypeInfo complaintTypeInfo) {
                        service_type.setText(complaintTypeInfo.getText());
                        complaintTypeId = complaintTypeInfo.getCode();
                    }

                    @Override
                    public void setConvertView(TextView textview, android.widget.ImageView imageView, ComplaintTypeInfo item) {
                        textview.setText(item.getText());
                    }
                }, "服务类型");
            }
        });

        // The camera icon is always the last element, so a tap on index size-1 opens the photo
        // source dialog and a tap on any other index deletes that photo. Example: with [p1, p2,
        // icon], tapping index 2 opens the dialog and tapping 0 removes p1.
        update_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 点击最后一项（相机图标）时选择拍照或相册，否则删除该图片
                if (i + 1 == cameraBitmaps.size()) {
                    // The size counts the icon too, so 4 means three photos are already added.
                    if (cameraBitmaps.size() >= 4) {
                        toast("最多只能添加三张图片！");
                    } else {
                        utilDialog.showDialog(activity);
                    }
                } else {
                    cameraBitmaps.remove(i);
                    updatePhotoAdapter.notifyDataSetChanged();
                }
            }
        });

        suggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the typed length against 500, e.g. "abc" shows "3/500".
                suggest_length.setText(charSequence.length() + "/500");
                // When the box is cleared, the hint for the current mode is set again, matching
                // the hint set by the init methods.
                if (charSequence.length() == 0) {
                    switch (status) {
                        case 1:
                            suggest.setHint("您在这里留下的每一句话，都是引导我们去改善服务的动力");
                            break;
                        case 2:
                            suggest.setHint("请输入问题的描述，以便我们准确定位，尽快预约为您处理");
                            break;
                        case 3:
                            suggest.setHint("您一句简单的表扬，对我们都是莫大的鼓励，我们将越做越好，为您提供更好的服务");
                            break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitContent();
            }
        });
    }

    private void initData() {
        // Built with this activity, which implements UtilDialogOnClickListener, so the dialog's
        // choices come back to onClickPhone or onClicCamera.
        utilDialog = new UtilDialog(this);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra means complaint mode; a value other than 1, 2 or 3 matches no case
            // in the switch below, so nothing is fetched.
            status = intent.getIntExtra("serviceType", 1);
        }

        sp = new SpUtil(this);
        contacts.setText("联系人：" + sp.getStringValue("loginName"));

        String phone = sp.getStringValue("loginPhone");
        // Only an 11-character number is masked, keeping the first 3 and last 4 characters:
        // "12345678901" becomes "123****8901". Any other length leaves the field as the layout set
        // it.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            contact_number.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
        }

        // The list starts with only the camera icon; photos are later inserted in front of it, so
        // the icon stays last, which the grid click handler and the upload loop rely on.
        cameraBitmaps.clear();
        cameraBitmaps.add(BitmapFactory.decodeResource
                (getResources(), R.drawable.byts_ico_camera));

        updatePhotoAdapter = new UpdatePhotoAdapter(cameraBitmaps);
        update_photo.setAdapter(updatePhotoAdapter);



        // Shown before the fetches start; the fetch callbacks hide it or swap it for the error
        // page.
        showLoadingPage();

        switch (status) {
            case 1:
                initComplaint();
                break;
            case 2:
                initRepair();
                break;
            case 3:
                initPraise();
                break;
        }
        // Page tracking values from the intent, stored in inherited fields; the page level
        // defaults to 2.
        mPageCode = getIntent().getStringExtra("page_code");
        mFullPathCode = getIntent().getStringExtra("path_page_code");
        mPageLevel = getIntent().getIntExtra("page_level", 2);
    }

    /*
    * 初始化投诉
    *
    * */
    private void initComplaint() {
        // Only complaint mode shows the service type row and its two divider lines.
        service_type_line1.setVisibility(View.VISIBLE);
        service_type_ll.setVisibility(View.VISIBLE);
        service_type_line2.setVisibility(View.VISIBLE);

        title.setText("投诉工单填写");
        hit.setText("请填写投诉内容");
        suggest.setHint("您在这里留下的每一句话，都是引导我们去改善服务的动力");
        // Both requests run at once; the loading page is hidden from their callbacks, which check
        // typeRS and projectRS.
        getComplaintTypeInfo();
        getProjectInfo();
    }

    /*
    * 初始化报修
    *
    * */
    private void initRepair() {
        // Repair orders pick no type, so only the house list is fetched.
        title.setText("报修工单填写");
        hit.setText("请填写报修内容");
        suggest.setHint("请输入问题的描述，以便我们准确定位，尽快预约为您处理");
        getProjectInfo();
    }

    /*
    * 初始化表扬
    *
    * */
    private void initPraise() {
        // Praise orders, like repair orders, fetch only the house list.
        title.setText("表扬工单填写");
        hit.setText("请填写表扬内容");
        suggest.setHint("您一句简单的表扬，对我们都是莫大的鼓励，我们将越做越好，为您提供更好的服务");
        getProjectInfo();
    }

    /*
    * 获取投诉类型
    *
    * */
    private void getComplaintTypeInfo() {
        try {
            typeRS = false;
            JSONObject jsonObject = new JSONObject();
            JSONObject params = new JSONObject();
            // Request body is {"params":{"type":"complaintType"},"token":<stored token>}, posted
            // as JSON.
            params.putOpt("type", "complaintType");
            jsonObject.put("params", params);
            jsonObject.put("token", sp.getStringValue("token"));
            OkHttpUtils
                    .post("https://service.example/api/type/app/query/list")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonResponse(boolean isBeanNotNull, JSONObject json, Request request, Response response) {
                            if (response.code() == 200 && json != null) {

                                // Success here is "status" equal to 1, unlike the house query,
                                // which checks "r" equal to 0.
                                if (1 == json.optInt("status")) {
                                    typeRS = true;
                                    // Hides the loading page only if the house list has already
                                    // come back.
                                    if (projectRS) {
                                        hideLoadingPage();
                                    }
                                    try {
                                        JSONArray jsonArray = json.optJSONArray("data");
                                        // 无数据
                                        if (jsonArray == null || jsonArray.length() == 0) {
                                            return;
                                        }

                                        // Old entries are cleared before filling, so reLoading
                                        // doesn't duplicate types; items that are not objects or
                                        // that parse to null are skipped.
                                        complaintType.clear();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                                            if (jsonObject != null) {
                                                ComplaintTypeInfo parse = ComplaintTypeInfo.parse(jsonObject);
                                                if (parse != null) {
                                                    complaintType.add(parse);
                                                }
                                            }
                                        }

                                        if (complaintType.size() == 0) {
                                            return;
                                        }

                                        // 若传入的名称与某个类型一致，则显示该类型，否则显示第一个类型
                                        String deviceName = activity.getResourceId();
                                        if (!StringUtils.isEmpty(deviceName)) {
                                            // A match shows that type and returns at once. Each
                                            // non-matching pass sets the first type, so with no
                                            // match the first type stays shown. Example: with
                                            // types [A, B] and name "B", pass 0 shows A and pass 1
                                            // switches to B.
                                            for (int i = 0; i < complaintType.size(); i++) {
                                                if (deviceName.equals(complaintType.get(i).getText())) {
                                                    service_type.setText(complaintType.get(i).getText());
                                                    complaintTypeId = complaintType.get(i).getCode();
                                                    return;
                                                }
                                                service_type.setText(complaintType.get(0).getText());
                                                complaintTypeId = complaintType.get(0).getCode();
                                            }
                                            return;
                                        }

                                        // No name was given, so the first type is the default.
                                        service_type.setText(complaintType.get(0).getText());
                                        complaintTypeId = complaintType.get(0).getCode();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        toast("获取类型失败！");
                                        showCodeErrorPage();
                                    }
                                } else {
                                    toast("获取类型失败！");
                                    showCodeErrorPage();
                                }
                            }
                        }

                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            Toast.makeText(activity, "获取类型失败!请检查网络在重试！", Toast.LENGTH_LONG).show();
                            showCodeErrorPage();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * 获取地址信息
    *
    * */
    private void getProjectInfo() {
        projectRS = false;
        // The house list is requested for the stored contactId through ApiClient, which then calls
        // back here.
        ApiClient.getInstance().getHouse(this, sp.getStringValue("contactId"), new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean isBeanNotNull, JSONObject json, Request request, Response response) {
                // Called before the result is checked, so the loading page is hidden whenever this
                // response arrives, whether the type query has finished or not.
                hideLoadingPage();
                // Success for this endpoint is "r" equal to 0; anything else, including a null
                // body, shows a toast and the error page.
                if (json != null && json.optInt("r") == 0) {
                    projectRS = true;
                    if (status == 1) {
                        if (typeRS) {
                            hideLoadingPage();
                        }
                    } else {
                        hideLoadingPage();
                    }
                    try {
                        JSONArray jsonArray = json.optJSONArray("data");

                        // A missing "data" array makes jsonArray null, and the exception ends in
                        // the catch below, showing the error page.
                        int length = jsonArray.length();
                        projectInfo.clear();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            if (jsonObject != null) {
                                // Each entry is mapped to EhecdHouse by UtilJSONHelper; entries
                                // that are not objects or map to null are dropped.
                                EhecdHouse info = UtilJSONHelper.getSingleBean(jsonObject.toString(), EhecdHouse.class);
                                if (info != null) {
                                    projectInfo.add(info);
                                }
                            }
                        }

                        // The first house is preselected, so a user with one house can submit
                        // without opening the address dialog.
                        if (projectInfo != null && projectInfo.size() != 0) {
                            address.setText(projectInfo.get(0).projectName + " " + projectInfo.get(0).resourceName);
                            projectId = projectInfo.get(0).projectId;
                        }

                        projectRS = true;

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



            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                // Network or parse failure for the house query: long toast, then the error page.
                Toast.makeText(activity, "获取地址失败!请检查网络在重试！", Toast.LENGTH_LONG).show();
                showCodeErrorPage();
            }
        });

    }

    /*
    * 上传表单
    *
    * */
    private void submitContent() {
        try {
            // Checks run in order and stop at the first failure: a missing house first, then empty
            // text, so no loading dialog appears for input that is rejected.
            if (StringUtils.isEmpty(projectId)) {
                toast("项目信息为空");
                return;
            }
            if (StringUtils.isEmpty(suggest.getText().toString())) {
                toast("意见内容为空");
                return;
            }
            // Covers only the form request; hideLoading is called in every branch of the callback
            // below.
            showLoading();

            // Sends token, text, house id, type code, the mode as a string and the shown address
            // text.
            ApiClient.getInstance().dataForUpdateUoin(activity, sp.getStringValue("token"),
                    suggest.getText().toString(), projectId, complaintTypeId,
                    status + "", address.getText().toString(), new OkHttpJsonCallback() {
                @Override
                public void onJsonResponse(boolean isBeanNotNull, JSONObject json, Request request, Response response) {
                    if (response.code() == 200 && json != null) {
                        // This local String hides the mode field of the same name, so the check
                        // below tests the response's status and not the order type.
                        String status = json.optString("status");
                        if ("1".equals(status)) {
                            JSONObject jsonObject = json.optJSONObject("data");
                            // Only the first element of data.result is read, to get the new
                            // order's bizId.
                            JSONArray result = jsonObject.optJSONArray("result");
                            if (result.length() > 0) {
                                try {
                                    JSONObject temp = (JSONObject) result.get(0);
                                    bizId = temp.optString("bizId");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // 提交图片
                            if (cameraBitmaps != null && cameraBitmaps.size() > 1) {
                                // Stops before the last element, which is the camera icon, so only
                                // user photos are posted. Example: [p1, p2, icon] posts p1 and p2.
                                for (int i = 0; i < cameraBitmaps.size() - 1; i++) {
                                    // A photo that can't be turned into Base64 is skipped and the
                                    // rest are still sent.
                                    String imgStr = StringUtils.bitmapToBase64(cameraBitmaps.get(i));
                                    if (imgStr == null) {
                                        continue;
                                    }
                                    // Each upload runs on its own and nothing waits for it; the
                                    // success toast and finish() follow at once, so a failed
                                    // upload is told only by a later toast. bizId is still empty
                                    // here when the response's result array was empty.
                                    ApiClient.getInstance().commitComplaintPic(activity, bizId, "6", imgStr, new AjaxCallback<JSONObject>() {
                                        @Override
                                        public void callback(String url, JSONObject object, AjaxStatus status) {
                                            if (200 != status.getCode() || object == null) {
                                                Toast.makeText(activity.getApplicationContext(), "图片上传失败", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                }
                            }
                            hideLoading();
                            toast(getString(R.string.str_tijiaochenggong));

                            // RESULT_OK tells the caller that the order was created; it is set
                            // before the picture uploads report back.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // The server answered but its status was not "1": the form stays open
                            // so the user can try again.
                            hideLoading();
                            toast(getString(R.string.str_tijiaoshibai));
                        }
                    } else {
                        hideLoading();
                        toast(getString(R.string.str_tijiaoshibai));
                    }
                }

                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception exception) {
                    hideLoading();
                    Toast.makeText(activity, "提交失败，请检查网络在重试！", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called from the error page; it runs the same mode-specific init as initData, so every fetch
     * for the mode runs again.
     */
    @Override
    public void reLoading() {
        super.reLoading();

        switch (status) {
            case 1:
                initComplaint();
                break;
            case 2:
                initRepair();
                break;
            case 3:
                initPraise();
                break;
        }
    }

    /*
    * 访问系统相册
    *
    * */
    @Override
    public void onClickPhone() {
        // 打开相册
        if (allPermissionsRequired(PERMISSION_STORAGE)) {
            // 10002 is the gallery branch of goAhead.
            goAhead(10002);
        } else {
            requestPermissionsStorage();
        }
    }

    /*
    * 访问系统相机
    *
    * */
    @Override
    public void onClicCamera() {
        // 打开相机
        if (allPermissionsRequired(PERMISSION_CAMERA_PIC)) {
            // 10001 is the camera branch of goAhead.
            goAhead(10001);
        } else {
            requestPermissionsCameraPic();
        }
    }

    @Override
    public void goAhead(int RC) {
        // RC 10001 starts the camera with request code 0, and RC 10002 starts the gallery with
        // request code 1; onActivityResult tells the two apart by these codes.
        switch (RC) {
            case 10001:
                // 调用系统相机
                PHOTO_DIR.mkdirs();// 创建照片的存储目录
                // The same file name is used for every capture, so each photo overwrites the last;
                // earlier photos are already decoded into cameraBitmaps and are not lost.
                mCurrentPhotoFile = new File(PHOTO_DIR, "temp_camera.jpg");// 给新照的照片文件命名
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes the full image to this file URI, and onActivityResult
                // reads it from there.
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
                startActivityForResult(intentFromCapture, 0);
                break;
            case 10002:
                // 调用系统相册
                if (Build.VERSION.SDK_INT < 19) {
                    Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
                    intentFromGallery.addCategory(Intent.CATEGORY_OPENABLE);
                    intentFromGallery.setType("image/*");
                    startActivityForResult(intentFromGallery, 1);
                } else {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);//该动作指定为挑选值，当Action被声明为 Intent.ACTION_PICK后，数据将会被存放在intent内
                    intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);// 将SD卡中的多媒体内容content化
                    startActivityForResult(intent, 1);
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {

            // The super call runs first so the base activity can also handle the result.
            super.onActivityResult(requestCode, resultCode, intent);
            Uri photoUri = null;
            // The camera result only counts if the target file exists; a cancelled capture or a
            // missing file adds nothing.
            if (requestCode == 0 && resultCode == RESULT_OK) {
                // 来自相机
                if (mCurrentPhotoFile == null || !mCurrentPhotoFile.exists()) {
                    return;
                }

                photoUri = Uri.fromFile(mCurrentPhotoFile);
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                // 来自相册
                if (intent == null) {
                    return;
                }

                // The gallery returns the chosen image as the result intent's data URI.
                photoUri = intent.getData();
            }

            if (photoUri != null) {
                // The URI is decoded into a bitmap and then compressed; a null decode adds nothing
                // to the grid.
                Bitmap imgBitmap = SysPhotoUtils.getBitmapFromUri(this, photoUri);
                if (imgBitmap == null) {
                    return;
                }
                imgBitmap = ImageUtils.compressImage(imgBitmap);

                // Inserted at index 0 so the camera icon stays the last element of the list.
                cameraBitmaps.add(0, imgBitmap);
                updatePhotoAdapter.notifyDataSetChanged();

            }

        } catch (Exception e) {
            // Any failure while loading the picture is only printed, and the grid is left as it
            // was.
            System.out.println(e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels OkHttpUtils requests tagged with this activity, such as the complaint type
        // query, so their callbacks don't reach a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Holds a project id and name; parse reads both with optString, so a missing key gives an
     * empty string, and a null object gives null.
     */
    private static class ProjectInfo implements Serializable {

        private static final long serialVersionUID = 14814L;

        private String projectId;
        private String projectName;

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public static ProjectInfo parse(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            ProjectInfo projectInfo = new ProjectInfo();
            projectInfo.setProjectId(jsonObject.optString("projectId"));
            projectInfo.setProjectName(jsonObject.optString("projectName"));
            return projectInfo;
        }
    }

    /*
    * 投诉类型信息
    *
    * */
    private static class ComplaintTypeInfo implements Serializable {

        private static final long serialVersionUID = 148148L;

        private String code;
        private String text;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * A null object gives null, and the list builder skips it; missing keys become empty
         * strings through optString.
         */
        public static ComplaintTypeInfo parse(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            ComplaintTypeInfo complaintTypeInfo = new ComplaintTypeInfo();
            complaintTypeInfo.setCode(jsonObject.optString("code"));
            complaintTypeInfo.setText(jsonObject.optString("text"));
            return complaintTypeInfo;
        }
    }

}
