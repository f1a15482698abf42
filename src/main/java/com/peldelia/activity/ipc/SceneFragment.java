/*
 * Portrait bottom menu: five image buttons forward their clicks to the host activity, and a
 * three-column grid lists scenes that can be run. The host must implement PlayMenuPortrait;
 * onAttach enforces this and onDestroy drops the reference. onCreateView binds the views, then
 * initData loads scenes from the app's xUtils database. Tapping a scene checks its stored entries
 * and sends a scene-execute command built from saved user values and the current serial.
 */
package com.peldelia.activity.ipc;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.adapter.PlaySceneAdapter;
import com.peldelia.bean.Config;
import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.recyclerViewComponent.BaseAdapter;
import com.peldelia.recyclerViewComponent.ItemDivider;
import com.peldelia.service.ISceneService;
import com.peldelia.serviceImpl.SceneService;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.SharedPreferenceHelper;
import com.peldelia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;
import org.xutils.x;

public class SceneFragment extends Fragment implements BaseAdapter.OnItemClickListen {

    @BindView(R.id.play_takepic)
    ImageView takePic;
    @BindView(R.id.play_video_tape)
    ImageView videoTape;
    @BindView(R.id.play_talk)
    ImageView talk;
    @BindView(R.id.play_audio)
    ImageView audio;
    @BindView(R.id.play_scene_rv)
    RecyclerView bottomSceneRv;
    @BindView(R.id.play_tour)
    ImageView tour;

    /**
     * Host activity, set in onAttach; every button click goes through it.
     */
    private PlayMenuPortrait playMenuPortrait;

    public interface PlayMenuPortrait {
        void takePic();

        void videoTape();

        void talk();

        void audio();

        void tour();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing here makes a host without PlayMenuPortrait crash at attach time rather than at
        // the first click.
        if (activity instanceof PlayMenuPortrait) {
            playMenuPortrait = (PlayMenuPortrait) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement PlayMenuPortrait");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_portrait_ll, container, false);
        // Binding must come before initData, which reads bottomSceneRv.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the host so the fragment no longer refers to the destroyed activity.
        playMenuPortrait = null;
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private ISceneService sceneService;
    private PlaySceneAdapter sceneAdapter;
    private DbManager db;

    /**
     * Runs from onCreateView, so getActivity() is set; the application must be an AppContext for
     * the database config cast.
     */
    private void initData() {
        sceneService = new SceneService();
        bottomSceneRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        bottomSceneRv.addItemDecoration(new ItemDivider(getActivity()));
        // The adapter starts empty so it exists even with no stored scenes; a null result from the
        // service leaves it empty.
        sceneAdapter = new PlaySceneAdapter(getActivity(), new ArrayList<SceneModel>());
        db = x.getDb(((AppContext) (getActivity().getApplication())).getDaoConfig());
        List<SceneModel> mSceneInfo = sceneService.getAllSceneInfo(db);
        if (mSceneInfo != null) {
            sceneAdapter.addData(mSceneInfo);
        }
        sceneAdapter.setItemClickListen(this);
        bottomSceneRv.setAdapter(sceneAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter's own click, so it indexes the list the adapter
        // shows.
        SceneModel sceneModel = sceneAdapter.getData(position);
        try {
            sendControlCMD(sceneModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only scenes whose device_id is -1 are checked before sending; for any other id the content
     * list is fetched but not inspected.
     */
    private void sendControlCMD(SceneModel sceneModel) throws JSONException {
        List<SceneModelContent> modelContents = sceneService.getAllSceneContentInfo(db, sceneModel);
        if (sceneModel.getDevice_id() == -1) {
            if (modelContents == null || modelContents.isEmpty()) {
                ToastUtils.showText(getActivity(), "场景中没有可执行的设备!");
                return;
            }
            String devStatus = "";
            // The loop keeps only the last entry's status, so statuses "x" then "" count as
            // offline, while "" then "x" let the command through.
            for (SceneModelContent sceneModelContent : modelContents) {
                devStatus = sceneModelContent.getDevice_status();
            }
            if (devStatus.equals("")) {
                ToastUtils.showText(getActivity(), "当前设备离线!");
                return;
            }
        }
        // User phone, gateway token and current serial are read at tap time, not cached, so the
        // latest stored values are used.
        SharedPreferenceHelper sharedPreferenceHelper = SharedPreferenceHelper.getInstance(getActivity(), "userInfo");
        String userTel = sharedPreferenceHelper.getString("userTel");
        Config config = Config.getInstance();
        String currentSn = config.getCurrentSn();
        String gateway_token = sharedPreferenceHelper.getString("gateway_token");
        // A fresh message id is built for each command.
        sceneService.cmd_gateway_scene_exe(MsgTool.buildMsgId(),
                userTel, currentSn,
                gateway_token, sceneModel);
    }

    @OnClick(R.id.play_takepic)
    public void takePic() {
        playMenuPortrait.takePic();
    }

    /**
     * true shows the pressed drawable and false the normal one; the other set*Ui methods follow
     * the same rule for their buttons.
     */
    public void setTakPicUi(boolean status){
        if(status){
            takePic.setImageResource(R.drawable.takepic_press);
        }else{
            takePic.setImageResource(R.drawable.takepic_nor);
        }
    }

    @OnClick(R.id.play_video_tape)
    public void videoTape() {
        playMenuPortrait.videoTape();
    }

    public void setVideoTapeUi(boolean status){
        if(status){
            videoTape.setImageResource(R.drawable.video_tape_press);
        }else{
            videoTape.setImageResource(R.drawable.video_tape_nor);
        }
    }

    @OnClick(R.id.play_talk)
    public void talk() {
        playMenuPortrait.talk();
    }

    public void setTalkUi(boolean status){
        if(status){
            talk.setImageResource(R.drawable.talk_press);
        }else{
            talk.setImageResource(R.drawable.talk_nor);
        }
    }

    @OnClick(R.id.play_audio)
    public void audio() {
        playMenuPortrait.audio();
    }

    public void setAudioUi(boolean status){
        if(status){
            audio.setImageResource(R.drawable.audio_press);
        }else{
            audio.setImageResource(R.drawable.audio_nor);
        }
    }

    /**
     * The tour button has no matching set*Ui method, so nothing here changes its image.
     */
    @OnClick(R.id.play_tour)
    public void tour() {
        playMenuPortrait.tour();
    }
}
