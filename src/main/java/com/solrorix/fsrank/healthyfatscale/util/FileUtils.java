package com.solrorix.fsrank.healthyfatscale.util;

import com.solrorix.fsrank.healthyfatscale.config.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xutils.common.util.LogUtil;

public class FileUtils {
    /** The current member's avatar, as hex text (BitMapTools); "" when there is none. */
    public static String image = Constant.APP_BASE_PATH + File.separator + "image.txt";

    /** Writes the text (null as "") into the file, creating its folder. */
    public static void saveStringToFile(String content, String file) {
        File f = new File(file);
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            out.write((content == null ? "" : content).getBytes("UTF-8"));
        } catch (IOException e) {
            LogUtil.e("saveStringToFile " + file, e);
        }
    }

    /** The file's text, or "" when it is absent or unreadable. */
    public static String readFile(String file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
