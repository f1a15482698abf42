/*
 * Screen for publishing a new second-hand goods listing or editing an existing one. The user
 * enters a description, price and phone number, picks a category and a community in other screens,
 * and adds up to six images through the shared image picker. In edit mode (extra "add_or_updata"
 * equal to 2) the listing is loaded first and its fields and image URLs fill the form. Publishing
 * validates the form in onViewClicked, then uploadImages sends local images to OSS storage and
 * keeps already hosted URLs. Once mUrlList holds one URL per selected image, doPublish posts the
 * listing, broadcasts a refresh event and closes the screen.
 */
package com.belsalin.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.belsalin.community.activity.adapter.ImagePickerAdapter;
import com.belsalin.community.event.TiaozaoFragmentRefreshEvent;
import com.belsalin.community.model.GoodsInfo;
import com.belsalin.community.model.ImageItem;
import com.belsalin.community.model.PublishTiaozaoImageInfo;
import com.belsalin.community.model.ShortEntity;
import com.belsalin.community.utils.FullyGridLayoutManager;
import com.belsalin.community.utils.GlideImageLoader;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.ChoosePhotoDialog;
import com.belsalin.community.view.CropImageView;
import com.belsalin.community.view.ImagePicker;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调蚤发布
 *
 */

public class PublishTiaozaoAcitivity extends BaseActivity2 implements
		ImagePickerAdapter.OnRecyclerViewItemClickListener {

	/**
	 * Upper bound handed to both the picker and the adapter; each time the picker opens its limit
	 * is lowered to the slots still free.
	 */
	private int maxImgCount = 6;// 允许选择图片最大数

	private OSSClient mOSSClient;

	/**
	 * Position the adapter reports for the "add" tile; onItemClick compares against it to tell
	 * that tile from a real thumbnail.
	 */
	public static final int IMAGE_ITEM_ADD = -1;
	public static final int REQUEST_CODE_SELECT = 100;
	public static final int REQUEST_CODE_PREVIEW = 101;

	private ImagePickerAdapter adapter;

	private GoodsInfo mGoodsInfo;
	private String mGoodsId;

	@BindView(R.id.publish_tiaozao_content)
	EditText publishTiaozaoContent;
	@BindView(R.id.et_price)
	EditText etPrice;
	@BindView(R.id.bt_publish)
	Button btPublish;
	@BindView(R.id.rcl_addimg)
    RecyclerView rclAddimg;

	/**
	 * Given to the adapter in initView; setData, the delete handler and onActivityResult change it
	 * in place and pass it to the adapter again so the grid redraws.
	 */
	private ArrayList<ImageItem> selImageList; // 当前选择的所有图片
	/**
	 * Saved on each thumbnail tap so the delete button in the shared popup knows which entry to
	 * remove.
	 */
	private int mCurrentPosition = 0; // 图片点击位置

	private View popupView;
	private PopupWindow popupWindow;
	@BindView(R.id.et_phone_num)
	EditText etPhoneNum;
	@BindView(R.id.scroll)
	ScrollView scroll;
	@BindView(R.id.cb_is_new)
	CheckBox cbIsNew;

	ArrayList<ImageItem> images = null;
	@BindView(R.id.tv_select_class)
	TextView tvSelectClass;
	@BindView(R.id.tv_select_area)
	TextView tvSelectArea;
	private String mProjectId;
	/**
	 * Stays empty until a category is chosen or loaded; publishing is refused while it is empty.
	 */
	private String mGoodsTypeId = "";
	/**
	 * Read from the launching intent; 2 makes initData load the existing listing, and the value is
	 * passed unchanged to saveGoods.
	 */
	private int addOrUpdata = 0;
	private int step = 1;
	public static final int STEP_CITY = 1;
	public static final int STEP_COMMUNITY = 2;

	public static final int SELECT_AREA = 200;
	private String city;
	private String cityId;
	private String mProjectName;
	private boolean isGoodsNew;
	private int imgRows = 3;

	@Override
	public int getCurrentTitle() {
		return R.string.title_publish_tiaozao;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_publish_tiaozao;
	}

	@Override
	public IPresenter createPresenter() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mUrlList gathers the final image URLs that doPublish sends; mGoodsKindInfos receives the
		// category list from getKind.
		mUrlList = new ArrayList<>();
		mGoodsKindInfos = new ArrayList<>();
		initImagePicker();
	}

	/**
	 * Copies a loaded listing into the form. Each image becomes an ImageItem whose path is a
	 * remote URL, which uploadImages later recognises by its host and does not upload again.
	 */
	private void setData(GoodsInfo goodsInfo) {
		mGoodsTypeId = goodsInfo.getGoodsTypeId();
		publishTiaozaoContent.setText(goodsInfo.getGoodsContent());
		etPrice.setText(goodsInfo.getGoodsPrice());
		tvSelectClass.setText(goodsInfo.getGoodsTypeName());
		tvSelectArea.setText(goodsInfo.getGoodsProjectName());
		etPhoneNum.setText(goodsInfo.getUserMobile());
		if (goodsInfo.getGoodsNew()) {
			cbIsNew.setChecked(true);
		} else {
			cbIsNew.setChecked(false);
		}
		for (int i = 0; i < goodsInfo.getImgs().size(); i++) {
			ImageItem imageItem = new ImageItem();
			imageItem.path = goodsInfo.getImgs().get(i).getImgUrl();
			selImageList.add(imageItem);
		}
		adapter.setImages(selImageList);
		// The form was hidden while loading in initData and is shown again only once it is filled.
		scroll.setVisibility(View.VISIBLE);
	}

	/**
	 * In edit mode the network is checked before loading; the error page can trigger reLoading,
	 * which runs this method again.
	 */
	@Override
	public void initData() {
		super.initData();
		addOrUpdata = getIntent().getIntExtra("add_or_updata", 0);
		mGoodsId = getIntent().getStringExtra("goodsId");

		if (addOrUpdata == 2) {
			if (!AppUtils.checkNet(activity)) {
				showNetErrorPage();
				return;
			}
			scroll.setVisibility(View.GONE);
			getGoodsDetatil();
		}
	}

	@Override
	public void reLoading() {
		initData();
	}

	/**
	 * 限制只能输入小数点后两位数字
	 * 
	 * @param editText
	 */
	public static void setPricePoint(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 删除“.”后面超過2位後就不再讓輸入
				if (s.toString().contains(".")) {
					// 如果首位直接输入“.”，则在前面补“0”
					if (start == 0 && s.toString().equals(".") && count == 1) {
						// s is reassigned so the checks below see "0." rather than ".", and the
						// cursor is put after the dot.
						s = "0" + s;
						editText.setText(s);
						editText.setSelection(2);
					}
					// 如果小数点后面输入了两位就不让他输入了。
					if ((s.length() - 1 - s.toString().indexOf(".")) > 2) {
						// Example: "12.345" has the dot at index 2, so 6 - 1 - 2 = 3 > 2 and the
						// text is cut to subSequence(0, 5), which is "12.34".
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						editText.setText(s);
						editText.setSelection(s.length());
					}
				} else {
					// Without a dot, the ninth character is dropped, so the integer part holds at
					// most eight digits; count != 0 limits this to insertions, so deleting is
					// never blocked.
					if (s.length() >= 9 && count != 0) {
						editText.setText(s.subSequence(0, s.toString().length() - 1));
						editText.setSelection(s.toString().length() - 1);
					}
				}
				// 如果第首位是“0”，那么“0”后面只能输入“.”
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString()
							.substring(1, 2)
							.equals(".")) {
						editText.setText(s.subSequence(0, 1));
						editText.setSelection(1);
						return;
					}
				}
			}
		});
	}

	/**
	 * 获取详情数据
	 */
	private void getGoodsDetatil() {
		showLoadingPage();
		ApiClient.getInstance().getGoodsDetatil(activity, mGoodsId,
				new OkHttpJsonCallback() {
					@Override
					public void onJsonResponse(boolean isNETError,
							JSONObject rYt, Request request, Response response) {
						hideLoadingPage();
						if (response.code() == 200) {
							if (rYt != null) {
								try {
									BrcLog.e("TiaozaoDetailActivity跳蚤",
											rYt.toString());
									String resultCode = rYt
											.getString("code");
									if ("0".equals(resultCode)) {
										JSONObject data = rYt.optJSONObject("data");
										mGoodsInfo = JSON.parseObject(
												data.toString(),
												GoodsInfo.class);
										setData(mGoodsInfo);
									} else if ("1".equals(resultCode)) {
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}

					@Override
					public void onJsonError(boolean isNETError, Call call,
							Response response, Exception e) {
						showCodeErrorPage();
					}
				});
	}

	/**
	 * Sets up the app-wide picker singleton once: camera button, rectangular crop at 1000x1000 and
	 * saved output at 1200x1200 pixels.
	 */
	private void initImagePicker() {
		ImagePicker imagePicker = ImagePicker.getInstance();
		imagePicker.setImageLoader(new GlideImageLoader()); // 设置图片加载器
		imagePicker.setShowCamera(true); // 显示拍照按钮
		imagePicker.setCrop(true); // 允许裁剪
		imagePicker.setSaveRectangle(true); // 是否按矩形区域保存
		imagePicker.setSelectLimit(maxImgCount); // 选中数量限制
		imagePicker.setStyle(CropImageView.Style.RECTANGLE); // 裁剪框的形状
		imagePicker.setFocusWidth(1000); // 裁剪框的宽度。单位像素
		imagePicker.setFocusHeight(1000); // 裁剪框的高度。单位像素
		imagePicker.setOutPutX(1200); // 保存文件的宽度。单位像素
		imagePicker.setOutPutY(1200); // 保存文件的高度。单位像素
	}

	/**
	 * The saved project name and id become the default area for a new listing. The delete popup is
	 * inflated once and reused for every thumbnail tap, and both of its buttons share one listener
	 * that switches on the view id.
	 */
	@Override
	public void initView() {
		SpUtil spUtil = new SpUtil(activity);
		mProjectName = spUtil.getStringValue("projectName");
		mProjectId = spUtil.getStringValue("projectId");
		popupView = getLayoutInflater().inflate(R.layout.pop_delete, null);
		popupView.findViewById(R.id.cancel).setOnClickListener(
				new ImageCancelListener());
		popupView.findViewById(R.id.delete).setOnClickListener(
				new ImageCancelListener());

		selImageList = new ArrayList<>();
		adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
		adapter.setOnItemClickListener(this);
		FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, imgRows);
		rclAddimg.setLayoutManager(layoutManager);
		rclAddimg.setHasFixedSize(true);
		rclAddimg.setAdapter(adapter);
		tvSelectArea.setText(mProjectName);

		setPricePoint(etPrice);
	}

	private File tempFile = null;
	private ChoosePhotoDialog photoDialog = null;

	/**
	 * A thumbnail tap opens the cancel/delete popup and dims the window until the popup is
	 * dismissed; a tap on the add tile opens the photo source dialog.
	 */
	@Override
	public void onItemClick(View view, int position) {
		mCurrentPosition = position;
		if (position != IMAGE_ITEM_ADD) {
			popupWindow = Utils.showPopup(popupView, null, view,
					Gravity.BOTTOM);
			backgroundAlpha(0.5f);
			popupWindow
					.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							backgroundAlpha(1f);
						}
					});
		} else {
			showChoosePhotoDialog();
		}
	}

	/**
	 * Alpha 1 clears the dim flag, and any other value sets it; onItemClick passes 0.5 on open and
	 * 1 on dismiss.
	 */
	private void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		if (bgAlpha == 1) {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		getWindow().setAttributes(lp);
	}

	private class ImageCancelListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel:
				popupWindow.dismiss();
				break;
			case R.id.delete:
				// mCurrentPosition comes from the most recent tap, so the entry removed is the one
				// whose popup is showing.
				selImageList.remove(mCurrentPosition);
				adapter.setImages(selImageList);
				popupWindow.dismiss();
				break;
			}
		}
	}

	/**
	 * Both choices open ImageGridActivity under REQUEST_CODE_SELECT, and the camera choice adds
	 * the "TAKE" extra. The dialog is kept in photoDialog so onActivityResult can close it.
	 */
	private void showChoosePhotoDialog() {
		ChoosePhotoDialog.Builder builder = new ChoosePhotoDialog.Builder(this);
		builder.setTakePhotoListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Example: with four images already chosen the picker may add 4 - 6... no: 6 - 4 =
				// 2 more, which keeps the total at six.
				ImagePicker.getInstance().setSelectLimit(
						maxImgCount - selImageList.size());
				Intent intent = new Intent(PublishTiaozaoAcitivity.this,
						ImageGridActivity.class);
				intent.putExtra("TAKE", true);
				startActivityForResult(intent, REQUEST_CODE_SELECT);
			}
		});
		builder.setExistPhotoListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ImagePicker.getInstance().setSelectLimit(
						maxImgCount - selImageList.size());

				Intent intent = new Intent(PublishTiaozaoAcitivity.this,
						ImageGridActivity.class);
				startActivityForResult(intent, REQUEST_CODE_SELECT);
			}
		});
		photoDialog = builder.create();
		photoDialog.show();
	}

	private boolean isUploading;

	private List<PublishTiaozaoImageInfo> mUrlList;
	private List<ShortEntity> mGoodsKindInfos;

	public void uploadImages() {
		showLoading();
		if (isUploading) {
			return;
		}
		// Cleared so a second publish attempt starts from an empty URL list.
		mUrlList.clear();
		final List<ImageItem> selectList = adapter.getImages();

		if (selectList != null && selectList.size() > 0) {
			// 初始化上传帮助类
			if (mOSSClient == null) {
				// The client is built on first use and then reused, with 15-second connect and
				// socket timeouts, five concurrent requests and two retries.
				OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
						"YOUR_ACCESS_KEY_ID",
						"YOUR_ACCESS_KEY_SECRET");

				ClientConfiguration conf = new ClientConfiguration();
				conf.setConnectionTimeout(15 * 1000); // 连接超时
				conf.setSocketTimeout(15 * 1000); // socket超时
				conf.setMaxConcurrentRequest(5); // 最大并发请求数
				conf.setMaxErrorRetry(2); // 失败后最大重试次数

				mOSSClient = new OSSClient(AppContext.getInstance(),
						"https://oss-cn-hangzhou.aliyuncs.com", credentialProvider,
						conf);
			}

			final List<OSSAsyncTask> tasks = new ArrayList<>();

			// Remote paths are added directly. If every image is remote, the count reaches the
			// list size inside this loop and the listing is published without any upload. Example:
			// three remote images publish on the third pass. Remote URLs enter mUrlList in list
			// order and uploaded ones in completion order, and that order decides which image
			// doPublish marks as main.
			for (int i = 0; i < selectList.size(); i++) {
				final String path = selectList.get(i).path;
				if (path.contains("hangzhou.aliyuncs.com")) {
					PublishTiaozaoImageInfo imageInfo = new PublishTiaozaoImageInfo();

					imageInfo.setImgUrl(path);
					mUrlList.add(imageInfo);

					if (mUrlList.size() == selectList.size()) {
						doPublish();
						isUploading = false;
						return;
					}
					continue;
				}
				// 对应OSS的Bucket
				PutObjectRequest putObjectRequest = new PutObjectRequest(
						"brc03",
						"user/pageUpload/android_"
								+ path.substring(path.lastIndexOf("/") + -1),
						path);

				OSSAsyncTask asyncTask = mOSSClient.asyncPutObject(
						putObjectRequest,
						new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
							@Override
							public void onSuccess(PutObjectRequest putObjectRequest,
									PutObjectResult putObjectResult) {

								// If building the URL throws, the error is printed and no URL is
								// added for this upload.
								PublishTiaozaoImageInfo imageInfo = null;
								try {
									String objectUrl = mOSSClient.presignPublicObjectURL(
											"brc03",
											"user/pageUpload/android_"
													+ path.substring(path
													.lastIndexOf("/") + -1));
									BrcLog.e("-----   ", objectUrl);
									imageInfo = new PublishTiaozaoImageInfo();
									imageInfo.setImgUrl(objectUrl);
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Uploads finish on several threads at once: each adds its URL and
								// checks the count under the one lock of mUrlList, so every upload
								// is counted once and only the last one publishes.
								synchronized (mUrlList) {
									if (imageInfo != null) {
										mUrlList.add(imageInfo);
									}
									if (mUrlList.size() == selectList.size()) {
										doPublish();
										tasks.clear();
										isUploading = false;
									}
								}
							}
							@Override
							public void onFailure(PutObjectRequest putObjectRequest,
									ClientException clientException,
									ServiceException serviceException) {

								// One failed upload cancels every upload still running, and
								// nothing is published; the loading is hidden and the failure shown.
								for (OSSAsyncTask task : tasks) {
									if (!task.isCompleted()) {
										task.cancel();
									}
								}
								tasks.clear();
								isUploading = false;
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										hideLoading();
										toast("图片上传失败");
									}
								});
							}
						});
				// Tasks are collected so the failure callback can cancel any upload still running.
				tasks.add(asyncTask);
			}
		}
	}

	/**
	 * Fetches the category list and replaces mGoodsKindInfos with the parsed array on code "0";
	 * other codes and errors change nothing.
	 */
	private void getKind(){
		ApiClient.getInstance().getGoodsKind(activity, new OkHttpJsonCallback() {
			@Override
			public void onJsonResponse(boolean isNETError, JSONObject rYt, Request request, Response response) {
				if (response.code() == 200) {
					if (rYt != null) {
						try {
							String resultCode = rYt.getString("code");
							if ("0".equals(resultCode)) {
								JSONArray data = rYt.getJSONArray("data");
								mGoodsKindInfos.clear();
								mGoodsKindInfos = JSON.parseArray(data.toString(), ShortEntity.class);
							} else if ("1".equals(resultCode)) {
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onJsonError(boolean isNETError, Call call, Response response, Exception e) {

			}
		});
	}

	/**
	 * Turns mUrlList into the images array: index 0 gets goodsImgFirst "true" as a string and the
	 * rest "false". Example: URLs [a, b] give [{true, a}, {false, b}]. Loading is hidden on both
	 * response paths. On code "0" it toasts, posts TiaozaoFragmentRefreshEvent so the list can
	 * reload, and finishes the screen.
	 */
	private void doPublish() {
		BrcLog.e("图片数组",mUrlList.toString());

		JSONArray images = new JSONArray();
		for (int i = 0; i < mUrlList.size(); i++) {
			JSONObject image = new JSONObject();
			try {
				if (i == 0) {
					image.putOpt("goodsImgFirst", "true");
					image.putOpt("imgUrl", mUrlList.get(i).getImgUrl());
					images.put(image);
				} else {
					image.putOpt("goodsImgFirst", "false");
					image.putOpt("imgUrl", mUrlList.get(i).getImgUrl());
					images.put(image);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		BrcLog.e("设置主图的图片数组",images.toString());

		// The checkbox is read at send time, so a state loaded by setData can still be changed
		// before publishing.
		if (cbIsNew.isChecked()){
			isGoodsNew = true;
		}else {
			isGoodsNew = false;
		}
		ApiClient.getInstance().saveGoods(activity,addOrUpdata,mGoodsId,publishTiaozaoContent.getText().toString(),
				isGoodsNew, etPrice.getText().toString(), mProjectId, mGoodsTypeId, images,
				etPhoneNum.getText().toString(), new OkHttpJsonCallback() {
					@Override
					public void onJsonError(boolean isNETError, Call call,
											Response response, Exception e) {
						hideLoading();
					}
					@Override
					public void onJsonResponse(boolean isNETError,
											   JSONObject rYt, Request request, Response response) {
						hideLoading();
						if (response.code() == 200) {
							if (rYt != null) {
								try {
									BrcLog.e("发布", rYt.toString());
									String resultCode = rYt.getString("code");
									if ("0".equals(resultCode)) {
										toast("发布成功！");
										EventBus.getDefault().post(new TiaozaoFragmentRefreshEvent());
										finish();
									} else if ("1".equals(resultCode)) {
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}
				});
	}

	/**
	 * Branches on resultCode first and then checks the matching request code. Picker results are
	 * appended, preview results replace the whole list, code 100 sets the category, and code 200
	 * sets the community.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS) {
			// photoDialog is set by showChoosePhotoDialog, which is how the picker was opened. It
			// is null when the screen was recreated while the picker was open.
			if (photoDialog != null) {
				photoDialog.cancel();
			}
			if (data != null && requestCode == REQUEST_CODE_SELECT) {
				images = (ArrayList<ImageItem>) data
						.getSerializableExtra("extra_result_items");
				if (images != null) {
					// Appending stays within six because the picker limit was set to the free
					// slots just before it opened.
					selImageList.addAll(images);
					adapter.setImages(selImageList);
				}
			}
		} else if (resultCode == 1005) {
			if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
				images = (ArrayList<ImageItem>) data
						.getSerializableExtra("extra_image_items");
				if (images != null) {
					// The preview screen returns the complete list, so the current list is cleared
					// before it is copied in.
					selImageList.clear();
					selImageList.addAll(images);
					adapter.setImages(selImageList);
				}
			}
		} else if (resultCode == 100){
			if (data != null && requestCode == 100){
				BrcLog.e("选择分类",data.getStringExtra("kindId") + "," + data.getStringExtra("kindName"));
				// The id returned here is what the publish check and saveGoods use; the name only
				// labels the field.
				mGoodsTypeId = data.getStringExtra("kindId");
				tvSelectClass.setText(data.getStringExtra("kindName"));
			}
		}else if (resultCode == 200){
			if (data != null && requestCode == SELECT_AREA){
				BrcLog.e("选择小区",data.getStringExtra("city") + "," + data.getStringExtra("community"));
				data.getStringExtra("kindName");
				setResultData(data);
				tvSelectArea.setText(mProjectName);
			}
		}
	}

	/**
	 * 接收回调参数
	 *
	 * @param data
	 */
	private void setResultData(Intent data) {
		city = data.getStringExtra("city");
		cityId = data.getStringExtra("cityId");
		mProjectName = data.getStringExtra("community");
		mProjectId = data.getStringExtra("projectId");
	}

	/**
	 * 打开城市/小区选择界面
	 *
	 * @param step
	 */
	private void startBinding(int step) {
		Intent intent = new Intent(this, SelectCityActivity.class);
		intent.putExtra("step", step);
		switch (step) {
		case STEP_CITY:

			break;
		case STEP_COMMUNITY:
			intent.putExtra("city", city);
			intent.putExtra("cityId", cityId);
			break;
		case 3:
			intent.putExtra("city", city);
			intent.putExtra("cityId", cityId);
			intent.putExtra("community", R.id.community);
			intent.putExtra("projectId", "projectId");
			break;
		}
		startActivityForResult(intent, SELECT_AREA);
	}

	@OnClick({R.id.tv_select_class, R.id.tv_select_area, R.id.bt_publish})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_select_class:
				startActivityForResult(new Intent(PublishTiaozaoAcitivity.this, SelectTiaozaoKindActivity.class), 100);
				break;
			case R.id.tv_select_area:
				step = STEP_CITY;
				startBinding(step);
				break;
			case R.id.bt_publish:
				// 检查内容
				if (TextUtils.isEmpty(publishTiaozaoContent.getText().toString())) {
					toast(R.string.please_talk_something_200);
					return;
				}

				if (publishTiaozaoContent.getText().toString().length() > 200){
					toast("输入字符已达上限");
					return;
				}

				// 检查图片
				if (selImageList.size() <= 0) {
					toast(R.string.please_upload_photo);
					return;
				}
				if (TextUtils.isEmpty(etPrice.getText().toString())) {
					toast("请输入价格");
					return;
				}
				if (TextUtils.isEmpty(mGoodsTypeId)) {
					toast("请选择分类");
					return;
				}

				if (TextUtils.isEmpty(etPhoneNum.getText().toString())) {
					toast("请输入手机号码");
					return;
				}

				if (etPhoneNum.getText().toString().length() < 11){
					toast("手机号格式不正确");
					return;
				}

				uploadImages();
				break;
		}
	}
}
