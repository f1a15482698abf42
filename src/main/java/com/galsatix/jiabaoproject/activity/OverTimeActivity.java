/*
 * Lets a user move a guest invitation's end date later by a whole number of days and sends the
 * change to the server. The invite record arrives as a serializable intent extra in initData, and
 * the seek bar keeps mDay in step with the user's drag. A submit click computes the new end date,
 * rewrites the "ed" entry of the invite's JSON time description, and hands both to delayPost. On a
 * successful reply the updated record goes back to the caller with result code 10 and the screen
 * closes; on an error reply a message is shown and the screen stays open.
 */
package com.galsatix.jiabaoproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.base.BaseFragmentActivity;
import com.galsatix.jiabaoproject.bean.GuestInviteInfo;
import com.galsatix.jiabaoproject.protocol.OkHttpJsonCallback;
import com.galsatix.jiabaoproject.utils.GuestInviteParamUtils;
import com.galsatix.jiabaoproject.utils.L;
import com.galsatix.jiabaoproject.utils.T;
import com.galsatix.jiabaoproject.utils.TimeUtils;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.Date;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class OverTimeActivity extends BaseFragmentActivity implements SeekBar.OnSeekBarChangeListener {


    private TextView mDurationHourTv , mDurationHourUnitTv ;
    private SeekBar mDurationSeekBar;
    private GuestInviteInfo mGuestInviteInfo;
    /**
     * Days to add. It starts at 1 so that submitting without touching the bar extends by one day,
     * the same value progress 0 gives in onProgressChanged.
     */
    private int mDay = 1;
    /**
     * Set in onClick, then read both by delayPost for the request body and by the success
     * callback. It stays null when the end date is null or the date step throws before it is
     * assigned.
     */
    private String mNewEndTime ; // 新结束时间
    /**
     * Result code passed to setResult on success; the launching screen has to check for this value
     * to pick up the updated record.
     */
    private final int RESULT_REFRESH = 10; // 刷新数据

    @Override
    protected View initSuccessView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_guest_overtime, null);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        mDurationSeekBar = (SeekBar) view.findViewById(R.id.seekBar_duration);
        mDurationSeekBar.setOnSeekBarChangeListener(this);
        mDurationHourTv = (TextView) view.findViewById(R.id.tv_duration_hour);
        mDurationHourUnitTv = (TextView) view.findViewById(R.id.tv_duration_hour_unit);
        return view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle("访客续时");
        setMoreHide();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // onClick reads this record without a null check, so the launching screen must put a
        // GuestInviteInfo under this key.
        mGuestInviteInfo = (GuestInviteInfo) getIntent().getSerializableExtra("GUEST_INVITE_INFO");
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_submit) {
            // Captured before anything changes so the request can carry both the old and the new
            // end date.
            String oldEndTime = mGuestInviteInfo.getEndDate(); // 原结束时间
            // Starts as the unmodified description, so the request still goes out with it if the
            // end date is null or any step in the try block throws.
            String timeDesc = mGuestInviteInfo.getTimeDesc();
            if (mGuestInviteInfo.getEndDate() != null) {
                try {
                    // Parses the stored end date with the default format, then adds mDay days;
                    // with the bar at progress 25, mDay is 3 and the date moves three days later.
                    Date newStringEnd = TimeUtils.addDate(TimeUtils.stringFormatToDate(mGuestInviteInfo.getEndDate(), TimeUtils.DEFAULT_DATE_FORMAT), mDay);
                    mNewEndTime = TimeUtils.dateFormatToString(newStringEnd, TimeUtils.DEFAULT_DATE_FORMAT);
                    // Only the "ed" entry is replaced and every other key passes through
                    // unchanged. If parsing yields null, timeDesc keeps the original string.
                    Map map = JSON.parseObject(mGuestInviteInfo.getTimeDesc());
                    if (map != null) {
                        map.put("ed", mNewEndTime);
                        timeDesc = JSON.toJSONString(map);
                    }
                }catch (Exception e){

                }
            }
            // Sends the request whether or not the date step succeeded, using whatever mNewEndTime
            // holds at that point.
            delayPost(timeDesc,oldEndTime);
        }
    }




    private void delayPost(String timeDesc , String oldEndDate) {
        // Builds the JSON request body from the event id, the old and new end dates, and the
        // description.
        String param = GuestInviteParamUtils.DelayGuestInviteParam(mGuestInviteInfo.getEventId(), oldEndDate , mNewEndTime , timeDesc,"","");
        String url = "http://203.0.113.10:30001/jcp/visitors/invite/delay";
        L.d("vvv", " delay_URL = " + url);
        // Both callbacks dismiss this dialog, so it clears whether the request succeeds or fails.
        showDefaultLoadingDialog();
        OkHttpUtils.post(url)
                .tag(this)
                .postJson(param)
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                        dismissLoadingDialog();
                        L.d("vvv", "续时失败 = " + response.toString());
                        T.showLong(mContext, "续时失败");
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                        dismissLoadingDialog();
                        L.d("vvv", "续时成功 = ");
                        T.showLong(mContext, "续时成功");
                        // Only the end date on the local record is updated. The caller receives
                        // this object back through the result intent.
                        mGuestInviteInfo.setEndDate(mNewEndTime);
                        Intent intent = new Intent();
                        intent.putExtra("GUEST_INVITE_INFO", mGuestInviteInfo);
                        setResult(RESULT_REFRESH , intent);
                        finish();
                    }


                });
    }

    /**************************拖动条回调*********************************/
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps progress in bands of ten to whole days: 0–9 gives 1 and 10–19 gives 2. For example,
        // progress 37 gives 37/10+1 = 4 days.
        mDay = (progress / 10) + 1;
        mDurationHourTv.setText( mDay +"");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
