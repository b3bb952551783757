// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.utils;

import android.util.Log;

public class MyLog {
    private static final String TAG = "basis";
    private static boolean open = true;

    public static void close() {
        open = false;
    }

    public static void i(String msg) {
        if (open) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (open) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
