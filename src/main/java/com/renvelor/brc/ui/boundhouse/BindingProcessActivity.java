/*
 * Hosts the house-binding steps in one activity, swapping a fragment into the content area for
 * each step and holding the user's selections for the caller. The launching intent supplies a
 * starting step (default 1) plus any earlier selections, which are copied into fields; public
 * setters let other code update them as the flow advances. Leaving by the back button or key packs
 * the step and every selection except the coordinates into a result intent and finishes with
 * BoundHouseActivity.HOUSE_RESULTCODE. Each non-accessor method first asks PatchProxy whether a
 * replacement handles the call and skips its own body when it does.
 */
package com.renvelor.brc.ui.boundhouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.boundhouse.fragment.BuildingFragment;
import com.renvelor.brc.ui.boundhouse.fragment.CityFragment;
import com.renvelor.brc.ui.boundhouse.fragment.CommunityFragment;
import com.renvelor.brc.ui.boundhouse.fragment.HouseIdentityFragment;
import com.renvelor.brc.ui.boundhouse.fragment.HouseNoFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 申请绑定流程控制Activity
 */
public class BindingProcessActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy call in this class, together with a number that differs per
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //返回键
    private View return_back;
    //标题
    private TextView title;

    /**
     * A FragmentTransaction can be committed only once, so changeFragment builds a fresh one into
     * this field on each call instead of reusing it.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    /**
     * Each step's fragment is created on first use and kept, so returning to a step shows the same
     * instance rather than a new one.
     */
    private CityFragment cityFragment;
    private CommunityFragment communityFragment;
    private BuildingFragment buildingFragment;
    private HouseNoFragment buildingNoFragment;
    private HouseIdentityFragment houseIdentityFragment;

    // 当前步骤
    private int step;
    //城市
    private String city;
    //城市ID
    private String cityId;
    //社区
    private String community;
    //projectId
    private String projectId;
    //projectType
    private String projectType;
    //楼号,栋号
    private String buildingNo;
    //楼栋ID
    private String buildId;
    // 单元、房号
    private String unitRoomNo;
    // 资源ID
    private String resourceId;
    //经度
    private String Longitude;
    //纬度
    private String Latitude;

    //身份
    private String identity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
       // When a patch handles onCreate, the whole setup below is skipped, including the super
       // call.
       if(PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,2788,new Class[]{Bundle.class},Void.TYPE).isSupported){}else {
           super.onCreate(savedInstanceState);
           setContentView(R.layout.binding_process_layout);
           // initView must run first: initListener attaches to return_back, and initData ends in
           // changeFragment, which sets the title text; either would throw NullPointerException on
           // unset views.
           initView();
           initListener();
           initData();
       }
    }

    /**
     * 组件初始化
     */
    private void initView() {if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2789,new Class[0],Void.TYPE).isSupported){}else{
        title = (TextView) findViewById(R.id.title);
        return_back = findViewById(R.id.return_back);
    }}

    /**
     * 组件监听器
     */
    private void initListener() {if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2790,new Class[0],Void.TYPE).isSupported){}else{



        /** 返回键 **/
        return_back.setOnClickListener(new View.OnClickListener() {
            // The click listener is its own class, so it carries its own redirect field; an
            // unhandled click leads to goBack, the same exit as the hardware back key.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,2796,new Class[]{View.class},Void.TYPE).isSupported){}else{
                    goBack();
                }
            }
        });
    }}

    /**
     * 组件数据
     */
    private void initData() {if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2791,new Class[0],Void.TYPE).isSupported){}else{
        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing step extra starts the flow at city selection, step 1.
            step = intent.getIntExtra("step",1);
            changeFragment(step,intent);
        }
    }}
    /**
     * 根据步骤切换Fragment
     * @param step 步骤
     */
    private void changeFragment(int step,Intent intent) {if(PatchProxy.proxy(new Object[]{step,intent},this,changeQuickRedirect,false,2792,new Class[]{int.class,Intent.class},Void.TYPE).isSupported){}else{
        // Every selection is overwritten from the intent; getStringExtra gives null for an absent
        // extra, and goBack later sends that null back unchanged.
        city = intent.getStringExtra("city");
        cityId = intent.getStringExtra("cityId");
        community = intent.getStringExtra("community");
        projectId = intent.getStringExtra("projectId");
        projectType = intent.getStringExtra("projectType");
        buildingNo = intent.getStringExtra("buildingNo");
        buildId = intent.getStringExtra("buildId");
        unitRoomNo = intent.getStringExtra("unitRoomNo");
        resourceId = intent.getStringExtra("resourceId");
        changeFragment(step);
    } }

    /**
     * 根据步骤切换Fragment
     * @param step 步骤
     */
    public void changeFragment(int step) {if (PatchProxy.proxy(new Object[]{step},this,changeQuickRedirect,false,2793,new Class[]{int.class},Void.TYPE).isSupported){}else{
        // Public so other code can move the flow to another step; the commit at the end must
        // happen before the activity saves its state, or the FragmentManager throws
        // IllegalStateException.
        transaction = fragmentManager.beginTransaction();
        // Steps map to titles and fragments as 1 city, 2 community, 3 building, 4 unit and room, 6
        // resident identity; any other value, such as 5 or 0, matches no case, so title and
        // fragment stay as they were and an empty transaction is committed.
        switch (step) {
            case 1:
                title.setText("选择城市");
                if (cityFragment == null) {
                    cityFragment = new CityFragment();
                }
                // replace removes whatever fragment sits in R.id.content, so only one step is on
                // screen at a time, and no back-stack entry is added.
                transaction.replace(R.id.content, cityFragment);
                break;
            case 2:
                title.setText("选择社区");
                if (communityFragment == null) {
                    communityFragment = new CommunityFragment();
                }
                transaction.replace(R.id.content, communityFragment);
                break;
            case 3:
                title.setText("选择楼栋");
                if (buildingFragment == null) {
                    buildingFragment = new BuildingFragment();
                }
                transaction.replace(R.id.content, buildingFragment);
                break;
            case 4:
                title.setText("选择单元和房号");
                if (buildingNoFragment == null) {
                    buildingNoFragment = new HouseNoFragment();
                }
                transaction.replace(R.id.content, buildingNoFragment);
                break;
            case 6:
                title.setText("选择住户身份");
                if (houseIdentityFragment == null) {
                    houseIdentityFragment = new HouseIdentityFragment();
                }
                transaction.replace(R.id.content, houseIdentityFragment);
                break;
        }
        transaction.commit();
    }}

    public void goBack(){if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,2794,new Class[0],Void.TYPE).isSupported){}else{
        // The result carries the current step and all selections including identity, but not
        // Longitude or Latitude.
        Intent intent = new Intent();
        intent.putExtra("Step",step);
        intent.putExtra("city", city);
        intent.putExtra("cityId", cityId);
        intent.putExtra("community", community);
        intent.putExtra("projectId", projectId);
        intent.putExtra("projectType", projectType);
        intent.putExtra("buildingNo", buildingNo);
        intent.putExtra("buildId", buildId);
        intent.putExtra("unitRoomNo", unitRoomNo);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("identity", identity);
        // setResult must come before finish for the caller's onActivityResult to receive this
        // intent.
        setResult(BoundHouseActivity.HOUSE_RESULTCODE, intent);
        finish();
    }}

    /***
     * 处理回退按钮
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode,event},this,changeQuickRedirect,false,2795,new Class[]{int.class,KeyEvent.class},Boolean.TYPE);
        // When a patch handles the key event, it also supplies the boolean to return.
        if(result.isSupported){return (Boolean) result.result;}else {
            // Only the first event of a back press is handled; a held key sends repeats with a
            // count above zero, which fall through to default handling. Returning true consumes
            // the press, so the default back behaviour, which would finish without this result,
            // does not run.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
                goBack();
                return true;
            } else return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * These accessors expose the flow's shared state: changeFragment(int, Intent) seeds most
     * fields, setters change them, and goBack reads them.
     */
    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getUnitRoomNo() {
        return unitRoomNo;
    }

    public void setUnitRoomNo(String unitRoomNo) {
        this.unitRoomNo = unitRoomNo;
    }

    /**
     * Overrides a supertype accessor, so code holding this activity as that supertype reads the
     * resourceId taken from the launch intent or set later.
     */
    @Override
    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getLongitude() {
        return Longitude;
    }

    /**
     * Assigns the capitalised field Longitude; the parameter name differs from it only by case.
     */
    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }
    /**
     * identity is never read from the launch intent, so it stays null until setIdentity is called,
     * while goBack always puts it in the result.
     */
    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
