/*
 * Shows EZDeviceInfo devices in a RecyclerView, one row per device with its name, an
 * online/offline label and its cover image. Tapping a row opens EzvizPlayActivity for that device.
 * The adapter keeps the list it is given by reference, not a copy. setData swaps that list and
 * romve removes an entry from it; both then refresh every row, so binding and getItemCount always
 * read the current list.
 */
package com.belsalin.iot.iot_library.ezviz.adapter;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belsalin.iot.iot_library.R;
import com.peldelia.recyclerViewComponent.BaseViewHolder;
import com.belsalin.iot.iot_library.ezviz.aty.EzvizPlayActivity;
import com.belsalin.iot.iot_library.ezviz.utils.EZUtils;
import com.bumptech.glide.Glide;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

public class ElvizaAdapter extends RecyclerView.Adapter<ElvizaAdapter.ElvizViewHolder> {

    /**
     * Set by the constructor or by setData. getItemCount and onBindViewHolder call it directly, so
     * it must not be null.
     */
    private List<EZDeviceInfo> data;

    public ElvizaAdapter(List<EZDeviceInfo> data) {
        this.data = data;
    }

    @Override
    public ElvizViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_elviz_list, null, false);
        return new ElvizViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ElvizViewHolder holder, final int position) {

        EZDeviceInfo ezDeviceInfo = data.get(position);
        holder.devName.setText(data.get(position).getDeviceName());
        // Status 2 maps to the offline label. Every other value, including codes the adapter does
        // not know, shows the online label.
        String devState = ezDeviceInfo.getStatus() == 2 ? "不在线" : "在线";
        holder.devState.setText(devState);

        String deviceCover = ezDeviceInfo.getDeviceCover();
        // Glide is called only for a non-empty cover URL; otherwise the ImageView is left
        // untouched.
        if (!TextUtils.isEmpty(deviceCover)) {
            Glide.with(holder.devState.getContext()).load(deviceCover).into(holder.imageIcon);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the device at the position captured when the row was bound and takes
                // camera 0 from it through EZUtils. Both objects are cast to Parcelable and passed
                // as extras under the com.videogo keys.
                EZDeviceInfo deviceInfo = data.get(position);
                EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(deviceInfo, 0);
                Log.i("deviceInfo",deviceInfo.toString());
                Log.i("cameraInfo",cameraInfo.toString());

                view.getContext().startActivity(new Intent(view.getContext(), EzvizPlayActivity.class)
                        .putExtra("com.videogo.EXTRA_CAMERA_INFO", (Parcelable) cameraInfo)
                        .putExtra("com.videogo.EXTRA_DEVICE_INFO", (Parcelable) deviceInfo));
            }
        });
    }

    /**
     * Replaces the backing list without copying it and redraws every row.
     */
    public void setData(List<EZDeviceInfo> data) {

        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Removes only the first device whose serial equals devSerial; TextUtils.equals also treats
     * two nulls as a match. If nothing matches, the list stays as it is but every row is still
     * refreshed.
     */
    public void romve(String devSerial) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getDeviceSerial(), devSerial)) {
                data.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the views of one device row; ButterKnife.bind is called with the holder as target and
     * the row view as source.
     */
    static class ElvizViewHolder extends BaseViewHolder {

        ImageView imageIcon;
        TextView devName;
        TextView devState;

        ElvizViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
