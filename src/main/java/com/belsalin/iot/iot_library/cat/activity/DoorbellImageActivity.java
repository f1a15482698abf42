/*
 * Shows one doorbell snapshot full screen with its call time. The URL, encryption flag,
 * verification code and time arrive as intent extras. When the flag is "1", the image comes from
 * BitmapCacheUtil or, failing that, is downloaded on a worker thread, decrypted through EZOpenSDK
 * with the verification code, shown on the main thread and cached; other images go straight to
 * Picasso. The time text shows 今天 plus the clock time for today's calls and the full date
 * otherwise.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.cat.utils.BitmapCacheUtil;
import com.belsalin.iot.iot_library.util.DateUtils;
import com.belsalin.iot.iot_library.util.L;
import com.squareup.picasso.Picasso;
import com.videogo.openapi.EZOpenSDK;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public class DoorbellImageActivity extends BaseActivity {
    ImageView screenshotIV;
    private String imgUrl;
    TextView timeTV;
    private String crypt;//是否加密 1是
    /**
     * Key passed to decryptData; a wrong value yields no bytes and the image stays empty.
     */
    private String verifyCode;
    /**
     * Epoch milliseconds as a decimal string, parsed in initView.
     */
    private String time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doorbell_image);
        imgUrl = getIntent().getStringExtra("imgUrl");
        crypt = getIntent().getStringExtra("crypt");
        verifyCode = getIntent().getStringExtra("verifyCode");
        time = getIntent().getStringExtra("time");
        initView();
    }

    private void initView() {
        //加载图片
        if ("1".equals(crypt)) {//解密图片
            // A cache hit by URL skips both the download and the decryption.
            Bitmap bitmap = BitmapCacheUtil.getBitmapCacheByUrl(imgUrl);
            if(bitmap!=null){
                L.i("加载缓存图片 url== "+imgUrl);
                screenshotIV.setImageBitmap(bitmap);
            }else {
                // Network I/O runs off the main thread; the view is touched only through the
                // runnable posted below.
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            L.i("解密图片");
                            URL url = new URL(imgUrl);
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.connect();
                            InputStream inputStream = conn.getInputStream();
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            byte[] temp = new byte[1024];
                            int len = -1;
                            // Copies the whole response in 1024-byte chunks until read returns -1.
                            while ((len = inputStream.read(temp)) != -1) {
                                byteArrayOutputStream.write(temp, 0, len);
                            }
                            byte[] scr = byteArrayOutputStream.toByteArray();
                            L.i("scr.length==" + scr.length);
                            inputStream.close();
                            byteArrayOutputStream.flush();
                            if (scr == null || scr.length <= 0) {
                                L.i("图片加载错误！");
                                return;
                            }
                            byte[] deconstr = EZOpenSDK.getInstance().decryptData(scr, verifyCode);
                            if (deconstr != null && deconstr.length > 0) {//图片解密成功
                                Bitmap bitmap = BitmapFactory.decodeByteArray(deconstr, 0, deconstr.length);
                                // An ImageView may only be changed on the UI thread, hence the
                                // post to the main looper.
                                new Handler(Looper.getMainLooper()).post(()->{
                                    screenshotIV.setImageBitmap(bitmap);
                                });
                                // Stored under the same URL key that getBitmapCacheByUrl looks up
                                // next time.
                                BitmapCacheUtil.putBitmapToFile(imgUrl,bitmap);
                            } else {
                                L.i("验证码错误");
                            }
                        } catch (Exception e) {
                            // Any failure, such as a network error, is only printed and leaves the
                            // view blank.
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        } else {
            L.i("直接加载图片(不解密)");
            Picasso.get().load(imgUrl).into(screenshotIV);
        }
        // Today's year, month and day are read before the same Calendar is moved to the call time
        // for comparison.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // parseLong throws if the extra is null or not numeric, so callers must always send it.
        calendar.setTimeInMillis(Long.parseLong(time));
        int iyear = calendar.get(Calendar.YEAR);
        int imonth = calendar.get(Calendar.MONTH);
        int iday = calendar.get(Calendar.DAY_OF_MONTH);
        String timeStr = DateUtils.formatDate("HH:mm:ss",calendar.getTimeInMillis());
        // All three fields must match; a call on the same day number of another month falls
        // through to the full yyyy-MM-dd HH:mm:ss form.
        if(year == iyear && month == imonth && day == iday){
            timeStr="今天 "+timeStr;
        }else {
            timeStr= DateUtils.formatDate("yyyy-MM-dd HH:mm:ss",calendar.getTimeInMillis());
        }
        timeTV.setText(timeStr);
    }

    @OnClick(R.id.backIV)
    public void onViewClicked() {
        onBackPressed();
    }
}
