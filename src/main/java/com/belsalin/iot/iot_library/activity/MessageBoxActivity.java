/*
 * Shows the message center. On every resume it requests the first page of device messages and of
 * announcements, and writes each returned count into its own counter view. Tapping a row opens the
 * message list for that type. The text views are filled in by MessageBoxActivity_ViewBinding,
 * which also calls the click handlers, so all of these views must exist in activity_message_box.
 * The two requests run independently, and each callback posts to the main thread before touching
 * any view.
 */
package com.belsalin.iot.iot_library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.aliyun.iot.link.ui.component.LinkToast;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.message.base.api.Api;
import com.belsalin.iot.iot_library.message.fragment.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心
 */
public class MessageBoxActivity extends BaseActivity {
    private static final String TAG = "MessageBoxActivity";
    /**
     * Page size sent with both count requests; only the count field of each response is read here.
     */
    public static final int PAGE_SIZE = 20;

    TextView tvTitle;

    /**
     * Shows the announcement count and sits in the event row, which opens the announcement list.
     */
    TextView tvEventNum;
    /**
     * Shows the device message count and sits in the warning row, which opens the device message
     * list.
     */
    TextView tvWarningNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate and before initViews, which writes to tvTitle
        // from this layout.
        setContentView(R.layout.activity_message_box);
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume updates both counts when the user comes back from a message
        // list, where that type's messages are marked read or cleared.
        requestData();
    }

    private void initViews() {
        tvTitle.setText(R.string.message_box);
    }

    private void requestData() {
        requestDeviceMsgCount();
        requestNoticeMsgCount();
    }

    /**
     * 请求设备类消息
     */
    private void requestDeviceMsgCount() {
        Map<String, Object> queryMap = new HashMap<String, Object>();
        queryMap.put("messageType", "device");
        queryMap.put("type", "MESSAGE");
        queryMap.put("pageNo", 1);
        queryMap.put("pageSize", PAGE_SIZE);

        // The callback may run off the main thread, so both branches post to the main thread
        // handler before changing views.
        Api.getInstance().requestMessage(queryMap, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request shows 0 rather than keeping an older count.
                        tvWarningNum.setText(String.valueOf(0));
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, final IoTResponse ioTResponse) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (ioTResponse.getCode() == 200) {
                            Message message = JSON.parseObject(ioTResponse.getData().toString(), Message.class);
                            // A null parse result or a count of zero or less shows 0; e.g. a count
                            // of 5 shows "5" and a count of -1 shows "0".
                            if (message != null && message.getCount() > 0) {
                                tvWarningNum.setText(String.valueOf(message.getCount()));
                            } else {
                                tvWarningNum.setText(String.valueOf(0));
                            }
                        } else {
                            // A non-200 code leaves the previous count on screen and only toasts
                            // the server's localized message.
                            LinkToast.makeText(MessageBoxActivity.this, ioTResponse.getLocalizedMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * 请求公告类消息
     */
    private void requestNoticeMsgCount() {
        Map<String, Object> queryMap = new HashMap<String, Object>();
        // Same query as the device request except for the type pair; its result goes to
        // tvEventNum.
        queryMap.put("messageType", "announcement");
        queryMap.put("type", "NOTICE");
        queryMap.put("pageNo", 1);
        queryMap.put("pageSize", PAGE_SIZE);

        Api.getInstance().requestMessage(queryMap, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        tvEventNum.setText(String.valueOf(0));
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, final IoTResponse ioTResponse) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (ioTResponse.getCode() == 200) {
                            Message message = JSON.parseObject(ioTResponse.getData().toString(), Message.class);
                            if (message != null && message.getCount() > 0) {
                                tvEventNum.setText(String.valueOf(message.getCount()));
                            } else {
                                tvEventNum.setText(String.valueOf(0));
                            }
                        } else {
                            LinkToast.makeText(MessageBoxActivity.this, ioTResponse.getLocalizedMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    @OnClick(R.id.img_back)
    public void onClickBackImage() {
        finish();
    }

    @OnClick(R.id.layout_event)
    public void onClickEventLayout() {
        Intent intent = new Intent(this, MessageListActivity.class);
        // The event row opens the announcement list; MessageListActivity derives its title, query
        // type and clear type from this value.
        intent.putExtra(MessageListActivity.KEY_MESSAGE_TYPE, "announcement");
        startActivity(intent);
    }

    @OnClick(R.id.layout_warning)
    public void onClickWarningLayout() {
        Intent intent = new Intent(this, MessageListActivity.class);
        // The warning row opens the device message list.
        intent.putExtra(MessageListActivity.KEY_MESSAGE_TYPE, "device");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
