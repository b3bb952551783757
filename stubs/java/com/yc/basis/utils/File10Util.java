// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.utils;

import com.yc.basis.entrance.MyApplication;

import java.io.File;

public class File10Util {
    /** The path of name inside folder in the app's own files folder; the folder is made when missing. */
    public static String getFilePath(String folder, String name) {
        File dir = new File(MyApplication.getContext().getFilesDir(), folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getAbsolutePath();
    }
}
