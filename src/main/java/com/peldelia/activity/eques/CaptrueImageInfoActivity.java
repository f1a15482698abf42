/*
 * Lists the images saved for one peephole device in a sticky-header grid and lets the user select
 * and delete them. onCreate reads the PeepHoleBean, builds the device's folder path, and getImages
 * fills imageInfos from the files there, which the adapter then shows. The edit button toggles
 * isEdite together with the delete bar and the adapter's edit mode. The delete action removes the
 * selected files from disk, rescans the folder and resets edit state.
 */
package com.peldelia.activity.eques;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.adapter.eques.ImageInfoAdaptere;
import com.peldelia.bean.eques.ImageInfo;
import com.peldelia.bean.eques.PeepHoleBean;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.belsalin.iot.iot_library.cat.utils.FileUtils;
import com.peldelia.widget.stickygridheaders.StickyGridHeadersGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_captrue_image_info)
public class CaptrueImageInfoActivity extends BaseActivity {
    private PeepHoleBean bean;
    private ImageInfoAdaptere adapter;

    /**
     * Filled only by getImages, which clears it first; it is what the adapter receives on create
     * and after each deletion.
     */
    private ArrayList<ImageInfo> imageInfos = new ArrayList<>();
    @ViewInject(R.id.gv_image)
    private StickyGridHeadersGridView gridView;
    @ViewInject(R.id.ll_delete)
    private LinearLayout ll_delete_warp;
    @ViewInject(R.id.checkbox_alarm_list)
    private CheckBox checkBox;
    @ViewInject(R.id.btn_add)
    private FrameLayout edit;
    @ViewInject(R.id.ll_delete_select)
    private LinearLayout ll_delete;
    @ViewInject(R.id.btn_add_tv)
    private TextView tv_edit;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;
    private boolean isEdite = false;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields, so it must run before theme, gridView or checkBox are used
        // below.
        x.view().inject(this);

        // The caller must pass a PeepHoleBean under "bean"; without it the getNick call below
        // throws a NullPointerException.
        bean = (PeepHoleBean) getIntent().getSerializableExtra("bean");
        theme.setText(getString(R.string.img_info) + "(" + bean.getNick() + ")");
        adapter = new ImageInfoAdaptere(this);
        gridView.setAdapter(adapter);
        // Each device has its own folder named by bean.getName() under "DingDong/". The path ends
        // in a separator, so file names can be appended directly.
        imagePath = FileUtils.getRootFilePath() + "DingDong/" + bean.getName() + File.separator;
        getImages();
        // The select-all listener is attached only when images exist at start-up.
        if (CommonUtils.isListNotEmpty(imageInfos)) {
            adapter.clearAndAddAll(imageInfos);
            adapter.notifyDataSetChanged();
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox.isChecked()){
                        adapter.selectAll();
                        adapter.notifyDataSetChanged();
                    }else {
                        adapter.unSetletAll();
                        adapter.notifyDataSetChanged();
                    }

                }
            });
        }

    }

    /**
     * Rebuilds imageInfos from scratch; a missing folder or an empty listing leaves it empty.
     */
    private void getImages() {
        imageInfos.clear();
        File file = new File(imagePath);
        if (file.exists()) {
            String[] pathImageNames = FileUtils.getPathImageNames(imagePath);

            if (pathImageNames != null && pathImageNames.length != 0) {
                for (String str : pathImageNames) {
                    ImageInfo info = new ImageInfo();
                    String filePath = imagePath + str;
                    File img = new File(filePath);
                    info.setPath(filePath);
                    // Formats lastModified to the yMd text and parses it back, so every image
                    // whose date formats the same gets the same time value. createTime keeps the
                    // exact timestamp.
                    info.setTime(CommonUtils.parseTime4yMd(CommonUtils.getFormatTime4yMd(img.lastModified())).getTime());
                    info.setCreateTime(img.lastModified());
                    imageInfos.add(info);
                }
                // Reverses the order that getPathImageNames returned, so the last listed file
                // comes first.
                Collections.reverse(imageInfos);

            }
        }
    }


    @Event({R.id.press_back
            , R.id.btn_add_tv
            , R.id.ll_delete_select})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_tv:
                // Leaving edit mode also unchecks select-all and clears the adapter's selection,
                // so no stale choice carries into the next edit session.
                if (!isEdite) {
                    tv_edit.setText(R.string.finish);
                    ll_delete_warp.setVisibility(View.VISIBLE);
                    adapter.setEdite(true);
                    adapter.notifyDataSetChanged();
                } else {
                    tv_edit.setText(R.string.delete);
                    ll_delete_warp.setVisibility(View.GONE);
                    checkBox.setChecked(false);
                    adapter.setEdite(false);
                    adapter.unSetletAll();
                    adapter.notifyDataSetChanged();
                }
                isEdite = !isEdite;
                break;
            case R.id.ll_delete_select:
                // After deleting each selected file by its stored path, getImages rescans the
                // folder, so the grid shows what is actually left on disk.
                ArrayList<ImageInfo> deleteImages = new ArrayList<>(adapter.getDeleteImages());
                for (ImageInfo image : deleteImages) {
                    FileUtils.deleteFile(image.getPath());
                }
                getImages();
                tv_edit.setText(R.string.delete);
                checkBox.setChecked(false);
                adapter.setEdite(false);
                isEdite = false;
                ll_delete_warp.setVisibility(View.GONE);
                adapter.setEdite(false);
                adapter.clearAndAddAll(imageInfos);
                adapter.unSetletAll();
                adapter.notifyDataSetChanged();
                break;
            case R.id.press_back:
                this.finishActivity();
                break;
        }
    }
    /**
     * setChecked does not fire the OnClickListener set in onCreate, so these change only the box,
     * not the adapter's selection.
     */
    public void clearCheck() {
        checkBox.setChecked(false);
    }

    public void selectCheck() {
        checkBox.setChecked(true);
    }

}
