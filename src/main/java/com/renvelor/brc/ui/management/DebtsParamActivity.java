/*
 * Lets the user pick a resource from a dropdown list and a start and end date, then opens
 * PaiedRecordActivity with those choices. onCreate loads the cached resource list, preselects the
 * entry that matches getResourceId(), fills both date buttons with defaults and wires every click
 * handler. The field value holds the chosen resource; the dropdown and the initial preselection
 * write it, and the submit handler reads it. The date buttons keep their own text as state: each
 * click parses that text back into a Calendar, and the picker writes the new date back onto the
 * same button.
 */
package com.renvelor.brc.ui.management;

import android.app.DatePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.SpinnerAdapter;
import com.renvelor.brc.bean.Model;
import com.renvelor.brc.bean.Resource;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.util.Utils;
import com.renvelor.brc.widget.MyDatePicker;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DebtsParamActivity extends BaseActivity{
	/**
	 * Robust hook: each method first passes its arguments to PatchProxy and returns straight away
	 * when the proxy reports the call as handled, so the body below runs only when no redirect
	 * takes it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	@ViewInject(R.id.container)
	private RelativeLayout container;
	private PopupWindow popup;
	private ListView popupList;
	private List<Resource> resList;

	SpinnerAdapter spAdapter;

	final List<Model> mds = new ArrayList<>();

	@ViewInject(R.id.return_btn)
	private View back;

	@ViewInject(R.id.sp)
	private Button sp;

	@ViewInject(R.id.submit)
	private Button submit;

	/**
	 * Holds the getValue() of the chosen Resource. It starts as the empty string, so submit
	 * refuses to continue until the preselection or the dropdown has set it.
	 */
	private String value="";

	/**
	 * Holds the last date picked in yyyy-MM-dd form, from either date button. Nothing in this
	 * class reads it back; the buttons' own text is what gets submitted.
	 */
	private String selectedTime;

	@Override
	public void onCreate(Bundle savedInstanceState) { if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5082, new Class[]{Bundle.class}, void.class).isSupported) return;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.management_debts_param_activity);
		ViewUtils.inject(this);

		resList = getData();

		String id = getResourceId();
		// If the cached list is missing, nothing is preselected and value stays empty. The loop
		// does not stop at the first match, so when several entries share the id, the last one
		// decides the label and the value.
		if(resList!=null){
			for(int i=0; i < resList.size(); i++){
				if(id.equals(resList.get(i).getValue())){
					sp.setText(resList.get(i).getContent());
					this.value=resList.get(i).getValue();
				}
			}
		}

		final Button startTimeBtn = (Button)findViewById(R.id.start_time);
		final Button endTimeBtn = (Button)findViewById(R.id.end_time);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5091, new Class[]{View.class}, void.class).isSupported) return;
				finish();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5092, new Class[]{View.class}, void.class).isSupported) return;
				// Sends the selected resource value, a fixed code, and the two button texts to
				// PaiedRecordActivity as they are. The dates are not checked against each other,
				// so a start date after the end date is still sent.
				if(StringUtils.isEmpty(value)){
					toast(getString(R.string.str_xuanzewuye));
					return;
				}else{
					skip(PaiedRecordActivity.class,value,"4385420",startTimeBtn.getText().toString(),endTimeBtn.getText().toString());
				}
			}
		});
		sp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5093, new Class[]{View.class}, void.class).isSupported) return;
				showPopupwindow();
			}
		});

		startTimeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5094, new Class[]{View.class}, void.class).isSupported) return;
				// The button's current text is turned back into a Calendar, so the picker opens on
				// the date the button shows rather than on today.
				showDatePicker(startTimeBtn, convertDate(startTimeBtn.getText().toString()));
			}
		});

		endTimeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5095, new Class[]{View.class}, void.class).isSupported) return;
				showDatePicker(endTimeBtn, convertDate(endTimeBtn.getText().toString()));
			}
		});

		// Default range: the start is this day one year earlier (getLastYear(-1)) and the end is
		// today, both in the yyyy-MM-dd format that convertDate expects when it parses them back.
		startTimeBtn.setText(Utils.formatTime(getLastYear(-1).getTimeInMillis(), "yyyy-MM-dd"));
		endTimeBtn.setText(Utils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));
	}

	private List<Resource> getData(){ PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5083, new Class[0], List.class); if (result.isSupported) return (List<Resource>) result.result;

		// Reads the list that was cached under "resource_file". The cast is unchecked, so the
		// stored object has to be a List of Resource.
		return (List<Resource>) AppContext.getInstance().readObject("resource_file");
	}

	private void showDatePicker(final Button btn, final Calendar calendar) { if (PatchProxy.proxy(new Object[]{btn, calendar}, this, changeQuickRedirect, false, 5084, new Class[]{Button.class, Calendar.class}, void.class).isSupported) return;

		new MyDatePicker(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) { if (PatchProxy.proxy(new Object[]{view, new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)}, this, changeQuickRedirect, false, 5096, new Class[]{DatePicker.class, int.class, int.class, int.class}, void.class).isSupported) return;

				// Changes the Calendar that convertDate created for this click. A new one is made
				// on each click, so the two buttons never share an instance.
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				selectedTime = Utils.formatTime(calendar.getTimeInMillis(),
						"yyyy-MM-dd");
				btn.setText(selectedTime);
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	private void showPopupwindow(){ if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5085, new Class[0], void.class).isSupported) return;

		View view = activity.makeView(R.layout.fragment_around_popup);
		// The popup, its adapter and its item listener are built only on the first call. Later
		// calls reuse them, so the adapter keeps the resList it received the first time. The width
		// is the screen width minus 10.
		if(popup==null){
			popup = new PopupWindow(view, AppUtils.getWidth(activity)-10, ViewGroup.LayoutParams.WRAP_CONTENT);
			spAdapter= new SpinnerAdapter(resList,activity,R.layout.item_spinner);
			popupList = (ListView)view.findViewById(R.id.fragment_arount_popup);
			popupList.setAdapter(spAdapter);
			popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> a, View v, int which, long id) { if (PatchProxy.proxy(new Object[]{a, v, new Integer(which), new Long(id)}, this, changeQuickRedirect, false, 5097, new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) return;
					popup.dismiss();
					// Picking a row closes the popup and stores that row's value and label,
					// replacing any preselection made in onCreate.
					value= spAdapter.getItem(which).getValue();
					sp.setText(spAdapter.getItem(which).getContent());
				}
			});

			// Focusable and outside-touchable, together with a non-null background drawable, let a
			// tap outside the popup or the back key close it.
			popup.setFocusable(true);
			popup.setOutsideTouchable(true);
			popup.setBackgroundDrawable(new BitmapDrawable());
		}

		// Tapping the dropdown button again while the list is open closes it, so the button works
		// as a toggle.
		if (popup.isShowing()){
			popup.dismiss();
		} else {
			// 确定弹出显示的位置是下拉列表
			popup.showAsDropDown(sp);

		}
	}

	private Calendar convertDate(String time){ PatchProxyResult result = PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 5086, new Class[]{String.class}, Calendar.class); if (result.isSupported) return (Calendar) result.result;
		try {
			// Parses text in yyyy-MM-dd form. If the text does not parse, the stack trace is
			// printed and null is returned.
			Date date = new SimpleDateFormat("yyyy-MM-dd").parse(time);
			Calendar c=Calendar.getInstance();
			c.setTime(date);
			return c;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the current time moved by index years through Calendar.add, so -1 gives the same day
	 * and time one year back.
	 */
	private Calendar getLastYear(int index){ PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 5087, new Class[]{int.class}, Calendar.class); if (result.isSupported) return (Calendar) result.result;
		Date date=new Date();//取时间
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.YEAR,index);//按年偏移,正数往后推,负数往前移动
		return calendar;
	}
}
