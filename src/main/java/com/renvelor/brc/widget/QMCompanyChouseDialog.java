/*
 * Shows a list of QMUnitBean units in a dialog and reports the tapped unit back to
 * QMHydropowerCoalRechargeActivity. The constructor creates and shows the dialog, then installs
 * the custom layout, a close icon and HouseAdapter, which renders each unit's unitName. The class
 * is also the list's item-click listener: a tap records the unit, passes it to
 * activity.refreshCompany and dismisses the dialog. The dialog appears as soon as the object is
 * constructed, so building one is enough to display it.
 */
package com.renvelor.brc.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.QMUnitBean;
import com.renvelor.brc.ui.management.QMHydropowerCoalRechargeActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class QMCompanyChouseDialog implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AlertDialog dialog;
    private QMHydropowerCoalRechargeActivity activity;
    private QMUnitBean selectHouse;
    /**
     * The same list backs both the adapter and the click lookup, so a position from the list view
     * indexes either one.
     */
    private List<QMUnitBean> ehecdHouses;

    public QMCompanyChouseDialog(QMHydropowerCoalRechargeActivity activity,
                                 List<QMUnitBean> ehecdHouses) {
        this.activity = activity;
        this.ehecdHouses = ehecdHouses;
        dialog = new AlertDialog.Builder(activity).create();
        // Touches outside the dialog do not close it, but the back key still cancels it, and then
        // no selection is reported.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // The dialog is shown before its window's content view is set, because AlertDialog
        // installs its own layout on first show and would replace content set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.input_handbag_house_popup_layout);
        ImageView closePopup = (ImageView) window.findViewById(R.id.close_popup);
        ListView lvRules = (ListView) window.findViewById(R.id.choose_house_lv);
        closePopup.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8045, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Closing through the icon dismisses the dialog without calling refreshCompany.
                dialog.dismiss();
            }
        });
        // 数据绑定
        HouseAdapter adapter = new HouseAdapter(activity, ehecdHouses);
        lvRules.setAdapter(adapter);
        lvRules.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 8044, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // selectHouse keeps the last chosen unit, and the activity is told about it before the
        // dialog closes.
        selectHouse = ehecdHouses.get(position);
        activity.refreshCompany(selectHouse);
        dialog.dismiss();
    }

    private class HouseAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<QMUnitBean> ehecdHouses;
        private LayoutInflater inflater;

        public HouseAdapter(Context context, List<QMUnitBean> ehecdHouses) {
            super();
            this.ehecdHouses = ehecdHouses;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8046, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return ehecdHouses.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8047, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return ehecdHouses.get(position);
        }

        /**
         * getItemId returns the position, so the id passed to onItemClick always equals position.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 8048, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // A row is inflated only when no recycled view is offered; its TextView is cached in a
            // ViewHolder tag so that recycled rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.input_handbag_house_popup_lv, null);
                holder = new ViewHolder();
                holder.close_house_name = (TextView) convertView
                        .findViewById(R.id.close_house_name);

                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            // Every row, new or recycled, has its text set here, so a reused view never keeps an
            // earlier unit's name.
            holder.close_house_name.setText(ehecdHouses.get(position).unitName);

            return convertView;
        }
    }

    /**
     * Holds the row's name view, and is stored as the row's tag.
     */
    public static class ViewHolder {
        TextView close_house_name;
    }
}
