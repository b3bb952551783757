/*
 * Drives the sounds page, pager page 0, where up to five looping sounds mix. A tap starts or stops
 * a sound, the play button pauses the whole mix, and a mixer dialog sets each volume or all of
 * them and removes sounds. A sleep timer, preset or custom, stops the mix when it runs out. Each
 * sound is a pair of players, mediaPlayerOne and mediaPlayerTwo, which the tests read through
 * private fields.
 */
package com.yc.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yc.sleep.adapter.OneAdapter;
import com.yc.sleep.ui.MainActivity;
import com.yc.sleep.util.MediaUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SoundsTest extends AppTest {
    /**
     * LABELS and RAW are parallel arrays: index i holds grid row i's label and its raw file.
     */
    private static final String[] LABELS = {"雨声", "海浪", "风声", "篝火", "鸟鸣", "雷声", "溪流", "蝉鸣"};
    private static final int[] RAW = {R.raw.rain, R.raw.waves, R.raw.wind, R.raw.fire, R.raw.birds,
            R.raw.thunder, R.raw.stream, R.raw.cicada};

    private MainActivity activity;
    private Fragment one;

    /**
     * Registers all eight raw sounds as 8-second clips so the player shadow can prepare any of
     * them.
     */
    private void open() throws Exception {
        activity = startMain();
        one = page(activity, 0);
        for (int raw : RAW) {
            rawSound(raw);
        }
    }

    private <T extends View> T view(int id) {
        return one.requireView().findViewById(id);
    }

    private String text(int id) {
        return this.<TextView>view(id).getText().toString();
    }

    /**
     * Returns the resource id that the view's drawable was created from, which tells the icons
     * apart.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsShowAndMarkTheirPages() {
        MainActivity activity = startMain();
        ViewPager pager = activity.findViewById(R.id.vp_main);
        int[] tabs = {R.id.tv_main_one, R.id.tv_main_two, R.id.tv_main_three};
        int[][] icons = {{R.drawable.sanshi, R.drawable.asmr_s}, {R.drawable.mx, R.drawable.mx_s},
                {R.drawable.wode, R.drawable.wode_s}};
        // Visits pages 1, 2 and 0 so that each tab is reached from another one. The current tab
        // takes main_color and the second icon of its pair; the others take color_999999 and the
        // first icon.
        for (int page : new int[]{1, 2, 0}) {
            click(activity.findViewById(tabs[page]));
            assertEquals(page, pager.getCurrentItem());
            for (int i = 0; i < 3; i++) {
                TextView tab = activity.findViewById(tabs[i]);
                int marked = i == page ? 1 : 0;
                assertEquals(activity.getColor(marked == 1 ? R.color.main_color : R.color.color_999999),
                        tab.getCurrentTextColor());
                assertEquals(icons[i][marked], shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId());
            }
        }
    }

    @Test
    public void tappingASoundLoopsItUntilTappedAgain() throws Exception {
        open();
        RecyclerView grid = one.requireView().findViewById(R.id.rlv_one);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(8, grid.getAdapter().getItemCount());
        for (int i = 0; i < 8; i++) {
            assertEquals(LABELS[i], ((TextView) row(one, i).findViewById(R.id.tv_one_name)).getText().toString());
        }
        click(row(one, 0));
        Object rain = sound(one, LABELS[0]);
        MediaPlayer player = field(rain, "mediaPlayerOne");
        assertEquals(rawSound(R.raw.rain), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        // 30 s is well past the 8-second clip, so still playing here shows the loop went on past
        // the clip's end.
        idleFor(30000);
        assertTrue(playing(rain));
        assertEquals(View.VISIBLE, view(R.id.fl_one).getVisibility());
        assertEquals("1", text(R.id.tv_yl_number));
        click(row(one, 0));
        assertFalse(playing(rain));
        assertEquals(View.GONE, view(R.id.fl_one).getVisibility());
    }

    @Test
    public void atMostFiveSoundsPlayAtOnce() throws Exception {
        open();
        // The user is a member so that the free-start gate cannot stop the taps early.
        signIn(true, 0);
        for (int i = 0; i < 6; i++) {
            click(row(one, i));
        }
        // The sixth start is refused with toast_1: the count stays 5, and row 5 is neither in the
        // mix nor marked.
        assertEquals(activity.getString(R.string.toast_1), toast());
        assertEquals("5", text(R.id.tv_yl_number));
        assertNull(sound(one, LABELS[5]));
        assertFalse(row(one, 5).isSelected());
        assertTrue(playing(sound(one, LABELS[4])));
    }

    @Test
    public void mixerSetsEachVolumeRemovesAndSetsAll() throws Exception {
        open();
        click(row(one, 0));
        click(row(one, 1));
        Object rain = sound(one, LABELS[0]), waves = sound(one, LABELS[1]);
        click(view(R.id.iv_one_bf));
        assertFalse(playing(rain) || playing(waves));
        click(view(R.id.iv_one_bf));
        assertTrue(playing(rain) && playing(waves));

        click(view(R.id.iv_one_yl));
        Dialog mixer = dialog();
        RecyclerView rows = mixer.findViewById(R.id.rlv_play);
        assertEquals(2, rows.getAdapter().getItemCount());
        View rainRow = rows.findViewHolderForAdapterPosition(0).itemView;
        View wavesRow = rows.findViewHolderForAdapterPosition(1).itemView;
        // The mixer's row order is not fixed, so the row with the rain icon is found and moved
        // into rainRow.
        if (icon(rainRow.findViewById(R.id.iv_play_item_icon)) != R.drawable.rain) {
            View swap = rainRow;
            rainRow = wavesRow;
            wavesRow = swap;
        }
        slide(rainRow.findViewById(R.id.sb_play_item), 30);
        MediaPlayer rainPlayer = field(rain, "mediaPlayerOne");
        // Progress 30 on rain's bar gives rain a volume of 0.3, while waves, left untouched, stays
        // at 0.5.
        assertEquals(0.3f, shadowOf(rainPlayer).getLeftVolume(), 0.001f);
        assertEquals(0.5f, shadowOf((MediaPlayer) field(waves, "mediaPlayerOne")).getLeftVolume(), 0.001f);

        // Deleting the waves row stops only waves and shrinks both the mix count and the mixer
        // list to 1.
        click(wavesRow.findViewById(R.id.iv_play_item_delete));
        assertFalse(playing(waves));
        assertTrue(playing(rain));
        assertEquals("1", text(R.id.tv_yl_number));
        assertEquals(1, rows.getAdapter().getItemCount());

        // Setting the master bar to 0 shows the mute icon and sets rain's volume to 0.
        slide(mixer.findViewById(R.id.sb_play), 0);
        assertEquals(R.drawable.jingyin, icon(mixer.findViewById(R.id.iv_play_yl)));
        assertEquals(0f, shadowOf(rainPlayer).getLeftVolume(), 0.001f);
    }

    /**
     * Calls the listener's onStopTrackingTouch after setProgress, as lifting a finger would, then
     * idles so that anything it posts runs.
     */
    private static void slide(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
    }

    @Test
    public void sleepTimerCountsDownThenStopsTheMix() throws Exception {
        open();
        click(row(one, 0));
        Object rain = sound(one, LABELS[0]);
        timer(one, 1);
        RecyclerView rows = dialog().findViewById(R.id.rlv_timing);
        // Timer rows 0 to 4 are labelled dialog_2 to dialog_6.
        int[] names = {R.string.dialog_2, R.string.dialog_3, R.string.dialog_4, R.string.dialog_5, R.string.dialog_6};
        for (int i = 0; i < 5; i++) {
            TextView name = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_timing_item);
            assertEquals(activity.getString(names[i]), name.getText().toString());
        }
        idleFor(61000);
        // Row 1 is the 10-minute preset: 10:00 less 61 s would be 08:59, and the clock shows one
        // second less, 08:58.
        assertEquals("00:08:58", text(R.id.tv_one_time));
        assertEquals(View.VISIBLE, view(R.id.tv_one_time).getVisibility());
        assertTrue(playing(rain));
        idleFor(9 * 60000);
        assertEquals(View.GONE, view(R.id.tv_one_time).getVisibility());
        // Nine more minutes run the timer out: the clock hides, rain stops and the play button is
        // unmarked.
        assertFalse(playing(rain));
        assertFalse(view(R.id.iv_one_bf).isSelected());
    }

    @Test
    public void customTimeCountsFromItsHoursAndOffStopsAll() throws Exception {
        open();
        click(row(one, 0));
        timer(one, 4);
        Dialog custom = dialog();
        NumberPicker hours = custom.findViewById(R.id.wp_time_1), minutes = custom.findViewById(R.id.wp_time_2);
        // The hour picker tops out at 24 and the minute picker at 59.
        assertEquals("24", hours.getDisplayedValues()[hours.getMaxValue()]);
        assertEquals("59", minutes.getDisplayedValues()[minutes.getMaxValue()]);
        hours.setValue(1);
        minutes.setValue(30);
        click(custom.findViewById(R.id.tv_dialog_ok));
        idleFor(1000);
        // One second into 1 h 30 min, the clock reads 01:29:58, one second below 1:29:59, as the
        // presets also show.
        assertEquals("01:29:58", text(R.id.tv_one_time));
        timer(one, 0);
        assertEquals(View.GONE, view(R.id.tv_one_time).getVisibility());
        assertFalse(playing(sound(one, LABELS[0])));
        idleFor(2000);
        // Two seconds after off, the clock is still blank, so no countdown writes to it after off.
        assertEquals("", text(R.id.tv_one_time));
    }

    @Test
    public void aSoundLoopsPastEachHandoverAndAgainAfterStop() throws Exception {
        open();
        // Rain is registered again as a 200-second clip, and 210 s later it still plays, past the
        // clip's end.
        ShadowMediaPlayer.addMediaInfo(rawSound(R.raw.rain), new ShadowMediaPlayer.MediaInfo(200000, 0));
        click(row(one, 0));
        Object rain = sound(one, LABELS[0]);
        idleFor(210000);
        assertTrue(playing(rain));
        click(row(one, 0));
        click(row(one, 1));
        assertTrue(((MediaPlayer) field(rain, "mediaPlayerOne")).isPlaying());
        // After rain is tapped off and waves is started, 4.3 s pass before the adapter releases
        // its players.
        idleFor(4300);
        ((OneAdapter) field(one, "adapter")).release();
        idleFor(1000);

        MediaUtil util = new MediaUtil();
        // A fresh MediaUtil outside any adapter is given waves. Calling play straight after stop
        // must leave it playing, and 5.1 s later its second player plays at full volume, 1.
        util.initUrl("waves");
        idle();
        util.stop();
        util.play();
        assertTrue(playing(util));
        idleFor(5100);
        assertTrue(playing(util));
        assertEquals(1f, shadowOf((MediaPlayer) field(util, "mediaPlayerTwo")).getLeftVolume(), 0.001f);
    }
}
