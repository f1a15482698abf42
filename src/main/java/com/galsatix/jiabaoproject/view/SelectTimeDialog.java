/*
 * Bottom dialog with two wheels, one listing a fixed run of upcoming days and one listing four
 * fixed time-of-day bands, that reports the chosen pair to an OnTimeSelectListener. The
 * constructor builds two parallel arrays from the current clock: display labels in month_day and
 * yyyy-MM-dd strings in dayTime. The band arrays hour_min, startTime and endTime are also parallel
 * by index. onCreate inflates the layout and calls setPicker to bind the wheels; setCurrentItem
 * can later rebuild the day wheel from an offset kept in position, so every day lookup adds
 * position back to the wheel index. On submit, onClick refuses bands on today that have already
 * ended, fires the listener and records lastPosition for restoreOriginalPosition.
 */
package com.galsatix.jiabaoproject.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.adapter.ArrayWheelAdapter;
import com.galsatix.jiabaoproject.utils.T;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class SelectTimeDialog extends Dialog implements View.OnClickListener {

	private Button mCancleBtn;
	private Button mSubmitBtn;
	private WheelView mMonthDayWv;
	private WheelView mHourMinWv;

	private Context mContext;

	private ArrayWheelAdapter<String> mMonthDayAdapter;
	private ArrayWheelAdapter<String> mHourMinAdapter;

	private OnTimeSelectListener timeSelectListener;

	private int mYear;
	private int mMonth;
	private int mDay;
	private int mWeek;
	private int mHour;
	private int mMin;

	private String mTimeNowString;
	/**
	 * 最大可选期数
	 */
	private int mNumberDay;
	private TYPE mType;

	public enum TYPE {
		//选择年月日+时分
		ALL,
		//选择年月日
		DAY,
		//选择时分
		HOUR
	}

	/**
	 * Also formats mTimeNowString, whose fixed layout lets later code read the current hour with
	 * substring(11,13).
	 */
	public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private DateFormat cnDateFormat = new SimpleDateFormat("yyyy年M月d日HH时mm分");

	private String[] month_day;
	private String[] dayTime;
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to the first entry; every
	 * entry is four characters long.
	 */
	private String[] WEEK = new String[]{"(周日)", "(周一)", "(周二)", "(周三)", "(周四)",
			"(周五)", "(周六)",};
	/**
	 * Every label keeps the layout two-character name, '(', HH:mm, '-', HH:mm, ')', which the
	 * substring offsets in onClick, getEarlyData and getData depend on.
	 */
	private String[] hour_min = new String[]{"全天(07:00-23:00)",
			"上午(07:00-13:00)", "下午(11:00-19:00)", "晚上(18:00-23:00)"};
	private int[] hour_number = new int[]{0, 1, 2, 3};
	/**
	 * Parallel to hour_min: entry i holds the start and end passed to the listener when band i is
	 * chosen.
	 */
	private String[] startTime = new String[]{"07:00", "07:00", "11:00", "18:00"};
	private String[] endTime = new String[]{"23:00", "13:00", "19:00", "23:00"};

	private String mStardDate;
	private String mEndDate;

	/**
	 * 滾動的位置
	 */
	private int position = 0;
	/**
	 * 上一次显示的位置
	 */
	private int lastPosition = 0;

	/**
	 * onClick's HOUR branch refuses an ended band only while this text contains 今天; callers change
	 * it through setSelectEndData.
	 */
	private String mSelectEndData = "今天";

	public SelectTimeDialog(Context context, int number, TYPE type) {
		super(context, R.style.dialog_base);
		this.mContext = context;
		// Any count below 1, including zero or negative, becomes 1, so month_day[0] and dayTime[0]
		// always exist.
		if (number >= 1) {
			this.mNumberDay = number;
		} else {
			this.mNumberDay = 1;
		}

		this.mType = type;
		//获取系统时间
		Calendar now = Calendar.getInstance();
		// Captured once at construction; later checks in onClick compare against this hour, not
		// the time of the click.
		mTimeNowString = dateFormat.format(now.getTime());
		Log.e("tag", "当前系统时间-->mTimeNowString:" + now.getTime());
		Log.e("tag", "mTimeNowString截取:" + mTimeNowString.substring(11,13));
		now.setTimeInMillis(System.currentTimeMillis());
		mYear = now.get(Calendar.YEAR);
		mMonth = now.get(Calendar.MONTH);
		mDay = now.get(Calendar.DAY_OF_MONTH);
		mWeek = now.get(Calendar.DAY_OF_WEEK);
		mHour = now.get(Calendar.HOUR_OF_DAY);
		mMin = now.get(Calendar.MINUTE);

		// Days in the current month; day offsets past this roll into the following month.
		int monthsMax = now.getActualMaximum(Calendar.DAY_OF_MONTH);
		month_day = new String[mNumberDay];
		dayTime = new String[mNumberDay];

		// day counts up from today without resetting and is turned into a month/day pair on each
		// pass.
		int day = mDay;
		for (int i = 0; i < month_day.length; i++) {


			StringBuilder sb = new StringBuilder();
			StringBuilder dateSb = new StringBuilder();
			int year = mYear;
			int month = mMonth;
			int dayOfMonth;
			// 仍在本月内
			if (day <= monthsMax) {
				month = month + 1;
				dayOfMonth = day;
			} else {
				// 判断是否是12月
				if (month + 1 < 12) {
					month = month + 2;
					dayOfMonth = day - monthsMax;
				} else {
					// 12月的情况
					year = year + 1;
					dayOfMonth = day - monthsMax;
					month = 1;
				}
			}

			// 今明后三天使用描述
			if (i == 0) {
				sb.append("今天").append(WEEK[mWeek - 1]).append("");
			} else if (i == 1) {
				sb.append("明天").append(WEEK[mWeek - 1]).append("");
			} else if (i == 2) {
				sb.append("后天").append(WEEK[mWeek - 1]).append("");
			} else {

				sb.append(month).append("月").append(dayOfMonth).append("日")
						.append(WEEK[mWeek - 1]);
			}
			// Builds the zero-padded key, so month 2 and day 5 give yyyy-02-05.
			dateSb.append(year);
			dateSb.append("-");
			if (month < 10) {
				dateSb.append("0");
				dateSb.append(month);
				dateSb.append("-");
			} else {
				dateSb.append(month);
				dateSb.append("-");
			}

			if (dayOfMonth < 10) {
				dateSb.append("0");
				dateSb.append(dayOfMonth);
			} else {
				dateSb.append(dayOfMonth);
			}
			day++;
			month_day[i] = sb.toString();
			dayTime[i] = dateSb.toString();
			// Keeps the weekday in Calendar's 1–7 range, wrapping Saturday (7) back to Sunday (1).
			mWeek++;
			if (mWeek == 8) {
				mWeek = 1;
			}
		}
	}

	/**
	 * 判断时间
	 *
	 * @param nowTime   当前的日期
	 * @param beginTime 开始的时间
	 * @param endTime   结束的时间
	 * @return 返回是否包含
	 */
	private boolean isInDate(String nowTime, String beginTime, String endTime) {
		// Expects nowTime as yyyy-MM-dd HH:mm:ss and both bounds as HH:mm:ss, read purely by fixed
		// character offsets; shorter strings throw StringIndexOutOfBoundsException.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int nowhourdigit = Integer.parseInt(nowTime.substring(11,13));
		int nowminutedigit = Integer.parseInt(nowTime.substring(14,16));
		int nowseconddigit = Integer.parseInt(nowTime.substring(17,19));


		int shour = Integer.parseInt(beginTime.substring(0, 2));
		int sminute = Integer.parseInt(beginTime.substring(3, 5));
		int sseconde = Integer.parseInt(beginTime.substring(6, 8));


		int ehour = Integer.parseInt(endTime.substring(0, 2));
		int eminute = Integer.parseInt(endTime.substring(3, 5));
		int eseconde = Integer.parseInt(endTime.substring(6, 8));


		if (nowhourdigit >= shour && nowhourdigit <= ehour) {
			if (nowhourdigit > shour && nowhourdigit < ehour) return true;
			if (nowhourdigit == shour && nowminutedigit >= sminute && nowminutedigit <= eminute) return true;
			if (nowhourdigit == shour && nowminutedigit == sminute
					&& nowseconddigit >= sseconde && nowseconddigit <= eseconde) return true;
			if (nowhourdigit >= shour && nowhourdigit == ehour && nowminutedigit <= eminute) return true;
			if (nowhourdigit >= shour && nowhourdigit == ehour && nowminutedigit == eminute
					&& nowseconddigit <= eseconde) return true;
		}

		return false;
	}

	//设置默认期数开始时间
	public void setStartEndData(String stardDate, String endDate) {
		this.mStardDate = stardDate;
		this.mEndDate = endDate;
	}

	public void setStartData(String date) {
		this.mStardDate = date;

	}

	public void setEndData(String endDate) {
		this.mEndDate = endDate;
	}

	/**
	 * 选择结束的时间
	 *
	 * @param data
	 */
	public void setSelectEndData(String data) {
		this.mSelectEndData = data;
	}

	public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
		this.timeSelectListener = timeSelectListener;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Returns the wheel's own index, which after setCurrentItem is relative to position rather
	 * than an index into month_day.
	 */
	public int getPosition() {
		return this.mMonthDayWv.getCurrentItem();
	}

	/**
	 * Shows only the days from position onward, then re-selects the last submitted day if it is
	 * still in range. Example: lastPosition 5 and position 2 select wheel item 3; lastPosition 1
	 * and position 2 leave the wheel where it is. Needs onCreate to have run, since setPicker
	 * looks the wheels up in the content view.
	 */
	public void setCurrentItem(int position) {
		this.position = position;
		setPicker(Arrays.copyOfRange(
				month_day, position, month_day.length), hour_min);
		if (this.lastPosition >= position) {
			mMonthDayWv.setCurrentItem(this.lastPosition - position);
		}
	}

	/**
	 * 恢复到上一次保存的位置
	 */
	public void restoreOriginalPosition() {
		// Same offset arithmetic as setCurrentItem, without rebuilding the adapters.
		if (this.lastPosition >= this.position) {
			mMonthDayWv.setCurrentItem(this.lastPosition - this.position);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_time);

		mCancleBtn = (Button) findViewById(R.id.btn_cancel);
		mSubmitBtn = (Button) findViewById(R.id.btn_submit);
		mCancleBtn.setOnClickListener(this);
		mSubmitBtn.setOnClickListener(this);

		// Must follow setContentView, because setPicker finds both wheels in the inflated layout.
		setPicker(month_day, hour_min);

		this.mMonthDayWv.setCyclic(false);
		this.mHourMinWv.setCyclic(false);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				dismiss();
				break;

			case R.id.btn_submit:
				if (timeSelectListener != null) {
					String showDate = null;
					// Adds position to map the possibly trimmed wheel index back into month_day.
					if (mType == TYPE.DAY) {
						showDate = month_day[mMonthDayWv.getCurrentItem()
								+ this.position];
					} else if (mType == TYPE.HOUR) {
						showDate = hour_min[mHourMinWv.getCurrentItem()];
						Log.e("tag","SelectTimeDialog-->showDate-->" + showDate.substring(4,5));
						Log.e("tag","SelectTimeDialog-->showDate-->" + showDate.substring(9,11));
						// The end hour comes from offsets 9..11 of the band label, e.g. 23 for the
						// full-day band or 13 for the morning band; the start value is only
						// logged.
						int showDateStartHour = Integer.parseInt(showDate.substring(4,5));
						int showDateEndHour = Integer.parseInt(showDate.substring(9,11));
						int mTimeNowHour = Integer.parseInt(mTimeNowString.substring(11,13));
						Log.e("tag","SelectTimeDialog-->showDate-->" + showDateStartHour +"---"+ showDateEndHour + "当前时间" + mTimeNowHour);
						// A band counts as ended when the current hour is at or past its end hour,
						// e.g. 19:xx against the afternoon band's 19; it is refused only when the
						// selected end day text mentions today.
						if (mTimeNowHour >= showDateEndHour) {
							if (mSelectEndData.contains("今天"))
							{
								T.showLong(mContext,R.string.toast_error_guest_time_start_earlier_now);
								return;
							}
						}

					} else {
						// Example: '今天(周日) 全天(07:00-23:00)'. Today's day part is always six
						// characters, so offsets 10..12 hold 07 and 16..18 hold 23.
						showDate = month_day[mMonthDayWv.getCurrentItem()
								+ this.position]
								+ " "
								+ hour_min[mHourMinWv.getCurrentItem()];
						if (showDate.contains("今天")) {
							int m_startHour = Integer.parseInt(showDate.substring(10,12));
							int m_endHour = Integer.parseInt(showDate.substring(16,18));
							int mTimeNowHour = Integer.parseInt(mTimeNowString.substring(11,13));
							Log.e("tag","SelectTimeDialog-->else--showDate-->" + showDate+"---");
							// Refused only when the current hour is strictly past the end hour, so
							// during hour 23 the bands ending at 23 still pass here.
							if(mTimeNowHour>m_endHour){
								T.showLong(mContext,R.string.toast_error_guest_time_start_earlier_now);
								return;
							}
						}

					}
					// dayTime and the band times are passed in every mode; in HOUR mode the hidden
					// day wheel keeps whatever item it has.
					timeSelectListener.onTimeSelect(
							showDate,
							dayTime[mMonthDayWv.getCurrentItem()
									+ this.position],
							startTime[mHourMinWv.getCurrentItem()],
							endTime[mHourMinWv.getCurrentItem()]);
					// 保存所在的位置
					lastPosition = mMonthDayWv.getCurrentItem() + this.position;
				}
				// Reached with or without a listener, so submit closes the dialog except when a
				// band was refused above.
				dismiss();
				break;
		}
	}

	@Override
	public void show() {
		// Skips an already visible dialog; the width is applied after super.show() so it affects
		// the created window, stretching it to the display width.
		if (!isShowing()) {
			super.show();
			Window window = getWindow();
			window.setLayout(
					getWindow().getWindowManager().getDefaultDisplay().getWidth(),
					WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Creates fresh adapters on each call and hides the wheel the type does not use; ALL keeps
	 * both visible.
	 */
	public void setPicker(String[] monthDay, String[] hourmin) {

		this.mMonthDayWv = (WheelView) findViewById(R.id.month_day);

		mMonthDayAdapter = new ArrayWheelAdapter<String>(mContext, monthDay);
		mMonthDayAdapter.setTextSize(16);
		this.mMonthDayWv.setViewAdapter(mMonthDayAdapter);

		mHourMinWv = (WheelView) findViewById(R.id.hour_min);
		mHourMinAdapter = new ArrayWheelAdapter<String>(mContext, hourmin);
		mHourMinAdapter.setTextSize(16);
		this.mHourMinWv.setViewAdapter(mHourMinAdapter);

		if (mType == TYPE.DAY) {
			this.mHourMinWv.setVisibility(View.GONE);
		} else if (mType == TYPE.HOUR) {
			this.mMonthDayWv.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds today's date (from the constructor fields, not the selected day) with the chosen
	 * band's start hour from label offsets 3..5, e.g. 07 or 18, and parses it with cnDateFormat;
	 * on a parse error the trace is printed and null is returned.
	 */
	public Date getEarlyData() {
		StringBuffer data = new StringBuffer();
		data.append(mYear).append("年").append(mMonth + 1).append("月")
				.append(mDay).append("日")
				.append(hour_min[mHourMinWv.getCurrentItem()].substring(3, 5))
				.append("时").append("00").append("分");
		Date date = null;
		try {
			date = cnDateFormat.parse(data.toString());

			// 判断是否跨年的情况

			if (date.getMonth() == 0 && mMonth == 11) {
				StringBuffer buffer = new StringBuffer();

				buffer.append(mYear + 1).append("年").append(mMonth)
						.append("月").append(mDay).append("日")
						.append(hour_min[mHourMinWv.getCurrentItem()].substring(3, 5))
						.append("时").append("00").append("分");
				return cnDateFormat.parse(buffer.toString());
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}


	/**
	 * Same steps as getEarlyData but with the band's end hour from label offsets 9..11, e.g. 23 or
	 * 13.
	 */
	public Date getData() {
		StringBuffer data = new StringBuffer();
		data.append(mYear).append("年").append(mMonth + 1).append("月")
				.append(mDay).append("日")
				.append(hour_min[mHourMinWv.getCurrentItem()].substring(9, 11))
				.append("时").append("00").append("分");
		Date date = null;
		try {
			date = cnDateFormat.parse(data.toString());

			// 判断是否跨年的情况

			if (date.getMonth() == 0 && mMonth == 11) {
				StringBuffer buffer = new StringBuffer();

				buffer.append(mYear + 1).append("年").append(mMonth)
						.append("月").append(mDay).append("日")
						.append(hour_min[mHourMinWv.getCurrentItem()].substring(9, 11))
						.append("时").append("00").append("分");
				return cnDateFormat.parse(buffer.toString());
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 获取当前的时间
	 *
	 * @return
	 */
	public String getTimeNow() {
		// Text of the wheels' initial items: the first day, the first band, or both joined by a
		// space, according to mType.
		String time = "";
		if (mType == TYPE.DAY) {
			time = month_day[0];
		} else if (mType == TYPE.HOUR) {
			time = hour_min[0];
		} else {
			time = month_day[0] + " " + hour_min[0];
		}

		return time;
	}

	/**
	 * 获取滚轮显示第几个
	 *
	 * @param i 第几个
	 * @return
	 */
	public String getTimeshow(int i) {

		// Clamps i into month_day, so -1 gives index 0 and any index past the end gives the last
		// day; the band part is always the first band.
		if (i < 0) {
			i = 0;
		} else if (i >= month_day.length) {
			i = month_day.length - 1;
		}

		String time = "";
		if (mType == TYPE.DAY) {
			time = month_day[i];
		} else if (mType == TYPE.HOUR) {
			time = hour_min[0];
		} else {
			time = month_day[i] + " " + hour_min[0];
		}
		return time;
	}

	public String getDayTime(int position) {
		// 恢复位置
		if (position < 0) {
			position = 0;
		} else if (position >= month_day.length) {
			position = month_day.length - 1;
		}
		this.lastPosition = position;
		return dayTime[position];
	}

	public String getStartTimeDefault() {
		// The defaults are band 0, the full-day band.
		return startTime[0];
	}

	public String getEndTimeDefault() {
		return endTime[0];
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(String timeSpan, String time, String startSpan, String endSpan);
	}

}
