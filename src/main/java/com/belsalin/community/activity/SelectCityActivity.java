/*
 * Hosts a two-step picker in one frame container: a city fragment at step 1 or a community
 * fragment at step 2, then hands the choice back. initView reads the mode from the launching
 * intent. initData creates the fragment manager and shows the starting step, seeding city, cityId,
 * community and projectId from intent extras. The fragments can then update those values and the
 * step through the public setters and changeFragment(int). goBack either posts a SelectCityEvent
 * on the default EventBus (city-only mode) or sets result code 200 with the four values as extras,
 * and then finishes.
 */
package com.belsalin.community.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.belsalin.community.activity.fragment.CityFragment;
import com.belsalin.community.activity.fragment.CommunityFragment;
import com.belsalin.community.event.SelectCityEvent;
import com.renvelor.brc.R;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;

import org.greenrobot.eventbus.EventBus;

public class SelectCityActivity extends BaseActivity2 {


    /**
     * Values for step; getCurrentTitle and changeFragment switch on the literals 1 and 2, which
     * match these constants.
     */
    public final static int STEP_CITY = 1;
    public final static int STEP_COMMUNITY = 2;


    private FragmentManager fragmentManager;
    @BindView(R.id.content)
    FrameLayout content;
    private CityFragment cityFragment;
    private CommunityFragment communityFragment;

    private int step;
    private String city;
    private String cityId;
    private String community;
    private String projectId;
    private FragmentTransaction transaction;
    private String Longitude;
    private String Latitude;

    /**
     * True only when the intent's "city" extra is exactly "city". changeFragment(int, Intent)
     * later copies that same extra into the city field.
     */
    boolean isOnlySelectCity;
    @Override
    public void initView() {
        String city = getIntent().getStringExtra("city");
        if ("city".equals(city)){
            isOnlySelectCity = true;
        }else {
            isOnlySelectCity = false;
        }
    }

    @Override
    public int getCurrentTitle() {
        // Any step other than 1 or 2 falls back to the base class's title.
        switch (step) {
            case 1:
                return R.string.title_select_city;
            case 2:
                return R.string.title_select_community;
            default:
                return super.getCurrentTitle();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.binding_city_layout;
    }

    @Override
    public void initData() {
        super.initData();
        // fragmentManager is assigned only here, so changeFragment(int) must not be called before
        // initData.
        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "step" extra defaults to 1, the city list. With no intent at all, no
            // fragment is shown.
            step = intent.getIntExtra("step", 1);
            changeFragment(step, intent);
        }


    }

    private void changeFragment(int step, Intent intent) {
        // Each value is null when its extra is absent, and it overwrites anything already stored.
        city = intent.getStringExtra("city");
        cityId = intent.getStringExtra("cityId");
        community = intent.getStringExtra("community");
        projectId = intent.getStringExtra("projectId");
        changeFragment(step);
    }

    /**
     * 页面切换
     */
    public void changeFragment(int step) {
        // A new transaction is opened on every call. For a step other than 1 or 2, nothing is
        // replaced, but the empty transaction is still committed.
        transaction = fragmentManager.beginTransaction();
        switch (step) {
            case 1:
                // Fragments are created on first use and reused, so returning to a step shows the
                // same instance again.
                if (cityFragment == null) {
                    cityFragment = new CityFragment();
                }
                transaction.replace(R.id.content, cityFragment);
                break;
            case 2:
                if (communityFragment == null) {
                    communityFragment = new CommunityFragment();
                }
                transaction.replace(R.id.content, communityFragment);
                break;
        }
        transaction.commit();

    }

    public void goBack() {
        Intent intent = new Intent();
        intent.putExtra("city", city);
        intent.putExtra("cityId", cityId);
        intent.putExtra("community",community);
        intent.putExtra("projectId",projectId);
        // In city-only mode, an empty cityId returns early and leaves the screen open. Otherwise
        // the choice leaves only through the event, and no activity result is set.
        if (isOnlySelectCity()){
            if (TextUtils.isEmpty(cityId)) {
                return;
            }
            EventBus.getDefault().post(new SelectCityEvent(city, cityId));
        }else {
            // The caller receives code 200 and all four extras, any of which may be null.
            setResult(200, intent);
        }
        finish();
    }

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

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }


    public boolean isOnlySelectCity() {
        return isOnlySelectCity;
    }

    public void setOnlySelectCity(boolean onlySelectCity) {
        isOnlySelectCity = onlySelectCity;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }
}
