/*
 * Shows the app's update notes as a list. Each item of the version_array string resource is split
 * at its first newline into a name and a body, wrapped in a VersionIntro and handed to
 * VersionListAdapter.
 */
package com.peldelia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.abourtPageAdapter.VersionListAdapter;
import com.peldelia.bean.VersionIntro;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_webview_bw)
public class FunctionIntrWebviewActivity extends BaseActivity {
    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    @ViewInject(R.id.version_list)
    private ListView listView;

    private VersionListAdapter adapter;
    private ArrayList<VersionIntro> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);


        theme.setText(R.string.update_information);
        adapter = new VersionListAdapter(this);
        listView.setAdapter(adapter);

        String version[] = getResources().getStringArray(R.array.version_array);
        for (String vr : version) {
            // Each item must contain a newline, or substring throws. The text before the first
            // newline is the name, and everything after it, including further newlines, is the
            // content.
            String name = vr.substring(0, vr.indexOf("\n"));
            String constent = vr.substring(vr.indexOf("\n") + 1);
            VersionIntro versionIntro = new VersionIntro();
            versionIntro.setName(name);
            versionIntro.setConternt(constent);
            list.add(versionIntro);
        }
        // The adapter receives the whole list at once after the loop, followed by a single
        // refresh.
        adapter.clearAndAddAll(list);
        adapter.notifyDataSetChanged();
    }

    @Event({R.id.press_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
        }
    }
}
