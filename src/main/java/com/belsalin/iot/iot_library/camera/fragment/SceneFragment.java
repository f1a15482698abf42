/*
 * Shows a grid of scenes read from the database under a row of camera buttons, and runs a scene
 * when its cell is tapped. onCreateView binds the views through ButterKnife, then initData loads
 * scenes from SceneService into PlaySceneAdapter and registers the fragment as the item-click
 * listener. A tap looks up the scene, checks its content rows in one case, then gathers the user
 * phone, gateway token, message id and gateway serial and hands them to the scene service for
 * execution. The five button handlers forward straight to the host activity, which must implement
 * PlayMenuPortrait. The set*Ui methods let that host swap each button between its pressed and
 * normal icon.
 */
package com.belsalin.iot.iot_library.camera.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.iot.iot_library.R;
import com.peldelia.adapter.PlaySceneAdapter;
import com.belsalin.iot.iot_library.camera.dao.ISceneService;
import com.belsalin.iot.iot_library.camera.dao.SceneService;
import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.recyclerViewComponent.BaseAdapter;
import com.peldelia.recyclerViewComponent.ItemDivider;
import com.peldelia.utils.MsgTool;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;
import com.belsalin.iot.iot_library.util.L;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;

/**
 * Registered with the adapter in initData, so onItemClick receives taps on scene cells.
 */
public class SceneFragment extends Fragment implements BaseAdapter.OnItemClickListen{

    /**
     * Package-private so SceneFragment_ViewBinding can assign them during ButterKnife.bind; they
     * are null before onCreateView runs and after unbind.
     */
    ImageView takePic;
    ImageView videoTape;
    ImageView talk;
    ImageView audio;
    ImageView tour;
    RecyclerView bottomSceneRv;

    private PlayMenuPortrait playMenuPortrait;
    private PlaySceneAdapter sceneAdapter;
    /**
     * Set in initData and reused by sendControlCMD, so scene clicks rely on onCreateView having
     * run first.
     */
    private DbManager db;
    private ISceneService sceneService;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing at attach time means the button handlers can call playMenuPortrait without a
        // null check until onDestroy clears it.
        if(activity instanceof PlayMenuPortrait){
            playMenuPortrait = (PlayMenuPortrait)activity;
        }else {
            throw new RuntimeException(activity.toString() + " must implement PlayMenuPortrait");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_portrait_ll, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        playMenuPortrait = null;
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initData() {
        sceneService = new SceneService();
        bottomSceneRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));//网格，每行3个场景
        bottomSceneRv.addItemDecoration(new ItemDivider(getActivity()));
        // The adapter starts with an empty list and the loaded rows are appended, so a null result
        // from the service leaves an empty grid instead of failing.
        sceneAdapter = new PlaySceneAdapter(getActivity(), new ArrayList<SceneModel>());
        //数据库获取场景
        db = JiaBaoUtils.getDbManager();
        List<SceneModel> sceneModels = sceneService.getAllSceneInfo(db);
        if(sceneModels != null){
            sceneAdapter.addData(sceneModels);
        }
        sceneAdapter.setItemClickListen(this);
        bottomSceneRv.setAdapter(sceneAdapter);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position comes from the adapter, so it indexes the same list that initData filled; a
        // JSONException is only printed, and nothing is sent for that tap.
        SceneModel s = sceneAdapter.getData(position);
        try {
            sendControlCMD(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * exe scene cmd
     * @param sceneModel
     **/
    private void sendControlCMD(SceneModel sceneModel) throws JSONException {
        // Content rows are fetched for every scene but only inspected when the scene's device id
        // is -1; any other id goes straight to the gateway command.
        List<SceneModelContent> sceneModelContentList = sceneService.getAllSceneContentInfo(db, sceneModel);
        String deviceStatus = "";
        if(sceneModel.getDevice_id() == -1){
            if(sceneModelContentList == null || sceneModelContentList.isEmpty()){
                L.t(getActivity(), "\u573a\u666f\u4e2d\u6ca1\u6709\u53ef\u6267\u884c\u7684\u8bbe\u5907!");
                return;
            }
            // Each pass overwrites deviceStatus, so only the last content row's status is tested;
            // for example, rows with statuses "1" then "" leave it empty and abort the send.
            for(SceneModelContent sceneModelContent:sceneModelContentList){
               deviceStatus = sceneModelContent.getDevice_status();
            }
          if(deviceStatus.equals("")){
                L.t(getActivity(), "\u5f53\u524d\u8bbe\u5907\u79bb\u7ebf!");
               return;
            }
        }
        String userTel = JiaBaoUtils.getJiabaoUserTel();
        String gwToken = JiaBaoUtils.getJiabaoGwToken();
        String id = MsgTool.buildMsgId();
        // The value returned by invokeConfigMethod is cast to String, so a result of any other
        // type throws ClassCastException here.
        String gw_sn = (String) JiaBaoUtils.invokeConfigMethod("getCurrentSn");

        sceneService.cmd_gateway_scene_exe(id,userTel,gw_sn,gwToken, sceneModel);
    }



    @OnClick(R.id.play_takepic)
    public void takePic() {
        playMenuPortrait.takePic();
    }

    /**
     * Called by the host: true shows the pressed icon and false the normal one, and the other
     * set*Ui methods follow the same pattern.
     */
    public void setTakPicUi(boolean b){

        if(b){
            takePic.setImageResource(R.mipmap.takepic_press);
        }else {
            takePic.setImageResource(R.mipmap.takepic_nor);
        }
    }

    @OnClick(R.id.play_video_tape)
    public void videoTape(){
        playMenuPortrait.videoTape();
    }

    public void setVideoTapeUi(boolean b){
        if(b){
            videoTape.setImageResource(R.mipmap.video_tape_press);
        }else {
            videoTape.setImageResource(R.mipmap.video_tape_nor);
        }
    }

    @OnClick(R.id.play_talk)
    public void talk(){
        playMenuPortrait.talk();
    }

    public void setTalkUi(boolean b){
        if(b){
            talk.setImageResource(R.mipmap.talk_press);
        }else {
            talk.setImageResource(R.mipmap.talk_nor);
        }
    }

    @OnClick(R.id.play_audio)
    public void audio(){
        playMenuPortrait.audio();
    }

    public void setAudioUi(boolean b){
        if(b){
            audio.setImageResource(R.mipmap.audio_press);
        }else {
            audio.setImageResource(R.mipmap.audio_nor);
        }
    }

    @OnClick(R.id.play_tour)
    public void tour(){
        playMenuPortrait.tour();
    }

    /**
     * Contract the host activity must fulfil; each method is invoked from the click handler of the
     * matching button.
     */
    public interface PlayMenuPortrait{
        void takePic();
        void videoTape();
        void talk();
        void audio();
        void tour();
    }
}
