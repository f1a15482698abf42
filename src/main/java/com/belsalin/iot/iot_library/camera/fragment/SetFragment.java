/*
 * Displays camera setting choices as pairs or triples of text buttons and relays the user's
 * selections to the host, which holds the actual values. Each click handler maps the clicked view
 * id to a value and passes it to PlaySetPortrait: HEIGHT, MIDDLE or LOW for levels, VERTICALLY or
 * HORIZONTAL for mirror, and a boolean for on/off switches. The buttons are redrawn from the
 * host's getters when the view is created and each time the fragment becomes unhidden. Each set*Ui
 * method gives the selected button the on background and the others the off one. The host must
 * implement PlaySetPortrait before onCreateView, which already reads from it.
 */
package com.belsalin.iot.iot_library.camera.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belsalin.iot.iot_library.R;

public class SetFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView; the set*Ui methods dereference them, so those
     * methods assume the binding has already run.
     */
    TextView bottomSetNightOn;
    TextView bottomSetNightOff;
    TextView bottomSetDefinitionHight;
    TextView bottomSetdDefinitionGeneral;
    TextView bottomSetDefinitionExtremeSpeed;
    TextView bottomMirrorVertically;
    TextView bottomMirrorHorizontal;
    TextView bottomBrightnessHigh;
    TextView bottomBrightnessMiddle;
    TextView bottomBrightnessLow;
    TextView bottomContrastRatioHigh;
    TextView bottomContrastRatioMiddle;
    TextView bottomContrastRatioLow;
    TextView bottomMoveAlarmOn;
    TextView bottomMoveAlarmOff;
    TextView moveAlarmLevelName;
    LinearLayout moveAlarmLevelLl;
    TextView moveAlarmHigh;
    TextView moveAlarmMiddle;
    TextView moveAlarmLow;

    private PlaySetPortrait playSetPortrait;
    /**
     * Level codes used both when sending a selection and when matching the host's current flag; a
     * flag outside 3 to 5 matches no case in the set*Ui switches and leaves the buttons unchanged.
     */
    public static final int HEIGHT = 3;
    public static final int MIDDLE = 4;
    public static final int LOW = 5;
    /**
     * Mirror codes; setMirrorUi also accepts 0, which dims both buttons, and 3, VERTICALLY plus
     * HORIZONTAL, which lights both.
     */
    public static final int VERTICALLY = 1;
    public static final int HORIZONTAL = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_portrait_set_ll, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only becoming visible triggers a refresh, so host values that changed while the fragment
        // was hidden are shown when it reappears.
        if(!hidden){
            setUIByParams();
        }
    }

    private void setUIByParams() {
        // Each group is refreshed from the host in turn; with no host attached, the first call
        // throws NullPointerException.
        setNightModelUi(playSetPortrait.getNightVisionFlag());
        setDefinitionUi(playSetPortrait.getDefinitionFlag());
        setMirrorUi(playSetPortrait.getMirrorFlag());
        setBrightnessUi(playSetPortrait.getBrightnessFlag());
        setContrastRatioUi(playSetPortrait.getContrastRatioFlag());
        setMoveAlarmUi(playSetPortrait.getMoveAlarm());
        setMoveAlarmLevelUi(playSetPortrait.getMoveAlarmLevel());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface is not rejected here; playSetPortrait just stays null, and
        // the later getter calls then fail.
        if(context instanceof PlaySetPortrait){
            playSetPortrait = (PlaySetPortrait)context;
        }
    }

    @Override
    public void onDestroy() {
        playSetPortrait = null;
        super.onDestroy();
    }

    /**
     * Runs after ButterKnife.bind, so the TextView fields exist when setUIByParams paints them.
     */
    private void initView() {
        setUIByParams();
    }

    public void nightVision(View v) {
        // Any view other than the on button, including the off button, sends false.
        boolean nightVision = v.getId() == R.id.play_set_night_vision_on;
        playSetPortrait.nightVision(nightVision);
    }

    public void definition(View v) {
        // HEIGHT is the fallback, so an unmatched view id still sends 3; the extreme-speed button
        // maps to LOW and the general button to MIDDLE.
        int definition = HEIGHT;
        if(v.getId() == R.id.play_set_definition_high){
            definition = HEIGHT;
        }else if(v.getId() == R.id.play_set_definition_extreme_speed){
            definition = LOW;
        }else if(v.getId() == R.id.play_set_definition_general){
            definition = MIDDLE;
        }
        playSetPortrait.definition(definition);
    }

    public void mirror(View v) {
        // This handler has no fallback: an unmatched id sends nothing. Each click sends a single
        // direction, although getMirrorFlag may report both through the value 3.
        if(v.getId() == R.id.play_set_mirror_vertically){
            playSetPortrait.mirror(VERTICALLY);
        }else if(v.getId() == R.id.play_set_mirror_horizontal){
            playSetPortrait.mirror(HORIZONTAL);
        }
    }

    public void brightness(View v) {
        // Same mapping as definition: high gives 3, middle 4, low 5, and any other id falls back
        // to 3.
        int brightness = HEIGHT;
        if(v.getId() == R.id.play_set_brightness_high){
            brightness = HEIGHT;
        }else if(v.getId() == R.id.play_set_brightness_middle){
            brightness = MIDDLE;
        }else if(v.getId() == R.id.play_set_brightness_low){
            brightness = LOW;
        }
        playSetPortrait.brightness(brightness);
    }

    public void contrastRatio(View v) {
        // Same mapping and fallback as brightness, passed to contrastRatio on the host.
        int contrastRatio = HEIGHT;
        if(v.getId() == R.id.play_set_contrast_ratio_high){
            contrastRatio = HEIGHT;
        }else if(v.getId() == R.id.play_set_contrast_ratio_middle){
            contrastRatio = MIDDLE;
        }else if(v.getId() == R.id.play_set_contrast_ratio_low){
            contrastRatio = LOW;
        }
        playSetPortrait.contrastRatio(contrastRatio);
    }

    public void moveAlarm(View v) {
        // True only for the on button; the host decides what to store, and the level row is shown
        // or hidden later by setMoveAlarmUi.
        boolean moveAlarm = v.getId() == R.id.play_set_move_alarm_on;
        playSetPortrait.moveAlarm(moveAlarm);
    }

    public void moveAlarmLevel(View v) {
        // The chosen level is sent through the host's setMoveAlarmLevel rather than through a
        // method named after this handler.
        int moveAlarmLevel = HEIGHT;
        if(v.getId() == R.id.play_set_move_alarm_high){
            moveAlarmLevel = HEIGHT;
        }else if(v.getId() == R.id.play_set_move_alarm_middle){
            moveAlarmLevel = MIDDLE;
        }else if(v.getId() == R.id.play_set_move_alarm_low){
            moveAlarmLevel = LOW;
        }
        playSetPortrait.setMoveAlarmLevel(moveAlarmLevel);
    }

    /**
     * Forwards straight to the host's del, with no confirmation step in this fragment.
     */
    public void setDel() {
        playSetPortrait.del();
    }

    /**
     * Exactly one of the two switch buttons ends up with the on background.
     */
    public void setNightModelUi(boolean b){
        if(b){
            bottomSetNightOn.setBackgroundResource(R.drawable.frame_green_circle_on);
            bottomSetNightOff.setBackgroundResource(R.drawable.frame_green_circle_off);
        }else {
            bottomSetNightOff.setBackgroundResource(R.drawable.frame_green_circle_on);
            bottomSetNightOn.setBackgroundResource(R.drawable.frame_green_circle_off);
        }
    }

    public void setDefinitionUi(int definitionFlag){
        // Example: a flag of 4 (MIDDLE) lights the general button and dims the high and
        // extreme-speed buttons; any value other than 3, 4 or 5 changes nothing.
        switch (definitionFlag){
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

    public void setMirrorUi(int mirrorFlag){
        // Uses literal codes: 1 lights vertical only, 2 horizontal only, 3 both and 0 neither;
        // other values leave both buttons as they were.
        switch (mirrorFlag){
            case 0:
                bottomMirrorHorizontal.setBackgroundResource(R.drawable.frame_green_circle_off);
                bottomMirrorVertically.setBackgroundResource(R.drawable.frame_green_circle_off);
                break;
            case 3:
                bottomMirrorHorizontal.setBackgroundResource(R.drawable.frame_green_circle_on);
                bottomMirrorVertically.setBackgroundResource(R.drawable.frame_green_circle_on);
                break;
            case 1:
                bottomMirrorVertically.setBackgroundResource(R.drawable.frame_green_circle_on);
                bottomMirrorHorizontal.setBackgroundResource(R.drawable.frame_green_circle_off);
                break;
            case 2:
                bottomMirrorHorizontal.setBackgroundResource(R.drawable.frame_green_circle_on);
                bottomMirrorVertically.setBackgroundResource(R.drawable.frame_green_circle_off);
                break;
        }

    }

    /**
     * A flag of 5 (LOW), for example, lights only the low button; the ordering high, middle, low
     * matches the three case branches.
     */
    public void setBrightnessUi(int brightnessFlag){
        switch (brightnessFlag){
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
     * Same three-way rule as brightness, applied to the contrast buttons.
     */
    public void setContrastRatioUi(int contrastRatioFlag){
        switch (contrastRatioFlag){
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
     * The level row is shown only while the alarm is on; switching it off hides the level label
     * and buttons with GONE so they take no space.
     */
    public void setMoveAlarmUi(boolean b){
        if(b){
            bottomMoveAlarmOn.setBackgroundResource(R.drawable.frame_green_circle_on);
            bottomMoveAlarmOff.setBackgroundResource(R.drawable.frame_green_circle_off);
            moveAlarmLevelName.setVisibility(View.VISIBLE);
            moveAlarmLevelLl.setVisibility(View.VISIBLE);
        }else {
            bottomMoveAlarmOn.setBackgroundResource(R.drawable.frame_green_circle_off);
            bottomMoveAlarmOff.setBackgroundResource(R.drawable.frame_green_circle_on);
            moveAlarmLevelName.setVisibility(View.GONE);
            moveAlarmLevelLl.setVisibility(View.GONE);
        }
    }

    /**
     * Only restyles the level buttons; whether they are visible stays as setMoveAlarmUi last left
     * it.
     */
    public void setMoveAlarmLevelUi(int moveAlarmLevelFlag){
        switch (moveAlarmLevelFlag){
            case HEIGHT:
                moveAlarmLow.setBackgroundResource(R.drawable.frame_green_circle_off);
                moveAlarmMiddle.setBackgroundResource(R.drawable.frame_green_circle_off);
                moveAlarmHigh.setBackgroundResource(R.drawable.frame_green_circle_on);
                break;
            case MIDDLE:
                moveAlarmLow.setBackgroundResource(R.drawable.frame_green_circle_off);
                moveAlarmMiddle.setBackgroundResource(R.drawable.frame_green_circle_on);
                moveAlarmHigh.setBackgroundResource(R.drawable.frame_green_circle_off);
                break;
            case LOW:
                moveAlarmLow.setBackgroundResource(R.drawable.frame_green_circle_on);
                moveAlarmMiddle.setBackgroundResource(R.drawable.frame_green_circle_off);
                moveAlarmHigh.setBackgroundResource(R.drawable.frame_green_circle_off);
                break;

        }
    }

    /**
     * Implemented by the host: the setters receive the codes chosen in this fragment, and the
     * getters supply the state that the set*Ui methods render.
     */
    public interface PlaySetPortrait{
        void nightVision(boolean b);
        void definition(int definitionLevel);
        void mirror(int direction);
        void brightness(int level);
        void contrastRatio(int level);
        void moveAlarm(boolean b);
        void del();
        void setMoveAlarmLevel(int level);
        boolean getNightVisionFlag();
        int getDefinitionFlag();
        int getMirrorFlag();
        int getBrightnessFlag();
        int getContrastRatioFlag();
        boolean getMoveAlarm();
        int getMoveAlarmLevel();
    }
}
