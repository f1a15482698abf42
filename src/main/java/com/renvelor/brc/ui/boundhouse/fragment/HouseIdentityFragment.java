/*
 * Lets the user pick an identity of owner, family member or tenant and hands it to the hosting
 * BindingProcessActivity, then tells it to go back. onAttach keeps the activity only when it is a
 * BindingProcessActivity. initContentView wires three text views to onClick, which maps the
 * clicked view id to one of the IDENTITY constants.
 */
package com.renvelor.brc.ui.boundhouse.fragment;

import android.app.Activity;
import android.view.View;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.boundhouse.BindingProcessActivity;

public class HouseIdentityFragment extends BaseFragment implements View.OnClickListener {
    private BindingProcessActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BindingProcessActivity) {
            this.activity = (BindingProcessActivity) activity;
        }
    }

    @Override
    public void initContentView(View view) {
        view.findViewById(R.id.tvOwner).setOnClickListener(this);
        view.findViewById(R.id.tvFamily).setOnClickListener(this);
        view.findViewById(R.id.tvTenant).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays empty if the id matches none of the three views; the codes 1, 2 and 3 match the
        // ownerRelations values the binding list labels as owner, family and tenant.
        String identity = "";
        switch (v.getId()) {
            case R.id.tvOwner:
                identity = IDENTITY_OWNER;
                break;
            case R.id.tvFamily:
                identity = IDENTITY_FAMILY;
                break;
            case R.id.tvTenant:
                identity = IDENTITY_TENANT;
                break;
        }
        // The identity is set before goBack is called.
        activity.setIdentity(identity);
        activity.goBack();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_house_identity;
    }

    /**
     * 业主
     */
    public static final String IDENTITY_OWNER = "1";
    /**
     * 家属
     */
    public static final String IDENTITY_FAMILY = "2";
    /**
     * 租客
     */
    public static final String IDENTITY_TENANT = "3";
}
