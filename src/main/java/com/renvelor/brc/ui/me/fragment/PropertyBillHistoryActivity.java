/*
 * Shows a paged list of property bills that can be filtered by keyword, type and month, and opens
 * a tapped bill's file after downloading it into the external cache. loadDataList either resets
 * pageNum or advances it, and queryInvoiceHistory then requests that page. Its callback replaces
 * the adapter's rows on page 1 or appends them on later pages, and sets isMoreData when a page has
 * exactly 20 rows. The filter popups set mType or mCreateTime and reload from page 1. The download
 * runs on OkHttp's background thread and reports back through mHandler. On success the file opens
 * in X5 when QbSdk says it can, otherwise in a system viewer; on error mLoadUrl opens in
 * BillWebViewActivity.
 */
package com.renvelor.brc.ui.me.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.PropertyBillHistoryAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.PropertyHistoryItem;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.ui.me.BillWebViewActivity;
import com.renvelor.brc.ui.me.X5OpenFileActivity;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.widget.ShowRangListPop;
import com.tencent.smtt.sdk.QbSdk;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物业账单
 */
public class PropertyBillHistoryActivity extends BaseActivity2  implements PropertyBillHistoryAdapter.OnItemClickListener{
    /**
     * Log tag used by the download callbacks.
     */
    private String TAG = "PropertyBillHistoryActivity";
    /**
     * Set back to 1 by loadDataList(0); raised by one only when isMoreData is true.
     */
    private int pageNum = 1;//（必填）查询页数，每页20条
    //是否还有更多数据
    protected boolean isMoreData = false;

    /**
     * Reset to 0 after each successful list response.
     */
    private int mRefreshTime = 0;

    /**
     * The adapter's row count decides whether the full-page loading view and the error page are
     * shown.
     */
    protected PropertyBillHistoryAdapter mAdapter;
    /**
     * URL of the last tapped bill. It is the web-view fallback on download errors and is also
     * passed to the X5 viewer.
     */
    protected String mLoadUrl;
    //开票类型
    protected String mType = "";
     //"开票月份,格式yyyy-MM
    protected String mCreateTime="";

