/*
 * Fills one scene row with the scene's name, an icon loaded with Picasso from a rewritten URL, and
 * an execute button. The button's background and clickability follow the scene's enable and valid
 * flags, so only enabled, valid scenes can be executed from the row.
 */
package com.belsalin.iot.iot_library.fragment.scene.list;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.fragment.scene.entities.Scene;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

public class SceneItemViewHolder extends BaseViewHolder {

	private final ImageView icon;
	private final TextView executeTv;

	private final int textPrimary;
	private final int textSecondary;

	public static final int ON = 1;
	public static final int OFF = 2;

	public SceneItemViewHolder(View view) {
		super(view);
		icon = view.findViewById(R.id.icon);
		executeTv = view.findViewById(R.id.executeTv);
		textPrimary = ContextCompat.getColor(view.getContext(), R.color.textColorPrimary);
		textSecondary = ContextCompat.getColor(view.getContext(), R.color.textColorSecondary);
	}

	public void bind(Scene scene) {
		if(scene == null) {
			return;
		}

		setText(R.id.name, scene.name);


		// The icon URL has one host prefix swapped for another and every ".png" swapped for
		// "_n.png"; the default icon shows until the load completes.
		String iconUrl = scene.icon
			.replace("https://g.aliplus.com/scene_icons/", "https://scene-icons.example/")
 			.replace(".png", "_n.png");
		Picasso.get()
			.load(iconUrl)
			.placeholder(R.drawable.sceneicondefault_n)
			.into(icon);
		// addOnClickListener registers executeTv with the adapter's child-click callback, which is
		// how the fragment's execute handler receives taps on this button.
		if (scene.enable && scene.valid){
            addOnClickListener(R.id.executeTv);
            executeTv.setBackgroundResource(R.drawable.excute_shape);
            executeTv.setClickable(true);
        }else{
		    //是否可点击
            executeTv.setBackgroundResource(R.drawable.excute_shape_off);
            // A disabled or invalid scene gets the off background and a button that does not
            // respond to taps.
            executeTv.setClickable(false);
        }
	}
}
