// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.http;

import android.os.Handler;
import android.os.Looper;

import com.yc.basis.utils.File10Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkhttpManager {
    private static final OkhttpManager INSTANCE = new OkhttpManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static OkhttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * Downloads url into File10Util.getFilePath(folder, name) through a temp file that is renamed
     * when complete. Callbacks run on the main thread; on failure no partial file is left.
     */
    public void downFile(String url, String folder, String name, BaseDownloadCallBack callBack) {
        final File target = new File(File10Util.getFilePath(folder, name));
        final File tmp = new File(target.getPath() + ".tmp");
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            main.post(callBack::failed);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(tmp, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    ResponseBody body = r.body();
                    if (!r.isSuccessful() || body == null) {
                        fail(tmp, callBack);
                        return;
                    }
                    write(body, tmp, callBack);
                    if (target.exists()) {
                        target.delete();
                    }
                    if (!tmp.renameTo(target)) {
                        throw new IOException("rename failed: " + tmp);
                    }
                    main.post(() -> callBack.success(target.getPath()));
                } catch (IOException e) {
                    fail(tmp, callBack);
                }
            }
        });
    }

    private void write(ResponseBody body, File tmp, BaseDownloadCallBack callBack) throws IOException {
        long total = body.contentLength();
        long done = 0;
        int last = -1;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                if (total > 0) {
                    final int percent = (int) (done * 100 / total);
                    if (percent != last) {
                        last = percent;
                        main.post(() -> callBack.progress(percent));
                    }
                }
            }
        }
    }

    private void fail(File tmp, BaseDownloadCallBack callBack) {
        tmp.delete();
        main.post(callBack::failed);
    }
}
