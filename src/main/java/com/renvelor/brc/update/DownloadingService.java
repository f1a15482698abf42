/*
 * Downloads one file from a URL given in a start intent into the update cache directory, shows
 * progress in an ongoing notification and in local broadcasts, and passes the finished file to
 * UpdateUtils.installApk. onStartCommand reads the "action" extra: 0 starts a download unless one
 * is already running, and 2 cancels it. The download callback never touches the notification
 * itself; it posts State_* messages to handler, which does all notification and broadcast work, in
 * the order WAIT, then DOWNLOAD repeatedly, then FINISH or CANCEL. The isDownload and isCancel
 * flags are shared by the start path, the cancel path and the callback. Every notify and cancel
 * uses notification id 10.
 */
package com.renvelor.brc.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.GetRequest;

import java.io.File;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadingService extends Service {
    /**
     * Fetched lazily, so most methods check it for null before use.
     */
    private NotificationManager notificationManager = null;
    /**
     * Created in createNotification and reused by notifyNotification and failNotification, so
     * those rely on State_WAIT having been handled first.
     */
    NotificationCompat.Builder builder;
    private static final String CHANNEL_ID = "update";

    /**
     * Message codes for handler: WAIT comes from onBefore, DOWNLOAD from each progress event,
     * FINISH from a 200 response at 100%, and CANCEL from a request that ended below 100% without
     * a user cancel.
     */
    public final static int State_DOWNLOAD = 1, State_FINISH = 2, State_CANCEL = 3, State_WAIT = 4;
    private Context mContext;
    private File destFileDir;
    /**
     * Stops a second download from starting; set after a request is queued and cleared on cancel,
     * on failure and in onDestroy.
     */
    private boolean isDownload;
    private String url;
    private String destFileName;
    /**
     * Set by the cancel action so that onAfter can tell a user cancel from a failure;
     * createNotification resets it.
     */
    private boolean isCancel;

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Computed once and used both as the download target and to rebuild the file path when the
        // download finishes.
        destFileDir = UpdateUtils.getCacheDir(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Action 0 is also the default when the extra is missing, so an intent carrying only
            // "url" starts a download.
            if (intent.getIntExtra("action", 0) == 0) {
                 // The field is read later by the retry intent in failNotification and by
                 // State_FINISH to rebuild the file path.
                 url=intent.getStringExtra("url");
                    if(!TextUtils.isEmpty(url)&&!isDownload){
                            startDownload(url);
              // Start intents that arrive after this are ignored until the flag is cleared.
              isDownload=true;
              }
          }else if(intent.getIntExtra("action", 0)==2){
                  // Set before cancelling so that onAfter, run for the aborted request, only
                  // removes the notification and does not show a failure.
                  isCancel=true;
                   cancleNotification();
                   isDownload=false;
           }
     }
      // If the process is killed, the system restarts the service and delivers the last intent
      // again, so the download restarts with the same url.
      return START_REDELIVER_INTENT;
}

public void startDownload(String url){
       // Aborts any request tagged with this service first, so at most one download is in flight.
       OkHttpUtils.getInstance().cancelTag(this);
       // Takes the text after the last slash, e.g. ".../files/app-v2.apk" gives "app-v2.apk"; with
       // no slash, lastIndexOf is -1 and the whole url is used.
       destFileName=url.substring(url.lastIndexOf("/")+1,url.length());
       // The tag lets cancelTag(this) find this request later.
       GetRequest request = (GetRequest) OkHttpUtils.get(url).tag(this);
       request.execute(new DownloadCallback(destFileDir.getAbsolutePath(),destFileName));
}
/**
 * Keeps currentProgress, the last whole percent reported, which onResponse and onAfter use to
 * decide whether the download completed.
 */
private class DownloadCallback extends FileCallback{
       private int currentProgress;
       public DownloadCallback(String destFileDir, String destFileName) {
             super(destFileDir, destFileName);
       }
       @Override
      public void onBefore(BaseRequest request) {
               super.onBefore(request);
              // Starts at 0 before any progress arrives; State_WAIT creates the notification.
              currentProgress=0;
          handler.sendEmptyMessage(State_WAIT);
       }
       @Override
      public void onResponse(boolean isFromCache, File file, Request request, Response response) {
              // FINISH is sent only for HTTP 200 with the last progress at exactly 100; every
              // other ending is handled in onAfter.
              if(response.code()==200){
                     if(currentProgress==100){
                             //下载完成
                          handler.sendEmptyMessage(State_FINISH);
               }
          }
       }
       @Override
       public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
               // The 0..1 fraction is truncated, e.g. 0.999 becomes 99, so only a full 1.0 yields
               // 100.
               currentProgress=(int) (progress * 100);
               Bundle bundle = new Bundle();
              bundle.putInt("progress", currentProgress);
               bundle.putLong("currentSize", currentSize);
              bundle.putLong("totalSize", totalSize);
              // The Bundle carries the values because only the what field of the message is used.
              Message msg=handler.obtainMessage();
               msg.what=State_DOWNLOAD;
              msg.setData(bundle);
              handler.sendMessage(msg);
       }
      @Override
       public void onError(boolean isFromCache, Call call, Response response, Exception e) {
              // Only delegates; a failed request still reaches onAfter with progress below 100,
              // which reports it.
              super.onError(isFromCache, call, response, e);
       }
      @Override
      public void onAfter(boolean isFromCache, File file, Call call, Response response, Exception e) {
              super.onAfter(isFromCache, file, call, response, e);
              // Runs for every ending, but a completed download skips this block; a user cancel
              // stops the service, and anything else shows the retry notification.
              if(currentProgress!=100){
                      if(isCancel){
                             //将通知取消掉
                           cancleNotification();
                   }else {
                           handler.sendEmptyMessage(State_CANCEL);
                   }
               }
        }
}

