// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.base;

import android.view.View;

public interface BaseClickListener extends View.OnClickListener {
    void onBaseClick(View v);

    @Override
    default void onClick(View v) {
        onBaseClick(v);
    }
}
