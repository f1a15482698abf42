/*
 * Binds each LinkageModel to a row showing its name and a SwitchButton that is on exactly when the
 * state string is "on". A click builds a fresh LinkageModel with just the id and the switch's
 * state and passes it to the hosting LinkageControlActivity. The adapter must therefore be created
 * with that activity as its context, or the cast throws.
 */
package com.peldelia.adapter.linkPageAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.activity.LinkageControlActivity;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.LinkageModel;
import com.peldelia.widget.SwitchButton;

import org.json.JSONException;

/**
 * Linkage rows with an on/off switch; flipping it lets LinkageControlActivity send the new state.
 */
public class LinkageListControlAdapter extends AbstractAdapter<LinkageModel> {
    public LinkageListControlAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.timer_control_list_item);
        }
        final LinkageModel linkage = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_name)).setText(linkage.getName());
        SwitchButton btnSwitch = (SwitchButton) convertView.findViewById(R.id.btn_switch);
        // Any state other than "on", including null, shows the switch off.
        btnSwitch.setOn("on".equals(linkage.getState()));
        // The listener is replaced on every bind, so a recycled row never acts on the linkage it
        // showed before.
        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy is sent, so a refused change leaves the listed rule as it was.
                LinkageModel wanted = new LinkageModel();
                wanted.setId(linkage.getId());
                // The requested state comes from the switch itself, not from the listed linkage.
                wanted.setState(((SwitchButton) v).isOn() ? "on" : "off");
                try {
                    ((LinkageControlActivity) context).sendControlLinkageCMD(wanted);
                } catch (JSONException e) {
                    // A JSON build failure is only printed, and nothing is sent.
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }
}
