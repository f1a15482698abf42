/*
 * Lets a user set one person's care schedule (a date range, a daily time window and a set of
 * weekdays) and save it either as an update or as a new addition. Started with an
 * OldYoungPersonnelBean extra, the screen edits that schedule; started with person id and house
 * number extras, it adds the person. A shared date picker, a shared time picker and a weekday
 * dialog write into the string fields, and isDateStart and isTimeStart choose which field each
 * picker callback fills. Saving validates those fields and sends a PUT or a POST. On a "200"
 * status it posts an EventBus event and finishes.
 */
package com.belsalin.community.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.belsalin.community.dialog.WeekSelectDialog;
import com.belsalin.community.event.OldYoungTimeFixedEvent;
import com.belsalin.community.event.PersonAddSuccessEvent;
import com.belsalin.community.model.OldYoungPersonnelBean;
import com.belsalin.community.model.PersonCareAddRequest;
import com.belsalin.community.model.PersonCareUpdateRequest;
import com.belsalin.community.model.WeekBean;
import com.belsalin.iot.iot_library.util.DateUtils;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.iot.iot_library.view.IotTimePickerBuilder;
import com.belsalin.iot.iot_library.view.IotTimePickerView;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.SpUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 老幼监护-定时设置界面
 */
public class OldYoungTimeSettingActivity extends BaseActivity2 {

    /**
     * Intent extra key for the edit-mode bean. Its presence in the Intent is what makes the screen
     * update an existing schedule rather than add one.
     */
    private static final String OLDYUNGPERSONNElBEAN = "OldYoungPersonnelBean";

