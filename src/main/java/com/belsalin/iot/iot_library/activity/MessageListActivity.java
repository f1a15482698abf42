/*
 * Lists messages of one type, "device" or "announcement" from the launching intent, grouped by day
 * and loaded page by page. requestDataByType is the only loader. Pull-to-refresh resets paging and
 * reloads page 1, and reaching the bottom while idle loads the next page. Each successful response
 * advances currentPage and either replaces or extends the adapter list through transformData.
 * hashMap keeps the day groups across pages and is cleared only by resetInfo. On entry this type's
 * messages are marked read, and the right title button clears them after confirmation.
 */
package com.belsalin.iot.iot_library.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.aliyun.iot.homelink.si.component.ExceptionToast;
import com.aliyun.iot.link.ui.component.LinkToast;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.adapter.MessageListAdapter;
import com.belsalin.iot.iot_library.entity.message.MessageItemData;
import com.belsalin.iot.iot_library.entity.message.MessageListData;
import com.belsalin.iot.iot_library.entity.message.NewDayMessageItemData;
import com.belsalin.iot.iot_library.message.base.api.Api;
import com.belsalin.iot.iot_library.util.ClearMessageDialog;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.NetBrcUtils;
import com.belsalin.iot.iot_library.util.NewDateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends Activity{

    /**
     * Intent extra key holding "device" or "announcement"; msgType is switched on in several
     * methods, and a null value makes those switches throw NullPointerException.
     */
    public static final String KEY_MESSAGE_TYPE = "message_type";

    private static final String TAG = "MessageListActivity";
    private Activity activity;
    private TextView tvTitle;
    private ImageView imgBack;
    private TextView tvRight;

    private LinearLayoutManager linearLayoutManager;
    private MessageListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private View dotLineView;
    private View layoutEmpty;
    private Handler handler;
    private ClearMessageDialog messageDialog;

    /**
     * Page number sent with the next request; after each successful response it is set to the
     * server's queryPageNo plus one.
     */
    private int currentPage = 1;
    private int pageSize = 20;

    private int loadedNumber = 0; // 当前加载的数量
    /**
     * True from the start of a request until its callback has run on the main thread; the scroll
     * listener checks it so it does not fire a second request for the same page.
     */
    private boolean isLoadingMore = false; //是否正在加载中
    private boolean hasMorePage = true;
    private String msgType;

    private List<String> menus;
    /**
     * Maps a day key to that day's message list. Insertion order keeps day groups in the order
     * first seen, and the adapter's day items hold these same list objects.
     */
    private LinkedHashMap<String,List<MessageItemData>> hashMap = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_box_list);
        super.onCreate(savedInstanceState);

        getIntentData();
        init();
        setListeners();

        // Without a network the page stays empty, and neither the first request nor the read
        // marking is sent.
        boolean isConnNet = NetBrcUtils.isNetworkConnected(this);
        if(!isConnNet){
            L.t(this, "网络连接失败，请检查网络");
            return;
        }

        requestDataByType(msgType);
        // Marks this type's messages read once per creation, whether or not the list request
        // succeeds.
        setMessageReaded();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getIntentData(){
        Intent intent = getIntent();
        if(intent != null){
            msgType = intent.getStringExtra(KEY_MESSAGE_TYPE);
        }
    }

    private void init(){
        activity = this;
        tvTitle = (TextView)findViewById(R.id.tv_title);
        imgBack = (ImageView)findViewById(R.id.img_back);
        tvRight = (TextView)findViewById(R.id.tv_right);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        dotLineView = findViewById(R.id.dotted_line_view);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.refresh_layout);
        // Pull distance needed to trigger a refresh.
        swipeRefreshLayout.setDistanceToTriggerSync(100);
        layoutEmpty = findViewById(R.id.ll_empty);
        if("device".equals(msgType)){
            tvTitle.setText(R.string.message_box_warning);
        }else if ("announcement".equals(msgType)){
            tvTitle.setText(R.string.message_box_event);
        }
        // The clear button stays hidden until showResult finds items in the adapter.
        tvRight.setVisibility(View.GONE);
        tvRight.setText(R.string.clear_message_positive);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MessageListAdapter(this);
        adapter.setMsgType(msgType);
        recyclerView.setAdapter(adapter);
        // Handler on the main looper that applies request results to the views.
        handler = new Handler(Looper.getMainLooper());

        messageDialog = new ClearMessageDialog(this);
        messageDialog.setClickListener(new ClearMessageDialog.DialogClickListener() {
            @Override
            public void doConfirm() {
                // The clear request is sent before the dialog closes; its result arrives later
                // through clearResult.
                clearMessage();
                messageDialog.dismiss();
            }

            @Override
            public void doCancel() {
                messageDialog.dismiss();
            }
        });

    }

    private void setListeners(){
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (messageDialog != null) {
                    messageDialog.show();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // resetInfo sets page 1, so the response replaces the list instead of appending to
                // it.
                resetInfo();
                requestDataByType(msgType);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(hasMorePage && !isLoadingMore){
                    // canScrollVertically(1) is false once the last row is fully shown, so a
                    // scroll state change at the bottom requests currentPage.
                    if(!recyclerView.canScrollVertically(1)){
                        requestDataByType(msgType);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 清除消息
     */
    private void clearMessage(){

        String type = null;
        // Maps the list type to the server's type value; any other msgType leaves type null.
        switch (msgType) {
            case "device":
                type = "MESSAGE";
                break;
            case "announcement":
                type = "NOTICE";
                break;
        }
        Api.getInstance().clearMessage(type, msgType, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                // A failed clear shows a network error toast and leaves the list unchanged.
                ExceptionToast.toastNetworkException(getBaseContext(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                clearResult(ioTResponse);
            }

        });
    }

    /**
     * 消息已读
     */
    private void setMessageReaded(){

        String type = null;
        switch (msgType) {
            case "device":
                type = "MESSAGE";
                break;
            case "announcement":
                type = "NOTICE";
                break;
        }
        Api.getInstance().setMessageReaded(type, msgType, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                ExceptionToast.toastNetworkException(getBaseContext(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                L.i("response: " + ioTResponse);
            }

        });
    }

    /**
     * 清空消息结果
     */
    private void clearResult(final IoTResponse ioTResponse) {
        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // On success the grouping, paging and adapter are reset, so a later refresh starts
                // at page 1; showResult then shows the empty view and hides the clear button.
                if (ioTResponse.getCode() == 200) {
                    resetInfo();
                    adapter.setList(new ArrayList<NewDayMessageItemData>());
                    showResult();
                } else {
                    LinkToast.makeText(getBaseContext(), ioTResponse.getLocalizedMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void resetInfo() {
        // The dotted line comes back only after the next successful load.
        dotLineView.setVisibility(View.GONE);
        currentPage = 1;
        hashMap.clear();
    }

    /**
     * 刷新数据
     * @param messageType 消息类型
     */
    private void requestDataByType(String messageType){
        // Set before sending so that scroll events during the request do not start more requests.
        isLoadingMore = true;
        swipeRefreshLayout.setRefreshing(true);

        Map<String, Object> queryMap = new HashMap<String, Object>();
        queryMap.put("messageType", messageType);
        // Any other type sends no type key.
        switch (messageType) {
            case "device":
                queryMap.put("type", "MESSAGE");
                break;
            case "announcement":
                queryMap.put("type", "NOTICE");
                break;
        }
        queryMap.put("pageNo", currentPage);
        queryMap.put("pageSize", pageSize);

        Api.getInstance().requestMessage(queryMap, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, final Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isLoadingMore = false;
                        swipeRefreshLayout.setRefreshing(false);
                        // Failure keeps currentPage, so the next scroll or refresh asks for the
                        // same page again.
                        L.t(activity, e.toString());
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, final IoTResponse ioTResponse) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isLoadingMore = false;
                        swipeRefreshLayout.setRefreshing(false);

                        if (ioTResponse.getCode() == 200) {
                            MessageListData messageListData = JSON.parseObject(ioTResponse.getData().toString(), MessageListData.class);
                            Log.e(TAG, msgType + " data: " + ioTResponse.getData().toString());
                            // The next page follows the page the server reports, not the one sent;
                            // e.g. a reply for page 1 sets currentPage to 2.
                            currentPage = messageListData.getQueryPageNo() + 1;
                            List<NewDayMessageItemData> items = transformData(messageListData);
                            // currentPage equal to 2 means the reply was for page 1, so the list
                            // is replaced; a reply for page 3 sets currentPage to 4 and appends
                            // instead.
                            if (2 == currentPage) {
                                adapter.setList(items);
                            } else {
                                adapter.addList(items);
                            }
                            dotLineView.setVisibility(View.VISIBLE);

                            showResult();


                        } else {
                            // A non-200 code only shows a toast; the page and the list stay as
                            // they were.
                            L.t(activity, ioTResponse.getLocalizedMsg());
                        }

                    }
                });
            }
        });
    }

    /**
     * 数据处理
     */
    private List<NewDayMessageItemData> transformData(MessageListData messageListData) {

        // Returns only the day groups first seen in this page. Messages for a day already in
        // hashMap are added to that day's existing list, which the adapter already shows through
        // the same list object.
        List<NewDayMessageItemData> newList = new ArrayList<NewDayMessageItemData>();
        if (messageListData != null) {
            List<MessageItemData> messageItemDataList = messageListData.getData();
            if (messageItemDataList != null) {
                int length = messageItemDataList.size();
                MessageItemData itemData = null;
                for (int i = 0; i < length; i++) {
                    itemData = messageItemDataList.get(i);

                    // The creation time in milliseconds is converted to a string; the part before
                    // "#" is the day key and the part after it is the time shown on the item.
                    String timeStamp = itemData.getGmtCreate() + "";
                    String dateInfos = NewDateUtil.milliTimeStamp2Date(timeStamp, "");
                    // Messages whose time cannot be converted are dropped.
                    if (TextUtils.isEmpty(dateInfos)) {
                        continue;
                    }
                    String[] infos = dateInfos.split("#");
                    if (infos != null) {
                        itemData.setTime(infos[1]);
                        String categoryKey = infos[0];
                        List<MessageItemData> list = hashMap.get(categoryKey);

                        // The first message of a day creates a group item; e.g. a day key of the
                        // form "A*B" gives year A and month-day B.
                        if (list == null) {
                            list = new ArrayList<MessageItemData>();
                            list.add(itemData);
                            hashMap.put(categoryKey, list);
                            NewDayMessageItemData newDayMessageItemData = new NewDayMessageItemData();
                            newDayMessageItemData.setMessageList(list);
                            String[] keyInfos = categoryKey.split("\\*");
                            newDayMessageItemData.setYear(keyInfos[0]);
                            newDayMessageItemData.setMonthAndDay(keyInfos[1]);
                            newList.add(newDayMessageItemData);
                        } else {
                            // Later messages of the same day, in this page or a later one, only
                            // extend the existing list, so no second day header is created.
                            list.add(itemData);
                        }
                    }
                }
            }
        }
        return newList;
    }


    private void showResult() {
        if (adapter != null) {
            List<NewDayMessageItemData> list = adapter.getList();
            // The empty view and the clear button are never shown together: a non-empty list shows
            // and enables the clear button, while an empty or null list shows the empty view.
            if (list != null && list.size() > 0) {
                layoutEmpty.setVisibility(View.GONE);
                tvRight.setEnabled(true);
                tvRight.setVisibility(View.VISIBLE);
            } else {
                layoutEmpty.setVisibility(View.VISIBLE);
                tvRight.setEnabled(false);
                tvRight.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
