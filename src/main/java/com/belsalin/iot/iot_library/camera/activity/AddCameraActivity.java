/*
 * Screen for adding an IP camera by device ID, user, password and name, filled in by typing, by
 * picking a search hit or from another activity's "result" extra. onCreate binds the fields and
 * builds the dialogs in initView. initData then creates the camera service and registers the
 * activity with BridgeService, so search hits arrive in callBackSearchResultData. A search runs
 * until a delayed handler message calls stopSearch, which lists the hits. save validates the
 * fields, rejects duplicates, stores the camera, calls startPPP and returns the camera to the
 * caller.
 */
package com.belsalin.iot.iot_library.camera.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.peldelia.activity.ipc.BridgeService;
import com.peldelia.activity.ipc.adapter.SearchListAdapter;
import com.belsalin.iot.iot_library.camera.dao.IPCameraService;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;

import java.util.Map;

import org.xutils.DbManager;

public class AddCameraActivity extends BaseActivity implements BridgeService.AddCameraInterface {

    private static final String TAG = "AddCameraActivity";
    /**
     * Milliseconds between starting a search and the delayed STOP_SEARCH_FLAG message that ends
     * it.
     */
    private static final long SEARCH_TIME = 3000;//搜索时间

    //搜索摄像头的下拉列表中点击之后显示唯一ID
    @BindView(R.id.editDID) EditText didEdit = null;
    @BindView(R.id.editUser) EditText userEdit = null;
    @BindView(R.id.editPwd) EditText pwdEdit = null;
    @BindView(R.id.edit_dev_name) EditText mtxtDevName = null;



    private ProgressDialog progressdlg;
    private SearchListAdapter listAdapter;
    private Handler updateListHandler;
    /**
     * Message code the handler acts on; onDestroy also checks for it to tell whether a search is
     * still running.
     */
    private static final int STOP_SEARCH_FLAG = 100;
    private IPCameraService ipcService;
    private AlertDialog mDialog;

