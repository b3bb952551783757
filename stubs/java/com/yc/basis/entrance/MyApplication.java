// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.entrance;

import android.app.Application;

public class MyApplication {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getContext() {
        return application;
    }
}
