/*
 * Shows a modal loading indicator with an optional message, using a fixed dialog style. The
 * message can be set before the dialog is first created, or changed afterwards through the text
 * view kept from onCreate. Both show and dismiss print and swallow any exception instead of
 * propagating it.
 */
package com.peldelia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvelor.brc.R;

public class LoadingDialog extends AlertDialog {

	private String message = null;
	private TextView tips_loading_msg;
	private int layoutResId;
	private Context context;
	/**
	 * False unless the four-argument constructor sets it, so the message view stays hidden by
	 * default.
	 */
	private boolean showText;

	public LoadingDialog(Context context, int layoutResId) {
		super(context, R.style.MyDialogStyle);
		this.layoutResId = layoutResId;
		this.context = context;
	}
	
	public LoadingDialog(Context context, int layoutResId,String message) {
		super(context, R.style.MyDialogStyle);
		this.layoutResId = layoutResId;
		this.context = context;
		this.message = message;
	}
	
	public LoadingDialog(Context context, int layoutResId,String message,boolean showText) {
		super(context, R.style.MyDialogStyle);
		this.layoutResId = layoutResId;
		this.context = context;
		this.showText = showText;
		this.message = message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	/**
	 * Before onCreate runs the view is null, so only the stored message changes, and onCreate
	 * applies it later.
	 */
	public void setMessageAfterShow(String message) {
		this.message = message;
		if(tips_loading_msg!=null){
			tips_loading_msg.setText(message);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates the fixed loading layout and keeps the text view reference so
		// setMessageAfterShow can update the live text.
		View view = LayoutInflater.from(context).inflate(R.layout.view_tips_loading, null);
		setContentView(view);
		tips_loading_msg = (TextView) view.findViewById(R.id.tips_loading_msg);
		tips_loading_msg.setText(message);
		if(showText){
			tips_loading_msg.setVisibility(View.VISIBLE);
		}else{
			tips_loading_msg.setVisibility(View.GONE);
		}
	}
	

	@Override
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
