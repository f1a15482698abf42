/*
 * Builds a repair work-order form where the user picks a service class from a tag flow, a
 * sub-class from a four-column grid, an optional reservation time, a remark and up to three
 * photos, then posts the order as JSON. Data arrives in a chain started by initView: the class
 * request fills the tags, choosing a class requests its sub-classes, and a selected sub-class is
 * required before the time picker opens or submission proceeds. Photos live in one mixed list of
 * file paths followed by a drawable id for the add tile. Submission uploads the paths first and
 * hands the returned image URLs to submitOrder, and a successful save opens the order history and
 * closes this screen.
 */
package com.renvelor.brc.module.repair.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.community.view.GridSpacingItemDecoration;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.base.HttpRet;
import com.renvelor.brc.module.repair.adapter.RepairPhotoAdapter;
import com.renvelor.brc.module.repair.adapter.RepairSubClassesAdapter;
import com.renvelor.brc.module.repair.data.RepairClass;
import com.renvelor.brc.module.repair.data.RepairSubClass;
import com.renvelor.brc.module.repair.ui.dialog.PopupWindowRepairTime;
import com.renvelor.brc.ui.BaseTitleBarActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.ImageUploadUtil;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.OkHttpJsonCallback2;
import com.renvelor.brc.util.UiUtils;
import com.renvelor.brc.util.UtilDialog;
import com.renvelor.brc.util.Utils;
import com.renvelor.brc.widget.PictureViewerActivity;
import com.renvelor.brc.widget.recyclerview.listener.OnRecyclerItemClickListener;
import com.lzy.okhttputils.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description：新增工单
 */
public class RepairOrderAddActivity extends BaseTitleBarActivity implements UtilDialog.UtilDialogOnClickListener {

    /**
     * Request codes passed to Utils.takePhoto and Utils.pickPhoto; onActivityResult switches on
     * them to decide where the picture path comes from. The codes 10001 and 10002 in goAhead are a
     * separate pair that only choose which of the two to launch.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 7;
    private static final int PHOTO_REQUEST_GALLERY = 8;

    /**
     * Cap on attached photos: onActivityResult re-adds the add tile only while the list is shorter
     * than this, so adding the third photo leaves no tile and no further picks are possible.
     */
    private static final int PHOTO_MAX_NUM = 3;

