// Stand-in for Meituan Walle's channel reader (not served): there is no channel block in an APK here, so it finds none.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
