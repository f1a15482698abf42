/*
 * Lets the user pick gallery images or take one camera photo and returns them to the caller. In
 * camera mode onCreate only starts the camera and keeps the target file, and onActivityResult
 * returns that file or closes. In gallery mode it loads every image path newest first into all,
 * shows them in a grid, and toggles them into selected up to ImagePicker's limit; Done returns
 * selected. Both paths end in finishWith, which sets result code 1004 rather than RESULT_OK.
 */
package com.belsalin.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalin.community.model.ImageItem;
import com.belsalin.community.utils.SysPhotoUtils;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.ImagePicker;
import com.renvelor.brc.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks up to ImagePicker's limit of images from the phone's gallery, or ("TAKE" extra) takes one
 * photo with the camera. Returns them with result code 1004 under "extra_result_items".
 */
public class ImageGridActivity extends Activity {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /**
     * selected only ever holds objects taken from all, so contains and remove find them even when
     * ImageItem relies on identity.
     */
    private final ArrayList<ImageItem> all = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private File photoFile;
    private TextView tvDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("TAKE", false)) {
            // Camera mode sets no layout; photoFile is kept for onActivityResult to check.
            photoFile = SysPhotoUtils.selectPicFromCamera(this);
            return;
        }
        setContentView(R.layout.activity_image_grid);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        while (cursor != null && cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.path = cursor.getString(0);
            all.add(item);
        }
        if (cursor != null) {
            cursor.close();
        }
        tvDone = (TextView) findViewById(R.id.image_grid_done);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done returns the current selection even when it is empty.
                finishWith(selected);
            }
        });
        findViewById(R.id.image_grid_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes without setResult, so the caller gets RESULT_CANCELED.
                finish();
            }
        });
        GridView grid = (GridView) findViewById(R.id.image_grid);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return all.size();
            }

            @Override
            public Object getItem(int position) {
                return all.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views are reused; new ones are 110dp squares cropped to fill.
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(ImageGridActivity.this);
                    int size = Utils.dip2px(ImageGridActivity.this, 110);
                    image.setLayoutParams(new GridView.LayoutParams(size, size));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this, all.get(position).path, image, 0, 0);
                // Half alpha marks a selected image; notifyDataSetChanged after each tap redraws
                // it.
                image.setAlpha(selected.contains(all.get(position)) ? 0.5f : 1f);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = all.get(position);
                if (selected.contains(item)) {
                    selected.remove(item);
                } else if (selected.size() < ImagePicker.getInstance().getSelectLimit()) {
                    selected.add(item);
                } else {
                    Toast.makeText(ImageGridActivity.this, "最多选择" + ImagePicker.getInstance().getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
                }
                // The Done label shows the count after every tap, including refused ones.
                tvDone.setText("完成(" + selected.size() + ")");
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera result with the file on disk is returned; any other result
        // closes with no data.
        if (requestCode == SysPhotoUtils.REQUEST_CODE_CAMERA && resultCode == RESULT_OK && photoFile != null && photoFile.exists()) {
            ImageItem item = new ImageItem();
            item.path = photoFile.getAbsolutePath();
            ArrayList<ImageItem> taken = new ArrayList<>();
            taken.add(item);
            finishWith(taken);
        } else {
            finish();
        }
    }

    private void finishWith(ArrayList<ImageItem> items) {
        // The list travels as a Serializable extra, so ImageItem must be serializable.
        setResult(RESULT_CODE_ITEMS, new Intent().putExtra(EXTRA_RESULT_ITEMS, items));
        finish();
    }
}
