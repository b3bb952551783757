/*
 * Robolectric tests for the membership screen, reached from the main activity through its third
 * tab and the member entry. One test signs in a non-member and checks the three plan tiles and how
 * selection moves between them. It then expects the WeChat tap to report WeChat is not installed
 * and the Alipay tap to end in a failure toast. The other test starts as a guest, so the sign-in
 * dialog is expected, then signs in with an expiry and posts a sign-in event.
 */
package com.yc.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.sleep.dialog.LoginDialog;
import com.yc.sleep.ui.MainActivity;
import com.yc.sleep.ui.VipActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.ZoneId;

public class VipTest extends AppTest {

    /**
     * Midnight of 2030-06-15 in the local zone plus 43,200,000 ms (12 h) gives local noon, so a
     * date taken from it in the same zone is 2030-06-15.
     */
    static final long END = LocalDate.of(2030, 6, 15).atStartOfDay(ZoneId.systemDefault())
            .toInstant().toEpochMilli() + 43200000L;

    /**
     * Set by vip() so that close() can destroy the screen; it stays null if a test fails before
     * the screen is opened.
     */
    private ActivityController<VipActivity> c;

    /**
     * Walks the same path a user takes, from the main screen through the third tab to the member
     * entry, then opens VipActivity from that main activity.
     */
    private VipActivity vip() {
        MainActivity a = startMain();
        click(a.findViewById(R.id.tv_main_three));
        click(a.findViewById(com.yc.basis.R.id.basis_me_vip));
        c = open(a, VipActivity.class);
        return c.get();
    }

    @After
    public void close() {
        if (c != null) {
            c.destroy();
        }
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void plansSelectAndPayingByWeChatOrAlipayEndsUnpaid() throws Exception {
        signIn(false, 0);
        VipActivity v = vip();
        GridView gv = v.findViewById(R.id.gv_vip);
        String[][] plans = {{"月卡", "¥15"}, {"季卡", "¥38"}, {"年卡", "¥98"}};
        assertEquals(3, gv.getChildCount());
        // Pass 0 expects the first tile selected. Each pass ends by clicking tile 1, so pass 1
        // expects tile 1 selected.
        for (int pick = 0; pick < 2; pick++) {
            for (int i = 0; i < 3; i++) {
                View item = gv.getChildAt(i);
                assertEquals(i == pick, item.findViewById(R.id.ll_vip_item).isSelected());
                assertEquals(i == 2, item.findViewById(R.id.iv_vip_tj).getVisibility() == View.VISIBLE);
                assertEquals(plans[i][0], text(item, R.id.tv_vip_item_name));
                assertEquals(plans[i][1], text(item, R.id.tv_vip_item_zfb));
                assertEquals(plans[i][1], text(item, R.id.tv_vip_item_wx));
            }
            gv.performItemClick(gv.getChildAt(1), 1, 1);
            idleFor(100);
        }
        assertEquals("到期时间:", text(v.getWindow().getDecorView(), R.id.tv_vip_time));
        click(v.findViewById(R.id.fl_vip_wx));
        assertEquals("您还未安装微信客户端", toast());
        click(v.findViewById(R.id.fl_vip_zfb));
        // Polls up to 100 rounds of a 20 ms sleep plus idle, waiting for the failure toast; the
        // assert below fails if it never shows.
        for (int i = 0; i < 100 && !"支付失败".equals(toast()); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("支付失败", toast());
        // No loading overlay may be left on the screen once paying has ended.
        assertNull(v.findViewById(com.yc.basis.R.id.basis_load));
    }

    @Test
    public void guestIsAskedToSignInAndSignInResultShowsExpiry() {
        VipActivity v = vip();
        assertTrue(dialog() instanceof LoginDialog && dialog().isShowing());
        dialog().dismiss();
        click(v.findViewById(R.id.fl_vip_zfb));
        // A guest's Alipay tap brings the sign-in dialog back and leaves no loading overlay.
        assertTrue(dialog() instanceof LoginDialog && dialog().isShowing());
        assertNull(v.findViewById(com.yc.basis.R.id.basis_load));
        signIn(true, END);
        // The posted event makes the open screen pick up the new sign-in; its expiry then shows as
        // END's date.
        EventBus.getDefault().post(new LoginEventEntity("1"));
        idle();
        assertEquals("登录成功", toast());
        assertEquals("到期时间:2030-06-15", text(v.getWindow().getDecorView(), R.id.tv_vip_time));
    }
}
