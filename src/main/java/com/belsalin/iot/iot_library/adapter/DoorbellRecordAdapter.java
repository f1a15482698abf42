/*
 * Binds doorbell call records to list rows. Each row shows the call's clock time and an answered
 * or missed badge. A date header appears only when the record's calendar day differs from the
 * previous row's. A screenshot is loaded in one of two ways: an encrypted one is looked up in
 * BitmapCacheUtil, and on a miss a pooled background task downloads it, decrypts it with EZOpenSDK
 * using the verify code given at construction, posts the bitmap to the main thread and stores it
 * through BitmapCacheUtil; an unencrypted one goes straight to Picasso. The thread pool is built
 * once per adapter and shared by every row.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.cat.bean.DoorbellRecord;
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
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 可视门铃通话记录适配器
 */
public class DoorbellRecordAdapter extends QuickAdapter<DoorbellRecord> {
    /**
     * Key passed to EZOpenSDK.decryptData for every encrypted screenshot; it is set once in the
     * constructor.
     */
    private String verifyCode;
    private ThreadPoolExecutor threadPoolExecutor;
    private final int MAX = 50;

    public DoorbellRecordAdapter(Context context, int layoutId, List<DoorbellRecord> data, String verifyCode) {
        super(context, layoutId, data);
        this.verifyCode = verifyCode;
        // The pool has 10 core threads and at most MAX (50) threads, lets extra threads end after
        // 500 ms idle, and queues up to 20 tasks. When all 50 threads are busy and the queue is
        // full, the rejection handler runs the task on a new unpooled thread rather than dropping
        // it, then logs.
        threadPoolExecutor = new ThreadPoolExecutor(10, MAX, 500, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<>(20), (r, executor) -> {
            if (r != null) {
                new Thread(r).start();
            }
            L.i("超过最大数");
        });
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        DoorbellRecord doorbellRecord = data.get(position);
        TextView firstTV = (TextView) holder.getView(R.id.firstTV);  //今天  30
        TextView secondTV = (TextView) holder.getView(R.id.secondTV);  //空   5月   周一
        LinearLayout timeLL = (LinearLayout) holder.getView(R.id.timeLL);
        TextView statusTV = (TextView) holder.getView(R.id.statusTV);    //通话类型
        TextView timeTV = (TextView) holder.getView(R.id.timeTV);
        ImageView screenshotIV = (ImageView) holder.getView(R.id.screenshotIV);  //截图
        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        int recentYear = calendar.get(Calendar.YEAR);
        int recentMonth = calendar.get(Calendar.MONTH);
        int recentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // getCallTime is parsed as epoch milliseconds, so a non-numeric value throws
        // NumberFormatException out of getItemView. From here on calendar holds the call time, no
        // longer the current time.
        calendar.setTimeInMillis(Long.parseLong(doorbellRecord.getCallTime()));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        timeTV.setText(DateUtils.formatDate("HH:mm:ss", calendar.getTimeInMillis()));

        int status = doorbellRecord.getStatus();
        // Only status 1 counts as answered; 0, negative or unknown codes all render as missed.
        boolean isReceive = status == 1;

        String statusStr = isReceive ? "已接" : "未接";
        statusTV.setText(statusStr);
        int statusColor = isReceive ? Color.WHITE : context.getResources().getColor(R.color.color_2BB2C1);
        statusTV.setTextColor(statusColor);
        int misscall_bg = isReceive ? R.drawable.receivedcall_bg : R.drawable.misscall_bg;
        statusTV.setBackgroundResource(misscall_bg);

        // The day header relies on data being sorted by call time, so that records from the same
        // day sit next to each other. For example, calls at 09:00 and 18:00 on one date show a
        // single header, above the first of them.
        if (position > 0) {
            //获取该Item的上一个Item
            DoorbellRecord lastRecord = getData().get(position - 1);
            //获取上一个Item的日期
            Calendar lastCalendar = Calendar.getInstance();
            lastCalendar.setTimeInMillis(Long.parseLong(lastRecord.getCallTime()));
            //判断两个item的时间是否是同一天
            if (lastCalendar.get(Calendar.YEAR) == year && lastCalendar.get(Calendar.MONTH) == month && lastCalendar.get(Calendar.DAY_OF_MONTH) == day) {
                //是同一天就隐藏掉
                timeLL.setVisibility(View.GONE);
            } else {
                //不是同一天就显示出来
                timeLL.setVisibility(View.VISIBLE);
            }
        } else {
            //如果位置是0 的话是最上面的一个，就显示出来，消息都是按照时间排序的。
            timeLL.setVisibility(View.VISIBLE);
        }
        // Compared against the current date captured before calendar was moved to the call time,
        // so only a call from today shows 今天 with an empty second line.
        if (recentYear == year && recentMonth == month && recentDay == day) {
            firstTV.setText("今天");
            secondTV.setText("");
        } else {
            // Day numbers under 10 are zero-padded, for example 5 becomes "05". The month gets +1
            // because Calendar.MONTH is zero-based, so MONTH 4 shows 5月.
            int today = calendar.get(Calendar.DAY_OF_MONTH);
            firstTV.setText(today < 10 ? "0" + today : ("" + today));
            secondTV.setText((calendar.get(Calendar.MONTH) + 1) + "月  " + getDayOfWeek(calendar));
        }
        final String imageUrl = doorbellRecord.getUrl();
        // The URL tag lets the background callback check whether this ImageView still belongs to
        // the same record before it sets the decoded bitmap.
        screenshotIV.setTag(imageUrl);
        L.i("imageUrl==" + imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            // A crypt flag of "1" marks an encrypted image; any other value, including null, loads
            // the URL directly.
            if ("1".equals(doorbellRecord.getCrypt())) {
                //解密图片
                Bitmap bmp = BitmapCacheUtil.getBitmapCacheByUrl(imageUrl);
                if (bmp != null) {
                    L.i("加载缓存图片 url== " + imageUrl);
                    screenshotIV.setImageBitmap(bmp);
                } else {
                    // Runs on a pool thread. It reads the whole response body into memory in
                    // 1024-byte chunks, then decrypts and decodes it.
                    Runnable runnable = () -> {
                        try {
                            L.i("解密图片");
                            URL url = new URL(imageUrl);

                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.connect();

                            InputStream inputStream = conn.getInputStream();
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, len);
                            }

                            byte[] scr = outputStream.toByteArray();
                            L.i("scr.length==" + scr.length);

                            inputStream.close();
                            //这里就是字节数据，用 byte[] scr就可以获取
                            outputStream.flush();

                            // An empty response body is logged and nothing is displayed.
                            if (scr != null && scr.length > 0) {
                                // A null or empty result from decryptData is logged as a wrong
                                // verify code.
                                byte[] bytes = EZOpenSDK.getInstance().decryptData(scr, verifyCode);
                                if (bytes != null && bytes.length > 0) {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    // The bitmap must be set on the main looper because views may
                                    // only be touched on the UI thread. The cache write below
                                    // stays on the worker thread and runs after the post is
                                    // queued.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(() -> {
                                        // The view may have been reused for another record while
                                        // the download ran. The tag comparison drops the bitmap if
                                        // this ImageView now shows a different URL.
                                        if (screenshotIV != null && imageUrl.equals(screenshotIV.getTag())) {
                                            screenshotIV.setImageBitmap(bitmap);
                                        }
                                    });
                                    //保存图片到本地
                                    BitmapCacheUtil.putBitmapToFile(imageUrl, bitmap);
                                } else {
                                    L.i("验证码错误");
                                }
                            } else {
                                L.i("图片加载错误！");
                            }
                        } catch (Exception e) {
                            // Any network, I/O or decode exception is only printed, and the
                            // ImageView keeps whatever image it already had.
                            e.printStackTrace();
                        }
                    };
                    threadPoolExecutor.execute(runnable);
                }
            } else {
                // Picasso does its own background loading and caching for unencrypted URLs.
                L.i("直接加载图片(不解密)");
                //直接加载图片
                Picasso.get()
                        .load(imageUrl)
                        .into(screenshotIV);
            }

        }
        return convertView;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a Chinese weekday label.
     * A null calendar or an out-of-range value gives an empty string.
     */
    private String getDayOfWeek(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String result = "";
        switch (dayOfWeek) {
            case 1:
                result = "周日";
                break;
            case 2:
                result = "周一";
                break;
            case 3:
                result = "周二";
                break;
            case 4:
                result = "周三";
                break;
            case 5:
                result = "周四";
                break;
            case 6:
                result = "周五";
                break;
            case 7:
                result = "周六";
                break;
            default:
                break;
        }

        return result;
    }
}
