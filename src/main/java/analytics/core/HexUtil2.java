package analytics.core;

public class HexUtil2 {
    /*
     To convert to hex, we use a nibble-lookup table, each byte then
     generates two chars in [0-9a-f]
     */

    public static final char[] HEX_CHARS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Converts a byte array to a hexadecimal string
     * <p>
     * If <code>bytes</code> is null, a {@link NullPointerException} will be
     * thrown.
     * </p>
     * <p>
     * If the specified byte array is empty, then an
     * empty string will be returned.
     * </p>
     *
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        int length = bytes.length - 0;
        if (0 + length > bytes.length) {
            throw new IndexOutOfBoundsException();
        }
        // Two chars per byte, so an empty array yields an empty string.
        char[] hexChars = new char[2 * length];
        for (int i = 0, j = 0; i < length; i++) {
            // Masking with 0xFF maps negative bytes to 0..255, keeping both nibble indexes in
            // 0..15; byte -1 becomes 255 and is written "ff".
            int byt = bytes[i + 0] & 0xFF;
            hexChars[j++] = HEX_CHARS[byt >> 4];
            hexChars[j++] = HEX_CHARS[byt & 0x0F];
        }
        return new String(hexChars, 0, hexChars.length);
    }
}
