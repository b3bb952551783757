// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseDialog extends Dialog {
    protected Context context;
    protected BaseDialogListener baseDialogListener;
    private boolean inited;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected abstract void initView();

    public void myShow() {
        if (!inited) {
            inited = true;
            initView();
        }
        show();
    }

    public void myDismiss() {
        dismiss();
    }

    public void setBaseDialogListener(BaseDialogListener listener) {
        baseDialogListener = listener;
    }

    public void setWidth() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }
}
