/*
 * Edits a device command's on/off state and level for a scene, timer or linkage entry, then
 * returns the edited entry to the caller. init reads the entry from the intent extras and parses
 * its device_status JSON to set the on/off label and the seek bar. It then wires the listeners.
 * Releasing the seek bar or tapping the label rewrites the entry's device_status as JSON with a
 * "state" key, and a "level" key for the seek bar. Confirm returns the entry under "instruct",
 * along with the original "pos", using RESULT_CODE_STATUS_SELECT.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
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
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_windlock_status_select)
public class WindLockStatusSelectActivity extends BaseActivity {
    public final static int REQUEST_CODE_STATUS_SELECT = 2001;
    /**
     * Result code set by the confirm button, so the caller can tell a confirmed selection apart
     * from a plain back press.
     */
    public final static int RESULT_CODE_STATUS_SELECT = 2002;

    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;
    @ViewInject(R.id.close)
    private TextView onOff;
    @ViewInject(R.id.dis_seek_bar)
    private NumberSeekBar seekBar;
    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    /**
     * Set in init from whichever content extras are present. Every write below checks scene, then
     * timer, then link, and updates only the first flagged entry.
     */
    private boolean isScene = false;
    private boolean isTimer = false;
    private boolean isLink = false;
    private SceneModelContent content;
    private TimerModelContent timerContent;
    private LinkageModelLink linkContent;
    private DeviceModel device;
    private int position;
    /**
     * Tracks what the onOff label shows. The label click toggles it, and releasing the seek bar
     * sets it from the level.
     */
    private boolean isOpen;
    /**
     * -1 means the incoming status had no "level" key.
     */
    private int progress = -1;
    /**
     * Only ever written: "on" or "off" by label clicks, and null when the incoming status lacks
     * "state".
     */
    private String state;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        init();
    }


    private void init() {
        // Stays "" when none of the three content extras is present, which leads to the default
        // "off" branch. When several are present, the last one read (link, then timer, then scene)
        // supplies the status.
        String status = "";
        content = (SceneModelContent) getIntent().getSerializableExtra("sceneContent");
        if (content != null) {
            status = content.getDevice_status();
            isScene = true;
        }
        timerContent = (TimerModelContent) getIntent().getSerializableExtra("timerContent");
        if (timerContent != null) {
            status = timerContent.getDevice_status();
            isTimer = true;
        }
        linkContent = (LinkageModelLink) getIntent().getSerializableExtra("linkContent");
        if (linkContent != null) {
            status = linkContent.getDevice_status();
            isLink = true;
        }
        device = (DeviceModel) getIntent().getSerializableExtra("deviceModel");
        // Defaults to -1 when absent and is passed back unchanged on confirm.
        position = getIntent().getIntExtra("pos", -1);
        try {
            // With no stored status, the entry is written as {"state":"off"} right away.
            // Confirming without touching anything therefore still returns an explicit state.
            if (status == null || status.equals("")) {
                onOff.setText(R.string.close);
                isOpen = false;
                JSONObject where = new JSONObject();
                try {
                    where.put("state", "off");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String str = where.toString();
                if (isScene) {
                    content.setDevice_status(str);
                } else if (isTimer) {
                    timerContent.setDevice_status(str);
                } else if (isLink) {
                    linkContent.setDevice_status(str);
                }

            } else {
                // A non-empty status must be a JSON object. A parse failure is caught below and
                // leaves the label and seek bar at their layout defaults.
                JSONObject sta = new JSONObject(status);
                // Any state value other than "on" counts as off. A missing state leaves isOpen at
                // its false default and does not change the label.
                if (!sta.isNull("state")) {
                    if (sta.getString("state").equals("on")) {
                        onOff.setText(R.string.open);
                        isOpen = true;
                    } else {
                        onOff.setText(R.string.close);
                        isOpen = false;
                    }
                } else {
                    state = null;
                }
                // For example, {"state":"on","level":3} moves the seek bar to 3 and sets progress
                // to 3.
                if (!sta.isNull("level")) {
                    seekBar.setProgress(sta.getInt("level"));
                    progress = sta.getInt("level");
                } else {
                    progress = -1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // device is used without a null check, so the deviceModel extra is required.
        theme.setText(device.getDevice_name() + getString(R.string.title_cmd_control));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The level is recorded only when the drag ends, so intermediate positions never
                // reach the status.
                int progress = seekBar.getProgress();
                WindLockStatusSelectActivity.this.progress = progress;
                // The level decides the state. Releasing at 0 yields {"state":"off","level":0},
                // and releasing at 5 yields {"state":"on","level":5}.
                if (seekBar.getProgress() > 0) {
                    onOff.setText(R.string.open);
                    isOpen = true;
                } else if (seekBar.getProgress() == 0) {
                    isOpen = false;
                    onOff.setText(R.string.close);
                }
                // A fresh object replaces the whole status, so any other keys previously stored
                // there are discarded.
                JSONObject where = new JSONObject();
                try {
                    if (isOpen) {
                        where.put("state", "on");

                    } else {
                        where.put("state", "off");
                    }
                    where.put("level", progress);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String str = where.toString();
                if (isScene) {
                    content.setDevice_status(str);
                } else if (isTimer) {
                    timerContent.setDevice_status(str);
                } else if (isLink) {
                    linkContent.setDevice_status(str);
                }
            }
        });
        press_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        onOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle writes only "state". A level set earlier is removed from the status
                // even though the seek bar still shows it.
                JSONObject where = new JSONObject();
                if (isOpen) {
                    isOpen = false;
                    try {
                        where.put("state", "off");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String str = where.toString();
                    if (isScene) {
                        content.setDevice_status(str);
                    } else if (isTimer) {
                        timerContent.setDevice_status(str);

                    } else if (isLink) {
                        linkContent.setDevice_status(str);
                    }
                    state = "off";
                    onOff.setText(R.string.close);
                } else {
                    try {
                        where.put("state", "on");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String str = where.toString();
                    if (isScene) {
                        content.setDevice_status(str);
                    } else if (isTimer) {
                        timerContent.setDevice_status(str);
                    } else if (isLink) {
                        linkContent.setDevice_status(str);
                    }
                    state = "on";
                    onOff.setText(R.string.open);
                    isOpen = true;
                }

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If no content extra arrived, "instruct" is omitted and the caller receives only
                // "pos".
                Intent intent = new Intent();
                if (isScene) {
                    intent.putExtra("instruct", content);
                } else if (isTimer) {
                    intent.putExtra("instruct", timerContent);
                } else if (isLink) {
                    intent.putExtra("instruct", linkContent);
                }
                // Echoes the caller's position so it can tell which list entry this result
                // updates.
                intent.putExtra("pos", position);
                setResult(RESULT_CODE_STATUS_SELECT, intent);
                finishActivity();
            }
        });
    }

    @Override
    protected void onDestroy() {
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