    @BindView(R.id.tv_resource)
    TextView tvResource;
    @BindView(R.id.tfl_classes)
    TagFlowLayout tflClasses;
    @BindView(R.id.rv_sub_classes)
    RecyclerView rvSubClasses;
    @BindView(R.id.tv_clear_time)
    TextView tvClearTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.tv_input_num)
    TextView tvInputNum;
    @BindView(R.id.rv_repair_photo)
    RecyclerView rvRepairPhoto;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Classes in server order; tag positions index straight into this list.
     */
    private List<RepairClass> mRepairClassList = new ArrayList<>();

    /**
     * Class whose sub-classes are shown; compared by reference on tag clicks and sent as
     * serviceTypePid.
     */
    private RepairClass mSelectedRepairClass;

    private RepairSubClassesAdapter mRepairSubClassesAdapter;
    /**
     * Holds only sub-classes whose isShow is 1; the adapter keeps this same instance, so it is
     * cleared and refilled in place, never replaced.
     */
    private ArrayList<RepairSubClass> mRepairSubClassList = new ArrayList<>();

    /**
     * Single grid selection, null until tapped and reset on every sub-class reload; its standard
     * response time is handed to the time popup.
     */
    private RepairSubClass mSelectedRepairSubClass;

    private RepairPhotoAdapter mRepairPhotoAdapter;
    /**
     * String file paths come first, then, while under the cap, the Integer drawable id of the add
     * tile as the last element; code below tells them apart with instanceof.
     */
    private ArrayList<Object> mSelectPath = new ArrayList<>();

    /**
     * Created lazily on the first tap of the add tile and reused; this activity receives its
     * camera and gallery clicks.
     */
    private UtilDialog mImageDialog;

    @Override
    public void rightActionClick() {
        // Opens the order history; also reused after a successful save, just before finish.
        startActivity(new Intent(this, RepairOrderListNActivity.class));
    }

    @OnClick(R.id.tv_time)
    public void timeClick(View view) {
        // The popup needs the sub-class's response time, so a sub-class must be chosen first. The
        // chosen text is later parsed back by submitOrder, so its format matters there.
        if (mSelectedRepairSubClass != null) {
            PopupWindowRepairTime.showRepairTimePopupWindow(activity, view, mSelectedRepairSubClass.getStandardResponseTime(),
                    time -> {
                        tvTime.setText(time);
                        tvClearTime.setVisibility(View.VISIBLE);
                    });
        } else {
            toast("请选择子类型");
        }
    }

    @OnClick(R.id.tv_clear_time)
    public void clearServiceTime() {
        // Also called on every sub-class reload, so a time picked for the previous sub-class is
        // dropped.
        tvTime.setText("");
        tvClearTime.setVisibility(View.GONE);
    }

    public void onTextChanged() {
        try {
            // Shows the remark length against 100, e.g. 37 characters gives 37/100; any exception
            // is only logged.
            tvInputNum.setText(etReason.getText().length() + "/100");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_submit)
    public void submitClick(View view) {
        if (mSelectedRepairSubClass == null) {
            toast("请选择子类型");
            return;
        }
        // A size above 1 means at least one photo: no photos leaves just the tile (size 1), one
        // photo gives path plus tile (size 2), three photos give three paths and no tile (size 3).
        if (mSelectPath.size() > 1) {
            ArrayList<String> paths = new ArrayList<>();
            for (Object object : mSelectPath) {
                if (object instanceof String) {
                    paths.add((String) object);
                }
            }
            showLoading();
            // The callbacks are marshalled with runOnUiThread before touching views, and a
            // finishing activity ignores the result.
            ImageUploadUtil.uploadImages(paths, new ImageUploadUtil.UploadListener() {
                @Override
                public void uploadSucceed(List<String> imgList) {
                    if (isFinishing()) {
                        return;
                    }
                    // submitOrder shows the loading state again and posts with the uploaded URLs.
                    runOnUiThread(() -> submitOrder(imgList));
                }

                @Override
                public void uploadFailed() {
                    if (isFinishing()) {
                        return;
                    }
                    runOnUiThread(() -> {
                        hideLoading();
                        toast("图片上传失败");
                    });
                }
            });
        } else {
            //没有图片的情况
            submitOrder(new ArrayList<>());
        }
    }

    @Override
    public void initView() {
        // Label and photo grid are set up immediately; the class tags and sub-class grid are built
        // only when their responses arrive.
        initResource();
        initRepairPhoto();
        queryClasses();
    }

    private void initRepairClass() {
        // Built only after the class list has arrived, so the adapter sees the final list.
        final TagAdapter repairClassAdapter = new TagAdapter<RepairClass>(mRepairClassList) {
            @Override
            public View getView(FlowLayout parent, int position, RepairClass s) {
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(
                        R.layout.item_flag2, parent, false);
                tv.setText(s.getServiceTypeName());
                return tv;
            }
        };
        tflClasses.setAdapter(repairClassAdapter);
        tflClasses.setOnSelectListener(selectPosSet -> {
            // Tapping the selected tag again empties the selection; restoring the previous index
            // keeps one class visibly selected.
            if (selectPosSet.size() == 0) {
                if (mSelectedRepairClass != null) {
                    repairClassAdapter.setSelectedList(mRepairClassList.indexOf(mSelectedRepairClass));
                }
            }
        });
        tflClasses.setOnTagClickListener((view, position, parent) -> {
            // Only a different object triggers a reload, so repeat taps on the current class keep
            // the sub-class selection; returning true marks the click as handled.
            if (mRepairClassList.get(position) != mSelectedRepairClass) {
                mSelectedRepairClass = mRepairClassList.get(position);
                querySubClasses(mSelectedRepairClass.getId());
            }
            return true;
        });
        // Preselects the first class and loads its sub-classes; with an empty list nothing is
        // selected and submit stops at the sub-class check.
        if (mRepairClassList.size() > 0) {
            repairClassAdapter.setSelectedList(new int[]{0});
            mSelectedRepairClass = mRepairClassList.get(0);
            querySubClasses(mSelectedRepairClass.getId());
        }
    }

    private void updateRepairSubClass() {
        // The first call builds the grid; later calls only refresh it and clear the chosen time.
        if (mRepairSubClassesAdapter == null) {
            mRepairSubClassesAdapter = new RepairSubClassesAdapter(this, R.layout.item_repair_sub_class,
                    mRepairSubClassList);
            // Spacing of 10dp is converted to pixels, and the decoration's 4 columns match the
            // layout manager's span count.
            rvSubClasses.addItemDecoration(new GridSpacingItemDecoration(4, AppUtils.dip2px(this, 10), false));
            rvSubClasses.setLayoutManager(new GridLayoutManager(this, 4));
            rvSubClasses.setAdapter(mRepairSubClassesAdapter);
            rvSubClasses.addOnItemTouchListener(new OnRecyclerItemClickListener(rvSubClasses) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {
                    int pos = vh.getAdapterPosition();
                    // NO_POSITION appears when the item is mid-change; such taps are ignored.
                    if (pos != RecyclerView.NO_POSITION) {
                        // Clearing the old flag before setting the new one keeps at most one item
                        // flagged; the full refresh redraws both.
                        if (mSelectedRepairSubClass != null) {
                            mSelectedRepairSubClass.setSelect(false);
                        }
                        mRepairSubClassList.get(pos).setSelect(true);
                        mSelectedRepairSubClass = mRepairSubClassList.get(pos);
                        mRepairSubClassesAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onItemLongClick(RecyclerView.ViewHolder vh) {

                }
            });
        } else {
            mRepairSubClassesAdapter.notifyDataSetChanged();
            clearServiceTime();
        }
    }

    private void initResource() {
        // Project and resource names come from saved preferences joined by a space; the same keys
        // are sent in the order body.
        tvResource.setText(spUtil.getStringValue("projectName") + " " + spUtil.getStringValue("resourceName"));
    }

    private void initRepairPhoto() {
        //添加一个加号图片
        mSelectPath.add(R.drawable.byts_ico_camera);
        // Reached once from initView, so the adapter is built here; the else branch only
        // refreshes.
        if (mRepairPhotoAdapter == null) {
            mRepairPhotoAdapter = new RepairPhotoAdapter(this, R.layout.item_repair_photo, mSelectPath);
            rvRepairPhoto.addItemDecoration(new GridSpacingItemDecoration(4, AppUtils.dip2px(this, 10), false));
            rvRepairPhoto.setLayoutManager(new GridLayoutManager(this, 4));
            rvRepairPhoto.setAdapter(mRepairPhotoAdapter);
            mRepairPhotoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    case R.id.iv_delete: {
                        //删除相片
                        mSelectPath.remove(position);
                        // Deleting from a full list brings the tile back: three paths, delete the
                        // second, leaves two paths with a String last, so the tile is appended. If
                        // the tile was already last, nothing is added.
                        if (mSelectPath.size() > 0 && mSelectPath.get(mSelectPath.size() - 1) instanceof String) {
                            //添加一个加号图片
                            mSelectPath.add(R.drawable.byts_ico_camera);
                        }
                        mRepairPhotoAdapter.notifyDataSetChanged();
                        break;
                    }
                    case R.id.iv_icon: {
                        // Paths always precede the tile, so the adapter position equals the index
                        // in the image list; the viewer page is 1-based, hence position plus one.
                        if (mSelectPath.get(position) instanceof String) {
                            ArrayList<String> mImageList = new ArrayList<>(PHOTO_MAX_NUM);
                            for (Object object : mSelectPath) {
                                if (object instanceof String) {
                                    mImageList.add((String) object);
                                }
                            }
                            if (mImageList.size() > 0) {
                                Intent intent = new Intent(activity, PictureViewerActivity.class);
                                intent.putExtra("images", mImageList);
                                intent.putExtra("page", position + 1);
                                startActivity(intent);
                            }
                        } else {
                            //跳转到图片选择dialog
                            if (mImageDialog == null) {
                                mImageDialog = new UtilDialog(this);
                            }
                            mImageDialog.showDialog(this);
                        }
                        break;
                    }
                    default:
                        break;
                }
            });
        } else {
            mRepairPhotoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickPhone() {
        // With storage permission the gallery is launched at once through goAhead; otherwise only
        // the permission request is made.
        if (allPermissionsRequired(PERMISSION_STORAGE)) {
            goAhead(10002);
        } else {
            requestPermissionsStorage();
        }
    }

    @Override
    public void onClicCamera() {
        // Same pattern for the camera, gated on the camera permission set.
        if (allPermissionsRequired(PERMISSION_CAMERA_PIC)) {
            goAhead(10001);
        } else {
            requestPermissionsCameraPic();
        }
    }

    @Override
    public void goAhead(int requestCode) {
        // 10001 launches the camera and 10002 the gallery, each with its own result request code.
        switch (requestCode) {
            case 10001:
                Utils.takePhoto(this, PHOTO_REQUEST_TAKEPHOTO);
                break;
            case 10002:
                Utils.pickPhoto(this, PHOTO_REQUEST_GALLERY);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery leaves the list untouched.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        String path = "";
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:
                // The camera writes to Utils.tempFile, so its path is resolved from that file; the
                // gallery returns a Uri in data, which may be absent.
                path = UiUtils.getRealPathFromUri(this, Uri.fromFile(Utils.tempFile));
                break;
            case PHOTO_REQUEST_GALLERY:
                if (data != null) {
                    path = UiUtils.getRealPathFromUri(this, data.getData());
                }
                break;
            default:
                break;
        }
        // Replaces the trailing tile with the new path and re-adds the tile below the cap: one
        // path plus tile becomes two paths, size 2 is under 3, so the tile returns. This relies on
        // the tile being last, which holds because only the tile opens the picker.
        if (!TextUtils.isEmpty(path)) {
            mSelectPath.remove(mSelectPath.size() - 1);
            mSelectPath.add(path);
            if (mSelectPath.size() < PHOTO_MAX_NUM) {
                mSelectPath.add(R.drawable.byts_ico_camera);
            }
            mRepairPhotoAdapter.notifyDataSetChanged();
        }
    }

    private void queryClasses() {
        // Results are appended to the class list; initRepairClass runs even for a null or empty
        // result so the tag layout still receives an adapter.
        OkHttpUtils.get(getClassesUrl())
                .tag(this)
                .execute(new OkHttpJsonCallback2<HttpRet<List<RepairClass>>>() {
                    @Override
                    public void onJsonResponse(HttpRet<List<RepairClass>> ret) {
                        List<RepairClass> repairClassList = ret.data;
                        if (repairClassList != null && repairClassList.size() > 0) {
                            mRepairClassList.addAll(repairClassList);
                        }
                        initRepairClass();
                    }
                });
    }

    private void querySubClasses(String parentId) {
        // The request is keyed by the chosen class id passed as parentId.
        OkHttpUtils.get("https://m.repair-portal.example/ucsmanager/api/v1/serviceType/app/getSmallByParentId?parentId=" + parentId)
                .tag(this)
                .execute(new OkHttpJsonCallback2<HttpRet<List<RepairSubClass>>>() {
                    @Override
                    public void onJsonResponse(HttpRet<List<RepairSubClass>> ret) {
                        List<RepairSubClass> repairSubClassList = ret.data;
                        // Selection and list are reset before filtering so no sub-class of the
                        // previous class survives, and the grid refresh follows.
                        mSelectedRepairSubClass = null;
                        mRepairSubClassList.clear();
                        if (repairSubClassList != null && repairSubClassList.size() > 0) {
                            for (RepairSubClass repairSubClass : repairSubClassList) {
                                if (repairSubClass.getIsShow() == 1) {
                                    mRepairSubClassList.add(repairSubClass);
                                }
                            }
                        }
                        updateRepairSubClass();
                    }
                });
    }

    private void testClass() {
        RepairClass repairClass = new RepairClass();
        repairClass.setServiceTypeName("更换灯泡");
        mRepairClassList.add(repairClass);
        repairClass = new RepairClass();
        repairClass.setServiceTypeName("更");
        mRepairClassList.add(repairClass);
        repairClass = new RepairClass();
        repairClass.setServiceTypeName("更换");
        mRepairClassList.add(repairClass);
        repairClass = new RepairClass();
        repairClass.setServiceTypeName("更换灯");
        mRepairClassList.add(repairClass);
        repairClass = new RepairClass();
        repairClass.setServiceTypeName("换东西");
        mRepairClassList.add(repairClass);
        repairClass = new RepairClass();
        repairClass.setServiceTypeName("更换灯泡");
        mRepairClassList.add(repairClass);
        repairClass = new RepairClass();
        repairClass.setServiceTypeName("修板凳");
        mRepairClassList.add(repairClass);
        repairClass = new RepairClass();
        repairClass.setServiceTypeName("墙脱落了，修啊");
        mRepairClassList.add(repairClass);
    }

    private void testSubClass() {
        RepairSubClass repairSubClass = new RepairSubClass();
        repairSubClass.setPictureUrl("http://tupian.qqw21.com/article/UploadPic/2020-6/2020622256230483.jpg");
        repairSubClass.setServiceTypeName("1");
        mRepairSubClassList.add(repairSubClass);

        repairSubClass = new RepairSubClass();
        repairSubClass.setPictureUrl("https://dss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=3318627154,792532200&fm=26&gp=0.jpg");
        repairSubClass.setServiceTypeName("2");
        mRepairSubClassList.add(repairSubClass);

        repairSubClass = new RepairSubClass();
        repairSubClass.setPictureUrl("https://dss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1646391298,3633003965&fm=111&gp=0.jpg");
        repairSubClass.setServiceTypeName("3");
        mRepairSubClassList.add(repairSubClass);

        repairSubClass = new RepairSubClass();
        repairSubClass.setPictureUrl("http://tupian.qqw21.com/article/UploadPic/2020-6/2020622256230483.jpg");
        repairSubClass.setServiceTypeName("4");
        mRepairSubClassList.add(repairSubClass);

        repairSubClass = new RepairSubClass();
        repairSubClass.setPictureUrl("http://ppic.meituba.com:83/uploads/allimg/2017/03/14/109_35958.jpg");
        repairSubClass.setServiceTypeName("5");
        mRepairSubClassList.add(repairSubClass);

        repairSubClass = new RepairSubClass();
        repairSubClass.setPictureUrl("http://ppic.meituba.com:83/uploads/allimg/2017/03/14/109_33171.jpg");
        repairSubClass.setServiceTypeName("6");
        mRepairSubClassList.add(repairSubClass);

        repairSubClass = new RepairSubClass();
        repairSubClass.setPictureUrl("http://ppic.meituba.com:83/uploads/allimg/2017/03/14/109_33171.jpg");
        repairSubClass.setServiceTypeName("7");
        mRepairSubClassList.add(repairSubClass);
    }


    private void submitOrder(List<String> imgList) {
        // Builds the body from preferences (founder, project, resource), the selected sub-class
        // and class ids, and fixed numeric codes for dataSources, workType and reportType.
        showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("dataSources", 1);
            jsonObject.putOpt("founderId", spUtil.getStringValue("contactId"));
            jsonObject.putOpt("founderName", spUtil.getStringValue("loginName"));
            jsonObject.putOpt("founderPhone", spUtil.getStringValue("loginPhone"));
            jsonObject.putOpt("projectId", spUtil.getStringValue("projectId"));
            jsonObject.putOpt("projectName", spUtil.getStringValue("projectName"));
            jsonObject.putOpt("resourceId", spUtil.getStringValue("resourceId"));
            jsonObject.putOpt("resourceName", spUtil.getStringValue("resourceName"));
            jsonObject.putOpt("serviceTypeId", mSelectedRepairSubClass.getId());
            jsonObject.putOpt("serviceTypePid", mSelectedRepairClass.getId());
            jsonObject.putOpt("workType", 2);
            jsonObject.putOpt("reportType", 2);
            String time = tvTime.getText().toString();
            String reserveTime;
            // The picked text has its three Chinese date-unit characters replaced, the first two
            // by hyphens and the last removed, then is parsed with a minute pattern and
            // reformatted with seconds, which come out as 00; an empty time is sent as empty.
            if (!TextUtils.isEmpty(time)) {
                reserveTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                        new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(
                                time.replace("年", "-")
                                        .replace("月", "-")
                                        .replace("日", "")));
            } else {
                reserveTime = time;
            }
            jsonObject.putOpt("reserveTime", reserveTime);
            jsonObject.putOpt("remark", etReason.getText().toString().trim());
            JSONArray jsonArray = new JSONArray();
            // Uploaded URLs become a JSON array; with no photos it is sent empty.
            for (int i = 0; i < imgList.size(); i++) {
                jsonArray.put(imgList.get(i));
            }
            jsonObject.putOpt("pictureUrls", jsonArray);

            OkHttpUtils
                    .post("https://m.repair-portal.example/ucsmanager/api/v1/owner/room/report/save")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonResponse(boolean isError, JSONObject origin, Request request, Response response) {
                            hideLoading();
                            // The server description is always toasted; only the success state
                            // code opens the history and closes the form, otherwise the user stays
                            // on it.
                            toast(origin.optString("description"));
                            if (origin.optString("stateCode").equals("jb_000000")) {
                                rightActionClick();
                                finish();
                            }
                        }

                        @Override
                        public void onJsonError(boolean isError, Call call, Response response,
                                                Exception e) {
                            // Keeps the parent callback's error handling, then hides the loading
                            // state.
                            super.onJsonError(isError, call, response, e);
                            hideLoading();
                        }
                    });
        } catch (Exception e) {
            // JSON or date parse errors are only logged, and no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public int getCurrentTitle() {
        return R.string.title_repair;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_order_add;
    }

    @Override
    public int getRightTitle() {
        return R.string.history_record;
    }

    public String getClassesUrl() {
        // Endpoint for the service class list used by queryClasses.
        return "https://m.repair-portal.example/ucsmanager/api/v1/serviceType/app/bigList";
    }
}
