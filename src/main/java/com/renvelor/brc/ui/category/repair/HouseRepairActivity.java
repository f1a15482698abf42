/*
 * Books a house repair. onCreate binds views, attaches listeners, then initData fills the contact
 * from SpUtil, reads the service details from the "data" extra plus "goodsId", shows a loading
 * page and fetches the user's houses through ApiClient.getHouse. The first returned house becomes
 * currentHouse; the time comes from a popup picker and the optional repair master from
 * RepairMastersActivity through onActivityResult. submitOrder needs currentHouse and a picked
 * time, builds the order JSON from that state and posts it. On success it closes
 * SpecialRepairActivity and this screen and opens AppointmentSuccessActivity with the returned
 * order.
 */
package com.renvelor.brc.ui.category.repair;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.AppManager;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.EhecdHouse;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.category.repair.data.RepairMaster;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.PopupWindowUtils;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.UtilJSONHelper;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**************************************************************************
 *
 *                   房屋修
 *
 **************************************************************************/

public class HouseRepairActivity extends BaseActivity {

    //返回
    private View return_back;
    private TextView contacts;// 联系人
    private TextView contact_number;// 手机号
    private TextView address;//服务地址区域
    private TextView time;// 预约时间
    private EditText suggest;// 留言建议
    private TextView suggest_length;// 留言字数
    private ImageView imgIv;// 图片
    private TextView titleTv;// 标题
    private TextView hitTv;// 费用提示
    private TextView coastTv;// 费用

    private LinearLayout address_ll;// 选择地址区域
    private LinearLayout time_ll;// 预约时间
    private LinearLayout ll_master;// 维修师傅
    private TextView tvMaster;// 维修师傅
    private Button submit;// 提交预约

    /**
     * Set only in getProjectInfo, to the first house of a successful non-empty reply; while null,
     * submitOrder refuses to send.
     */
    private EhecdHouse currentHouse;
    private SpUtil sp;

    private String title;// 服务标题
    private String coast;// 费用
    private String img;// 图片
    private String repairTypeId;
    private String faultTypeId;
    private String goodsId;
    private String servicePointId;
    private String bookMoney;

    /**
     * Request code sent with the RepairMastersActivity launch and checked again in
     * onActivityResult.
     */
    private final int REQUEST_MASTER=100;

    /**
     * Refilled on each address reply; it is cleared first so a reload does not append duplicates.
     */
    ArrayList<EhecdHouse> projectInfo = new ArrayList<>();
    /**
     * Null until a master is picked; only then does the order carry a receiverId.
     */
    private RepairMaster mRepairMaster;

    //------------------------------------活动的方法---------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_repair);

