/*
 * Checks the me tab for a signed-in member. It shows the user's name, a sign-out label and
 * VipTest.END as a year-month-day expiry, and the member entry opens VipActivity. Signing out
 * clears both sign-in and membership and turns the labels back to the guest's.
 */
package com.yc.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.yc.basis.utils.SPUtils;
import com.yc.sleep.dialog.LoginDialog;
import com.yc.sleep.ui.MainActivity;
import com.yc.sleep.ui.VipActivity;

import org.junit.Test;

public class MeTest extends AppTest {

    @Test
    public void memberSeesExpiryOpensVipAndSignsOutToGuest() {
        signIn(true, VipTest.END);
        MainActivity a = startMain();
        click(a.findViewById(R.id.tv_main_three));
        TextView name = a.findViewById(com.yc.basis.R.id.basis_me_name);
        TextView login = a.findViewById(com.yc.basis.R.id.basis_me_login);
        TextView vip = a.findViewById(com.yc.basis.R.id.basis_me_vip);
        assertEquals("13800138000", name.getText().toString());
        assertEquals("退出登录", login.getText().toString());
        assertEquals("会员中心   到期时间:2030-06-15", vip.getText().toString());
        // The linkTv text must carry at least one URL span.
        assertTrue(((TextView) a.findViewById(R.id.linkTv)).getUrls().length > 0);
        click(vip);
        assertEquals(VipActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(login);
        assertEquals("未登录", name.getText().toString());
        assertEquals("登录", login.getText().toString());
        assertEquals("会员中心", vip.getText().toString());
        assertTrue(!SPUtils.isLogin() && !SPUtils.isVip());
        // Once signed out, the same label opens the sign-in dialog.
        click(login);
        assertTrue(dialog() instanceof LoginDialog && dialog().isShowing());
    }
}
