/*
 * Lists locally saved camera images and videos in a three-column grid. The user can filter by
 * device, open a file in another app, or delete it. onCreate builds the adapters in initView, then
 * starts LoadFileTask. The task scans the image directory and the video directory off the main
 * thread and groups files into deviceDirMap by the device ID in each file name. It then returns
 * the sorted full list, which becomes allVideoImg. selectType turns deviceDirMap into a popup with
 * an "all" entry first, and realDelFile removes a deleted file from the grid list, allVideoImg and
 * its device group.
 */
package com.belsalin.iot.iot_library.camera.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.peldelia.adapter.listVideoImg.ListVideoImgAdapter;
import com.peldelia.activity.ipc.adapter.ListViewImgDirAdapter;
import com.peldelia.activity.ipc.bean.LocalVideoImgBean;
import com.peldelia.activity.ipc.bean.PhotoDirectoryBean;
import com.peldelia.recyclerViewComponent.BaseAdapter;
import com.belsalin.iot.iot_library.camera.recyclerViewComponent.sticky.StickyItemDivider;
import com.belsalin.iot.iot_library.camera.util.Constant;
import com.peldelia.utils.LoadingDialog;
import com.belsalin.iot.iot_library.util.DateUtils;
import com.belsalin.iot.iot_library.util.DensityUtil;
import com.belsalin.iot.iot_library.util.FileUtils;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 所有的本地图片展示界面
 */
public class ListVideoImgActivity extends BaseActivity implements BaseAdapter.OnItemClickListen, ListVideoImgAdapter.OnDelFileListen {

