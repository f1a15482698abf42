/*
 * Binds IPCamera items to RecyclerView rows that show name, UID, a snapshot or default icon, and a
 * localized status string. Each Holder is bound to its views through ButterKnife and hands its row
 * to the base class for whole-row clicks, while two inner buttons report the adapter position to
 * optional edit and cloud video listeners. The listener setters return the adapter so they can be
 * chained after construction, and a null listener silently ignores those taps.
 */
package com.peldelia.activity.ipc.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.peldelia.recyclerViewComponent.BaseAdapter;
import com.peldelia.recyclerViewComponent.BaseViewHolder;

import java.util.ArrayList;

public class ListCameraAdapter extends BaseAdapter<IPCamera, ListCameraAdapter.Holder> {


    private OnItemEditListen itemEditListen;
    private OnItemCloudVideoListen cloudVideoListen;

    public ListCameraAdapter(Context context, ArrayList<IPCamera> data) {
        super(context, data);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row's root layout params from XML are not applied
        // against the RecyclerView.
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.list_camera_item, null, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        IPCamera item = getData(position);
        holder.name.setText(item.getName());
        holder.uid.setText(item.getUID());
        //快照
        byte[] bytes = item.getSnapshot();
        if (bytes != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                holder.icon.setImageBitmap(bitmap);
            } else {
                holder.icon.setImageResource(R.drawable.list_camera_camera);
            }
        } else {
            holder.icon.setImageResource(R.drawable.list_camera_camera);
        }

        //状态
        int status = R.string.IPC_STATUS_UNKNOW;
        switch (item.getStatus()) {
            case 0:
                status = R.string.IPC_STATUS_CONNECTING;
                break;
            case 1:
                status = R.string.IPC_STATUS_INITIALING;
                break;
            case 2:
                status = R.string.IPC_STATUS_ONLINE;
                break;
            case 3:
                status = R.string.IPC_STATUS_FAILED;
                break;
            case 4:
                status = R.string.IPC_STATUS_DISCONNECT;
                break;
            case 5:
                status = R.string.IPC_STATUS_INVALID_ID;
                break;
            case 6:
                status = R.string.IPC_STATUS_ON_LINE;
                break;
            case 7:
                status = R.string.IPC_STATUS_TIMEOUT;
                break;
            case 8:
                status = R.string.IPC_STATUS_ERROR;
                break;
        }
        holder.status.setText(status);

    }

    public ListCameraAdapter setItemEditListen(OnItemEditListen itemEditListen) {
        this.itemEditListen = itemEditListen;
        return this;
    }

    public interface OnItemEditListen {
        public void onEditListen(View v, int pos);
    }

    public interface OnItemCloudVideoListen {
        public void onCloudVideoListen(View v, int pos);
    }

    public ListCameraAdapter setCloudVideoListen(OnItemCloudVideoListen cloudVideoListen) {
        this.cloudVideoListen = cloudVideoListen;
        return this;
    }

    public class Holder extends BaseViewHolder {

        @BindView(R.id.list_camera_name)
        TextView name;
        @BindView(R.id.list_camera_status)
        TextView status;
        @BindView(R.id.list_camera_uid)
        TextView uid;
        @BindView(R.id.list_camera_icon)
        ImageView icon;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Passes the row view and this adapter to the base class's item click hookup.
            setItemClickListen(itemView, ListCameraAdapter.this);
        }

        /**
         * Handles the list_camera_edit button and reports to the edit listener with
         * getAdapterPosition(), which is RecyclerView.NO_POSITION (-1) while the row is being
         * removed.
         */
        @OnClick(R.id.list_camera_edit)
        public void cameraListCloudVideo(View v) {
            if (itemEditListen != null) {
                itemEditListen.onEditListen(v, getAdapterPosition());
            }
        }


        /**
         * Handles the list_camera_cloud_video button and reports to the cloud video listener, with
         * the same position rules.
         */
        @OnClick(R.id.list_camera_cloud_video)
        public void cameraListEdit(View v) {
            if (cloudVideoListen != null) {
                cloudVideoListen.onCloudVideoListen(v, getAdapterPosition());
            }
        }
    }


}
