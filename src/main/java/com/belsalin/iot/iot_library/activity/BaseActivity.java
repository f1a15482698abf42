/*
 * Shared base for the library's screens. onCreate makes the status bar transparent, creates a
 * CompositeDisposable for subscriptions and refreshes the static icvss handle. setContentView
 * binds ButterKnife views once the layout is set, and onDestroy releases both the subscriptions
 * and the bindings. When a subclass calls setContentView before super.onCreate, as the screens
 * extending it do, views are bound before this onCreate runs. getErrorTip turns an
 * ICVSSUserInstance error code into user-facing text through string resources.
 */
package com.belsalin.iot.iot_library.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldelia.utils.eques.MyICVSSListener;
import com.belsalin.iot.iot_library.util.IotICVSSUserModule;
import com.belsalin.iot.iot_library.util.StatusBarUtil;
import com.eques.icvss.api.ICVSSUserInstance;

import io.reactivex.disposables.CompositeDisposable;

public class BaseActivity extends FragmentActivity {

    // 创建集装箱，集装所有disposable的网络占用任务
    public CompositeDisposable compositeDisposable;

    /**
     * Static, so every activity shares one handle. Each onCreate reassigns it from the
     * IotICVSSUserModule singleton.
     */
    public static ICVSSUserInstance icvss;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        compositeDisposable = new CompositeDisposable();
        icvss = IotICVSSUserModule.getInstance(MyICVSSListener.getInstance()).getIcvss();

    }

    @Override
    public void setContentView(int resLayoutId) {
        super.setContentView(resLayoutId);
        // setStatusBar is an empty hook that subclasses can override. It runs after the layout is
        // set and before the views are bound.
        setStatusBar();
        unbinder = ButterKnife.bind(this);
    }

    protected void setStatusBar(){
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dispose cancels every subscription in the container. After that, anything added to it is
        // disposed at once.
        compositeDisposable.dispose();
        compositeDisposable.clear();
        // unbinder is only assigned in setContentView, so an activity must set its content before
        // it is destroyed.
        unbinder.unbind();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }

    public void showToast(int resid) {
        Toast.makeText(this, getString(resid), Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取错误提示信息(显示错误码)
     *
     * @param resid     对应的字符串id
     * @param errorCode ICVSSUserInstance 基础服务回调错误码
     */
    protected String getErrorTip(int resid, int errorCode) {
        StringBuffer sb = new StringBuffer();
        // Example: errorCode 4001 looks up the string resource error_code_4001, and if that
        // resource exists it is the whole message. Otherwise the text of resid is shown as "text
        // (4001)". A code of 0 carries no detail and yields only the resid text.
        if (errorCode != 0) {
            /*获取错误码字符串id*/
            int id = getErrorId(errorCode);
            if (id != 0) {
                /*根据对应字符串id,格式化字符串*/
                sb.append(getString(id));
            } else {
                /*未获取对应字符串id,以 错误码 + ${resid} 的方式显示*/
                sb.append(getString(resid)).append(" (").append(errorCode).append(")");
            }
        } else {
            sb.append(getString(resid));
        }

        return sb.toString();
    }

    /**
     * 获取对应错误码的资源ID
     */
    protected int getErrorId(int errorCode) {
        // getIdentifier returns 0 when no string with that name exists in this package, and
        // getErrorTip treats 0 as not found.
        return getResources().getIdentifier("error_code_" + errorCode, "string", getPackageName());
    }
}
