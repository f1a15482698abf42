/*
 * Lets the user build a list of up to ten recipients with amounts, then send them as one batch
 * transfer after entering a password. On start it loads the available total from the server, keyed
 * by the stored contactId. Until that load succeeds the add action does nothing; once it succeeds,
 * a recipient passed in the launch intent is forwarded to the editor flagged as scanned. The
 * editor JiadouTransferToSbActivity replies through onActivityResult, and updateItem replaces the
 * row with the same phone or appends a new one, then recomputes the running total in tvCurNum.
 * Submitting sends that total and the list as JSON; on success it opens JiadouTransferOKActivity,
 * finishes this screen and posts a JiadouTransfer event.
 */
package com.renvelor.brc.ui.category.jiadou;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.EventBus.JiadouTransfer;
import com.renvelor.brc.ui.BaseTitleBarActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class JiadouTransferActivity extends BaseTitleBarActivity {

    @BindView(R.id.tv_available_num)
    TextView tvAvailableNum;
    @BindView(R.id.tv_cur_num)
    TextView tvCurNum;
    @BindView(R.id.rv_phone_list)
    RecyclerView rvPhoneList;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.action_btn)
    RelativeLayout actionBtn;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * -1 means the total has not loaded yet. rightActionClick refuses to open the editor while it
     * holds this value, and queryAvailableJiadou replaces it with the server's number.
     */
    private int mAvailableNum = -1;
    /**
     * Backing list of the adapter, so every change must be followed by the matching notify call.
     * It is also passed to the editor and written into the request body.
     */
    private ArrayList<AccountTransfer> mAccountTransferList = new ArrayList<>(10);
    /**
     * Entries are appended only when updateItem adds a new phone, and nothing here removes them.
     * The list is passed to the editor as checkedList.
     */
    private ArrayList<AccountTransfer> mAccountCheckedList = new ArrayList<>(10);

    /**
     * Handles the batch transfer reply. Status "0" counts as success; any other status shows the
     * server's msg.
     */
    private OkHttpJsonCallback mCallback = new OkHttpJsonCallback() {

        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject result, Request request, Response response) {
            hideLoading();
            if ("0".equals(result.optString("status"))) {
                startActivity(new Intent(JiadouTransferActivity.this, JiadouTransferOKActivity.class));
                finish();
                // finish() only schedules destruction, so the event is still posted to EventBus
                // subscribers.
                EventBus.getDefault().post(new JiadouTransfer());
            } else {
                toast(result.optString("msg"));
            }
        }

        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
            super.onJsonError(isFromCache, call, response, e);
            hideLoading();
        }
    };

    /**
     * Each row shows a phone and an amount. Delete removes the row's item from the list; edit
     * reopens the editor with that item.
     */
    private BaseQuickAdapter mPhoneListAdapter = new BaseQuickAdapter<AccountTransfer, BaseViewHolder>(
            R.layout.item_tranfer_jiadou_phone, mAccountTransferList) {

        @Override
        public void convert(BaseViewHolder helper, AccountTransfer item) {
            helper.setText(R.id.tv_phone, item.userPhone);
            helper.setText(R.id.tv_num, String.valueOf(item.num));
            helper.setOnClickListener(R.id.tv_delete, view -> {
                // The item is looked up when the click happens, so positions shifted by earlier
                // removals don't matter. -1 means the row is already gone, for example after a
                // second tap, and nothing changes.
                int index = mAccountTransferList.indexOf(item);
                if (index < 0) {
                    return;
                }
                mAccountTransferList.remove(index);
                mPhoneListAdapter.notifyItemRemoved(index);
                // Recomputes the total so tvCurNum matches the list after the removal.
                updateStatus();
            });
            helper.setOnClickListener(R.id.tv_edit, v -> {
                // When the editor returns, updateItem matches the item by phone and replaces the
                // row in place.
                addOne(item);
            });
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_jiadou_transfer2;
    }

    @Override
    public int getCurrentTitle() {
        return R.string.jiadou_transfer;
    }

    @Override
    public String getPageCode() {
        return "00101";
    }

    @Override
    public int getLevel() {
        return 3;
    }

    @Override
    public void initView() {
        tvAction.setText("添加");
        actionBtn.setVisibility(View.VISIBLE);
        // This only starts a request. The total, and any scanned recipient, are applied later in
        // its callback.
        queryAvailableJiadou();
        initTransferList();
    }

    @Override
    public void rightActionClick() {
        // Ten rows is the cap, so at size 10 the add is refused with a toast.
        if (mAccountTransferList.size() >= 10) {
            toast(R.string.num_transfer_at_most_10);
            return;
        }
        if (mAvailableNum == -1) {
            return; // 尚未加载到可用金豆总数
        }
        // A null item opens the editor for a new recipient.
        addOne(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Only the editor's reply is handled: both codes must be 100, matching the request code
        // used in addOne.
        if (requestCode == 100 && resultCode == 100) { // 添加/编辑金豆数量后返回
            boolean isQR = data.getBooleanExtra("qr", false); // 是否为扫码获取到的数据
            final AccountTransfer item = (AccountTransfer) data.getSerializableExtra("data");
            //当前添加或编辑的item,不为null则更新view,为null且isQR为true时关闭页面
            if (item != null) {
                updateItem(item);
            } else if (isQR) {
                // A scanned launch that comes back without an item closes this screen as well.
                finish();
            }
        }
    }

    private void initTransferList() {
        rvPhoneList.setLayoutManager(new LinearLayoutManager(this));
        rvPhoneList.setAdapter(mPhoneListAdapter);
        rvPhoneList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Fetches the sender's available total, with contactId from SpUtil appended to the path. On
     * status "0" it stores data.number, shows it, and only then calls setNumIfScan, so the editor
     * always gets a loaded total. A parse error is printed and leaves mAvailableNum at -1, which
     * keeps the add action inert.
     */
    private void queryAvailableJiadou() {
        SpUtil spUtil = new SpUtil(activity);
        String contactId = spUtil.getStringValue("contactId");
        String url = "https://openapis.app.example/bean/api/v1/transfer/" + contactId;
        OkHttpUtils.get(url)
                .tag(this)
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject result, Request request, Response response) {
                        if ("0".equals(result.optString("status"))) {
                            try {
                                JSONObject data = result.getJSONObject("data");
                                mAvailableNum = data.getInt("number");
                                tvAvailableNum.setText("" + mAvailableNum);
                                setNumIfScan();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            toast(result.optString("msg"));
                        }
                    }
                });
    }

    /**
     * If the launch intent carries both an id and a phone (under "data"), it builds a zero-amount
     * recipient and opens the editor with qr true. If either is missing or empty, nothing happens.
     */
    private void setNumIfScan() {
        final Intent intent = getIntent();
        if (intent == null)
            return;
        String id = intent.getStringExtra("id");
        String phone = intent.getStringExtra("data");
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(phone)) { // 说明曾经扫码有结果
            final AccountTransfer item = generateAccountTransfer(id, phone);
            addOne(item, true);
        }
    }

    //更新单一联系人item,含添加与更新
    private void updateItem(AccountTransfer item) {
        //先根据phone判断联系人是否已经存在，已经存在则更新，否则添加
        int index = getAccountAddedIndex(item);
        // A phone already in the list is replaced at its index; any other phone is appended.
        if (index >= 0) {
            updateAccountTransferList(item, index);
        } else {
            addAccountTransferList(item);
            // Only newly appended recipients go into the checked list; replacing a row by phone
            // leaves that list unchanged.
            addAccountCheckedList(item);
        }
        updateStatus();
    }

    /**
     * Linear search by phone that returns -1 when the phone is absent. Every addition goes through
     * updateItem, which checks this first, so a phone appears at most once in the list.
     */
    private int getAccountAddedIndex(AccountTransfer transfer) {
        for (int i = 0; i < mAccountTransferList.size(); i++) {
            if (mAccountTransferList.get(i).userPhone.equals(transfer.userPhone)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sums num over all rows; an empty list shows 0. For example, rows of 30 and 20 show 50.
     * transferConfirm and transferJiadou later read this text back as the transfer total.
     */
    private void updateStatus() {
        int total = 0;
        for (AccountTransfer transfer : mAccountTransferList) {
            total += transfer.num;
        }
        tvCurNum.setText(String.valueOf(total));
    }

    private void addAccountTransferList(AccountTransfer item) {
        // Appends at the end and notifies that position: with 3 rows, the item goes to index 3.
        int end = mAccountTransferList.size();
        mAccountTransferList.add(end, item);
        mPhoneListAdapter.notifyItemInserted(end);
    }

    private void updateAccountTransferList(AccountTransfer item, int index) {
        // Replaces the row in place, so its position is kept and only that row is rebound.
        mAccountTransferList.remove(index);
        mAccountTransferList.add(index, item);
        mPhoneListAdapter.notifyItemChanged(index);
    }

    private void addAccountCheckedList(AccountTransfer item) {
        mAccountCheckedList.add(item);
    }

    private AccountTransfer generateAccountTransfer(String id, String phone) {
        AccountTransfer transfer;
        transfer = new AccountTransfer();
        transfer.userId = id;
        transfer.userPhone = phone;
        // A recipient built from a scan starts with an amount of 0.
        transfer.num = 0;
        return transfer;
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        // An empty list shows a prompt instead of the dialog.
        if (mAccountTransferList.size() > 0) {
            transferConfirm();
        } else {
            toast("请点击右上角添加赠送人");
        }
    }

    /**
     * Shows a password dialog. With several rows the message gives only the total; with one row it
     * also names that row's phone. The confirm button is enabled only while the trimmed password
     * is non-empty.
     */
    private void transferConfirm() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_jiadou_pwd_transfer);
        // Clearing these flags lets the custom layout's input take focus and bring up the soft
        // keyboard. Because the layout is set directly on the window, AlertDialog would otherwise
        // block this.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); //软键盘状态和弹出方式
        // Rows are only ever added through updateItem, which calls updateStatus. So by the time
        // the list is non-empty, tvCurNum holds a decimal sum and parseInt can read it.
        final String count = tvCurNum.getText().toString().trim();
        Spanned message;
        if (mAccountTransferList.size() > 1) {
            message = Html.fromHtml(getResources().getString(R.string.jiadou_transfer_confirm2,
                    Integer.parseInt(count)));
        } else {
            String phone = mAccountTransferList.size() == 1 ? mAccountTransferList.get(0).userPhone : "";
            message = Html.fromHtml(getResources().getString(R.string.jiadou_transfer_confirm,
                    phone, Integer.parseInt(count)));
        }

        ((TextView) window.findViewById(R.id.message)).setText(message);
        final TextView pwd = (TextView) window.findViewById(R.id.et_pwd);
        final Button ok = (Button) window.findViewById(R.id.right_button);
        ok.setEnabled(false);
        pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input keeps the button disabled.
                ok.setEnabled(pwd.getText().toString().trim().length() > 0);
            }
        });
        window.findViewById(R.id.left_button).setOnClickListener(
                view -> dialog.dismiss());
        ok.setOnClickListener(view -> {
            // The password is sent as typed, without trimming.
            String pass = pwd.getText().toString();
            if (TextUtils.isEmpty(pass)) {
                toast(R.string.please_input_pwd);
            } else {
                dialog.dismiss();
                // The list is checked again after the dialog closes, and nothing is sent if it is
                // empty.
                if(mAccountTransferList.size() == 0) {
                    return;
                }
                transferJiadou(pass);
            }
        });
    }

    private void transferJiadouSingle(String password) {
    }

    /**
     * Builds the batch body: srcUserId from the stored contactId, number as the total with a "-"
     * prefix (for example "-50"), pwd, and a targetUsers array holding userId, userPhone and
     * number for each row. A JSON error is printed and nothing is sent.
     */
    private void transferJiadou(String password) {
        try {
            String count = tvCurNum.getText().toString().trim();
            JSONObject params = new JSONObject();
            SpUtil spUtil = new SpUtil(activity);
            String contactId = spUtil.getStringValue("contactId");
            params.putOpt("srcUserId", contactId);
            params.putOpt("number", "-" + count);
            params.putOpt("pwd", password);

            JSONArray targetUsers = new JSONArray();
            for (int i = 0; i < mAccountTransferList.size(); i++) {
                JSONObject user = new JSONObject();
                user.putOpt("userId", mAccountTransferList.get(i).userId);
                user.putOpt("userPhone", mAccountTransferList.get(i).userPhone);
                user.putOpt("number", mAccountTransferList.get(i).num);
                targetUsers.put(user);
            }
            params.putOpt("targetUsers", targetUsers);

            // mCallback hides this loading indicator on both success and error.
            showLoading();
            String url = "https://openapis.app.example/bean/api/v1/transfer/batch";
            OkHttpUtils.post(url)
                    .tag(this)
                    .postJson(params.toString())
                    .execute(mCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addOne(AccountTransfer item) {
        addOne(item, false);
    }

    /**
     * Every launch uses request code 100, which onActivityResult checks. The lists and the
     * available total travel as intent extras; ArrayList is Serializable.
     */
    private void addOne(AccountTransfer item, boolean isQR) {
        Intent intent = new Intent(activity, JiadouTransferToSbActivity.class);
        intent.putExtra("qr", isQR);
        intent.putExtra("item", item);
        intent.putExtra("available", mAvailableNum);
        intent.putExtra("availableList", mAccountTransferList);
        intent.putExtra("checkedList", mAccountCheckedList);
        startActivityForResult(intent, 100);
    }

    @Override
    public String getFullPathCode() {
        // Appends the page code to a fixed prefix.
        return "/00/00037/00092/" + getPageCode();
    }
}
