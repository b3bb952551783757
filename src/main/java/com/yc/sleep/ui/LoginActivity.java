/*
 * Runs the phone-and-SMS-code login screen. Tapping the send view checks that the phone field has
 * 11 characters, asks the server for a code through HttpCommon.sms, and on success starts a
 * 60-second countdown that keeps the button disabled. Tapping the login view checks the phone
 * length, a 6-character code and the agreement flag stored through SPUtils, then calls
 * HttpCommon.mobileLogin and closes the screen on success. The agreement line xy works in two
 * ways: its two highlighted document titles open those documents, and a tap elsewhere on it
 * toggles the stored agreement flag and its left icon.
 */
package com.yc.sleep.ui;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.sleep.R;

public class LoginActivity extends BasisBaseActivity {

    private EditText phone;
    private EditText yzm;
    private TextView send;
    private CountDownTimer timer;
    private TextView xy;
    /**
     * Titles of the two linked documents; initData finds them inside value with indexOf, so the
     * text here must match the words placed in value exactly.
     */
    private String desc = "用户协议";
    private String desc2 = "隐私政策";
    /**
     * Full agreement sentence, built in initView and turned into spans in initData, so initView
     * must run before initData.
     */
    private String value;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.et_login_phone);
        yzm = findViewById(R.id.et_login_yzm);
        send = findViewById(R.id.tv_login_send);
        xy = findViewById(R.id.tv_login_xy);
        value = "我已阅读并同意" + getString(R.string.app_name) + desc + "与" + desc2;

        // All three views register this activity as their listener; baseClick switches on these
        // three ids.
        send.setOnClickListener(this);
        xy.setOnClickListener(this);
        findViewById(R.id.tv_login_dl).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both indexOf calls find their title because value was built from desc and desc2; a value
        // without them would give -1 and an invalid span range.
        int descStart = value.indexOf(desc);
        int desc2Start = value.indexOf(desc2);
        SpannableString spannableString = new SpannableString(value);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // While xy is disabled it delivers no clicks, so the agreement toggle in baseClick
                // is held off for the 200 ms before the delayed re-enable.
                xy.setEnabled(false);
                BasisInfo.startXY();
                xy.postDelayed(() -> xy.setEnabled(true),200);
            }

            // Overriding without calling super drops both the default underline and the default
            // link color, so the color comes only from the ForegroundColorSpan set below.
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, descStart, descStart + desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                xy.setEnabled(false);
                BasisInfo.startZC();
                xy.postDelayed(() -> xy.setEnabled(true),200);
            }

            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, desc2Start, desc2Start + desc2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same ranges as the two clickable spans get the main_color foreground, so each link
        // is drawn in that color without an underline.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), descStart, descStart + desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), desc2Start, desc2Start + desc2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        xy.setText(spannableString);
        // Replaces the tap highlight on links with the color_00000000 resource.
        xy.setHighlightColor(getResources().getColor(R.color.color_00000000));
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        xy.setMovementMethod(LinkMovementMethod.getInstance());

        // Clears the agreement flag each time the screen is set up, so the user must tick it again
        // before logging in.
        SPUtils.setAgree(false);

        if (SPUtils.getAgree()) {
            DrawableUtil.drawableLeft(xy, R.drawable.login_y);
        } else {
            DrawableUtil.drawableLeft(xy, R.drawable.login_n);
        }
    }

    private void time() {
        // Counts down 60000 ms in 1000 ms steps; remaining time is shown in whole seconds by
        // integer division, for example 59400 ms shows "59S". onFinish re-enables the button and
        // restores its label.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                send.setEnabled(false);
                send.setText((millisUntilFinished / 1000) + "S");
            }

            @Override
            public void onFinish() {
                send.setEnabled(true);
                send.setText("获取");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown keeps its callbacks from updating the send view after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void baseClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login_dl:
                // Only lengths are checked, and in this order: 11 characters for the phone, 6 for
                // the code, then the agreement flag. The first failing check shows its toast and
                // stops.
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                } else if (yzm.getText().toString().length() != 6) {
                    Toaster.toast("请输入正确的验证码");
                } else if (!SPUtils.getAgree()) {
                    Toaster.toast("请先阅读和同意协议");
                } else {
                    showLoadLayout();
                    // The loading layout shown just before is removed in both callbacks; only
                    // success closes the activity.
                    HttpCommon.mobileLogin(phone.getText().toString(), yzm.getText().toString(), new BaseHttpListener() {
                        @Override
                        public void success(Object data) {
                            Toaster.toast("登录成功");
                            finish();
                            removeLoadLayout();
                        }

                        @Override
                        public void error(String data) {
                            removeLoadLayout();
                        }
                    });
                }

                break;
            case R.id.tv_login_send:
                // A code is requested only for an 11-character phone number.
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                } else {
                    showLoadLayout();
                    HttpCommon.sms(phone.getText().toString(), new BaseHttpListener() {
                        @Override
                        public void success(Object data) {
                            // The countdown starts only after the server accepts the request, so a
                            // failed send leaves the button usable.
                            time();
                            Toaster.toast("发送成功");
                            removeLoadLayout();
                        }

                        @Override
                        public void error(String data) {
                            removeLoadLayout();
                        }
                    });
                }
                break;
            case R.id.tv_login_xy:
                // Each tap flips the stored flag and swaps the left icon to match: login_y when
                // agreed, login_n when not.
                if (SPUtils.getAgree()) {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_n);
                    SPUtils.setAgree(false);
                } else {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_y);
                    SPUtils.setAgree(true);
                }
                break;
            default:
                break;
        }
    }
}
