/*
 * Base screen that lists the houses bound to the current contact and manages binding new ones.
 * queryData checks the network, shows the loading page and calls queryHouseListData, which fetches
 * by the stored "contactId", parses the "data" array into EhecdHouse objects, adds them with
 * addAll and updates the empty view. addNew opens BoundHouseActivity for a result. On RESULT_OK,
 * onActivityResult records whether the list was empty and posts AddHouse, which this class's own
 * EventBus subscriber answers by reloading. When that reload brings the first house, addAll posts
 * a SwitchHoustEvent.
 */
package com.renvelor.brc.ui.boundhouse;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;

import com.belsalin.community.event.SwitchHoustEvent;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.EhecdHouse;
import com.renvelor.brc.bean.EventBus.AddHouse;
import com.renvelor.brc.bean.EventBus.UnboundHouse;
import com.renvelor.brc.ui.ListActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询绑定房产列表
 */
public abstract class HouseListActivity extends ListActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Empty-state view, inflated lazily from a ViewStub by showEmptyPage; while it is null,
     * checkEmpty does nothing.
     */
    private View                 mEmpty;

    /**
     * Request code that matches the BoundHouseActivity result in onActivityResult.
     */
    private static final int HOUSE_ACTIVITY = 0;
    /**
     * Set in onActivityResult and read in addAll; it keeps its value until the next RESULT_OK.
     */
    private boolean mIsFirstBoundHouse;//绑定新房产

    @Override
    public void itemConvert(BaseViewHolder rl, Object o) {
        if (PatchProxy.proxy(new Object[]{rl, o}, this, changeQuickRedirect, false, 2944, new Class[]{BaseViewHolder.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Casts each row object to EhecdHouse, so the adapter's data must hold only EhecdHouse
        // items.
        itemConvert(rl, (EhecdHouse) o);
    }

    /**
     * 查询数据
     */
    @Override
    public void queryData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //判断网络类型
        if (AppUtils.checkNet(HouseListActivity.this) == false) {
            showLoadFailedPage();
            return;
        }

        showLoadingPage();
        queryHouseListData();
    }

    public void queryHouseListData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The contact id is read from shared preferences on each call, so a changed contact takes
        // effect on the next load.
        ApiClient.getInstance().getHouse(HouseListActivity.this, spUtil.getStringValue("contactId"), new OkHttpJsonCallback() {
            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), json, request, response}, this, changeQuickRedirect, false, 2947, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // optString gives "" when "r" is absent, so a missing code goes to the failure
                // page just like any value other than "0".
                String r = json.optString("r");
                if (r.equals("0")) {
                    try {
                        JSONArray data = json.getJSONArray("data");
                        Gson gson = new Gson();
                        // A TypeToken is needed so Gson keeps the element type of the generic
                        // list; Gson builds an ArrayList for a List type, which makes the
                        // assignment work.
                        ArrayList<EhecdHouse> result = gson.fromJson(data.toString(), new TypeToken<List<EhecdHouse>>() {}.getType());
                        HouseListActivity.this.addAll(result);
                        // Runs after the new items are added so the empty view reflects the
                        // updated mData size.
                        checkEmpty();
                    } catch (JSONException e) {
                        // A parse error is only printed, and the page is left in whatever state it
                        // was in.
                        e.printStackTrace();
                    }
                } else {
                    showLoadFailedPage();
                }
            }

            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception exception) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), call, response, exception}, this, changeQuickRedirect, false, 2948, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                showLoadFailedPage();
            }
        });
    }


    public void itemConvert(BaseViewHolder rl, EhecdHouse model) {
        if (PatchProxy.proxy(new Object[]{rl, model}, this, changeQuickRedirect, false, 2936, new Class[]{BaseViewHolder.class, EhecdHouse.class}, Void.TYPE).isSupported) {
            return;
        }
        rl.setText(R.id.tv_project_name, model.getProjectName());
        rl.setText(R.id.tv_resource_name, model.getResourceName());
        rl.setVisible(R.id.tv_type, true);
        // Values 1 to 4 share one tag style and differ only in text; any other value, for example
        // 5, hides the tag.
        switch (model.ownerRelations) {//类型（1为业主，2为家属，3为租客，4为员工）
            case 1: {
                rl.setBackgroundRes(R.id.tv_type, R.drawable.shape_rectangle_1a2bb2c1_r4);
                rl.setTextColor(R.id.tv_type, getResources().getColor(R.color.color_2bb2c1));
                rl.setText(R.id.tv_type, "业主");
                break;
            }
            case 2: {
                rl.setBackgroundRes(R.id.tv_type, R.drawable.shape_rectangle_1a2bb2c1_r4);
                rl.setTextColor(R.id.tv_type, getResources().getColor(R.color.color_2bb2c1));
                rl.setText(R.id.tv_type, "家属");
                break;
            }
            case 3: {
                rl.setBackgroundRes(R.id.tv_type, R.drawable.shape_rectangle_1a2bb2c1_r4);
                rl.setTextColor(R.id.tv_type, getResources().getColor(R.color.color_2bb2c1));
                rl.setText(R.id.tv_type, "租客");
                break;
            }
            case 4: {
                rl.setBackgroundRes(R.id.tv_type, R.drawable.shape_rectangle_1a2bb2c1_r4);
                rl.setTextColor(R.id.tv_type, getResources().getColor(R.color.color_2bb2c1));
                rl.setText(R.id.tv_type, "员工");
                break;
            }
            default: {
                rl.setVisible(R.id.tv_type, false);
                break;
            }
        }
    }

    /**
     * 添加所有
     */
    @Override
    public void addAll(ArrayList list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 2937, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        super.addAll(list);
        //如果是第一个绑定房产，切换项目
        if (mIsFirstBoundHouse && list.size() == 1) {
            EventBus.getDefault().post(new SwitchHoustEvent(((EhecdHouse) list.get(0)).getProjectName()));
        }
    }

    /**
     * 新增项
     */
    public void addNew() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startActivityForResult(new Intent(this, BoundHouseActivity.class), HOUSE_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 2939, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case HOUSE_ACTIVITY: {
                if (resultCode == RESULT_OK) {
                    // mData is checked here, before the reload triggered below adds anything, so
                    // it still shows whether this is the first binding.
                    mIsFirstBoundHouse = mData.size() == 0; //绑定新房产
                    // This class subscribes to AddHouse itself (see below), so posting it reloads
                    // this list and any other registered subscriber.
                    EventBus.getDefault().post(new AddHouse());
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnboundHouse unbound) {
        if (PatchProxy.proxy(new Object[]{unbound}, this, changeQuickRedirect, false, 2940, new Class[]{UnboundHouse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both subscribers run on the main thread and simply reload the list when the activity is
        // registered on EventBus.
        queryHouseListData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddHouse unbound) {
        if (PatchProxy.proxy(new Object[]{unbound}, this, changeQuickRedirect, false, 2941, new Class[]{AddHouse.class}, Void.TYPE).isSupported) {
            return;
        }
        queryHouseListData();
    }

    @Override
    public void showEmptyPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A ViewStub can be inflated only once, so the null check inflates it and attaches the
        // add-first-house click handler only on the first call.
        if (mEmpty == null) {
            mEmpty = ((ViewStub) findViewById(R.id.vs_empty)).inflate();
            mEmpty.findViewById(R.id.btn_add_1st).setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2945, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                HouseListActivity.this.addNew();
            });
        }
        // Visibility depends on mData rather than on this method being called, so the view stays
        // hidden if data is present.
        checkEmpty();
    }

    private void checkEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mEmpty != null) {
            // Shows the empty view only when mData has no items and hides it otherwise.
            mEmpty.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_my_house;
    }
}
