/*
 * Shows the current house's rooms in a one-column list loaded from "/homelink/room/list", and lets
 * a role-1 user drag them into a new order or delete them. Two lists work together: rooms keeps
 * the server order sorted by roomOrder, while newOrderRooms holds clones that the adapter shows
 * and that drag moves rearrange. cancel rebuilds newOrderRooms from rooms, and complete compares
 * the two lists to send the moved rooms to "/homelink/room/order/update". Long-pressing an item as
 * role 1 turns on editing, which attaches the drag helper, and the back text turns it off. After
 * changes it posts EventBus messages 1006 or 1008, and it reloads on activity results and on event
 * type 15.
 */
package com.belsalin.iot.iot_library.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.CreateRoomActivity;
import com.belsalin.iot.iot_library.adapter.LinSpacingItemDecoration;
import com.belsalin.iot.iot_library.adapter.RoomAdapter;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.entity.Room;
import com.belsalin.iot.iot_library.util.APIModel;
import com.belsalin.iot.iot_library.util.IoTCallbackImpl;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.RequestDatas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields below are assigned by ButterKnife.bind in onCreateView through
 * RoomFragment_ViewBinding, so code that touches them needs that binding to have run.
 */
public class RoomFragment extends BaseV4Fragment {

    ImageView backIV;
    TextView backTV;
    TextView titleTV;
    ImageView menuIV;
    TextView menuTV;
    RecyclerView roomRV;
    Button btnAddRoom;
    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;

    /**
     * Created once on first use and then only re-attached, so drag state is switched without
     * making a new helper.
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * Snapshot of RequestDatas.currentHouse taken in initView and refreshFragment; role 1 on it
     * gates long-press editing and dragging.
     */
    private House currentHouse;

    @Override
    public View getView(LayoutInflater inflater) {
        // EventBus refuses to register the same subscriber twice, so this must run once per
        // instance; onDestroy undoes it.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.room_fragment_layout,null);
    }

    @Override
    public void initView(View view) {
        titleTV.setText("房间管理");
        menuTV.setText("编辑");
        menuTV.setVisibility(View.VISIBLE);
        menuTV.setSelected(false);
        // The lists are created before initRooms runs, because initRooms clears newOrderRooms and
        // its callback fills both lists.
        rooms = new ArrayList<>();
        newOrderRooms = new ArrayList<>();
        currentHouse = RequestDatas.currentHouse;
        initStyle();
        initRooms();
    }

    /**
     * Dragging is enabled only while editing by a role-1 user; otherwise attaching to a new
     * throwaway RecyclerView detaches the helper from roomRV, because an ItemTouchHelper serves at
     * most one RecyclerView at a time.
     */
    private void addOrRemoveItemTouchHelper() {
        if (itemTouchHelper == null) {
            itemTouchHelper = new ItemTouchHelper(new RoomFragment.RoomItemTouchCallback());
        }
        if (currentHouse != null && currentHouse.getRole() == 1) {
            if (isEditing) {
                //将拖拽竖直与之绑定
                itemTouchHelper.attachToRecyclerView(roomRV);
            }
            else{
                itemTouchHelper.attachToRecyclerView(new RecyclerView(getActivity()));
            }
        }
        else{
            itemTouchHelper.attachToRecyclerView(new RecyclerView(getActivity()));
        }
    }

