/*
 * Courier invitation form with a name field, a phone field and a fixed time window. onCreateView
 * fills the fields from any GuestInfo set beforehand and builds a JSON time string for a window
 * running from now to 90 minutes later. The user can pick a contact in selectCallActivity, whose
 * result overwrites the fields in onActivityResult. The host reads the form back through getTime
 * and getGuestInfo. setGuestInfo and setOnDismissListener must be called before the view is
 * created to take effect.
 */
package com.galsatix.jiabaoproject.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.activity.selectCallActivity;
import com.galsatix.jiabaoproject.bean.GuestInfo;
import com.galsatix.jiabaoproject.utils.JSUtils;
import com.galsatix.jiabaoproject.utils.TimeUtils;
import com.galsatix.jiabaoproject.view.ShowHintPopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 快递专员 邀请 Fragment
 */
public class ExpressFragment extends Fragment implements View.OnClickListener {

    /**
     * Application context; it is only used for phone number validation in getGuestInfo.
     */
    private Context mContext;

    private TextView mTimeTv;

    private EditText mNameEtx;
    private EditText mPhoneEtx;

    private LinearLayout mTimeLLayout;
    private LinearLayout mGuestLLayout;

    private ShowHintPopupWindow mGuestShowHintPopupWindow;

    private PopupWindow.OnDismissListener mOnDismissListener;


    /**
     * JSON with keys sd, ed, st, et and w; built once in onCreateView and returned by getTime.
     */
    private String time = null;
    private String mStartTime;
    private String mEndTime;
    private String mStartDate;
    private String mEndDate;

