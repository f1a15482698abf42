/*
 * Shows one complaint, repair or praise record handed in through the launching intent, loads its
 * photos and its progress-tracking entries from ApiClient, and lets the user post a feedback
 * comment on it. onCreate runs initView, which binds views and sets listeners, and then initData,
 * which fills the header from the record and starts loadImg and loadTrackStatus. initView must
 * come first because initData writes into the bound views. Pulling down the scroll view re-runs
 * loadTrackStatus, and a successful comment puts that view into its refreshing state. The photos
 * list is shared by the grid adapter and the picture viewer, and workOrderTracking is the list
 * that ProcessAdapter displays.
 */
package com.renvelor.brc.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.view.ListViewForScrollView;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.ProcessAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.ComplaintsPraiseBean;
import com.renvelor.brc.bean.WorkOrderTrackingBean;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.PictureViewerActivity;
import com.renvelor.brc.widget.ScrollViewGridView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//投诉表扬处理
public class ComplaintsPraiseProcessActivity extends BaseActivity{
    /**
     * Robust hot-patch hook shared by this class's methods: each method first passes its arguments
     * to PatchProxy.proxy and returns early when the result reports isSupported, so the patched
     * code runs instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View return_btn;
    private PullToRefreshScrollView main_scrollveiw;
    private TextView hit_message;
    private TextView complaint_number;
    private TextView complaint_context;
    private ScrollViewGridView update_photo;
    private UpdatePhotoAdapter photoAdapter;
    private TextView contacts;
    private TextView contact_number;
    private TextView address;
    private ListViewForScrollView progress_list;
    private EditText feedback;
    private Button submit_feedback;

    /**
     * Photo paths filled by loadImg; UpdatePhotoAdapter reads this same list and the item click
     * passes it to PictureViewerActivity.
     */
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * Tracking entries for the progress list; ProcessAdapter is built over this exact instance, so
     * responses clear and refill it rather than replace it.
     */
    private ArrayList<WorkOrderTrackingBean> workOrderTracking = new ArrayList<>();

