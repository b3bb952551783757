// Stand-in for the maker's base library com.yc.basis: written for this app from its callers.
package com.yc.basis.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static int StrToInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String timeToData(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String addZero(int n) {
        return n < 10 && n >= 0 ? "0" + n : String.valueOf(n);
    }

    public static String getYuan() {
        return "¥";
    }
}
