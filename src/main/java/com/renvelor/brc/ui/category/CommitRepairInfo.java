/*
 * Builds and submits a repair request for a chosen house, with a description, up to three photos
 * and a future date and time. onCreate reads the token and a preselected house id from the intent.
 * initViews then adds the form rows to one table in a fixed order, ending with the submit button.
 * The house list loads asynchronously and may replace modelId. Photos taken with the camera or
 * picked from the gallery are collected in cameraBitmaps by onActivityResult. Submit sends the
 * text, house id and date first, then uploads each photo as base64 against the bizId the server
 * returns.
 */
package com.renvelor.brc.ui.category;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.belsalin.community.utils.SysPhotoUtils;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.DictItemAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.DataItem;
import com.renvelor.brc.bean.EhecdHouse;
import com.renvelor.brc.bean.Model;
import com.renvelor.brc.ui.PermissionActivity;
import com.renvelor.brc.util.DesityUtils;
import com.renvelor.brc.util.ImageUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.util.UIHelper;
import com.renvelor.brc.util.UtilJSONHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommitRepairInfo  extends PermissionActivity{
	private Button btn;//房屋资源选择按钮
	private View addPhoto;//上传照片按钮
	private TextView detaiTitle;//标题
	private LinearLayout imagesLayout;//上传的照片layout
	/**
	 * Read from the intent extra "flag", defaulting to 0 when the caller passes none.
	 */
	private int flag;//获取是从哪里进入上报信息。
	private View returnBtn;//返回按钮
	private Button sendSms;
	private TextView gpsTv;
	/**
	 * Camera output folder under external storage; goAhead creates it with mkdirs before each
	 * capture so the camera has a place to write.
	 */
	private static final File PHOTO_DIR = new File(Environment
			.getExternalStorageDirectory() + "/DCIM/Camera");
	/**
	 * Output target that startPhotoZoom hands to the crop intent.
	 */
	static Uri imageTempUri = Uri.fromFile(new File(PHOTO_DIR,"temp_photo.jpg"));//用于选择图片
	/**
	 * Set by goAhead(10001) and read back when request 0 returns, because the camera writes the
	 * full image to this file instead of returning it in the intent.
	 */
	private File mCurrentPhotoFile;// 照相机拍照得到的图片
	/**
	 * Photo limit: after each new photo the add tile is put back only while fewer than three
	 * bitmaps are held.
	 */
	private final int picNum = 3;
	/**
	 * Stays null until the first photo arrives; submit skips the upload loop while it is null.
	 */
	private List<Bitmap> cameraBitmaps = null;
	private Map<String, String> lonlatMap = new HashMap<>();
	private SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * House resource id sent on submit; an empty value makes submit refuse. It comes from the
	 * intent, then from the default house in the loaded list, then from any popup pick, with the
	 * latest source winning.
	 */
	private String modelId = "";
	private Model model;
	private final int LOAD_UI = 122;
	/**
	 * Filled from the submit response and used as the owner id of every photo upload, so uploads
	 * can only start after submit succeeds.
	 */
	private String bizId = "";
	private String timeStr = "";//上报时间
	private ProgressBar progressBar;
	/**
	 * Set in onCreate before initViews, because both the house query and the submit call receive
	 * it.
	 */
	private String tokenStr;//用户的登录标识token
	private Button btnFile;
	private static String filePath = null;

	private ExecutorService executor = Executors.newFixedThreadPool(5);

	/**
	 * 分别处理每个类型
	 */
	public void dealWithSingleChoice(){
		// The house request is fired while the row is built, so the row appears first with no
		// click action; getContactChargeResource fills in the label and dropdown when the response
		// comes back.
		TableRow row = (TableRow) LayoutInflater.from(CommitRepairInfo.this).inflate(R.layout.data_item_singlechoice, null);
		TextView tv = (TextView)row.findViewById(R.id.tv);
		tv.setText("房屋");
		btn = (Button)row.findViewById(R.id.choice);
		getContactChargeResource(CommitRepairInfo.this,btn,"queryContactHouse",tokenStr);
		tableChoose.addView(row);
	}

	/**
	 * Description field shared with the submit handler, which reads it at click time;
	 * dealWithMultipleText must run before the button can be pressed.
	 */
	private EditText et;
	public void dealWithMultipleText(){
		TableRow row = (TableRow) LayoutInflater.from(CommitRepairInfo.this).inflate(R.layout.data_item_multipletext, null);
		TextView tv = (TextView)row.findViewById(R.id.tv);
		tv.setText("报修描述");
		et = (EditText)row.findViewById(R.id.et);
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		tableChoose.addView(row);
	}

	/**
	 * The button in this row doubles as the stored value. Submit sends its text as is, so an
	 * untouched picker sends whatever text the layout gives the button.
	 */
	public TableRow dealWithDatetime(final Context context){
		TableRow row = (TableRow) LayoutInflater.from(context).inflate(R.layout.data_item_datetime2, null);
		btDateTime = (Button)row.findViewById(R.id.datetime);
		btDateTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Local pattern that includes time of day, hiding the date-only field of the same
				// name.
				final SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Starts at the moment the dialog opens; this seeds both pickers, and the
				// listeners keep it in step as the user scrolls.
				final Calendar calendar = Calendar.getInstance(Locale.CHINA);
				LinearLayout dateTimeLayout =(LinearLayout)LayoutInflater.from(context).inflate(R.layout.date_time_picker, null);
				final DatePicker datePicker = (DatePicker) dateTimeLayout
						.findViewById(R.id.DatePicker);
				final TimePicker timePicker = (TimePicker) dateTimeLayout
						.findViewById(R.id.TimePicker);
				timePicker.setIs24HourView(true);
				timePicker
						.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
							@Override
							public void onTimeChanged(TimePicker view,
													  int hourOfDay, int minute) {
								calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
								calendar.set(Calendar.MINUTE, minute);
							}
						});
				DatePicker.OnDateChangedListener onDateChangedListener = new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year,
											  int monthOfYear, int dayOfMonth) {
						calendar.set(Calendar.YEAR, year);
						calendar.set(Calendar.MONTH, monthOfYear);
						calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					}
				};
				// Calendar months are zero-based like the DatePicker's, so the values pass
				// straight through.
				datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
						onDateChangedListener);
				// dateTimeLayout设置好后，将该组件加入到该alertDialog中。
				timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
				timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
				new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
						.setTitle(context.getString(R.string.str_shezhishijianriqi))
						.setView(dateTimeLayout)
						.setPositiveButton(context.getString(R.string.dialog_ok),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										// Clearing focus makes a picker commit a value the user is
										// still typing before it is read.
										datePicker.clearFocus();
										timePicker.clearFocus();
										// Every field is re-read so changes the listeners missed
										// still count. Seconds keep the value from when the dialog
										// opened.
										calendar.set(Calendar.YEAR, datePicker.getYear());
										calendar.set(Calendar.MONTH, datePicker.getMonth());
										calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
										calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
										calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
										// Only a strictly future time is accepted. Example:
										// choosing the current minute can produce a time a few
										// seconds in the past, because the seconds were fixed when
										// the dialog opened; that is rejected with a hint, and the
										// button keeps its old text.
										if (calendar.getTime().after(new Date())) {
											btDateTime.setText(dateFormater.format(calendar.getTime()));
										}else {
											Toast.makeText(CommitRepairInfo.this,R.string.repair_time_hit,Toast.LENGTH_SHORT).show();
										}
									}
								})
						.setNegativeButton(context.getString(R.string.dialog_cancel),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.dismiss();
									}
								}).show();
			}
		});
		return row;
	}

	/**
	 * imagesLayout and addPhoto are shared with onActivityResult, which inserts each new thumbnail
	 * ahead of the add tile.
	 */
	public void dealWithUpload(){
		TableRow row = (TableRow) LayoutInflater.from(CommitRepairInfo.this).inflate(R.layout.data_item_photo, null);
		imagesLayout= (LinearLayout) row.findViewById(R.id.images_layout);
		addPhoto = row.findViewById(R.id.photo_add);
		addPhoto.setOnClickListener(new ImgAddOnClickListener());
		tableChoose.addView(row);
	}

	public void dealWithDatetime(){
		TableRow row = dealWithDatetime(this);
		tableChoose.addView(row);
	}

	public void dealWithButton(){
		Button submit = new Button(CommitRepairInfo.this);
		submit.setText("提交");
		// Height 50dp, with 15dp on the sides and top, both converted to pixels for the current
		// screen density.
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, DesityUtils.dip2px(this, 50));
		int margin = DesityUtils.dip2px(CommitRepairInfo.this, 15);
		params.setMargins(margin,margin,margin,0);
		submit.setLayoutParams(params);
		submit.setTextColor(getResources().getColor(R.color.graywhite));
		submit.setBackgroundResource(R.drawable.common_blue_round_button);
		submit.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Checks run house first, then description; the date is not checked.
					if(StringUtils.isEmpty(modelId)){
						toast("房屋信息为空");
						return;
					}
					if(StringUtils.isEmpty(et.getText().toString())){
						toast("报修描述为空");
						return;
					}
					// The loading indicator stays up until the callback, and each of its three
					// outcome branches hides it.
					showLoading();
					ApiClient.getInstance().dataForUpdate(CommitRepairInfo.this,tokenStr, et.getText().toString(), modelId, btDateTime.getText().toString(), new AjaxCallback<JSONObject>() {
						@Override
						public void callback(String url, JSONObject rs, AjaxStatus status) {
							if(200==status.getCode()){
								// Success needs both HTTP 200 and a response field r equal to "0";
								// anything else shows the failure toast and keeps the form open so
								// the user can retry.
								if("0".equals(rs.optString("r"))){
									bizId = rs.optString("bizId");
									// One upload is started per bitmap, all at once, after bizId
									// is known. Each callback only reports failure, through the
									// application context, because this activity is already
									// finishing by then.
									if(cameraBitmaps!=null) {
										for (Bitmap bitmap : cameraBitmaps) {
											// A bitmap whose base64 conversion returns null is
											// skipped without notice.
											String bitmapStr = StringUtils.bitmapToBase64(bitmap);
											if (null != bitmapStr){
												String.valueOf(System.currentTimeMillis());
												ApiClient.getInstance().formPhotoAndFileUpload(CommitRepairInfo.this, bizId, bitmapStr, new AjaxCallback<JSONObject>() {
													@Override
													public void callback(String uploadUrl, JSONObject uploadResult, AjaxStatus uploadStatus) {
														if (200 != uploadStatus.getCode() || uploadResult == null || !"0".equals(uploadResult.optString("r"))) {
															Toast.makeText(CommitRepairInfo.this.getApplicationContext(), "图片上传失败", Toast.LENGTH_LONG).show();
														}
													}
												});
											}
										}
									}
									// The result is set and the activity finishes right after the
									// uploads are queued, without waiting for their callbacks.
									CommitRepairInfo.this.hideLoading();
									CommitRepairInfo.this.toast(CommitRepairInfo.this.getString(R.string.str_tijiaochenggong));
									CommitRepairInfo.this.setResult(RESULT_OK);
									CommitRepairInfo.this.finish();
								}else {
									CommitRepairInfo.this.hideLoading();
									CommitRepairInfo.this.toast(CommitRepairInfo.this.getString(R.string.str_tijiaoshibai));
								}
							}else{
								CommitRepairInfo.this.hideLoading();
								CommitRepairInfo.this.toast(CommitRepairInfo.this.getString(R.string.str_tijiaoshibai));
							}
						}
					});
				} catch (Exception e) {
					// Any exception thrown while building the request is only printed.
					e.printStackTrace();
				}
			}
		});
		tableChoose.addView(submit);
	}

	/***************************************************************************************************
	 * Scope:   initViews 
	 */
	private TableLayout tableChoose;
	private Button btDateTime;//日期选择按钮
	/**
	 * The order of the dealWith calls is the order the rows appear in the table, and tableChoose
	 * must be looked up before them because each one adds to it.
	 */
	private void initViews(){
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		detaiTitle = (TextView) findViewById(R.id.form_title_tv);
		detaiTitle.setText("我要报修");
		returnBtn = findViewById(R.id.return_btn);
		sendSms = (Button) findViewById(R.id.send_sms);
		tableChoose = (TableLayout) findViewById(R.id.table_detail);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dealWithSingleChoice();
		dealWithMultipleText();
		dealWithUpload();
		dealWithDatetime();
		dealWithButton();
	}

	/**
	 * Loads the houses linked to the contactId stored in SpUtil. It fills the given button with
	 * the default house and attaches a dropdown listing every house.
	 */
	private void getContactChargeResource(final Context context, final Button btn,final String queryCode,String token){
		SpUtil spUtilsUtilsSp = new SpUtil(context);
		showLoading();
		ApiClient.getInstance().getHouse(CommitRepairInfo.this,spUtilsUtilsSp.getStringValue("contactId"), new OkHttpJsonCallback() {
			@Override
			public void onJsonResponse(boolean isSuc, JSONObject rs, Request request, okhttp3.Response response) {
				// Hiding the indicator first clears it on every outcome, including a parse failure
				// below.
				hideLoading();
				if (response.code() == 200 && rs != null) {
					try {
						if ("0".equals(rs.getString("r"))) {
							JSONArray jsonArray = rs.getJSONArray("data");
							// An empty list leaves the button with no click action and keeps
							// modelId as it came from the intent.
							if (jsonArray.length() == 0) {
								return;
							}
							ArrayList<Model> model = new ArrayList<Model>();
							for (int i = 0; i < jsonArray.length(); i++) {
								EhecdHouse bean = UtilJSONHelper.getSingleBean(jsonArray.getJSONObject(i).toString(), EhecdHouse.class);
								Model modelTemp = null;
								if("1".equals(bean.defRes)){

								}else if("0".equals(bean.defRes)){
									btn.setText(bean.projectName + " " + bean.resourceName);
									modelId = bean.resourceId;
								}
								// Every house, whether default or not, goes into the dropdown,
								// labelled as project name, a space, then resource name.
								modelTemp = new Model();
								modelTemp.setModelName(bean.projectName + " " + bean.resourceName);
								modelTemp.setModelID(bean.resourceId);
								model.add(modelTemp);
							}
							if (model.size() > 0) {
								// The popup is built once per load and reused on each button tap.
								final PopupWindow mPopupWindow = createPopupWindow(btn, context, model);
								btn.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mPopupWindow.showAsDropDown(btn);
									}
								});
							}
						} else {
							// When r is not "0", the server message in field m is shown as it is.
							Toast.makeText(CommitRepairInfo.this, rs.optString("m"), Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					UIHelper.showToast(CommitRepairInfo.this, "获取我的房产信息失败，请检查网络是否连接正常", false);
				}
			}

			@Override
			public void onJsonError(boolean isSuc, Call call, okhttp3.Response response, Exception e) {
				hideLoading();
				Toast.makeText(CommitRepairInfo.this,"网络错误，稍后重试!",Toast.LENGTH_SHORT).show();
			}
		});
	}

	private PopupWindow createPopupWindow(final Button btn,Context context,ArrayList<Model> model){
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.popup_window, null);
		final PopupWindow mPopupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);  
		// Giving the popup a background drawable, here fully transparent, lets the outside-touch
		// setting dismiss it when the user taps elsewhere.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		ListView lv = (ListView) popupView.findViewById(R.id.popwindow_lv);
		final DictItemAdapter dictItemAdapter  = new DictItemAdapter(context, model);
		lv.setAdapter(dictItemAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long arg3) {
				// A pick replaces both the label and modelId, so submit always uses the last
				// choice.
				btn.setText(dictItemAdapter.getModel(position).getModelName());
				modelId = dictItemAdapter.getModel(position).getModelID();
				mPopupWindow.dismiss();
			}
		});
		return mPopupWindow;
	}

	/**
	 * Builds a location row. Empty content or the literal text "null" is shown as blank, and the
	 * button opens LocationActivity with request code 21.
	 */
	public TableRow dealWithGPS(final Context context,DataItem dataItem){
		TableRow row = (TableRow) LayoutInflater.from(context).inflate(R.layout.data_item_gps, null);
		TextView tv = (TextView)row.findViewById(R.id.tv);
		tv.setText(dataItem.getTitle());
		gpsTv = (TextView)row.findViewById(R.id.gps);
		gpsTv.setText(StringUtils.isEmpty(dataItem.getContent())||"null".equals(dataItem.getContent())?"":dataItem.getContent());
		Button btnLocation = (Button) row.findViewById(R.id.btn_location);
		btnLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,LocationActivity.class);
				startActivityForResult(intent, 21);
			}
		});
		return row;
	}

	/**
	 * Action 2 builds a photo row wired like the main one, action 3 builds an attachment row, and
	 * any other action returns null.
	 */
	public TableRow dealWithUpload(Context context,DataItem dataItem){
		TableRow row = null;
		if(2==dataItem.getAction()){
			row = (TableRow) LayoutInflater.from(context).inflate(R.layout.data_item_photo, null);
			imagesLayout= (LinearLayout) row.findViewById(R.id.images_layout);
			if(!StringUtils.isEmpty(dataItem.getContent())){
				StringUtils.base64ToBitmap(dataItem.getContent());
			}
			addPhoto = row.findViewById(R.id.photo_add);
			addPhoto.setOnClickListener(new ImgAddOnClickListener());

		}else if(3==dataItem.getAction()){
			row = (TableRow) LayoutInflater.from(context).inflate(R.layout.data_item_attachment, null);
			TextView tv = (TextView)row.findViewById(R.id.tv);
			tv.setText(dataItem.getTitle());
			btnFile = (Button)row.findViewById(R.id.btn_attachment);
			btnFile.setOnClickListener(new FileAddOnclickListener());
		}
		return row;
	}

	/**
	 * Type 10001 starts the camera with request 0, writing to one fixed file that each shot
	 * overwrites. Type 10002 opens the gallery with request 1. The permission dialog calls this
	 * directly when the permissions are already held.
	 */
	@Override
	public void goAhead(int type) {
		if (type == 10001) {
			PHOTO_DIR.mkdirs();
			mCurrentPhotoFile = new File(PHOTO_DIR, "temp_camera.jpg");
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intentFromCapture, 0);
		} else if (type == 10002) {
			// Below API 19 the generic openable content picker is used; from 19 on, a pick from
			// MediaStore images. Both return the image uri in the intent data read for request 1.
			if (Build.VERSION.SDK_INT < 19) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(intent, 1);
			} else {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_PICK);
				intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 1);
			}
		}
	}

	/**
	 * Turns a camera or gallery result into a thumbnail. Other request codes, and cancelled
	 * results, leave _uri null, so only the superclass sees them.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
									Intent returnedIntent) {
		try {
			super.onActivityResult(requestCode, resultCode, returnedIntent);
			Uri _uri = null;
			if (requestCode == 0 && resultCode == RESULT_OK) {
				// A camera result carries no data, so the image is taken from the file goAhead
				// named, and only if the file exists.
				if (mCurrentPhotoFile != null && mCurrentPhotoFile.exists()) {
					_uri = Uri.fromFile(mCurrentPhotoFile);
				}
			} else if (requestCode == 1 && resultCode == RESULT_OK
					&& null != returnedIntent) {
				Uri originalUri = returnedIntent.getData();
				_uri = originalUri;
			}

			if (_uri != null) {
				// A uri that cannot be decoded yields null and is ignored, so nothing is added.
				Bitmap bitmap = SysPhotoUtils
						.getBitmapFromUri(this, _uri);

				if (bitmap != null) {
					if (cameraBitmaps == null) {
						cameraBitmaps = new ArrayList<Bitmap>();
					}
					cameraBitmaps.add(bitmap);
					// Thumbnails are 48dp square; for example, a density of 2.0 gives 96 by 96
					// pixels.
					DisplayMetrics dm = getResources().getDisplayMetrics();
					ViewGroup.LayoutParams lP = new ViewGroup.LayoutParams(
							(int) (48 * dm.density), (int) (48 * dm.density));
					View view = LayoutInflater.from(this).inflate(
							R.layout.image_view, null);
					final ImageView iv = (ImageView) view
							.findViewById(R.id.image_item);
					iv.setImageBitmap(bitmap);
					// Removing the add tile and appending it again keeps it last. With picNum 3,
					// after the third photo the size is 3, so the tile is not re-added and no
					// further photos can be picked.
					imagesLayout.removeView(addPhoto);
					imagesLayout.addView(iv, lP);
					if (cameraBitmaps.size() < picNum) {
						imagesLayout.addView(addPhoto);
					}
					// Tapping a thumbnail shows the full bitmap taken back from the ImageView.
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ImageUtils.getBigPhoto(CommitRepairInfo.this,
									((BitmapDrawable) iv.getDrawable())
											.getBitmap());
						}
					});
				}
			}
		}catch (Exception e){
			// Any failure, including a decode error, is only printed, and no thumbnail is added.
			System.out.println(e.getMessage());
		}
	}

	/**
	 * 图片的剪切
	 */
	public void startPhotoZoom(Uri uri) {
		// Starts the system crop action on the given image, writing to imageTempUri; the result
		// arrives as request 1, so it goes through the gallery branch, which reads the intent
		// data.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop = true是设置在开启的Intent中设置显示的view可以剪切
		intent.putExtra("crop", "true");
		intent.putExtra("output", imageTempUri);
		startActivityForResult(intent, 1);
	}

	private class ImgAddOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(CommitRepairInfo.this)
					.setTitle(getString(R.string.str_tupianxuanxiang))
					.setItems(
							new String[] { getString(R.string.str_shoujipaizhao),
									getString(R.string.str_shoujixiangce),
									getString(R.string.dialog_cancel) },
							new OnMyOnClickListener()).show();
		}

		protected class OnMyOnClickListener implements DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialog, int which) {
				// Item positions 0, 1 and 2 are camera, gallery and cancel. Each of the first two
				// checks its permission set and either continues through goAhead or asks for the
				// permission.
				switch (which) {
				case 0:// 拍照
					if (allPermissionsRequired(PERMISSION_CAMERA_PIC)) {
						goAhead(10001);
					} else {
						requestPermissionsCameraPic();
					}
					break;
				case 1:// 相册
					if (allPermissionsRequired(PERMISSION_STORAGE)) {
						goAhead(10002);
					} else {
						requestPermissionsStorage();
					}
					break;
				case 2:// 取消

					dialog.dismiss();

					break;
				}
			}
		}
	}

	private class FileAddOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			new AlertDialog.Builder(CommitRepairInfo.this)
					.setTitle(getString(R.string.str_wenjianxuanxiang))
					.setItems(
							new String[] { getString(R.string.str_shangchuan),
									getString(R.string.str_xiazai),
									getString(R.string.dialog_cancel) },
							new fileOnclickListner()).show();
		}

		protected class fileOnclickListner implements DialogInterface.OnClickListener {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// Upload opens a chooser over any openable file type with request code 3.
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("*/*");
					intent.addCategory(Intent.CATEGORY_OPENABLE);

					startActivityForResult(Intent.createChooser(intent,
							getString(R.string.str_xuanzewenjian)), 3);
					break;
				case 1:

					break;
				case 2:
					dialog.dismiss();
					break;
				}
			}
		}
	}

	/**
	 * Uploads each collected bitmap, in list order, through the blocking uploadImage call, so it
	 * must run off the main thread.
	 */
	Thread uploadImageThread = new Thread(new Runnable() {
		@Override
		public void run() {
			if (cameraBitmaps != null) {
				for (Bitmap item : cameraBitmaps) {
					uploadImage(
							"https://api.property-service.example/per/getProblemPic.app",
							"picStream", item);
				}
			}

		}
	});

	/**
	 * Decodes the stream behind the uri and passes the result with 512 to ImageUtils.zoomImg; a
	 * missing file returns null.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver()
					.openInputStream(uri));
			bitmap = ImageUtils.zoomImg(bitmap, 512);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/**
	 * Applies the same zoomImg step with 512, then ImageUtils.compressImage, returning the final
	 * bitmap.
	 */
	public Bitmap compressImage(Bitmap image) {
		image = ImageUtils.zoomImg(image, 512);
		image = ImageUtils.compressImage(image);
		return image;
	}

	/**
	 * Sends one multipart POST. The image is JPEG at quality 80, in a part named by address with
	 * file name android.jpg, along with T, the stored token, and problemId, which is bizId. It
	 * returns null on every path; a failed JPEG encode returns before any request.
	 */
	public String uploadImage(String RequestURL, String address, Bitmap bitmap) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost post = new HttpPost(RequestURL);
		MultipartEntity multipartEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE); // 设置文件参数
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		if (!success)
			return null;
		ByteArrayBody bab = new ByteArrayBody(bos.toByteArray(), "android.jpg");
		multipartEntity.addPart(address, bab);

		try {
			SpUtil spUtil = new SpUtil(CommitRepairInfo.this);
			String token = spUtil.getStringValue("token");
			// StringBody can throw UnsupportedEncodingException, which is only printed; in that
			// case the request may be sent without these fields.
			multipartEntity.addPart("T", new StringBody(token));
			multipartEntity.addPart("problemId", new StringBody(bizId));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		post.setEntity(multipartEntity);// 设置到http request
		HttpResponse response;
		try {
			response = httpClient.execute(post);
			int code = response.getStatusLine().getStatusCode();
			String resultStr = EntityUtils.toString(response.getEntity(),
					"UTF-8");

			if (code == 200) {
				try {
					JSONObject rs = new JSONObject(resultStr);
					if ("0".equals(rs.optString("r"))) {
					} else {
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Shutting down in finally releases the connection on success and on every caught
			// error.
			httpClient.getConnectionManager().shutdown();
		}
		return null;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before initViews looks up its views. tokenStr and modelId
		// are read first because the house query and the submit handler use them.
		setContentView(R.layout.form_item_detail);
		tokenStr=getTokenString();
		modelId = getIntent().getStringExtra("modelId");
		flag = getIntent().getIntExtra("flag", 0);

		initViews();
	}

}
