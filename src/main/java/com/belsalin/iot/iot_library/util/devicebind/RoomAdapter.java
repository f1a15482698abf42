/*
 * Lists the house's rooms as single-choice rows and tracks the checked one. setData replaces the
 * list and clears the choice, while addNewData appends a further page and keeps the choice.
 */
package com.belsalin.iot.iot_library.util.devicebind;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.belsalin.iot.iot_library.entity.Room;

import java.util.ArrayList;
import java.util.List;

/**
 * The house's rooms to pick one from; checkedPosition is the picked row, -1 for none.
 */
public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.Holder> {
    public int checkedPosition = -1;
    private final List<Room> rooms = new ArrayList<>();

    public void setData(List<Room> data) {
        rooms.clear();
        rooms.addAll(data);
        // Positions change with a new list, so the old choice is dropped.
        checkedPosition = -1;
        notifyDataSetChanged();
    }

    public void addNewData(List<Room> data) {
        int start = rooms.size();
        rooms.addAll(data);
        // Appended rows leave earlier positions, including the checked one, unchanged.
        notifyItemRangeInserted(start, data.size());
    }

    public Room getItem(int position) {
        // Returns null outside the list, so getItem(checkedPosition) with nothing checked gives
        // null.
        return position >= 0 && position < rooms.size() ? rooms.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.name.setText(rooms.get(position).getRoomName());
        holder.name.setChecked(position == checkedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int old = checkedPosition;
                // The position is read at click time, since the position seen at bind time may be
                // stale after insertions.
                checkedPosition = holder.getAdapterPosition();
                // Both the old and the new row are rebound, so only one row shows as checked.
                notifyItemChanged(old);
                notifyItemChanged(checkedPosition);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckedTextView name;

        Holder(View itemView) {
            super(itemView);
            name = (CheckedTextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
