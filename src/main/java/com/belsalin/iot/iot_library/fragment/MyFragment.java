/*
 * Shows the personal centre page: the user's nickname and avatar, fetched with the contact id
 * saved in preferences, and the number of houses in RequestDatas.houses. initView registers with
 * EventBus, starts the member request and sets the house count. A type-1 EventMessage recounts the
 * houses, and onDestroy unregisters. The avatar is downloaded on a background thread, cropped and
 * rounded to a 97dp circle, and then set on the UI thread; with no image URL a bundled default
 * image is used instead. The click handlers finish the activity, open house management, or open
 * the security report only when the network is up.
 */
package com.belsalin.iot.iot_library.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.HouseListActivity;
import com.belsalin.iot.iot_library.activity.SecurityReportActivity;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.entity.JiaBaoUserData;
import com.belsalin.iot.iot_library.entity.JiaBaoUserInfo;
import com.belsalin.iot.iot_library.util.BitmapUtil;
import com.belsalin.iot.iot_library.util.DensityUtil;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.NetBrcUtils;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.iot.iot_library.util.SPUtil;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 个人中心fragment
 *
 */
public class MyFragment extends BaseV4Fragment {

    /**
     * Preference key for the id sent as "ID" in the member request.
     */
    private static final String KEY_CONTACT_ID = "contactId";

    /**
     * Endpoint that receives the getMember command as a JSON body.
     */
    public static final String GET_USER_INFO_URL = "http://openapi.example:8392/members/member";

    private static final String TAG = "MyFragment";

    /**
     * These views are assigned by MyFragment_ViewBinding; imgBack also carries the listener that
     * calls clickBack.
     */
    ImageView imgBack;     //返回

    ImageView userHeadIV;
    TextView userNameTV;
    TextView tvHouseNum;

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.me_fragment_layout, null);
    }

    @Override
    protected void lazyDo() {

    }

    @Override
    public void initView(View parentView) {
        // Required for endActivity to receive events; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        requestUserInfo();
        updateHouseNum();
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo() {
        // With nothing stored the id is empty, and the request is still sent with "ID":"".
        String contactId = SPUtil.getString(KEY_CONTACT_ID, "");
        try {

            JSONObject jsObj = new JSONObject();

            jsObj.putOpt("sCommandName", "getMember");

            // sInput is a JSON string nested inside the outer object, not an object. For contact
            // id 42 the body carries "sInput":"{\"ID\":\"42\"}".
            jsObj.putOpt("sInput", "{\"ID\":\"" + contactId + "\"}");

            OkHttpUtils
                    .postString()
                    .url(GET_USER_INFO_URL)
                    .content(
                            jsObj.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new StringCallback() {
                        // Failures are only logged; the name and avatar keep whatever the layout
                        // shows.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(TAG, "onError: " + e);
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e(TAG, "response: " + response);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    // Parse errors are caught below and only printed, leaving the
                                    // views unchanged.
                                    JiaBaoUserData userData = JSON
                                            .parseObject(response,
                                                    JiaBaoUserData.class);
                                    if (userData != null) {

                                        JiaBaoUserInfo item = userData
                                                .getItem();

                                        if (item != null) {

                                            String sNickName = item.getsNickName();

                                            String sHeadImg = item.getsHeadImg();

                                            // An empty nickname leaves the current text in place.
                                            if (!TextUtils.isEmpty(sNickName)) {
                                                userNameTV
                                                        .setText(sNickName);
                                            }

                                            // Called even when sHeadImg is empty, which selects
                                            // the default image.
                                            setUserHeader(sHeadImg);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });

        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e);
            e.printStackTrace();
        }
    }

    /**
     * 设置用户头像
     *
     * @param headerImg
     */
    private void setUserHeader(final String headerImg) {
        // Picasso's get() loads synchronously and may not run on the main thread, hence the
        // separate thread.
        if (!TextUtils.isEmpty(headerImg)) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = Picasso.get().load(headerImg).get();
                        // Read after the download, because the fragment may have been detached
                        // meanwhile; then the image is dropped.
                        final Activity activity = getActivity();
                        if (bitmap != null && activity != null) {
                            // A radius of half the side makes the drawable a circle. At a density
                            // of 2 the side is 194px and the radius 97px.
                            final int size = DensityUtil.dp2px(activity, 97);
                            Bitmap originBitmap = BitmapUtil.cropImg(bitmap, size);  // 裁剪
                            final RoundedBitmapDrawable circularBitmapDrawable = BitmapUtil.getRoundImg(activity, originBitmap, size/2);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    userHeadIV.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            // The default image gets the same crop and rounding, done directly on the calling
            // thread.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.user_header_default);//把默认图片设置为头像
            if (null!=bitmap) {
                final int size = DensityUtil.dp2px(getActivity(), 97);
                Bitmap originBitmap = BitmapUtil.cropImg(bitmap, size);  // 裁剪
                RoundedBitmapDrawable circularBitmapDrawable = BitmapUtil.getRoundImg(getActivity(), originBitmap,size/2);
                userHeadIV.setImageDrawable(circularBitmapDrawable);
            }
        }
    }

    private void updateHouseNum(){
        // A null house list counts as zero, giving "0个房屋".
        List<House> houses = RequestDatas.houses;
        int hnum = 0;
        if(null!=houses)
            hnum= houses.size();
        tvHouseNum.setText(hnum+"个房屋");
    }

    /***********************事件响应*********************/

    /**返回按钮点击*/
    @OnClick(R.id.backIV)
    public void clickBack(){
        this.getActivity().finish();
    }

    /**房屋管理*/
    @OnClick(R.id.manageHousesRL)
    public void goToManageHouses(){
        startActivity(new Intent(getActivity(),HouseListActivity.class));
    }

    /**安全助手*/
    @OnClick(R.id.securityReportRL)
    public void gotoSecurityReport(){
        // When offline only a toast is shown and no activity starts.
        boolean isNet = NetBrcUtils.isNetworkConnected(getActivity());
        if (isNet) {
            startActivity(new Intent(getActivity(), SecurityReportActivity.class));
        }else {
            L.t(getActivity(), getString(R.string.check_network_1));
        }
    }

    /***************EventBus事件处理**************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void endActivity(EventMessage eventMessage){
        // Only type 1 is handled and other types are ignored; MAIN mode makes updating the
        // TextView safe to do here.
        switch (eventMessage.type){
            case 1:
                updateHouseNum();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
