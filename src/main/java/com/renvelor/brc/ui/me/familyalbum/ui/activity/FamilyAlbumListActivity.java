/*
 * Album screen that first fetches the family's upload days, then fetches one day's pictures at a
 * time, on the first load and on each load-more. Each day is flattened into items as a full-width
 * header row (type 1) followed by its picture cells (type 2) in a three-column grid. Tapping a
 * picture opens FamilyAlbumImgeActivity, or toggles its selection in edit mode. A deletion made
 * here or in the viewer reloads everything from the day list. Gallery picks are uploaded by
 * PostObject, saved to the album once the last one completes, and then the list reloads.
 */
package com.renvelor.brc.ui.me.familyalbum.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelia.widget.smartRefreshLayout.RefreshLayout;
import com.peldelia.widget.smartRefreshLayout.SmartRefreshLayout;
import com.peldelia.widget.smartRefreshLayout.listen.OnRefreshLoadMoreListener;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity3;
import com.renvelor.brc.ui.me.familyalbum.adapter.AlbumAdapter;
import com.renvelor.brc.ui.me.familyalbum.bean.FamilyAlbumBean;
import com.renvelor.brc.ui.me.familyalbum.bean.req.FamilyAlbumDeleteReq;
import com.renvelor.brc.ui.me.familyalbum.bean.req.FamilyAlbumGroupReq;
import com.renvelor.brc.ui.me.familyalbum.bean.req.FamilyAlbumListReq;
import com.renvelor.brc.ui.me.familyalbum.bean.req.FamilyAlbumSaveItemReq;
import com.renvelor.brc.ui.me.familyalbum.bean.req.FamilyAlbumSaveReq;
import com.renvelor.brc.ui.me.familyalbum.bean.res.BaseRespBean;
import com.renvelor.brc.ui.me.familyalbum.bean.res.FamilyAlbumAllListRes;
import com.renvelor.brc.ui.me.familyalbum.bean.res.FamilyAlbumGroupRes;
import com.renvelor.brc.ui.me.familyalbum.bean.res.FamilyAlbumListRes;
import com.renvelor.brc.ui.me.familyalbum.http.rx.BaseObserver;
import com.renvelor.brc.ui.me.familyalbum.ui.model.FamilyAlbumModel;
import com.renvelor.brc.ui.me.familyalbum.upload.PostObject;
import com.renvelor.brc.ui.me.familyalbum.upload.ProgressBean;
import com.renvelor.brc.ui.me.familyalbum.upload.ProgressCallback;
import com.renvelor.brc.ui.me.familyalbum.upload.UploadImgBean;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Desc: 家庭相册列表. The family's pictures by upload day, a day per page; in edit mode picked
 * pictures can be deleted; new pictures are picked from the gallery and uploaded to OBS.
 */
