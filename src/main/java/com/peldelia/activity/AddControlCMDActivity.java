/*
 * Screen for adding, editing or deleting one device control command, which it hands back to the
 * launching activity as a result rather than saving itself. The command arrives in the "deviceCmd"
 * extra: a command named "+" is a placeholder for a new entry, and any other name means an
 * existing one is being edited. On confirm the form is checked, and then either the received
 * command is updated and returned with result 508, or a new one carrying the placeholder's device
 * id is returned with 507; delete returns the command unchanged with 506. Back, confirm and delete
 * clicks reach onClick through xUtils event injection, which x.view().inject sets up in onCreate
 * once the layout is set.
 */
package com.peldelia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.renvelor.brc.R;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.utils.CheckInput;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class AddControlCMDActivity extends BaseActivity {

    private FrameLayout press_back;
    private TextView theme;
    private FrameLayout confirm;
    private Button keyDelete;
    private EditText keyName;
    private EditText keyControl;
    private EditText keyQuery;
    private EditText keyBack;
    private TextView keyDelay;
    /**
     * Command received from the caller; both save branches read it, and the edit branch changes
     * and returns this same object.
     */
    private DeviceModelCMDList cmd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_control_cmd);
        x.view().inject(this);
        initView();
        init();
    }

    private void initView() {
        press_back = (FrameLayout) findViewById(R.id.press_back);
        theme = (TextView) findViewById(R.id.theme);
        confirm = (FrameLayout) findViewById(R.id.btn_confirm);
        keyName = (EditText) findViewById(R.id.edit_name);
        keyControl = (EditText) findViewById(R.id.edit_control);
        keyQuery = (EditText) findViewById(com.ghy.ui.R.id.edit_query);
        keyBack = (EditText) findViewById(R.id.edit_back);
        keyDelete = (Button) findViewById(R.id.btn_delete);
        keyDelay = (TextView) findViewById(R.id.edit_delay);
    }

    private void init() {
        theme.setText(getString(R.string.add_cmd));
        // Delete stays hidden when no command was passed or the placeholder was passed; only the
        // edit branch below shows it.
        keyDelete.setVisibility(View.GONE);
        cmd = (DeviceModelCMDList) getIntent().getSerializableExtra("deviceCmd");
        if (cmd != null) {//不是新增
            // The name "+" marks the add placeholder, so the fields stay empty and the title stays
            // "add".
            if (!cmd.getName().equals("+")) {// 修改
                theme.setText(getString(R.string.edit_cmd));
                keyName.setText(cmd.getName());
                keyControl.setText(cmd.getControl());
                keyQuery.setText(cmd.getQuery());
                keyBack.setText(cmd.getBack());
                if (cmd.getDelay() != null) {
                    // The delay is shown with the unit string appended; saveCMDInfo removes that
                    // unit again before parsing.
                    keyDelay.setText(cmd.getDelay() + getString(R.string.m_s));
                }
                keyDelete.setVisibility(View.VISIBLE);
            }
        }

        keyDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });
    }

    @Event({R.id.press_back, R.id.btn_confirm, R.id.btn_delete})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_delete:
                deleteKeyInfo();
                break;
            case R.id.btn_confirm:
                saveCMDInfo();
                break;
            default:
                break;
        }
    }

    private void showTimeDialog() {
        // Offers delays from 0 to 9900 in steps of 100: entry i holds i*100, so the 100 entries
        // end at 9900.
        String[] data = new String[100];
        for (int i = 0; i < 100; i++) {
            data[i] = i * 100 + "";
        }
        OptionPicker picker = new OptionPicker(this, data);
        picker.setOffset(2);
        // Index 1 preselects "100".
        picker.setSelectedIndex(1);
        picker.setTextSize(11);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                keyDelay.setText(item + getString(R.string.m_s));
            }
        });
        picker.show();
    }

    private void deleteKeyInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.del);
        builder.setMessage(R.string.whether_delete_cmd);

        builder.setCancelable(false);
        builder.setPositiveButton(R.string.del, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent();
                intent.putExtra("deviceCmd", cmd);
                // Result code 506 is set only on this delete path and returns the command as it
                // was received.
                setResult(506, intent);
                finish();
                return;
            }
        });
        builder.setNegativeButton(R.string.cancel, null);

        AlertDialog alert = builder.create();
        alert.show();
    }

    @SuppressWarnings("unchecked")
    private void saveCMDInfo() {
        String name = keyName.getText().toString().trim();
        String control = keyControl.getText().toString().trim();
        String query = keyQuery.getText().toString().trim();
        String back = keyBack.getText().toString().trim();
        String s_delay = keyDelay.getText().toString().trim();
        // Gets the number by removing the unit suffix, e.g. "300" followed by the unit string
        // becomes "300" and then 300.
        int delay = Integer.parseInt(s_delay.replace(getString(R.string.m_s), ""));

        if (name.equals("")) {
            showToast(getString(R.string.toast_input_name));
            return;
        }
        if (name.length() > 10) {
            showToast(getString(R.string.toast_length_cannot_over_ten));
            return;
        }
        if (!CheckInput.isValidName(name)) {
            showToast(getString(R.string.toast_name_cannot_special_char));
            return;
        }

        // A second filter over all four fields: any punctuation from compileExChar's class, even
        // in the hex fields, rejects the save with the name-related message.
        if (compileExChar(name) || compileExChar(control) || compileExChar(query) || compileExChar(back)) {
            showToast(getString(R.string.toast_name_cannot_special_char));

            return;
        }

        // The duplicate check skips the entry whose name equals the command's current name, so an
        // edited command may keep its own name, while any other entry with the new name blocks
        // saving. For a new command, the skipped entries are those named "+".
        List<DeviceModelCMDList> list = (List<DeviceModelCMDList>) getIntent().getSerializableExtra("cmdList");
        if (list != null) {
            for (DeviceModelCMDList temp : list) {
                if (!temp.getName().equals(cmd.getName())) {
                    if (temp.getName().equals(name)) {
                        showToast(getString(R.string.toast_name_exist));
                        return;
                    }
                }
            }
        }

        // An empty command string is allowed; a non-empty one must be hex digits of even length,
        // so "0A1F" passes, "0G" clears the field, and "A0F" is refused while the field is kept.
        if (!control.equals("")) {
            if (!isTrueDigit(control)) {
                showToast(getString(R.string.toast_input_hex));
                keyControl.setText("");
                return;
            } else if (control.length() % 2 != 0) {
                showToast(getString(R.string.toast_cmd_must_be_even_number));
                return;
            }
        }

        // Same hex and even-length rule as the control field.
        if (!query.equals("")) {
            if (!isTrueDigit(query)) {
                showToast(getString(R.string.toast_input_hex));
                keyQuery.setText("");
                return;
            } else if (query.length() % 2 != 0) {
                showToast(getString(R.string.toast_cmd_must_be_even_number));
                return;
            }
        }

        if (!back.equals("")) {
            if (!isTrueDigit(back)) {
                showToast(getString(R.string.toast_input_hex));
                keyBack.setText("");
                return;
            } else if (back.length() % 2 != 0) {
                showToast(getString(R.string.toast_cmd_must_be_even_number));
                return;
            }
        }


        Intent intent = new Intent();
        DeviceModelCMDList mode = null;
        // The edit path updates the received object in place and returns it with 508. The add path
        // builds a fresh command that takes only the placeholder's device id and returns it with
        // 507.
        if (!cmd.getName().equals("+")) {
            cmd.setName(name);
            cmd.setQuery(query);
            cmd.setControl(control);
            cmd.setBack(back);
            cmd.setDelay(delay);

            mode = cmd;

            intent.putExtra("deviceCmd", mode);
            setResult(508, intent);
        } else {
            DeviceModelCMDList temp = new DeviceModelCMDList();
            temp.setDeviceId(cmd.getDeviceId());
            temp.setName(name);
            temp.setQuery(query);
            temp.setControl(control);
            temp.setBack(back);
            temp.setDelay(delay);

            mode = temp;

            intent.putExtra("deviceCmd", mode);
            setResult(507, intent);
        }

        finish();
    }

    private boolean compileExChar(String str) {
        // Character class of ASCII symbols plus full-width and CJK punctuation; find() is true if
        // any one of them appears anywhere in the string and false for an empty string.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    @Override
    protected void onDestroy() {
        setContentView(R.layout.view_null);
        super.onDestroy();
    }

    /**
     * Checks each character against 0-9, a-f and A-F and returns false at the first other
     * character; an empty string returns true, which is why callers test for emptiness separately.
     */
    public boolean isTrueDigit(String str) {
        for (char c : str.toCharArray()) {
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F')) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }
}
