/*
 * Shows a restaurant's discount-card images in a vertical list and lets the user save any of them
 * to the public Downloads folder. initView reads the Restaurant from the "data" intent extra, and
 * getTitleStr depends on that having happened. Each row loads its image URL with Glide. The row's
 * download button loads the same URL again as a decoded Bitmap and hands it to saveImage, which
 * writes the file and asks the media scanner to index it. The loading indicator shown on click is
 * hidden by the load-failure callback, by a write error, or after the scan completes.
 */
package com.renvelor.brc.module.foods.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;
import com.renvelor.brc.module.foods.data.Restaurant;
import com.renvelor.brc.ui.BaseActivity3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class RestaurantCardsActivity extends BaseActivity3 {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Set from the "data" extra in initView; until then it is null, and getTitleStr dereferences
     * it.
     */
    private Restaurant mRestaurant;

    @Override
    public String getTitleStr() {
        return mRestaurant.getShopName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_list;
    }

    @Override
    public void initView() {
        // The cast assumes the launching screen stored a Restaurant under the "data" key.
        mRestaurant = (Restaurant) getIntent().getSerializableExtra("data");
        // Each item is one image URL string from the shop's discount list, shown in an
        // item_resturant_card row.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.item_resturant_card, mRestaurant.getShopDiscountList()) {

            @Override
            public void convert(BaseViewHolder helper, final String item) {
                final ImageView ivIcon = helper.getView(R.id.iv_card);
                Glide.with(mContext).load(item).into(ivIcon);
                // The download click shows loading first; it is dismissed later by onLoadFailed or
                // saveImage, not here.
                helper.getView(R.id.iv_download).setOnClickListener(v -> {
                    showLoading();
                    Glide.with(RestaurantCardsActivity.this)
                            .asBitmap()
                            .load(item)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // Loading stays visible here; saveImage hides it once the
                                    // media scan finishes or writing fails.
                                    saveImage(resource);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    hideLoading();
                                    toast("保存图片失败！");
                                }
                            });
                });
            }
        };
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener((adapter1, view, position) -> {

        });
    }

    /**
     * Writes the bitmap to Downloads under a timestamped name such as "Larkfield_" +
     * currentTimeMillis + ".jpg", then requests a media scan of that path.
     */
    final void saveImage(Bitmap mBitmap) {
        String fileName = "Larkfield_" + System.currentTimeMillis() + ".jpg";
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Creates the Downloads directory when absent; if mkdirs fails the method returns without
        // writing.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return;
            }
        }

        File file = new File(dir, fileName);
        String path = file.getAbsolutePath();
        OutputStream stream;
        try {
            stream = new FileOutputStream(file);
            // For PNG output Android ignores the quality argument, since the format is lossless.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            toast("保存图片失败！");
            return;
        }
        // Let the media scanner index the new file, then report success on the UI thread
        MediaScannerConnection.scanFile(this, new String[]{path}, new String[]{"image/jpeg"}, (path1, uri) -> {
            runOnUiThread(() -> {
                hideLoading();
                toast("成功保存图片到手机相册！");
            });
        });
    }
}