    private void initData(){

        ipcService = new IPCameraService();
       // Registers this activity with BridgeService so search results come back through
       // callBackSearchResultData.
       BridgeService.setAddCameraInterface(this);
        // Created on the main thread during onCreate, so the no-argument Handler uses the main
        // looper and stopSearch runs there.
        updateListHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == STOP_SEARCH_FLAG) {
                    stopSearch();
                }
            }
        };
    }

    /**
     * Only builds the dialogs. It runs before initData, so ipcService and updateListHandler are
     * still null here and nothing in it may call startSearch directly.
     */
    private void initView(){
        progressdlg = new ProgressDialog(this);
        progressdlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressdlg.setMessage(getString(R.string.searching_tip));

        listAdapter = new SearchListAdapter(this);
        mDialog = new AlertDialog.Builder(this).setTitle(
                getResources().getString(R.string.add_search_result))
                .setPositiveButton(getResources().getString(R.string.refresh), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startSearch();
                        mDialog.dismiss();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                    }
                })
                .setAdapter(listAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row; a null entry makes the tap do nothing.
                        Map<String, Object> camera = listAdapter.getItemContent(which);
                        if (camera == null) {
                            return;
                        }
                        String mCameraName = (String) camera.get("camera_name");
                        String mDId = (String) camera.get("cameraid");

						// A picked hit fills in its ID with user admin and an empty password, so
						// save refuses the camera until a password is typed.
						userEdit.setText("admin");
						pwdEdit.setText("");
						didEdit.setText(mDId);
                        mDialog.dismiss();
                    }
                })
                .create();

    }


    @OnClick(R.id.add_camera_serarch)
    public void search() {
        startSearch();
    }


    @OnClick(R.id.press_back)
    public void  titleBack(){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While the result dialog is showing, back ends the search and closes the dialog instead
        // of leaving the screen.
        if(mDialog != null && mDialog.isShowing()){
            stopSearch();
            mDialog.dismiss();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * 开启视频搜索
     */
    private void startSearch() {
        // Clearing first means the dialog shows only the hits from this run.
        listAdapter.ClearAll();
        progressdlg.setMessage(getString(R.string.searching_tip));
        progressdlg.show();
        ipcService.searchCamera();
        // This delayed message is the only thing that ends a search, 3000 ms after it starts.
        updateListHandler.sendEmptyMessageDelayed(STOP_SEARCH_FLAG, SEARCH_TIME);
    }

    /**
     * 关闭搜索
     */
    private void stopSearch() {
        ipcService.stopSearchCamera();
        progressdlg.dismiss();

        // Hits added by callBackSearchResultData become visible only here.
        listAdapter.notifyDataSetChanged();
        if (listAdapter.isEmpty()) {
            showToast(getResources().getString(R.string.add_search_no));
        } else {
            mDialog.show();
        }
    }


    /**
     * 保存当前搜索到的摄像头
     */
    @OnClick(R.id.press_ok)
    public void save() {
        DbManager dbManager = JiaBaoUtils.getDbManager();
        // Dashes are stripped before validation; for example, "ABCD-123456-EFGHI" becomes
        // "ABCD123456EFGHI", which is 15 characters and passes the length check.
        String didStr= didEdit.getText().toString().replace("-", "");//did
        String userStr= userEdit.getText().toString();
        String pwdStr= pwdEdit.getText().toString();
        String devName= mtxtDevName.getText().toString();
        String  currentSn = (String) JiaBaoUtils.invokeConfigMethod("getCurrentSn");

        // Stops at the first empty or malformed field after showing that field's toast.
        boolean checkParams = checkParams(didStr, userStr, pwdStr, devName);
        if (!checkParams){
            return;
        }
        String phone = JiaBaoUtils.getJiabaoUserTel();
        IPCamera addCam = new IPCamera(phone, devName, didStr, userStr, pwdStr, 1, currentSn);
        // A camera that is already stored leaves the screen open and saves nothing.
        boolean contain = ipcService.contain(dbManager,addCam);
        if (contain){
            showToast("该摄像机已被添加到了列表中");
            return;
        }else {
            // The row is stored before startPPP and before returning, so the caller receives a
            // camera that is already saved.
            ipcService.saveIPCamera(dbManager,addCam);
            ipcService.startPPP(didStr, userStr, pwdStr);
            Intent mIntent = new Intent();
            mIntent.putExtra("addCam", addCam);
            // The caller receives result code 102 with the new camera under the "addCam" extra.
            setResult(102, mIntent);
            finish();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_camera_iot);
        // Views must be bound before initView and initData, because every later callback reads the
        // bound EditText fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // A pending stop message means a search is running. It is cancelled so stopSearch cannot
        // show a dialog or toast after the activity is gone.
        if (updateListHandler != null && updateListHandler.hasMessages(STOP_SEARCH_FLAG)) {
            updateListHandler.removeMessages(STOP_SEARCH_FLAG);
            ipcService.stopSearchCamera();
            progressdlg.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void callBackSearchResultData(int cameraType, String strMac,
                                         String strName, String strDeviceID, String strIpAddr, int port) {
        Log.d(TAG, "search result:" + strName + " " + strDeviceID);
        // Hits build up in listAdapter, and the list is not redrawn until stopSearch.
        if (listAdapter.AddCamera(strMac, strName, strDeviceID) == false) {
            return;
        }
    }

    private boolean checkParams(String did,String user,String pwd,String devName){
        if(TextUtils.isEmpty(did)){
            showToast("设备ID不能为空!");
            return false;
        }
        if(TextUtils.isEmpty(user)){
            showToast("用户名不能为空!");
            return false;
        }
        if(TextUtils.isEmpty(pwd)){
            showToast("密码不能为空!");
            return false;
        }
        if(TextUtils.isEmpty(devName)){
            showToast("设备名不能为空!");
            return false;
        }
        // The length is counted on the dash-free ID.
        if(did.length()!=15){
            showToast("设备ID长度必须为15位!");
            return false;
        }
        return true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result overwrites the ID, and a result without extras sets it to an empty
        // string.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String result = "";
            if (bundle != null) {
                result = bundle.getString("result");

            }
            didEdit.setText(result);
        }
    }
}
