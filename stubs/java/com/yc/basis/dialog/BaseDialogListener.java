// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.dialog;

public interface BaseDialogListener {
    void ok(Object data);
}
