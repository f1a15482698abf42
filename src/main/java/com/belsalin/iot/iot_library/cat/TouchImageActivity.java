/*
 * Shows enlarged pictures of an alarm record, a door-ring record or one local image in a swipeable
 * pager. For alarm and ring records, onCreate builds a local file path from the record time and
 * type, shows the loading dialog and starts a DownLoadImage thread. That thread writes the file
 * and unpacks a zip if needed, then calls showImage, which lists the record directory and posts
 * the names to mHandler; the handler builds full paths into imagePaths, sets the adapter and fills
 * the text views. A video alarm goes through mHandler to an external player instead, and a local
 * ImageInfo is shown directly without any download.
 */
package com.belsalin.iot.iot_library.cat;

import android.annotation.SuppressLint;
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

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.adapter.cat.TouchViewPagerAdapter;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.belsalin.iot.iot_library.cat.activity.BaseYxActivity;
import com.peldelia.bean.eques.AlarmListResponse;
import com.peldelia.bean.eques.DoorRingRecordListResponse;
import com.peldelia.bean.eques.ImageInfo;
import com.belsalin.iot.iot_library.cat.utils.FileUtils;
import com.belsalin.iot.iot_library.cat.utils.HttpsURLConnectionHelp;
import com.belsalin.iot.iot_library.cat.utils.StringHandler;
import com.belsalin.iot.iot_library.cat.utils.ZipUtils;
import com.belsalin.iot.iot_library.cat.view.LoadingDialog;
import com.eques.icvss.core.module.alarm.AlarmType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * @explain: 放大图片
 */

public class TouchImageActivity extends BaseYxActivity {

    //报警的图片存储相对路径
    public static final String ALARMFILEDOWNLOAD_FILEIMAGE_PATH = "com.equessdk.app/AlarmFile/fileImage/";
    //响铃的图片存储相对路径
    public static final String RINGFILEDOWNLOAD_FILEIMAGE_PATH = "com.equessdk.app/RingFile/fileImage/";


    /**
     * Message codes posted to mHandler by the download thread and by showImage; the handler
     * dismisses the loading dialog for every one of them before acting on the code.
     */
    public static final int MESSAGE_WHAT_SUCCESS = 1000;

    public static final int MESSAGE_WHAT_FAILED = 1001;

    public static final int MESSAGE_WHAT_VIDEO_PLAY = 1002;

    private LoadingDialog dialog;

    private TextView num_view, tv_date, tv_time, tv_location;

    private ViewPager viewPager;

    private TouchViewPagerAdapter adapter;

    //图片集合
    private ArrayList<String> imagePaths = new ArrayList<>();

    // 判断是否是视频或者zip文件
    private int alarmType;
    //文件存储路径
    private String alarmFilePath, alarmTime, rootFilePath;

    /**
     * Set by the download thread just before it calls showImage; only when it is true does a
     * missing or empty directory post MESSAGE_WHAT_FAILED, otherwise showImage returns without
     * posting anything.
     */
    private boolean loadFlag;

    AlarmListResponse.AlarmsBean bean;

    ImageInfo imageInfo;

