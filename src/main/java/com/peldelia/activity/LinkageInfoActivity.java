/*
 * Builds or edits one linkage: a list of condition rows, a list of result rows, a delay in whole
 * seconds and an optional time schedule, which it then sends through the linkage service. The
 * "add_or_edit" intent extra picks the mode, and in edit mode the rows and schedule are loaded
 * from the local database by the service. Child screens are started for results by request code.
 * onActivityResult either appends new rows or replaces the status of the row at a returned
 * position, then refills the adapters. The two row lists are static so other classes can reach
 * them through the static getters; they are cleared in onCreate and set to null in onDestroy.
 * Saving runs a chain of checks, then shows a loading dialog and starts an 8-second timer whose
 * message to the handler reports a timeout.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.renvelor.brc.R;
import com.peldelia.adapter.linkPageAdapter.LinkOriginListAdapter;
import com.peldelia.adapter.linkPageAdapter.LinkResultListAdapter;
import com.peldelia.bean.DeviceAndSceneModel;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.LinckageTimeSettingModel;
import com.peldelia.bean.LinkageModel;
import com.peldelia.bean.LinkageModelLink;
import com.peldelia.bean.LinkageModelOrigin;
import com.peldelia.service.ILinkageService;
import com.peldelia.serviceImpl.LinkageService;
import com.peldelia.utils.CheckInput;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.utils.DialogUtil;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 联动详情界面
 */
@ContentView(R.layout.activity_linkage_info)
public class LinkageInfoActivity extends BaseActivity {

