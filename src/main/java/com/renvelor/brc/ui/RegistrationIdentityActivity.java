/*
 * Collects identity details for the house chosen on the previous page: a role from a spinner and
 * four phone digits typed one per field. Launch extras supply the house ids, and setMobile shows
 * parts of ownerPhone around those fields before clearing them. Each digit field moves focus to
 * the next once it has text, and the last hides the keyboard. A delete key in any of them wipes
 * all four. The next button forwards this page's received extras to the account page unchanged.
 */
package com.renvelor.brc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvelor.brc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistrationIdentityActivity extends BaseActivity {

	private EditText phoneNumET_6, phoneNumET_7, phoneNumET_8, phoneNumET_9;
	private TextView fiveFrontNumTV, twoRearNumTV;
	/**
	 * Spinner positions map straight onto this array, so its order must match roleList; index 0 is
	 * the placeholder entry shown first.
	 */
	private String[] roleArray = { "请选择", "爷爷", "奶奶", "外公", "外婆", "男主人", "女主人", "儿子", "女儿", "亲戚" };
	private List<Map<String, Object>> roleList;
	private String role = "";
	// 置入数据
	private String ownerPhone = "";// 房产电话
	private Bundle bundle;
	/**
	 * Holds the four digit fields in entry order; reset and the delete listener loop over it.
	 */
	private EditText[] etArray;
	private int index = 0;
	private String cityId = "", residentialId = "", buildId = "", houseId = "";
	private Spinner roleSpinner;
	private SimpleAdapter roleAdapter;
	private RadioGroup relationRG;
	private String relation = "";

	private void initData() {
		// Requires the launching intent to carry extras, since bundle is dereferenced directly; a
		// missing key yields a null id.
		cityId = bundle.getString("cityId");
		residentialId = bundle.getString("residentialId");
		buildId = bundle.getString("buildId");
		houseId = bundle.getString("houseId");
		setMobile();
	}

	private void initRoleSpinner() {
		for (String str : roleArray) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("type", str);
			roleList.add(map);
		}
		// Each map's "type" value is bound to the row view with id title in the
		// certificate_type_spinner layout.
		roleAdapter = new SimpleAdapter(this, roleList, R.layout.certificate_type_spinner, new String[] { "type" },
				new int[] { R.id.title });
		roleSpinner.setAdapter(roleAdapter);
		roleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Reading from roleArray instead of the adapter row works because roleList was
				// built from this array in the same order.
				role = roleArray[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private void initViews() {
		phoneNumET_6 = (EditText) findViewById(R.id.et_phone_6);
		phoneNumET_7 = (EditText) findViewById(R.id.et_phone_7);
		phoneNumET_8 = (EditText) findViewById(R.id.et_phone_8);
		phoneNumET_9 = (EditText) findViewById(R.id.et_phone_9);
		fiveFrontNumTV = (TextView) findViewById(R.id.tv_front_num);
		twoRearNumTV = (TextView) findViewById(R.id.tv_rear_num);
		relationRG = (RadioGroup) findViewById(R.id.rg_relation);
		etArray = new EditText[4];
		etArray[0] = phoneNumET_6;
		etArray[1] = phoneNumET_7;
		etArray[2] = phoneNumET_8;
		etArray[3] = phoneNumET_9;
		roleList = new ArrayList<Map<String, Object>>();
		roleSpinner = (Spinner) findViewById(R.id.sp_role);
		initRoleSpinner();
	}

	private void reset() {
		for (EditText et : etArray) {
			et.setText("");
		}
		// Puts the cursor back at the first field so entry restarts from the beginning.
		phoneNumET_6.requestFocus();
	}

	private void setListeners() {
		// Deleting in any digit field clears all of them
		View.OnKeyListener key = new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					reset();
				}
				// Returning false lets the field still handle the delete itself after the fields
				// are cleared. onKey also fires on key up, so one press can run reset twice.
				return false;
			}
		};
		for (EditText et : etArray) {
			et.setOnKeyListener(key);
		}
		phoneNumET_6.addTextChangedListener(new TextWatcher() {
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
				// onTextChanged runs before afterTextChanged, so temp holds the new text. An empty
				// result, as after reset, leaves focus where it is.
				if (temp.length() > 0) {
					phoneNumET_7.requestFocus();
				}
			}
		});
		phoneNumET_7.addTextChangedListener(new TextWatcher() {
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
					phoneNumET_8.requestFocus();
				}
			}
		});
		phoneNumET_8.addTextChangedListener(new TextWatcher() {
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
					phoneNumET_9.requestFocus();
				}
			}
		});
		phoneNumET_9.addTextChangedListener(new TextWatcher() {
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
					// After the last digit is entered, the keyboard is dismissed using the window
					// token of whichever view currently has focus.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
	}

	private void setMobile() {
		// Needs at least five characters for the two prefixes; e.g. "12345678901" shows "123-45"
		// in front and "01" at the rear. Shorter values leave both labels as they are.
		if (ownerPhone.length() >= 5) {
			fiveFrontNumTV.setText(ownerPhone.substring(0, 3) + "-" + ownerPhone.substring(3, 5));
			twoRearNumTV.setText(ownerPhone.substring(ownerPhone.length() - 2, ownerPhone.length()));
		}
		reset();
	}

	public void onBackClick(View view) {
		finish();
	}

	public void onChangeOneClick(View view) {
		// Calls this activity's own no-argument performClick, not a view's.
		performClick();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration_identity);
		// Order matters: initData reads bundle and writes into views found by initViews. Listeners
		// attach last, so the reset inside setMobile runs before any watcher or key listener
		// exists.
		bundle = this.getIntent().getExtras();
		initViews();
		initData();
		setListeners();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Back finishes explicitly, and every key, back included, is still passed to the
		// superclass.
		return super.onKeyDown(keyCode, event);
	}

	public void onNextClick(View view) {
		// Sends the received bundle as is; the chosen role and typed digits are not added to it.
		startActivity(new Intent(this, RegistrationAccountActivity.class).putExtras(bundle));
	}

	public void onNumClick(View view) {
		phoneNumET_6.requestFocus();
	}


	public void onRoleClick(View view) {
		roleSpinner.performClick();
	}

	public void performClick() {
	}

}
