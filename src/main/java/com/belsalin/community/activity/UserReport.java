/*
 * Lets the user report an item: the target id and category come from the launching intent, report
 * types are fetched in the background and shown as radio buttons two per row, up to three photos
 * are gathered in a row of image slots, and text, type and photo paths are posted as a multipart
 * request. Each photo slot keeps its local file path in its view tag, and a slot with a null tag
 * is the empty "add" slot. currChoosePic names the slot that the next picker result or the delete
 * popup acts on. isClick blocks a second submit until the upload task ends.
 */
package com.belsalin.community.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.BaseActivity;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.model.ReportType;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.utils.SysPhotoUtils;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.ChoosePhotoDialog;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.util.DesityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * <li>描述:用户举报页面，用于提交投诉建议</li>
 */
public class UserReport extends BaseActivity implements OnClickListener, OnCheckedChangeListener {
	/**
	 * 便民信息
	 */
	public static final int CATEGORY_EASY_PHOTO = 1;
	/**
	 * 社群
	 */
	public static final int CATEGORY_GROUP = 2;
	/**
	 * 当前已有的相片数
	 */
	private int picLen = 0;
	/**
	 * 允许的最大相片数
	 */
	private final int picMaxLen = 3;
	// *********************Title控件***************//
	private RelativeLayout head_cancle;
	TextView head_title, head_confirm;
	// *********************其他控件*****************//
	/**
	 * 提交按钮
	 */
	private Button btCommit;
	/**
	 * 当前选择的图片
	 */
	private ImageView currChoosePic;
	/**
	 * 图片显示区域
	 */
	private LinearLayout llImageViewContainer;
	/**
	 * 投诉类型的分类
	 */
	private List<ReportType> reportTypeList = Utils.emptyArrayList();

