/*
 * Static page: a layout and a title handed to BaseTitleBarActivity.
 */
package com.renvelor.brc.ui.me;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseTitleBarActivity;

/**
 * Explains how member points are earned and used.
 */
public class ScoreDescriptionActivity extends BaseTitleBarActivity {

    /**
     * All content is in the layout; no code fills it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_score_description;
    }

    @Override
    public int getCurrentTitle() {
        return R.string.score_description_title;
    }
}
