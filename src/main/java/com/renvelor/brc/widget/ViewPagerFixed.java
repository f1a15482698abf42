/*
 * A ViewPager whose touch and intercept handlers catch IllegalArgumentException from the
 * superclass, print the stack trace and return false.
 */
package com.renvelor.brc.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerFixed extends ViewPager {

	public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerFixed(Context context) {
        super(context);
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			return super.onTouchEvent(event);
		}catch (IllegalArgumentException e){
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false here means the pager does not intercept the event, so it stays with the
		// child views.
		try {
			return super.onInterceptTouchEvent(event);
		}catch (IllegalArgumentException e){
			e.printStackTrace();
			return false;
		}
	}

}
