/*
 * Lists the user's bound houses in a management mode where every row shows only an unbind button.
 * Tapping it opens a bottom dialog with a radio group of reasons. Confirming posts a JSON body
 * with the contact id from preferences, the house's project and resource ids, its current-house
 * flag and the chosen reason text to ResourceConfig.UNBIND_HOUSE_URL. A "jb_000000" state code
 * triggers the door-info update, a toast, the home refresh flag and an UnboundHouse event; any
 * other code shows the server's description.
 */
package com.renvelor.brc.ui.boundhouse;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.EhecdHouse;
import com.renvelor.brc.bean.EventBus.UnboundHouse;
import com.renvelor.brc.ui.HomePageNewFragment;
import com.renvelor.brc.util.LoginUtil;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 管理房屋
 */
public class ManageHouseListActivity extends HouseListActivity {

    @Override
    public int getCurrentTitle() {
        return R.string.title_manage_house;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_house_list;
    }

    @Override
    public void itemConvert(BaseViewHolder helper, EhecdHouse item) {
        // The base binding runs first, and these three calls then override label visibility for
        // every row regardless of defRes, so even the current house can be unbound here.
        super.itemConvert(helper, item);
        helper.setVisible(R.id.tv_current, false);
        helper.setVisible(R.id.tv_unbound, true);
        helper.setVisible(R.id.tv_switch, false);

        // Registering the child click is what routes taps on the unbind label to itemChildClick
        // below.
        helper.addOnClickListener(R.id.tv_unbound);
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_unbound) {
            // The adapter position indexes mData directly, so the list and the adapter must stay
            // in the same order.
            showUnbindDialog((EhecdHouse) mData.get(position));
        }
    }

    private void showUnbindDialog(final EhecdHouse entity) {

        final Dialog bottomDialog = new Dialog(this, R.style.cumstom_dialog);
        // Inflated with a null parent, so the root's layout params only exist after setContentView
        // attaches it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_unbound_house, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Widening the content to the full screen width, combined with bottom gravity, makes the
        // dialog a full-width sheet anchored to the bottom edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.AnimBottom);
        //弹出效果
        bottomDialog.show();

        final RadioGroup group = (RadioGroup) contentView.findViewById(R.id.rg_group);

        // The checked radio button is read when confirm is pressed, not when the dialog opens.
        contentView.findViewById(R.id.right_button).setOnClickListener(v -> {
            String remark = "";
            // Each of the five radio ids maps to its matching string resource; if nothing is
            // checked, no case matches and the initial value of remark is sent unchanged.
            switch (group.getCheckedRadioButtonId()) {
                case R.id.rb_reason1:
                    remark = getResources().getString(R.string.unbind_house_reason1);
                    break;
                case R.id.rb_reason2:
                    remark = getResources().getString(R.string.unbind_house_reason2);
                    break;
                case R.id.rb_reason3:
                    remark = getResources().getString(R.string.unbind_house_reason3);
                    break;
                case R.id.rb_reason4:
                    remark = getResources().getString(R.string.unbind_house_reason4);
                    break;
                case R.id.rb_reason5:
                    remark = getResources().getString(R.string.unbind_house_reason5);
                    break;
            }
            // The request is asynchronous, so the dialog closes immediately rather than waiting
            // for the server's answer.
            unbindHouse(entity, remark);
            bottomDialog.dismiss();
        });
        contentView.findViewById(R.id.left_button).setOnClickListener(v -> {
            bottomDialog.dismiss();
        });
    }

    private void unbindHouse(EhecdHouse entity, String remark) {
        //解绑
        showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            // 联系人id
            jsonObject.putOpt("contactId", spUtil.getStringValue("contactId"));
            // 项目id
            jsonObject.putOpt("projectId", entity.projectId);
            // 房源id
            jsonObject.putOpt("resourceId", entity.resourceId);
            // 是否当前住房
            jsonObject.putOpt("isCurrent", entity.defRes);
            // 解绑原因
            jsonObject.putOpt("remark", remark);
            // 用户类型
            jsonObject.putOpt("userType", entity.ownerRelations == 4 ? 2 : 1);
            // stateCode 为 jb_000000 代表操作成功，否则 description 为提示信息
            OkHttpUtils.post(ResourceConfig.UNBIND_HOUSE_URL)
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            super.onJsonError(isFromCache, call, response, e);
                            hideLoading();
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject responseJson, Request request, Response response) {
                            hideLoading();
                            try {
                                // optString returns a non-null value when the key is missing, so a
                                // response without stateCode falls through to the else branch
                                // instead of throwing.
                                if (responseJson.optString("stateCode").equals("jb_000000")) {
                                    updateInfo();
                                    toast("解绑成功");
                                    // A static flag on the fragment class, set here alongside the
                                    // event post.
                                    HomePageNewFragment.isNeedRefresh = true;
                                    EventBus.getDefault().post(new UnboundHouse());
                                } else {
                                    toast(responseJson.optString("description"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateInfo(){
        LoginUtil.updateDoorsInfo();
    }

    /**
     * Stores the value under the key DoorData in the private DoorConfig preferences file; commit
     * writes synchronously on the calling thread.
     */
    public void saveDoorInfo(Context ctx,String value) {
        SharedPreferences.Editor sp = ctx.getSharedPreferences("DoorConfig", ctx.MODE_PRIVATE).edit();
        sp.putString("DoorData",value);
        sp.commit();
    }
}
