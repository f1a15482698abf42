/*
 * Inflates one layout per fragment instance, caches it, binds it with ButterKnife and calls
 * subclass setup hooks. It also runs an in-layout status panel for loading, error and empty
 * states, a loading dialog, and a runtime-permission flow built on EasyPermissions. onCreateView
 * builds the view through getContentView and initContentView, and onViewCreated then calls
 * initData once per instance. The status-panel methods all go through initErrorPage, which finds
 * the panel views lazily inside the cached root, so onCreateView must have run first. Requests
 * started through requestPermissions(int, String...) record the permissions and request code. The
 * grant, denial and settings-return callbacks later read these to choose between goAhead and
 * rejectOpenSettings.
 */
package com.renvelor.brc.ui.boundhouse.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvelor.brc.R;
import com.renvelor.brc.commonlib.utils.StatusBarUtil;
import com.renvelor.brc.widget.CommonLoading;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Subclasses supply the layout id and the view setup, and may override the empty hooks such as
 * getViewOfMarginTopStatusBar, initData, reLoading, goAhead, rejectOpenSettings,
 * cancelPreRationale and showPreRationale. The static changeQuickRedirect is passed to each
 * PatchProxy guard. When a guard reports the call as supported, the method returns at once, with
 * the proxy's result if it has one, and skips its own body.
 */
