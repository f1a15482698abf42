/*
 * Edits a house's postal address. The screen reads province, city, district, detail and houseId
 * from intent extras and fills the four fields with them. On save it re-reads the fields, checks
 * that none is empty and posts them as a nested address object to /homelink/house/detail/update. A
 * 200 response sets result code 1 and closes the screen; any other code shows the server's
 * message.
 */
package com.belsalin.iot.iot_library.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.util.APIModel;
import com.belsalin.iot.iot_library.util.IoTCallbackImpl;
import com.belsalin.iot.iot_library.util.L;

import java.util.HashMap;
import java.util.Map;

public class ChangeHouseAddressActivity extends BaseActivity {
    TextView titleTV;
    EditText provinceET;
    EditText cityET;
    EditText districtET;
    EditText detailET;

    /**
     * Values from the caller. The four address strings only prefill the fields; saving reads the
     * fields again.
     */
    private String houseId;
    private String province;
    private String city;
    private String district;
    private String detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_house_address);
        super.onCreate(savedInstanceState);
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        district = getIntent().getStringExtra("district");
        detail = getIntent().getStringExtra("detail");
        houseId = getIntent().getStringExtra("houseId");

        titleTV.setText("设置房屋地址");
        initView();
    }

    private void initView() {
        provinceET.setText(province);
        cityET.setText(city);
        districtET.setText(district);
        detailET.setText(detail);
    }

    @OnClick(R2.id.backIV)
    public void back() {
        onBackPressed();
    }

    @OnClick({R2.id.saveTV})
    public void saveAddress() {
        // Without a house id the update has no target, so saving stops before any field is read.
        if (TextUtils.isEmpty(houseId)) {
            L.t(this, "房屋Id为空");
            return;
        }
        // These locals shadow the fields of the same names, so what is sent is what the user
        // typed, not the original extras.
        String province = provinceET.getText().toString();
        String city = cityET.getText().toString();
        String district = districtET.getText().toString();
        String detail = detailET.getText().toString();

        // check shows a toast for the first empty field and returns false. Nothing is sent until
        // all four fields are filled.
        if (check(province, city, district, detail)) {
            Map<String, Object> params = new HashMap<>();
            params.put("houseId", houseId);
            // The request body has the shape {houseId, address: {province, city, district,
            // detail}}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("district", district);
            jsonObject.put("detail", detail);

            params.put("address", jsonObject);
            APIModel apiModel = new APIModel("/homelink/house/detail/update", params);
            apiModel.send(new IoTCallbackImpl() {
                @Override
                public void onResponse(IoTRequest request, IoTResponse response) {
                    int code = response.getCode();
                    if (200 == code) {
                        L.t(ChangeHouseAddressActivity.this, "保存成功");
                        // Result code 1 is Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so the
                        // caller must test for 1.
                        setResult(1);
                        finish();
                    } else {
                        L.t(ChangeHouseAddressActivity.this, "" + response.getMessage());
                    }
                }
            });

        }
    }

    /**
     * Checks province, city, district and detail in that order and stops at the first empty one.
     * For example, an empty city and an empty detail give only the city prompt. TextUtils.isEmpty
     * treats null and "" alike, so text made only of spaces passes.
     */
    private boolean check(String province, String city, String district, String detail) {
        if (TextUtils.isEmpty(province)) {
            L.t(this, "请输入省份信息");
            return false;
        } else if (TextUtils.isEmpty(city)) {
            L.t(this, "请输入城市信息");
            return false;
        } else if (TextUtils.isEmpty(district)) {
            L.t(this, "请输入区县信息");
            return false;
        } else if (TextUtils.isEmpty(detail)) {
            L.t(this, "请输入详细地址");
            return false;
        }
        return true;
    }

}
