/*
 * Activity base that inflates a list footer during onCreate and exposes its "more" container, text
 * view and progress bar to subclasses, which use them to show paging state.
 */
package com.renvelor.brc.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvelor.brc.R;

/**
 * 分页加载数据
 */
public class ListViewRefreshActivity extends BaseActivity {

    protected View lv_footer;
    protected LinearLayout get_more_layout;
    protected TextView tv_foot_more;
    protected ProgressBar loadMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated after super.onCreate, so the fields are set before any subclass code that runs
        // after its own super.onCreate call.
        lv_footer = makeView(R.layout.listview_footer);
        get_more_layout = (LinearLayout) lv_footer.findViewById(R.id.get_moretweet_layout);
        tv_foot_more = (TextView) lv_footer.findViewById(R.id.listview_foot_more);
        loadMore = (ProgressBar) lv_footer.findViewById(R.id.load_more_pg);
    }

}
