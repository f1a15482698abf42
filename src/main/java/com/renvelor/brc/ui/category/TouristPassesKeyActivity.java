/*
 * Reuses the whole pass screen from TouristPassesActivity and adds one more field, the pass's
 * keys, written one per line.
 */
package com.renvelor.brc.ui.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.renvelor.brc.R;

/** A visitor pass that carries keypad passwords: the pass screen plus the list of its keys. */
public class TouristPassesKeyActivity extends TouristPassesActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first: the parent sets the layout and reads visitor.
        super.onCreate(savedInstanceState);
        // With no visitor or no key list, the keys view keeps its layout text.
        if (visitor != null && visitor.getKeys() != null) {
            ((TextView) findViewById(R.id.keys)).setText(TextUtils.join("\n", visitor.getKeys()));
        }
    }
}
