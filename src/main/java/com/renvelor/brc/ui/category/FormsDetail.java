/*
 * Shows a form whose layout comes from a server model, lets the user fill it in, attach photos, a
 * file and a map location, and submits it. The intent's flag picks the service; loadData asks for
 * the model and detailCallBack parses the reply into model. A Handler message then has loadUI
 * build one table row per data item plus the submit buttons. A submit click validates and sends
 * the items, then uploads any picked photos and file. Row builders store the views that
 * onActivityResult later fills (imagesLayout, addPhoto, gpsTv, btnFile), so results only make
 * sense after those rows exist.
 */
package com.renvelor.brc.ui.category;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.belsalin.community.utils.SysPhotoUtils;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.DataItem;
import com.renvelor.brc.bean.Model;
import com.renvelor.brc.bean.Operation;
import com.renvelor.brc.ui.PermissionActivity;
import com.renvelor.brc.util.DesityUtils;
import com.renvelor.brc.util.ImageUtils;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.util.UIHelper;
import com.renvelor.brc.widget.CommonWidget;
import com.renvelor.brc.widget.SimpleCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填单的辅助类
 *
 */
public class FormsDetail extends PermissionActivity {
	/**
	 * Photo strip and its add button, set by dealWithUpload for action 2 and used by
	 * onActivityResult to insert thumbnails before the add button.
	 */
	private LinearLayout imagesLayout;
	private View addPhoto;
	/**
	 * Set by dealWithGPS and overwritten by the location result under request code 21.
	 */
	private TextView gpsTv;
	private Button btnFile;

	private Model     model;
    private String	  modelId;
    private String	  tokenStr;
    private TextView detaiTitle;
    private View     returnBtn;
    private Button   sendSms;
    private TableLayout tableChoose;
    private ProgressBar progressBar;
    /**
     * Chosen by the caller's intent extra "flag", default 0; it selects the service in loadData
     * and getModelType, and flags 7 and 8 get extra handling in loadUI.
     */
    private int flag;
	/**
	 * Message code that detailCallBack posts to mHandler so the table is built in handleMessage.
	 */
	private final int LOAD_UI = 0x007A;
    //拍照拿到的文件
    private File mCurrentPhotoFile;
	/**
	 * 包含选择的图片
	 */
	private List<Bitmap> cameraBitmaps=null;
	/**
	 * 相册路径
	 */
	private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	static Uri imageTempUri = Uri.fromFile(new File(PHOTO_DIR, "temp_photo.jpg"));
	/**
	 * Path of the attachment picked under request code 3; a successful file upload sets it back to
	 * null so a later submit does not resend it.
	 */
	private String filePath = null;

