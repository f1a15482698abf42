/*
 * Shows the names of a house's members. It reads the House passed under "ali_house", asks
 * /homelink/member/list for page 1 with up to 30 members, and fills a simple text list with each
 * member's name. The reply is handled in the callback, and both the error toast and the adapter
 * are set through runOnUiThread. Without a House extra nothing is requested and only the back
 * button works.
 */
package com.belsalin.iot.iot_library.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.entity.Member;
import com.belsalin.iot.iot_library.util.APIModel;
import com.belsalin.iot.iot_library.util.IoTCallbackImpl;
import com.belsalin.iot.iot_library.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The members of a house chosen in HouseListActivity ("ali_house"), by name, from /homelink/member/list.
 */
public class HouseMenbersActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_menbers);
        findViewById(R.id.backIV).setOnClickListener(v -> finish());
        ListView listView = findViewById(R.id.house_menbers_lv);
        House house = (House) getIntent().getSerializableExtra("ali_house");
        if (house == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", house.getHouseId());
        // Only the first page is fetched, so a house with more than 30 members shows just 30.
        params.put("pageNo", 1);
        params.put("pageSize", 30);
        new APIModel("/homelink/member/list", params).send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Any code other than 200 shows the response message as a toast and leaves the
                // list empty.
                if (ioTResponse.getCode() != 200) {
                    // The "" prefix turns a null message into the text "null" instead of failing.
                    runOnUiThread(() -> L.t(HouseMenbersActivity.this, "" + ioTResponse.getMessage()));
                    return;
                }
                // The payload's data field holds the member array as JSON text.
                String dataJS = JSONObject.parseObject(ioTResponse.getData().toString()).getString("data");
                List<String> names = new ArrayList<>();
                List<Member> members = JSON.parseArray(dataJS, Member.class);
                // The null check covers parseArray returning null, as when data is missing, and
                // gives an empty list.
                for (int i = 0; members != null && i < members.size(); i++) {
                    names.add(members.get(i).getMemberName());
                }
                // A new adapter replaces any earlier one on each reply.
                runOnUiThread(() -> listView.setAdapter(new ArrayAdapter<>(HouseMenbersActivity.this,
                        android.R.layout.simple_list_item_1, names)));
            }
        });
    }
}
