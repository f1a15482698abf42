/*
 * Shows one guest invitation passed in through the intent, formatting its dates, status, visitor
 * type and repeat days into the page. It lists the invitation's guests with a share action per
 * guest, and reveals the cancel, invite-again or extend button according to the status. Cancelling
 * posts to the server and then moves the page to the ended state; extending starts another
 * activity and reads the changed invitation back in onActivityResult. Either change sets
 * isOverTime, and both the title back arrow and the hardware back key then return the list
 * position and the updated invitation to the caller under RESULT_REFRESH.
 */
package com.galsatix.jiabaoproject.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.Common.CallbackBundle;
import com.galsatix.jiabaoproject.Common.IViewProvider;
import com.galsatix.jiabaoproject.adapter.GuestListForShareProvider;
import com.galsatix.jiabaoproject.adapter.MiltilViewListAdapter;
import com.galsatix.jiabaoproject.base.BaseScrollFragmentActivity;
import com.galsatix.jiabaoproject.bean.GuestInfo;
import com.galsatix.jiabaoproject.bean.GuestInviteInfo;
import com.galsatix.jiabaoproject.bean.ShareInfo;
import com.galsatix.jiabaoproject.constant.Constants;
import com.galsatix.jiabaoproject.protocol.OkHttpJsonCallback;
import com.galsatix.jiabaoproject.utils.GuestInviteParamUtils;
import com.galsatix.jiabaoproject.utils.L;
import com.galsatix.jiabaoproject.utils.ListViewUtils;
import com.galsatix.jiabaoproject.utils.T;
import com.galsatix.jiabaoproject.utils.TimeUtils;
import com.galsatix.jiabaoproject.view.JSCommonDialog;
import com.galsatix.jiabaoproject.view.SharePopupWindow;
import com.lzy.okhttputils.OkHttpUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class GuestDetailActivity extends BaseScrollFragmentActivity {

    private TextView mStatusTv;         //访问状态
    private TextView mTypeTv;           //亲情/家政

    private TextView mEndTimeTv;        //结束时间
    private TextView mStartTimeTv;      //开始时间
    private TextView mDurationTypeTv;   //临时时间
    private TextView mPeriodTv;         //重复时间

    private RelativeLayout mDurationLLyout;
    private RelativeLayout mPeriodLLayout;

    private Button mCancelBtn;          //取消邀请
    private Button mInviteBtn;          //重新邀请
    private Button mOverTimeBtn;        //延时

    private ListView mGuestLv;
    private MiltilViewListAdapter<Integer, Integer> mGuestLvAdapter;

    private ArrayList<GuestInfo> mGuestInfoList;

    private GuestInviteInfo mGuestInviteInfo;

    /**
     * Serves both as the request code for the extend activities and as the result code checked in
     * onActivityResult and returned to this page's caller.
     */
    private final int RESULT_REFRESH = 10;

    /**
     * Set once the invitation has changed on this page (extended or cancelled); only then does
     * leaving the page hand the updated invitation back.
     */
    private boolean isOverTime = false;
    /**
     * Index of this invitation in the caller's list, echoed back with the result; it is -1 when
     * the intent carried no position.
     */
    private int mPosition;

    private String recordId; //记录id
    /**
     * Forwarded unchanged to the invite-again page under the DATA_GUEST_INVITE_INFO key;
     * getStringExtra replaces this empty default with null when the extra is absent.
     */
    private String tag = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_guest_detail);
        setCustomTitle("访客详情");
        setMoreHide();

        mTypeTv = (TextView) findViewById(R.id.tv_type);
        mStatusTv = (TextView) findViewById(R.id.tv_status);
        mStartTimeTv = (TextView) findViewById(R.id.tv_startTime);
        mEndTimeTv = (TextView) findViewById(R.id.tv_endTime);
        mDurationTypeTv = (TextView) findViewById(R.id.tv_durationType);
        mPeriodTv = (TextView) findViewById(R.id.tv_period);

        mDurationLLyout = (RelativeLayout) findViewById(R.id.llayout_durationType);
        mPeriodLLayout = (RelativeLayout) findViewById(R.id.llayout_period);

        mCancelBtn = (Button) findViewById(R.id.btn_cancel);
        mInviteBtn = (Button) findViewById(R.id.btn_invite_again);
        mOverTimeBtn = (Button) findViewById(R.id.btn_overtime);

        // All three buttons route to onClick below; which of them becomes visible is decided later
        // from the status in initGuestDetail.
        mCancelBtn.setOnClickListener(this);
        mInviteBtn.setOnClickListener(this);
        mOverTimeBtn.setOnClickListener(this);

        mGuestLv = (ListView) findViewById(R.id.lv_guest);

        // The title-bar back arrow mirrors onKeyDown so that both ways of leaving report changes
        // the same way.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a change the activity finishes with no result set, so the caller has
                // nothing to refresh.
                if (isOverTime){
                    Intent intent = new Intent();
                    intent.putExtra("position", mPosition);
                    intent.putExtra("GUEST_INVITE_INFO",mGuestInviteInfo);
                    setResult(RESULT_REFRESH, intent);
                }
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPosition = getIntent().getIntExtra("position", -1);

        tag = getIntent().getStringExtra("tag");

        mGuestInviteInfo = (GuestInviteInfo) getIntent().getSerializableExtra("GUEST_INVITE_INFO");
        // With no invitation in the intent, the page keeps its layout defaults and no adapter is
        // attached to the guest list.
        if (mGuestInviteInfo != null) {
            initGuestDetail();
        }
    }

    /**
     * Fills every view from mGuestInviteInfo, so it needs the views looked up in initView and a
     * non-null invitation.
     */
    private void initGuestDetail() {
        mGuestInfoList = mGuestInviteInfo.getGuestInfoList();

        //初始化开始日期
        if (!TextUtils.isEmpty(mGuestInviteInfo.getStartDate())) {
            try {
                // Parses the stored string with DEFAULT_DATE_FORMAT and shows it again in
                // DATE_FORMAT_DATE form; a ParseException is only printed, leaving the field as
                // the layout set it.
                Date date = TimeUtils.stringFormatToDate(mGuestInviteInfo.getStartDate(), TimeUtils.DEFAULT_DATE_FORMAT);

                mStartTimeTv.setText(TimeUtils.dateFormatToString(date, TimeUtils.DATE_FORMAT_DATE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //初始化结束日期
        if (!TextUtils.isEmpty(mGuestInviteInfo.getEndDate())) {
            try {
                Date date = TimeUtils.stringFormatToDate(mGuestInviteInfo.getEndDate(), TimeUtils.DEFAULT_DATE_FORMAT);
                mEndTimeTv.setText(TimeUtils.dateFormatToString(date, TimeUtils.DATE_FORMAT_DATE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The time range is shown, as start-end, only when both ends are present.
        if (!TextUtils.isEmpty(mGuestInviteInfo.getStartTime()) &&
                !TextUtils.isEmpty(mGuestInviteInfo.getEndTime())) {
            mDurationTypeTv.setText(mGuestInviteInfo.getStartTime() + "-" + mGuestInviteInfo.getEndTime());
        }

        //状态

        switch (mGuestInviteInfo.getStatus()) {
            // Status 0 is pending, 1 is visiting and 2 is ended; any unrecognised code falls into
            // the same branch as 0, showing not-yet-visited with only the cancel button revealed.
            case "0":
            default:
                mStatusTv.setText("未到访");
                mCancelBtn.setVisibility(View.VISIBLE);
                break;
            case "1":
                mStatusTv.setText("访问中");
                mOverTimeBtn.setVisibility(View.VISIBLE);
                break;
            case "2":
                mStatusTv.setText("访问结束");
                mInviteBtn.setVisibility(View.VISIBLE);
                break;
        }

        //访客类型
        switch (mGuestInviteInfo.getType()) {
            // Types 0 and 1 hide the repeat row, while types 2 and 3 fill it; any other type
            // leaves both the type text and the repeat row as laid out.
            case "0":
                mTypeTv.setText("亲朋好友");
                mPeriodLLayout.setVisibility(View.GONE);
                break;
            case "1":
                mTypeTv.setText("外卖快递");
                mPeriodLLayout.setVisibility(View.GONE);
                break;
            case "2":
                // A single-day invitation, where start date equals end date, shows 从不 (never) as
                // its repeat; otherwise the weekday list from getPeriodString is shown.
                mTypeTv.setText("家政服务");
                //重复时间
                if (mGuestInviteInfo.getStartDate().equals(mGuestInviteInfo.getEndDate())) {
                    mPeriodTv.setText("从不");
                } else {
                    mPeriodTv.setText(getPeriodString());
                }
                break;
            case "3":
                mTypeTv.setText("其他");
                //重复时间
                if (mGuestInviteInfo.getStartDate().equals(mGuestInviteInfo.getEndDate())) {
                    mPeriodTv.setText("从不");
                } else {
                    mPeriodTv.setText(getPeriodString());
                }
                break;
        }

        // Only one provider class is registered, so every guest row is built by
        // GuestListForShareProvider.
        ArrayList<Class<? extends IViewProvider>> viewProviderClassList = new ArrayList<Class<? extends IViewProvider>>();
        viewProviderClassList.add(GuestListForShareProvider.class);
        // The callback's Integer is used as an index into mGuestInfoList, the same list given to
        // the adapter, and builds a share for that guest.
        mGuestLvAdapter = new MiltilViewListAdapter<Integer, Integer>(mContext, mGuestInfoList, viewProviderClassList, new CallbackBundle<Integer>() {
            @Override
            public void callback(Integer params) {
                GuestInfo guestInfo = mGuestInfoList.get(params);

                ShareInfo shareInfo = new ShareInfo();
                String shareText;
                String shareUrl;
                // Null or empty content becomes an empty share text, so the pattern below always
                // has a string to scan.
                if (TextUtils.isEmpty(guestInfo.getGuestContent())) {
                    shareText = "";
                } else {
                    shareText = guestInfo.getGuestContent();
                }
                shareInfo.setShareText(shareText);
                shareInfo.setShareTitle("收到一个邀请函");

                // The app download URL is the fallback when the text holds no bracketed segment.
                shareUrl = Constants.APP_DOWNLOAD_URL;
                //解析【】类的字符串，用分割界限
                String regex = "\\【.*?\\】";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(shareText);
                // Each match overwrites shareUrl, so the last 【…】 segment wins: for a【X】b【Y】
                // shareUrl ends as 【Y】, and the replace calls below strip the brackets to leave Y.
                while (m.find()) {
                    shareUrl = m.group().replaceAll("\\【\\】", "");
                }
                shareInfo.setShareUrl(shareUrl.replace("【", "").replace("】", ""));

                // The popup is shown anchored to mContentView from the base activity.
                SharePopupWindow sharePopupWindow = new SharePopupWindow(GuestDetailActivity.this, shareInfo, 1);
                sharePopupWindow.show(mContentView);
            }
        }, 4);

        mGuestLvAdapter.setValue(2);
        mGuestLv.setFocusable(false);
        mGuestLv.setAdapter(mGuestLvAdapter);
        // Called after setAdapter so that the height can be measured from the adapter's rows.
        ListViewUtils.setListViewHeightBasedOnChildren(mGuestLv);
    }

    /**
     * 拼接重复时间
     *
     * @return
     */
    private String getPeriodString() {
        // Reads period as seven 0/1 flags, Monday at index 0 through Sunday at index 6. For
        // 1111111 the result is 每天; for 1010000 the loop builds 每周一、三、 and the trailing 、 is
        // dropped, giving 每周一、三. A null period yields an empty string.
        StringBuffer sb = new StringBuffer();
        int length;
        if (mGuestInviteInfo.getPeriod() != null) {
            if (mGuestInviteInfo.getPeriod().equals("1111111")) {
                sb.append("每天");
            } else {
                sb.append("每周");
                char[] cs = mGuestInviteInfo.getPeriod().toCharArray();
                for (int i = 0; i < cs.length; i++) {
                    String word = "";
                    if (cs[i] == '1') {
                        switch (i) {
                            case 0:
                                word = "一、";
                                break;
                            case 1:
                                word = "二、";
                                break;
                            case 2:
                                word = "三、";
                                break;
                            case 3:
                                word = "四、";
                                break;
                            case 4:
                                word = "五、";
                                break;
                            case 5:
                                word = "六、";
                                break;
                            case 6:
                                word = "日、";
                                break;
                        }

                        sb.append(word);
                    }
                }
                // Removes the separator left behind after the last selected day.
                length = sb.length();
                sb.deleteCharAt(length - 1);
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                showDialog();
                break;
            case R.id.btn_invite_again:
                // Reopens the invite form prefilled with this invitation, passing tag under the
                // same key that GuestMainActivity uses for a fresh invite.
                Intent intent = new Intent(this, InviteGuestFragmentActivity.class);
                intent.putExtra("GUEST_INVITE_INFO", mGuestInviteInfo);
                intent.putExtra("DATA_GUEST_INVITE_INFO",tag);
                startActivity(intent);
                break;
            case R.id.btn_overtime:
                Intent intent1;
                // Type 1 invitations are extended through OverTimeExpressActivity and all other
                // types through OverTimeActivity; both are started with RESULT_REFRESH as the
                // request code.
                if (mGuestInviteInfo.getType().equals("1")) {
                    intent1 = new Intent(this, OverTimeExpressActivity.class);
                    intent1.putExtra("GUEST_INVITE_INFO", mGuestInviteInfo);
                    startActivityForResult(intent1, RESULT_REFRESH);
                } else {
                    intent1 = new Intent(this, OverTimeActivity.class);
                    intent1.putExtra("GUEST_INVITE_INFO", mGuestInviteInfo);
                    startActivityForResult(intent1, RESULT_REFRESH);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches on the result code alone, so any child activity that returns RESULT_REFRESH
        // triggers this refresh.
        if (resultCode == RESULT_REFRESH) {
            // The returned invitation replaces the local one and is then forced to status 1
            // (visiting).
            mGuestInviteInfo = (GuestInviteInfo) data.getSerializableExtra("GUEST_INVITE_INFO");
            mGuestInviteInfo.setStatus("1");
            mStatusTv.setText("访问中");
            if (!TextUtils.isEmpty(mGuestInviteInfo.getStartDate())) {
                // Unlike in initGuestDetail, the dates here are shown as returned, without being
                // reparsed or reformatted.
                mStartTimeTv.setText(mGuestInviteInfo.getStartDate());
            }
            if (!TextUtils.isEmpty(mGuestInviteInfo.getEndDate())) {
                mEndTimeTv.setText(mGuestInviteInfo.getEndDate());
            }
            if (!TextUtils.isEmpty(mGuestInviteInfo.getStartTime()) &&
                    !TextUtils.isEmpty(mGuestInviteInfo.getEndTime())) {
                mDurationTypeTv.setText(mGuestInviteInfo.getStartTime() + "-" + mGuestInviteInfo.getEndTime());
            }
            // Marks the page as changed and hides invite-again, so leaving now returns the
            // extended invitation to the caller.
            isOverTime = true;
            mInviteBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Consumes the back key on its down event and finishes directly, setting the same result
        // as the title back arrow when isOverTime is true.
        if (keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
            if (isOverTime){
                Intent intent = new Intent();
                intent.putExtra("position", mPosition);
                intent.putExtra("GUEST_INVITE_INFO",mGuestInviteInfo);
                setResult(RESULT_REFRESH, intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 展示取消界面
     */
    private void showDialog() {
        // Only the positive button sends the cancel request; the negative one just closes the
        // dialog.
        JSCommonDialog.Builder builder = new JSCommonDialog.Builder(this);
        builder.setPromote("确定取消邀请?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doCancelPost();
            }
        });

        builder.create().show();
    }

    /**
     * 取消邀请
     */
    private void doCancelPost() {
        String url = "http://203.0.113.10:30001/jcp/visitors/invite/cancel";
        // The request body is built from the invitation's event id alone.
        String param = GuestInviteParamUtils.CancelGuestInviteParam(mGuestInviteInfo.getEventId());
        L.d("ccc", "Cancel_url = " + url);
        L.d("ccc", "Cancel_param = " + param);
        // The loading dialog opened here is dismissed in both callbacks, whether the request
        // succeeds or fails.
        showDefaultLoadingDialog();
        // tag(this) labels the request with this activity before the JSON body is posted.
        OkHttpUtils.post(url).tag(this).postJson(param).execute(new OkHttpJsonCallback() {

            @Override
            public void onJsonError(boolean isFromCache,Call call, Response response, Exception e) {
                // A failure only shows a message, leaving the status and buttons unchanged.
                dismissLoadingDialog();
               if (response!=null)
                  L.d("ccc", "取消失败 = " + response.toString());
                T.showLong(mContext, "取消失败");
            }

            @Override
            public void onJsonResponse(boolean isFromCache,JSONObject jsonObject, Request request, Response response) {
                dismissLoadingDialog();
                if (response!=null) L.d("ccc", "取消成功 = " + response.toString());
                if (jsonObject!=null)
                L.d("ccc", "取消成功 = " + jsonObject.toString());
                T.showShort(mContext, "取消成功");
                // Success moves the page to ended (status 2): cancel is hidden, invite-again is
                // shown, and isOverTime is set so that leaving reports the cancellation to the
                // caller.
                mGuestInviteInfo.setStatus("2");
                mStatusTv.setText("访问结束");
                mCancelBtn.setVisibility(View.GONE);
                mInviteBtn.setVisibility(View.VISIBLE);
                isOverTime = true;
            }
        });
    }

}
