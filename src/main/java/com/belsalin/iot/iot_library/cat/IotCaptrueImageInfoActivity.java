/*
 * Lists the image files saved for one device in a grouped grid, and lets the user select and
 * delete them. The folder path is built from the device bean in the intent, and getImages rebuilds
 * imageInfos from the files found there. The adapter gets a fresh copy of that list after loading
 * and after each delete. A toggle on the add button turns edit mode on and off, which shows the
 * delete bar and the select-all box; deleting removes the chosen files and then reloads the grid.
 */
package com.belsalin.iot.iot_library.cat;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.adapter.cat.ImageInfoAdaptere;
import com.belsalin.iot.iot_library.cat.activity.BaseYxActivity;
import com.peldelia.bean.eques.ImageInfo;
import com.peldelia.bean.eques.PeepHoleBean;
import com.belsalin.iot.iot_library.cat.utils.FileUtils;
import com.belsalin.iot.iot_library.cat.utils.ListUtils;
import com.peldelia.widget.stickygridheaders.StickyGridHeadersGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class IotCaptrueImageInfoActivity extends BaseYxActivity implements View.OnClickListener{
    private ImageInfoAdaptere adapter;
    private ArrayList<ImageInfo> imageInfos = new ArrayList<ImageInfo>();

    private String imagePath;
    /**
     * Tracks whether the grid is in selection mode; it is flipped only by the btn_add_tv branch.
     */
    private boolean isEdite = false;

    @BindView(R.id.tv_edit)
    TextView tv_edit;

    @BindView(R.id.ll_delete_warp)
    LinearLayout ll_delete_warp;

    @BindView(R.id.ll_delete_select)
    LinearLayout llDeleteSelect;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.grid_view)
    StickyGridHeadersGridView gridView;

    @BindView(R.id.btn_add_tv)
    FrameLayout btnAdd;

    @BindView(R.id.press_back)
    FrameLayout pressBack;
    @BindView(R.id.theme_tv)
     TextView theme;
    private PeepHoleBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_captrue_image_info);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化布局
     */
    private void init() {
        pressBack.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        llDeleteSelect.setOnClickListener(this);
        bean= (PeepHoleBean) getIntent().getSerializableExtra("bean");
        theme.setText(getString(R.string.img_info)+"("+bean.getNick()+")");
        adapter = new ImageInfoAdaptere(this);
        gridView.setAdapter(adapter);
        // Files are read from a per-device folder under the FileUtils root, keyed by
        // bean.getName(), with a trailing separator so file names can be appended directly.
        imagePath =FileUtils.getRootFilePath()+"DingDong/" +  bean.getName() + File.separator;
        getImages();
        // The select-all listener is attached only when images exist at startup, so the box does
        // nothing for a device that started with an empty folder.
        if(ListUtils.isListNotEmpty(imageInfos)){
            adapter.clearAndAddAll(imageInfos);
            adapter. notifyDataSetChanged();
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if( checkBox.isChecked()){
                        adapter.selectAll();
                        adapter. notifyDataSetChanged();
                    }else{
                        adapter.unSetletAll();
                        adapter. notifyDataSetChanged();
                    }
                }
            });
        }
    }




    @Override
    public void onClick(View v) {
        // Library module: R.id values are not constants, so no switch here
        int id = v.getId();
        if (id == R.id.press_back) {
                finish();
        } else if (id == R.id.btn_add_tv) {
                // The first press enters edit mode and shows the delete bar; the second press
                // hides it and clears every selection and the select-all box, so no stale
                // selection is carried into the next edit.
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
        } else if (id == R.id.ll_delete_select) {

                 // Deletes each selected file by path, then calls getImages again so the list
                 // reflects what is actually left on disk before it goes back to the adapter.
                 HashSet<ImageInfo> list = adapter.getDeleteImages();
                 for (ImageInfo image : list) {
                     FileUtils.deleteFile(image.getPath());
                 }
                 getImages();
                 tv_edit.setText(R.string.delete);
                 checkBox.setChecked(false);
                 adapter.setEdite(false);
                 ll_delete_warp.setVisibility(View.GONE);
                 adapter.setEdite(false);
                 adapter.clearAndAddAll(imageInfos);
                 adapter.unSetletAll();
                 adapter.notifyDataSetChanged();

        }
    }

    /**
     * CheckBox.setChecked does not fire an OnClickListener, so these two methods update the
     * select-all box without calling selectAll or unSetletAll.
     */
    public void clearCheck() {
        checkBox.setChecked(false);
    }

    public void selectCheck() {
        checkBox.setChecked(true);
    }

    /**
     * Clears and refills imageInfos; if the folder is missing or has no image names, the list
     * stays empty.
     */
    private void getImages(){
        imageInfos.clear();
        File file = new File(imagePath);
        if(file.exists()) {
            String[] fileList = FileUtils.getPathImageNames(imagePath);
            if (fileList == null || fileList.length == 0) {
                return;
            }
            for (String string : fileList) {
                ImageInfo image = new ImageInfo();
                String path = imagePath  + string;
                File imageFile = new File(path);
                image.setPath(path);
                long end = imageFile.lastModified();
                // The timestamp is formatted and parsed back through the ListUtils helpers before
                // setTime, while setCreateTime keeps the raw lastModified value.
                image.setTime(ListUtils.parseTime4yMd(ListUtils.getFormatTime4yMd(end)).getTime());
                image.setCreateTime(imageFile.lastModified());
                imageInfos.add(image);
            }
            // Reverses the order that getPathImageNames returned; the files are not sorted by time
            // here.
            Collections.reverse(imageInfos);
        }
    }
}
