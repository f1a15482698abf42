/*
 * Shows the user's profile screen, tailoring the identity text, visible rows and click outcomes to
 * the stored userId, userType and IsBus values, and asking a menu service which extra rows to
 * show. onCreate loads once and registers a local receiver so that a network broadcast triggers a
 * reload. onResume reloads only when the stored user type has changed, then redraws the identity
 * line and requests points and level. The points reply is written into the "Token" preferences and
 * read back to fill the score and grade views, so those views always show the stored values.
 */
package com.renvelor.brc.ui.me;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.DataItem;
import com.renvelor.brc.bean.Model;
import com.renvelor.brc.openDoor.openDoorActivity;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.ui.realty.RentAndSaleActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CircleImageView;
import com.renvelor.brc.widget.SimpleCallback;
import com.renvelor.library.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：我的Activity
 */
public class MeActivity extends BaseActivity {

	/**
	 * Created in onCreate and unregistered in onDestroy; the same instance must be passed to
	 * unregister for it to match.
	 */
	private BroadcastReceiver broadcastReceiver;
	@ViewInject(R.id.about)
	private LinearLayout about;
	@ViewInject(R.id.my_label)
	private LinearLayout myLabel;
	@ViewInject(R.id.my_realty)
	private LinearLayout realty;
	@ViewInject(R.id.my_member)
	private LinearLayout myMember;
	@ViewInject(R.id.my_login)
	private LinearLayout userLogin;
	@ViewInject(R.id.menu_user_pic)
	private CircleImageView headCircleImg;
	@ViewInject(R.id.my_realty_name)
	private TextView realtyName;
	@ViewInject(R.id.me_id_no)
	private TextView idNo;
	@ViewInject(R.id.my_score)
	private LinearLayout myScore;
	@ViewInject(R.id.open_door)
	private LinearLayout openDoor;
	@ViewInject(R.id.my_score_grade)
	private LinearLayout scoreAndGrade;
	/**
	 * These three are cached from SpUtil in onCreate and refreshed in onResume only when the
	 * stored user type differs from the cached one.
	 */
	private String userId;
	private String userType;
	private String isBus;
	int requestNum = 0;
	@ViewInject(R.id.menu_score)
	private TextView menuScore;
	@ViewInject(R.id.menu_grade)
	private TextView menuGrade;
	
	SpUtil sp;

