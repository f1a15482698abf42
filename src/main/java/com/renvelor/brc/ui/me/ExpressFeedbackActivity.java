/*
 * Lets the user pick one of their projects and submit feedback text for it. onCreate injects the
 * views, wires the buttons, shows loading and requests the project list. A successful reply fills
 * the static project list, preselects the first project and attaches a dropdown popup; choosing an
 * item there updates the button text and the static projectId. Submitting checks the text and
 * project, then uploads them; a reply code "0" sets RESULT_OK and finishes, so the calling screen
 * can refresh.
 */
package com.renvelor.brc.ui.me;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 * @ClassName: ExpressFeedbackActivity
 */
public class ExpressFeedbackActivity extends BaseActivity implements
		View.OnClickListener{

/**
 * return_btn 返回按钮
 */
@ViewInject(R.id.return_btn)
private View return_btn;
@ViewInject(R.id.prestore_btn)
private Button prestore_btn;//上传数据按钮
@ViewInject(R.id.choice)
private Button choice;//项目选择
@ViewInject(R.id.et)
private EditText et;//意见内容
/**
 * Static, so it is shared across instances; set by the load callback to the first project and by
 * popup item clicks, and updateFeedback requires it to be non-null and non-empty.
 */
private static String projectId;//项目编码
/**
 * Static list, cleared and refilled on each successful project load; popup item positions index
 * into it.
 */
private static ArrayList<Project> userProjects=new ArrayList<>();


@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_express_feedback);
	// Must follow setContentView so the @ViewInject fields resolve against the inflated layout
	// before initData uses them.
	ViewUtils.inject(activity);

	initData();

}

/**
 * @Description: 初始化数据
 */
private void initData() {
	return_btn.setOnClickListener(this);
	prestore_btn.setOnClickListener(this);

	showLoading();
	// choice gets no click listener until this request succeeds with at least one project, so
	// until then tapping the selector does nothing.
	ApiClient.getInstance().getFeedBackProject(this,feedbackCallBack);

}
private OkHttpJsonCallback feedbackCallBack=new OkHttpJsonCallback() {
    @Override
    public void onJsonResponse(boolean isError, JSONObject response, Request request, Response response1) {
        hideLoading();
        // Only HTTP 200 with a JSON "r" of "0" counts as success; any other reply just hides
        // loading and leaves list and selection unchanged.
        if(response1.code()==200){
            if (response!=null&&"0".equals(response.optString("r"))){
                userProjects.clear();
                JSONArray projects=response.optJSONArray("ma");
                for(int i=0;i<projects.length();i++){
                    try {
                        // A malformed entry is logged and skipped, so the list can hold fewer
                        // projects than "ma" has entries.
                        userProjects.add(Project.parse((JSONObject)projects.get(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // With for example three parsed projects, the first is preselected, so the user
                // can submit without opening the popup.
                if (userProjects.size()>0){
                    choice.setText(userProjects.get(0).getProjectName());
                    projectId=userProjects.get(0).getProjectId();
                    //给项目选择框设置弹出框
                    final PopupWindow mPopupWindow = createPopupWindow(choice, ExpressFeedbackActivity.this, userProjects);
                    choice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPopupWindow.showAsDropDown(choice);
                        }
                    });
                }

            }
        }
    }

    @Override
    public void onJsonError(boolean callFinish, Call call, Response response, Exception exception) {
        hideLoading();
        Toast.makeText(ExpressFeedbackActivity.this,"网络错误，稍后重试!",1000).show();
    }
};
    /**
     * 为项目选择  设置单击弹出框
     * @param parent
     * @param context
     * @param list
     * @return
     */
    private static PopupWindow createPopupWindow(final Button parent, Context context, ArrayList<Project> list){
        final DictItemAdapter adapter;
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_window,null);
		// The fourth argument makes the popup focusable; with a background drawable and outside
		// touch enabled below, a tap outside dismisses it.
		final PopupWindow mPopupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
        ListView listView = (ListView)contentView.findViewById(R.id.popwindow_lv);
        adapter=new DictItemAdapter(context,list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                parent.setText(adapter.getItem(position).getProjectName());
                // The only caller passes userProjects as list, so the name from the adapter and
                // the id from userProjects refer to the same position.
                projectId=userProjects.get(position).getProjectId();
                mPopupWindow.dismiss();
            }
        });

        return mPopupWindow;
    }


@Override
public void onClick(View v) {


	switch (v.getId()) {
		case R.id.return_btn:
			finish();
			break;
		case R.id.prestore_btn:
			updateFeedback();
			break;
		default:
			break;
	}
}

    private void updateFeedback() {
        // Only an exactly empty text is rejected; whitespace-only text passes.
        if ("".equals(et.getText().toString())){
            Toast.makeText(ExpressFeedbackActivity.this,"请填写意见！",1000).show();
            return;
        }
        // The projectId check also catches a failed or empty project load, where no project was
        // ever selected.
        if ("".equals(choice.getText().toString())||projectId==null||"".equals(projectId)){
            Toast.makeText(ExpressFeedbackActivity.this,"请选择项目！",1000).show();
            return;
        }
        showLoading();
        ApiClient.getInstance().uploadFeedBackProject(this,projectId, et.getText().toString(),UploadfeedbackCallBack);
    }

	private OkHttpJsonCallback UploadfeedbackCallBack=new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isError, JSONObject response, Request request, Response response1) {
            hideLoading();
            System.out.println("意见反馈："+""+response);
            // A non-200 status or null body shows no message and only hides loading.
            if (response1.code()==200&&response!=null){
                if ("0".equals(response.optString("r"))) {
                    Toast.makeText(ExpressFeedbackActivity.this, "反馈成功，谢谢！", 1000).show();
                    // RESULT_OK makes FeedbackListActivity reload its first page.
                    setResult(Activity.RESULT_OK, null);
                    finish();//反馈成功 返回
                }else {
                    Toast.makeText(ExpressFeedbackActivity.this,"反馈失败，请重新再试！",1000).show();
                }
            }
        }

        @Override
        public void onJsonError(boolean callFinish, Call call, Response response, Exception exception) {
            hideLoading();
            Toast.makeText(ExpressFeedbackActivity.this,"反馈失败，请重新再试！",1000).show();
        }
    };

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels pending requests tagged with this activity so their callbacks do not act on a
		// destroyed screen.
		OkHttpUtils.getInstance().cancelTag(this);
	}



}
