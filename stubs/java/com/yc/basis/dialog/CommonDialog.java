// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.dialog;

import android.content.Context;
import android.widget.TextView;

import com.yc.basis.R;

public class CommonDialog extends BaseDialog {
    private TextView title, desc, ok;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.basis_dialog_common);
        title = findViewById(R.id.basis_dialog_title);
        desc = findViewById(R.id.basis_dialog_desc);
        ok = findViewById(R.id.basis_dialog_ok);
        ok.setOnClickListener(v -> {
            if (baseDialogListener != null) {
                baseDialogListener.ok(null);
            }
            myDismiss();
        });
        findViewById(R.id.basis_dialog_cancel).setOnClickListener(v -> myDismiss());
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setDesc(String text) {
        desc.setText(text);
    }

    public void setOk(String text) {
        ok.setText(text);
    }
}
