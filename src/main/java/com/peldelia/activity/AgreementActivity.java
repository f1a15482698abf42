/*
 * Shows the user agreement; the agree button returns result code 111 with a true "isAgree" extra,
 * while back closes the screen without setting that result.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvelor.brc.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_agreement)
public class AgreementActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.agree_btn)
    private Button btnAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        theme.setText(R.string.user_agreement_title);
    }

    /**
     * Both buttons close the screen through finishActivity from BaseActivity; only the agree path
     * sets a result first.
     */
    @Event({R.id.press_back,R.id.agree_btn})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.agree_btn:
                Intent in = new Intent();
                in.putExtra("isAgree",true);
                // A caller can tell acceptance from the 111 code together with the isAgree extra.
                setResult(111,in);
                finishActivity();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
