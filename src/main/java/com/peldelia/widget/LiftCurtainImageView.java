/*
 * Preset frame player holding ten curtain frames in playback order: open plays forward to the last
 * frame and close plays back to the first. Only the two-argument constructor used for XML
 * inflation sets the frames. With the one-argument constructor, nothing is drawn or played.
 */
package com.peldelia.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renvelor.brc.R;

public class LiftCurtainImageView extends MorePicturePlay {

    public LiftCurtainImageView(Context context) {
        super(context);
    }

    public LiftCurtainImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBitmapIds(new int[]{
                R.mipmap.lift_curtain01,
                R.mipmap.lift_curtain02,
                R.mipmap.lift_curtain03,
                R.mipmap.lift_curtain04,
                R.mipmap.lift_curtain05,
                R.mipmap.lift_curtain06,
                R.mipmap.lift_curtain07,
                R.mipmap.lift_curtain08,
                R.mipmap.lift_curtain09,
                R.mipmap.lift_curtain10,

        });
    }
}
