/*
 * Shows the face-access record screen for the project whose id is read from shared preferences.
 * initData reads projectId and calls faceAccess, which asks the server about the project. If
 * isPersonPassed is 1, the pager with a single AccessControlRecordFragment and the menu button are
 * shown; otherwise the "not opened" image is shown instead. The menu button opens a disclaimer
 * dialog, and confirming it starts AccessControlAddActivity. A RESULT_OK from a child activity, or
 * an AccessControlRecordEvent delivered on the main thread, makes the fragment reload its records.
 */
package com.belsalin.community.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.community.activity.fragment.AccessControlRecordFragment;
import com.belsalin.community.dialog.FaceDisclaimerDialog;
import com.belsalin.community.event.AccessControlRecordEvent;
import com.belsalin.community.utils.CommonUtils;
import com.belsalin.community.view.NoScrollViewPager;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.EhecdHouse;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 门禁页面
 */
public class AccessControlRecordActivity extends BaseActivity2 {

    /**
     * Header name under which the token from RequestDatas.getAuthorization() is sent.
     */
    private static final String KEY_AUTHORIZATION = "Authorization";
    private static final int ADD_VISITOR_CODE = 0x1111;
    private static final int SEE_VISITOR_CODE = 0x1112;


    private RecordPagerAdapter recordPagerAdapter;

    private ArrayList<Fragment> frgList;
    private EhecdHouse currentHouse;
    private AccessControlRecordFragment accessControlRecordFragment;
    /**
     * Set only by the project response, so it stays false until that response arrives, and a menu
     * tap before then shows the "not enabled" toast.
     */
    private boolean isFaceAccess;
    private View qr_code_access_btn;
    private View face_code_access_btn;
    private PopupWindow invitationPop;
    private String projectId = "";


    @BindView(R.id.iv_noOpening)
    ImageView noOpeningIv;

    @BindView(com.ghy.ui.R.id.title)
    TextView titleTV;

    @BindView(R.id.menuIV)
    ImageView menuIV;

    @BindView(R.id.vp_accessControlRecord)
    NoScrollViewPager vpRecord;

    /**
     * Starts the screen with no extras; everything it needs comes from preferences and the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AccessControlRecordActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.return_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_accesscontrol_record;
    }

    @Override
    public void initView() {
        titleTV.setText("人脸通行");

    }

    @Override
    public void initData() {
        // The list must exist before the request returns, because the success branch appends to it
        // and the adapter reads it.
        frgList = new ArrayList<>();
        SpUtil spUtil = new SpUtil(AppContext.getInstance());
        projectId = spUtil.getStringValue("projectId");
        faceAccess();

    }

    /**
     * Makes a GET request tagged with this activity. A network or JSON failure only shows a toast,
     * and a parse failure in the response is printed, leaving the layout as inflated.
     */
    public void faceAccess() {
        try {
            String url = "https://iot-api.example/communitycenter/api/app/community/projects/" + projectId;
            GetRequest request = (GetRequest) OkHttpUtils.get(url).tag(this)
                    .headers(KEY_AUTHORIZATION, RequestDatas.getAuthorization())
                    .addInterceptor(CommonUtils.getInterceptor());
            request.execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonError(boolean b, Call call, Response response, Exception e) {
                    toast("网络异常！请检查网络后重试");
                }

                @Override
                public void onJsonResponse(boolean b, JSONObject response, Request request, Response response1) {
                    try {
                        String message = response.getString("message");
                        JSONObject data = response.getJSONObject("data");
                        // Only the value 1 enables face access; any other number takes the else
                        // branch, and a missing key throws into the catch below.
                        int isPersonPassed = data.getInt("isPersonPassed");  //1打开
                        if (isPersonPassed == 1) {
                            isFaceAccess = true;
                            vpRecord.setVisibility(View.VISIBLE);
                            noOpeningIv.setVisibility(View.GONE);
                            menuIV.setVisibility(View.VISIBLE);

                            // The fragment is added before the adapter is created, so getCount
                            // already returns 1 when the pager first asks.
                            accessControlRecordFragment = new AccessControlRecordFragment();
                            frgList.add(accessControlRecordFragment);
                            recordPagerAdapter = new RecordPagerAdapter(getSupportFragmentManager());
                            vpRecord.setAdapter(recordPagerAdapter);
                        } else {
                            isFaceAccess = false;
                            vpRecord.setVisibility(View.GONE);
                            noOpeningIv.setVisibility(View.VISIBLE);
                            menuIV.setVisibility(View.GONE);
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode only, so any child activity that finishes with RESULT_OK
        // refreshes the records, whatever request code it was started with.
        switch (resultCode) {
            case RESULT_OK:
                accessControlRecordFragment.refreshData();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.menuIV)
    public void startAccessControlAdd() {

        // Uses the flag from the project response to decide between the disclaimer and the
        // "feature not enabled for this project" toast.
        if (isFaceAccess) {
            showFaceDisclaimerDialog();
        } else {
            toast("该项目暂时未开启该功能");
        }

    }


    private void showFaceDisclaimerDialog() {
        FaceDisclaimerDialog faceDisclaimerDialog = new FaceDisclaimerDialog();
        faceDisclaimerDialog.showSelf(getSupportFragmentManager(), FaceDisclaimerDialog.class.getSimpleName());
        // The add screen opens only after the user confirms the disclaimer; dismissing the dialog
        // does nothing.
        faceDisclaimerDialog.setOnConfirmListener(() -> {
            AccessControlAddActivity.start(this);
        });
    }


    @Override
    public IPresenter createPresenter() {
        // No presenter; this screen makes its own requests.
        return null;
    }

    /**
     * Pages come straight from frgList, so its contents decide what the pager shows.
     */
    class RecordPagerAdapter extends FragmentPagerAdapter {
        public RecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return frgList.get(position);
        }

        @Override
        public int getCount() {
            return frgList.size();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(AccessControlRecordEvent accessEvent) {
        // Events that arrive before face access is enabled, or when it never is, find no fragment
        // and are ignored.
        if (accessControlRecordFragment != null) {
            accessControlRecordFragment.refreshData();
        }
    }
}
