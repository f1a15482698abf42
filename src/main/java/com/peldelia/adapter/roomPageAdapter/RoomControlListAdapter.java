/*
 * Builds the rows of one room's control list and opens a control screen when a row is tapped.
 * `setSortList` reads the room's scenes and devices through `IRoomService` and sorts them into
 * per-category lists. Lights, curtains, power, door/window and scenes each get a single group row,
 * while custom, AV and AC devices each get a row of their own. The category lists and the last
 * tapped `DeviceModel` are fields shared between loading and the click handlers. `setSortList`
 * must run before the list is shown, because `getView` only reads what it built.
 */
package com.peldelia.adapter.roomPageAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.activity.AllSceneControlActivity;
import com.peldelia.activity.BGMusicHomeActivity;
import com.peldelia.activity.CodeLibACDevSetActivity;
import com.peldelia.activity.CodeLibTVDevSetActivity;
import com.peldelia.activity.CurtainControlActivity;
import com.peldelia.activity.CustomDeviceSettingActivity;
import com.peldelia.activity.DataTransportACActivity;
import com.peldelia.activity.DataTransportBGMusicActivity;
import com.peldelia.activity.FloorHeatingActivity;
import com.peldelia.activity.IRACActivity;
import com.peldelia.activity.IRDVDActivity;
import com.peldelia.activity.IRPJActivity;
import com.peldelia.activity.IRTelevisionActivity;
import com.peldelia.activity.LightControlActivity;
import com.peldelia.activity.PowerControlActivity;
import com.peldelia.activity.ThermostatACActivity;
import com.peldelia.activity.WindLockActivity;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.RoomDeviceSort;
import com.peldelia.bean.SceneModel;
import com.peldelia.service.IRoomService;
import com.peldelia.serviceImpl.RoomService;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class RoomControlListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Rows in display order: group rows first, then one row per individual device. Group rows have
	 * no device attribute, which is how `getView` and `getPicId` tell them apart from device rows.
	 */
	private List<RoomDeviceSort> mSortList = new ArrayList<RoomDeviceSort>();
	private LayoutInflater inflater = null;

	private IRoomService mRoomService = null;

	/**
	 * Members of each group, kept so a tapped group row can pass the whole list to its screen.
	 * They are declared as `ArrayList` so the later casts to `ArrayList` for
	 * `putParcelableArrayListExtra` hold.
	 */
	private List<RoomDeviceSort> lightSort = new ArrayList<RoomDeviceSort>();
	private List<RoomDeviceSort> curtainSort = new ArrayList<RoomDeviceSort>();
	private List<RoomDeviceSort> powerSort = new ArrayList<RoomDeviceSort>();
	private List<RoomDeviceSort> sceneSort = new ArrayList<RoomDeviceSort>();
	private List<RoomDeviceSort> windLockSort = new ArrayList<RoomDeviceSort>();

	/**
	 * Localized group labels. Indexes 0, 1, 2, 4 and 5 are used as row text and are also compared
	 * back to choose the screen and icon, so the array needs at least six entries.
	 */
	private String[] controlGroup;
	/**
	 * Filled by each tap's database lookup and read by that tap's branches. It may be null when no
	 * device row matched.
	 */
	private DeviceModel model;
	private DbManager db;

	/**
	 * Needs a context whose application object is an `AppContext`, since the cast is used to get
	 * the database config.
	 */
	public RoomControlListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		mRoomService = new RoomService();
		db = x.getDb(((AppContext) context.getApplicationContext()).getDaoConfig());

		controlGroup = context.getResources().getStringArray(R.array.control_group);
	}

	/**
	 * 设置指定房间的设备控制分类列表
	 *
	 * @param roomId
	 */
	public void setSortList(int roomId) {

		// Both lists come from the same database handle that the click handler later queries by
		// device id.
		List<DeviceModel> deviceList = mRoomService.getDeviceInfoByRoomId(db, roomId);
		List<SceneModel> sceneList = mRoomService.getSceneInfoByRoomId(db, roomId);

		// Scene entries copy only the room, the device id and the name. Their device attribute
		// stays unset, so they never show as device rows and are reached only through the scene
		// group.
		if (sceneList != null && !sceneList.isEmpty()) {

			for (SceneModel model : sceneList) {

				RoomDeviceSort sort = new RoomDeviceSort();
				int room_id = model.getRoom_id();
				int device_id = model.getDevice_id();
				String deviceSort = model.getName();

				sort.setDeviceSort(deviceSort);
				sort.setRoomId(room_id);
				sort.setDeviceId(device_id);
				sceneSort.add(sort);
			}
		}

		// Each device must have a non-null device_attr. Its product_type is read only when the
		// attribute matches neither a light nor a curtain value. Devices whose attribute matches
		// no branch get no row and no group.
		if (deviceList != null && !deviceList.isEmpty()) {

			String deviceSort = null;
			for (DeviceModel deviceInfo : deviceList) {

				RoomDeviceSort sort = new RoomDeviceSort();
				int room_id = deviceInfo.getRoom_id();
				int device_id = deviceInfo.getDevice_id();
				String device_attr = deviceInfo.getDevice_attr();
				String product_type = deviceInfo.getProduct_type();

				sort.setDeviceId(device_id);
				sort.setDeviceAttr(device_attr);
				sort.setRoomId(room_id);
				if (device_attr.equals("Light") || device_attr.equals("DimmableL")) {
					deviceSort = deviceInfo.getDevice_name();
					sort.setDeviceSort(deviceSort);
					lightSort.add(sort);
				} else if (device_attr.equals("SwitchC") || device_attr.equals("LiftC")) {
					deviceSort = deviceInfo.getDevice_name();
					sort.setDeviceSort(deviceSort);
					curtainSort.add(sort);
				} else if (device_attr.equals("Power") || product_type.equals("Zigbee IO_O")) {
					deviceSort = deviceInfo.getDevice_name();
					sort.setDeviceSort(deviceSort);
					powerSort.add(sort);

				} else if (device_attr.equals("Door") || device_attr.equals("Window")) {
					deviceSort = deviceInfo.getDevice_name();
					sort.setDeviceSort(deviceSort);
					windLockSort.add(sort);
				} else if (device_attr.equals("CustomDev")) {
					deviceSort = deviceInfo.getDevice_name();
					sort.setDeviceSort(deviceSort);
					// Custom devices and the AV/AC types below are added directly as their own
					// rows, carrying their device attribute.
					mSortList.add(sort);
				} else if (device_attr.equals("Television") || device_attr.equals("TVBox") || device_attr.equals("DVD")
						|| device_attr.equals("UnitAC") || device_attr.equals("CentralAC") || device_attr.equals("Thermostat")
						|| device_attr.equals("BMusic") || device_attr.equals("pj") || device_attr.equals("FloorHeating")
						|| device_attr.equals("AirContidion")) {
					deviceSort = deviceInfo.getDevice_name();
					sort.setDeviceSort(deviceSort);
					mSortList.add(sort);
				}
			}
		}

		// Each group row is inserted at index 0, so the groups checked last end up first. With all
		// five present, inserting scene, windLock, power, curtain and then light gives [light,
		// curtain, power, windLock, scene, device rows...].
		if (sceneSort.size() > 0) {
			RoomDeviceSort roomDeviceSort = new RoomDeviceSort();
			roomDeviceSort.setRoomId(roomId);
			roomDeviceSort.setDeviceSort(controlGroup[4]);
			mSortList.add(0, roomDeviceSort);
		}
		if (windLockSort.size() > 0) {
			RoomDeviceSort roomDeviceSort = new RoomDeviceSort();
			roomDeviceSort.setRoomId(roomId);
			roomDeviceSort.setDeviceSort(controlGroup[5]);
			mSortList.add(0, roomDeviceSort);
		}
		if (powerSort.size() > 0) {
			RoomDeviceSort roomDeviceSort = new RoomDeviceSort();
			roomDeviceSort.setRoomId(roomId);
			roomDeviceSort.setDeviceSort(controlGroup[2]);
			mSortList.add(0, roomDeviceSort);
		}
		if (curtainSort.size() > 0) {
			RoomDeviceSort roomDeviceSort = new RoomDeviceSort();
			roomDeviceSort.setRoomId(roomId);
			roomDeviceSort.setDeviceSort(controlGroup[1]);
			mSortList.add(0, roomDeviceSort);
		}
		if (lightSort.size() > 0) {
			RoomDeviceSort roomDeviceSort = new RoomDeviceSort();
			roomDeviceSort.setRoomId(roomId);
			roomDeviceSort.setDeviceSort(controlGroup[0]);
			mSortList.add(0, roomDeviceSort);
		}
	}

	@Override
	public int getCount() {
		// Stays 0 until `setSortList` has added rows.
		return (mSortList == null) ? 0 : mSortList.size();
	}

	@Override
	public RoomDeviceSort getItem(int position) {
		return mSortList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A recycled row reuses its `ViewHolder`. The icon, text and click listener are set again
		// below on every bind, so a reused row acts for its current position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.home_control_item, parent, false);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.drag_handle);
			holder.mTextView = (TextView) convertView.findViewById(R.id.hc_item_theme);
			holder.rel_control_item = (RelativeLayout) convertView.findViewById(R.id.rel_control_item);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.mImageView.setImageResource(getPicId(getItem(position)));
		holder.mTextView.setText(getItem(position).getDeviceSort());

		// The listener captures `position`, so it resolves the row through `getItem` again when
		// tapped.
		holder.rel_control_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Loads the full device record for the tapped row's device id into the shared
					// `model` field. A `DbException` is only printed, and the branches below still
					// run.
					model = db.selector(DeviceModel.class).where("device_id", "=", getItem(position).getDeviceId()).findFirst();
				} catch (DbException e) {
					e.printStackTrace();
				}

				// An empty attribute marks a group row. Its label is matched against
				// `controlGroup` to choose the screen, and that group's member list is passed
				// along.
				if (TextUtils.isEmpty(getItem(position).getDeviceAttr())) {

					if (controlGroup[0].equals(getItem(position).getDeviceSort())) {
						Intent intent = new Intent(context, LightControlActivity.class);
						intent.putExtra("roomId", getItem(position).getRoomId());
						// Hands the whole light list to the screen; the `RoomDeviceSort` objects
						// travel as `Parcelable`s.
						intent.putParcelableArrayListExtra("lightSort", (ArrayList<? extends Parcelable>) lightSort);
						context.startActivity(intent);

					} else if (controlGroup[1].equals(getItem(position).getDeviceSort())) {

						Intent intent = new Intent(context, CurtainControlActivity.class);
						intent.putExtra("roomId", getItem(position).getRoomId());
						intent.putParcelableArrayListExtra("curtainSort", (ArrayList<? extends Parcelable>) curtainSort);
						context.startActivity(intent);

					} else if (controlGroup[2].equals(getItem(position).getDeviceSort())) {

						Intent intent = new Intent(context, PowerControlActivity.class);
						intent.putExtra("roomId", getItem(position).getRoomId());
						intent.putParcelableArrayListExtra("powerSort", (ArrayList<? extends Parcelable>) powerSort);
						context.startActivity(intent);

					} else if (controlGroup[4].equals(getItem(position).getDeviceSort())) {

						Intent intent = new Intent(context, AllSceneControlActivity.class);
						intent.putExtra("roomId", getItem(position).getRoomId());
						intent.putParcelableArrayListExtra("sceneSort", (ArrayList<? extends Parcelable>) sceneSort);
						context.startActivity(intent);

					} else if (controlGroup[5].equals(getItem(position).getDeviceSort())) {

						Intent intent = new Intent(context, WindLockActivity.class);
						intent.putExtra("roomId", getItem(position).getRoomId());
						intent.putParcelableArrayListExtra("windLockSort", (ArrayList<? extends Parcelable>) windLockSort);
						context.startActivity(intent);
					}
				} else {

					// Device rows are dispatched by attribute. Most receivers get `isControl` as
					// true and the row itself under "deviceSort".
					if ("Television".equals(getItem(position).getDeviceAttr())) {

						// An IR television with a usable type_id (not null, not empty, not the
						// literal text "null") opens the code-library setup with the device
						// record. Any other television opens the IR remote with the row.
						if (model != null && model.getProduct_type().equals("IR") &&
								model.getType_id() != null && !model.getType_id().equals("") && !model.getType_id().equals("null")) {
							Intent intent = new Intent(context, CodeLibTVDevSetActivity.class);
							intent.putExtra("device", model);
							context.startActivity(intent);
						} else {
							Intent intent = new Intent(context, IRTelevisionActivity.class);
							intent.putExtra("isControl", true);
							intent.putExtra("deviceSort", getItem(position));
							context.startActivity(intent);
						}
					} else if ("Thermostat".equals(getItem(position).getDeviceAttr())) {

						// Thermostat-attribute rows open the same IR AC screen used for IR air
						// conditioners.
						Intent intent = new Intent(context, IRACActivity.class);
						intent.putExtra("isControl", true);
						intent.putExtra("deviceSort", getItem(position));
						context.startActivity(intent);

					} else if ("pj".equals(getItem(position).getDeviceAttr())) {

						Intent intent = new Intent(context, IRPJActivity.class);
						intent.putExtra("isControl", true);
						intent.putExtra("deviceSort", getItem(position));
						context.startActivity(intent);
					} else if ("DVD".equals(getItem(position).getDeviceAttr())) {

						Intent intent = new Intent(context, IRDVDActivity.class);
						intent.putExtra("isControl", true);
						intent.putExtra("deviceSort", getItem(position));
						context.startActivity(intent);
					} else if ("TVBox".equals(getItem(position).getDeviceAttr())) {

						Intent intent = new Intent(context, IRTelevisionActivity.class);
						intent.putExtra("isControl", true);
						intent.putExtra("deviceSort", getItem(position));
						context.startActivity(intent);
					} else if ("UnitAC".equals(getItem(position).getDeviceAttr())) {
						// Chosen by the device's product type. "Data Transport" also passes the
						// record. "Thermostat" passes only the common extras. For "IR", a usable
						// type_id opens the code-library setup and returns early, and otherwise
						// the IR AC screen opens. With no record or any other type, `intent` stays
						// null and the tap does nothing.
						Intent intent = null;
						if (model != null && model.getProduct_type().equals("Data Transport")) {
							intent = new Intent(context, DataTransportACActivity.class);
							intent.putExtra("device", model);
						} else if(model!=null&&model.getProduct_type().equals("Thermostat")){
							intent = new Intent(context, ThermostatACActivity.class);
						}else if(model!=null&&model.getProduct_type().equals("IR")){

								if (model.getType_id() != null && !model.getType_id().equals("") && !model.getType_id().equals("null")) {
									Intent intent1 = new Intent(context, CodeLibACDevSetActivity.class);
									intent1.putExtra("device", model);
									context.startActivity(intent1);
									return;
								}else{
									intent = new Intent(context, IRACActivity.class);
								}
						}
						if (intent == null) {
							return;
						}
						intent.putExtra("isControl", true);
						intent.putExtra("deviceSort", getItem(position));
						context.startActivity(intent);
					} else if ("CentralAC".equals(getItem(position).getDeviceAttr())) {

						Intent intent = null;
						if (model != null && model.getProduct_type().equals("Data Transport")) {

							intent = new Intent(context, DataTransportACActivity.class);
							intent.putExtra("device", model);
						} else if (model != null && model.getProduct_type().equals("Thermostat")) {

							// Unlike the UnitAC branch, the Thermostat screen here also receives
							// the device record.
							intent = new Intent(context, ThermostatACActivity.class);
							intent.putExtra("device", model);
						}
						else if(model!=null&&model.getProduct_type().equals("IR")){
							if (model.getType_id() != null && !model.getType_id().equals("") && !model.getType_id().equals("null")) {
								Intent intent1 = new Intent(context, CodeLibACDevSetActivity.class);
								intent1.putExtra("device", model);
								context.startActivity(intent1);
								return;
							}else{
								intent = new Intent(context, IRACActivity.class);
							}
						}
						if (intent == null) {
							return;
						}
						intent.putExtra("isControl", true);
						intent.putExtra("deviceSort", getItem(position));
						context.startActivity(intent);

					} else if ("BMusic".equals(getItem(position).getDeviceAttr())) {
						// Any case other than a "Data Transport" record, including a null model,
						// opens the music home screen with the possibly null model.
						Intent intent=null;
						if ( model != null && model.getProduct_type().equals("Data Transport")) {

							intent = new Intent(context, DataTransportBGMusicActivity.class);
							intent.putExtra("isControl", true);
							intent.putExtra("device", model);
						}else{
							intent = new Intent(context, BGMusicHomeActivity.class);
							intent.putExtra("device", model);
						}
						// Here "deviceSort" carries the device id as an int, not the row object
						// that other branches put under the same key.
						intent.putExtra("deviceSort", getItem(position).getDeviceId());
						context.startActivity(intent);
					} else if ("CustomDev".equals(getItem(position).getDeviceAttr())) {
						Intent intent = new Intent(context, CustomDeviceSettingActivity.class);
						intent.putExtra("deviceSort", getItem(position));
						intent.putExtra("isControl", true);
						context.startActivity(intent);
					} else if ("FloorHeating".equals(getItem(position).getDeviceAttr())) {

						// Only the device record is passed, and it may be null if the lookup found
						// nothing.
						Intent intent = new Intent(context, FloorHeatingActivity.class);
						intent.putExtra("device", model);
						context.startActivity(intent);
					} else if ("AirContidion".equals(getItem(position).getDeviceAttr())) {

						// Unlike Television and UnitAC, product type is not checked here: any
						// found record with a usable type_id opens the code-library setup.
						if (model != null && model.getType_id() != null && !model.getType_id().equals("") && !model.getType_id().equals("null")) {
							Intent intent1 = new Intent(context, CodeLibACDevSetActivity.class);
							intent1.putExtra("device", model);
							context.startActivity(intent1);
						}else{
							Intent intent = new Intent(context, IRACActivity.class);
							intent.putExtra("isControl", true);
							intent.putExtra("deviceSort", getItem(position));
							context.startActivity(intent);
						}

					}
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's views in the row's tag so `findViewById` runs only when a row is first
	 * inflated.
	 */
	public static class ViewHolder {

		ImageView mImageView = null;
		TextView mTextView = null;
		RelativeLayout rel_control_item;
	}

	/**
	 * 获取指定设备分类的图标id
	 *
	 * @param sort
	 * @return
	 */
	public int getPicId(RoomDeviceSort sort) {

		// Returns a drawable, while every other case returns a mipmap resource.
		if (sort == null) {
			return R.drawable.hc_other;
		}

		String deviceSort = sort.getDeviceSort();
		String deviceAttr = sort.getDeviceAttr();
		//如果类型值为空，则根据控制设备的大小分组判断。
		if (TextUtils.isEmpty(deviceAttr)) {
			// Group rows are matched by label. For example, a row whose text is `controlGroup[2]`
			// gets the smart-plug icon. A row whose text is the literal "SwitchC" also gets the
			// curtain icon.
			if (controlGroup[0].equals(deviceSort)) {
				return R.mipmap.hc_light;
			} else if (controlGroup[1].equals(deviceSort) || "SwitchC".equals(deviceSort)) {
				return R.mipmap.hc_curtain;
			} else if (controlGroup[2].equals(deviceSort)) {
				return R.mipmap.hc_smart_plug;
			} else if (controlGroup[4].equals(deviceSort)) {
				return R.mipmap.hmi_scenesetting_enter;
			} else if (controlGroup[5].equals(deviceSort)) {
				return R.mipmap.wind_lock;
			}
		} else {
			//若类型值不空，则根据类型判断。
			if ("Television".equals(deviceAttr)) {
				return R.mipmap.hc_tv;
			} else if ("CentralAC".equals(deviceAttr)) {
				return R.mipmap.air_condition;
			} else if ("UnitAC".equals(deviceAttr)) {
				return R.mipmap.air_condition;
			} else if ("AirContidion".equals(deviceAttr)) {
				return R.mipmap.air_condition;
			} else if ("BMusic".equals(deviceAttr)) {
				return R.mipmap.bg_music;
			} else if ("CustomDev".equals(deviceAttr)) {
				return R.mipmap.hc_custom;
			} else if ("TVBox".equals(deviceAttr)) {
				return R.mipmap.tv_box;
			} else if ("pj".equals(deviceAttr)) {
				return R.mipmap.pj;
			} else if ("DVD".equals(deviceAttr)) {
				return R.mipmap.hc_dvd;
			} else if ("FloorHeating".equals(deviceAttr)) {
				return R.mipmap.floorheating;
			}
		}

		// Reached by Thermostat rows, by attributes not listed above, and by group labels matching
		// no checked index; all of these get the custom-device icon.
		return R.mipmap.hc_custom;
	}
}
