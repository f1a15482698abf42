/*
 * Shows door lock IDs in a list, one row per ID with its number, a type label and a name. Each row
 * is inflated once, and xUtils annotation injection fills a holder's text views. That holder is
 * stored as the view tag and reused. updateItem and removeItem find an entry by its ID and type
 * together, change the backing data in place and then refresh the list.
 */
package com.peldelia.adapter.doorLockAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.DoorLockID;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DoorLockIDAdapter extends AbstractAdapter<DoorLockID> {
    private Context mContext;
    private LayoutInflater inflater;

    public DoorLockIDAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row gets a holder injected from the layout ids; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.door_lock_id_item, parent, false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public void updateItem(DoorLockID doorLockID) {
        // Only the first entry with the same ID and type is renamed, and the list refreshes even
        // when nothing matched.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getDL_id() == doorLockID.getDL_id() && data.get(i).getType() == doorLockID.getType()) {
                data.get(i).setName(doorLockID.getName());
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void removeItem(DoorLockID doorLockID) {
        // Removes at most one entry; the loop breaks right after remove, so the shifted indices
        // are never walked.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getDL_id() == doorLockID.getDL_id() && data.get(i).getType() == doorLockID.getType()) {
                data.remove(i);
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    private void bindView(ViewHolder holder, int position) {
        DoorLockID doorLockID = getItem(position);
        if (doorLockID != null) {
            holder.id.setText(doorLockID.getDL_id()+"");
            // Types 1, 2 and 4 each map to their own label string; any other value shows the
            // unknown-type label.
            switch (doorLockID.getType()) {
                case 1:
                    holder.type.setText(R.string.id_pwd);
                    break;
                case 2:
                    holder.type.setText(R.string.id_finger);
                    break;
                case 4:
                    holder.type.setText(R.string.id_ic);
                    break;
                default:
                    holder.type.setText(R.string.id_unknown);
                    break;
            }
            // A null name shows the generic unknown string.
            holder.name.setText(doorLockID.getName() == null ? context.getString(R.string.unknown) : doorLockID.getName());
        }

    }


    private class ViewHolder {
        @ViewInject(R.id.lock_id)
        private TextView id = null;
        @ViewInject(R.id.lock_type)
        private TextView type = null;
        @ViewInject(R.id.lock_name)
        private TextView name = null;
    }
}
