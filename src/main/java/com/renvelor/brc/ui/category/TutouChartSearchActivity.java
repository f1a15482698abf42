/*
 * Loads a query form definition from the server and renders it as rows in a table, with action
 * buttons and, for one execute type, a button that opens a report page. onCreate reads the stored
 * token, binds the views and requests the form. The response callback parses the first element of
 * "ma" into model and sends LOAD_UI through mHandler, so loadUI then builds the rows from it.
 * model and token are shared by the callback, loadUI and the query button, and model stays null
 * until a successful response arrives.
 */
package com.renvelor.brc.ui.category;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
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
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.CommonWidget;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class TutouChartSearchActivity extends BaseActivity {

	/**
	 * Message code that hands control from the network callback to loadUI through mHandler.
	 */
	private static final int LOAD_UI = 10001;

    /**
     * Set only by the request callback, then read by loadUI and the query button's click handler.
     */
    private Model model;
    /**
     * Empty string when no token was ever saved under the "Token" preferences; it is sent with the
     * request and passed to the single-choice widget.
     */
    private String token;

    private TableLayout table;
    private View btnBack;
    private TextView tvTitle;

    /**
     * Bound to the looper of the thread that constructs the activity, so loadUI runs there rather
     * than on the callback's thread; any message other than LOAD_UI is ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_UI:
                    loadUI();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutou_chart_search_activity);

        // The token is read before loadQueryCondition because the request needs it.
        SharedPreferences setting = this.getSharedPreferences("Token", MODE_PRIVATE);
        this.token = setting.getString("token", "");
        // Views are bound before the request starts, since loadUI writes into tvTitle and table
        // when the response arrives.
        initViews();
        loadQueryCondition();
    }

    private void initViews(){
    	btnBack = findViewById(R.id.return_btn);
    	table = (TableLayout) findViewById(R.id.table);
    	tvTitle = (TextView) findViewById(R.id.tutou_search_title);
    	
    	btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }

    private void loadQueryCondition(){
        ApiClient.getInstance().tutouChartQueryCondition(this, token, new AjaxCallback<JSONObject>() {
            public void callback(String url, final JSONObject json, final AjaxStatus status) {
                // 解析返回的信息
                if (200 == status.getCode()) {
                    // An "r" of 0 counts as success, and a missing "r" defaults to 1, so that case
                    // shows the "m" message as a toast.
                    if (json.optInt("r", 1) == 0) {
                        JSONArray jsonArray = json.optJSONArray("ma");
                        // Only the first element of "ma" is used; a missing or empty array, or a
                        // non-object first element, leaves the screen without rows and shows no
                        // message.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            JSONObject jsonCategory = jsonArray.optJSONObject(0);
                            if (jsonCategory != null) {
                            	model = Model.parse(jsonCategory);
                                // The UI is built through the handler instead of being called
                                // directly from the callback.
                                mHandler.sendEmptyMessage(LOAD_UI);
                            }
                        }
                    } else {
                    	mHandler.post(new Runnable() {
                    		@Override
                    		public void run() {
                    			toast(json.optString("m"));
                    		}
                    	});
                    }
                } else {
                	mHandler.post(new Runnable() {
                		@Override
                		public void run() {
                			// on a failed request there may be no response body
                			toast(json != null ? json.optString("m") : status.getMessage());
                		}
                	});
                }
            }
        });
    }

    /**
     * Adds the rows first, then one button per supported operation, then the query button, so they
     * appear in that order in the table.
     */
    private void loadUI(){
    	// 设置标题
    	tvTitle.setText(model.getModelName());

        // Data item rows are built only for execute types 1 and 3; other types show only the
        // buttons.
        if(1 == model.getExecuteType() || 3 == model.getExecuteType()){
            for (DataItem item : model.getDataItemList()) {
                TableRow row = null;
                // Dispatches on item type and then on content type. For example, type 1 with
                // content type 6 gives a date row. Any combination not listed leaves row null, and
                // the item gets no row.
                switch (item.getType()){
                    case 0 :
                        row = CommonWidget.dealWithReadText(this, item);
                        break;
                    case 1 :
                        switch (item.getContentType()){
                            case 0 :
                                row = CommonWidget.dealWithMultipleText(this, item);
                                break;
                            case 1 :
                                row = CommonWidget.dealWithSingleText(this, item);
                                break;
                            case 6: // 日期
                                row = CommonWidget.dealWithDate(this, item);
                                break;
                            case 7: // 时间
                                row = CommonWidget.dealWithTime(this, item);
                                break;
                            case 8: // 日期时间
                                row = CommonWidget.dealWithDatetime(this, item);
                                break;
                        }
                        break;
                    case 2 :
                        switch (item.getContentType()){
                            case 4:
                                row = dealWithGPS(item);
                                break;
                            case 5:
                                row = dealWithUpload(item);
                                break;
                        }
                        break;
                    case 5 :
                        switch (item.getContentType()){
                            case 2:
                                row = CommonWidget.dealWithSingleChoice(this, item, token);
                                break;
                            case 3:
                                row = CommonWidget.dealWithMultipleChoice(this, item);
                                break;
                        }
                        break;
                }
                if(row != null){
                    table.addView(row);
                }
            }
        }

        // Each operation becomes a full-width button 50dp tall with a 15dp margin on every side.
        if(model.getSupportOperation() != null){
            for(Operation operation : model.getSupportOperation()){
                Button submit = new Button(this);
                submit.setText(operation.getName());
                TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, DesityUtils.dip2px(this, 50));
                int margin = DesityUtils.dip2px(this, 15);
                lp.setMargins(margin, margin, margin, margin);
                submit.setLayoutParams(lp);
                submit.setTextColor(getResources().getColor(R.color.graywhite));
                submit.setBackgroundResource(R.drawable.login_button);
                submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                    }
                });
                table.addView(submit);
            }
        }
        
        // Execute type 3 adds a query button with only a top margin.
        if(3 == model.getExecuteType()){
        	// 查询
        	Button submit = new Button(this);
            submit.setText(getString(R.string.str_tijiaochaxun));
            TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, DesityUtils.dip2px(this, 50));
            lp.setMargins(0, DesityUtils.dip2px(this, 15), 0, 0);
            submit.setLayoutParams(lp);
            submit.setBackgroundResource(R.drawable.login_button);
            submit.setTextColor(getResources().getColor(R.color.graywhite));
            submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 打开报表网页
					String baseUrl = null;
					if(model.getReportQueryUrl().startsWith("https://") || 
							model.getReportQueryUrl().startsWith("http://")){
						baseUrl = model.getReportQueryUrl();
					}
					
					StringBuilder sb = new StringBuilder();
					sb.append(baseUrl).append("?");
					// Every data item, shown or not, is appended as code=value&. For example, code
					// "d" with content "a b" becomes "d=a+b&", and empty content gives "d=&", so
					// the URL ends with a trailing "&".
					for(DataItem item : model.getDataItemList()){
						String value = item.getContent();
						try {
							// Null or empty content is encoded as "" so that encode always gets a
							// string.
							value = URLEncoder.encode(StringUtils.isEmpty(item.getContent()) ? "" : item.getContent(), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							// If encoding throws, value keeps the raw content. UTF-8 is a charset
							// every Java platform must support.
							e.printStackTrace();
						}
						sb.append(item.getCode()).append("=").append(value).append("&");
					}
					
					// The assembled URL and a localized title are passed as extras to
					// EmptyWebView.
					Intent intent = new Intent(TutouChartSearchActivity.this, EmptyWebView.class);
					intent.putExtra("title", getString(R.string.str_baobiaochaxunjieguo));
					intent.putExtra("url", sb.toString());
					startActivity(intent);
				}
			});
            table.addView(submit);
        }
    }
    
    /**
     * Action 2 inflates the photo layout, and any other action inflates the attachment layout;
     * both put the item title into the tv view.
     */
    private TableRow dealWithUpload(DataItem item){
        TableRow row = null;
        if(2 == item.getAction()){
            // 照片
            row = (TableRow) LayoutInflater.from(this).inflate(R.layout.data_item_photo, null);
            ((TextView)row.findViewById(R.id.tv)).setText(item.getTitle());
            Button upload = (Button)row.findViewById(R.id.btn_upload);
            upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            View add = row.findViewById(R.id.photo_add);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }else {
            // 附件
            row = (TableRow) LayoutInflater.from(this).inflate(R.layout.data_item_attachment, null);
            ((TextView)row.findViewById(R.id.tv)).setText(item.getTitle());
            Button upload = (Button)row.findViewById(R.id.btn_upload);
            upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            Button attachment = (Button)row.findViewById(R.id.btn_attachment);
            attachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        return row;
    }

    /**
     * The item content is shown both as the gps text and as the label of the location button.
     */
    private TableRow dealWithGPS(DataItem item){
        // GPS
        TableRow row = (TableRow) LayoutInflater.from(this).inflate(R.layout.data_item_gps, null);
        ((TextView)row.findViewById(R.id.tv)).setText(item.getTitle());
        ((TextView)row.findViewById(R.id.gps)).setText(item.getContent());
        ((Button)row.findViewById(R.id.btn_location)).setText(item.getContent());
        return row;
    }

}
