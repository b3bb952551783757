// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.http;

public interface BaseHttpListener {
    void success(Object data);

    void error(String msg);
}
