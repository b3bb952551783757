/*
 * Loops one raw audio resource without a gap by alternating two MediaPlayers loaded with the same
 * resource. initUrl prepares both, but only player one has a prepared listener, so its preparation
 * triggers play, which starts the active player and a one-second poll. When 5 seconds or less
 * remain, the poll hands over to a 50 ms timer. At 3.8 seconds or less the standby player starts
 * almost silent, and 800 ms later it becomes active at the saved volume while the old one is
 * paused and rewound. index, type and volume are shared by these timers and Handler callbacks,
 * which run on the constructing thread's Looper.
 */
package com.yc.sleep.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;

import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.MyLog;
import com.yc.sleep.MyApp;

import java.io.IOException;

public class MediaUtil implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private MediaPlayer mediaPlayerOne, mediaPlayerTwo;
    private int type = 0;//0准备中, 1播放中,2暂停
    private String oldUrl = "";
    /**
     * Holds 1 or 2 and picks the active player for start, resume, setVolume, getDuration and
     * getCurrentPosition; only initUrl and the handover callbacks change it.
     */
    private int index = 1;//当前播放的是哪个播放器
    //倒计时(每隔0.05秒执行一次onTick(),倒计时结束执行onFinish())
    private CountDownTimer millisecond;//毫秒计时器

    //倒计时（每隔1秒执行一次onTick(),倒计时结束执行onFinish()）
    private CountDownTimer timerSecond;//秒计时器
    /**
     * Posts the delayed handover step; its pending callbacks are cleared in close.
     */
    private Handler handler;
    /**
     * volume is kept so the standby player can be given it at handover. It starts at 1, the
     * volume a new player has.
     */
    private float volume = 1;

    public MediaUtil() {
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one, such as the main thread.
        handler = new Handler();
        try {
            mediaPlayerOne = new MediaPlayer();
            mediaPlayerOne.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayerOne.setOnPreparedListener(this);
            mediaPlayerOne.setOnCompletionListener(this);
            mediaPlayerOne.setOnErrorListener(this);

            mediaPlayerTwo = new MediaPlayer();
            mediaPlayerTwo.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Player two gets no prepared listener, so it is prepared as a silent standby and
            // never starts itself.
            mediaPlayerTwo.setOnCompletionListener(this);
            mediaPlayerTwo.setOnErrorListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * url is a raw resource name, not a path: initOne and initTwo look it up with getIdentifier in
     * the raw folder. The same non-empty name again goes to play, which toggles.
     */
    public void initUrl(String url) {
        if (!DataUtils.isEmpty(url) && url.equals(oldUrl)) {//是同一个音乐,就免掉了加载,直接播放
            play();
            return;
        }
        oldUrl = url;
        if (type == 1) {//在播放,先停止,再加载新的
            pause();
        }
        try {
            type = 0;
            // After a new load, playback starts on player one, whose onPrepared calls play.
            index = 1;
            initOne();
            initTwo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOne() {
        try {
            mediaPlayerOne.reset();
            // Builds an android.resource URI from the package name and the resolved resource id.
            mediaPlayerOne.setDataSource(MyApp.context, Uri.parse("android.resource://" + MyApp.context.getPackageName() + "/" + MyApp.context.getResources().getIdentifier(oldUrl, "raw", MyApp.context.getPackageName())));
            mediaPlayerOne.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initTwo() {
        try {
            mediaPlayerTwo.reset();
            mediaPlayerTwo.setDataSource(MyApp.context, Uri.parse("android.resource://" + MyApp.context.getPackageName() + "/" + MyApp.context.getResources().getIdentifier(oldUrl, "raw", MyApp.context.getPackageName())));
            mediaPlayerTwo.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getType() {
        return type;
    }

    /**
     * 播放&停止
     */
    public void play() {
        if (type == 1) {
            pause();
        } else if (type == 2) {
            resume();
        } else {
            // Any state other than 1 or 2 starts the active player and the poll timer.
            type = 1;
            if (index == 1) {
                mediaPlayerOne.start();
            } else {
                mediaPlayerTwo.start();
            }
            setTimerSecond();
        }
    }

    public void pause() {
        // Both players are paused and both timers cancelled, so no new handover begins while
        // paused.
        if (null != mediaPlayerOne) {
            mediaPlayerOne.pause();
            type = 0;
        }

        if (null != mediaPlayerTwo) {
            mediaPlayerTwo.pause();
            type = 0;
        }

        if (timerSecond != null) {
            timerSecond.cancel();
        }
        if (millisecond != null) {
            millisecond.cancel();
        }
    }

    private void resume() {
        if (index == 1) {
            if (type == 2 && mediaPlayerOne != null) {
                mediaPlayerOne.start();
                type = 1;
            }
        } else {
            if (type == 2 && mediaPlayerTwo != null) {
                mediaPlayerTwo.start();
                type = 1;
            }
        }
    }

    public void stop() {
        if (null != mediaPlayerOne) {
            // Each stopped player is prepared again so it can start later, and oldUrl is cleared
            // to force a reload, so onPrepared leaves it stopped. type 0 lets the next play()
            // start it, as after pause.
            mediaPlayerOne.stop();
            type = 0;
            oldUrl = "";
            try {
                mediaPlayerOne.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != mediaPlayerTwo) {
            // Player two is stopped and prepared again the same way, so it is ready as the
            // standby.
            mediaPlayerTwo.stop();
            oldUrl = "";
            try {
                mediaPlayerTwo.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void close() {
        // Players are released and set to null; the handler's pending callbacks are removed so no
        // queued handover touches them.
        if (null != mediaPlayerOne) {
            mediaPlayerOne.stop();
            mediaPlayerOne.release();
            mediaPlayerOne = null;
            type = 0;
            oldUrl = "";
        }
        if (null != mediaPlayerTwo) {
            mediaPlayerTwo.stop();
            mediaPlayerTwo.release();
            mediaPlayerTwo = null;
            type = 0;
            oldUrl = "";
        }
        if (timerSecond != null) {
            timerSecond.cancel();
        }
        if (millisecond != null) {
            millisecond.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void setVolume(float a) {
        // Only the active player gets the new level; the stored value reaches the standby at
        // handover.
        volume = a;
        if (index == 1) {
            mediaPlayerOne.setVolume(a, a);
        } else {
            mediaPlayerTwo.setVolume(a, a);
        }
    }

    /**
     * 获得歌曲总长
     *
     * @return
     */
    public int getDuration() {
        // The timers read the remaining time from whichever player is active.
        if (index == 1) {
            return mediaPlayerOne.getDuration();
        } else {
            return mediaPlayerTwo.getDuration();
        }
    }

    /**
     * 获得当前歌曲播放位置
     *
     * @return
     */
    public int getCurrentPosition() {
        if (index == 1) {
            return mediaPlayerOne.getCurrentPosition();
        } else {
            return mediaPlayerTwo.getCurrentPosition();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        MyLog.e("onCompletion ");
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // stop() prepares again with oldUrl cleared; that must not start playback.
        if (!DataUtils.isEmpty(oldUrl)) {
            play();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        MyLog.e("onError  " + what + "   " + extra);
        // Returning true marks the error as handled, so the completion listener is not called for
        // it.
        return true;
    }

    private void setTimerSecond() {
        if (timerSecond != null) {
            timerSecond.cancel();
        }
        // Polls once a second, 100 s at a time, re-armed until 5 s or less remain on the active
        // player; then it hands over to the 50 ms timer.
        timerSecond = new CountDownTimer(100000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A tick can still arrive after the field was cleared; this guard ignores it.
                if (timerSecond == null) {
                    return;
                }
                // For example, a 60,000 ms track at position 55,500 has 4,500 ms left, which is no
                // more than 5,000, so the fine timer takes over.
                if (getDuration() - getCurrentPosition() <= 5000) {
                    timerSecond.cancel();
                    timerSecond = null;
                    if (type != 0) {
                        setMillisecond();
                    }
                }
            }

            @Override
            public void onFinish() {
                // 100 seconds passed without reaching the threshold, so the poll is re-armed while
                // type is not 0.
                if (type != 0) {
                    setTimerSecond();
                }
            }
        };
        timerSecond.start();
    }

    //毫秒级计时器,快结束时启动另一个播放器衔接播放
    private void setMillisecond() {
        if (millisecond != null) {
            millisecond.cancel();
        }
        // Runs for at most 5 seconds, checking every 50 ms.
        millisecond = new CountDownTimer(5000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisecond == null) {
                    return;
                }
                // Hands over at 3,800 ms or less and not below 0; a 60,000 ms track at 56,300 has
                // 3,700 ms left and triggers it.
                if ((getDuration() - getCurrentPosition()) <= 2800 + 1000 && (getDuration() - getCurrentPosition()) >= 0) {
                    millisecond.cancel();
                    millisecond = null;
                    if (index == 1) {
                        // The standby starts only if it is not already playing and this instance
                        // is not paused or stopped.
                        if (!mediaPlayerTwo.isPlaying() && type != 0) {
                            mediaPlayerTwo.start();
                            // The near-silent start lets both players overlap for 800 ms without a
                            // jump in loudness; then the standby becomes active at the saved
                            // volume.
                            mediaPlayerTwo.setVolume(0.01f, 0.01f);
                            handler.postDelayed(() -> {
                                index = 2;
                                mediaPlayerTwo.setVolume(volume, volume);
                                mediaPlayerOne.pause();
                                // Rewinding the old player readies it for the next handover.
                                mediaPlayerOne.seekTo(0);
                                // Restarts the poll for the newly active player.
                                setTimerSecond();
                            }, 800);
                        }
                    } else if (index == 2) {
                        // Mirror of the branch above, with the roles swapped.
                        if (!mediaPlayerOne.isPlaying() && type != 0) {
                            mediaPlayerOne.start();
                            mediaPlayerOne.setVolume(0.01f, 0.01f);
                            handler.postDelayed(() -> {
                                index = 1;
                                mediaPlayerOne.setVolume(volume, volume);
                                mediaPlayerTwo.pause();
                                mediaPlayerTwo.seekTo(0);
                                setTimerSecond();
                            }, 800);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }
}
