/*
 * Lets the user enter a prestore amount for the house whose project and resource names are read
 * from SpUtil and shown together in houseName. Pressing prestore_btn hides the keyboard, rejects
 * an empty field, and otherwise opens a bottom popup that echoes the amount and offers three
 * payment rows. Each row stores its code in paymentMethod, calls commitData, and dismisses the
 * popup. Both the header back view and the hardware back key set RESULT_OK before finishing, so
 * the caller sees the same result either way.
 */
package com.renvelor.brc.ui.management;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.SpUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class InputPrestoreActivity extends BaseActivity {
    @ViewInject(R.id.return_btn)
    private View back;
    @ViewInject(R.id.houseName)
    private TextView houseName;
    @ViewInject(R.id.prestore_btn)
    private Button prestore_btn;
    @ViewInject(R.id.prestore_edt)
    private EditText prestore_edt;
    /**
     * Payment code kept between the popup row handlers and commitData; it starts at 3, the same
     * code the zhifubao_pay row sets.
     */
    private int paymentMethod = 3;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_prestore_activity);
        ViewUtils.inject(this);
        initViews();
    }

    private void initViews() {
        SpUtil spUtil = new SpUtil(activity);
        String prjName = spUtil.getStringValue("projectName");
        String resName = spUtil.getStringValue("resourceName");
        // The two stored names are joined with no separator.
        houseName.setText(prjName + resName);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        prestore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden first so it does not cover the popup that may open next.
                imm.hideSoftInputFromWindow(prestore_edt.getWindowToken(), 0);
                String strmoney = prestore_edt.getText().toString();
                // Only an exactly empty string is rejected; for example, " " or "0" passes and
                // opens the popup.
                if (strmoney.equals("")) {
                    toast("充值为空");
                } else {
                    // A new popup is built on every press, so the amount it shows is read fresh
                    // from the field each time.
                    PopupWindow mPopupWindow = createAreaPopupWindow(InputPrestoreActivity.this);
                    mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                }
            }
        });
    }

    /**
     * As shown, this method only re-checks that the amount is not empty and shows a toast if it
     * is. paymentMethod has already been set by the calling row.
     */
    private void commitData() {
        String strmoney = prestore_edt.getText().toString();
        if (strmoney.equals("")) {
            toast("充值为空");
        }
    }

    private PopupWindow createAreaPopupWindow(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popuView = inflater.inflate(R.layout.pay_popup_window, null);
        WindowManager wm=(WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The final true makes the popup focusable at construction time; setFocusable below
        // repeats it.
        final PopupWindow mPopupWindow = new PopupWindow(popuView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(popuView);
        // Overrides the WRAP_CONTENT width given to the constructor so the sheet spans the screen,
        // while the height stays wrapped to the content.
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimBottom);
        // ADJUST_RESIZE lets the popup resize rather than be covered when a soft keyboard appears.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A fully transparent background drawable; PopupWindow relies on having a background to
        // handle outside touches and back-key dismissal on older platform versions.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {


            }
        });

        TextView tv_money=(TextView) popuView.findViewById(R.id.tv_money);
        // Copies the raw field text at creation time; later edits to prestore_edt do not update
        // the popup.
        tv_money.setText(prestore_edt.getText().toString());
        ImageView image_close=(ImageView) popuView.findViewById(R.id.image_close);
        LinearLayout yinlian_pay=(LinearLayout) popuView.findViewById(R.id.yinlian_pay);
        LinearLayout zhifubao_pay=(LinearLayout) popuView.findViewById(R.id.zhifubao_pay);
        LinearLayout weixin_pay=(LinearLayout) popuView.findViewById(R.id.weixin_pay);

        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        yinlian_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row follows the same order: set the code, run commitData, then dismiss.
                // Example: tapping weixin_pay leaves paymentMethod at 4 when commitData runs.
                paymentMethod=1;
                commitData();
                mPopupWindow.dismiss();
            }
        });
        zhifubao_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentMethod=3;
                commitData();
                mPopupWindow.dismiss();
            }
        });
        weixin_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentMethod=4;
                commitData();
                mPopupWindow.dismiss();
            }
        });

        return mPopupWindow;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here and finishes with RESULT_OK, mirroring the header back
            // view. Other keys return false without reaching the base class.
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return false;
    }
}
