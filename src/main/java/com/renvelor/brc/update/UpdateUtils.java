/*
 * Checks the server for a newer app version and guides the user through updating. checkVersion
 * fetches version data and compares minVersion and appVersion with the installed version through
 * compareVersion. It then opens either a forced or an optional dialog through showForceAlert. That
 * dialog's update button starts DownloadingService (optional) or DownloadDialogActivity (forced).
 * On Wi-Fi it does so directly; otherwise it first asks in showIsDownload whether to use mobile
 * data. installApk, getCacheDir and HumanReadableFilesize serve the download side, and all but
 * compareVersion begin with the usual PatchProxy check.
 */
package com.renvelor.brc.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.renvelor.brc.AppManager;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.EventTrack;
import com.renvelor.brc.util.InitUtil;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.CommonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class UpdateUtils {

    public static final int DOWN_ACTION = 11;
    public static final int NOTIFICATION_ACTION = 10;

    /**
     * Values for the DATA_ACTION extra; within this class only START_DOWN is ever sent to
     * DownloadingService.
     */
    public static final int START_DOWN = 0;
    public static final int PAUSE_DOWN = 1;
    public static final int CANCEL_DOWN = 2;

    public static final String DATA_ACTION = "action";
    public static final String DATA_UPDATE = "update";
    public static final String SAVE_PATH = "save_path";

    public static final int UPDATE_TIE = 0;
    public static final int UPDATE_INSTALL = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void checkVersion(final Activity context) {

        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7030, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        ApiClient.getInstance().checkVersion(context, new OkHttpJsonCallback() {


            @Override
            public void onJsonResponse(boolean isSuccess, JSONObject response, Request request, Response okHttpResponse) {
                // isSuccess itself is not checked; a non-null response goes on, and only its
                // "status" field decides whether anything happens.
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), response, request, okHttpResponse}, this, changeQuickRedirect, false, 7036, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported || response == null) {
                    return;
                }

                if (1 == response.optInt("status")) {
                    JSONObject data = response.optJSONObject("data");
                    String isForce = data.optString("isForce");
                    String minVersion = data.optString("minVersion");
                    String mark = data.optString("updateDesc");
                    String appVersion = data.optString("appVersion");
                    String url = data.optString("url");

                    // All three of minVersion, appVersion and url must be non-empty; isForce and
                    // updateDesc may be empty.
                    if (!StringUtils.isEmpty(minVersion) && !StringUtils.isEmpty(appVersion) && !StringUtils.isEmpty(url)) {
                        String version = InitUtil.getVersionCode(context);

                        try {
                            float appVersionNew = 0;
                            float updateVersionF = 0;
                            float appUpdateVersionF = 0;
                            appVersionNew = 0;
                            // compareVersion returns -1, 0 or 1 and the result is held as a float
                            // compared against 0. A positive updateVersionF means the installed
                            // version is below minVersion. For example, minVersion "2.1" against
                            // installed "2.0.5" gives 1.
                            updateVersionF = compareVersion(minVersion, version);
                            appUpdateVersionF = compareVersion(appVersion, version);
                            // Installed version below both appVersion and minVersion: forced
                            // dialog, whatever isForce says.
                            if (appUpdateVersionF > appVersionNew && updateVersionF > appVersionNew) {
                                showForceAlert(context, url, mark, true, "" + appVersion);

                            } else if (appUpdateVersionF > appVersionNew && updateVersionF <= appVersionNew && "1".equals(isForce)) {
                                // At or above minVersion but below appVersion: forced only when
                                // the server sends isForce "1".
                                showForceAlert(context, url, mark, true, "" + appVersion);

                            } else if (appUpdateVersionF > appVersionNew && updateVersionF <= appVersionNew&& "2".equals(isForce) && appVersion.length() == version.length() || appVersion.length() > version.length()) {
                                // && binds tighter than ||, so this branch fires when all the &&
                                // terms hold (newer, not below minVersion, isForce "2", equal text
                                // lengths). It also fires on appVersion being longer text than the
                                // installed version, with no comparison at all.
                                showForceAlert(context, url, mark, false, "" + appVersion);
                            }
                        } catch (Exception ex) {
                            // Catches the NumberFormatException that compareVersion throws on a
                            // non-numeric part; in that case no dialog is shown.
                            ex.printStackTrace();
                        }

                    }
                }

            }

            // Request failures are ignored, so no dialog appears and the user is not told.
            @Override
            public void onJsonError(boolean isNetWorkOk, Call request, Response okHttpResponse, Exception e) {

            }

        });
    }

    /**
     * Splits both strings on dots and compares part by part as integers, treating missing parts as
     * 0; the first differing part decides. For example, "1.10" vs "1.9" gives 1, and "1.2" vs
     * "1.2.0" gives 0. A non-numeric or empty part, as in "1..2", throws NumberFormatException.
     */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    public static void showForceAlert(final Activity context, final String url, final String mark, final boolean isForce, String appVersion) {

        if (PatchProxy.proxy(new Object[]{context, url, mark, new Byte(isForce ? (byte) 1 : (byte) 0), appVersion}, null, changeQuickRedirect, true, 7031, new Class[]{Activity.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The dialog is shown before its window is customised; the layout parameters and the
        // custom content view are applied to the window after show().
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.DialogTheme).create();
        dlg.setCanceledOnTouchOutside(false);
        // Starts cancelable; the forced branch turns this off again so the back key cannot dismiss
        // a forced prompt.
        dlg.setCancelable(true);
        dlg.show();
        WindowManager.LayoutParams layoutParams = dlg.getWindow().getAttributes();
        layoutParams.height = AppUtils.getHeight(context);
        dlg.getWindow().setAttributes(layoutParams);

        Window win = dlg.getWindow();
        win.setWindowAnimations(R.style.dialog_style);
        win.setContentView(R.layout.update_layout);
        View close = win.findViewById(R.id.close);
        Button update = (Button) win.findViewById(R.id.update);
        TextView updateVersion = (TextView) win.findViewById(R.id.version);
        updateVersion.setText("V" + appVersion);

        TextView markTx = (TextView) win.findViewById(R.id.tips);
        markTx.setText(mark);
        // Optional update: close just dismisses, and update downloads in the background through
        // DownloadingService.
        if (!isForce) {
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 7037, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dlg.dismiss();
                }
            });
            update.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 7038, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On Android 8.0 and later, without permission to install unknown apps, this
                    // opens the system settings screen and returns. The dialog stays up and no
                    // download starts, so the user must tap update again after granting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean canInstall = context.getPackageManager().canRequestPackageInstalls();
                        if (!canInstall) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            return;
                        }
                    }
                    dlg.dismiss();
                    if (AppUtils.isConnectedByWifi(context)) {
                        Intent intent = new Intent(context, DownloadingService.class);
                        intent.putExtra(DATA_ACTION, START_DOWN);
                        intent.putExtra("url", url);
                        context.startService(intent);
                    } else {
                        // Not on Wi-Fi: the mobile-data prompt decides whether the download
                        // proceeds.
                        showIsDownload(context, isForce, url);
                    }

                    // Records a tracking event with zero duration and fixed page codes; only the
                    // optional branch does this.
                    EventTrack.Event event = new EventTrack.Event();
                    event.startTime = System.currentTimeMillis();
                    event.endTime = event.startTime;
                    event.currentPageCode = "00102";
                    event.fromPageCode = "/00/00000";
                    event.fullPathCode = "/00/00102";
                    event.level = 1;
                    EventTrack.getInstance().writeEvent(event);
                }
            });
        } else {
            dlg.setCancelable(false);

            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 7039, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dlg.dismiss();
                    // In the forced case, closing the prompt exits the whole app rather than just
                    // the dialog.
                    AppManager.getAppManager().AppExit(context.getApplicationContext());
                }
            });

            update.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 7040, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dlg.dismiss();
                    // Forced downloads run in DownloadDialogActivity in the foreground rather than
                    // in the background service.
                    if (AppUtils.isConnectedByWifi(context)) {
                        Intent intent = new Intent(context, DownloadDialogActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    } else {
                        showIsDownload(context, isForce, url);
                    }

                }
            });
        }
    }

    public static void showIsDownload(final Context context, final boolean isForce, final String url) {

        if (PatchProxy.proxy(new Object[]{context, new Byte(isForce ? (byte) 1 : (byte) 0), url}, null, changeQuickRedirect, true, 7032, new Class[]{Context.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The left button always dismisses, and exits the app only for forced updates. The right
        // button starts the same download target the Wi-Fi path would have used.
        new CommonDialog.noIconBuilder(context).setMode(1).setLeftButtonText("退出").setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(CommonDialog dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 7042, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                if (isForce) {
                    AppManager.getAppManager().AppExit(context.getApplicationContext());
                }
            }
        }).setRightButtonText("继续").setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(CommonDialog dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 7041, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                if (isForce) {
                    Intent intent = new Intent(context, DownloadDialogActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DownloadingService.class);
                    intent.putExtra(DATA_ACTION, START_DOWN);
                    intent.putExtra("url", url);
                    context.startService(intent);
                }
            }
        }).setMessage("您正在使用流量下载，是否继续？").create().setCancelable(false);
    }

    public static void installApk(Context context, File file) {

        if (PatchProxy.proxy(new Object[]{context, file}, null, changeQuickRedirect, true, 7033, new Class[]{Context.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or missing file is ignored silently, and no installer is launched.
        if (file == null || !file.exists()) {
            return;
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean canInstall = context.getPackageManager().canRequestPackageInstalls();
                // Like showForceAlert, this sends the user to the unknown-sources settings and
                // returns without installing; the caller has to invoke installApk again
                // afterwards.
                if (!canInstall) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }
            }
        } else {
            // Before Android 7.0 a plain file URI is accepted by the package installer.
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(installIntent);
    }

    public static File getCacheDir(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7034, new Class[]{Context.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        // Prefers external cache and falls back to internal cache when external storage gives
        // null. The "update" subfolder is only named here, not created.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir==null){
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, "update");
    }

    /**
     * Divides by 1024 until the value drops below 1024, counting steps to pick the unit; the count
     * stops at 5 so the unit lookup stays inside the array. For example, 1536 becomes 1.5 after
     * one step, giving "1.50KB" (two decimals, half-up, no space). A negative size skips the loop
     * and stays in bytes.
     */
    public static String HumanReadableFilesize(double size) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Double(size)}, null, changeQuickRedirect, true, 7035, new Class[]{Double.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB", "PB"};
        int digitGroups = 0;
        while (size >= 1024) {
            size /= 1024;
            if (digitGroups >= 5)
                break;
            digitGroups++;
        }
        try {
            BigDecimal bd = new BigDecimal("" + size);
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP) + units[digitGroups];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if formatting throws, for instance for NaN or infinity, which BigDecimal
        // cannot parse.
        return "";
    }
}
