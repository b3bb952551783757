// Stand-in for QQ sign-in in com.yc.basis: QQ is not installed here, so no sign-in happens.
package com.yc.basis.qq;

import android.app.Activity;

import com.yc.basis.utils.Toaster;

public class QqUtils {
    private static final QqUtils INSTANCE = new QqUtils();

    public static QqUtils getInstance() {
        return INSTANCE;
    }

    /** Tells the user QQ is not installed. */
    public void login(Activity activity) {
        Toaster.toast("您还未安装QQ客户端");
    }
}
