/*
 * Creates a room in the current house or, when launched with type 1, renames an existing room and
 * moves devices into it. On start it loads the house's devices; in edit mode it then fetches the
 * room's devices, marks them checked and owned, and sorts owned ones to the top. Tapping a device
 * toggles its checked flag, with a confirmation dialog before checking. The menu action validates
 * the name, disables the button and either creates the room with the checked device ids or renames
 * it and then sends a device change; failures re-enable the button, success posts event 1006, sets
 * result 1 and finishes.
 */
package com.belsalin.iot.iot_library.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.adapter.LinSpacingItemDecoration;
import com.belsalin.iot.iot_library.adapter.RoomPicAdapter;
import com.belsalin.iot.iot_library.adapter.SelectDeviceAdapter;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.entity.Room;
import com.belsalin.iot.iot_library.entity.RoomPic;
import com.belsalin.iot.iot_library.fragment.HouseFragment;
import com.belsalin.iot.iot_library.util.APIModel;
import com.belsalin.iot.iot_library.util.DialogUtil;
import com.belsalin.iot.iot_library.util.IoTCallbackImpl;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.RegularUtils;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.iot.iot_library.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 *  创建房间
 */
public class CreateRoomActivity extends BaseActivity
{
	/**
	 * These view fields are assigned by CreateRoomActivity_ViewBinding when ButterKnife.bind runs
	 * in onCreate, and they are null before that.
	 */
	EditText roomNameET;

	RecyclerView roomPicRV;
	RecyclerView deviceLV;
	TextView menuTV;
	TextView titleTV;

	TextView deviceCountTV;

	/**
	 * Holds the fixed wallpaper choices built in initRoomPicList; picIndex is the index of the
	 * selected one.
	 */
	private List<RoomPic> roomPics;

	private List<Device> deviceList;
	private RoomPicAdapter roomPicAdapter;
	private SelectDeviceAdapter adapter;

	/**
	 * Defaults to 0, matching the first picture, which initRoomPicList creates already checked.
	 */
	private int picIndex = 0;
	/**
	 * Both defaults are overwritten in onCreate by intent extras, which gives null when an extra
	 * is absent.
	 */
	private String titleText = "房间详情";
	private String menuText = "菜单";

	/**
	 * Taken from room in initView, and used both to query the room's devices and as the target
	 * room of the device change.
	 */
	private String roomId;

	/**
	 * Indices into deviceList of devices found in the room, recorded before sorting; later code
	 * reads only its size, as the count of devices the room already held.
	 */
	private List<Integer> checkedDevices;

