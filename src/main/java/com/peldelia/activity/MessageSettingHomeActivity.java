/*
 * Shows the push-setting screen as a list of three message types. Tapping a row opens
 * MessageSettingTypeActivity with that row's label as the "item" extra. The add button is hidden,
 * and the back button closes the screen.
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
import com.peldelia.adapter.messagePageAdapter.NewsListViewAdapter;
import com.peldelia.utils.SharedPreferenceHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_message)
public class MessageSettingHomeActivity extends BaseActivity{
	@ViewInject(R.id.news_listView)
	private ListView listView;
	@ViewInject(R.id.theme)
	private TextView theme;
	@ViewInject(R.id.btn_add)
	private FrameLayout fl_setting;
	@ViewInject(R.id.press_back)
	private FrameLayout press_back;
	
	private NewsListViewAdapter adapter;
	/**
	 * Row labels; their order must match countMsgNum in initView.
	 */
	private String[] newsOptions;	
	

	private SharedPreferenceHelper sp;
	
    @Override    
    protected void onCreate(Bundle savedInstanceState) {    
            super.onCreate(savedInstanceState);
            x.view().inject(this);
            newsOptions = new String[] { getString(R.string.news_alarm), getString(R.string.news_doorlock), getString(R.string.news_event) };
            sp = SharedPreferenceHelper.getInstance(MessageSettingHomeActivity.this, "userInfo");
            initView();
    }  
    private void initView() {
    	theme.setText(R.string.title_msg_push_setting);
    	fl_setting.setVisibility(View.GONE);
		// Counts are read from the "userInfo" preferences in the same order as newsOptions,
		// although the adapter is told not to show them.
		Integer[] countMsgNum = new Integer[] { sp.getInt("alarm_record"), sp.getInt("door_record"),
				sp.getInt("event_record")};
		adapter = new NewsListViewAdapter(MessageSettingHomeActivity.this, R.layout.hmi_newspage_item, newsOptions, countMsgNum);
		adapter.setShowMsgNum(false);
        listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is cast to String, so the extra carries the label text itself.
				String item=(String) adapter.getItem(position);
				Intent intent=new Intent(MessageSettingHomeActivity.this, MessageSettingTypeActivity.class);
				intent.putExtra("item", item);
				startActivity(intent);
			}
		});
		press_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
	}
}
