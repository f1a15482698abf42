/*
 * Lets the user pick a city, a residential area and a house in turn, then hands the picked ids to
 * one of two registration pages. Tapping a row passes its own request code to toSelectTenement.
 * The residential and house rows refuse with a toast until the row before them shows text. Any
 * successful result overwrites all eight name and id fields and the three labels at once. The next
 * and jump buttons then read those fields through withPickedHouse.
 */
package com.renvelor.brc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.library.utils.StringUtils;

public class GetAreaInfoActivity extends BaseActivity {

	/**
	 * The three request codes differ so each row's launch can be told apart, though
	 * onActivityResult itself does not compare them.
	 */
	private final int REQUEST_CITY_CODE = 100;// 请求城市区域码
	private final int REQUEST_RESIDENTIAL_CODE = 101;// 请求小区码
	private final int REQUEST_HOUSE_CODE = 102;// 请求房区码

	// name
	private String buildName = "";// 楼栋
	private String cityName = "";// 城市
	private String houseName = "";// 房区
	private String residentialName = "";// 小区

	// id
	private String buildId = "";// 楼栋
	private String cityId = "";// 城市
	private String houseId = "";// 房区
	private String residentialId = "";// 小区

	private TextView cityTxt, residentialTxt, houseTxt;

	private String validateCode = "";
	private CheckBox clauseCheckBox;

	private LinearLayout cityLayout, residentialLayout, houseLayout;

	private void initSelectBox() {
		// Keeps the selection all-or-nothing: if any one of the eight values is empty, every one
		// is cleared. It is called from onCreate, where all fields still hold their initial empty
		// strings, so it leaves them empty.
		if (StringUtils.isEmpty(cityName) || StringUtils.isEmpty(cityId) || StringUtils.isEmpty(residentialName)
				|| StringUtils.isEmpty(residentialId) || StringUtils.isEmpty(buildName) || StringUtils.isEmpty(buildId)
				|| StringUtils.isEmpty(houseName) || StringUtils.isEmpty(houseId)) {
			cityName = "";
			cityId = "";
			residentialName = "";
			residentialId = "";
			buildName = "";
			buildId = "";
			houseName = "";
			houseId = "";
		}
	}

	private void initView() {
		cityTxt = (TextView) findViewById(R.id.cityTxt);
		residentialTxt = (TextView) findViewById(R.id.residentialTxt);
		houseTxt = (TextView) findViewById(R.id.houseTxt);
		cityLayout = (LinearLayout) findViewById(R.id.cityLayout);
		residentialLayout = (LinearLayout) findViewById(R.id.residentialLayout);
		houseLayout = (LinearLayout) findViewById(R.id.houseLayout);
		clauseCheckBox = (CheckBox) findViewById(R.id.cb_clause);
	}

	private void setListeners() {

		cityLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toSelectTenement(REQUEST_CITY_CODE);
			}
		});

		residentialLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks the label text rather than cityId, so the gate follows what
				// onActivityResult last displayed.
				if (StringUtils.isEmpty(cityTxt.getText().toString())) {
					Toast.makeText(GetAreaInfoActivity.this, R.string.toast_select_city, Toast.LENGTH_SHORT).show();
					return;
				}
				toSelectTenement(REQUEST_RESIDENTIAL_CODE);
			}
		});

		houseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(residentialTxt.getText().toString())) {
					Toast.makeText(GetAreaInfoActivity.this, R.string.toast_select_residential, Toast.LENGTH_SHORT)
							.show();
					return;
				}
				toSelectTenement(REQUEST_HOUSE_CODE);
			}
		});

	}

	private void toSelectTenement(int requestCode) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results leave the previous selection untouched; only RESULT_OK
		// replaces it, whatever the request code.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// Bundle.getString gives null for an absent key, so a result missing a key stores
				// null in that field rather than an empty string.
				cityName = bundle.getString("cityName");
				cityId = bundle.getString("cityId");
				cityTxt.setText(cityName);
				residentialName = bundle.getString("residentialName");
				residentialId = bundle.getString("residentialId");
				residentialTxt.setText(residentialName);
				buildName = bundle.getString("buildName");
				buildId = bundle.getString("buildId");
				houseName = bundle.getString("houseName");
				houseId = bundle.getString("houseId");
				validateCode = bundle.getString("validateCode");
				// Building and house names are joined with no separator, e.g. buildName "3" and
				// houseName "201" display as "3201".
				houseTxt.setText(buildName + houseName);
			}
		}
	}

	public void onBackClick(View view) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		initView();
		initSelectBox();
		setListeners();
	}

	public void onJumpClick(View view) {
		startActivity(withPickedHouse(new Intent(this, RegistrationAccountActivity.class)));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returning true for every key consumes all key presses here, not just back, so none reach
		// the superclass handling.
		return true;
	}

	public void onNextClick(View view) {
		startActivity(withPickedHouse(new Intent(this, RegistrationIdentityActivity.class)));
	}

	/** The picked house's ids, read by the identity and account pages. */
	private Intent withPickedHouse(Intent intent) {
		// Only the four ids travel; names and validateCode stay in this activity, and the ids are
		// empty strings if no result has arrived yet.
		return intent.putExtra("cityId", cityId).putExtra("residentialId", residentialId)
				.putExtra("buildId", buildId).putExtra("houseId", houseId);
	}

	public void showClause(View view) {
		

	}
}
