/*
 * Shows the files stored in the app's external "cmdFiles" directory and lets the user delete one
 * by swiping its row left or import one by tapping it. Every onResume rebuilds the screen through
 * init(), which scans the directory into list and passes that list to mHandler, and the handler
 * either fills the adapter or shows the empty-state view. Importing reads the chosen file as UTF-8
 * text and sets it as the "cmdInfo" extra under result code 222. The add button opens
 * CmdFileByServerActivity, and a 231 result from it reruns init() so the new files are listed.
 */
package com.peldelia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.renvelor.brc.R;
import com.peldelia.adapter.CmdFileListAdapter;
import com.peldelia.utils.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The xUtils ContentView annotation supplies the layout, and the inject call in onCreate binds
 * every ViewInject field, so all of them are usable from onResume onward.
 */
@ContentView(R.layout.activity_import_cmd)
public class ImportCmdActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.btn_add)
    private FrameLayout btnAdd;
    @ViewInject(R.id.ll_no_find)
    private LinearLayout linearLayout;
    @ViewInject(R.id.txt_no_find)
    private TextView noFind;
    @ViewInject(R.id.listView)
    private SwipeMenuListView fileList;
    private CmdFileListAdapter adapter;
    /**
     * Holds the directory's file names in the same order as the adapter rows, because the adapter
     * is filled from this list; swipe deletion removes from it by row position.
     */
    private List<String> list = new ArrayList<>();
    private LoadingDialog dialog;
    /**
     * Null whenever no timeout is pending; removeCallTimer resets it.
     */
    private Timer mCallTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
    }

    @Override
    protected void onResume() {
        // init runs on every resume rather than once in onCreate, so the list always reflects the
        // directory's current contents.
        init();
        super.onResume();
    }

    /**
     * Converts density-independent pixels to pixels for the current screen, truncating toward
     * zero; for example 90 dp at density 2.0 gives 180 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private void init() {
        // Required because init runs again on each resume and after a 231 result; without the
        // clear, every file name would be listed again on each pass.
        list.clear();
        theme.setText(R.string.title_cmd_list);  //指令列表
        fileList.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "查询中....");
        dialog.setCanceledOnTouchOutside(false);
        adapter = new CmdFileListAdapter(this);
        // Every row gets the same single red delete item, 90 dp wide, so the index passed to the
        // menu click is always 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(getApplicationContext());
                item.setBackground(new ColorDrawable(Color.rgb(0xf9,
                        0x3f, 0x25)));
                item.setWidth(dp2px(90));
                item.setIcon(R.mipmap.ic_delete);
                menu.addMenuItem(item);
            }
        };

        String cmdFilePath = getExternalFilesDir(null).getPath() + "/cmdFiles";
        File cmdFilePathFile = new File(cmdFilePath);
        // The directory is created on first use; listFiles returns null when the path is not a
        // directory or cannot be read, which the null check below covers.
        if (!cmdFilePathFile.exists()) {//判断文件目录是否存在
            cmdFilePathFile.mkdirs();
        }

        // listFiles gives no guaranteed order, so the row order can differ between runs.
        File[] files = new File(cmdFilePath).listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                String fileName = file.getName();
                list.add(fileName);
            }
        }

        fileList.setMenuCreator(creator);
        fileList.setAdapter(adapter);
        fileList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                // files is the snapshot taken when init ran; the file whose name equals the swiped
                // row's text is deleted, and if the delete fails the row is still removed from the
                // screen.
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.getName().equals(adapter.getItem(position))) {
                            file.delete();
                        }
                    }
                }
                // Removing by position assumes list and the adapter rows are still in the same
                // order, which holds because the adapter was filled from this same list.
                list.remove(position);
                adapter.clearAndAddAll(list);
                adapter.notifyDataSetChanged();
                return true;
            }
        });
        fileList.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        // The list goes through the handler, so the adapter is filled or the empty view shown on
        // the main thread after init returns.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = list;
        mHandler.sendMessage(msg);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCurrentActivity, CmdFileByServerActivity.class);
                // Request code 230 is matched in onActivityResult.
                startActivityForResult(intent, 230);
            }
        });

        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final String item = adapter.getItem(position);
                showImportCmdDialog(item);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 231 result from the 230 request rescans the directory; any other result is
        // ignored.
        if (requestCode == 230
                && resultCode == 231) {
            init();
        }

    }

    private void showImportCmdDialog(final String item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ImportCmdActivity.this);
        builder.setTitle(R.string.hint);
        builder.setMessage(R.string.msg_whether_import_cmd_list);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                importCmd(item);
            }
        });
        builder.setNegativeButton(R.string.no, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Reads in 5 KB chunks into a byte buffer and decodes only once at the end, so a multi-byte
     * UTF-8 character split across two chunks still decodes correctly.
     */
    private void importCmd(String item) {
        String cmdFilePath = getExternalFilesDir(null).getPath() + "/cmdFiles";
        File readF = new File(cmdFilePath, item);
        FileInputStream inStream;
        try {
            inStream = new FileInputStream(readF);
            byte[] buffer = new byte[1024 * 5];
            int length;
            StringBuffer buff = new StringBuffer();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // read returns -1 at end of file, which ends the loop.
            while ((length = inStream.read(buffer)) > 0) {
                bytes.write(buffer, 0, length);
            }
            buff.append(new String(bytes.toByteArray(), "utf-8"));
            inStream.close();

            Intent intent = new Intent();
            // The cast selects the CharSequence overload of putExtra, so the StringBuffer text is
            // stored as a CharSequence extra.
            intent.putExtra("cmdInfo", (CharSequence) buff);
            // The activity stays open; the caller receives code 222 with the text once this
            // activity finishes. On an IOException only the stack trace is printed, and no result
            // or toast is produced.
            setResult(222, intent);
            showToast(R.string.toast_import_success);
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * what 0 carries a list of file names to display; what 1 is the timeout posted by
     * addCallTimer.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dialog.dismiss();
                    removeCallTimer();
                    List<String> list = (List<String>) msg.obj;

                    // An empty list swaps the ListView for the "no file" view; a non-empty list
                    // only refreshes the adapter, because init has already made the ListView
                    // visible again.
                    if (list.size() == 0) {
                        fileList.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.VISIBLE);
                        noFind.setText(R.string.no_cmd_file);
                    } else {
                        adapter.clearAndAddAll(list);
                        adapter.notifyDataSetInvalidated();
                    }
                    break;
                case 1:
                    showToast(R.string.toast_response_overtime); //响应超时
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Event(value = {R.id.press_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            default:
                break;
        }
    }

    // 添加响应计时器
    protected void addCallTimer() {
        // The TimerTask runs on the Timer's own thread, so it posts to the handler to reach the
        // main thread; the null check matters because onDestroy sets mHandler to null.
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);  //响应超时
                }
            }
        }, 8 * 1000); // 8秒
    }

    // 移除响应计时器
    public void removeCallTimer() {
        // Cancelling drops the pending timeout, and resetting to null makes a repeated call do
        // nothing.
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first, queued messages are then dropped, and the handler is set
        // to null last, so a timer task already running skips its send.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        this.setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