    /**
     * Assigned by ListVideoImgActivity_ViewBinding. LoadFileTask and the scroll listener reach
     * titleEdit and showTime directly.
     */
    TextView titleEdit;
    TextView showTime;
    RecyclerView recyclerView;
    TextView diviceIdDir;
    ImageView titleBack;
    // 按设备ID存放本地的图片和视频数据
    private HashMap<String, PhotoDirectoryBean> deviceDirMap = new HashMap<>();
    /**
     * Full sorted list from the last load. Each time the popup opens, its first entry wraps this
     * list.
     */
    private List<LocalVideoImgBean> allVideoImg = new ArrayList<>();
    private ListViewImgDirAdapter deviceIdAdapter;
    private ListPopupWindow listPopupWindow;
    private ListVideoImgAdapter localViewImgAdapter;
    // PopupWindow底部显示的数据数量
    private int SHOW_MAX_DEV_COUNT = 4;
    // 当前显示的文件夹,默认all
    private int currentShowDirFlag;
    /**
     * Kept so onBackPressed can cancel the scan. It is set in onCreate, before any back press can
     * be handled.
     */
    private LoadFileTask asyLoadFile;
    private AlertView alertView;
    private Animation animation;
    private LoadingDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_video_img_iot);
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    @Override
    public void onBackPressed() {
        // Once cancelled, AsyncTask runs onCancelled instead of onPostExecute, so no results are
        // delivered to this closing screen.
        asyLoadFile.cancel(true);
        super.onBackPressed();
    }

    @OnClick(R.id.list_video_img_back)
    public void titleBack(View view) {
        onBackPressed();
    }

    @OnClick(R.id.list_video_img_title)
    public void titleEdit(View view) {
        // Toggles delete mode: the title reads "finish" while delete buttons show and "edit"
        // otherwise.
        boolean flag = localViewImgAdapter.isShowDel();
        if (flag) {
            titleEdit.setText(R.string.main_edit);
        } else {
            titleEdit.setText(R.string.finish);
        }
        localViewImgAdapter.setShowDel(!flag);
    }

    @OnClick(R.id.title_select_type)
    public void selectType(View view) {

        // The popup and its item listener are created once. The entry list and the height are
        // rebuilt below on every tap.
        if (listPopupWindow == null) {
            listPopupWindow = new ListPopupWindow(this);
            listPopupWindow.setAdapter(deviceIdAdapter);
            listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listPopupWindow.dismiss();
                    localViewImgAdapter.cleanData();
                    // position indexes the list built below. 0 is the "all" entry wrapping
                    // allVideoImg; the rest are device groups in sorted order.
                    PhotoDirectoryBean photoDirectoryBean = deviceIdAdapter.getData().get(position);
                    localViewImgAdapter.addDataAndNotify(photoDirectoryBean.getPhotos());
                    if (!photoDirectoryBean.getPhotos().isEmpty()) {
                        // The edit action is offered only when the chosen group has files.
                        titleEdit.setVisibility(View.VISIBLE);
                    } else {
                        titleEdit.setVisibility(View.GONE);
                    }
                    diviceIdDir.setText(photoDirectoryBean.getName());
                    // Remembered so the next opening highlights and scrolls to the same entry.
                    currentShowDirFlag = position;
                }
            });
            // The anchor is the clicked view, which the binding class passes in.
            listPopupWindow.setAnchorView(view);
            //这里设置PopupWindow的宽度
            listPopupWindow.setWidth(ListPopupWindow.MATCH_PARENT);
            listPopupWindow.setModal(true);
            listPopupWindow.setDropDownGravity(Gravity.BOTTOM);
        }
        // The map values are copied into a list, sorted by PhotoDirectoryBean's own ordering, and
        // only then is the "all" entry put in front.
        Collection<PhotoDirectoryBean> values = deviceDirMap.values();
        List<PhotoDirectoryBean> photoDirectoryBeans = new ArrayList<>();
        photoDirectoryBeans.addAll(values);
        Collections.sort(photoDirectoryBeans);
        photoDirectoryBeans.add(0, new PhotoDirectoryBean(getString(R.string.all_camera_bw), allVideoImg));
        deviceIdAdapter.addData(photoDirectoryBeans);
        //重新计算PopupWindow的高度
        if (deviceIdAdapter.getData().size() > SHOW_MAX_DEV_COUNT) {
            //若子目录大于指定数量，PopupWindow的高度固定为指定数量的条目高度
            listPopupWindow.setHeight(SHOW_MAX_DEV_COUNT * DensityUtil.dip2px(JiaBaoUtils.getAppInstance(), 75));
        } else {
            listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        }
        // currentShowDirFlag is -1 when realDelFile has just emptied and removed the device group
        // being shown.
        deviceIdAdapter.setPointSelected(currentShowDirFlag);
        listPopupWindow.show();
        listPopupWindow.setSelection(currentShowDirFlag);
    }

    @Override
    public void onItemClick(View view, int position) {
        // 用系统应用打开图片或视频
        showIpcDataActivity(localViewImgAdapter.getData(position));
    }

    @Override
    public void delFile(View view, final int pos) {
        // A new dialog is built on every tap, so its listener captures this tap's pos.
        alertView = new AlertView("提醒", getResources().getString(R.string.delete_file_waring), "取消",
                new String[]{"确定"}, null, this, AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object obj, int position) {
                        if (position != AlertView.CANCELPOSITION) {
                            if (position == 0) {
                                realDelFile(pos);
                            }
                        } else {
                            alertView.dismiss();
                        }
                    }
                });
        alertView.show();
    }

    private void realDelFile(int pos) {
        // pos refers to the grid adapter's current list, which is either one device group or the
        // full list.
        File file = new File(localViewImgAdapter.getData(pos).getFilePath());
        // A path that is missing or is not a regular file is skipped without a message, and its
        // entry stays in the grid.
        if (file.exists() && file.isFile()) {
            try {
                FileUtils.forceDelete(file);
                LocalVideoImgBean localVideoImgBean = localViewImgAdapter.getData(pos);
                // The same bean is dropped from the grid list, from allVideoImg and from its
                // device group, keeping the three lists in step.
                localViewImgAdapter.removeDataAndNotify(localVideoImgBean);
                allVideoImg.remove(localVideoImgBean);
                // The group key is recomputed from the file name with the same rule LoadFileTask
                // used, so it finds the group the file was filed under.
                String deviceId = getDeviceId(file.getName());
                PhotoDirectoryBean photoDirectoryBean = deviceDirMap.get(deviceId);
                if (photoDirectoryBean != null && photoDirectoryBean.getPhotos().remove(localVideoImgBean)) {
                    if (photoDirectoryBean.getPhotos().isEmpty()) {
                        deviceDirMap.remove(deviceId);
                        // An emptied group disappears from the popup, so its index no longer
                        // points at it and becomes -1. If the "all" entry at 0 was shown, it stays
                        // selected.
                        currentShowDirFlag = currentShowDirFlag == 0 ? currentShowDirFlag : -1;
                    }
                    deviceIdAdapter.notifyDataSetChanged();
                }
                // Once the shown list is empty, delete mode is switched off and the edit action is
                // hidden.
                if (localViewImgAdapter.getData().isEmpty()) {
                    localViewImgAdapter.setShowDel(false);
                    titleEdit.setText(R.string.main_edit);
                    titleEdit.setVisibility(View.GONE);
                }
            } catch (IOException e) {
                // The list removals only run after forceDelete returns, so a failed delete leaves
                // every list unchanged.
                showToast("本地文件删除失败");
                e.printStackTrace();
            }
        }
    }

    private void showIpcDataActivity(LocalVideoImgBean localVideoImgBean) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(localVideoImgBean.getFilePath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(localVideoImgBean.getFilePath()));
        }
        // The MIME type lets the system choose an image or a video viewer.
        intent.setDataAndType(uri, localVideoImgBean.getMimeType());
        startActivity(intent);
    }


    /**
     * Finds the first case-insensitive "VS" followed by the longest run of non-space characters
     * that is directly followed by a dot, and returns the match including the prefix. For example,
     * "VS123.jpg" gives "VS123", "img_vs9.mp4" gives "vs9", "VSa.b.jpg" gives "VSa.b", and a name
     * with no match gives "unknown".
     */
    private static String getDeviceId(String fileName) {
        Pattern pattern = Pattern.compile("(VS)(\\S*)(?=\\.)", Pattern.CASE_INSENSITIVE);
        Matcher match = pattern.matcher(fileName);
        String deviceId = "unknown";
        if (match.find()) {
            deviceId = match.group(0);
        }
        return deviceId;
    }

    private void loadData() {
        asyLoadFile = new LoadFileTask(this);
        // The image directory must come first: doInBackground filters the first argument for
        // images and every later argument for videos.
        asyLoadFile.execute(Constant.ICP_IMG_DIR, Constant.IPC_VIDEO_DIR);
    }

    private void initView() {
        // Shown by LoadFileTask while it scans; touches outside the dialog do not dismiss it.
        mDialog = new LoadingDialog(ListVideoImgActivity.this, R.layout.view_tips_loading, "操作中....");
        mDialog.setCanceledOnTouchOutside(false);
        // One fade animation is shared by every scroll event. Its listener shows showTime when the
        // animation starts and hides it when it ends, so the date label only appears briefly.
        animation = AnimationUtils.loadAnimation(this, R.anim.text_exit_alpha);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                showTime.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showTime.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, the label fades once more, but only if something is
                // listed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!localViewImgAdapter.getData().isEmpty()) {
                        showTime.startAnimation(animation);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int itemPosition = layoutManager.findFirstVisibleItemPosition();
                if (itemPosition != RecyclerView.NO_POSITION) {
                    LocalVideoImgBean localVideoImgBean = localViewImgAdapter.getData(itemPosition);
                    // The label shows the modification date of the first visible item, formatted
                    // as yyyy/MM/dd.
                    showTime.setText(DateUtils.formatDate("yyyy/MM/dd", localVideoImgBean.getModifiedDate()));
                    showTime.startAnimation(animation);
                }
            }
        });
        // Both adapters start empty; LoadFileTask fills the grid and selectType fills the device
        // list.
        localViewImgAdapter = new ListVideoImgAdapter(this, new ArrayList<LocalVideoImgBean>());
        recyclerView.addItemDecoration(new StickyItemDivider());
        recyclerView.setAdapter(localViewImgAdapter);
        localViewImgAdapter.setItemClickListen(this);
        localViewImgAdapter.setOnDelFileListen(this);
        deviceIdAdapter = new ListViewImgDirAdapter(this, new ArrayList<PhotoDirectoryBean>());

    }

    // 异步加载本地图片和视频文件列表
    static class LoadFileTask extends AsyncTask<String, String, List<LocalVideoImgBean>> {

        /**
         * Held weakly so a scan that is still running does not keep a closed activity in memory.
         * Each step re-checks get() and skips its work when the activity is gone.
         */
        WeakReference<ListVideoImgActivity> activityWeakReference;


        LoadFileTask(ListVideoImgActivity listVideoImgActivity) {
            activityWeakReference = new WeakReference<>(listVideoImgActivity);
        }

        @Override
        protected void onPreExecute() {
            ListVideoImgActivity listVideoImgActivity = activityWeakReference.get();
            if (listVideoImgActivity != null) {
                listVideoImgActivity.mDialog.show();
            }
        }

        @Override
        protected List<LocalVideoImgBean> doInBackground(String... params) {
            List<LocalVideoImgBean> localVideoImgBeans = new ArrayList<>();
            for (int k = 0, len = params.length; k < len; k++) {
                String dirPath = params[k];
                File dir = new File(dirPath);
                // Missing directories are skipped, so either one may be absent and the result may
                // be empty.
                if (!dir.exists() || !dir.isDirectory()) {
                    continue;
                }
                // 第一个目录存放图片,其余存放视频
                File[] videoImg = dir.listFiles(getFilter(k == 0 ? "image" : "video"));
                // listFiles returns null on an I/O error, and that directory is then skipped.
                if (videoImg == null) {
                    continue;
                }
                LocalVideoImgBean localVideoImgBean;
                for (File file : videoImg) {
                    localVideoImgBean = new LocalVideoImgBean(file.getAbsolutePath(), file.getName(),
                            file.lastModified(), FileUtils.getFileMimeType(file.getName()), file.length());
                    // Every bean goes into the combined list, even when its name is empty and it
                    // joins no device group.
                    localVideoImgBeans.add(localVideoImgBean);
                    String fileName = localVideoImgBean.getFileName();
                    if (!TextUtils.isEmpty(fileName)) {
                        // Names with no device match are grouped under "unknown".
                        String deviceId = getDeviceId(fileName);
                        if (activityWeakReference.get() != null) {
                            // Groups are written straight into the activity's map from the
                            // background thread. The map is complete before onPostExecute runs.
                            PhotoDirectoryBean photoDirectoryBean = activityWeakReference.get().deviceDirMap.get(deviceId);
                            if (photoDirectoryBean == null) {
                                ArrayList<LocalVideoImgBean> photos = new ArrayList<>();
                                photos.add(localVideoImgBean);
                                photoDirectoryBean = new PhotoDirectoryBean(deviceId, photos);
                                activityWeakReference.get().deviceDirMap.put(deviceId, photoDirectoryBean);
                            } else {
                                photoDirectoryBean.getPhotos().add(localVideoImgBean);
                            }
                        }
                    }
                }
            }
            // Sorted by LocalVideoImgBean's own ordering. The per-device lists keep the order in
            // which the files were listed.
            Collections.sort(localVideoImgBeans);
            return localVideoImgBeans;
        }

        @Override
        protected void onPostExecute(List<LocalVideoImgBean> localVideoImgBeans) {
            ListVideoImgActivity listVideoImgActivity = activityWeakReference.get();
            if (listVideoImgActivity != null) {
                if (listVideoImgActivity.mDialog.isShowing()) {
                    listVideoImgActivity.mDialog.dismiss();
                }
                if (localVideoImgBeans == null || localVideoImgBeans.isEmpty()) {
                    listVideoImgActivity.titleEdit.setVisibility(View.GONE);
                } else {
                    listVideoImgActivity.titleEdit.setVisibility(View.VISIBLE);
                    // The returned list becomes allVideoImg, the same list the popup's "all" entry
                    // later wraps.
                    listVideoImgActivity.allVideoImg = localVideoImgBeans;
                    listVideoImgActivity.localViewImgAdapter.addDataAndNotify(listVideoImgActivity.allVideoImg);
                }
            }
        }

        /**
         * Accepts a file when the MIME type derived from its name starts with the given prefix.
         * With the prefix "image", a name mapped to "image/jpeg" passes; a name with no known type
         * gives null and is rejected.
         */
        private FilenameFilter getFilter(final String filter) {
            return new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    String mimeType = FileUtils.getFileMimeType(filename);
                    return mimeType != null && mimeType.startsWith(filter);
                }
            };
        }


    }
}
