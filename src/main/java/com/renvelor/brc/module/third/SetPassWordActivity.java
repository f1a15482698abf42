/*
 * Collects and confirms a password to finish creating an account after a third-party sign-in,
 * using the phone number and third-party auth result passed in the launching Intent. initData
 * reads those extras, nextClick validates the two password fields and the agreement box, and
 * regist posts a JSON registration. If the server answers with stateCode oauth2_100213, login3rd
 * signs in again, and on success it calls jiadouAccount, opens WelcomeActivity and posts a
 * Login3rdEvent two seconds later. mPwd is shared state: nextClick sets it before regist, and both
 * the request and the event read it.
 */
package com.renvelor.brc.module.third;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.community.event.Login3rdEvent;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.EventBus.Auth3rdResult;
import com.renvelor.brc.bean.LoginBean;
import com.renvelor.brc.module.third.Util.Login3rd;
import com.renvelor.brc.ui.ProtocolActivity;
import com.renvelor.brc.ui.StatusBarActivity;
import com.renvelor.brc.ui.WelcomeActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SetPassWordActivity extends StatusBarActivity
{

	@BindView(R.id.et_pwd)
	EditText etPwd;
	@BindView(R.id.et_pwd_again)
	EditText etPwdAgain;
	@BindView(R.id.cb_agreement)
	CheckBox cbAgreement;
	@BindView(R.id.agreement_text)
	TextView agreementText;
	@BindView(R.id.btn_next)
	Button btnNext;
	@BindView(R.id.cb_hide_or_show_pwd_1st)
	CheckBox cbHideOrShowPwd1st;
	@BindView(R.id.cb_hide_or_show_pwd_2nd)
	CheckBox cbHideOrShowPwd2nd;
	/**
	 * Read from the "phone" extra; sent as the mobile number, as both nickname and phone in
	 * jiadouAccount, and inside the Login3rdEvent.
	 */
	private String mPhone;
	/**
	 * Read from the "3rd" extra; its type picks the appId in regist, and its openId and unionId go
	 * into the registration body.
	 */
	private Auth3rdResult mAuth3rdResult;
	/**
	 * Assigned only after every check in nextClick passes, so later steps see a validated
	 * password.
	 */
	private String mPwd;

	@Override
	public void initView()
	{
		// A checked box shows the password as plain text; unchecking masks it again.
		cbHideOrShowPwd1st.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if(isChecked) {
				etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			
			// Puts the caret back at the end of the text after the display mode changes; skipped
			// when the field is empty.
			if(!TextUtils.isEmpty(etPwd.getText())) {
				etPwd.setSelection(etPwd.getText().length());
			}
		});
		// Same toggle for the confirmation field, driven by the second checkbox.
		cbHideOrShowPwd2nd.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if(isChecked) {
				etPwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				etPwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			
			if(!TextUtils.isEmpty(etPwdAgain.getText())) {
				etPwdAgain.setSelection(etPwdAgain.getText().length());
			}
		});
	}

	@Override
	public void initData()
	{
		mPhone = getIntent().getStringExtra("phone");
		mAuth3rdResult  = getIntent().getParcelableExtra("3rd");

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only request code 100, which agreementClick uses, with result code 100. A
		// "state" of "0" ticks the agreement box, and any other value, including a missing one,
		// clears it.
		if(requestCode == 100 && resultCode == 100)
		{
			String state = data.getStringExtra("state");
			if("0".equals(state))
			{
				cbAgreement.setChecked(true);
			}
			else
			{
				cbAgreement.setChecked(false);
			}
		}
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_set_password;
	}

	@Override
	public int getCurrentTitle()
	{
		return R.string.set_password;
	}

	/**
	 * Tapping the checkbox toggles it as usual and also opens the protocol screen. A returned
	 * result then overrides the box's state.
	 */
	@OnClick({ R.id.cb_agreement, R.id.agreement_text })
	public void agreementClick()
	{
		startActivityForResult(new Intent(activity, ProtocolActivity.class), 100);
	}

	@OnClick(R.id.btn_next)
	public void nextClick()
	{
		// Checks run in a fixed order and stop at the first failure: empty password, empty
		// confirmation, unticked agreement, length under 6, mismatch. For example, "abc" typed
		// twice with the box ticked passes the first three checks and fails on length. Only the
		// first field's length is checked, because the fields must then be equal anyway.
		String pwd = etPwd.getText().toString();
		String againPwd = etPwdAgain.getText().toString();
		if(TextUtils.isEmpty(pwd))
		{
			toast(getString(R.string.please_input_pwd));
			etPwd.requestFocus();
			return;
		}
		if(TextUtils.isEmpty(againPwd))
		{
			toast(getString(R.string.please_input_pwd_again));
			etPwdAgain.requestFocus();
			return;
		}
		if(!cbAgreement.isChecked())
		{
			toast(getString(R.string.agree_agreement));
			cbAgreement.requestFocus();
			return;
		}
		if(pwd.length()<6)
		{
			toast(getString(R.string.short_password));
			etPwd.requestFocus();
			return;
		}
		if(!pwd.equals(againPwd))
		{
			toast(getString(R.string.please_input_the_same_pwd));
			return;
		}

		AppUtils.hideSoftInputMethod(this, btnNext);

		// regist runs only when networkFilter returns true; otherwise this method does nothing
		// further.
		if(AppUtils.networkFilter(this))
		{
			mPwd = pwd;
			regist();
		}

	}

	private void regist()
	{
		// If a put throws, the error is only printed and the request still goes out with the
		// fields added so far.
		JSONObject jo = new JSONObject();
		try
		{
			jo.put("clientId", "10101");
			jo.put("mobile", mPhone);
			jo.put("openId", mAuth3rdResult.openId);
			jo.put("password", mPwd);
			// Auth type 1 selects the first appId string; every other type selects the second.
			jo.put("appId", mAuth3rdResult.type == 1? "YOUR_QQ_APP_ID":"YOUR_WECHAT_APP_ID");
			jo.put("unionId",mAuth3rdResult.unionId);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// The loading indicator stays up until an error, a non-matching stateCode, or one of the
		// login3rd listener callbacks hides it.
		showLoading();
		OkHttpUtils.post("https://m.property-app.example/ucenter/sign/mobile/api/v2/third/unchecked/register")
			.tag(this)
			.postJson(jo.toString())
			.execute(new OkHttpJsonCallback()
			{
				@Override
				public void onJsonError(boolean fromCache, Call call, Response response, Exception e)
				{
					super.onJsonError(fromCache, call, response, e);
					hideLoading();
				}

				@Override
				public void onJsonResponse(boolean fromCache, JSONObject jsonObject, Request request, Response response)
				{
					// optString returns an empty string when the key is absent, so a missing
					// stateCode falls into the else branch and shows the description.
					if(jsonObject.optString("stateCode").equals("oauth2_100213"))
					{
						//第三方登陆完成账号创建后，再次尝试登陆。

						login3rd(mAuth3rdResult);

					}
					else
					{
						hideLoading();
						toast(jsonObject.optString("description"));
					}
				}
			});
	}

	/**
	 * 登陆授权
	 *
	 */
	private void login3rd(Auth3rdResult result) {

		// Every listener branch hides the loading indicator. bindPhone and multiPhone are both
		// treated as failures and show the same fixed message.
		Login3rd.login3rd(this, result, new Login3rd.ILoginListener() {
			@Override
			public void loginSucceed(final LoginBean loginBean, Response response) {
				hideLoading();
				// The account request is started without waiting for its result, then the welcome
				// screen opens. The event carrying phone and password is posted 2000 ms later
				// through btnNext's handler, so it runs on the main thread.
				jiadouAccount(loginBean.getData().getContactId());
				welcomeYou();
				btnNext.postDelayed(() -> EventBus.getDefault().post(new Login3rdEvent(loginBean, response, mPhone, mPwd)), 2000);
			}

			@Override
			public void bindPhone() {
				hideLoading();
				toast("注册失败");
			}

			@Override
			public void multiPhone(LoginBean loginBeans, Response response, List<String> contactIds) {
				hideLoading();
				toast("注册失败");
			}

			@Override
			public void err(String message) {
				hideLoading();
				toast(message);
			}
		});
	}

	private void welcomeYou()
	{
		Intent welcome = new Intent(activity, WelcomeActivity.class);
		// The boolean "3rd" extra tells WelcomeActivity that the sign-in came through a third
		// party.
		welcome.putExtra("3rd", true);
		startActivity(welcome);
	}





	private void jiadouAccount(String contactId)
	{
		try
		{
			JSONObject param = new JSONObject();
			param.putOpt("userNickname", mPhone);
			param.putOpt("userPhone", mPhone);
			param.putOpt("userId", contactId);

			// Tagged with the application rather than this activity, so the request is not grouped
			// with this screen's requests. Errors are ignored and a response is only logged.
			OkHttpUtils.post("https://openapis.property-app.example/bean/api/v1/ubalanceAccounts").tag(getApplication())
				.postJson(param.toString())
				.execute(new OkHttpJsonCallback()
				{
					@Override
					public void onJsonError(boolean fromCache, Call call, Response response, Exception e)
					{

					}

					@Override
					public void onJsonResponse(boolean fromCache, JSONObject jsonObject, Request request, Response response)
					{
						Log.d("account", jsonObject.toString());
					}
				});
		} catch(JSONException e)
		{
			e.printStackTrace();
		}


	}
}
