/*
 * Builds two dialogs. The first is a light-themed progress dialog, returned unshown for the caller
 * to show. The second is a centred list picker: it fills a ListView from a string array through
 * SpinnerAdapter, passes the tapped row's position to a selectLisener, then dismisses itself.
 */
package com.belsalin.iot.iot_library.cat.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.adapter.cat.SpinnerAdapter;
import com.belsalin.iot.iot_library.util.DensityUtil;

public class SpinnerDialogUtil {
	
	public static ProgressDialog progressBarLight(Context context,String message){
		
		ProgressDialog pd = new ProgressDialog(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		
		pd.setMessage(message);
		
		return pd;
		
	}
	
	public static void spinner(Context context,final boolean isSetGravity,String[] datas,final selectLisener lisener){
		
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		// show() runs first. The width, gravity and custom content view are applied to the
		// dialog's window afterwards.
		dlg.show(); 
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow(); 
		LayoutInflater inflater = LayoutInflater.from(context);
		final View dialogview = inflater.inflate(R.layout.myalertdialog, null);
		
		WindowManager.LayoutParams params = window.getAttributes();
		// The width is two thirds of the screen, with integer division done first. For example, a
		// 1080 px screen gives 1080/3 = 360, then 360*2 = 720 px.
		params.width = DensityUtil.getScreenWidth(context)/3*2;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(params);
		window.setContentView(dialogview);
		ListView listView = (ListView) window.findViewById(R.id.list);
		SpinnerAdapter adapter= new SpinnerAdapter(context, R.layout.spinner_item_style, datas);
		adapter.setSetGravity(isSetGravity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// with gravity set, the first item is a header and not selectable
				if(isSetGravity){
					
					if(position == 0){
						return;
					}
					
				}
				// The raw list position is passed back unchanged. With a header row, the first
				// real item therefore arrives as 1, not 0.
				lisener.select(position);
				dlg.dismiss();
			}
		});
		
		
	}
	
	
	
	/**
	 * This is the callback for spinner(). select runs before the dialog is dismissed.
	 */
	public interface selectLisener{
		
		public void select(int index);
		
	}
}
