/*
 * Shows each Room as a list row with its name, an edit button and a delete button, reusing row
 * views through a ViewHolder that xUtils fills from its annotations. Edit opens a custom dialog
 * that strips spaces from the new name, refuses a name already held by any room in the adapter,
 * and hands the renamed room to the host RoomManagerActivity. Delete asks for confirmation before
 * passing the room to the host. While the selection flag is set, tapping a row sends the room back
 * to the calling screen with result code 304 and finishes the host. Every callback casts the
 * context to RoomManagerActivity, so the adapter only works inside that activity.
 */
package com.peldelia.adapter.roomPageAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.peldelia.activity.RoomManagerActivity;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.Room;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RoomListAdapter extends AbstractAdapter<Room> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * When true, a row tap returns its room to the caller; when false, the tap does nothing. The
     * host changes it through setSelected.
     */
    private boolean isSelected = false;

    public RoomListAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and injected once and its holder is stored in the tag, so
        // recycled rows skip the reflection-based injection.
        if (convertView == null) {
            //第一次加载
            convertView = inflater.inflate(R.layout.room_setting_item, parent, false);//修改为房间设置界面对应的item
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    /**
     * 绑定控件
     *
     * @param holder
     * @param position
     */
    private void bindView(ViewHolder holder, int position) {
        // Listeners are set again on every bind so that a recycled row acts on the room now at its
        // position, not the one it showed before.
        final Room room = getItem(position);
        if (room != null) {
            holder.name.setText(room.getName());
        }
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditRoomDialog(room);
            }
        });
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDelRoomDialog(room);
            }
        });
        holder.ll_room_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room is put into the result Intent under the key "room", and 304 is the
                // result code the caller sees.
                if (isSelected) {
                    Intent intentter = new Intent();
                    intentter.putExtra("room", room);
                    ((RoomManagerActivity) context).setResult(304, intentter);
                    ((RoomManagerActivity) context).finishActivity();
                }
            }
        });
    }

    /**
     * 编辑房间
     */
    private void showEditRoomDialog(final Room room) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.show();
        // The window background becomes a fully transparent color (0), so only the dialog layout's
        // own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_room_edit);
        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        txt_title.setText(R.string.room_edit_tile);
        final EditText editName = (EditText) dialog.findViewById(R.id.edit_name);
        editName.setText(room.getName());
        // Puts the cursor after the last character of the current name.
        editName.setSelection(room.getName().length());
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) dialog.findViewById(R.id.btn_confirm);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling still asks the host to reload the room list.
                dialog.dismiss();
                ((RoomManagerActivity) context).updateRoomList();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every space is removed, not only the trailing ones; for example "Living Room "
                // becomes "LivingRoom".
                String name = editName.getText().toString().replace(" ", "");// 如果给名称最后加个空格,修改该名称,保存时会把空格去掉
                // An unchanged name, or a room with no name yet, closes the dialog without saving
                // anything.
                if (room.getName() == null || room.getName().equals(name)) {
                    dialog.dismiss();
                } else {
                    // 检测名称是否重复
                    for (Room r : getAll()) {
                        // The dialog stays open on a duplicate so the user can pick another name;
                        // the room is not changed.
                        if (name != null && name.equals(r.getName())) {
                            Toast.makeText(context, R.string.room_name_isexist, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // The room is renamed in place before the host checks it, and the list is
                    // reloaded whether or not the check passes; the dialog only closes when the
                    // check returns true.
                    room.setName(name);
                    if (((RoomManagerActivity) context).checkEditRoom(room)) {
                        dialog.dismiss();
                    }
                    ((RoomManagerActivity) context).updateRoomList();
                }
            }
        });
    }

    /**
     * 删除房间
     */
    private void showDelRoomDialog(final Room room) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.delete_room);
        builder.setMessage(R.string.room_msg_confirm_delete);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((RoomManagerActivity) context).checkDelRoom(room);
            }
        });
        // A null listener means "no" just dismisses the dialog.
        builder.setNegativeButton(R.string.no, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private class ViewHolder {
        @ViewInject(R.id.item_name)
        private TextView name = null;
        @ViewInject(R.id.btn_item_edit)
        private ImageButton edit = null;
        @ViewInject(R.id.btn_item_del)
        private ImageButton del = null;
        @ViewInject(R.id.ll_room_item)
        private LinearLayout ll_room_item;
    }
}
