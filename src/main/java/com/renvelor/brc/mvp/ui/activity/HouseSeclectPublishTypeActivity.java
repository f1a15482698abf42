/*
 * Screen for choosing a deal direction with two radio buttons and a property category from five
 * rows, then opening the next screen. The incoming house_deal_type decides the mode: 1 labels the
 * radios for offering a rent or sale and opens PublishHouseResourceActivity, and any other value
 * labels them for seeking and opens FindHouseResourceActivity. A click on a category row reaches
 * onViewClicked, which maps the row to a number from 1 to 5 and calls goToNext. goToNext reads the
 * radio state at the moment of the click.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;

/**
 * 选择出租，出售类型或求租，求售类型
 */

public class HouseSeclectPublishTypeActivity extends BaseActivity2 {


    /**
     * These fields are filled in by the generated binding class, so they must stay non-private and
     * keep these ids.
     */
    @BindView(R.id.rb_rent)
    RadioButton rbRent;
    @BindView(R.id.rb_sell)
    RadioButton rbSell;
    @BindView(R.id.rl_residential)
    RelativeLayout rlResidential;
    @BindView(R.id.rl_apartment)
    RelativeLayout rlApartment;
    @BindView(R.id.rl_office_building)
    RelativeLayout rlOfficeBuilding;
    @BindView(R.id.rl_parking_space)
    RelativeLayout rlParkingSpace;
    @BindView(R.id.rl_shops)
    RelativeLayout rlShops;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    //类型：1=出租/出售，其他=求租/求售
    private int mType;

    @Override
    public void initView() {
        if (getIntent() != null) {
            // A missing extra gives 1, which selects publish mode.
            mType = getIntent().getIntExtra("house_deal_type", 1);

            if (mType == 1) {
                tvTitle.setText(R.string.select_publish);
                rbRent.setText("出租");
                rbSell.setText("出售");
                tvHint.setText(getString(R.string.publish_hint));
            } else {
                rbRent.setText("求租");
                rbSell.setText("求售");
                tvTitle.setText(R.string.select_find);
                tvHint.setText(getString(R.string.find_hint));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_publish_type;
    }

    /**
     * @param rentType 用户选择 住宅  公寓  写字楼  停车位  商铺
     */
    private void goToNext(int rentType) {
        //1=住宅 2=公寓 3=写字楼 4=停车位 5=商铺
        if (mType == 1) {
            // The outgoing house_deal_type combines mode and radio: publish sends 1 for rent or 2
            // for sell, and seek sends 3 or 4. For example, mode 1 with rbSell checked and shops
            // clicked sends 2 and 5.
            Intent intent = new Intent(this, PublishHouseResourceActivity.class);

            // If neither radio is checked, the else branch runs, so the sell value is sent.
            if (rbRent.isChecked()) {
                //出租
                intent.putExtra("house_deal_type", 1);
                intent.putExtra("house_rent_sall_type", rentType);
            } else {
                //出售
                intent.putExtra("house_deal_type", 2);
                intent.putExtra("house_rent_sall_type", rentType);
            }
            skip(intent);
        } else {
            //求租/求售
            Intent intent = new Intent(this, FindHouseResourceActivity.class);
            if (rbRent.isChecked()) {
                //求租
                intent.putExtra("house_deal_type", 3);
                intent.putExtra("house_rent_sall_type", rentType);
            } else {
                //求售
                intent.putExtra("house_deal_type", 4);
                intent.putExtra("house_rent_sall_type", rentType);
            }

            skip(intent);
        }
    }


    @Override
    public IPresenter createPresenter() {
        return null;
    }


    @OnClick({R.id.rl_residential, R.id.rl_apartment, R.id.rl_office_building, R.id.rl_parking_space, R.id.rl_shops})
    public void onViewClicked(View v) {

        // Any other view id falls through without opening a screen.
        switch (v.getId()) {
            case R.id.rl_residential:
                //1=住宅
                goToNext(1);
                break;
            case R.id.rl_apartment:
                //2=公寓
                goToNext(2);
                break;
            case R.id.rl_office_building:
                //3=写字楼
                goToNext(3);
                break;
            case R.id.rl_parking_space:
                //4=停车位
                goToNext(4);
                break;
            case R.id.rl_shops:
                //5=商铺
                goToNext(5);
                break;

        }
    }
}
