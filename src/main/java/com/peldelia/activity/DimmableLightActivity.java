/*
 * Reads whichever of the three items was passed and turns its device_status JSON into the on/off
 * label and the seek bar. On confirm it writes a new {"state","level"} JSON back into that same
 * object and returns it. The state can be changed by tapping the label or by releasing the bar,
 * and the later action wins. Back closes without setting a result.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.LinkageModelLink;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.bean.TimerModelContent;
import com.peldelia.widget.NumberSeekBar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Picks the on/off state and brightness a dimmable light gets in a scene ("sceneContent"), timer
 * ("timerContent") or linkage ("linkContent"). The bar shows percent, the status holds level
 * 0..255. Returns 21 with the edited item as "dimmableCMD".
 */
@ContentView(R.layout.activity_windlock_status_select)
public class DimmableLightActivity extends BaseActivity {
    @ViewInject(R.id.close)
    private TextView onOff;
    @ViewInject(R.id.dis_seek_bar)
    private NumberSeekBar seekBar;
    @ViewInject(R.id.theme)
    private TextView theme;

    private SceneModelContent sceneContent;
    private TimerModelContent timerContent;
    private LinkageModelLink linkContent;
    private boolean isOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Precedence is scene, then timer, then linkage, both here and on confirm; one of the
        // three is expected to be present.
        sceneContent = (SceneModelContent) getIntent().getSerializableExtra("sceneContent");
        timerContent = (TimerModelContent) getIntent().getSerializableExtra("timerContent");
        linkContent = (LinkageModelLink) getIntent().getSerializableExtra("linkContent");
        String status = sceneContent != null ? sceneContent.getDevice_status()
                : timerContent != null ? timerContent.getDevice_status() : linkContent.getDevice_status();
        theme.setText(((DeviceModel) getIntent().getSerializableExtra("deviceModel")).getDevice_name() + getString(R.string.title_cmd_control));
        try {
            // An empty or null status parses as "{}", which gives off and a bar at 0.
            JSONObject sta = new JSONObject(status == null || status.equals("") ? "{}" : status);
            isOpen = "on".equals(sta.optString("state"));
            // Converts level to percent: 255 gives 256 * 100 / 255 = 100, 127 gives 50, and a
            // missing level (-1) gives 0.
            seekBar.setProgress((sta.optInt("level", -1) + 1) * 100 / 255);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onOff.setText(isOpen ? R.string.open : R.string.close);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Releasing the bar at 0 switches the light off and anywhere else switches it on,
                // overriding an earlier tap on the label.
                isOpen = bar.getProgress() > 0;
                onOff.setText(isOpen ? R.string.open : R.string.close);
            }
        });
    }

    @Event({R.id.press_back, R.id.close, R.id.btn_confirm})
    private void onClick(View view) throws JSONException {
        if (view.getId() == R.id.close) {
            // Tapping flips only the on/off state; the bar keeps its position.
            isOpen = !isOpen;
            onOff.setText(isOpen ? R.string.open : R.string.close);
            return;
        }
        if (view.getId() == R.id.btn_confirm) {
            // Converts percent back to level: 50 gives 50 * 255 / 100 = 127, and 100 gives 255.
            JSONObject where = new JSONObject();
            where.put("state", isOpen ? "on" : "off");
            where.put("level", seekBar.getProgress() * 255 / 100);
            Intent intent = new Intent();
            // The incoming object is changed and sent back, so the caller receives its own item
            // with the new status.
            if (sceneContent != null) {
                sceneContent.setDevice_status(where.toString());
                intent.putExtra("dimmableCMD", sceneContent);
            } else if (timerContent != null) {
                timerContent.setDevice_status(where.toString());
                intent.putExtra("dimmableCMD", timerContent);
            } else {
                linkContent.setDevice_status(where.toString());
                intent.putExtra("dimmableCMD", linkContent);
            }
            setResult(21, intent);
        }
        // Reached by both back and confirm; only confirm has set result 21.
        finishActivity();
    }
}
