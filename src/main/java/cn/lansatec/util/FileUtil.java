package cn.lansatec.util;

import java.io.File;

public class FileUtil {

    /**
     * Creates the folder and its parents if missing.
     */
    public static boolean mkDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
