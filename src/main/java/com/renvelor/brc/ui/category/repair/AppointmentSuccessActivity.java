/*
 * Shows the confirmation of a submitted repair appointment. onCreate binds the views, attaches the
 * click handlers, then reads the order JSON passed in the "data" extra into fields and writes them
 * into the labels. The order id and service type taken from that JSON are what the details button
 * forwards to RepairOrderDetailsActivity. The back view and the details button both finish this
 * screen.
 */
package com.renvelor.brc.ui.category.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**************************************************************************
 *
 *                   预约完成
 *
 **************************************************************************/

public class AppointmentSuccessActivity extends BaseActivity {

    //返回
    private View return_back;
    private TextView contactsTv;// 联系人
    private TextView contact_numberTv;// 手机号
    private TextView addressTv;// 地址
    private TextView contentTv;// 预约内容
    private TextView timeTv;// 预约时间
    private Button orderDetailsTv;// 订单详情
    private String time;
    private String content;
    private String address;
    private String contacts;
    private String contact_number;
    private String repairId;
    /**
     * Keeps "1" only when the "data" extra fails to parse; a parsed object without "serviceType"
     * replaces it with the empty string, because optString returns "" for a missing key.
     */
    private String mServiceType="1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_success);
        initView();
        initListener();
        // Order matters: the listeners need the views from initView, and initData writes into
        // those same views.
        initData();
    }

    // 初始化view
    private void initView() {
        return_back = findViewById(R.id.return_back);

        contactsTv = (TextView) findViewById(R.id.contacts);
        contact_numberTv = (TextView) findViewById(R.id.contact_number);
        addressTv = (TextView) findViewById(R.id.address);
        contentTv = (TextView) findViewById(R.id.content);
        timeTv = (TextView) findViewById(R.id.time);
        orderDetailsTv = (Button) findViewById(R.id.orderDetails);

    }

    // 初始化listener
    private void initListener() {

        return_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orderDetailsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppointmentSuccessActivity.this, RepairOrderDetailsActivity.class);
                // repairId and mServiceType are read when the button is clicked, so they hold
                // whatever initData parsed; if parsing failed, repairId is still null and the
                // service type is "1".
                intent.putExtra("repairId", repairId);
                intent.putExtra("serviceType",mServiceType);

                startActivity(intent);
                // Finishing here keeps the confirmation off the back stack, so back from the order
                // details does not return to it.
                finish();
            }
        });

    }

    // 初始化数据
    private void initData() {
        String data = getIntent().getStringExtra("data");
        try {
            JSONObject jsonObject = new JSONObject(data);
            repairId = jsonObject.optString("id");// 订单ID
            contacts = jsonObject.optString("customerName");// 联系人
            contact_number = jsonObject.optString("customerPhone");// 手机号
            // The two names are joined with no separator, e.g. "A区" and "3栋" give "A区3栋".
            address = jsonObject.optString("projectName") + jsonObject.optString("resourceName");// 地址
            content = jsonObject.optString("description");// 预约内容
            time = jsonObject.optString("appointmentTime");// 预约时间
            mServiceType = jsonObject.optString("serviceType");// 服务类型

        } catch (JSONException e) {
            e.printStackTrace();
        }

        contactsTv.setText("联系人：" + contacts);
        // Masks the middle of the phone number, e.g. "13812345678" becomes "138****5678". Expects
        // at least 11 characters to mask; a shorter number is shown as given, a missing one not at
        // all. Anything past the eleventh character is dropped.
        if (contact_number != null && contact_number.length() >= 11) {
            contact_numberTv.setText(contact_number.substring(0, 3) + "****" + contact_number.substring(7, 11));
        } else if (contact_number != null) {
            contact_numberTv.setText(contact_number);
        }
        addressTv.setText("地址：" + address);
        contentTv.setText("预约内容：" + content);
        timeTv.setText("预约时间：" + time);

    }

}
