/*
 * Portrait settings panel for playback, with rows of buttons for definition, night vision, mirror
 * flip, brightness, contrast, motion detection and the motion alarm level. The fragment keeps no
 * setting values itself; the host Activity, which must implement PlaySetPortrait, holds them. A
 * click maps the pressed view id to a constant and passes it to the host's setter. The set*Ui
 * methods paint the selected button with the frame_green_circle_on background and the others with
 * the off one. The panel repaints from the host's getters when its view is created and each time
 * it is shown again; after a click it repaints only if the host calls a set*Ui method.
 */
package com.peldelia.activity.ipc;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvelor.brc.R;

/**
 * Description : 竖屏底部view
 */

public class SetFragment extends Fragment {
    //上下翻转
    public static final int VERTICALLY = 0x01;
    //左右翻转
    public static final int HORIZONTAL = 0x02;
    //高清
    public static final int HEIGHT = 3;
    //标清
    public static final int MIDDLE = 4;
    //低清
    public static final int LOW = 5;


    /**
     * Host callback, set in onAttach only when the Context implements PlaySetPortrait and cleared
     * in onDestroy. Every click handler and setUIByParams dereference it with no null check, so
     * the host must implement the interface before the view is created.
     */
    private PlaySetPortrait playSetPortrait;
    //清晰度
    @BindView(R.id.play_set_definition_high)
    TextView bottomSetDefinitionHight;
    /**
     * Extreme speed button; the definition handler sends LOW for it, and setDefinitionUi lights it
     * for LOW.
     */
    @BindView(R.id.play_set_definition_extreme_speed)
    TextView bottomSetDefinitionExtremeSpeed;
    /**
     * General button; it is sent as MIDDLE and lit for MIDDLE.
     */
    @BindView(R.id.play_set_definition_general)
    TextView bottomSetdDefinitionGeneral;
    //黑夜模式
    @BindView(R.id.play_set_night_vision_on)
    TextView bottomSetNightOn;
    @BindView(R.id.play_set_night_vision_off)
    TextView bottomSetNightOff;
    //镜像翻转
    @BindView(R.id.play_set_mirror_vertically)
    TextView bottomMirrorVertically;
    @BindView(R.id.play_set_mirror_horizontal)
    TextView bottomMirrorHorizontal;
    //亮度调节
    @BindView(R.id.play_set_brightness_high)
    TextView bottomBrightnessHigh;
    @BindView(R.id.play_set_brightness_middle)
    TextView bottomBrightnessMiddle;
    @BindView(R.id.play_set_brightness_low)
    TextView bottomBrightnessLow;
    //对比度调节
    @BindView(R.id.play_set_contrast_ratio_high)
    TextView bottomContrastRatioHigh;
    @BindView(R.id.play_set_contrast_ratio_middle)
    TextView bottomContrastRatioMiddle;
    @BindView(R.id.play_set_contrast_ratio_low)
    TextView bottomContrastRatioLow;
    //移动侦测
    @BindView(R.id.play_set_move_alarm_on)
    TextView bottomMoveAlarmOn;
    @BindView(R.id.play_set_move_alarm_off)
    TextView bottomMoveAlarmOff;
    //移动报警级别
    @BindView(R.id.play_set_move_alarm_high)
    TextView moveAlarmHigh;
    @BindView(R.id.play_set_move_alarm_low)
    TextView moveAlarmLow;
    @BindView(R.id.play_set_move_alarm_middle)
    TextView moveAlarmMiddle;
    /**
     * Label and row of level buttons, shown only while motion detection is on; setMoveAlarmUi
     * toggles both together.
     */
    @BindView(R.id.play_set_move_level_name)
    TextView moveAlarmLevelName;
    @BindView(R.id.move_alarm_name_ll)
    LinearLayout moveAlarmLevelLl;