 //1正在下载, 2完成下载, 3下载错误
    public static final int STATE_START = 1;
    public static final int STATE_END = 2;
    public static final int STATE_ERROR = 3;
    /**
     * Bundle key that carries the downloaded file's absolute path from onResponse to the handler.
     */
    public static final String KEY_PATH = "path";
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.prlv_bill_history)
    public PullToRefreshListView prlvBillHistory;

    /**
     * Handler() with no looper binds to the thread that constructs the activity. That lets
     * OkHttp's background callbacks hand UI work back to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATE_START:
                    showLoading();
                    break;
                case STATE_END:
                    hideLoading();
                    // Path that onResponse put into the message bundle.
                    String path = msg.getData().getString(KEY_PATH);
                    downLoadFinish(path);
                    break;
                // When the file cannot be fetched or saved, the remote bill URL is shown in a web
                // view instead.
                case STATE_ERROR:
                    hideLoading();
                    Intent intent = new Intent(PropertyBillHistoryActivity.this, BillWebViewActivity.class);
                    intent.putExtra("url",mLoadUrl);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public IPresenter createPresenter() {
        // No presenter is used; every request is made directly from this activity.
        return null;
    }

    @Override
    public int getCurrentTitle() {
        return R.string.title_drawbill_history;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_property_bill_history;
    }

    @Override
    public void initData() {
        super.initData();
        // First page loads before the search listener is attached.
        loadDataList(0);
        //监听软件搜索事件
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent k) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A search with an empty box is consumed (returns true) but does not reload,
                    // so clearing the keyword takes effect only on the next refresh or filter
                    // change.
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        loadDataList(0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void refreshData() {
        loadDataList(0);
    }

    @Override
    public void loadMore() {
        loadDataList(1);
    }

    /**
     * load_type 0 restarts at page 1; any other value fetches the next page only if the last page
     * was full. For example, page 2 returning 20 rows leaves isMoreData true, so the next call
     * asks for page 3; 13 rows instead shows the no-more footer and sends nothing.
     */
    public void loadDataList(int load_type) {
        if (load_type == 0) {
            pageNum = 1;
        } else {
            if (!isMoreData) {
                loadMore.setVisibility(View.GONE);
                get_more_layout.setVisibility(View.VISIBLE);
                tv_foot_more.setText(getString(R.string.str_wugengduozhifudan));
                return;
            }else {
                get_more_layout.setVisibility(View.VISIBLE);
                loadMore.setVisibility(View.VISIBLE);
                tv_foot_more.setText(getString(R.string.str_jiazaizhong));
                pageNum+=1;
            }
        }
        queryInvoiceHistory(pageNum);
    }

    @Override
    public void initView() {
        // Starts empty; rows arrive only through queryInvoiceHistory.
        List<PropertyHistoryItem> datas = new ArrayList<>();
        mAdapter = new PropertyBillHistoryAdapter(datas, activity, R.layout.item_propert_bill_history);
        initListView(mAdapter, prlvBillHistory, null);
        mAdapter.setOnItemClickListener(this);
        // Row taps go through the adapter's listener, so the list's own listener does nothing.
        prlvBillHistory.setOnItemClickListener((parent, view, position, id)->{
                //不用做处理
        });
    }

    @Override
    public void onItemClick(PropertyHistoryItem item) {
        // Items without a URL are ignored and nothing is downloaded.
        if (!TextUtils.isEmpty(item.getUrl())) {
            //存到本地 ， 然后再进行打开
            mLoadUrl = item.getUrl();
            downloadFile(item.getUrl());
        }
    }

    //参数	字段
    //查询页数	pageNum
    //查询关键字	condition
    //开票月份	createTime  格式 yyyy-MM
    //开票类型	type
    public void queryInvoiceHistory(int pageNum) {
        // The full-page loading view appears only when there is nothing on screen yet.
        if (mAdapter.getCount() <= 0) {
            showLoadingPage();
        }

        //type 是开票类型（1是公司0是个人）,createTime是开票月份, pageNum是查询页数, condition是搜索内容
        ApiClient.getInstance().queryInvoiceHistory(activity,etSearch.getText().toString(), mCreateTime,String.valueOf(pageNum), mType,  new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean is_success, JSONObject result_data, Request request, Response response) {
                prlvBillHistory.onRefreshComplete();
                hideLoading();
                hideLoadingPage();
                // Any status other than "0" stops the indicators but leaves the list unchanged.
                if (result_data.optString("status").equals("0")) {
                    mRefreshTime = 0;
                    try {
                        // Rows sit in the "data" array nested inside the "data" object.
                        JSONArray array_data = result_data.getJSONObject("data").optJSONArray("data");
                        List<PropertyHistoryItem> result = new ArrayList<>();
                        // The parameter pageNum has the same value as the field at call time.
                        if (pageNum == 1) {
                            if (array_data != null && array_data.length() != 0) {
                                // Old rows are cleared only when the new first page has rows. An
                                // empty first page shows the blank page without calling removeAll.
                                mAdapter.removeAll();
                                for (int i = 0; i < array_data.length(); i++) {
                                    result.add(PropertyHistoryItem.parse(array_data.getJSONObject(i)));
                                }
                                mAdapter.addItems(result);
                            } else {
                                showBlankPagePage();
                            }
                        } else {
                            if (array_data != null && array_data.length() != 0) {
                                for (int i = 0; i < array_data.length(); i++) {
                                    result.add(PropertyHistoryItem.parse(array_data.getJSONObject(i)));
                                }
                                mAdapter.addItems(result);
                            }
                        }
                        // A full page of 20 is taken to mean more may follow. If exactly 20 rows
                        // exist in total, one extra request returns nothing, adds nothing, and
                        // sets this to false.
                        isMoreData = (array_data != null && array_data.length() ==20);
                    }catch (Exception e){e.printStackTrace();}
                }
            }

            @Override
            public void onJsonError(boolean is_success, Call call, Response response, Exception error) {
                prlvBillHistory.onRefreshComplete();
                hideLoading();
                hideLoadingPage();
                // The error page appears only when no rows are showing; existing rows stay
                // otherwise.
                if (mAdapter.getCount() == 0) {
                    showCodeErrorPage();
                }
            }
        });
    }

    @OnClick({R.id.tv_type, R.id.tv_date})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_type) {
            // Choices map to mType as 全部 → "", 个人 → "0" and 公司 → "1".
            String[] arr = {"全部", "个人", "公司"};

            mPopupWindow = new ShowRangListPop(activity, arr, 1);

            mPopupWindow.onShow(tvType);
            mPopupWindow.setOnSelectListener(new ShowRangListPop.OnSelectListener() {
                @Override
                public void getValue(View view, int position, int damage) {

                    TextView tv =(TextView)view;
                    // The choice is matched by the text of the tapped view, so these labels must
                    // equal the array entries.
                    if (tv.getText().equals("全部")) {
                        mType = "";
                    } else if(tv.getText().equals("个人")){
                        mType = "0";
                    } else {
                        //公司
                        mType = "1";
                    }
                    tvType.setText(tv.getText());
                    // Any filter change restarts from page 1.
                    loadDataList(0);

                }
            });
        } else if (i == R.id.tv_date) {
            // Thirteen entries: 全年 first, then the current month and the 11 months before it,
            // newest first.
            String[] arr = new String[13];
            SimpleDateFormat s = new SimpleDateFormat("yyyy年MM月");
            Calendar calendar = Calendar.getInstance();
            arr[0] = "全年";
            for (int j =0 ; j <12 ; j ++ ) {
                // The calendar is reset to now on each pass, so each offset of -j counts from the
                // current month rather than adding up.
                calendar.setTime(new Date());
                calendar.add(Calendar.MONTH, -j);
                String time = s.format(calendar.getTime());
                arr[1 + j] = time;
            }
            mDatePopupWindow = new ShowRangListPop(activity, arr, 1);
            mDatePopupWindow.onShow(tvType);
            mDatePopupWindow.setOnSelectListener(new ShowRangListPop.OnSelectListener() {
                @Override
                public void getValue(View view, int position, int damage) {
                    tvDate.setText(((TextView)view).getText().toString());
                    // Position 0 is the 全年 entry.
                    if (position == 0) {
                        //全年不传日期回去
                        mCreateTime = "";
                    } else {
                        //yyyy-MM
                        String date = ((TextView)view).getText().toString();
                        // The yyyy年MM月 label is parsed back and re-formatted as yyyy-MM. If
                        // parsing fails, mCreateTime keeps its previous value.
                        SimpleDateFormat s = new SimpleDateFormat("yyyy年MM月");
                        SimpleDateFormat p = new SimpleDateFormat("yyyy-MM");
                        try {
                            Date date1 = s.parse(date);
                            mCreateTime = p.format(date1);
                        }catch (Exception e){}
                    }
                    loadDataList(0);

                }
            });
        }
    }
    private ShowRangListPop mPopupWindow;
    private ShowRangListPop mDatePopupWindow;
    /**
     * Written by the download callback from the Content-Disposition header.
     */
    private String destFileName;

    /**
     * 下载物业账单
     * @param url
     */

    public void downloadFile( String url) {
         // Start time for the totalTime log on success.
         long s = System.currentTimeMillis();
        mHandler.sendEmptyMessage(STATE_START);
        Request request = new Request.Builder().url(url).build();

        // enqueue runs the callbacks off the main thread, which is why every result goes through
        // mHandler.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BrcLog.e(TAG, "download failed");
                mHandler.sendEmptyMessage(STATE_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = null;
                try {
                    // The name is everything after the first '=' in Content-Disposition. A missing
                    // header throws here and ends in STATE_ERROR.
                    String comeFileName = response.header("Content-Disposition");
                    destFileName = comeFileName.substring(comeFileName.indexOf("=") + 1);
                    if(!TextUtils.isEmpty(destFileName)){
                        String destFileDir = getExternalCacheDir().getPath();
                        File dest = new File(destFileDir, destFileName);
                        // Both paths are compared in canonical form, so a name whose ".." or
                        // separators resolve outside the cache directory is rejected with an
                        // IOException and ends in STATE_ERROR.
                        String baseDir = new File(destFileDir).getCanonicalPath();
                        if (!dest.getCanonicalPath().startsWith(baseDir + File.separator)) {
                            throw new IOException("invalid file name: " + destFileName);
                        }
                        // An earlier file with the same name is replaced.
                        if (dest.exists()) {
                            dest.delete();
                        }
                        sink = Okio.buffer(Okio.sink(dest));
                        // The whole body is written to the file before the success message is
                        // sent.
                        sink.writeAll(response.body().source());

                        BrcLog.d(TAG, "download success");
                        BrcLog.d(TAG,"totalTime="+(System.currentTimeMillis() - s));
                        Message message = Message.obtain();
                        message.what = STATE_END;
                        Bundle bundle = new Bundle();
                        bundle.putString(KEY_PATH, dest.getAbsolutePath());
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BrcLog.e(TAG, "download failed"+e.getMessage());
                    mHandler.sendEmptyMessage(STATE_ERROR);
                } finally {
                    if (sink != null) {
                        sink.close();
                    }
                }
            }
        });

    }

    public void downLoadFinish(String path) {
        // QbSdk answers through the callback rather than as a return value.
        QbSdk.canOpenFile(this, path, aBoolean -> {
            // A null or false answer falls back to the system viewer.
            if (aBoolean != null && aBoolean instanceof Boolean && (boolean) aBoolean) {
                openX5(path);
            } else {
                openSystem(path);
            }
        });

    }

    /**
     * 用x5打开物业账单
     * @param path
     */
    public void openX5(String path) {
        Intent intent = new Intent(this, X5OpenFileActivity.class);
        intent.putExtra("file", path);
        // The remote URL travels along with the local file.
        intent.putExtra("url", mLoadUrl);
        startActivity(intent);
    }

    /**
     * 用系统的打开物业账单
     * @param path
     */
    public void openSystem(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", new File(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//增加读权限
        } else {
            data = Uri.fromFile(new File(path));
        }

        // The text after the last dot picks the MIME type; for bill.pdf it is "pdf".
        String s = path.substring(path.lastIndexOf(".") + 1);
        intent.setDataAndType(data, MimeTypeMap.getSingleton().getMimeTypeFromExtension(s));

        startActivity(intent);
    }

    /**
     * 物业账单下载失败
     */
    public void downLoadFailed() {
        toast(R.string.common_downloading_fail);
    }
}
