/*
 * Curtain switch image that hands MorePicturePlay its eight curtain frames, in numbered order, as
 * bitmap ids.
 */
package com.peldelia.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvelor.brc.R;

public class SwitchCurtainImageView extends MorePicturePlay {
	
	public SwitchCurtainImageView(Context context) {
		// Chains to the two-argument constructor, so the frames are set either way.
		this(context, null);
	}

	public SwitchCurtainImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int[] bitmapIds = new int[] { R.mipmap.switch_curtain01,
				R.mipmap.switch_curtain02, R.mipmap.switch_curtain03,
				R.mipmap.switch_curtain04, R.mipmap.switch_curtain05,
				R.mipmap.switch_curtain06, R.mipmap.switch_curtain07,
				R.mipmap.switch_curtain08
				};
		setBitmapIds(bitmapIds);
	}

}