    /**
     * Record taken from the intent; its requirementId keys the photo, tracking and comment
     * requests.
     */
    private ComplaintsPraiseBean currentInfo;
    private String dataType;
    private ProcessAdapter processAdapter;
    /**
     * The shown code never changes this, so every tracking request asks for page 1.
     */
    private int page = 1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3453, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints_process);
        initView();
        initData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        return_btn = findViewById(R.id.return_btn);
        main_scrollveiw = (PullToRefreshScrollView)findViewById(R.id.main_scrollveiw);
        hit_message = (TextView)findViewById(R.id.hit_message);
        complaint_number = (TextView)findViewById(R.id.complaint_number);
        complaint_context = (TextView)findViewById(R.id.complaint_context);
        update_photo = (ScrollViewGridView)findViewById(R.id.update_photo);
        contacts = (TextView)findViewById(R.id.contacts);
        contact_number = (TextView)findViewById(R.id.contact_number);
        address = (TextView)findViewById(R.id.address);
        progress_list = (ListViewForScrollView)findViewById(R.id.progress_list);
        feedback = (EditText)findViewById(R.id.feedback);
        submit_feedback = (Button)findViewById(R.id.submit_feedback);

        // The back control only closes this screen.
        return_btn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3461, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        update_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 3462, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The picture viewer gets the full photo list plus a one-based page: tapping the
                // first thumbnail (position 0) sends page 1.
                Intent intent = new Intent(activity,PictureViewerActivity.class);
                intent.putExtra("images",photos);
                intent.putExtra("page",position+1);
                startActivity(intent);
            }
        });

        // Only pulling down from the top is enabled, so there is no load-more gesture.
        main_scrollveiw.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        main_scrollveiw.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 3463, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no network no request is sent, so the spinner is stopped here; otherwise a
                // callback of loadTrackStatus stops it.
                if (!AppUtils.networkFilter(activity)) {
                    main_scrollveiw.onRefreshComplete();
                    return;
                }
                loadTrackStatus();
            }
        });

        submit_feedback.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3464, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty comment only shows a prompt; nothing is sent.
                String content = feedback.getText().toString();
                if (StringUtils.isEmpty(content)){
                    toast(getString(R.string.str_shuruliuyan));
                    return;
                }
                commitComment(content);
            }
        });
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The launching intent must carry a ComplaintsPraiseBean under "item", because every field
        // below and every later request reads it.
        currentInfo = (ComplaintsPraiseBean) getIntent().getSerializableExtra("item");
        dataType = currentInfo.dataType;
        // dataType "1" is a complaint, "2" a repair and "3" praise; any other value leaves
        // hit_message with the layout's own text.
        if ("1".equals(dataType)) {
            hit_message.setText("投诉处理中");
        } else if ("2".equals(dataType)) {
            hit_message.setText("报修处理中");
        }else if ("3".equals(dataType)) {
            hit_message.setText("表扬处理中");
        }
        complaint_number.setText("任务编号："+currentInfo.requirementId);
        complaint_context.setText(currentInfo.content);
        contacts.setText("联系人："+currentInfo.contactName);
        // Masks the middle of the number: "13812345678" gives "138" + "****" + "5678" from
        // substring(0,3) and substring(7,11). A null or shorter number leaves the field unset, and
        // characters after the eleventh are dropped.
        if (currentInfo.mobileNo != null && currentInfo.mobileNo.length() >= 11){
            contact_number.setText(currentInfo.mobileNo.substring(0,3)+"****"+currentInfo.mobileNo.substring(7,11));
        }
        address.setText("地址："+currentInfo.resourceName);
        loadImg();
        loadTrackStatus();
    }

    private void loadImg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The photo list is requested for this record's requirementId under the
        // "appComplaintService" service name; a failure only shows a toast and keeps the grid as
        // it is.
        ApiClient.getInstance().loadComlaintPic(activity, currentInfo.requirementId,"appComplaintService", new OkHttpJsonCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception ex) {
                if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, ex}, this, changeQuickRedirect, false, 3465, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                Toast.makeText(activity, "网络错误，稍后重试!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject responseObject, Request request, Response response) {
                if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), responseObject, request, response}, this, changeQuickRedirect, false, 3466, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                JSONObject data = responseObject.optJSONObject("data");
                // photos is cleared only when a result array is present, so a reply without one
                // keeps any earlier paths.
                JSONArray photoList = data.optJSONArray("result");
                if (null != photoList) {
                    photos.clear();
                    for (int i = 0; i < photoList.length(); i++) {
                        // An entry whose get fails is logged and skipped, so the other photos
                        // still load.
                        try {
                            String photo = (String) photoList.get(i);
                            photos.add(photo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The grid is shown and a fresh adapter is attached only when at least one
                    // path was read; with none it keeps its layout visibility.
                    if (photos.size() > 0){
                        update_photo.setVisibility(View.VISIBLE);
                        photoAdapter = new UpdatePhotoAdapter();
                        update_photo.setAdapter(photoAdapter);
                    }
                }
            }
        });
    }
    /**
     * 获取进度
     */
    private void loadTrackStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requests the tracking entries for one page of this record; both callbacks stop the
        // pull-to-refresh spinner.
        ApiClient.getInstance().queryCommentList1(activity,page+"",currentInfo.requirementId, new OkHttpJsonCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception ex) {
                if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, ex}, this, changeQuickRedirect, false, 3467, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                main_scrollveiw.onRefreshComplete();
                toast("刷新失败！请检查网络后重试！");
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject responseObject, Request request, Response response) {
                if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), responseObject, request, response}, this, changeQuickRedirect, false, 3468, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                main_scrollveiw.onRefreshComplete();
                String status = responseObject.optString("status");
                // Success is the string "1" in status; any other value shows the server's message
                // and leaves the list as it was.
                if ("1".equals(status)) {
                    JSONObject data = responseObject.optJSONObject("data");
                    JSONArray result = data.optJSONArray("result");
                    // The list is cleared before the length check, so a reply with an empty result
                    // shows a toast instead of entries.
                    workOrderTracking.clear();
                    if (result.length() > 0) {
                        for (int i = 0; i < result.length(); i++) {
                            WorkOrderTrackingBean trackingBean = WorkOrderTrackingBean.parse(result.optJSONObject(i));
                            workOrderTracking.add(trackingBean);
                        }
                        // The first non-empty reply creates the adapter over the shared list;
                        // later replies only notify it, because it already holds the same list.
                        if (processAdapter == null) {
                            processAdapter = new ProcessAdapter(workOrderTracking);
                            progress_list.setAdapter(processAdapter);
                        } else {
                            processAdapter.notifyDataSetChanged();
                        }
                    } else {
                        toast("暂无进度跟踪！");
                    }
                } else {
                    toast(responseObject.optString("message"));
                }
            }
        });
    }

    /**
     * 提交反馈
     */
    private void commitComment(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 3458, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The loading indicator is hidden in both callbacks, whether the request succeeds or
        // fails.
        showLoading();
        // Posts the comment text for this record; the "1" and the three nulls are passed to
        // ApiClient as given.
        ApiClient.getInstance().submitComplainComment(activity, currentInfo.requirementId, content, "1", null,null,null, new OkHttpJsonCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception ex) {
                if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, ex}, this, changeQuickRedirect, false, 3469, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                Toast.makeText(activity, "网络错误，稍后重试!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject responseObject, Request request, Response response) {
                if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), responseObject, request, response}, this, changeQuickRedirect, false, 3470, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                // Only an HTTP 200 reply with a parsed body is inspected; anything else shows the
                // generic network-error string.
                if (response.code() == 200 && responseObject != null) {
                    // optInt turns a string "1" into 1 as well, so this check accepts both a
                    // numeric and a string status; loadTrackStatus compares the string form
                    // instead.
                    int status = responseObject.optInt("status");
                    // After success the input is emptied and its hint reset, a confirmation is
                    // shown and the keyboard is hidden.
                    if (status == 1) {
                        feedback.setText("");
                        feedback.setHint("留言反馈");
                        toast(getString(R.string.str_liuyanchenggong));
                        // Puts the scroll view into its refreshing state; refreshes are handled by
                        // the listener set in initView, which calls loadTrackStatus.
                        main_scrollveiw.setRefreshing(true);
                        AppUtils.hideSoftInputMethod(activity, feedback);
                    } else if (status == 0) {
                        toast(responseObject.optString("message"));
                    }
                } else {
                    toast(getString(R.string.network_error));
                }
            }
        });

    }
    /**
     * Caches the two image views of one grid cell so a recycled cell does not look them up again.
     */
    private static class ViewHolder {
        public ImageView img;
        public ImageView img_close;
    }
    /**
     * Read-only thumbnail grid over the activity's photos list: the count and items always reflect
     * the current contents of that list.
     */
    private class UpdatePhotoAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3471, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Reads the shared list directly, so a new load changes the count once the grid is
            // redrawn.
            return photos.size() ;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3474, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return getPhotoPath(position);
        }

        @Override
        public long getItemId(int position) {
            // A position doubles as the id, since paths have no ids of their own.
            return position;
        }

        public String getPhotoPath(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3472, new Class[]{Integer.TYPE}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Throws if position is outside photos, so callers must stay below getCount.
            return photos.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 3473, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // A new cell is inflated and tagged with its holder only when the grid has no recycled
            // view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_update_photo, null);
                ViewHolder holder = new ViewHolder();
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.img_close = (ImageView) convertView.findViewById(R.id.img_close);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // The close icon is always hidden because this grid only displays photos and offers no
            // way to remove one.
            holder.img_close.setVisibility(View.GONE);
            // Loads the photo at this position into the cell's image view through PhotoLoadUtil,
            // passing R.drawable.tsby_load_pic as well.
            PhotoLoadUtil.loadImageView(getPhotoPath(position),holder.img,R.drawable.tsby_load_pic);
            return convertView;
        }
    }

}
