/*
 * Builds the share screen: a title picked from the presenter's business type, a non-scrolling
 * three-column grid of rooms or devices with header rows, and a QR code image, and lets the user
 * save a snapshot of the screenShot region to external storage and the gallery. The presenter must
 * be injected through setPresenter before onViewCreated, which reads bizType and then calls start.
 * The presenter answers through initRooms, initDevices, createQRImage and the two failure
 * callbacks. Saving runs from the save button through the bottom sheet into onSaveScreenShot,
 * which writes a JPEG, registers it with the media store and reports the result in a toast.
 */
package com.belsalin.iot.iot_library.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.aliyun.iot.link.ui.component.LinkToast;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.adapter.DeviceShareAdapter;
import com.belsalin.iot.iot_library.adapter.HouseShareAdapter;
import com.belsalin.iot.iot_library.entity.DeviceResponse;
import com.belsalin.iot.iot_library.util.BottomPopUpDialog;
import com.belsalin.iot.iot_library.util.L;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShareFragment extends Fragment implements ShareViewContract.View {

    /**
     * Region that onSaveScreenShot draws into a bitmap; if it is null the save stops with a
     * failure toast.
     */
    private View screenShot;
    private RecyclerView recyclerView;
    private ShareViewContract.Presenter presenter;
    /**
     * Kept as a field so the anonymous client can call scanFile and disconnect on the same
     * connection; each save replaces it.
     */
    private MediaScannerConnection scannerConnection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.share_fragment, container, false);
    }

    private TextView saveButton;
    private ImageView codeView;
    /**
     * Binds every view before presenter.start(), so callbacks such as initRooms or createQRImage
     * find recyclerView and codeView already set.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        recyclerView = view.findViewById(R.id.recyclerView);
        codeView = view.findViewById(R.id.qrcode);
        screenShot = view.findViewById(R.id.screenShot);
        saveButton = view.findViewById(R.id.saveTV);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheet();
            }
        });
        TextView title = view.findViewById(R.id.titleTV);
        // ROOM_SHARE, MEMBER_ADD and HOUSE_TRANSFER each get their own label; any other type falls
        // through to the share-house label.
        if ("ROOM_SHARE".equals(presenter.bizType())) {
            title.setText(R.string.label_share_room);
        } else if (presenter.bizType().equals("MEMBER_ADD")) {
            title.setText(R.string.label_add_member);
        } else if ("HOUSE_TRANSFER".equals(presenter.bizType())) {
            title.setText(R.string.transfer_house);
        } else {
            title.setText(R.string.label_share_house);
        }

        view.findViewById(R.id.backIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) getActivity().finish();
            }
        });
        setupRecyclerView();
        presenter.start();
    }

    /**
     * Options come from a string array; choosing any entry whose text differs from the cancel
     * string starts the save.
     */
    void showBottomSheet() {
        new BottomPopUpDialog.Builder()
                .setDialogData(getResources().getStringArray(R.array.bottom_sheet_array))
                .setCallBackDismiss(true)
                .setItemTextColor(0, R.color.color_title)
                .setItemOnListener(new BottomPopUpDialog.BottomPopDialogOnClickListener() {
                    @Override
                    public void onDialogClick(String value) {
                        if (!getString(R.string.cancel).equals(value))
                            onSaveScreenShot();
                    }
                })
                .show(getChildFragmentManager(), BottomPopUpDialog.class.getSimpleName());
    }

    private void setupRecyclerView() {
        // Three columns with scrolling turned off in both directions, and nested scrolling
        // disabled below, so the grid never scrolls by itself.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Inflates a new header on each call, so every adapter built by initRooms or initDevices gets
     * its own view; the hint is hidden and the name row shows the presenter's house name.
     */
    private View getHeaderView() {
        View header = View.inflate(getContext(), R.layout.list_header, null);
        if ("ROOM_SHARE".equals(presenter.bizType()) ||
                "HOUSE_TRANSFER".equals(presenter.bizType())) {
            header.findViewById(R.id.hint).setVisibility(View.GONE);
        } else {
            header.findViewById(R.id.hint).setVisibility(View.GONE);
        }
        TextView name = header.findViewById(R.id.name);
        name.setText(presenter.houseName());
        return header;
    }

    /**
     * 房屋分享页
     */
    @Override
    public void initRooms(List<String[]> data) {
        // Logs only the first row, and only when one exists, so get(0) is never called on an empty
        // list.
        if (!data.isEmpty()) {
            L.e("initRooms data: " + Arrays.toString(data.get(0)));
        }
        HouseShareAdapter adapter = new HouseShareAdapter(data);
        adapter.addHeaderView(getHeaderView());

        // The first load installs the adapter; later loads swap it in and remove and recycle the
        // views already shown.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.swapAdapter(adapter, true);
        }
    }

    /**
     * 房间分享
     */
    @Override
    public void initDevices(List<DeviceResponse.Device> data, int totalCount) {
        // At most ten devices are shown, but the footer works from totalCount: with totalCount 14
        // the footer reports 14 - 10 = 4 more devices, and with 10 or fewer no footer is added.
        if (data != null && data.size() > 10) {
            data = data.subList(0, 10);
        }
        DeviceShareAdapter adapter = new DeviceShareAdapter(data, getContext());

        adapter.addHeaderView(getHeaderView());

        // Add footer view
        if (10 < totalCount) {
            View footer = View.inflate(getContext(), R.layout.device_list_footer, null);
            TextView count = footer.findViewById(R.id.count);
            count.setText(String.format("等%d台设备", totalCount - 10));
            adapter.addFooterView(footer);
        }

        // Add room name
        View header = View.inflate(getContext(), R.layout.device_list_header, null);
        TextView room = header.findViewById(R.id.room);
        room.setText(presenter.roomName());
        adapter.addHeaderView(header);
        adapter.setHeaderFooterEmpty(false, false);

        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.swapAdapter(adapter, true);
        }
    }

    //生成二维码图片
    @Override
    public void createQRImage(String url) {

        // Takes the QR size from codeView's current size, so the view must already be laid out
        // when this runs.
        int QR_WIDTH = codeView.getWidth();
        int QR_HEIGHT = codeView.getHeight();

        try {
            //判断URL合法性
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Encodes the URL as UTF-8 at the highest error-correction level (H), with a
            // one-module quiet zone around the code.
            Map<EncodeHintType, Object> hints = new LinkedHashMap<EncodeHintType, Object>();
            //图像数据转换，使用了矩阵转换
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //二维码容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //空白区域所占行、列数
            hints.put(EncodeHintType.MARGIN, 1);
            //具体转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT,
                    hints);

            //解析后生成pixels
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            //下面这里按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < QR_HEIGHT; y++) {
                // Pixels are stored row by row at index y * width + x; with a width of 300, the
                // pixel (5, 2) lands at 605. Dark modules get the first ARGB constant and light
                // ones get opaque white.
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff00bfff;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // The stride equals QR_WIDTH, which matches the row-major order used to fill the
            // array.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            loadQRCode(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDataFailed(Exception e) {
        // Failures are shown as a short toast with the exception message; a null exception shows
        // nothing.
        if (e != null) LinkToast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initDevicesFailed(Exception e) {
        if (e != null) LinkToast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Returning false from both listener methods leaves Glide's own handling in place; the
     * listener only adds a toast when loading fails.
     */
    private void loadQRCode(Bitmap bitmap) {
        Glide.with(getContext())
                .asDrawable()
                .load(bitmap)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (e != null) LinkToast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(codeView);
    }

    /**
     * Runs on the click thread, rendering, writing and registering the image in sequence, with the
     * save button disabled while it works.
     */
    private void onSaveScreenShot() {
        Log.d("This", "onSaveScreenShot: ");

        if (screenShot == null) {
            LinkToast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        saveButton.setEnabled(false);
        // Renders the region at its current width and height by drawing it onto a canvas backed by
        // a new bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screenShot.getWidth(), screenShot.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        screenShot.draw(canvas);
        try {
            // Writes only when external storage is mounted; otherwise it shows a no-SD-card toast.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdRoot = Environment.getExternalStorageDirectory();
                final String fileName = generateFileName();
                final File mkFile = new File(sdRoot, fileName);
                FileOutputStream fos = new FileOutputStream(mkFile);
                // Compresses at JPEG quality 70; the stream is flushed and closed before the
                // result is checked.
                boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                fos.flush();
                fos.close();
                if (!result) {
                    LinkToast.makeText(getContext(), "图片压缩失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Registers the file three ways: inserting it into MediaStore, sending a scan
                // broadcast, and scanning it through a MediaScannerConnection.
                MediaStore.Images.Media.insertImage(getContext().getContentResolver(), mkFile.getAbsolutePath(), fileName, null);
                Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(mkFile);
                i.setData(uri);
                getContext().sendBroadcast(i);
                // On connect, the client scans the saved file; when the scan completes it
                // disconnects and posts the toast to the main thread, because the scan callback
                // need not arrive there.
                scannerConnection = new MediaScannerConnection(getContext(), new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                        scannerConnection.scanFile(mkFile.getAbsolutePath(), "image/*");
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        scannerConnection.disconnect();
                        final String msg;
                        // The message includes the content URI only when the scanner returned one.
                        if (uri != null) {
                            msg = "图片已保存到系统相册：" + uri.toString();
                        } else {
                            msg = "图片已保存到系统相册";
                        }
                        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                LinkToast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                scannerConnection.connect();
            } else {
                LinkToast.makeText(getContext(), "未发现SD卡", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            LinkToast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
        }
        saveButton.setEnabled(true);

    }

    /**
     * Builds names from month, day, hour, minute and second plus ".jpg", without a year, so two
     * saves in the same second get the same name.
     */
    private String generateFileName() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        String filename = format.format(date);
        return filename + ".jpg";
    }

    /**
     * Must be called before the view is created, since onViewCreated reads the presenter right
     * away.
     */
    @Override
    public void setPresenter(ShareViewContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
