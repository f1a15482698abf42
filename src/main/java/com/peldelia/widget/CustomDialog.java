/*
 * Builds and shows modal dialogs for choosing a repeat schedule, for a success notice that shows
 * an effective-time text, and for choosing a share target. Every public method creates a Dialog,
 * shows it, then hands its window to setParams, which centers it, sizes it and inflates the layout
 * before any view is looked up. The repeat flow chains two dialogs: showSelectRepeatTime either
 * reports 0 for a single run or closes and opens showSelectCustomTime, which edits a
 * seven-character weekday string. Results go back through the listener interfaces at the end, and
 * every listener argument may be null, in which case that callback is skipped.
 */
package com.peldelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;

/**
 * 自定义dialog工具类
 */
public class CustomDialog {

    /**
     * Width is the default display's width in pixels less 100, so a 1080-pixel screen gives a
     * 980-pixel dialog. The layout is set here as the last step, so the callers' findViewById
     * lookups only work after this returns.
     */
    private static void setParams(Window window, int layoutID) {
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // 获取窗口对应的屏幕管理器
        WindowManager windowManager = window.getWindowManager();
        // 屏幕宽度减100
        int width = windowManager.getDefaultDisplay().getWidth() - 100;
        params.width = width;
        window.setAttributes(params);
        window.setContentView(layoutID);
    }

