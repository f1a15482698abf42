/*
 * Feeds a list of Address records to an AdapterView, showing each as one text line that joins
 * province, city, region and street address with no separator. Every method except getItemId first
 * offers the call to PatchProxy with the static changeQuickRedirect. When the result reports
 * isSupported, that result is returned and the local logic is skipped. getView reuses recycled
 * rows through a ViewHolder stored as the view's tag, and cleans the Address fields it reads
 * before binding them.
 */
package com.renvelor.brc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.Address;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    /**
     * Patch hook read by PatchProxy.proxy in each overridden method; while a call is left
     * unsupported, the adapter's own code runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference, so it is shared with the caller; getView writes cleaned field values back
     * into these Address objects.
     */
    private List<Address> address_list;
    private Context context;

    public AddressAdapter(List<Address> address_list, Context context) {
        this.address_list = address_list;
        this.context = context;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return this.address_list.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 75, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return this.address_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id changes whenever items are inserted or removed before
        // it.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 76, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the inflater does not apply the XML root's layout
            // params.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_address, (ViewGroup) null);
            viewHolder.tv_other_address = (TextView) convertView.findViewById(R.id.tv_other_address);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A field holding the literal text "null" is replaced by an empty string in the stored
        // Address, so later binds find it already cleared. For example, sProvince "null", sCity
        // "A", sRegion "B" and sAddress "12" display as "AB12".
        if (this.address_list.get(position).sProvince.equals("null"))
            this.address_list.get(position).sProvince = "";
        if (this.address_list.get(position).sCity.equals("null"))
            this.address_list.get(position).sCity = "";
        if (this.address_list.get(position).sRegion.equals("null"))
            this.address_list.get(position).sRegion = "";
        if (this.address_list.get(position).sAddress.equals("null"))
            this.address_list.get(position).sAddress = "";
        // The four parts are joined directly, with no spaces or separators added.
        viewHolder.tv_other_address.setText(this.address_list.get(position).sProvince + this.address_list.get(position).sCity + this.address_list.get(position).sRegion + this.address_list.get(position).sAddress);
        return convertView;
    }

    class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView tv_other_address;

        ViewHolder() {
        }
    }
}
