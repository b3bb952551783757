// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.basis.entity.User;
import com.yc.basis.entrance.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's stored settings: use counters, the sign-in token, the user and the agreement tick. */
public class SPUtils {
    private static final String FILE = "basis";
    private static final String TOKEN = "token";
    private static final String USER = "user";
    private static final String AGREE = "agree";
    private static final String AD = "ad";

    private static SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getNumber(String key) {
        return sp().getInt(key, 0);
    }

    /** Adds one to the counter under key. */
    public static void saveNumber(String key) {
        sp().edit().putInt(key, getNumber(key) + 1).apply();
    }

    public static String getToken() {
        return sp().getString(TOKEN, "");
    }

    public static void setToken(String token) {
        sp().edit().putString(TOKEN, token).apply();
    }

    public static boolean isLogin() {
        return !DataUtils.isEmpty(getToken());
    }

    /** The stored user, or null when there is none. */
    public static User getUser() {
        String json = sp().getString(USER, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            User user = new User();
            user.name = o.optString("name", null);
            user.photo = o.optString("photo", null);
            user.vipId = o.optString("vipId", null);
            user.time = o.optLong("time", 0);
            user.vip = o.optBoolean("vip", false);
            return user;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Stores the user; null clears it. */
    public static void setUser(User user) {
        if (user == null) {
            sp().edit().remove(USER).apply();
            return;
        }
        try {
            JSONObject o = new JSONObject();
            o.put("name", user.name);
            o.put("photo", user.photo);
            o.put("vipId", user.vipId);
            o.put("time", user.time);
            o.put("vip", user.vip);
            sp().edit().putString(USER, o.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signed in and the stored user carries the member mark. */
    public static boolean isVip() {
        if (!isLogin()) {
            return false;
        }
        User user = getUser();
        return user != null && user.vip;
    }

    public static void setAgree(boolean agree) {
        sp().edit().putBoolean(AGREE, agree).apply();
    }

    public static boolean getAgree() {
        return sp().getBoolean(AGREE, false);
    }

    /** The member's ad switch; nothing here sets it. */
    public static boolean getAd() {
        return sp().getBoolean(AD, false);
    }
}
