/*
 * Formats a card-number field into four-digit groups while the user types, and keeps the
 * activity's clear button and card state in step with the text. beforeTextChanged records the old
 * length, onTextChanged captures the new text and, once it is longer than three characters, arms a
 * one-shot format. afterTextChanged then rebuilds the spaced string, writes it back and moves the
 * cursor. The flags needsFormat and formatAllowed stop the callbacks that the write-back itself
 * triggers from arming a second pass.
 */
package com.lanvilio.umspay.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

public class CardNumberWatcher implements TextWatcher {
    private int previousLength;
    private String currentText;
    private int currentLength;
    private boolean needsFormat;
    /**
     * Length of the last text this watcher wrote back; it starts at -1 so that the first length
     * over three always differs from it.
     */
    private int lastFormattedLength;
    /**
     * Cleared when a format is armed and set again only at the end of afterTextChanged, so the
     * change caused by setText cannot arm another format.
     */
    private boolean formatAllowed;

    final MainActivity activity;

    public CardNumberWatcher(MainActivity activity) {
        this.activity = activity;
        previousLength = 0;
        lastFormattedLength = -1;
        currentLength = 0;
        formatAllowed = true;
        needsFormat = false;
        currentText = "";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit discards the activity's stored inputCheckResult, and emptying the field also
        // nulls cardInfo below.
        activity.inputCheckResult = null;

        /** 实时获取卡号EditText的输入值 */
        currentText = s.toString();
        currentLength = s.length();

        if (currentText.equals("")) {
            MainActivity.getCardNumberClearButton(activity).setVisibility(View.GONE);
            MainActivity.onCardNumberCleared(activity);
            activity.cardInfo = null;
        } else {
            MainActivity.onCardNumberEntered(activity);
            MainActivity.getCardNumberClearButton(activity).setVisibility(View.VISIBLE);
        }

        // Formatting starts only past three characters because the first space follows the fourth
        // digit; an unchanged length since the last write-back does not rearm it.
        if (currentLength != lastFormattedLength && currentLength > 3) {
            if (!needsFormat && formatAllowed) {
                lastFormattedLength = currentLength;
                needsFormat = true;
                formatAllowed = false;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        int selectionEndPosition;
        if (needsFormat) {
            /** 是否添加空格或删除空格 */
            boolean addedSpace = currentLength > previousLength;
            needsFormat = false;
            char c;
            String digitsOnly = "";
            String formatedNumber = "";

            /** 获取去掉空格的卡号 */
            for (int i = 0; i < currentText.length(); i++) {
                // Every character except a space is kept, so this pass strips only the old group
                // separators.
                c = currentText.toCharArray()[i];
                if (c != ' ')
                    digitsOnly += c;
            }

            /** 格式化 */
            for (int i = 0; i < digitsOnly.length(); i++) {
                c = digitsOnly.toCharArray()[i];
                formatedNumber += c;

                // A space follows digit indexes 3, 7, 11 and 15 unless that digit is last, so
                // "12345" becomes "1234 5" and 19 digits become "1234 5678 9012 3456 789".
                if ((i == 3 || i == 7 || i == 11 || i == 15) && i != digitsOnly.length() - 1) {
                    formatedNumber += " ";
                }
            }

            /** EditText设置新值并记住光标 */
            selectionEndPosition = MainActivity.getCardNumberEdit(activity).getSelectionEnd();
            // Unformatted lengths 5, 10, 15 and 20 are the points where one new space is inserted,
            // e.g. "12345" (5) grows to "1234 5" (6), so the cursor needs one extra step.
            int offset = (s.length() == 5 || s.length() == 10 || s.length() == 15 || s.length() == 20) ? 1 : 0;
            MainActivity.getCardNumberEdit(activity).setText(formatedNumber);

            /** 手动光标定位 */
            if (selectionEndPosition == s.length()) {
                // With the cursor at the end, growing text moves it past any new space, and
                // shrinking text steps it back one, clamped at 0.
                if (currentLength > previousLength) {
                    MainActivity.getCardNumberEdit(activity).setSelection(selectionEndPosition + offset);
                } else if (currentLength < previousLength) {
                    if (selectionEndPosition - 1 >= 0)
                        MainActivity.getCardNumberEdit(activity).setSelection(selectionEndPosition - 1);
                    else
                        MainActivity.getCardNumberEdit(activity).setSelection(0);
                } else if (currentLength == previousLength) {
                    MainActivity.getCardNumberEdit(activity).setSelection(selectionEndPosition + offset);
                }
            } else if (selectionEndPosition == 5 || selectionEndPosition == 10 || selectionEndPosition == 15 || selectionEndPosition == 20) {
                // Positions 5, 10, 15 and 20 sit next to a group separator, so the cursor jumps
                // over it forward when text grew and back otherwise.
                if (addedSpace) {
                    MainActivity.getCardNumberEdit(activity).setSelection(selectionEndPosition + 1);
                } else {
                    MainActivity.getCardNumberEdit(activity).setSelection(selectionEndPosition - 1);
                }
            } else {
                if (currentLength > previousLength) {
                    MainActivity.getCardNumberEdit(activity).setSelection(selectionEndPosition + offset);
                } else if (currentLength < previousLength) {
                    if (selectionEndPosition - 1 >= 0)
                        MainActivity.getCardNumberEdit(activity).setSelection(selectionEndPosition - 1);
                    else
                        MainActivity.getCardNumberEdit(activity).setSelection(0);
                } else if (currentLength == previousLength) {
                    MainActivity.getCardNumberEdit(activity).setSelection(selectionEndPosition);
                }
            }

            formatAllowed = true;
            // Stores the written length so that the callback for this same length does not trigger
            // another format.
            lastFormattedLength = formatedNumber.length();
        }
    }
}
