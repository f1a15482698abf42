/*
 * Lists the user's bound houses, highlighting the current one and offering a switch button on the
 * others. Switching asks for confirmation in a dialog, then calls ApiClient.setCurrentResource
 * with the contact id and the chosen resource id. On a success status the callback saves the new
 * house's project, resource, balance, user type and tenancy fields to preferences. It then flags
 * the home page for refresh, resets the door query, deletes the cached HomeInfo.data file, posts a
 * SwitchHoustEvent and reloads the list. The title action opens ManageHouseListActivity, and the
 * add button calls addNew.
 */
package com.renvelor.brc.ui.boundhouse;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.belsalin.community.event.SwitchHoustEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.EhecdHouse;
import com.renvelor.brc.ui.HomePageNewFragment;
import com.renvelor.brc.util.DataCleanManager;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonDialog;
import com.ralveTro.ui.OkoDoorActivity;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyHouseListActivity extends HouseListActivity {

    @Override
    public int getRightTitle() {
        return R.string.title_manage_house;
    }

    @Override
    public int getCurrentTitle() {
        return R.string.title_my_house;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_house_list;
    }

    @Override
    public void rightActionClick() {
        Intent intent = new Intent(this, ManageHouseListActivity.class);
        startActivity(intent);
    }

    @Override
    public void itemConvert(BaseViewHolder helper, EhecdHouse item) {
        super.itemConvert(helper, item);
        // Only the string "0" in defRes gets the highlighted card and current label; any other
        // value, including null, takes the else branch with the switch button.
        if ("0".equals(item.defRes)) {
            helper.setBackgroundRes(R.id.ll_root, R.drawable.ic_bg_current_house);
            helper.setTextColor(R.id.tv_project_name, getResources().getColor(R.color.color_ffffff));
            helper.setTextColor(R.id.tv_resource_name, getResources().getColor(R.color.color_cff6ee));
            helper.setBackgroundRes(R.id.tv_type, R.drawable.shape_rectangle_ffffff_r4);
            helper.setTextColor(R.id.tv_type, getResources().getColor(R.color.color_ffffff));
            helper.setVisible(R.id.tv_current, true);
            helper.setVisible(R.id.tv_unbound, false);
            helper.setVisible(R.id.tv_switch, false);
        } else {
            helper.setBackgroundRes(R.id.ll_root, R.drawable.shape_rectangle_ffffff_r8);
            helper.setTextColor(R.id.tv_project_name, getResources().getColor(R.color.color_333333));
            helper.setTextColor(R.id.tv_resource_name, getResources().getColor(R.color.color_999999));
            helper.setVisible(R.id.tv_current, false);
            helper.setVisible(R.id.tv_unbound, false);
            helper.setVisible(R.id.tv_switch, true);
        }

        // The listener is attached on every row, but the switch label is visible only on
        // non-current ones.
        helper.addOnClickListener(R.id.tv_switch);
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_switch) {
            switchHouse(position);
        }
    }

    private void switchHouse(final int position) {
        new CommonDialog.noIconBuilder2(activity).setMessage("确认切换房屋吗？")
                .setLeftButtonText("取消")
                .setLeftButtonClickListener(CommonDialog::cancel)
                .setRightButtonText("切换")
                .setRightButtonClickListener(dialog -> {
                    dialog.cancel();
                    showLoading();
                    // The house is looked up in mData when the right button is pressed, so the
                    // position must still be valid once the dialog is confirmed.
                    ApiClient.getInstance().setCurrentResource(this,spUtil.getStringValue("contactId"), ((EhecdHouse) mData.get(position)).resourceId, mSetCurrentResourceCallback);

                })
                .create();
    }

    /**
     * Shared by every switch request; both the response and error paths hide the loading indicator
     * started in switchHouse.
     */
    private OkHttpJsonCallback mSetCurrentResourceCallback = new OkHttpJsonCallback() {
        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject responseJson, Request request, Response response) {
            hideLoading();
            // A non-200 code or a null body gives a generic failure toast, while a status other
            // than "1" or "0" only hides the loading indicator.
            if (response.code() == 200 && responseJson != null){
                try {
                    // Each getString throws if its key is missing; the catch below then skips the
                    // remaining steps, leaving any values already saved in place.
                    String status = responseJson.getString("status");
                    if ("1".equals(status)) {
                        JSONObject data = responseJson.getJSONObject("data");
                        // This local instance shadows the inherited spUtil field for these writes.
                        SpUtil spUtil = new SpUtil(MyHouseListActivity.this);
                        spUtil.setValue("projectId",data.getString("projectId"));
                        spUtil.setValue("resourceId",data.getString("resourceId"));
                        spUtil.setValue("projectName",data.getString("projectName"));
                        spUtil.setValue("resourceName",data.getString("resourceName"));
                        spUtil.setValue("balanceId",data.getString("balanceId"));
                        spUtil.setValue("userType",data.getString("userType"));
                        spUtil.setValue("tenancyId",data.getString("tenancyId"));
                        HomePageNewFragment.isNeedRefresh = true;
                        OkoDoorActivity.queryAgainReset();
                        DataCleanManager.deleteFileByFileName(activity,"HomeInfo.data");
                        // Posted after the preferences, refresh flag and cache file are updated,
                        // so subscribers already see the new house data.
                        EventBus.getDefault().post(new SwitchHoustEvent(data.getString("projectName")));
                        queryHouseListData();
                    } else if ("0".equals(status)) {
                        toast(responseJson.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                toast("切换当前绑定房屋失败");
            }
        }

        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
            super.onJsonError(isFromCache, call, response, e);
            hideLoading();
        }
    };


    /**
     * Bound to the add button through MyHouseListActivity_ViewBinding.
     */
    @OnClick(R.id.btn_add_new)
    public void addNewClick(View view){
        addNew();
    }
}
