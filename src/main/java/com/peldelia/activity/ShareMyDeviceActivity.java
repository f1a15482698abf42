/*
 * Edits one shared user's permission on the current gateway: the lock user id, whether access is
 * limited to a device list, and which devices. onCreate reads the user from the intent and sends a
 * permission query. Handler message 0 fills the lock id text and the switch, and stores the
 * reply's device list in the static deviceList. Confirm builds a Permission and sends it, and
 * handler message 1 with status 0 closes the screen. Each request first starts an 8-second timer
 * that posts message 11, which shows a timeout toast if no reply came.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.adapter.userPageAdapter.MenuSelectedCallBack;
import com.peldelia.bean.BwUser;
import com.peldelia.bean.Config;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.Permission;
import com.peldelia.service.IUserService;
import com.peldelia.serviceImpl.UserService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.ScreenUtils;
import com.peldelia.utils.SharedPreferenceHelper;
import com.peldelia.widget.PopupMenuUtil;
import com.peldelia.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用户分享的设备管理界面
 * 
 */
@ContentView(R.layout.activity_share_my_device)
public class ShareMyDeviceActivity extends BaseActivity {

	// 开关
	@ViewInject(R.id.btn_switch)
	private SwitchButton btnSwitch;
	/**
	 * Mirrors the switch. It is flipped in onClick and set from a permission reply.
	 */
	private boolean isOpen = false;//开关

    // 确认按钮
	@ViewInject(R.id.btn_confirm)
	private FrameLayout confirm;

    // 输入框
    @ViewInject(R.id.txt_userId)
    private TextView userId;

    // 添加按钮
    @ViewInject(R.id.btn_add_device)
    private Button btn_add_device;

	// 返回键按钮
	@ViewInject(R.id.press_back)
	private FrameLayout press_back;

	@ViewInject(R.id.theme)
	private TextView theme;
	
	/**
	 * Choices for the lock user id popup.
	 */
	private String[] roots;
	private List<Integer> permissionList = new ArrayList<>();
	/**
	 * Static, so the device list from the last permission reply outlives this screen and can be
	 * read through getDeviceList. saveInfo sends it when the switch is on.
	 */
	private static List<Integer> deviceList = new ArrayList<>();

	private String userTel;
    private String token;
    private String gwToken;
    private SharedPreferenceHelper sp;
    private Config config;
    private BwUser user;
    
