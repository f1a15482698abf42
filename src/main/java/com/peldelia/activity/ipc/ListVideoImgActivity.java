/*
 * Shows locally stored images and videos in a three-column grid, and lets the user filter them by
 * a device id taken from each file name, open one in an external viewer, or delete it. onCreate
 * builds the adapters and starts LoadFileTask. That task scans the two directory paths in the
 * background, groups the files into deviceDirMap by device id, and hands the sorted full list to
 * allVideoImg and the grid adapter. The filter popup is rebuilt from deviceDirMap each time it
 * opens, with an "all" entry at index 0, and currentShowDirFlag records which entry is shown.
 * Deleting a file removes it from disk, then from the grid, allVideoImg and its device group.
 */
package com.peldelia.activity.ipc;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.ipc.adapter.ListViewImgDirAdapter;
import com.peldelia.activity.ipc.bean.LocalVideoImgBean;
import com.peldelia.activity.ipc.bean.PhotoDirectoryBean;
import com.peldelia.adapter.listVideoImg.ListVideoImgAdapter;
import com.peldelia.recyclerViewComponent.BaseAdapter;
import com.peldelia.recyclerViewComponent.sticky.StickyItemDivider;
import com.peldelia.utils.DataUtil;
import com.peldelia.utils.FileUtils;
import com.uuzuche.lib_zxing.DisplayUtil;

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
 * @description: 当前界面显示本地图片
 */
