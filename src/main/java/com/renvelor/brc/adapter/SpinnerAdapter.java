/*
 * Lists Resource beans as single text rows, the text coming from each bean's getContent. Rows are
 * inflated through SimpleAdapter.makeView with the constructor's layout, which must contain a
 * TextView with id text, and that view is cached in a Holder tag for reuse. getView first lets
 * PatchProxy answer through changeQuickRedirect.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.Resource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SpinnerAdapter extends SimpleAdapter<Resource> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SpinnerAdapter(List<Resource> data, Activity activity, int layoutId) {
        super(data, activity, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 222, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            // makeView inflates layoutId without a parent.
            convertView = makeView();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        Resource info = getItem(position);
        // getItem returns null for an empty list; the row is then returned with the text it
        // already had.
        if (null != info) {
            holder.text.setText(info.getContent());
        }
        return convertView;
    }

    static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView text;
    }
}
