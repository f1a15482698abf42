/*
 * Displays the command text passed in the "cmdInfo" intent extra under a fixed title and closes
 * when back is tapped.
 */
package com.peldelia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvelor.brc.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_cmd_info)
public class CmdInfoActivity extends BaseActivity{
    @ViewInject(R.id.cmd_info)
    private TextView cmdInfo;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // getStringExtra returns null when the extra is absent.
        String info = getIntent().getStringExtra("cmdInfo");
        cmdInfo.setText(info);
        theme.setText(R.string.title_cmd_detail);
    }

    /**
     * Bound by xUtils to the back button, which closes the page.
     */
    @Event(R.id.press_back)
    private void onClick(View view){
        switch (view.getId()){
            case R.id.press_back:
                finishActivity();
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        // The content is swapped for the view_null layout before the base class teardown runs.
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
