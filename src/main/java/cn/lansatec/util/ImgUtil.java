/*
 * Bitmap and JPEG helpers that return false or null for null input instead of throwing.
 */
package cn.lansatec.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtil {

    /**
     * Saves the bitmap as a JPEG file (parent folders are made), returning whether it was written.
     */
    public static boolean saveJPGE_After(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        // getParentFile is null for a bare file name, so no folder is made then. The result of
        // mkDir is not checked; a missing folder shows up as an IOException from FileOutputStream.
        if (file.getParentFile() != null) {
            FileUtil.mkDir(file.getParent());
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Returns what compress reports; the stream is closed in finally on every path.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            LogUtils.LOGW("ImgUtil", "saveJPGE_After: " + e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static byte[] bitmapToByte(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is fixed at 90; PNG, being lossless, ignores it.
        bitmap.compress(format, 90, out);
        return out.toByteArray();
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap jpgByteArrayToBitmap(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // decodeByteArray returns null for bytes it cannot decode.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
