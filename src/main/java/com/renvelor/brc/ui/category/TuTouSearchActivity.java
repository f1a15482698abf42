/*
 * Builds a search form from a model the server describes, then hands the user's entries back to
 * the list screen. onCreate takes the token from the intent and requests the query conditions. The
 * reply's first model is stored in the model field, and a LOAD_UI message makes mHandler build the
 * form rows, the confirm button and any operation buttons, then set the title. Confirming puts
 * each item's code and content into the result intent and finishes.
 */
package com.renvelor.brc.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.DataItem;
import com.renvelor.brc.bean.Model;
import com.renvelor.brc.bean.Operation;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.DesityUtils;
import com.renvelor.brc.widget.CommonWidget;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TuTouSearchActivity extends BaseActivity {
	private TableLayout tableChoose;
	private SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
	private static final int LOAD_UI = 121;
	private View returnBtn;
	private Model model;
	private TextView searchTitle;
	private String token;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutou_choose_activity);
		initViews();
		token = getIntent().getStringExtra("token");
		loadQueryCondition(token);
	}
	private void initViews(){
		searchTitle = (TextView) findViewById(R.id.tutou_search_title);
		tableChoose = (TableLayout) findViewById(R.id.table_choose);
		returnBtn = findViewById(R.id.return_btn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void loadQueryCondition(String token){
		ApiClient.getInstance().tutouQueryCondition(this, token, new AjaxCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				// Only an HTTP 200 with "r" equal to 0 leads to a form; a missing "r" counts as 1,
				// so it is handled as a failure and the server message "m" is toasted.
				if (200 == status.getCode()) {
					if (object.optInt("r", 1) == 0) {
						JSONArray modelArray = object.optJSONArray("ma");
						// Only the first model in "ma" is used; an empty or absent array leaves
						// the screen blank with no message.
						if(modelArray != null && modelArray.length() > 0){
							JSONObject modelObject = modelArray.optJSONObject(0);
							if(modelObject != null){
								model = Model.parse(modelObject);
								// The form is built through mHandler rather than here, so all view
								// changes run on the handler's thread.
								mHandler.sendEmptyMessage(LOAD_UI);
							}
						}
					}else{
						mHandler.post(new Runnable(){

							@Override
							public void run() {
								toast(object.optString("m"));
							}});
					}
				}else{
					mHandler.post(new Runnable(){
						@Override
						public void run() {
							// a failed request delivers no response body
							if (object != null) {
								toast(object.optString("m"));
							}
						}});
				}
			}
		});
	}
	
	private void loadUI(Model model){
		// The input form is built only when the execute type is 2; otherwise only operation
		// buttons, if any, are shown.
		if(2 == model.getExecuteType()){
			List<DataItem> dataItemList = model.getDataItemList();
			for(DataItem dataItem : dataItemList){
				View retView = null;
				// Each item's type, and for types 1 and 5 its content type, picks the CommonWidget
				// builder; a combination not listed yields no view, so that item gets no row.
				switch(dataItem.getType()){
				case 0:
					retView = CommonWidget.dealWithReadText(this, dataItem);		
					break;
				case 1:
					switch(dataItem.getContentType()){
					case 6:
						retView = CommonWidget.dealWithDate(this, dataItem);
						break;
					case 7:
						retView = CommonWidget.dealWithTime(this, dataItem);
						break;
					case 0:
						retView = CommonWidget.dealWithMultipleText(this, dataItem);
						break;
					case 1:
						retView = CommonWidget.dealWithSingleText(this, dataItem);
						break;
					case 8:
						retView = CommonWidget.dealWithDatetime(this, dataItem);
						break;
					}
					break;
				case 2:
					dataItem.getContentType();
					break;
				case 5:
					switch(dataItem.getContentType()){
					case 2:
						// Single choice is the only builder that receives the token.
						retView = CommonWidget.dealWithSingleChoice(this, dataItem, token);
						break;
					case 3:
						retView = CommonWidget.dealWithMultipleChoice(this, dataItem);
						break;
					}
					break;
				}
				if(retView != null){
					tableChoose.addView(retView);
				}
			}
			
			Button confirmSearch = new Button(this);
			confirmSearch.setText(getString(R.string.dialog_ok));
			TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,DesityUtils.dip2px(this, 50));
			int margin = DesityUtils.dip2px(this, 15);
			params.setMargins(margin,margin,margin,margin);
			confirmSearch.setLayoutParams(params);
			confirmSearch.setTextColor(getResources().getColor(R.color.graywhite));
			confirmSearch.setBackgroundResource(R.drawable.login_button);
			confirmSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			confirmSearch.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Each item's content is read at click time and stored under its code, the
					// keys TuTouActivity passes on to tutouQueryDataByCondition.
					for(DataItem dataItem : model.getDataItemList()){
						intent.putExtra(dataItem.getCode(), dataItem.getContent());
					}
					// This result code, not RESULT_OK, is what TuTouActivity checks in
					// onActivityResult.
					setResult(TuTouActivity.SEARCH_ACTIVITY_FLAG, intent);
					finish();
				}
			});
			tableChoose.addView(confirmSearch);
		}
		// Operation buttons follow the form, one per supported operation, styled like the confirm
		// button: 50 dp high with 15 dp margins on every side.
		if (null != model.getSupportOperation()) {
			for(Operation operation : model.getSupportOperation()){
				Button operationButton = new Button(this);
				operationButton.setText(operation.getName());
				TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,DesityUtils.dip2px(this, 50));
				int margin = DesityUtils.dip2px(this, 15);
				params.setMargins(margin,margin,margin,margin);
				operationButton.setLayoutParams(params);
				operationButton.setTextColor(getResources().getColor(R.color.graywhite));
				operationButton.setBackgroundResource(R.drawable.login_button);
				operationButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				operationButton.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
					}});
				tableChoose.addView(operationButton);
			}
		}
	}
	/**
	 * Created during construction with the default constructor, so it uses the main thread's
	 * looper; LOAD_UI is sent only after model has been set.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case LOAD_UI:
				loadUI(model);
				searchTitle.setText(TuTouSearchActivity.this.model.getModelName());
				break;
			}
		};
	};
}
