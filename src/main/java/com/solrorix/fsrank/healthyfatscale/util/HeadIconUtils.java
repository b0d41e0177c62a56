package com.solrorix.fsrank.healthyfatscale.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.solrorix.fsrank.healthyfatscale.config.Constant;

import java.io.File;

/**
 * Avatar sources; the activities' onActivityResult switch on the request codes 34 (camera),
 * 17 (gallery) and 85 (crop written back into the file).
 */
public class HeadIconUtils {
    private static final int CAMERA = 34;
    private static final int GALLERY = 17;
    private static final int CROP = 85;

    /** file:// before Android 7, the app's FileProvider from then on. */
    private static Uri uriOf(Activity activity, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, Constant.FILE_CONTENT_FILEPROVIDER, file);
        }
        return Uri.fromFile(file);
    }

    /** Takes a photo into the file. */
    public static void camera(Activity activity, File out) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(activity, out));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CAMERA);
    }

    /** Picks an image; its Uri comes back as the result's data. */
    public static void gallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, GALLERY);
    }

    /** Square 80x80 crop of the file's image, written back into the file. */
    public static void cropPicture(Activity activity, File inOut) {
        Uri uri = uriOf(activity, inOut);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 80);
        intent.putExtra("outputY", 80);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, CROP);
    }
}
