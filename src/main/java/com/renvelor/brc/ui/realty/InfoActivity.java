/*
 * Fills a plain text screen from two Serializable extras, setting the title as given and the body
 * through HTML parsing; the back button only finishes the screen.
 */
package com.renvelor.brc.ui.realty;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;

import java.io.Serializable;

/**
 * Shows a text page of a property, such as its introduction: extra "0" is the text (may hold HTML
 * markup), extra "1" the title.
 */
public class InfoActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realty_info);
		findViewById(R.id.return_btn).setOnClickListener(v -> finish());
		Bundle extras = getIntent().getExtras();
		// Read with getSerializable and then toString, so any Serializable value works, a String
		// included; a missing bundle leaves both null.
		Serializable text = extras != null ? extras.getSerializable("0") : null;
		Serializable title = extras != null ? extras.getSerializable("1") : null;
		// A view whose extra is missing keeps the text from its layout.
		if (title != null) {
			((TextView) findViewById(R.id.tv_title)).setText(title.toString());
		}
		if (text != null) {
			((TextView) findViewById(R.id.tv_info)).setText(Html.fromHtml(text.toString()));
		}
	}
}
