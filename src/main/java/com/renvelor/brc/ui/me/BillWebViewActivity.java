/*
 * Reuses the WebViewActivity web view with its title bar hidden and turns downloads started by the
 * page into a saved file that is then opened in another app. The download listener checks storage
 * and storage permissions, records the url in downLoadUrl, and calls goAhead, which starts
 * DownloaderTask with that url. The task fetches the url on a background thread and writes the
 * body to external storage under a time-based .pdf name through writeToSDCard. Back on the main
 * thread it either shows an error toast or opens the file with an intent from getFileIntent and
 * getMIMEType.
 */
package com.renvelor.brc.ui.me;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.category.WebViewActivity;
import com.renvelor.brc.util.BrcLog;
import org.apache.http.client.methods.HttpGet;
import com.tencent.smtt.sdk.DownloadListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class BillWebViewActivity extends WebViewActivity {
    /**
     * Receives downloads the page starts; it fetches nothing itself but hands the url to goAhead
     * or to the permission request.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @SuppressLint("NewApi")
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            // Without mounted external storage there is nowhere to write, so the download is
            // refused with a centered toast.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast toast = Toast.makeText(activity, "需要SD卡。", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            } else {
                downLoadUrl = url;
                // Both read and write storage permissions must already be held to start at once;
                // otherwise they are requested with request code 1, and downLoadUrl is set
                // beforehand so the url is already stored for any later goAhead call.
                if (allPermissionsRequired(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    downLoadUrl = url;
                    goAhead(1);
                } else {
                    requestPermissions(1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        }
    }

    /**
     * Url of the latest download the page started; goAhead reads it when it launches the task, so
     * a newer download request overwrites one not yet started.
     */
    private String downLoadUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.title_layout).setVisibility(View.GONE);
        initView();
    }

    /**
     * Clears the web view cache, disk files included, then installs the download listener; called
     * from onCreate after super.onCreate.
     */
    public void initView() {
        // 清除缓存
        mWebView.clearCache(true);
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
    }

    @Override
    public void goAhead(int requestCode) {
        new DownloaderTask().execute(downLoadUrl);
    }

    private class DownloaderTask extends AsyncTask<String, Void, String> {

        public DownloaderTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressWarnings("deprecation")
        @Override
        public String doInBackground(String... params) {
            String url = params[0];
            // 使用当前时间作为文件名
            String fileName = URLDecoder.decode(System.currentTimeMillis() + ".pdf");
            BrcLog.e("tag", "fileName=" + fileName);
            File extStore = Environment.getExternalStorageDirectory();
            File file = new File(extStore, fileName);
            // A file with the same name counts as already downloaded and its name is returned
            // without a request, so onPostExecute still opens it.
            if (file.exists()) {
                BrcLog.e("tag", "The file has already exists.");
                return fileName;
            }

            try {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response = client.execute(get);
                int status = response.getStatusLine().getStatusCode();
                // Only a 200 reply is saved; any other status, or an exception from the request or
                // from writeToSDCard, ends in a null result.
                if (HttpStatus.SC_OK == status) {
                    HttpEntity entity = response.getEntity();
                    InputStream is = entity.getContent();
                    writeToSDCard(fileName, is);
                    is.close();
                    return fileName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(String fileName) {
            super.onPostExecute(fileName);
            if (fileName == null) {
                Toast toast = Toast.makeText(activity, "连接错误！请稍后再试！",
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                Toast toast = Toast.makeText(activity, "已保存到SD卡。",
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                File extStore = Environment.getExternalStorageDirectory();
                File file = new File(extStore, fileName);
                BrcLog.e("tag", "Path=" + file.getAbsolutePath());
                Intent intent = getFileIntent(file);
                startActivity(intent);
            }
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Builds a VIEW intent with a file Uri and a type from getMIMEType; NEW_TASK is added so the
     * viewer starts in its own task.
     */
    public Intent getFileIntent(File file) {
        Uri uri = Uri.fromFile(file);
        String type = getMIMEType(file);
        BrcLog.e("tag", "type=" + type);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, type);
        return intent;
    }

    public void writeToSDCard(String fileName, InputStream input) {
        String state = Environment.getExternalStorageState();
        // The storage state is checked again, since it can change after the listener checked it.
        // If storage is not mounted, nothing is written, a log line is made and an exception is thrown.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File extStore = Environment.getExternalStorageDirectory();
            File file = new File(extStore, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // Copies in 2048-byte chunks, writing only the j bytes each read filled, until
                // read returns -1 at end of stream.
                byte[] b = new byte[2048];
                int j;
                while ((j = input.read(b)) != -1) {
                    fos.write(b, 0, j);
                }
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            } catch (IOException e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }
        } else {
            BrcLog.e("tag", "NO SDCard.");
            throw new IllegalStateException("NO SDCard.");
        }
    }

    private String getMIMEType(File file) {
        String type = "*/*", fName = file.getName(), end = fName.substring(
                fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        if (end.equals("pdf") == true) {
            type = "application/pdf";
        } else if (end.equals("m4a") == true || end.equals("mp3") == true
                || end.equals("mid") == true || end.equals("xmf") == true
                || end.equals("ogg") == true || end.equals("wav") == true) {
            type = "audio/*";
        } else if (end.equals("3gp") == true || end.equals("mp4") == true) {
            type = "video/*";
        } else if (end.equals("jpg") == true || end.equals("gif") == true
                || end.equals("png") == true || end.equals("jpeg") == true
                || end.equals("bmp") == true) {
            type = "image/*";
        } else if (end.equals("apk") == true) {
            type = "application/vnd.android.package-archive";
        }
        return type;
    }

}