    /**
     * A one-span vertical GridLayoutManager looks like a plain list, but the touch callback checks
     * for GridLayoutManager and so allows drags in all four directions.
     */
    private void initStyle(){
        //每行1个item
        int spanCount = 1;
        //垂直滚动
        int orientation = GridLayoutManager.VERTICAL;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),
                spanCount, orientation, false);
        roomRV.setLayoutManager(layoutManager);
        //添加item分割线
        LinSpacingItemDecoration decoration = new LinSpacingItemDecoration(getActivity());
        roomRV.addItemDecoration(decoration);


    }

    private RoomAdapter adapter;

    /**
     * Rooms in server order, sorted ascending by roomOrder; the baseline for cancel and complete,
     * and the source for the detail screen.
     */
    private List<Room> rooms;

    /**
     * The adapter's data; drag moves swap entries here while rooms keeps its order.
     */
    private List<Room> newOrderRooms;

    /**
     * 房间LIST
     */
    private void initRooms(){
        // With no house nothing is requested and both lists keep their current contents.
        if(currentHouse == null){return;}
        // newOrderRooms is the list the adapter is built on, so after clearing it the adapter is
        // told on the UI thread that the data changed.
        newOrderRooms.clear();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Asks for page 1 with at most 50 rooms; rooms beyond that are not loaded.
        Map<String ,Object> map = new HashMap<>();
        map.put("pageNo",1);
        map.put("pageSize",50);
        map.put("houseId",currentHouse.getHouseId());
        new APIModel("/homelink/room/list",map)
                .send(new IoTCallbackImpl(){
                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                        // Any code other than 200 is only logged, which leaves newOrderRooms empty
                        // after the clear above.
                        if(200 == ioTResponse.getCode()) {
                            JSONObject object = JSONObject.parseObject(ioTResponse.getData().toString());
                            L.i("roomData==" + object.toJSONString());
                            // The room array is read from the "data" field of the response body.
                            List<Room> room = JSON.parseArray(object.getString("data"), Room.class);
                            L.i("room == "+ room);
                            rooms.clear();
                            if (room != null) {
                                // Ascending by roomOrder, so orders 3, 1, 2 come out as 1, 2, 3.
                                Collections.sort(room, new Comparator<Room>() {
                                    @Override
                                    public int compare(Room o1, Room o2) {
                                        return o1.getRoomOrder() - o2.getRoomOrder();
                                    }
                                });
                                rooms.addAll(room);
                                // A room whose clone throws is skipped, leaving newOrderRooms one
                                // entry shorter than rooms.
                                for (int i = 0; i < rooms.size(); i++) {
                                    try {
                                        newOrderRooms.add(rooms.get(i).clone());
                                    } catch (CloneNotSupportedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The response can arrive after the fragment has left its activity, in
                            // which case getActivity is null and the UI update is skipped.
                            final Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each load builds a new adapter and sets its listeners again.
                                    adapter = new RoomAdapter(newOrderRooms, activity, R.layout.room_item);
                                    adapter.setOnItemClickListener(new RoomAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            // Taps are ignored while editing; otherwise the room
                                            // opens in CreateRoomActivity with type 1, and request
                                            // code 1 triggers a reload in onActivityResult.
                                            if (!isEditing) {
                                                Intent intent = new Intent(getActivity(), CreateRoomActivity.class);
                                                intent.putExtra("title", "房间详情");
                                                intent.putExtra("menu", "完成");
                                                intent.putExtra("type", 1);
                                                // The cast needs Room to implement Parcelable, or it
                                                // throws ClassCastException.
                                                intent.putExtra("room", (Parcelable) rooms.get(position));
                                                startActivityForResult(intent, 1);
                                            }
                                        }

                                        @Override
                                        public void deleteRoom(int position) {
                                            try {
                                                // The room comes from newOrderRooms, the list on
                                                // screen; any exception, such as a bad position, is
                                                // printed and nothing is deleted.
                                                Room room = newOrderRooms.get(position);
                                                RoomFragment.this.deleteRoom(room.getRoomId());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    adapter.setOnItemLongClickListener(new RoomAdapter.OnItemLongClickListener() {
                                        @Override
                                        public void onItemLongClick(int position) {
                                            if (currentHouse != null) {
                                                if (currentHouse.getRole() == 1) {
                                                    // Editing starts only once: the back icon is swapped
                                                    // for the back text that cancels, dragging is
                                                    // attached, and the device vibrates for 100 ms.
                                                    if (!isEditing) {
                                                        isEditing = true;
                                                        backIV.setVisibility(View.GONE);
                                                        backTV.setVisibility(View.VISIBLE);
                                                        addOrRemoveItemTouchHelper();
                                                        //震动
                                                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                                                        vibrator.vibrate(100L);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                    roomRV.setAdapter(adapter);
                                    // Keeps the new adapter's edit display in step with menuTV, so
                                    // a reload does not lose it.
                                    adapter.setShowEdit(menuTV.isSelected());
                                }
                            });
                        }else{
                            L.e("get room list failure ");
                        }
                    }
                });
    }

    /**
     * The house screen is notified only when a reorder succeeded earlier, and then the host
     * activity is closed.
     */
    @OnClick(R.id.backIV)
    public void clickBack(){
        if(isRoomOrderChanged) {
            sendToRefreshHouseFragment();
        }
        getActivity().finish();
    }

    /**
     * 房间顺序或房间列表发生了变化，通知房屋页面刷新
     */
    private void sendToRefreshHouseFragment(){
        // Event type 1006 carries the refresh request; subscribers elsewhere decide what it does.
        EventBus.getDefault().post(new EventMessage(1006));
    }

    /**
     * 删除房间
     */
    private void deleteRoom(String roomId){
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("houseId", RequestDatas.getCurrentHouseId());
            map.put("roomId",roomId);
            new APIModel("/homelink/room/delete", map)
                    .send(new IoTCallbackImpl(){
                        @Override
                        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                            try {
                                if (ioTResponse.getCode() == 200) {
                                    L.t(getActivity(),"删除成功");
                                    initRooms();
                                    sendToRefreshHouseFragment();
                                } else {
                                    L.t(getActivity(),""+ioTResponse.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前房间位置改变时，回调
     */
    class RoomItemTouchCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {   //使用GridLayoutManager
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;  //上下左右拖动标记
                return makeMovementFlags(dragFlags,0);     //拖动标记
            }
            else{
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;  //上下拖动标记
                return makeMovementFlags(dragFlags,0);     //没有左右滑动的标记
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Adjacent swaps shift the rooms in between by one; moving from 0 to 2 in [A, B, C]
            // swaps (0,1) then (1,2) and gives [B, C, A].
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(newOrderRooms, i, i+1);
                }

            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(newOrderRooms, i, i-1);
                }
            }
            adapter.notifyItemMoved(fromPosition,toPosition);   //移动列表元素
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {   //滑动时回调
        }
    }

    @OnClick(R.id.menuIV)
    public void goToCreateRoom() {
        if(RequestDatas.currentHouse != null && RequestDatas.currentHouse.getRole() == 1) {
            Intent intent = new Intent(getActivity(), CreateRoomActivity.class);
            intent.putExtra("title", "创建房间");
            intent.putExtra("menu", "完成");
            intent.putExtra("type", 0);
            startActivityForResult(intent, 1);
        }
        else{
            L.t(getActivity(), "只有房屋管理员才能创建房间");
        }
    }

    @OnClick(R.id.backTV)
    public void cancel(){
        backTV.setVisibility(View.GONE);
        backIV.setVisibility(View.VISIBLE);
        if((currentHouse!=null && (currentHouse.getRole() !=1)) || currentHouse == null) {   //成员
            menuIV.setVisibility(View.GONE);
        }
        isEditing = false;
        addOrRemoveItemTouchHelper();

        newOrderRooms.clear();
        for (int i = 0; i < rooms.size(); i++) {
            try {
                newOrderRooms.add(rooms.get(i).clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.menuTV)
    public void edit(){
        menuTV.setSelected(!menuTV.isSelected());
        if(menuTV.isSelected()){
            menuTV.setText("完成");
            if(adapter != null) adapter.setShowEdit(menuTV.isSelected());
            btnAddRoom.setVisibility(View.GONE);
        }
        else{
            menuTV.setText("编辑");
            if(adapter != null) adapter.setShowEdit(menuTV.isSelected());
            btnAddRoom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves editing like cancel, then sends the moves from the drag order instead of discarding
     * them.
     */
    public void complete(){
        backTV.setVisibility(View.GONE);
        backIV.setVisibility(View.VISIBLE);
        if((currentHouse!=null && (currentHouse.getRole() !=1)) || currentHouse == null) {   //成员
            menuIV.setVisibility(View.GONE);
        }
        isEditing = false;
        addOrRemoveItemTouchHelper();

        //排序
        JSONArray orderList = new JSONArray();
        // For the room at index i in rooms, finds its index j in newOrderRooms and records a move
        // from its own order to the order rooms held at j. With rooms A(1), B(2), C(3) and new
        // order B, C, A this gives A 1 to 3, B 2 to 1 and C 3 to 2.
        for(int i=0; i<rooms.size(); i++)
        {
            Room myRoom = rooms.get(i);
            for(int j=0; j<newOrderRooms.size(); j++)
            {
                String roomId = myRoom.getRoomId();
                if(roomId!=null && roomId.equals(newOrderRooms.get(j).getRoomId()))
                {
                    if(i!=j)
                    {
                        JSONObject orderInfo = new JSONObject();
                        orderInfo.put("fromOrder", myRoom.getRoomOrder());
                        orderInfo.put("toOrder", rooms.get(j).getRoomOrder());
                        orderInfo.put("roomId", myRoom.getRoomId());
                        orderList.add(orderInfo);
                        break;
                    }
                }
            }
        }
        // Nothing moved, so no request is sent.
        if(orderList.size()==0)
        {
            L.t(getActivity(),"房间顺序无变化");
        }
        else{
            Map<String, Object> map = new HashMap<>();
            map.put("houseId", currentHouse.getHouseId());
            map.put("orderList", orderList);
            new APIModel("/homelink/room/order/update", map)
                    .send(new IoTCallbackImpl(){
                        @Override
                        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                            // Success sets isRoomOrderChanged so clickBack will post 1006, and
                            // posts 1008 now; the list reloads whatever the result.
                            if (ioTResponse.getCode() == 200) {
                                L.t(getActivity(),"排序成功");
                                isRoomOrderChanged = true;
                                EventBus.getDefault().post(new EventMessage(1008));
                            } else {
                                L.t(getActivity(),ioTResponse.getMessage());
                            }
                            initRooms();
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 or 2 with result code 1 reloads the list and notifies the house screen;
        // other results are ignored.
        if ((requestCode == 1 || requestCode == 2) && resultCode == 1) {
            initRooms();
            sendToRefreshHouseFragment();
        }
    }

    /**
     * 刷新
     */
    public void refreshFragment(){
        // Rereads the current house, leaves editing, then reloads.
        currentHouse = RequestDatas.currentHouse;
        cancel();
        initRooms();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container,  savedInstanceState);
        // Binding happens after the base class has built the view; onDestroyView releases it.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding's unbind throws IllegalStateException if it was already called.
        unbinder.unbind();
    }

    @OnClick(R.id.addRoomTV)
    public void onViewClicked() {
        if(RequestDatas.currentHouse != null && RequestDatas.currentHouse.getRole() == 1) {
            Intent intent = new Intent(getActivity(), CreateRoomActivity.class);
            intent.putExtra("title", "创建房间");
            intent.putExtra("menu", "完成");
            intent.putExtra("type", 0); //0创建1修改
            startActivityForResult(intent, 1);
        }
        else{
            L.t(getActivity(), "只有房屋管理员才能创建房间");
        }
    }

    /**
     * Delivered on the main thread; only type 15 causes a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(EventMessage event){
        if(event.type == 15){
            initRooms();
        }
    }

    /**
     * Drag editing mode: set by a role-1 long press, cleared by cancel and complete.
     */
    private boolean isEditing;

    /**
     * Set after a successful reorder or through the setter, and read by clickBack.
     */
    private boolean isRoomOrderChanged;

    public void setRoomOrderChanged(boolean isRoomOrderChanged){
        this.isRoomOrderChanged = isRoomOrderChanged;
    }

    /**
     * Not an override, so the host must forward key events. In editing, Back clicks backTV, which
     * runs cancel through the binding, and consumes the event; otherwise false leaves it to the
     * caller.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(isEditing) {
                backTV.performClick();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void lazyDo() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
