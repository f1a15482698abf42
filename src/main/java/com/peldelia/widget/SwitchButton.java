/*
 * ImageView acting as an on/off toggle: it flips its state and swaps between the on and off icons
 * on every touch release, and setOn sets the state and icon from code.
 */
package com.peldelia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.renvelor.brc.R;

public class SwitchButton extends ImageView implements View.OnTouchListener {
	private boolean isOn = false;
	private Bitmap bg_on ;
	private Bitmap bg_off ;

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SwitchButton(Context context) {
		super(context);
		init();
	}

	private void init() {
		bg_on = BitmapFactory.decodeResource(this.getResources(),
				R.mipmap.icon_timing_on);
		bg_off = BitmapFactory.decodeResource(this.getResources(),
				R.mipmap.icon_timing_off);
		// isOn is still false here, so a new button always starts showing the off icon.
		if (isOn)
			this.setImageBitmap(bg_on);
		else
			this.setImageBitmap(bg_off);
		// Registers itself as the touch listener, so a different OnTouchListener set later
		// replaces the toggling.
		this.setOnTouchListener(this);
	}

	public void setOn(boolean on) {
		this.isOn = on;
		if (isOn)
			this.setImageBitmap(this.bg_on);
		else
			this.setImageBitmap(this.bg_off);
	}

	public boolean isOn() {
		return this.isOn;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_UP:
			if (isOn) {
				isOn = false;
				this.setImageBitmap(bg_off);
			} else {
				isOn = true;
				this.setImageBitmap(bg_on);
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling and click
		// listeners still receive it.
		return false;
	}
	

}
