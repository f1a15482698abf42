/*
 * Lets the user rename a house: the house id and current name come from the launching intent, the
 * name prefills the edit field, and saving sends the id and new text to the house detail update
 * API. On a 200 response the activity sets result code 1 and finishes; otherwise it shows the
 * server's message. The view fields and both click handlers are assigned by the companion binding
 * class.
 */
package com.belsalin.iot.iot_library.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.util.APIModel;
import com.belsalin.iot.iot_library.util.IoTCallbackImpl;
import com.belsalin.iot.iot_library.util.L;

import java.util.HashMap;
import java.util.Map;

public class ChangeHouseInfoActivity extends BaseActivity {

    TextView titleTV;
    EditText houseInfoET;
    private String houseId;
    private String houseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_house_info);
        super.onCreate(savedInstanceState);
        houseId  = getIntent().getStringExtra("houseId");
        houseInfo = getIntent().getStringExtra("houseInfo");
        // initView dereferences titleTV and houseInfoET, so the binding class must have assigned
        // them before this call.
        initView();
    }

    private void initView(){
        titleTV.setText("设置房屋名称");
        // The extra is null when the caller did not supply it, in which case the field keeps its
        // layout default.
        if (houseInfo != null) {
            houseInfoET.setText(houseInfo);
        }
    }

    @OnClick(R2.id.saveTV)
    public void saveHouseInfo() {
        // Only zero-length text is rejected; a name of spaces passes and is sent.
        if (TextUtils.isEmpty(houseInfoET.getText().toString())) {
            L.t(this, "请输入房屋名称");
            return;
        }
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("houseId", houseId);
        args.put("houseName", houseInfoET.getText().toString());

        new APIModel("/homelink/house/detail/update", args).send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Only code 200 counts as success; result code 1 tells the caller to refresh.
                if (ioTResponse.getCode() == 200) {
                    L.t(ChangeHouseInfoActivity.this, "保存成功");
                    setResult(1);
                    finish();
                } else {
                    // Appending "" turns a null message into the text "null" rather than passing
                    // null to the toast helper.
                    L.t(ChangeHouseInfoActivity.this, ioTResponse.getMessage() + "");
                }
            }
        });
    }

    @OnClick(R2.id.backIV)
    public void back() {
        onBackPressed();
    }


}
