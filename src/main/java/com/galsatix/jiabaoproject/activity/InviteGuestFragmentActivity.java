/*
 * Builds a visitor invitation. One of four invitation-type fragments is chosen by the "type"
 * extra, the guests being invited are kept in mGuestInfoList behind a list adapter, and up to six
 * past guests are read from the local LitePal table into tappable slots. initView must run before
 * initData, because the slots, adapter and fragment it creates are used there. The submit button
 * validates the fragment's times and the guest list, then shows a confirm dialog. Confirming posts
 * the invitation as JSON; on success it stores the guests as history, sends one SMS request per
 * guest and opens the invitation detail screen.
 */
package com.galsatix.jiabaoproject.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.util.SpUtil;
import com.galsatix.jiabaoproject.Common.CallbackBundle;
import com.galsatix.jiabaoproject.Common.IViewProvider;
import com.galsatix.jiabaoproject.adapter.GuestListViewProvider;
import com.galsatix.jiabaoproject.adapter.HistoryGuestAdapter;
import com.galsatix.jiabaoproject.adapter.MiltilViewListAdapter;
import com.galsatix.jiabaoproject.base.BaseScrollFragmentActivity;
import com.galsatix.jiabaoproject.bean.GuestInfo;
import com.galsatix.jiabaoproject.bean.GuestInviteInfo;
import com.galsatix.jiabaoproject.constant.Constants;
import com.galsatix.jiabaoproject.fragment.ExpressFragment;
import com.galsatix.jiabaoproject.fragment.FriendFragment;
import com.galsatix.jiabaoproject.fragment.HomemakingFragment;
import com.galsatix.jiabaoproject.fragment.MoreFragment;
import com.galsatix.jiabaoproject.protocol.OkHttpJsonCallback;
import com.galsatix.jiabaoproject.utils.DateUtil;
import com.galsatix.jiabaoproject.utils.GuestInviteParamUtils;
import com.galsatix.jiabaoproject.utils.JSUtils;
import com.galsatix.jiabaoproject.utils.L;
import com.galsatix.jiabaoproject.utils.ListUtils;
import com.galsatix.jiabaoproject.utils.String2BeanUtils;
import com.galsatix.jiabaoproject.utils.StringUtils;
import com.galsatix.jiabaoproject.utils.T;
import com.galsatix.jiabaoproject.utils.UsrInfo;
import com.galsatix.jiabaoproject.view.JSCommonDialog;
import com.galsatix.jiabaoproject.view.MyDialog;
import com.galsatix.jiabaoproject.view.MyListView;
import com.galsatix.jiabaoproject.view.ShowHintPopupWindow;
import com.lzy.okhttputils.OkHttpUtils;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 邀请访客主界面
 */
public class InviteGuestFragmentActivity extends BaseScrollFragmentActivity implements View.OnClickListener, PopupWindow.OnDismissListener, View.OnLongClickListener, View.OnTouchListener {
    /**
     * Guest count shown in the "(n/20)" label. It is rewritten from the list or adapter size after
     * every change to mGuestInfoList and read by the guest dialog's limit check.
     */
    private int number = 0;//添加访客人数
    private FriendFragment mFriendFragment;
    private MoreFragment mMoreFragment;
    private ExpressFragment mExpressFragment;
    private HomemakingFragment mHomemakingFragment;

    /**
     * Values of mType. They match the int "type" extra and the numeric type string stored in a
     * GuestInviteInfo, and they pick which fragment initView adds and which checks the submit
     * button runs.
     */
    private final int TYPE_FRIEND = 0;
    private final int TYPE_EXPRESS = 1;
    private final int TYPE_HOMEMAKING = 2;
    private final int TYPE_MORE = 3;

    private int mType;//类型——亲朋好友，外卖快递，家政服务，更多邀请
    /**
     * The invitation being built. Its guest list and time fields are filled when submit is
     * pressed, and it is then sent to the server, to sendSms and to the detail screen.
     */
    private GuestInviteInfo mGuestInviteInfo;
    GuestInfo mGuestInfo;

    /**
     * mTextViewList and mIdList are parallel: index k holds history slot k's view and its id, in
     * the order tv_guest1..tv_guest6.
     */
    private ArrayList<TextView> mTextViewList;
    private ArrayList<Integer> mIdList;
    /**
     * Guests of the current invitation. The adapter holds this same list object, so every change
     * here is followed by notifyDataSetChanged and a label update.
     */
    private ArrayList<GuestInfo> mGuestInfoList;
    private List<GuestInfo> mGuestInfos;

    private GuestDialog mDialog;
    private MyListView mGuestListView;
    /**
     * Multi-view adapter over mGuestInfoList; its getCount serves as the guest count for the
     * 20-guest limit and the label.
     */
    private MiltilViewListAdapter<Integer, ArrayList<GuestInfo>> mGuestListViewAdapter;
    private ArrayList<Class<? extends IViewProvider<Integer, ArrayList<GuestInfo>>>> providers;
    private TextView tv_inviteAmount;

    private ShowHintPopupWindow mGuestShowHintPopupWindow;
    private ShowHintPopupWindow mSubmitShowHintPopupWindow;
    private ShowHintPopupWindow mClauseShowHintPopupWindow;
    private Button mSubmitBtn;
    private LinearLayout mGusetLLayout;
    private LinearLayout mClauseLLayout;
    EditText edtName;
    private CheckBox mClauseCBox;

    /**
     * Opaque string passed on to the record and detail screens. It comes from the launching intent
     * and is replaced by the history-guest screen's result.
     */
    private String tag;
    private RelativeLayout mRlGusetHistory;

    /**
     * Pattern for formatting the current date-time in initCurrentTime.
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分"); //输入日期的格式
    private GridView mHistoryGuestGridview;
    private HistoryGuestAdapter mGvAdapter;

    private TextView mTvGuest1;
    private TextView mTvGuest2;
    private TextView mTvGuest3;
    private TextView mTvGuest4;
    private TextView mTvGuest5;
    private TextView mTvGuest6;


    private RelativeLayout mRl_history_guest_more;
    private LinearLayout mLlHistory;
    private TextView mTvGuestMore;
    /**
     * Holds text like "今天(周三)"; checkOverTime compares it with MoreFragment's end-week label to
     * tell whether the end falls on today.
     */
    private String currentWeekStr;
    /**
     * Popups for a long-pressed history slot: one without a plate row, one with. Both reuse
     * mContentView and are created on first use.
     */
    private PopupWindow mNoCarNoPopupWindow;
    private PopupWindow mHaveCarNoPopupWindow;
    private View mContentView;
    private TextView mTv_phone;
    private TextView mTv_car_no;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Calendar numbers Sunday 1 through Saturday
     * 7.
     */
    private String[] WEEK = new String[]{"(周日)", "(周一)", "(周二)", "(周三)", "(周四)", "(周五)", "(周六)"};

    /**
     * Weekday, hour and minute captured once in initCurrentTime. The overtime checks compare
     * against this snapshot, not against the moment submit is pressed.
     */
    private int mCurrentWeek;
    private int mCurrentHour;
    private int mCurrentMin;


    /**
     * Request and result codes. onActivityResult switches on resultCode, so the started screens
     * must return RESULT_SUBMIT, RESULT_SELECT_ONE, RESULT_SELECT_MORE or FRIENDORHOUSEGUEST as
     * their result code for the data to be taken.
     */
    private final int FRIENDGUEST = 100;
    private final int HOUSEGUEST = 101;
    private final int FRIENDORHOUSEGUEST = 102;
    private final int RESULT_SELECT_MORE = 10;
    private final int RESULT_SELECT_ONE = 20;
    private final int RESULT_SUBMIT = 30;

    /**
     * Set only by the submit button once its checks pass. The confirm dialog's send button acts
     * only while it is true, so sending cannot skip the checks.
     */
    private boolean inviteReady = false;
    private JSCommonDialog inviteDialog;
    /**
     * Summary line shown in the confirm dialog: the express guest's name, or the first guest's
     * name followed by "等N位".
     */
    private String inviteInfo;
    private List<GuestInfo> mList;

