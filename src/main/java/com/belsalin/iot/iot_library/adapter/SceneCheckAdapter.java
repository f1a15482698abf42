/*
 * Fills QuickAdapter rows for picking scenes, each with a radio-style check icon that follows the
 * scene's checked flag, its name and a remote icon. The icon address is rewritten the same way as
 * on the scene cards, but to a different host, before Picasso loads it.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.Scene;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SceneCheckAdapter extends QuickAdapter<Scene> {
    public SceneCheckAdapter(Context context, int itemLayout, List<Scene> data) {
        super(context, itemLayout, data);
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        Scene bean = data.get(position);
        TextView nameTV = (TextView) holder.getView(R.id.sceneNameTV);
        ImageView sceneIconIV = (ImageView) holder.getView(R.id.sceneIV);
        ImageView checkIV = (ImageView) holder.getView(R.id.checkIV);
        // Only the flag is rendered here; toggling it is up to whoever owns the list.
        if(bean.isChecked()){
            checkIV.setImageResource(R.mipmap.room_icon_radio_s);
        }else {
            checkIV.setImageResource(R.mipmap.room_icon_radio_n);
        }
        // Prefixing an empty string makes a null name show as "null" instead of failing.
        nameTV.setText(""+bean.getName());
        String iconUrl = bean.getIcon();
        if(!TextUtils.isEmpty(iconUrl)){
            // For example, an icon named wake.png on the known prefix becomes wake_n.png under the
            // replacement host; an empty icon address skips loading.
            iconUrl = iconUrl.replace("https://g.aliplus.com/scene_icons/"
                    , "https://images-two.example/").replace(".png","_n.png");
            Picasso.get().load(iconUrl).into(sceneIconIV);
        }
        return convertView;
    }
}