    /**
     * 显示重复时间单选dialog
     *
     * @param context
     * @param repeat
     */
    public static void showSelectRepeatTime(final Context context, final int repeat,
                                            final OnOnceTimeConfirmedListener onOnceTimeConfirmedListener,
                                            final OnCustomTimeConfirmedListener onCustomTimeConfirmedListener) {
        Dialog dialog = new Dialog(context, R.style.cumstom_dialog);
        dialog.show();
        Window window = dialog.getWindow();
        setParams(window, R.layout.dialog_select_repeat_time);
        window.findViewById(R.id.tv_dialog_cancle_select_repeat_time).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        RadioGroup radioGroup = (RadioGroup) window.findViewById(R.id.rg_dialog_select_repeat_time);
        RadioButton rb_once = (RadioButton) radioGroup.findViewById(R.id.rb_once);
        RadioButton rb_custom = (RadioButton) radioGroup.findViewById(R.id.rb_custom);
        // Any nonzero repeat value counts as a custom schedule, so only 0 preselects the
        // single-run option.
        if (repeat == 0) {
            rb_once.setChecked(true);
        } else {
            rb_custom.setChecked(true);
        }

        // This acts on every click, even when the option is already checked, and reports 0 after
        // the dialog is closed.
        rb_once.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onOnceTimeConfirmedListener != null) {
                    //0代表只执行一次
                    onOnceTimeConfirmedListener.onConfirm(0);
                }
            }
        });

        rb_custom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The original repeat value is handed on unchanged, so the weekday dialog opens
                // with the current schedule's days checked; its result goes only to the custom
                // listener.
                showSelectCustomTime(context, repeat, onCustomTimeConfirmedListener);
            }
        });

    }

    /**
     * 定制循环 星期几
     *
     * @param context
     * @param repeat
     */
    public static void showSelectCustomTime(final Context context,
                                            int repeat,
                                            final OnCustomTimeConfirmedListener onCustomTimeConfirmedListener) {
        Dialog dialog = new Dialog(context, R.style.cumstom_dialog);
        dialog.show();
        Window window = dialog.getWindow();
        setParams(window, R.layout.dialog_select_custom_time);
        window.findViewById(R.id.tv_dialog_cancle_select_custom_time).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Index 0 is Saturday and index 6 is Sunday; both the preset loop and the confirm handler
        // rely on this order to map string positions to days.
        final CheckBox[] checkBoxes = {(CheckBox) window.findViewById(R.id.cb_sat), //周六
                (CheckBox) window.findViewById(R.id.cb_fri), //周五
                (CheckBox) window.findViewById(R.id.cb_thu), //周四
                (CheckBox) window.findViewById(R.id.cb_wed), //周三
                (CheckBox) window.findViewById(R.id.cb_tue), //周二
                (CheckBox) window.findViewById(R.id.cb_mon), //周一
                (CheckBox) window.findViewById(R.id.cb_sun) //周日
        };
        // The loop reads one character per box by position: a '1' at position i checks box i, and
        // any other character clears it.
        String repeatStr = CommonUtils.repeatToBinary(repeat);
        char[] charArray = repeatStr.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == '1') {
                checkBoxes[i].setChecked(true);
            } else {
                checkBoxes[i].setChecked(false);
            }
        }

        window.findViewById(R.id.tv_dialog_confirm_select_custom_time).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result is built in the same box order, so with only Monday and Friday
                // checked the string is "0100010".
                StringBuffer buffer = new StringBuffer();
                for (CheckBox checkBox : checkBoxes) {
                    if (checkBox.isChecked()) {
                        buffer.append("1");
                    } else {
                        buffer.append("0");
                    }
                }
                // Seven 0/1 digits always fit in an int, so parsing only tests whether any box is
                // checked: "0000000" gives 0, shows the centered toast and keeps the dialog open.
                if (Integer.parseInt(buffer.toString()) == 0) {
                    Toast toast = Toast.makeText(context,
                            context.getString(R.string.toast_select_week), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // The string is passed exactly as built, leading zeros included, and the
                    // dialog closes only after at least one day was chosen.
                    if (onCustomTimeConfirmedListener != null) {
                        onCustomTimeConfirmedListener.onConfirm(buffer.toString());
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 显示录制电波成功
     *
     * @param context
     * @param effectiveTimeStr     有效时间
     * @param onConfirmListener      确认监听
     * @param onClickWavePlayerListener 播放电波监听
     */
    public static void showCreateWaveSuccessDialog(Context context,
                                                   String effectiveTimeStr,
                                                   final OnConfirmListener onConfirmListener,
                                                   final OnClickListener onClickWavePlayerListener) {
        // This dialog and the share dialog use the CustomDialog style, not the cumstom_dialog
        // style of the repeat dialogs.
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.show();
        Window window = dialog.getWindow();
        setParams(window, R.layout.dialog_create_wabe_success);
        ((TextView) window.findViewById(R.id.tv_wave_effective_time)).setText(effectiveTimeStr);
        window.findViewById(R.id.dialog_cancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.dialog_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before calling back, so the listener runs with the dialog already
                // closed.
                dialog.dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
        // Playing leaves the dialog open and forwards the clicked view to the caller's listener.
        window.findViewById(R.id.ll_play_wave).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickWavePlayerListener != null) {
                    onClickWavePlayerListener.onClick(view);
                }
            }
        });
    }

    /**
     * 分享选择 QQ还是微信
     *
     * @param context
     * @param onClickQQListener
     * @param onClickWechatListener
     */
    public static void showShareWaveDialog(Context context,
                                           final OnClickListener onClickQQListener,
                                           final OnClickListener onClickWechatListener) {
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.show();
        Window window = dialog.getWindow();
        setParams(window, R.layout.dialog_share_wave);
        // The QQ and WeChat entries only forward the click; the cancel entry is the only one in
        // this dialog that calls dismiss.
        window.findViewById(R.id.tv_qq_friends).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickQQListener != null) {
                    onClickQQListener.onClick(view);
                }
            }
        });
        window.findViewById(R.id.tv_wechat_friends).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickWechatListener != null) {
                    onClickWechatListener.onClick(view);
                }
            }
        });
        window.findViewById(R.id.tv_share_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Callback with no data, fired by the ok button of the success dialog.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Receives 0 when the single-run option is clicked; no other value is passed to it in this
     * class.
     */
    public interface OnOnceTimeConfirmedListener {
        void onConfirm(int repeat);
    }

    /**
     * Receives the seven-character weekday string, Saturday first and Sunday last, with at least
     * one '1'.
     */
    public interface OnCustomTimeConfirmedListener {
        void onConfirm(String repeat);
    }
}
