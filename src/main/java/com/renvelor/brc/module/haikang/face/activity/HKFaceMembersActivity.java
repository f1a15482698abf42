/*
 * Lists the face-access members of the current house and lets the user open, add or delete them.
 * It builds on ListActivity, which supplies mData, mAdapter and the loading, empty and failure
 * pages. queryData checks the network, fetches members using house and project values from stored
 * preferences, parses the data array with Gson and appends it through addAll. A row tap opens
 * HKNewMemberActivity with request code 1, and the action button opens it with request code 0. A
 * RESULT_OK from either reloads the list. A long press asks for confirmation, and deleteMember
 * then removes the row only after the server reports success.
 */
package com.renvelor.brc.module.haikang.face.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.community.model.AccessControlRecordBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvelor.brc.R;
import com.renvelor.brc.module.haikang.face.data.FaceMember;
import com.renvelor.brc.ui.ListActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.widget.CommonDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description: 人脸通行管理
 **/
public class HKFaceMembersActivity extends ListActivity<FaceMember> {
    /**
     * Hot-patch redirect checked at the top of each method. A supported result skips the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.tv_hint)
    public TextView tv_hint;

    @Override
    public void initTitleBar() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 953, new Class[]{}, Void.TYPE).isSupported)
            return;
        super.initTitleBar();
    }

    @OnClick(R.id.action_btn)
    public void rightClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 954, new Class[]{}, Void.TYPE).isSupported)
            return;
        // Request code 0 opens the form empty for a new member. onActivityResult treats both codes
        // the same way.
        startActivityForResult(new Intent(this, HKNewMemberActivity.class), 0);
    }

    @OnClick(R.id.return_btn)
    public void leftClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 955, new Class[]{}, Void.TYPE).isSupported)
            return;
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hk_face_member;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_accesscontrol_record;
    }

    @Override
    public void initAdapter() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 956, new Class[]{}, Void.TYPE).isSupported)
            return;
        super.initAdapter();
        // Returning true consumes the long press, so it does not also count as a normal item
        // click.
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{adapter, view, position}, this, changeQuickRedirect, false, 963, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // The left button only closes the dialog. The right button closes it and then deletes
            // the member at the long-pressed position.
            new CommonDialog.noIconBuilder(activity)
                .setMessage("确认删除该人员？")
                .setLeftButtonClickListener(dialog -> {
                    if (PatchProxy.proxy(new Object[]{dialog}, null, changeQuickRedirect, true, 965, new Class[]{CommonDialog.class}, Void.TYPE).isSupported)
                        return;
                    dialog.dismiss();
                })
                .setRightButtonClickListener(dialog -> {
                    if (PatchProxy.proxy(new Object[]{position, dialog}, this, changeQuickRedirect, false, 964, new Class[]{Integer.TYPE, CommonDialog.class}, Void.TYPE).isSupported)
                        return;
                    dialog.dismiss();
                    deleteMember(position);
                })
                .create();

            return true;
        });
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, view, position}, this, changeQuickRedirect, false, 957, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Copies the member into the bean that is passed to HKNewMemberActivity. The person type
        // becomes a string, sex becomes gender, the house number becomes the address and id
        // becomes personId.
        FaceMember item = mData.get(position);
        AccessControlRecordBean bean = new AccessControlRecordBean();
        bean.setImgUrl(item.getImgUrl());
        bean.setTelephone(item.getTelephone());
        bean.setPersonName(item.getPersonName());
        bean.setPassExpireTime(item.getPassExpireTime());
        bean.setPassExpireStatus(item.getPassExpireStatus());
        bean.setPersonType(String.valueOf(item.getPersonType()));
        bean.setGender(item.getSex());
        bean.setAddress(item.getHouseNumber());
        bean.setPersonId(item.getId());
        Intent intent = new Intent(this, HKNewMemberActivity.class);
        intent.putExtra("AccessControlRecordBean", bean);
        // Request code 1 opens the form filled in for editing. Result handling is shared with the
        // add path.
        startActivityForResult(intent, 1);
    }

    @Override
    public void itemConvert(BaseViewHolder helper, FaceMember item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 958, new Class[]{BaseViewHolder.class, FaceMember.class}, Void.TYPE).isSupported)
            return;
        // Shows a default drawable when the member photo fails to load.
        Glide.with(activity).load(item.getImgUrl())
            .apply(new com.bumptech.glide.request.RequestOptions().error(R.drawable.byts_ico_yz)).into((ImageView) helper.getView(R.id.headIv));
        helper.setText(R.id.name, item.getPersonName());
        // Status 0 is shown as a permanent pass ("永久"). Any other status shows the raw expiry time
        // string.
        helper.setText(R.id.identity, item.getPassExpireStatus() == 0 ? "有效期至：" + "永久" : item.getPassExpireTime());

        int personType = item.getPersonType();
        String type = "";
        // Codes 2, 3 and 10 map to the owner, tenant and co-resident labels. Any other code leaves
        // the label blank.
        switch (personType) {
            case 2:
                type = "业主";
                break;
            case 3:
                type = "租户";
                break;
            case 10:
                type = "同住人";
                break;
        }
        helper.setText(R.id.type, type);
    }

    @Override
    public void queryData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 959, new Class[]{}, Void.TYPE).isSupported)
            return;
        // With no network, the failure page is shown and no request is sent.
        if (!AppUtils.checkNet(this)) {
            showLoadFailedPage();
            return;
        }
        showLoadingPage();
        // The query values come from the preference keys resourceName, projectId and resourceId.
        // The tag ties the request to this activity.
        OkHttpUtils.get("https://smartlife.example/spc/spc-server-device/api/app/v1/person/queryPersonByHouse" + "?houseHumber=" + spUtil.getStringValue("resourceName") + "&projectNo=" + spUtil.getStringValue("projectId") + "&resourceId=" + spUtil.getStringValue("resourceId")).tag(this)
            .execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonError(boolean isFromCache, Call call, okhttp3.Response response, Exception e) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 967, new Class[]{boolean.class, Call.class, okhttp3.Response.class, Exception.class}, Void.TYPE).isSupported)
                        return;
                    showLoadFailedPage();
                }

                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject result, Request request, okhttp3.Response response) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), result, request, response}, this, changeQuickRedirect, false, 968, new Class[]{boolean.class, JSONObject.class, Request.class, okhttp3.Response.class}, Void.TYPE).isSupported)
                        return;
                    try {
                        // A missing success flag counts as failure, because optBoolean defaults to
                        // false.
                        if (result.optBoolean("success")) {
                            JSONArray jsonArray = result.getJSONArray("data");
                            java.util.ArrayList<FaceMember> list =
                                new Gson().fromJson(jsonArray.toString(), new TypeToken<List<FaceMember>>() {}.getType());
                            // Hands the parsed members to the ListActivity list and adapter.
                            addAll(list);
                            // The hint shows only when at least one member came back. For example,
                            // an empty data array keeps it hidden.
                            tv_hint.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
                        } else {
                            showLoadFailedPage();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    private void deleteMember(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 960, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // The loading indicator is hidden in both the error and the response callback.
        showLoading();
        try {
            // The member id is sent both as the query parameter and as the request body.
            OkHttpUtils.delete("https://smartlife.example/spc/spc-server-device/api/app/v1/person/del" + "?id=" + mData.get(position).getId()).tag(activity)
                .content(mData.get(position).getId() + "").execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonError(boolean isFromCache, Call call, okhttp3.Response response, Exception e) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 969, new Class[]{boolean.class, Call.class, okhttp3.Response.class, Exception.class}, Void.TYPE).isSupported)
                        return;
                    // The base error handling runs before the loading indicator is hidden.
                    super.onJsonError(isFromCache, call, response, e);
                    hideLoading();
                }

                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject result, Request request, okhttp3.Response response) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), result, request, response}, this, changeQuickRedirect, false, 970, new Class[]{boolean.class, JSONObject.class, Request.class, okhttp3.Response.class}, Void.TYPE).isSupported)
                        return;
                    hideLoading();
                    try {
                        // The row is removed locally only after the server confirms the delete,
                        // using the position captured when the long press happened.
                        if (result.optBoolean("success")) {
                            mData.remove(position);
                            mAdapter.notifyItemRemoved(position);
                            // Removing the last member switches to the empty page.
                            if (mData.size() == 0)
                                showEmptyPage();
                        } else {
                            // On failure, the server's message is shown and the list stays
                            // unchanged.
                            toast(result.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is only logged.
            e.printStackTrace();
        }
    }

    @Override
    public int getCurrentTitle() {
        return R.string.title_face_traffic;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 961, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported)
            return;
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from the add or edit screen reloads the whole list through refreshData.
        if (resultCode == RESULT_OK) refreshData();
    }
}