    private IUserService service;
    private LoadingDialog dialog;
    private Timer mCallTimer;
    private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		theme.setText(R.string.title_user_info_edit);
		user = (BwUser) getIntent().getSerializableExtra("user");
		if(null != user){
			// A user with privilege 0 cannot have the switch changed. Without a user extra the
			// switch keeps its layout state.
			if(user.getPrivilege() == 0){
				btnSwitch.setEnabled(false);
			}else{
				btnSwitch.setEnabled(true);
			}
		}
		init();
		try {
			// Sent after init, because the request needs the dialog, service, config and gwToken
			// set up there.
			sendCheckPermissionCMD();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
    public static List<Integer> getDeviceList() {
    	// Recreated here if a permission reply set it to null, so callers always get a list.
    	if(deviceList == null){
			deviceList = new ArrayList<>();
		}
        return deviceList;
    }

	private void init() {
        config = Config.getInstance();
        type = config.getCurrentNetType();
        sp = SharedPreferenceHelper.getInstance(this, "userInfo");
        token = sp.getString("remote_token");
        gwToken = sp.getString("gateway_token");
        userTel = sp.getString("userTel");
        db = x.getDb(((AppContext)getApplicationContext()).getDaoConfig());
		dialog = new LoadingDialog(this, R.layout.view_tips_loading, "加载中....");
		dialog.setCanceledOnTouchOutside(false);
        service = new UserService();
        
		// Index 0 holds the "no setting" label, and indices 1 to 70 hold "0" to "69". For example,
		// roots[1] is "0" and roots[70] is "69".
		roots = new String[71];
		roots[0] = getString(R.string.no_setting_data);
		
		for(int i = 1; i< 71; i++){
			roots[i] = ((i-1)+"");
		}
		userId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int rootWidth = userId.getWidth();
				// The popup is as wide as the text view and a third of the screen tall.
				int rootHeight = ScreenUtils.getScreenHeight(mCurrentActivity) / 3;
				new PopupMenuUtil(roots).showRootMenu(rootWidth, rootHeight, mCurrentActivity, userId, new MenuSelectedCallBack() {
					@Override
					public void getSelectedMenu(String text) {
						userId.setText(text);
					}
				});
			}
		});
	}

	private void sendCheckPermissionCMD() throws JSONException {
		dialog.show();
		// The timer starts before the request, so if no reply arrives within 8 seconds message 11
		// shows the timeout toast.
		addCallTimer();
        service.cmd_gateway_user_permission_get(
        		MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, user.getPhoneNum());
	}

	@Event(value = { R.id.press_back, R.id.btn_switch, R.id.btn_confirm, R.id.btn_add_device})
	private void onClick(View v) throws JSONException {
		switch (v.getId()) {
		case R.id.press_back:
			finishActivity();
			break;

        case R.id.btn_add_device:
            addDeviceToUser();
            break;

		case R.id.btn_switch:
			if (isOpen) {
				isOpen = false;
				btnSwitch.setOn(false);
                btn_add_device.setEnabled(false);
			} else {
				isOpen = true;
				btnSwitch.setOn(true);
                btn_add_device.setEnabled(true);
			}
			break;
		case R.id.btn_confirm:
			saveInfo();
			break;
		}
	}

    /**添加设备到用户*/
    private void addDeviceToUser() {
        Intent startDeviceListIntent = new Intent(this, ChoiceDeviceActivity.class);
        startActivityForResult(startDeviceListIntent, 333);
    }

	private void saveInfo() throws JSONException {
		Permission permission = new Permission();
		permission.setPhoneNum(user.getPhoneNum());
		// With the switch on, permission 1 is sent with deviceList; with it off, permission 0 is
		// sent with no list set.
		if(btnSwitch.isOn()){
			permission.setPermission(1);
			permission.setDeviceList(deviceList);
		}else{
			permission.setPermission(0);
		}
		String lockId = userId.getText().toString().trim(); 
		// The "no setting" label maps to -1, the same value a reply uses for it. Any other text is
		// parsed as an int, so "12" becomes 12.
		if(lockId.equals(getString(R.string.no_setting_data))){
			permission.setLock_user_id(-1);
		}else{
			permission.setLock_user_id(Integer.parseInt(lockId));
		}
		
		dialog.show();
        addCallTimer();
        service.cmd_gateway_user_permission_set(
        		MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, permission);
	}

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 333 is the request code from addDeviceToUser, and 334 is the chooser's result code. Each
        // chosen device's id is appended to permissionList, and choosing again appends again.
        if(requestCode == 333 && resultCode == 334) {//选择设备
            List<DeviceModel> list = (List<DeviceModel>) data.getSerializableExtra("selectDev");
            if(null != list && !list.isEmpty()) {
                for(DeviceModel model: list){
					permissionList.add(Integer.valueOf(model.getDevice_id()));
				}
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

	/**
	 * Message 0 is the query reply, with a status in arg1 and a Permission in obj. Message 1 is
	 * the save reply, with a status in arg1. Message 11 is the timeout from addCallTimer.
	 */
	public Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				int type = msg.arg1;
				dialog.dismiss();
				removeCallTimer();
				// Only status 0 applies the reply. Any other status just closes the dialog and
				// cancels the timer.
				if(type == 0){
					Permission permission = (Permission) msg.obj;
					if(null != permission){
						String userPhone = permission.getPhoneNum();
						int lockId = permission.getLock_user_id();
						int p = permission.getPermission();
						deviceList = permission.getDeviceList();
						// A reply for a different phone number is ignored apart from the
						// deviceList assignment above.
						if(userPhone.equals(user.getPhoneNum())){
							if(lockId == -1){
								userId.setText(getString(R.string.no_setting_data));
							}else{
								userId.setText(lockId+"");
							}
							// Permission 0 turns the switch and add button off, and 1 turns them
							// on. Any other value leaves them unchanged.
							if(p == 0){
								isOpen = false;
								btnSwitch.setOn(false);
                                btn_add_device.setEnabled(false);
							}else if(p == 1){
								isOpen = true;
								btnSwitch.setOn(true);
                                btn_add_device.setEnabled(true);
							}
						}
					}
				}
				break;
				
			case 1:
				int t = msg.arg1;
				// Only status 0 closes the screen. Otherwise the dialog stays up until the timer's
				// message 11 dismisses it.
				if(t == 0) {
					dialog.dismiss();
					finishActivity();
				}
				break;

			case 11:
				//回复超时
				showToast(R.string.toast_response_overtime);
				dialog.dismiss();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	protected void addCallTimer() {
		// A one-shot task that runs once after 8000 ms on the Timer's own thread, which is why it
		// posts to handler instead of touching views.
		mCallTimer = new Timer();
		mCallTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 11;
				// onDestroy sets handler to null, so this check stops a late timer from calling a
				// null handler.
				if(handler != null) {
					handler.sendMessage(msg);
				}
			}
		}, 8000L);
	}
	
	public void removeCallTimer() {
		// Does nothing when no timer is pending.
		if(mCallTimer != null) {
			mCallTimer.cancel();
			mCallTimer = null;
		}
	}
	

	@Override
	protected void onDestroy() {
		// The pending timer is cancelled and queued messages are removed before handler is set to
		// null.
		removeCallTimer();
		handler.removeCallbacksAndMessages(null);
		handler = null;
		setContentView(R.layout.view_null);
		super.onDestroy();
	}
}
