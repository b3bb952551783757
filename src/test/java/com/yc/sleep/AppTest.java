package com.yc.sleep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.yc.basis.entity.User;
import com.yc.basis.utils.SPUtils;
import com.yc.sleep.ui.MainActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * What the tests share: the app started as the launcher starts it, the main looper, and one file
 * server on 127.0.0.1 serving stubs/files, which the {@code sleep.files} setting points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Requests the file server has answered. */
    protected static final AtomicInteger served = new AtomicInteger();
    private static HttpServer server;

    static {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                served.incrementAndGet();
                File file = new File("stubs/files", exchange.getRequestURI().getPath().substring(1));
                if (file.isFile()) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            });
            server.start();
            System.setProperty("sleep.files", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A private field of the app's own objects, for what a user hears but no view shows. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Signed in as the sign-in server leaves it; a member until time when vip. */
    protected static void signIn(boolean vip, long time) {
        SPUtils.setToken("t");
        User u = new User();
        u.name = "13800138000";
        u.vip = vip;
        u.time = time;
        SPUtils.setUser(u);
    }

    /** The activity from started, which must be cls, built from its Intent. */
    protected static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return c;
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Page i of the main pager: 0 sounds, 1 light music, 2 me. */
    @SuppressWarnings("unchecked")
    protected static <T> T page(MainActivity activity, int i) throws Exception {
        return (T) ((List<?>) field(activity, "mData")).get(i);
    }

    /** Row pos of a music page's grid. */
    protected static View row(Fragment page, int pos) {
        RecyclerView grid = page.requireView().findViewById(R.id.rlv_one);
        return grid.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Picks a row of the page's sleep timer dialog (0 off, 1-3 presets, 4 custom). */
    protected static void timer(Fragment page, int row) {
        click(page.requireView().findViewById(R.id.iv_one_ds));
        RecyclerView rows = dialog().findViewById(R.id.rlv_timing);
        click(rows.findViewHolderForAdapterPosition(row).itemView);
    }

    /** Tells the player stand-in about a raw sound, 8 s long. */
    protected static DataSource rawSound(int rawId) {
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://com.yc.sleep/" + rawId));
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(8000, 0));
        return source;
    }

    /** The sounds page's player pair (MediaUtil) for a label, or null when it is not in the mix. */
    protected static Object sound(Fragment onePage, String label) throws Exception {
        Map<String, ?> mix = field(field(field(onePage, "adapter"), "playUtil"), "map");
        return mix.get(label);
    }

    protected static boolean playing(Object sound) throws Exception {
        MediaPlayer one = field(sound, "mediaPlayerOne");
        MediaPlayer two = field(sound, "mediaPlayerTwo");
        return one.isPlaying() || two.isPlaying();
    }
}
