/*
 * Lets an owner register a visitor for one of their houses and get a visitor pass. On creation it
 * shows the owner's name and masked phone, fetches the owner's houses, makes the first one current
 * and asks the server whether that project uses keypad passwords. Meanwhile door-controller
 * records are read from local preferences into mAllUserDoorList. Picking another house in the
 * address dialog repeats the keypad query. On submit, the door entries of the current project and
 * the keypad answer choose between saving a plain visitor and generating a keypad password. On
 * success the matching pass screen opens and this screen closes with RESULT_OK.
 */
package com.renvelor.brc.ui.category;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.EhecdHouse;
import com.renvelor.brc.bean.VisitorCodeBean;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.UtilJSONHelper;
import com.renvelor.brc.widget.SelectItemBoxDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.ralveTro.internal.Owners;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddVisitorActivity extends BaseActivity {
    static int flag = -1;

    /**
     * Houses from the last getProjectInfo response; the list is cleared and refilled on each reply
     * and is passed to the address dialog as its choices.
     */
    private ArrayList<EhecdHouse> projectInfo = new ArrayList<EhecdHouse>();
    private View return_btn;//返回
    private TextView contacts;
    private TextView contact_number;
    private TextView address;
    private EditText num;//人数
    private LinearLayout address_ll;//地址
    private EditText name;//姓名
    private TextView sex;//性别
    private LinearLayout sex_ll;//性别
    private LinearLayout submit_ll;//提交
    private SpUtil sp;
    //业主地址项目
    private EhecdHouse currentProject;
    //定义用来存放所有用户相关门禁机数据的集合
    private ArrayList<Owners> mAllUserDoorList = new ArrayList<>();
    /**
     * Result of the last successful keypad query: true only when the server answered data.code
     * equal to "0". A failed query leaves the value from the previous project in place.
     */
    private boolean mIsDoorKey;
    /**
     * True from the moment a keypad query is sent until either of its callbacks runs. While it is
     * set, submit clicks for projects that have door entries do nothing.
     */
    private boolean mIsQueryingDoorKey;

    /**
     * Views are bound first, then listeners attached, then data loaded, because initListener and
     * initData both use the fields that initView fills.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visitor);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        return_btn = findViewById(R.id.return_btn);
        contacts = (TextView) findViewById(R.id.contacts);
        contact_number = (TextView) findViewById(R.id.contact_number);
        address_ll = (LinearLayout) findViewById(R.id.address_ll);
        address = (TextView) findViewById(R.id.address);
        name = (EditText) findViewById(R.id.name);
        sex_ll = (LinearLayout) findViewById(R.id.sex_ll);
        sex = (TextView) findViewById(R.id.sex);
        num = (EditText) findViewById(R.id.num);
        submit_ll = (LinearLayout) findViewById(R.id.submit_ll);
        name.requestFocus();
    }

    private void initListener() {
        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        address_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row shows project and resource names. Choosing a row updates the address
                // text. The keypad query reruns only when a different object than the current one
                // is picked, so re-selecting the same house sends no request.
                new SelectItemBoxDialog<EhecdHouse>(activity, projectInfo,
                        new SelectItemBoxDialog.SelectItemInterface<EhecdHouse>() {
                            @Override
                            public void setConvertView(TextView txt,
                                                       ImageView img, EhecdHouse object) {
                                txt.setText(object.projectName + " " + object.resourceName);
                            }

                            @Override
                            public void OnSelectItemClickListener(int position,
                                                                  EhecdHouse object) {
                                address.setText(object.projectName + " " + object.resourceName);
                                if (currentProject != object) {
                                    currentProject = object;
                                    //选中项目发生改变
                                    queryProjectDoorKeyStatus();
                                }
                            }
                        });
            }
        });

        sex_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGender();
            }
        });

        submit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty getMacs() result means the current project has no usable door entries,
                // so an ordinary visitor is saved. Otherwise the keypad answer decides which
                // request is sent. If that query is still running, the click is dropped and the
                // user has to tap again.
                if (TextUtils.isEmpty(getMacs())) {
                    //该项目没有门禁机，添加普通访客
                    addVisitor();
                } else {
                    //查询项目门禁数量中不允许添加游客
                    if (!mIsQueryingDoorKey) {
                        if (mIsDoorKey) {
                            addKeyVisitor();
                        } else {
                            addVisitor();
                        }
                    }
                }
            }
        });
    }

    private void initData() {
        sp = new SpUtil(this);
        contacts.setText("业主：" + sp.getStringValue("loginName"));
        String mobile = sp.getStringValue("loginPhone");
        // Masks the middle of the stored phone, so "12345678901" becomes "123****8901". The stored
        // value needs at least 11 characters, otherwise substring throws.
        contact_number.setText(mobile.substring(0, 3) + "****"
                + mobile.substring(7, 11));
        // The loading page stays up until the getProjectInfo callback hides it or replaces it with
        // the error page.
        showLoadingPage();
        //获取地址信息，默认添加第一个地址
        getProjectInfo();

        //加载门禁机的信息
        initDoorList();
    }

    @Override
    public void reLoading() {
        // Retry hook from the base class; it runs the whole data load again, including the house
        // request and the read of the door entries.
        super.reLoading();
        initData();
    }


    //得到业主线上地址信息
    private void getProjectInfo() {
        // Houses are requested for the stored contactId. A reply with r equal to 0 carries them in
        // data; any other r shows the message m and the error page.
        ApiClient.getInstance().getHouse(this, sp.getStringValue("contactId"), new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                hideLoadingPage();
                if (json.optInt("r") == 0) {
                    try {
                        JSONArray jsonArray = json.optJSONArray("data");
                        int length = jsonArray.length();
                        projectInfo.clear();
                        for (int i = 0; i < length; i++) {
                            JSONObject res = jsonArray.optJSONObject(i);
                            if (res != null) {
                                // Each array item is converted with UtilJSONHelper. Null items and
                                // items that fail to convert are skipped, and the rest of the list
                                // still loads.
                                EhecdHouse house = UtilJSONHelper.getSingleBean(res.toString(), EhecdHouse.class);
                                if (house != null) {
                                    projectInfo.add(house);
                                }
                            }
                        }
                        // Only a non-empty list sets a default: the first house becomes current
                        // and its keypad status is queried at once, so a submit without opening
                        // the dialog uses that house.
                        if (projectInfo != null && projectInfo.size() != 0) {
                            address.setText(projectInfo.get(0).projectName + " " + projectInfo.get(0).resourceName);
                            //此处默认列表中的第一个
                            currentProject = projectInfo.get(0);
                            queryProjectDoorKeyStatus();

                        }
                        // With no houses, currentProject stays null; getMacs then returns "", and
                        // addVisitor stops with the select-address message.
                        if (projectInfo.size() == 0) {
                            toast("您当前没有绑定房屋！");
                        }

                    } catch (Exception e) {
                        // Reached, for example, when data is missing: jsonArray is then null and
                        // length() throws.
                        e.printStackTrace();
                        toast("获取地址信息失败");
                        showCodeErrorPage();
                    }
                } else {
                    toast(json.optString("m"));
                    showCodeErrorPage();
                }
            }

            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                Toast.makeText(activity, "获取地址失败!请检查网络在重试！", Toast.LENGTH_LONG).show();
                showCodeErrorPage();
            }
        });
    }

    /**
     * Posts the current projectId to the keypad-project endpoint and stores the answer in
     * mIsDoorKey. With no house selected, nothing is sent.
     */
    private void queryProjectDoorKeyStatus() {
        //查询是否是门禁项目
        if (currentProject != null) {
            // Set before the request goes out so that submit waits for the answer; both
            // onJsonResponse and onJsonError clear it.
            mIsQueryingDoorKey = true;
            showLoading();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("projectId", currentProject.projectId);
                OkHttpUtils.post("https://visitor.example/api/device/keypad/ifExperimentProject")
                        .tag(this)
                        .postJson(jsonObject.toString())
                        .execute(new OkHttpJsonCallback() {
                            @Override
                            public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                                hideLoading();
                                if (json.optInt("r") == 0) {
                                    try {
                                        // A missing data object throws here, and the flag keeps
                                        // its old value; a missing code reads as "" and gives
                                        // false.
                                        mIsDoorKey = json.getJSONObject("data").optString("code").equals("0");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    toast(json.optString("m"));
                                }
                                mIsQueryingDoorKey = false;
                            }

                            @Override
                            public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                                hideLoading();
                                mIsQueryingDoorKey = false;
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Generates a keypad visitor password. It needs a selected house and a non-empty name. The
     * body puts the door list from getMacs and two fixed ids under data, and the house, owner and
     * visitor details under visitor.
     */
    private void addKeyVisitor() {
        if (currentProject == null) {
            toast("请选择地址！");
            return;
        }
        // Only an exactly empty name is rejected; a name made of spaces is sent.
        if ("".equals(name.getText().toString())) {
            toast("请填写访客姓名！");
            return;
        }
        showLoading();
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject visitorReq = new JSONObject();
            // Submit only reaches this method when this string is non-empty.
            visitorReq.put("macs", getMacs());
            visitorReq.put("cmpId", 1);
            visitorReq.put("proId", 1);

            JSONObject visitor = new JSONObject();
            visitor.put("projectId", currentProject.projectId);
            visitor.put("projectName", currentProject.projectName);
            visitor.put("resourceId", currentProject.resourceId);
            visitor.put("resourceName", currentProject.resourceName);
            visitor.put("customerId", sp.getStringValue("contactId"));
            visitor.put("customerName", sp.getStringValue("loginName"));
            visitor.put("customerPhone", sp.getStringValue("loginPhone"));
            visitor.put("visitorName", name.getText().toString());
            // Any text other than "男" sends "2", including the field's initial text when no gender
            // was chosen.
            visitor.put("sex", "男".equals(sex.getText().toString()) ? "1" : "2");

            // An empty count field sends "1"; any other text is sent as typed, without a number
            // check.
            visitor.put("peopleNum", !"".equals(num.getText().toString()) ? num
                    .getText().toString() : "1");

            jsonObject.put("data", visitorReq);
            jsonObject.put("visitor", visitor);
            OkHttpUtils.post("https://visitor.example/api/device/keypad/generatePassword")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            hideLoading();
                            toast("生成通行证失败！请检查网络后重试");
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                            hideLoading();
                            if (json != null) {
                                // On r equal to 0, data is parsed with fastjson into a
                                // VisitorCodeBean and handed to TouristPassesKeyActivity. If data
                                // is missing or conversion throws, the error is only logged and
                                // this screen stays open. Any other r shows the message m.
                                if (json.optInt("r") == 0) {
                                    try {
                                        Intent intent = new Intent(AddVisitorActivity.this, TouristPassesKeyActivity.class);
                                        intent.putExtra("visitor", (Serializable) JSON.parseObject(json.getJSONObject("data").toString(), VisitorCodeBean.class));
                                        intent.putExtra("needRefresh", true);
                                        toast("生成通行证成功！");
                                        startActivityForResult(intent, 0x1113);
                                        // The pass screen is started first; this screen then
                                        // reports RESULT_OK to its own caller and closes, so the
                                        // pass screen takes its place.
                                        setResult(RESULT_OK);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    toast(json.optString("m"));
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves an ordinary visitor. It applies the same checks and sends the same fields as
     * addKeyVisitor, but flat in one object and to the save endpoint. This endpoint reports
     * success as status "1" and errors in message, not through the r and m pair used by the other
     * requests.
     */
    private void addVisitor() {
        if (currentProject == null) {
            toast("请选择地址！");
            return;
        }
        if ("".equals(name.getText().toString())) {
            toast("请填写访客姓名！");
            return;
        }
        showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("projectId", currentProject.projectId);
            jsonObject.put("projectName", currentProject.projectName);
            jsonObject.put("resourceId", currentProject.resourceId);
            jsonObject.put("resourceName", currentProject.resourceName);
            jsonObject.put("customerId", sp.getStringValue("contactId"));
            jsonObject.put("customerName", sp.getStringValue("loginName"));
            jsonObject.put("customerPhone", sp.getStringValue("loginPhone"));
            jsonObject.put("visitorName", name.getText().toString());
            jsonObject.put("sex", "男".equals(sex.getText().toString()) ? "1" : "2");
            jsonObject.put("peopleNum", !"".equals(num.getText().toString()) ? num
                    .getText().toString() : "1");
            OkHttpUtils.post("https://visitor.example/api/visitor/saveVisitor")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            hideLoading();
                            toast("生成通行证失败！请检查网络后重试");
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                            hideLoading();
                            if (json != null) {
                                // On success the data string is parsed into a VisitorCodeBean for
                                // TouristPassesActivity, and then the same result-and-finish
                                // sequence as the keypad path runs.
                                if ("1".equals(json.optString("status"))) {
                                    toast("生成通行证成功！");
                                    Intent intent = new Intent(AddVisitorActivity.this, TouristPassesActivity.class);
                                    intent.putExtra("visitor", (Serializable) JSON.parseObject(json.optString("data"), VisitorCodeBean.class));
                                    intent.putExtra("needRefresh", true);
                                    startActivityForResult(intent, 0x1113);
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    toast(json.optString("message"));
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a gender picker. Each choice writes "男" or "女" into the sex field, which both submit
     * paths read, and closes the dialog. The dialog is shown before the custom layout is set,
     * because the alert installs its own content when shown and would replace an earlier layout.
     * The unknown option and its divider line are hidden, leaving two choices.
     */
    private void showGender() {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.user_info_gender_layout);
        window.findViewById(R.id.close_popup).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
        // 选择男
        window.findViewById(R.id.man_tv).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sex.setText("男");
                        dialog.cancel();
                    }
                });
        // 选择女
        window.findViewById(R.id.wom_tv).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sex.setText("女");
                        dialog.cancel();
                    }
                });
        window.findViewById(R.id.line1).setVisibility(View.GONE);
        window.findViewById(R.id.unknow_tv).setVisibility(View.GONE);
    }


    /**
     * Builds the door string for the current project. Each entry in mAllUserDoorList counts only
     * if its projectId matches, its controller password is non-empty and it does not start with
     * "31"; it adds "password:name", and entries are joined by commas. For example, matching
     * entries ("A1","Gate") and ("B2","East") give "A1:Gate,B2:East". No current project or no
     * match gives "".
     */
    private String getMacs() {
        StringBuffer stringBuffer = new StringBuffer("");
        for (int i = 0; i < mAllUserDoorList.size(); i++) {
            String macs = mAllUserDoorList.get(i).getControllerSNPwd();
            if (currentProject != null
                    && mAllUserDoorList.get(i).getProjectId().equals(currentProject.projectId) && !TextUtils.isEmpty(macs)
                    && !macs.startsWith("31")) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(",");
                }
                stringBuffer.append(macs);
                stringBuffer.append(":");
                stringBuffer.append(mAllUserDoorList.get(i).getName());
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 功能：初始化门禁机的信息
     */
    private void initDoorList() {
        //1.得到SharedPreferences对象
        SharedPreferences sp = getSharedPreferences("DoorConfig", MODE_PRIVATE);
        //2.按照键值对的方式读取密码盒的信息
        String doorData = sp.getString("DoorData", "");
        // The JSON string comes from the DoorData key of the DoorConfig preferences. An empty or
        // malformed value makes the constructor throw JSONException, and no entries are added.
        JSONObject userDoorList = null;//业主对应的门禁数据
        try {
            userDoorList = new JSONObject(doorData);

            // Both arrays are optional; entries from projectDoorList are added before those from
            // doorList, and nothing here removes duplicates.
            JSONArray userProjectDoorJSON = userDoorList.optJSONArray("projectDoorList");//该业主下对应项目的门禁数据
            JSONArray userDoorJSON = userDoorList.optJSONArray("doorList");//该业主对应的门禁数据

            //2.取出业主对应项目的门禁集合
            if (userProjectDoorJSON != null && userProjectDoorJSON.length() != 0) {
                // Each array is walked from last to first, so each array's entries land in reverse
                // order. Records that parseUserDoorList rejects are skipped. An item that is not
                // an object makes getJSONObject throw, which stops the read; the entries added
                // before it stay.
                for (int i = userProjectDoorJSON.length() - 1; i >= 0; i--) {
                    JSONObject userProjectDoorList = userProjectDoorJSON.getJSONObject(i);
                    Owners allUserDoorList = parseUserDoorList(userProjectDoorList);
                    if (allUserDoorList != null) {
                        mAllUserDoorList.add(allUserDoorList);
                    }
                }
            }
            //3.取出业主所有的门禁集合
            if (userDoorJSON != null && userDoorJSON.length() != 0) {
                for (int i = userDoorJSON.length() - 1; i >= 0; i--) {
                    JSONObject userProjectDoorList = userDoorJSON.getJSONObject(i);
                    Owners allUserDoorList = parseUserDoorList(userProjectDoorList);
                    if (allUserDoorList != null) {
                        mAllUserDoorList.add(allUserDoorList);
                    }
                }
            }


        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * 功能：解析密码盒信息，封装成数据模型
     */
    private Owners parseUserDoorList(JSONObject userProjectDoorList) {
        // Turns one stored door record into an Owners object. All eight keys are read with
        // getString, so any missing key throws, and the record becomes null, which the caller
        // skips.
        Owners aUserDoor = null;
        try {
            aUserDoor = new Owners();
            String areaSsid = userProjectDoorList.getString("ROUTE_NAME").trim();//路由wifi
            String wifiPwd = userProjectDoorList.getString("ROUTE_PASS").trim();//路由密码
            String unitSsid = userProjectDoorList.getString("ROUTE_MAC").trim();//路由mac
            String controlSn = userProjectDoorList.getString("CONTROL_SN").trim();//控制器sn
            // A CONTROL_SN that is not a number, such as "12AB", is stored as 0. A zero serial,
            // whether parsed or given as "0", also sets controller type 1; other serials leave the
            // type at the Owners default.
            Long controllerSN = 0L;
            if (controlSn != null) {
                try {
                    controllerSN = Long.parseLong(controlSn);
                } catch (NumberFormatException e) {
                    controllerSN = 0L;
                    e.printStackTrace();
                }
            }
            if (controllerSN == 0) {
                aUserDoor.setControllerType(1);
            }

            String controllerSNPwd = userProjectDoorList.getString("CONTROL_PASS").trim();//控制器密码
            String communityName = userProjectDoorList.getString("COMMUNITY_NAME").trim();//小区名称
            String name = userProjectDoorList.getString("DOOR_NAME").trim();//门禁机名称
            String projectId = userProjectDoorList.getString("PROJECT_ID").trim();//项目id

            aUserDoor.setAreaSsid(areaSsid);
            aUserDoor.setWifiPwd(wifiPwd);
            aUserDoor.setUnitSsid(unitSsid);
            aUserDoor.setControllerSN(controllerSN);
            aUserDoor.setControllerSNPwd(controllerSNPwd);
            aUserDoor.setName(name);
            aUserDoor.setProjectId(projectId);
            aUserDoor.setCommunityName(communityName);

        } catch (Exception e) {
            e.printStackTrace();
            aUserDoor = null;
        }
        return aUserDoor;
    }
}
