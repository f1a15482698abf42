/*
 * Shows a list of three message categories (alarm, door lock and event), each with a count read
 * from the userInfo preferences, and opens WarmingActivity for the tapped category. onCreate
 * captures the host as a MessageActivity, and onCreateView loads the preferences and labels and
 * builds the first adapter. onResume and the what-0 handler message each rebuild the adapter with
 * fresh counts. Both rebuild paths reuse sp and newsOptions, so they rely on onCreateView having
 * run first.
 */
package com.peldelia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.activity.MessageActivity;
import com.peldelia.activity.MessageSettingHomeActivity;
import com.peldelia.activity.WarmingActivity;
import com.peldelia.adapter.messagePageAdapter.NewsListViewAdapter;
import com.peldelia.utils.SharedPreferenceHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_message)
public class MessageFragment extends Fragment {
    @ViewInject(R.id.news_listView)
    private ListView listView;
    @ViewInject(R.id.btn_add)
    private FrameLayout fl_setting;
    private FrameLayout press_back;
    private TextView theme;
    private String[] newsOptions;
    private NewsListViewAdapter adapter;
    private MessageActivity mActivity;
    private SharedPreferenceHelper sp;
    /**
     * Any message other than what 0 is ignored. Posting 0 replaces the adapter rather than
     * updating the old one, so the list redraws with the current counts.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0){
                Integer[] numbers=new Integer[]{sp.getInt("alarm_record"),sp.getInt("door_record"),sp.getInt("event_record")};
                adapter = new NewsListViewAdapter(getActivity(),R.layout.hmi_newspage_item,newsOptions,numbers);
                listView.setAdapter(adapter);
            }
        };
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= x.view().inject(this,inflater,container);
        press_back = (FrameLayout) view.findViewById(R.id.press_back);
        press_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mActivity is the host captured in onCreate; the back button finishes the whole
                // activity, not just this fragment.
                mActivity.finish();
            }
        });
        theme = (TextView) view.findViewById(R.id.theme);
        theme.setText("消息盒子");
        sp = SharedPreferenceHelper.getInstance(getActivity(), "userInfo");
        // The counts are listed in the same alarm, door, event order as the labels in newsOptions.
        Integer[] numbers=new Integer[]{sp.getInt("alarm_record"),sp.getInt("door_record"),sp.getInt("event_record")};
        newsOptions = new String []{getString(R.string.news_alarm),getString(R.string.news_doorlock),getString(R.string.news_event)};
        adapter = new NewsListViewAdapter(getActivity(),R.layout.hmi_newspage_item,newsOptions,numbers);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Passes the tapped row's label string, as returned by the adapter, under the
                // extra key item.
                String item = (String)adapter.getItem(i);
                Intent intent = new Intent(getActivity(), WarmingActivity.class);
                intent.putExtra("item",item);
                startActivity(intent);
            }
        });
        fl_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MessageSettingHomeActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // The cast requires a MessageActivity host; any other activity makes it throw a
         // ClassCastException.
         mActivity=(MessageActivity)getActivity();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume so that counts changed while another screen was open show up on
        // return; for example, a door_record that went from 0 to 3 appears as 3 here.
        Integer[] numbers=new Integer[]{sp.getInt("alarm_record"),sp.getInt("door_record"),sp.getInt("event_record")};
        adapter = new NewsListViewAdapter(getActivity(),R.layout.hmi_newspage_item,newsOptions,numbers);
        listView.setAdapter(adapter);
    }

}
