package com.belsalin.iot.iot_library.cat.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.belsalin.iot.iot_library.adapter.DoorbellRecordAdapter;
import com.belsalin.iot.iot_library.cat.bean.DoorbellRecord;
import com.belsalin.iot.iot_library.cat.utils.BitmapCacheUtil;
import com.belsalin.iot.iot_library.cat.utils.HeaderHelper;
import com.belsalin.iot.iot_library.cat.utils.HttpServiceApi;
import com.belsalin.iot.iot_library.util.DialogUtil;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.net.NetUtil;
import com.belsalin.iot.net.RetrofitServerClient;
import com.belsalin.iot.net.RxScheduler;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the doorbell call records for one iotId. Tapping a row opens its snapshot, and the menu
 * button clears every record for that iotId.
 */
public class DoorbellListActivity extends BaseActivity {
    ListView doorbellLV;
    TextView titleTV;
    TextView menuTV;
    private HttpServiceApi httpServiceApi;
    private String iotId;
    private String verifyCode;
    private CompositeDisposable compositeDisposable;
    private DoorbellRecordAdapter adapter;
    private List<DoorbellRecord> doorbellRecordList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doorbell_list);
        doorbellLV = findViewById(R.id.doorbellLV);
        titleTV = findViewById(R.id.titleTV);
        menuTV = findViewById(R.id.menuTV);
        findViewById(R.id.backIV).setOnClickListener(this::onViewClicked);
        menuTV.setOnClickListener(this::onViewClicked);
        initData();
        initView();
    }


    private void initData() {
        iotId = getIntent().getStringExtra("iotId");
        verifyCode = getIntent().getStringExtra("verifyCode");
        httpServiceApi = RetrofitServerClient.getInstance().retrofit("https://api.example").
                create(HttpServiceApi.class);
        // Every request subscription is collected here and disposed in onBackPressed, so late
        // responses are dropped once the screen is left.
        compositeDisposable = new CompositeDisposable();
        doorbellRecordList = new ArrayList<>();
        // The adapter gets doorbellRecordList, and the item click indexes the same list by
        // position, so both must stay in step.
        adapter = new DoorbellRecordAdapter(this,R.layout.doorbell_item,doorbellRecordList,verifyCode);
        doorbellLV.setAdapter(adapter);
        doorbellLV.setOnItemClickListener((parent, view, position, id) -> {
            DoorbellRecord record = doorbellRecordList.get(position);
            Intent intent = new Intent(this, DoorbellImageActivity.class);
            intent.putExtra("imgUrl", record.getUrl());
            intent.putExtra("crypt", record.getCrypt());
            intent.putExtra("verifyCode",verifyCode);
            intent.putExtra("time",record.getCallTime());
            startActivity(intent);
        });
    }


    private void initView() {
        titleTV.setText("门铃呼叫记录");
        menuTV.setText("清空");
        menuTV.setVisibility(View.VISIBLE);
        getRecordList();
    }

    //获取可视门铃列表
    private void getRecordList(){
        // Requests only page 1 with up to 100 records, so older records are never loaded.
        Map<String,Object> map = new HashMap<>();
        map.put("iotId",iotId);
        map.put("page",1);
        map.put("pageSize",100);
        httpServiceApi.getDoorbellList(HeaderHelper.getBrcHeader(),map).map(NetUtil::apiExceptionCheck).
                compose(RxScheduler.ObservableIoMainThread()).subscribe(new Observer<List<DoorbellRecord>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(List<DoorbellRecord> list) {
                L.i("doorbellRecordList=="+list);
                // The list is cleared before refilling, so a null or empty response shows an empty
                // list instead of stale records.
                doorbellRecordList.clear();
                if(list!=null&& list.size()>0){
                    doorbellRecordList.addAll(list);
                }
                adapter.replaceAll(doorbellRecordList);
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, and the previously shown records stay.
                L.i("error:"+e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //清空iotId下的呼叫记录
    private void deleteDoolbellRecordsByIotId(String iotId){
        httpServiceApi.deleteDoorbellRecordByIotId(HeaderHelper.getBrcHeader(),iotId)
                .map(NetUtil::apiExceptionCheck).compose(RxScheduler.ObservableIoMainThread()).
                subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        // After a successful delete the list is fetched again rather than cleared
                        // locally.
                        L.t(DoorbellListActivity.this,"删除成功");
                        //重新请求数据项
                        getRecordList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.t(DoorbellListActivity.this,""+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.backIV) {
            onBackPressed();
        } else if (viewId == R.id.menuTV) {
            // The confirm dialog appears only when records are loaded; otherwise only a toast is
            // shown.
            if(doorbellRecordList.size()>0){
                DialogUtil.getSimpleDialog(DoorbellListActivity.this, "确认清空门铃记录?",
                        new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onOkClicked(AlertDialog dialog) {
                                // The delete is asynchronous, so its success or error toast
                                // arrives after the dialog has closed.
                                deleteDoolbellRecordsByIotId(iotId);
                                dialog.cancel();
                            }

                            @Override
                            public void onCancelClicked(AlertDialog dialog) {
                                dialog.cancel();
                            }
                        }).show();
            }else {
                L.t(this,"当前无门铃记录");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Once disposed, the container also disposes anything added later, so no request from this
        // screen delivers afterwards.
        compositeDisposable.dispose();
        BitmapCacheUtil.clearBitmapCache(200);
    }
}