/**
     * 创建通知栏
     */
    public void createNotification() {
          // A new download clears any earlier cancel.
          isCancel=false;
        if(notificationManager == null) notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
          // Channels are required from Android 8.0; low importance posts without sound, and
          // creating the same channel id again does not duplicate it.
          if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                NotificationChannel channel= new NotificationChannel(CHANNEL_ID,"\u5e94\u7528\u5347\u7ea7",NotificationManager.IMPORTANCE_LOW);
                if(notificationManager!=null)notificationManager.createNotificationChannel(channel);
           }
          // Removes any earlier notice, such as a failure notice, before posting a fresh one.
          notificationManager.cancel(10);
          // Type 2 tells listeners that a download has started.
          sendBroadcastType(2,0,0,0);

        Intent intent=new Intent(this,DownloadingService.class);
        intent.putExtra("action",2);
        // Fires action 2 when the notification is swiped away; request code 2 keeps it apart from
        // the retry intent, which uses 0.
        PendingIntent pendingIntent = PendingIntent.getService(this,2,intent,PendingIntent.FLAG_CANCEL_CURRENT);

          // Ongoing and not auto-cancelled, with a determinate bar at 0 of 100; onlyAlertOnce
          // keeps later progress updates from alerting again.
          builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                 .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                 .setSmallIcon(R.mipmap.notificition_small_icon)
                .setContentTitle(mContext.getResources().getString(R.string.app_name))
                .setContentText("0%")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                 .setOngoing(true)
                .setProgress(100, 0, false)
                .setDeleteIntent(pendingIntent)
                .setTicker("\u5b89\u88c5\u5305\u6b63\u5728\u4e0b\u8f7d...")
                  .setOnlyAlertOnce(true);

          Notification notification = builder.build();
            notificationManager.notify(10, notification);
      }
      /**
       * 下载失败
       */
     private void failNotification(){
        // The retry re-enters the start path of onStartCommand with the same url, and clearing
        // isDownload at the end lets it be accepted.
        Intent intent=new Intent(this,DownloadingService.class);
        intent.putExtra("action",0);
        intent.putExtra("url",url);
          PendingIntent pendingIntent = PendingIntent.getService(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
          // Reuses the download builder, so the bar keeps its last value while tapping the
          // notification restarts the download.
          builder.setContentIntent(pendingIntent);
          builder.setContentTitle("\u4e0b\u8f7d\u5931\u8d25\uff01\u70b9\u51fb\u91cd\u65b0\u4e0b\u8f7d");
          if(notificationManager == null) notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
          notificationManager.notify(10, builder.build());
          // Type 1 is the same signal that a cancel sends.
          sendBroadcastType(1,0,0,0);
        isDownload=false;
      }
      /**
       * 取消下载
       */
      private void cancleNotification(){
            // Aborts the request, removes the notification and informs listeners before stopSelf,
            // which leads to onDestroy.
            OkHttpUtils.getInstance().cancelTag(this);
           if(notificationManager == null) notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(10);
            sendBroadcastType(1,0,0,0);
            stopSelf();
      }
      /**
       * 更新通知栏
       *
       * @param progress 进度
       */
      private void notifyNotification(int progress) {
            // The same builder is updated, and notifying with id 10 replaces the shown
            // notification.
            builder.setContentText(progress + "%");
           builder.setProgress(100, progress, false);
           notificationManager.notify(10, builder.build());

     }
      /**
       * Type 0 is progress, 1 is stopped or failed, and 2 is started; non-progress types pass
       * zeros, and LocalBroadcastManager reaches only receivers in this process.
       */
      private void sendBroadcastType(int type,int progress,long currentSize,long totalSize){
            Intent intent=new Intent("com.shenghuojia.update.downloadBroadcast");
            intent.putExtra("type",type);
          intent.putExtra("progress",progress);
          intent.putExtra("currentSize",currentSize);
           intent.putExtra("totalSize",totalSize);
          LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
     }


/**
 * The no-argument Handler binds to the Looper of the thread that constructs the service.
 */
public Handler handler = new Handler() {
       @Override
       public void handleMessage(Message msg) {
               super.handleMessage(msg);
              switch (msg.what){
                      case State_DOWNLOAD:
                             //下载中
                              Bundle bundle = msg.getData();
                           int progress = bundle.getInt("progress");
                           long currentSize=bundle.getLong("currentSize");
                          long totalSize=bundle.getLong("totalSize");
                          //更新notificition
                              notifyNotification(progress);
                           sendBroadcastType(0,progress,currentSize,totalSize);
                              break;
                       case State_FINISH:
                             //下载完成
                              File file = new File(destFileDir, url.substring(url.lastIndexOf("/")+1, url.length()));
                          UpdateUtils.installApk(mContext, file);
                           // A last progress broadcast at 100, with both sizes set to 0.
                           sendBroadcastType(0,100,0,0);
                              if(notificationManager == null) notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                              notificationManager.cancel(10);
                           // stopSelf leads to onDestroy, which resets the preferences and flags.
                           stopSelf();
                              break;
                       case State_CANCEL:
                             //取消下载
                              failNotification();
                              break;
                       case State_WAIT:
                             //等待下载
                              createNotification();
                              break;
               }
        }
};
    /**
     * 清除相关状态
     */
@Override
public void onDestroy() {
     super.onDestroy();
      // Clears two keys in a preferences file named after this class; commit writes them
      // synchronously.
      getSharedPreferences(DownloadingService.class.getName(), Context.MODE_PRIVATE).edit().putBoolean("isDownloadForce", false).putString("donwloadurl","").commit();
     // Aborts any unfinished request so its callbacks stop posting after teardown.
     OkHttpUtils.getInstance().cancelTag(this);
      if(notificationManager == null) notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      notificationManager.cancel(10);
    isDownload=false;
}
      /**
       * True when the notification text colour is far from black, e.g. white text (255,255,255) is
       * about 441.7 away, which is above 180.
       */
      public boolean isDarkNotificationTheme(Context context) {
              return !isSimilarColor(Color.BLACK, getNotificationColor(context));
    }

      /**
       * Get the notification text color of the device
      *
       * @param context Context
       * @return The notification text color.
       */
       public int getNotificationColor(Context context) {
               // Builds a default notification and inflates its content layout to read the
               // device's notification text colour.
               Notification notification = new NotificationCompat.Builder(context).build();
             int layoutId = notification.contentView.getLayoutId();
              ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);

               // The title view's colour is preferred when the layout has one.
               if (viewGroup.findViewById(android.R.id.title) != null) {
                       return ((TextView) viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
           }
             return findColor(viewGroup);
    }

       /**
        * Breadth-first walk that keeps the last non-white TextView colour found, or TRANSPARENT if
        * there is none.
        */
       private  int findColor( ViewGroup viewGroup) {
              int color = Color.TRANSPARENT;
             LinkedList<ViewGroup> viewTree = new LinkedList<ViewGroup>();
             viewTree.add(viewGroup);
              while (viewTree.size() > 0) {
                      ViewGroup child = viewTree.getFirst();
                      for (int i = 0; i < child.getChildCount(); i++) {
                              if (child.getChildAt(i) instanceof ViewGroup) {
                                      viewTree.add((ViewGroup) child.getChildAt(i));
                            } else if(child.getChildAt(i) instanceof TextView&&((TextView) child.getChildAt(i)).getCurrentTextColor()!=Color.WHITE)
                                    color=((TextView)child.getChildAt(i)).getCurrentTextColor();
                     }
                     // Removes the first occurrence, which is the head just processed.
                     viewTree.remove(child);
              }
             return color;
      }

       /**
       * Check if the current set of colors is similar or not
       *
       * @param baseColor base color
       * @param color     the color to compare.
        * @return true if two colors are similar or false.
      */
       private  boolean isSimilarColor(int baseColor, int color) {
              // Forces full alpha so that only the RGB channels are compared.
              int simpleBaseColor = baseColor | 0xff000000;
              int simpleColor = color | 0xff000000;
              int baseRed = Color.red(simpleBaseColor);
             int baseGreen = Color.green(simpleBaseColor);
             int baseBlue = Color.blue(simpleBaseColor);
             int red = Color.red(simpleColor);
              int green = Color.green(simpleColor);
             int blue = Color.blue(simpleColor);
             // Euclidean RGB distance with a threshold of 180 out of a maximum of about 441.7;
             // black against (128,128,128) gives sqrt(3·128²) ≈ 221.7, so they are not similar.
             double distance = Math.sqrt((baseRed - red) * (baseRed - red) +
                       (baseGreen - green) * (baseGreen - green) +
                       (baseBlue - blue) * (baseBlue - blue));
             if (distance < 180d) {
                     return true;
              }
              return false;
      }
}
