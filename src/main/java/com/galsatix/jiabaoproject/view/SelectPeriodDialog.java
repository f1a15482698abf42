/*
 * Dialog of eight checkboxes that edits a seven-character weekday mask, with one '0' or '1' per
 * day from Monday (index 0) to Sunday (index 6). Box 0 is a select-all switch, and boxes 1 to 7
 * map to mask characters 0 to 6. A caller loads state with setPeriod, which also records the
 * allowed-days mask and disables the days outside it. Clicks then keep the mask, the day boxes and
 * the select-all box in step, and getPeriod or getPeriodSubmit read the result. getPeriodShow
 * turns any mask into display text.
 */
package com.galsatix.jiabaoproject.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.renvelor.brc.R;

public class SelectPeriodDialog extends MyDialog implements
		android.view.View.OnClickListener {
	private Context mContext;
	/**
	 * Current weekday mask; setPeriodMax, setPeriod and the select-all click each replace it with
	 * a new buffer.
	 */
	private StringBuffer mStringBuffer = new StringBuffer("1111111");
	private CheckBox[] mCheckBox;
	/**
	 * Mask of the days that may be chosen. Select-all copies it, and a mask equal to it counts as
	 * full.
	 */
	private String mPeriodMax;
	private CheckBox mRepeatCbx, mMondayCbx, mTuesdayCbx, mWednesdayCbx,
			mThursdayCbx, mFridayCbx, mSaturdayCbx, mSundayCbx;

	public SelectPeriodDialog(Context context) {
		super(context,R.layout.dialog_select_period);
		mContext = context;
	}

	@Override
	protected void initView() {
		mCheckBox = new CheckBox[8];
		mCheckBox[0] = (CheckBox) getView(R.id.cbx_repeat);
		mCheckBox[1] = (CheckBox) getView(R.id.cbx_monday);
		mCheckBox[2] = (CheckBox) getView(R.id.cbx_tuesday);
		mCheckBox[3] = (CheckBox) getView(R.id.cbx_wednesday);
		mCheckBox[4] = (CheckBox) getView(R.id.cbx_thursday);
		mCheckBox[5] = (CheckBox) getView(R.id.cbx_friday);
		mCheckBox[6] = (CheckBox) getView(R.id.cbx_saturday);
		mCheckBox[7] = (CheckBox) getView(R.id.cbx_sunday);

		// One listener, this dialog, serves all eight boxes and tells them apart by view id.
		for (int i = 0; i < 8; i++) {
			mCheckBox[i].setOnClickListener(this);
		}
	}

	public String getPeriod() {
		return mStringBuffer.toString();
	}

	public String getPeriodSubmit() {
		
		return mStringBuffer.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.cbx_repeat:
			// Checking select-all sets the mask to exactly the allowed days and ticks their boxes.
			// It needs mPeriodMax to be set beforehand.
			if (mCheckBox[0].isChecked()) {
				mStringBuffer = null;
				mStringBuffer = new StringBuffer(mPeriodMax);
				
				for (int i = 0; i < mPeriodMax.length(); i++) {
					if (mPeriodMax.substring(i, i+1).equals("1")) {
						mCheckBox[i+1].setChecked(true);
					}
				}
			} else {
				// Unchecking clears every box and the whole mask; the replace runs on each pass
				// but always gives the same result.
				for (int i = 0; i < 8; i++) {
					mCheckBox[i].setChecked(false);
					mStringBuffer.replace(0, 7, "0000000");
				}
			}
			break;
		case R.id.cbx_monday:
			// Each day case writes its own mask character, with Monday at 0, and ticks select-all
			// once the mask matches the allowed days. For example, with max 1111100 and Monday to
			// Thursday set, ticking Friday makes the mask full. Unticking any day unticks
			// select-all.
			if (mCheckBox[1].isChecked()) {
				mStringBuffer.replace(0, 1, "1");
				if (mStringBuffer.toString().equals(mPeriodMax)) {
					mCheckBox[0].setChecked(true);
				}
			} else {
				mCheckBox[0].setChecked(false);
				mStringBuffer.replace(0, 1, "0");
			}
			break;
		case R.id.cbx_tuesday:
			if (mCheckBox[2].isChecked()) {
				mStringBuffer.replace(1, 2, "1");
				if (mStringBuffer.toString().equals(mPeriodMax)) {
					mCheckBox[0].setChecked(true);
				}
			} else {
				mCheckBox[0].setChecked(false);
				mStringBuffer.replace(1, 2, "0");
			}
			break;
		case R.id.cbx_wednesday:
			if (mCheckBox[3].isChecked()) {
				mStringBuffer.replace(2, 3, "1");
				if (mStringBuffer.toString().equals(mPeriodMax)) {
					mCheckBox[0].setChecked(true);
				}
			} else {
				mCheckBox[0].setChecked(false);
				mStringBuffer.replace(2, 3, "0");
			}
			break;
		case R.id.cbx_thursday:
			if (mCheckBox[4].isChecked()) {
				mStringBuffer.replace(3, 4, "1");
				if (mStringBuffer.toString().equals(mPeriodMax)) {
					mCheckBox[0].setChecked(true);
				}
			} else {
				mCheckBox[0].setChecked(false);
				mStringBuffer.replace(3, 4, "0");
			}
			break;
		case R.id.cbx_friday:
			if (mCheckBox[5].isChecked()) {
				mStringBuffer.replace(4, 5, "1");
				if (mStringBuffer.toString().equals(mPeriodMax)) {
					mCheckBox[0].setChecked(true);
				}
			} else {
				mCheckBox[0].setChecked(false);
				mStringBuffer.replace(4, 5, "0");
			}
			break;
		case R.id.cbx_saturday:
			if (mCheckBox[6].isChecked()) {
				mStringBuffer.replace(5, 6, "1");
				if (mStringBuffer.toString().equals(mPeriodMax)) {
					mCheckBox[0].setChecked(true);
				}
			} else {
				mCheckBox[0].setChecked(false);
				mStringBuffer.replace(5, 6, "0");
			}
			break;
		case R.id.cbx_sunday:
			if (mCheckBox[7].isChecked()) {
				mStringBuffer.replace(6, 7, "1");
				if (mStringBuffer.toString().equals(mPeriodMax)) {
					mCheckBox[0].setChecked(true);
				}
			} else {
				mCheckBox[0].setChecked(false);
				mStringBuffer.replace(6, 7, "0");
			}
			break;

		default:
			break;
		}

	}
	 public String getPeriodShow(String period) {
		// A mask equal to the allowed days reads as 每天 and an all-zero mask as nothing. Otherwise
		// 每周 is followed by each set day plus a 、 separator.
		if (period.equals(mPeriodMax)) {
			return "每天";
		} else if (period.equals("0000000")) {
			return "";
		} else {
			
			StringBuffer sb = new StringBuffer();
			sb.append("每周");
			for (int i = 0; i < period.length(); i++) {
				switch (i) {
				case 0:
					if (period.substring(i, i+1).equals("1")) {
						sb.append("一、");
					}
					break;
				case 1:
					if (period.substring(i, i+1).equals("1")) {
						sb.append("二、");
					}
					break;
				case 2:
					if (period.substring(i, i+1).equals("1")) {
						sb.append("三、");
					}
					break;
				case 3:
					if (period.substring(i, i+1).equals("1")) {
						sb.append("四、");
					}
					break;
				case 4:
					if (period.substring(i, i+1).equals("1")) {
						sb.append("五、");
					}
					break;
				case 5:
					if (period.substring(i, i+1).equals("1")) {
						sb.append("六、");
					}
					break;

				case 6:
					if (period.substring(i, i+1).equals("1")) {
						sb.append("日、");
					}
					break;

				default:
					break;
				}
			}

			// Drops the trailing separator, so 1010000 gives 每周一、三; this relies on at least one
			// day being set.
			sb.deleteCharAt(sb.length() - 1);
			return sb.toString();
		}
	}
	
	/**
	 * Also resets the current mask to a copy of the allowed days.
	 */
	public void setPeriodMax(String periodMax) {
		this.mPeriodMax = periodMax;
		 mStringBuffer = null;
		mStringBuffer = new StringBuffer(periodMax);
	}
	 
	public void setPeriod(String period,String periodMax) {	
		setPeriodMax(periodMax);
		
		// An all-days period ticks all eight boxes. Otherwise select-all is ticked only when the
		// period equals the allowed days, and each day box mirrors its mask character. mCheckBox
		// must already be filled by initView.
		if (period.equals("1111111")) {
			for (int i = 0; i < 8; i++) {
				mCheckBox[i].setChecked(true);
			}
		} else {
			if (period.equals(periodMax)) {
				mCheckBox[0].setChecked(true);
			} else {
				mCheckBox[0].setChecked(false);
			}
			for (int i = 0; i < period.length(); i++) {
				if (period.substring(i, i+1).equals("1")) {
					mCheckBox[i+1].setChecked(true);
				} else {
					mCheckBox[i+1].setChecked(false);
				}
			}
		}
		// The current mask becomes period, replacing the maximum that setPeriodMax just stored.
		mStringBuffer = null;
		mStringBuffer = new StringBuffer(period);
		
		// If all days are allowed, every box is enabled and shows the selector drawable at its
		// end. Otherwise only the days set in periodMax are enabled with the drawable, the rest
		// are disabled with no drawable, and the select-all box keeps its current state.
		if (periodMax.equals("1111111")) {
			for(int i = 0; i < 8 ; i++) {
				mCheckBox[i].setEnabled(true);
				mCheckBox[i].setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.checkbox_contact_selector), null);
				
			}
		} else {
			for(int i = 0; i < periodMax.length() ; i++) {
				if (periodMax.substring(i, i+1).equals("1")) {
					mCheckBox[i+1].setEnabled(true);
					mCheckBox[i+1].setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.checkbox_contact_selector), null);
				} else {
					mCheckBox[i+1].setEnabled(false);
					mCheckBox[i+1].setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
				}
			}
		}
	}
}
