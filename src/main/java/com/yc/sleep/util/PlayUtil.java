/*
 * Plays several looping sounds at once, one MediaUtil per key, and recycles them: remove pauses a
 * player and parks it, and add reuses a parked player before creating a new one.
 */
package com.yc.sleep.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayUtil {
    private Map<String, MediaUtil> map = new HashMap<>();
    private List<MediaUtil> delete = new ArrayList<>();

    public void remove(String path) {
        // The key must be present, since the removed value is paused directly.
        MediaUtil removed = map.remove(path);
        removed.pause();
        delete.add(removed);
    }

    public void add(String key, String url) {
        MediaUtil mediaUtil;
        if (delete.size() > 0) {
            mediaUtil = delete.remove(0);
        } else {
            mediaUtil = new MediaUtil();
        }
        // A reused MediaUtil given the same name as before skips reloading and goes straight to
        // play.
        mediaUtil.initUrl(url);
        map.put(key, mediaUtil);
    }

    public void start(String key) {
        map.get(key).play();
    }

    public void stop(String key) {
        map.get(key).pause();
    }

    public void setVolume(String key, float v) {
        map.get(key).setVolume(v);
    }

    /**
     * Releases both active and parked players and empties both collections.
     */
    public void close() {
        for (String key : map.keySet()) {
            map.get(key).close();
        }
        map.clear();
        for (int i = 0; i < delete.size(); i++) {
            delete.get(i).close();
        }
        delete.clear();
    }

    public int getSize() {
        return map.size();
    }
}
