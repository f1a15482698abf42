/*
 * Formats an expiry-date field as MM/YY while the user types, and colours it red for an
 * out-of-range month or year. onTextChanged records the text and, once it is longer than two
 * characters with a new length, arms one pass. afterTextChanged then removes every slash, puts one
 * after the second digit, writes the text back and moves the cursor. The two flags and lastLength
 * keep the setText inside that pass from starting another.
 */
package com.lanvilio.umspay.other;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.lanvilio.umspay.activity.UmsInputPayActivity;

public class ExpiryDateWatcher implements TextWatcher {
	
	final UmsInputPayActivity activity;
    private boolean pendingFormat;
    private boolean formatting;
    private String currentText;
    private int beforeLength;
    private int currentLength;
    private int lastLength;
    public ExpiryDateWatcher (UmsInputPayActivity umsInputPayActivity){
        super();
        activity = umsInputPayActivity;
        beforeLength = 0;
        lastLength = -1;
        currentLength = 0;
        pendingFormat = true;
        formatting = false;
        currentText = "";
	}

	@Override
    public void afterTextChanged(Editable editable) {
        if(!formatting) return;
        // Taken before setText below, because the watcher calls nested inside setText overwrite
        // beforeLength and currentLength.
        final boolean add = beforeLength < currentLength;
        String split = "";
        // Cleared before setText so the nested afterTextChanged call returns at once instead of
        // formatting again.
        formatting = false;
        String result = "";
        for (int i = 0; i < currentText.length(); i++) {
            final char character = currentText.toCharArray()[i];
            if (character != '/') {
                split += character;
            }
        }
        for (int i = 0; i < split.length(); i++) {
            final char character = split.toCharArray()[i];
            result += character;
            // A slash follows the second digit only when a third digit exists, so "12" stays "12"
            // while "122" becomes "12/2".
            if (i == 1 && i != split.length() - 1) {
                result += "/";

            }
        }

        final int offset = UmsInputPayActivity.getExpiryDateInput(activity).getSelectionEnd();
        // A three-character edit is the case where a slash gets inserted, so the cursor moves one
        // extra step. Example: "122" with the cursor at 3 becomes "12/2" with the cursor at 4.
        final int addition = (editable.length() == 3) ? 1 : 0;

        // Lengths 3, 4 and above 5 check only the month, which must be 1 to 12. A full
        // five-character date also needs a year from 12 to 22, otherwise the field turns red.
        if( result.length() > 2 && result.length() != 5){
            if(Integer.parseInt(result.substring(0,2)) > 12 || Integer.parseInt(result.substring(0,2)) < 1){
                UmsInputPayActivity.getExpiryDateInput(activity).setTextColor(Color.RED);
            }else{
                UmsInputPayActivity.getExpiryDateInput(activity).setTextColor(Color.BLACK);
            }
        }else if(result.length() == 5){
            if(Integer.parseInt(result.substring(3,5)) > 22 || Integer.parseInt(result.substring(3,5)) < 12 || Integer.parseInt(result.substring(0,2)) > 12 || Integer.parseInt(result.substring(0,2)) < 1){
                UmsInputPayActivity.getExpiryDateInput(activity).setTextColor(Color.RED);
            }else{
                UmsInputPayActivity.getExpiryDateInput(activity).setTextColor(Color.BLACK);
            }
        }

        UmsInputPayActivity.getExpiryDateInput(activity).setText(result);


        // From here beforeLength and currentLength hold the values set by the nested watcher calls
        // of setText: the length before reformatting and the length of result.
        if(offset == editable.length()){
            if(currentLength > beforeLength)
                UmsInputPayActivity.getExpiryDateInput(activity).setSelection(offset + addition);
            else if(currentLength < beforeLength)
                UmsInputPayActivity.getExpiryDateInput(activity).setSelection((offset - 1 >= 0) ? offset - 1 : 0);
            else if (currentLength == beforeLength)
                UmsInputPayActivity.getExpiryDateInput(activity).setSelection(offset + addition);

        } else if (offset == 3){
            UmsInputPayActivity.getExpiryDateInput(activity).setSelection(add ? offset + 1 : offset - 1);
        }
        else{
            if(currentLength > beforeLength)
                UmsInputPayActivity.getExpiryDateInput(activity).setSelection(offset + addition);
            else if(currentLength < beforeLength)
                UmsInputPayActivity.getExpiryDateInput(activity).setSelection((offset - 1 >= 0) ? offset - 1 : 0);
            else if (currentLength == beforeLength)
            	UmsInputPayActivity.getExpiryDateInput(activity).setSelection(offset);
        }
        // Re-arms formatting for the next user edit. lastLength stops a later edit that keeps the
        // same length from reformatting.
        pendingFormat = true;
        lastLength = result.length();
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		beforeLength = s.length();
        
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		currentText = s.toString();
        currentLength = s.length();
        if(currentLength < 2)
            UmsInputPayActivity.getExpiryDateInput(activity).setTextColor(Color.BLACK);
        if(  currentLength == 2 &&
                Integer.parseInt(s.toString()) > 12 ) UmsInputPayActivity.getExpiryDateInput(activity).setTextColor(Color.RED);
        // Arms one formatting pass for afterTextChanged. During the nested setText call
        // pendingFormat is still false, so that call cannot arm another pass.
        if(currentLength != lastLength && currentLength > 2 && !formatting){
            if(pendingFormat){
                lastLength = currentLength;
                formatting = true;
                pendingFormat = false;
            }
        }

	}

}