    /**
     * 设置参数接口，对外提供设置参数方法：
     * 清晰度、黑夜模式、镜像翻转、亮度、对比度、移动侦测开关及报警级别
     */

    public interface PlaySetPortrait {
        /**
         * 获取清晰度标记位
         */
        int getDefinitionFlag();

        /**
         * 设置清晰度
         *
         * @param definitionLevel 清晰度级别
         */
        void definition(int definitionLevel);

        /**
         * 获取镜像翻转标志位当前值
         */
        int getMirrorFlag();

        /**
         * 垂直翻转或者水平翻转或者上下左右
         */
        void mirror(int mirrorFlag);

        /**
         * 获取获取夜视模式标志位当前值
         */
        boolean getNightVisionFlag();

        /**
         * 夜视模式设定
         *
         * @param nightSet true夜视模式开启 false夜视模式关闭
         */
        void nightVision(boolean nightSet);

        /**
         * 获取亮度标志位当前值
         */
        int getBrightnessFlag();

        /**
         * 调节亮度
         */
        void brightness(int value);

        /**
         * 获取获取对比度标志位当前值
         */
        int getContrastRatioFlag();

        /**
         * 调节对比度
         */
        void contrastRatio(int value);

        /**
         * 获取移动侦测开关标志位当前值
         */
        boolean getMoveAlarm();

        /**
         * 设置移动侦测开关
         */
        void moveAlarm(boolean on);

        /**
         * 获取播放预览界面移动报警级别调节标志位当前值
         */
        int getMoveAlarmLevel();

        /**
         * 播放预览界面移动报警级别调节
         */
        void setMoveAlarmLevel(int level);

