/*
 * Lets the user enter a recipient phone and an amount, validates them, and returns the resulting
 * transfer entry to the calling screen as an activity result. initView reads the existing entries,
 * the entry being edited and the available balance from the intent, then works out how much the
 * other entries already use. onTextChanged and checkInput both measure the typed amount against
 * what remains. On confirm, checkPhone gets the recipient's user id from the edited entry, from
 * the checked list or from a server lookup, and ensureTransfer finishes with code 100. Most
 * methods first ask PatchProxy and skip their body when a patch handles the call.
 */
package com.renvelor.brc.ui.category.jiadou;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseTitleBarActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class JiadouTransferToSbActivity extends BaseTitleBarActivity {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Read from the qr extra and handed back unchanged by backClick.
   */
  private boolean mIsFromQR = false;
  private AccountTransfer mAccountTransfer;
  /**
   * A negative value turns off both limit checks; initView replaces it with the available extra,
   * which defaults to 0, not -1.
   */
  private int mAvailableNum = -1;
  /**
   * The sum of every listed entry's amount except the one being edited; a new amount may be at
   * most mAvailableNum minus this.
   */
  private int mCostNum = 0;
  private ArrayList<AccountTransfer> mAccountTransferList = new ArrayList<>(10);
  private ArrayList<AccountTransfer> mAccountCheckedList = new ArrayList<>(10);

  @BindView(R.id.et_phone) EditText etPhone;
  @BindView(R.id.et_num) EditText etNum;
  @BindView(R.id.btn_ok) Button btnOk;
  @BindView(R.id.tv_available_num) TextView tvAvailableNum;
  @BindView(R.id.tv_cost_num) TextView tvCostNum;

  /**
   * Back returns code 100 with only the qr flag. ensureTransfer uses the same code, so the two
   * exits differ only in the extras they carry.
   */
  @Override
  public void backClick() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4371, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    Intent data = new Intent();
    data.putExtra("qr", mIsFromQR);
    setResult(100, data);
    finish();
  }

  /**
   * Updates the shown total as the amount is typed. Example: other entries cost 300 and 1000 is
   * available; typing 500 shows 800, and typing 800 shows 1100 and toasts the limit tip, since 800
   * > 1000 - 300. It only warns; checkInput is what rejects the value.
   */
  public void onTextChanged() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4374, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    try {
      String last = etNum.getText().toString().trim();
      // An empty field counts as 0. A value beyond int range throws and is only logged, which
      // leaves the total unchanged.
      int _last = TextUtils.isEmpty(last) ? 0 : Integer.parseInt(last);
      tvCostNum.setText(String.valueOf(mCostNum + _last));
      if (mAvailableNum >= 0
          && _last > mAvailableNum - mCostNum) {
        toast(getResources().getString(R.string.max_jiadou_num_tip));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @OnClick(R.id.btn_ok)
  public void onClick() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4373, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // The keyboard is hidden first, and checkPhone runs only after every input rule passes.
    AppUtils.hideSoftInputMethod(this, btnOk);
    if (checkInput()) {
      String phone = etPhone.getText().toString().trim();
      checkPhone(phone);
    }
  }

  @Override
  public void initView() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4372, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // The availableList and checkedList extras must be present, because both lists are iterated
    // later without null checks.
    mIsFromQR = getIntent().getBooleanExtra("qr", false);
    mAccountTransfer = (AccountTransfer) getIntent().getSerializableExtra("item");
    mAvailableNum = getIntent().getIntExtra("available", 0);
    mAccountTransferList = (ArrayList<AccountTransfer>) getIntent().getSerializableExtra("availableList");
    mAccountCheckedList = (ArrayList<AccountTransfer>) getIntent().getSerializableExtra("checkedList");

    // Example: list amounts 300 and 200 with the edited entry at 200 give mCostNum 500 - 200 =
    // 300, so the edited entry's old amount does not count against its own new amount.
    for (AccountTransfer item : mAccountTransferList) {
      mCostNum += item.num;
    }
    if (mAccountTransfer != null) {
      mCostNum -= mAccountTransfer.num;
    }

    tvAvailableNum.setText(String.valueOf(mAvailableNum));
    tvCostNum.setText(String.valueOf(mCostNum));

    if (mAccountTransfer != null) {
      etPhone.setText(mAccountTransfer.userPhone);
      // A zero or negative amount leaves the field empty instead of showing 0.
      if (mAccountTransfer.num > 0) {
        etNum.setText(String.valueOf(mAccountTransfer.num));
      } else {
        etNum.setText("");
      }
      // The cursor goes after the prefilled amount, so typing continues from its end.
      etNum.setSelection(etNum.getText().length());
      etNum.requestFocus();
    }
  }

  /**
   * Checks run in a fixed order and stop at the first failure, focusing the field at fault: an
   * 11-character phone, a non-empty amount, a phone other than the stored loginPhone, a phone not
   * already added, an amount of at least 100, and an amount within what remains. Example: with
   * 1000 available and mCostNum 300, 99 fails the minimum, 701 fails the limit and 700 passes.
   */
  private boolean checkInput() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4375, new Class[0], Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    String num = etNum.getText().toString().trim();
    String phone = etPhone.getText().toString().trim();
    if (phone.length() != 11) {
      toast(R.string.err_owner_tel_tip);
      etPhone.requestFocus();
      etPhone.setSelection(etPhone.getText().length());
      return false;
    }
    if (TextUtils.isEmpty(num)) {
      toast(R.string.no_num_tip);
      etNum.requestFocus();
      return false;
    }
    if (phone.equals(spUtil.getStringValue("loginPhone"))) {
      toast(R.string.can_not_transfer_self);
      etPhone.requestFocus();
      etPhone.setSelection(etPhone.getText().length());
      return false;
    }
    if (checkAccountTransferIfAdded(phone)) {
      toast(getString(R.string.phone_transfer_add, phone));
      etPhone.requestFocus();
      etPhone.setSelection(etPhone.getText().length());
      return false;
    }
    try {
      int _num = Integer.parseInt(num);
      if (_num < 100) {
        toast(R.string.invalid_num_tip);
        etNum.requestFocus();
        etNum.setSelection(etNum.getText().length());
        return false;
      }
    } catch (Exception e) {
      toast(getResources().getString(R.string.max_jiadou_num_tip));
      etNum.requestFocus();
      etNum.setSelection(etNum.getText().length());
      return false;
    }
    // This parseInt cannot throw, because the try above has already returned false for any value
    // that does not parse.
    if (mAvailableNum >= 0
        && Integer.parseInt(num) > mAvailableNum - mCostNum) {
      toast(getResources().getString(R.string.max_jiadou_num_tip));
      etNum.requestFocus();
      etNum.setSelection(etNum.getText().length());
      return false;
    }
    return true;
  }

  /**
   * Tries the cheapest way first: keep the edited entry's recipient when its phone is retyped,
   * reuse a matching entry from the checked list, or ask the server. Only the server path is
   * asynchronous, and it finishes the activity from its callback.
   */
  private void checkPhone(final String phone) {
    if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 4376, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    if (mAccountTransfer != null && mAccountTransfer.userPhone.equals(phone)) {
      ensureTransfer(generateAccountTransfer(mAccountTransfer.userId, mAccountTransfer.userPhone));
      return;
    }
    AccountTransfer one = getAccountTransferIfChecked(phone);
    if (one != null) {
      ensureTransfer(generateAccountTransfer(one.userId, one.userPhone));
      return;
    }
    try {
      JSONObject data = new JSONObject();
      data.putOpt("userPhone", phone);
      // Loading is shown before the request and hidden in both the error and the response
      // callback.
      showLoading();
      OkHttpUtils.post("https://api.example/bean/api/v1/transfer/userPhone/check")
          .tag(this)
          .postJson(data.toString())
          .execute(new OkHttpJsonCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
              if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 4383, new Class[]{boolean.class, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                return;
              }
              super.onJsonError(isFromCache, call, response, e);
              JiadouTransferToSbActivity.this.hideLoading();
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
              if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), json, request, response}, this, changeQuickRedirect, false, 4384, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                return;
              }
              JiadouTransferToSbActivity.this.hideLoading();
              // Only a status of "0" with a true flag in data builds an entry from the server's
              // userId and userPhone. A false flag toasts a message that names the phone, and any
              // other status toasts the server's msg.
              if (json.optString("status").equals("0")) {
                JSONObject data = json.optJSONObject("data");
                if (data.optBoolean("flag")) {
                  etPhone.setText("");
                  String userId = data.optString("userId");
                  String userPhone = data.optString("userPhone");
                  ensureTransfer(generateAccountTransfer(userId, userPhone));
                } else {
                  JiadouTransferToSbActivity.this.toast(phone + " 未开通嘉豆账号");
                }
              } else {
                JiadouTransferToSbActivity.this.toast(json.optString("msg"));
              }
            }
          });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the first checked entry with the same phone, or null when none matches or the list is
   * empty.
   */
  private AccountTransfer getAccountTransferIfChecked(String phone) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 4377, new Class[]{String.class}, AccountTransfer.class);
    if (result.isSupported) {
      return (AccountTransfer) result.result;
    }
    for (AccountTransfer item : mAccountCheckedList) {
      if (item.userPhone.equals(phone)) {
        return item;
      }
    }
    return null;
  }

  /**
   * Reports whether the phone already belongs to another listed entry. When editing, retyping the
   * edited entry's own phone returns false on the first pass of the loop, so it is not a
   * duplicate. An empty list always gives false.
   */
  private boolean checkAccountTransferIfAdded(String phone) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 4378, new Class[]{String.class}, Boolean.TYPE);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    for (AccountTransfer item : mAccountTransferList) {
      if (mAccountTransfer == null) {
        if (item.userPhone.equals(phone)) {
          return true;
        }
      } else {
        if (mAccountTransfer.userPhone.equals(phone)) {
          return false;
        } else {
          if (item.userPhone.equals(phone)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * The amount is read from etNum at call time, so this relies on checkInput having confirmed it
   * parses. In the server path that moment is when the response arrives.
   */
  private AccountTransfer generateAccountTransfer(String userId, String userPhone) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, userPhone}, this, changeQuickRedirect, false, 4379, new Class[]{String.class, String.class}, AccountTransfer.class);
    if (result.isSupported) {
      return (AccountTransfer) result.result;
    }
    AccountTransfer accountTransfer = new AccountTransfer();
    accountTransfer.userId = userId;
    accountTransfer.userPhone = userPhone;
    accountTransfer.num = Integer.parseInt(etNum.getText().toString().trim());
    return accountTransfer;
  }

  /**
   * Returns the entry under the data extra with code 100 and closes the screen; the qr flag is not
   * included on this path.
   */
  private void ensureTransfer(AccountTransfer item) {
    if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4380, new Class[]{AccountTransfer.class}, Void.TYPE).isSupported) {
      return;
    }
    Intent data = new Intent();
    data.putExtra("data", item);
    setResult(100, data);
    finish();
  }

  @Override
  public int getCurrentTitle() {
    return R.string.jiadou_transfer;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_jiadou_transfer_to_sb;
  }
}
