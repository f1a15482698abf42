/*
 * Builds a screen for filing a complaint. onCreate reads the token and a preselected model id,
 * then initViews stacks rows into one TableLayout: complaint type, opinion text, project and
 * photos. The two choice rows fill themselves from network calls. Their callbacks pick a default
 * entry, store its code in modelId or projectId, and attach a drop-down PopupWindow backed by a
 * small BaseAdapter. Photo picks pass a permission check into goAhead, which starts the camera or
 * gallery with request codes 0 and 1; onActivityResult turns each result into a thumbnail kept in
 * cameraBitmaps, up to picNum images, and uploadImage posts one bitmap as a multipart JPEG with
 * the stored token and bizId.
 */
package com.renvelor.brc.ui.category;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belsalin.community.utils.SysPhotoUtils;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.DataItem;
import com.renvelor.brc.bean.Model;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.PermissionActivity;
import com.renvelor.brc.util.DesityUtils;
import com.renvelor.brc.util.ImageUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:新建投诉item
 */
public class CommitComplaintInfo extends PermissionActivity {
    /**
     * Token read once in onCreate, before initViews, so that both list requests started from
     * initViews can send it.
     */
    private String tokenStr;
    /**
     * Target file for the camera intent, set in goAhead(10001); onActivityResult reads it back for
     * request code 0 only if the file exists.
     */
    private File mCurrentPhotoFile;//照相机拍照得到的图片
    private Model model;
    private View returnBtn;
    private TextView detaiTitle;
    private TextView gpsTv;
    /**
     * Holds whichever choice button was inflated last, because both choice rows assign it; the
     * network callbacks use the button passed to them, so each keeps writing to its own row.
     */
    private Button btn;
    private Button btnFile;
    private View addPhoto;//添加图片按钮
    private TableLayout tableChoose;
    private LinearLayout imagesLayout;//显示图片
    private EditText et;
    /**
     * Upper bound on photos; once cameraBitmaps reaches this size, onActivityResult stops
     * re-adding the add-photo view.
     */
    private final int picNum = 3;
    /**
     * Created lazily on the first decoded photo, so it stays null until then; uploadImageThread
     * checks for null before iterating.
     */
    private List<Bitmap> cameraBitmaps = null;
    private Button sendSms;
    private int flag;
    /**
     * Shared camera folder under external storage, used as the directory for the camera output
     * file.
     */
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    /**
     * Static output location handed to the crop intent in startPhotoZoom.
     */
    static Uri imageTempUri = Uri.fromFile(new File(PHOTO_DIR, "temp_photo.jpg"));
    private static String filePath = null;
    private Map<String, String> lonlatMap = new HashMap<String, String>();
    private SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Starts as the "modelId" intent extra and is then overwritten with the code of the chosen
     * complaint type, both by the default pick and by popup clicks.
     */
    private String modelId = "";
    /**
     * Id of the selected project, empty until the project list arrives or the user picks from the
     * popup.
     */
    private String projectId = "";
    private final int LOAD_UI = 122;
    /**
     * Sent as the "problemId" part of every image upload; it stays empty unless something else
     * assigns it.
     */
    private String bizId = "";
    private ExecutorService executor = Executors.newFixedThreadPool(5);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, which looks up its views with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_item_detail);
        tokenStr = getTokenString();
        modelId = getIntent().getStringExtra("modelId");
        // A missing "flag" extra yields 0.
        flag = getIntent().getIntExtra("flag", 0);
        initViews();
    }

    //投诉类型
    public void dealTypeWithSingleChoice() {
        // Inflated with a null parent, so the row's layout params come from the TableLayout when
        // it is added below.
        TableRow row = (TableRow) LayoutInflater.from(CommitComplaintInfo.this).inflate(R.layout.data_item_singlechoice, null);
        TextView tv = (TextView) row.findViewById(R.id.tv);
        tv.setText("投诉类型");
        btn = (Button) row.findViewById(R.id.choice);
        // Passes this row's own button so the async callback labels and wires this row, whatever
        // btn points to by then.
        getComplaintTypeInfo(CommitComplaintInfo.this, btn, "queryContactHouse", tokenStr);
        tableChoose.addView(row);
    }
    //项目
    public void dealWithSingleChoice() {
        TableRow row = (TableRow) LayoutInflater.from(CommitComplaintInfo.this).inflate(R.layout.data_item_singlechoice, null);
        TextView tv = (TextView) row.findViewById(R.id.tv);
        tv.setText("项目");
        btn = (Button) row.findViewById(R.id.choice);
        // Starts the project request; until it answers, the button keeps its layout text and has
        // no click listener.
        getProjectInfo(CommitComplaintInfo.this, btn, "queryContactHouse", tokenStr);
        tableChoose.addView(row);
    }

    //意见
    public void dealWithMultipleText() {
        TableRow row = (TableRow) LayoutInflater.from(CommitComplaintInfo.this).inflate(R.layout.data_item_multipletext, null);
        TextView tv = (TextView) row.findViewById(R.id.tv);
        tv.setText("意见内容");
        // Kept in a field so the entered opinion text can be read from the activity later.
        et = (EditText) row.findViewById(R.id.et);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tableChoose.addView(row);
    }

    //上传图片
    public void dealWithUpload() {
        TableRow row = (TableRow) LayoutInflater.from(CommitComplaintInfo.this).inflate(R.layout.data_item_photo, null);
        imagesLayout = (LinearLayout) row.findViewById(R.id.images_layout);
        addPhoto = row.findViewById(R.id.photo_add);
        // Tapping opens the camera/album dialog; picked images are later placed into imagesLayout
        // next to this view.
        addPhoto.setOnClickListener(new ImgAddOnClickListener());
        tableChoose.addView(row);
    }

    private void initViews() {
        detaiTitle = (TextView) findViewById(R.id.form_title_tv);
        detaiTitle.setText("我要投诉");
        returnBtn = findViewById(R.id.return_btn);
        sendSms = (Button) findViewById(R.id.send_sms);
        tableChoose = (TableLayout) findViewById(R.id.table_detail);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Call order fixes the on-screen row order: type, opinion, project, photos, then the
        // button row.
        dealTypeWithSingleChoice();
        dealWithMultipleText();
        dealWithSingleChoice();
        dealWithUpload();
        dealWithButton();
    }

    //项目
    private void getProjectInfo(final Context context, final Button btn, String queryType, String token) {
        ApiClient.getInstance().getProjectInfo(context, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception exception) {
                // Any transport failure only shows a toast; the button stays without a popup.
                toast("网络错误，稍后重试!");
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                // Accepts the body only when HTTP is 200, the JSON parsed, and "status" equals 1;
                // any other answer is ignored silently.
                if (response.code() == 200 && jsonObject != null && 1 == jsonObject.optInt("status")) {
                    try {
                        JSONObject obj = jsonObject.optJSONObject("data");
                        if (obj != null) {
                            JSONArray arr = obj.optJSONArray("result");
                            // If "data" has no "result" array, arr is null and this throws; the
                            // catch below swallows it and the button keeps its default state.
                            int arrLen = arr.length();
                            final ArrayList<ProjectInfo> modelArr = new ArrayList<>();
                            for (int i = 0; i < arrLen; i++) {
                                JSONObject jsonObj = arr.optJSONObject(i);
                                // Skips array entries that are not objects rather than failing the
                                // whole list.
                                if (null != jsonObj) {
                                    ProjectInfo info = ProjectInfo.parse(jsonObj);
                                    if (info != null) {
                                        modelArr.add(info);
                                    }
                                }
                            }
                            // Preselects the first project so projectId is set even if the user
                            // never opens the popup; with an empty list projectId stays "".
                            if (modelArr.size() != 0) {
                                btn.setText(modelArr.get(0).getProjectName());
                                projectId = modelArr.get(0).getProjectId();
                            }
                            // The popup is built even for an empty list, in which case it shows no
                            // rows.
                            final PopupWindow mPopupWindow = createProjectInfoPopupWindow(btn, context, modelArr);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mPopupWindow.showAsDropDown(btn);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //投诉类型
    private void getComplaintTypeInfo(final Context context, final Button btn, String queryType, String token) {
        // Builds the body {"params":{"type":"complaintType"},"token":token}; queryType is not
        // sent.
        new SpUtil(context);
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObjectParam = new JSONObject();
            jsonObjectParam.putOpt("type", "complaintType");
            jsonObject.put("params", jsonObjectParam);
            jsonObject.put("token", token);
            // Tagged with the activity context, so the cancelTag(this) call in onDestroy can drop
            // this request.
            OkHttpUtils.post("https://types.portal.example/api/type/app/query/list").tag(context)
                    .postJson(jsonObject.toString()).execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                    if (response.code() == 200 && jsonObject != null && 1 == jsonObject.optInt("status")) {
                        try {
                            // Here the list sits directly under "data", unlike the project
                            // response, which nests it under data.result.
                            JSONArray arr = jsonObject.optJSONArray("data");
                            // A missing or empty list leaves the button without text or popup.
                            if (arr != null && arr.length() != 0) {
                                int arrLen = arr.length();
                                final ArrayList<ComplaintTypeInfo> modelArr = new ArrayList<>();
                                for (int i = 0; i < arrLen; i++) {
                                    JSONObject jsonObj = arr.optJSONObject(i);
                                    if (null != jsonObj) {
                                        ComplaintTypeInfo info = ComplaintTypeInfo.parse(jsonObj);
                                        if (info != null) {
                                            modelArr.add(info);
                                        }
                                    }
                                }
                                if (modelArr.size() != 0) {
                                    try {
                                        // The cast assumes the context is a BaseActivity; if it is
                                        // not, the catch below leaves the button unlabeled while
                                        // the popup is still attached.
                                        String resourceId = ((BaseActivity) context).getResourceId();
                                        if (!StringUtils.isEmpty(resourceId)) {
                                            // Picks the entry whose text equals resourceId,
                                            // otherwise the first entry. Example: items A, B, C
                                            // with resourceId "B": i=0 misses and selects A, i=1
                                            // matches and selects B, then the loop breaks. With
                                            // resourceId "Z" every pass reselects A.
                                            for (int i = 0; i < modelArr.size(); i++) {
                                                if (resourceId.equals(modelArr.get(i).getText())) {
                                                    btn.setText(modelArr.get(i).getText());
                                                    modelId = modelArr.get(i).getCode();
                                                    break;
                                                } else {
                                                    btn.setText(modelArr.get(0).getText());
                                                    modelId = modelArr.get(0).getCode();
                                                }
                                            }
                                        } else {
                                            // With no resourceId, the first type becomes the
                                            // default and its code replaces the modelId from the
                                            // intent.
                                            btn.setText(modelArr.get(0).getText());
                                            modelId = modelArr.get(0).getCode();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                final PopupWindow mPopupWindow = createComplaintTypeInfoPopupWindow(btn, context, modelArr);
                                btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPopupWindow.showAsDropDown(btn);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception exception) {
                    toast("网络错误，稍后重试!");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializable value holder for one project entry parsed from the project list response.
     */
    private static class ProjectInfo implements Serializable {
        /**
         * Fixed serial version so serialized instances stay compatible across builds.
         */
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

        /**
         * Returns null only for a null input; with org.json optString, missing keys become empty
         * strings rather than null.
         */
        public static ProjectInfo parse(JSONObject jsonObj) {
            ProjectInfo info = null;
            if (null == jsonObj) {
                return null;
            }
            info = new ProjectInfo();
            info.setProjectId(jsonObj.optString("projectId"));
            info.setProjectName(jsonObj.optString("projectName"));
            return info;
        }
    }

    private PopupWindow createProjectInfoPopupWindow(final Button parent, Context context, ArrayList<ProjectInfo> modelArr) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_window, null);
        // The trailing true makes the popup focusable, so it takes key and touch focus while
        // shown.
        final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background, even a transparent one, is what lets outside touches and back
        // presses close the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        ListView listView = (ListView) view.findViewById(R.id.popwindow_lv);
        final ProjectInfoItemAdapter adapter = new ProjectInfoItemAdapter(context, modelArr);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView,
                                    int position, long id) {
                // Updates both the label and projectId, so the value later used matches what the
                // user sees.
                parent.setText(adapter.getItem(position).getProjectName());
                projectId = adapter.getItem(position).getProjectId();
                mPopupWindow.dismiss();
            }
        });
        return mPopupWindow;
    }

    private PopupWindow createComplaintTypeInfoPopupWindow(final Button parent, Context context, ArrayList<ComplaintTypeInfo> modelArr) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_window, null);
        final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        ListView listView = (ListView) view.findViewById(R.id.popwindow_lv);
        final ComplaintTypeInfoItemAdapter adapter = new ComplaintTypeInfoItemAdapter(context, modelArr);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView,
                                    int position, long id) {
                // Writes the chosen code into modelId, replacing the default set when the list
                // loaded.
                parent.setText(adapter.getItem(position).getText());
                modelId = adapter.getItem(position).getCode();
                mPopupWindow.dismiss();
            }
        });
        return mPopupWindow;
    }

    //GPS
    public TableRow dealWithGPS(final Context context, DataItem item) {
        // Builds a location row; the layout must contain tv, gps and btn_location ids.
        TableRow row = (TableRow) LayoutInflater.from(context).inflate(R.layout.data_item_gps, null);
        TextView tv = (TextView) row.findViewById(R.id.tv);
        tv.setText(item.getTitle());
        gpsTv = (TextView) row.findViewById(R.id.gps);
        // Empty content and the literal text "null" both show as blank.
        gpsTv.setText(StringUtils.isEmpty(item.getContent()) || "null".equals(item.getContent()) ? "" : item.getContent());
        Button setLocation = (Button) row.findViewById(R.id.btn_location);
        setLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LocationActivity.class);
                // Starts LocationActivity under request code 21; onActivityResult here only reacts
                // to codes 0 and 1.
                startActivityForResult(intent, 21);
            }
        });

        return row;
    }

    //附件资料上传
    public TableRow dealWithUpload(Context context, DataItem item) {
        // Action 2 gives a photo row, action 3 an attachment row, and any other action returns
        // null, so callers must check for null before adding the row.
        TableRow row;
        if (2 == item.getAction()) {
            row = (TableRow) LayoutInflater.from(context).inflate(R.layout.data_item_photo, null);
            imagesLayout = (LinearLayout) row.findViewById(R.id.images_layout);
            if (!StringUtils.isEmpty(item.getContent())) {
                StringUtils.base64ToBitmap(item.getContent());
            }
            addPhoto = row.findViewById(R.id.photo_add);
            // Same photo flow as the no-argument dealWithUpload; both overwrite imagesLayout and
            // addPhoto, so the last row built receives new thumbnails.
            addPhoto.setOnClickListener(new ImgAddOnClickListener());
        } else if (3 == item.getAction()) {
            row = (TableRow) LayoutInflater.from(context).inflate(R.layout.data_item_attachment, null);
            TextView tv = (TextView) row.findViewById(R.id.tv);
            tv.setText(item.getTitle());
            btnFile = (Button) row.findViewById(R.id.btn_attachment);
            // The attachment button opens an upload/download/cancel list; picking upload starts a
            // file chooser under request code 3.
            btnFile.setOnClickListener(new FileAddOnclickListener());
        } else {
            row = null;
        }

        return row;
    }

    private class ImgAddOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            // The item order fixes the indexes checked in OnMyOnClickListener: 0 camera, 1 album,
            // 2 cancel.
            new AlertDialog.Builder(CommitComplaintInfo.this)
                    .setTitle(getString(R.string.str_tupianxuanxiang))
                    .setItems(
                            new String[]{getString(R.string.str_shoujipaizhao),
                                    getString(R.string.str_shoujixiangce), getString(R.string.dialog_cancel)},
                            new OnMyOnClickListener()).show();
        }

        protected class OnMyOnClickListener implements DialogInterface.OnClickListener {
            public OnMyOnClickListener() {
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // When permissions are already granted, goAhead runs at once; otherwise
                        // the PermissionActivity request path is taken.
                        if (allPermissionsRequired(PermissionActivity.PERMISSION_CAMERA_PIC)) {
                            // 10001 is the camera code that goAhead maps to the capture intent.
                            goAhead(10001);
                        } else {
                            requestPermissionsCameraPic();
                        }
                        break;
                    case 1:
                        if (allPermissionsRequired(PermissionActivity.PERMISSION_STORAGE)) {
                            // 10002 is the album code that goAhead maps to the gallery picker.
                            goAhead(10002);
                        } else {
                            requestPermissionsStorage();
                        }
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private class FileAddOnclickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            new AlertDialog.Builder(CommitComplaintInfo.this)
                    .setTitle(getString(R.string.str_wenjianxuanxiang))
                    .setItems(
                            new String[]{getString(R.string.str_shangchuan),
                                    getString(R.string.str_xiazai), getString(R.string.dialog_cancel)},
                            new fileOnclickListner()).show();
        }

        protected class fileOnclickListner implements DialogInterface.OnClickListener {
            public fileOnclickListner() {
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        // Any MIME type is allowed, and CATEGORY_OPENABLE limits results to items
                        // that can be opened as streams.
                        intent.setType("*/*");
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(Intent.createChooser(intent, getString(R.string.str_xuanzewenjian)), 3);
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        }

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        try {
            // Everything is inside one try, so any failure here, including a null imagesLayout, is
            // only printed and the photo is dropped.
            super.onActivityResult(requestCode, resultCode, data);
            Uri uri = null;
            // Code 0 is the camera; its image is read from the file passed as EXTRA_OUTPUT,
            // because data may be null then.
            if (requestCode == 0 && resultCode == RESULT_OK) {
                if (mCurrentPhotoFile != null && mCurrentPhotoFile.exists()) {
                    uri = Uri.fromFile(mCurrentPhotoFile);
                }
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                // Code 1 covers both gallery intents and the crop intent; a cancelled or empty
                // result returns early.
                if (data == null) {
                    return;
                }
                uri = data.getData();
            }

            if (uri != null) {
                Bitmap bitmap = null;
                // Decoding goes through SysPhotoUtils; a null bitmap adds nothing and changes no
                // views.
                bitmap = SysPhotoUtils.getBitmapFromUri(this, uri);
                if (bitmap != null) {
                    if (cameraBitmaps == null) {
                        cameraBitmaps = new ArrayList<>();
                    }
                    cameraBitmaps.add(bitmap);
                    float density = getResources().getDisplayMetrics().density;
                    // Thumbnail edge is 48 dp in pixels. Example: density 2.0 gives 96 px, density
                    // 3.0 gives 144 px.
                    int size = (int) (48 * density);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
                    View view = LayoutInflater.from(CommitComplaintInfo.this).inflate(R.layout.image_view, null);
                    final ImageView imageView = (ImageView) view.findViewById(R.id.image_item);
                    imageView.setImageBitmap(bitmap);
                    // Removing the add view first and re-adding it after the thumbnail keeps it
                    // last in the row.
                    imagesLayout.removeView(addPhoto);
                    imagesLayout.addView(imageView, params);
                    // Example with picNum 3: after the first and second photo the add view
                    // returns; after the third, size 3 is not below 3, so it stays gone.
                    if (cameraBitmaps.size() < picNum) {
                        imagesLayout.addView(addPhoto);
                    }
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the bitmap back from the view on click, so it shows whatever
                            // image that view currently holds.
                            ImageUtils.getBigPhoto(CommitComplaintInfo.this, ((BitmapDrawable) imageView.getDrawable()).getBitmap());
                        }
                    });
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The crop result is written to imageTempUri; it uses request code 1, so onActivityResult
        // handles it like a gallery pick via data.getData().
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageTempUri);
        startActivityForResult(intent, 1);
    }

    /**
     * Returns null if the stream cannot be opened; otherwise the decoded bitmap passes through
     * ImageUtils.zoomImg with 512.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            bitmap = ImageUtils.zoomImg(bitmap, 512);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Runs ImageUtils.zoomImg with 512 before ImageUtils.compressImage, and returns the compressed
     * result.
     */
    public Bitmap compressImage(Bitmap image) {
        image = ImageUtils.zoomImg(image, 512);
        return ImageUtils.compressImage(image);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending OkHttp calls tagged with this activity so their callbacks do not touch
        // destroyed views.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Blocking HTTP call, so it has to run off the main thread, as uploadImageThread does. It
     * returns null on every path, including after a 200 response.
     */
    public String uploadImage(String url, String picName, Bitmap bitmap) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 80; if compression fails, nothing is sent and null is returned at once.
        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos)) {
            byte[] bytes = baos.toByteArray();

            // Every image is sent with the same file name, android.jpg, under the part name given
            // by picName.
            ContentBody contentBody = new ByteArrayBody(bytes, "android" + ".jpg");
            entity.addPart(picName, contentBody);
        } else {
            return null;
        }
        try {
            SpUtil spUtil = new SpUtil(CommitComplaintInfo.this);
            // The token comes from SpUtil storage under "token", not from tokenStr.
            String token = spUtil.getStringValue("token");
            entity.addPart("T", new StringBody(token));
            entity.addPart("problemId", new StringBody(bizId));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        httpPost.setEntity(entity);
        JSONObject obj = null;
        HttpResponse response;
        try {
            response = httpClient.execute(httpPost);
            int statusCode = response.getStatusLine().getStatusCode();
            final String result = EntityUtils.toString(response.getEntity(), "UTF-8");
            if (statusCode == 200) {
                try {
                    obj = new JSONObject(result);
                    "0".equals(obj.optString("r"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Shutting down the connection manager in finally releases the connection whether or
            // not execute threw.
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    public void dealWithButton() {
    }

    /**
     * Uploads each bitmap in cameraBitmaps in turn on its own thread; each upload waits for the
     * previous one to finish.
     */
    Thread uploadImageThread = new Thread(new Runnable() {
        @Override
        public void run() {
            if (cameraBitmaps != null) {
                for (Bitmap bitmap : cameraBitmaps) {
                    uploadImage("https://api.portal.example/per/getProblemPic.app", "picStream", bitmap);
                }
            }
        }
    });

    /**
     * Serializable code/text pair for one complaint type; text is shown and compared against
     * resourceId, code goes into modelId.
     */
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
         * Like ProjectInfo.parse: null only for null input, and missing keys give empty strings.
         */
        public static ComplaintTypeInfo parse(JSONObject jsonObj) {
            ComplaintTypeInfo info = null;
            if (null == jsonObj) {
                return null;
            }
            info = new ComplaintTypeInfo();
            info.setCode(jsonObj.optString("code"));
            info.setText(jsonObj.optString("text"));
            return info;
        }
    }

    public class ComplaintTypeInfoItemAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<ComplaintTypeInfo> models;

        public ComplaintTypeInfoItemAdapter(Context context, ArrayList<ComplaintTypeInfo> models) {
            this.context = context;
            this.models = models;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of an exception.
            return models != null ? models.size() : 0;
        }

        @Override
        public ComplaintTypeInfo getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as id, since entries carry no numeric id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                // The root of simple_data_item must be a TextView, because the view itself is cast
                // to TextView for the holder.
                convertView = LayoutInflater.from(context).inflate(R.layout.simple_data_item, null);
                // Fixes each row at 40 dp high, converted to pixels by DesityUtils.dip2px.
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DesityUtils.dip2px(context, 40)));
                holder = new ViewHolder();
                holder.tv = (TextView) convertView;
                convertView.setTag(holder);
            } else {
                // Recycled rows reuse the cached holder, so only the text is rebound.
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv.setText(getItem(position).getText());

            return convertView;
        }

        class ViewHolder {
            TextView tv;
        }

    }

    public class ProjectInfoItemAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<ProjectInfo> models;

        public ProjectInfoItemAdapter(Context context, ArrayList<ProjectInfo> models) {
            this.context = context;
            this.models = models;
        }

        @Override
        public int getCount() {
            // Same null guard as the complaint adapter: a null list gives zero rows.
            return models != null ? models.size() : 0;
        }

        @Override
        public ProjectInfo getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.simple_data_item, null);
                // Same 40 dp row height as the complaint type popup, so both drop-downs look
                // alike.
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DesityUtils.dip2px(context, 40)));
                holder = new ViewHolder();
                holder.tv = (TextView) convertView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Shows the project name; the click handler in createProjectInfoPopupWindow reads the
            // id from the same item.
            holder.tv.setText(getItem(position).getProjectName());

            return convertView;
        }

        class ViewHolder {
            TextView tv;
        }

    }

    @Override
    public void goAhead(int requestCode) {
        // Called with 10001 or 10002 from the photo dialog once the permission check passes; other
        // codes do nothing.
        if (requestCode == 10001) {
            //相机拍照
            PHOTO_DIR.mkdirs();
            // Reuses one fixed file name, so each capture overwrites the previous temp photo on
            // disk.
            mCurrentPhotoFile = new File(PHOTO_DIR, "temp_camera.jpg"); //给新照的照片文件命名
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, 0);
        } else if (requestCode == 10002) {
            //手机内存
            if (Build.VERSION.SDK_INT < 19) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
            } else {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        }
    }
}
