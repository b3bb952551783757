/*
 * Reports true only when the channel read by WalleChannelReader matches one fixed name and today's
 * date, as a yyyyMMdd integer, is earlier than BuildConfig.time.
 */
package com.yc.sleep.util;

import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.channel.WalleChannelReader;
import com.yc.sleep.BuildConfig;
import com.yc.sleep.MyApp;

public class BuildConfigUtils {
    /**
     * 是否是华为渠道(且当前日期早于 BuildConfig.time)
     */
    public static boolean isHuaWei() {
        String channel = WalleChannelReader.getChannel(MyApp.context);
        return "huawei".equalsIgnoreCase(channel) && isTime();
    }

    private static boolean isTime() {
        return DataUtils.StrToInt(DataUtils.timeToData(System.currentTimeMillis(), "yyyyMMdd")) < BuildConfig.time;
    }
}
