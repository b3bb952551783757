// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.http;

/** Called on the main thread. */
public interface BaseDownloadCallBack {
    void success(String path);

    void progress(int percent);

    void failed();
}
