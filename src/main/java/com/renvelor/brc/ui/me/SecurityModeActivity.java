package com.renvelor.brc.ui.me;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseTitleBarActivity;

/**
 * Chooses the security mode kept in the "security_mode_state" preferences: 1001 the old mode,
 * 1002 the new one, under which the smart-home video calls can be answered from a push and open the
 * door.
 */
public class SecurityModeActivity extends BaseTitleBarActivity {

    /**
     * Radio group rg_security_mode holds the two options.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_security_mode;
    }

    @Override
    public int getCurrentTitle() {
        return R.string.security_mode_title;
    }

    @Override
    public void initView() {
        // The file name and the key are both "security_mode_state".
        final SharedPreferences sp = getSharedPreferences("security_mode_state", Context.MODE_PRIVATE);
        RadioGroup group = (RadioGroup) findViewById(R.id.rg_security_mode);
        // A missing value counts as 1001. Any stored value other than 1002 checks the old option.
        // Checking before the listener is set keeps this from writing back.
        group.check(sp.getInt("security_mode_state", 1001) == 1002 ? R.id.rb_security_new : R.id.rb_security_old);
        // Each change is saved at once with apply(), which writes asynchronously. The new button
        // stores 1002, and any other id stores 1001.
        group.setOnCheckedChangeListener((g, checkedId) -> sp.edit()
                .putInt("security_mode_state", checkedId == R.id.rb_security_new ? 1002 : 1001).apply());
    }
}
