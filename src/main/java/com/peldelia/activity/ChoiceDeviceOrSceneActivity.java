/*
 * Shows the user's rooms and, for the selected room, a checkable list of its devices and scenes,
 * then returns the checked entries to the caller. initData reads whether the page was opened from
 * a timer or a linkage page. It pulls the entries that timer or linkage already holds from static
 * getters on TimerInfoActivity and LinkageInfoActivity, and leaves those out so they cannot be
 * picked twice. The same filtering runs once for the first room at start-up and again in the room
 * click listener, and both fill mControlledList for the adapter. Confirm reads the row checkboxes
 * back through the adapter and sends the checked items with result code 667.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.timerPageAdapter.DeviceAndSceneListAdapter;
import com.peldelia.adapter.userPageAdapter.RoomListAdapter;
import com.peldelia.bean.DeviceAndSceneModel;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.LinkageModelLink;
import com.peldelia.bean.Room;
import com.peldelia.bean.SceneModel;
import com.peldelia.bean.TimerModelContent;
import com.peldelia.service.IRoomService;
import com.peldelia.serviceImpl.RoomService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//选择设备或场景页面
@ContentView(R.layout.activity_choice_device_or_scene)
public class ChoiceDeviceOrSceneActivity extends BaseActivity{
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.room_list)
    private ListView room_list;

    @ViewInject(R.id.chk_selectall)//全选按钮
    private CheckBox selectAll;

    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.ll_device)
    private LinearLayout llDevice;

    /**
     * Marks as selected the room whose id is passed to setClickRoomId.
     */
    private RoomListAdapter roomListAdapter;
    /**
     * Shows mControlledList alongside the boos array; it is created only when at least one room
     * exists, so it stays null when initData returns early.
     */
    private DeviceAndSceneListAdapter adapter;

    @ViewInject(R.id.multichoiceList)
    private ListView multichoiceList;
    private IRoomService roomService = new RoomService();

     private int clickRoomId;// 用户点击的房间 ID

    /**
     * Replaced by a fresh query on every room change and then filtered in place by removing
     * elements.
     */
    private List<DeviceModel> roomDeviceList;
    private List<SceneModel> mSceneList;
    private boolean isTimer;	//是否从定时页面初入
    private boolean isLink;		//是否从联动页面初入
    /**
     * Entries the calling timer already contains; only iterated when isTimer is true.
     */
    private List<TimerModelContent> timerDeviceList;
    /**
     * Entries the calling linkage already contains; only iterated when isLink is true.
     */
    private List<LinkageModelLink> modelLinks;
    
    /**
     * Devices (SceneOrDeviceFlag 0) followed by scenes (flag 1) of the current room, in the order
     * handed to the adapter.
     */
    List<DeviceAndSceneModel> mControlledList = new ArrayList<DeviceAndSceneModel>();

    /**
     * One flag per entry of mControlledList, allocated all false each time the list is handed to
     * the adapter.
     */
    private boolean[] boos;
    @ViewInject(R.id.view_home_control)
	private TextView mControlBGView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and the @Event handler; must run before theme or any other
        // injected view is used.
        x.view().inject(this);
        theme.setText(R.string.select_device);
        initData();

    }

     //初始化数据列表
    private void initData() {
        // Both extras default to false, so without them only the fixed type filters apply and
        // nothing is hidden as already chosen.
        isTimer = getIntent().getBooleanExtra("isTimer", false);
        isLink = getIntent().getBooleanExtra("isLinkage", false);
		// Read once here; when the matching flag is set these lists are iterated, so they must be
		// non-null in that case.
		timerDeviceList = TimerInfoActivity.getTimerDevice();
		modelLinks = LinkageInfoActivity.getLinkageLinkList();

     // 查询房间数据，默认选中第一个房间
    	roomListAdapter = new RoomListAdapter(this);
		room_list.setAdapter(roomListAdapter);
		LinearLayout view = (LinearLayout) findViewById(R.id.no_room);
        List<Room> allRoom = roomService.getAllRoom(db);
        // Preselects the first room, so the start-up list below shows that room's entries.
        if (allRoom!=null && allRoom.size()>0) {
			clickRoomId = allRoom.get(0).getId();
			roomListAdapter.setClickRoomId(clickRoomId);
			llDevice.setVisibility(View.VISIBLE);
			view.setVisibility(View.GONE);
		}
        // With no rooms the no_room view is shown and the method returns before the adapter,
        // listeners or select-all handling are set up.
        if (allRoom==null || allRoom.isEmpty()) {
			llDevice.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
			return;
		}
		// A synthetic room with id -1 is appended after the first room was already chosen, so it
		// is listed last and never preselected.
		Room room = new Room();
		room.setName(getString(R.string.other));
		room.setId(-1);
		allRoom.add(room);
		roomListAdapter.addAll(allRoom);
		roomListAdapter.notifyDataSetInvalidated();
		// 设备及场景列表
		adapter = new DeviceAndSceneListAdapter(ChoiceDeviceOrSceneActivity.this);

        //点击房间时刷新设备及场景列表
        room_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Rebuilds the list for the tapped room: highlight it, requery its devices and
            	// scenes, filter them and replace the adapter's contents.
            	Room room = roomListAdapter.getItem(position);
                clickRoomId = room.getId();
                //设置选中房间
                roomListAdapter.setClickRoomId(clickRoomId);
                roomListAdapter.notifyDataSetChanged();
                
                // Cleared first so entries of the previously shown room do not remain.
                mControlledList.clear();
                //查询该房间下所有设备
                roomDeviceList = roomService.getDeviceInfoByRoomId(db,room.getId());
                if (roomDeviceList != null && roomDeviceList.size()>0) {
                	// After remove(dev) the loop steps i back, so the element that shifted into
                	// slot i is still checked; for [IR, Light] i=0 removes IR, i becomes -1, then
                	// 0 checks Light.
                	for (int i = 0; i < roomDeviceList.size(); i++) {
						DeviceModel dev = roomDeviceList.get(i);
						if (dev.getDevice_attr().equals("Data Transport") || dev.getDevice_attr().equals("IR")
    	                		|| dev.getProduct_type().equals("Combined Interface") || dev.getProduct_type().equals("Scene Selector")
    	                		) {
    	                	roomDeviceList.remove(dev);
    	                	i--;
    					}
					}
                	
                	// Second pass drops further excluded types and, for timer or linkage callers,
                	// devices those already contain; j is stepped back after each removal for the
                	// same reason as above.
                	devLoop: for (int j = 0; j < roomDeviceList.size(); j++) {
    	                DeviceModel dev = roomDeviceList.get(j);
    	                if (dev.getProduct_type().equals("Door Lock") 
    	                		|| dev.getProduct_type().equals("Scene Selector") || dev.getDevice_attr().equals("AirBox")
    	                		|| dev.getProduct_type().equals("Zigbee IO_I") 
    	                		|| dev.getProduct_type().equals("Warning Device")
    	                		|| dev.getProduct_type().equals("IAS Zone")) {
    	                	roomDeviceList.remove(j);
    	                	j--;
    	                	continue;
    					}
    	                if (isTimer) {
	                		for (int i = 0; i < timerDeviceList.size(); i++) {
								TimerModelContent timerModelContent = timerDeviceList.get(i);
								// The greater-than-zero test keeps timer entries that carry no
								// device id from matching a device.
								if (timerModelContent.getDevice_id()>0 && timerModelContent.getDevice_id() == dev.getDevice_id()) {
									// Devices of product type IR, Data Transport, Background Music
									// or Air Condition stay listed even when already in the timer,
									// so they can be added again; any other match is removed.
									if (!dev.getProduct_type().equals("IR") && !dev.getProduct_type().equals("Data Transport")
			    	                		&& !dev.getProduct_type().equals("Background Music") && !dev.getProduct_type().equals("Air Condition")) {
										roomDeviceList.remove(j);
			    	                	j--;
			    	                	// Skips the linkage check for a device that was already
			    	                	// removed; j has already been stepped back.
			    	                	continue devLoop;
									}
								}
							}
	                	}
    	                if (isLink) {
    	                	for (int i = 0; i < modelLinks.size(); i++) {
    	                		LinkageModelLink linkageModelLink = modelLinks.get(i);
    	                		// Same rule as for timers: a device already in the linkage is
    	                		// removed unless it is one of the four repeatable product types.
    	                		if (linkageModelLink.getDevice_id()>0 && linkageModelLink.getDevice_id() == dev.getDevice_id()) {
    	                			if (!dev.getProduct_type().equals("IR") && !dev.getProduct_type().equals("Data Transport")
			    	                		&& !dev.getProduct_type().equals("Background Music") && !dev.getProduct_type().equals("Air Condition")) {
										roomDeviceList.remove(j);
			    	                	j--;
			    	                	continue devLoop;
									}
							}
						}
    	                	
    	                }
					}
				}
                
                
                // Each remaining device is wrapped with flag 0 so it can share one list with
                // scenes.
                if (roomDeviceList!=null) {
					for (DeviceModel dev : roomDeviceList) {
						DeviceAndSceneModel mControlledDev = new DeviceAndSceneModel();
						mControlledDev.mDev = dev;
						mControlledDev.SceneOrDeviceFlag = 0;
						mControlledList.add(mControlledDev);
					}
				}
                
                // Scenes are removed when their id equals a positive scene id already held by the
                // timer or linkage; no type exceptions apply to scenes.
                mSceneList = roomService.getSceneInfoByRoomId(db,room.getId());
				if (mSceneList != null && mSceneList.size() > 0) {
					sceneLoop: for (int i = 0; i < mSceneList.size(); i++) {
						SceneModel scene = mSceneList.get(i);
						if (isTimer) {
    	                	for (int k = 0; k < timerDeviceList.size(); k++) {
    							TimerModelContent timerModelContent = timerDeviceList.get(k);
    							if (timerModelContent.getScene_id()>0 && scene.getId() == timerModelContent.getScene_id()) {
    								mSceneList.remove(i);
    	    	                	i--;
    	    	                	continue sceneLoop;
    							}
    						}
    	                }
    	                if (isLink) {
    	                	for (int k = 0; k < modelLinks.size(); k++) {
    	                		LinkageModelLink linkageModelLink = modelLinks.get(k);
    	                		if (linkageModelLink.getScene_id()>0 && scene.getId() == linkageModelLink.getScene_id()) {
    	                			mSceneList.remove(i);
	    	                		i--;
	    	                		continue sceneLoop;
							}
						}
    	                	
    	                }
					}
				}
				
				// Scenes are appended after all devices, with flag 1.
				if (mSceneList!=null) {
            	 for (SceneModel scene : mSceneList) {
            		 DeviceAndSceneModel mControlledScene = new DeviceAndSceneModel();
            		 mControlledScene.mScene = scene;
            		 mControlledScene.SceneOrDeviceFlag = 1;
            		 mControlledList.add(mControlledScene);
                 }
            	
				}
				if (null != mControlledList) {
					// Unchecked because the rows of the new room start unchecked with a fresh boos
					// array.
					selectAll.setChecked(false);
					if (mControlledList.size()!=0) {
                    	mControlBGView.setVisibility(View.GONE);
                    	multichoiceList.setVisibility(View.VISIBLE);
                    	boos = new boolean[mControlledList.size()];
                    	// clearAndAddAll replaces the previous room's rows instead of appending to
                    	// them.
                    	adapter.clearAndAddAll(mControlledList,boos);
                    	adapter.notifyDataSetChanged();
					}else {
						// An empty result hides the list and shows the empty-room view.
						mControlBGView.setVisibility(View.VISIBLE);
                    	multichoiceList.setVisibility(View.GONE);
					}
				}else {
					mControlBGView.setVisibility(View.VISIBLE);
                	multichoiceList.setVisibility(View.GONE);
				}
				
            }
        });

     //  设备列表
         roomDeviceList = roomService.getDeviceInfoByRoomId(db,clickRoomId);
         // Start-up load for the preselected room repeats the room-click filtering line for line,
         // so a change to the rules has to be made in both places to keep the two paths
         // consistent.
         if (roomDeviceList != null && roomDeviceList.size()>0) {
         	for (int i = 0; i < roomDeviceList.size(); i++) {
					DeviceModel dev = roomDeviceList.get(i);
					if (dev.getDevice_attr().equals("Data Transport") || dev.getDevice_attr().equals("IR")
	                		|| dev.getProduct_type().equals("Combined Interface") || dev.getProduct_type().equals("Scene Selector")
	                		) {
	                	roomDeviceList.remove(dev);
	                	i--;
					}
				}
         	
         	devLoop: for (int j = 0; j < roomDeviceList.size(); j++) {
                 DeviceModel dev = roomDeviceList.get(j);
                 // Same excluded product types and AirBox attribute as in the room click path.
                 if (dev.getProduct_type().equals("Door Lock") 
                 		|| dev.getProduct_type().equals("Scene Selector") || dev.getDevice_attr().equals("AirBox")
                 		|| dev.getProduct_type().equals("Zigbee IO_I") 
                 		|| dev.getProduct_type().equals("Warning Device")
                 		|| dev.getProduct_type().equals("IAS Zone")) {
                 	roomDeviceList.remove(j);
                 	j--;
                 	continue;
					}
                 // Same timer rule: drop devices already in the timer unless they are one of the
                 // four repeatable product types.
                 if (isTimer) {
                 		for (int i = 0; i < timerDeviceList.size(); i++) {
							TimerModelContent timerModelContent = timerDeviceList.get(i);
							if (timerModelContent.getDevice_id()>0 && timerModelContent.getDevice_id() == dev.getDevice_id()) {
								if (!dev.getProduct_type().equals("IR") && !dev.getProduct_type().equals("Data Transport")
		    	                		&& !dev.getProduct_type().equals("Background Music") && !dev.getProduct_type().equals("Air Condition")) {
									roomDeviceList.remove(j);
		    	                	j--;
		    	                	continue devLoop;
								}
							}
						}
                 	}
                 // Same linkage rule as for timers.
                 if (isLink) {
                 	for (int i = 0; i < modelLinks.size(); i++) {
						LinkageModelLink linkageModelLink = modelLinks.get(i);
						if (linkageModelLink.getDevice_id()>0 && linkageModelLink.getDevice_id() == dev.getDevice_id()) {
							if (!dev.getProduct_type().equals("IR") && !dev.getProduct_type().equals("Data Transport")
		    	                		&& !dev.getProduct_type().equals("Background Music") && !dev.getProduct_type().equals("Air Condition")) {
								roomDeviceList.remove(j);
		    	                	j--;
		    	                	continue devLoop;
								}
						}
					}
                 	
                 }
				}
			}
         // Devices are wrapped with flag 0, as in the click path.
         if (roomDeviceList!=null) {
 			for (DeviceModel dev : roomDeviceList) {
 				DeviceAndSceneModel mControlledDev = new DeviceAndSceneModel();
 				mControlledDev.mDev = dev;
 				mControlledDev.SceneOrDeviceFlag = 0;
 				mControlledList.add(mControlledDev);
 			}
 		}
         
         // Scenes of the first room, filtered by the same timer and linkage scene-id rules.
         mSceneList = roomService.getSceneInfoByRoomId(db,clickRoomId);
 		if (mSceneList != null && mSceneList.size() > 0) {
 			sceneLoop: for (int i = 0; i < mSceneList.size(); i++) {
 				SceneModel scene = mSceneList.get(i);
 				if (isTimer) {
                  	for (int k = 0; k < timerDeviceList.size(); k++) {
 						TimerModelContent timerModelContent = timerDeviceList.get(k);
 						if (timerModelContent.getScene_id()>0 && scene.getId() == timerModelContent.getScene_id()) {
 							mSceneList.remove(i);
 	                       	i--;
 	                       	continue sceneLoop;
 						}
 					}
                  }
                 if (isLink) {
                 	for (int k = 0; k < modelLinks.size(); k++) {
                 		LinkageModelLink linkageModelLink = modelLinks.get(k);
                 		if (linkageModelLink.getScene_id()>0 && scene.getId() == linkageModelLink.getScene_id()) {
                 			mSceneList.remove(i);
                       		i--;
                       		continue sceneLoop;
						}
					}
                 	
                 }
 			}
 		}
 		
 		// Scenes follow the devices with flag 1.
 		if (mSceneList!=null) {
         	for (SceneModel scene : mSceneList) {
        		 DeviceAndSceneModel mControlledScene = new DeviceAndSceneModel();
        		 mControlledScene.mScene = scene;
        		 mControlledScene.SceneOrDeviceFlag = 1;
        		 mControlledList.add(mControlledScene);
             }
			}
 		
 		if (mControlledList==null) {
         	mControlBGView.setVisibility(View.VISIBLE);
         	multichoiceList.setVisibility(View.GONE);
			}else if(mControlledList.size()!=0){
         	// addAll is used here because the adapter was just created and holds nothing yet.
         	boos = new boolean[mControlledList.size()];
         	adapter.addAll(mControlledList,boos);
			}else {
				mControlBGView.setVisibility(View.VISIBLE);
             	multichoiceList.setVisibility(View.GONE);
			}
          // The adapter is attached after it has been filled.
          multichoiceList.setAdapter(adapter);
          multichoiceList.setOnItemClickListener(new OnMultiItemClick());

        // Select-all sets or clears the checkbox of every row, then notifies the adapter so
        // visible rows are redrawn.
        selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    int count = multichoiceList.getAdapter().getCount();
                    for (int i = 0;i<count ;i++ ){
                        // getView(i, null, null) asks the adapter for a row view without a
                        // recycled view, and the checkbox found in that returned view is the one
                        // changed.
                        CheckBox checkBox = (CheckBox) multichoiceList.getAdapter().getView(i,null,null).findViewById(R.id.chk_selectone);
                        checkBox.setChecked(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    int count = multichoiceList.getAdapter().getCount();
                    // Only the clearing branch guards against an empty list.
                    if (count>0){
                        for (int i = 0;i<count ;i++ ){
                            CheckBox checkBox = (CheckBox) multichoiceList.getAdapter().getView(i,null,null).findViewById(R.id.chk_selectone);
                            checkBox.setChecked(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Event({R.id.btn_confirm,R.id.press_back})
    private  void onClick(View view){
        switch (view.getId()){
            case R.id.btn_confirm:
                List<DeviceAndSceneModel> selectDev = new ArrayList<DeviceAndSceneModel>();
                // With no entries the loop is skipped and an empty list is returned as the result.
                if (mControlledList !=null && mControlledList.size()>0) {
                	int count = multichoiceList.getAdapter().getCount();
                	for (int i=0;i<count;i++){
                      // The checked state is read from the view that getView returns for each row,
                      // in row order.
                      CheckBox checkBox = (CheckBox) multichoiceList.getAdapter().getView(i,null,null).findViewById(R.id.chk_selectone);
                      if (checkBox.isChecked()){
                                DeviceAndSceneModel dev = (DeviceAndSceneModel) multichoiceList.getAdapter().getItem(i);
                                selectDev.add(dev);
                        }
                    }
                }
                Intent intent = new Intent();
                // ArrayList is Serializable, so the whole list is stored under the "selectDev"
                // extra.
                intent.putExtra("selectDev", (Serializable)selectDev);
                // The caller has to match result code 667 to accept the selection.
                setResult(667,intent);
                finishActivity();
                break;
            case R.id.press_back:
                // Back closes the page without setting a result.
                finishActivity();
                break;
            default:
        }
    }
    @Override
    protected void onDestroy() {
        // The content is swapped for the view_null layout before the base class teardown runs.
        setContentView(R.layout.view_null);
        super.onDestroy();
    }

    /**
     * Tapping anywhere on a row flips the checkbox in that row's view.
     */
    class OnMultiItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
             CheckBox checkBox = (CheckBox) view.findViewById(R.id.chk_selectone);
             if (checkBox.isChecked()){
                 checkBox.setChecked(false);
             }else {
                 checkBox.setChecked(true);
             }

        }
    }


}