    private GuestInfo mGuestInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guest_invite_express, null);
        mContext = this.getActivity().getApplicationContext();


        //时间详细显示
        mTimeTv = (TextView) view.findViewById(R.id.tv_time);

        //快递员名称，电话
        mNameEtx = (EditText) view.findViewById(R.id.etx_name);
        mPhoneEtx = (EditText) view.findViewById(R.id.etx_phone);

        mTimeLLayout = (LinearLayout) view.findViewById(R.id.llayout_time);
        mGuestLLayout = (LinearLayout) view.findViewById(R.id.llayout_guset);

        //选择来访人按钮，提示图片
        mGuestShowHintPopupWindow = new ShowHintPopupWindow(getActivity(), R.drawable.ic_view_hint_guest_add);
        // The listener is read at this point, so one set through setOnDismissListener after view
        // creation does not reach the popup.
        mGuestShowHintPopupWindow.setOnDismissListener(mOnDismissListener);

        view.findViewById(R.id.tv_select_call).setOnClickListener(this);

        // Makes sure mGuestInfo is non-null, which getGuestInfo relies on. A preset guest name is
        // cut to its first 10 characters.
        if (mGuestInfo == null) {
            mGuestInfo = new GuestInfo();
        } else {//存在来访人信息
            if (mGuestInfo.getGuestName() != null) {
                String gname = mGuestInfo.getGuestName();
                if (gname.length() > 10) {
                    gname = gname.substring(0, 10);
                }
                mNameEtx.setText(gname);
            }
            if (mGuestInfo.getGuestPhone() != null) {
                mPhoneEtx.setText(mGuestInfo.getGuestPhone());
            }
        }


        String period;
        int nWeekDay;
        //当前日期
        Date date = new Date();
        //得到日期为星期几
        nWeekDay = TimeUtils.getWeekFromDate(date) - 1;
        period = changePeriod(nWeekDay);
        //精确到分的时间
        mStartTime = TimeUtils.getTime(System.currentTimeMillis(), new SimpleDateFormat("HH:mm"));
        //现在时间加1.5个小时
        mEndTime = TimeUtils.getTime(
                (System.currentTimeMillis() + (1000 * 60 * 90)),
                new SimpleDateFormat("HH:mm"));
        //精确到天的日期
        mStartDate = TimeUtils.getTime(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));

        mTimeTv.setText("( " + mStartTime + "-" + mEndTime + " )");

        //传递给后台的时间参数
        Map map = new ArrayMap();
        // Splits the end time "HH:mm" into "HH:" and the minute count.
        String thisTime = mEndTime.substring(0, 3);
        int thisMinute = Integer.valueOf(mEndTime.substring(3, mEndTime.length()));
        //结束时间跨过零点时，结束日期为第二天
        if (thisTime.equals("00:") || (thisTime.equals("01:") && (thisMinute >= 0 && thisMinute < 30))) {
            mEndDate = TimeUtils.getTime(
                    (System.currentTimeMillis() + (1000 * 60 * 60 * 24)),
                    new SimpleDateFormat("yyyy-MM-dd"));
        } else {
            mEndDate = mStartDate;
        }
        // Dates get a ":00" seconds suffix, while st and et stay as plain HH:mm.
        map.put("ed", mEndDate + " " + mEndTime + ":00"); // 结束日期 - 精确到秒
        map.put("sd", mStartDate + " " + mStartTime + ":00");//开始日期
        map.put("st", mStartTime); // 开始时间
        map.put("et", mEndTime); // 结束时间
        map.put("w", period); // 长度为7,表示星期一到星期天，及星期几可用
        time = JSON.toJSONString(map);
        Log.d("vvv", "time.toString() == " + time.toString());

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_call:
                // Opens the contact picker. Its result is handled in onActivityResult.
                startActivityForResult(new Intent(getActivity(), selectCallActivity.class), RESULT_SELECT_CALL);
                break;
        }
    }

    /**
     * onActivityResult tests this value against the result code, not the request code.
     */
    private final int RESULT_SELECT_CALL = 10;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only results whose result code is 10. It replaces mGuestInfo with the returned
        // object.
        if (resultCode == RESULT_SELECT_CALL) {


            mGuestInfo = (GuestInfo) data.getSerializableExtra("guestInfo");

            // A null name clears the name field, while a null phone leaves the phone field as it
            // was.
            if (mGuestInfo.getGuestName() != null) {
                String gname = mGuestInfo.getGuestName();
                if (gname.length() > 10) {
                    gname = gname.substring(0, 10);
                }
                mNameEtx.setText(gname);
            } else {
                mNameEtx.setText("");
            }
            if (mGuestInfo.getGuestPhone() != null) {
                mPhoneEtx.setText(mGuestInfo.getGuestPhone());
            }

        }
    }

    /**
     * Takes effect only if called before onCreateView passes the listener to the popup.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * 得到时间
     */
    public String getTime() {
        return time;
    }

    /**
     * 放置联系人信息
     */
    public void setGuestInfo(GuestInfo mGuestInfo) {
        this.mGuestInfo = mGuestInfo;
    }

    /**
     * 获得联系人信息
     */
    public GuestInfo getGuestInfo() {
        // Writes the name field, cut to 10 characters, into mGuestInfo before the phone check. The
        // name is therefore stored even when the method returns null.
        String gname = mNameEtx.getText().toString();
        if (gname.length() > 10) {
            gname = gname.substring(0, 10);
        }
        mGuestInfo.setGuestName(gname);

        String gphone = mPhoneEtx.getText().toString();

        //判断电话号码是否正确
        if (JSUtils.isCellPhoneNumberTrue(mContext, gphone)) {

            mGuestInfo.setGuestPhone(gphone);
        } else {
            // Returns null when JSUtils rejects the phone text; the old phone value is kept in
            // mGuestInfo.
            return null;
        }

        return mGuestInfo;
    }

    /**
     * 判断手机号是否填写
     */
    public boolean isPhoneEmpty() {
        // Empty text counts as empty; whitespace alone does not.
        if (TextUtils.isEmpty(mPhoneEtx.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }

    public void showPopupWindowHint() {
        mGuestShowHintPopupWindow.show(mGuestLLayout);
    }

    public ShowHintPopupWindow getGuestShowHintPopupWindow() {
        return mGuestShowHintPopupWindow;
    }

    /**
     * Turns a weekday index into a seven-character one-hot string with a 1 at position nWeekDay.
     * For example, 3 gives "0010000".
     */
    public String changePeriod(int nWeekDay) {

        String newPeriod;
        switch (nWeekDay) {
            case 1:
                newPeriod = "1000000";
                break;
            case 2:
                newPeriod = "0100000";
                break;
            case 3:
                newPeriod = "0010000";
                break;
            case 4:
                newPeriod = "0001000";
                break;
            case 5:
                newPeriod = "0000100";
                break;
            case 6:
                newPeriod = "0000010";
                break;
            case 7:
                newPeriod = "0000001";
                break;
            // Any value outside 1 to 7, such as 0, gives the same string as 1.
            default:
                newPeriod = "1000000";
                break;
        }
        return newPeriod;
    }
}
