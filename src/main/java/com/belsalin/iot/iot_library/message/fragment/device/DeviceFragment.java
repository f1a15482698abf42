/*
 * Loads one type of device message from the cloud API in pages of 20 and hands the rows to a
 * DeviceView, acting as the presenter that view calls on refresh and load-more. Each response is
 * posted through mHandler, parsed into Message, scanned by heardStr for date-header positions and
 * turned into rows by messageLists. mNextPageNo is shared by both load paths: it is set from the
 * response before heardStr runs, and heardStr reads it to tell a first page (value 2) from an
 * appended one.
 */
package com.belsalin.iot.iot_library.message.fragment.device;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.homelink.si.component.ExceptionToast;
import com.aliyun.iot.link.ui.component.LinkToast;
import com.belsalin.iot.iot_library.message.base.api.Api;
import com.belsalin.iot.iot_library.message.base.fragment.BaseFragment;
import com.belsalin.iot.iot_library.message.base.fragment.BaseFragmentView;
import com.belsalin.iot.iot_library.message.fragment.Message;
import com.belsalin.iot.iot_library.message.fragment.MessageList;
import com.belsalin.iot.iot_library.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceFragment extends BaseFragment implements DeviceContract.Presenter {

    /**
     * Argument key under which newInstance stores the message type and initBundle reads it back.
     */
    public final static String KEY_MSG_TYPE = "message_type";

    private String msgType;

    private DeviceContract.View mView;

    /**
     * Page for the next load-more, recomputed from each response as the server's page number plus
     * one, so it is 2 right after a first page.
     */
    int mNextPageNo =1;


    /**
     * Keys are adapter positions where a date header starts and values are the header text; the
     * map is kept across pages and cleared when a first page arrives.
     */
    private SparseArray<String> mHeaderList;//悬浮条目数据

    DateUtils mDateUtils=new DateUtils();

    public static DeviceFragment newInstance(String msgType) {
        DeviceFragment fragment = new DeviceFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MSG_TYPE, msgType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initBundle(Bundle bundle) {
        msgType = bundle.getString(KEY_MSG_TYPE);
    }

    @Override
    public BaseFragmentView setView(Context ctx, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must be set here before loadData or heardStr use it.
        DeviceView view = new DeviceView(this, inflater, container, fragment.getImgLoader());
        mView = view;
        return view;
    }

    @Override
    public void loadData() {
        mView.showRefresh();
        //获取设备消息
        Map<String, Object> params = new HashMap<>();
        params.put("messageType", msgType);
        params.put("type", "MESSAGE");
        // Always page 1, so a refresh replaces the list instead of appending.
        params.put("pageNo", 1);
        params.put("pageSize", 20);

        Api.getInstance().requestMessage(params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                mView.hideRefresh();
                ExceptionToast.toastNetworkException(getContext(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, final IoTResponse ioTResponse) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.hideRefresh();
                        // A non-200 code shows the server message and leaves the rows and paging
                        // state as they were.
                        if(ioTResponse.getCode()!=200){
                            LinkToast.makeText(getContext(),ioTResponse.getLocalizedMsg(),Toast.LENGTH_LONG).show();
                            return;
                        }

                        Message messages = JSON.parseObject(ioTResponse.getData().toString(), Message.class);
                        // Must happen before heardStr, which checks for mNextPageNo == 2.
                        mNextPageNo = messages.getQueryPageNo()+1;
                        //对分类加工
                        List<Message.DataBean> dataList = messages.getData();
                        heardStr(dataList);
                        //设置新数据,并刷新列表
                        List<MessageList> messageLists = messageLists(dataList);
                        mView.refreshDeviceList(messageLists);
                        mView.updateFloatingView(mHeaderList);
                        // A count below the page size of 20 is taken as the last page.
                        if (messages.getCount() <20) {
                            mView.hideLoadMore();
                        }
                    }
                });
            }
        });

    }


    @Override
    public void loadMoreData() {

        Map<String, Object> params = new HashMap<>();
        params.put("messageType", msgType);
        params.put("type", "MESSAGE");
        params.put("pageNo", mNextPageNo);
        params.put("pageSize", 20);

        Api.getInstance().requestMessage(params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                ExceptionToast.toastNetworkException(getContext(), e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, final IoTResponse ioTResponse) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if(ioTResponse.getCode()!=200){
                            LinkToast.makeText(getContext(),ioTResponse.getLocalizedMsg(),Toast.LENGTH_LONG).show();
                            return;
                        }
                        Message messages = JSON.parseObject(ioTResponse.getData().toString(), Message.class);
                        //对分类加工
                        List<Message.DataBean> dataList = messages.getData();
                        mNextPageNo = messages.getQueryPageNo()+1;
                        // Runs before the rows are appended, so the view's size and last row date
                        // still describe the existing list and give the offset for the new
                        // headers.
                        heardStr(dataList);
                        List<MessageList> messageLists = messageLists(dataList);
                        //添加数据
                        mView.loadMoreDeviceList(messageLists);
                        mView.updateFloatingView(mHeaderList);
                        if (messages.getCount() <20) {
                            mView.hideLoadMore();
                        }
                    }
                });
            }
        });


    }

    /**
     * Records where date headers fall among the rows messageLists builds, counting only items with
     * extData because the rest produce no row. Example, first page dated A, A, B: header A at 0,
     * i=1 keeps A (pos becomes 2), i=2 puts B at 2, giving {0:A, 2:B}. With 10 rows already shown,
     * new positions start at 10.
     */
    private void heardStr(List<Message.DataBean> list) {
        int offset = 0;
        String last = null;
        if (mHeaderList == null) {
            mHeaderList = new SparseArray<>();
        } else {
            // Later pages keep the existing headers and shift new ones past the rows already in
            // the adapter.
            if (mNextPageNo != 2) {//不是第一次
                offset = mView.getDataSize();//加载更多的偏移量
            }else {
                mHeaderList.clear();//第一次删数据
            }
        }
        // A null or empty page adds nothing, though a first page has already cleared the old
        // headers above.
        if(list==null){
            return;
        }
        if(list.size()==0){
            return;
        }

        long gmtCreate = list.get(0).getGmtCreate();
        String category = mDateUtils.covertDate2TitleDate(getContext(), gmtCreate + "");
        if (category == null) {
            category = last;
        }
        if (mNextPageNo == 2) {
            if(category!=null){
                mHeaderList.put(0, category);
            }
        } else {
            // Date of the last row already shown, so a group that continues across the page break
            // gets no second header.
            last = mView.getPreItemDate();
            if (!TextUtils.equals(category, last)) {
                if(category!=null){
                    mHeaderList.put(offset, category);
                }
            }
            if (category == null) {
                category = last;
            }
        }
        int count = list.size();
        String nextCategory;
        // pos is the page-relative adapter index of the next row; it starts past item 0 only when
        // item 0 itself produces a row.
        int pos = list.get(0).getExtData() != null ? 1 : 0;
        for (int i = 1; i < count; i++) {
            if(list.get(i).getExtData()!=null) {

                gmtCreate = list.get(i).getGmtCreate();
                nextCategory = mDateUtils.covertDate2TitleDate(getContext(), gmtCreate + "");
                if(!nextCategory.equals(category)) {
                    mHeaderList.put(offset + pos, nextCategory);
                    category = nextCategory;
                }
                pos++;

            }

        }
    }


    /**
     * One row per item with extData: device product name as title, device icon, body as
     * description and formatted creation time.
     */
    private List<MessageList>messageLists(List<Message.DataBean> list){
        List<MessageList> messageLists = new ArrayList<>();
        if(list!=null&& list.size()>0){
            for(int i=0;i<list.size();i++){
                Message.DataBean.ExtDataBean extData = list.get(i).getExtData();
                if(extData!=null) {
                    Message.DataBean.ExtDataBean.DeviceBean deviceList = extData.getDevice();
                    long gmtCreate = list.get(i).getGmtCreate();
                    String date = mDateUtils.covertDate2fotterDate(gmtCreate + "");
                    String desc = list.get(i).getBody();
                    String productName = deviceList.getProductName();
                    String icon = deviceList.getIcon();
                    MessageList messageList = new MessageList();
                    messageList.setDesc(desc);
                    messageList.setTime(date);
                    messageList.setTitle(productName);
                    messageList.setIcon(icon);
                    messageLists.add(messageList);
                }
            }
        }
        return messageLists;
    }
}
