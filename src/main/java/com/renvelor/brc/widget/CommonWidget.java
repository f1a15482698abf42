/*
 * Builds the rows of data-entry and detail forms: each public method inflates a TableRow layout
 * for one DataItem, shows its title and content, and wires the widget so user input is written
 * back into that item's content. Date and time rows open picker dialogs. Choice rows open popup
 * lists filled either from the item's comma-separated extra or from a server query that answers
 * asynchronously. Read-only text rows dial, mail or copy depending on the item's code. The
 * DataItem is shared mutable state: callers keep it, often through the row's tag, and read its
 * content after the user has edited. Each method first asks PatchProxy, under its own number,
 * whether a redirect replaces its body.
 */
package com.renvelor.brc.widget;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.DictItemAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.DataItem;
import com.renvelor.brc.bean.Model;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.category.LocationActivity;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *用于解析各资源类对象
 */
public class CommonWidget {
	/**
	 * Redirect slot consulted by every PatchProxy.proxy check in this class's static methods,
	 * together with the per-method number passed alongside it; each anonymous listener below
	 * declares its own slot of the same name for its own checks.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Row for a combined date and time value. The button shows the stored text, and confirming the
	 * dialog overwrites the item's content with "yyyy-MM-dd HH:mm:ss". Items of type 0 are shown
	 * but cannot be changed.
	 */
	public static TableRow dealWithDatetime(final Context context, final DataItem dataItem) {
		// When the redirect reports the call as supported, its result is returned and the body
		// below is skipped; the same pattern opens every method and listener here.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dataItem}, null, changeQuickRedirect, true, 7522, new Class[]{Context.class, DataItem.class}, TableRow.class);
		if (proxyResult.isSupported) {
			return (TableRow) proxyResult.result;
		} else {
			// Inflated without a parent, so the row gets its layout params only when the caller
			// adds it to a table.
			TableRow row = (TableRow) LayoutInflater.from(context).inflate(
					R.layout.data_item_datetime, null);
			TextView title = ((TextView) row.findViewById(R.id.tv));
			title.setText(dataItem.getTitle());
			final Button date = (Button) row.findViewById(R.id.datetime);
			date.setText(dataItem.getContent());
			// Type 0 marks a read-only item; a disabled button does not deliver clicks, so the
			// listener attached below never runs for it.
			if (dataItem.getType() == 0) {
				date.setEnabled(false);
			}
			date.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7540, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					// The calendar starts at the current moment, not at the item's existing
					// content, so the pickers always open on "now". Seconds are never set by the
					// pickers, so the saved value keeps the seconds of the moment the dialog was
					// opened.
					final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					final Calendar cal = Calendar.getInstance(Locale.CHINA);
					LinearLayout dateTimeLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.date_time_picker, null);
					final DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.DatePicker);
					final TimePicker timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.TimePicker);
					// Both the 24-hour view and the "HH" pattern use 0 to 23, so the hour chosen
					// is the hour written.
					timePicker.setIs24HourView(true);
					// Keeps the shared calendar in step while the user scrolls the time picker;
					// the OK handler reads the pickers again anyway, so this only matters for the
					// calendar's state between changes.
					timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
							if (PatchProxy.proxy(new Object[]{view, new Integer(hourOfDay), new Integer(minute)}, this, changeQuickRedirect, false, 7541, new Class[]{TimePicker.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
								return;
							}
							cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
							cal.set(Calendar.MINUTE, minute);
						}
					});
					// Same role as the time listener, for year, month and day; it is installed
					// through datePicker.init below rather than a setter.
					DatePicker.OnDateChangedListener onDateChangedListener = new DatePicker.OnDateChangedListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							if (PatchProxy.proxy(new Object[]{view, new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)}, this, changeQuickRedirect, false, 7542, new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
								return;
							}
							cal.set(Calendar.YEAR, year);
							cal.set(Calendar.MONTH, monthOfYear);
							cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						}
					};
					// Seeds both pickers from the calendar, which still holds the current time at
					// this point.
					datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), onDateChangedListener);
					timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
					timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
					// The dialog is built afresh on every click, so each opening starts again from
					// the current time and the previous choice is not remembered by the pickers.
					new AlertDialog.Builder(context)
							.setTitle(context.getString(R.string.str_shezhishijianriqi))
							.setView(dateTimeLayout)
							.setPositiveButton(context.getString(R.string.dialog_ok),
									new DialogInterface.OnClickListener() {
										public static ChangeQuickRedirect changeQuickRedirect;

										public void onClick(DialogInterface dialog, int which) {
											if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 7544, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
												return;
											}
											// Clearing focus makes the pickers commit any value
											// the user typed but has not yet confirmed, so the
											// getters below return what is on screen.
											datePicker.clearFocus();
											timePicker.clearFocus();
											// DatePicker months are zero-based like
											// Calendar.MONTH, so they are copied without
											// adjustment.
											cal.set(Calendar.YEAR, datePicker.getYear());
											cal.set(Calendar.MONTH, datePicker.getMonth());
											cal.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());

											cal.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
											cal.set(Calendar.MINUTE, timePicker.getCurrentMinute());
											// Content and button text are formatted from the same
											// calendar, so both show an identical string.
											dataItem.setContent(format.format(cal.getTime()));
											date.setText(format.format(cal.getTime()));
										}
									})
							.setNegativeButton(context.getString(R.string.dialog_cancel),
									new DialogInterface.OnClickListener() {
										public static ChangeQuickRedirect changeQuickRedirect;

										public void onClick(DialogInterface dialog, int which) {
											if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 7543, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
												return;
											}
											dialog.dismiss();
										}
									}).show();
				}
			});
			return row;
		}
	}

	/**
	 * Row for a time-only value. The format is the item's extra when that is non-empty, otherwise
	 * "HH:mm:ss"; the same pattern is used both to read the old value and to write the new one.
	 */
	public static TableRow dealWithTime(final Context context, final DataItem dataItem) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dataItem}, null, changeQuickRedirect, true, 7523, new Class[]{Context.class, DataItem.class}, TableRow.class);
		if (proxyResult.isSupported) {
			return (TableRow) proxyResult.result;
		} else {
			TableRow row = (TableRow) LayoutInflater.from(context).inflate(
					R.layout.data_item_time, null);
			TextView title = ((TextView) row.findViewById(R.id.tv));
			title.setText(dataItem.getTitle());
			final Button time = (Button) row.findViewById(R.id.time);
			time.setText(dataItem.getContent());
			if (dataItem.getType() == 0) {
				time.setEnabled(false);
			}
			time.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7555, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					// Falls back to the current time when the content is empty or cannot be parsed
					// with the chosen pattern; a parse failure is only printed.
					final Calendar cal = Calendar.getInstance();
					String orgin = dataItem.getContent();
					if (!StringUtils.isEmpty(orgin)) {
						try {
							// Parsing "HH:mm:ss" text yields a time on the formatter's default
							// date; only the time fields are later shown, unless extra names a
							// pattern that also holds a date.
							cal.setTime(new SimpleDateFormat(StringUtils.isEmpty(dataItem.getExtra()) ? "HH:mm:ss" : dataItem.getExtra()).parse(orgin));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The dialog opens on the parsed or current hour and minute, in 24-hour mode.
					TimePickerDialog timePickerDialog = new TimePickerDialog(
							context, new TimePickerDialog.OnTimeSetListener() {
								public static ChangeQuickRedirect changeQuickRedirect;

								public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
									if (PatchProxy.proxy(new Object[]{view, new Integer(hourOfDay), new Integer(minute)}, this, changeQuickRedirect, false, 7556, new Class[]{TimePicker.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
										return;
									}
									// Seconds are kept from the parsed value: content "08:30:00"
									// picked to 9:15 becomes "09:15:00"; with empty content the
									// seconds come from the clock when the dialog opened.
									cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
									cal.set(Calendar.MINUTE, minute);
									
									dataItem.setContent((new SimpleDateFormat(StringUtils.isEmpty(dataItem.getExtra()) ? "HH:mm:ss" : dataItem.getExtra()).format(cal.getTime())));
									time.setText(dataItem.getContent());
								}
							}, cal.get(Calendar.HOUR_OF_DAY),
							cal.get(Calendar.MINUTE), true);
					timePickerDialog.show();
				}
			});
			return row;
		}
	}

	/**
	 * Row for a date-only value, following the same pattern as the time row: extra is the format
	 * when set, otherwise "yyyy-MM-dd", used for both parsing and writing.
	 */
	public static TableRow dealWithDate(final Context context, final DataItem dataItem) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dataItem}, null, changeQuickRedirect, true, 7524, new Class[]{Context.class, DataItem.class}, TableRow.class);
		if (proxyResult.isSupported) {
			return (TableRow) proxyResult.result;
		} else {
			TableRow row = (TableRow) LayoutInflater.from(context).inflate(
					R.layout.data_item_date, null);
			TextView title = ((TextView) row.findViewById(R.id.tv));
			title.setText(dataItem.getTitle());
			final Button date = (Button) row.findViewById(R.id.date);
			date.setText(dataItem.getContent());
			if (dataItem.getType() == 0) {
				date.setEnabled(false);
			}
			date.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7557, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					final Calendar cal = Calendar.getInstance();
					String orgin = dataItem.getContent();
					if (!StringUtils.isEmpty(orgin)) {
						try {
							// Unparseable or empty content leaves the calendar at today's date,
							// and the dialog opens there.
							cal.setTime(new SimpleDateFormat(StringUtils.isEmpty(dataItem.getExtra()) ? "yyyy-MM-dd" : dataItem.getExtra()).parse(orgin));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Calendar.MONTH and DatePickerDialog both count months from zero, so the
					// value passes straight through.
					DatePickerDialog dateDialog = new DatePickerDialog(
							context, new DatePickerDialog.OnDateSetListener() {
								public static ChangeQuickRedirect changeQuickRedirect;

								public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
									if (PatchProxy.proxy(new Object[]{view, new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)}, this, changeQuickRedirect, false, 7558, new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
										return;
									}
									cal.set(Calendar.YEAR, year);
									cal.set(Calendar.MONTH, monthOfYear);
									cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
									
									// Any time fields the pattern holds come from the parsed value
									// or from the moment of opening, since only year, month and
									// day are set from the dialog.
									dataItem.setContent((new SimpleDateFormat(StringUtils.isEmpty(dataItem.getExtra()) ? "yyyy-MM-dd" : dataItem.getExtra()).format(cal.getTime())));
									date.setText(dataItem.getContent());
								}
							}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
							cal.get(Calendar.DAY_OF_MONTH));
					dateDialog.show();
				}
			});
			return row;
		}
	}

	/**
	 * Row showing a location text with a button that opens LocationActivity. Nothing here writes
	 * the chosen location back into the row or the item; the activity receives the result under
	 * request code 21.
	 */
	public static TableRow dealWithGPS(final Context context, DataItem dataItem) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dataItem}, null, changeQuickRedirect, true, 7525, new Class[]{Context.class, DataItem.class}, TableRow.class);
		if (proxyResult.isSupported) {
			return (TableRow) proxyResult.result;
		} else {
			TableRow row = (TableRow) LayoutInflater.from(context).inflate(
					R.layout.data_item_gps, null);
			((TextView) row.findViewById(R.id.tv)).setText(dataItem.getTitle());
			((TextView) row.findViewById(R.id.gps)).setText(dataItem.getContent());
			((Button) row.findViewById(R.id.btn_location)).setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7559, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					// The cast requires the context to be a FragmentActivity, otherwise the click
					// throws a ClassCastException.
					Intent intent = new Intent(context, LocationActivity.class);
					((FragmentActivity) context).startActivityForResult(intent, 21);
				}
			});
			return row;
		}
	}

	/**
	 * Display-only row: title and content are shown on a button, but no click handler or
	 * write-back is attached.
	 */
	public static TableRow dealWithMultipleChoice(Context context,
			DataItem dataItem) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dataItem}, null, changeQuickRedirect, true, 7526, new Class[]{Context.class, DataItem.class}, TableRow.class);
		if (proxyResult.isSupported) {
			return (TableRow) proxyResult.result;
		} else {
			TableRow row = (TableRow) LayoutInflater.from(context).inflate(
					R.layout.data_item_multiplechoice, null);
			TextView tv = ((TextView) row.findViewById(R.id.tv));
			Button btn = ((Button) row.findViewById(R.id.choice));
			tv.setText(dataItem.getTitle());
			btn.setText(dataItem.getContent());
			return row;
		}
	}

	/**
	 * Single-choice row whose options come from the server at the given url. Types 5 and 6 choose
	 * the request; other types get no click handler at all. The button is filled in asynchronously
	 * when the response arrives.
	 */
	public static TableRow dealWithSingleChoice(Context context,
			DataItem dataItem, String url) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dataItem, url}, null, changeQuickRedirect, true, 7527, new Class[]{Context.class, DataItem.class, String.class}, TableRow.class);
		if (proxyResult.isSupported) {
			return (TableRow) proxyResult.result;
		} else {
			TableRow row = (TableRow) LayoutInflater.from(context).inflate(
					R.layout.data_item_singlechoice, null);
			((TextView) row.findViewById(R.id.tv)).setText(dataItem
					.getTitle());
			final Button btn = ((Button) row.findViewById(R.id.choice));
			// 如果是性别选择
			if ("1".equals(dataItem.getContent())) {
				// Any content other than "1" or "2" leaves the button with its layout default text
				// until a server response replaces it.
				btn.setText(context.getString(R.string.male));
			} else if ("2".equals(dataItem.getContent())) {
				btn.setText(context.getString(R.string.female));
			}
			// Type 5 loads dictionary entries keyed by the item's extra; type 6 queries related
			// records through a JSON post. Both end up setting the button text, the item's content
			// and a popup list.
			if (5 == dataItem.getType()) {
				/**
				 * 1、请求字典项数据渲染 2、mpopupwindow显示 3、item点击事件
				 * mpopupwindow消失，并且按钮显示点击的文本
				 */
				getDictDataAndInit(context, btn, dataItem, dataItem.getExtra(), url);

			} else {
				if (6 == dataItem.getType()) {
					getContactChargeResource(context, btn, dataItem,
							dataItem.getExtra(), url);
				}
			}
			// The item travels with the row so that code holding only the row can read the
			// selected id from its tag.
			row.setTag(dataItem);
			return row;
		}
	}

	/**
	 * Single-choice row with fixed options listed in the item's extra, separated by commas, and no
	 * server call.
	 */
	public static TableRow dealWithSingleChoice(final Context context,
			final DataItem dataItem) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dataItem}, null, changeQuickRedirect, true, 7528, new Class[]{Context.class, DataItem.class}, TableRow.class);
		if (proxyResult.isSupported) {
			return (TableRow) proxyResult.result;
		} else {
			TableRow row = (TableRow) LayoutInflater.from(context).inflate(
					R.layout.data_item_singlechoice, null);
			((TextView) row.findViewById(R.id.tv)).setText(dataItem
					.getTitle());
			final Button btn = ((Button) row.findViewById(R.id.choice));
			btn.setText(dataItem.getContent());
			row.setTag(dataItem);
			String extra = dataItem.getExtra();
			// Extra "1 Yes,2 No" gives two entries; selecting one stores only its first character,
			// "1" or "2", as the content while the button shows the whole entry.
			String[] arrays = extra.split(",");
			// The popup is built once per row and reused on every click; it anchors below the
			// button.
			final PopupWindow popupWindow = createPopupWindow(btn, context,
					arrays, dataItem);
			btn.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				public void onClick(View arg0) {
					if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 7560, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					popupWindow.showAsDropDown(btn);
				}
			});
			return row;
		}
	}

	/**
	 * Editable single-line text row; every edit is copied into the item so its content always
	 * matches the field.
	 */
	public static TableRow dealWithSingleText(final Context context, final DataItem dataItem) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dataItem}, null, changeQuickRedirect, true, 7529, new Class[]{Context.class, DataItem.class}, TableRow.class);
		if (proxyResult.isSupported) {
			return (TableRow) proxyResult.result;
		} else {
			TableRow row = (TableRow) LayoutInflater.from(context).inflate(R.layout.data_item_singletext, null);
			((TextView) row.findViewById(R.id.tv)).setText(dataItem.getTitle());
			EditText et = ((EditText) row.findViewById(R.id.et));
			et.setText(dataItem.getContent());
			et.addTextChangedListener(new TextWatcher() {
				public static ChangeQuickRedirect changeQuickRedirect;

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				// Runs after each change, including the setText above only if it were called after
				// the watcher was added; here the watcher is added later, so the initial content
				// is not rewritten.
				public void afterTextChanged(Editable s) {
					if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 7561, new Class[]{Editable.class}, Void.TYPE).isSupported) {
						return;
					}
					dataItem.setContent(s.toString());
				}
			});
			return row;
		}
	}

	/**
	 * Multi-line variant of the text row with the same write-back on every edit.
	 */
	public static TableRow dealWithMultipleText(Context context, final DataItem dataItem) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dataItem}, null, changeQuickRedirect, true, 7530, new Class[]{Context.class, DataItem.class}, TableRow.class);
		if (proxyResult.isSupported) {
			return (TableRow) proxyResult.result;
		} else {
			TableRow row = (TableRow) LayoutInflater.from(context).inflate(R.layout.data_item_multipletext, null);
			((TextView)row.findViewById(R.id.tv)).setText(dataItem.getTitle());
			EditText et = ((EditText)row.findViewById(R.id.et));
			et.setText(dataItem.getContent());
			et.addTextChangedListener(new TextWatcher() {
				public static ChangeQuickRedirect changeQuickRedirect;

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void afterTextChanged(Editable s) {
					if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 7562, new Class[]{Editable.class}, Void.TYPE).isSupported) {
						return;
					}
					dataItem.setContent(s.toString());
				}
			});
			return row;
		}
	}
	
	/**
	 * Read-only row whose value text becomes clickable according to the item's code; codes other
	 * than the ones checked below leave it plain.
	 */
	public static TableRow dealWithReadText(final Context context, final DataItem dataItem) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dataItem}, null, changeQuickRedirect, true, 7531, new Class[]{Context.class, DataItem.class}, TableRow.class);
		if (proxyResult.isSupported) {
			return (TableRow) proxyResult.result;
		} else {
			TableRow row = (TableRow) LayoutInflater.from(context).inflate(R.layout.data_item_readtext, null);
			((TextView) row.findViewById(R.id.tv)).setText(dataItem.getTitle());
			TextView value = ((TextView)row.findViewById(R.id.tv2));
			value.setText(dataItem.getContent());
			String code = dataItem.getCode();
			// Both phone-number codes share the same dial action.
			if("mobileNo".equals(code) || "freeNo".equals(code)) {
				value.setOnClickListener(new View.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					public void onClick(View arg0) {
						if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 7563, new Class[]{View.class}, Void.TYPE).isSupported) {
							return;
						}
						// ACTION_DIAL opens the dialer with the number filled in but does not
						// place the call.
						Uri uri = Uri.parse("tel:" + dataItem.getContent());
				        Intent intent = new Intent(Intent.ACTION_DIAL,uri);
				        context.startActivity(intent);
					}
				});
			}else if("email".equals(code)) {
				value.setOnClickListener(new View.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					public void onClick(View arg0) {
						if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 7564, new Class[]{View.class}, Void.TYPE).isSupported) {
							return;
						}
						// A chooser lets the user pick the mail app for the mailto address.
						Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + dataItem.getContent())), context.getText(R.string.send_email_cutom));
						// FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context is
						// not an activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});
			}else if("address".equals(code)) {
				value.setOnClickListener(new View.OnClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					public void onClick(View arg0) {
						if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 7545, new Class[]{View.class}, Void.TYPE).isSupported) {
							return;
						}
						// Address values ask for confirmation first; cancelling just closes the
						// dialog with no action.
						AlertDialog alertDialog = new AlertDialog.Builder(context)
					    .setTitle(R.string.dialog_title_copy)
					    .setMessage(R.string.dialog_message_copy)
					    .setCancelable(true)
					    .setNegativeButton(R.string.dialog_cancel, null)
					    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
					    	public static ChangeQuickRedirect changeQuickRedirect;

							public void onClick(DialogInterface dialog, int which) {
								if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 7546, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
									return;
								}
								// Uses the text-only android.text.ClipboardManager, which copies
								// the content as plain text.
								ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
								clipboardManager.setText(dataItem.getContent());
							}
						})
					    .create();
						alertDialog.show();
					}
				});
			}
			return row;
		}
	}

	/**
	 * 信息展示项，可设置是否可编辑
	 * 
	 * @param context
	 * @param dataItem
	 * @param isEnable
	 * @return
	 */
	public static TableRow infoRow(Context context, DataItem dataItem, boolean isEnable) {
		// The boolean is boxed as a Byte of 1 or 0 to travel through the redirect's argument
		// array.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dataItem, new Byte(isEnable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7532, new Class[]{Context.class, DataItem.class, Boolean.TYPE}, TableRow.class);
		if (proxyResult.isSupported) {
			return (TableRow) proxyResult.result;
		} else {
			TableRow row = (TableRow) LayoutInflater.from(context).inflate(
					R.layout.data_info_update, null);
			((TextView) row.findViewById(R.id.tv)).setText(dataItem.getTitle());
			((EditText) row.findViewById(R.id.tv2)).setText(dataItem
					.getContent());
			((EditText) row.findViewById(R.id.tv2)).setEnabled(isEnable);
			// Editable and read-only fields differ only in text colour; the enabled flag set just
			// above controls input.
			if (isEnable) {
				((EditText) row.findViewById(R.id.tv2)).setTextColor(context
						.getResources().getColor(R.color.text_edit));
			} else {
				((EditText) row.findViewById(R.id.tv2)).setTextColor(context
						.getResources().getColor(R.color.text_unedit));
			}
			row.setTag(dataItem);
			return row;
		}
	}
	
	/**
	 * 一对一 展示样式
	 * @param context
	 * @param dataItem
	 * @return
	 */
	public static TableRow leftRightRow(Context context, DataItem dataItem) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dataItem}, null, changeQuickRedirect, true, 7533, new Class[]{Context.class, DataItem.class}, TableRow.class);
		if (proxyResult.isSupported) {
			return (TableRow) proxyResult.result;
		} else {
			TableRow row = (TableRow) LayoutInflater.from(context).inflate(
					R.layout.data_item_leftright, null);
			((TextView) row.findViewById(R.id.tv)).setText(dataItem.getTitle());
			((TextView) row.findViewById(R.id.tv2)).setText(dataItem
					.getContent());
			return row;
		}
	}

	/**
	 * 一对多，logo为开关的展示
	 * @param context
	 * @param dataItems
	 * @param isEnable
	 * @return
	 */
	public static TableRow leftRightRow(Context context,	List<DataItem> dataItems, boolean isEnable) {
		// Expects at least two items: index 0's content becomes the row tag, index 1's content is
		// the visible label. A shorter list throws IndexOutOfBoundsException from get.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dataItems, new Byte(isEnable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7534, new Class[]{Context.class, List.class, Boolean.TYPE}, TableRow.class);
		if (proxyResult.isSupported) {
			return (TableRow) proxyResult.result;
		} else {
			TableRow row = (TableRow) LayoutInflater.from(context).inflate(
					R.layout.data_item_dialog, null);
			DataItem majorData = dataItems.get(0);
			DataItem subData = dataItems.get(1);
			((TextView) row.findViewById(R.id.tv)).setText(subData
					.getContent());
			// The icon reflects the on or off state only; no toggle handler is attached here.
			if (isEnable) {
				((ImageView) row.findViewById(R.id.tv3))
						.setImageResource(R.drawable.me_p);
			} else {
				((ImageView) row.findViewById(R.id.tv3))
						.setImageResource(R.drawable.me_n);
			}
			// The tag holds a string, not the DataItem, unlike the other row builders.
			row.setTag(majorData.getContent());
			return row;
		}
	}

	/**
	 * 获取字典数据表并初始化
	 * @param context
	 * @param btn
	 * @param dataItem
	 * @param keys 字典关联key值
	 * @param url
	 */
	private static void getDictDataAndInit(final Context context,
			final Button btn, final DataItem dataItem, String keys, String url) {
		// Requests dictionary entries for the given keys and, when they arrive, selects an initial
		// entry and attaches a popup to the button. Until the response arrives the button has no
		// click handler.
		if (PatchProxy.proxy(new Object[]{context, btn, dataItem, keys, url}, null, changeQuickRedirect, true, 7535, new Class[]{Context.class, Button.class, DataItem.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		} else {
			ApiClient.getInstance().tutouDictData(url, keys,
					new AjaxCallback<JSONObject>() {
						public static ChangeQuickRedirect changeQuickRedirect;

						public void callback(String arg0, JSONObject result,
								AjaxStatus arg2) {
							if (PatchProxy.proxy(new Object[]{arg0, result, arg2}, this, changeQuickRedirect, false, 7547, new Class[]{String.class, JSONObject.class, AjaxStatus.class}, Void.TYPE).isSupported) {
								return;
							}
							// Non-200 responses are ignored, leaving the button as it was and
							// without a popup.
							if (200 == arg2.getCode()) {
								try {
									JSONArray ma = result.optJSONArray("ma");
									// A missing "ma" array counts as zero entries; null objects
									// and entries that Model.parse rejects are skipped.
									int maLength = ma != null ? ma.length() : 0;
									ArrayList<Model> models = new ArrayList<Model>();
									for (int i = 0; i < maLength; i++) {
										JSONObject tmp = ma.optJSONObject(i);
										if (tmp != null) {
											Model dItem = Model
													.parse(tmp);
											if (dItem != null) {
												models.add(dItem);
											}
										}
									}
									// Initial selection: if the hosting activity's resource id
									// equals a model's id, that model is shown and stored;
									// otherwise the first model is. With ids A, B, C and resource
									// id B the loop shows A, then B and stops.
									if (models.size() != 0) {
										try {
											// The context must be a BaseActivity; a failed cast is
											// caught and printed, leaving no initial selection
											// while the popup is still built.
											String resourceId = ((BaseActivity) context)
													.getResourceId();
											if (!StringUtils
													.isEmpty(resourceId)) {
												for (int i = 0; i < models
														.size(); i++) {
													if (resourceId
															.equals(models
																	.get(i)
																	.getModelID())) {
														btn.setText(models
																.get(i)
																.getModelName());
														dataItem.setContent(models
																.get(i)
																.getModelID());
														break;
													}

													btn.setText(models.get(0)
															.getModelName());
													dataItem.setContent(models
															.get(0)
															.getModelID());
												}
											} else {
												btn.setText(models.get(0)
														.getModelName());
												dataItem.setContent(models
														.get(0).getModelID());
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									// Built even for an empty list, so the button then opens an
									// empty popup.
									final PopupWindow mPopupWindow = createPopupWindow(
											btn, context, models, dataItem);
									btn.setOnClickListener(new View.OnClickListener() {
										public static ChangeQuickRedirect changeQuickRedirect;

										public void onClick(View arg0) {
											if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 7549, new Class[]{View.class}, Void.TYPE).isSupported) {
												return;
											}
											mPopupWindow.showAsDropDown(btn);
										}
									});
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
		}
	}

	/**
	 * 获取关系人信息 (选择框)
	 * @param context
	 * @param btn
	 * @param dataItem
	 * @param extra
	 * @param url
	 */
	private static void getContactChargeResource(final Context context,
			final Button btn, final DataItem dataItem, String extra, String url) {
		// Posts a query for related records using the stored contactId and, on success, selects an
		// initial entry and attaches a popup, like the dictionary loader.
		if (PatchProxy.proxy(new Object[]{context, btn, dataItem, extra, url}, null, changeQuickRedirect, true, 7536, new Class[]{Context.class, Button.class, DataItem.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		} else {
			// Read from the app's preferences at call time, so it reflects whatever contact was
			// stored last.
			final String contactId = new SpUtil(context).getStringValue(
					"contactId");
			JSONObject jsonObj = new JSONObject();
			try {
				// Request body: T carries the url argument, tp the item's extra, and newQuery is
				// always "1".
				jsonObj.putOpt("T", url);
				jsonObj.putOpt("tp", extra);
				jsonObj.putOpt("contactId", contactId);
				jsonObj.putOpt("newQuery", "1");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The callback runs on the response; failures to build the body were only printed, so
			// the post still goes out with whichever keys were set.
			AppContext.aq.post("https://api.example/xt/app/query.app", jsonObj,
					JSONObject.class, new AjaxCallback<JSONObject>() {
						public static ChangeQuickRedirect changeQuickRedirect;

						public void callback(String arg0, JSONObject result,
								AjaxStatus arg2) {
							if (PatchProxy.proxy(new Object[]{arg0, result, arg2}, this, changeQuickRedirect, false, 7550, new Class[]{String.class, JSONObject.class, AjaxStatus.class}, Void.TYPE).isSupported) {
								return;
							}
							if (200 == arg2.getCode()) {
								try {
									JSONArray ma = result.optJSONArray("ma");
									// Unlike the dictionary loader, an empty or missing array
									// returns before a popup or click handler is attached, so the
									// button stays inert.
									if (ma == null || ma.length() == 0) {
										return;
									}
									ArrayList<Model> models = new ArrayList<Model>();
									for (int i = 0; i < ma.length(); i++) {
										JSONObject tmp = ma.optJSONObject(i);
										if (tmp != null) {
											Model dItem = Model
													.parse(tmp);
											if (dItem != null) {
												models.add(dItem);
											}
										}
									}
									if (models.size() != 0) {
										try {
											String resourceId = ((BaseActivity) context)
													.getResourceId();
											if (!StringUtils
													.isEmpty(resourceId)) {
												for (int i = 0; i < models
														.size(); i++) {
													if (resourceId
															.equals(models
																	.get(i)
																	.getModelID())) {
														btn.setText(models
																.get(i)
																.getModelName());
														dataItem.setContent(models
																.get(i)
																.getModelID());
														break;
													}

													btn.setText(models.get(0)
															.getModelName());
													dataItem.setContent(models
															.get(0)
															.getModelID());
												}
											} else {
												btn.setText(models.get(0)
														.getModelName());
												dataItem.setContent(models
														.get(0).getModelID());
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									// Reached only when "ma" had entries, though every entry may
									// still have been skipped by parsing.
									final PopupWindow mPopupWindow = createPopupWindow(
											btn, context, models, dataItem);
									btn.setOnClickListener(new View.OnClickListener() {
										public static ChangeQuickRedirect changeQuickRedirect;

										public void onClick(View arg0) {
											if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 7552, new Class[]{View.class}, Void.TYPE).isSupported) {
												return;
											}
											mPopupWindow.showAsDropDown(btn);
										}
									});
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
		}
	}

	/**
	 * 信息列表弹出窗口
	 * 
	 * @param anchor
	 * @param context
	 * @param list
	 * @param dataItem
	 * @return
	 */
	private static PopupWindow createPopupWindow(final Button anchor,
			final Context context, ArrayList<Model> list,
			final DataItem dataItem) {
		// Builds a focusable, wrap-content popup listing models by name; picking one shows its
		// name on the anchor, stores its id in the item and closes the popup.
		View layout = null;
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{anchor, context, list, dataItem}, null, changeQuickRedirect, true, 7537, new Class[]{Button.class, Context.class, ArrayList.class, DataItem.class}, PopupWindow.class);
		if (proxyResult.isSupported) {
			return (PopupWindow) proxyResult.result;
		} else {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = layoutInflater.inflate(R.layout.popup_window, null);
			final PopupWindow mPopupWindow = new PopupWindow(layout,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// A background drawable, even a transparent one, is needed for outside touches to
			// dismiss the popup on older platform versions.
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
			mPopupWindow.setTouchable(true);
			// Touches outside the popup close it without changing the selection.
			mPopupWindow.setOutsideTouchable(true);
			ListView lv = (ListView) layout.findViewById(R.id.popwindow_lv);
			final DictItemAdapter adapter = new DictItemAdapter(context, list);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					if (PatchProxy.proxy(new Object[]{arg0, arg1, new Integer(arg2), new Long(arg3)}, this, changeQuickRedirect, false, 7553, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
						return;
					}
					// The adapter item at the clicked position supplies both the visible name and
					// the stored id, keeping button text and content consistent.
					anchor.setText(adapter.getItem(arg2)
							.getModelName());
					dataItem.setContent(adapter.getItem(arg2)
							.getModelID());
					mPopupWindow.dismiss();
				}
			});
			return mPopupWindow;
		}
	}

	/**
	 * 单选项
	 * @param anchor
	 * @param context
	 * @param arrays
	 * @param dataItem
	 * @return
	 */
	private static PopupWindow createPopupWindow(final Button anchor,
			final Context context, String[] arrays, final DataItem dataItem) {
		// String variant of the popup, used for fixed options; each entry is shown as-is through
		// simple_data_item.
		View layout = null;
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{anchor, context, arrays, dataItem}, null, changeQuickRedirect, true, 7538, new Class[]{Button.class, Context.class, String[].class, DataItem.class}, PopupWindow.class);
		if (proxyResult.isSupported) {
			return (PopupWindow) proxyResult.result;
		} else {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = layoutInflater.inflate(R.layout.popup_window, null);
			final PopupWindow mPopupWindow = new PopupWindow(layout,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
			mPopupWindow.setTouchable(true);
			mPopupWindow.setOutsideTouchable(true);
			ListView lv = (ListView) layout.findViewById(R.id.popwindow_lv);
			// The adapter wraps the array directly, so the entries' order is the order in the
			// item's extra.
			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					context, R.layout.simple_data_item, arrays);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					if (PatchProxy.proxy(new Object[]{arg0, arg1, new Integer(arg2), new Long(arg3)}, this, changeQuickRedirect, false, 7554, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
						return;
					}
					anchor.setText(adapter.getItem(arg2));
					// Only the first character is stored, so each option must begin with its
					// one-character code; an option such as "2 No" stores "2".
					dataItem.setContent(adapter.getItem(arg2).substring(0, 1));
					mPopupWindow.dismiss();
				}
			});

			return mPopupWindow;
		}
	}

}
