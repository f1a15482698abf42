/*
 * Reads an address from a text field, takes a file name from it, and has xUtils download the file
 * while the progress dialog shows. Success sets result 231 and closes the screen; failure only
 * shows a toast and leaves the screen open for another try.
 */
package com.peldelia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.renvelor.brc.R;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Downloads a command-list file from a server address into the app's external "cmdFiles" folder,
 * where ImportCmdActivity lists it. Returns 231 after a file was saved.
 */
@ContentView(R.layout.activity_cmd_file_by_server)
public class CmdFileByServerActivity extends BaseActivity {
    @ViewInject(R.id.edit_url)
    private EditText url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies @ContentView and binds the @ViewInject field and the @Event handler below.
        x.view().inject(this);
    }

    @Event({R.id.press_back, R.id.btn_confirm})
    private void onClick(View view) {
        String address = url.getText().toString().trim();
        if (view.getId() == R.id.press_back) {
            finishActivity();
            return;
        }
        if (address.equals("")) {
            showToast(R.string.cmd_file_url);
            return;
        }
        // The name is the text after the last '/': "a/b/list.txt" gives "list.txt", and text with
        // no '/' is used whole.
        String name = address.substring(address.lastIndexOf('/') + 1);
        RequestParams params = new RequestParams(address);
        // The download is written to the cmdFiles folder under the app's external files folder.
        params.setSaveFilePath(getExternalFilesDir(null).getPath() + "/cmdFiles/" + name);
        mDialog.show();
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                setResult(231);
                finishActivity();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast(R.string.toast_download_failed);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                mDialog.dismiss();
            }
        });
    }
}
