/*
 * Connects PublishHouseResourceActivity to the views of its layout. The constructor looks up each
 * view by id and stores it in a field of the activity. For seventeen of those views it also
 * attaches a click listener that forwards to a handler method on the activity. Each clickable view
 * is kept in a private field of this binder so that unbind can later remove its listener. The
 * binder holds the activity in target from construction until unbind, which clears every activity
 * field and listener and refuses a second call. The five photo slots are bound twice: once as
 * single fields and once as three parallel lists.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * One instance serves one activity instance. It is used through the Unbinder interface, and unbind
 * may be called at most once, since a second call throws.
 */
public class PublishHouseResourceActivity_ViewBinding implements Unbinder {
    /**
     * Static hook read by the PatchProxy check at the top of unbind. Each anonymous click listener
     * below declares its own separate static field with the same name, so setting this one affects
     * only unbind.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity whose fields are filled in. It is non-null from the constructor until unbind,
     * and null afterwards serves as the marker that the bindings were already cleared.
     */
    private PublishHouseResourceActivity target;
    /**
     * The next seventeen fields each keep one clickable view, in the order the listeners are
     * attached, so that unbind can set its listener back to null. Each is written once in the
     * constructor and cleared in unbind.
     */
    private View view7f0910a7;
    private View view7f09101d;
    private View view7f091022;
    private View view7f09109c;
    private View view7f090ff6;
    private View view7f0910be;
    private View view7f0910c4;
    private View view7f0906ba;
    private View view7f090ca5;
    private View view7f0906bc;
    private View view7f090ca6;
    private View view7f0906be;
    private View view7f090ca7;
    private View view7f0906c0;
    private View view7f090ca8;
    private View view7f0906c2;
    private View view7f090ca9;

