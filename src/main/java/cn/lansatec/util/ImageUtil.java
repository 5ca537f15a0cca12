package cn.lansatec.util;

import android.graphics.Bitmap;

/**
 * NV21 frame helpers: a w x h frame is w*h luma bytes followed by w*h/2 bytes of interleaved V,U
 * pairs, one pair for each 2x2 block.
 */
public class ImageUtil {

    /**
     * Rotates the frame 90 degrees clockwise and mirrors it left to right, which together is a
     * transpose: dst (h x w) at column y, row x takes src (w x h) at column x, row y.
     */
    public static void rotateYUV420SP_90R_Mirror(byte[] dst, byte[] src, int w, int h) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                dst[x * h + y] = src[y * w + x];
            }
        }
        int cw = w / 2, ch = h / 2, so = w * h;
        for (int y = 0; y < ch; y++) {
            for (int x = 0; x < cw; x++) {
                int s = so + y * w + 2 * x;
                int d = so + x * h + 2 * y;
                dst[d] = src[s];
                dst[d + 1] = src[s + 1];
            }
        }
    }

    /**
     * Mirrors the frame left to right.
     */
    public static void YUVMirror(byte[] dst, byte[] src, int w, int h) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                dst[y * w + x] = src[y * w + w - 1 - x];
            }
        }
        int cw = w / 2, ch = h / 2, so = w * h;
        for (int y = 0; y < ch; y++) {
            for (int x = 0; x < cw; x++) {
                int s = so + y * w + 2 * (cw - 1 - x);
                int d = so + y * w + 2 * x;
                dst[d] = src[s];
                dst[d + 1] = src[s + 1];
            }
        }
    }

    /**
     * Rotates the frame clockwise by 90, 180 or 270 degrees (other values copy it).
     */
    public static void nv21Rotate(byte[] src, int w, int h, byte[] dst, int degree) {
        int nw = degree % 180 == 0 ? w : h;
        int so = w * h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] p = rotate(x, y, w, h, degree);
                dst[p[1] * nw + p[0]] = src[y * w + x];
            }
        }
        int cw = w / 2, ch = h / 2, ncw = nw / 2;
        for (int y = 0; y < ch; y++) {
            for (int x = 0; x < cw; x++) {
                int[] p = rotate(x, y, cw, ch, degree);
                int s = so + y * w + 2 * x;
                int d = so + p[1] * 2 * ncw + 2 * p[0];
                dst[d] = src[s];
                dst[d + 1] = src[s + 1];
            }
        }
    }

    private static int[] rotate(int x, int y, int w, int h, int degree) {
        switch (degree) {
            case 90:
                return new int[]{h - 1 - y, x};
            case 180:
                return new int[]{w - 1 - x, h - 1 - y};
            case 270:
                return new int[]{y, w - 1 - x};
            default:
                return new int[]{x, y};
        }
    }

    /**
     * Converts an NV21 frame to an ARGB bitmap.
     */
    public static Bitmap yuv420p2bmp(byte[] data, int w, int h) {
        int[] colors = new int[w * h];
        int so = w * h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int yy = (data[y * w + x] & 0xff);
                int c = so + (y / 2) * w + (x / 2) * 2;
                int v = (data[c] & 0xff) - 128;
                int u = (data[c + 1] & 0xff) - 128;
                int r = clamp(yy + (int) (1.402f * v));
                int g = clamp(yy - (int) (0.344f * u + 0.714f * v));
                int b = clamp(yy + (int) (1.772f * u));
                colors[y * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
