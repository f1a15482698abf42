package com.belsalin.iot.iot_library.fragment.scene.list;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.fragment.scene.Utils;
import com.belsalin.iot.iot_library.fragment.scene.api.BaseResponse;
import com.belsalin.iot.iot_library.fragment.scene.api.HousesResponse;
import com.belsalin.iot.iot_library.fragment.scene.api.ResponseCallback;
import com.belsalin.iot.iot_library.fragment.scene.api.ScenesResponse;
import com.belsalin.iot.iot_library.fragment.scene.data.SceneRepository;
import com.belsalin.iot.iot_library.fragment.scene.entities.Order;
import com.belsalin.iot.iot_library.fragment.scene.entities.Scene;
import com.belsalin.iot.iot_library.util.APIModel;
import com.belsalin.iot.iot_library.util.IoTCallbackImpl;
import com.belsalin.iot.iot_library.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneListPresenter implements SceneListContract.Presenter {

    public static final String TAG = "SceneListPresenter";

    private final SceneListContract.View sceneListView;

    private final SceneRepository sceneRepository;

    private String groupId;

    /**
     * Only 1 or 2 once set through setRole, which rejects other values; the constructor stores its
     * argument without that check.
     */
    private int role;

    private static final int PAGE_SIZE = 10;

    /**
     * Exact scene names that loadScenes removes from each page; each of them also begins with one
     * of the two prefixes checked there.
     */
    private ArrayList<String> TemplateSceneNames = new ArrayList<>();

    public SceneListPresenter(SceneRepository sceneRepository,
                              SceneListContract.View sceneListView,
                              String groupId, int role) {
        this.groupId = groupId;
        this.role = role;
        this.sceneListView = sceneListView;
        this.sceneRepository = sceneRepository;

        // Registration happens in the constructor, so the view holds its presenter as soon as this
        // object exists.
        this.sceneListView.setPresenter(this);

        TemplateSceneNames.add("brc_auto_scene_tense_leave");
        TemplateSceneNames.add("brc_auto_scene_relax_leave");
        TemplateSceneNames.add("brc_auto_scene_tense_home");
        TemplateSceneNames.add("brc_auto_scene_relax_home");
        TemplateSceneNames.add("brc_auto_scene_tense_sleep");
        TemplateSceneNames.add("brc_auto_scene_relax_sleep");
        TemplateSceneNames.add("brc_auto_scene_tense_relax");
        TemplateSceneNames.add("brc_auto_scene_relax_relax");

    }

    @Override
    public void start() {
        requestBackdropUrl();
        // Without a group the view gets role 2 at once, and the house's own role arrives later
        // through loadDefaultHouse and setRole.
        if (null == groupId) {
            loadDefaultHouse();
            sceneListView.updateRole(2);
        } else {
            loadScenes(1);
            sceneListView.updateRole(role);
        }
    }

    @Override
    public void requestBackdropUrl() {
        // An empty string is passed; no backdrop URL is fetched here.
        sceneListView.showBackdrop("");
    }

    @Override
    public void loadScenes(int pageNo) {
        // With no group yet, the default house is fetched instead, and the requested page number
        // is dropped; a newly set group later loads page 1 through setGroupId.
        if (null == groupId) {
            loadDefaultHouse();
            return;
        }
        // Only the first page shows the refresh indicator.
        if (1 == pageNo){
            sceneListView.showRefresh();
        }
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("pageNo", pageNo);
        // The request asks for up to 100 scenes per page.
        requestParams.put("pageSize", 100);
        requestParams.put("groupId", groupId);

        APIModel getScensMethod = new APIModel("/scene/list/get", "1.0.1", requestParams);
        getScensMethod.send(new IoTCallbackImpl(){
            @Override
            public void onResponse(IoTRequest request, IoTResponse ioTResponse){
                // Hidden before the status check, so a failed first page also clears the
                // indicator.
                if (1 == pageNo){
                    sceneListView.hideRefresh();
                }
                int statusCode = ioTResponse.getCode();
                if (statusCode == 200){
                    Object data = ioTResponse.getData();
                    if(data!=null) {
                        JSONObject jsonObject = JSONObject.parseObject(data.toString());
                        if (jsonObject != null) {
                            ScenesResponse scenesResponse = new ScenesResponse();
                            // The counts arrive as strings and are parsed, and Integer.parseInt
                            // throws NumberFormatException for a missing or non-numeric value.
                            // total, pageNo and pageSize keep the server's values even after the
                            // filtering below removes scenes.
                            scenesResponse.total = Integer.parseInt(jsonObject.getString("total"));
                            scenesResponse.pageNo = Integer.parseInt(jsonObject.getString("pageNo"));
                            scenesResponse.pageSize = Integer.parseInt(jsonObject.getString("pageSize"));
                            scenesResponse.scenes = JSONObject.parseArray(jsonObject.getString("scenes"),Scene.class);

                            // drop template and auto-generated scenes from the list
                            if (scenesResponse.scenes != null) {
                                int count = scenesResponse.scenes.size();
                                // An empty page has nothing to filter, so it is handed to the
                                // view here.
                                if (count <= 0) {
                                    if (1 == pageNo) {
                                        sceneListView.initScenes(scenesResponse);
                                    } else {
                                        sceneListView.loadMoreScenes(scenesResponse);
                                    }
                                    return;
                                }
                                // Walking backwards keeps the entries below i in place while items
                                // are removed. A scene is dropped when its name is in
                                // TemplateSceneNames or starts with either prefix. For example,
                                // names [a, brc_auto_scene_tense_home, b] give count 3: index 2
                                // keeps b, index 1 removes the template and index 0 keeps a,
                                // leaving [a, b].
                                for(int i = count-1; i >= 0; i--){
                                    Scene scene = scenesResponse.scenes.get(i);
                                    if (scene != null){
                                        String name = scene.name;
                                        if(!TextUtils.isEmpty(name) && TemplateSceneNames.contains(name)) {
                                            scenesResponse.scenes.remove(scene);
                                        }
                                        if (name != null && (name.startsWith("brc_auto_scene_tense") || name.startsWith("brc_auto_scene_relax"))){
                                            scenesResponse.scenes.remove(scene);
                                        }
                                    }
                                }
                            }
                            if (1 == pageNo) {
                                sceneListView.hideRefresh();
                                sceneListView.initScenes(scenesResponse);
                            } else {
                                sceneListView.loadMoreScenes(scenesResponse);
                            }

                        }
                    }
                }else{
                    // Non-200 replies are logged, and their message goes to the failure callback
                    // for that page: refreshFailed for page 1, loadMoreFailed otherwise.
                    L.i("code=="+statusCode+"  "+ioTResponse.getMessage());
                    if(1 == pageNo){
                        sceneListView.refreshFailed(ioTResponse.getMessage());
                    } else{
                        sceneListView.loadMoreFailed(ioTResponse.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void reorder(List<Order> orders) {
        // groupId is checked first because it stays null until a house has been resolved.
        Utils.checkNotNull(groupId);
        sceneRepository.reorderScenes(orders, groupId, new ResponseCallback<BaseResponse>() {
            @Override
            public void onFail(String msg) {
                sceneListView.reorderFailed(msg);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                sceneListView.reorderSucceed();
            }
        });
    }

    @Override
    public void loadDefaultHouse() {
        // On failure the indicator is hidden here; on success loadScenes hides it when the new
        // group's first page returns.
        sceneListView.showRefresh();
        sceneRepository.requestDefaultHouse(new ResponseCallback<HousesResponse.House>() {
            @Override
            public void onFail(String msg) {
                sceneListView.hideRefresh();
                sceneListView.loadHouseFailed(msg);
            }

            @Override
            public void onSuccess(HousesResponse.House house) {
                // The house's role must be 1 or 2, or setRole throws IllegalArgumentException.
                switchHouse(house.houseId, house.role);
            }
        });
    }

    @Override
    public void switchHouse(String groupId, int role) {
        // The group is set before the role, so a changed group starts loading its scenes before
        // the view is told about the role.
        setGroupId(groupId);
        setRole(role);
    }

    private void setRole(int role) {
        if (1 != role && 2 != role) {
            throw new IllegalArgumentException("role can't be: " + role);
        }
        // An unchanged role does not notify the view.
        if (role == this.role) {
            return;
        }
        this.role = role;
        if (null != sceneListView) {
            sceneListView.updateRole(role);
        }
    }

    @Override
    public String groupId() {
        return groupId;
    }

    @Override
    public int role() {
        return role;
    }

    private void setGroupId(String groupId) {
        Utils.checkNotNull(groupId);
        // Switching to the group already shown neither reloads scenes nor changes state.
        if (groupId.equals(this.groupId)) {
            return;
        }
        this.groupId = groupId;
        if (null != sceneListView) {
            loadScenes(1);
        }

    }

    @Override
    public void fire(final String sceneId) {
        // The group is checked as in reorder, and both outcomes carry the scene id back to the
        // view.
        Utils.checkNotNull(groupId);
        sceneRepository.fireScene(sceneId, groupId, new ResponseCallback<String>() {
            @Override
            public void onFail(String msg) {
                sceneListView.onFireFailed(sceneId, msg);
            }

            @Override
            public void onSuccess(String msg) {
                sceneListView.onFireSucceed(sceneId);
            }
        });
    }


}
