/*
 * Builds half-second alpha animations that fade a view in or out. Each call returns a new
 * Animation, so calls share no state and can run on several views at once.
 */
package com.belsalin.community.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationUtil {

	/** Fades a view in. */
	public static Animation ShowAction() {
		Animation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(500);
		return animation;
	}

	/** Fades a view out. */
	public static Animation HiddenAction() {
		Animation animation = new AlphaAnimation(1f, 0f);
		animation.setDuration(500);
		return animation;
	}
}