        /**
         * Sent by the play_set_delete button with no argument; the fragment changes no UI for it.
         */
        void del();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.bottom_portrait_set_ll, container, false);
        // Binding must come before initView, which writes backgrounds to the bound views; until
        // bind runs those fields are null.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // show() and hide() do not recreate the view, so onCreateView will not repaint it. Reading
        // the host's current values each time the panel becomes visible picks up changes made
        // while it was hidden or after a click.
        if (!hidden) {
            setUIByParams();
        }
    }

    /**
     * 根据参数UI显示
     */
    private void setUIByParams() {
        //黑夜模式UI显示
        setNightModelUi(playSetPortrait.getNightVisionFlag());
        //清晰度UI显示
        setDefinitionUi(playSetPortrait.getDefinitionFlag());
        //镜像翻转
        setMirrorUi(playSetPortrait.getMirrorFlag());
        //亮度调节
        setBrightnessUi(playSetPortrait.getBrightnessFlag());
        //对比度调节
        setContrastRatioUi(playSetPortrait.getContrastRatioFlag());
        //移动侦测
        setMoveAlarmUi(playSetPortrait.getMoveAlarm());
        //移动报警级别
        setMoveAlarmLevelUi(playSetPortrait.getMoveAlarmLevel());

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the Context is not a PlaySetPortrait, the field stays null.
        if (context instanceof PlaySetPortrait) {
            playSetPortrait = (PlaySetPortrait) context;
        }
    }

    @Override
    public void onDestroy() {
        // Drops the host reference so the destroyed fragment keeps no link to the Activity.
        playSetPortrait = null;
        super.onDestroy();
    }

    private void initView() {
        // Paints the initial state from the host's getters, once per view creation.
        setUIByParams();
    }

    @OnClick({R.id.play_set_night_vision_on, R.id.play_set_night_vision_off})
    public void nightVision(View view) {
        // Both buttons share this handler; the result is true only for the on button, so the off
        // button sends false.
        playSetPortrait.nightVision(view.getId() == R.id.play_set_night_vision_on);
    }

    @OnClick({R.id.play_set_definition_high, R.id.play_set_definition_extreme_speed, R.id.play_set_definition_general})
    public void definition(View view) {
        // HEIGHT is only a start value so the variable is definitely assigned. The annotation
        // limits the ids to the three cases, so a case always overwrites it.
        int definitionLevel = HEIGHT;

        // Example: pressing extreme speed sends LOW (5), general sends MIDDLE (4), and high sends
        // HEIGHT (3).
        switch (view.getId()) {
            case R.id.play_set_definition_high:
                definitionLevel = HEIGHT;
                break;
            case R.id.play_set_definition_general:
                definitionLevel = MIDDLE;
                break;
            case R.id.play_set_definition_extreme_speed:
                definitionLevel = LOW;
                break;
        }
        // The fragment does not repaint here; the highlight changes only when the host calls
        // setDefinitionUi or the panel is shown again.
        playSetPortrait.definition(definitionLevel);
    }

    @OnClick({R.id.play_set_mirror_vertically, R.id.play_set_mirror_horizontal})
    public void mirror(View view) {
        // Each press sends a single flag, 1 or 2. The values 0 and 3 that setMirrorUi handles can
        // therefore come only from the host, through getMirrorFlag or a direct call.
        switch (view.getId()) {
            case R.id.play_set_mirror_vertically:
                playSetPortrait.mirror(VERTICALLY);
                break;
            case R.id.play_set_mirror_horizontal:
                playSetPortrait.mirror(HORIZONTAL);
                break;
        }
    }

    @OnClick({R.id.play_set_brightness_high, R.id.play_set_brightness_middle, R.id.play_set_brightness_low})
    public void brightness(View view) {
        // Same pattern as definition: high sends 3, middle 4, low 5; HEIGHT only satisfies
        // definite assignment.
        int brightness = HEIGHT;
        switch (view.getId()) {
            case R.id.play_set_brightness_high:
                brightness = HEIGHT;
                break;
            case R.id.play_set_brightness_middle:
                brightness = MIDDLE;
                break;
            case R.id.play_set_brightness_low:
                brightness = LOW;
                break;
        }
        playSetPortrait.brightness(brightness);
    }

    @OnClick({R.id.play_set_contrast_ratio_high, R.id.play_set_contrast_ratio_middle, R.id.play_set_contrast_ratio_low})
    public void contrastRatio(View view) {
        // Same mapping as brightness: high 3, middle 4, low 5.
        int contrastRatio = HEIGHT;
        switch (view.getId()) {
            case R.id.play_set_contrast_ratio_high:
                contrastRatio = HEIGHT;
                break;
            case R.id.play_set_contrast_ratio_middle:
                contrastRatio = MIDDLE;
                break;
            case R.id.play_set_contrast_ratio_low:
                contrastRatio = LOW;
                break;
        }
        playSetPortrait.contrastRatio(contrastRatio);
    }

    @OnClick({R.id.play_set_move_alarm_on, R.id.play_set_move_alarm_off})
    public void moveAlarm(View view) {
        // The result is true only for the on button, so the off button turns detection off.
        playSetPortrait.moveAlarm(view.getId() == R.id.play_set_move_alarm_on);
    }

    @OnClick({R.id.play_set_move_alarm_high, R.id.play_set_move_alarm_middle, R.id.play_set_move_alarm_low})
    public void moveAlarmLevel(View view) {
        // The alarm level uses the same 3/4/5 constants as definition, brightness and contrast.
        int level = HEIGHT;
        switch (view.getId()) {
            case R.id.play_set_move_alarm_high:
                level = HEIGHT;
                break;
            case R.id.play_set_move_alarm_middle:
                level = MIDDLE;
                break;
            case R.id.play_set_move_alarm_low:
                level = LOW;
                break;
        }
        playSetPortrait.setMoveAlarmLevel(level);
    }

    @OnClick(R.id.play_set_delete)
    public void setDel() {
        // Delegates straight to the host, with no repaint.
        playSetPortrait.del();
    }

    /**
     * 设置UI显示
     */
    public void setNightModelUi(boolean isOpen) {
        // The two night buttons act as a pair, and exactly one of them gets the on background.
        if (isOpen) {

            bottomSetNightOn.setBackgroundResource(R.drawable.frame_green_circle_on);
            bottomSetNightOff.setBackgroundResource(R.drawable.frame_green_circle_off);
        } else {
            bottomSetNightOff.setBackgroundResource(R.drawable.frame_green_circle_on);
            bottomSetNightOn.setBackgroundResource(R.drawable.frame_green_circle_off);
        }
    }

    /**
     * 设置清晰度UI显示
     */
    public void setDefinitionUi(int clarity) {
        // Any value other than 3, 4 or 5 matches no case and leaves all three backgrounds as they
        // were.
        switch (clarity) {
            case HEIGHT:
                bottomSetDefinitionHight.setBackgroundResource(R.drawable.frame_green_circle_on);
                bottomSetDefinitionExtremeSpeed.setBackgroundResource(R.drawable.frame_green_circle_off);
                bottomSetdDefinitionGeneral.setBackgroundResource(R.drawable.frame_green_circle_off);
                break;
            case MIDDLE:
                bottomSetDefinitionHight.setBackgroundResource(R.drawable.frame_green_circle_off);
                bottomSetDefinitionExtremeSpeed.setBackgroundResource(R.drawable.frame_green_circle_off);
                bottomSetdDefinitionGeneral.setBackgroundResource(R.drawable.frame_green_circle_on);
                break;
            case LOW:
                bottomSetDefinitionHight.setBackgroundResource(R.drawable.frame_green_circle_off);
                bottomSetDefinitionExtremeSpeed.setBackgroundResource(R.drawable.frame_green_circle_on);
                bottomSetdDefinitionGeneral.setBackgroundResource(R.drawable.frame_green_circle_off);
                break;
        }
    }

    /**
     * 设置镜像翻转UI显示
     */
    public void setMirrorUi(int mirror) {
        // The value is read as bit flags: 0 is none, 1 vertical, 2 horizontal, and 3 = 0x01 | 0x02
        // is both, lighting both buttons. Other values change nothing.
        switch (mirror) {
            case 0:
                bottomMirrorHorizontal.setBackgroundResource(R.drawable.frame_green_circle_off);
                bottomMirrorVertically.setBackgroundResource(R.drawable.frame_green_circle_off);
                break;
            case VERTICALLY:
                bottomMirrorVertically.setBackgroundResource(R.drawable.frame_green_circle_on);
                bottomMirrorHorizontal.setBackgroundResource(R.drawable.frame_green_circle_off);
                break;
            case HORIZONTAL:
                bottomMirrorHorizontal.setBackgroundResource(R.drawable.frame_green_circle_on);
                bottomMirrorVertically.setBackgroundResource(R.drawable.frame_green_circle_off);
                break;
            // Here 3 means both flags together, not HEIGHT; the two constants share a number but
            // belong to different settings.
            case 3:
                bottomMirrorHorizontal.setBackgroundResource(R.drawable.frame_green_circle_on);
                bottomMirrorVertically.setBackgroundResource(R.drawable.frame_green_circle_on);
                break;
        }
    }

    /**
     * 设置亮度UI显示
     */
    public void setBrightnessUi(int brightness) {

        // The middle button matches MIDDLE and the low button matches LOW; unknown values change
        // nothing.
        switch (brightness) {
            case HEIGHT:
                bottomBrightnessHigh.setBackgroundResource(R.drawable.frame_green_circle_on);
                bottomBrightnessMiddle.setBackgroundResource(R.drawable.frame_green_circle_off);
                bottomBrightnessLow.setBackgroundResource(R.drawable.frame_green_circle_off);
                break;
            case MIDDLE:
                bottomBrightnessHigh.setBackgroundResource(R.drawable.frame_green_circle_off);
                bottomBrightnessMiddle.setBackgroundResource(R.drawable.frame_green_circle_on);
                bottomBrightnessLow.setBackgroundResource(R.drawable.frame_green_circle_off);
                break;
            case LOW:
                bottomBrightnessHigh.setBackgroundResource(R.drawable.frame_green_circle_off);
                bottomBrightnessMiddle.setBackgroundResource(R.drawable.frame_green_circle_off);
                bottomBrightnessLow.setBackgroundResource(R.drawable.frame_green_circle_on);
                break;

        }
    }

    /**
     * 设置对比度UI显示
     */
    public void setContrastRatioUi(int contrast) {

        // Same three-way selection as brightness; a value outside 3 to 5 leaves the buttons
        // untouched.
        switch (contrast) {
            case HEIGHT:
                bottomContrastRatioHigh.setBackgroundResource(R.drawable.frame_green_circle_on);
                bottomContrastRatioMiddle.setBackgroundResource(R.drawable.frame_green_circle_off);
                bottomContrastRatioLow.setBackgroundResource(R.drawable.frame_green_circle_off);
                break;
            case MIDDLE:
                bottomContrastRatioHigh.setBackgroundResource(R.drawable.frame_green_circle_off);
                bottomContrastRatioMiddle.setBackgroundResource(R.drawable.frame_green_circle_on);
                bottomContrastRatioLow.setBackgroundResource(R.drawable.frame_green_circle_off);
                break;
            case LOW:
                bottomContrastRatioHigh.setBackgroundResource(R.drawable.frame_green_circle_off);
                bottomContrastRatioMiddle.setBackgroundResource(R.drawable.frame_green_circle_off);
                bottomContrastRatioLow.setBackgroundResource(R.drawable.frame_green_circle_on);
                break;
        }
    }

    /**
     * 设置移动侦测开关UI显示
     */
    public void setMoveAlarmUi(boolean isOpen) {
        // Turning detection off uses GONE, so the level label and row take no space. The level
        // buttons keep their backgrounds and reappear unchanged when it is turned on.
        if (isOpen) {
            bottomMoveAlarmOn.setBackgroundResource(R.drawable.frame_green_circle_on);
            bottomMoveAlarmOff.setBackgroundResource(R.drawable.frame_green_circle_off);
            moveAlarmLevelName.setVisibility(View.VISIBLE);
            moveAlarmLevelLl.setVisibility(View.VISIBLE);
        } else {
            bottomMoveAlarmOn.setBackgroundResource(R.drawable.frame_green_circle_off);
            bottomMoveAlarmOff.setBackgroundResource(R.drawable.frame_green_circle_on);
            moveAlarmLevelName.setVisibility(View.GONE);
            moveAlarmLevelLl.setVisibility(View.GONE);
        }
    }

    /**
     * 设置移动侦测报警级别UI显示
     */
    public void setMoveAlarmLevelUi(int level) {

        // Painted even while the level row is GONE, so the level is already correct when detection
        // is switched on.
        switch (level) {

            case HEIGHT:
                moveAlarmHigh.setBackgroundResource(R.drawable.frame_green_circle_on);
                moveAlarmMiddle.setBackgroundResource(R.drawable.frame_green_circle_off);
                moveAlarmLow.setBackgroundResource(R.drawable.frame_green_circle_off);
                break;
            case MIDDLE:
                moveAlarmHigh.setBackgroundResource(R.drawable.frame_green_circle_off);
                moveAlarmMiddle.setBackgroundResource(R.drawable.frame_green_circle_on);
                moveAlarmLow.setBackgroundResource(R.drawable.frame_green_circle_off);
                break;
            case LOW:
                moveAlarmHigh.setBackgroundResource(R.drawable.frame_green_circle_off);
                moveAlarmMiddle.setBackgroundResource(R.drawable.frame_green_circle_off);
                moveAlarmLow.setBackgroundResource(R.drawable.frame_green_circle_on);
                break;
        }
    }
}
