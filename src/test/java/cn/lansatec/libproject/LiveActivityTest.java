/*
 * Robolectric tests of LiveActivity, which on setup starts FaceRecognizeActivity for a result. The
 * passing test walks that chain by hand. It builds the recognition screen from the recorded intent
 * and drives it with FaceUser helpers until it starts its result page. It clicks OK there, then
 * passes each result code and intent up one level, since Robolectric does not deliver results
 * between activities by itself. The cancelled test feeds RESULT_CANCELED straight back to
 * LiveActivity.
 */
package cn.lansatec.libproject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import cn.lansatec.activity.FaceRecognizeActivity;
import cn.lansatec.activity.FaceRecognizeResultActivity;
import cn.lansatec.activity.FaceUser;

import com.pelrovik.wxsx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Test
    public void livenessPassedHandsBackTheBestFaceAsBase64Jpeg() throws Exception {
        // Called before any activity is built, so every screen set up below starts with it already
        // in place.
        FaceUser.installFrontCamera();
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // Consumes the start that LiveActivity recorded during its setup.
        ShadowActivity.IntentForResult started = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(FaceRecognizeActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(FaceRecognizeActivity.FACE_VERIFY_TYPE_NONE, started.intent.getIntExtra(FaceRecognizeActivity.KEY_FACE_VERIFY_TYPE, -1));

        ActivityController<FaceRecognizeActivity> controller = Robolectric.buildActivity(FaceRecognizeActivity.class, started.intent).setup();
        FaceRecognizeActivity face = controller.get();
        FaceUser.surfaceUp(face.findViewById(R.id.preview));
        FaceUser.start(face);
        FaceUser.passLiveness(face);
        // Peek, not get, so the recorded start is still there for the next line to consume.
        FaceUser.until(() -> shadowOf(face).peekNextStartedActivityForResult() != null);
        Intent page = shadowOf(face).getNextStartedActivityForResult().intent;
        assertEquals(4, page.getIntExtra("facedect_result_type", 0));
        controller.pause().stop();

        FaceRecognizeResultActivity result = Robolectric.buildActivity(FaceRecognizeResultActivity.class, page).setup().get();
        result.findViewById(R.id.bt_ok).performClick();
        // Order matters: the recognition screen must receive the result page's code before its own
        // result code and intent are read and forwarded to LiveActivity.
        shadowOf(face).receiveResult(page, shadowOf(result).getResultCode(), null);
        controller.destroy();
        shadowOf(live).receiveResult(started.intent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());

        assertTrue(live.isFinishing());
        assertEquals(601, shadowOf(live).getResultCode());
        String faceBaseStr = (String) shadowOf(live).getResultIntent().getExtras().getSerializable("faceBaseStr");
        byte[] jpg = Base64.decode(faceBaseStr, Base64.NO_WRAP);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the Base64 text must decode to JPEG
        // bytes, not just any data.
        assertEquals((byte) 0xFF, jpg[0]);
        assertEquals((byte) 0xD8, jpg[1]);
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
        assertNotNull(bitmap);
        assertEquals(480, bitmap.getWidth());
    }

    @Test
    public void livenessCancelledGivesNoFace() {
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        Intent started = shadowOf(live).getNextStartedActivityForResult().intent;
        shadowOf(live).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertTrue(live.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(live).getResultCode());
    }
}
