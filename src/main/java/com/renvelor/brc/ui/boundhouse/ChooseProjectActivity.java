/*
 * Lets the user pick one project for the property id in the intent and hands the choice back to
 * the caller. loadData posts a project query, and mProjectCallback turns resultData into
 * ProjectBean rows for the list. Tapping a row stores it in mProjectBean and calls goBack, which
 * is also the path for the back arrow and the back key. goBack puts payType, id and name into a
 * RESULT_OK intent only when a project was chosen; otherwise it finishes without touching the
 * result.
 */
package com.renvelor.brc.ui.boundhouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.boundhouse.adapter.ProjectAdapter;
import com.renvelor.brc.ui.boundhouse.bean.ProjectBean;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseProjectActivity extends BaseActivity {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Sent as tenancyId; stays null if the intent carries no propertyId extra.
	 */
	private String mPropertyId;
	
	private View return_back;
    private ListView lv_project;
    
    private ArrayList<ProjectBean> mProject = new ArrayList<ProjectBean>();
	private ProjectAdapter mProjectAdapter;
	
	/**
	 * Null until a row is tapped; goBack checks it to decide whether to return a result.
	 */
	private ProjectBean mProjectBean;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2879, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_project_layout);
		
		initView();
		
		initData();
	}

	private void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2880, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		return_back = findViewById(R.id.return_back);
		return_back.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2887, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				goBack();
			}
		});
		
		lv_project = (ListView) findViewById(R.id.lv_project);
		lv_project.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 2888, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// A null entry is ignored and the screen stays open; otherwise the tapped bean is
				// stored before goBack, so it goes into the result.
				if (mProject.get(position) != null){
					mProjectBean = mProject.get(position);
					goBack();
				}
				
			}
		});
	}

	private void initData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2881, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Intent intent = getIntent();
		if (intent != null){
			mPropertyId = intent.getStringExtra("propertyId");
		}
		loadData();
	}
	
	private void loadData(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2882, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// With no network, the error page is shown and no request is made; reLoading calls back
		// here to retry.
		if (!AppUtils.checkNet(activity)) {
			showNetErrorPage();
			return;
		}
		
		// onJsonResponse hides this page first, while onJsonError only calls showCodeErrorPage.
		showLoadingPage();
		
		try {
            JSONObject object = new JSONObject();
            object.putOpt("service", "cn.vallevel.payservice-x~api~G_Project");
            object.putOpt("tenancyId",mPropertyId);
            
            // Tagged with this activity so that onDestroy can cancel the request.
            OkHttpUtils.post("http://pay.example/api/v8")
                .tag(this)
                .postJson(object.toString())
            	.execute(mProjectCallback);
        } catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Kept as a field, so every loadData call, including retries, reuses this one callback.
	 */
	private OkHttpJsonCallback mProjectCallback = new OkHttpJsonCallback() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onJsonResponse(boolean isFromCache, JSONObject object,
				Request request, Response response) {
			if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), object, request, response}, this, changeQuickRedirect, false, 2889, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
				return;
			}
			hideLoadingPage();
			if ("200".equals(object.optString("resultCode"))){
				try {
					JSONArray resultData = object.getJSONArray("resultData");
					// Returns before mProject.clear(), so rows from an earlier load stay in the
					// list behind the blank page.
					if (resultData.length() == 0){
						showBlankPagePage();
						return;
					}
					mProject.clear();
					for (int i=0; i<resultData.length(); i++){
						// Each element must carry projectId, projectName and payType strings; a
						// missing key throws JSONException, which leads to the code-error page
						// without setting a new adapter.
						mProject.add(new ProjectBean(resultData.getJSONObject(i).getString("projectId"),resultData.getJSONObject(i).getString("projectName"),resultData.getJSONObject(i).getString("payType")));
					}
					mProjectAdapter = new ProjectAdapter(activity, mProject);
					lv_project.setAdapter(mProjectAdapter);
					
				} catch (JSONException e) {
					e.printStackTrace();
					showCodeErrorPage();
				}
			}else{
				// 请求失败
				Toast.makeText(activity, object.optString("resultMessage"), Toast.LENGTH_LONG).show();
				showCodeErrorPage();
			}
		}

		@Override
		public void onJsonError(boolean isFromCache, Call call, Response response,
				Exception error) {
			if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, error}, this, changeQuickRedirect, false, 2890, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
				return;
			}
			// Any request failure goes to the code-error page, from which reLoading can retry.
			showCodeErrorPage();
		}
	};
// 加载失败，重新加载
	@Override
	public void reLoading() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2884, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Runs the base class's reLoading first and then requests the project list again through
		// loadData.
		super.reLoading();
		loadData();
	}

//按下返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 2885, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Only the first back-key event, with a repeat count of 0, is routed through goBack and
		// consumed, so a chosen project is returned just as it is with the back arrow; key repeats
		// and other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
            return true;
        }
		return super.onKeyDown(keyCode, event);
	}
	
	
	public void goBack(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2883, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Without a chosen project the result is left as it was and the activity just finishes.
		if (mProjectBean != null){
			Intent intent = new Intent();
			intent.putExtra("payType", mProjectBean.getPayType());
			intent.putExtra("id", mProjectBean.getId());
			intent.putExtra("name", mProjectBean.getName());
			
			setResult(RESULT_OK, intent);
		}
		
		finish();
	}
	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2886, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
		// Cancels any project query still in flight that was tagged with this activity in
		// loadData.
		OkHttpUtils.getInstance().cancelTag(this);
	}
}
