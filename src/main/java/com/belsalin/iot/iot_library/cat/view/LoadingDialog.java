/*
 * Defines an AlertDialog that inflates a caller-supplied layout in onCreate and writes the stored
 * message into its tips_loading_msg view. That text is shown or hidden according to showText.
 * setMessage only changes the stored text, which a later onCreate applies, while
 * setMessageAfterShow also updates the view once it exists. show and dismiss print exceptions
 * instead of throwing them.
 */
package com.belsalin.iot.iot_library.cat.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;

public class LoadingDialog extends AlertDialog {

	private Context context;
	private String message = null;
	private TextView tips_loading_msg;
	/**
	 * This defaults to false, so the two shorter constructors hide the message text.
	 */
	private boolean showText;
	private int layoutResId;
	public LoadingDialog(Context context,int layoutResId) {
		super(context, R.style.MyDialogStyle);
		this.layoutResId = layoutResId;
		this.context = context;
	}
	public LoadingDialog(Context context,int layoutResId,String message) {
		super(context, R.style.MyDialogStyle);
		this.layoutResId = layoutResId;
		this.context = context;
		this.message = message;
	}
	
	public LoadingDialog(Context context,int layoutResId,String message,boolean showText) {
		super(context, R.style.MyDialogStyle);
		this.layoutResId = layoutResId;
		this.context = context;
		this.showText = showText;
		this.message = message;
	}
	public void setMessage(String message){
	
		this.message = message;
	}
	
	public void setMessageAfterShow(String message){
		
		this.message = message;
		// Before onCreate the view is still null, so only the stored text changes and onCreate
		// applies it later.
		if(this.tips_loading_msg!=null){
			this.tips_loading_msg.setText(message);
		}
		
	}
	
		 
	@Override   
	protected void onCreate(Bundle savedInstanceState) {   
	    super.onCreate(savedInstanceState);
	    LayoutInflater inflater = LayoutInflater.from(this.context);
	    View layoutView = inflater.inflate(this.layoutResId, null);
	    super.setContentView(layoutView);
	    
	    // The supplied layout must contain a TextView with id tips_loading_msg, or the next line
	    // throws a NullPointerException.
	    tips_loading_msg = (TextView) layoutView.findViewById(R.id.tips_loading_msg); 
	    tips_loading_msg.setText(this.message);
	    if(showText){
	    	tips_loading_msg.setVisibility(View.VISIBLE);
	    }else{
	    	tips_loading_msg.setVisibility(View.GONE);
	    }
	     
	}
	
	@Override
	public void show() {
		// Any exception from super.show() is printed and swallowed, so callers never see a failure
		// to show.
		try{
			super.show();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	
	@Override
	public void dismiss() {
		// Failures to dismiss are handled the same way: printed, not thrown.
		try{
			super.dismiss();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

}
