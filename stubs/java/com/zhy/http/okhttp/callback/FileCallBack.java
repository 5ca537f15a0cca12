/*
 * Stand-in for okhttputils (see OkHttpUtils): saves the answer's body as dir/name.
 */
package com.zhy.http.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    private final String dir;
    private final String name;

    public FileCallBack(String dir, String name) {
        this.dir = dir;
        this.name = name;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        File file = new File(folder, name);
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // The copy reports no progress here, unlike okhttputils, whose FileCallBack calls
            // inProgress on the main thread as bytes arrive.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return file;
    }
}
