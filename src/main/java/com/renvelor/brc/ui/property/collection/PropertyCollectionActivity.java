/*
 * Shows the saved project and resource names, lets the user pick collection subjects on a separate
 * selection screen, and submits that choice. The chosen subjects live in mCollectionChecked. It is
 * passed to the selection screen, replaced from that screen's result, joined into the label text,
 * and sent as the request's accountIds. The next button needs at least one subject and opens a
 * confirm dialog. Confirming posts the JSON body, and a "0" status opens a signing web page built
 * from the returned key info and closes this screen.
 */
package com.renvelor.brc.ui.property.collection;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.base.HttpRet2;
import com.renvelor.brc.ui.BaseTitleBarActivity;
import com.renvelor.brc.ui.property.data.Collection;
import com.renvelor.brc.ui.property.data.KeyInfo;
import com.renvelor.brc.util.OkHttpJsonCallback2;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业费进账：签约
 */

public class PropertyCollectionActivity extends BaseTitleBarActivity {
    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_resource)
    TextView tvResource;
    @BindView(R.id.tv_collection_types)
    TextView tvCollectionTypes;

    /**
     * Current selection. It is only replaced as a whole by a non-empty selection result, so a
     * cancelled or empty result keeps the earlier choice.
     */
    private ArrayList<Collection> mCollectionChecked = new ArrayList<>();

    @Override
    public int getCurrentTitle() {
        return R.string.title_property_collection;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_property_collection;
    }

    @Override
    public void initData() {
        tvProject.setText(spUtil.getStringValue("projectName"));
        tvResource.setText(spUtil.getStringValue("resourceName"));
        // 默认显示空白
        tvCollectionTypes.setText("");
    }

    @OnClick(R.id.btn_next)
    public void onClick(){
        // An empty selection never reaches the dialog or the request; a toast asks for a subject
        // instead.
        if(mCollectionChecked.size() > 0){
            // 弹框提示
            ConfirmCollectionDialog confirmCollectionDialog = new ConfirmCollectionDialog(
                    spUtil.getStringValue("projectName"),
                    spUtil.getStringValue("resourceName"),
                    getCollectionNames());
            confirmCollectionDialog.showSelf(getSupportFragmentManager(), PropertyCollectionActivity.class.getSimpleName());
            // The request is sent only when the user confirms; dismissing the dialog any other way
            // sends nothing.
            confirmCollectionDialog.setOnConfirmListener(() -> doCollection());
        } else {
            toast("请选择托收科目");
        }
    }

    @OnClick(R.id.ll_collection_types)
    public void collecionsClick(){
        Intent i = new Intent(this, CollectionSelectActivity.class);
        // Passes the current selection so the selection screen can start from it. onActivityResult
        // checks only RESULT_OK, not this request code 1.
        i.putExtra("data", mCollectionChecked);
        startActivityForResult(i, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            // A null or empty list leaves both the selection and the label unchanged.
            ArrayList<Collection> mCollections = (ArrayList<Collection>) data.getSerializableExtra("data");
            if(mCollections != null && mCollections.size() > 0){
                // Clearing and refilling keeps the same list instance that later launches and the
                // request read.
                mCollectionChecked.clear();
                mCollectionChecked.addAll(mCollections);
                updateCollection();
            }
        }
    }

    /**
     * 托收科目发生变化
     */
    private void updateCollection(){
        tvCollectionTypes.setText(getCollectionNames());
    }

    /**
     * 托收科目名称
     */
    private String getCollectionNames(){
        // Joins names with "、" and puts none after the last, so A, B, C gives "A、B、C", one subject
        // gives its bare name and an empty list gives "".
        StringBuilder names = new StringBuilder("");
        for (int i = 0; i < mCollectionChecked.size(); i++) {
            names.append(mCollectionChecked.get(i).getAccountName());
            if(i != (mCollectionChecked.size() - 1)){
                names.append("、");
            }
        }
        return names.toString();
    }

    private void doCollection(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("projectId", spUtil.getStringValue("projectId"));
            jsonObject.put("resourceId", spUtil.getStringValue("resourceId"));
            // The customerId field is filled from the "contactId" preference, not a customer key.
            jsonObject.put("customerId", spUtil.getStringValue("contactId"));

            JSONArray array = new JSONArray();
            // accountIds keep the order of the selection list.
            for(Collection collection : mCollectionChecked) {
                array.put(collection.getAccountId());
            }
            jsonObject.put("accountIds", array);

            OkHttpUtils.post("https://gateway.property.example/v1/api/signResourceAdvanceSave")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback2<HttpRet2<KeyInfo>>() {
                        @Override
                        public void onJsonResponse(HttpRet2<KeyInfo> response) {
                            // The status is compared as the string "0"; any other value shows the
                            // server's msg and keeps this screen open.
                            if("0".equals(response.status)){
                                openH5Page(response.data);
                                // Closing after launching the web page means backing out of it
                                // does not return here.
                                finish();
                            } else {
                                toast(response.msg);
                            }
                        }
                    });
        } catch (JSONException e) {
            // If building the JSON fails, the trace is only printed and no request is sent.
            e.printStackTrace();
        }
    }

    private void openH5Page(KeyInfo keyInfo){
        String url = "https://quickpay.allinpaysc.com/views/signUp/index.html";
        // The query carries the returned key and business number, uses projectId as meruserid and
        // a fixed accountType.
        url += "?pKey=" + keyInfo.key;
        url += "&chlMerno=" + keyInfo.businessNum;
        url += "&meruserid=" + spUtil.getStringValue("projectId");
        url += "&accountType=00";

        Intent intent = new Intent(this, CollectionWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public String getPageCode() {
		return "00121";
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public String getFullPathCode() {
        // Appends the page code to a fixed prefix, giving "/00/00037/00121".
        return "/00/00037/" + getPageCode();
    }

}
