/*
 * Sets a numeric threshold for one sensor condition (temperature, humidity, PM2.5 or
 * formaldehyde). It writes the threshold into the linkage origin's device status as a one-key JSON
 * object. init sets the seek bar range, unit and JSON key from the "item" label. The bar and the
 * plus and minus buttons drive the value label. Confirm parses that label, scales it to an integer
 * and returns originContent with result 92.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.LinkageModelOrigin;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 原因设置界面
 */
@ContentView(R.layout.activity_origin_set)
public class OriginSetActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.seek_bar)
    private DiscreteSeekBar seekBar;
    @ViewInject(R.id.txt_add)
    private TextView add;
    @ViewInject(R.id.txt_div)
    private TextView div;
    @ViewInject(R.id.point)
    private TextView point;
    @ViewInject(R.id.press_value)
    private TextView value;
    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;

    private LinkageModelOrigin originContent;//联动编辑界面的回传值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        init();
    }

    /**
     * JSON key for the chosen sensor. It stays "" if item matches none of the four labels.
     */
    String type = "";

    private void init() {

        // item must be non-null. It is compared against the same resource strings and "PM2.5"
        // literal that OriginChioceActivity lists.
        String item = getIntent().getStringExtra("item");
        originContent = (LinkageModelOrigin) getIntent().getSerializableExtra("originContent");
        if (item.equals(getString(R.string.temperature))) {//温度
            theme.setText(getString(R.string.title_trigger_condition) + "-" + getString(R.string.temperature));
            // The range is -10 to 50, so a label of "-10" later becomes -1000 after scaling by
            // 100.
            seekBar.setMin(-10);
            seekBar.setMax(50);
            seekBar.setIndicatorFormatter("%d");
            value.setText(seekBar.getProgress() + "");
            point.setText("°C");
            type = "temp";
        } else if (item.equals(getString(R.string.humidity))) {//湿度
            theme.setText(getString(R.string.title_trigger_condition) + "-" + getString(R.string.humidity));
            seekBar.setMin(0);
            seekBar.setMax(100);
            seekBar.setIndicatorFormatter("%d");
            value.setText(seekBar.getProgress() + "");
            point.setText("%");
            type = "hum";
        } else if (item.equals("PM2.5")) {//PM2.5
            theme.setText(getString(R.string.title_trigger_condition) + "-PM2.5");
            seekBar.setMin(0);
            seekBar.setMax(100);
            seekBar.setIndicatorFormatter("%d");
            value.setText(seekBar.getProgress() + "");
            point.setText("ug");
            type = "pm25";
        } else if (item.equals(getString(R.string.formaldehyde))) {//甲醛

            // No indicator formatter is set here; the two-decimal display is applied in the change
            // listener.
            theme.setText(getString(R.string.title_trigger_condition) + "-" + getString(R.string.formaldehyde));
            seekBar.setMin(0);
            seekBar.setMax(100);
            value.setText(seekBar.getProgress() + "");
            point.setText("mg");
            type = "hcho";
        }
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

                // Formaldehyde progress is read as hundredths: progress 8 shows "0.08" in the
                // label and bubble, and confirm multiplies back by 100 to send 8. All other types
                // show the raw integer progress.
                if (item.equals(getString(R.string.formaldehyde))) {//保留两位小数
                    seekBar.setIndicatorFormatter(String.format("%.2f %n", seekBar.getProgress() * 0.01));
                    OriginSetActivity.this.value.setText("" + seekBar.getProgress() * 1.0 / 100);
                } else {
                    OriginSetActivity.this.value.setText(seekBar.getProgress() + "");
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
        div.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons only move the bar; the label is updated through the change listener,
                // not here.
                seekBar.setProgress(seekBar.getProgress() - 1);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBar.setProgress(seekBar.getProgress() + 1);

            }
        });

    }


    @Event(value = {R.id.btn_confirm, R.id.press_back})
    private void onClick(View view) throws JSONException {
        switch (view.getId()) {
            // The number is read from the label text, not from the bar, so the label must hold a
            // parseable number. The scaled value is rounded to the nearest whole number.
            case R.id.btn_confirm:
                //把参数转换成服务器支持的格式需要*100（PM2.5 为 *10）后存String的Jsonobj
                JSONObject jsonObject = new JSONObject();
                // Example: temperature at 25 gives label "25", and 25*100 = 2500 makes
                // {"temp":2500}. PM2.5 at 35 gives 350 and {"pm25":350}. Formaldehyde label "0.07"
                // times 100 gives a double near 7, which rounds to 7.
                Double tem = Double.parseDouble(value.getText().toString());
                int intv;
                if (type.equals("pm25")) {
                    intv = (int) Math.round(tem * 10);
                } else {
                    intv = (int) Math.round(tem * 100);
                }
                // The device status gets a new JSONObject holding only this single key.
                jsonObject.put(type, intv);
                Intent intent = new Intent();
                originContent.setDevice_status(jsonObject.toString());
                intent.putExtra("originContent", originContent);
                // Result 92 is the code OriginChioceActivity checks before forwarding this Intent;
                // the back button returns no result.
                setResult(92, intent);
                finishActivity();
                break;
            case R.id.press_back:
                finishActivity();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // The same empty-layout swap as the choice screen, done before the base teardown.
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
