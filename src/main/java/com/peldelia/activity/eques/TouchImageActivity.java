/*
 * Shows a full-screen, swipeable viewer for one record passed in the launching Intent, using the
 * first non-null extra in a fixed order: alarm, local image, door-ring record, call, unlock. Local
 * images, calls and unlocks are shown at once from a single path or thumbnail URL. Alarms and
 * rings are first fetched by a DownLoadImage thread into a folder named after the record time.
 * That thread either hands a video path to mHandler for playback, or unzips if needed and calls
 * showImage, which lists the folder and posts the file names to mHandler. mHandler, created on the
 * main thread, turns the names into full paths in imagePaths and feeds them to the
 * TouchViewPagerAdapter.
 */
package com.peldelia.activity.eques;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.eques.icvss.core.module.alarm.AlarmType;
import com.cynonex.weiju.info.unlock.UnlockInfo;
import com.cynonex.weiju.info.voip.CallInfo;
import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.adapter.eques.TouchViewPagerAdapter;
import com.peldelia.bean.eques.AlarmListResponse;
import com.peldelia.bean.eques.DoorRingRecordListResponse;
import com.peldelia.bean.eques.ImageInfo;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.utils.LoadingDialog;
import com.belsalin.iot.iot_library.cat.utils.FileUtils;
import com.belsalin.iot.iot_library.cat.utils.HttpsURLConnectionHelp;
import com.belsalin.iot.iot_library.cat.utils.StringHandler;
import com.belsalin.iot.iot_library.cat.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class TouchImageActivity extends BaseActivity {
    /**
     * What codes for mHandler: success carries the sorted file-name list, failure an optional
     * message string, and video play the downloaded file path.
     */
    public static final int MESSAGE_WHAT_SUCCESS = 1000;
    public static final int MESSAGE_WHAT_FAILED = 1001;
    public static final int MESSAGE_WHAT_VIDEO_PLAY = 1002;
    private TouchViewPagerAdapter adapter;
    private ViewPager viewPager;
    private TextView num_view, tv_date, tv_time, tv_location;
    /**
     * Full paths of the shown pages, filled only by the success message; onPageSelected reads it
     * for the counter and location label, and it stays empty for the image, call and unlock cases.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * AlarmType code that picks the download extension and what DownLoadImage does after writing:
     * PIR_VIDEO plays the file, PIR_ZIP unzips it, and any other code is treated as images.
     */
    private int alarmType;
    private String rootFilePath;
    private String alarmFilePath;
    /**
     * Record time string, used both as the download folder name and as the file base name, and
     * parsed as a long for the date and time labels.
     */
    private String alarmTime;
    /**
     * Set by the download thread just before showImage; showImage posts a failure for a missing or
     * empty folder only when it is true.
     */
    private boolean loadFlag;// 加载标志
    private LoadingDialog dialog;

    /**
     * The five possible launch extras; bean and ringsBean also steer showImage, mHandler and
     * onPageSelected after onCreate.
     */
    AlarmListResponse.AlarmsBean bean;
    DoorRingRecordListResponse.RingsBean ringsBean;
    CallInfo callInfo;
    UnlockInfo unlockInfo;
    ImageInfo imageInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws when a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_touchimage);
        bean = (AlarmListResponse.AlarmsBean) getIntent().getSerializableExtra("alarmsBean");
        imageInfo = (ImageInfo) getIntent().getSerializableExtra("imageInfo");
        ringsBean = (DoorRingRecordListResponse.RingsBean) getIntent().getSerializableExtra("ringsBean");
        callInfo = (CallInfo) getIntent().getSerializableExtra("callInfo");
        unlockInfo = (UnlockInfo) getIntent().getSerializableExtra("unlockInfo");
        // init must run before the branches below, since they use the dialog, viewPager and text
        // views it looks up.
        init();
        if (bean != null) {
            // The type arrives as a numeric string; a non-numeric value throws
            // NumberFormatException here.
            alarmType = Integer.parseInt(bean.getType());
            alarmTime = bean.getTime();
            rootFilePath = FileUtils.getRootFilePath();
            String path = rootFilePath + ALARMFILEDOWNLOAD_FILEIMAGE_PATH;
            String strType = ".jpg";
            if (alarmType == AlarmType.PIR_ZIP.code) {
                strType = ".zip";
            } else if (alarmType == AlarmType.PIR_VIDEO.code) {
                strType = ".mp4";
            }
            // Joins root, alarm folder, time, separator, time and extension, so time 1500 as a
            // JPEG becomes <root>com.equessdk.app/AlarmFile/fileImage/1500/1500.jpg, giving each
            // record its own folder for showImage to list.
            alarmFilePath = StringHandler.append(path, alarmTime, File.separator, alarmTime, strType);
            // Only the first fid is used; the URL is fetched off the main thread by DownLoadImage.
            String alarmUrl = icvss.equesGetAlarmfileUrl(bean.getFid().get(0), bean.getBid())
                    .toString();
            // The dialog stays up until mHandler handles any message, which dismisses it before
            // anything else.
            dialog.show();
            new DownLoadImage(alarmUrl, alarmFilePath).start();
        } else if (imageInfo != null) {
            // Single-page case: the path goes straight to the adapter without filling imagePaths
            // or setting the counter.
            ArrayList<String> paths = new ArrayList<String>();
            paths.add(imageInfo.getPath());
            adapter = new TouchViewPagerAdapter(getSupportFragmentManager(), paths);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            tv_date.setText(getString(R.string.date) + ":" + CommonUtils.getFormatTime4yMd(imageInfo.getTime()));
            tv_time.setText(getString(R.string.time) + ":" + CommonUtils.getFormatTime4Hms(imageInfo.getCreateTime()));
            tv_location.setText(getString(R.string.location) + ":" + imageInfo.getPath());
        } else if (ringsBean != null) {
            // Ring records are always typed as images, so DownLoadImage never takes the video or
            // zip branch for them.
            alarmType = AlarmType.PIR_IMAGE.code;
            alarmTime = ringsBean.getRingtime();
            rootFilePath = FileUtils.getRootFilePath();
            String path = rootFilePath + RINGFILEDOWNLOAD_FILEIMAGE_PATH;
            String strType = ".jpg";
            alarmFilePath = StringHandler.append(path, alarmTime, File.separator, alarmTime, strType);
            String alarmUrl = icvss.equesGetRingPictureUrl(ringsBean.getFid(), ringsBean.getBid())
                    .toString();
            dialog.show();
            new DownLoadImage(alarmUrl, alarmFilePath).start();
        } else if (callInfo != null) {
            ArrayList<String> paths = new ArrayList<String>();
            paths.add(callInfo.getThumb_url());
            adapter = new TouchViewPagerAdapter(getSupportFragmentManager(), paths);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            // The call time is scaled by 1000 as a long before formatting, whereas alarm and ring
            // times are passed to the same formatters as parsed.
            tv_date.setText(getString(R.string.date) + ":" + CommonUtils.getFormatTime4yMd(callInfo.getBegin_time() * 1000L));
            tv_time.setText(getString(R.string.time) + ":" + CommonUtils.getFormatTime4Hms(callInfo.getBegin_time() * 1000L));
        } else if (unlockInfo != null) {
            ArrayList<String> paths = new ArrayList<String>();
            paths.add(unlockInfo.getThumb_url());
            adapter = new TouchViewPagerAdapter(getSupportFragmentManager(), paths);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            tv_date.setText(getString(R.string.date) + ":" + CommonUtils.getFormatTime4yMd(unlockInfo.getTime() * 1000L));
            tv_time.setText(getString(R.string.time) + ":" + CommonUtils.getFormatTime4Hms(unlockInfo.getTime() * 1000L));
        }
    }

    private void init() {
        // Not dismissable by touching outside, so it stays until mHandler dismisses it.
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "登录中....");
        dialog.setCanceledOnTouchOutside(false);
        num_view = (TextView)findViewById(R.id.num);
        tv_date = (TextView)findViewById(R.id.touch_date);
        tv_time = (TextView)findViewById(R.id.touch_time);
        tv_location = (TextView)findViewById(R.id.touch_location);
        viewPager = (ViewPager)findViewById(R.id.touch_image_viewpage);
        // Refreshes the counter and labels on each swipe; it indexes imagePaths, so it relies on
        // pages that came from the success message.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pages are zero-based, so page 0 of 3 shows 1/3.
                num_view.setText((i + 1) + "/" + imagePaths.size());
                if (bean != null) {
                    tv_date.setText(getString(R.string.date) + ":" + CommonUtils.getFormatTime4yMd(Long.parseLong(bean.getTime())));
                    tv_time.setText(getString(R.string.time) + ":" + CommonUtils.getFormatTime4Hms(Long.parseLong(bean.getTime())));
                } else if (ringsBean != null) {
                    tv_date.setText(getString(R.string.date) + ":" + CommonUtils.getFormatTime4yMd(Long.parseLong(ringsBean.getRingtime())));
                    tv_time.setText(getString(R.string.time) + ":" + CommonUtils.getFormatTime4Hms(Long.parseLong(ringsBean.getRingtime())));
                }
                tv_location.setText(getString(R.string.location) + ":" + imagePaths.get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 下载图片完成，遍历图片路径
     */
    private void showImage() {
        // Folder holding this record's images; stays empty when neither alarm nor ring bean is
        // set.
        String file = "";
        if (bean != null) {
            file = rootFilePath + ALARMFILEDOWNLOAD_FILEIMAGE_PATH + alarmTime;
        } else if (ringsBean != null) {
            file = rootFilePath + RINGFILEDOWNLOAD_FILEIMAGE_PATH + alarmTime;
        }

        // A missing folder reports failure only after a finished download (loadFlag set);
        // otherwise it returns without posting anything.
        if (!FileUtils.fileIsExist(file)) {
            if (loadFlag)
                mHandler.sendEmptyMessage(MESSAGE_WHAT_FAILED);
            return;
        }
        String[] pathImageNames = FileUtils.getPathImageNames(file);
        if (pathImageNames.length > 0) {
            // Names are sorted ascending and then copied in reverse, so a.jpg, c.jpg, b.jpg
            // becomes c, b, a and the viewer opens on the last name in sort order.
            Arrays.sort(pathImageNames);
            ArrayList<String> lists = new ArrayList<>();
            for (int i = pathImageNames.length-1; i > -1; i--){
                lists.add(pathImageNames[i]);
            }
            // This runs on the download thread, so the list is handed to mHandler instead of
            // touching views here.
            Message message = new Message();
            message.what = MESSAGE_WHAT_SUCCESS;
            message.obj = lists;
            mHandler.sendMessage(message);
        } else {
            if (loadFlag)
                mHandler.sendEmptyMessage(MESSAGE_WHAT_FAILED);
        }
    }

    /**
     * Every message first dismisses the loading dialog, so the dialog closes whatever the download
     * outcome.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            dialog.dismiss();
            switch (msg.what) {
                case MESSAGE_WHAT_SUCCESS:
                    // Turns bare file names into full paths under the same folder showImage listed
                    // and appends them to imagePaths.
                    ArrayList<String> lists = (ArrayList<String>) msg.obj;
                    for (int i=0; i<lists.size(); i++) {
                        if (bean != null) {
                            String imagepath = rootFilePath + ALARMFILEDOWNLOAD_FILEIMAGE_PATH + alarmTime + File.separator + lists.get(i);
                            imagePaths.add(imagepath);
                        } else if (ringsBean != null) {
                            String imagepath = rootFilePath + RINGFILEDOWNLOAD_FILEIMAGE_PATH + alarmTime + File.separator + lists.get(i);
                            imagePaths.add(imagepath);
                        }
                    }
                    adapter = new TouchViewPagerAdapter(getSupportFragmentManager(), imagePaths);
                    viewPager.setAdapter(adapter);
                    viewPager.setCurrentItem(0);
                    // The counter starts on the first page, e.g. 1/4 for four images.
                    num_view.setText((1) + "/" + imagePaths.size());
                    if (bean != null) {
                        tv_date.setText(getString(R.string.date) + ":" + CommonUtils.getFormatTime4yMd(Long.parseLong(bean.getTime())));
                        tv_time.setText(getString(R.string.time) + ":" + CommonUtils.getFormatTime4Hms(Long.parseLong(bean.getTime())));
                        // For alarm and ring records only the date and location stay visible; the
                        // time label is hidden.
                        tv_time.setVisibility(View.GONE);
                    } else if (ringsBean != null) {
                        tv_date.setText(getString(R.string.date) + ":" + CommonUtils.getFormatTime4yMd(Long.parseLong(ringsBean.getRingtime())));
                        tv_time.setText(getString(R.string.time) + ":" + CommonUtils.getFormatTime4Hms(Long.parseLong(ringsBean.getRingtime())));
                        tv_time.setVisibility(View.GONE);
                    }
                    tv_location.setText(getString(R.string.location) + ":" + imagePaths.get(0));
                    break;
                case MESSAGE_WHAT_FAILED:
                    String strResult = (String) msg.obj;
                    break;
                case MESSAGE_WHAT_VIDEO_PLAY:
                    String path = (String) msg.obj;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(TouchImageActivity.this, getPackageName() + ".fileprovider", new File(path));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(new File(path));
                    }
                    intent.setDataAndType(uri, "video/*");
                    // If no installed app can play video, the exception is caught and the screen
                    // stays as it is.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        ;
    };


    /**
     * Downloads one URL to one file on a background thread, then branches on alarmType; every
     * result reaches the UI through mHandler.
     */
    class DownLoadImage extends Thread {
        private String downLoadUrl;
        private String downLoadpath;

        public DownLoadImage(String downLoadUrl, String downLoadpath) {
            this.downLoadUrl = downLoadUrl;
            this.downLoadpath = downLoadpath;
        }

        @Override
        public void run() {
            try {
                HttpsURLConnection connection = HttpsURLConnectionHelp.getHttpsConnection(downLoadUrl);
                connection.setInstanceFollowRedirects(true);
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream in = connection.getInputStream();
                    // writeFile consumes the response stream; a false result is reported as
                    // failure.
                    boolean writeFlag = FileUtils.writeFile(downLoadpath, in);
                    if (writeFlag) {
                        if (alarmType == AlarmType.PIR_VIDEO.code) {
                            android.os.Message msg = new android.os.Message();
                            msg.what = MESSAGE_WHAT_VIDEO_PLAY;
                            msg.obj = downLoadpath;
                            mHandler.sendMessage(msg);
                        } else {
                            if (alarmType == AlarmType.PIR_ZIP.code) {
                                // Cuts the path before "<time>.zip", e.g. .../1500/1500.zip
                                // becomes .../1500/, so the archive unpacks into its own folder
                                // and is then deleted, leaving only its contents for showImage.
                                String startPath = downLoadpath.substring(0, downLoadpath.indexOf(alarmTime + ".zip"));
                                File zipFile = new File(downLoadpath);
                                ZipUtils.upZipFile(zipFile, startPath);
                                new File(downLoadpath).delete();
                            }
                            // Set before showImage so that a missing or empty folder after
                            // download is reported as failure.
                            loadFlag = true;
                            showImage();
                        }
                    } else {
                        mHandler.sendEmptyMessage(MESSAGE_WHAT_FAILED);
                    }
                } else {
                    // Drops any queued failure so the one carrying the parsed message is what gets
                    // delivered.
                    mHandler.removeMessages(MESSAGE_WHAT_FAILED);
                    InputStream es = connection.getErrorStream();
                    // The error body is decoded as UTF-8 and parsed as JSON; a non-JSON body
                    // throws and lands in the catch, which sends a failure without a message.
                    String fail = Inputstr2Str_byteArr(es, "utf-8");
                    JSONObject jObject = new JSONObject(fail);
                    int errCode = jObject.optInt("code");
                    String msg;
                    android.os.Message message = new android.os.Message();
                    // Codes 4403 and 4607 get their own messages; any other code, including a
                    // missing field that optInt reads as 0, gets a generic one.
                    if (errCode == 4403) {
                        msg = "未找到图片";
                    } else {
                        msg = errCode == 4607 ? "验证过期" : "网络错误";
                    }
                    message.what = MESSAGE_WHAT_FAILED;
                    message.obj = msg;
                    mHandler.sendMessage(message);
                }
            } catch (Exception e) {
                mHandler.sendEmptyMessage(MESSAGE_WHAT_FAILED);
            }
        }
    }

    /**
     * Reads the stream to the end in 1024-byte chunks, decoding each with the given charset (utf-8
     * when null or empty); an IOException yields an empty string.
     */
    public String Inputstr2Str_byteArr(InputStream in, String encode) {
        StringBuffer sb = new StringBuffer();
        byte[] buf = new byte[1024];
        int len;
        try {
            if (encode == null || encode.equals("")) {
                encode = "utf-8";
            }
            while ((len = in.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, encode));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return sb.toString();
    }

    /**
     * Both folders are relative to FileUtils.getRootFilePath() and end in "/", so the alarm time
     * can be appended directly.
     */
    public static final String ALARMFILEDOWNLOAD_FILEIMAGE_PATH = "com.equessdk.app/AlarmFile/fileImage/";
    public static final String RINGFILEDOWNLOAD_FILEIMAGE_PATH = "com.equessdk.app/RingFile/fileImage/";

}
