/*
 * Shows invitation entries as a grid of tiles. Each tile's image depends on the entry's state, and
 * real invitations also show their expiry time, in green while valid and gray once past. An entry
 * with status -1 is drawn as the add tile. Rows are recycled, with xUtils injection filling the
 * holder once for each new tile and the holder kept in the view tag.
 */
package com.peldelia.adapter.weiju;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynonex.weiju.info.unlock.UnlockWaveInfo;
import com.renvelor.brc.R;
import com.peldelia.activity.ipc.adapter.AbstractAdapter;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.utils.ScreenUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WaveInvatationListAdapter extends AbstractAdapter<UnlockWaveInfo> {

    private LayoutInflater inflater;

    public WaveInvatationListAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnlockWaveInfo model = getItem(position);
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_wave_invatation, parent, false);
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        //判断是否过期,已过期则显示灰色
        int currTimeSecond = (int) (System.currentTimeMillis() / 1000);
        // Status -1 is checked before expiry; the label is made invisible rather than gone, so the
        // tile keeps its layout.
        if (model.getStatus() == -1) {
            holder.iv_wave_item.setImageResource(R.mipmap.add_wave);
            holder.tv_wave_item.setVisibility(View.INVISIBLE);
        } else if (model.getExpired_time() > currTimeSecond) {
            holder.iv_wave_item.setImageResource(R.mipmap.effective_wave);
            holder.tv_wave_item.setVisibility(View.VISIBLE);
            holder.tv_wave_item.setTextColor(context.getResources().getColor(R.color.app_green));
            // Expiry seconds are scaled to milliseconds for formatting.
            holder.tv_wave_item.setText(CommonUtils.getFormatTime(model.getExpired_time() * 1000l));
        } else {
            holder.iv_wave_item.setImageResource(R.mipmap.expired_wave);
            holder.tv_wave_item.setVisibility(View.VISIBLE);
            holder.tv_wave_item.setTextColor(context.getResources().getColor(R.color.dark_gray));
            holder.tv_wave_item.setText(CommonUtils.getFormatTime(model.getExpired_time() * 1000l));
        }
        // Integer division runs first: on a 1000-pixel screen the tile is 333 wide and 333 * 1.2 =
        // 399.6, cut to 399 high.
        int width = ScreenUtils.getScreenWidth(context);
        //宽度为屏幕宽度的1/3, 高度为宽度的1.2倍
        view.setLayoutParams(new AbsListView.LayoutParams(width / 3, (int) (width / 3 * 1.2)));
        return view;
    }


    static class ViewHolder {

        @ViewInject(R.id.iv_wave_item)
        private ImageView iv_wave_item;

        @ViewInject(R.id.tv_wave_item)
        private TextView tv_wave_item;
    }


}
