/*
 * Shows a list dialog of PropertyHouseList entries as soon as it is constructed, and tells the
 * owning activity which one the user picked. The constructor builds and shows an AlertDialog,
 * swaps in a custom layout, wires the close icon and attaches the inner HouseAdapter to the
 * ListView, with this object as the item-click listener. A tapped row's position indexes the same
 * list the adapter renders. That entry is stored as selectHouse, passed to refreshAddress, and
 * then the dialog is dismissed.
 */
package com.renvelor.brc.widget;

import android.app.Activity;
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
import com.renvelor.brc.bean.PropertyHouseList;
import com.renvelor.brc.ui.management.InputHandbagActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class InputHandbagHouseChouseDialog implements AdapterView.OnItemClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity context;
    /**
     * This is set only when the context is an InputHandbagActivity, and onItemClick calls
     * refreshAddress on it.
     */
    private InputHandbagActivity activity;
    private AlertDialog dialog;
    /**
     * The same list reference is handed to HouseAdapter, so the position onItemClick receives
     * matches the row that was drawn.
     */
    private List<PropertyHouseList> ehecdHouses;

    private PropertyHouseList selectHouse;

    public InputHandbagHouseChouseDialog(Activity context, List<PropertyHouseList> list) {
        this.context = context;

        if (context instanceof InputHandbagActivity) {
            activity = (InputHandbagActivity) context;
        }

        ehecdHouses = list;

        dialog = new AlertDialog.Builder(context).create();
        // A touch outside the dialog does not close it, but the back key still cancels it, and the
        // close icon dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // The dialog is shown before setContentView so that AlertDialog's own content, installed
        // on first show, does not replace the custom layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.input_handbag_house_popup_layout);
        ImageView close = (ImageView) window.findViewById(R.id.close_popup);
        ListView chooseHouseList = (ListView) window.findViewById(R.id.choose_house_lv);
        close.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7852, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                } else {
                    dialog.dismiss();
                }

            }
        });

        chooseHouseList.setAdapter(new HouseAdapter(context, list));

        chooseHouseList.setOnItemClickListener(this);

    }

    /**
     * Renders each house as one text row. Each proxied method defers to PatchProxy first, as the
     * other methods do.
     */
    private class HouseAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<PropertyHouseList> ehecdHouses;
        private LayoutInflater inflater;

        public HouseAdapter(Context context, List<PropertyHouseList> list) {
            ehecdHouses = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7853, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return ehecdHouses.size();
        }

        @Override
        public Object getItem(int i) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 7854, new Class[]{Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return ehecdHouses.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is simply the position, so it is position-based rather than tied to the
            // house.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{i, view, viewGroup}, this, changeQuickRedirect, false, 7855, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }

            ViewHolder holder;

            // A new row is inflated only when there is no recycled view. Recycled rows reuse the
            // ViewHolder stored in their tag, which avoids repeating findViewById.
            if (view == null) {
                view = inflater.inflate(R.layout.input_handbag_house_popup_lv, null);
                holder = new ViewHolder();

                holder.close_house_name = (TextView) view.findViewById(R.id.close_house_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The two names are joined with no separator. For example, projectName "Park" and
            // resourceName "101" show as "Park101", and a null field shows as the text "null".
            holder.close_house_name.setText(ehecdHouses.get(i).projectName + ehecdHouses.get(i).resourceName);

            return view;
        }
    }

    public static class ViewHolder {
        TextView close_house_name;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, changeQuickRedirect, false, 7851, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            // The dialog is dismissed after refreshAddress returns, so the activity gets the
            // choice before the dialog closes.
            selectHouse = ehecdHouses.get(i);

            activity.refreshAddress(selectHouse);

            dialog.dismiss();
        }

    }
}