public abstract class BaseFragment extends Fragment implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag used by onPermissionsGranted.
     */
    final String TAG = "-------------------";

    /**
     * Bundle key written in onSaveInstanceState and read back in onCreate to restore whether this
     * fragment was hidden.
     */
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    /**
     * Host set in onAttach. toast, the permission checks, the rationale dialog and the status-bar
     * height lookup use it, and toast drops the message while it is still null.
     */
    protected Activity mActivity;
    /**
     * Binding made in onCreateView for the cached root and released in onDestroy.
     */
    protected Unbinder unbinder;
    /**
     * Root inflated once and handed back by later onCreateView calls, so the view tree and its
     * bindings survive the fragment's view being attached to a new container.
     */
    private View viewContent;
    /**
     * Set on the first onViewCreated and never cleared, which limits initData to one call per
     * instance.
     */
    private boolean isInit;

    /**
     * Code 10000 is the value of mCurrentRequestCode before any request. Codes 10001 to 10004 tag
     * the camera, storage, audio and location requests made by the shortcuts at the end of the
     * class.
     */
    public static final int REQUEST_CODE_DEFAULT = 10000;
    public static final int REQUEST_CODE_CAMERA_PIC = 10001;
    public static final int REQUEST_CODE_STORAGE = 10002;
    public static final int REQUEST_CODE_AUDIO = 10003;
    public static final int REQUEST_CODE_LOCATION = 10004;
    /**
     * Permission groups sent by the requestPermissions* shortcuts; each is paired with one request
     * code above.
     */
    public static final String[] PERMISSION_CAMERA_PIC = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
            .permission.READ_EXTERNAL_STORAGE};
    public static final String[] PERMISSION_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
            .READ_EXTERNAL_STORAGE};
    public static final String[] PERMISSION_AUDIO = {Manifest.permission.RECORD_AUDIO, Manifest.permission
            .WRITE_EXTERNAL_STORAGE, Manifest.permission
            .READ_EXTERNAL_STORAGE};
    public static final String[] PERMISSION_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
            .ACCESS_COARSE_LOCATION};

    /**
     * Permissions and code of the latest request made through requestPermissions(int, String...).
     * onPermissionsGranted checks mCurrentPermissions, and onActivityResult uses both, because the
     * settings screen comes back with its own request code rather than the permission one.
     */
    private String[] mCurrentPermissions;
    private int mCurrentRequestCode = REQUEST_CODE_DEFAULT;
    /**
     * 页面状态
     */
    public RelativeLayout common_page_state;//页面状态布局
    public LinearLayout common_loading_error;//加载失败页面
    public ImageView loading_error_iv;//网络问题或者加载问题图片
    public TextView loading_error_tip;//网络问题或者加载问题提示
    public TextView reLoading_hit;//点击按钮重新加载提示
    public Button reLoading;//重新加载按钮
    public LinearLayout common_loading;//加载页面
    public ImageView loading_animation;//加载的动画
    /**
     * Frame animation read from loading_animation each time the loading panel is shown or hidden.
     */
    public AnimationDrawable animationDrawable;

    /**
     * Stores the host before the later callbacks, so toast and the permission checks have a
     * context.
     */
    @Override
    public void onAttach(Activity activity) {if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2996,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2997,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription spans the fragment's
        // whole lifetime, not just the lifetime of its view.
        EventBus.getDefault().register(this);
        // Runs only on recreation. It re-applies the hidden flag saved by onSaveInstanceState, so
        // a fragment that was hidden at save time comes back hidden; a missing key reads as false,
        // which shows it.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            // commit rather than commitNow, so the show or hide takes effect when the manager next
            // runs its pending transactions.
            ft.commit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 2998,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Saves the current hidden flag for onCreate to restore.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false,
                2999, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View)result.result;
        }
        // Inflates, binds and calls initContentView only on the first call. Later calls return the
        // same root, so initContentView runs once per instance.
        if (viewContent == null) {
            viewContent = inflater.inflate(getContentView(), container, false);
            unbinder = ButterKnife.bind(this, viewContent);
            initContentView(viewContent);
        }

        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup)viewContent.getParent();
        if (parent != null) {
            parent.removeView(viewContent);
        }
        // The status-bar margin is applied only on API 23 and above. On older versions the hook's
        // view keeps the margin from its layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setContentMarginTopStatusBar(viewContent);
        }

        return viewContent;
    }

    public void setContentMarginTopStatusBar(View viewContent){if (PatchProxy.proxy(new Object[]{viewContent}, this, changeQuickRedirect,
                false, 3000, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The subclass hook picks the view, such as a toolbar. A null view, or layout params
        // without margins, leaves the layout unchanged. Example: if StatusBarUtil reports a height
        // of 24, the view's top margin becomes 24, replacing any margin set in XML.
        View viewOfMarginTopStatusBar = getViewOfMarginTopStatusBar(viewContent);
        if (viewOfMarginTopStatusBar != null) {
            ViewGroup.LayoutParams layoutParams = viewOfMarginTopStatusBar.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = StatusBarUtil.getStatusBarHeight(mActivity);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 3001,
                new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Guarded by isInit, so showing the cached root again does not load the data a second
        // time.
        if (!isInit) {
            isInit = true;
            initData();
        }
    }

    /**
     * Layout resource inflated once in onCreateView.
     */
    public abstract int getContentView();

    /**
     * 设置 topMargin 为statusBar 高度的布局(例如：toolbar)
     */
    public View getViewOfMarginTopStatusBar(View viewContent) {
        // The default null makes setContentMarginTopStatusBar do nothing.
        return null;
    }

    /**
     * Called once with the freshly inflated and bound root, before onViewCreated and initData.
     */
    public abstract void initContentView(View viewContent);

    /**
     * Runs once per instance, after the first view is created.
     */
    public void initData() {
    }

    public void toast(Object msg) {if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3002,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows msg for the short toast duration.
        toast(msg, Toast.LENGTH_SHORT);
    }

    public void toast(Object msg, int duration) {if (PatchProxy.proxy(new Object[]{msg, duration}, this, changeQuickRedirect, false, 3003,
                new Class[]{Object.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null messages, and calls made before onAttach, are dropped. Any other object is shown
        // through its toString.
        if ((msg != null) && (mActivity != null)) {
            Toast.makeText(mActivity, msg.toString(), duration).show();
        }
    }

    /**
     * 显示页面请求数据发生错误提示
     */
    public void showNetErrorPage() {if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3004, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // initErrorPage first makes every status view visible. This method then hides only the
        // loading section, leaving the no-network image, both texts and the retry button.
        initErrorPage();
        common_loading.setVisibility(View.GONE);
        loading_error_iv.setBackgroundResource(R.drawable.tag_nonetwork);
        loading_error_tip.setText("网络好像出问题了！");
        reLoading_hit.setText("请点击按钮重新加载");
    }

    /**
     * 显示页面请求数据逻辑错误提示
     */
    public void showCodeErrorPage() {
        // Same layout as the network error page but with the failure image. The hint line gets
        // empty text, so that view stays visible but blank.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initErrorPage();
        common_loading.setVisibility(View.GONE);
        loading_error_iv.setBackgroundResource(R.drawable.tag_fail);
        loading_error_tip.setText("页面加载错误，请点击重试！");
        reLoading_hit.setText("");
    }

    /**
     * 显示页面空白页面
     */
    public View showBlankPagePage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3006, new Class[0], View.class);
        if (result.isSupported) {
            return (View)result.result;
        }
        // Hides the loading section, the tip and the retry button, leaving the empty-state image
        // and the hint. Returns the panel's root container.
        initErrorPage();
        common_loading.setVisibility(View.GONE);
        loading_error_tip.setVisibility(View.GONE);
        reLoading.setVisibility(View.GONE);
        loading_error_iv.setBackgroundResource(R.drawable.empty_tips);
        reLoading_hit.setText("暂无数据哦！");
        return common_page_state;
    }

    /**
     * 拉取数据等待
     */
    public void showLoadingPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the error section and starts the frame animation. The drawable on
        // loading_animation must be an AnimationDrawable, or the cast throws.
        initErrorPage();
        common_loading_error.setVisibility(View.GONE);
        animationDrawable = (AnimationDrawable)loading_animation.getDrawable();
        animationDrawable.start();
    }

    /**
     * 隐藏所有错误页面
     */
    public void hideLoadingPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initErrorPage runs here to make sure the views are found. The whole panel root is then
        // hidden in one step and the animation stopped.
        initErrorPage();
        common_page_state.setVisibility(View.GONE);
        animationDrawable = (AnimationDrawable)loading_animation.getDrawable();
        animationDrawable.stop();
    }

    /**
     * 初始化页面状态View
     */
    public void initErrorPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Looks the views up only once, starting from viewContent, so onCreateView must have run
        // and the layout must contain common_page_state. Later calls reuse the views already
        // found.
        if (common_page_state == null) {
            common_page_state = (RelativeLayout)viewContent.findViewById(R.id.common_page_state);
            common_loading_error = (LinearLayout)common_page_state.findViewById(R.id.common_loading_error);
            loading_error_iv = (ImageView)common_page_state.findViewById(R.id.loading_error_iv);
            loading_error_tip = (TextView)common_page_state.findViewById(R.id.loading_error_tip);
            reLoading_hit = (TextView)common_page_state.findViewById(R.id.reLoading_hit);
            reLoading = (Button)common_page_state.findViewById(R.id.reLoading);
            reLoading.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
                            3036, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The retry button hands off to the overridable reLoading hook.
                    if (common_page_state != null) reLoading();
                }
            });
            common_loading = (LinearLayout)common_page_state.findViewById(R.id.common_loading);
            loading_animation = (ImageView)common_page_state.findViewById(R.id.loading_animation);
        }
        // Resets every status view to visible, so each show method only hides what it does not
        // use. Without this, the tip and retry button hidden by showBlankPagePage would stay
        // hidden on a later error page.
        common_page_state.setVisibility(View.VISIBLE);
        common_loading_error.setVisibility(View.VISIBLE);
        loading_error_iv.setVisibility(View.VISIBLE);
        loading_error_tip.setVisibility(View.VISIBLE);
        reLoading_hit.setVisibility(View.VISIBLE);
        reLoading.setVisibility(View.VISIBLE);
        common_loading.setVisibility(View.VISIBLE);
        loading_animation.setVisibility(View.VISIBLE);
    }

    //从新加载页面数据
    public void reLoading() {
    }

    /**
     * Loading dialog built lazily by showLoading and dropped by hideLoading.
     */
    protected CommonLoading loading;

    public void showLoading() {if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3010,
            new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first call builds and shows the dialog, which can then be closed by the back key but
        // not by touches outside it. Later calls only re-show it when it is hidden.
        if (loading == null) {
            loading = new CommonLoading(getActivity());
            loading.show();
            loading.setCancelable(true);
            loading.setCanceledOnTouchOutside(false);
        } else if (!loading.isShowing()) {
            loading.show();
        }
    }

    public void hideLoading() {if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3011, new Class[0],
            Void.TYPE).isSupported) {
            return;
        }
        // Dismisses and drops the dialog only while it is showing, so the next showLoading builds
        // a fresh one. A dialog that is already hidden is kept and reused.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
            loading = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(String event) {
    }

    @Override
    public void onDestroy() {if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3012, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // 推出EventBus广播
        EventBus.getDefault().unregister(this);

        // 退出okhttp3网络监听
        OkHttpUtils.getInstance().cancelTag(this);

        // Releases the ButterKnife binding; viewContent itself stays cached in its field.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * 权限请求结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false,
                3013, new Class[]{int.class, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {if (PatchProxy.proxy(new Object[]{requestCode, perms}, this, changeQuickRedirect, false, 3014,
                new Class[]{int.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
        // EasyPermissions can report a grant when only part of a request was granted. goAhead
        // therefore runs only once every permission of the latest request made through
        // requestPermissions(int, String...) is held.
        if (EasyPermissions.hasPermissions(mActivity, mCurrentPermissions)) {
            goAhead(requestCode);
        }
    }

    public void goAhead(int requestCode) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {if (PatchProxy.proxy(new Object[]{requestCode, perms}, this, changeQuickRedirect, false, 3015,
                new Class[]{int.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The rationale text lists only the denied permissions that are still missing.
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限申请")
                    .setRationale(getRequestPermissionName(perms))
                    .build()
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false,
                3016, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Returned from the app settings screen
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // The return from settings carries no permission results, so the stored
            // mCurrentPermissions and mCurrentRequestCode decide between goAhead and
            // rejectOpenSettings.
            if (EasyPermissions.hasPermissions(mActivity, mCurrentPermissions)) {
                goAhead(mCurrentRequestCode);
            } else {
                rejectOpenSettings();
            }
        }
    }

    /**
     * 从设置界面返回,发现权限还是没开启，则调用此方法
     */
    public void rejectOpenSettings() {
    }

    /**
     * 联系人权限解释
     */
    public String getContactRationale() {PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3017, new Class[0], String
                .class);
        if (result.isSupported){
            return (String)result.result;}

        // Each rationale getter returns a string resource and is chosen by getPrePermsRationale.
        return getResources().getString(R.string.permission_contact_tip);
    }

    /**
     * 存储权限解释
     */
    public String getStorageRationale() {PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3018, new Class[0], String
                .class);
        if (result.isSupported){
            return (String)result.result;}

        return getResources().getString(R.string.permission_storage_tip);
    }

    /**
     * 电话权限解释
     */
    public String getPhoneRationale() {PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3019, new Class[0], String
                .class);
        if (result.isSupported){
            return (String)result.result;}

        return getResources().getString(R.string.permission_phone_tip);
    }

    /**
     * 相机权限解释
     */
    public String getCameraRationale() {PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3020, new Class[0], String
                .class);
        if (result.isSupported){
            return (String)result.result;}

        return getResources().getString(R.string.permission_camera_tip);
    }

    /**
     * 麦克风权限解释
     */
    public String getMicrophoneRationale() {PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3021, new Class[0],
                String.class);
        if (result.isSupported){
            return (String)result.result;}

        return getResources().getString(R.string.permission_microphone_tip);
    }

    /**
     * 地理位置权限解释
     */
    public String getLocationRationale() {PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3022, new Class[0], String
                .class);
        if (result.isSupported){
            return (String)result.result;}

        return getResources().getString(R.string.permission_location_tip);
    }

    /**
     * 自定义请求权限之前的解释，再根据不同的权限返回文字给showRationaleDialog显示
     */
    public String getPrePermsRationale(String... perms) {PatchProxyResult result = PatchProxy.proxy(new Object[]{perms}, this, changeQuickRedirect, false, 3023, new
                Class[]{String[].class}, String.class);
        if (result.isSupported){
            return (String)result.result;}

        // Returns the rationale for the first permission, in array order, whose name matches a
        // handled group. Calendar, sensor and SMS names are skipped, and names that match nothing
        // fall through to the next one. Example: for PERMISSION_AUDIO, RECORD_AUDIO matches no
        // check, so WRITE_EXTERNAL_STORAGE decides and the storage rationale is returned.
        for (String perm : perms) {
            if (perm.contains("CONTACTS")) {
                return getContactRationale();
            } else if (perm.contains("PHONE")) {
                return getPhoneRationale();
            } else if (perm.contains("CALENDAR")) {

                continue;
            } else if (perm.contains("CAMERA")) {
                return getCameraRationale();
            } else if (perm.contains("SENSORS")) {

                continue;
            } else if (perm.contains("LOCATION")) {
                return getLocationRationale();
            } else if (perm.contains("STORAGE")) {
                return getStorageRationale();
            } else if (perm.contains("MICROPHONE")) {
                return getMicrophoneRationale();
            } else if (perm.contains("SMS")) {
                continue;
            }
        }

        // An empty result makes the five-argument requestPermissions skip the pre-request dialog.
        return "";
    }

    public void showRationaleDialog(DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener canceListener, String tip) {if (PatchProxy.proxy(new Object[]{okListener, canceListener, tip}, this, changeQuickRedirect,
                false, 3024, new Class[]{DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class, String.class}, Void
                .TYPE).isSupported) {
            return;
        }
        // Not cancelable, so the dialog closes only through its OK or Cancel button, and each of
        // those runs its listener.
        new AlertDialog.Builder(mActivity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setCancelable(false)
                .setMessage(tip)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, canceListener)
                .show();
    }

    public void cancelPreRationale() {
    }

    public void requestPermissions(String tip, int okButton, int noButton, int requestCode, final String... perms) {if (PatchProxy.proxy(new Object[]{tip, okButton, noButton, requestCode, perms}, this, changeQuickRedirect, false,
                3025, new Class[]{String.class, int.class, int.class, int.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The rationale is worked out first because an empty result also decides whether the
        // dialog appears.
        final String prePermsRationale = getPrePermsRationale(perms);

        // Requests at once when the subclass turns the pre-request dialog off or no rationale
        // matches. Otherwise OK on the dialog starts the same request, and Cancel calls
        // cancelPreRationale without requesting.
        if (!showPreRationale(requestCode, perms) || TextUtils.isEmpty(prePermsRationale)) {
            EasyPermissions.requestPermissions(this, tip, okButton, noButton, requestCode, perms);
        } else {
            showRationaleDialog((dialog, which) -> {
                if (PatchProxy.proxy(new Object[]{tip, okButton, noButton, requestCode, perms, dialog, which}, this, changeQuickRedirect, false,
                        3035, new Class[]{String.class, int.class, int.class, int.class, String[].class, DialogInterface.class, int.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                EasyPermissions.requestPermissions(this, tip, okButton, noButton, requestCode, perms);
            }, (dialog, which) -> {
                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 3034,
                        new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                cancelPreRationale();
            }, prePermsRationale);
        }
    }

    public boolean showPreRationale(int requestCode, String... perms) {
        // By default the pre-request dialog is shown for every request. Subclasses can return
        // false for chosen request codes.
        return true;
    }

    public void requestPermissions(int requestCode, String... perms) {if (PatchProxy.proxy(new Object[]{requestCode, perms}, this, changeQuickRedirect, false, 3026,
                new Class[]{int.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        mCurrentPermissions = perms;
        mCurrentRequestCode = requestCode;
        // The tip names the requested permissions not yet granted.
        // mCurrentPermissions is set only on this path, and the grant and settings checks read it.
        requestPermissions(getRequestPermissionName(perms), android.R.string.ok, android.R.string.cancel, requestCode, perms);
    }

    public String getRequestPermissionName(List<String> requestPermissions) {PatchProxyResult result = PatchProxy.proxy(new Object[]{requestPermissions}, this, changeQuickRedirect, false,
            3027, new Class[]{List.class}, String.class);
        if (result.isSupported){
            return (String)result.result;}
        // Converts the list from the EasyPermissions callbacks into an array and reuses the
        // varargs version.
        final String[] perms = requestPermissions.toArray(new String[requestPermissions.size()]);

        return getRequestPermissionName(perms);
    }

    public String getRequestPermissionName(String... requestPermissions) {PatchProxyResult result = PatchProxy.proxy(new Object[]{requestPermissions}, this, changeQuickRedirect, false,
            3028, new Class[]{String[].class}, String.class);
        if (result.isSupported){
            return (String)result.result;}
        // Starts with the app name and a fixed lead-in, then adds one label for each permission
        // group still not granted. Permissions already granted add nothing.
        StringBuffer buffer = new StringBuffer("");
        buffer.append(getResources().getString(R.string.app_name));
        buffer.append("需要使用如下权限:");
        // A set, so several permissions from one group give a single label. Its iteration order,
        // and so the order of the labels, is not fixed.
        Set<String> request = new HashSet<String>();
        for (String perm : requestPermissions) {
            if (!EasyPermissions.hasPermissions(mActivity, perm)) {
                if (perm.contains("CONTACTS")) {
                    request.add("联系人");
                } else if (perm.contains("PHONE")) {
                    request.add("电话");
                } else if (perm.contains("CALENDAR")) {
                    request.add("日历");
                } else if (perm.contains("CAMERA")) {
                    request.add("相机");
                } else if (perm.contains("SENSORS")) {
                    request.add("传感器");
                } else if (perm.contains("LOCATION")) {
                    request.add("地理位置");
                } else if (perm.contains("STORAGE")) {
                    request.add("存储卡");
                } else if (perm.contains("MICROPHONE")) {
                    request.add("麦克风");
                } else if (perm.contains("SMS")) {
                    request.add("短信");
                }
            }
        }

        for (String perm : request) {
            buffer.append(perm);
            buffer.append("、");
        }

        // Only when at least one label was added does this drop the trailing separator and append
        // the settings instruction. If every permission is held, or none matches a group, the
        // result is just the app name and the lead-in. Example: PERMISSION_STORAGE with neither
        // permission held gives the single label 存储卡 followed by the instruction.
        if (request.size() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
            buffer.append("，");
            buffer.append("否则无法正常使用。在设置-应用-示例应用-权限中开启");
        }

        return buffer.toString();
    }

    public boolean allPermissionsRequired(String[] perms) {PatchProxyResult result = PatchProxy.proxy(new Object[]{perms}, this, changeQuickRedirect, false, 3029, new Class[]{String[]
            .class}, boolean.class);
        if (result.isSupported){
        return (Boolean)result.result;}
        // True only when mActivity already holds every permission in perms.
        return EasyPermissions.hasPermissions(mActivity, perms);
    }

    /**
     * 相机权限请求
     */
    public void requestPermissionsCameraPic() {if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3030,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each shortcut pairs one request code with its permission group and goes through
        // requestPermissions(int, String...). That way the grant and settings callbacks check the
        // right group.
        requestPermissions(REQUEST_CODE_CAMERA_PIC, PERMISSION_CAMERA_PIC);
    }

    /**
     * 存储权限请求
     */
    public void requestPermissionsStorage() {if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3031,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestPermissions(REQUEST_CODE_STORAGE, PERMISSION_STORAGE);
    }

    /**
     * 录音权限请求
     */
    public void requestPermissionsAudio() {if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3032,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestPermissions(REQUEST_CODE_AUDIO, PERMISSION_AUDIO);
    }

    /**
     * 定位权限请求
     */
    public void requestPermissionsLocation() {if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3033,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestPermissions(REQUEST_CODE_LOCATION, PERMISSION_LOCATION);
    }
}
