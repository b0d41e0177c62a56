package com.solrorix.fsrank.healthyfatscale.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrorix.fsrank.healthyfatscale.ble.mine.Utils;

import java.io.ByteArrayOutputStream;

/**
 * Avatars travel and are stored as hex text of the image's JPEG bytes.
 */
public class BitMapTools {

    /** Hex text (either case) to bytes; null for null or "". */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.isEmpty()) return null;
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Lower-case hex, two digits a byte. */
    public static String bytesToHexString(byte[] bytes) {
        return Utils.bytesToHexString(bytes);
    }

    public static byte[] convertBitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The decoded image, or null when the bytes are empty or no image. */
    public static Bitmap convertBytesToBimap(Context context, byte[] bytes) {
        if (bytes == null || bytes.length == 0) return null;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The round avatar cut from the middle of the bitmap. */
    public static Bitmap toRoundBitmap2(Bitmap bitmap) {
        return ImageUtils.getCroppedBitmap(bitmap);
    }
}
