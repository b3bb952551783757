/*
 * Checks the gate in front of starting a sound or a light-music track. A guest gets two free
 * starts on each page, and the next start opens the sign-in dialog. A signed-in non-member gets
 * the member dialog, whose OK opens VipActivity, and a member passes. Only starts that are let
 * through raise the counters SPUtils keeps under "one" and "two".
 */
package com.yc.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.SPUtils;
import com.yc.sleep.dialog.LoginDialog;
import com.yc.sleep.ui.MainActivity;
import com.yc.sleep.ui.VipActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class GateTest extends AppTest {

    /**
     * Clicks row i's tap target on page p (ll_one on the sounds page, ll_two_son on the others)
     * and lets 100 ms of looper time pass. It then looks the row up again instead of returning the
     * view it clicked.
     */
    private static View tap(MainActivity a, int p, int i) throws Exception {
        click(row(page(a, p), i).findViewById(p == 0 ? R.id.ll_one : R.id.ll_two_son));
        idleFor(100);
        return row(page(a, p), i);
    }

    /**
     * Throws ClassCastException if the latest dialog is not a CommonDialog; otherwise asserts that
     * it is showing and returns its title.
     */
    private static String memberDialog() {
        CommonDialog d = (CommonDialog) dialog();
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(com.yc.basis.R.id.basis_dialog_title)).getText().toString();
    }

    @Test
    public void pastFreeUsesGuestSignsInAndNonMemberIsOfferedVip() throws Exception {
        MainActivity a = startMain();
        assertTrue(tap(a, 0, 0).isSelected());
        // Rows 0 and 1 use up a guest's two free starts, so row 2 is refused and opens the sign-in
        // dialog instead.
        assertTrue(tap(a, 0, 1).isSelected());
        assertFalse(tap(a, 0, 2).isSelected());
        assertTrue(dialog() instanceof LoginDialog && dialog().isShowing());
        signIn(false, 0);
        assertFalse(tap(a, 0, 2).isSelected());
        assertEquals("会员专享", memberDialog());
        click(dialog().findViewById(com.yc.basis.R.id.basis_dialog_ok));
        assertEquals(VipActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyAllowedPicksCountMembersPassNonMembersMayStop() throws Exception {
        MainActivity a = startMain();
        tap(a, 0, 0);
        tap(a, 0, 1);
        tap(a, 0, 2);
        assertTrue(tap(a, 0, 0).isSelected());
        assertEquals(2, SPUtils.getNumber("one"));
        signIn(false, 0);
        // A non-member may stop row 0, but starting it again is refused with the member dialog,
        // and the count stays 2.
        assertFalse(tap(a, 0, 0).isSelected());
        assertFalse(tap(a, 0, 0).isSelected());
        assertEquals("会员专享", memberDialog());
        assertEquals(2, SPUtils.getNumber("one"));
        // A day past now makes the user a member, so row 2 starts and counts as 3. Rows 1 and 2
        // are in the mix, so the label reads 2.
        signIn(true, System.currentTimeMillis() + 86400000L);
        assertTrue(tap(a, 0, 2).isSelected());
        assertEquals(3, SPUtils.getNumber("one"));
        TextView count = AppTest.<Fragment>page(a, 0).requireView().findViewById(R.id.tv_yl_number);
        assertEquals("2", count.getText().toString());
    }

    @Test
    public void lightMusicCountsApartAndGatesEvenStopping() throws Exception {
        // Empty files under sleepVideo make yp_1 and yp_2 look already downloaded, so tapping them
        // needs no server.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sleepVideo");
        dir.mkdirs();
        new File(dir, "yp_1.mp3").createNewFile();
        new File(dir, "yp_2.mp3").createNewFile();
        MainActivity a = startMain();
        tap(a, 0, 0);
        tap(a, 0, 1);
        // The two sound starts are used up, yet rows 0 and 1 here are let through, because this
        // page keeps its own count under "two".
        click(a.findViewById(R.id.tv_main_two));
        assertEquals(View.VISIBLE, tap(a, 1, 0).findViewById(R.id.iv_two_son_photo).getVisibility());
        assertEquals(View.VISIBLE, tap(a, 1, 1).findViewById(R.id.iv_two_son_photo).getVisibility());
        // Tapping row 1 again is refused rather than taken as a stop, so the track stays marked
        // and the sign-in dialog shows.
        assertEquals(View.VISIBLE, tap(a, 1, 1).findViewById(R.id.iv_two_son_photo).getVisibility());
        assertTrue(dialog() instanceof LoginDialog);
        signIn(false, 0);
        assertEquals(View.VISIBLE, tap(a, 1, 1).findViewById(R.id.iv_two_son_photo).getVisibility());
        assertEquals("会员专享", memberDialog());
        assertEquals(2, SPUtils.getNumber("two"));
    }
}
