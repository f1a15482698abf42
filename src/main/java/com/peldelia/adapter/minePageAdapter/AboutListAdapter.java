/*
 * Fills each row of the about list from an AboutModel, showing a title plus either a single info
 * line or, for the hub entry, a block with version, channel and MAC lines. Rows are recycled: a
 * ViewHolder is injected by xUtils once per inflated view and kept as the view's tag, so each bind
 * has to reset every field it shows. A preference store read through SharedPreferenceHelper
 * decides whether the rename prompt text appears.
 */
package com.peldelia.adapter.minePageAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.AboutModel;
import com.peldelia.utils.SharedPreferenceHelper;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AboutListAdapter extends AbstractAdapter<AboutModel> {

    private LayoutInflater inflater;

    private Context mContext;

    /**
     * Preference store named "userInfo"; its "isAdmin" value is read each time the rename prompt
     * row is bound.
     */
    private SharedPreferenceHelper sp;


    public AboutListAdapter(Context  context) {
        super(context);
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        sp = SharedPreferenceHelper.getInstance(mContext, "userInfo");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AboutModel model = getItem(position);
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so the layout is inflated and the
        // holder injected once; otherwise the holder saved in the tag is reused.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.about_item, parent, false);
            viewHolder = new ViewHolder();
            x.view().inject(viewHolder,convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null item leaves the recycled row showing whatever it last held.
        if(model != null) {
            viewHolder.title.setTextSize(16);
            viewHolder.title.setText(model.getTitle());
            viewHolder.info.setTextSize(14);
            // The rename prompt row shows its info text only when isAdmin reads 0; any other value
            // blanks it.
            if (context.getString(R.string.click_update_name).equals(model.getInfo())){
                if(sp.getInt("isAdmin") == 0){
                    viewHolder.info.setText(model.getInfo());
                }else{
                    viewHolder.info.setText("");
                }
            }else {
                viewHolder.info.setText(model.getInfo());
            }
            // Only the row whose title equals the hub string swaps the info line for the three
            // detail views; every other row hides them again, which is needed because a recycled
            // hub row would otherwise keep them visible.
            if(context.getString(R.string.hub).equals(model.getTitle())){
                viewHolder.tv_version.setVisibility(View.VISIBLE);
                viewHolder.tv_chanel.setVisibility(View.VISIBLE);
                viewHolder.tv_mac.setVisibility(View.VISIBLE);
                viewHolder.info.setVisibility(View.GONE);
                // The literal text "null", not a null reference (which would throw here), marks a
                // hub that is not networked: the version and MAC lines turn red and show hint
                // strings, and the channel line is hidden.
                if(model.getVersion().equals("null")){
                    viewHolder.tv_version.setTextColor(context.getResources().getColor(R.color.red));
                    viewHolder.tv_mac.setTextColor(context.getResources().getColor(R.color.red));
                    viewHolder.tv_version.setText(context.getString(R.string.not_build_net));
                    viewHolder.tv_mac.setText(context.getString(R.string.build_net_hint));
                    viewHolder.tv_chanel.setVisibility(View.GONE);
                }else {
                    viewHolder.tv_version.setTextColor(context.getResources().getColor(R.color.grgray));
                    viewHolder.tv_mac.setTextColor(context.getResources().getColor(R.color.grgray));
                    viewHolder.tv_version.setText(context.getString(R.string.version_no)+ model.getVersion());
                    try {
                        // The channel arrives as hex text and is shown in decimal, so "0B" becomes
                        // 11 and "1A" becomes 26; if parsing fails, the trace is printed and the
                        // channel view keeps its earlier text.
                        viewHolder.tv_chanel.setText(context.getString(R.string.chanel_no)+ Integer.parseInt(model.getChanel(),16));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    viewHolder.tv_mac.setText(context.getString(R.string.mac_address)+ model.getMac());
                }
            }else {
                viewHolder.tv_version.setVisibility(View.GONE);
                viewHolder.tv_chanel.setVisibility(View.GONE);
                viewHolder.tv_mac.setVisibility(View.GONE);
                viewHolder.info.setVisibility(View.VISIBLE);

            }
        }
        return convertView;
    }

    private class ViewHolder {

        @ViewInject(com.ghy.ui.R.id.title)
        private TextView title;
        @ViewInject(com.ghy.ui.R.id.info)
        private TextView info;
        @ViewInject(R.id.tv_version)
        private TextView tv_version;
        @ViewInject(R.id.tv_chanel)
        private TextView tv_chanel;
        @ViewInject(R.id.tv_mac)
        private TextView tv_mac;
    }
}
