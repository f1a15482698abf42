/*
 * Inflates a row with the scene name and edit and delete buttons, setting both listeners again
 * each time a row is shown. Edit starts SceneInfoActivity with add_or_edit = 1 and the scene as
 * extras. Delete shows a yes/no dialog and, on yes, calls checkDelScene on the context, which must
 * therefore be a SceneManagerActivity.
 */
package com.peldelia.adapter.scenePageAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.activity.SceneInfoActivity;
import com.peldelia.activity.SceneManagerActivity;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.SceneModel;

/**
 * Scene rows of SceneManagerActivity: edit opens SceneInfoActivity, delete asks and then lets the
 * activity send the delete.
 */
public class SceneListAdapter extends AbstractAdapter<SceneModel> {
    public SceneListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.room_setting_item);
        }
        // Final so the listeners below capture this bind's scene; since they are reset on every
        // bind, a recycled row acts on its new scene.
        final SceneModel scene = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(scene.getName());
        convertView.findViewById(R.id.btn_item_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SceneInfoActivity.class);
                intent.putExtra("add_or_edit", 1);
                // Putting the scene in the Intent needs SceneModel to be Serializable or
                // Parcelable.
                intent.putExtra("scene", scene);
                context.startActivity(intent);
            }
        });
        convertView.findViewById(R.id.btn_item_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is deleted here: "no" only closes the dialog, and only "yes" reaches the
                // activity.
                new AlertDialog.Builder(context).setTitle(R.string.delete_scene)
                        .setMessage(R.string.msg_whether_delete_this_scene)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((SceneManagerActivity) context).checkDelScene(scene);
                            }
                        }).setNegativeButton(R.string.no, null).create().show();
            }
        });
        return convertView;
    }
}
