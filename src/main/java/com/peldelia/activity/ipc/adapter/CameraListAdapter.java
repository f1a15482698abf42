/*
 * Renders each IPCamera as a row showing name, UID, decoded snapshot and a status text, and wires
 * row taps to open the playback screen or the settings screen with the camera passed as a
 * Serializable extra under "camera". Rows reuse their views through a TagHolder stored in the
 * view's tag, so every bind must reset each widget it touches. Status code 8 also stops the native
 * connection for the camera's UID through NativeCaller each time that row is bound.
 */
package com.peldelia.activity.ipc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.peldelia.activity.ipc.PlayActivity;
import com.peldelia.activity.ipc.SettingMainActivity;

import vstc2.nativecaller.NativeCaller;

public class CameraListAdapter extends AbstractAdapter<IPCamera> {

	private Context mContext;
	public CameraListAdapter(Context context) {
		super(context);
		mContext = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagHolder holder = null;
		final IPCamera camera = getItem(position);
		// First use inflates the layout with the parent for layout params but without attaching,
		// then caches the looked-up child views in the tag so later rebinds skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_camera_select, parent, false);
			holder = new TagHolder();
			holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txtStatus = (TextView) convertView
					.findViewById(R.id.txt_status);
			holder.txtUid = (TextView) convertView.findViewById(R.id.txt_udid);
			holder.imgage = (ImageView) convertView
					.findViewById(R.id.img_snapshot);
			holder.btnSetting = (ImageButton) convertView
					.findViewById(R.id.btn_setting);
			holder.layoutInfo = (LinearLayout)convertView.findViewById(R.id.layout_info);
			convertView.setTag(holder);
		}else{
			holder = (TagHolder) convertView.getTag();
		}

		holder.txtName.setText(camera.getName());
		// When there is no snapshot or it fails to decode, the image view keeps whatever bitmap
		// the recycled row last showed.
		if(camera.getSnapshot() != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(camera.getSnapshot(), 0, camera.getSnapshot().length);
			if(bitmap != null) {
				holder.imgage.setImageBitmap(bitmap);
			}
		}
		
		Log.d("CameraListAdapter", "camera.getStatus():"+camera.getStatus());
		// Codes not matched below, such as 3 or 4, fall to the final branch's text.
		if (camera.getStatus() == 2) {
			holder.txtStatus.setText("在线");
		}else if (camera.getStatus() == 0) {
			holder.txtStatus.setText("正在连接");
		}else if (camera.getStatus() == 1) {
			holder.txtStatus.setText("已连接，正在初始化");
		}
		else if (camera.getStatus() == 8) {
			holder.txtStatus.setText("连接错误");
			// Called during binding, so it repeats on every redraw of a row whose status is 8.
			NativeCaller.StopPPPP(camera.getUID());
		}
		else if (camera.getStatus() == 5) {
			holder.txtStatus.setText("ID号无效");
		}else{
			holder.txtStatus.setText("离线");
		}
		holder.txtUid.setText(camera.getUID());
		holder.imgage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PlayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("camera", camera);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}			
		});
		holder.layoutInfo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PlayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("camera", camera);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}			
		});
		holder.btnSetting.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SettingMainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("camera", camera);
				intent.putExtras(bundle);
				// startActivityForResult on BaseActivity.mCurrentActivity means the result, with
				// request code 201, comes back to that activity's onActivityResult rather than to
				// the adapter's context.
				BaseActivity.mCurrentActivity.startActivityForResult(intent, 201);
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views found once at inflation.
	 */
	class TagHolder {
		TextView txtName;
		TextView txtUid;
		TextView txtStatus;
		ImageView imgage;
		ImageButton btnSetting;
		LinearLayout layoutInfo;
	}

}
