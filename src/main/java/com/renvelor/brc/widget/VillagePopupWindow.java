/*
 * Shows a dropdown list of projects for one area, filled by a server search as the user types, and
 * reports the user's pick. Construction builds an inner PopupWindow, which is the window actually
 * shown, and dims the host activity right away; dismissing restores it. Each non-empty edit
 * queries the server, replaces the shared list and rebuilds the adapter. Tapping a row or pressing
 * Done passes the choice to the OnSelectListener and closes the window.
 */
package com.renvelor.brc.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.mvp.bean.house.ProjectBean;
import com.renvelor.brc.mvp.ui.adapter.VillagePopupWindowAdapter;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.OkHttpJsonCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VillagePopupWindow extends PopupWindow {

    /**
     * The visible window: every show and dismiss method here acts on this instance rather than on
     * the superclass.
     */
    private PopupWindow mPopupWindow;
    private Activity activity;
    private OnSelectListener mOnSelectListener;
    private VillagePopupWindowAdapter mAdapter;
    private EditText et_search;
    private TextView tv_cancel;
    private List<ProjectBean> mProjectBeanList = new ArrayList<>();
    private ProjectBean mProjectBean;
    private boolean mIsOutSideClicked;
    private RecyclerView rcl_village;
    private  String areaId;

    public VillagePopupWindow(Activity activity, String areaId) {
        this.activity = activity;
        this.areaId = areaId;
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_select_village, null);
        rcl_village =  view.findViewById(R.id.rcl_village);
        et_search = view.findViewById(R.id.et_search);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        // Full width, height fitted to content; on newer platforms showAsDropDown replaces the
        // height before showing.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.update();
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims at construction, not when shown; the dismiss listener sets alpha back to 1, so each
        // instance dims once.
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
        tv_cancel.setOnClickListener(v -> {
            mPopupWindow.dismiss();

        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Empty text sends no query, so clearing the box keeps the previous results on
                    // screen.
                    getQueryProject();
                }
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // A listener must be set before the user can press Done, because this call has
                    // no null check.
                    mOnSelectListener.getProject(et_search.getText().toString());
                    mPopupWindow.dismiss();
                }
                // Returning false lets the default editor action handling run as well.
                return false;
            }
        });

    }


    public boolean isOutSideClicked() {
        return mIsOutSideClicked;
    }

    public void setIsOutSideClicked(boolean isOutSideClicked) {
        mIsOutSideClicked = isOutSideClicked;
    }

    /**
     * Runs after each successful query, so every result set gets a fresh layout manager and
     * adapter over the same list.
     */
    public void initAdapter() {
        rcl_village.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new VillagePopupWindowAdapter(R.layout.item_popleft, mProjectBeanList, activity);
        rcl_village.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes mProjectBeanList, the list the adapter was built on; with no
            // listener set the window stays open.
            mProjectBean = mProjectBeanList.get(position);
            if (mOnSelectListener != null) {
                mOnSelectListener.getValue(mProjectBean);
                mPopupWindow.dismiss();
            }
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * 设置窗口背景透明度
     *
     * @param bgAlpha 透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Exactly 1 clears the dim flag and any other value adds it; for example, 0.5 dims the
        // activity and 1 undims it.
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public void onShow(View anchor) {
        // The isShowing check stops a second show while the window is already visible.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchor);
        }
    }

    /**
     * Pins the window to the top of the activity's decor view, with no isShowing check.
     */
    public void showAtLocation() {
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (!mPopupWindow.isShowing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                // Fills the screen below the anchor: on a 1920 px tall screen with the anchor's
                // bottom at 400, the height is 1520.
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                mPopupWindow.setHeight(h);
                mPopupWindow.showAsDropDown(anchor, 0, 0);
            } else {
                // Older platforms keep the WRAP_CONTENT height set in initView.
                mPopupWindow.showAsDropDown(anchor, 0, 0);
            }
        }
    }

    public void onDismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.mOnSelectListener = listener;
    }

    //查询小区
    public  void getQueryProject(){
        // Each call searches with the current box text inside the area given to the constructor.
        ApiClient.getInstance().getQueryProject(activity, areaId, et_search.getText().toString(), new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean reqInBackground, Call call, Response response, Exception exception) {
                BrcLog.e("查询小区", "查询小区" + exception.toString());
            }

            @Override
            public void onJsonResponse(boolean reqInBackground, JSONObject json, Request request, Response response) {
                // Only an HTTP 200 reply with a non-null body is handled; any other reply changes
                // nothing.
                if (response.code() == 200) {
                    if (json != null) {
                        try {
                            BrcLog.e("查询小区", "查询小区" + json.toString());
                            String status = json.getString("status");
                            // Status "0" replaces the list with the "data" array parsed by
                            // fastjson; other statuses keep the old list. A missing key throws
                            // JSONException, which is caught below.
                            if ("0".equals(status)) {
                                JSONArray jsonarray = json.getJSONArray("data");
                                mProjectBeanList.clear();
                                mProjectBeanList.addAll(JSON.parseArray(jsonarray.toString(), ProjectBean.class));
                                initAdapter();
                            } else if ("1".equals(json.getString("r"))) {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }
    /**
     * getValue receives a tapped row and getProject the raw search text confirmed with Done.
     */
    public interface OnSelectListener {
        void getValue(ProjectBean projectBean);
        void getProject(String project);
    }
}
