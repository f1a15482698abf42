/*
 * Shows the devices and scenes of one room, chosen by its position in
 * ControlHomeActivity.pageRoom. newInstance stores the position in the fragment arguments and
 * onCreate reads it back. onCreateView then looks up the room, queries the database through
 * RoomService and hands the room id to RoomControlListAdapter.
 */
package com.peldelia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.activity.ControlHomeActivity;
import com.peldelia.adapter.roomPageAdapter.RoomControlListAdapter;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.Room;
import com.peldelia.bean.SceneModel;
import com.peldelia.service.IRoomService;
import com.peldelia.serviceImpl.RoomService;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_room_contorl)
public class RoomControlFragment extends Fragment {
    /** 房间排列的顺序*/
    private int position;
    @ViewInject(R.id.control_sort_list)
    private ListView mControlListView;
    /** 设备listview 的适配器*/
    private RoomControlListAdapter mControlAdapter = null;
    private IRoomService mRoomService = new RoomService();
    private DbManager db;
    private Room mRoom;
    private static final String ARG_POSITION = "position";

    @ViewInject(R.id.ll_no_find)
    private LinearLayout ll_no_find;
    @ViewInject(R.id.no_device)
    private TextView noDevice;

	/**
	 * Builds the fragment with its room position in the arguments bundle, which the system keeps
	 * when it recreates the fragment.
	 */
	public static RoomControlFragment newInstance(int sectionNumber) {
		RoomControlFragment fragment = new RoomControlFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }
	
	@Override
    public void onCreate(Bundle saveInstanceState){
    	super.onCreate(saveInstanceState);
    	// Assumes the fragment came from newInstance; without arguments, getArguments returns null
    	// and this line throws.
    	position = getArguments().getInt(ARG_POSITION);
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = x.view().inject(this,inflater,container);
        mControlAdapter = new RoomControlListAdapter(getActivity());
        db = x.getDb(((AppContext)getActivity().getApplicationContext()).getDaoConfig());
        // The static pageRoom list must already hold an entry at this position when the view is
        // created.
        mRoom = ControlHomeActivity.pageRoom.get(position);
        int roomId = mRoom.getId();
        // A negative room id skips every lookup, leaving the adapter attached but without a sort
        // list.
        if(roomId>-1){
            List<DeviceModel> mDeviceList = mRoomService.getDeviceInfoByRoomId(db,roomId);
            List<SceneModel> mSceneList = mRoomService.getSceneInfoByRoomId(db,roomId);
            // The empty hint appears only when both lists are empty; a room with 0 devices and 2
            // scenes keeps it hidden.
            if(!CommonUtils.isListNotEmpty(mDeviceList)&&!CommonUtils.isListNotEmpty(mSceneList)){
                ll_no_find.setVisibility(View.VISIBLE);
            }
            // The adapter receives only the room id; the lists fetched above serve just the empty
            // check.
            mControlAdapter.setSortList(roomId);
        }
        mControlListView.setAdapter(mControlAdapter);
        mControlAdapter.notifyDataSetChanged();
        return view;
    }
}
