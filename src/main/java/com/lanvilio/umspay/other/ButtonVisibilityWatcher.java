/*
 * Text watcher that shows the holder's clear button while the watched field holds text and hides
 * it when the field becomes empty.
 */
package com.lanvilio.umspay.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class ButtonVisibilityWatcher implements TextWatcher {
	
	final PayActivityHolder owner;
	
	ButtonVisibilityWatcher(PayActivityHolder payActivityHolder){
        super();
        owner = payActivityHolder;
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked on every change, so deleting the last character hides the button at once; GONE
        // also gives up the button's layout space.
        if (s.toString().equals(""))
            owner.clearButton.setVisibility(View.GONE);
        else
        	owner.clearButton.setVisibility(View.VISIBLE);

	}

    public void afterTextChanged(Editable editable) {

    }
}
