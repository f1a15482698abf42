/*
 * Lets a user extend a guest invitation in half-hour steps, from 30 to 180 minutes, and sends the
 * new end to the server. The invite record comes in as an intent extra, and the seek bar sets
 * mTime together with the hour and minute labels. On submit, the minutes are added to the stored
 * end date, both the "ed" (full date) and "et" (HH:mm clock time) entries of the JSON time
 * description are rewritten, and delayPost sends them. A successful reply returns the record with
 * result code 10 and closes the screen; an error reply shows a message and keeps it open.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class OverTimeExpressActivity extends BaseFragmentActivity implements SeekBar.OnSeekBarChangeListener {


    private TextView mDurationHourTv, mDurationHourUnitTv, mDurationMinTv, mDurationMinUnitTv;
    private SeekBar mDurationSeekBar;
    private GuestInviteInfo mGuestInviteInfo;
    /**
     * Minutes to add. 30 matches band 0 of onProgressChanged, so a submit without dragging extends
     * by half an hour.
     */
    private int mTime = 30;
    /**
     * The new end formatted with the default date format, sent as the new end date and stored back
     * on the record after success.
     */
    private String mNewEndTime;
    /**
     * Only the 24-hour clock part of the new end, written into the description under "et".
     */
    private String mEndTime;
    private final int RESULT_REFRESH = 10; // 刷新数据

    @Override
    protected View initSuccessView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_guest_overtime_express, null);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        mDurationSeekBar = (SeekBar) view.findViewById(R.id.seekBar_duration);
        mDurationSeekBar.setOnSeekBarChangeListener(this);
        mDurationHourTv = (TextView) view.findViewById(R.id.tv_duration_hour);
        mDurationHourUnitTv = (TextView) view.findViewById(R.id.tv_duration_hour_unit);
        mDurationMinTv = (TextView) view.findViewById(R.id.tv_duration_min);
        mDurationMinUnitTv = (TextView) view.findViewById(R.id.tv_duration_min_unit);
        return view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle("访客续时");
        setMoreHide();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mGuestInviteInfo = (GuestInviteInfo) getIntent().getSerializableExtra("GUEST_INVITE_INFO");
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_submit) {
            String oldEndTime = mGuestInviteInfo.getEndDate(); // 原结束时间
            String timeDesc = mGuestInviteInfo.getTimeDesc();
            // The recomputation runs only when an end time is present; otherwise the original
            // description is sent unchanged.
            if (mGuestInviteInfo.getEndTime() != null) {
                try {
                    // Parses the stored end date with the default format and adds mTime through
                    // TimeUtils.addMin; with the bar in band 2, mTime is 90.
                    Date newStringEnd = TimeUtils.addMin(TimeUtils.stringFormatToDate(mGuestInviteInfo.getEndDate(), TimeUtils.DEFAULT_DATE_FORMAT), mTime);

                    mNewEndTime = TimeUtils.dateFormatToString(newStringEnd, TimeUtils.DEFAULT_DATE_FORMAT);
                    // "HH" is the 24-hour field, so an end at half past eleven at night is written
                    // as 23:30, not 11:30.
                    mEndTime = TimeUtils.dateFormatToString(newStringEnd, new SimpleDateFormat("HH:mm"));
                    // Both "ed" and "et" are replaced so the full date and clock time in the
                    // description agree. A null parse result leaves the original description in
                    // place.
                    Map map = JSON.parseObject(mGuestInviteInfo.getTimeDesc());
                    if (map != null) {
                        map.put("ed", mNewEndTime);
                        map.put("et", mEndTime);
                        timeDesc = JSON.toJSONString(map);
                    }
                }catch (Exception e){

                }
            }
            // Called even when the try block threw, with timeDesc and mNewEndTime as they stand at
            // that point.
            delayPost(timeDesc, oldEndTime);

        }
    }


    private void delayPost(String timeDesc, String oldEndDate) {
        // The request body has the same shape as the whole-day extension: event id, old end, new
        // end, description.
        String param = GuestInviteParamUtils.DelayGuestInviteParam(mGuestInviteInfo.getEventId(), oldEndDate, mNewEndTime, timeDesc, "", "");
        String url = "http://203.0.113.10:30001/jcp/visitors/invite/delay";
        L.d("vvv", " delay_URL = " + url);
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
                        // Only the end date is written back; the rewritten description is not
                        // stored on the record that is returned.
                        mGuestInviteInfo.setEndDate(mNewEndTime);
                        Intent intent = new Intent();
                        intent.putExtra("GUEST_INVITE_INFO", mGuestInviteInfo);
                        setResult(RESULT_REFRESH, intent);
                        finish();
                    }


                });
    }

    /**************************拖动条回调*********************************/
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress/10 picks a half-hour step: band n means (n+1)*30 minutes. For example, progress
        // 42 is band 4, which gives 150 minutes, shown as "2" and "30". Progress of 60 or more
        // matches no case and leaves the last values unchanged.
        switch (progress / 10) {
            case 0:
                // Hours and minutes go to separate labels, and whole hours show the minutes as
                // "00".
                mDurationHourTv.setText("0");
                mDurationMinTv.setText("30");
                mTime = 30;
                break;
            case 1:
                mDurationHourTv.setText("1");
                mDurationMinTv.setText("00");
                mTime = 60;
                break;
            case 2:
                mDurationHourTv.setText("1");
                mDurationMinTv.setText("30");
                mTime = 90;
                break;
            case 3:
                mDurationHourTv.setText("2");
                mDurationMinTv.setText("00");
                mTime = 120;
                break;
            case 4:
                mDurationHourTv.setText("2");
                mDurationMinTv.setText("30");
                mTime = 150;
                break;
            case 5:
                mDurationHourTv.setText("3");
                mDurationMinTv.setText("00");
                mTime = 180;
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