    /**
     * Uses the window's decor view as the search root, so the whole window hierarchy is searched.
     * Call it only after the activity's content view is set, or the first required lookup throws.
     */
    public PublishHouseResourceActivity_ViewBinding(PublishHouseResourceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup searches source for an id and throws IllegalStateException when the view is
     * absent; the error message is built from the description string. The AsType and castView
     * variants also throw when the view is not of the requested class. Binding therefore stops at
     * the first failure, leaving earlier fields of target set and later ones untouched.
     */
    public PublishHouseResourceActivity_ViewBinding(final PublishHouseResourceActivity target, View source) {
        this.target = target;

        // titleBar is taken as a plain View with no type check, so the layout may use any view
        // class for title_layout.
        target.titleBar = Utils.findRequiredView(source, R.id.title_layout, "field 'titleBar'");
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
        target.etOwnerName = Utils.findRequiredViewAsType(source, R.id.et_owner_name, "field 'etOwnerName'", EditText.class);
        target.etOwnerTel = Utils.findRequiredViewAsType(source, R.id.et_owner_tel, "field 'etOwnerTel'", EditText.class);
        target.etHousePrice = Utils.findRequiredViewAsType(source, R.id.et_house_price, "field 'etHousePrice'", EditText.class);
        // Clickable views follow a three-step pattern: one lookup whose description names both
        // field and handler, a castView that checks the type for the field, and storing the same
        // view in a binder field before its listener is attached. The local variable view is
        // reused for every such view.
        View view = Utils.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType' and method 'payStyleClick'");
        target.tvPayType = Utils.castView(view, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        view7f0910a7 = view;
        // DebouncingOnClickListener passes a click to doClick only when no other debounced click
        // has just been handled. A rapid double tap, or taps on two bound views in the same frame,
        // therefore runs at most one handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                // If this listener's own static hook is set and PatchProxy reports the call as
                // supported, the click returns here and payStyleClick is not called. Otherwise
                // control falls through to the activity.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1947, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // target here is the constructor's final parameter captured by this listener, not
                // the binder field. The call still reaches the activity after unbind has nulled
                // this.target, which is why unbind also detaches every listener.
                target.payStyleClick();
            }
        });
        // Views that only hold input or display text get a single typed lookup and no binder
        // field, since they have no listener to remove.
        target.etBuildTime = Utils.findRequiredViewAsType(source, R.id.et_build_time, "field 'etBuildTime'", EditText.class);
        target.rbNoDecoration = Utils.findRequiredViewAsType(source, R.id.rb_no_decoration, "field 'rbNoDecoration'", RadioButton.class);
        target.rbNormalDecoration = Utils.findRequiredViewAsType(source, R.id.rb_normal_decoration, "field 'rbNormalDecoration'", RadioButton.class);
        target.rbFullDecoration = Utils.findRequiredViewAsType(source, R.id.rb_full_decoration, "field 'rbFullDecoration'", RadioButton.class);
        // Same pattern as the pay-type view. The handler takes no argument because this view is
        // the only one that routes to houseLayoutClick.
        view = Utils.findRequiredView(source, R.id.tv_house_layout, "field 'tvHouseLayout' and method 'houseLayoutClick'");
        target.tvHouseLayout = Utils.castView(view, R.id.tv_house_layout, "field 'tvHouseLayout'", TextView.class);
        view7f09101d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1956, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.houseLayoutClick();
            }
        });
        // The orientation picker uses the same pattern; its listener is detached through
        // view7f091022 in unbind.
        view = Utils.findRequiredView(source, R.id.tv_house_orientation, "field 'tvHouseOrientation' and method 'orientationClick'");
        target.tvHouseOrientation = Utils.castView(view, R.id.tv_house_orientation, "field 'tvHouseOrientation'", TextView.class);
        view7f091022 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1957, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.orientationClick();
            }
        });
        target.etHouseArea = Utils.findRequiredViewAsType(source, R.id.et_house_area, "field 'etHouseArea'", EditText.class);
        target.etFloor = Utils.findRequiredViewAsType(source, R.id.et_floor, "field 'etFloor'", EditText.class);
        target.etFloorSum = Utils.findRequiredViewAsType(source, R.id.et_floor_sum, "field 'etFloorSum'", EditText.class);
        target.etAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.et_additional_info, "field 'etAdditionalInfo'", EditText.class);
        // The RelativeLayout rows bound here are containers only. They carry no listener, so they
        // get no binder field, and unbind just nulls them on the activity.
        target.rlDecorationStation = Utils.findRequiredViewAsType(source, R.id.rl_decoration_station, "field 'rlDecorationStation'", RelativeLayout.class);
        target.rlHouseType = Utils.findRequiredViewAsType(source, R.id.rl_house_type, "field 'rlHouseType'", RelativeLayout.class);
        target.tvHouseOrientationTitle = Utils.findRequiredViewAsType(source, R.id.tv_house_orientation_title, "field 'tvHouseOrientationTitle'", TextView.class);
        target.rlOrientation = Utils.findRequiredViewAsType(source, R.id.rl_orientation, "field 'rlOrientation'", RelativeLayout.class);
        target.tvHouseArea = Utils.findRequiredViewAsType(source, R.id.tv_house_area, "field 'tvHouseArea'", TextView.class);
        target.rlArea = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
        // The handler named in the description string only shapes the error message. Dispatch is
        // the direct call to parkSpaceTypeClicked inside the listener, so renaming the handler
        // means changing both places.
        view = Utils.findRequiredView(source, R.id.tv_parking_space_type, "field 'tvParkingSpaceType' and method 'parkSpaceTypeClicked'");
        target.tvParkingSpaceType = Utils.castView(view, R.id.tv_parking_space_type, "field 'tvParkingSpaceType'", TextView.class);
        view7f09109c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1958, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.parkSpaceTypeClicked();
            }
        });
        // Parking-space and floor rows are bound as plain containers with no listener.
        target.rlParkingSpaceType = Utils.findRequiredViewAsType(source, R.id.rl_parking_space_type, "field 'rlParkingSpaceType'", RelativeLayout.class);
        target.rlOnFloorCar = Utils.findRequiredViewAsType(source, R.id.rl_on_floor_car, "field 'rlOnFloorCar'", RelativeLayout.class);
        target.rlOnFloor = Utils.findRequiredViewAsType(source, R.id.rl_on_floor, "field 'rlOnFloor'", RelativeLayout.class);
        target.rlAllFloor = Utils.findRequiredViewAsType(source, R.id.rl_all_floor, "field 'rlAllFloor'", RelativeLayout.class);
        target.rlInVillage = Utils.findRequiredViewAsType(source, R.id.rl_in_village, "field 'rlInVillage'", RelativeLayout.class);
        target.rlDecorationStationShops = Utils.findRequiredViewAsType(source, R.id.rl_decoration_station_shops, "field 'rlDecorationStationShops'", RelativeLayout.class);
        // tvFloor is a clickable TextView separate from the etFloor input bound above. Its clicks
        // go to parkSpaceFloorClicked.
        view = Utils.findRequiredView(source, R.id.tv_floor, "field 'tvFloor' and method 'parkSpaceFloorClicked'");
        target.tvFloor = Utils.castView(view, R.id.tv_floor, "field 'tvFloor'", TextView.class);
        view7f090ff6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1959, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.parkSpaceFloorClicked();
            }
        });
        target.tvYuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'tvYuan'", TextView.class);
        // The project picker uses the same pattern; its view is stored in view7f0910be for unbind.
        view = Utils.findRequiredView(source, R.id.tv_project, "field 'tvProject' and method 'projectClick'");
        target.tvProject = Utils.castView(view, R.id.tv_project, "field 'tvProject'", TextView.class);
        view7f0910be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1960, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.projectClick();
            }
        });
        target.llMian = Utils.findRequiredViewAsType(source, R.id.ll_mian, "field 'llMian'", LinearLayout.class);
        target.rbNoDecorationShops = Utils.findRequiredViewAsType(source, R.id.rb_no_decoration_shops, "field 'rbNoDecorationShops'", RadioButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
        target.tvOwnerTel = Utils.findRequiredViewAsType(source, R.id.tv_owner_tel, "field 'tvOwnerTel'", TextView.class);
        target.tvHouseTitle = Utils.findRequiredViewAsType(source, R.id.tv_house_title, "field 'tvHouseTitle'", TextView.class);
        target.etHouseTitle = Utils.findRequiredViewAsType(source, R.id.et_house_title, "field 'etHouseTitle'", EditText.class);
        target.tvHousePrice = Utils.findRequiredViewAsType(source, R.id.tv_house_price, "field 'tvHousePrice'", TextView.class);
        target.tvProvinceTitle = Utils.findRequiredViewAsType(source, R.id.tv_province_title, "field 'tvProvinceTitle'", TextView.class);
        // The province view dispatches to areaClick, not to a method named after the province. A
        // search by handler name has to look for areaClick.
        view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'areaClick'");
        target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
        view7f0910c4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1961, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.areaClick();
            }
        });
        target.more1 = Utils.findRequiredViewAsType(source, R.id.more1, "field 'more1'", ImageView.class);
        target.tvProjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tvProjectTitle'", TextView.class);
        target.tvPayTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_title, "field 'tvPayTypeTitle'", TextView.class);
        target.more3 = Utils.findRequiredViewAsType(source, R.id.more3, "field 'more3'", ImageView.class);
        target.tvBuildTime = Utils.findRequiredViewAsType(source, R.id.tv_build_time, "field 'tvBuildTime'", TextView.class);
        // Both decoration views are cast to TextView, so the layout must declare them as TextView
        // or a subclass, or binding throws.
        target.ivDecoration = Utils.findRequiredViewAsType(source, R.id.iv_decoration, "field 'ivDecoration'", TextView.class);
        target.ivDecoration1 = Utils.findRequiredViewAsType(source, R.id.iv_decoration1, "field 'ivDecoration1'", TextView.class);
        target.rbHaveDecorationShops = Utils.findRequiredViewAsType(source, R.id.rb_have_decoration_shops, "field 'rbHaveDecorationShops'", RadioButton.class);
        target.tvHouseLayoutTitle = Utils.findRequiredViewAsType(source, R.id.tv_house_layout_title, "field 'tvHouseLayoutTitle'", TextView.class);
        target.more4 = Utils.findRequiredViewAsType(source, R.id.more4, "field 'more4'", ImageView.class);
        target.more5 = Utils.findRequiredViewAsType(source, R.id.more5, "field 'more5'", ImageView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvParkingSpaceTypeName = Utils.findRequiredViewAsType(source, R.id.tv_parking_space_type_name, "field 'tvParkingSpaceTypeName'", TextView.class);
        target.tvFloorIndex1 = Utils.findRequiredViewAsType(source, R.id.tv_floor_index1, "field 'tvFloorIndex1'", TextView.class);
        target.tvFloorIndex = Utils.findRequiredViewAsType(source, R.id.tv_floor_index, "field 'tvFloorIndex'", TextView.class);
        target.tvFloor1 = Utils.findRequiredViewAsType(source, R.id.tv_floor1, "field 'tvFloor1'", TextView.class);
        target.tvFloorSum = Utils.findRequiredViewAsType(source, R.id.tv_floor_sum, "field 'tvFloorSum'", TextView.class);
        target.tvFloor2 = Utils.findRequiredViewAsType(source, R.id.tv_floor2, "field 'tvFloor2'", TextView.class);
        target.tvAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.tv_additional_info, "field 'tvAdditionalInfo'", TextView.class);
        // Five photo slots follow. Each is made of an image view ivImgN, a delete button
        // ivImgNDelete and a container rlImgN, and the image view itself gets no listener.
        target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'ivImg1'", ImageView.class);
        // Every delete button routes to the same cancelImage method and passes the clicked view.
        // The activity must tell the slot apart from v, since the listener adds no slot number of
        // its own.
        view = Utils.findRequiredView(source, R.id.iv_img1_delete, "field 'ivImg1Delete' and method 'cancelImage'");
        target.ivImg1Delete = Utils.castView(view, R.id.iv_img1_delete, "field 'ivImg1Delete'", ImageView.class);
        view7f0906ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1962, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.cancelImage(v);
            }
        });
        // Clicks on the slot 1 container go to imgClick with the container as v. That method is
        // shared by all five containers in the same way.
        view = Utils.findRequiredView(source, R.id.rl_img1, "field 'rlImg1' and method 'imgClick'");
        target.rlImg1 = Utils.castView(view, R.id.rl_img1, "field 'rlImg1'", RelativeLayout.class);
        view7f090ca5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1963, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.imgClick(v);
            }
        });
        target.ivImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'ivImg2'", ImageView.class);
        // Slot 2 repeats slot 1 exactly, with its own binder fields view7f0906bc and view7f090ca6.
        // Slots 3 to 5 do the same with their own fields.
        view = Utils.findRequiredView(source, R.id.iv_img2_delete, "field 'ivImg2Delete' and method 'cancelImage'");
        target.ivImg2Delete = Utils.castView(view, R.id.iv_img2_delete, "field 'ivImg2Delete'", ImageView.class);
        view7f0906bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1948, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.cancelImage(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_img2, "field 'rlImg2' and method 'imgClick'");
        target.rlImg2 = Utils.castView(view, R.id.rl_img2, "field 'rlImg2'", RelativeLayout.class);
        view7f090ca6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1949, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.imgClick(v);
            }
        });
        target.ivImg3 = Utils.findRequiredViewAsType(source, R.id.iv_img3, "field 'ivImg3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_img3_delete, "field 'ivImg3Delete' and method 'cancelImage'");
        target.ivImg3Delete = Utils.castView(view, R.id.iv_img3_delete, "field 'ivImg3Delete'", ImageView.class);
        view7f0906be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1950, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.cancelImage(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_img3, "field 'rlImg3' and method 'imgClick'");
        target.rlImg3 = Utils.castView(view, R.id.rl_img3, "field 'rlImg3'", RelativeLayout.class);
        view7f090ca7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1951, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.imgClick(v);
            }
        });
        // Slot 4 uses the same pattern; its delete button and container are stored in view7f0906c0
        // and view7f090ca8.
        target.ivImg4 = Utils.findRequiredViewAsType(source, R.id.iv_img4, "field 'ivImg4'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_img4_delete, "field 'ivImg4Delete' and method 'cancelImage'");
        target.ivImg4Delete = Utils.castView(view, R.id.iv_img4_delete, "field 'ivImg4Delete'", ImageView.class);
        view7f0906c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1952, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.cancelImage(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_img4, "field 'rlImg4' and method 'imgClick'");
        target.rlImg4 = Utils.castView(view, R.id.rl_img4, "field 'rlImg4'", RelativeLayout.class);
        view7f090ca8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1953, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.imgClick(v);
            }
        });
        target.ivImg5 = Utils.findRequiredViewAsType(source, R.id.iv_img5, "field 'ivImg5'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_img5_delete, "field 'ivImg5Delete' and method 'cancelImage'");
        target.ivImg5Delete = Utils.castView(view, R.id.iv_img5_delete, "field 'ivImg5Delete'", ImageView.class);
        view7f0906c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1954, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.cancelImage(v);
            }
        });
        // This is the last slot. After it every clickable view has a binder field, seventeen in
        // all, and unbind detaches them in this same order.
        view = Utils.findRequiredView(source, R.id.rl_img5, "field 'rlImg5' and method 'imgClick'");
        target.rlImg5 = Utils.castView(view, R.id.rl_img5, "field 'rlImg5'", RelativeLayout.class);
        view7f090ca9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1955, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.imgClick(v);
            }
        });
        // tvSourceInfo is the last single-field binding. The lists below repeat the lookups
        // instead of reading the fields above, but findViewById returns the same instance, so
        // ivImages.get(0) is the same object as ivImg1.
        target.tvSourceInfo = Utils.findRequiredViewAsType(source, R.id.tv_source_info, "field 'tvSourceInfo'", TextView.class);
        // Each lookup here is required, so none of them can return null. listOf
        // therefore always yields exactly five entries, in slot order 1 to 5. Index i in ivImages,
        // rlImages and ivImagesDelete refers to the same slot. Adding, removing or reordering a
        // slot must be done in all three lists alike, or the indexes stop matching.
        target.ivImages = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'ivImages'", ImageView.class), 
                Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'ivImages'", ImageView.class), 
                Utils.findRequiredViewAsType(source, R.id.iv_img3, "field 'ivImages'", ImageView.class), 
                Utils.findRequiredViewAsType(source, R.id.iv_img4, "field 'ivImages'", ImageView.class), 
                Utils.findRequiredViewAsType(source, R.id.iv_img5, "field 'ivImages'", ImageView.class));
        // The list holds the same container objects that already carry imgClick listeners. Code
        // that walks this list and a click on rlImgN therefore deal with the same views.
        target.rlImages = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.rl_img1, "field 'rlImages'", RelativeLayout.class), 
                Utils.findRequiredViewAsType(source, R.id.rl_img2, "field 'rlImages'", RelativeLayout.class), 
                Utils.findRequiredViewAsType(source, R.id.rl_img3, "field 'rlImages'", RelativeLayout.class), 
                Utils.findRequiredViewAsType(source, R.id.rl_img4, "field 'rlImages'", RelativeLayout.class), 
                Utils.findRequiredViewAsType(source, R.id.rl_img5, "field 'rlImages'", RelativeLayout.class));
        // The list holds the same delete buttons whose listeners call cancelImage. Index i here
        // matches the slot that a click on ivImagesDelete.get(i) reports through v.
        target.ivImagesDelete = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.iv_img1_delete, "field 'ivImagesDelete'", ImageView.class), 
                Utils.findRequiredViewAsType(source, R.id.iv_img2_delete, "field 'ivImagesDelete'", ImageView.class), 
                Utils.findRequiredViewAsType(source, R.id.iv_img3_delete, "field 'ivImagesDelete'", ImageView.class), 
                Utils.findRequiredViewAsType(source, R.id.iv_img4_delete, "field 'ivImagesDelete'", ImageView.class), 
                Utils.findRequiredViewAsType(source, R.id.iv_img5_delete, "field 'ivImagesDelete'", ImageView.class));
    }

    /**
     * Releases the activity's view references and every listener set by the constructor.
     */
    @Override
    public void unbind() {
        // When the PatchProxy check reports the call as supported, unbind returns at once and none
        // of the clearing below happens. target and all listeners then stay in place.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Copying to a local lets this.target be cleared before the fields are, while the local
        // still reaches the activity.
        PublishHouseResourceActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of quietly doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this first means that if a later step throws, a retry reports the bindings as
        // cleared rather than running the work a second time.
        this.target = null;

        // Nulling every bound field drops the activity's references to the views. Any activity
        // code that reads these fields after unbind gets null.
        target.titleBar = null;
        target.svContent = null;
        target.etOwnerName = null;
        target.etOwnerTel = null;
        target.etHousePrice = null;
        target.tvPayType = null;
        target.etBuildTime = null;
        target.rbNoDecoration = null;
        target.rbNormalDecoration = null;
        target.rbFullDecoration = null;
        target.tvHouseLayout = null;
        target.tvHouseOrientation = null;
        target.etHouseArea = null;
        target.etFloor = null;
        target.etFloorSum = null;
        target.etAdditionalInfo = null;
        target.rlDecorationStation = null;
        target.rlHouseType = null;
        target.tvHouseOrientationTitle = null;
        target.rlOrientation = null;
        target.tvHouseArea = null;
        target.rlArea = null;
        target.tvParkingSpaceType = null;
        target.rlParkingSpaceType = null;
        target.rlOnFloorCar = null;
        target.rlOnFloor = null;
        target.rlAllFloor = null;
        target.rlInVillage = null;
        target.rlDecorationStationShops = null;
        target.tvFloor = null;
        target.tvYuan = null;
        target.tvProject = null;
        target.llMian = null;
        target.rbNoDecorationShops = null;
        target.tvTitle = null;
        target.tvAction = null;
        target.tvOwnerTel = null;
        target.tvHouseTitle = null;
        target.etHouseTitle = null;
        target.tvHousePrice = null;
        target.tvProvinceTitle = null;
        target.tvProvince = null;
        target.more1 = null;
        target.tvProjectTitle = null;
        target.tvPayTypeTitle = null;
        target.more3 = null;
        target.tvBuildTime = null;
        target.ivDecoration = null;
        target.ivDecoration1 = null;
        target.rbHaveDecorationShops = null;
        target.tvHouseLayoutTitle = null;
        target.more4 = null;
        target.more5 = null;
        target.tvArea = null;
        target.tvParkingSpaceTypeName = null;
        target.tvFloorIndex1 = null;
        target.tvFloorIndex = null;
        target.tvFloor1 = null;
        target.tvFloorSum = null;
        target.tvFloor2 = null;
        target.tvAdditionalInfo = null;
        // Per-slot fields are cleared slot by slot, in the order image, delete button, container.
        target.ivImg1 = null;
        target.ivImg1Delete = null;
        target.rlImg1 = null;
        target.ivImg2 = null;
        target.ivImg2Delete = null;
        target.rlImg2 = null;
        target.ivImg3 = null;
        target.ivImg3Delete = null;
        target.rlImg3 = null;
        target.ivImg4 = null;
        target.ivImg4Delete = null;
        target.rlImg4 = null;
        target.ivImg5 = null;
        target.ivImg5Delete = null;
        target.rlImg5 = null;
        target.tvSourceInfo = null;
        // Only the list references are dropped; the lists themselves are not emptied. Any other
        // holder of a list still sees the five views.
        target.ivImages = null;
        target.rlImages = null;
        target.ivImagesDelete = null;

        // Each stored view has its listener removed because that listener captured the activity. A
        // view that outlives the activity would otherwise keep it reachable and still run its
        // handlers on click.
        view7f0910a7.setOnClickListener(null);
        view7f0910a7 = null;
        view7f09101d.setOnClickListener(null);
        view7f09101d = null;
        view7f091022.setOnClickListener(null);
        view7f091022 = null;
        view7f09109c.setOnClickListener(null);
        view7f09109c = null;
        view7f090ff6.setOnClickListener(null);
        view7f090ff6 = null;
        view7f0910be.setOnClickListener(null);
        view7f0910be = null;
        view7f0910c4.setOnClickListener(null);
        view7f0910c4 = null;
        // Photo-slot listeners are removed in the order they were attached, with the delete button
        // before the container for each slot.
        view7f0906ba.setOnClickListener(null);
        view7f0906ba = null;
        view7f090ca5.setOnClickListener(null);
        view7f090ca5 = null;
        view7f0906bc.setOnClickListener(null);
        view7f0906bc = null;
        view7f090ca6.setOnClickListener(null);
        view7f090ca6 = null;
        view7f0906be.setOnClickListener(null);
        view7f0906be = null;
        view7f090ca7.setOnClickListener(null);
        view7f090ca7 = null;
        view7f0906c0.setOnClickListener(null);
        view7f0906c0 = null;
        view7f090ca8.setOnClickListener(null);
        view7f090ca8 = null;
        view7f0906c2.setOnClickListener(null);
        view7f0906c2 = null;
        // This is the last stored view. After it the binder holds no reference to the activity or
        // its views.
        view7f090ca9.setOnClickListener(null);
        view7f090ca9 = null;
    }
}