    /**
     * Request code for the time-setting screen; onActivityResult also expects this same value as
     * the result code.
     */
    public static final int REQUEST_LINKAGE_TIME_SETTING = 1;

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.edit_linkage_name)
    private EditText linkName;
    @ViewInject(R.id.add_dev)
    private ImageButton btnAddOrigin;
    @ViewInject(R.id.add_dev_link)
    private ImageButton btnAddLink;

    @ViewInject(R.id.listView)
    private SwipeMenuListView originListView;
    @ViewInject(R.id.listView2)
    private SwipeMenuListView linkListView;

    @ViewInject(R.id.delay_time)
    private TextView delayTime;
    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;
    @ViewInject(R.id.tv_linkage_info_set_time)
    private TextView setTime;
    @ViewInject(R.id.switch_linckage_set_time)
    private CheckedTextView switchButton;

    private LinkOriginListAdapter originAdapter;
    private LinkResultListAdapter linkAdapter;

    private LinkageModel model;

    /**
     * Condition rows, held statically and shared through getLinkageOriginList, so they outlive any
     * single instance until onDestroy sets them to null.
     */
    private static List<LinkageModelOrigin> originList = new ArrayList<>();
    /**
     * Result rows, shared the same way through getLinkageLinkList.
     */
    private static List<LinkageModelLink> modelLinks = new ArrayList<>();

    private ILinkageService service = new LinkageService();

    /**
     * In edit mode init replaces this with the service's result. Later code tests it for null, so
     * it can hold no schedule at all.
     */
    private LinckageTimeSettingModel timeModel = new LinckageTimeSettingModel();

    /**
     * Every stored linkage; saveInfo uses it to reject a name that another linkage with a
     * different id already has.
     */
    private List<LinkageModel> linkList = new ArrayList<>();

    /**
     * Defaults to -1 when the extra is absent, which matches neither branch in init nor either
     * case in saveInfo's switch.
     */
    private int addOrEdit;//区分是添加联动还是编辑联动
    public LoadingDialog dialog;
    /**
     * Flipped by the switch click and sent as the schedule's mode; a value of 1 makes saveInfo
     * apply its schedule checks.
     */
    private int mode;//0为关闭，1为开启

    private int type = 0;//0表示连续，1表示单次，2表示每周循环

    private int weekly;//0为每天，1为隔日，2为周日，3为周一，4为周二，5为周三，6为周四，7为周五，8为周六
    private int startHour;//开始时间的小时
    private int startMinute;//开始时间的分钟
    private int startYear, startMonth, startDay;//开始时间的日期
    private int endHour;//结束时间的小时
    private int endYear, endMonth, endDay;//结束时间的日期
    private int endMinute;//结束时间的分钟

    private int transTimer = 0;

    /**
     * Becomes true only when the time-setting screen returns a result. It decides whether the
     * current times are passed back to that screen and which schedule checks saveInfo runs.
     */
    private boolean isTimeSetted = false;

    /**
     * End date plus a space plus end time, built only in edit mode for a continuous schedule when
     * both parts are present. It stays empty otherwise, and saveInfo treats empty as no end having
     * been set.
     */
    private String end_time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before init, because init reads the @ViewInject fields, which stay null until
        // injection.
        x.view().inject(this);
        // Empties rows left by an earlier screen before init fills them again; the null checks are
        // needed because an earlier instance's onDestroy sets both lists to null.
        if (modelLinks != null) {
            modelLinks.clear();
        }
        if (originList != null) {
            originList.clear();
        }
        init();
    }

    //获取联动结果集
    public static List<LinkageModelLink> getLinkageLinkList() {
        // Recreates the list if onDestroy nulled it, so a caller never receives null.
        if (modelLinks == null) {
            modelLinks = new ArrayList<>();
        }
        return modelLinks;
    }

    //获取联动条件
    public static List<LinkageModelOrigin> getLinkageOriginList() {
        // Same recreation rule as the result-list getter.
        if (originList == null) {
            originList = new ArrayList<>();
        }
        return originList;
    }

    /**
     * Branches on addOrEdit. Mode 0 starts with empty lists, a delay of 0 and a new model; mode 1
     * loads the passed linkage, its rows and its schedule. Both paths then build the adapters and
     * swipe-delete menus, wire the add buttons and the delay picker, and finally push the current
     * lists into the adapters.
     */
    private void init() {
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "执行中....");
        dialog.setCanceledOnTouchOutside(false);
        addOrEdit = getIntent().getIntExtra("add_or_edit", -1);
        if (addOrEdit == 0) {
            theme.setText(R.string.title_add_linkage);
            if (modelLinks != null) {
                modelLinks.clear();
            } else {
                modelLinks = new ArrayList<>();
            }
            if (originList != null) {
                originList.clear();
            } else {
                originList = new ArrayList<>();
            }
            delayTime.setText("0");
            model = new LinkageModel();
        } else if (addOrEdit == 1) {
            // The extra must be a LinkageModel. Its link id and origin id key the row lookups
            // below, and its id keys the schedule lookup.
            model = (LinkageModel) getIntent().getSerializableExtra("linkage");
            theme.setText(getString(R.string.edit_linkage) + ":" + model.getName());
            linkName.setText(model.getName());
            //连动ID
            modelLinks = service.getAllLinkageLinkInfo(db, model.getLinkID());
            //输入端
            originList = service.getAllLinkageOrigin(db, model.getOriginID());

            // The model stores the delay in milliseconds while the field shows seconds, so 5000
            // shows "5". Integer division drops any remainder, and saveInfo multiplies by 1000
            // again.
            delayTime.setText(model.getDelay() / 1000 + "");
            mode = model.getMode();
            switchButton.setChecked(mode == 1);
            // If no schedule comes back, the null check below skips all parsing and the time
            // fields keep their defaults of 0, with type 0.
            timeModel = service.getLinkageTimeSettingInfo(db, model.getId());

            if (timeModel != null) {
                type = timeModel.getType();
                weekly = timeModel.getRepeat();
                // Dates are read only for a continuous schedule (type 0), at fixed positions that
                // assume YYYY-MM-DD: indexes 0-4 give the year, 5-7 the month and 8-10 the day.
                if (type == 0) {
                    if (!TextUtils.isEmpty(timeModel.getEnd_date()) && !TextUtils.isEmpty(timeModel.getEnd_time())) {
                        end_time = timeModel.getEnd_date() + " " + timeModel.getEnd_time();
                        endYear = Integer.parseInt(timeModel.getEnd_date().substring(0, 4));
                        endMonth = Integer.parseInt(timeModel.getEnd_date().substring(5, 7));
                        endDay = Integer.parseInt(timeModel.getEnd_date().substring(8, 10));
                    }
                    if (!TextUtils.isEmpty(timeModel.getStart_date())) {
                        startYear = Integer.parseInt(timeModel.getStart_date().substring(0, 4));
                        startMonth = Integer.parseInt(timeModel.getStart_date().substring(5, 7));
                        startDay = Integer.parseInt(timeModel.getStart_date().substring(8, 10));
                    }
                }
                // Times are parsed for every type. The first two characters give the hour and
                // everything from index 3 on gives the minute, so "08:30" yields 8 and 30.
                if (!TextUtils.isEmpty(timeModel.getStart_time())) {
                    startHour = Integer.parseInt(timeModel.getStart_time().substring(0, 2));
                    startMinute = Integer.parseInt(timeModel.getStart_time().substring(3, timeModel.getStart_time().length()));
                }
                if (!TextUtils.isEmpty(timeModel.getEnd_time())) {
                    endHour = Integer.parseInt(timeModel.getEnd_time().substring(0, 2));
                    endMinute = Integer.parseInt(timeModel.getEnd_time().substring(3, timeModel.getEnd_time().length()));
                }
            }
        }
        // Loaded whatever the mode, because saveInfo's duplicate-name check needs it both when
        // adding and when editing.
        linkList = service.getAllLinkageInfo(db);
        originAdapter = new LinkOriginListAdapter(this);
        linkAdapter = new LinkResultListAdapter(this);

        // Both lists share one creator. Each swipe menu holds a single delete item, so the index
        // argument in the click listeners is always 0 and is ignored.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // Converts 90dp to pixels for the screen density, e.g. 270px at a density of 3.0.
                deleteItem.setWidth(dp2px(90));
                deleteItem.setIcon(R.mipmap.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        //输入端的侧滑菜单
        originListView.setMenuCreator(creator);
        //结果集的侧滑菜单
        linkListView.setMenuCreator(creator);

        originListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position indexes originList directly. This holds because the adapter is
                // refilled from that list after every change.
                originList.remove(position);
                originAdapter.clearAndAddAll(originList);
                originAdapter.notifyDataSetChanged();
                return true;
            }
        });
        linkListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Same index rule as the condition list, applied to modelLinks.
                modelLinks.remove(position);
                linkAdapter.clearAndAddAll(modelLinks);
                linkAdapter.notifyDataSetInvalidated();
                return true;
            }
        });
        originListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        linkListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        originListView.setAdapter(originAdapter);

        linkListView.setAdapter(linkAdapter);
        btnAddOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 776 pairs with result code 668 in onActivityResult, where each
                // chosen device becomes a new condition row.
                Intent intent = new Intent(mCurrentActivity, LinkageOriginDeviceActivity.class);
                intent.putExtra("isLinkage", true);
                startActivityForResult(intent, 776);
            }
        });

        btnAddLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 777 pairs with result code 667, where each chosen device or scene
                // becomes a new result row.
                Intent intent = new Intent(mCurrentActivity, ChoiceDeviceOrSceneActivity.class);
                intent.putExtra("isLinkage", true);
                startActivityForResult(intent, 777);

            }
        });

        delayTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog(delayTime);
            }
        });

        originAdapter.clearAndAddAll(originList);
        originAdapter.notifyDataSetChanged();

        linkAdapter.clearAndAddAll(modelLinks);
        linkAdapter.notifyDataSetInvalidated();
    }

    /**
     * The picker hands back two numbers combined as first * 60 + second, so 2 and 15 show "135".
     * saveInfo later reads this text as seconds.
     */
    private void showTimeDialog(final TextView txtDelay) {
        DialogUtil.showDelayChoiceDialog(mCurrentActivity, new DialogUtil.OnCallBackSelect() {
            @Override
            public void getSelect(Integer integer, Integer integer2) {
                int total = integer * 60 + integer2;
                txtDelay.setText(total + "");
            }
        });
    }

    /**
     * Each block tests one request/result code pair in turn. Edits of an existing row rely on a
     * "pos" extra that indexes the static list; the two selection results append rows instead.
     * Every handled block refills its adapter from the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //修改输入端
        if (requestCode == 29 && resultCode == 93) {
            LinkageModelOrigin items = (LinkageModelOrigin) data.getSerializableExtra("originContent");
            // -1 means the extra was missing. No row changes then and a failure toast is shown,
            // but the adapter is still refilled.
            int pos = data.getIntExtra("pos", -1);
            if (pos != -1) {
                originList.get(pos).setDevice_status(items.getDevice_status());
            } else {
                showToast(R.string.toast_cmd_select_failed);
            }
            originAdapter.clearAndAddAll(originList);
            originAdapter.notifyDataSetInvalidated();

        }

        //调光灯修改
        if (requestCode == 27 && resultCode == 21) {

            // This result carries no position. Every result row whose device id equals the
            // returned one takes the new status, so two rows for the same device both change.
            LinkageModelLink item = (LinkageModelLink) data.getSerializableExtra("dimmableCMD");
            if (item != null) {
                for (LinkageModelLink GetItem : modelLinks) {
                    if (GetItem.getDevice_id() == item.getDevice_id()) {
                        GetItem.setDevice_status(item.getDevice_status());
                    }
                }
                linkAdapter.clearAndAddAll(modelLinks);
                linkAdapter.notifyDataSetChanged();
            }
        }

        //修改输出端返回
        if (requestCode == 77 && resultCode == 71) {
            LinkageModelLink item = (LinkageModelLink) data.getSerializableExtra("instruct");
            int pos = data.getIntExtra("pos", -1);
            if (item != null) {
                if (pos != -1) {
                    modelLinks.get(pos).setDevice_status(item.getDevice_status());
                } else {
                    showToast(R.string.toast_cmd_select_failed);
                }
                linkAdapter.clearAndAddAll(modelLinks);
                linkAdapter.notifyDataSetChanged();
            }
        }

        // Four more request/result pairs share the same "instruct" handling as the block above:
        // the status of the row at pos is replaced.
        if (requestCode == 1040 && resultCode == 1041 ||
                requestCode == 1050 && resultCode == 1051 ||
                requestCode == WindLockStatusSelectActivity.REQUEST_CODE_STATUS_SELECT && resultCode == WindLockStatusSelectActivity.RESULT_CODE_STATUS_SELECT ||
                requestCode == CodeLibAcCmdActivity.REQUEST_CODE_CMD_SELECT && resultCode == CodeLibAcCmdActivity.RESULT_CODE_CMD_SELECT) {

            LinkageModelLink item = (LinkageModelLink) data.getSerializableExtra("instruct");
            int pos = data.getIntExtra("pos", -1);
            if (item != null) {
                if (pos != -1) {
                    modelLinks.get(pos).setDevice_status(item.getDevice_status());
                } else {
                    showToast(R.string.toast_cmd_select_failed);
                }
                linkAdapter.clearAndAddAll(modelLinks);
                linkAdapter.notifyDataSetChanged();
            }
        }

        //选择输入设备后
        if (requestCode == 776 && resultCode == 668) {
            // Unchecked cast of the serialized list; each DeviceModel becomes one new condition
            // row.
            List<DeviceModel> selectDev = (List<DeviceModel>) data.getSerializableExtra("selectDev");
            if (selectDev != null && !selectDev.isEmpty()) {
                for (DeviceModel itemDev : selectDev) {
                    LinkageModelOrigin originModel = new LinkageModelOrigin();
                    originModel.setCondition(0);
                    if (addOrEdit == 1) {
                        // In edit mode the new row takes the existing linkage's origin id; in add
                        // mode that id is left unset.
                        originModel.setOriginID(model.getOriginID());
                    }
                    originModel.setDevice_id(itemDev.getDevice_id());

                    JSONObject originObj = new JSONObject();
                    try {
                        // An "Air Box" row gets condition -2 and no status. If its device id is
                        // positive, saveInfo will refuse to save until a status is chosen. Every
                        // other product gets condition 0 and the status {"state":"on"}.
                        if (itemDev.getProduct_type().equals("Air Box")) {
                            originModel.setCondition(-2);
                            originModel.setDevice_status(null);
                        } else {
                            originModel.setCondition(0);

                            originObj.put("state", "on");
                            originModel.setDevice_status(originObj.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    originList.add(originModel);
                }
                originAdapter.clearAndAddAll(originList);
                originAdapter.notifyDataSetInvalidated();
            }
        }

        //选择输出设备后
        if (requestCode == 777 && resultCode == 667) {
            // Each entry's SceneOrDeviceFlag decides whether it holds a device (mDev) or a scene
            // (mScene).
            List<DeviceAndSceneModel> selectSceneAndDevice = (List<DeviceAndSceneModel>) data.getSerializableExtra("selectDev");
            if (selectSceneAndDevice != null && !selectSceneAndDevice.isEmpty()) {
                for (DeviceAndSceneModel itemSADM : selectSceneAndDevice) {
                    LinkageModelLink link = new LinkageModelLink();
                    // New result rows start with no delay of their own. In edit mode they also
                    // take the linkage's link id, as condition rows take its origin id.
                    link.setDelay(0);
                    if (addOrEdit == 1) {
                        link.setLinkID(model.getLinkID());
                    }
                    // Flag 0 adds a device row with scene id -1 and type 0. Flag 1 adds a scene
                    // row with device id -1 and type 1, which saveInfo skips in its command check
                    // because -1 is not positive. Any other flag adds a row with only the delay
                    // and link id set.
                    if (itemSADM.SceneOrDeviceFlag == 0) { // 0：设备 1：场景
                        link.setDevice_id(itemSADM.mDev.getDevice_id());
                        link.setScene_id(-1);
                        link.setType(0);

                        JSONObject linkObj = new JSONObject();
                        // The listed product types start with no status, so saveInfo rejects them
                        // until one is set; any other product type defaults to {"state":"on"}.
                        switch (itemSADM.mDev.getProduct_type()) {
                            case "Thermostat":
                                link.setDevice_status(null);
                                break;
                            case "Background Music":
                                link.setDevice_status(null);
                                break;
                            case "Dimmable Light":
                                link.setDevice_status(null);
                                break;
                            case "IR":
                                link.setDevice_status(null);
                                break;
                            case "Window Lock":
                                link.setDevice_status(null);
                                break;
                            case "Data Transport":
                                link.setDevice_status(null);
                                break;
                            case "Air Condition":
                                link.setDevice_status(null);
                                break;
                            default:
                                try {
                                    linkObj.put("state", "on");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                link.setDevice_status(linkObj.toString());
                                break;
                        }

                    } else if (itemSADM.SceneOrDeviceFlag == 1) {
                        link.setScene_id(itemSADM.mScene.getId());
                        link.setDevice_id(-1);
                        link.setType(1);
                    }
                    modelLinks.add(link);


                }

                linkAdapter.clearAndAddAll(modelLinks);
                linkAdapter.notifyDataSetInvalidated();
            }
        }

        // The time screen's bundle overwrites every schedule field, dates included, and marks the
        // schedule as set. This is what lets a new linkage with the switch on pass saveInfo.
        if (requestCode == REQUEST_LINKAGE_TIME_SETTING && resultCode == REQUEST_LINKAGE_TIME_SETTING) {
            isTimeSetted = true;
            Bundle bundle = data.getBundleExtra("time");
            startHour = bundle.getInt("startHour");
            startMinute = bundle.getInt("startMinute");
            endHour = bundle.getInt("endHour");
            endMinute = bundle.getInt("endMinute");
            type = bundle.getInt("type");//0表示连续，1表示单次，2表示每周循环
            weekly = bundle.getInt("weekly");//0为每天，1为隔日，2为周日，3为周一，4为周二，5为周三，6为周四，7为周五，8为周六
            startYear = bundle.getInt("startYear");
            startMonth = bundle.getInt("startMonth");
            startDay = bundle.getInt("startDay");
            endYear = bundle.getInt("endYear");
            endMonth = bundle.getInt("endMonth");
            endDay = bundle.getInt("endDay");
        }
        // Called after all the handling above, so the base class sees the result once this
        // screen's lists are updated.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private int dp2px(int dp) {
        // Uses the current display density, e.g. 90dp becomes 135px at a density of 1.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * xUtils routes clicks on these four ids here, once the injection in onCreate has run;
     * saveInfo may throw JSONException.
     */
    @Event(value = {R.id.press_back, R.id.btn_confirm, R.id.tv_linkage_info_set_time, R.id.switch_linckage_set_time})
    private void onClick(View v) throws JSONException {
        switch (v.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_confirm:
                saveInfo();
                break;
            case R.id.tv_linkage_info_set_time:
                // The schedule screen opens only while the switch is on; otherwise a toast asks
                // the user to turn the switch on first.
                if (!switchButton.isChecked()) {
                    showToast(R.string.toast_set_afer_switch_checked);
                } else {
                    //跳转定时设置界面去设置时间
                    Intent intent = new Intent(mCurrentActivity, LinkageTimeSettingActivity.class);
                    // Only times, type and weekly are sent out. The start and end dates come back
                    // in the result bundle and overwrite the fields. Times are sent only once known
                    // (saved or chosen), so a new schedule opens at the current time.
                    Bundle bundle = new Bundle();
                    if ((addOrEdit == 1 && timeModel != null) || isTimeSetted) {
                        bundle.putInt("startHour", startHour);
                        bundle.putInt("startMinute", startMinute);
                        bundle.putInt("endHour", endHour);
                        bundle.putInt("endMinute", endMinute);
                    }
                    bundle.putInt("type", type);//0表示连续，1表示单次，2表示每周循环
                    bundle.putInt("weekly", weekly);//0为每天，1为隔日，2为周日，3为周一，4为周二，5为周三，6为周四，7为周五，8为周六
                    intent.putExtra("time", bundle);
                    startActivityForResult(intent, REQUEST_LINKAGE_TIME_SETTING);
                }
                break;
            case R.id.switch_linckage_set_time:
                // A CheckedTextView does not toggle itself on click, so the state is flipped by
                // hand and mirrored in mode.
                if (switchButton.isChecked()) {
                    switchButton.setChecked(false);
                    mode = 0;
                } else {
                    switchButton.setChecked(true);
                    mode = 1;
                }
                break;
        }
    }

    /**
     * Stops at the first failed check with a toast. In order, it checks for an empty name, invalid
     * characters, a name longer than 10, and a name already used by another linkage. It then
     * checks for empty condition or result lists, for any device row with no chosen command, and
     * for schedule problems. Only after all of these pass does it fill the models, show the
     * dialog, start the timeout and send an add or edit command.
     */
    private void saveInfo() throws JSONException {

        //校验数据
        String name = linkName.getText().toString().trim();
        if (name.equals("")) {
            showToast(R.string.toast_name_cannot_null);
            return;
        }
        if (CheckInput.isValidName(name) == false) {
            showToast(R.string.toast_name_cannot_special_char);
            return;
        }
        // Counted after trimming, so a 10-character name passes and an 11-character one fails.
        if (name.length() > 10) {
            showToast(R.string.toast_length_cannot_over_ten);
            return;
        }

        if (linkList != null && linkList.size() > 0) {
            for (LinkageModel item : linkList) {
                // Comparing ids lets an edited linkage keep its own name; in add mode the new
                // model's id is compared with each stored one.
                if (item.getId() != model.getId()) {
                    if (name.equals(item.getName())) {
                        showToast(R.string.toast_name_exist);
                        return;
                    }
                }
            }
        }

        if (originList == null || originList.size() == 0) {
            showToast(R.string.toast_select_linkage_condition);
            return;
        }
        if (modelLinks == null || modelLinks.size() == 0) {
            showToast(R.string.toast_select_linkage_results);
            return;
        }

        for (LinkageModelLink itemLiv : modelLinks) {
            // Only rows tied to a device (id > 0) need a command. A status that is null, empty or
            // equal to the "no setting" string counts as unset.
            if (itemLiv.getDevice_id() > 0) {
                String devStatus = itemLiv.getDevice_status();
                if (devStatus == null || devStatus.equals(getString(R.string.no_setting_data)) || devStatus.equals("")) {
                    showToast(R.string.toast_not_select_cmd);
                    return;
                }
            }
        }
        for (LinkageModelOrigin itemOriginModel : originList) {
            if (itemOriginModel.getDevice_id() > 0) {
                String devStatus = itemOriginModel.getDevice_status();
                if (devStatus == null || devStatus.equals(getString(R.string.no_setting_data)) || devStatus.equals("")) {
                    showToast(R.string.toast_not_select_cmd);
                    return;
                }
            }
        }
        // The schedule checks apply only when mode is 1. A new linkage needs the time screen to
        // have returned. An edited continuous linkage with no new times needs a stored end, and
        // that end fails if CommonUtils.pretimeLessThanNowtime returns true for it. A newly set
        // continuous schedule whose start and end share a day of month fails when the helper
        // returns true for its end.
        if (addOrEdit == 0 && !isTimeSetted && mode == 1) {
            showToast(R.string.toast_not_set_time);
            return;
        } else if (addOrEdit == 1 && type == 0 && mode == 1 && TextUtils.isEmpty(end_time) && !isTimeSetted) {
            showToast(R.string.toast_not_set_time);
            return;
        } else if (addOrEdit == 1 && type == 0 && mode == 1 && CommonUtils.pretimeLessThanNowtime(end_time) && !isTimeSetted) {
            showToast(R.string.toast_time_expired);
            return;
        } else if (type == 0 && mode == 1 && isTimeSetted && startDay == endDay && CommonUtils.pretimeLessThanNowtime(endYear, endMonth, endDay, endHour, endMinute)) {
            showToast(R.string.toast_time_invalid);
            return;
        }


        model.setName(name);
        // The delay text is set only by init or by the picker, so it holds digits. It is stored in
        // milliseconds, so "135" becomes 135000.
        int delayNum = Integer.parseInt(delayTime.getText().toString());

        model.setDelay(delayNum * 1000);// 界面上的值要*1000
        // The dialog and the timer start before the request is sent; if the timer fires, the
        // handler shows a timeout toast and dismisses the dialog.
        dialog.show();
        addCallTimer();
        // The schedule is built and sent even when mode is 0, from whatever the time fields hold.
        // For a new linkage whose time screen never returned, those are all zeros.
        LinckageTimeSettingModel settingModel = new LinckageTimeSettingModel();
        settingModel.setMode(mode);
        settingModel.setStart_date(CommonUtils.getYMD(startYear, startMonth, startDay, startHour, startMinute));
        settingModel.setEnd_date(CommonUtils.getYMD(endYear, endMonth, endDay, endHour, endMinute));
        settingModel.setStart_time(CommonUtils.getHM(startYear, startMonth, startDay, startHour, startMinute));
        settingModel.setEnd_time(CommonUtils.getHM(endYear, endMonth, endDay, endHour, endMinute));
        settingModel.setType(type);
        settingModel.setRepeat(weekly);
        // New linkages are sent with state "on", while edits keep the model's state; a value other
        // than 0 or 1 sends nothing.
        switch (addOrEdit) {
            case 0://添加
                model.setState("on");
                service.cmd_gateway_linkage_add(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token,
                        model, originList, modelLinks, settingModel);
                break;
            case 1://编辑
                service.cmd_gateway_linkage_edit(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token,
                        model, originList, modelLinks, settingModel);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // With both lists nulled, the next onCreate or getter call starts from fresh lists.
        modelLinks = null;
        originList = null;
        service = null;
        linkList = null;
        // Cancels the pending timeout before the handler is dropped. The task's own null check
        // covers a run that overlaps with this.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        dialog.dismiss();
        setContentView(R.layout.view_null);
        super.onDestroy();
    }

    /**
     * Built during construction on the main thread, so messages are handled there and may touch
     * views. Message 10 comes from the timeout timer; message 1 only reads arg1 into a local.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int results = 0;
            switch (msg.what) {
                case 1:
                    results = msg.arg1;

                    break;
                case 10://请求超时
                    showToast(R.string.toast_response_overtime);
                    dialog.dismiss();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private Timer mCallTimer;

    /**
     * Each call creates a new Timer and replaces the reference. The task runs once, 8000 ms later.
     */
    protected void addCallTimer() {
        mCallTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so it only posts message 10 and leaves
                // the toast and the dialog to the handler.
                Message msg = new Message();
                msg.what = 10;
                // mHandler 可能已在 onDestroy 中置空
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        };
        mCallTimer.schedule(timerTask, 8000L);
    }

    public void removeCallTimer() {
        // Cancelling stops the timer thread and drops a task that has not run yet; setting the
        // field to null marks that no timeout is pending.
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }
}
