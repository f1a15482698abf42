/*
 * Base for dialogs built from a layout resource given to the constructor. onCreate sets that
 * layout and only then calls the subclass's initView, so views can be looked up there. The helper
 * methods read and write child views by id. They cast without checks, so each id must name an
 * EditText or RadioButton as expected, and they work only after the content view is set.
 */
package com.galsatix.jiabaoproject.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.renvelor.brc.R;

/**
 * Dialog基类（根据自己创建的dialog布局，在initView实现）
 */

public abstract class MyDialog extends Dialog {
    private Context mContext;
    private int mLayoutResID;

    public MyDialog(Context context, int layoutResID) {
        super(context, R.style.dialog_base);
        mLayoutResID = layoutResID;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutResID);
        initView();
    }

    protected abstract void initView();

    @Override
    public void show() {
        // Prevents showing twice. After showing, the window is stretched to the full display
        // width, with its height wrapping its content.
        if (!isShowing()) {
            super.show();
            getWindow().setLayout(getWindow().getWindowManager().getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public View getView(int resId) {
        return findViewById(resId);
    }

    public String getEditTextString(int resId) {
        EditText editText = (EditText) findViewById(resId);
        return editText.getText().toString();
    }

    /**
     * A null value clears the field instead of being passed on.
     */
    public void setEditTextString(int resId, String value) {
        EditText editText = (EditText) findViewById(resId);
        if (value != null) {
            editText.setText(value);
        } else {
            editText.setText("");
        }
    }

    public boolean getRadioButtonStatus(int resId) {
        RadioButton radioButton = (RadioButton) findViewById(resId);
        return radioButton.isChecked();
    }

    public void setRadioButtonStatus(int resId, boolean status) {
        RadioButton radioButton = (RadioButton) findViewById(resId);
        radioButton.setChecked(status);
    }

}
