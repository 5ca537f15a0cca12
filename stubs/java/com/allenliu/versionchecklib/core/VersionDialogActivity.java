/*
 * Stand-in for AllenVersionChecker (com.allenliu.versionchecklib), which is not served here: the
 * update dialog. "立即更新" downloads the APK with the served okhttp into the app's download
 * folder (kept and reused when the version params do not force a new download), then hands it to
 * the package installer; "以后再说" closes it.
 */
package com.allenliu.versionchecklib.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class VersionDialogActivity extends Activity {
    static final String URL = "url";
    static final String TITLE = "title";
    static final String MESSAGE = "message";

    private AlertDialog dialog;
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        dialog = new AlertDialog.Builder(this)
                .setTitle(intent.getStringExtra(TITLE))
                .setMessage(intent.getStringExtra(MESSAGE))
                .setPositiveButton("立即更新", (d, which) -> download(intent.getStringExtra(URL)))
                .setNegativeButton("以后再说", (d, which) -> finish())
                .setOnCancelListener(d -> finish())
                .create();
        dialog.show();
    }

    private void download(String url) {
        VersionParams params = (VersionParams) getIntent().getSerializableExtra(AVersionService.VERSION_PARAMS_KEY);
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            failed(new IOException("bad url " + url));
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        final File apk = new File(dir, "update-" + Integer.toHexString(url.hashCode()) + ".apk");
        if (apk.exists() && params != null && !params.isForceRedownload) {
            install(apk);
            return;
        }
        final AlertDialog progress = new AlertDialog.Builder(this)
                .setTitle("正在下载")
                .setMessage("0%")
                .setCancelable(false)
                .show();
        AVersionService.CLIENT.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> {
                    progress.dismiss();
                    failed(e);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    File part = new File(apk.getPath() + ".part");
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            final long percent = total > 0 ? done * 100 / total : 0;
                            main.post(() -> progress.setMessage(percent + "%"));
                        }
                    }
                    if (!part.renameTo(apk)) {
                        throw new IOException("cannot write " + apk);
                    }
                    main.post(() -> {
                        progress.dismiss();
                        install(apk);
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            // no installer, or file URIs not allowed here: the APK stays where it was saved
            Toast.makeText(this, "已下载到 " + apk.getPath(), Toast.LENGTH_LONG).show();
        }
        finish();
    }

    private void failed(IOException e) {
        Log.e("VersionDialogActivity", "download failed", e);
        Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
        finish();
    }
}
