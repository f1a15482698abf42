/*
 * Shows one customer message and lets the user post a reply to it. onCreate takes the Customer
 * stored under key "0", fills the title and content from it, and wires the back and submit
 * buttons. Submit checks the input, shows the loading indicator and calls replyUserMessage with
 * the customer's contact id. The callback reports success or the server's message and always hides
 * the indicator.
 */
package com.renvelor.brc.ui.category;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Customer;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 回复内容
 */
public class ReplyMessageActivity extends BaseActivity {

    /**
     * Robust patch hook: when a patch covers a method, PatchProxy.proxy reports isSupported and
     * the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(R.id.title_tv)
    private TextView titleTv;
    @ViewInject(R.id.content)
    private TextView content;
    @ViewInject(R.id.btn_submit)
    private Button btnSubmit;
    @ViewInject(R.id.et_content)
    private EditText etContent;
    @ViewInject(R.id.return_btn)
    private View back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4050, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_message_activity);
        // Fills the @ViewInject fields; this must happen before the listeners and texts below
        // touch them.
        ViewUtils.inject(this);
        // Final so the submit callbacks can read it; a missing value fails at the getName call
        // below.
        final Customer customer = (Customer) this.getVo("0");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4051, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ReplyMessageActivity.this.finish();
            }
        });
        titleTv.setText(customer.getName());
        content.setText(customer.getContent());
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4052, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                String strContent = etContent.getText().toString();
                // Empty input only shows a prompt toast; no request is sent and the loading
                // indicator is never shown.
                if (StringUtils.isEmpty(strContent)) {
                    toast(ReplyMessageActivity.this.getString(R.string.str_shuruhuifuneirong));
                    return;
                }
                showLoading();
                // The contact id is sent as a string, and the typed text is sent as read, without
                // trimming here.
                ApiClient.getInstance().replyUserMessage(ReplyMessageActivity.this, String.valueOf(customer.getContactId()), strContent, new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, JSONObject json, AjaxStatus status) {
                        if (PatchProxy.proxy(new Object[]{url, json, status}, this, changeQuickRedirect, false, 4053, new Class[]{String.class, JSONObject.class, AjaxStatus.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only an HTTP 200 reply is inspected; any other status shows no toast but
                        // still reaches hideLoading.
                        if (200 == status.getCode()) {
                            String r = json.optString("r");
                            // Field r equal to "0" means success: a toast is shown and the input
                            // is cleared for a new reply. Any other value, including a missing r
                            // that optString turns into an empty string, shows the text of field m
                            // instead.
                            if ("0".equals(r)) {
                                toast(ReplyMessageActivity.this.getString(R.string.str_huifuchenggong));
                                etContent.setText("");
                            } else {
                                toast(json.optString("m"));
                            }
                        }
                        hideLoading();
                    }
                });
            }
        });
    }


}
