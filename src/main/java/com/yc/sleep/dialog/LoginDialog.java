/*
 * A full-width sheet anchored to the bottom that offers QQ, WeChat or phone login, plus a cancel
 * button. Each choice starts its login route and then dismisses the sheet. login(Context) builds
 * and shows the sheet in one call.
 */
package com.yc.sleep.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.qq.QqUtils;
import com.yc.sleep.R;
import com.yc.sleep.pay.WeChatPay;
import com.yc.sleep.ui.LoginActivity;

public class LoginDialog extends BaseDialog implements View.OnClickListener {

    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_login);
        setWidth();
        setGravity(Gravity.BOTTOM);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setOnClickListener(this);
        findViewById(R.id.iv_login_sj).setOnClickListener(this);
        findViewById(R.id.iv_dialog_cancel).setOnClickListener(this);

    }

    public static void login(Context context) {
        new LoginDialog(context).myShow();
    }

    @Override
    public void onClick(View v) {
        // Every matched branch ends with myDismiss, so the sheet closes whichever route is taken.
        // A click from any other view id does nothing.
        switch (v.getId()) {
            case R.id.iv_login_qq:
                // The QQ login call takes an Activity, so this route needs the dialog's context to
                // be an Activity.
                QqUtils.getInstance().login((Activity) context);
                myDismiss();
                break;
            case R.id.iv_login_wx:
                WeChatPay.weChatLogin(context);
                myDismiss();
                break;
            case R.id.iv_login_sj:
                context.startActivity(new Intent(context, LoginActivity.class));
                myDismiss();
                break;
            case R.id.iv_dialog_cancel:
                myDismiss();
                break;
        }
    }
}