    /**
     * History guests of the current user as read from the local table. Slot k shows the entry at
     * index size-1-k, so the last entry in the list lands in the first slot.
     */
    private List<GuestInfo> mDaoGuestInfoList = new ArrayList<>();

    /**
     * Builds the views, then the guest list and adapter, then reads the intent. initGuestListView
     * must run before initInviteAgain, because re-inviting appends to mGuestInfoList and notifies
     * the adapter, both created there.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_guest_invite);
        setMoreText("邀请记录");//显示标题右边
        setBackgroundColor(getResources().getColor(R.color.gray_bg));

        mSubmitBtn = (Button) findViewById(R.id.btn_submit);
        mSubmitBtn.setOnClickListener(this);
        findViewById(R.id.llayout_guest_add_new).setOnClickListener(this);
        mGusetLLayout = (LinearLayout) findViewById(R.id.llayout_guset);
        mClauseLLayout = (LinearLayout) findViewById(R.id.llayout_clause);
        mClauseCBox = (CheckBox) findViewById(R.id.checkbox_clause);
        findViewById(R.id.tv_clause).setOnClickListener(this);

        //显示电话号码和车牌号
        mContentView = View.inflate(this, R.layout.popup_history_guest, null);
        // The popup content is inflated once; both history popups share it and toggle the
        // tv_car_no row per use.
        mTv_phone = (TextView) mContentView.findViewById(R.id.tv_phone);
        mTv_car_no = (TextView) mContentView.findViewById(R.id.tv_car_no);

        mTvGuest1 = (TextView) findViewById(R.id.tv_guest1);
        mTvGuest2 = (TextView) findViewById(R.id.tv_guest2);
        mTvGuest3 = (TextView) findViewById(R.id.tv_guest3);
        mTvGuest4 = (TextView) findViewById(R.id.tv_guest4);
        mTvGuest5 = (TextView) findViewById(R.id.tv_guest5);
        mTvGuest6 = (TextView) findViewById(R.id.tv_guest6);

        // Ids and views are added in the same slot order, so onLongClick can turn a view id into a
        // slot index and then a history entry.
        mIdList = new ArrayList<Integer>();
        mIdList.add(R.id.tv_guest1);
        mIdList.add(R.id.tv_guest2);
        mIdList.add(R.id.tv_guest3);
        mIdList.add(R.id.tv_guest4);
        mIdList.add(R.id.tv_guest5);
        mIdList.add(R.id.tv_guest6);

        mTextViewList = new ArrayList<TextView>();
        mTextViewList.add(mTvGuest1);
        mTextViewList.add(mTvGuest2);
        mTextViewList.add(mTvGuest3);
        mTextViewList.add(mTvGuest4);
        mTextViewList.add(mTvGuest5);
        mTextViewList.add(mTvGuest6);

        mTvGuestMore = (TextView) findViewById(R.id.tv_guest_more);
        mTvGuestMore.setOnClickListener(this);

        mRl_history_guest_more = (RelativeLayout) findViewById(R.id.rl_history_guest_more);
        mLlHistory = (LinearLayout) findViewById(R.id.ll_history);
        tv_inviteAmount = (TextView) findViewById(R.id.tv_invite_amount);
        // The list and adapter must exist before the intent is read below, since initInviteAgain
        // fills them.
        initGuestListView();//邀请人源初始化

        tag = getIntent().getStringExtra("DATA_GUEST_INVITE_INFO");

        // A passed GuestInviteInfo means an earlier invitation is being repeated, so its type and
        // guests are reused. Otherwise a fresh one is created with the type from the "type" extra,
        // defaulting to 0 (friends).
        mGuestInviteInfo = (GuestInviteInfo) getIntent().getSerializableExtra("GUEST_INVITE_INFO");
        if (mGuestInviteInfo == null) {
            mGuestInviteInfo = new GuestInviteInfo();
            mType = getIntent().getIntExtra("type", 0);
            // The type is stored as a string; initInviteAgain parses it back with Integer.valueOf.
            mGuestInviteInfo.setType("" + mType);
        } else {
            initInviteAgain();
        }

        // Exactly one fragment is added to flayout_type for types 0–3, and the fields for the
        // other three fragments stay null. The submit checks and onDismiss call only the fragment
        // for mType.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (mType) {
            case TYPE_FRIEND:
                setCustomTitle("亲朋好友邀请");
                mFriendFragment = new FriendFragment();
                transaction.add(R.id.flayout_type, mFriendFragment);
                transaction.commit();
                mFriendFragment.setOnDismissListener(this);
                break;
            case TYPE_EXPRESS:
                setCustomTitle("外卖快递邀请");
                // Express invitations carry one guest entered inside the fragment, so the shared
                // guest section is hidden. When re-inviting, the first stored guest is handed to
                // the fragment.
                findViewById(R.id.llayout_guset).setVisibility(View.GONE);
                mExpressFragment = new ExpressFragment();
                transaction.add(R.id.flayout_type, mExpressFragment);
                transaction.commit();
                if (mGuestInviteInfo.getGuestInfoList() != null && mGuestInviteInfo.getGuestInfoList().size() > 0) {
                    mExpressFragment.setGuestInfo(mGuestInviteInfo.getGuestInfoList().get(0));
                }
                mExpressFragment.setOnDismissListener(this);
                break;
            case TYPE_HOMEMAKING:
                setCustomTitle("家政服务邀请");
                mHomemakingFragment = new HomemakingFragment();
                transaction.add(R.id.flayout_type, mHomemakingFragment);
                transaction.commit();
                mHomemakingFragment.setOnDismissListener(this);
                break;
            case TYPE_MORE:
                setCustomTitle("更多邀请");
                mMoreFragment = new MoreFragment();
                transaction.add(R.id.flayout_type, mMoreFragment);
                transaction.commit();
                mMoreFragment.setOnDismissListener(this);
                break;
        }

        // Hint popups pointing at the add-guest area, the submit button and the terms row. Closing
        // any of them calls onDismiss, which closes all the hints together.
        mGuestShowHintPopupWindow = new ShowHintPopupWindow(this, R.drawable.ic_view_hint_guest_add);
        mSubmitShowHintPopupWindow = new ShowHintPopupWindow(this, R.drawable.ic_view_hint_guest_submit);
        mClauseShowHintPopupWindow = new ShowHintPopupWindow(this, R.drawable.ic_view_hint_guest_clause);

        mGuestShowHintPopupWindow.setOnDismissListener(this);
        mSubmitShowHintPopupWindow.setOnDismissListener(this);
        mClauseShowHintPopupWindow.setOnDismissListener(this);
    }

    /**
     * Runs after initView. It fills the history slots from the database, attaches the slots'
     * click, long-click and touch listeners, and captures the current time used by the overtime
     * checks.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        showHistoryGuest();
        shortClick();
        longClick();
        initCurrentTime();
    }

    private void longClick() {
        mTvGuest1.setOnLongClickListener(this);
        mTvGuest2.setOnLongClickListener(this);
        mTvGuest3.setOnLongClickListener(this);
        mTvGuest4.setOnLongClickListener(this);
        mTvGuest5.setOnLongClickListener(this);
        mTvGuest6.setOnLongClickListener(this);

        mTvGuest1.setOnTouchListener(this);
        mTvGuest2.setOnTouchListener(this);
        mTvGuest3.setOnTouchListener(this);
        mTvGuest4.setOnTouchListener(this);
        mTvGuest5.setOnTouchListener(this);
        mTvGuest6.setOnTouchListener(this);
    }

    /**
     * Finds the slot index of the pressed view and shows that history guest's phone and plate.
     * Index i maps to history entry size-1-i, the same entry subGuestName used for the slot's
     * label. Returning true consumes the long press, so the slot's click, which would add the
     * guest, does not also fire.
     */
    @Override
    public boolean onLongClick(View v) {

        Log.i("info", "onLongClick is run");
        for (int i = 0; i < 6; i++) {
            if (v.getId() == mIdList.get(i)) {
                List<GuestInfo> list = mDaoGuestInfoList;
                String phone = list.get(list.size() - i - 1).getGuestPhone();
                String carNo = list.get(list.size() - i - 1).getGuestCarNo();
                showPopupWindow(phone, carNo, mTextViewList.get(i));
                break;
            }
        }
        return true;
    }

