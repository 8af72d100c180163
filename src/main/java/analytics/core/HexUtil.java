/*
 * Converts a hexadecimal string into the byte array it spells out, taking two characters per byte.
 */
package analytics.core;

public final class HexUtil {
    public static byte[] hexToBytes(String str) {
        // A null string or one of odd length is rejected with an `IllegalArgumentException`.
        if (str == null || str.length() % 2 == 1) {
            throw new IllegalArgumentException("hexBinary needs to be even-length: " + str);
        }
        char[] hex = str.toCharArray();
        int length = hex.length / 2;
        byte[] raw = new byte[length];
        for (int i = 0; i < length; i++) {
            int high = Character.digit(hex[i * 2], 16);
            int low = Character.digit(hex[i * 2 + 1], 16);
            // For example, "7f" gives 127 and is kept, while "80" gives 128, which becomes -128 so
            // it fits the signed byte range.
            int value = (high << 4) + low;
            if (value > 127) {
                value -= 256;
            }
            raw[i] = (byte) value;
        }
        return raw;
    }
}
