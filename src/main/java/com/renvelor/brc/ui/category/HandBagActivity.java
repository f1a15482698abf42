/*
 * Collects a contact form (name, phone, area, budget and a property name) plus a sex code and a
 * style code from two radio groups, and submits it through ApiClient.submitHandBagsData. initViews
 * binds the fields and listeners, and the listeners keep sex and style current as the radios
 * change. Tapping the confirm button runs submitData, which stops at the first empty field with a
 * toast. Otherwise the request is sent, and the screen finishes only when the server replies with
 * HTTP 200 and r equal to 0.
 */
package com.renvelor.brc.ui.category;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.ui.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 功能：手提包数据采集
 */
public class HandBagActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Robust patch redirect consulted by each PatchProxy.proxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 手提包款式：0-4，对应款式单选项的顺序，默认 0
     */
    private String style = "0";
    /**
     * 性别：
     * 0：男
     * 1：女
     */
    private String sex = "0";

    //男女选择
    private RadioGroup sexGroup;

    //手提包款式选择
    private RadioGroup styleGroup;

    private Button surebtn;

    private ImageView return_btn;

    private EditText gather_name;
    private EditText gather_phone;
    private EditText gather_area;
    private EditText gather_budget;
    private EditText gather_house_name;


    String userBuyId = null;
    String billCode = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3691, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gather_info);
        initViews();
    }


    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both codes are reset to 0 before the listeners are attached, so they stay 0 until a
        // radio change fires.
        sex = "0";
        style = "0";
        surebtn = (Button) findViewById(R.id.sure);
        gather_name = (EditText) findViewById(R.id.gather_name);
        gather_phone = (EditText) findViewById(R.id.gather_phone);
        gather_area = (EditText) findViewById(R.id.gather_area);
        gather_budget = (EditText) findViewById(R.id.gather_budget);
        gather_house_name = (EditText) findViewById(R.id.gather_house_name);

        sexGroup = (RadioGroup) findViewById(R.id.gather_radioGroup);
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (PatchProxy.proxy(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, 3695, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Any other id, including -1 when the group is cleared, falls back to 0.
                if (checkedId == R.id.gather_man) {
                    sex = "0";
                } else if (checkedId == R.id.gather_lady) {
                    sex = "1";
                } else {
                    sex = "0";
                }
            }
        });

        styleGroup = (RadioGroup) findViewById(R.id.gather_radioGroup_style);
        styleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (PatchProxy.proxy(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, 3696, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Each style radio maps to a fixed code from 0 to 4 in this order; an unrecognised
                // id, including -1 from a cleared group, falls back to 0.
                if (checkedId == R.id.gather_style_jianyue) {
                    style = "0";
                } else if (checkedId == R.id.gather_lady_jianou) {
                    style = "1";
                } else if (checkedId == R.id.gather_style_dizhonghai) {
                    style = "2";
                } else if (checkedId == R.id.gather_lady_meishitianyuan) {
                    style = "3";
                } else if (checkedId == R.id.gather_style_xiandai) {
                    style = "4";
                } else {
                    style = "0";
                }
            }
        });

        return_btn = (ImageView) findViewById(R.id.return_btn);

        return_btn.setOnClickListener(this);
        surebtn.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3693, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both buttons share this listener, so the view id chooses between going back and
        // submitting.
        switch (v.getId()) {
            case R.id.return_btn:
                onBackPressed();
                break;
            case R.id.sure:
                submitData();
                break;
        }

    }

    /**
     * 提交采集信息
     */
    private void submitData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fields are checked in the order name, phone, area, budget, property name; the first
        // empty one shows its toast and nothing is sent, e.g. a filled name with an empty phone
        // reports only the phone.
        String name = gather_name.getText().toString();
        // Only a literally empty string is rejected; text made of spaces passes the check.
        if (name.equals("")) {
            toast("名字为空");
            return;
        }
        String phone = gather_phone.getText().toString();
        if (phone.equals("")) {
            toast("电话号码为空");
            return;
        }
        String m2 = gather_area.getText().toString();
        if (m2.equals("")) {
            toast("面积为空");
            return;
        }
        String budget = gather_budget.getText().toString();
        if (budget.equals("")) {
            toast("装修预算为空");
            return;
        }
        String propertyrevised = gather_house_name.getText().toString();
        if (propertyrevised.equals("")) {
            toast("楼盘名称为空");
            return;
        }
        // sex and style are sent as the codes last set by the radio listeners.
        ApiClient.getInstance().submitHandBagsData(this, name, phone, m2, budget, propertyrevised, sex, style, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                if (PatchProxy.proxy(new Object[]{url, json, status}, this, changeQuickRedirect, false, 3697, new Class[]{String.class, JSONObject.class, AjaxStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only HTTP 200 with r equal to 0 counts as success; a missing r defaults to 1,
                // and any non-zero r shows no message and leaves the screen open.
                if (200 == status.getCode()) {
                    int ret = json.optInt("r", 1);
                    if (ret == 0) {
                        toast("提交成功");
                        finish();
                    }
                } else {
                    // Any other status code shows the network error message and leaves the form
                    // filled, so it can be submitted again.
                    toast(getString(R.string.network_error));
                }
            }
        });
    }
}
