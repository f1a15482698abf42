/*
 * Drives a form for publishing a rental or sale listing for one of five property kinds, shows only
 * the sections that kind needs, and collects up to five photos. Region is picked through a
 * cascade: each level's click asks the presenter for the next level, the presenter calls back into
 * fillCities or fillCountries, and the picks are held as temporary values until a leaf is chosen.
 * When the action button is pressed, checkInput must pass before the presenter publishes, and the
 * presenter reads every field back through this view's getters. Most methods first ask PatchProxy
 * for a replacement and return its result when one is supported. Single-choice dialogs store
 * 1-based codes in which 0 means nothing chosen.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvelor.brc.R;
import com.renvelor.brc.mvp.bean.house.ProjectBean;
import com.renvelor.brc.mvp.bean.house.RegionBean;
import com.renvelor.brc.mvp.contract.PublishHouseContract;
import com.renvelor.brc.mvp.presenter.PublishHousePresenter;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.UiUtils;
import com.renvelor.brc.util.Utils;
import com.renvelor.brc.widget.LocationPopupWindow2;
import com.renvelor.brc.widget.PictureViewerActivity;
import com.renvelor.brc.widget.VillagePopupWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublishHouseResourceActivity extends BaseActivity2 implements PublishHouseContract.View {
    /**
     * Static redirect field that every PatchProxy.proxy call in this class passes in, so that a
     * loaded patch can stand in for the method that calls it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int PHOTO_REQUEST_TAKEPHOTO = 7;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 8; // 相册
    private static final int PHOTO_REQUEST_CUT = 9;     // 剪切

    private static final int REQUEST_CAPTURE = 101; //自定义拍照
    private static final int REQUEST_IMAGE = 100;    // 选择本地图片
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    private static final int NOT_SELECT = 0;        // 未选择字段

    /**
     * Created lazily by createPresenter and used afterwards for publishing and for every region
     * query, so those paths rely on the base class having called createPresenter first.
     */
    private PublishHousePresenter mPublishHousePresenter;

    /**
     * The three slot lists are index-aligned: position i of rlImages, ivImagesDelete and ivImages
     * belong to the same photo slot, and showImages and the click handlers index all three by that
     * one position.
     */
    @BindViews({R.id.rl_img1, R.id.rl_img2, R.id.rl_img3, R.id.rl_img4, R.id.rl_img5})
    List<RelativeLayout> rlImages;

    @BindViews({R.id.iv_img1_delete, R.id.iv_img2_delete, R.id.iv_img3_delete, R.id.iv_img4_delete, R.id.iv_img5_delete})
    List<ImageView> ivImagesDelete;

    @BindViews({R.id.iv_img1, R.id.iv_img2, R.id.iv_img3, R.id.iv_img4, R.id.iv_img5})
    List<ImageView> ivImages;

    @BindView(R.id.rl_decoration_station)
    RelativeLayout rlDecorationStation; // 装修

    @BindView(R.id.rl_decoration_station_shops)
    RelativeLayout rlDecorationStationShops; // 装修

    @BindView(R.id.rl_house_type)
    RelativeLayout rlHouseType; // 户型

    @BindView(R.id.rl_parking_space_type)
    RelativeLayout rlParkingSpaceType; // 车位类别

    @BindView(R.id.rl_on_floor_car)
    RelativeLayout rlOnFloorCar;

    @BindView(R.id.tv_floor_index1)
    TextView tvFloorIndex1; // 车位层数

    @BindView(R.id.rl_orientation)
    RelativeLayout rlOrientation; // 朝向

    @BindView(R.id.rl_area)
    RelativeLayout rlArea; // 面积

    @BindView(R.id.rl_on_floor)
    RelativeLayout rlOnFloor; // 楼层

    @BindView(R.id.rl_all_floor)
    RelativeLayout rlAllFloor; // 总楼层


    @BindView(R.id.rl_in_village)
    RelativeLayout rlInVillage; // 小区

    @BindView(R.id.tv_additional_info)
    TextView tvAdditionalInfo; // 补充资料

    @BindView(R.id.tv_floor)
    TextView tvFloor; // 楼层
    @BindView(R.id.tv_source_info)
    TextView tvSourceInfo; // 房源信息

    @BindView(R.id.tv_owner_tel)
    TextView tvOwnerTel; // 业主电话

    @BindView(R.id.tv_house_title)
    TextView tvHouseTitle; // 房源标题

    @BindView(R.id.tv_house_price)
    TextView tvHousePrice; // 房源租售单价

    @BindView(R.id.tv_yuan)
    TextView tvYuan; // 元

    @BindView(R.id.tv_project_title)
    TextView tvProjectTitle; // 小区标题

    @BindView(R.id.tv_province_title)
    TextView tvProvinceTitle; // 地区标题

    @BindView(R.id.tv_project)
    TextView tvProject; // 所在小区

    @BindView(R.id.tv_province)
    TextView tvProvince; // 所在地区

    @BindView(R.id.tv_pay_type_title)
    TextView tvPayTypeTitle; // 付款方式

    @BindView(R.id.tv_pay_type)
    TextView tvPayType; // 付款方式

    @BindView(R.id.tv_build_time)
    TextView tvBuildTime; //建筑年份

    @BindView(R.id.tv_house_layout_title)
    TextView tvHouseLayoutTitle; // 户型

    @BindView(R.id.tv_house_layout)
    TextView tvHouseLayout; // 户型

    @BindView(R.id.tv_house_orientation_title)
    TextView tvHouseOrientationTitle; // 朝向

    @BindView(R.id.tv_house_orientation)
    TextView tvHouseOrientation; // 朝向

    @BindView(R.id.tv_house_area)
    TextView tvHouseArea; // 面积

    @BindView(R.id.tv_floor_index)
    TextView tvFloorIndex; // 楼层类型

    @BindView(R.id.tv_floor_sum)
    TextView tvFloorSum; // 总楼层

    @BindView(R.id.tv_area)
    TextView tvArea; // 面积

    @BindView(R.id.tv_floor1)
    TextView tvFloor1; // 楼层索引
    @BindView(R.id.tv_floor2)
    TextView tvFloor2; // 楼层索引

    @BindView(R.id.tv_parking_space_type)
    TextView tvParkingSpaceType; // 车位类别


    @BindView(R.id.tv_parking_space_type_name)
    TextView tvParkingSpaceTypeName; // 车位类别

    @BindView(R.id.et_owner_name)
    EditText etOwnerName; // 业主姓名

    @BindView(R.id.et_owner_tel)
    EditText etOwnerTel; // 业主电话

    @BindView(R.id.et_house_title)
    EditText etHouseTitle; // 房源标题

    @BindView(R.id.et_house_price)
    EditText etHousePrice; // 房源租售单价

    @BindView(R.id.et_build_time)
    EditText etBuildTime; // 建造年份

    @BindView(R.id.et_house_area)
    EditText etHouseArea; // 面积

    @BindView(R.id.et_floor)
    EditText etFloor; // 楼层

    @BindView(R.id.et_floor_sum)
    EditText etFloorSum; // 总楼层
    @BindView(R.id.et_additional_info)
    EditText etAdditionalInfo; // 补充内容

    @BindView(R.id.rl_img1)
    RelativeLayout rlImg1; // 图片选择布局

    @BindView(R.id.rl_img2)
    RelativeLayout rlImg2; // 图片选择布局

    @BindView(R.id.rl_img3)
    RelativeLayout rlImg3; // 图片选择布局

    @BindView(R.id.rl_img4)
    RelativeLayout rlImg4; // 图片选择布局

    @BindView(R.id.rl_img5)
    RelativeLayout rlImg5; // 图片选择布局

    @BindView(R.id.iv_decoration)
    TextView ivDecoration;
    @BindView(R.id.iv_decoration1)
    TextView ivDecoration1;

    @BindView(R.id.rb_full_decoration)
    RadioButton rbFullDecoration; // 全装修

    @BindView(R.id.rb_normal_decoration)
    RadioButton rbNormalDecoration; // 简装修

    @BindView(R.id.rb_no_decoration)
    RadioButton rbNoDecoration; // 无装修

    @BindView(R.id.rb_have_decoration_shops)
    RadioButton rbHaveDecorationShops; // 有装修

    @BindView(R.id.rb_no_decoration_shops)
    RadioButton rbNoDecorationShops; // 无装修


    /**
     * The temporary region picks change while the user clicks through the popup; they reach the
     * final fields only through locationFinalSelected, once a city without children or a county is
     * chosen.
     */
    private RegionBean mProvince; // Popup中临时选中的省份
    private RegionBean mCity; // Popup中临时选中的城市
    private RegionBean mCountry; // Popup中临时选中的国家
    private ProjectBean mProject; // 当前楼盘信息
    /**
     * Holds either the name of a project picked from the village popup or a name typed into it;
     * getProjectName returns it as it stands.
     */
    private String mProjectName;

    /**
     * The final region picks are what getFinal*Id report, so closing the popup halfway keeps the
     * last completed choice here.
     */
    private RegionBean mFinalProvince; // 确定选择的省份
    private RegionBean mFinalCity; // 确定选择的城市
    private RegionBean mFinalCountry; // 确定选择的国家
    /**
     * The four selection codes below are 0 until the matching dialog is used, and checkInput
     * treats 0 as "not chosen" where a field is required.
     */
    private int mPayType = 0;
    private int mHouseLayout = 0;
    private int mOrientation = 0;
    private int mParkingSpaceFloor = 0;
    private int mParkingSpaceType = 0;

    /**
     * Built once in fillProvinces and then reused, so later area clicks only show it again without
     * reloading provinces.
     */
    private LocationPopupWindow2 mLocationPopupWindow;
    /**
     * Rebuilt on every project click with the region id chosen at that moment, so a changed region
     * takes effect next time.
     */
    private VillagePopupWindow mVillagePopupWindow;

    private String[] mPayTypeList;         // 付款方式列表
    private String[] mHouseLayoutList;     // 户型
    private String[] mHouseOrientationList;// 朝向
    private String[] mImageSource;         // 图片来源
    private String[] mParkSpaceTypeList;   // 车位类别
    private String[] mFloorList;           // 车位楼层

    /**
     * Order of paths equals slot order: entry i is shown in slot i and removed by delete icon i.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>(); // 选中的图片路径
    private int mType = 1; // 1->出租，2->出售
    private int mHouseType = 1; // 1->住宅，2->公寓，3->写字楼，4->车位，5->商铺
    private Uri mUriTempFile;
    private File mCurrentPhotoFile;            // 照相机拍照得到的图片
    private String mClipPath = "";
    @BindView(R.id.sv_content)
    ScrollView svContent;//最外布局，需要veiw占位

    @BindView(R.id.ll_mian)
    LinearLayout llMian;//最外布局，需要veiw占位

    @BindView(R.id.title_layout)
    View titleBar;

    @BindView(R.id.tv_action)
    TextView tvAction;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_img1_delete)
    ImageView ivImg1Delete;

    @BindView(R.id.iv_img2_delete)
    ImageView ivImg2Delete;

    @BindView(R.id.iv_img3_delete)
    ImageView ivImg3Delete;

    @BindView(R.id.iv_img4_delete)
    ImageView ivImg4Delete;

    @BindView(R.id.iv_img5_delete)
    ImageView ivImg5Delete;
    @BindView(R.id.iv_img1)
    ImageView ivImg1;
    @BindView(R.id.iv_img2)
    ImageView ivImg2;
    @BindView(R.id.iv_img3)
    ImageView ivImg3;
    @BindView(R.id.iv_img4)
    ImageView ivImg4;
    @BindView(R.id.iv_img5)
    ImageView ivImg5;

    @BindView(R.id.more1)
    ImageView more1;
    @BindView(R.id.more3)
    ImageView more3;
    @BindView(R.id.more4)
    ImageView more4;
    @BindView(R.id.more5)
    ImageView more5;

    /**
     * Attached only to the house title field, together with a 30-character length limit set in
     * initView.
     */
    InputFilter inputFilter = new InputFilter() {
        public static ChangeQuickRedirect changeQuickRedirect;
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // Each patched method follows this shape: if PatchProxy reports the call as supported,
            // its result is returned and the body below is skipped.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 1945, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
            if (proxyResult.isSupported) {
                return (CharSequence) proxyResult.result;
            }
            // When the pattern matches anywhere in the inserted text, the error is shown and
            // returning "" drops the whole insertion; returning null keeps the input unchanged.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                showError("输入格式有误");
                return "";
            }
            return null;
        }
    };

    @Override
    public IPresenter createPresenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1884, new Class[0], IPresenter.class);
        if (proxyResult.isSupported) {
            return (IPresenter) proxyResult.result;
        }
        // Reuses the first presenter, so repeated calls hand the framework the same instance that
        // actionClick and the region handlers use.
        if (mPublishHousePresenter == null) {
            mPublishHousePresenter = new PublishHousePresenter();
        }
        return mPublishHousePresenter;
    }

    private void setSourceInfo(int houseSourceType) {
        if (PatchProxy.proxy(new Object[]{new Integer(houseSourceType)}, this, changeQuickRedirect, false, 1885, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any value other than 1 to 4, including a missing or unknown type, falls through to the
        // shop label.
        if (houseSourceType == 1) {
            tvSourceInfo.setText("住宅信息：");
        } else if (houseSourceType == 2) {
            tvSourceInfo.setText("公寓信息：");
        } else if (houseSourceType == 3) {
            tvSourceInfo.setText("写字楼信息：");
        } else if (houseSourceType == 4) {
            tvSourceInfo.setText("车位信息：");
        } else {
            tvSourceInfo.setText("商铺信息：");
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 取业主信息
        etOwnerName.setText(spUtil.getStringValue("loginName"));
        // Both owner fields start from the stored login name and phone, but stay editable, and
        // checkInput validates whatever they hold at publish time.
        etOwnerTel.setText(spUtil.getStringValue("loginPhone"));
        tvAction.setTextColor(getResources().getColor(R.color.blue_common));
        // The emoji filter runs together with a 30-character limit, so pasted text loses its emoji
        // and is cut at 30 characters.
        etHouseTitle.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(30)});
        // Both extras default to 1, so opening the screen without them behaves as a residential
        // rental.
        if (getIntent() != null) {
            mType = getIntent().getIntExtra("house_deal_type", 1);
            mHouseType = getIntent().getIntExtra("house_rent_sall_type", 1);
            setSourceInfo(mHouseType);
        }
        // Rent prices take whole numbers only, while sale prices allow decimals because
        // getHousePrice later multiplies them by 10000.
        if (mType == 1) { // 出租
            etHousePrice.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {   // 出售
            etHousePrice.setLines(1);
            etHousePrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etHousePrice.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 1941, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Keeps at most two digits after the dot by deleting the third one; for
                    // "12.345" the dot is at 2, three digits follow, so index 5 is removed giving
                    // "12.34".
                    String temp = editable.toString();
                    int posDot = temp.indexOf(".");
                    // No dot (-1) or a leading dot (0) leaves the text alone.
                    if (posDot <= 0) {
                        return;
                    }
                    if (temp.length() - posDot - 1 > 2) {
                        editable.delete(posDot + 3, posDot + 4);
                    }
                }
            });
        }

        // 设置房屋面积输入小数点位数不能超过两位
        etHouseArea.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 1942, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same two-decimal rule as the sale price: "85.125" has three digits after the dot
                // at index 2, so the character at index 5 is deleted, leaving "85.12".
                String temp = editable.toString();
                int posDot = temp.indexOf(".");
                if (posDot <= 0) {
                    return;
                }
                if (temp.length() - posDot - 1 > 2) {
                    editable.delete(posDot + 3, posDot + 4);
                }
            }
        });

        // Slots are sized before showImages makes them visible; the initial call with an empty
        // list shows only the add icon in slot 0 and hides slots 1 to 4.
        initIconSize();
        showImages();
        regRxBusEvent();
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1887, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Sets which rows are visible and which pay-type list the pay dialog will offer; the
        // dialog handlers index these arrays, so this must run before any of them is clicked.
        if (mHouseType == 4) { // 车位
            rlParkingSpaceType.setVisibility(View.VISIBLE);
            rlOnFloorCar.setVisibility(View.VISIBLE);
            rlInVillage.setVisibility(View.VISIBLE);

            mParkSpaceTypeList = getResources().getStringArray(R.array.parking_space_type);
            mFloorList = getResources().getStringArray(R.array.parking_space_floor);
            // Parking spaces get their own rent pay list, while every kind shares sell_pay_type
            // for sales, which lines up with the +4 offset in payStyleClick.
            if (mType == 1) { // 出租
                tvYuan.setText("(元)");
                tvTitle.setText("车位出租");
                mPayTypeList = getResources().getStringArray(R.array.rent_parking_space_pay_type);
            } else {
                tvTitle.setText("车位出售");
                tvYuan.setText("(万元)");
                mPayTypeList = getResources().getStringArray(R.array.sell_pay_type);
            }
        } else if (mHouseType == 5) { // 商铺
            rlArea.setVisibility(View.VISIBLE);
            rlOnFloorCar.setVisibility(View.VISIBLE);
            rlDecorationStationShops.setVisibility(View.VISIBLE);
            mFloorList = getResources().getStringArray(R.array.shops_floor);
            if (mType == 1) { // 出租
                tvYuan.setText("(元)");
                tvTitle.setText("商铺出租");
                mPayTypeList = getResources().getStringArray(R.array.rent_pay_type);
            } else {
                tvYuan.setText("(万元)");
                tvTitle.setText("商铺出售");
                mPayTypeList = getResources().getStringArray(R.array.sell_pay_type);
            }
        } else { // 住宅，写字楼，公寓
            rlDecorationStation.setVisibility(View.VISIBLE);
            rlHouseType.setVisibility(View.VISIBLE);
            rlOrientation.setVisibility(View.VISIBLE);
            rlArea.setVisibility(View.VISIBLE);
            rlOnFloor.setVisibility(View.VISIBLE);
            rlAllFloor.setVisibility(View.VISIBLE);
            rlInVillage.setVisibility(View.VISIBLE);

            // 设置付款方式
            if (mType == 1) { // 出租
                tvYuan.setText("(元)");
                mPayTypeList = getResources().getStringArray(R.array.rent_pay_type);
            } else {
                tvYuan.setText("(万元)");
                mPayTypeList = getResources().getStringArray(R.array.sell_pay_type);
            }
            // 设置标题
            if (mHouseType == 1) {
                if (mType == 1) {
                    tvTitle.setText("住宅出租");
                } else {
                    tvTitle.setText("住宅出售");
                }
            } else if (mHouseType == 2) {
                if (mType == 1) {
                    tvTitle.setText("公寓出租");
                } else {
                    tvTitle.setText("公寓出售");
                }
            } else if (mHouseType == 3) {
                if (mType == 1) {
                    tvTitle.setText("写字楼出租");
                } else {
                    tvTitle.setText("写字楼出售");
                }
            }
        }
        // Loaded for every kind, since the image source dialog is needed by all and the layout and
        // orientation lists cost nothing when their rows are hidden.
        mHouseLayoutList = getResources().getStringArray(R.array.house_layout);
        mHouseOrientationList = getResources().getStringArray(R.array.house_orientation);
        mImageSource = getResources().getStringArray(R.array.image_source);
    }

    @Override
    public void actionClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Publishing starts only after every check passes; the presenter then gathers the listing
        // through the getters below.
        if (checkInput(mHouseType)) {
            mPublishHousePresenter.publish();
        }
    }

    @OnClick({R.id.tv_province})
    public void areaClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes the keyboard so the bottom popup is not covered by it.
        hideSoftInputMethod(tvProject);

        // On the first click no popup exists yet, so the presenter is asked for provinces and
        // fillProvinces builds and shows the popup when they arrive.
        if (mLocationPopupWindow == null) {
            mPublishHousePresenter.queryProvinces();
        } else {
            mLocationPopupWindow.showAtLocation(tvProvince, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @OnClick({R.id.tv_project})
    public void projectClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Projects are searched within the chosen region, so a region has to be shown first.
        if (TextUtils.isEmpty(tvProvince.getText().toString().trim())) {
            showMsg(R.string.no_location_tip);
            return;
        }
        // County id wins over city id; with neither chosen the popup gets an empty location
        // string.
        int countryId = getFinalCountryId();
        int city = getFinalCityId();
        String locationId = "";
        if (countryId != -1) {
            locationId = String.valueOf(countryId);
        } else if (city != -1) {
            locationId = String.valueOf(city);
        }
        mVillagePopupWindow = new VillagePopupWindow(activity, locationId);
        mVillagePopupWindow.showAtLocation();
        mVillagePopupWindow.setOnSelectListener(new VillagePopupWindow.OnSelectListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getValue(ProjectBean projectBean) {
                // A null selection is ignored so the previous project stays in place.
                if (PatchProxy.proxy(new Object[]{projectBean}, this, changeQuickRedirect, false, 1943, new Class[]{ProjectBean.class}, Void.TYPE).isSupported || projectBean == null) {
                    return;
                }
                // A picked project sets both the display name and the bean whose id getProjectId
                // sends.
                mProjectName = projectBean.projectName;
                mProject = projectBean;
                tvProject.setText(projectBean.projectName);
            }

            @Override
            public void getProject(String projectName) {
                if (PatchProxy.proxy(new Object[]{projectName}, this, changeQuickRedirect, false, 1944, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A typed village name sets the name and clears any village picked earlier,
                // and an empty name is ignored.
                if (!TextUtils.isEmpty(projectName)) {
                    mProjectName = projectName;
                    mProject = null;
                    tvProject.setText(projectName);
                }
            }
        });
    }

    @OnClick({R.id.tv_pay_type})
    public void payStyleClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showDialog(getResources().getString(R.string.pay_type), mPayTypeList, (di, which) -> {
            if (PatchProxy.proxy(new Object[]{di, new Integer(which)}, this, changeQuickRedirect, false, 1940, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Codes are 1-based with sale codes shifted by four: for rent the first item gives 1,
            // for sale the second item gives 2 + 4 = 6.
            mPayType = which + 1;
            if (mType == 2) {
                mPayType = mPayType + 4;
            }
            tvPayType.setText(mPayTypeList[which]);
        });
    }

    @OnClick({R.id.tv_house_layout})
    public void houseLayoutClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showDialog(getResources().getString(R.string.house_layout), mHouseLayoutList, (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1939, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Stores position + 1, so the first layout is 1 and 0 remains "not chosen" for
            // checkInput.
            mHouseLayout = which + 1;
            tvHouseLayout.setText(mHouseLayoutList[which]);
        });
    }

    @OnClick({R.id.tv_house_orientation})
    public void orientationClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showDialog(getResources().getString(R.string.house_orientation), mHouseOrientationList, (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1938, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Same 1-based coding as the layout: the third orientation in the list is stored as 3.
            mOrientation = which + 1;
            tvHouseOrientation.setText(mHouseOrientationList[which]);
        });
    }

    @OnClick({R.id.iv_img1_delete, R.id.iv_img2_delete, R.id.iv_img3_delete, R.id.iv_img4_delete, R.id.iv_img5_delete})
    public void cancelImage(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1894, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Maps each delete icon to its slot position; removeImages then shifts later photos down
        // by one.
        switch (view.getId()) {
            case R.id.iv_img1_delete:
                removeImages(0);
                break;

            case R.id.iv_img2_delete:
                removeImages(1);
                break;

            case R.id.iv_img3_delete:
                removeImages(2);
                break;

            case R.id.iv_img4_delete:
                removeImages(3);
                break;

            case R.id.iv_img5_delete:
                removeImages(4);
                break;
            default:
        }
    }


    @OnClick({R.id.rl_img1, R.id.rl_img2, R.id.rl_img3, R.id.rl_img4, R.id.rl_img5})
    public void imgClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1895, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A slot whose position is below the photo count holds a photo and opens the viewer;
        // otherwise it is the add slot and opens the source picker. With two photos, slot 2 picks
        // and slots 0 and 1 view.
        int currentImageNum = getCurrentImageNum();
        int selectImageNum = ivImages.size() - getOriginalImageNum();

        switch (view.getId()) {
            case R.id.rl_img1:
                if (currentImageNum > 0) {
                    scanImages(0);
                } else {
                    selectImages(selectImageNum);
                }
                break;

            case R.id.rl_img2:
                if (currentImageNum > 1) {
                    scanImages(1);
                } else {
                    selectImages(selectImageNum);
                }
                break;

            case R.id.rl_img3:
                if (currentImageNum > 2) {
                    scanImages(2);
                } else {
                    selectImages(selectImageNum);
                }
                break;

            case R.id.rl_img4:
                if (currentImageNum > 3) {
                    scanImages(3);
                } else {
                    selectImages(selectImageNum);
                }
                break;

            case R.id.rl_img5:
                if (currentImageNum > 4) {
                    scanImages(4);
                } else {
                    selectImages(selectImageNum);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns zero, so every offset that adds or subtracts it in this class reduces to the newly
     * selected photos alone.
     */
    private int getOriginalImageNum() {
        return 0;
    }

    private void scanImages(int selection) {
        if (PatchProxy.proxy(new Object[]{new Integer(selection)}, this, changeQuickRedirect, false, 1896, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the whole path list with a 1-based page, so tapping slot 0 opens page 1.
        Intent intent = new Intent(this, PictureViewerActivity.class);
        intent.putExtra("images", mSelectPath);
        intent.putExtra("page", selection + 1);

        startActivity(intent);
    }


    private void removeImages(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 1897, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores a position past the end of the list; after removal showImages redraws every slot
        // from the shorter list.
        if (mSelectPath != null && mSelectPath.size() > index - getOriginalImageNum()) {
            mSelectPath.remove(index - getOriginalImageNum());
            showImages();
        }
    }

    /**
     * 弹出对话框展示选择图片源
     */
    private void selectImages(int imagesNum) {
        if (PatchProxy.proxy(new Object[]{new Integer(imagesNum)}, this, changeQuickRedirect, false, 1898, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Item 0 goes to the gallery and any other item to the camera; each runs at once when its
        // permissions are held and otherwise asks for them.
        showDialog("", mImageSource, (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1937, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (which == 0) {
                if (allPermissionsRequired(PERMISSION_STORAGE)) {
                    goAhead(10002);
                } else {
                    requestPermissionsStorage();
                }
            } else {
                if (allPermissionsRequired(PERMISSION_CAMERA_PIC)) {
                    goAhead(10001);
                } else {
                    requestPermissionsCameraPic();
                }
            }
        });
    }


    @Override
    public void goAhead(int tag) {
        if (PatchProxy.proxy(new Object[]{new Integer(tag)}, this, changeQuickRedirect, false, 1899, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The tags match the ones selectImages passes; the request codes chosen here are the ones
        // onActivityResult checks.
        switch (tag) {
            case 10001: // 拍照
                Utils.takePhoto(this, PHOTO_REQUEST_TAKEPHOTO);
                break;
            case 10002: // 相册
                Utils.pickPhoto(this, PHOTO_REQUEST_GALLERY);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 1900, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Lets the base class see the result first, then a cancelled pick or photo adds nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED)
            return;
        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY:
                if (data != null) {
                    // The gallery returns a content Uri that is resolved to a file path before it
                    // is stored, since Glide and the presenter take paths.
                    mUriTempFile = data.getData();
                    String path1 = UiUtils.getRealPathFromUri(this, mUriTempFile);
                    mSelectPath.add(path1);
                    showImages();
                }

                break;
            case PHOTO_REQUEST_TAKEPHOTO:
                // The camera result needs no data intent: the photo is read from Utils.tempFile,
                // where Utils.takePhoto is expected to have written it.
                mUriTempFile = Uri.fromFile(Utils.tempFile);
                String path = UiUtils.getRealPathFromUri(this, mUriTempFile);
                mSelectPath.add(path);
                showImages();
                break;

            default:
        }
    }

    /**
     * 初始化图片选择区的图标大小
     */
    private void initIconSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fits five squares in one row: with a 1080-pixel width where 30dp is 90px and 2dp is 6px,
        // (1080 - 90) / 5 - 12 = 186 pixels per side.
        int margin = AppUtils.dip2px(this, 2);
        int imgSize = (AppUtils.getWidth(this) - AppUtils.dip2px(this, 30)) / 5 - margin * 2;
        for (int i = 0; i < rlImages.size(); i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlImages.get(i).getLayoutParams();
            lp.width = imgSize;       // 设置长度
            lp.height = imgSize;      // 设置高度
            lp.setMargins(margin, margin, margin, margin);
            rlImages.get(i).setLayoutParams(lp);
        }
    }

    /**
     * 显示已选择的图片，多余图标会隐藏
     */
    private void showImages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Photos start at the first slot, since getOriginalImageNum is zero.
        int index = 0 + getOriginalImageNum(); // index 标记当前图标在数组中的位置

        if (mSelectPath != null) {
            // Each photo slot shows its delete icon and loads the path through Glide with loading
            // and failure placeholders.
            for (int i = 0; i < mSelectPath.size(); i++) {
                rlImages.get(index + i).setVisibility(View.VISIBLE);
                ivImagesDelete.get(index + i).setVisibility(View.VISIBLE);
                // 显示已选图片
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.img_loading_pre)
                        .error(R.drawable.img_loading_failed);
                Glide.with(this)
                        .load(mSelectPath.get(i))
                        .apply(options)
                        .into(ivImages.get(index + i));
            }
        }

        // Moves past the filled slots: with two photos index becomes 2, which receives the add
        // icon.
        index += getSelectedImageNum();
        // When all five slots hold photos, index is 5 and no add icon is shown.
        if (index <= ivImages.size() - 1) {
            // 显示下一个加图标
            rlImages.get(index).setVisibility(View.VISIBLE);
            ivImagesDelete.get(index).setVisibility(View.GONE);
            Glide.with(this)
                    .load(R.drawable.ic_addimage)
                    .into(ivImages.get(index));
            index++;
        }
        // 隐藏多余的图标
        while (index < ivImages.size()) {
            rlImages.get(index++).setVisibility(View.INVISIBLE);
        }
    }

    private int getCurrentImageNum() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1903, new Class[0], Integer.TYPE);
        // Counts photos currently in slots; imgClick and checkInput both compare against this.
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : getOriginalImageNum() + getSelectedImageNum();
    }

    private int getSelectedImageNum() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1904, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A null list counts as zero photos.
        int selectedImageNum = 0;
        if (mSelectPath != null) {
            selectedImageNum += mSelectPath.size();
        }
        return selectedImageNum;
    }

    @Override
    public void fillProvinces(List<RegionBean> provinces) { // 初始化地址弹窗
        if (PatchProxy.proxy(new Object[]{provinces}, this, changeQuickRedirect, false, 1905, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first province load builds and shows the popup; later calls only rebind the
        // listener below.
        if (mLocationPopupWindow == null) {
            mLocationPopupWindow = new LocationPopupWindow2(this);
            mLocationPopupWindow.setProvinces(provinces);
            mLocationPopupWindow.showAtLocation(tvProvince, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        // Picking a province clears city and county so stale lower levels can't be finalised, then
        // the presenter loads cities and calls fillCities.
        mLocationPopupWindow.setOnProvinceClick(mProvince -> {
            if (PatchProxy.proxy(new Object[]{mProvince}, this, changeQuickRedirect, false, 1936, new Class[]{RegionBean.class}, Void.TYPE).isSupported) {
                return;
            }
            this.mProvince = mProvince;
            mCity = null;
            mCountry = null;
            mPublishHousePresenter.queryCities();
        });
    }

    @Override
    public void fillCities(List<RegionBean> cities) { // 城市回调
        // Skipped when the popup doesn't exist, since the cities would have nowhere to go.
        if (!PatchProxy.proxy(new Object[]{cities}, this, changeQuickRedirect, false, 1906, new Class[]{List.class}, Void.TYPE).isSupported && mLocationPopupWindow != null) {
            mLocationPopupWindow.setCities(cities);
            mLocationPopupWindow.setOnCityClick(mCity -> {
                if (PatchProxy.proxy(new Object[]{mCity}, this, changeQuickRedirect, false, 1935, new Class[]{RegionBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Switching to a different city without children clears the project, because
                // projects belong to a region; a city with children waits for its county to
                // decide.
                if (this.mCity != mCity) {
                    if (!mCity.children) {
                        tvProject.setText("");
                        mProject = null;
                    }
                }
                this.mCity = mCity;
                this.mCountry = null;
                // A city with children loads counties, and fillCountries ends the cascade;
                // otherwise the city is the leaf and the choice is final here.
                if (mCity.children) {
                    mPublishHousePresenter.queryCountries();
                } else {
                    // The region text is "province city", which checkInput and projectClick read
                    // as proof that a region was chosen.
                    tvProvince.setText(mProvince.name + " " + mCity.name);
                    mLocationPopupWindow.dismiss();
                    locationFinalSelected();
                }
            });
        }
    }

    @Override
    public void fillCountries(List<RegionBean> countries) {
        if (!PatchProxy.proxy(new Object[]{countries}, this, changeQuickRedirect, false, 1907, new Class[]{List.class}, Void.TYPE).isSupported && mLocationPopupWindow != null) {
            mLocationPopupWindow.setCountries(countries);
            mLocationPopupWindow.setOnCountryClick(mCountry -> {
                if (PatchProxy.proxy(new Object[]{mCountry}, this, changeQuickRedirect, false, 1934, new Class[]{RegionBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A different county clears the chosen project; picking the same one again keeps
                // it.
                if (this.mCountry != mCountry) {
                    tvProject.setText("");
                    mProject = null;
                }
                this.mCountry = mCountry;

                // Shows "province city county" and finalises all three levels together.
                tvProvince.setText(mProvince.name + " " + mCity.name + " " + this.mCountry.name);
                mLocationPopupWindow.dismiss();
                locationFinalSelected();
            });
        }
    }

    @Override
    public int getType() {
        return mHouseType;
    }

    @Override
    public int getTmpProvinceId() {
        // The temporary and final id getters use -1 for "not chosen", which projectClick tests for
        // when it builds the location id.
        return mProvince != null ? mProvince.id : -1;
    }

    @Override
    public int getTmpCityId() {
        return mCity != null ? mCity.id : -1;
    }

    @Override
    public int getFinalProvinceId() {
        return mFinalProvince != null ? mFinalProvince.id : -1;
    }

    @Override
    public int getFinalCityId() {
        return mFinalCity != null ? mFinalCity.id : -1;
    }

    @Override
    public int getFinalCountryId() {
        return mFinalCountry != null ? mFinalCountry.id : -1;
    }

    @Override
    public String getProjectId() {
        // An empty string means no project bean, which is also the case after a project name is
        // typed rather than picked.
        return mProject != null ? mProject.id : "";
    }

    @Override
    public String getOwnerName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1908, new Class[0], String.class);
        // The text getters trim whitespace, so a field holding only spaces counts as empty in
        // checkInput.
        return proxyResult.isSupported ? (String) proxyResult.result : etOwnerName.getText().toString().trim();
    }

    @Override
    public String getOwnerTel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1909, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : etOwnerTel.getText().toString().trim();
    }

    @Override
    public String getHouseTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1910, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : etHouseTitle.getText().toString().trim();
    }

    @Override
    public String getHousePrice() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1911, new Class[0], String.class);
        // Sale prices are entered in 万元 and sent in 元; rent prices are sent as typed.
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (mType == 2 && !TextUtils.isEmpty(etHousePrice.getText().toString().trim())) {
            // 出售价格以万元输入，转换为元
            try {
                // "12.5" becomes 125000; the cast drops any fraction left after multiplying, and
                // unparseable text returns "", which checkInput reports as a missing price.
                return (int) (Double.parseDouble(etHousePrice.getText().toString().trim()) * 10000) + "";
            } catch (NumberFormatException e) {
                return "";
            }
        } else {
            return etHousePrice.getText().toString().trim();
        }
    }

    @Override
    public int getDealType() {
        // Sale maps to 0 and anything else, rent included, maps to 1.
        return mType == 2 ? 0 : 1;
    }

    @Override
    public String getProject() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1912, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : tvProject.getText().toString().trim();
    }

    @Override
    public int getPayType() {
        return mPayType;
    }

    @Override
    public String getBuiltTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1913, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : etBuildTime.getText().toString().trim();
    }

    @Override
    public int getRenovation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1914, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Full decoration is 0, none is 1 and simple is 2; with no button checked it falls back to
        // 0.
        if (rbFullDecoration.isChecked()) {
            return 0;
        } else if (rbNoDecoration.isChecked()) {
            return 1;
        } else if (rbNormalDecoration.isChecked()) {
            return 2;
        }
        return 0; // 全装修

    }

    @Override
    public int getShopRenovation() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1915, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // For shops, decorated is 1 and undecorated is 2, with 1 when neither is checked.
        if (rbHaveDecorationShops.isChecked()) {
            return 1;
        } else if (rbNoDecorationShops.isChecked())
            return 2;
        return 1;
    }

    @Override
    public int getHouseLayout() {
        return mHouseLayout;
    }

    @Override
    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public String getHouseArea() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1916, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : etHouseArea.getText().toString().trim();
    }

    @Override
    public String getHouseFloor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1917, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : etFloor.getText().toString().trim();
    }

    @Override
    public String getBuildingFloor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1918, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : etFloorSum.getText().toString().trim();
    }

    @Override
    public String getAdditionDes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1919, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : etAdditionalInfo.getText().toString().trim();
    }

    @Override
    public String[] getNewImgs() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1920, new Class[0], String[].class);
        // Copies the paths into a new array in slot order; a null list gives null.
        return proxyResult.isSupported ? (String[]) proxyResult.result : mSelectPath == null ? null : mSelectPath.toArray(new String[mSelectPath.size()]);
    }

    @Override
    public int getParkingSpaceType() {
        return mParkingSpaceType;
    }

    @Override
    public int getParkingSpaceFloor() {
        return mParkingSpaceFloor;
    }

    @Override
    public String getProjectName() {
        return mProjectName;
    }

    @Override
    public void showLoadPage() {
        // Shows the loading state only when no patch replaces this call.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1925, new Class[0], Void.TYPE).isSupported) {
            showLoading();
        }
    }

    @Override
    public void hideLoadPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1926, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called once publishing is done: this screen closes and the user's listings open with the
        // same deal and property kind.
        hideLoading();
        finish();
        // 跳转至我的房源
        Intent intent = new Intent(this, MyHouseActivity.class);
        intent.putExtra("house_deal_type", mType);
        intent.putExtra("house_rent_sall_type", mHouseType);
        skip(intent);
    }

    @Override
    public void showError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1927, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hides any loading state left by showLoadPage, so a failed publish doesn't leave the
        // spinner up.
        super.showError(msg);
        hideLoading();
    }

    @Override
    public String getPageCode() {
        // Rent gets one page code and any other deal type gets the other; getFullPathCode appends
        // it to a fixed prefix.
        return mType == 1 ? "00069" : "00070";
    }

    @Override
    public String getFullPathCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1928, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : "/00/00000/00020/" + getPageCode();
    }

    @OnClick(R.id.tv_parking_space_type)
    public void parkSpaceTypeClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stores position + 1 so that getParkingSpaceType is 0 until a type is chosen.
        showDialog(getResources().getString(R.string.type_parking_space), mParkSpaceTypeList, (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1932, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            mParkingSpaceType = which + 1;
            tvParkingSpaceType.setText(mParkSpaceTypeList[which]);
        });
    }

    @OnClick(R.id.tv_floor)
    public void parkSpaceFloorClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showDialog(getResources().getString(R.string.parking_space_floor), mFloorList, (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1931, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Both parking spaces and shops use this dialog and field, with mFloorList loaded for
            // the kind in initData, so checkInput checks shop floors through getParkingSpaceFloor
            // as well.
            mParkingSpaceFloor = which + 1;
            tvFloor.setText(mFloorList[which]);
        });
    }

    /**
     * Copies all three temporary levels at once; a null county here means the city was the leaf.
     */
    private void locationFinalSelected() {
        mFinalProvince = mProvince;
        mFinalCity = mCity;
        mFinalCountry = mCountry;
    }

    private void regRxBusEvent() {
    }

    /**
     * Needs a view attached to a window, since its token is what the keyboard is hidden from.
     */
    public void hideSoftInputMethod(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1921, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Requests the keyboard for the given view with SHOW_FORCED.
     */
    public void showSoftInputMethod(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1922, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Shows a plain list dialog and closes it before running the caller's listener, so handlers
     * never need to dismiss it themselves.
     */
    private void showDialog(String title, String[] items, DialogInterface.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{title, items, listener}, this, changeQuickRedirect, false, 1923, new Class[]{String.class, String[].class, DialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogArrayTheme);
        builder.setItems(items, (dialog, which) -> {
            if (PatchProxy.proxy(new Object[]{listener, dialog, new Integer(which)}, null, changeQuickRedirect, true, 1933, new Class[]{DialogInterface.OnClickListener.class, DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dialog.dismiss();
            // A null listener just closes the dialog.
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        });
        builder.create().show();
    }

    /**
     * Checks fields in screen order and stops at the first problem, showing its message and
     * focusing the field; shared fields come first, then those for the property kind, then at
     * least one photo.
     */
    private boolean checkInput(int type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 1924, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean input = false;
        if (TextUtils.isEmpty(getOwnerName())) {
            showMsg(R.string.no_owner_name_tip);
            etOwnerName.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(getOwnerTel())) {
            showMsg(R.string.no_owner_tel_tip);
            etOwnerTel.requestFocus();
            return false;
        }
        // Only the length is checked: exactly 11 characters after trimming.
        if (getOwnerTel().length() != 11) {
            showMsg(R.string.err_owner_tel_tip);
            etOwnerTel.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(getHouseTitle())) {
            showMsg(R.string.no_house_title_tip);
            etHouseTitle.requestFocus();
            return false;
        }
        // Uses the converted price, so a sale price that fails to parse also stops here.
        if (TextUtils.isEmpty(getHousePrice())) {
            showMsg(R.string.no_house_price_tip);
            etHousePrice.requestFocus();
            return false;
        }
        // Tests the visible region text, which is filled only when a leaf region is chosen.
        if (TextUtils.isEmpty(tvProvince.getText().toString().trim())) {
            showMsg(R.string.no_region_tip);
            tvProvince.requestFocus();
            return false;
        }
        // 0 means the pay dialog was never used.
        if (getPayType() == 0) {
            showMsg(R.string.no_pay_type_tip);
            tvPayType.requestFocus();
            return false;
        }
        String builtTime = getBuiltTime();
        if (TextUtils.isEmpty(builtTime)) {
            showMsg(R.string.no_built_time_tip);
            etBuildTime.requestFocus();
            return false;
        } else {
            try {
                // The year has to be an integer from 1900 up to the current year: 1899 or next
                // year is rejected, and non-numeric text is caught below with the same message.
                int time = Integer.parseInt(builtTime);
                Calendar calendar = Calendar.getInstance();
                int maxYear = calendar.get(Calendar.YEAR);
                if (time < 1900 || time > maxYear) {
                    showMsg(R.string.err_built_time_tip);
                    etBuildTime.requestFocus();
                    return false;
                }
            } catch (Exception e) {
                showMsg(R.string.err_built_time_tip);
                etBuildTime.requestFocus();
                return false;
            }
        }

        // Residential, apartment and office listings need project, layout, orientation, area and
        // both floor numbers.
        if (type == 1 || type == 2 || type == 3) { // 住宅，写字楼，公寓
            if (TextUtils.isEmpty(getProject())) {
                showMsg(R.string.no_project_tip);
                tvProject.requestFocus();
                return false;
            }

            if (getHouseLayout() == 0) {
                showMsg(R.string.no_house_layout_tip);
                tvHouseLayout.requestFocus();
                return false;
            }

            if (getOrientation() == 0) {
                showMsg(R.string.no_house_orientation_tip);
                tvHouseOrientation.requestFocus();
                return false;
            }

            if (TextUtils.isEmpty(getHouseArea())) {
                showMsg(R.string.no_house_area_tip);
                etHouseArea.requestFocus();
                return false;
            }
            // Parsing only checks that the area is numeric; the value itself isn't kept.
            try {
                Float area = Float.valueOf(getHouseArea());
            } catch (NumberFormatException e) {
                showMsg(R.string.err_house_area_tip);
                etHouseArea.requestFocus();
                return false;
            }
            if (TextUtils.isEmpty(getHouseFloor())) {
                showMsg(R.string.no_house_floor_tip);
                etFloor.requestFocus();
                return false;
            }
            if (TextUtils.isEmpty(getBuildingFloor())) {
                showMsg(R.string.no_house_floor_sum_tip);
                etFloorSum.requestFocus();
                return false;
            }
            try {
                // Floors are compared as integers, so floor 12 of 10 is rejected; a value that
                // doesn't parse as an integer only prints its stack trace and validation goes on.
                if (Integer.parseInt(getHouseFloor()) > Integer.parseInt(getBuildingFloor())) {
                    showMsg(R.string.house_floor_err_tip);
                    etFloor.requestFocus();
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (type == 4) { // 车位
            // Parking spaces need a project, a space type and a floor, but no area.
            if (TextUtils.isEmpty(getProject())) {
                showMsg(R.string.no_project_tip);
                tvProject.requestFocus();
                return false;
            }

            if (getParkingSpaceType() == 0) {
                showMsg(R.string.no_parking_space_type);
                tvParkingSpaceType.requestFocus();
                return false;
            }

            if (getParkingSpaceFloor() == 0) {
                showMsg(R.string.no_house_floor_tip);
                tvFloor.requestFocus();
                return false;
            }
        } else if (type == 5) { // 商铺
            // Shops need a numeric area and a floor, but no project.
            if (TextUtils.isEmpty(getHouseArea())) {
                showMsg(R.string.no_house_area_tip);
                etHouseArea.requestFocus();
                return false;
            }
            try {
                Float area = Float.valueOf(getHouseArea());
            } catch (NumberFormatException e) {
                showMsg(R.string.err_house_area_tip);
                etHouseArea.requestFocus();
                return false;
            }

            if (getParkingSpaceFloor() == 0) {
                showMsg(R.string.no_house_floor_tip);
                tvFloor.requestFocus();
                return false;
            }
        }
        // Runs for every kind: a listing with no photo is rejected even when every other field is
        // valid.
        if (getCurrentImageNum() == 0) {
            showMsg(R.string.no_house_img_tip);
            return false;
        } else {
            input = true;
        }
        return input;
    }

    @Override
    public int getLevel() {
        return 2;
    }

    @Override
    public int getRightTitle() {
        return R.string.string_order_publish;
    }

    @Override
    public int getLayoutId() {
        // The layout holds every section for all kinds; initData chooses which ones become
        // visible.
        return R.layout.activity_new_house;
    }
}
