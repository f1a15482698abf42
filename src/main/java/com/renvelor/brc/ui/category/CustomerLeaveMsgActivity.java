/*
 * Shows one customer representative, passed in as a CustomerRep, and lets the user leave a message
 * for them. onCreate inflates the layout, injects the annotated views and hands the representative
 * to initViews, which fills the text fields and wires every click listener around that same
 * object. Submitting posts the text through ApiClient; on success the field is cleared and a
 * TimeCount locks the submit button for ten seconds. The phone, QQ and email fields open dial or
 * SMS, clipboard and mail actions, and the records button opens CustomerMessageListActivity with
 * the representative id and the stored user id.
 */
package com.renvelor.brc.ui.category;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.CustomerRep;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 给客户代表留言
 *
 */
public class CustomerLeaveMsgActivity extends BaseActivity {
    @ViewInject(R.id.return_btn)
    private View              back;
    @ViewInject(R.id.title_tv)
    private TextView          titleTv;
    @ViewInject(R.id.name)
    private TextView          name;
    @ViewInject(R.id.intro)
    private TextView          intro;
    /**
     * Declared as a Button so the number is tappable; its listener in initViews offers the call
     * and SMS choices.
     */
    @ViewInject(R.id.mobileNo)
    private Button          mobileNo;
    @ViewInject(R.id.qq)
    private TextView          qq;
    @ViewInject(R.id.email)
    private TextView          email;
    @ViewInject(R.id.et_content)
    private EditText          etContent;
    @ViewInject(R.id.btn_submit)
    private Button            btnSubmit;
    @ViewInject(R.id.btn_records)
    private Button            btnRecords;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_leave_message);
        // Injection has to follow setContentView so the @ViewInject fields resolve against this
        // layout; initViews dereferences them right after.
        ViewUtils.inject(CustomerLeaveMsgActivity.this);
        // The representative is the value handed over under key "0", as CustomerRepListActivity
        // does through skip; initViews reads it without a null check, so it must be present.
        CustomerRep rep=(CustomerRep) getVo("0");
        initViews(rep);
    }

    /**
     * 初始化页面
     */
    private void initViews(final CustomerRep rep)
    {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        titleTv.setText(getString(R.string.str_geikehudaibiaoliuyan));
        name.setText(rep.getName());
        intro.setText(rep.getIntro());
        mobileNo.setText(rep.getMobileNo());
        qq.setText(rep.getQq());
        email.setText(rep.getEmail());
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                String content=etContent.getText().toString();
                // Blank input, as judged by StringUtils.isEmpty, stops here with a prompt and no
                // request is sent.
                if (StringUtils.isEmpty(content)) {
                    toast(getString(R.string.str_shuruliuyan));
                    return;
                }
                // The matching hideLoading sits at the end of the callback and runs whatever
                // status code comes back.
                showLoading();
                ApiClient.getInstance().submitLeaveMessage(activity, rep.getId(), content, new AjaxCallback<JSONObject>(){
                   
                    @Override
                    public void callback(String url, JSONObject object, AjaxStatus status)
                    {
                        // Only an HTTP 200 response is inspected; any other status closes the
                        // loading indicator and shows the user nothing else.
                        if (HttpURLConnection.HTTP_OK == status.getCode()) {
                            // Field "r" equal to the string "0" marks success; any other value is
                            // treated as a refusal and the "m" text from the response becomes the
                            // toast.
                            if ("0".equals(object.optString("r"))) {
                                toast(getString(R.string.str_liuyanchenggong));
                                etContent.setText("");
                                //10秒后允许继续提交
                                CountDownTimer count=new TimeCount(10*1000,1000);
                                count.start();
                                
                            }else {
                                String msgInfo=object.optString("m");
                                toast(msgInfo);
                            }
                        }
                        hideLoading();
                    }
                });
                
            }
        });
        mobileNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Item 0 opens the dialer and item 1 opens an SMS composer, both prefilled with
                // rep.getMobileNo(), so nothing is called or sent until the user acts in that app.
                new AlertDialog.Builder(CustomerLeaveMsgActivity.this)
                        .setItems(new String[]{getString(R.string.str_bodadianhuagei)+rep.getName(),getString(R.string.str_fasongduanxingei)+rep.getName()}, new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    Uri phone=Uri.parse("tel:"+rep.getMobileNo());
                                    Intent dialIntent =  new Intent(Intent.ACTION_DIAL, phone);
                                    startActivity(dialIntent);

                                    break;

                                case 1:
                                    Uri smsToUri = Uri.parse("smsto:"+rep.getMobileNo());
                                    Intent sendIntent = new Intent( Intent.ACTION_SENDTO, smsToUri );
                                    sendIntent.putExtra("sms_body", "");
                                    startActivity( sendIntent );
                                    break;
                            }}
                        })
                .show();
                
            }
        });
        btnRecords.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                // The user id is the stored "userId" value from SpUtil; if it or the
                // representative id is empty, the button does nothing.
                String uid=new SpUtil(activity).getStringValue("userId");
                String id=rep.getId();
                if (!StringUtils.isEmpty(id)&&!StringUtils.isEmpty(uid)) {

                    // The ids are passed in this order; CustomerMessageListActivity reads them
                    // back with getVo("0") and getVo("1").
                    skip(CustomerMessageListActivity.class,id,uid);
                }
                
                
                
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                
               
                // Tapping QQ asks for confirmation first; only the positive button copies
                // rep.getQq() to the clipboard, while cancel or back just dismisses the dialog.
                new AlertDialog.Builder(CustomerLeaveMsgActivity.this).setTitle(R.string.dialog_title_copy)
                .setMessage(R.string.dialog_message_copy)
                .setCancelable(true)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(rep.getQq());
                        
                    }
                })
                .create()
                .show();

                
                
                
            }
        });
        email.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                
                // This local email shadows the email TextView field inside the listener.
                Intent email = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("mailto:"+rep.getEmail()));
                  // The mailto view intent is wrapped in a chooser so the user picks the mail app,
                  // and FLAG_ACTIVITY_NEW_TASK is set on the chooser intent.
                  email = Intent.createChooser(email, getText(R.string.send_email_cutom));
                  email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  startActivity(email);
                
            }
        });
    }
    
    /* 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {
        /**
         * Takes the total duration and the tick interval in milliseconds; the submit handler
         * passes 10 000 and 1 000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // Restores clickability and the normal submit label once the full duration has passed.
            btnSubmit.setClickable(true);
            btnSubmit.setText(getString(R.string.str_tijiaoliuyan));
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // Clickability is switched off on each tick rather than when the timer is created, and
            // stays off until onFinish.
            btnSubmit.setClickable(false);

            // Integer division truncates the remaining time: with 9 400 ms left the label starts
            // with 9, followed by the countdown suffix text.
            btnSubmit.setText(millisUntilFinished / 1000 +getString(R.string.str_miaohoutijiaoliuyan));
        }
    }
    

}
