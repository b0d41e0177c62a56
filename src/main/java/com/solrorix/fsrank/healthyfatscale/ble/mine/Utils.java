package com.solrorix.fsrank.healthyfatscale.ble.mine;

public class Utils {

    /**
     * Lower-case hex, two digits a byte, no separators: {0x02, (byte) 0xd8} gives "02d8". Null or
     * empty input gives null.
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null || src.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder(src.length * 2);
        for (byte b : src) {
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}
