/*
 * Downloads an update APK in the background and shows its progress in a custom notification. It
 * checks the file's MD5 against an expected value and launches the package installer when they
 * match. onStartCommand reads the notification id, the expected MD5 and the URL from the start
 * intent, creates the notification, and starts a resumable xUtils GET to a fixed file path.
 * Progress callbacks update the notification directly, while final results are posted to the
 * handler, which rewrites the notification to its end state and stops the service.
 */
package com.peldelia.application;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.renvelor.brc.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateApkDownService extends Service {
	
	/**
	 * Message codes that the download callback sends to the handler.
	 */
	static final private int DOWNLOAD_FAIL = 0;
	static final private int DOWNLOAD_COMPLETE = 1;
	static final private int DOWNLOAD_COMPLETE_FAIL = 2;
	/**
	 * Used as the notification id, so every notify call replaces the same notification; it is 0
	 * when the extra is absent.
	 */
	private int titleId = 0;
	long totalSize = 0;
	private File updateDir = null;
	private File updateFile = null;
	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;
	private Intent serviceIntent = null;
	RemoteViews contentView;
	/**
	 * Public and static so it can be read outside the service. It is set when the notification is
	 * created or the download starts, and cleared in every handler branch and in onDestroy.
	 */
	public static boolean isHasNotification = false;
	private int preProgress;
	private String downLoadApkUrl;
	private Notification.Builder builder;
	private String md5;
	private String updateFilePath;

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			serviceIntent = intent;
			titleId = intent.getIntExtra("titleId", 0);
			md5 = intent.getStringExtra("md5");
			downLoadApkUrl = intent.getStringExtra("apkUrl");
			String dir = Environment.getExternalStorageDirectory().getPath() + "/baiwei" ;
			RequestParams params = new RequestParams(downLoadApkUrl);
			// 设置断点续传
			params.setAutoResume(true);
			// With auto-resume on and auto-rename off, the download always targets the same path,
			// so a partial file from an earlier run can be continued.
			params.setAutoRename(false);
			updateFilePath = dir + "/" + "PeldeLia_android.apk" ;
			params.setSaveFilePath(updateFilePath);
			params.setCancelFast(true);
			// The notification must exist before the request starts, because onLoading and the
			// handler write into contentView and updateNotification.
			createNotification();
			x.http().get(params, new ProgressCallback<File>(){

				@Override
				public void onCancelled(CancelledException arg0) {
					Message message = handler.obtainMessage();
					message.what = DOWNLOAD_FAIL;
					handler.sendMessage(message);
				}

				@Override
				public void onError(Throwable arg0, boolean arg1) {
					Message message = handler.obtainMessage();
					message.what = DOWNLOAD_FAIL;
					handler.sendMessage(message);
				}

				@Override
				public void onFinished() {
					
				}

				@Override
				public void onLoading(long max, long curr, boolean isInit) {
					// The percentage uses integer arithmetic: 512 of 2048 gives 51200/2048 = 25.
					// The notification is re-posted only when the flag is true and the value has
					// grown by at least one since the last post, which caps the updates at about a
					// hundred.
					int mProgress = (int) (curr * 100 / max);
					if(isInit && (mProgress - preProgress >= 1)){
						contentView.setTextViewText(R.id.notification_download_app_item_percentTv, mProgress + "%(" + bytes2kb(curr) + "/" + bytes2kb(max) + ")");
						contentView.setProgressBar(
								R.id.notification_download_app_item_progressBar, 100, mProgress,
								false);
						updateNotificationManager.notify(titleId, updateNotification);
						preProgress  = mProgress;
					}
				}

				@Override
				public void onStarted() {
					isHasNotification = true;
				}

				@Override
				public void onSuccess(File arg0) {
					Message message = handler.obtainMessage();
					// The digest is compared case-insensitively with the MD5 from the intent. On a
					// match the installer starts at once, and the completion message also attaches
					// the same install intent to the notification.
					String uMD5 = getMd5(arg0);
					if (uMD5.equalsIgnoreCase(md5)) {
						message.what = DOWNLOAD_COMPLETE;
						handler.sendMessage(message);
						installApk(new File(updateFilePath), UpdateApkDownService.this);
					}else {
						message.what = DOWNLOAD_COMPLETE_FAIL;
						handler.sendMessage(message);
					}
				}
				
				@Override
				public void onWaiting() {
				}
				
			});
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void createNotification(){
		UpdateApkDownService.isHasNotification = true;
		// Text and progress live in the custom RemoteViews set as contentView, starting at 0%. The
		// builder is kept in a field for the completion case.
		builder = new Notification.Builder(this)
				.setContentTitle(getString(com.ghy.ui.R.string.app_name))
				.setContentText("0%").setSmallIcon(R.drawable.ic_launcher);
		updateNotification = builder.build();
		
		updateNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		updateNotification.icon = R.drawable.ic_launcher;
		updateNotification.tickerText = getText(R.string.start_download);
		contentView = new RemoteViews(getPackageName(), R.layout.notification_download_app_item);
		contentView.setTextViewText(
				R.id.notification_download_app_item_titleTv,
				getString(R.string.downloading) + ":" + getResources().getString(com.ghy.ui.R.string.app_name));
		contentView.setTextViewText(R.id.notification_download_app_item_percentTv, "0%");
		contentView.setProgressBar(R.id.notification_download_app_item_progressBar, 100, 0,
				false);
		updateNotification.contentView = contentView;
		updateNotificationManager.notify(titleId, updateNotification);
	}
	
	private void updateNotificationInfo(Notification.Builder builder, String text, PendingIntent pendingIntent) {
		builder.setContentTitle(getString(com.ghy.ui.R.string.app_name))
				.setContentText(text).setContentIntent(pendingIntent);
	}
	
	/***
     * 获取打开文件的Intent，一般用于安装apk
     * @param file  保存在sd卡的文件
     */
    public static Intent getFileIntent( File file) {
        // Builds a VIEW intent with a file Uri and a MIME type taken from the extension. NEW_TASK
        // is needed because the intent is started from a service context rather than an activity.
        Uri uri = Uri.fromFile(file);
        String type = getMIMEType(file);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, type);
        return intent;
    }
    /***
     * 根据文件后缀名获得对应的MIME类型。
     */
    public static String getMIMEType(File file) {
        String type = "*/*";
        String fName = file.getName();
        int dotIndex = fName.lastIndexOf(".");
        String end = fName.substring(dotIndex + 1, fName.length());
        if (end.equals("apk")){
            return "application/vnd.android.package-archive";
        }
        return type ;
    }
    public static void installApk(File file, Context context) {
        Intent intent = getFileIntent(file);
        context.startActivity(intent);
    }
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the service, and all final notification and stopService work happens there.
     */
    final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_FAIL:
				isHasNotification = false;
				// Each final state sets auto-cancel, reuses the same id so the progress view is
				// replaced, and stops the service, whose onDestroy clears the flag again.
				updateNotification.flags |= Notification.FLAG_AUTO_CANCEL;
				contentView.setTextViewText(R.id.notification_download_app_item_titleTv, getString(R.string.download_failed) + ":" + getResources().getString(com.ghy.ui.R.string.app_name));
				contentView.setTextViewText(R.id.notification_download_app_item_percentTv, getString(R.string.download_failed));
				updateNotificationManager.notify(titleId, updateNotification);
				stopService(serviceIntent);
				break;
			case DOWNLOAD_COMPLETE:
				isHasNotification = false;
				// Tapping the notification fires the same install intent that onSuccess already
				// started, so the install can be opened again later.
				Intent intent = getFileIntent(new File(updateFilePath));
				updatePendingIntent = PendingIntent.getActivity(UpdateApkDownService.this, 0,
						intent, 0);
				updateNotification.contentIntent = updatePendingIntent;
				updateNotification.flags |= Notification.FLAG_AUTO_CANCEL;
				updateNotificationInfo(builder, getString(R.string.downloaded_and_install), updatePendingIntent);
				contentView.setTextViewText(R.id.notification_download_app_item_titleTv, getString(R.string.download_success) + ":" + getResources().getString(com.ghy.ui.R.string.app_name));
				contentView.setTextViewText(R.id.notification_download_app_item_percentTv, getString(R.string.downloaded_and_install));
				updateNotificationManager.notify(titleId, updateNotification);
				stopService(serviceIntent);
				break;
			case DOWNLOAD_COMPLETE_FAIL:
				isHasNotification = false;
				updateNotification.flags |= Notification.FLAG_AUTO_CANCEL;
				contentView.setTextViewText(R.id.notification_download_app_item_titleTv, getString(R.string.file_check_falied) + ":" + getResources().getString(com.ghy.ui.R.string.app_name));
				contentView.setTextViewText(R.id.notification_download_app_item_percentTv, getString(R.string.file_check_falied));
				updateNotificationManager.notify(titleId, updateNotification);
				stopService(serviceIntent);
				break;
			default:
				isHasNotification = false;
				stopService(serviceIntent);
				break;
			}
		}
	};
	
	@Override
	public void onDestroy() {
		UpdateApkDownService.isHasNotification = false;
		if (serviceIntent != null) {
			stopService(serviceIntent);
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	public String getMd5(File file) {
		FileInputStream fileInputStream = null;
		String md = null;
		try {
			fileInputStream = new FileInputStream(file);
			// The whole file is memory-mapped read-only and fed to the digest in one update.
			MappedByteBuffer byteBuffer = fileInputStream.getChannel().map(
					FileChannel.MapMode.READ_ONLY, 0, file.length());
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(byteBuffer);
			// Reading the digest as a positive BigInteger and formatting with %032x restores
			// leading zero digits, giving 32 lowercase hex characters. Any exception leaves the
			// result null.
			BigInteger bi = new BigInteger(1, md5.digest());
			md = String.format("%032x", bi);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(null != fileInputStream)
			{
				try {
					fileInputStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		System.out.println("md5 : " + md);
		return md;
	}
	
	
	public String bytes2kb(long bytes) {
		
		// Sizes above 1 MiB are shown in megabytes, otherwise in kilobytes, both rounded up to two
		// decimals. For example, 3145728 bytes gives 3.0M and 1536 gives 1.5K. Exactly 1048576
		// gives 1.00, which is not above 1, so it shows 1024.0K.
		BigDecimal filesize = new BigDecimal(bytes);
		BigDecimal megabyte = new BigDecimal(1024 * 1024);
		float returnValue = filesize.divide(megabyte, 2,
				BigDecimal.ROUND_UP).floatValue();
		if (returnValue > 1)
			return (returnValue + "M");
		BigDecimal kilobyte = new BigDecimal(1024);
		returnValue = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP)
				.floatValue();
		return (returnValue + "K");
	}
}
