/*
 * Resolves a sound file by name. If the file is already stored locally, it reports that path;
 * otherwise it downloads the file and reports the saved path or an error. Both outcomes arrive
 * through the same BaseHttpListener, so callers handle local and downloaded files alike.
 */
package com.yc.sleep.http.response;

import com.yc.basis.http.BaseDownloadCallBack;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.File10Util;
import com.yc.basis.utils.MyLog;

import java.io.File;

public class HttpViode {
    /**
     * The base download address can be overridden with the sleep.files system property. File names
     * are appended to it directly, so it must end with a slash.
     */
    private static String httpIp = System.getProperty("sleep.files", "https://files.example/sleep/");
    private static String fileName = "sleepVideo";

    public static void loadOne(String fileTxt, BaseHttpListener listener) {
        String filePath = File10Util.getFilePath(fileName, fileTxt);
        if (DataUtils.isEmpty(filePath)) {
            //去下载
            load(fileTxt, listener);
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            //去下载
            load(fileTxt, listener);
            return;
        }
        listener.success(filePath);
    }

    private static void load(String fileTxt, BaseHttpListener listener) {
        OkhttpManager.getInstance().downFile(httpIp + fileTxt, fileName, fileTxt, new BaseDownloadCallBack() {
            @Override
            public void success(String responsePath) {
                MyLog.i("下载成功  " + responsePath);
                listener.success(responsePath);
            }

            @Override
            public void progress(int pro) {

            }

            @Override
            public void failed() {
                MyLog.e("下载失败  ");
                listener.error("下载失败");
            }
        });
    }
}
