/*
 * Checks sign-in: the login dialog reached from the me tab, and the phone sign-in screen behind
 * its phone option. It also checks that screen's input checks, its code countdown, and the
 * agreement and privacy links. Under Robolectric neither QQ nor WeChat is installed, so those two
 * options only toast.
 */
package com.yc.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.basis.http.BasisInfo;
import com.yc.basis.utils.SPUtils;
import com.yc.sleep.dialog.LoginDialog;
import com.yc.sleep.ui.LoginActivity;
import com.yc.sleep.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTest {

    /**
     * Opens the me tab and taps its login label, which must raise LoginDialog while the user is
     * signed out.
     */
    private static Dialog loginDialog(MainActivity a) {
        click(a.findViewById(R.id.tv_main_three));
        click(a.findViewById(com.yc.basis.R.id.basis_me_login));
        assertTrue(dialog() instanceof LoginDialog && dialog().isShowing());
        return dialog();
    }

    /**
     * Follows the phone option into LoginActivity, which is built from the Intent that option
     * started.
     */
    private static LoginActivity screen() {
        MainActivity a = startMain();
        click(loginDialog(a).findViewById(R.id.iv_login_sj));
        return open(a, LoginActivity.class).get();
    }

    /**
     * Returns the latest toast, which is an older one if this click raised none.
     */
    private static String tap(LoginActivity l, int id) {
        click(l.findViewById(id));
        return toast();
    }

    private static void type(LoginActivity l, int id, String text) {
        ((EditText) l.findViewById(id)).setText(text);
    }

    @Test
    public void loginDialogOffersQqWeChatPhoneAndCancel() {
        MainActivity a = startMain();
        Dialog d = loginDialog(a);
        click(d.findViewById(R.id.iv_login_qq));
        // QQ closes the dialog after its toast. The WeChat toast below is the text that
        // WeChatPay.api shows when isWXAppInstalled is false.
        assertEquals("您还未安装QQ客户端", toast());
        assertFalse(d.isShowing());
        click(loginDialog(a).findViewById(R.id.iv_login_wx));
        assertEquals("您还未安装微信客户端", toast());
        d = loginDialog(a);
        click(d.findViewById(R.id.iv_dialog_cancel));
        assertFalse(d.isShowing());
        // Cancel closes the dialog and starts no activity.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        d = loginDialog(a);
        click(d.findViewById(R.id.iv_login_sj));
        assertFalse(d.isShowing());
        assertTrue(open(a, LoginActivity.class).get().findViewById(R.id.et_login_phone).isShown());
    }

    @Test
    public void phoneSignInSendsCodeCountsDownAndStoresUser() {
        LoginActivity l = screen();
        TextView send = l.findViewById(R.id.tv_login_send);
        type(l, R.id.et_login_phone, "13912345678");
        assertEquals("发送成功", tap(l, R.id.tv_login_send));
        idleFor(1000);
        assertFalse(send.isEnabled());
        // One second after sending, the button is off and shows a countdown: 5, one digit, then S.
        assertTrue(send.getText().toString().matches("5\\dS"));
        idleFor(60000);
        // After the countdown has run out, the button is back on with its original label.
        assertTrue(send.isEnabled());
        assertEquals("获取", send.getText().toString());
        type(l, R.id.et_login_yzm, "123456");
        // Ticks the agreement, which the login requires.
        click(l.findViewById(R.id.tv_login_xy));
        assertEquals("登录成功", tap(l, R.id.tv_login_dl));
        assertTrue(SPUtils.isLogin());
        // The stored user name is the phone number that was typed.
        assertEquals("13912345678", SPUtils.getUser().name);
        assertTrue(l.isFinishing());
    }

    @Test
    public void eachInputCheckHasItsOwnToastAndTheTickStartsOff() {
        // Agreement is stored as given before the screen opens, yet the tick still starts off and
        // the login refuses until it is ticked.
        SPUtils.setAgree(true);
        LoginActivity l = screen();
        TextView send = l.findViewById(R.id.tv_login_send);
        type(l, R.id.et_login_phone, "1391234567");
        // A ten-digit number is refused by both send and login, and a refused send leaves the
        // button on.
        assertEquals("请输入正确的手机号", tap(l, R.id.tv_login_send));
        assertTrue(send.isEnabled());
        assertEquals("请输入正确的手机号", tap(l, R.id.tv_login_dl));
        type(l, R.id.et_login_phone, "13912345678");
        type(l, R.id.et_login_yzm, "12345");
        assertEquals("请输入正确的验证码", tap(l, R.id.tv_login_dl));
        type(l, R.id.et_login_yzm, "123456");
        assertEquals("请先阅读和同意协议", tap(l, R.id.tv_login_dl));
        click(l.findViewById(R.id.tv_login_xy));
        // Two clicks tick and then untick, so the agreement check still refuses.
        click(l.findViewById(R.id.tv_login_xy));
        assertEquals("请先阅读和同意协议", tap(l, R.id.tv_login_dl));
        assertFalse(SPUtils.isLogin());
        assertFalse(l.isFinishing());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        TextView xy = screen().findViewById(R.id.tv_login_xy);
        Spanned text = (Spanned) xy.getText();
        // There are exactly two clickable spans, in order: the agreement, then the privacy policy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] urls = {BasisInfo.AGREEMENT_URL, BasisInfo.PRIVACY_URL};
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            assertEquals(i == 0 ? "用户协议" : "隐私政策",
                    text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(xy);
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(urls[i], page.getDataString());
            // Each link opens an ACTION_VIEW of its BasisInfo URL and turns the text view off
            // until 200 ms have passed.
            assertFalse(xy.isEnabled());
            idleFor(200);
            assertTrue(xy.isEnabled());
        }
    }
}
