/*
 * Builds each call-log row on the two-line platform layout. ArrayAdapter inflates or recycles the
 * row, and this class then overwrites both lines.
 */
package com.galsatix.jiabaoproject.adapter;

import android.content.Context;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galsatix.jiabaoproject.constant.Contact;

import java.util.List;

/** Call-log rows: name (or number) above number, call kind and date. */
public class CallAdapter extends ArrayAdapter<Contact> {

    public CallAdapter(Context context, List<Contact> list) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or recycles the row and fills text1 from toString, which is
        // overwritten just below.
        View view = super.getView(position, convertView, parent);
        Contact contact = getItem(position);
        // Any type other than incoming or outgoing, such as missed or rejected, falls into the
        // third label.
        String kind = contact.type == CallLog.Calls.INCOMING_TYPE ? "呼入"
                : contact.type == CallLog.Calls.OUTGOING_TYPE ? "呼出" : "未接";
        ((TextView) view.findViewById(android.R.id.text1)).setText(TextUtils.isEmpty(contact.name) ? contact.number : contact.name);
        ((TextView) view.findViewById(android.R.id.text2)).setText(contact.number + "  " + kind + "  " + contact.date);
        return view;
    }
}