    @BindView(R.id.start_date_tv)
    TextView startDateTv;
    @BindView(R.id.end_date_tv)
    TextView endDateTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.week_setting_tv)
    TextView weekSettingTv;

    /**
     * Non-null only in edit mode. onViewClicked uses it to choose updateTime over personAdd, and
     * the picker rows fall back to its values when a field is still empty.
     */
    private OldYoungPersonnelBean oldYoungPersonnelBean;
    /**
     * Dates are held as yyyy-MM-dd strings and times as HH:mm strings, apart from the yyyy年MM月dd日
     * text shown in the views. Validation and both request bodies read these fields, never the
     * view text.
     */
    private String strStartDate;
    private String strEndDate;
    private String strStartTime;
    private String strEndTime;
    /**
     * Comma-separated weekday keys that index weekStr, 0 for 周日 through 6 for 周六. Monday and
     * Wednesday, for example, are stored as "1,3". Both requests send this value unchanged.
     */
    private String weekly;
    /**
     * Display names by index. The index doubles as the key stored in weekly, so reordering this
     * array changes what every stored key means.
     */
    private String[] weekStr = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private String[] weekKey = new String[]{"0", "1", "2", "3", "4", "5", "6"};
    private String personId;
    /**
     * Read from SpUtil in initData. Used in the validity-period query and in the add request.
     */
    private String projectId = "";
    private String resourceId = "";
    /**
     * Limits filled by getPersonsCare. That request is asynchronous, so until its response arrives
     * these keep their initial values. The save check and the date-picker check compare against
     * whatever is held at that moment.
     */
    private String validPeriodStart = "";
    private String validPeriodEnd = "";

    /**
     * Starts the screen in edit mode. initData reads the bean back with getSerializableExtra, so
     * it travels as a Serializable extra.
     */
    public static void start(Context context, OldYoungPersonnelBean oldYoungPersonnelBean) {
        Intent starter = new Intent(context, OldYoungTimeSettingActivity.class);
        starter.putExtra(OLDYUNGPERSONNElBEAN, oldYoungPersonnelBean);
        context.startActivity(starter);
    }
    /**
     * Extra keys for add mode. addSettings reads them only when no bean was passed.
     */
    private static final String PERSONID = "personId";
    private static final String HOUSENUMBER = "houseNumber";


    /**
     * Starts the screen in add mode. The person id and house number end up in the add request
     * built by getPersonAddParam.
     */
    public static void start(Context context, String personId, String houseNumber) {
        Intent starter = new Intent(context, OldYoungTimeSettingActivity.class);
        starter.putExtra(PERSONID, personId);
        starter.putExtra(HOUSENUMBER, houseNumber);
        context.startActivity(starter);
    }

    /**
     * Holds one WeekBean per weekStr entry, in the same order, so a bean's list index equals its
     * weekday key. setWeekDialogData fills it, and the weekday dialog is built on it.
     */
    private ArrayList<WeekBean> weekBeanArray;
    /**
     * Created lazily on the first tap of the repeat row and reused afterwards.
     */
    private WeekSelectDialog weekSelectDialog;
    /**
     * One picker serves both the start and end time, and pvDatePicker serves both dates.
     * isTimeStart and isDateStart are set just before each show, so the shared callbacks know
     * which field to write and which bound to compare against.
     */
    private IotTimePickerView pvTimePicker;
    private IotTimePickerView pvDatePicker;
    private boolean isTimeStart;
    private boolean isDateStart;
    /**
     * 接口请求Key
     */
    private static final String KEY_AUTHORIZATION = "Authorization";
    /**
     * 用户账号，电话形式
     */
    private String account;
    /**
     * 小区号，新增时从Intent中获取
     */
    private String houseNumber;
    /**
     * 老年人定时看护人员类型：新增：addType为1
     */
    private static final int ADDTYPE = 1;

    /**
     * 本地存储
     */
    private SpUtil mSpUtil;

    @OnClick(R.id.return_btn)
    public void onback(View view) {
        // Only the return button is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.return_btn:
                onBackPressed();
                break;
        }
    }

    /**
     * Handles every row tap and the save button. Each picker row seeds the shared picker with the
     * current value before showing it.
     */
    @OnClick({R.id.start_date_lay, R.id.start_time_lay, R.id.repeatability_setting_lay, R.id.end_date_lay,
            R.id.end_time_lay, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_date_lay://开始日期选择
                // The picker opens on the stored start date if there is one. Otherwise it opens on
                // the bean's start date, which is also copied into strStartDate. If neither
                // exists, the picker keeps whatever date it last held. setPvDatePickerState then
                // greys out submit if the stored pair is already out of order.
                if (!TextUtils.isEmpty(strStartDate)) {
                    Date date = DateUtils.stringToDate(strStartDate, "yyyy-MM-dd");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    pvDatePicker.setDate(calendar);
                    setPvDatePickerState(strStartDate, strEndDate);
                } else {
                    if (oldYoungPersonnelBean != null && !TextUtils.isEmpty(oldYoungPersonnelBean.getStartDate())) {
                        strStartDate = oldYoungPersonnelBean.getStartDate();
                        Date date = DateUtils.stringToDate(oldYoungPersonnelBean.getStartDate(), "yyyy-MM-dd");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        pvDatePicker.setDate(calendar);
                        setPvDatePickerState(strStartDate, strEndDate);
                    }
                }
                // Must be set before show, so the select callback writes the start date and the
                // change listener checks it against validPeriodStart.
                isDateStart = true;
                pvDatePicker.setTitleText("请选择看护开始日期");
                pvDatePicker.show(view);
                break;
            case R.id.start_time_lay://开始时间选择
                // Same seeding as the start-date row, but parsed with HH:mm, so only the hour and
                // minute matter to the picker.
                if (!TextUtils.isEmpty(strStartTime)) {
                    Date date = DateUtils.stringToDate(strStartTime, "HH:mm");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    pvTimePicker.setDate(calendar);
                    setPvTimePickerState(strStartTime, strEndTime);
                } else {
                    if (oldYoungPersonnelBean != null && !TextUtils.isEmpty(oldYoungPersonnelBean.getStartTime())) {
                        strStartTime = oldYoungPersonnelBean.getStartTime();
                        Date date = DateUtils.stringToDate(oldYoungPersonnelBean.getStartTime(), "HH:mm");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        pvTimePicker.setDate(calendar);
                        setPvTimePickerState(strStartTime, strEndTime);
                    }
                }
                // Tells the shared time callback to write strStartTime and to compare the moving
                // value against strEndTime.
                isTimeStart = true;
                pvTimePicker.setTitleText("请选择每日看护开始时间");
                pvTimePicker.show(view);
                break;
            case R.id.end_date_lay://结束日期选择
                // Mirror of the start-date row. setPvDatePickerState is given both stored values,
                // not the end date alone.
                if (!TextUtils.isEmpty(strEndDate)) {
                    Date date = DateUtils.stringToDate(strEndDate, "yyyy-MM-dd");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    pvDatePicker.setDate(calendar);
                    setPvDatePickerState(strStartDate, strEndDate);

                } else {
                    if (oldYoungPersonnelBean != null && !TextUtils.isEmpty(oldYoungPersonnelBean.getEndDate())) {
                        strEndDate = oldYoungPersonnelBean.getEndDate();
                        Date date = DateUtils.stringToDate(oldYoungPersonnelBean.getEndDate(), "yyyy-MM-dd");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        pvDatePicker.setDate(calendar);
                        setPvDatePickerState(strStartDate, strEndDate);
                    }
                }
                // Makes the shared callbacks write strEndDate and check the candidate against
                // validPeriodEnd.
                isDateStart = false;
                pvDatePicker.setTitleText("请选择看护结束日期");
                pvDatePicker.show(view);
                break;
            case R.id.end_time_lay://结束时间选择
                if (!TextUtils.isEmpty(strEndTime)) {
                    Date date = DateUtils.stringToDate(strEndTime, "HH:mm");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    pvTimePicker.setDate(calendar);
                    setPvTimePickerState(strStartTime, strEndTime);
                } else {
                    if (oldYoungPersonnelBean != null && !TextUtils.isEmpty(oldYoungPersonnelBean.getEndTime())) {
                        strEndTime = oldYoungPersonnelBean.getEndTime();
                        Date date = DateUtils.stringToDate(oldYoungPersonnelBean.getEndTime(), "HH:mm");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        pvTimePicker.setDate(calendar);
                        setPvTimePickerState(strStartTime, strEndTime);
                    }
                }
                // Makes the shared callbacks write strEndTime and compare the moving value against
                // strStartTime.
                isTimeStart = false;
                pvTimePicker.setTitleText("请选择每日看护结束时间");
                pvTimePicker.show(view);
                break;
            case R.id.repeatability_setting_lay://重复性设置
                // showPopSelectWeek assigns weekSelectDialog, which is why the show call below can
                // follow without its own null check.
                if (weekSelectDialog == null) {
                    showPopSelectWeek();
                }
                weekSelectDialog.show();
                break;
            case R.id.btn_save://保存数据
                // Checks run in a fixed order and only the first failing one is shown. The order
                // is: both dates present, dates against the validity period, both times present,
                // then date order and time order. The weekday check is left to updateTime and
                // personAdd.
                if (TextUtils.isEmpty(strStartDate)) {
                    toastInCenter("请选择看护开始日期");
                } else if (TextUtils.isEmpty(strEndDate)) {
                    toastInCenter("请选择看护结束日期");
                } else if (DateUtils.isDateCompareBefore(validPeriodStart,strStartDate,"yyyy-MM-dd")){
                    toastInCenter("无效看护开始日期");
                }else if (DateUtils.isDateCompareBefore(strEndDate,validPeriodEnd,"yyyy-MM-dd")){
                    toastInCenter("无效看护结束日期");
                } else if (TextUtils.isEmpty(strStartTime)) {
                    toastInCenter("请选择每日看护开始时间");
                } else if (TextUtils.isEmpty(strEndTime)) {
                    toastInCenter("请选择每日看护结束时间");
                } else if (DateUtils.getTimeCompareSize(strStartDate, strEndDate, "yyyy-MM-dd") == 1) {
                    toastInCenter("看护开始日期不能大于看护结束日期");
                } else if (DateUtils.getTimeCompareSize(strStartTime, strEndTime, "HH:mm") == 1) {
                    toastInCenter("每日看护开始时间不能大于每日看护结束时间");
                }  else {
                    // The bean decides the request: present means update the existing schedule,
                    // absent means add the person.
                    if (oldYoungPersonnelBean != null) {
                        updateTime();
                    } else {
                        personAdd();
                    }
                }
                break;
            default:
        }
    }

    /**
     * pvDatePicker状态修改
     */
    public void setPvDatePickerState(String strStartDate, String strEndDate) {
        // Enables the submit button only when the two dates are in an acceptable order. With
        // either date empty there is nothing to compare, so the button is enabled. With both
        // present, compare results 2 and 3 enable it. Any other result, including the 1 the save
        // check rejects, greys it out and disables it. Callers pass a candidate value in place of
        // one stored bound, so the state follows the date under the wheel.
        if (!TextUtils.isEmpty(strStartDate) && !TextUtils.isEmpty(strEndDate)) {
            if (DateUtils.getTimeCompareSize(strStartDate, strEndDate, "yyyy-MM-dd") == 3) {
                pvDatePicker.getBtnSubmit().setTextColor(getResources().getColor(R.color.color_2BB2C1));
                pvDatePicker.getBtnSubmit().setEnabled(true);
            } else if (DateUtils.getTimeCompareSize(strStartDate, strEndDate, "yyyy-MM-dd") == 2) {
                pvDatePicker.getBtnSubmit().setTextColor(getResources().getColor(R.color.color_2BB2C1));
                pvDatePicker.getBtnSubmit().setEnabled(true);
            } else {
                pvDatePicker.getBtnSubmit().setTextColor(getResources().getColor(R.color.dark_gray_trans));
                pvDatePicker.getBtnSubmit().setEnabled(false);
            }
        } else {
            pvDatePicker.getBtnSubmit().setTextColor(getResources().getColor(R.color.color_2BB2C1));
            pvDatePicker.getBtnSubmit().setEnabled(true);
        }
    }

    /**
     * pvTimePicker状态修改
     */
    public void setPvTimePickerState(String strStartTime, String strEndTime) {
        // Same rule as setPvDatePickerState, applied to HH:mm strings and the time picker's submit
        // button.
        if (!TextUtils.isEmpty(strStartTime) && !TextUtils.isEmpty(strEndTime)) {
            if (DateUtils.getTimeCompareSize(strStartTime, strEndTime, "HH:mm") == 3) {
                pvTimePicker.getBtnSubmit().setTextColor(getResources().getColor(R.color.color_2BB2C1));
                pvTimePicker.getBtnSubmit().setEnabled(true);
            } else if (DateUtils.getTimeCompareSize(strStartTime, strEndTime, "HH:mm") == 2) {
                pvTimePicker.getBtnSubmit().setTextColor(getResources().getColor(R.color.color_2BB2C1));
                pvTimePicker.getBtnSubmit().setEnabled(true);
            } else {
                pvTimePicker.getBtnSubmit().setTextColor(getResources().getColor(R.color.dark_gray_trans));
                pvTimePicker.getBtnSubmit().setEnabled(false);
            }
        } else {
            pvTimePicker.getBtnSubmit().setTextColor(getResources().getColor(R.color.color_2BB2C1));
            pvTimePicker.getBtnSubmit().setEnabled(true);
        }
    }

    @Override
    public void initView() {
        //初始化时间选择器
        initDatePicker();
        // Builds both pickers. The click handlers call setDate, show and getBtnSubmit on them, so
        // they must exist before any row is tapped.
        initTimePicker();
    }

    @Override
    public void initData() {
        super.initData();
        weekBeanArray = new ArrayList<>();
        // Loads the account, project id and resource id that getPersonAddParam and getPersonsCare
        // send.
        mSpUtil = new SpUtil(AppContext.getInstance());
        //获取登录账号
        account = mSpUtil.getStringValue("loginPhone");
        //获取项目id
        projectId = mSpUtil.getStringValue("projectId");
        //获取房屋id
        resourceId = mSpUtil.getStringValue("resourceId");
        // A null result here puts the screen in add mode.
        oldYoungPersonnelBean = (OldYoungPersonnelBean) getIntent().getSerializableExtra(OLDYUNGPERSONNElBEAN);
        // modifySettings runs before setWeekDialogData because the latter ticks days by searching
        // the weekSettingTv text, which modifySettings fills in edit mode. Swapping them would
        // open the dialog with nothing ticked.
        modifySettings();
        // Reads the add-mode extras only when no bean was found.
        addSettings();
        setWeekDialogData();
        //查询看护有效期
        getPersonsCare();
    }

    /**
     * 进行老年人定时看护人员添加
     */
    public void addSettings() {
        // Runs only in add mode. In edit mode personId comes from the bean and houseNumber stays
        // unset; only the add request uses houseNumber.
        if (oldYoungPersonnelBean == null) {
            Intent intent = getIntent();
            personId = intent.getStringExtra(PERSONID);
            houseNumber = intent.getStringExtra(HOUSENUMBER);
        }
    }

    public void modifySettings() {
        // Copies each non-empty bean value into its field and its view. An empty value leaves the
        // field null, so the save checks report it as missing.
        if (oldYoungPersonnelBean != null) {
            personId = oldYoungPersonnelBean.getPersonId();
            if (!TextUtils.isEmpty(oldYoungPersonnelBean.getStartDate())) {
                strStartDate = oldYoungPersonnelBean.getStartDate();
                // The stored form stays yyyy-MM-dd while the view shows the yyyy年MM月dd日 form
                // produced by DateUtils.
                String str = DateUtils.getFormatConversion(oldYoungPersonnelBean.getStartDate(), "yyyy-MM-dd", "yyyy年MM月dd日");
                startDateTv.setText(String.valueOf(str));
            }

            if (!TextUtils.isEmpty(oldYoungPersonnelBean.getEndDate())) {
                strEndDate = oldYoungPersonnelBean.getEndDate();
                String str = DateUtils.getFormatConversion(oldYoungPersonnelBean.getEndDate(), "yyyy-MM-dd", "yyyy年MM月dd日");
                endDateTv.setText(String.valueOf(str));
            }

            if (!TextUtils.isEmpty(oldYoungPersonnelBean.getStartTime())) {
                strStartTime = oldYoungPersonnelBean.getStartTime();
                startTimeTv.setText(oldYoungPersonnelBean.getStartTime());
            }

            if (!TextUtils.isEmpty(oldYoungPersonnelBean.getEndTime())) {
                strEndTime = oldYoungPersonnelBean.getEndTime();
                endTimeTv.setText(oldYoungPersonnelBean.getEndTime());
            }

            if (!TextUtils.isEmpty(oldYoungPersonnelBean.getWeekly())) {
                weekly = oldYoungPersonnelBean.getWeekly();
                // Shows the stored keys as names, for example "1,3" as 周一/周三.
                weekSettingTv.setText(setWeekData(oldYoungPersonnelBean.getWeekly()));
            }
        }
    }

    /**
     * Turns stored keys into display text. It splits on commas, appends the weekStr name for each
     * key 0 to 6 followed by "/", then drops the last character. For "0,6" the builder grows to
     * "周日/" and then "周日/周六/", and trimming yields 周日/周六.
     */
    private String setWeekData(String data) {
        String[] datas = data.split(",");
        int size = datas.length;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if ("0".equals(datas[i])) {
                stringBuilder.append(weekStr[0]);
            } else if ("1".equals(datas[i])) {
                stringBuilder.append(weekStr[1]);
            } else if ("2".equals(datas[i])) {
                stringBuilder.append(weekStr[2]);
            } else if ("3".equals(datas[i])) {
                stringBuilder.append(weekStr[3]);
            } else if ("4".equals(datas[i])) {
                stringBuilder.append(weekStr[4]);
            } else if ("5".equals(datas[i])) {
                stringBuilder.append(weekStr[5]);
            } else if ("6".equals(datas[i])) {
                stringBuilder.append(weekStr[6]);
            }
            stringBuilder.append("/");
        }
        // Keeps deleteCharAt from running on an empty builder.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    /**
     * Builds the dialog's list in weekStr order and ticks a day when its name appears in
     * weekSettingTv. For the text 周一/周三, only the second and fourth beans are selected. It appends
     * to weekBeanArray, so it runs once, after modifySettings.
     */
    private void setWeekDialogData() {
        for (int i = 0; i < weekStr.length; i++) {
            WeekBean weekBean = new WeekBean();
            weekBean.setWeek(weekStr[i]);
            if (weekSettingTv.getText().toString().indexOf(weekStr[i]) != -1) {
                weekBean.setIsSelect(true);
            } else {
                weekBean.setIsSelect(false);
            }
            weekBeanArray.add(weekBean);
        }
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        //Dialog 模式下，在底部弹出
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        selectedDate.setTime(new Date());

        // Builds the time picker with only hour and minute wheels. The submit callback returns
        // early while submit is disabled, so an out-of-order time never reaches the fields.
        // Otherwise it stores the HH:mm value in the start or end field chosen by isTimeStart.
        pvTimePicker = new IotTimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (!pvTimePicker.getBtnSubmit().isEnabled()) {
                    return;
                }
                if (isTimeStart) {
                    startTimeTv.setText(DateUtils.getTime(date, "HH:mm"));
                    strStartTime = DateUtils.getTime(date, "HH:mm");
                } else {
                    endTimeTv.setText(DateUtils.getTime(date, "HH:mm"));
                    strEndTime = DateUtils.getTime(date, "HH:mm");
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Re-evaluates submit on every wheel move, comparing the candidate time
                        // against the other stored bound, so the button state follows the wheel
                        // before the user confirms.
                        if (isTimeStart) {
                            setPvTimePickerState(DateUtils.getTime(date, "HH:mm"), strEndTime);
                        } else {
                            setPvTimePickerState(strStartTime, DateUtils.getTime(date, "HH:mm"));
                        }
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{false, false, false, true, true, false})//分别对应 年月日时分秒
                .isDialog(true)//是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .setTextColorCenter(getResources().getColor(R.color.color_2BB2C1))
                .isAlphaGradient(true)
                .build();

        // Restyles the dialog only if build produced one. The container spans the width with
        // 30-pixel margins on the sides and bottom and sits at the bottom.
        Dialog dialog = pvTimePicker.getDialog();
        if (dialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 30;
            params.rightMargin = 30;
            params.bottomMargin = 30;
            pvTimePicker.getDialogContainerLayout().setLayoutParams(params);

            // Sets the window's slide animation, bottom gravity and a 0.3 dim behind the dialog.
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * 初始化日期选择器
     */
    private void initDatePicker() {
        //Dialog 模式下，在底部弹出
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        selectedDate.setTime(new Date());
        // Builds the date picker with year, month and day wheels. It uses the same early return
        // and flag-driven write as the time picker, but it stores yyyy-MM-dd in the field and
        // shows yyyy年MM月dd日 in the view.
        pvDatePicker = new IotTimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (!pvDatePicker.getBtnSubmit().isEnabled()) {
                    return;
                }
                if (isDateStart) {
                    startDateTv.setText(DateUtils.getTime(date, "yyyy年MM月dd日"));
                    strStartDate = DateUtils.getTime(date, "yyyy-MM-dd");
                } else {
                    endDateTv.setText(DateUtils.getTime(date, "yyyy年MM月dd日"));
                    strEndDate = DateUtils.getTime(date, "yyyy-MM-dd");
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // For the start date, the validity-period check runs first. When it trips,
                        // it disables submit and returns, so setPvDatePickerState cannot re-enable
                        // the button; otherwise the order rule decides.
                        if (isDateStart) {
                            if (DateUtils.isDateCompareBefore(validPeriodStart,DateUtils.getTime(date, "yyyy-MM-dd"),"yyyy-MM-dd")){
                                toastInCenter("无效看护开始日期");
                                pvDatePicker.getBtnSubmit().setTextColor(getResources().getColor(R.color.dark_gray_trans));
                                pvDatePicker.getBtnSubmit().setEnabled(false);
                                return;
                            }else {
                                setPvDatePickerState(DateUtils.getTime(date, "yyyy-MM-dd"), strEndDate);
                            }

                        } else {
                            // Same handling for the end date, checked against validPeriodEnd with
                            // the candidate date as the first argument.
                            if (DateUtils.isDateCompareBefore(DateUtils.getTime(date, "yyyy-MM-dd"),validPeriodEnd, "yyyy-MM-dd")){
                                toastInCenter("无效看护结束日期");
                                pvDatePicker.getBtnSubmit().setTextColor(getResources().getColor(R.color.dark_gray_trans));
                                pvDatePicker.getBtnSubmit().setEnabled(false);
                                return;
                            }else {
                                setPvDatePickerState(strStartDate, DateUtils.getTime(date, "yyyy-MM-dd"));
                            }

                        }
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应 年月日时分秒
                .isDialog(true)//是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .setTextColorCenter(getResources().getColor(R.color.color_2BB2C1))
                .isAlphaGradient(true)
                .build();
        // Same dialog placement and window styling as the time picker.
        Dialog dialog = pvDatePicker.getDialog();
        if (dialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 30;
            params.rightMargin = 30;
            params.bottomMargin = 30;
            pvDatePicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Builds the weekday dialog on weekBeanArray, full width at the bottom of the screen, and lets
     * a touch outside dismiss it.
     */
    private void showPopSelectWeek() {
        weekSelectDialog = new WeekSelectDialog(this, R.style.simple_dialog_style_with_black, weekBeanArray);
        Window dialogWindow = weekSelectDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setWindowAnimations(R.style.popupwindow_anim_style);
        weekSelectDialog.setCanceledOnTouchOutside(true);
        // When the dialog's button is pressed, the current list is read back and turned into
        // weekly and the display text.
        weekSelectDialog.setDialogCallback(new WeekSelectDialog.DialogCallback() {
            @Override
            public void onClickButton() {
                ArrayList<WeekBean> map = weekSelectDialog.getData();
                setWeekData(map);
            }
        });
    }


    /**
     * Collects the selected days in list order. Each selected bean adds its name plus "/" to the
     * display text and its index plus "," to the key string, and each trailing separator is then
     * removed. Selecting the second and fourth beans gives 周一/周三 and weekly "1,3". Selecting none
     * gives empty text and an empty weekly, which the save path reports as a missing repeat
     * setting.
     */
    private void setWeekData(ArrayList<WeekBean> data) {
        int mapSize = data.size();
        StringBuilder builder = new StringBuilder();
        StringBuilder valueStr = new StringBuilder();
        for (int i = 0; i < mapSize; i++) {
            if (data.get(i).getIsSelect()) {
                builder.append(data.get(i).getWeek());
                builder.append("/");
                // The list index is the key, which relies on weekBeanArray being in weekStr order.
                valueStr.append(i);
                valueStr.append(",");

            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        if (valueStr.length() > 0) {
            valueStr.deleteCharAt(valueStr.length() - 1);
            weekly = valueStr.toString();
        } else {
            weekly = "";
        }
        weekSettingTv.setText(builder.toString());
    }

    /**
     * Edit-mode save. Rechecks the required fields, including weekly, then sends a PUT carrying
     * the person id and the new schedule as JSON.
     */
    private void updateTime() {
        try {
            if (TextUtils.isEmpty(strStartDate)) {
                toastInCenter("请选择看护开始日期");
            } else if (TextUtils.isEmpty(strEndDate)) {
                toastInCenter("请选择看护结束日期");
            } else if (TextUtils.isEmpty(strStartTime)) {
                toastInCenter("请选择每日看护开始时间");
            } else if (TextUtils.isEmpty(strEndTime)) {
                toastInCenter("请选择每日看护结束时间");
            } else if (TextUtils.isEmpty(weekly)) {
                toastInCenter("请选择重复性");
            } else {
                PersonCareUpdateRequest request = new PersonCareUpdateRequest();
                request.setPersonId(personId);
                request.setStartDate(strStartDate);
                request.setStartTime(strStartTime);
                request.setEndDate(strEndDate);
                request.setEndTime(strEndTime);
                request.setWeekly(String.valueOf(weekly));

                String requestJson = JSON.toJSONString(request);
                Log.i("tag", "430---->" + requestJson);
                // Sent as an explicit JSON body, with the Authorization header taken from
                // RequestDatas.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestJson);
                OkHttpUtils.put()
                        .url("https://api.example/communitycenter/api/app/community/person/care/update")
                        .requestBody(body)
                        .addHeader(KEY_AUTHORIZATION, RequestDatas.getAuthorization())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                Log.i("tag", "442---->" + response);
                                if (!TextUtils.isEmpty(response)) {
                                    try {
                                        // A response that is not JSON, or that lacks status,
                                        // throws here and is only logged.
                                        JSONObject jsonObject = new JSONObject(response);
                                        String states = jsonObject.getString("status");
                                        // On "200" the new values and the bean's position are
                                        // posted in OldYoungTimeFixedEvent and the screen closes.
                                        // Any other status shows the server's message and keeps
                                        // the screen open.
                                        if ("200".equals(states)) {
                                            toast("设置完成");
                                            //EventBus 发送数据
                                            OldYoungTimeFixedEvent event = new OldYoungTimeFixedEvent();
                                            event.setStartDate(strStartDate);
                                            event.setStartTime(strStartTime);
                                            event.setEndDate(strEndDate);
                                            event.setEndTime(strEndTime);
                                            event.setWeekly(String.valueOf(weekly));
                                            // The position comes from the bean. updateTime is only
                                            // reached when the bean is non-null, so this read has
                                            // a bean to use.
                                            event.setPosition(oldYoungPersonnelBean.getPosition());
                                            EventBus.getDefault().post(event);

                                            finish();
                                        } else {
                                            toast(jsonObject.getString("message"));
                                        }


                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int i) {

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Add-mode save. Applies the same field checks as updateTime, then POSTs the body built by
     * getPersonAddParam.
     */
    private void personAdd() {
        try {
            if (TextUtils.isEmpty(strStartDate)) {
                toastInCenter("请选择看护开始日期");
            } else if (TextUtils.isEmpty(strEndDate)) {
                toastInCenter("请选择看护结束日期");
            } else if (TextUtils.isEmpty(strStartTime)) {
                toastInCenter("请选择每日看护开始时间");
            } else if (TextUtils.isEmpty(strEndTime)) {
                toastInCenter("请选择每日看护结束时间");
            } else if (TextUtils.isEmpty(weekly)) {
                toastInCenter("请选择重复性");
            } else {
                try {
                    // Serialized with fastjson and sent as a UTF-8 JSON string with the
                    // Authorization header.
                    String jsonParameter = JSON.toJSONString(getPersonAddParam());
                    Log.i("tag","649---->" + jsonParameter);
                    OkHttpUtils.postString()
                            .url("https://api.example/communitycenter/api/app/community/person/add")
                            .content(jsonParameter)
                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .addHeader(KEY_AUTHORIZATION, RequestDatas.getAuthorization())
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onResponse(String response, int id) {
                                    Log.i("tag", "383---->" + response);
                                    if (!TextUtils.isEmpty(response)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String states = jsonObject.getString("status");
                                            // Only a "200" status closes the screen and posts
                                            // PersonAddSuccessEvent with ADDTYPE. Any other status
                                            // leaves the screen open with a failure message.
                                            if ("200".equals(states)) {
                                                toast("添加成功");
                                                //发送事件
                                                EventBus.getDefault().post(new PersonAddSuccessEvent(ADDTYPE));
                                                finish();

                                            } else {
                                                toast("添加失败");
                                            }


                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            // A response that fails to parse is reported as a
                                            // failed add.
                                            toast("添加失败");
                                        }
                                    }
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // Network failures show a retry hint. Server-side failures are
                                    // handled in onResponse.
                                    toast("添加失败！请检查网络后重试");
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a single care entry in the request's list. enableCare is fixed at 1 and type at
     * ADDTYPE. account, projectId and resourceId come from SpUtil; houseNumber and personId come
     * from the add-mode Intent.
     */
    public PersonCareAddRequest getPersonAddParam() {

        PersonCareAddRequest request = new PersonCareAddRequest();
        List<PersonCareAddRequest.Request> list = new ArrayList<>();
        PersonCareAddRequest.Request careRequest = new PersonCareAddRequest.Request();
        careRequest.setAccount(account);
        careRequest.setEnableCare(1);
        careRequest.setHouseNumber(houseNumber);
        careRequest.setPersonId(personId);
        careRequest.setProjectId(projectId);
        careRequest.setResourceId(resourceId);
        careRequest.setType(ADDTYPE);
        careRequest.setStartDate(strStartDate);
        careRequest.setStartTime(strStartTime);
        careRequest.setEndDate(strEndDate);
        careRequest.setEndTime(strEndTime);
        careRequest.setWeekly(String.valueOf(weekly));
        list.add(careRequest);
        request.setRequest(list);
        return request;
    }


    /**
     * Fetches the care validity period for the stored project and resource with a GET whose query
     * string is built by concatenation.
     */
    public void getPersonsCare() {
        try {
            String strMac = "?projectId=" + projectId + "&resourceId=" + resourceId;
            String strUrl = "https://api.example/communitycenter/api/app/community/persons/care" + strMac;
            Log.i("tag", "805---->" + strUrl);
            OkHttpUtils.get()
                    .url(strUrl)
                    .addHeader(KEY_AUTHORIZATION, RequestDatas.getAuthorization())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            toast("网络异常！请检查网络后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("tag", "816---->" + response);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // optInt gives 0 for a missing status, so any status other
                                    // than 200 leaves the limits unchanged. Only the data object's
                                    // validPeriodStart and validPeriodEnd are read.
                                    int status = jsonObject.optInt("status");
                                    if (200 == status) {
                                        JSONObject jdata = jsonObject.getJSONObject("data");
                                        if (jdata != null && !TextUtils.isEmpty(jdata.toString())) {
                                            validPeriodStart = jdata.optString("validPeriodStart");
                                            validPeriodEnd = jdata.optString("validPeriodEnd");
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * No presenter is used; all requests are made directly from this activity.
     */
    @Override
    public IPresenter createPresenter() {
        return null;
    }

    /**
     * The layout that holds the views bound by the BindView fields.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_oldyouny_time_setting;
    }
}
