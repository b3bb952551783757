/*
 * Keeps the application instance in a static field at startup, initialises the shared base library
 * with it, then calls MyLog.close.
 */
package com.yc.sleep;

import android.app.Application;

import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.MyLog;

public class MyApp extends Application {

    public static Application context;
    @Override
    public void onCreate() {
        super.onCreate();
        context=this;
        MyApplication.init(this);
        MyLog.close();
    }
}
