// Stand-in for DataRangers AppLog's EncryptorUtil (its native payload encryption is not available): hands the first size bytes back as they are.
package com.bytedance.applog.encryptor;

import java.util.Arrays;

public final class EncryptorUtil {

    private EncryptorUtil() {
    }

    public static byte[] encrypt(byte[] data, int size) {
        return data == null ? null : Arrays.copyOf(data, size);
    }
}
