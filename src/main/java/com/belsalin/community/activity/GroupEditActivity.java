/*
 * Edits one text field of a group and returns the new text to the caller. The intent extras key,
 * title, value and groupId configure the screen. Submitting checks that the input is non-empty,
 * then posts it through ModifyUserNameTask when the key is "username", or through
 * ModifyGroupInfoTask otherwise. Either path, on success, returns RESULT_OK with the text in the
 * "value" extra and finishes.
 */
package com.belsalin.community.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belsalin.community.BaseActivity;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.task.ModifyGroupInfoTask;
import com.belsalin.community.utils.Utils;
import com.renvelor.brc.R;

import java.util.HashMap;

public class GroupEditActivity extends BaseActivity implements
				View.OnClickListener {

	private EditText etValue;

	private String key = null;
	/**
	 * Starts as the incoming value and is overwritten with the edited text on submit. Both success
	 * paths return this field.
	 */
	private String value = null;
	private String title = null;
	private String groupId = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_group_edit);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		key = intent.getStringExtra("key");
		title = intent.getStringExtra("title");
		value = intent.getStringExtra("value");
		groupId = intent.getStringExtra("groupId");
		tvBack.setVisibility(View.VISIBLE);
		tvControl.setVisibility(View.VISIBLE);

		tvControl.setText(R.string.end);
		tvTitle.setText(title);
		tvControl.setOnClickListener(this);
		initView();
	}

	@Override
	protected void initView() {
		etValue = (EditText) findViewById(R.id.group_edit_et_value);
		if (!TextUtils.isEmpty(value)) {
			etValue.setText(value);
			// Places the cursor at the end of the prefilled text.
			etValue.setSelection(value.length());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == tvControl.getId()) {
			this.value = etValue.getEditableText().toString();
			// The input, the key and the group id must all be non-empty. Blank input shows the
			// prompt and sends nothing.
			if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key) || TextUtils.isEmpty(groupId)) {
				this.showToast("请填写内容");
				return;
			}
			if (key.equals("username")) {
				new ModifyUserNameTask().execute(new String[]{groupId, value});
			} else {
				// groupId is parsed back to an int. Callers pass String.valueOf of an int id, so
				// for example "42" gives 42.
				new ModifyGroupInfoTask(listener, this, Integer.valueOf(this.groupId), key, value, null).execute();
			}
		}

	}

	private ModifyGroupInfoTask.HttpListener listener = new ModifyGroupInfoTask.HttpListener() {
		@Override
		public void success() {
			Intent intent = new Intent();
			intent.putExtra("value", value);
			setResult(RESULT_OK, intent);
			finish();
		}

		@Override
		public void fail() {
			// On failure the screen stays open, so the user can submit again.
			setResult(RESULT_CANCELED);
		}

	};

	/**
	 * Posts uid, gid and groupname, and treats only a non-empty response with status 100 as
	 * success.
	 */
	class ModifyUserNameTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			HashMap<String, Object> paramMap = Utils.emptyHashMap();
			paramMap.put("uid", BrcApplication.userInfo.getUid());
			paramMap.put("gid", params[0]);
			paramMap.put("groupname", params[1]);

			String responseText = HttpConnaction
					.doPost("http://act.service.example/api/setgroupname", paramMap);
			if (!TextUtils.isEmpty(responseText)
					&& ResponsePraseUtil.getStatusFromJson(responseText) == 100) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			cancelDialog();
			if (result) {
				Intent intent = new Intent();
				intent.putExtra("value", value);
				setResult(RESULT_OK, intent);
				showToast(R.string.success);
				finish();
			} else {
				showToast(R.string.failure);
			}
			super.onPostExecute(result);
		}

	}

}