public class ListVideoImgActivity extends BaseActivity implements BaseAdapter.OnItemClickListen,
        ListVideoImgAdapter.OnDelFileListen {

    @BindView(R.id.list_video_img_back)
    ImageView titleBack;
    @BindView(R.id.list_video_img_edit)
    TextView titleEdit;
    @BindView(R.id.list_video_img_rv)
    RecyclerView recyclerView;
    @BindView(R.id.show_time_tv)
    TextView showTime;
    /**
     * Label of the device filter button; it shows the name of the chosen entry, and a click on it
     * opens the popup.
     */
    @BindView(R.id.select_type)
    TextView diviceIdDir;//当前列表中包含设备类型


    /**
     * Files grouped by the key getDeviceId returns for their names; LoadFileTask fills it in the
     * background, and an entry is removed once its last file is deleted.
     */
    private HashMap<String, PhotoDirectoryBean> deviceDirMap = new HashMap<>();
    //视频图片数组
    private List<LocalVideoImgBean> allVideoImg = new ArrayList<>();

    private ListViewImgDirAdapter deviceIdAdapter;
    private ListVideoImgAdapter localViewImgAdapter;
    /**
     * Kept so onBackPressed can cancel the scan; loadData sets it, and onCreate calls loadData, so
     * it is non-null once onCreate has run.
     */
    private LoadFileTask asyLoadFile;

    private Animation animation;//日期弹出动画
    private AlertView alertView;//删除提示
    private ListPopupWindow listPopupWindow;//列表弹窗
    /**
     * Index into the popup list, where 0 is the "all" entry and 1 onward are the device groups in
     * sorted order; picking a popup item sets it, and it is used to highlight and scroll to that
     * entry.
     */
    private int currentShowDirFlag;//当前显示那个文件夹信息
    //device 下拉列表最多显示设备个数
    private int SHOW_MAX_DEV_COUNT = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_video_img_iot);
        ButterKnife.bind(this);
        // initView must run before loadData because onPostExecute writes into localViewImgAdapter,
        // which initView creates.
        initView();
        loadData();

    }

    @Override
    public void onBackPressed() {
        // cancel(true) may interrupt the running scan, and per AsyncTask a cancelled task gets
        // onCancelled instead of onPostExecute.
        asyLoadFile.cancel(true);
        super.onBackPressed();
    }

    @OnClick(R.id.list_video_img_back)
    public void titleBack(View view) {
        onBackPressed();
    }

    @OnClick(R.id.list_video_img_edit)
    public void titleEdit(View view) {
        // Toggles delete mode on the grid; while it is on, the button reads the "finish" string,
        // and the next tap restores the edit label.
        boolean showDel = localViewImgAdapter.isShowDel();
        if (showDel) {
            titleEdit.setText(R.string.main_edit);
        } else {
            titleEdit.setText(R.string.finish);
        }
        localViewImgAdapter.setShowDel(!showDel);
    }

    @OnClick(R.id.select_type)
    public void selectType(View view) {
        // The popup and its item listener are created once; later opens reuse them and only
        // refresh the entries and the height.
        if (listPopupWindow == null) {
            listPopupWindow = new ListPopupWindow(this);
            listPopupWindow.setAdapter(deviceIdAdapter);
            listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listPopupWindow.dismiss();
                    // Replaces the grid contents with the chosen entry's files; for entry 0 that
                    // is allVideoImg, otherwise one device group.
                    localViewImgAdapter.cleanData();
                    PhotoDirectoryBean item = deviceIdAdapter.getData().get(position);
                    localViewImgAdapter.addDataAndNotify(item.getPhotos());
                    // The edit button is hidden for an empty group because there is nothing to
                    // delete.
                    if (!item.getPhotos().isEmpty()) {
                        titleEdit.setVisibility(View.VISIBLE);
                    } else {
                        titleEdit.setVisibility(View.GONE);
                    }
                    diviceIdDir.setText(item.getName());
                    currentShowDirFlag = position;
                }
            });
            //选项弹出位置
            listPopupWindow.setAnchorView(view);
            listPopupWindow.setWidth(ListPopupWindow.MATCH_PARENT);
            listPopupWindow.setModal(true);
            listPopupWindow.setDropDownGravity(Gravity.BOTTOM);
        }
        // Copies the map values into a fresh list and sorts them by PhotoDirectoryBean's own
        // ordering, then inserts the "all" entry so it always comes first.
        Collection<PhotoDirectoryBean> values = deviceDirMap.values();
        ArrayList<PhotoDirectoryBean> photoDirectoryBeens = new ArrayList<>();
        photoDirectoryBeens.addAll(values);
        Collections.sort(photoDirectoryBeens);
        photoDirectoryBeens.add(0, new PhotoDirectoryBean(getString(R.string.all_camera_bw), allVideoImg));
        deviceIdAdapter.addData(photoDirectoryBeens);
        // With more than four entries the popup is capped at four rows of 75dp, i.e. 300dp
        // converted to pixels; otherwise it wraps its content.
        if (deviceIdAdapter.getData().size() > SHOW_MAX_DEV_COUNT) {
            listPopupWindow.setHeight(DisplayUtil.dip2px(getApplicationContext(), 75.0F) * SHOW_MAX_DEV_COUNT);
        } else {
            listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        }
        deviceIdAdapter.setPointSelected(currentShowDirFlag);
        listPopupWindow.show();
        // Called after show so the open list scrolls to the highlighted entry.
        listPopupWindow.setSelection(currentShowDirFlag);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the tapped file in whichever app handles its MIME type.
        showIpcDataActivity(localViewImgAdapter.getData(position));
    }

    @Override
    public void delFile(View view, final int pos) {
        // The dialog has a cancel button and a single confirm button, so a confirm tap arrives as
        // position 0.
        alertView = new AlertView("提醒", getResources().getString(R.string.delete_file_waring), "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case AlertView.CANCELPOSITION:
                        alertView.dismiss();
                        break;
                    case 0:
                        // pos is the position captured when the delete icon was tapped.
                        realDelFile(pos);
                        break;
                }
            }
        });
        alertView.show();
    }

    /**
     * Acts only when the path is an existing regular file; otherwise the lists are left as they
     * are. The in-memory copies are updated only after forceDelete returns, so when it throws, the
     * toast is shown and the entry stays.
     */
    private void realDelFile(int pos) {
        LocalVideoImgBean fileBean = localViewImgAdapter.getData(pos);
        File file = new File(fileBean.getFilePath());
        if (file.exists() && file.isFile()) {
            try {
                FileUtils.forceDelete(file);

                LocalVideoImgBean removedFileBean = localViewImgAdapter.getData(pos);
                localViewImgAdapter.removeDataAndNotify(removedFileBean);
                allVideoImg.remove(removedFileBean);
                // The group key is rebuilt from the file name with the same getDeviceId rule
                // LoadFileTask used, so the lookup finds the group the file was added to.
                String deviceId = getDeviceId(file.getName());
                PhotoDirectoryBean photoDirectoryBean = deviceDirMap.get(deviceId);
                if (photoDirectoryBean != null) {
                    if (photoDirectoryBean.getPhotos().remove(removedFileBean)) {
                        if (photoDirectoryBean.getPhotos().isEmpty()) {
                            deviceDirMap.remove(deviceId);
                            // When the emptied group is removed, the selection stays 0 if the
                            // "all" entry was showing and otherwise becomes -1, because the
                            // removed entry's index no longer exists.
                            currentShowDirFlag = currentShowDirFlag == 0 ? currentShowDirFlag : -1;
                        }
                        deviceIdAdapter.notifyDataSetChanged();
                    }
                }
                // Once the visible list is empty, delete mode is switched off and the edit button
                // is hidden with its label reset.
                if (localViewImgAdapter.getData().isEmpty()) {
                    localViewImgAdapter.setShowDel(false);
                    titleEdit.setText(R.string.main_edit);
                    titleEdit.setVisibility(View.GONE);
                }
            } catch (IOException e) {
                showToast("本地文件删除失败");
                e.printStackTrace();
            }
        }
    }

    private void showIpcDataActivity(LocalVideoImgBean localVideo) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(localVideo.getFilePath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(localVideo.getFilePath()));
        }
        intent.setDataAndType(uri, localVideo.getMimeType());
        startActivity(intent);
    }

    /**
     * Returns the first run in the name that starts with "VS" in any case and continues over
     * non-whitespace up to the last dot that still follows; returns "unknown" when there is none.
     * For "vs01_cam.jpg" it gives "vs01_cam". For "VSab.cd.mp4" greedy matching backs off to the
     * last dot and gives "VSab.cd". "photo.jpg" gives "unknown".
     */
    private static String getDeviceId(String fileName) {
        String deviceId = "unknown";
        Pattern pattern = Pattern.compile("(VS)(\\S*)(?=\\.)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(fileName);
        if (matcher.find()) {
            deviceId = matcher.group(0);
        }
        return deviceId;
    }

    private void loadData() {
        asyLoadFile = new LoadFileTask(this);
        // The image directory goes first because doInBackground treats the first path as images
        // and every later one as videos.
        asyLoadFile.execute(Constant.ICP_IMG_DIR, Constant.IPC_VIDEO_DIR);
    }

    private void initView() {
        // The fade shows the date label when it starts and hides it when it ends, so the date
        // appears only briefly after scrolling.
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
        // GridLayoutManager extends LinearLayoutManager, which is what lets onScrolled cast the
        // manager to read the first visible position.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops the label is shown once more, but only if the grid has
                // items, since an empty list has no date to show.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!localViewImgAdapter.getData().isEmpty()) {
                        showTime.startAnimation(animation);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisible = manager.findFirstVisibleItemPosition();
                if (firstVisible != RecyclerView.NO_POSITION) {
                    LocalVideoImgBean localVideoImgBean = localViewImgAdapter.getData(firstVisible);
                    // The label shows the modification date of the first visible file, and each
                    // scroll step restarts the fade.
                    showTime.setText(DataUtil.formatDate("yyyy/MM/dd", localVideoImgBean.getModifiedDate()));
                    showTime.startAnimation(animation);
                }
            }
        });
        localViewImgAdapter = new ListVideoImgAdapter(this, new ArrayList<LocalVideoImgBean>());
        recyclerView.addItemDecoration(new StickyItemDivider());
        recyclerView.setAdapter(localViewImgAdapter);
        localViewImgAdapter.setItemClickListen(this);
        localViewImgAdapter.setOnDelFileListen(this);

        // Starts empty; selectType passes it the entries each time the popup opens.
        deviceIdAdapter = new ListViewImgDirAdapter(this, new ArrayList<PhotoDirectoryBean>());
    }

    /**
     * Holds the activity only weakly so a scan that outlives the screen does not keep it alive;
     * each step checks the reference before touching the activity.
     */
    static class LoadFileTask extends AsyncTask<String, String, List<LocalVideoImgBean>> {

        WeakReference<ListVideoImgActivity> activityWeakReference;

        LoadFileTask(ListVideoImgActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            ListVideoImgActivity activity = activityWeakReference.get();
            if (activity != null) {
                // The progress dialog stays up until onPostExecute dismisses it.
                activity.mDialog.show();
            }
        }

        @Override
        protected List<LocalVideoImgBean> doInBackground(String... paths) {
            List<LocalVideoImgBean> allLocalVideoImg = new ArrayList<>();
            int i = 0;
            for (String path : paths) {
                // first path holds images, the following ones videos
                String type = i++ == 0 ? "image" : "video";
                File dir = new File(path);
                if (dir.exists() && dir.isDirectory()) {
                    File[] files = dir.listFiles(getFilter(type));
                    // listFiles returns null when the directory cannot be read, so that path is
                    // skipped.
                    if (files == null) {
                        continue;
                    }
                    for (File file : files) {
                        LocalVideoImgBean localVideoImgBean = new LocalVideoImgBean
                                (file.getAbsolutePath(), file.getName(), file.lastModified(), FileUtils
                                        .getFileMimeType(file.getName()), file.length());
                        allLocalVideoImg.add(localVideoImgBean);
                        String fileName = localVideoImgBean.getFileName();
                        // Files are grouped while they are read: the first file of an id creates a
                        // new group, and later ones are appended to it.
                        if (!TextUtils.isEmpty(fileName)) {
                            String deviceId = getDeviceId(fileName);
                            // If the activity is gone, files still go into the returned list but
                            // are not grouped.
                            if (activityWeakReference.get() != null) {
                                PhotoDirectoryBean photoDirectoryBean = activityWeakReference.get()
                                        .deviceDirMap.get(deviceId);
                                if (photoDirectoryBean == null) {
                                    List<LocalVideoImgBean> photoPath = new ArrayList<>();
                                    photoPath.add(localVideoImgBean);
                                    photoDirectoryBean = new PhotoDirectoryBean(deviceId, photoPath);
                                    activityWeakReference.get().deviceDirMap.put(deviceId, photoDirectoryBean);
                                } else {
                                    photoDirectoryBean.getPhotos().add(localVideoImgBean);
                                }
                            }
                        }
                    }
                }
            }
            // Sorted by LocalVideoImgBean's own ordering; the per-device groups are not re-sorted
            // here.
            Collections.sort(allLocalVideoImg);
            return allLocalVideoImg;
        }

        @Override
        protected void onPostExecute(List<LocalVideoImgBean> localVideoImgs) {
            ListVideoImgActivity activity = activityWeakReference.get();
            if (activity != null) {
                if (activity.mDialog.isShowing()) {
                    activity.mDialog.dismiss();
                }
                // A null or empty result hides the edit button and leaves allVideoImg as the empty
                // list it started with.
                if (localVideoImgs != null && !localVideoImgs.isEmpty()) {
                    activity.titleEdit.setVisibility(View.VISIBLE);
                    // allVideoImg now refers to the returned list, so the "all" popup entry built
                    // later wraps this same list.
                    activity.allVideoImg = localVideoImgs;
                    activity.localViewImgAdapter.addDataAndNotify(activity.allVideoImg);
                } else {
                    activity.titleEdit.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Accepts a name only when its MIME type from FileUtils begins with the given prefix;
         * "image/jpeg" passes for "image", and names with no known type are rejected.
         */
        private FilenameFilter getFilter(final String filter) {
            return new FilenameFilter() {
                @Override
                public boolean accept(File file, String fileName) {
                    String mimeType = FileUtils.getFileMimeType(fileName);
                    return mimeType != null && mimeType.startsWith(filter);
                }
            };
        }
    }


}
