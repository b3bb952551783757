package com.yc.sleep.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.yc.basis.utils.DataUtils;

public class MediaPlayerUtils implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private MediaPlayer mediaPlayer;
    private int type = 0;//0正在准备中, 1播放中,2暂停
    private String oldUrl = "";

    public MediaPlayerUtils() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initUrl(String url) {
        // Passing the same non-empty url again calls play(), which toggles pause and resume
        // instead of reloading. While it is still preparing, onPrepared starts it.
        if (!DataUtils.isEmpty(url) && url.equals(oldUrl)) {//是同一个音乐,就免掉了加载,直接播放
            if (type != 0) {
                play();
            }
            return;
        }
        oldUrl = url;
        if (type == 1) {//在播放,先停止,再加载新的
            pause();
        }
        try {
            type = 0;
            // reset returns the player to the idle state that setDataSource requires. Preparation
            // finishes in onPrepared, which starts playback.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            oldUrl = "";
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
        } else if (type == 3) {

        } else {
            // Reached from state 0, that is from onPrepared or after stop(). Playback loops until
            // paused or stopped.
            type = 1;
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            type = 2;
        }
    }

    private void resume() {
        if (type == 2 && mediaPlayer != null) {
            mediaPlayer.start();
            type = 1;
        }
    }

    public void stop() {
        if (null != mediaPlayer) {
            // A stopped player must be prepared again before it can start, and prepare here blocks
            // until done, so play() then starts it. Clearing oldUrl makes the next initUrl reload
            // even for the same url, and keeps onPrepared from starting it.
            mediaPlayer.stop();
            type = 0;
            oldUrl = "";
            try {
                mediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void close() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            // After close the player is null, so setVolume, getDuration, setSeekTo and
            // getCurrentPosition must not be called.
            mediaPlayer.release();
            mediaPlayer = null;
            type = 0;
            oldUrl = "";
        }
    }


    public void setVolume(float a) {
        mediaPlayer.setVolume(a, a);
    }

    /**
     * 获得歌曲总长
     *
     * @return
     */
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    public void setSeekTo(int progress) {
        mediaPlayer.seekTo(progress);
    }

    /**
     * 获得当前歌曲播放位置
     *
     * @return
     */
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Converts seconds to mm:ss with zero padding: 125 gives "02:05" and 605 gives "10:05".
     * Minutes are not capped, so 6000 gives "100:00".
     */
    public String calculateTime(int time) {
        if (time >= 60) {
            int minute = time / 60;
            int second = time % 60;
            if (minute >= 0 && minute < 10) {
                if (second >= 0 && second < 10) {
                    return "0" + minute + ":0" + second;
                } else {
                    return "0" + minute + ":" + second;
                }
            } else {
                if (second >= 0 && second < 10) {
                    return minute + ":0" + second;
                } else {
                    return minute + ":" + second;
                }
            }
        } else if (time < 60) {
            if (time >= 0 && time < 10) {
                return "00:0" + time;
            } else {
                return "00:" + time;
            }
        }
        return null;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // stop() prepares again with oldUrl cleared; that must not start playback.
        if (!DataUtils.isEmpty(oldUrl)) {
            play();
        }
    }
}
