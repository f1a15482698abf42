/*
 * Gives cat-eye activities ButterKnife binding in setContentView, unbinding in onDestroy, and
 * toast helpers. Every onCreate refreshes a shared static ICVSS instance from IotICVSSUserModule.
 */
package com.belsalin.iot.iot_library.cat.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldelia.utils.eques.MyICVSSListener;
import com.belsalin.iot.iot_library.util.IotICVSSUserModule;
import com.eques.icvss.api.ICVSSUserInstance;

public class BaseYxActivity extends FragmentActivity {

    private Unbinder unbinder;

    /**
     * Static, so every instance shares it, and it is reassigned each time any subclass instance is
     * created.
     */
    public static ICVSSUserInstance icvss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        icvss = IotICVSSUserModule.getInstance(MyICVSSListener.getInstance()).getIcvss();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are bound only here, so subclasses must call setContentView(int) before using
        // bound fields.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
    }

}