	/**
	 * Only the key "lonlat" is used, holding "lon,lat" as text.
	 */
	private Map<String,String>  lonlatMap=new HashMap<String, String>();
	private SimpleDateFormat dateFormater=new SimpleDateFormat("yyyy-MM-dd");
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_item_detail);
        // Views must be found before loadData, because the callback hides progressBar and the
        // handler fills tableChoose and detaiTitle.
        initViews();
        tokenStr = this.getTokenString();
        this.modelId = this.getIntent().getStringExtra("modelId");
        flag=this.getIntent().getIntExtra("flag",0);
        loadData(flag);
        // The bar stays visible until detailCallBack runs; a flag outside 1 to 8 sends no request,
        // so it is never hidden.
        progressBar.setVisibility(View.VISIBLE);
    }
    
    private void initViews(){
    	progressBar=(ProgressBar)findViewById(R.id.progressBar);
    	detaiTitle=(TextView)findViewById(R.id.form_title_tv);
    	returnBtn=findViewById(R.id.return_btn);
    	sendSms=(Button)findViewById(R.id.send_sms);
    	tableChoose=(TableLayout)findViewById(R.id.table_detail);
    	returnBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
    }
    private void loadData(int flag){
   	 // Flags 1 and 2 send the modelId with the service name, 3 to 7 send only the service, and 8
   	 // uses the feedback call; all share detailCallBack.
   	 switch (flag) {
		case 1:
			ApiClient.getInstance().getCommonData(tokenStr, modelId,"loadLandInfoService",detailCallBack);
			break;
		case 2:
			ApiClient.getInstance().getCommonData(tokenStr, modelId,"questionaryService",detailCallBack);
			break;
		case 3:
			ApiClient.getInstance().getCommonData(tokenStr, "appComplaintService",detailCallBack);
			break;
		case 4:
			ApiClient.getInstance().getCommonData(tokenStr, "appRepireService",detailCallBack);
			break;
		case 5:
			ApiClient.getInstance().getCommonData(tokenStr, "mutipleContactService",detailCallBack);
			break;
		case 6:
			ApiClient.getInstance().getCommonData(tokenStr, "leaveMessageService",detailCallBack);
			break;
		case 7:
			ApiClient.getInstance().getCommonData(tokenStr, "contactInfoService",detailCallBack);
			break;
		case 8:
			ApiClient.getInstance().getFeedbackCommonData(tokenStr, "appSuggestionService",detailCallBack);
			break;
		}
    	
    }

		/**
		 * Walks the data items in order, choosing a row builder from the item's type and then its
		 * content type; pairs with no case leave tr null and add nothing.
		 */
		private void loadUI(final Model model){
			List<DataItem> dataItems = model.getDataItemList();
			for(DataItem dataItem : dataItems){
				TableRow tr = null;
				// Type 0 is read-only text, 1 editable inputs, 2 location or upload, 4 the phone
				// number for the SMS button, 5 and 6 choice lists; 5 and 6 pass the token, so the
				// choice widget may fetch options.
				switch(dataItem.getType()){
				case 0:
					tr = CommonWidget.dealWithReadText(this,dataItem);
					break;
				case 1:
					switch(dataItem.getContentType()){
					case 0:
						tr = CommonWidget.dealWithMultipleText(this,dataItem);
						break;
					case 1:
						tr = CommonWidget.dealWithSingleText(this,dataItem);
						break;
					case 2:
						tr = CommonWidget.dealWithSingleChoice(this,dataItem);
						break;
					case 6:
						tr = CommonWidget.dealWithDate(this, dataItem);
						break;
					case 7:
						tr = CommonWidget.dealWithTime(this, dataItem);
						break;
					case 8:
						tr = CommonWidget.dealWithDatetime(this, dataItem);
						break;
					}
					break;
				case 2:
					switch(dataItem.getContentType()){
					case 4:
						tr= dealWithGPS(this, dataItem);
						break;
					case 5:
						// Feedback forms (flag 8) get no upload row, so cameraBitmaps and filePath
						// stay empty and nothing is uploaded for them.
						if(flag !=8){
						tr=dealWithUpload(this, dataItem);
						}
						break;
					}
					break;
				case 4:
					// Type-4 items add no row; each one sets the SMS button, so the last type-4
					// item in the list decides whether it is shown.
					if("mobileNo".equals(dataItem.getCode())&& !StringUtils.isEmpty(dataItem.getContent())){
						sendSms.setVisibility(View.VISIBLE);
					sendSms.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Opens the messaging app addressed to the item's content with an
							// empty body.
							Uri uri =Uri.parse("smsto:"+dataItem.getContent());
							Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
							intent.putExtra("sms_body", "");
							FormsDetail.this.startActivity(intent);
							
						}
					});
					}else{
						sendSms.setVisibility(View.GONE);
					}
					break;
				case 5:
					switch(dataItem.getContentType()){
					case 2:
						tr = CommonWidget.dealWithSingleChoice(this,dataItem,tokenStr);
						break;
					case 3:
						tr = CommonWidget.dealWithMultipleChoice(this,dataItem);
						break;
					}
					break;
				case 6:
					switch(dataItem.getContentType()){
					case 2:
						tr = CommonWidget.dealWithSingleChoice(this,dataItem,tokenStr);
						break;
					}
					break;
				}
				if(tr != null){
					tableChoose.addView(tr);
				}
			}
			//取操作数组，动态生成按钮
			List<Operation> operations = model.getSupportOperation();
			// One button is added per supported operation, all with the same text and the same
			// click handling.
			if(operations != null){
				for(Operation operation : operations){
					Button btn = new Button(this);
					btn.setText("提交");
					// Height 50dp and top margin 15dp are converted to pixels for the current
					// screen density.
					TableLayout.LayoutParams param = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, DesityUtils.dip2px(this, 50));
					param.setMargins(0, DesityUtils.dip2px(this, 15), 0, 0);
					btn.setLayoutParams(param);
					btn.setTextColor(getResources().getColor(R.color.graywhite));
					btn.setBackgroundResource(R.drawable.common_blue_round_button);
					btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// The array is rebuilt from the model at click time, so it carries
								// whatever the row widgets have written into the data items.
								JSONArray datas = getNewDatas(model);
								for (int i = 0; i < datas.length(); i++) {
									// An item with "r" equal to 1 and empty "c" is required but
									// unfilled; the toast names its title and the return stops
									// before the form or any photo or file is sent.
									if(1==datas.optJSONObject(i).optInt("r")&&StringUtils.isEmpty(datas.optJSONObject(i).optString("c"))){
										UIHelper.ToastMessage(FormsDetail.this, datas.optJSONObject(i).optString("tl")+getString(R.string.str_meiyoutianxie));
										return;
									}
								}
								ApiClient.getInstance().dataForUpdate(FormsDetail.this,tokenStr,model,datas,new AjaxCallback<JSONObject>() {
									public void callback(String url, JSONObject object, AjaxStatus status) {
										// Success needs HTTP 200 and a reply field "r" of "0"; any
										// other reply code gives the failure toast, while a
										// non-200 status shows nothing.
										if (200 == status.getCode()) {
											if ("0".equals(object.optString("r"))) {
												toast(getString(R.string.str_tijiaochenggong));
												if(flag==7){
													SpUtil spUtil=new SpUtil(FormsDetail.this);
													// Profile forms (flag 7) save the content of the
													// fourth item, index 3, under "loginName" after a
													// successful submit.
													spUtil.setValue("loginName",datas.optJSONObject(3).optString("c"));
												}
												// RESULT_OK lets the caller know the form was
												// accepted before this screen closes.
												setResult(RESULT_OK);
												finish();
											}else{
												toast(getString(R.string.str_tijiaoshibai));
											}
										}
									}
								});
							} catch (Exception e) {
								// If building the array throws, the form is not sent, yet the
								// photo and file uploads below still run.
								e.printStackTrace();
							}
							//照片的上传
							if (cameraBitmaps != null) {
								for (Bitmap bitmap : cameraBitmaps) {
									String photoStr= StringUtils.bitmapToBase64(bitmap);
									if (photoStr!=null) {
										String nowtime=String.valueOf(System.currentTimeMillis());
										// Each kept bitmap is sent as its own request, named by
										// the current time in milliseconds. A failed upload is
										// told by a toast.
										ApiClient.getInstance().formPhotoAndFileUpload(FormsDetail.this, tokenStr, getModelType(flag), "jpeg", nowtime, model.getModelID(), photoStr,
												new AjaxCallback<JSONObject>() {
													public void callback(String url, JSONObject object, AjaxStatus status) {
														if (200 != status.getCode() || object == null || !"0".equals(object.optString("r"))) {
															toast("图片上传失败");
														}
													}
										});
									}
								}

							}
							//上传文件
							if(StringUtils.isEmpty(filePath)){
								return;					
							}else{
								// The file is sent as Base64 text with type "txt" and a
								// millisecond timestamp as its name; getModelType returns null for
								// flags 7 and 8.
								String fileStr = StringUtils.fileToBase64(filePath);
								ApiClient.getInstance().formPhotoAndFileUpload(FormsDetail.this, tokenStr, getModelType(flag), "txt", String.valueOf(System.currentTimeMillis()),
						    			model.getModelID(), fileStr,new AjaxCallback<JSONObject>() {
									public void callback(String url, JSONObject object, AjaxStatus status) {
										if (200 == status.getCode()) {
											if("0".equals(object.optString("r"))){
												//用于重新开启filepath变量
												filePath=null;
											}
										}
									}
								});
							}
						}
					});
					tableChoose.addView(btn);
				}
			}
		}
		//取新的dataItem列表
		private JSONArray getNewDatas(Model model) throws JSONException{
			JSONArray array = new JSONArray();
			for(int i = 0 ;i < model.getDataItemList().size();i++){
				JSONObject object = new JSONObject();
				object.putOpt("e", model.getDataItemList().get(i).getExtra());
				object.putOpt("tl", model.getDataItemList().get(i).getTitle());
				object.putOpt("c", model.getDataItemList().get(i).getContent());
				object.putOpt("r", model.getDataItemList().get(i).getRquired());
				object.putOpt("a", String.valueOf(model.getDataItemList().get(i).getAction()));
				object.putOpt("tp", String.valueOf(model.getDataItemList().get(i).getType()));
				object.putOpt("ct", model.getDataItemList().get(i).getContentType());
				object.putOpt("cd", model.getDataItemList().get(i).getCode());
				array.put(object);
			}
			return array;
		}

    /**
     * Parses the model reply: "mo" holds the name, description, id, type, the operation list "so"
     * and the item list "d".
     */
    private AjaxCallback<JSONObject> detailCallBack = new SimpleCallback(){
    	@Override
		public void doExtra(JSONObject jsonObject) {
    		try {
				JSONObject modelObject = jsonObject.optJSONObject("mo");
				// The same Model object is reused if one already exists, so its fields are
				// replaced rather than a new model being made.
				if(model == null){
					model = new Model();
				}
				model.setModelName(modelObject.optString("mn"));
				model.setModelDesc(modelObject.optString("md"));
				model.setModelID(modelObject.optString("mi"));
				model.setModelType(modelObject.optString("mt"));
				// getJSONArray throws if "so" or "d" is missing, skipping the LOAD_UI message, so
				// no rows are drawn; the progress bar is still hidden below.
				JSONArray operations = modelObject.getJSONArray("so");
				ArrayList<Operation> operationList = new ArrayList<Operation>();
				for(int i = 0 ; i < operations.length();i++){
					Operation operation = new Operation();
					// An operation id that is not a number makes parseInt throw, which also skips
					// drawing the form.
					operation.setID(Integer.parseInt(operations.getJSONObject(i).optString("i")));
					operation.setName(operations.getJSONObject(i).optString("n"));
					operationList.add(operation);
				}
				model.setSupportOperation(operationList);
				JSONArray arrays = modelObject.getJSONArray("d");
				ArrayList<DataItem> dataItemList = new ArrayList<DataItem>();
				for(int i = 0 ; i < arrays.length();i++){
					dataItemList.add(DataItem.parse(arrays.optJSONObject(i)));
				}
				model.setDataItemList(dataItemList);
				// Building views is handed to mHandler instead of being done here.
				mHandler.sendEmptyMessage(LOAD_UI);
			} catch (Exception e) {
				e.printStackTrace();
			}
    		progressBar.setVisibility(View.GONE);
		}
	};
	/**
	 * Maps flags 1 to 6 to the same service names loadData uses; other flags give null.
	 */
	private String getModelType(int flag) {
		switch (flag) {
		case 1:
			return "loadLandInfoService";
		case 2:
			return "questionaryService";
		case 3:
			return "appComplaintService";
		case 4:
			return "appRepireService";
		case 5:
			return "mutipleContactService";
		case 6:
			return "leaveMessageService";
		}
		return null;
	}

	/**
	 * Builds the table and sets the title only after detailCallBack has filled model.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == LOAD_UI) {
				loadUI(model);
				detaiTitle.setText(model.getModelName());
			}
		}
	};

	/**
	 * 携带经纬度
	 */
	public TableRow dealWithGPS(final Context context, final DataItem dataItem){
		// Returns the row and keeps its text view in gpsTv so a picked location can be shown
		// there.
		TableRow tableRow=(TableRow)LayoutInflater.from(context).inflate(R.layout.data_item_gps, null);
		TextView title=(TextView)tableRow.findViewById(R.id.tv);
		title.setText(dataItem.getTitle());
		gpsTv=(TextView)tableRow.findViewById(R.id.gps);
		// Empty content or the literal text "null" shows an empty field.
		gpsTv.setText(!StringUtils.isEmpty(dataItem.getContent())&&!"null".equals(dataItem.getContent())?dataItem.getContent():"");
		Button mapBtn=(Button) tableRow.findViewById(R.id.btn_location);
		mapBtn.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(context,LocationActivity.class);
				// Request code 21 routes the chosen location to onActivityResult.
				FormsDetail.this.startActivityForResult(intent, 21);
			}
		});
		return tableRow;
	}
	/**
	 * Action 2 makes a photo row, action 3 an attachment row; any other action returns null, which
	 * loadUI skips.
	 */
	public TableRow dealWithUpload(Context context,DataItem dataItem) {
		TableRow tableRow = null;
		if (2 == dataItem.getAction()) {
			tableRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.data_item_photo, null);
			imagesLayout = (LinearLayout) tableRow.findViewById(R.id.images_layout);
			if (!StringUtils.isEmpty(dataItem.getContent())) {
				StringUtils.base64ToBitmap(dataItem.getContent());
			}
			addPhoto = tableRow.findViewById(R.id.photo_add);
			addPhoto.setOnClickListener(new ImgAddOnClickListener());
		} else if (3 == dataItem.getAction()) {
			tableRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.data_item_attachment, null);
			TextView title = (TextView) tableRow.findViewById(R.id.tv);
			title.setText(dataItem.getTitle());
			btnFile = (Button) tableRow.findViewById(R.id.btn_attachment);
			btnFile.setOnClickListener(new FileAddOnclickListener());
		}
		return tableRow;
	}
	@Override
	public void goAhead(int requestCode) {
		if (requestCode == 10001) {
			PHOTO_DIR.mkdirs();
			// The camera writes into this fixed file, so each new photo overwrites the last; its
			// bitmap is read back under request code 0.
			mCurrentPhotoFile = new File(PHOTO_DIR, "temp_camera.jpg");// 给摄像头新建文件
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, 0);
		} else if (requestCode == 10002) {
			// Below API 19 a generic openable image picker is used; from 19 on the gallery is
			// picked from external image media; both answer under request code 1.
			if (Build.VERSION.SDK_INT < 19) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(intent, 1);
			} else {
				Intent intent = new Intent();
				/* 开启Pictures画面Type设定为image */
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_PICK); // 开启Sysstem Gallery
				intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				/* 取得相片后返回本画面 */
				startActivityForResult(intent, 1);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// Request codes: 0 camera, 1 gallery or crop, 3 attachment, 21 location.
			if (requestCode == 0 && resultCode == RESULT_OK) {
				// A cancelled or failed capture can leave no file, so nothing is added.
				if(mCurrentPhotoFile == null || !mCurrentPhotoFile.exists()){
					return;
				}
				final Bitmap bitmap = SysPhotoUtils.getBitmapFromUri(this, Uri.fromFile(mCurrentPhotoFile));
				if (bitmap != null) {
					if (cameraBitmaps == null) {
						cameraBitmaps = new ArrayList<Bitmap>();
					}
					cameraBitmaps.add(bitmap);
					float scale = getResources().getDisplayMetrics().density;
					// Thumbnails are 48dp square; at density 2.0 that is 96 by 96 pixels.
					int size = (int) (48 * scale);
					ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
					View itemView = LayoutInflater.from(FormsDetail.this).inflate(R.layout.image_view,
							null);
					final ImageView imageView = (ImageView) itemView.findViewById(R.id.image_item);
					imageView.setImageBitmap(bitmap);
					// Removing and re-adding the add button keeps it after the newest thumbnail.
					imagesLayout.removeView(addPhoto);
					imagesLayout.addView(imageView, lp);
					imagesLayout.addView(addPhoto);
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping a thumbnail shows the bitmap it displays in a larger view.
							ImageUtils.getBigPhoto(FormsDetail.this, ((BitmapDrawable) imageView.getDrawable()).getBitmap());
						}
					});
				}
			} else if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
				// Same handling as the camera branch, but the image comes from the URI the picker
				// returned.
				final Bitmap bitmap = SysPhotoUtils.getBitmapFromUri(this, data.getData());
				if (bitmap != null) {
					if (cameraBitmaps == null) {
						cameraBitmaps = new ArrayList<Bitmap>();
					}
					cameraBitmaps.add(bitmap);
					float scale = getResources().getDisplayMetrics().density;
					int size = (int) (48 * scale);
					ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(size, size);
					View itemView = LayoutInflater.from(FormsDetail.this).inflate(R.layout.image_view,
							null);
					final ImageView imageView = (ImageView) itemView.findViewById(R.id.image_item);
					imageView.setImageBitmap(bitmap);
					imagesLayout.removeView(addPhoto);
					imagesLayout.addView(imageView, lp);
					imagesLayout.addView(addPhoto);
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ImageUtils.getBigPhoto(FormsDetail.this, ((BitmapDrawable) imageView.getDrawable()).getBitmap());
						}
					});
				}
			} else if (requestCode == 3 && resultCode == RESULT_OK) {
				filePath = StringUtils.decodeUriAsFilePath(this, data.getData());
				// The button text changes to show a file is attached; the file is read only at
				// submit.
				btnFile.setText(getString(R.string.str_wenjianyitianjia));
			} else if (requestCode == 21) {
					// Missing extras default to 0, so the field would read "0.0,0.0".
					double lon = data.getDoubleExtra("lon", 0);
					double lat = data.getDoubleExtra("lat", 0);
					lonlatMap.put("lonlat", lon + "," + lat);
					gpsTv.setText(lonlatMap.get("lonlat"));
			}
		} catch (Exception e) {
			// Any failure in result handling is printed and the result is dropped.
			System.out.println(e.getMessage());
		}
	}

	public void startPhotoZoom(Uri uri) {
		// Asks the system crop screen to write into imageTempUri; using request code 1 routes its
		// answer to the gallery branch, which reads data.getData().
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("output", imageTempUri);
		startActivityForResult(intent, 1);
	}

	/**
	 * Returns null if the URI cannot be opened; otherwise the decoded bitmap goes through
	 * ImageUtils.zoomImg with a limit of 512.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		bitmap = ImageUtils.zoomImg(bitmap, 512);
		return bitmap;
	}

	/**
	 * Same scaling step with a limit of 1024, then ImageUtils.compressImage.
	 */
	public Bitmap compressImage(Bitmap bitmap) {
		bitmap = ImageUtils.zoomImg(bitmap, 1024);
		return ImageUtils.compressImage(bitmap);
	}

	private class ImgAddOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Item order matters: index 0 camera, 1 gallery, 2 cancel, matching the cases in
			// OnMyOnClickListener.
			new AlertDialog.Builder(FormsDetail.this).setTitle(getString(R.string.str_tupianxuanxiang)).setItems(
					new String[]{
							getString(R.string.str_shoujipaizhao), getString(R.string.str_shoujixiangce),getString(R.string.dialog_cancel)},
					new OnMyOnClickListener()).show();

		}

		protected class OnMyOnClickListener implements DialogInterface.OnClickListener {
			public OnMyOnClickListener() {
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						// Without the permissions a request is made instead, and goAhead is not
						// called here.
						if(allPermissionsRequired(PERMISSION_CAMERA_PIC)){
							goAhead(10001);
						}else{
							requestPermissionsCameraPic();
						}
						break;
					case 1:
						if(allPermissionsRequired(PERMISSION_STORAGE)){
							goAhead(10002);
						}else{
							requestPermissionsStorage();
						}
						break;
					case 2:
						dialog.dismiss();
				}
			}
		}
	}

	private class FileAddOnclickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Item order matters: index 0 picks a file, 1 has no action, 2 cancels.
			new AlertDialog.Builder(FormsDetail.this).setTitle(getString(R.string.str_wenjianxuanxiang)).setItems(
					new String[]{getString(R.string.str_shangchuan), getString(R.string.str_xiazai),getString(R.string.dialog_cancel)},
					new fileOnclickListner()).show();
		}

		protected class fileOnclickListner implements DialogInterface.OnClickListener {
			public fileOnclickListner() {
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType("*/*");
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						// Any file type may be chosen; request code 3 sends the result to the
						// attachment branch of onActivityResult.
						startActivityForResult(Intent.createChooser(intent, getString(R.string.str_xuanzewenjian)), 3);
						break;
					case 1:
						break;
					case 2:
						dialog.dismiss();
				}
			}
		}
	}

}
