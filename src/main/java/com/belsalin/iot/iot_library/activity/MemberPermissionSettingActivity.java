/*
 * Edits which devices and scenes a house member may use through a two-page ViewPager holding a
 * device-list fragment and a scene-list fragment. Both fragments receive houseId and, in edit
 * mode, memberId. A null "member" extra means add mode: the menu icon collects the selected device
 * iotIds and sceneIds from the fragments and opens ShareActivity with bizType MEMBER_ADD. With a
 * member, the icon opens a bottom popup whose positions map onto the menus list: save posts the
 * selections to /homelink/member/update, and remove asks for confirmation and then calls
 * /homelink/member/remove. Tab styling and the pager are kept in step by changeTextButton.
 */
package com.belsalin.iot.iot_library.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.Member;
import com.belsalin.iot.iot_library.fragment.MemberDeviceListFragment;
import com.belsalin.iot.iot_library.fragment.MemberSceneListFragment;
import com.belsalin.iot.iot_library.util.APIModel;
import com.belsalin.iot.iot_library.util.DialogUtil;
import com.belsalin.iot.iot_library.util.IoTCallbackImpl;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.view.BottomPopupwindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberPermissionSettingActivity extends BaseFragmentActivity {
    TextView devicePerTV;
    TextView scenePerTV;
    ViewPager perContainerVP;
    ImageView menuIV;
    TextView titleTV;


    /**
     * Tracks the visible page; written both on tab clicks and on page swipes.
     */
    private int currentIndex;


    /**
     * Index 0 holds the device fragment and index 1 the scene fragment; showMenu casts by these
     * indices.
     */
    private Fragment[] fragments;
    private String houseId;
    private Member member;

    /**
     * Order matters: onItemClick matches popup positions 0, 1 and 2 to these entries by index.
     */
    private List<String> menus;
    private BottomPopupwindow popupwindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because the binding class looks views up in the window's decor
        // view.
        this.setContentView(R.layout.activity_member_permission_setting);
        super.onCreate(savedInstanceState);
        menus = new ArrayList<>();

        // Either extra may be absent; a null member selects add mode for the title, the fragment
        // arguments and the menu.
        member = getIntent().getParcelableExtra("member");
        houseId = getIntent().getStringExtra("houseId");


        menus.add("保存");
        menus.add("转让管理员");
        menus.add("删除成员");

        initView();
    }

    private void initView() {
        menuIV.setVisibility(View.VISIBLE);
        menuIV.setImageResource(R.mipmap.home_icon_more);
        fragments = new Fragment[2];
        fragments[0] = new MemberDeviceListFragment();
        fragments[1] = new MemberSceneListFragment();

        // One Bundle is shared by both fragments, so they get identical arguments; in add mode
        // memberId is left out entirely.
        Bundle bundle = new Bundle();
        if (member == null) {
            titleTV.setText("家庭成员权限添加");
        } else {
            titleTV.setText("家庭成员权限设置");
            bundle.putString("memberId", member.getIdentityId());
        }
        bundle.putString("houseId", houseId);
        fragments[0].setArguments(bundle);
        fragments[1].setArguments(bundle);
        // Swipes restyle the tabs through onPageSelected. Tab clicks restyle directly as well,
        // because onPageSelected does not fire when the chosen page is already showing.
        perContainerVP.setAdapter(new PerPageAdapter(getSupportFragmentManager()));
        perContainerVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTextButton(position);
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.menuIV)
    public void showMenu() {
        if (member == null) {
            Intent intent = new Intent(this, ShareActivity.class);
            // Reads the fragments' selections at click time; only iotId or sceneId is copied from
            // each JSON entry, so two selected devices give a two-element deviceIds list.
            JSONArray deviceIds = ((MemberDeviceListFragment) fragments[0]).getDevicesJA();
            JSONArray sceneIds = ((MemberSceneListFragment) fragments[1]).getScenesJA();
            ArrayList<String> dIds = new ArrayList<>();
            ArrayList<String> sIds = new ArrayList<>();
            for (int i = 0; i < deviceIds.size(); i++) {
                dIds.add(deviceIds.getJSONObject(i).getString("iotId"));
            }
            for (int i = 0; i < sceneIds.size(); i++) {
                sIds.add(sceneIds.getJSONObject(i).getString("sceneId"));
            }
            intent.putStringArrayListExtra("deviceIds", dIds);
            intent.putStringArrayListExtra("sceneIds", sIds);
            intent.putExtra("groupId", houseId);
            intent.putExtra("bizType", "MEMBER_ADD");
            startActivity(intent);
        } else {
            // Dims the window to 30% opacity while the popup is open; the dismiss listener
            // restores full opacity.
            changeLight(0.3f);
            // 进入选择弹出框
            popupwindow = new BottomPopupwindow(this, menus,
                    new BottomPopupwindow.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            switch (position) {
                                case 0:
                                    // Unlike add mode, the update request sends the whole selected
                                    // JSON objects rather than just their ids.
                                    JSONArray deviceIds = ((MemberDeviceListFragment) fragments[0]).getDevicesJA();
                                    JSONArray sceneIds = ((MemberSceneListFragment) fragments[1]).getScenesJA();
                                    Map<String, Object> request = new HashMap<>();
                                    request.put("houseId", houseId);
                                    request.put("memberIdentityId", member.getIdentityId());
                                    request.put("deviceList", deviceIds);
                                    request.put("sceneList", sceneIds);
                                    new APIModel("/homelink/member/update", request).send(new IoTCallbackImpl() {
                                        @Override
                                        public void onResponse(IoTRequest ioTRequest, IoTResponse response) {
                                            // Only code 200 closes the screen; otherwise the
                                            // server message is shown and the screen stays open
                                            // for another attempt.
                                            if (200 == response.getCode()) {
                                                L.t(MemberPermissionSettingActivity.this, "保存成功");
                                                finish();
                                            } else {
                                                L.t(MemberPermissionSettingActivity.this, "" + response.getMessage());
                                            }
                                        }
                                    });
                                    break;
                                case 1:
                                    break;
                                case 2:
                                    // The confirmation dialog guards removal; OK sends the request
                                    // and then cancels the dialog at once, without waiting for the
                                    // reply.
                                    DialogUtil.getSimpleDialog(MemberPermissionSettingActivity.this, "确定移除成员:" + member.getMemberName() + "?", new DialogUtil.OnDialogClickListener() {
                                        @Override
                                        public void onOkClicked(AlertDialog alertDialog) {

                                            Map<String, Object> request = new HashMap<>();
                                            request.put("houseId", houseId);
                                            List<String> identityIdList = new ArrayList<>();
                                            identityIdList.add(member.getIdentityId());
                                            // The endpoint takes a list of identity ids; here it
                                            // always holds just this member.
                                            request.put("identityIdList", identityIdList);
                                            new APIModel("/homelink/member/remove", request).send(new IoTCallbackImpl() {
                                                @Override
                                                public void onResponse(IoTRequest ioTRequest, IoTResponse response) {
                                                    if (response.getCode() == 200) {
                                                        L.t(MemberPermissionSettingActivity.this, "删除成功");
                                                        // Result code 2 tells the caller the member was
                                                        // removed; a successful save finishes without
                                                        // setting a result.
                                                        setResult(2);
                                                        finish();
                                                    } else {
                                                        L.t(MemberPermissionSettingActivity.this, "" + response.getMessage());
                                                    }
                                                }
                                            });

                                            alertDialog.cancel();
                                        }

                                        @Override
                                        public void onCancelClicked(AlertDialog alertDialog) {
                                            alertDialog.cancel();
                                        }
                                    }).show();
                                    break;
                            }
                        }
                    });
            popupwindow.setOnDialogDismissListener(new BottomPopupwindow.OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                    changeLight(1f);
                }
            });
            // The popup is anchored to mainLL, bottom centre, with no offset.
            View parent = this.findViewById(R.id.mainLL);
            popupwindow.showAtLocation(parent, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Changes the alpha of the whole activity window through its LayoutParams, where 0 is
     * transparent and 1 is opaque.
     */
    private void changeLight(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @OnClick(R.id.devicePerTV)
    public void selectDevicePage() {
        // Tab clicks update the pager, the tab styling and currentIndex together.
        changePage(0);
        changeTextButton(0);
        currentIndex = 0;
    }

    @OnClick(R.id.scenePerTV)
    public void selectScenePage() {
        changePage(1);
        changeTextButton(1);
        currentIndex = 1;
    }

    /**
     * The selected tab gets white text and its rounded-corner drawable, and the other tab gets
     * text colour 0xff8691fa on a transparent background; positions other than 0 and 1 change
     * nothing.
     */
    private void changeTextButton(int position) {
        if (position == 0) {
            devicePerTV.setTextColor(getResources().getColor(R.color.white));
            devicePerTV.setBackgroundResource(R.drawable.corner3_left_bg);
            scenePerTV.setTextColor(0xff8691fa);
            scenePerTV.setBackgroundColor(Color.TRANSPARENT);
        } else if (position == 1) {
            scenePerTV.setTextColor(getResources().getColor(R.color.white));
            scenePerTV.setBackgroundResource(R.drawable.corner3_right_bg);
            devicePerTV.setTextColor(0xff8691fa);
            devicePerTV.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void changePage(int position) {
        // Smooth-scrolls to the page; the page listener fires only if the page actually changes.
        perContainerVP.setCurrentItem(position, true);
    }

    @OnClick(R.id.back)
    public void back() {
        onBackPressed();
    }


    /**
     * Pages come straight from the fragments array, so the page count is fixed at two.
     */
    class PerPageAdapter extends FragmentPagerAdapter {
        public PerPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment already held by the FragmentManager, for
            // example after the activity is recreated, so the instance may differ from the one
            // made in initView. Writing it back keeps showMenu reading the fragment that is
            // actually on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}