	private int type; // 0 创建房间 1 修改房间
	/**
	 * Room being edited, passed as a Parcelable extra; room-specific setup only runs when it is
	 * non-null.
	 */
	private Room room;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set and the views are bound before super.onCreate, so the view fields are
		// already assigned when the base class's onCreate runs.
		setContentView(R.layout.activity_create_room);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);

		// The lists are created before initView because the adapter is built over deviceList and
		// the network callbacks fill it in place.
		roomPics = new ArrayList<>();
		deviceList = new ArrayList<>();
		checkedDevices = new ArrayList<>();

		Intent intent = getIntent();
		type = intent.getIntExtra("type",0);
		titleText = intent.getStringExtra("title");
		menuText = intent.getStringExtra("menu");
		room = intent.getParcelableExtra("room");

		initStyle();
		initView();
	}

	private void initStyle()
	{
		// A one-column vertical grid, so the devices are shown as a plain list.
		GridLayoutManager layoutManager = new GridLayoutManager(this,1,GridLayoutManager.VERTICAL,false);
		deviceLV.setLayoutManager(layoutManager);
		deviceLV.addItemDecoration(new LinSpacingItemDecoration(this));
	}

	private void initView()
	{
		titleTV.setText(titleText);
		menuTV.setText(menuText);
		menuTV.setVisibility(View.VISIBLE);

		// In edit mode, the name field is prefilled and the room id is kept for the later
		// requests.
		if(room!=null)
		{
			roomId = room.getRoomId();
			roomNameET.setText(""+room.getRoomName());
		}

		// The adapter starts over the empty deviceList; sortDeviceList passes the filled and
		// reordered list to it through setData.
		adapter = new SelectDeviceAdapter(this,R.layout.choose_device_item,deviceList);
		deviceLV.setAdapter(adapter);

		adapter.setOnItemClickListener(new SelectDeviceAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(int position)
			{
				// In edit mode, devices already in the room are locked, so this screen can only
				// add devices to a room, never remove them.
				if(type == 1 && deviceList.get(position).isOwn())
				{
					return;
				}
				String roomName = deviceList.get(position).getRoomInfo().getSpaceName();
				if(deviceList.get(position).isChecked())
				{
					deviceList.get(position).setChecked(false);
					adapter.notifyDataSetChanged();

					// The count is rebuilt by scanning every device rather than kept as a counter;
					// for example, if three devices were checked and one is unchecked, the text
					// shows 2.
					int num = 0;
					for(Device device : deviceList)
					{
						if(device.isChecked())
						{
							++num;
						}
					}
					deviceCountTV.setText("已添加"+num+"台设备");
				}
				else
				{
					// A device is checked only after the user confirms moving it out of the room
					// named in the message; if the user cancels, it stays unchecked.
					DialogUtil.getSimpleDialogWithBlackBg(CreateRoomActivity.this, "该设备已关联到[" + roomName + "]，确定要将其移动到当前房间吗？", new DialogUtil.OnDialogClickListener()
					{
						@Override
						public void onOkClicked(AlertDialog dialog)
						{
							deviceList.get(position).setChecked(true);
							dialog.dismiss();
							adapter.notifyDataSetChanged();
							int num = 0;
							for(Device device : deviceList)
							{
								if(device.isChecked())
								{
									++num;
								}
							}
							deviceCountTV.setText("已添加"+num+"台设备");
						}

						@Override
						public void onCancelClicked(AlertDialog dialog)
						{
							dialog.dismiss();
						}
					}).show();
				}
			}
		});

		getDeviceList();
	}

	private void getDeviceList()
	{
		// With no current house, nothing is requested and the list stays empty.
		House house = RequestDatas.currentHouse;
		if(house==null)
		{
			return;
		}
		String houseId = house.getHouseId();

		Map<String, Object> params = new HashMap<>();
		// Only the first page of up to 100 devices is requested, so devices beyond that are never
		// listed.
		params.put("pageNo", 1);
		params.put("pageSize", 100);
		params.put("houseId", houseId);
		APIModel model = new APIModel("/homelink/house/device/list", params);
		model.send(new IoTCallbackImpl()
		{
			@Override
			public void onResponse(IoTRequest request, IoTResponse response)
			{
				int code = response.getCode();
				if (200 == code)
				{
					// The response body is a JSON object whose "data" field holds the device
					// array.
					JSONObject jsonObject = JSONObject.parseObject(response.getData().toString());
					String data = jsonObject.getString("data");

					List<Device> devices = JSON.parseArray(data,Device.class);
					// The list is cleared before refilling so a repeated load does not duplicate
					// entries.
					deviceList.clear();
					if(devices!=null)
					{
						deviceList.addAll(devices);
						// When the house has no devices, neither the sort nor the room query runs,
						// so the count text is not updated.
						if(deviceList.size()>0)
						{
							// Edit mode chains into the room query, which sorts after marking
							// owned devices. Create mode sorts at once, posted to the UI thread
							// because the sort updates the adapter.
							if(type==1)
							{
								qureyDevicesOfRoom(roomId);
							}
							else
							{
								runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										sortDeviceList();
									}
								});
							}
						}
					}
					L.i("deviceList==" + deviceList);
				}
				else
				{
					L.i("code==" + code + "  " + response.getMessage());
				}
			}
		});
	}

	private void qureyDevicesOfRoom(String roomId)
	{
		Map<String, Object> params = new HashMap<>();
		params.put("pageNo", 1);
		// Up to 50 room devices are fetched, and each is matched against the house list.
		params.put("pageSize", 50);
		params.put("roomId", roomId);

		APIModel apiModel = new APIModel("/homelink/room/device/list", params);
		apiModel.send(new IoTCallbackImpl()
		{
			@Override
			public void onResponse(IoTRequest request, IoTResponse response)
			{
				if (response.getCode() == 200)
				{
					JSONObject jsonObject = JSONObject.parseObject(response.getData().toString());
					String data = jsonObject.getString("data");

					List<Device> devices = JSON.parseArray(data, Device.class);
					if (devices != null && deviceList!=null)
					{
						// Each room device is matched by iotId against the first house device with
						// the same id. Room devices missing from the house list are ignored, so
						// the count below only covers matches.
						for (Device d : devices)
						{
							for (int i = 0;i < deviceList.size(); i++)
							{
								Device device = deviceList.get(i);

								if (d.getIotId().equals(device.getIotId()))
								{
									device.setChecked(true);
									device.setOwn(true);

									//将已添加的放到前面
									checkedDevices.add(i);
									break;
								}
							}
						}

						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								sortDeviceList();
								// The count shown is the number of matched devices. For example,
								// if 2 of the room's 3 devices are in the house list, the text
								// shows 2.
								deviceCountTV.setText("已添加"+ checkedDevices.size()+"台设备");
							}
						});
					}
				}
				else
				{
					L.t(CreateRoomActivity.this,""+response.getMessage());
				}
			}
		});
	}

	@OnClick(R2.id.backIV)
	public void back()
	{
		onBackPressed();
	}

	@OnClick(R2.id.menuTV)
	public void complete()
	{
		// Create and edit modes run the same checks in the same order: non-empty name, not a
		// duplicate, then the name pattern. Each failure shows a toast and stops.
		String roomName = roomNameET.getText().toString();
		House house = RequestDatas.currentHouse;
		if(house==null)
		{
			L.t(this,"当前房屋为空");
			return;
		}
		if(type==0)
		{
			if(TextUtils.isEmpty(roomName))
			{
				L.t(this,"请输入房间名称");
				return;
			}

			boolean hasRoomName = HouseFragment.isHasRoomName(roomName);
			if(hasRoomName)
			{
				L.t(this,"房间名称重复，请编辑");
				return;
			}

			if (!RegularUtils.isCreateHouseName(roomName))
			{
				L.t(this,"房间名称不能包含特殊字符");
				return;
			}

			// The button is disabled before the request so it cannot be submitted twice, and each
			// failure path re-enables it.
			menuTV.setEnabled(false);
			createRoom(house.getHouseId(),roomName,"0");
		}
		else if(type==1)
		{
			if(TextUtils.isEmpty(roomName))
			{
				L.t(this,"请输入房间名称");
				return;
			}

			boolean hasRoomName = HouseFragment.isHasRoomName(roomName);
			// Edit mode accepts a duplicate name only when it equals the room's current name, so
			// keeping the name unchanged passes.
			if(hasRoomName && !roomName.equals(room.getRoomName()))
			{
				L.t(this,"房间名称重复，请编辑");
				return;
			}
			if (!RegularUtils.isCreateHouseName(roomName))
			{
				L.t(this,"房间名称不能包含特殊字符");
				return;
			}

			menuTV.setEnabled(false);
			updateRoomName(roomName);
		}
	}

	/**
	 * Owned devices are moved in front of the rest, and each group is ordered by the text of
	 * gmtCreate. For example, [A own "3", C "2", B own "1"] collects checked=[B,A] walking
	 * backward, sorts it to [B,A], leaves [C] and rebuilds [B,A,C].
	 */
	private void sortDeviceList()
	{
		List<Device> checked = new ArrayList<>();

		// Walking backward means removing an element never shifts an index that is still to be
		// visited.
		for(int i = deviceList.size()-1;i>=0;--i)
		{
			Device device = deviceList.get(i);
			if(device.isOwn())
			{
				checked.add(device);
				deviceList.remove(device);
			}
		}

		Collections.sort(deviceList, new Comparator<Device>()
		{
			@Override
			public int compare(Device o1, Device o2)
			{
				return o1.getGmtCreate().toString().compareTo(o2.getGmtCreate().toString());
			}
		});

		Collections.sort(checked, new Comparator<Device>()
		{
			@Override
			public int compare(Device o1, Device o2)
			{
				return o1.getGmtCreate().toString().compareTo(o2.getGmtCreate().toString());
			}
		});
		// Inserting at index 0 from the last element to the first keeps the sorted order of the
		// owned group.
		for(int i = checked.size()-1;i>=0;--i)
		{
			deviceList.add(0,checked.get(i));
		}
		adapter.setData(deviceList);
	}

	/**
	 * Builds the create request; the device id list is added only when at least one device is
	 * checked, otherwise the key is left out.
	 */
	private void createRoom(String houseId,String roomName,String picUrl)
	{
		Map<String,Object> params = new HashMap<>();
		params.put("houseId",houseId);
		params.put("roomName",roomName);
		params.put("roomPicture",picUrl);

		List<String> list = new ArrayList<>();
		for(Device device : deviceList)
		{
			if(device.isChecked())
			{
				list.add(device.getIotId());
			}
		}
		if(list.size()>0)
		{
			L.i("deviceIds==" + list);
			params.put("deviceIdList",list);
		}
		APIModel apiModel = new APIModel("/homelink/room/create",params);
		apiModel.send(new IoTCallbackImpl()
		{
			@Override
			public void onResponse(IoTRequest request, IoTResponse response)
			{
				if(response.getCode()==200)
				{
					L.t(CreateRoomActivity.this,"创建成功");
					setResult(1);
					finish();
					// The same EventMessage code 1006 is posted on every success path in this
					// class.
					EventBus.getDefault().post(new EventMessage(1006));
				}
				else
				{
					L.t(CreateRoomActivity.this,""+response.getMessage());
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if(menuTV!=null)
							{
								menuTV.setEnabled(true);
							}
						}
					});
				}
			}
			// A transport failure keeps the base callback handling and then re-enables the submit
			// button on the UI thread.
			@Override
			public void onFailure(IoTRequest request, Exception e)
			{
				super.onFailure(request, e);
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if(menuTV!=null)
						{
							menuTV.setEnabled(true);
						}
					}
				});
			}
		});
	}

	/**
	 * Moves every checked device into roomId, including ones already in the room, and then
	 * finishes.
	 */
	private void updateRoomDevice()
	{
		Map<String,Object> params = new HashMap<>();
		params.put("toRoomId",roomId);

		List<String> list = new ArrayList<>();
		for(Device device : deviceList)
		{
			if(device.isChecked())
			{
				list.add(device.getIotId());
			}
		}
		// Owned devices cannot be unchecked, so a checked count equal to the room's original count
		// means nothing was added and the request is skipped. For example, with 2 in the room and
		// 1 newly checked, 3 ids are sent.
		if(list.size()== checkedDevices.size())
		{
			EventBus.getDefault().post(new EventMessage(1006));
			setResult(1);
			finish();
			return;
		}
		params.put("iotIdList",list);

		APIModel apiModel = new APIModel("/homelink/room/device/change",params);
		apiModel.send(new IoTCallbackImpl()
		{
			@Override
			public void onResponse(IoTRequest request, IoTResponse response)
			{
				if(response.getCode()==200)
				{
					L.t(CreateRoomActivity.this,"修改设备成功");
					EventBus.getDefault().post(new EventMessage(1006));

					setResult(1);
					finish();
				}
				else
				{
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if(menuTV!=null)
							{
								menuTV.setEnabled(true);
							}
						}
					});
					L.t(CreateRoomActivity.this,""+response.getMessage());
				}
			}
			@Override
			public void onFailure(IoTRequest request, Exception e)
			{
				super.onFailure(request, e);
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if(menuTV!=null)
						{
							menuTV.setEnabled(true);
						}
					}
				});
			}
		});
	}

	/**
	 * Builds five fixed pictures whose ids run from "1" to "5", with the first one selected. A
	 * click keeps exactly one selected, and when editing, the room's stored picture is selected
	 * instead.
	 */
	private void initRoomPicList()
	{
		 RoomPic picOne = new RoomPic(R.mipmap.room_bkicon_living_n,R.mipmap.room_icon_living_jb_n,true,"1");
		RoomPic picTwo = new RoomPic(R.mipmap.room_bkicon_kitchen_n,R.mipmap.room_icon_kitchen_jb_n,false,"2");
		RoomPic picThree = new RoomPic(R.mipmap.room_bkicon_bedroom_n,R.mipmap.room_icon_bedroom_jb_n,false,"3");
		RoomPic picFour = new RoomPic(R.mipmap.room_icon_ciroom_n_bk,R.mipmap.room_icon_ciroom_n,false,"4");
		RoomPic picFive= new RoomPic(R.mipmap.room_icon_bathroom_n_bk,R.mipmap.room_icon_bathroom_n,false,"5");

		roomPics.add(picOne);
		roomPics.add(picTwo);
		roomPics.add(picThree);
		roomPics.add(picFour);
		roomPics.add(picFive);

		roomPicAdapter = new RoomPicAdapter(roomPics,this,R.layout.room_pic_item);
		roomPicAdapter.setOnItemClickListener(new RoomPicAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(int position)
			{
				for(int i = 0;i<roomPics.size();++i)
				{
					RoomPic roomPic = roomPics.get(i);
					if(i == position)
					{
						roomPic.setChecked(true);
					}
					else
					{
						roomPic.setChecked(false);
					}
				}
				picIndex = position;
				roomPicAdapter.notifyDataSetChanged();
			}
		});
		roomPicRV.setAdapter(roomPicAdapter);

		if(room!=null)
		{
			roomNameET.setText(""+room.getRoomName());
			for(int i = 0;i<roomPics.size();++i)
			{
				RoomPic roomPic = roomPics.get(i);
				// If no picture id matches, every picture is unchecked while picIndex keeps its
				// previous value.
				if(roomPic.getPicUrl().equals(room.getRoomPicture()))
				{
					roomPic.setChecked(true);
					picIndex = i;
				}
				else
				{
					roomPic.setChecked(false);
				}
			}
			roomPicAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * After validating the name, create mode opens AddDeviceActivity with request code 1 and the
	 * room data as extras; edit mode renames the room in place.
	 */
	public void goToAddDevice()
	{
		String roomName = roomNameET.getText().toString();
		if(TextUtils.isEmpty(roomName))
		{
			L.t(this,"请输入房间名称");
			return;
		}

		boolean hasRoomName = HouseFragment.isHasRoomName(roomName);
		if(hasRoomName)
		{
			L.t(this,"房间名称重复，请编辑");
			return;
		}
		if (!RegularUtils.isCreateHouseName(roomName))
		{
			L.t(this,"房间名称不能包含特殊字符");
			return;
		}

		if(type==0)
		{
			House house = RequestDatas.currentHouse;
			if(house==null)
			{
				L.t(this,"当前房屋为空");
				return;
			}
			String picUrl = roomPics.get(picIndex).getPicUrl();
			boolean ret = checkData(roomName,picUrl);
			if(ret)
			{
				Intent intent = new Intent(this,AddDeviceActivity.class);
				intent.putExtra("roomName",roomName);
				intent.putExtra("roomPicture",picUrl);
				intent.putExtra("houseId",house.getHouseId());
				intent.putExtra("type",0);
				startActivityForResult(intent,1);
			}
		}
		else if(type==1)
		{
			updateRoomName(roomName);
		}
	}

	/**
	 * The picture is always sent as "0". The device change runs only after the rename succeeds, so
	 * a failed rename leaves the devices unchanged.
	 */
	private void updateRoomName(String roomName)
	{
		boolean ret = checkData(roomName,"0");
		if(ret)
		{
			Map<String, Object> params = new HashMap<>();
			params.put("roomId", room.getRoomId());
			params.put("roomName", roomName);
			params.put("roomPicture", "0");

			APIModel apiModel = new APIModel("/homelink/room/detail/update",params);
			apiModel.send(new IoTCallbackImpl()
			{
				@Override
				public void onResponse(IoTRequest request, IoTResponse response)
				{
					if (response.getCode() == 200)
					{
						L.t(CreateRoomActivity.this,"房屋名称修改成功");
						updateRoomDevice();
					}
					else
					{
						L.t(CreateRoomActivity.this,""+response.getMessage());
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								if(menuTV!=null)
								{
									menuTV.setEnabled(true);
								}
							}
						});
					}
				}

				@Override
				public void onFailure(IoTRequest request, Exception e)
				{
					super.onFailure(request, e);
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							if(menuTV!=null)
							{
								menuTV.setEnabled(true);
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Returns false at the first failing check (empty name, name rule, empty picture id) after
	 * showing a toast, and true otherwise.
	 */
	public boolean checkData(String roomName,String picUrl)
	{
		if(TextUtils.isEmpty(roomName))
		{
			L.t(this, "请输入房间名");
			return false;
		}

		if(!StringUtil.checkName(roomName))
		{
			L.t(this, "房间名称只能包括中文、字母、数字和下划线");
			return false;
		}

		if(TextUtils.isEmpty(picUrl))
		{
			L.t(this, "房间墙纸图片地址为空");
			return false;
		}
		return true;
	}

	@OnClick(R2.id.clearIV)
	public void clearNameText()
	{
		roomNameET.setText("");
	}

	/**
	 * When AddDeviceActivity, opened with request code 1, finishes with result 1, this screen
	 * reports the same result and closes too.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(requestCode==1 )
		{
			if(resultCode==1)
			{
				EventBus.getDefault().post(new EventMessage(1006));

				setResult(1);
				finish();
			}
		}
	}
}
