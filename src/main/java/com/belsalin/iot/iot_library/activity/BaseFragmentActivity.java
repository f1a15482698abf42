/*
 * Alternative base activity. It binds ButterKnife views in setContentView and offers a lazily
 * created progress dialog, shown by showDialog and closed by cancelDialog. onDestroy unbinds, so
 * setContentView must have been called before the activity ends.
 */
package com.belsalin.iot.iot_library.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belsalin.community.view.CustomProgressDialog;

public class BaseFragmentActivity extends FragmentActivity {
    protected CustomProgressDialog pd;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);

    }
    /**
     * 弹出等待的dialog
     */
    protected void showDialog() {
        // Created on the first call and reused by every later call.
        if (pd == null) {
            pd = CustomProgressDialog.createDialog(this);
        }
        // This guard stops repeated calls from showing the dialog again while it is already
        // visible.
        if (!pd.isShowing()) {

            pd.show();
        }
    }

    /**
     * 取消dialog
     */
    protected void cancelDialog() {
        // Does nothing if showDialog was never called.
        if (pd != null) {

            pd.cancel();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