    DoorRingRecordListResponse.RingsBean ringsBean;


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_touchimage);

        // Extras that were not passed come back null; the branches below test alarm, then local
        // image, then ring, so an alarm extra wins if more than one is present.
        bean = (AlarmListResponse.AlarmsBean) getIntent().getSerializableExtra("alarmsBean");
        imageInfo = (ImageInfo) getIntent().getSerializableExtra("imageInfo");
        ringsBean = (DoorRingRecordListResponse.RingsBean) getIntent().getSerializableExtra("ringsBean");
        // init has to run before the branches because they use dialog, viewPager and the text
        // views it looks up.
        init();
        //如果来自报警 先下载
        if (bean != null) {

            // The type arrives as a string; a non-numeric value throws NumberFormatException here.
            alarmType = Integer.parseInt(bean.getType());
            alarmTime = bean.getTime();
            rootFilePath = FileUtils.getRootFilePath();
            String alarmFilePathRoot = rootFilePath + ALARMFILEDOWNLOAD_FILEIMAGE_PATH;
            String suffix = ".jpg";
            // A zip alarm is saved as .zip and a video alarm as .mp4; any other type keeps .jpg.
            if (alarmType == AlarmType.PIR_ZIP.code) {
                suffix = ".zip";
            } else if (alarmType == AlarmType.PIR_VIDEO.code) {
                suffix = ".mp4";
            }
            // The path is a directory named by alarmTime holding a file also named by alarmTime,
            // for a time T ending in fileImage/T/T.jpg; showImage later lists that same directory.
            alarmFilePath = StringHandler.append(alarmFilePathRoot, alarmTime, File.separator, alarmTime, suffix);
            // Only the first file id of the alarm is requested.
            URL url = icvss.equesGetAlarmfileUrl(bean.getFid().get(0), bean.getBid());
            String downLoadUrl = url.toString();
            dialog.show();
            DownLoadImage image = new DownLoadImage(downLoadUrl, alarmFilePath);
            image.start();
        } else  if (imageInfo != null) {
            // A local image becomes a one-page pager built from its own list, with date and time
            // taken from the info; num_view and imagePaths are left unchanged here.
            ArrayList<String> pathPhotos = new ArrayList<String>();
            pathPhotos.add(imageInfo.getPath());
            adapter = new TouchViewPagerAdapter(getSupportFragmentManager(),pathPhotos);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            tv_date.setText("日期:" + CommonUtils.getFormatTime4yMd(imageInfo.getTime()));
            tv_time.setText("时间:" + CommonUtils.getFormatTime4Hms(imageInfo.getCreateTime()));
            tv_location.setText("位置:" + imageInfo.getPath());
        } else  if (ringsBean != null) {

            // Ring records are always handled as a single picture, so the download thread skips
            // both the zip and the video steps and goes straight to showImage.
            alarmType = AlarmType.PIR_IMAGE.code;
            alarmTime = ringsBean.getRingtime();
            rootFilePath = FileUtils.getRootFilePath();
            String alarmFilePathRoot = rootFilePath + RINGFILEDOWNLOAD_FILEIMAGE_PATH;
            String suffix = ".jpg";
            alarmFilePath = StringHandler.append(alarmFilePathRoot, alarmTime, File.separator, alarmTime, suffix);
            URL url = icvss.equesGetRingPictureUrl(ringsBean.getFid(), ringsBean.getBid());
            String downLoadUrl = url.toString();
            dialog.show();
            DownLoadImage image = new DownLoadImage(downLoadUrl, alarmFilePath);
            image.start();
        }
    }


    private void init() {
        // Outside touches cannot close the dialog, so it stays up until mHandler handles a
        // message.
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "登录中....");
        dialog.setCanceledOnTouchOutside(false);
        num_view = findViewById(R.id.num);
        tv_date = findViewById(R.id.touch_date);
        tv_time = findViewById(R.id.touch_time);
        tv_location = findViewById(R.id.touch_location);
        viewPager = (ViewPager) findViewById(R.id.touch_image_viewpage);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so the second of three pages shows "2/3".
                num_view.setText(position + 1 + "/" + imagePaths.size());
                if (bean!=null){
                    // Date and time come from the record, not the picture, so they are the same on
                    // every page; the record time must be a numeric string or parseLong throws.
                    tv_date.setText(getString(R.string.date) + ":" + CommonUtils.getFormatTime4yMd(Long.parseLong(bean.getTime())));
                    tv_time.setText(getString(R.string.time) + ":" + CommonUtils.getFormatTime4Hms(Long.parseLong(bean.getTime())));
                } else if (ringsBean != null) {
                    tv_date.setText(getString(R.string.date) + ":" + CommonUtils.getFormatTime4yMd(Long.parseLong(ringsBean.getRingtime())));
                    tv_time.setText(getString(R.string.time) + ":" + CommonUtils.getFormatTime4Hms(Long.parseLong(ringsBean.getRingtime())));
                }

                // imagePaths holds only entries that mHandler has added after a download.
                tv_location.setText(getString(R.string.location) + ":" + imagePaths.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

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
     * Runs on the download thread. It lists the record directory, sorts the names ascending and
     * walks them backwards, so the pager shows them in descending name order: a.jpg, c.jpg, b.jpg
     * becomes c.jpg, b.jpg, a.jpg.
     */
    private void showImage() {
        String dirPath = "";
        if (bean != null) {
            dirPath = rootFilePath + ALARMFILEDOWNLOAD_FILEIMAGE_PATH + alarmTime;
        }else if (ringsBean != null) {
            dirPath = rootFilePath + RINGFILEDOWNLOAD_FILEIMAGE_PATH + alarmTime;
        }
        if (!FileUtils.fileIsExist(dirPath)) {
            if (loadFlag) {
                mHandler.sendEmptyMessage(MESSAGE_WHAT_FAILED);
            }
            return;
        }
        String[] imgNames = FileUtils.getPathImageNames(dirPath);
        if (imgNames.length <= 0) {
            if (loadFlag) {
                mHandler.sendEmptyMessage(MESSAGE_WHAT_FAILED);
            }
            return;
        }
        Arrays.sort(imgNames);
        ArrayList<String> imgPaths = new ArrayList<>();
        for (int i = imgNames.length - 1; i > -1; i--) {
            imgPaths.add(imgNames[i]);
        }
        // The message carries bare file names; mHandler prefixes the directory before using them.
        Message message = new Message();
        message.what = MESSAGE_WHAT_SUCCESS;
        message.obj = imgPaths;
        mHandler.sendMessage(message);
    }

    /**
     * Created in a field initializer, so the handler is bound to the looper of the thread that
     * constructs the activity; the download thread's messages therefore run there, where the views
     * may be touched.
     */
    Handler mHandler = new Handler() {

        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            dialog.dismiss();
            switch (msg.what) {
                case MESSAGE_WHAT_SUCCESS:
                    // The names are appended to imagePaths, not swapped in, and each becomes root,
                    // relative folder, alarmTime and the name joined into one path.
                    ArrayList<String> imgs = (ArrayList<String>) msg.obj;
                    for (int i = 0; i < imgs.size(); i++) {
                        if (bean!=null){
                            String path = rootFilePath + ALARMFILEDOWNLOAD_FILEIMAGE_PATH + alarmTime + File.separator + imgs.get(i);
                            imagePaths.add(path);
                        } else  if (ringsBean != null) {
                            String path = rootFilePath + RINGFILEDOWNLOAD_FILEIMAGE_PATH + alarmTime + File.separator + imgs.get(i);
                            imagePaths.add(path);
                        }

                    }
                    adapter = new TouchViewPagerAdapter(getSupportFragmentManager(), imagePaths);
                    viewPager.setAdapter(adapter);
                    //默认显示第一张图片
                    viewPager.setCurrentItem(0);
                    //给出提示
                    num_view.setText("1" + "/" + imagePaths.size());

                    if (bean!=null){
                        tv_date.setText(getString(R.string.date) + ":" + CommonUtils.getFormatTime4yMd(Long.parseLong(bean.getTime())));
                        tv_time.setText(getString(R.string.time) + ":" + CommonUtils.getFormatTime4Hms(Long.parseLong(bean.getTime())));
                        // The time text is filled and then hidden, so after loading only the date
                        // line stays visible.
                        tv_time.setVisibility(View.GONE);
                    } else  if (ringsBean != null) {
                        tv_date.setText(getString(R.string.date) + ":" + CommonUtils.getFormatTime4yMd(Long.parseLong(ringsBean.getRingtime())));
                        tv_time.setText(getString(R.string.time) + ":" + CommonUtils.getFormatTime4Hms(Long.parseLong(ringsBean.getRingtime())));
                        tv_time.setVisibility(View.GONE);
                    }


                    // imagePaths has at least one entry here, because showImage posts success only
                    // when the directory listed one or more names.
                    tv_location.setText(getString(R.string.location) + ":" + imagePaths.get(0));
                    break;
                case MESSAGE_WHAT_FAILED:
                    // For this case the handler only dismisses the dialog; the error text is read
                    // but not shown.
                    String error = (String) msg.obj;
                    break;
                case MESSAGE_WHAT_VIDEO_PLAY:
                    String path = (String) msg.obj;
                    // The local file is handed to an external viewer as the data Uri: from
                    // Android 7 on a content Uri of the app's FileProvider, before it a file Uri.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri data;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The authority getPackageName() + ".fileprovider" has to match a
                        // FileProvider declared for this app, and the read-permission flag lets
                        // the viewer open the content Uri.
                        data = FileProvider.getUriForFile(TouchImageActivity.this, getPackageName() + ".fileprovider", new File(path));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        data = Uri.fromFile(new File(path));
                    }
                    intent.setDataAndType(data, "video/*");
                    // If no app can play video, the exception is caught and logged and nothing
                    // else happens.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One-shot thread that downloads a single file to downLoadpath and, by alarmType, either hands
     * a video to mHandler or goes on to showImage.
     */
    class DownLoadImage extends Thread {
        private String downLoadUrl;
        private String downLoadpath;

        public DownLoadImage(String downLoadUrl, String path) {
            this.downLoadUrl = downLoadUrl;
            this.downLoadpath = path;
        }

        @Override
        public void run() {
            try {
                HttpsURLConnection conn = HttpsURLConnectionHelp.getHttpsConnection(downLoadUrl);
                conn.setInstanceFollowRedirects(true);
                int code = conn.getResponseCode();
                // Only status 200 counts as success; any other status has its error body parsed as
                // JSON below.
                if (code == 200) {
                    InputStream inputStream = conn.getInputStream();
                    boolean flag = FileUtils.writeFile(downLoadpath, inputStream);
                    if (flag) {
                        // A video is played straight from the downloaded file, so showImage is not
                        // called for it.
                        if (alarmType == AlarmType.PIR_VIDEO.code) {
                            Message message = new Message();
                            message.what = MESSAGE_WHAT_VIDEO_PLAY;
                            message.obj = downLoadpath;
                            mHandler.sendMessage(message);
                        } else {
                            // 对zip进行解压
                            if (alarmType == AlarmType.PIR_ZIP.code) {
                                // The unpack target is the file's own directory: for ".../T/T.zip"
                                // the text before the first "T.zip" is ".../T/". The images land
                                // where showImage looks, and the archive is then deleted so only
                                // they remain.
                                String upPath = downLoadpath.substring(0, downLoadpath.indexOf(alarmTime + ".zip"));
                                File zipFilePath = new File(downLoadpath);
                                ZipUtils.upZipFile(zipFilePath, upPath);
                                zipFilePath.delete();
                            }
                            // loadFlag goes true before showImage so that an empty or missing
                            // directory is reported as a failure.
                            loadFlag = true;
                            showImage();
                        }
                    } else {
                        mHandler.sendEmptyMessage(MESSAGE_WHAT_FAILED);
                    }
                } else {
                    // Drops any failure message still queued before this one is posted.
                    mHandler.removeMessages(MESSAGE_WHAT_FAILED);
                    InputStream errorStream = conn.getErrorStream();
                    String error = Inputstr2Str_byteArr(errorStream, "utf-8");

                    // The error body must be JSON with a "code" field; 4403 is mapped to "image
                    // not found", 4607 to "verification expired", and any other code to "network
                    // error". A body that is not JSON throws and ends in the catch below.
                    JSONObject json = new JSONObject(error);
                    int errorcode = json.optInt("code");
                    Message message = new Message();
                    message.what = MESSAGE_WHAT_FAILED;
                    String str = "网络错误";
                    if (errorcode == 4403) {
                        str = "未找到图片";
                    } else if (errorcode == 4607) {
                        str = "验证过期";
                    }
                    message.obj = str;
                    mHandler.sendMessage(message);
                }
            } catch (Exception ex) {
                mHandler.sendEmptyMessage(MESSAGE_WHAT_FAILED);
            }

        }
    }

    /**
     * Reads the stream in 1024-byte chunks and decodes each chunk with the given charset, falling
     * back to utf-8 when it is null or empty; an IOException returns an empty string instead of
     * throwing.
     */
    public String Inputstr2Str_byteArr(InputStream in, String encode) {
        StringBuffer str = new StringBuffer();
        byte[] b = new byte[1024];
        int n = -1;
        try {
            if (encode == null || encode.equals("")) {
                encode = "utf-8";
            }
            while ((n = in.read(b)) != -1) {
                str.append(new String(b, 0, n, encode));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return str.toString();
    }
}
