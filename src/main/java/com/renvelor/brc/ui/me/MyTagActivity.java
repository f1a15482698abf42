/*
 * Shows the user's tag screen. initView looks up the views and hides the root layout. initData
 * then shows a loading dialog and immediately calls showSelectContent, which reveals the root and
 * tag area, hides the no-data view and closes the dialog. The static isNeedRefresh flag makes
 * onResume repeat that load sequence.
 */
package com.renvelor.brc.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;

import java.util.List;

public class MyTagActivity extends BaseActivity {
    private TextView tv_tag_num;
    //学位标签
    private TextView degreeNameTV;
    //未央标签
    private TextView wyTagTV;
    //未央标签
    private TextView wyTagNameTV;
    private TextView tv_tag0, tv_tag1, tv_tag2;
    private List selectedList;
    private ImageView  tv_degree_tag_img,tv_my_tag_img;
    /**
     * Static, so other code can set it; while it is true, every onResume reruns initData and
     * repeats the dialog and reveal sequence.
     */
    public static boolean isNeedRefresh = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tag);
        initView();
        initData();
    }
    private void initData() {
        showDialog(null, getString(R.string.str_jiazaizhong));
        showSelectContent(null);
    }
    private void initView() {
        tv_tag_num = (TextView) this.findViewById(R.id.tv_tag_num);
        tv_tag0 = (TextView)this.findViewById(R.id.tv_tag0);
        tv_tag1 = (TextView)this.findViewById(R.id.tv_tag1);
        tv_tag2 = (TextView)this.findViewById(R.id.tv_tag2);
        wyTagTV = (TextView)this.findViewById(R.id.tv_wy_tag);
        wyTagNameTV = (TextView)this.findViewById(R.id.tv_wy_tag_name);
        degreeNameTV = (TextView)this.findViewById(R.id.tv_degree_tag_name);
        tv_degree_tag_img = (ImageView)this.findViewById(R.id.tv_degree_tag_img);
        this.tv_my_tag_img = (ImageView)this.findViewById(R.id.tv_my_tag_img);
        // The root stays hidden until showSelectContent makes it visible, so the screen is not
        // seen before the load sequence runs.
        findViewById(R.id.root).setVisibility(View.INVISIBLE);
    }
    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            initData();
        }
    }

    public void onBackClick(View view) {
        this.finish();
    }

public void onCustomTagClick(View view) {
    }

public void onInfoClick(View view) {
    }

    /**
     * Each call reveals the root and tag area, hides the no-data view and closes the dialog opened
     * by initData.
     */
    public void showSelectContent(List tagList) {
        findViewById(R.id.root).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_tag_no_data).setVisibility(View.GONE);
        findViewById(R.id.tag_area).setVisibility(View.VISIBLE);
        dismissDialog();
    }
}
