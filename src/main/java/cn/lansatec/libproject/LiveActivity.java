package cn.lansatec.libproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import cn.lansatec.activity.FaceRecognizeActivity;
import cn.lansatec.util.LogUtils;
import cn.lansatec.util.Util;

import java.io.File;
import java.io.IOException;

/**
 * Liveness for the S3 certification: runs FaceRecognizeActivity (actions and lips digits, no
 * verification) and, when the face was found living, hands back the best face it saved as a Base64
 * JPEG: result code 601 with the String extra faceBaseStr. Anything else returns RESULT_CANCELED.
 */
public class LiveActivity extends Activity {

    public static final int RESULT_FACE = 601;
    public static final String EXTRA_FACE_BASE_STR = "faceBaseStr";
    private static final int REQUEST_LIVE = 1;
    private static final String TAG = LogUtils.makeLogTag("LiveActivity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, FaceRecognizeActivity.class);
            intent.putExtra(FaceRecognizeActivity.KEY_FACE_VERIFY_TYPE, FaceRecognizeActivity.FACE_VERIFY_TYPE_NONE);
            startActivityForResult(intent, REQUEST_LIVE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_LIVE) {
            return;
        }
        setResult(RESULT_CANCELED);
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra(FaceRecognizeActivity.RETURN_IS_LIVING, false)) {
            String path = data.getStringExtra(FaceRecognizeActivity.RETURN_BESTFACE_IMG_PATH);
            try {
                if (path != null) {
                    byte[] jpg = Util.file2byte(new File(path));
                    Intent result = new Intent();
                    result.putExtra(EXTRA_FACE_BASE_STR, Base64.encodeToString(jpg, Base64.NO_WRAP));
                    setResult(RESULT_FACE, result);
                }
            } catch (IOException e) {
                LogUtils.LOGW(TAG, "best face " + path + ": " + e.getMessage());
            }
        }
        finish();
    }
}
