// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yc.basis.entrance.MyApplication;

public class Toaster {

    public static void toast(String text) {
        new Handler(Looper.getMainLooper()).post(
                () -> Toast.makeText(MyApplication.getContext(), text, Toast.LENGTH_SHORT).show());
    }

    public static void toast(int stringId) {
        toast(MyApplication.getContext().getString(stringId));
    }
}