	/**
	 * 举报类型分类容器
	 */
	private RadioGroup rgReportContainer;
	/**
	 * 要举报的活动id，或者招贴id
	 */
	int reportObjectId = 0;
	/**
	 * 当前举报的分类，是活动，还是招贴
	 */
	int category = 0;
	/**
	 * 保存被选中的举报类型
	 */
	ReportType reportType = null;
	/**
	 * 屏幕
	 */
	private DisplayMetrics displayMetrics;
	/**
	 * 用于举报的内容
	 */
	private EditText etContent;
	/**
	 * Created anew each time a filled slot is tapped; ImageCancelListener dismisses it.
	 */
	private PopupWindow popupWindow;
	/**
	 * Inflated once in initView with its cancel and delete listeners, and reused by every delete
	 * popup.
	 */
	private View popupView;
	/**
	 * 判断点击
	 */
	private boolean isClick = false;
	/**
	 * Kept so onActivityResult can close the chooser once the camera or gallery returns.
	 */
	private ChoosePhotoDialog photoDialog = null;
	/**
	 * Set when the take-photo option is chosen and read back in onActivityResult for the camera
	 * request code.
	 */
	private File tempFile = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_userreport);
		super.onCreate(savedInstanceState);
		displayMetrics = Utils.getDisplayMetrics(this);
		// Missing extras give 0 for both the id and the category, and these values are sent
		// unchanged in both requests.
		reportObjectId = getIntent().getIntExtra("CARD_ID", 0);
		category = getIntent().getIntExtra("CATEGORY", 0);
		initView();
		// Types load asynchronously; until they arrive the radio group is empty, reportType stays
		// null and commit is refused.
		new UeserReportGetReportType().execute();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initView() {
		head_cancle = (RelativeLayout) findViewById(R.id.head_view_back);
		head_title = (TextView) findViewById(R.id.head_view_title);
		btCommit = (Button) findViewById(R.id.bt_commit);
		rgReportContainer = (RadioGroup) findViewById(R.id.publish_userrport_type_container);
		head_cancle.setVisibility(View.VISIBLE);

		head_title.setText(R.string.report);
		btCommit.setOnClickListener(this);

		Uri mUri = ((Uri) AppContext.getInstance().getIntentObject("uri"));

		// 初始化拍照区域
		llImageViewContainer = (LinearLayout) findViewById(R.id.publish_user_report_ll_photo);
		// The screen starts with one empty slot, so picLen is already 1 before any photo is
		// chosen.
		addNewPictureView();

		// 初始化内容
		etContent = (EditText) findViewById(R.id.publish_user_report_tv_content);
		// 删除图片弹窗
		popupView = getLayoutInflater().inflate(R.layout.pop_delete, null);
		// One listener serves both popup buttons and tells them apart by view id.
		ImageCancelListener cl = new ImageCancelListener();
		popupView.findViewById(R.id.cancel).setOnClickListener(cl);
		popupView.findViewById(R.id.delete).setOnClickListener(cl);
	}

	/**
	 * <li>描述：创建并添加新的拍照View</li>
	 */
	private void addNewPictureView() {
		ImageViewClickListener ivl = new ImageViewClickListener();
		ImageView iv = new ImageView(this);
		iv.setScaleType(ScaleType.FIT_XY);
		int margin = DesityUtils.dip2px(this, 10f);
		// Each slot is square, a third of the screen width after four margins; with a 1080px
		// screen and a 30px margin this gives (1080 - 120) / 3 = 320px, and three slots with their
		// right margins fill 1050px.
		LayoutParams params = new LayoutParams((displayMetrics.widthPixels - margin * 4) / 3, (displayMetrics.widthPixels - margin * 4) / 3);
		params.setMargins(0, 0, margin, 0);
		iv.setLayoutParams(params);
		iv.setImageResource(R.drawable.ic_addimage);
		iv.setOnClickListener(ivl);
		llImageViewContainer.addView(iv);
		picLen++;
		// The new empty slot becomes the target for the next picker result.
		currChoosePic = iv;
	}

	/**
	 * Dims the window behind the delete popup; the popup's dismiss listener calls this with 1 to
	 * clear the dim flag and restore full opacity.
	 */
	private void backgroundAlpha(float alpha) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		if (alpha == 1) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		getWindow().setAttributes(params);
	}

	/**
	 * A new dialog is built on each call; the camera option stores the output file in tempFile so
	 * the result handler can find the picture.
	 */
	private void showChoosePhotoDialog() {
		ChoosePhotoDialog.Builder builder = new ChoosePhotoDialog.Builder(this);
		builder.setTakePhotoListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tempFile = SysPhotoUtils.selectPicFromCamera(UserReport.this);
			}
		});
		builder.setExistPhotoListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SysPhotoUtils.selectPicFromLocal(UserReport.this);
			}
		});
		photoDialog = builder.create();
		photoDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (photoDialog != null) {
			photoDialog.cancel();
		}
		Uri uri = null;
		// Other request codes leave uri null, so nothing changes except the call to super.
		switch (requestCode) {
		// 拍照返回
		case SysPhotoUtils.REQUEST_CODE_CAMERA:
			// A camera result is detected by the file existing, not by resultCode; a capture that
			// wrote no file yields no uri.
			if (tempFile != null && tempFile.exists()) {
				uri = Uri.fromFile(tempFile);
			}
			break;
		// 从相册选择返回
		case SysPhotoUtils.REQUEST_CODE_LOCAL:
			if (data != null) {
				uri = data.getData();
			}
			break;
		}
		if (uri != null) {
			if (photoDialog != null) {
				photoDialog.cancel();
			}
			// The tag both marks the slot as filled and supplies the path that commit uploads.
			currChoosePic.setTag(SysPhotoUtils.getFilePathFromUri(this, uri));
			PhotoLoadUtil.loadImageView(uri, currChoosePic);
			// A new empty slot is appended after each filled one, so the last slot is always the
			// one used to add a picture, until the picture limit is reached.
			if (picLen < picMaxLen) {
				addNewPictureView();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Appends one radio button per loaded type without clearing the group. Even indexes start a
	 * new row at the left; odd indexes are pulled up onto the previous button's row by a negative
	 * top margin equal to its height and shifted right by half the screen width. Five types give
	 * rows (0,1), (2,3), (4).
	 */
	public void refreshReportType() {
		int halfHorizontalScreen = displayMetrics.widthPixels / 2;
		int padding = Utils.dip2px(this, 10f);
		for (int i = 0; i < reportTypeList.size(); i++) {
			RadioButton radioButton = new RadioButton(this);
			radioButton.setButtonDrawable(R.drawable.common_round_check_selector);

			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			if (i % 2 == 1) {
				// 奇数项与前一项同行，放在屏幕右半边
				int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				// The previous button was just added and has not been laid out, so it is measured
				// explicitly to get a height before the layout pass.
				rgReportContainer.getChildAt(i - 1).measure(width, height);
				int measuredHeight = rgReportContainer.getChildAt(i - 1).getMeasuredHeight();
				params.gravity = Gravity.LEFT | Gravity.TOP;
				params.setMargins(halfHorizontalScreen, -measuredHeight, 0, 0);
			}

			radioButton.setPadding(padding, padding, 0, padding);
			radioButton.setLayoutParams(params);
			radioButton.setText(reportTypeList.get(i).getTypename());
			radioButton.setTextColor(Color.parseColor("#666666"));
			radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			// The tag carries the ReportType so onCheckedChanged reads the selection straight from
			// the button.
			radioButton.setTag(reportTypeList.get(i));
			radioButton.setOnCheckedChangeListener(this);
			rgReportContainer.addView(radioButton);
		}
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat taps are dropped before any check.
		if (Utils.isFastDoubleClick()) {
			return;
		}
		if (v.getId() == R.id.bt_commit) {
			// Checks run in order: type, then content, then photo collection, then login state;
			// the first failure shows a toast and stops.
			if (reportType == null) {
				showToast("请选择投诉类型");
				return;
			}
			String content = etContent.getEditableText().toString();
			// Only empty text is refused; whitespace-only text passes.
			if (TextUtils.isEmpty(content)) {
				showToast(R.string.please_talk_something);
				return;
			}
			// 准备提交图片
			List<String> list = new ArrayList<String>();
			// Empty slots have a null tag and are skipped, so the list holds between 0 and 3 paths
			// in slot order.
			for (int i = 0; i < llImageViewContainer.getChildCount(); i++) {
				String url = (String) llImageViewContainer.getChildAt(i).getTag();
				if (url != null) {
					list.add(url);
				}
			}
			if (BrcApplication.isLoginBrcServer()) {
				showToast(R.string.not_login_brc_server);
				return;
			}
			// isClick stays true until the task's onPostExecute resets it, so taps during an
			// upload start no second task.
			if (!isClick) {
				isClick = true;
				new PublishReoportTask().execute(content, list);
			}

		}
	}

	@Override
	public void onCheckedChanged(CompoundButton radioButton, boolean isChanged) {
		// Only the newly checked button updates reportType; uncheck events are ignored, so the
		// field holds the last checked type.
		if (isChanged) {
			reportType = (ReportType) radioButton.getTag();
		}
	}

	/**
	 * Fetches report types for the current user and category; a non-empty response with status 100
	 * counts as success, and its data is parsed into ReportTypeTemp.
	 */
	private class UeserReportGetReportType extends AsyncTask<Object, Integer, Boolean> {
		private List<ReportType> ReportTypeTemp = Utils.emptyArrayList();

		@Override
		protected Boolean doInBackground(Object... arg0) {
			Map<String, Object> params = Utils.emptyHashMap();
			params.put("uid", String.valueOf(BrcApplication.userInfo.getUid()));
			params.put("category", String.valueOf(category));
			String buff = HttpConnaction.doGet("http://act.example/api/getreporttype", params);
			if (!TextUtils.isEmpty(buff) && ResponsePraseUtil.getStatusFromJson(buff) == 100) {
				String JsonData = ResponsePraseUtil.getDataFromJson(buff);
				ReportTypeTemp.clear();
				ReportTypeTemp.addAll(JSON.parseArray(JsonData, ReportType.class));
				return true;
			} else {
				// An empty response or any other status returns false and leaves ReportTypeTemp
				// empty.
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean b) {
			// Closes the progress dialog opened in onPreExecute on both outcomes.
			cancelDialog();
			if (b) {
				// The list is filled on the UI thread, and only then are the buttons built from
				// it.
				reportTypeList.addAll(ReportTypeTemp);
				refreshReportType();
			} else {
				showToast("无法获取到举报类型");
			}
			super.onPostExecute(b);
		}

		@Override
		protected void onPreExecute() {
			showDialog();
			super.onPreExecute();
		}
	}

	/**
	 * <li>描述：提交投诉异步任务</li>
	 */
	@SuppressWarnings("unchecked")
	private class PublishReoportTask extends AsyncTask<Object, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Object... arg0) {
			// Arguments arrive as (content, photo paths) in the order onClick passes them.
			List<String> list = (List<String>) arg0[1];
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", String.valueOf(BrcApplication.userInfo.getUid()));
			params.put("id", String.valueOf(reportObjectId));
			params.put("category", String.valueOf(category));
			// reportType is read on the background thread; onClick has already ensured it is not
			// null.
			params.put("type", String.valueOf(reportType.getId()));
			params.put("content", (String) arg0[0]);
			// Timestamp in whole seconds.
			params.put("update", String.valueOf(System.currentTimeMillis() / 1000));
			// Photo paths go as file parts and the map as form fields.
			String buff = HttpConnaction.doPostMultiFile("http://act.example/api/reportpost", list, params);
			if (!TextUtils.isEmpty(buff) && ResponsePraseUtil.getStatusFromJson(buff) == 100) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean b) {
			// Reset before the result is handled, so a failed upload can be retried.
			isClick = false;
			cancelDialog();
			if (b) {
				finish();
				showToast(R.string.success);
			} else {
				showToast(R.string.failure);
			}
			super.onPostExecute(b);
		}

		@Override
		protected void onPreExecute() {
			showDialog();
			super.onPreExecute();
		}
	}

	/**
	 * A tap on an empty slot opens the photo chooser; a tap on a filled slot opens the dimmed
	 * delete popup below it.
	 */
	private class ImageViewClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if ((String) v.getTag() == null) {
				showChoosePhotoDialog();
			} else {
				popupWindow = Utils.showPopup(popupView, null, v, Gravity.BOTTOM);
				backgroundAlpha(0.5f);
				popupWindow.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						backgroundAlpha(1f);
					}
				});
			}
			// Set after either branch; the picker result and the delete button both arrive later,
			// so each acts on the tapped slot.
			currChoosePic = (ImageView) v;
		}
	}

	private class ImageCancelListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel:
				popupWindow.dismiss();
				break;
			case R.id.delete:
				// After removal, a new empty slot is added when the row is empty or its last slot
				// is filled; for example, deleting one of three filled slots leaves two filled
				// slots and appends an empty one.
				llImageViewContainer.removeView(currChoosePic);
				View lastSlot = llImageViewContainer.getChildAt(llImageViewContainer.getChildCount() - 1);
				if (lastSlot == null || lastSlot.getTag() != null) {
					addNewPictureView();
				}
				// Cleared after delete; tapping a slot sets it again before the next picker result
				// or delete.
				currChoosePic = null;
				picLen--;
				popupWindow.dismiss();
				break;
			}
		}
	}
}
