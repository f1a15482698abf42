/*
 * Lets the user type or pick from contacts a phone number, asks the server through the user
 * service whether it is registered, and on a positive answer opens AddUserNextActivity. onCreate
 * loads the token, own number and database that both click and reply handling use. Each check
 * shows a loading dialog and arms an 8-second timer; the public handler closes the dialog on a
 * timeout message (what -1) or a reply (what 0) and picks the next step. A user returned by the
 * next screen is passed on to this screen's caller.
 */
package com.peldelia.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.bean.BwUser;
import com.peldelia.bean.Config;
import com.peldelia.service.IUserService;
import com.peldelia.serviceImpl.UserService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.SharedPreferenceHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_user)
public class AddUserActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.number)
    private EditText number;
    @ViewInject(R.id.fl_next)
    private FrameLayout fl_next;
    @ViewInject(R.id.button1)
    private LinearLayout button1;

    /**
     * Own number of the signed-in account, read from the userInfo preferences and sent with each
     * check together with the remote token.
     */
    private String userTel;
    private Config config;
    private String token;
    private SharedPreferenceHelper sp;
    /**
     * Number as last submitted, spaces removed; the reply handler reuses it for the local
     * duplicate lookup and hands it to the next screen.
     */
    private String phoneNum;
    private String username;
    private String usernumber;
    private DbManager db;
    private IUserService service = new UserService();
    private LoadingDialog dialog;
    private Timer mTimer; //定时器



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        config = Config.getInstance();
        sp = SharedPreferenceHelper.getInstance(this, "userInfo");
        token = sp.getString("remote_token");
        userTel = sp.getString("userTel");
        db = x.getDb(((AppContext) getApplicationContext()).getDaoConfig());
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "加载中....");
        dialog.setCanceledOnTouchOutside(false);

    }

    @Event({R.id.press_back,R.id.fl_next,R.id.button1})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.button1:
                // The contact picker needs READ_CONTACTS; when granted the picker opens at once,
                // otherwise a request with code 1 goes through BaseActivity.
                if (allPermissionsRequired(new String[]{Manifest.permission.READ_CONTACTS})) {
                    goAhead(1);
                } else {
                    requestPermissions(1, new String[]{Manifest.permission.READ_CONTACTS});
                }
                break;
            case R.id.fl_next:
                // Only spaces are stripped, so "123 4567 8901" becomes 11 characters and passes,
                // while dashes or a plus sign count toward the length and fail; digits are not
                // checked.
                phoneNum = number.getText().toString().replace(" ", "");
                if (phoneNum.length() == 0) {
                    Toast.makeText(AddUserActivity.this, getString(R.string.phone_num_notnull), Toast.LENGTH_SHORT).show();
                    return;
                }else if (phoneNum.length() != 11) {
                    Toast.makeText(AddUserActivity.this, getString(R.string.phone_num_err), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Dialog and timer start before the request is built, so if building throws
                    // JSONException the timer still fires after 8 seconds and dismisses the
                    // dialog.
                    dialog.show();
                    addLocalTimer();
                    service.cmd_remote_user_reg_check(MsgTool.buildMsgId(), userTel, phoneNum, token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }



    //开始获取通讯录
    @Override
    protected void goAhead(int permissionRequest) {
        // The permission code is ignored; the pick comes back to onActivityResult with request
        // code 0 and RESULT_OK.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 305 is the request used to open AddUserNextActivity and 306 is the result it sets after
        // a successful add; the user is forwarded under result 305. Since 306 differs from
        // RESULT_OK, the contact branch below never runs for this case.
        if (requestCode == 305 && resultCode == 306) {
            BwUser user = (BwUser) data.getSerializableExtra("user");
            Intent bt = new Intent();
            bt.putExtra("user",user);
            setResult(305,bt);
            finish();
        }
        if (resultCode == RESULT_OK) {
            //返回成功来到这里
            ContentResolver resolver = getContentResolver();
            Uri contactData = data.getData();
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId =cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Rows are filtered by the picked contact's id; each number overwrites the field, so
            // for a contact with two numbers the second is shown.
            Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            if (phone != null) {
                while (phone.moveToNext()) {
                    usernumber = phone.getString(phone.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ", "");
                    number.setText(usernumber.replace(" ",""));
                }
            }
        }
    }


    //设置定时器,8秒后检测通信结果
    protected void addLocalTimer(){
        // Posts what -1 to the handler once after 8 seconds unless removeLocalTimer cancels it
        // first.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = -1;
                // The task runs on the timer thread; onDestroy nulls the handler, and this check
                // stops a late post after that.
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        },8*1000);
    }

    protected void removeLocalTimer(){
        if(mTimer!=null){
            mTimer.cancel();
            mTimer = null;
        }
    }
    /**
     * For what 0, arg1 is the status (0 is success) and arg2 tells whether the number is
     * registered (0 means not). A registered number not yet stored locally opens the next screen
     * with request 305; non-zero status goes to checkStatus in BaseActivity.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The timer is not removed here; a reply arriving later still goes through case 0.
                case -1://超时
                    dialog.dismiss();
                    showToast(getString(R.string.toast_response_overtime));
                    break;
                case 0://服务器返回的消息
                    int arg1 = msg.arg1;
                    if (arg1 == 0) {
                        dialog.dismiss();
                        removeLocalTimer();
                        int arg2 = msg.arg2;
                        if (arg2 == 0) {
                            Toast.makeText(AddUserActivity.this,
                                    getString(R.string.toast_user_not_registed),Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // Counts stored BwUser rows with the same number, so a number
                                // already kept locally is refused instead of added twice.
                                long count = db.selector(BwUser.class).where("phoneNum", "=", phoneNum).count();
                                if (count > 0) {
                                    Toast.makeText(AddUserActivity.this, getString(R.string.toast_user_in_current_gateway), Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent in = new Intent(AddUserActivity.this, AddUserNextActivity.class);
                                    in.putExtra("phoneNum", phoneNum);
                                    startActivityForResult(in, 305);
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }else {
                        dialog.dismiss();
                        removeLocalTimer();
                        checkStatus(arg1);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onDestroy() {
        setContentView(R.layout.view_null);
        removeLocalTimer();
        handler.removeCallbacksAndMessages(number);
        handler = null;
        super.onDestroy();
    }




}
