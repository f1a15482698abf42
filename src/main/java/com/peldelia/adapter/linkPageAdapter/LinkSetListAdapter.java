/*
 * Renders each linkage as a summary row: its name, the first trigger origin's device, and the
 * first result's device or scene with a short status text. On every bind, getView queries
 * LinkageService for the linkage's result and origin rows, and SceneService for the related device
 * or scene, all in the app's xUtils database. The edit button opens LinkageInfoActivity with the
 * linkage. The delete button asks for confirmation before handing the linkage to the hosting
 * LinkManagerActivity.
 */
package com.peldelia.adapter.linkPageAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.activity.LinkManagerActivity;
import com.peldelia.activity.LinkageInfoActivity;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.LinkageModel;
import com.peldelia.bean.LinkageModelLink;
import com.peldelia.bean.LinkageModelOrigin;
import com.peldelia.bean.SceneModel;
import com.peldelia.service.ILinkageService;
import com.peldelia.service.ISceneService;
import com.peldelia.serviceImpl.LinkageService;
import com.peldelia.serviceImpl.SceneService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LinkSetListAdapter extends AbstractAdapter<LinkageModel> {
    private LayoutInflater inflater;
    private ILinkageService service = new LinkageService();
    private ISceneService sceneService = new SceneService();
    private DbManager db;

    private Context mContext;

    public LinkSetListAdapter(Context context) {
        super(context);
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        // The application context must be an AppContext for this DAO config cast to succeed.
        db = x.getDb(((AppContext) this.mContext.getApplicationContext()).getDaoConfig());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final LinkageModel link = getItem(position);
        // Empty defaults, so getter calls below have an object even when a list comes back empty;
        // they are replaced only when a lookup finds a row.
        LinkageModelOrigin origin = new LinkageModelOrigin();
        LinkageModelLink linkDBModel = new LinkageModelLink();
        DeviceModel deviceActionModel = new DeviceModel();
        DeviceModel deviceResultModel = new DeviceModel();
        SceneModel sceneModel = new SceneModel();
        // Two database queries per bound row. Only the first element of each list is displayed, so
        // a linkage with several origins or results shows just one of each.
        List<LinkageModelLink> linkList = service.getAllLinkageLinkInfo(db, link
                .getLinkID());
        List<LinkageModelOrigin> originList = service.getAllLinkageOrigin(db,
                link.getOriginID());

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.linkage_set_list_item,
                    parent, false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With no origin, fixed literal texts are set here. origin stays the fresh object, though,
        // so the device id check below may overwrite them with the string resources.
        if (originList != null && originList.size() > 0) {
            origin = originList.get(0);
            deviceActionModel = sceneService.getDeviceInfo(db, origin.getDevice_id());
        } else {
            holder.actionName.setText("未添加设备");
            holder.itemOrigin.setText("未添加触发条件");
        }

        // Result type 0 names a device and any other type a scene; only the matching model is
        // loaded, and the other keeps its empty default.
        if (linkList != null && linkList.size() > 0) {
            linkDBModel = linkList.get(0);
            if (linkDBModel.getType() == 0) {
                deviceResultModel = sceneService.getDeviceInfo(db, linkDBModel.getDevice_id());
            } else {
                sceneModel = sceneService.getSceneInfo(db, linkDBModel.getScene_id());
            }
        }
        holder.name.setText(link.getName());

        // A device id of 0 is read as no trigger device; a nonzero id whose device lookup returns
        // null shows the not-added text instead of a name.
        if (origin.getDevice_id() == 0) {
            holder.actionName.setText(R.string.not_add_device);
            holder.itemOrigin.setText(R.string.no_trigger_condition_was_added);
        } else {
            holder.actionName
                    .setText(deviceActionModel == null ? context
                            .getString(R.string.not_add_device) : deviceActionModel
                            .getDevice_name());
            holder.itemOrigin.setText(R.string.action);
        }

        if (linkList != null && linkList.size() > 0) {
            if (linkDBModel.getType() == 0) {
                if (deviceResultModel != null)
                    holder.resultName.setText(deviceResultModel.getDevice_name());
                else
                    holder.resultName.setText(R.string.not_add_device);
                // A "state" of "on" shows the open label and any other state the close label; a
                // "name" key, checked afterwards, overrides either. Malformed JSON is logged and
                // leaves itemResult unchanged.
                String device_status = linkDBModel.getDevice_status();
                JSONObject json;
                try {
                    json = new JSONObject(device_status);
                    if (!json.isNull("state")) {
                        String state = json.getString("state");
                        if (state.equals("on")) {
                            holder.itemResult.setText(R.string.open);
                        } else {
                            holder.itemResult.setText(R.string.close);
                        }
                    }

                    if (!json.isNull("name"))
                        holder.itemResult.setText(json.getString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A scene with a null name also falls back to the not-added-device text.
                if (sceneModel != null)
                    holder.resultName.setText(sceneModel.getName() == null ? context
                            .getString(R.string.not_add_device) : sceneModel.getName());
                else
                    holder.resultName.setText(R.string.not_add_device);
                holder.itemResult.setText(R.string.exe);
            }

            // Type -1 is checked after the scene branch and overrides its texts with the no-result
            // messages, so -1 is shown as no result rather than as a scene.
            if (linkDBModel.getType() == -1) {
                holder.resultName.setText(R.string.not_add_device);
                holder.itemResult.setText(R.string.no_response_results_were_added);
            }
        } else {
            holder.resultName.setText(R.string.not_add_device);
            holder.itemResult.setText(R.string.no_response_results_were_added);
        }

        // Opens LinkageInfoActivity with add_or_edit set to 1 and this position's linkage as
        // extras; it is a plain start, not a start for result.
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LinkageInfoActivity.class);
                intent.putExtra("add_or_edit", 1);
                intent.putExtra("linkage", link);
                mContext.startActivity(intent);
            }
        });

        holder.btnDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDelLinkageDialog(link);
            }
        });
        return convertView;
    }

    /**
     * Nothing is deleted here. The Yes button passes the model to checkDelLinkage on the context,
     * which must therefore be a LinkManagerActivity; No only closes the dialog.
     */
    private void showDelLinkageDialog(final LinkageModel model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.delete_linkage);
        builder.setMessage(R.string.whether_delete_linkage);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((LinkManagerActivity) context).checkDelLinkage(model);
            }
        });
        builder.setNegativeButton(R.string.no, null);
        builder.create().show();
    }

    /**
     * Holds the seven row views that xUtils injects from the linkage_set_list_item layout.
     */
    private class ViewHolder {
        @ViewInject(R.id.link_name)
        private TextView name;
        @ViewInject(R.id.action_name)
        private TextView actionName;
        @ViewInject(R.id.result_name)
        private TextView resultName;
        @ViewInject(R.id.txt_result)
        private TextView itemResult;
        @ViewInject(R.id.item_action)
        private TextView itemOrigin;
        @ViewInject(R.id.btn_item_edit)
        private ImageButton btnEdit;
        @ViewInject(R.id.btn_item_del)
        private ImageButton btnDel;
    }
}
