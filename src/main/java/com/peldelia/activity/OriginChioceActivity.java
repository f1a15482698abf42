/*
 * Lets the user pick one of four trigger conditions for a linkage origin, then hands the threshold
 * setting to OriginSetActivity. The incoming originContent goes out with the chosen label. When
 * that screen returns result 92, its Intent is sent back to this screen's caller as result 93,
 * with the incoming "pos" added.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.linkPageAdapter.OriginChoiceListAdapter;
import com.peldelia.bean.LinkageModelOrigin;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_origin_chioce)
public class OriginChioceActivity extends BaseActivity {
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.listView)
    private ListView listView;
    private OriginChoiceListAdapter adapter;
    private LinkageModelOrigin originContent;//联动编辑中的原因对象
    private int pos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        init();
    }

    private void init() {

        // Defaults to -1 when the caller sends no "pos". The value is only passed back unchanged.
        pos = getIntent().getIntExtra("pos", -1);
        originContent=(LinkageModelOrigin) getIntent().getSerializableExtra("originContent");
        theme.setText(R.string.title_select_condition_type);
        press_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        adapter = new OriginChoiceListAdapter(this);
        listView.setAdapter(adapter);
        // These labels must match the comparisons in OriginSetActivity.init, which uses the same
        // string resources and the literal "PM2.5".
        String[] str = {getString(R.string.temperature),getString(R.string.humidity),"PM2.5",getString( R.string.formaldehyde)};
        adapter.addAll(str);
        adapter.notifyDataSetInvalidated();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String type = adapter.getItem(position);
                Intent intent = new Intent(mCurrentActivity, OriginSetActivity.class);
                intent.putExtra("item", type);
                intent.putExtra("originContent",originContent);
                startActivityForResult(intent, 56);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code, such as a back press in the setting screen, leaves
        // this screen open. data is the Intent OriginSetActivity built with the updated
        // originContent. "pos" is added to it so the caller gets its own pos back with the result.
        if (requestCode == 56 && resultCode == 92) {
            data.putExtra("pos",pos);
            setResult(93, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Swaps in an empty layout before the base class teardown runs.
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