        // Views must exist before listeners are attached, and initData writes into them and starts
        // the address request.
        initView();
        initListener();
        initData();

    }

    private void initView() {
        return_back = findViewById(R.id.return_back);
        contacts = (TextView) findViewById(R.id.contacts);
        contact_number = (TextView) findViewById(R.id.contact_number);
        address_ll = (LinearLayout) findViewById(R.id.address_ll);
        address = (TextView) findViewById(R.id.address);
        time_ll = (LinearLayout) findViewById(R.id.time_ll);
        time = (TextView) findViewById(R.id.time);
        suggest = (EditText) findViewById(R.id.suggest);
        suggest_length = (TextView) findViewById(R.id.suggest_length);
        imgIv = (ImageView) findViewById(R.id.img);
        titleTv = (TextView) findViewById(R.id.title);
        hitTv = (TextView) findViewById(R.id.hit);
        coastTv = (TextView) findViewById(R.id.coast);
        ll_master = (LinearLayout) findViewById(R.id.ll_master);
        tvMaster=(TextView)findViewById(R.id.tv_master);
        submit = (Button) findViewById(R.id.submit);
    }

    private void initListener() {

        return_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        address_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        suggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates only the counter text, e.g. 12 characters show "12/500".
                suggest_length.setText(s.length() + "/500");
                if (s.length() == 0) {
                    suggest.setHint("有请输入问题的描述，以便我们准确定位，尽快为您处理。");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        time_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowUtils.showRepairTimePopupWindow(activity, v, new PopupWindowUtils.OnTimeConfirmClickListener() {
                    @Override
                    public void getTime(String today) {
                        // The picked text is parsed again in submitOrder, which expects the form
                        // "<month>月<day>日".
                        time.setText(today);
                    }
                });
            }
        });

        ll_master.setOnClickListener(view -> {
            // The chosen master comes back in onActivityResult under REQUEST_MASTER.
            startActivityForResult(new Intent(activity,RepairMastersActivity.class),REQUEST_MASTER);
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });

    }

    private void initData() {
        sp = new SpUtil(this);
        contacts.setText("联系人：" + sp.getStringValue("loginName"));// 登陆人姓名
        String phone = sp.getStringValue("loginPhone");//登陆人手机号
        // Same masking as on the success screen; a loginPhone shorter than 11 characters is shown
        // as given.
        contact_number.setText(phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7, 11));


        Intent intent = getIntent();
        // JSON with the service title, prices, image and the type ids sent later with the order.
        String data = intent.getStringExtra("data");// 价格等信息
        goodsId = intent.getStringExtra("goodsId");//此服务的商品ID
        try {
            JSONObject jsonObject = new JSONObject(data);
            title = jsonObject.optString("title");
            // "bookMoneys" is only displayed; the order sends "bookMoney" read from a separate
            // key.
            coast = jsonObject.optString("bookMoneys");
            img = jsonObject.optString("imgurl");
            repairTypeId = jsonObject.optString("repairTypeId");
            faultTypeId = jsonObject.optString("faultTypeId");
            servicePointId = jsonObject.optString("servicePointId");
            bookMoney=jsonObject.optString("bookMoney");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PhotoLoadUtil.loadImageView(img,imgIv, R.drawable.tsby_load_pic);
        titleTv.setText(title);
        // A price that parses to zero, such as "0" or "0.00", shows the free-booking hint instead
        // of the price.
        if (0.0f == Float.parseFloat(coast)) {
            hitTv.setText("免预约费 服务费上门报价");
        } else {
            hitTv.setText("￥" + coast);
        }
        coastTv.setText("￥" + coast);

        // The loading page stays up until getProjectInfo answers; reLoading repeats the same two
        // steps from the error page.
        showLoadingPage();
        getProjectInfo();

    }

    //点击重新加载重写的方法
    @Override
    public void reLoading() {
        super.reLoading();
        showLoadingPage();
        getProjectInfo();
    }

    //获取地址的方法
    private void getProjectInfo() {
        // The stored contactId identifies the user both for this house lookup and as customerId in
        // the order.
        String optString = sp.getStringValue("contactId");

        ApiClient.getInstance().getHouse(this, optString, new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean isCache, JSONObject responseJson, Request request, Response response) {
                // The loading page is hidden on any JSON answer. An empty body or a non-zero r then
                // swaps in the error page.
                hideLoadingPage();
                // A null body maps to -1, so it takes the same error branch as a non-zero r.
                int code = responseJson == null ? -1 : responseJson.optInt("r");
                if (code == 0) {
                    try {
                        JSONArray arr = responseJson.optJSONArray("data");
                        // A reply without a "data" array makes arr null; the resulting exception
                        // is caught below and shows the error page.
                        int length = arr.length();
                        projectInfo.clear();
                        for (int i = 0; i < length; i++) {
                            JSONObject obj = arr.optJSONObject(i);
                            if (obj != null) {
                                // Each element is converted through its JSON string; null elements
                                // and failed conversions are skipped.
                                EhecdHouse currentHouse = UtilJSONHelper.getSingleBean(obj.toString(), EhecdHouse.class);
                                if (currentHouse != null)
                                    projectInfo.add(currentHouse);
                            }
                        }

                        // 显示服务区域名字，默认值显示第一项
                        if (projectInfo != null && projectInfo.size() != 0) {
                            address.setText(projectInfo.get(0).projectName + " " + projectInfo.get(0).resourceName);
                            currentHouse = projectInfo.get(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("获取地址信息失败");
                        showCodeErrorPage();
                    }
                } else {
                    toast("获取地址信息失败");
                    showCodeErrorPage();
                }

            }

            @Override
            public void onJsonError(boolean isCache, Call call, Response response, Exception e) {
                // Network or parse failures end on the same error page as a bad code, from which
                // reLoading retries.
                hideLoadingPage();
                Toast.makeText(activity, "获取地址失败!请检查网络在重试！", Toast.LENGTH_LONG).show();
                showCodeErrorPage();
            }
        });
    }

    //提交预约的方法
    private void submitOrder() {
        // Both checks run before anything is sent; an empty time label means no time was picked
        // yet.
        if (currentHouse == null) {
            toast("请选择地址");
            return;
        } else if ("".equals(time.getText().toString())) {
            toast("请选择预约时间");
            return;
        }

        // The loading dialog is hidden by each of the request callbacks below.
        showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("projectId", currentHouse.projectId);
            jsonObject.putOpt("projectName", currentHouse.projectName);
            jsonObject.putOpt("resourceId", currentHouse.resourceId);
            jsonObject.putOpt("resourceName", currentHouse.resourceName);

            jsonObject.putOpt("customerId", sp.getStringValue("contactId"));
            jsonObject.putOpt("customerName", sp.getStringValue("loginName"));
            jsonObject.putOpt("customerPhone", sp.getStringValue("loginPhone"));

            Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
            int year = ca.get(Calendar.YEAR);
            String picked = time.getText().toString();
            // The month is the text before "月"; Calendar.MONTH counts from zero, hence the +1. In
            // December, "1月5日" gives 1 < 12, so the next year is used.
            if (Integer.parseInt(picked.substring(0, picked.indexOf("月")).trim()) < ca.get(Calendar.MONTH) + 1)
                year++;
            // The year is the current calendar year at submission, or the next one when the picked
            // month is earlier than the current month, e.g. "3月15日" in 2024 becomes "2024-3-15".
            String appointmentTime = year + "-" + time.getText().toString().replace("月", "-").replace("日", "");
            jsonObject.putOpt("appointmentTime", appointmentTime);
            jsonObject.putOpt("origin", "2");
            jsonObject.putOpt("description", suggest.getText().toString());//问题描述


            jsonObject.putOpt("repairTypeId", repairTypeId);
            jsonObject.putOpt("faultTypeId", faultTypeId);
            jsonObject.putOpt("goodsId", goodsId);                       //商品ID
            jsonObject.putOpt("servicePointId", servicePointId);
            jsonObject.putOpt("bookMoney", bookMoney);

            // receiverId is sent only after a master was chosen; otherwise the key is absent.
            if (mRepairMaster!=null)
                jsonObject.putOpt("receiverId",mRepairMaster.userId);

            String json=jsonObject.toString();

            // The order JSON is the request body; tag(this) ties the request to this activity.
            OkHttpUtils.post("https://jcp.app.example/api/app/front/addOrder")
                    .tag(this)
                    .postJson(json)
                    .execute(new OkHttpJsonCallback() {

                        @Override
                        public void onJsonError(boolean isCache, Call call, Response response, Exception e) {
                            toast("预约失败！请检查网络后重试");
                            hideLoading();
                        }

                        @Override
                        public void onJsonResponse(boolean isCache, JSONObject responseJson, Request request, Response response) {
                            hideLoading();
                            // A null body only hides the dialog; the user stays on the form.
                            if (responseJson == null)
                                return;
                            // r is compared as a string here, while getProjectInfo reads it with
                            // optInt; a numeric 0 passes both.
                            if ("0".equals(responseJson.optString("r"))) {
                                JSONObject dataObj = responseJson.optJSONObject("data");
                                // Closing SpecialRepairActivity and this screen means back from
                                // the confirmation skips both booking screens.
                                AppManager.getAppManager().finishActivity(SpecialRepairActivity.class);
                                Intent intent = new Intent(HouseRepairActivity.this, AppointmentSuccessActivity.class);
                                intent.putExtra("data", dataObj.toString());
                                startActivity(intent);
                                finish();
                            } else {
                                // Any other r shows the server's "m" message and keeps the form
                                // for another try.
                                toast(responseJson.optString("m"));
                            }
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result Intent leaves the previous master in place.
        if (requestCode==REQUEST_MASTER&&resultCode==RESULT_OK&&data!=null){
            mRepairMaster = (RepairMaster) data.getSerializableExtra("data");
            tvMaster.setText(mRepairMaster.name);
        }
    }
}
