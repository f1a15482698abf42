/*
 * Loads up to 100 scenes of a house into a checkable list and, when a member id is given, marks
 * the scenes that member may access. initView reads houseId and memberId from the arguments and
 * calls initScenes. initScenes fills sceneList, builds the adapter on the UI thread and then calls
 * selectScenesList, which sets checked flags on the same Scene objects and refreshes the list.
 * Tapping a row flips its flag, and getScenesJA turns the current flags into a request array.
 */
package com.belsalin.iot.iot_library.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.adapter.SceneCheckAdapter;
import com.belsalin.iot.iot_library.entity.Scene;
import com.belsalin.iot.iot_library.util.APIModel;
import com.belsalin.iot.iot_library.util.IoTCallbackImpl;
import com.belsalin.iot.iot_library.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberSceneListFragment extends BaseV4Fragment{
    /**
     * Bound by MemberSceneListFragment_ViewBinding; it shows sceneList through a
     * SceneCheckAdapter.
     */
    @BindView(R.id.sceneLV) ListView sceneLV;

    /**
     * Shared by both responses, the click handler and getScenesJA; the adapter holds this same
     * list, so flag changes show after notifyDataSetChanged.
     */
    private List<Scene> sceneList;
    private SceneCheckAdapter adapter;

    private String houseId;
    private String memberId;

    @Override
    public View getView(LayoutInflater inflater) {
        //插入布局文件
        return inflater.inflate(R.layout.per_scene_list,null);
    }

    @Override
    protected void lazyDo() {

    }

    @Override
    public void initView(View parentView) {
        // Created before the houseId check, so getScenesJA returns an empty array rather than
        // failing when no house was passed.
        sceneList = new ArrayList<>();
        memberId = getArguments().getString("memberId");
        houseId = getArguments().getString("houseId");
        // Without a house nothing is requested and the list stays empty.
        if(TextUtils.isEmpty(houseId)) return;
        initScenes();
    }

    private void initScenes() {
        // Clearing first means a repeated call replaces the list instead of appending duplicates.
        sceneList.clear();
        Map<String,Object> args = new HashMap<>();
        args.put("groupId",houseId);
        // Only the first page of at most 100 scenes is requested; any further scenes are never
        // loaded.
        args.put("pageNo",1);
        args.put("pageSize",100);
        APIModel model = new APIModel("/scene/list/get", "1.0.1", args);
        model.send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // Any other code only shows the server message as a toast, leaving the list empty.
                if(200==response.getCode()) {
                    Object object=response.getData();
                    JSONObject jsonObject=JSONObject.parseObject(object.toString());
                    String sOutput=jsonObject.getString("scenes");
                    List<Scene> list= JSON.parseArray(sOutput,Scene.class);
                    // A missing "scenes" field gives a null list, so nothing is added.
                    if (null!=list){
                        sceneList.addAll(list);
                    }
                    final android.app.Activity activity = getActivity();
                    // The fragment may be detached when the response arrives; then nothing is
                    // shown and the bindings are not fetched.
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter = new SceneCheckAdapter(activity, R.layout.scene_check_item, sceneList);  // 初始化数据适配器
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sceneLV.setAdapter(adapter);
                                    sceneLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // The row position indexes sceneList directly because
                                            // the adapter shows that list.
                                            Scene m= sceneList.get(position);
                                            // This only changes local state; it reaches the server
                                            // through getScenesJA.
                                            m.setChecked(!m.isChecked());
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            });
                        }
                    });
                    // Bindings are fetched only when there are scenes to match and a member to ask
                    // about.
                    if (sceneList.size()>0 && !TextUtils.isEmpty(memberId)) {
                        //查询已设置列表
                        selectScenesList();
                    }
                }
                else
                    L.t(getActivity(), response.getMessage() + "");
            }
        });
    }

    /**
     * Asks which scenes the member is bound to and copies each binding's "accessible" flag onto
     * the Scene with the same id.
     */
    private void selectScenesList() {
        Map<String,Object> args = new HashMap<>();
        args.put("groupId",houseId);
        args.put("targetIdentityId",memberId);
        args.put("pageNo",1);
        args.put("pageSize",100);
        APIModel model = new APIModel("/scene/member/binding/list", "1.0.2", args);
        model.send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if(200==response.getCode()) {
                    Object object=response.getData();
                    JSONObject jsonObject=JSONObject.parseObject(object.toString());
                    JSONArray ja= jsonObject.getJSONArray("data");
                    // Binding ids not in sceneList are skipped, and scenes with no binding keep
                    // their current flag.
                    for (int i = 0; i < ja.size(); i++) {
                        JSONObject obj = ja.getJSONObject(i);
                        String sceneId= obj.getString("sceneId");
                        for(Scene scene:sceneList){
                            if (sceneId!=null && sceneId.equals(scene.getId())){
                                // For example, {"sceneId":"a","accessible":true} checks scene a,
                                // while a binding without "accessible" unchecks it.
                                Boolean checked = obj.getBoolean("accessible");
                                if (null!=checked) {
                                    scene.setChecked(checked);
                                }else{
                                    scene.setChecked(false);
                                }
                                // Only the first Scene with a matching id is updated.
                                break;
                            }
                        }
                    }
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                else
                    L.t(getActivity(), response.getMessage() + "");
            }
        });
    }

    /**
     * Every scene in the list is included: checked scenes get operation 1 and unchecked scenes get
     * 0. With scene a checked and b unchecked the result is
     * [{"sceneId":"a","operation":1},{"sceneId":"b","operation":0}].
     */
    public JSONArray getScenesJA() {
        JSONArray ja=new JSONArray();
        for (Scene s : sceneList) {
                String id= s.getId();
                JSONObject jo=new JSONObject();
                jo.put("sceneId",id);
                int op = s.isChecked()?1:0;
                jo.put("operation",op);

                ja.add(jo);
        }
        return ja;
    }
}
