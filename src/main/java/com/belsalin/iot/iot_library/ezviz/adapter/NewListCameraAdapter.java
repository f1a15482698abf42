/*
 * Lists IPCamera records in a RecyclerView; each row shows the camera's name, UID, snapshot
 * thumbnail and status string, with edit and cloud-video buttons. Building a Holder runs
 * ButterKnife.bind, which uses NewListCameraAdapter$Holder_ViewBinding to fill the row's views and
 * send the two button clicks back into the holder. The holder then passes each click, with its
 * current adapter position, to whichever listener has been set on the adapter. Taps on the row
 * itself are registered through BaseAdapter's setItemClickListen. Every row is bound by
 * baiweiHolder.
 */
package com.belsalin.iot.iot_library.ezviz.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.peldelia.recyclerViewComponent.BaseAdapter;
import com.peldelia.recyclerViewComponent.BaseViewHolder;

import java.util.ArrayList;

public class NewListCameraAdapter extends BaseAdapter<IPCamera, NewListCameraAdapter.Holder> {

    private final int BAIWEI = 1;
    private final int EIVIZ = 2;

    /**
     * The context and camera list go to BaseAdapter; the context is used below to inflate rows,
     * and getData reads the list by position.
     */
    public NewListCameraAdapter(Context context, ArrayList<IPCamera> cameras) {
        super(context, cameras);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_list_camera_item, null, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Every row, whatever kind of camera it holds, goes through the same binder.
        baiweiHolder(holder, position);
    }

    private void baiweiHolder(Holder holder, int position) {
        IPCamera cameraBean = getData(position);
        holder.name.setText(cameraBean.getName());
        holder.uid.setText(cameraBean.getUID());
        // A stored snapshot is decoded into a bitmap. A null array and bytes that BitmapFactory
        // cannot decode both fall back to the default camera icon, so a recycled row never shows
        // the previous camera's picture.
        final byte[] snapshot = cameraBean.getSnapshot();
        if (snapshot != null){
            Bitmap bitmap = BitmapFactory.decodeByteArray(snapshot, 0, snapshot.length);
            if (null != bitmap){
                holder.icon.setImageBitmap(bitmap);
            } else {
                holder.icon.setImageResource(R.mipmap.list_camera_camera);
            }
        } else {
            holder.icon.setImageResource(R.mipmap. list_camera_camera);
        }
        // Codes 0 through 8 each select their own string resource. Any other value, for example -1
        // or 9, selects IPC_STATUS_UNKNOW.
        int statusInt = cameraBean.getStatus();

        int status;
        switch (statusInt){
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
            default:
                status = R.string.IPC_STATUS_UNKNOW;
                break;
        }
        // setText with an int treats it as a string resource id, which is why status holds
        // R.string values.
        holder.status.setText(status);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Both listeners are optional; when one is not set, the holder ignores a tap on the matching
     * button.
     */
    private OnItemEditListen itemEditListen;
    private OnItemCloudVideoListen cloudVideoListen;

    /**
     * Returns the adapter so that both setters can be chained.
     */
    public NewListCameraAdapter setItemEditListen(OnItemEditListen itemEditListen) {
        this.itemEditListen = itemEditListen;
        return this;
    }

    public NewListCameraAdapter setCloudVideoListen(OnItemCloudVideoListen cloudVideoListen) {
        this.cloudVideoListen = cloudVideoListen;
        return this;
    }

    /**
     * Receives the tapped view and the holder's adapter position at the moment of the tap.
     */
    public interface OnItemEditListen {
        void onEditListen(View view, int position);
    }

    public interface OnItemCloudVideoListen {
        void onCloudVideoListen(View view, int position);
    }

    /**
     * A non-static inner class, so its click handlers can reach the adapter's listeners; it also
     * registers its row for item clicks through BaseAdapter.
     */
    public class Holder extends BaseViewHolder {
        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setItemClickListen(itemView, NewListCameraAdapter.this);
        }

        ImageView icon;
        TextView name;
        TextView uid;
        TextView status;

        /**
         * Bound to list_camera_edit; despite its name it notifies the edit listener.
         * cameraListEdit, on list_camera_cloud_video, notifies the cloud-video listener.
         */
        @OnClick(R.id.list_camera_edit)
        public void cameraListCloudVideo(View v) {
            // The position comes from getAdapterPosition at click time, so it follows later
            // inserts and removals. While a layout update is pending it can be
            // RecyclerView.NO_POSITION (-1).
            if (NewListCameraAdapter.this.itemEditListen != null)
                itemEditListen.onEditListen(v, getAdapterPosition());
        }

        @OnClick(R.id.list_camera_cloud_video)
        public void cameraListEdit(View v) {
            // Same guard as for the edit listener: if no cloud-video listener was set, the tap
            // does nothing.
            if (NewListCameraAdapter.this.cloudVideoListen != null)
                cloudVideoListen.onCloudVideoListen(v, getAdapterPosition());
        }
    }
}
