/*
 * Complaint form where the user picks one of five reasons from a radio group. Each selection
 * stores a numeric code from 1 to 5 and the matching reason text. nextClick refuses to send until
 * a reason is chosen, then posts the code and text together with the saved contact id, name and
 * phone. When the server returns r equal to "0", a one-button dialog appears and pressing its
 * button closes the screen. Any other reply shows the server's m message as a toast.
 */
package com.renvelor.brc.ui.me.settings;

import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.StatusBarActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 选择投诉理由
 */

public class ComplaintReasonActivity extends StatusBarActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 0 means no reason is selected yet; nextClick blocks submission while it is 0.
     */
    private int mCauseType = 0;
    /**
     * Holds the text of the chosen reason, sent as remark; it stays null until a reason is
     * checked.
     */
    private String mRemark;
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Maps the checked button to a code and text. For example, rb_reason3 gives 3 and
        // secure_complaint_reason3. Any other id, such as the -1 RadioGroup reports when cleared,
        // keeps the previous values.
        this.rgGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            // Inside this lambda, this is the activity, so the hook receives the activity and its
            // changeQuickRedirect.
            if (PatchProxy.proxy(new Object[]{radioGroup, new Integer(i)}, this, changeQuickRedirect, false, 6721, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            switch (i) {
                case R.id.rb_reason1:
                    this.mCauseType = 1;
                    this.mRemark = this.getResources().getString(R.string.secure_complaint_reason1);
                    break;
                case R.id.rb_reason2:
                    this.mCauseType = 2;
                    this.mRemark = this.getResources().getString(R.string.secure_complaint_reason2);
                    break;
                case R.id.rb_reason3:
                    this.mCauseType = 3;
                    this.mRemark = this.getResources().getString(R.string.secure_complaint_reason3);
                    break;
                case R.id.rb_reason4:
                    this.mCauseType = 4;
                    this.mRemark = this.getResources().getString(R.string.secure_complaint_reason4);
                    break;
                case R.id.rb_reason5:
                    this.mCauseType = 5;
                    this.mRemark = this.getResources().getString(R.string.secure_complaint_reason5);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public int getCurrentTitle() {
        return R.string.personal_info_secure_complaint;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_info_secure_complaint_activity;
    }

    @OnClick({2131300474})
    public void nextClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The guard stops submission before any loader or request starts.
        if (this.mCauseType == 0) {
            toast("请选择投诉原因");
            return;
        }
        showLoading();
        try {
            // A new SpUtil reads the contact id, login name and login phone stored for the current
            // login.
            SpUtil spUtil = new SpUtil(this.activity);
            JSONObject object = new JSONObject();
            // putOpt skips null values, so a missing stored value drops its key from the body
            // instead of sending null.
            object.putOpt("contactId", spUtil.getStringValue("contactId"));
            object.putOpt("contactName", spUtil.getStringValue("loginName"));
            object.putOpt("mobile", spUtil.getStringValue("loginPhone"));
            // The type is the numeric code 1 to 5 taken from the radio selection.
            object.putOpt("type", Integer.valueOf(this.mCauseType));
            object.putOpt("remark", this.mRemark);
            OkHttpUtils.post("https://complaint.example/api/safety/complaint/save").tag(this).postJson(object.toString()).execute(new OkHttpJsonCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onJsonError(boolean z, Call call, Response response, Exception exc) {
                    if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), call, response, exc}, this, changeQuickRedirect, false, 6722, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Runs the base callback's error handling first, then removes the loader shown
                    // before the request.
                    super.onJsonError(z, call, response, exc);
                    ComplaintReasonActivity.this.hideLoading();
                }

                @Override
                public void onJsonResponse(boolean z, JSONObject result, Request request, Response response) {
                    if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), result, request, response}, this, changeQuickRedirect, false, 6723, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ComplaintReasonActivity.this.hideLoading();
                    try {
                        // optString returns an empty string when r is absent, so a missing r
                        // counts as failure and falls through to the toast.
                        if ("0".equals(result.optString("r") + "")) {
                            // The dialog's single button dismisses the dialog and then finishes
                            // the activity.
                            new CommonDialog.noIconBuilder(ComplaintReasonActivity.this).setMode(CommonDialog.SINGLE)
                                    .setMessage("投诉成功，我们第一时间\n受理你的投诉信息!").setSingleButtonText("知道了")
                                    .setButtonClickListener(commonDialog -> {
                                // This lambda sits inside the anonymous callback, so this and
                                // changeQuickRedirect refer to the callback, not the activity.
                                if (PatchProxy.proxy(new Object[]{commonDialog}, this, changeQuickRedirect, false, 6724, new Class[]{CommonDialog.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                commonDialog.dismiss();
                                ComplaintReasonActivity.this.finish();
                            }).create();
                            return;
                        }
                        // Any non-zero r shows the server's m text, or an empty toast if m is
                        // absent.
                        ComplaintReasonActivity.this.toast(result.optString("m"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
