// Stand-in for the packer's channel reader in com.yc.basis: no channel is written into this build.
package com.yc.basis.utils.channel;

import android.content.Context;

public class WalleChannelReader {
    /** No channel is written into this build, so there is none to read. */
    public static String getChannel(Context context) {
        return null;
    }
}
