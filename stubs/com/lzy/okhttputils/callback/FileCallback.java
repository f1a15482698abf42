// Stand-in for com.lzy.okhttputils.callback.FileCallback (okhttputils 1.x): saves the body to destFileDir/destFileName.
package com.lzy.okhttputils.callback;

import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        // A null or empty folder or name is used as given here; the library's FileCallback falls
        // back to its download folder or a name from the response.
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long current = 0, start = System.currentTimeMillis(), lastReport = 0;
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= 200 || current == total) {
                    lastReport = now;
                    final long cur = current;
                    final long speed = cur * 1000 / Math.max(1, now - start);
                    final float progress = total > 0 ? cur * 1f / total : 0;
                    OkHttpUtils.getInstance().getDelivery().post(() -> downloadProgress(cur, total, progress, speed));
                }
            }
            out.flush();
        }
        return file;
    }
}