    /**
     * 手指抬起时关闭历史邀请人信息弹窗
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("info", "onTouch event" + event);
        // On finger-up both history popups are closed, so a popup stays only while the slot is
        // held. Returning false lets the long-click and click listeners still receive the touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.tv_guest1:
                case R.id.tv_guest2:
                case R.id.tv_guest3:
                case R.id.tv_guest4:
                case R.id.tv_guest5:
                case R.id.tv_guest6:
                    if (mNoCarNoPopupWindow != null && mNoCarNoPopupWindow.isShowing()) {
                        mNoCarNoPopupWindow.dismiss();
                    }
                    if (mHaveCarNoPopupWindow != null && mHaveCarNoPopupWindow.isShowing()) {
                        mHaveCarNoPopupWindow.dismiss();
                    }
                    break;

            }
        }
        return false;
    }


    /**
     * 短按
     */
    private void shortClick() {
        // A short click on slot k reaches onClick, which calls addGuests(k+1).
        mTvGuest1.setOnClickListener(this);
        mTvGuest2.setOnClickListener(this);
        mTvGuest3.setOnClickListener(this);
        mTvGuest4.setOnClickListener(this);
        mTvGuest5.setOnClickListener(this);
        mTvGuest6.setOnClickListener(this);
    }

    /**
     * 显示历史邀请人
     */
    private void showHistoryGuest() {
        // The list is cleared first, so calling this again does not append duplicates; the query
        // is filtered by the current user id.
        mDaoGuestInfoList.clear();
        /*查询所有的历史邀请人*/
        mDaoGuestInfoList.addAll(DataSupport.where("userId = ?", UsrInfo.USR_ID).find(GuestInfo.class));
        // Three cases. An empty history hides the section. Between 1 and 6 entries shows slots
        // 0..size-1: 4 entries gives guestShow(3), which shows four slots. More than 6 shows all
        // six plus the "more" link, which must be made visible after guestShow because guestShow
        // always hides it.
        if (mDaoGuestInfoList.size() == 0) {
            mLlHistory.setVisibility(View.GONE);
        } else if (mDaoGuestInfoList.size() > 0 && mDaoGuestInfoList.size() <= 6) {
            guestShow(mDaoGuestInfoList.size() - 1);
        } else {
            guestShow(6);
            mTvGuestMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 控制历史邀请人的显示和隐藏
     */
    private void guestShow(int i) {
        // i is the last slot index to show. Slots 0..i get a formatted name and the rest are
        // hidden. Passing 6 shows every slot, because j never passes 5.
        for (int j = 0; j < 6; j++) {
            if (j <= i) {
                mTextViewList.get(j).setVisibility(View.VISIBLE);
                mTextViewList.get(j).setText(subGuestName(j));
            } else {
                mTextViewList.get(j).setVisibility(View.GONE);
            }
        }
        mTvGuestMore.setVisibility(View.GONE);
    }

    /**
     * 姓名格式化
     */
    private String subGuestName(int j) {
        // Reads from the end of the history list, so slot 0 shows the last entry; j must be below
        // the list size. The name is passed through StringUtils.nameFormatChange before display.
        List<GuestInfo> list = mDaoGuestInfoList;
        String guestName = list.get(list.size() - j - 1).getGuestName();
        return StringUtils.nameFormatChange(guestName);
    }

    /**
     * @param phone   历史记录中的手机号
     * @param carNo   历史记录中的车牌号
     * @param textView 控件
     */
    private void showPopupWindow(String phone, String carNo, View textView) {


        // A null or empty plate hides the plate row and uses the popup whose height equals the
        // slot's height. Otherwise the plate row is shown and the height wraps the content. Each
        // popup takes its width and height from the slot it is first shown over and keeps them on
        // later uses.
        if (carNo == null || "".equals(carNo)) {//车牌为空时只显示手机号
            L.d("kkk", " 相等 == " + carNo);
            mTv_car_no.setVisibility(View.GONE);

            if (mNoCarNoPopupWindow == null) {
                mNoCarNoPopupWindow = new PopupWindow(mContentView, textView.getWidth(), textView.getHeight());
                mNoCarNoPopupWindow.setFocusable(true);
                mNoCarNoPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            }
            mTv_phone.setText(phone);
            // A y-offset of minus two slot heights lifts the popup above the slot instead of below
            // it; a 60 px slot gives -120.
            mNoCarNoPopupWindow.showAsDropDown(textView, 0, -textView.getHeight() * (2));
        } else {
            L.d("kkk", " 不相等  == " + carNo);
            mTv_car_no.setVisibility(View.VISIBLE);

            if (mHaveCarNoPopupWindow == null) {
                mHaveCarNoPopupWindow = new PopupWindow(mContentView, textView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                mHaveCarNoPopupWindow.setFocusable(true);
                mHaveCarNoPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            }

            mTv_phone.setText(phone);
            mTv_car_no.setText(carNo);
            // The taller two-row popup is lifted 2.5 slot heights; with a 60 px slot, (int)(-60 *
            // 2.5) gives -150.
            mHaveCarNoPopupWindow.showAsDropDown(textView, 0, (int) (-textView.getHeight() * (2.5)));
        }


    }

    private void initCurrentTime() {
        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        Date currentDate = calendar.getTime();
        String dateString = dateFormat.format(currentDate); //格式化当前的日期
        calendar.setTimeInMillis(System.currentTimeMillis());
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), hence the -1. Wednesday is 4, so
        // WEEK[3] gives "(周三)" and currentWeekStr becomes "今天(周三)".
        mCurrentWeek = calendar.get(Calendar.DAY_OF_WEEK);
        currentWeekStr = "今天" + WEEK[mCurrentWeek - 1];
        mCurrentHour = calendar.get(Calendar.HOUR_OF_DAY);
        mCurrentMin = calendar.get(Calendar.MINUTE);
    }

    /**
     * 邀请人源初始化
     */
    private void initGuestListView() {
        // The guest dialog is created once here and reused for every add and edit.
        mGuestListView = (MyListView) findViewById(R.id.listView_guest);
        mDialog = new GuestDialog(this, R.layout.dialog_guest_input_guest_info);

        mGuestInfoList = new ArrayList<GuestInfo>();
        //将选中的历史的邀请人添加到 mGuestInfoList
        if (mGuestInfos != null) {
            for (int i = 0; i < mGuestInfos.size(); i++) {
                mGuestInfoList.add(mGuestInfos.get(i));
            }
        }

        //初始化adapter数据和provider
        providers = new ArrayList<>();
        // The adapter builds its rows through the listed provider classes; here the only one is
        // GuestListViewProvider.
        providers.add(GuestListViewProvider.class);

        //初始化adapter
        mGuestListViewAdapter = new MiltilViewListAdapter<Integer, ArrayList<GuestInfo>>(InviteGuestFragmentActivity.this, mGuestInfoList, providers, new CallbackBundle<Integer>() {
            @Override
            public void callback(Integer position) {
                // Row delete callback. It removes the guest at the position reported by the row,
                // refreshes the list and recounts from the adapter.
                mGuestInfoList.remove(mGuestInfoList.get(position));//删除邀请人列表中选中的邀请人
                mGuestListViewAdapter.notifyDataSetChanged();//更新邀请人列表
                number = mGuestListViewAdapter.getCount();
                tv_inviteAmount.setText("(" + number + "/20)");// 显示邀请人总数
            }
        });

        //邀请人数
        mGuestListViewAdapter.setValue(mGuestInfoList);
        mGuestListView.setAdapter(mGuestListViewAdapter);

        //邀请人的数据源显示
        mGuestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row opens the dialog filled with that guest. showMyDialog treats a
                // position at or past the list size as a new guest.
                showMyDialog(position);

            }
        });
        //长按删除列表中选中的选项
        mGuestListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(InviteGuestFragmentActivity.this)
                        .setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes by the position captured at the long press, then
                                // refreshes the adapter and the count label the same way as the
                                // row delete callback.
                                mGuestInfoList.remove(position);//删除邀请人列表中选中的邀请人
                                mGuestListViewAdapter.notifyDataSetChanged();
                                number = mGuestListViewAdapter.getCount();
                                tv_inviteAmount.setText("(" + number + "/20)");// 显示邀请人总数
                            }
                        }).create().show();
                return true;
            }
        });
    }

    /**
     * Called only from initView, after initGuestListView. It restores mType from the stored
     * string, which must be numeric or Integer.valueOf throws. It also copies the stored guests
     * into the shared list so the adapter shows them.
     */
    private void initInviteAgain() {
        mType = Integer.valueOf(mGuestInviteInfo.getType());
        if (mGuestInviteInfo.getGuestInfoList() != null) {
            mGuestInfoList.addAll(mGuestInviteInfo.getGuestInfoList());
            number = mGuestInfoList.size();
            tv_inviteAmount.setText("(" + number + "/20)");
            mGuestListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void titleBarDoMore(View v) {
        // The title-bar action opens the invitation records for the current type and passes tag
        // along.
        Intent it = new Intent(InviteGuestFragmentActivity.this, HistoryListActivity.class);
        it.putExtra("type", mType);
        it.putExtra("tag", tag);
        startActivity(it);
    }

    /**
     *
     * @Description: （邀请人列表中选中的邀请人保存到本地）
     * @param list  mGuestInfoList
     */
    private void saveHistoryGuest(ArrayList<GuestInfo> list) {
        /*判断是否为空*/
        if (ListUtils.isNotEmpty(list)) {
            // For each guest, this user's rows with the same phone are deleted before a new row is
            // saved, so a phone appears at most once per user in history. Each new row copies
            // name, phone, plate, content and card number, then adds the user id, the user phone
            // and flag "0". A null or empty list saves nothing.
            for (int i = 0; i < list.size(); i++) {
                /*删除已经存在的信息，防止数据重复*/
                DataSupport.deleteAll(GuestInfo.class, "guestPhone = ? and userId = ?", list.get(i).getGuestPhone(), UsrInfo.USR_ID);
                mGuestInfo = new GuestInfo();

                //根据userId添加用户的历史邀请人的信息
                mGuestInfo.setUserId(UsrInfo.USR_ID);
                mGuestInfo.setTelephone(UsrInfo.USR_PHONE);
                mGuestInfo.setGuestCarNo(list.get(i).getGuestCarNo());
                mGuestInfo.setGuestName(list.get(i).getGuestName());
                mGuestInfo.setGuestPhone(list.get(i).getGuestPhone());
                mGuestInfo.setGuestContent(list.get(i).getGuestContent());
                mGuestInfo.setVirtualCardNo(list.get(i).getVirtualCardNo());
                mGuestInfo.setFlag("0");
                mGuestInfo.save();
            }
        }
    }




    /**
     * 邀请发送短信Dialog
     */
    private void showSubMitDialog() {
        // Builds the confirm dialog from dialog_invite_info, showing inviteInfo in the common
        // orange color. This activity is the click listener of tvSend and tvCancel, so those taps
        // arrive in onClick. A new dialog is created on each call and kept in inviteDialog so
        // onClick can dismiss it.
        JSCommonDialog.Builder builder = new JSCommonDialog.Builder(InviteGuestFragmentActivity.this);
        LinearLayout linearLay = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_invite_info, null);
        TextView msgView = (TextView) linearLay.findViewById(R.id.tvMsgToOther);
        msgView.setText(getColorStr(inviteInfo));
        TextView submitView = (TextView) linearLay.findViewById(R.id.tvSend);
        TextView cancelView = (TextView) linearLay.findViewById(R.id.tvCancel);
        submitView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        builder.setContentView(linearLay);
        inviteDialog = builder.create();
        inviteDialog.show();
    }

    private SpannableString getColorStr(String text) {
        // Colors the whole text, from 0 to its length. The text must not be null, because both the
        // SpannableString and length() read it.
        SpannableString spannableStr = new SpannableString(text);
        spannableStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_common)), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStr;
    }

    private String reverseString(String arg){
        char[] charArray = arg.toCharArray();
        StringBuffer str = new StringBuffer();
        for (int i = charArray.length - 1; i >= 0; i--) {
            str.append(charArray[i]);
        }
        return str.toString();
    }

    public void login(String loginName, String password) {
        try {
            final JSONObject root = new JSONObject();
            JSONObject params = new JSONObject();
            params.putOpt("loginName", loginName);
            params.putOpt("password", password);
            params.putOpt("xingeToken", "xgToken");//推送token
            root.putOpt("params", params);
            L.d("ccc", "input == " + root.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按钮监听
     * @param V
     */
    @Override
    public void onClick(View V) {
        // Handles taps on the activity's views and on the confirm dialog's buttons. The base class
        // sees every click first, then the view id picks a branch.
        super.onClick(V);
        switch (V.getId()) {
            case R.id.btn_submit:
                // Reset on every submit press, so an earlier pass does not carry over after the
                // guests or times change.
                inviteReady = false;
                switch (mType) {
                    case TYPE_FRIEND:
                        // Fragment times are copied only when non-empty, so a blank field does not
                        // overwrite a value already in the invitation. The checks then run in
                        // order: a time is set, at least one guest, and the end has not passed
                        // today; the first one that trips shows its toast.
                        mGuestInviteInfo.setGuestInfoList(mGuestInfoList);
                        if (!TextUtils.isEmpty(mFriendFragment.getTime())) {
                            mGuestInviteInfo.setTimeDesc(mFriendFragment.getTime());
                        }
                        if (!TextUtils.isEmpty(mFriendFragment.getTimeShow())) {
                            mGuestInviteInfo.setTimeShow(mFriendFragment.getTimeShow());
                        }
                        if (TextUtils.isEmpty(mFriendFragment.getTime())) {
                            T.showShort(mContext, R.string.toast_invite_time_cannot_null);
                        } else if (mGuestInviteInfo.getGuestInfoList().size() == 0) {
                            T.showShort(mContext, R.string.toast_invite_content_cannot_null);
                        } else if (checkInviteFriendOverTime()) {
                            T.showShort(mContext, R.string.toast_invite_time_not_correct);
                        } else {
                            inviteReady = true;
                        }
                        break;
                    case TYPE_EXPRESS:
                        // With no guest entered in the fragment the press is silently ignored.
                        // Otherwise that single guest becomes the whole guest list.
                        if (mExpressFragment.getGuestInfo() == null) {
                            return;
                        }
                        ArrayList<GuestInfo> guestInfoList = new ArrayList<>();
                        guestInfoList.add(mExpressFragment.getGuestInfo());
                        mGuestInviteInfo.setGuestInfoList(guestInfoList);
                        if (!TextUtils.isEmpty(mExpressFragment.getTime())) {
                            mGuestInviteInfo.setTimeDesc(mExpressFragment.getTime());
                        }
                        inviteReady = true;
                        break;
                    case TYPE_HOMEMAKING:
                        mGuestInviteInfo.setGuestInfoList(mGuestInfoList);
                        if (!TextUtils.isEmpty(mHomemakingFragment.getTime())) {
                            mGuestInviteInfo.setTimeDesc(mHomemakingFragment.getTime());
                        }
                        if (!TextUtils.isEmpty(mHomemakingFragment.getTimeShow())) {
                            mGuestInviteInfo.setTimeShow(mHomemakingFragment.getTimeShow());
                        }
                        // Homemaking needs a valid period and at least one guest. Its
                        // date-against-now check runs later in compareToCurrentDay.
                        if (!mHomemakingFragment.isPeriodCorrect()) {
                            T.showShort(mContext, R.string.toast_invite_period_cannot_set);
                        } else if (mGuestInviteInfo.getGuestInfoList().size() == 0) {
                            T.showShort(mContext, R.string.toast_invite_content_cannot_null);
                        } else {
                            inviteReady = true;
                        }
                        break;
                    case TYPE_MORE:
                        mGuestInviteInfo.setGuestInfoList(mGuestInfoList);
                        if (!TextUtils.isEmpty(mMoreFragment.getTime())) {
                            mGuestInviteInfo.setTimeDesc(mMoreFragment.getTime());
                        }
                        if (!TextUtils.isEmpty(mMoreFragment.getTimeShow())) {
                            mGuestInviteInfo.setTimeShow(mMoreFragment.getTimeShow());
                        }
                        // Checks run in order: MoreFragment.isTimeCorrect, the period, the guest
                        // list and checkOverTime. The first one that trips shows its toast and
                        // leaves inviteReady false.
                        if (mMoreFragment.isTimeCorrect()) {
                            T.showShort(mContext, R.string.toast_invite_time_not_correct);
                        } else if (!mMoreFragment.isPeriodCorrect()) {
                            T.showShort(mContext, R.string.toast_invite_period_cannot_set);
                        } else if (mGuestInviteInfo.getGuestInfoList().size() == 0) {
                            T.showShort(mContext, R.string.toast_invite_content_cannot_null);
                        } else if (checkOverTime()) {
                            T.showShort(mContext, R.string.toast_invite_time_not_correct);
                        } else {
                            inviteReady = true;
                        }
                        break;
                    default:
                        // Any other type falls back to the friend fragment's checks, without the
                        // overtime check.
                        mGuestInviteInfo.setGuestInfoList(mGuestInfoList);
                        if (!TextUtils.isEmpty(mFriendFragment.getTime())) {
                            mGuestInviteInfo.setTimeDesc(mFriendFragment.getTime());
                        }
                        if (!TextUtils.isEmpty(mFriendFragment.getTimeShow())) {
                            mGuestInviteInfo.setTimeShow(mFriendFragment.getTimeShow());
                        }
                        if (TextUtils.isEmpty(mFriendFragment.getTime())) {
                            T.showShort(mContext, R.string.toast_invite_time_cannot_null);
                        } else if (mGuestInviteInfo.getGuestInfoList().size() == 0) {
                            T.showShort(mContext, R.string.toast_invite_content_cannot_null);
                        } else {
                            inviteReady = true;
                        }
                        break;
                }
                // Past this point the type checks have passed. Homemaking still needs
                // compareToCurrentDay, and every type needs a non-empty guest list.
                if (!inviteReady) {
                    break;
                }
                if (mType == TYPE_HOMEMAKING) {
                    if (!compareToCurrentDay()) {
                        break;
                    }
                }
                if (ListUtils.isEmpty(mGuestInviteInfo.getGuestInfoList())) {
                    T.showShort(mContext, "请先添加客人");
                    break;
                }
                if (mType == TYPE_EXPRESS) {
                    // The express summary is just the guest's name. Other types use the first
                    // guest's name, cut to four characters plus "..." when longer, followed by the
                    // count: "ABCDE" with 3 guests gives "ABCD...等3位", and "AB" with 2 gives
                    // "AB等2位".
                    inviteInfo = mGuestInviteInfo.getGuestInfoList().get(0).getGuestName();
                    // The terms box must be ticked before the dialog opens. The express branch
                    // repeats this check because it breaks out before the shared check further
                    // down.
                    if (!mClauseCBox.isChecked()) {
                        T.showShort(this, "请查询并遵循《用户使用协议》条款");
                        break;
                    }
                    showSubMitDialog();//短信发送对话框
                    break;
                } else {
                    String name = mGuestInfoList.get(0).getGuestName();
                    if (mGuestInfoList.get(0).getGuestName().length() > 4) {
                        String substring = name.substring(0, 4) + "...";
                        inviteInfo = substring + "等" + mGuestInfoList.size() + "位";
                    } else {
                        inviteInfo = mGuestInfoList.get(0).getGuestName() + "等" + mGuestInfoList.size() + "位";
                    }
                }
                if (!mClauseCBox.isChecked()) {
                    T.showShort(this, "请查询并遵循《用户使用协议》条款");
                    break;
                }
                showSubMitDialog();//短信发送对话框
                break;
            //添加更多
            case R.id.llayout_guest_add_new:
                // The limit is read from the adapter count. The add screen receives the current
                // list, and its result replaces the list in onActivityResult under RESULT_SUBMIT.
                if (mGuestListViewAdapter.getCount() < 20) {
                    Intent intent = new Intent(InviteGuestFragmentActivity.this, AddGuestsActivity.class);
                    intent.putExtra("GUEST_LIST", mGuestInfoList);
                    if (!ListUtils.isEmpty(mGuestInfoList)) {
                        intent.setFlags(21);
                    }
                    startActivityForResult(intent, RESULT_SUBMIT);
                } else {
                    T.showLong(mContext, "邀请人数已达上限");
                }
                break;
            case R.id.tvCancel:
                inviteDialog.dismiss();
                break;
            case R.id.tvSend:
                //发送服务器，进行邀请
                if (inviteReady) {
                    // tvSend is the confirm dialog's send button, guarded by inviteReady. Whatever
                    // the outcome, the dialog is dismissed at the end of this case.
                    String userId = UsrInfo.USR_ID;
                    String areaId = UsrInfo.AREA_ID;
                    showDefaultLoadingDialog();

                    // Only the first guest's fields are logged. The whole invitation is stamped
                    // with the user, area and park ids, then turned into the JSON body by
                    // GuestInviteParamUtils.
                    GuestInfo guestInfo = mGuestInviteInfo.getGuestInfoList().get(0);
                    mGuestInviteInfo.setTelephone(UsrInfo.USR_PHONE);
                    mGuestInviteInfo.setUserId(userId);
                    mGuestInviteInfo.setAreaId(areaId);
                    mGuestInviteInfo.setParkCode(UsrInfo.PARK_ID);

                    L.d("ccc", "cardNo == " + guestInfo.getVirtualCardNo());
                    L.d("ccc", "visitorName == " + guestInfo.getGuestName());
                    L.d("ccc", "visitorTel == " + guestInfo.getGuestPhone());
                    L.d("ccc", "carNo == " + guestInfo.getGuestCarNo());
                    L.d("ccc", "personCode == " + mGuestInviteInfo.getUserId());
                    L.d("ccc", "areaCode == " + mGuestInviteInfo.getAreaId());
                    L.d("ccc", "visitorType == " + mGuestInviteInfo.getType());
                    L.d("ccc", "businesserCode == YOUR_BUSINESSER_CODE");
                    L.d("ccc", "visitorContent == " + mGuestInviteInfo.getContent());
                    L.d("ccc", "parkCode == " + mGuestInviteInfo.getParkCode());
                    L.d("ccc", "timeDesc == " + mGuestInviteInfo.getTimeDesc());

                    final String start_Param = GuestInviteParamUtils.startGuestInviteParam(mGuestInviteInfo);
                    final String start_URL = "http://203.0.113.1:30001/jcp/visitors/invite/start";
                    L.d("ccc", "start_Param : " + start_Param);
                    L.d("ccc", " start_URL = " + start_URL);

                    // The request is tagged with this activity. The callbacks run later, and each
                    // one closes the loading dialog first.
                    OkHttpUtils//
                            .post(start_URL)//
                            .tag(this)//
                            .postJson(start_Param)//
                            .execute(new OkHttpJsonCallback() {
                                @Override
                                public void onJsonError(boolean is, Call call, Response response, Exception e) {
                                    // On failure only a toast is shown; nothing is saved, no SMS
                                    // is sent and no screen opens.
                                    dismissLoadingDialog();//销毁网络请求对话框
                                    L.d("ccc", "response == " + response);
                                    L.d("ccc", "邀请失败 isFromCache = " + is);
                                    T.showLong(mContext, "邀请失败");
                                }

                                @Override
                                public void onJsonResponse(boolean isFromCache, JSONObject object, Request request, Response response) {
                                    dismissLoadingDialog();//销毁网络请求对话框
                                    L.d("ccc", "邀请成功 object = " + object.toString());

                                    try {
                                        // A resultCode of "0" means success. The guest list is
                                        // then replaced by the list parsed from the response,
                                        // before sendSms and the detail screen use it. Any other
                                        // code shows the server's message. A missing key throws
                                        // JSONException, which is only printed.
                                        if ("0".equals(object.getString("resultCode"))) {

                                            mGuestInviteInfo.setGuestInfoList(String2BeanUtils.Json2StartGuestInviteInfo(object.toString()));

                                            T.showShort(mContext, "邀请成功");
                                            //保存所有的邀请人
                                            if (mType == TYPE_FRIEND || mType == TYPE_HOMEMAKING) {
                                                // History is saved from mGuestInfoList, the list
                                                // edited on this screen rather than the server's
                                                // parsed list, and only for friend and homemaking
                                                // invitations.
                                                saveHistoryGuest(mGuestInfoList);
                                            }
                                            //短信发送
                                            sendSms(mGuestInviteInfo);

                                            Intent intent = new Intent(InviteGuestFragmentActivity.this, InviteGuestInfoActivity.class);

                                            intent.putExtra("GUEST_INVITE_INFO", mGuestInviteInfo);
                                            intent.putExtra("tag", tag);
                                            intent.putExtra("type", mType);
                                            startActivity(intent);
                                        } else {
                                            T.showLong(mContext, object.getString("message"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
                inviteDialog.dismiss();
                break;
            case R.id.tv_clause:
                // Opens the terms page in the web-view screen, with the title and address from
                // Constants.
                Intent itn = new Intent(this, WebViewBaseActivity.class);
                itn.setFlags(39);
                itn.putExtra("WEB_TITLE", "用户使用协议");
                itn.putExtra("WEB_URL", Constants.USER_PROTOCOL_URL);
                startActivity(itn);
                break;
            case R.id.tv_guest1:
                // The slot number passed here is 1-based. addGuests(k) takes history entry size-k,
                // the same entry subGuestName labelled in slot k-1.
                addGuests(1);
                break;
            case R.id.tv_guest2:
                addGuests(2);
                break;
            case R.id.tv_guest3:
                addGuests(3);
                break;
            case R.id.tv_guest4:
                addGuests(4);
                break;
            case R.id.tv_guest5:
                addGuests(5);
                break;
            case R.id.tv_guest6:
                addGuests(6);
                break;
            case R.id.tv_guest_more: {
                Intent intent = new Intent(InviteGuestFragmentActivity.this, HistoryGuestListActivity.class);//转进新界面
                // Opens the full history list. Its result arrives under resultCode
                // FRIENDORHOUSEGUEST and replaces the guest list.
                startActivityForResult(intent, FRIENDORHOUSEGUEST);
                break;
            }
        }
    }

    /**
     * Homemaking-only check. First, the selected start position must not come after the end
     * position. Then dates are compared as day counts (year*365 + month*30 + day) and times as
     * minutes, with the end's minutes taken as 0. Example: month 5, day 10 gives 5*30 + 10 = 160,
     * plus year*365.
     */
    private boolean compareToCurrentDay() {
        //开始与结束位置比较
        if (mHomemakingFragment.getSelectStartPosition() > mHomemakingFragment.getSelectEndtPosition()) {
            T.showShort(mContext, "结束服务时间不能早于开始服务时间");
            return false;
        }

        //提交日期不能小于当前日期，提交时间不能早于当前时间
        int currentYear = DateUtil.getYear(new Date());
        int currentMonth = DateUtil.getMonth(new Date());
        int currentDay = DateUtil.getDay(new Date());
        int currentHours = DateUtil.getHour(new Date());
        int currentMinutes = DateUtil.getMinute(new Date());

        // Dates are cut at fixed offsets. getStartDate and getEndDate must read with the year at
        // 0–4, the month at 5–7 and the day at 8–10, and getEndTime must begin with a two-digit
        // hour; any other shape throws while parsing.
        int startYear = Integer.parseInt(mHomemakingFragment.getStartDate().toString().substring(0, 4));
        int startMonth = Integer.parseInt(mHomemakingFragment.getStartDate().toString().substring(5, 7));
        int startDay = Integer.parseInt(mHomemakingFragment.getStartDate().toString().substring(8, 10));
        int endYear = Integer.parseInt(mHomemakingFragment.getEndDate().toString().substring(0, 4));
        int endMonth = Integer.parseInt(mHomemakingFragment.getEndDate().toString().substring(5, 7));
        int endDay = Integer.parseInt(mHomemakingFragment.getEndDate().toString().substring(8, 10));
        int endHour = Integer.parseInt(mHomemakingFragment.getEndTime().toString().substring(0, 2));

        int currentDate = currentYear * 365 + currentMonth * 30 + currentDay;
        int endDate = endYear * 365 + endMonth * 30 + endDay;

        int currentTime = currentHours * 60 + currentMinutes;
        int endTime = endHour * 60;

        // Rejected only when the end hour is before now and the end day is today or earlier. Now
        // at 14:30 is 870 minutes and an end hour of 14 is 840, so an end on the same day fails,
        // while the same hour on a later day passes.
        if (endTime < currentTime && endDate <= currentDate) {
            T.showShort(mContext, R.string.toast_error_guest_time_end_earlier_now);
            return false;
        }
        return true;
    }

    /*选择添加客人*/
    private void addGuests(int i) {
        // First removes every listed guest whose phone matches the chosen history entry, stepping
        // j back after each removal so the next element is not skipped. It then appends the entry
        // and reverses the whole list. [A,B] plus C becomes [A,B,C], then [C,B,A]; adding D next
        // gives [C,B,A,D], then [D,A,B,C].
        int size = mGuestInfoList.size();
        if (size != 0) {
            //集合删除
            for (int j = 0; j < mGuestInfoList.size(); j++) {
                if (mDaoGuestInfoList.get(mDaoGuestInfoList.size() - i).getGuestPhone().equals(mGuestInfoList.get(j).getGuestPhone())) {
                    mGuestInfoList.remove(mGuestInfoList.get(j));
                    j--;
                }
            }
        }

        // The GuestInfo object from the history list is added itself, so later edits through the
        // dialog change that same object.
        mGuestInfoList.add(mDaoGuestInfoList.get(mDaoGuestInfoList.size() - i));

        //集合倒排
        ArrayList<GuestInfo> list = new ArrayList<>();
        for (int j = 0; j < mGuestInfoList.size(); j++) {
            list.add(mGuestInfoList.get(mGuestInfoList.size() - 1 - j));
        }

        mGuestInfoList.clear();//之前数据清空
        mGuestInfoList.addAll(list);

        mGuestListViewAdapter.notifyDataSetChanged();
        number = mGuestInfoList.size();
        tv_inviteAmount.setText("(" + number + "/20)");
    }

    /**
     * 判断时间是否超时(亲朋好友)
     */
    private boolean checkInviteFriendOverTime() {
        // Only a time label containing "今天" can be overdue, and empty labels count as not overdue.
        // The end time is read as an hour at 0–2 and a minute at 3–5. The result is true when the
        // captured time is at or past the end: an end of "18:00" is overdue at 18:00 or 19:05 but
        // not at 17:59.
        String timeShow = mFriendFragment.getTimeShow();
        if (StringUtils.isEmpty(timeShow)) {
            return false;
        }
        if (!timeShow.contains("今天")) {
            return false;
        }
        String selectEndTime = mFriendFragment.getSelectEndTime();
        if (StringUtils.isEmpty(selectEndTime)) {
            return false;
        }
        int endHourTime = Integer.parseInt(selectEndTime.substring(0, 2));
        int endMinTime = Integer.parseInt(selectEndTime.substring(3, 5));
        if (mCurrentHour > endHourTime) {
            return true;
        }
        if (mCurrentHour == endHourTime && mCurrentMin >= endMinTime) {
            return true;
        }
        return false;
    }

    /**
     * 判断时间是否超时
     */
    private boolean checkOverTime() {

        // Same rule for More invitations, but "today" means the fragment's end-week label equals
        // currentWeekStr exactly, e.g. "今天(周三)". An end time without ':' is never overdue.
        if (StringUtils.isEmpty(mMoreFragment.getShowEndWeek()) || StringUtils.isEmpty(mMoreFragment.getShowEndTime())) {
            return false;
        }

        String showEndTime = mMoreFragment.getShowEndTime();
        //结束日期是否为今天
        if (currentWeekStr.equals(mMoreFragment.getShowEndWeek())) {
            if (showEndTime.contains(":")) {
                showEndTime.substring(0,2);
                int endHourTime = Integer.parseInt(showEndTime.substring(0, 2));
                int endMinTime = Integer.parseInt(showEndTime.substring(3, 5));
                if (mCurrentHour > endHourTime) {
                    return true;
                }
                if (mCurrentHour == endHourTime && mCurrentMin >= endMinTime) {
                    return true;
                }
            }
        }

        return false;
    }

    //数据回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode. data is read without a null check, so screens
        // returning these codes must send an Intent. Each branch that replaces the list clears and
        // refills the shared list, then refreshes the adapter and the count label.
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_SUBMIT: //提交更多邀请
                mGuestInfoList.clear();
                mGuestInfoList.addAll((ArrayList<GuestInfo>) data.getSerializableExtra("GUEST_LIST"));
                mGuestListViewAdapter.notifyDataSetChanged();
                number = mGuestInfoList.size();
                tv_inviteAmount.setText("(" + number + "/20)");
                break;

            case RESULT_SELECT_ONE:
                GuestInfo guestInfo = (GuestInfo) data.getSerializableExtra("guestInfo");
                // A single chosen contact only pre-fills phone and name in the open guest dialog;
                // nothing is added until the dialog's submit button is pressed.
                mDialog.setEditTextString(R.id.et_phone, guestInfo.getGuestPhone());
                mDialog.setEditTextString(R.id.et_name, guestInfo.getGuestName());

                break;
            //邀请历史人添加需要更新的数据
            case RESULT_SELECT_MORE:
                // When GUEST_LIST is missing the current list is kept; the count label is
                // refreshed either way.
                if (data.getSerializableExtra("GUEST_LIST") != null) {
                    mGuestInfoList.clear();
                    mGuestInfoList.addAll((ArrayList<GuestInfo>) data.getSerializableExtra("GUEST_LIST"));
                    mGuestListViewAdapter.notifyDataSetChanged();
                }
                number = mGuestInfoList.size();
                tv_inviteAmount.setText("(" + number + "/20)");
                break;

            case FRIENDORHOUSEGUEST:
                // Entries flagged "1" are only logged, and all returned guests replace the list.
                // The tag is taken from the result even when the list is null.
                mGuestInfos = (List<GuestInfo>) data.getSerializableExtra("GUESTINFOLIST");
                /* 数据判断显示 */
                if (mGuestInfos != null) {
                    for (int i = 0; i < mGuestInfos.size(); i++) {
                        if ("1".equals(mGuestInfos.get(i).getFlag())) {
                            L.d("kkk", " kkk 名字为 = " + mGuestInfos.get(i).getGuestName());
                            L.d("kkk", " kkk 名字为 = " + mGuestInfos.get(i).getGuestCarNo());


                        }
                    }
                    mGuestInfoList.clear();
                    mGuestInfoList.addAll(mGuestInfos);
                    mGuestListViewAdapter.notifyDataSetChanged();
                    number = mGuestInfoList.size();
                    tv_inviteAmount.setText("(" + number + "/20)");
                }
                tag = data.getStringExtra("DATA_GUEST_INVITE_INFO");
                break;
        }
    }

    /**
     * 弹出Dialog
     */
    private void showMyDialog(final int positon) {
        // Shows the shared dialog, then fills it: an existing row's phone, its name cut to 10
        // characters and its plate, or empty fields for a new guest. The submit and cancel
        // listeners are set again on every call so they capture the current positon.
        mDialog.show();
        if (positon < mGuestInfoList.size()) {
            GuestInfo guestInfo = mGuestInfoList.get(positon);
            mDialog.setEditTextString(R.id.et_phone, guestInfo.getGuestPhone());

            String guestName = guestInfo.getGuestName();
            java.lang.String name;
            if (guestName.length() > 10) {
                name = guestName.substring(0, 10);
            } else {
                name = guestName;
            }
            mDialog.setEditTextString(R.id.et_name, name);
            mDialog.setEditTextString(R.id.et_carNo, guestInfo.getGuestCarNo());
        } else {
            mDialog.setEditTextString(R.id.et_phone, "");
            mDialog.setEditTextString(R.id.et_name, "");
            mDialog.setEditTextString(R.id.et_carNo, "");
        }

        //提交
        mDialog.getView(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mDialog.getEditTextString(R.id.et_phone);
                String name = mDialog.getEditTextString(R.id.et_name);
                String carNo = mDialog.getEditTextString(R.id.et_carNo);

                // number is the count written at the last list change; it is read here instead of
                // the current list size.
                if (number <= 20) {
                    //姓名输入是否正确
                    if (!JSUtils.isNameTrue(mContext, name)) {
                        return;
                    }

                    // Checks run in order. The name goes through JSUtils.isNameTrue, which reports
                    // its own problem. Then the phone must be non-empty and exactly 11 characters.
                    // Finally, a plate, if entered, must pass isCarnumberNO.
                    if (TextUtils.isEmpty(phone)) {
                        T.showLong(InviteGuestFragmentActivity.this, R.string.toast_phone_no_can_not_empty);

                    } else if (phone.length() != 11) {
                        T.showShort(mContext, "手机号码格式不正确");
                    } else {
                        if (!TextUtils.isEmpty(carNo)) {
                            if (!isCarnumberNO(InviteGuestFragmentActivity.this, carNo)) {
                                return;
                            }
                        }
                        // The duplicate-phone search skips the row being edited, so saving an
                        // edited guest with its unchanged phone is allowed. A match on any other
                        // row blocks the save.
                        int a = 0;//界定是否有相等的手机号
                        outer:
                        for (int i = 0; i < mGuestInfoList.size(); i++) {
                            if (phone.equals(mGuestInfoList.get(i).getGuestPhone())) {//不能校验和原来的一样
                                if (positon != i) {
                                    a = 1;//有相等的手机号
                                    break outer;
                                }
                            }
                        }
                        if (a == 1) {
                            T.showShort(InviteGuestFragmentActivity.this, "访客信息已添加");
                            return;
                        }
                        // Normalizes the plate by inserting '-' after the first character when it
                        // is missing, then upper-casing: "粤b1234x" becomes "粤-B1234X". charAt(1)
                        // is reachable because isCarnumberNO accepted at least seven characters.
                        if (!StringUtils.isEmpty(carNo)) {
                            if (carNo.charAt(1) != '-') {
                                char s = '-';
                                StringBuffer stringBuffer = new StringBuffer(carNo);
                                stringBuffer.insert(1, s);
                                carNo = stringBuffer.toString();
                            }
                            carNo = carNo.toUpperCase();
                        }

                        // Editing overwrites the fields of the existing row; a new guest gets a
                        // fresh GuestInfo appended to the list. Both paths cut the name to 10
                        // characters.
                        if (positon < mGuestInfoList.size()) {
                            mGuestInfoList.get(positon).setGuestPhone(phone);
                            java.lang.String guestName = name;
                            java.lang.String shortName;
                            if (guestName.length() > 10) {
                                shortName = guestName.substring(0, 10);
                            } else {
                                shortName = guestName;
                            }
                            mGuestInfoList.get(positon).setGuestName(shortName);
                            mGuestInfoList.get(positon).setGuestCarNo(carNo);
                        } else {
                            GuestInfo info = new GuestInfo();
                            java.lang.String guestName = name;
                            if (guestName.length() > 10) {
                                name = guestName.substring(0, 10);
                            }
                            info.setGuestPhone(phone);
                            info.setGuestName(name);
                            info.setGuestCarNo(carNo);
                            mGuestInfoList.add(info);
                        }
                        mGuestListViewAdapter.notifyDataSetChanged();
                        mDialog.dismiss();
                        //显示邀请总人数
                        number = mGuestListViewAdapter.getCount();
                        tv_inviteAmount.setText("(" + number + "/20)");
                    }
                } else {
                    T.showLong(InviteGuestFragmentActivity.this, R.string.toast_the_total_number_of_invitation);
                }

            }
        });

        //取消
        mDialog.getView(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        //姓名输入的正则的判断
        edtName = (EditText) mDialog.findViewById(R.id.et_name); // 用户名输入框
        // Strips the characters StringFilter removes as the user types. When filtering changed the
        // text, it is cut to 10 characters and written back with the cursor at the end. That write
        // fires the watcher again, but the text then equals its filtered form, so the loop stops.
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = edtName.getText().toString();
                String temp = edtName.getText().toString();
                String filteredName = StringFilter(trim.toString());
                if (!temp.equals(filteredName)) {
                    if (filteredName.length() > 10) {
                        filteredName = filteredName.substring(0, 10);
                    }
                    edtName.setText(filteredName);
                    edtName.setSelection(filteredName.length());
                }
            }
        });

    }

    /**
     * Thin MyDialog subclass whose layout comes from the constructor. Its fields are reached
     * through the inherited getView, findViewById and edit-text helpers.
     */
    class GuestDialog extends MyDialog {

        public GuestDialog(Context context, int layoutRes) {
            super(context, layoutRes);
        }

        @Override
        protected void initView() {
        }
    }

    /**
     * Deletes every character in the class (ASCII and full-width punctuation, newline and tab) and
     * trims the ends, so "ab#c!" becomes "abc". Spaces are not in the class and survive between
     * words.
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\n" + "\t" + "]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Returns true only when the text matches. Empty input and a mismatch show different toasts
     * and return false. The pattern needs one CJK character, any number of '-', one letter, four
     * letters, digits or underscores, then one or two letters, digits, underscores or CJK
     * characters. So "粤B1234X" and "粤-B1234X" pass, while "粤B123" is too short.
     */
    public static boolean isCarnumberNO(Context context, String carnumber) {
        /* 车牌号格式：汉字 + 可选的“-” + 1位字母 + 4位字母或数字 + 1~2位字母、数字或汉字 */
        String carnumRegex = "^[\\u4e00-\\u9fa5]{1}-*[a-zA-Z]{1}[a-zA-Z_0-9]{4}[a-zA-Z_0-9_\\u4e00-\\u9fa5]{1,2}$";
        if (StringUtils.isEmpty(carnumber)) {
            T.showShort(context, R.string.toast_null_car_no);//车牌号为空
        } else if (carnumber.matches(carnumRegex)) {
            return true;
        } else {
            T.showShort(context, R.string.toast_car_no_not_correct);//车牌号格式不正确
        }
        return false;
    }


    private void showPopupWindowHint() {
        if (mType != TYPE_EXPRESS) {
            mGuestShowHintPopupWindow.show(mGusetLLayout);
        }
        mSubmitShowHintPopupWindow.show(mSubmitBtn);
        mClauseShowHintPopupWindow.show(mClauseLLayout);
        switch (mType) {
            case TYPE_FRIEND:
                mFriendFragment.showPopupWindowHint();
                break;
            case TYPE_EXPRESS:
                mExpressFragment.showPopupWindowHint();
                break;
            case TYPE_HOMEMAKING:
                mHomemakingFragment.showPopupWindowHint();
                break;
            case TYPE_MORE:
                mMoreFragment.showPopupWindowHint();
                break;
        }
    }

    /**
     * Runs when a fragment or hint popup closes. It closes every hint popup of the current type's
     * fragment and the three activity hints, then sets the window alpha back to 1 so the window is
     * fully opaque again. TYPE_MORE is the last case, so it needs no break.
     */
    @Override
    public void onDismiss() {
        switch (mType) {
            case TYPE_FRIEND:
                ShowHintPopupWindow friendShowHintPopupWindow = mFriendFragment.getShowHintPopupWindow();
                if (friendShowHintPopupWindow.isShowing()) {
                    friendShowHintPopupWindow.dismiss();
                }
                break;
            case TYPE_EXPRESS:
                ShowHintPopupWindow guestShowHintPopupWindow = mExpressFragment.getGuestShowHintPopupWindow();
                if (guestShowHintPopupWindow.isShowing()) {
                    guestShowHintPopupWindow.dismiss();
                }
                break;
            case TYPE_HOMEMAKING:
                ShowHintPopupWindow dateShowHintPopupWindow = mHomemakingFragment.getDateShowHintPopupWindow();
                ShowHintPopupWindow timeShowHintPopupWindow = mHomemakingFragment.getTimeShowHintPopupWindow();
                if (dateShowHintPopupWindow.isShowing()) {
                    dateShowHintPopupWindow.dismiss();
                }
                if (timeShowHintPopupWindow.isShowing()) {
                    timeShowHintPopupWindow.dismiss();
                }
                break;
            case TYPE_MORE:
                dateShowHintPopupWindow = mMoreFragment.getDateShowHintPopupWindow();
                timeShowHintPopupWindow = mMoreFragment.getTimeShowHintPopupWindow();
                if (dateShowHintPopupWindow.isShowing()) {
                    dateShowHintPopupWindow.dismiss();
                }
                if (timeShowHintPopupWindow.isShowing()) {
                    timeShowHintPopupWindow.dismiss();
                }
        }
        if (mGuestShowHintPopupWindow.isShowing()) {
            mGuestShowHintPopupWindow.dismiss();
        }
        if (mSubmitShowHintPopupWindow.isShowing()) {
            mSubmitShowHintPopupWindow.dismiss();
        }
        if (mClauseShowHintPopupWindow.isShowing()) {
            mClauseShowHintPopupWindow.dismiss();
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 1;
        getWindow().setAttributes(attributes);
    }

    /**
     * 短信发送
     */
    private void sendSms(GuestInviteInfo mGuestInviteInfo) {
        // Sends one GET request per guest and ignores the responses. The template parameters are a
        // JSON object of guest name, visit-time label, place (projectName followed by resourceName
        // from SpUtil) and guest content. That object is URL-encoded as ParamString, with the
        // guest's phone as Mobile. One try spans the whole loop, so an exception on one guest
        // stops the sends for the guests after it.
        try {
            List<GuestInfo> list = mGuestInviteInfo.getGuestInfoList();
            for (GuestInfo guestInfo : list) {

                SpUtil spUtil = new SpUtil(this);
                JSONObject paramJson = new JSONObject();
                paramJson.put("personName", String.valueOf(guestInfo.getGuestName()));// 客人姓名
                paramJson.put("visitTime", String.valueOf(mGuestInviteInfo.getTimeShow()));// 来访时间
                paramJson.put("action", spUtil.getStringValue("projectName") + spUtil.getStringValue("resourceName"));//来访地址
                paramJson.put("addtionalStr", guestInfo.getGuestContent());//来访内容
                //参数
                String str = "&ProjectId=" + URLEncoder.encode(String.valueOf(spUtil.getStringValue("projectId")), "UTF-8")
                        + "&TemplateCode=SMS_1955" // 发送短信模版ID
                        + "&Mobile=" + URLEncoder.encode(String.valueOf(guestInfo.getGuestPhone()), "UTF-8")//客人手机号
                        + "&ParamString=" + URLEncoder.encode(paramJson.toString(), "UTF-8");

                // The parameter string built above begins with "&" and is appended to a base that
                // already has a query, forming a single query string.
                String baseURL = "http://sms.example/api.php?c=v1&a=send";
                baseURL += str;
                OkHttpUtils.get(baseURL).tag(this).execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response realResponse) {

                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
