/*
 * Lists the stored scenes and lets the user add a scene or delete one through the gateway.
 * onResume calls init each time the screen comes to the front, so the list is reloaded from the
 * database after returning from the add screen. checkDelScene shows the dialog and sends a delete
 * request for unbound scenes. A what 10 message on mHandler then carries the result, and the
 * confirmed ids are removed from the in-memory list and from the database.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.adapter.scenePageAdapter.SceneListAdapter;
import com.peldelia.bean.SceneModel;
import com.peldelia.service.ISceneService;
import com.peldelia.serviceImpl.SceneService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_scene_manager)
public class SceneManagerActivity extends BaseActivity {
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.btn_add)
    private FrameLayout btnAdd;

    @ViewInject(R.id.txt_no_find)
    private TextView noFind;
    @ViewInject(R.id.ll_no_find)
    private LinearLayout linearLayout;
    @ViewInject(R.id.scene_listview)
    private ListView listView;
    private SceneListAdapter adapter;

    private LoadingDialog dialog;

    /**
     * Opened in init from the application's DAO config and used both to load and to delete scenes.
     */
    private DbManager db;

    private ISceneService service;
    private ISceneService sceneService = new SceneService();

    private List<SceneModel> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        init();
    }

    /**
     * Rebuilds the database handle, service, adapter, dialog and list on every call. A null or
     * empty result shows the "no scene" panel instead of the list.
     */
    public void init() {
        theme.setText(R.string.title_scene_setting);
        db = x.getDb(((AppContext) getApplicationContext()).getDaoConfig());
        service = new SceneService();
        list = service.getAllSceneInfo(db);
        adapter = new SceneListAdapter(this);
        listView.setAdapter(adapter);
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "\u6267\u884c\u4e2d....");
        dialog.setCanceledOnTouchOutside(false);
        if (list == null || list.size() == 0) {
            listView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            noFind.setText(R.string.no_scene_in_setting);
        } else {
            listView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            adapter.clearAndAddAll(list);
            adapter.notifyDataSetInvalidated();
        }
    }

    //检查需要删除的场景类型
    public void checkDelScene(SceneModel mScene) {
        // Only scenes with device id -1, meaning not bound to a switch, are deleted here; for
        // bound scenes this method does nothing.
        if (mScene.getDevice_id() == -1) {
            //如果是非绑定开关，直接向网关发送删除该场景
            dialog.show();
            //发送删除消息
            List<Integer> mList = new ArrayList<Integer>();
            // The delete request takes a list of ids; here it holds only this scene's id.
            mList.add(mScene.getId());
            try {
                service.cmd_gateway_scene_del(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, mList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Event({R.id.press_back, R.id.btn_add})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                //返回一级菜单界面
                finishActivity();
                break;
            case R.id.btn_add:
                Intent intent = new Intent();
                // add_or_edit 0 opens SceneInfoActivity in add mode. The list is refreshed
                // afterwards because onResume reloads it on return.
                intent.putExtra("add_or_edit", 0);
                intent.setClass(SceneManagerActivity.this, SceneInfoActivity.class);
                startActivityForResult(intent, 80);
                break;
        }
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    dialog.dismiss();
                    // arg1 0 means success, and obj holds the list of deleted scene ids.
                    if (msg.arg1 == 0) {
                        List<Integer> responseID = (List<Integer>) msg.obj;
                        for (Integer mId : responseID) {
                            //从List表中移除模型，从内存中移除模型
                            for (int j = 0; j < list.size(); j++) {
                                SceneModel mInfo = list.get(j);
                                if (mInfo.getId() == mId.intValue()) {
                                    list.remove(mInfo);
                                    j--;
                                }
                            }
                            //从数据库中删除该模型
                            service.deleteSceneInfo(db, mId);
                        }
                        adapter.clearAndAddAll(list);
                        adapter.notifyDataSetInvalidated();
                    } else {
                        //删除失败返回信息
                        showToast(R.string.toast_delete_failed);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Dropping queued messages and setting mHandler to null stops a late delete reply from
        // being handled after the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
