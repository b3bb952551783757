/*
 * Drives the light-music page, which is pager page 1. Tapping a track fetches yp_n.mp3 from the
 * test file server into the app's sleepVideo folder and plays it, and a track already on disk
 * plays without a request. A failed fetch leaves no file, a second timer choice replaces the
 * first, and starting either page stops the other. Robolectric's player shadow can only prepare a
 * path that has been registered, which known does.
 */
package com.yc.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.sleep.http.response.HttpViode;
import com.yc.sleep.ui.MainActivity;
import com.yc.sleep.util.MediaPlayerUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

public class LightMusicTest extends AppTest {
    private MainActivity activity;
    private Fragment two;

    /**
     * Takes page 1 before switching tabs. Calling open again within a test replaces activity and
     * two with a fresh start.
     */
    private void open() throws Exception {
        activity = startMain();
        two = page(activity, 1);
        click(activity.findViewById(R.id.tv_main_two));
    }

    private File track(int n) {
        return new File(activity.getFilesDir(), "sleepVideo/yp_" + n + ".mp3");
    }

    /**
     * Registers the track's path as a 60-second clip; the file need not exist yet.
     */
    private DataSource known(int n) {
        DataSource source = DataSource.toDataSource(track(n).getAbsolutePath());
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(60000, 0));
        return source;
    }

    /** Taps track pos and waits for its download (OkHttp's thread) to come back. */
    private void tap(int pos) throws InterruptedException {
        click(row(two, pos).findViewById(R.id.ll_two_son));
        // Polls at most 500 times at 10 ms, about 5 s, while the loading view is attached. It
        // idles the main looper each round so that callbacks posted back from the download run.
        for (int i = 0; i < 500 && activity.findViewById(com.yc.basis.R.id.basis_load) != null; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /**
     * Reaches the page's player through adapter, utils and mediaPlayer; field throws if any of
     * these names is not found.
     */
    private MediaPlayer player() throws Exception {
        return field(field(field(two, "adapter"), "utils"), "mediaPlayer");
    }

    private <T extends View> T view(int id) {
        return two.requireView().findViewById(id);
    }

    @Test
    public void tappingATrackDownloadsAndPlaysIt() throws Exception {
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // Volume starts at 5 so that both the mute button's drop to 0 and its restore to 5 can be
        // checked.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        open();
        signIn(true, 0);
        RecyclerView grid = view(R.id.rlv_one);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        int tracks = 0;
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            tracks += grid.getAdapter().getItemViewType(i) == 2 ? 1 : 0;
        }
        // Counts only items of view type 2 as tracks.
        assertEquals(36, tracks);
        assertEquals(activity.getString(R.string.two_21), ((TextView) row(two, 0).findViewById(R.id.tv_two_son_name)).getText().toString());

        DataSource yp1 = known(1);
        int before = served.get();
        tap(0);
        // The download of yp_1 is exactly one request.
        assertEquals(before + 1, served.get());
        assertTrue(track(1).isFile());
        MediaPlayer player = player();
        assertEquals(yp1, shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, row(two, 0).findViewById(R.id.iv_two_son_photo).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.fl_one).getVisibility());

        // A second tap on the playing track stops it and hides the bottom bar fl_one; a third tap
        // starts it again.
        tap(0);
        assertFalse(player.isPlaying());
        assertEquals(View.GONE, view(R.id.fl_one).getVisibility());
        assertEquals(View.GONE, row(two, 0).findViewById(R.id.iv_two_son_photo).getVisibility());
        tap(0);
        assertTrue(player.isPlaying());

        click(view(R.id.iv_one_bf));
        assertFalse(player.isPlaying());
        click(view(R.id.iv_one_bf));
        assertTrue(player.isPlaying());
        click(view(R.id.iv_one_yl));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        click(view(R.id.iv_one_yl));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aKeptTrackPlaysWithoutDownloadAndAFailedOneLeavesNothing() throws Exception {
        open();
        known(1);
        tap(0);
        int before = served.get();
        // The fresh start reuses yp_1 from disk, so the served count does not move.
        open();
        tap(0);
        assertEquals(before, served.get());
        assertTrue(player().isPlaying());
        MediaPlayerUtils utils = field(field(two, "adapter"), "utils");
        assertEquals(60000, utils.getDuration());
        utils.setSeekTo(30000);
        idle();
        assertEquals(30000, utils.getCurrentPosition());
        assertEquals("00:05", utils.calculateTime(5));
        assertEquals("00:42", utils.calculateTime(42));
        // calculateTime turns seconds into mm:ss; for example, 125 s is 2 min 5 s, which gives
        // 02:05.
        assertEquals("02:05", utils.calculateTime(125));
        assertEquals("10:05", utils.calculateTime(605));

        signIn(true, 0);
        Field files = HttpViode.class.getDeclaredField("httpIp");
        files.setAccessible(true);
        Object address = files.get(null);
        // Appending missing/ to the static file address makes the server answer 404. The finally
        // block puts the address back even if the tap throws.
        files.set(null, address + "missing/");
        try {
            tap(1);
        } finally {
            files.set(null, address);
        }
        assertEquals(before + 1, served.get());
        assertNull(activity.findViewById(com.yc.basis.R.id.basis_load));
        // The failed fetch leaves neither yp_2.mp3 nor its .tmp file behind.
        assertFalse(track(2).exists());
        assertFalse(new File(track(2) + ".tmp").exists());
    }

    @Test
    public void timerSetTwiceCountsDownOncePerSecond() throws Exception {
        open();
        known(1);
        tap(0);
        timer(two, 1);
        timer(two, 2);
        idleFor(5000);
        // Row 2 is the 30-minute preset. 30:00 less 5 s would be 29:55, and the clock reads one
        // second less, as the other timers do, so only one countdown ticks. Ten minutes later the
        // track still plays, so the first, 10-minute choice no longer applies.
        assertEquals("00:29:54", this.<TextView>view(R.id.tv_one_time).getText().toString());
        idleFor(10 * 60000);
        assertTrue(player().isPlaying());
    }

    @Test
    public void startingOnePageClearsTheOther() throws Exception {
        open();
        Fragment one = page(activity, 0);
        rawSound(R.raw.rain);
        rawSound(R.raw.waves);
        known(1);
        click(activity.findViewById(R.id.tv_main_one));
        click(row(one, 0));
        Object rain = sound(one, "雨声");
        click(activity.findViewById(R.id.tv_main_two));
        tap(0);
        assertTrue(player().isPlaying());
        assertFalse(playing(rain));
        // Starting a track clears the sounds page: rain stops, its row is deselected and that
        // page's bar hides.
        assertFalse(row(one, 0).isSelected());
        assertEquals(View.GONE, one.requireView().findViewById(R.id.fl_one).getVisibility());

        click(activity.findViewById(R.id.tv_main_one));
        click(row(one, 1));
        assertFalse(player().isPlaying());
        assertEquals(View.GONE, view(R.id.fl_one).getVisibility());
        // Starting waves stops the track, and the count of 1 shows that rain was dropped from the
        // mix.
        assertEquals("1", ((TextView) one.requireView().findViewById(R.id.tv_yl_number)).getText().toString());
    }

    @Test
    public void aTrackAskedForTwiceOrStoppedStillPlays() throws Exception {
        open();
        known(1);
        MediaPlayerUtils utils = new MediaPlayerUtils();
        // Calling initUrl twice with one path leaves the helper's single player playing, and play
        // after stop resumes it.
        utils.initUrl(track(1).getAbsolutePath());
        utils.initUrl(track(1).getAbsolutePath());
        idle();
        MediaPlayer player = field(utils, "mediaPlayer");
        assertTrue(player.isPlaying());
        utils.stop();
        idle();
        assertFalse(player.isPlaying());
        utils.play();
        assertTrue(player.isPlaying());
    }
}