public class FamilyAlbumListActivity extends BaseActivity3 {
    /**
     * Request codes for onActivityResult: the gallery picker, and the viewer, which answers
     * RESULT_OK after a deletion.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_VIEW = 2;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView addImg;
    RelativeLayout backLayout;
    TextView manageTV;
    TextView cancelTV;
    LinearLayout progressLayout;
    ProgressBar progressBar;
    TextView progressNumTV;

    private final FamilyAlbumModel model = new FamilyAlbumModel();
    /**
     * The flat list the adapter shows; its indexes are adapter positions, so the span lookup and
     * the click handler index it directly.
     */
    private final List<FamilyAlbumBean> items = new ArrayList<>();
    /**
     * Upload days in server order; loadedDays counts how many of them have been requested so far.
     */
    private final List<String> days = new ArrayList<>();
    private AlbumAdapter adapter;
    /**
     * Taken from the stored resourceId; 0 when that value is missing or not a number.
     */
    private long familyId;
    private int loadedDays;
    private boolean editMode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_album_list;
    }

    @Override
    public void initView() {
        super.initView();
        familyId = parseLong(new SpUtil(this).getStringValue("resourceId"));
        PostObject.initObs();
        adapter = new AlbumAdapter(items, this);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows span all three columns and pictures take one; the bounds check gives
                // one column to positions beyond items.
                return position < items.size() && items.get(position).getItemType() == 1 ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            FamilyAlbumBean bean = items.get(position);
            // Header rows ignore taps in both modes.
            if (editMode && bean.getItemType() == 2) {
                // The selection flag lives on the picture's own bean, so it survives
                // notifyDataSetChanged.
                bean.getAlbumBean().setSelect(!bean.getAlbumBean().isSelect());
                adapter.notifyItemChanged(position);
            } else if (bean.getItemType() == 2) {
                showPictures(bean);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadNextDay();
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // Pull-to-refresh restarts from the day list instead of re-fetching the days
                // already loaded.
                loadGroups();
            }
        });
        cancelTV.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        loadGroups();
    }

    /**
     * Long.parseLong throws NumberFormatException for null too, so a missing value also yields 0.
     */
    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Subscribes on the IO scheduler and delivers on the main thread, so the observer's onSuccess
     * may touch views.
     */
    private <T> void call(Observable<BaseRespBean<T>> o, BaseObserver<T> observer) {
        o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /** Reloads the list of upload days, then the first day. */
    private void loadGroups() {
        call(model.getAlbumGroup(new FamilyAlbumGroupReq(familyId)), new BaseObserver<List<FamilyAlbumGroupRes>>() {
            @Override
            public void onSuccess(List<FamilyAlbumGroupRes> groups) {
                refreshLayout.finishRefresh(true);
                days.clear();
                // A null group list counts as no days.
                for (FamilyAlbumGroupRes g : groups == null ? new ArrayList<FamilyAlbumGroupRes>() : groups) {
                    days.add(g.getUploadDate());
                }
                // items and loadedDays are reset together, so the following loadNextDay starts
                // again at the first day.
                items.clear();
                loadedDays = 0;
                adapter.notifyDataSetChanged();
                // Only the first day loads here; each later day comes with one load-more.
                loadNextDay();
            }
        });
    }

    private void loadNextDay() {
        // Past the last day, it only closes the load-more footer.
        if (loadedDays >= days.size()) {
            refreshLayout.finishLoadMore(true);
            return;
        }
        // Post-increment: with days [d0, d1, d2] and loadedDays 1, this fetches d1 and leaves
        // loadedDays at 2.
        final String day = days.get(loadedDays++);
        call(model.getAlbumList(new FamilyAlbumListReq(familyId, day)), new BaseObserver<List<FamilyAlbumAllListRes>>() {
            @Override
            public void onSuccess(List<FamilyAlbumAllListRes> list) {
                refreshLayout.finishLoadMore(true);
                // One answer may hold several day groups; each adds a header row followed by its
                // pictures, after the rows already shown.
                for (FamilyAlbumAllListRes dayList : list == null ? new ArrayList<FamilyAlbumAllListRes>() : list) {
                    items.add(new FamilyAlbumBean(dayList.getUploadDate()));
                    for (FamilyAlbumListRes picture : dayList.getFamilyAlbumList()) {
                        items.add(new FamilyAlbumBean(dayList.getUploadDate(), picture));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Switches together the mode flag, the adapter's look, the cancel button, and the manage
     * button's label, which reads as delete while editing.
     */
    private void setEditMode(boolean edit) {
        editMode = edit;
        adapter.setEditMode(edit);
        cancelTV.setVisibility(edit ? View.VISIBLE : View.GONE);
        manageTV.setText(edit ? R.string.album_delete : R.string.album_manage);
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects the ids of the selected pictures, leaves edit mode whether or not any were picked,
     * then deletes them in one request and reloads on success.
     */
    private void deleteSelected() {
        List<Long> ids = new ArrayList<>();
        for (FamilyAlbumBean bean : items) {
            if (bean.getItemType() == 2 && bean.getAlbumBean().isSelect()) {
                ids.add(bean.getAlbumBean().getId());
            }
        }
        setEditMode(false);
        if (ids.isEmpty()) {
            return;
        }
        call(model.deleteAlbum(new FamilyAlbumDeleteReq(ids)), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                loadGroups();
            }
        });
    }

    /**
     * The manage view enters edit mode on its first press and deletes the selection on its second;
     * cancel leaves edit mode without deleting.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.return_btn) {
            finish();
        } else if (v.getId() == R.id.album_add) {
            // With EXTRA_ALLOW_MULTIPLE the picker can return several images in ClipData or a
            // single one in getData; onActivityResult handles both.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), REQUEST_PICK);
        } else if (v.getId() == R.id.album_manage) {
            if (editMode) {
                deleteSelected();
            } else {
                setEditMode(true);
            }
        } else if (v.getId() == R.id.album_cancel) {
            setEditMode(false);
        }
    }

    /** Opens the viewer on all loaded pictures, at the tapped one. */
    private void showPictures(FamilyAlbumBean tapped) {
        // urls and ids are built from the same picture rows, so the viewer's parallel lists line
        // up.
        ArrayList<String> urls = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        for (FamilyAlbumBean bean : items) {
            if (bean.getItemType() == 2) {
                urls.add(bean.getAlbumBean().getPicturePath());
                ids.add(bean.getAlbumBean().getId());
            }
        }
        // The intent extra needs a primitive long[], so the boxed list is copied over.
        long[] idArray = new long[ids.size()];
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = ids.get(i);
        }
        // indexOf over ids gives the tapped picture's index among pictures only, skipping header
        // rows: for items [header, p1, p2, header, p3], tapping p3 gives 2.
        startActivityForResult(new Intent(this, FamilyAlbumImgeActivity.class).putExtra("urls", urls)
                .putExtra("ids", idArray).putExtra("position", ids.indexOf(tapped.getAlbumBean().getId())), REQUEST_VIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The viewer answers RESULT_OK only after a deletion, so this reloads; the early return
        // keeps the result out of the picker branch.
        if (requestCode == REQUEST_VIEW && resultCode == RESULT_OK) {
            loadGroups();
            return;
        }
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        final List<UploadImgBean> uploads = new ArrayList<>();
        // Several picks arrive as ClipData; a single pick may arrive only through getData.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                addUpload(uploads, UiUtils.getRealPathFromUri(this, data.getClipData().getItemAt(i).getUri()));
            }
        } else {
            addUpload(uploads, UiUtils.getRealPathFromUri(this, data.getData()));
        }
        // Empty when no returned uri resolved to a file path.
        if (uploads.isEmpty()) {
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        new PostObject(uploads, new ProgressCallback() {
            @Override
            public void onProgress(ProgressBean bean, int completeCount) {
                // runOnUiThread lets this update views from whichever thread PostObject reports
                // on.
                runOnUiThread(() -> {
                    progressBar.setProgress(bean.progress);
                    // Shows the count of finished uploads over the batch size, e.g. '2/5'.
                    progressNumTV.setText(completeCount + "/" + uploads.size());
                });
            }

            @Override
            public void onComplete(UploadImgBean bean, int index) {
                // Only the completion for the last index, e.g. index 4 of 5 uploads, continues on
                // to save the whole batch.
                if (index + 1 < uploads.size()) {
                    return;
                }
                List<FamilyAlbumSaveItemReq> saved = new ArrayList<>();
                for (UploadImgBean u : uploads) {
                    // Both path arguments receive the upload's remote path.
                    saved.add(new FamilyAlbumSaveItemReq(String.valueOf(familyId), u.getFileName(), u.getRemotePath(), u.getRemotePath()));
                }
                // On a successful save, the progress panel hides and the list reloads from the day
                // list.
                runOnUiThread(() -> call(model.saveAlbum(new FamilyAlbumSaveReq(saved)), new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        progressLayout.setVisibility(View.GONE);
                        loadGroups();
                    }
                }));
            }
        }).uploadFiles();
    }

    /**
     * A uri that cannot be resolved gives null and adds nothing.
     */
    private void addUpload(List<UploadImgBean> uploads, String path) {
        if (path != null) {
            String name = new File(path).getName();
            // The second argument is a System.nanoTime string, which differs from one call to the
            // next; the file's own name is passed alongside it.
            uploads.add(new UploadImgBean(path, String.valueOf(System.nanoTime()), name, false));
        }
    }
}
