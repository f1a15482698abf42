/*
 * The static start packs groupId, logId, sceneId and time into the intent. onCreate reads them
 * back, sets up a RecyclerView with a BaseQuickAdapter, and asks SceneRepository once for page 1
 * of the failed logs. The callback fills the adapter on success or shows the failure message as a
 * toast, and nothing is requested after that.
 */
package com.belsalin.iot.iot_library.fragment.scene.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseFragmentActivity;
import com.belsalin.iot.iot_library.fragment.scene.api.DetailsResponse;
import com.belsalin.iot.iot_library.fragment.scene.api.ResponseCallback;
import com.belsalin.iot.iot_library.fragment.scene.data.SceneRepository;
import com.belsalin.iot.iot_library.fragment.scene.entities.Detail;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The failed actions of one failed scene run (opened from the scene log list): each device and why it
 * failed.
 */
public class DetailsActivity extends BaseFragmentActivity {

    /**
     * The page size sent with page 1, which is the only page this screen asks for.
     */
    private static final int PAGE_SIZE = 50;

    public static void start(Context context, String groupId, String logId, String sceneId, long time) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("logId", logId);
        intent.putExtra("sceneId", sceneId);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_details_activity);
        findViewById(R.id.details_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.details_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<Detail, BaseViewHolder> adapter = new BaseQuickAdapter<Detail, BaseViewHolder>(R.layout.scene_details_item) {
            @Override
            protected void convert(BaseViewHolder helper, Detail item) {
                // The device name is shown when it is set, otherwise the product name;
                // TextUtils.isEmpty treats null and "" alike, so an unnamed device shows its
                // product.
                helper.setText(R.id.details_device, TextUtils.isEmpty(item.deviceName) ? item.productName : item.deviceName);
                helper.setText(R.id.details_msg, item.localizedMsg);
            }
        };
        recyclerView.setAdapter(adapter);

        Intent intent = getIntent();
        // The arguments are the group, log and scene ids, page 1, PAGE_SIZE, and the run time,
        // which is 0 when the extra is missing.
        SceneRepository.getInstance().requestFailedLogs(intent.getStringExtra("groupId"), intent.getStringExtra("logId"),
                intent.getStringExtra("sceneId"), 1, PAGE_SIZE, intent.getLongExtra("time", 0),
                new ResponseCallback<DetailsResponse>() {
                    @Override
                    public void onSuccess(DetailsResponse response) {
                        // setNewData replaces whatever rows the adapter held with this page's
                        // details.
                        adapter.setNewData(response.details);
                    }

                    @Override
                    public void onFail(String msg) {
                        // The repository's failure text is shown as it is, and the list stays
                        // empty.
                        Toast.makeText(DetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
