/*
 * Opens a local file in TbsReaderView inside fl_content and shares it through the system chooser.
 * initView reads the extras, adds the reader and opens the file when the reader accepts the
 * extension. The share button builds an ACTION_SEND intent for the same path. onDestroy stops the
 * reader before the activity goes away.
 */
package com.renvelor.brc.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseTitleBarActivity;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Shows a downloaded file (a bill or invoice PDF) with the X5 file reader. Extras: "file" is the
 * local path, "url" the address it was downloaded from. The share button hands the file to other
 * apps.
 */
public class X5OpenFileActivity extends BaseTitleBarActivity implements TbsReaderView.ReaderCallback {

    /**
     * Package-private so X5OpenFileActivity_ViewBinding can assign it.
     */
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tv_share)
    protected TextView tvShare;

    private TbsReaderView mReaderView;
    /**
     * Null when the "file" extra is absent; both initView and sharing then stop early.
     */
    protected String mFilePath;
    protected String mUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_x5_open_file;
    }

    @Override
    public String getTitleStr() {
        return getString(R.string.x5_open_file_title);
    }

    @Override
    public void initView() {
        mFilePath = getIntent().getStringExtra("file");
        mUrl = getIntent().getStringExtra("url");
        // The activity is its own ReaderCallback.
        mReaderView = new TbsReaderView(this, this);
        // The reader is added even without a file, so the content area is filled either way.
        flContent.addView(mReaderView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        if (mFilePath == null) {
            return;
        }
        // The reader gets a scratch folder, external cache when available, else internal cache.
        File tempDir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "TbsReaderTemp");
        // The result is ignored; an existing folder is fine.
        tempDir.mkdirs();
        Bundle bundle = new Bundle();
        bundle.putString(TbsReaderView.KEY_FILE_PATH, mFilePath);
        bundle.putString(TbsReaderView.KEY_TEMP_PATH, tempDir.getAbsolutePath());
        // Text after the last dot: "/x/bill.pdf" gives "pdf". A path without a dot gives
        // lastIndexOf -1, so the whole path is used.
        String ext = mFilePath.substring(mFilePath.lastIndexOf('.') + 1);
        // preOpen decides whether the reader handles this extension; otherwise only a toast is
        // shown.
        if (mReaderView.preOpen(ext, false)) {
            mReaderView.openFile(bundle);
        } else {
            toast(getString(R.string.x5_open_file_failed));
        }
    }

    @OnClick(R.id.tv_share)
    public void onViewClicked() {
        if (mFilePath == null) {
            return;
        }
        File file = new File(mFilePath);
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", file);
            // Lets the receiving app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // The type is always PDF, whatever the file's extension.
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser title is the share button's own text.
        startActivity(Intent.createChooser(intent, tvShare.getText()));
    }

    /**
     * Reader events are ignored.
     */
    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }

    @Override
    public void onDestroy() {
        if (mReaderView != null) {
            // Stops the reader before the activity is torn down.
            mReaderView.onStop();
        }
        super.onDestroy();
    }
}
