/*
 * Shows a blocking update dialog that starts an APK download through DownloadingService and
 * mirrors its progress. initData reads the url, starts the service, records a forced-download
 * flag, then registers a local broadcast receiver. The receiver's type extra moves the UI between
 * downloading, failed and restarted states, and updateProgress turns the button into an install
 * action at 100%. The back key asks before quitting the whole app instead of just closing this
 * screen.
 */
package com.renvelor.brc.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvelor.brc.AppManager;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.widget.CommonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * download更新的提示框，下载由DownloadingService完成
 */
public class DownloadDialogActivity extends BaseActivity {

	/**
	 * Robust patch hook; when PatchProxy reports that a patch handles a call, the method body is
	 * skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private TextView appSize;
	private ProgressBar my_progress;
	private Button button;
	private String url;
	private TextView precent;
	private TextView hit;
	/**
	 * Set when progress reaches 100 and cleared on failure; it decides whether the button installs
	 * or restarts the download.
	 */
	private boolean success;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver downloadReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6978, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_layout);

		hit = (TextView) findViewById(R.id.hit);
		precent = (TextView) findViewById(R.id.precent);
		appSize = (TextView) findViewById(R.id.appSize);
		my_progress = (ProgressBar) findViewById(R.id.my_progress);
		button = (Button) findViewById(R.id.button);

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6985, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				// The APK is looked up by the url's last path segment inside
				// UpdateUtils.getCacheDir; a url ending in "/app.apk" gives the file "app.apk".
				if (success) {
					File cacheDir = new File(UpdateUtils.getCacheDir(activity), url.substring(url.lastIndexOf("/") + 1, url.length()));

					UpdateUtils.installApk(activity, cacheDir);
				} else {
					// When networkFilter returns false the click does nothing and the retry button
					// stays visible.
					if (!AppUtils.networkFilter(activity)) {
						return;
					}
					// Resets the UI to the same zero state as broadcast type 2, then restarts the
					// service with action 0 and the same url.
					button.setVisibility(View.GONE);
					hit.setText("正在下载请稍后...");
					hit.setTextColor(Color.parseColor("#666666"));
					precent.setVisibility(View.VISIBLE);
					precent.setText("0%");
					my_progress.setProgress(0);
					appSize.setText("0M/0M");


					Intent intent = new Intent(DownloadDialogActivity.this, DownloadingService.class);
					intent.putExtra("action", 0);
					intent.putExtra("url", url);
					startService(intent);
				}

			}
		});
		initData();
	}

	private void initData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6979, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The url comes from the launching intent, and the download starts at once without waiting
		// for a click.
		url = getIntent().getStringExtra("url");

		Intent intent = new Intent(this, DownloadingService.class);
		intent.putExtra("action", 0);
		intent.putExtra("url", url);
		startService(intent);

		// Stores the force flag and the url in preferences named after DownloadingService; commit
		// writes them synchronously, and the key strings must match exactly wherever they are
		// read.
		getSharedPreferences(DownloadingService.class.getName(), MODE_PRIVATE).edit().putBoolean("isDownloadForce", true).putString("donwloadurl", url).commit();
		// Registration happens after startService, and local broadcasts sent before it are not
		// delivered to this receiver.
		broadcast();
	}

	/**
	 * percent drives the bar and the label; rec and total are byte counts shown through
	 * UpdateUtils.HumanReadableFilesize.
	 */
	private void updateProgress(int percent, float rec, float total) {
		if (PatchProxy.proxy(new Object[]{percent, new Float(rec), new Float(total)}, this, changeQuickRedirect, false, 6980, new Class[]{Integer.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (precent != null) {
			precent.setText(percent + "%");
			my_progress.setProgress(percent);
			appSize.setText(UpdateUtils.HumanReadableFilesize(rec) + "/" + UpdateUtils.HumanReadableFilesize(total));
		}
		// Any value of 100 or more counts as complete, shows the install button and sets success.
		if (percent >= 100) {
			button.setVisibility(View.VISIBLE);
			hit.setText("下载完成");
			success = true;
			button.setText("安装应用");
		}
	}

	private void broadcast() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6981, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.shenghuojia.update.downloadBroadcast");
		downloadReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 6986, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
					return;
				}
				// Type 0 carries percent plus current and total sizes, 1 signals failure and
				// offers a retry, 2 resets to the zero state; an intent with no extras counts as
				// type 0 and shows 0% with sizes of 0.
				int type = intent.getIntExtra("type", 0);
				switch (type) {
					case 0:
						int percent = intent.getIntExtra("progress", 0);
						long rec = intent.getLongExtra("currentSize", 0);
						long total = intent.getLongExtra("totalSize", 0);
						updateProgress(percent, rec, total);
						break;
					case 1:
						button.setVisibility(View.VISIBLE);
						// Clearing success makes the next click restart the download instead of
						// installing.
						success = false;
						button.setText("重新下载");
						precent.setVisibility(View.GONE);
						hit.setText("下载失败，请重试");
						hit.setTextColor(Color.parseColor("#ff9515"));
						break;
					case 2:
						button.setVisibility(View.GONE);
						hit.setText("正在下载请稍后...");
						hit.setTextColor(Color.parseColor("#666666"));
						precent.setVisibility(View.VISIBLE);
						precent.setText("0%");
						my_progress.setProgress(0);
						appSize.setText("0M/0M");
						break;
				}
			}
		};
		broadcastManager.registerReceiver(downloadReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6982, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
		// downloadReceiver is set only once broadcast has run; the null check covers a destroy
		// before that.
		if (downloadReceiver != null) {
			broadcastManager.unregisterReceiver(downloadReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 6983, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Back opens a confirmation dialog, and returning true keeps the activity from closing by
		// itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CommonDialog.noIconBuilder dialog = new CommonDialog.noIconBuilder(this);
			dialog.setMessage(getString(R.string.app_menu_surelogout));
			dialog.setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
				@Override
				public void onClick(CommonDialog dialog) {
					if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 6988, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
						return;
					}
					dialog.dismiss();
				}
			});

			dialog.setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
				@Override
				public void onClick(CommonDialog dialog) {
					if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 6987, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
						return;
					}
					// The right button exits the app through AppManager and finishes this screen;
					// the left one only dismisses the dialog.
					AppManager.getAppManager().AppExit(activity);
					finish();
				}
			});
			dialog.create();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