	/**
	 * Walks data.info and passes each entry's module number and name on; for example
	 * {"module":"23","name":"X"} reveals the realty row labelled X, while entries with other
	 * module numbers change nothing.
	 */
	AjaxCallback<JSONObject> dataCallback = new SimpleCallback() {
		public void doExtra(JSONObject json) {
			JSONObject data = json.optJSONObject("data");
			JSONArray dataInfo = data.optJSONArray("info");
			for (int i = 0; i < dataInfo.length(); i++) {
				showItemByModuleId(Integer.parseInt(dataInfo.optJSONObject(i).optString("module")), dataInfo.optJSONObject(i).optString("name"));
			}
		};
	};	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_activity);
		// Injection must come before setListenner and loadData, because both use the annotated
		// view fields.
		ViewUtils.inject(this);// 注解控件
		setListenner();
		sp=new SpUtil(activity);
		userId = sp.getStringValue("userId");
		userType = sp.getStringValue("userType");
		isBus = sp.getStringValue("IsBus");
		loadData(userId, userType);
		IntentFilter ifilter = new IntentFilter();
		ifilter.addAction("com.renvelor.brc.network.action");
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The filter already limits delivery to this action; on a match the page reloads
				// with the cached id and type.
				if (intent.getAction().equals("com.renvelor.brc.network.action")) {
					loadData(userId, userType);
				}
			}
		};

		// A LocalBroadcastManager receiver only gets broadcasts sent within this app's process.
		LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, ifilter);

	}

	
	/**
	 * With no userType, only the login row is shown and no menu request is sent. Type "3" also
	 * reveals the score and grade block. A typed user without a userId gets the identity text from
	 * queryInfo's asynchronous reply. Otherwise the text follows the type: "3" shows the login
	 * name, "4" shows the login name with a prefix, and any other type shows the not-owner string.
	 */
	private void loadData(String userId, String userType) {
		if (StringUtils.isEmpty(userType)) {
			userLogin.setVisibility(View.VISIBLE);
		} else {
			if ("3".equals(userType)) {
				scoreAndGrade.setVisibility(View.VISIBLE);
			}
			if (StringUtils.isEmpty(userId)) {
				queryInfo();
			} else {
				if ("3".equals(userType)) {
					String loginName = new SpUtil(MeActivity.this).getStringValue("loginName");
					idNo.setText(loginName);
				} else if ("4".equals(userType)) {
					String loginName = new SpUtil(MeActivity.this).getStringValue("loginName");
					idNo.setText("商家："+loginName);
				} else {
					idNo.setText(getString(R.string.text_not_ower));
				}
			}
			// Every typed user triggers this menu request, whose reply goes to dataCallback and
			// may reveal the realty row.
			AppContext.aq.ajax("http://app.service.example:8010/welink/index.php?g=App&m=Index&a=get_menus&module=21&type=" + userType, JSONObject.class, dataCallback);
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy stops a broadcast from reloading a destroyed
		// screen.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	/** 查询信息 */
	private void queryInfo() {
		ApiClient.getInstance().queryInfo(activity, new OkHttpJsonCallback() {
			public void onJsonError(boolean isFromCache, okhttp3.Call call, okhttp3.Response response, Exception e) {
				idNo.setText((getString(R.string.text_visitor)));
			}

			public void onJsonResponse(boolean isFromCache, JSONObject json, okhttp3.Request request, okhttp3.Response response) {
				// Only HTTP 200 reads the "mo" object. The first data item's content becomes the
				// shown id, falling back to visitor text when it is null. Any other code, or an
				// error, shows visitor text and stores nothing.
				if (200 == response.code()) {
					JSONObject jsonObject = json.optJSONObject("mo");
					Model model = Model.parse(jsonObject);
					if (model.getDataItemList().get(0).getContent() == null) {
						idNo.setText(getString(R.string.text_visitor));
					} else {
						idNo.setText(model.getDataItemList().get(0).getContent());
					}
					// The value is stored even when null, and it goes to preferences only, not to
					// the userId field used by the click handlers.
					sp.setValue("userId", model.getDataItemList().get(0).getContent());
				} else {
					idNo.setText((getString(R.string.text_visitor)));
				}
			}
		});
	}

	/**
	 * Checks run in order: a business account (IsBus "1") that is not type "3" is refused; then a
	 * missing type leads to login; otherwise the purchase list opens with userId and a title.
	 */
	public void OnClickMybuy(View v) {
		if ("1".equals(isBus) && !"3".equals(userType)) {
			toast(getString(R.string.text_not_owner));
		} else {
			if (StringUtils.isEmpty(userType)) {
				toast(getString(R.string.not_login_please_try_to_login));
				skip(LoginActivity.class);
			} else {
				skip(PurchaseListActivity.class, userId, "我的购买".toString());
			}
		}
	}

	/**
	 * Uses the same gate order as OnClickMybuy but opens the collection screen without passing
	 * userId.
	 */
	public void OnClickMyfavorites(View v) {
		if ("1".equals(isBus) && !"3".equals(userType)) {
			toast(getString(R.string.text_not_owner));
		} else if (StringUtils.isEmpty(userType)) {
			toast(getString(R.string.not_login_please_try_to_login));
			skip(LoginActivity.class);
		} else {
			skip(MyCollectActivity.class, "我的收藏");
		}
	}

	/**
	 * Only the business-account gate applies here; there is no login check.
	 */
	public void OnClickMyscore(View v) {
		if ("1".equals(isBus) && !"3".equals(userType)) {
			toast(getString(R.string.text_not_owner));
		} else {
			skip(MyScoreActivity.class);
		}
	}

	public void OnClickMysetting(View v) {
		skip(SettingActivity.class);
	}

	private void setListenner() {
		userLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MeActivity.this, LoginActivity.class));
			}
		});
		realty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title passed on is the realty row's label, which showItemByModuleId set from
				// the menu entry's name.
				if ("1".equals(isBus) && !"3".equals(userType)) {
					toast(getString(R.string.text_not_owner));
				} else {
					if (StringUtils.isEmpty(userType)) {
						toast(getString(R.string.not_login_please_try_to_login));
						skip(LoginActivity.class);
					}else{
						skip(MyResourceActivity.class, realtyName.getText().toString());
					}
				}
			}
		});
		myMember.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				skip(ScoreDescriptionActivity.class);
			}
		});
		about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				skip(AboutActivity.class);
			}
		});
		myScore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				skip(RentAndSaleActivity.class);
			}
		});
		myLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				skip(MyTagActivity.class);
			}
		});
		openDoor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// List index 0 becomes DoorType 1 and index 1 becomes DoorType 2, passed to
				// openDoorActivity as an extra.
				new AlertDialog.Builder(MeActivity.this).setTitle("选择开大门还是单元门").setItems(new String[] { getString(R.string.text_front_door), getString(R.string.text_cell_door) }, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							Intent intent1 = new Intent();
							intent1.putExtra("DoorType", 1);// 传递参数 门编号
							intent1.setClass(MeActivity.this, com.renvelor.brc.openDoor.openDoorActivity.class);
							MeActivity.this.startActivity(intent1);
							break;
						case 1:
							Intent intent2 = new Intent();
							intent2.putExtra("DoorType", 2);// 传递参数 门编号
							intent2.setClass(MeActivity.this, com.renvelor.brc.openDoor.openDoorActivity.class);
							MeActivity.this.startActivity(intent2);
							break;
						}
					}
				}).show();
			}
		});
	}

	/**
	 * Only module 23 is handled; any other id is ignored.
	 */
	private void showItemByModuleId(int moduleId,String name) {
		switch (moduleId) {
		case 23:
			realty.setVisibility(View.VISIBLE);
			realtyName.setText(name);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A changed non-empty type, for example after logging in from this screen, refreshes the
		// cached values, hides the login row and reloads. A type that has been cleared is skipped,
		// so the cached values stay as they were.
		String currentType = sp.getStringValue("userType");
		if (!StringUtils.isEmpty(currentType) && !currentType.equals(userType)) {
			userId = sp.getStringValue("userId");
			userType = currentType;
			isBus = sp.getStringValue("IsBus");
			userLogin.setVisibility(View.GONE);
			loadData(userId, userType);
		}
		// Because this runs on every resume, it replaces the identity text set earlier; a
		// queryInfo reply that arrives afterwards can still overwrite it.
		if (StringUtils.isEmpty(userType)) {
			idNo.setText(getString(R.string.text_visitor));
		} else {
			if ("3".equals(userType)) {
				String loginName = new SpUtil(MeActivity.this).getStringValue("loginName");
				idNo.setText(loginName);
			} else if ("4".equals(userType)) {
				String loginName = new SpUtil(MeActivity.this).getStringValue("loginName");
				idNo.setText("商家："+loginName);
			} else {
				idNo.setText(getString(R.string.text_not_ower));
			}
		}
		// Points and level are fetched again on every resume, whatever the user type.
		requstScoreAndGradeInfo();
	}
	
	public void requstScoreAndGradeInfo(){
		try {
			// The phone comes from the "Token" preferences and defaults to an empty string when it
			// is absent.
			String loginPhone = getSharedPreferences("Token", MODE_PRIVATE).getString("loginPhone", "");
			if (loginPhone != null) {
				getTokenString();
				// Only a status of 200 saves the reply, and an exception thrown while saving is
				// only logged.
				AppContext.aq.ajax("http://points.service.example:8888/app-web/getUserPoints.htm?phoneNum=" + loginPhone, JSONObject.class, new AjaxCallback<JSONObject>() {

					@Override
					public void callback(String url, JSONObject json, AjaxStatus status) {
						if (200 == status.getCode()) {
							// 保存数据
							try {
								SaveParameters(json);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 保存积分和等级信息到本地并刷新显示
	 * @param object
	 */
	public void SaveParameters(JSONObject object) {
		// optString returns an empty string for a missing key, so a reply without these fields
		// blanks both views.
		String currentpoints = object.optString("currentpoints");
		String userLevel = object.optString("userLevel");
		SharedPreferences spf = activity.getSharedPreferences("Token", MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.putString("currentpoints", currentpoints);
		editor.putString("userLevel", userLevel);
		// commit writes synchronously, so the read-back in updateScoreAndGradeInfo sees the new
		// values.
		editor.commit();
		updateScoreAndGradeInfo();
	}
	
	/**
	 * Fills the views from preferences rather than from a reply, so it shows whatever was last
	 * saved.
	 */
	public void updateScoreAndGradeInfo(){
		SharedPreferences spf = getSharedPreferences("Token", MODE_PRIVATE);
		String currentpoints = spf.getString("currentpoints","");
		String userLevel = spf.getString("userLevel","");
		menuScore.setText(currentpoints);
		menuGrade.setText(userLevel);
	}
}
