/*
 * Runs the login screen. On creation it goes straight to GatewayActivity when both a remote token
 * and a phone number are saved, or when the config holds a non-empty token. Otherwise it waits for
 * the login button, checks the phone number and password, shows a loading dialog, arms a 4-second
 * timer and sends a remote login command. mHandler then handles the timer's timeout message and
 * the outcome codes. Every branch dismisses the dialog and calls removeLocalTimer, so a late
 * timeout does not follow a result.
 */
package com.peldelia.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.bean.SzUser;
import com.peldelia.network.GatewayNettyClient;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.service.IJBService;
import com.peldelia.service.IUserService;
import com.peldelia.serviceImpl.JBService;
import com.peldelia.serviceImpl.UserService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.NetworkDetect;
import com.peldelia.utils.SharedPreferenceHelper;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

	/**
	 * Sends the remote login command, both from onClick and from the handler's resend branch.
	 */
	private IUserService service = new UserService();
	private IJBService jbService;

	@ViewInject(R.id.btn_login)
	private Button btnLogin;

	@ViewInject(R.id.forget_passwd_btn)
	private TextView forget_passwd_btn;

	@ViewInject(R.id.user_register_btn)
	private TextView user_register_btn;

	@ViewInject(R.id.phone_number)
	private EditText phoneNum;

	@ViewInject(R.id.password)
	private EditText passWord;

	/**
	 * Shown when a login is sent, and dismissed by every handler branch and by the no-network
	 * path.
	 */
	private LoadingDialog dialog;

	/**
	 * Wraps the "userInfo" preferences that hold userTel, userPwd, remote_token and gateway_token.
	 * It is assigned in onCreate, so onResume and the handler depend on onCreate having run.
	 */
	private SharedPreferenceHelper sp;
	/**
	 * Null when no timeout is pending; addLocalTimer replaces it, and removeLocalTimer cancels and
	 * clears it.
	 */
	private Timer mTimer;
	private SzUser szUser;

	/**
	 * Copied from the inputs only after validation passes; the handler reads them to save the
	 * credentials and to resend the login.
	 */
	private String userTel;
	private String userPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		Log.d("LoginActivity==", getIntent().getAction() == null ? "" : "===");
		sp = SharedPreferenceHelper.getInstance(this,
				"userInfo");
		sp.putBoolean("userInfoIsOk", false);

		dialog = new LoadingDialog(this,R.layout.view_tips_loading, "登录中....");
		dialog.setCanceledOnTouchOutside(false);

		jbService = new JBService();

		// Skips this screen if both remote_token and userTel are saved, or if the config token is
		// non-empty. For example, with userTel empty but a config token of "t", the second clause
		// still skips.
		if ((!sp.getString("remote_token").equals("") && !sp.getString("userTel").equals("")) || (config.getSzToken() != null && !config.getSzToken().equals(""))) {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(LoginActivity.this,GatewayActivity.class));

			// Only the saved-credential case fills the fields and passes isNeedTokenLogin; a start
			// with only a config token sends no such flag.
			if (!sp.getString("remote_token").equals("")
					&& !sp.getString("userTel").equals("")) {
				phoneNum.setText(sp.getString("userTel"));
				passWord.setText(sp.getString("userPwd"));
				intent.putExtra("isNeedTokenLogin", true);
			}
			// Passes on any restartBundle this activity received, unchanged.
			Bundle bundle = getIntent().getBundleExtra("restartBundle");
			if(bundle != null){
				intent.putExtra("restartBundle", bundle);
			}
			LoginActivity.this.startActivity(intent);
			// Returns before the logout handling; this activity is not finished here.
			return;
		}else {
			//清除用户登录信息
			if(getIntent().getBooleanExtra("isLogout",false)){
				// A logout clears the config token and phone, the password and both tokens, but
				// leaves userTel in the preferences.
				config.setSzToken("");
				config.setMoblePhone("");
				sp.putString("userPwd", "");
				sp.putString("gateway_token", "");
				sp.putString("remote_token", "");
				passWord.setText("");
			}
		}
	}

	/**
	 * Stores the token from a channel "020" login. It puts the phone and token into config, then
	 * either updates the token on the SzUser row whose phoneNum equals userTel (when szUser is
	 * set) or saves a new row. Database errors are only printed, so config is changed even when
	 * the write fails.
	 */
	private void updateSzUserInfo(String token) {
		config.setMoblePhone(userTel);
		config.setSzToken(token);
		try {
			if (szUser != null) {
				WhereBuilder b = WhereBuilder.b();
				b.and("phoneNum", "=", userTel);
				db.update(SzUser.class, b, new KeyValue("token", token));
			} else {
				SzUser user = new SzUser();
				user.setToken(token);
				user.setPhoneNum(userTel);
				db.saveBindingId(user);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		sp.putBoolean("userInfoIsOk", false);
		// Tries to reconnect the remote client whenever the screen comes back and it is not
		// connected.
		if (RemoteNettyClient.getInstance().getConnectState() != RemoteNettyClient.CONNECTED) {
			RemoteNettyClient.getInstance().connect();
		}
	}

	@Event({ R.id.btn_login, R.id.forget_passwd_btn, R.id.user_register_btn })
	private void onClick(View view) throws JSONException {
		switch (view.getId()) {
			case R.id.btn_login:
				// Spaces are stripped before the checks: "138 0000 0000" becomes "13800000000",
				// which is 11 characters and passes. Only the length is tested, not the
				// characters.
				String phone_num = phoneNum.getText().toString().replace(" ", "");
				if (phone_num.length() == 0) {
					Toast.makeText(LoginActivity.this,
							getString(R.string.phone_num_notnull),
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (phone_num.length() != 11) {
					Toast.makeText(LoginActivity.this,
							getString(R.string.phone_num_err),
							Toast.LENGTH_SHORT).show();
					return;
				}
				String passwd = passWord.getText().toString().replace(" ", "");
				if (passwd.length() == 0) {
					Toast.makeText(LoginActivity.this,
							getString(R.string.passwd_notnull),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Dismissing the dialog and cancelling the timer here also clears any attempt
				// still pending from an earlier click.
				if (NetworkDetect.checkNetworkInfo(LoginActivity.this).equals("NO NETWORK")) {
					dialog.dismiss();
					removeLocalTimer();
					Toast toast = Toast
							.makeText(mCurrentActivity,
									getString(R.string.toast_net_connect_fail), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				// Recorded before sending, so the handler can save them on success or timeout, or
				// resend with them.
				userTel = phone_num;
				userPwd = passwd;
				dialog.show();
				// Arms the 4-second timeout before the command goes out; any handled reply cancels
				// it through removeLocalTimer.
				addLocalTimer();
				if (RemoteNettyClient.getInstance().getConnectState() != RemoteNettyClient.CONNECTED) {
					RemoteNettyClient.getInstance().connect();
				}
				if (phone_num.equals(sp.getString("userTel"))
						&& sp.getString("userPwd").equals(passwd)) {
					service.cmd_remote_user_login(MsgTool.buildMsgId(),phone_num, passwd, appID, channelID);
				} else {
					service.cmd_remote_user_login(MsgTool.buildMsgId(), phone_num,passwd, appID, channelID);
				}
				break;
			case R.id.user_register_btn:
				Intent intent = new Intent(LoginActivity.this,RegisterActivity.class);
				startActivity(intent);
				break;
			case R.id.forget_passwd_btn:
				Intent intent2 = new Intent(LoginActivity.this,ForgetPwdActivity.class);
				startActivity(intent2);
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Swaps in an empty layout, cancels the timeout and drops queued handler messages, so
		// nothing queued reaches this activity after it is destroyed.
		setContentView(R.layout.view_null);
		removeLocalTimer();
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Going back from login shuts both network clients, marks the registration id for
		// resending and exits through the application object.
		RemoteNettyClient.getInstance().uninit();
		GatewayNettyClient.getInstance().uninit();
		config.setNeedSendRegId(true);
		AppContext app = (AppContext) getApplicationContext();
		app.exitBW();
	}

	/**
	 * Receives the timer's code 100 and the login outcome codes handled below.
	 */
	public final Handler mHandler = new MyHandler(this);

	/**
	 * Static, holding the activity only through a weak reference, so queued messages do not keep
	 * the activity alive.
	 */
	public static class MyHandler extends Handler {

		private final WeakReference<LoginActivity> mActivity;

		public MyHandler(LoginActivity activity) {
			mActivity = new WeakReference<LoginActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 20 opens GatewayActivity, but only while this activity is the current one.
			case 20:
				mActivity.get().dialog.dismiss();
				mActivity.get().removeLocalTimer();
				if (mCurrentActivity instanceof LoginActivity) {
					Intent i = new Intent();
					i.setComponent(new ComponentName(mActivity.get(),GatewayActivity.class));
					mActivity.get().startActivity(i);
				}
				break;
			// Code 100 is the timer's timeout. The toast differs depending on whether both the
			// saved password and remote token are empty. Either way, the entered credentials are
			// saved and GatewayActivity opens with isOutTime set to true.
			case 100:
				mActivity.get().dialog.dismiss();
				mActivity.get().removeLocalTimer();
				if (mActivity.get().sp.getString("userPwd").equals("") && mActivity.get().sp.getString("remote_token").equals("")) {
					if (mCurrentActivity instanceof LoginActivity) {
						mActivity.get().showToast(mActivity.get().getString(R.string.toast_remote_connect_fail));
						Intent i = new Intent();
						i.setComponent(new ComponentName(mActivity.get(),GatewayActivity.class));
						i.putExtra("isOutTime", true);
						mActivity.get().sp.putString("userTel", mActivity.get().userTel);
						mActivity.get().sp.putString("userPwd", mActivity.get().userPwd);
						mActivity.get().startActivity(i);
					}
				} else {
					if (mCurrentActivity instanceof LoginActivity) {
						mActivity.get().showToast(mActivity.get().getString(R.string.toast_remote_login_fail));
						Intent i = new Intent();
						i.setComponent(new ComponentName(mActivity.get(),GatewayActivity.class));
						i.putExtra("isOutTime", true);
						mActivity.get().sp.putString("userTel", mActivity.get().userTel);
						mActivity.get().sp.putString("userPwd", mActivity.get().userPwd);
						mActivity.get().startActivity(i);
					}
				}
				break;
			// Shows the password-error toast; nothing is saved.
			case 1073750021:
				mActivity.get().dialog.dismiss();
				mActivity.get().removeLocalTimer();
				if (mCurrentActivity instanceof LoginActivity) {
					Toast.makeText(mCurrentActivity,
							mActivity.get().getString(R.string.login_err_passwd_error),Toast.LENGTH_SHORT).show();
				}
				break;
			// Both codes resend the same login with the stored credentials, but only when a login
			// was already attempted. No new timer is armed for the resend.
			case 1073750022:
			case 1073750023:
				mActivity.get().dialog.dismiss();
				mActivity.get().removeLocalTimer();
				try {
					if (mActivity.get().userTel != null && mActivity.get().userPwd != null){
						mActivity.get().service.cmd_remote_user_login(MsgTool.buildMsgId(), 
								mActivity.get().userTel,mActivity.get().userPwd,mActivity.get().appID,mActivity.get().channelID);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Code 1 carries the login reply bundle. Only status 0 counts as success; any other
			// status just closes the dialog.
			case 1:
				mActivity.get().dialog.dismiss();
				mActivity.get().removeLocalTimer();
				Bundle b = msg.getData();
				if (b.getInt("status") == 0) {
					String channelID = b.getString("channelID");
					// Channel "020" replies store sz_token through updateSzUserInfo. Other
					// channels clear the config token and phone, so the config clause of
					// onCreate's skip test no longer holds.
					if (channelID != null && channelID.equals("020")) {
						mActivity.get().updateSzUserInfo(b.getString("sz_token"));
					}else {
						mActivity.get().config.setSzToken("");
						mActivity.get().config.setMoblePhone("");
					}
					// Saving userTel and remote_token is what lets onCreate skip this screen on
					// the next start.
					mActivity.get().sp.putString("userTel", mActivity.get().userTel);
					mActivity.get().sp.putString("userPwd", mActivity.get().userPwd);
					mActivity.get().sp.putString("remote_token", b.getString("token"));
					mActivity.get().removeLocalTimer();
					if (mCurrentActivity instanceof LoginActivity) {
						Intent i = new Intent();
						i.setComponent(new ComponentName(mActivity.get(),GatewayActivity.class));
						mActivity.get().startActivity(i);
					}
				}

				break;
			default:
				// Any other code goes to checkStatus before the dialog and timer are cleared.
				mActivity.get().checkStatus(msg.what);
				mActivity.get().dialog.dismiss();
				mActivity.get().removeLocalTimer();
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Sent with every login command, both from onClick and from the handler's resend.
	 */
	private String appID="010";
	private String channelID="030";

	/**
	 * Replaces mTimer with a one-shot task that posts code 100 after 4000 ms, but only while this
	 * is the current activity. The task runs on the Timer's own thread, and the message moves the
	 * timeout handling onto mHandler's thread.
	 */
	protected void addLocalTimer() {
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			public void run() {
				if (mCurrentActivity instanceof LoginActivity) {
					Message msg = new Message();
		            msg.what = 100;
		            if (mHandler != null) {
		            	mHandler.sendMessage(msg);
					}
				}
			}
		}, 4000);
	}
	
	/**
	 * Does nothing when no timer is pending, so every handler branch can call it unconditionally.
	 */
	protected void removeLocalTimer() {
		if (mTimer != null) {
			Log.d("LoginActivity", "removeLocalTimer---------");
			mTimer.cancel();
			mTimer = null;
		}
	}
}
