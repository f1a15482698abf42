/*
 * Second registration step, where the user enters a nickname, a password with confirmation, a
 * mobile number and an optional verification code. The location ids from the launching intent are
 * stored in fields by initData. onVeriCodeClick shows the code area and onIgnoreClick hides it,
 * and checkInfo validates the code only while that area is visible. VericodeCount drives the
 * get-code button through a countdown, greying it and hiding the ignore button until the timer
 * ends.
 */
package com.renvelor.brc.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.library.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class RegistrationAccountActivity extends BaseActivity {

	private Button ignoreBtn, getVerificationCodeBtn;
	private EditText mobileET;
	private EditText pwdET, confirmPwdET, nickNameET;
	private String confirmPwdInput;
	private String nickNameInput;
	private String pwdInput;
	private EditText veriCodeET;
	private FrameLayout veriCodeFL;
	/**
	 * Starts as "" so it is non-null before checkVeriCode first assigns it.
	 */
	private String veriCodeInput = "";
	private HashMap<String, List<String>> veriCodeHashMap;
	private VericodeCount mVericodeCount;
	private String region, projectCode, buildingCode, houseCode, mobile;
	private Bundle bundle;

	/****检查是否是正确验证码 */
	private boolean checkIsCodeIn(String value) {
		return true;
	}

	private boolean checkPhone() {
		mobile = mobileET.getText().toString();
		if (StringUtils.isEmpty(mobile)) {
			Toast.makeText(this, R.string.please_edit_phone, Toast.LENGTH_SHORT).show();
		}
		if (!StringUtils.isEmpty(mobile)) {
			Toast.makeText(this, R.string.format_wrong, Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	private boolean checkVeriCode() {
		// The code is only read and checked while its frame is visible; after onIgnoreClick hides
		// the frame this check always passes.
		if (veriCodeFL.getVisibility() == View.VISIBLE) {
			veriCodeInput = veriCodeET.getText().toString();
			if (!checkIsCodeIn(veriCodeInput)) {
				Toast.makeText(this, R.string.wrong_vericode, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	private void init() {
		nickNameET = (EditText) findViewById(R.id.nickName);
		pwdET = (EditText) findViewById(R.id.pwdEdit);
		confirmPwdET = (EditText) findViewById(R.id.confirmEdit);
		mobileET = (EditText) findViewById(R.id.et_mobile);
		veriCodeET = (EditText) findViewById(R.id.et_code);
		getVerificationCodeBtn = (Button) findViewById(R.id.btn_get_code);
		ignoreBtn = (Button) findViewById(R.id.btn_ignore);
		veriCodeFL = (FrameLayout) findViewById(R.id.fl_verif_skip);
		// onTextChanged runs before afterTextChanged for each edit, so temp holds the field's
		// whole current text. Typing any character hides the ignore button, and clearing the field
		// shows it again.
		veriCodeET.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (temp.length() > 0) {
					ignoreBtn.setVisibility(View.GONE);
				} else {
					ignoreBtn.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Reads bundle, so onCreate must fetch the intent extras before calling this.
	 */
	private void initData() {
		region = bundle.getString("cityId");
		projectCode = bundle.getString("residentialId");
		buildingCode = bundle.getString("buildId");
		houseCode = bundle.getString("houseId");
	}

	private void sendCode() {
	}

	/**
	 * Rules run in a fixed order. The first one that fails shows its toast, focuses the offending
	 * field and returns false. b becomes true only when the code check and every rule pass.
	 */
	public boolean checkInfo() {
		nickNameInput = nickNameET.getText().toString();
		pwdInput = pwdET.getText().toString();
		confirmPwdInput = confirmPwdET.getText().toString();
		boolean b = false;
		if (checkVeriCode()) {
			if (StringUtils.isEmpty(nickNameInput)) {
				Toast.makeText(this, R.string.please_input_nick_name, Toast.LENGTH_SHORT).show();
				nickNameET.requestFocus();
				return false;
			}
			if (StringUtils.isEmpty(pwdInput)) {
				Toast.makeText(this, R.string.please_input_pwd, Toast.LENGTH_SHORT).show();
				pwdET.requestFocus();
				return false;
			}
			// Minimum length is 6 characters, so "abc12" (5) stops here and "abc123" passes.
			if (pwdInput.length() < 6) {
				Toast.makeText(this, R.string.short_password, Toast.LENGTH_SHORT).show();
				pwdET.requestFocus();
				return false;
			}
			if (StringUtils.isEmpty(confirmPwdInput)) {
				Toast.makeText(this, R.string.please_input_confirm_pwd, Toast.LENGTH_SHORT).show();
				confirmPwdET.requestFocus();
				return false;
			}
			// Both lengths are checked before equality, so a short confirmation reports its own
			// message rather than a mismatch.
			if (confirmPwdInput.length() < 6) {
				Toast.makeText(this, R.string.short_confirm_pwd, Toast.LENGTH_SHORT).show();
				confirmPwdET.requestFocus();
				return false;
			}
			// On a mismatch, focus goes back to the first password field, not the confirmation.
			if (!pwdInput.equals(confirmPwdInput)) {
				Toast.makeText(this, R.string.please_input_the_same_pwd, Toast.LENGTH_SHORT).show();
				pwdET.requestFocus();
				return false;
			}
			b = true;
		}
		return b;
	}

	public void onBackClick(View view) {
	}

	public void onClick(View view) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration_account);
		veriCodeHashMap = new HashMap<String, List<String>>();
		// Must precede initData, which reads from this bundle.
		bundle = getIntent().getExtras();
		initData();
		// init runs after initData, so view lookups do not depend on the extras.
		init();
	}

	public void onIgnoreClick(View view) {
		// The divider and the code frame are hidden together, mirroring onVeriCodeClick, which
		// shows both.
		findViewById(R.id.v_below_phone).setVisibility(View.GONE);
		veriCodeFL.setVisibility(View.GONE);
	}

	public void onSureBtnClick(View view) {

	}

	public void onVeriCodeClick(View view) {
		// sendCode is called before the code frame becomes visible.
		sendCode();
		findViewById(R.id.v_below_phone).setVisibility(View.VISIBLE);
		veriCodeFL.setVisibility(View.VISIBLE);
	}

	/*////////////////
	 * 其它类 */
	class VericodeCount extends CountDownTimer {
		/**
		 * Both values are milliseconds, following CountDownTimer.
		 */
		public VericodeCount(long total, long interval) {
			super(total, interval);
		}

		@Override
		public void onFinish() {
			getVerificationCodeBtn.setEnabled(true);
			getVerificationCodeBtn.setBackgroundResource(R.drawable.bg_vericode_red);
			getVerificationCodeBtn.setText(getResources().getString(R.string.get_code_txt));
			// Padding is reapplied because setting a background drawable can replace the view's
			// padding.
			getVerificationCodeBtn.setPadding(0, 3, 5, 3);
			ignoreBtn.setVisibility(View.VISIBLE);
		}

		@Override
		public void onTick(long total) {
			ignoreBtn.setVisibility(View.GONE);
			getVerificationCodeBtn.setEnabled(false);
			getVerificationCodeBtn.setBackgroundResource(R.drawable.bg_vericode_gray);
			getVerificationCodeBtn.setText(getResources().getString(R.string.recapture) + total / 1000
					+ getResources().getString(R.string.second));
			getVerificationCodeBtn.setPadding(0, 3, 5, 3);
		}
	}

}
