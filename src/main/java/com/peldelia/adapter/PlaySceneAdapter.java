/*
 * RecyclerView adapter for scenes that shows each scene's name plus a corner mark naming its room.
 * The room is read from the app database through RoomService on every bind, so each visible row
 * costs one query. Holders bind their views through ButterKnife and pass the row view and this
 * adapter to setItemClickListen.
 */
package com.peldelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.bean.Room;
import com.peldelia.bean.SceneModel;
import com.peldelia.recyclerViewComponent.BaseAdapter;
import com.peldelia.recyclerViewComponent.BaseViewHolder;
import com.peldelia.serviceImpl.RoomService;

import java.util.ArrayList;

import org.xutils.DbManager;
import org.xutils.x;

public class PlaySceneAdapter extends BaseAdapter<SceneModel, PlaySceneAdapter.Holder> {

    private RoomService roomService = new RoomService();

    public PlaySceneAdapter(Context context, ArrayList<SceneModel> list) {
        super(context, list);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row's root does not take layout params from the
        // RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.play_scene_item, null);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SceneModel sceneModel = mData.get(position);
        holder.sceneName.setText(sceneModel.getName());
        int roomId = sceneModel.getRoom_id();
        // A room id of -1 or lower means no room. That case, and an id with no matching room, both
        // show the fixed placeholder label on the scene2 background. A found room shows its name
        // on scene3, so room_id 4 naming a room called Hall shows Hall. Every branch sets both the
        // text and the background, so a reused holder drops the previous scene's mark.
        if (roomId > -1) {
            // The application object must be an AppContext, and a DbManager is fetched from its
            // DAO config on each bind.
            AppContext appContext = (AppContext) context.getApplicationContext();
            DbManager db = x.getDb(appContext.getDaoConfig());
            Room roomInfoById = roomService.getRoomInfoById(db, roomId);
            if (roomInfoById == null) {
                holder.sceneRoomNameMark.setText("未设置");
                holder.sceneCornerMarkBg.setBackgroundResource(R.drawable.scene2);
            } else {
                holder.sceneRoomNameMark.setText(roomInfoById.getName());
                holder.sceneCornerMarkBg.setBackgroundResource(R.drawable.scene3);
            }
        } else {
            holder.sceneRoomNameMark.setText("未设置");
            holder.sceneCornerMarkBg.setBackgroundResource(R.drawable.scene2);
        }
    }

    public class Holder extends BaseViewHolder {

        @BindView(R.id.play_scene_room_tv)
        TextView sceneName;
        @BindView(R.id.play_scene_corner_mark_tv)
        TextView sceneRoomNameMark;
        @BindView(R.id.play_scene_fl)
        FrameLayout sceneCornerMarkBg;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setItemClickListen(itemView, PlaySceneAdapter.this);
        }
    }
}
